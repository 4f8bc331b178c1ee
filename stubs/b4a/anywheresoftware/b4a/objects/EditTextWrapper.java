// Stand-in for the B4A runtime (not the original): a text field (EditText).
package anywheresoftware.b4a.objects;

import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends ViewWrapper<EditText> {
	public void Initialize(BA ba, String eventName) {
		init(new EditText(ba.context));
	}

	public String getText() {
		return view.getText().toString();
	}
}
