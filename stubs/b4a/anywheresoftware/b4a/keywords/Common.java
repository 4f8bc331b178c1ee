// Stand-in for the B4A runtime (not the original): the keywords that modules call, as static members.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Process;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;

public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static float Density = 1;
	public static final KeyCodes KeyCodes = null;
	public static final DialogResponse DialogResponse = null;
	public static final Regex Regex = null;
	private static ProgressDialog progress;

	public static class Colors {
		public static final int Black = 0xFF000000;
	}

	public static class Bit {
		public static int Or(int a, int b) {
			return a | b;
		}
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static int DipToCurrent(int dip) {
		return Math.round(dip * Density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static long Round(double d) {
		return Math.round(d);
	}

	public static String SmartStringFormatter(String format, Object o) {
		// The format argument is ignored here, unlike B4A, whose SmartStringFormatter formats the
		// value with it; this stub only turns the value into text.
		return o instanceof Number ? BA.NumberToString(((Number) o).doubleValue()) : BA.ObjectToString(o);
	}

	public static void LogImpl(String id, String msg, int color) {
		BA.LogInfo(msg);
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
		ba.waitFor(event, sub, sender);
	}

	/** Calls the module's sub later on the main thread. */
	public static void CallSubDelayed(BA ba, Object module, String sub) {
		// Unlike B4A's CallSubDelayed, which first starts a paused activity or a stopped service,
		// this only raises the sub through the module class's static processBA. The module must
		// therefore already be running, and it must be passed as its Class.
		BA.handler.post(() -> {
			try {
				((BA) ((Class<?>) module).getField("processBA").get(null)).raiseEvent2(null, false, sub, true);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		// The icon is ignored here, while B4A's Msgbox2 shows an icon that isn't Null in the
		// dialog's title.
		return Msgbox.show(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message), positive, cancel, negative);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		progress = ProgressDialog.show(ba.context, "", text);
	}

	public static void ProgressDialogHide() {
		if (progress != null) progress.dismiss();
		progress = null;
	}

	/** Ends the app: its activity closes and the process is killed. */
	public static void ExitApplication() {
		Activity a = Msgbox.currentActivity();
		if (a != null) a.finishAffinity();
		Process.killProcess(Process.myPid());
	}

	public static class File {
		private static final String ASSETS = "AssetsDir";

		public static String getDirAssets() {
			return ASSETS;
		}

		public static String getDirRootExternal() {
			return Environment.getExternalStorageDirectory().getPath();
		}

		private static InputStream open(String dir, String name) throws java.io.IOException {
			return dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(name) : new FileInputStream(new java.io.File(dir, name));
		}

		public static boolean Exists(String dir, String name) {
			try (InputStream in = open(dir, name)) {
				return true;
			} catch (java.io.IOException e) {
				return false;
			}
		}

		public static String ReadString(String dir, String name) throws java.io.IOException {
			try (InputStream in = open(dir, name)) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				in.transferTo(out);
				return out.toString(StandardCharsets.UTF_8);
			}
		}

		public static void WriteString(String dir, String name, String text) throws java.io.IOException {
			try (FileOutputStream out = new FileOutputStream(new java.io.File(dir, name))) {
				out.write(text.getBytes(StandardCharsets.UTF_8));
			}
		}

		public static boolean Delete(String dir, String name) {
			return new java.io.File(dir, name).delete();
		}
	}

	/** Dates as ticks: milliseconds since 1970. */
	public static class DateTime {
		private static String dateFormat = "MM/dd/yyyy", timeFormat = "HH:mm:ss";

		public static void setDateFormat(String f) {
			dateFormat = f;
		}

		public static void setTimeFormat(String f) {
			timeFormat = f;
		}

		public static long getNow() {
			return System.currentTimeMillis();
		}

		public static String Date(long ticks) {
			return new SimpleDateFormat(dateFormat, BA.cul).format(ticks);
		}

		public static String Time(long ticks) {
			return new SimpleDateFormat(timeFormat, BA.cul).format(ticks);
		}

		public static long DateTimeParse(String date, String time) throws java.text.ParseException {
			return new SimpleDateFormat(dateFormat + " " + timeFormat, BA.cul).parse(date + " " + time).getTime();
		}
	}
}
