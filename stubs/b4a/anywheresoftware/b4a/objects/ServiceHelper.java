// Stand-in for the B4A runtime (not the original): starts the starter service before an activity's layout code runs.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	public static class StarterHelper {
		private static boolean created;
		private static final ArrayList<Runnable> waiting = new ArrayList<>();

		/** True when the starter service runs already; else starts it, and runs afterStarter once it has been created. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable afterStarter, boolean fromService) {
			if (created) return true;
			waiting.add(afterStarter);
			activity.startService(new Intent().setClassName(activity, processBA.packageName + ".starter"));
			return false;
		}

		/** Called by the starter service once its Service_Create has run. */
		public static void runWaitForLayouts() {
			created = true;
			for (Runnable r : waiting) BA.handler.post(r);
			waiting.clear();
		}
	}
}
