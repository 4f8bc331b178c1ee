// Stand-in for the B4A runtime (not the original): the base of the view wrappers.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ViewWrapper<T extends View> {
	public static int lastId;
	protected T view;

	protected void init(T v) {
		v.setId(++lastId);
		view = v;
	}

	public T getObject() {
		return view;
	}

	public void setObject(T v) {
		view = v;
	}

	public void setVisible(boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
