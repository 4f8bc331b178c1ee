// Stand-in for the B4A library Phone (not the original): screen orientation, settings, wake state.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class Phone {
	/** As Android numbers it: 0 landscape, 1 portrait. */
	public void SetScreenOrientation(BA ba, int orientation) {
		ba.sharedProcessBA.activityBA.get().activity.setRequestedOrientation(orientation);
	}

	public String GetSettings(String name) {
		return Settings.Secure.getString(BA.applicationContext.getContentResolver(), name);
	}

	/**
	 * This class is empty here. B4A's Phone library Email holds the recipients, subject and body,
	 * and builds the intent that sends them.
	 */
	public static class Email {
	}

	public static class PhoneWakeState {
		private static PowerManager.WakeLock lock;

		@SuppressWarnings("deprecation")
		public void KeepAlive(BA ba, boolean bright) {
			if (lock != null && lock.isHeld()) lock.release();
			PowerManager pm = (PowerManager) ba.context.getSystemService(Context.POWER_SERVICE);
			lock = pm.newWakeLock(bright ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK, "b4a:keepalive");
			lock.acquire();
		}
	}
}
