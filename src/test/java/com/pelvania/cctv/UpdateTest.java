/*
 * Tests of the update check. The vendor reply gives a latest version and a mandatory flag.
 * Depending on them, main downloads CCTV.apk to external storage, checks its signature, offers it
 * and finishes, or asks first, or says the app is current, or reports a communication error. The
 * last test drives httpjob and BA's waiting-sub matching directly.
 */
package com.pelvania.cctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.Host;
import standin.Servers;
import standin.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	@SafeVarargs
	private static main check(String latest, boolean mandatory, java.util.function.Consumer<AlertDialog>... answers) {
		main a = Host.start(true);
		for (java.util.function.Consumer<AlertDialog> answer : answers) Host.answer(answer);
		VendorServer.latestVersion = latest;
		VendorServer.mandatory = mandatory;
		Host.pick(a, "Έλεγχος για νεότερη έκδοση");
		return a;
	}

	@Test
	public void mandatoryVersionDownloadsWithProgressAndEndsTheApp() throws Exception {
		File apk = Servers.offerUpdate("CCTV.apk");
		// 1700000000 is newer than the current 1595857406 and mandatory, so it downloads and the
		// app finishes.
		main a = check("1700000000", true);
		assertTrue(Host.until(a::isFinishing));
		// Progress shows the length divided by 1000 and rounded, so a 52480-byte file shows
		// "52KB".
		assertTrue(Host.shown("Υποχρεωτική έκδοση: ") && Host.shown("lblDownload: Κατέβηκαν: " + Math.round(apk.length() / 1000.0) + "KB") && Host.shown("CCTV: Η νέα έκδοση"));
		assertEquals(apk.length(), new File(Common.File.getDirRootExternal(), "CCTV.apk").length());
	}

	@Test
	public void anUpdateSignedWithAnotherKeyIsDeletedAndNotOffered() throws Exception {
		// An APK signed with another key is deleted after download and never offered.
		Servers.offerUpdate("other.apk");
		main a = check("1700000000", true);
		assertTrue(Host.until(a::isFinishing));
		assertTrue(Host.shown("Σφάλμα: Η υπογραφή του CCTV.apk δεν ταιριάζει") && !Host.shown("CCTV: Η νέα έκδοση"));
		assertFalse(new File(Common.File.getDirRootExternal(), "CCTV.apk").exists());
	}

	@Test
	public void optionalVersionAsksAndNoDownloadsNothing() {
		// Declining the optional version means no download toast and no finishing.
		main a = check("1700000000", false, Host.press(AlertDialog.BUTTON_NEGATIVE));
		assertTrue(Host.until(() -> Host.shown("Προσοχή: Υπάρχει διαθέσιμη προαιρετική έκδοση")));
		Host.idle(200);
		assertFalse(ShadowToast.showedToast("Λήψη ενημέρωσης...") || a.isFinishing());
	}

	@Test
	public void sameVersionIsTheLatestAndAnUnreadableReplyIsACommunicationError() {
		check("1595857406", true);
		assertTrue(Host.until(() -> ShadowToast.showedToast("Έχετε την τελευταία έκδοση")));
		// A version of "soon" cannot be read, so the check shows communication error (2).
		check("soon", true);
		assertTrue(Host.until(() -> Host.shown("Σφάλμα: Σφάλμα επικοινωνίας HttpJob (2)")));
	}

	@Test
	public void jobToAnUnreachableServerFailsAndResumesOnlyItsOwnWaitFor() throws Exception {
		Host.start(true);
		httpjob job = new httpjob(), other = new httpjob();
		Object[][] got = {null};
		// This sub waits for jobdone raised by job only.
		Common.WaitFor("jobdone", main.processBA, new BA.ResumableSub() {
			public void resume(BA ba, Object[] result) {
				got[0] = result;
			}
		}, job);
		// A jobdone from another sender does not resume it, since waiting senders are matched by
		// identity.
		main.processBA.raiseEvent(other, "jobdone", other);
		assertEquals(null, got[0]);
		job._initialize(main.processBA, "", main.getObject());
		// With no parameters the URL stays as given; the connection fails, so the job ends
		// unsuccessful.
		job._download2("https://localhost:1/x", new String[0]);
		assertTrue(Host.until(() -> got[0] != null));
		// The resumed result is the event's parameters, whose first element is the job itself.
		assertTrue(got[0][0] == job && !job._success);
	}
}
