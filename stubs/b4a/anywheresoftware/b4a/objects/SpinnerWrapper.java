// Stand-in for the B4A runtime (not the original): a drop-down list of strings (Spinner).
package anywheresoftware.b4a.objects;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private ArrayAdapter<String> items;

	public void Initialize(BA ba, String eventName) {
		init(new Spinner(ba.context));
		items = new ArrayAdapter<>(ba.context, android.R.layout.simple_spinner_item);
		view.setAdapter(items);
	}

	public void Add(String item) {
		items.add(item);
	}

	public String GetItem(int index) {
		return items.getItem(index);
	}

	public int getSelectedIndex() {
		return view.getSelectedItemPosition();
	}
}
