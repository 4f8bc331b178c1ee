// Stand-in for the B4A runtime (not the original): the activity as its module sees it.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.lang.reflect.Field;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	private BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		reinitializeForShell(ba, eventName);
	}

	public void reinitializeForShell(BA ba, String eventName) {
		this.ba = ba;
		view = ba.vg;
	}

	/** Layout "name" is the resource layout/layout_name; each view is bound to the module's field "_" + its id. */
	@SuppressWarnings("unchecked")
	public void LoadLayout(String name, BA ba) throws Exception {
		android.content.res.Resources res = ba.context.getResources();
		// B4A's LoadLayout reads the designer file name.bal from the assets. This one inflates an
		// Android layout resource instead.
		LayoutInflater.from(ba.context).inflate(res.getIdentifier("layout_" + name.toLowerCase(BA.cul), "layout", ba.packageName), view, true);
		for (Field f : ba.activity.getClass().getFields()) {
			if (!f.getName().startsWith("_") || !ViewWrapper.class.isAssignableFrom(f.getType())) continue;
			int id = res.getIdentifier(f.getName().substring(1), "id", ba.packageName);
			if (id == android.content.res.Resources.ID_NULL) continue;
			((ViewWrapper<View>) f.get(ba.activity)).setObject(view.findViewById(id));
		}
	}

	public void AddMenuItem(CharSequence title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
	}

	public void setTitle(CharSequence title) {
		ba.activity.setTitle(title);
	}
}
