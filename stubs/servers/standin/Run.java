// Runs the app on the stand-in phone (Host) with the stand-in servers up, for -Drun.seconds (default 120), while a
// browser or `curl http://127.0.0.1:51042/` on this machine watches the stream: mvn test -Dtest=Run -Drun.seconds=120
// From main's own menu: Camera ON, a registration, the activation check, then the update check, which finds a newer
// mandatory version, downloads it and ends the app.
package standin;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.pelvania.cctv.main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Run {
	@Test
	public void run() throws Exception {
		Servers.offerUpdate("CCTV.apk");
		VendorServer.latestVersion = "1700000000";
		VendorServer.mandatory = true;
		long end = System.currentTimeMillis() + Long.getLong("run.seconds", 120) * 1000;
		main app = Host.start(true);
		System.out.println("[screen] title: " + app.getTitle() + "; menu: " + Host.menu(app));
		Host.pick(app, "Camera ON");
		Host.answer(Host.fill(0, "Demo User", "Main St 1", "2100000000", "demo@mail.example"));
		Host.pick(app, "Εγγραφή χρήστη");
		Host.until(() -> Host.shown("Demo:"));
		Host.answer(Host.press(AlertDialog.BUTTON_POSITIVE));
		Host.pick(app, "Ενεργοποίηση");
		for (int n = 0; System.currentTimeMillis() < end; n++) {
			Host.frame(n);
			Host.idle(100);
		}
		Host.pick(app, "Έλεγχος για νεότερη έκδοση");
		assertTrue(Host.until(app::isFinishing));
	}
}
