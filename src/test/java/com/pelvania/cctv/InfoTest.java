/*
 * Tests of main's info dialogs, the back-key exit confirmation, and public helpers: the email
 * check, the encrypt/decrypt round trip and the FTP listing log. The tests write an encrypted
 * activate.fa in main._fl to simulate an activation.
 */
package com.pelvania.cctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper;

import org.apache.commons.net.ftp.FTPFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
	@Test
	public void infoShowsVersionSerialAndTheExpiryOnceActivated() throws Exception {
		main a = Host.start(true);
		Host.pick(a, "Πληροφορίες");
		// The number is the app's current version; UpdateTest treats the same value as the latest.
		assertTrue(Host.shown("Έκδοση: 1595857406 - " + main._generalserial));
		// An activation holds "<seconds>-<device id>" encrypted. The seconds are the licence
		// expiry, and 1500000000 is shown as 2017-07-14.
		Common.File.WriteString(main._fl, "activate.fa", main._encrypt("1500000000-" + Host.ANDROID_ID));
		Host.pick(a, "Πληροφορίες");
		assertTrue(Host.shown("Χρήστης: " + main._generalserial + "\nΛήξη άδειας χρήσης: 2017-07-14"));
		Host.pick(a, "Περί...");
		assertTrue(Host.shown("Περί...: Προγραμματισμός: John Doe"));
	}

	@Test
	public void backKeyAsksBeforeExiting() {
		main a = Host.start(true);
		// The queued negative answer keeps the app open after the first press; after the second
		// press the activity is finishing.
		Host.answer(Host.press(AlertDialog.BUTTON_NEGATIVE));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.idle(100);
		assertTrue(Host.shown("Προσοχή: Έξοδος από το πρόγραμμα;"));
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.idle(100);
		assertTrue(a.isFinishing());
	}

	@Test
	public void publicCallsCheckEmailsEncryptAndLogListings() throws Exception {
		Host.start(true);
		assertTrue(main._isemail("john.doe@mail.example"));
		assertFalse(main._isemail("john.doe@"));
		// An invalid address also shows a toast, not only a false result.
		assertTrue(ShadowToast.showedToast("Το email δεν είναι σωστό. Συμπληρώστε σωστά τη διεύθυνση και επαναλάβατε..."));
		String secret = main._encrypt("1700000000-ένα");
		assertEquals("1700000000-ένα", main._decrypt(secret));
		// Once _password is changed, the earlier ciphertext fails to decrypt, so the key depends
		// on _password.
		main._password = "another";
		assertThrows(java.security.GeneralSecurityException.class, () -> main._decrypt(secret));
		FTPFile file = new FTPFile(), folder = new FTPFile();
		file.setName("activate.txt");
		folder.setName("cctv");
		// Files are logged by bare name, and folders as the name followed by ", " and more text.
		main._ftp_listcompleted("/public", true, new FTPFileWrapper[] {new FTPFileWrapper(file)}, new FTPFileWrapper[] {new FTPFileWrapper(folder)});
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("activate.txt")));
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("cctv, ")));
	}
}
