// Stand-in for the phone that hosts the app, on Robolectric: it starts main and the starter service as Android does,
// has the permissions, device id and installed app's signature of a phone, gives camera frames, and is the user who picks menu items and answers dialogs.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelvania.cctv.main;
import com.pelvania.cctv.starter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public class Host {
	public static final String ANDROID_ID = "a1b2c3d4e5f60718";
	/** What the screen showed: dialogs as "title: message", toasts, Label1's text. */
	public static final List<String> screen = Collections.synchronizedList(new ArrayList<>());
	private static final ConcurrentLinkedQueue<Consumer<AlertDialog>> answers = new ConcurrentLinkedQueue<>();
	private static Dialog answered;
	private static Toast toast;
	private static String label;

	static {
		Thread user = new Thread(() -> {
			while (true) {
				BA.handler.post(() -> {
					try {
						look();
					} catch (RuntimeException e) { // between tests, while Robolectric sets the next app up
					}
				});
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		user.setDaemon(true);
		user.start();
	}

	/** Starts the app as the launcher does (with the stand-in servers up), with its permissions granted or not yet. */
	public static main start(boolean granted) {
		Servers.start();
		main.processBA = null;
		main.mostCurrent = null;
		main.previousOne = null;
		screen.clear();
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		try { // the app was installed signed with the build's key "cctv", which signs target/CCTV.apk too
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature(Files.readAllBytes(Path.of("target/cctv.cer")))};
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (granted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		main activity = Robolectric.buildActivity(main.class).setup().get();
		Intent service = shadowOf(app).getNextStartedService();
		if (service != null) Robolectric.buildService(starter.class, service).create().startCommand(0, 1);
		idle(100);
		return activity;
	}

	/** Answers the next dialog that shows; one with no answer given gets its first button pressed. */
	public static void answer(Consumer<AlertDialog> a) {
		answers.add(a);
	}

	public static Consumer<AlertDialog> press(int button) {
		return d -> d.getButton(button).performClick();
	}

	/** Fills the dialog's text fields in order, picks that item of its list, and presses OK. */
	public static Consumer<AlertDialog> fill(int item, String... texts) {
		return d -> {
			List<View> views = new ArrayList<>();
			collect(d.getWindow().getDecorView(), views);
			int i = 0;
			for (View v : views)
				if (v instanceof EditText) ((EditText) v).setText(texts[i++]);
				else if (v instanceof Spinner) ((Spinner) v).setSelection(item);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		};
	}

	private static void collect(View v, List<View> views) {
		views.add(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), views);
	}

	private static void look() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() && d != answered) {
			answered = d;
			show(shadowOf((AlertDialog) d).getTitle() + ": " + shadowOf((AlertDialog) d).getMessage());
			Consumer<AlertDialog> a = answers.poll();
			if (a != null) a.accept((AlertDialog) d);
			else for (int b = AlertDialog.BUTTON_POSITIVE; b >= AlertDialog.BUTTON_NEUTRAL; b--)
				if (((AlertDialog) d).getButton(b).getVisibility() == View.VISIBLE) {
					((AlertDialog) d).getButton(b).performClick();
					break;
				}
		}
		if (ShadowToast.getLatestToast() != toast) {
			toast = ShadowToast.getLatestToast();
			show("toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (main.mostCurrent != null && main.mostCurrent._lbldownload != null) {
			String labels = "Label1: " + text(main.mostCurrent._label1) + (text(main.mostCurrent._lbldownload).isEmpty() ? "" : "; lblDownload: " + text(main.mostCurrent._lbldownload));
			if (!labels.equals(label)) show(label = labels);
		}
	}

	private static String text(LabelWrapper l) {
		return l.getObject() != null && l.getObject().getVisibility() == View.VISIBLE ? l.getObject().getText().toString() : "";
	}

	private static void show(String s) {
		screen.add(s);
		System.out.println("[screen] " + s);
	}

	private static RoboMenu options(main activity) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	/** Picks the options-menu item with that title. */
	public static void pick(main activity, String title) {
		RoboMenu menu = options(activity);
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().toString().equals(title)) ((RoboMenuItem) menu.getItem(i)).click();
		idle(50);
	}

	public static List<String> menu(main activity) {
		RoboMenu menu = options(activity);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle().toString());
		return titles;
	}

	/** Lets the app's clock and main thread run for that long, in real time too, so that its worker threads go on. */
	public static void idle(long ms) {
		for (long t = 0; t < ms; t += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Idles until the condition holds (at most 20 s). */
	public static boolean until(BooleanSupplier condition) {
		for (int t = 0; t < 2000 && !condition.getAsBoolean(); t++) idle(10);
		return condition.getAsBoolean();
	}

	public static boolean shown(String part) {
		synchronized (screen) {
			return screen.stream().anyMatch(s -> s.contains(part));
		}
	}

	/** The camera gives one preview frame (NV21 at its preview size), a picture that moves with n. */
	public static void frame(int n) {
		Camera camera = main.mostCurrent._camex._camera;
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		for (int i = 0; i < nv21.length; i++) nv21[i] = (byte) (i < size.width * size.height ? (i % size.width + i / size.width + n * 8) : 128);
		shadowOf(camera).invokePreviewCallback(nv21);
	}
}
