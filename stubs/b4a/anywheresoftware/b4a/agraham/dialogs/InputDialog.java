// Stand-in for the B4A library Dialogs (not the original): a modal dialog around the caller's views.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
	public static class CustomDialog {
		private View view;
		private BALayout.LayoutParams position;

		public void AddView(View v, int left, int top, int width, int height) {
			view = v;
			position = new BALayout.LayoutParams(left, top, width, height);
		}

		/** Returns the DialogResponse of the button pressed; an empty caption means no such button. */
		public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			BALayout box = new BALayout(ba.context);
			box.addView(view, position);
			// The icon is ignored here, while the Dialogs library's Show puts an icon that isn't
			// Null in the dialog's title.
			return Msgbox.show(new AlertDialog.Builder(ba.context).setTitle(title).setView(box), positive, cancel, negative);
		}
	}
}
