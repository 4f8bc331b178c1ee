// Stand-in for the B4A runtime (not the original): a label (TextView).
package anywheresoftware.b4a.objects;

import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class LabelWrapper extends ViewWrapper<TextView> {
	public void Initialize(BA ba, String eventName) {
		init(new TextView(ba.context));
	}

	public void setText(CharSequence text) {
		view.setText(text);
	}
}
