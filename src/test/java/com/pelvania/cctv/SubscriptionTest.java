/*
 * Tests of registration, activation, activation-file download and renewal against local mail,
 * vendor HTTP and FTP servers. Dialog answers are queued ahead with Host.answer. The tests wait
 * with Host.until because the network work finishes on other threads.
 */
package com.pelvania.cctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.Map;

import standin.Host;
import standin.Servers;
import standin.SmtpStandIn;
import standin.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
	/**
	 * Waits until mail number before (zero-based) has arrived and returns it. Callers pass the
	 * count they saw before acting.
	 */
	private static SmtpStandIn.Mail mail(int before) {
		assertTrue(Host.until(() -> SmtpStandIn.received.size() > before));
		return SmtpStandIn.received.get(before);
	}

	@Test
	public void registrationMailsTheVendorAndRecordsTheSubscription() {
		main a = Host.start(true);
		int mails = SmtpStandIn.received.size();
		// Option 0 with the four fields filled ends in the demo message.
		Host.answer(Host.fill(0, "Γιάννης Π", "Οδός 1", "2100000000", "g@mail.example"));
		Host.pick(a, "Εγγραφή χρήστη");
		assertTrue(Host.until(() -> Host.shown("Demo: Η DEMO έκδοση")));
		SmtpStandIn.Mail m = mail(mails);
		assertEquals("[info@vendor.example, developer@mail.example]", m.recipients.toString());
		assertTrue(m.data.contains("Ονοματεπώνυμο: Γιάννης Π") && m.data.contains("Κωδικός χρήστη: " + main._generalserial));
		Map<String, String> r = VendorServer.registrations.get(main._generalserial);
		// The demo subscription spans 15 days: end minus start is 15*86400 = 1296000 seconds.
		assertEquals(15 * 86400, Long.parseLong(r.get("sub_egrafi_end")) - Long.parseLong(r.get("sub_egrafi_start")));
		// Option 2 is the two-year subscription, and it mails the same recipients as the first
		// registration.
		Host.answer(Host.fill(2, "Γιάννης Π", "Οδός 1", "2100000000", "g@mail.example"));
		Host.pick(a, "Εγγραφή χρήστη");
		assertTrue(Host.until(() -> Host.shown("Έκδοση: Η πλήρης έκδοση με διάρκεια: 2 έτη")));
		assertEquals("2 έτη", VendorServer.registrations.get(main._generalserial).get("sub_sindromi"));
		assertEquals(m.recipients, mail(mails + 1).recipients);
	}

	@Test
	public void registrationCancelsRefusesEmptyFieldsAndASecondRegistration() throws Exception {
		main a = Host.start(true);
		// The neutral answer cancels, so no empty-field error follows.
		Host.answer(Host.press(AlertDialog.BUTTON_NEUTRAL));
		Host.pick(a, "Εγγραφή χρήστη");
		Host.idle(300);
		assertTrue(Host.shown("Εγγραφή χρήστη: ") && !Host.shown("Κενό Πεδίο"));
		// One empty field, here the address, is enough for the error.
		Host.answer(Host.fill(0, "Γιάννης", "", "21", "g@mail.example"));
		Host.pick(a, "Εγγραφή χρήστη");
		assertTrue(Host.until(() -> Host.shown("Κενό Πεδίο: ΣΥΜΠΛΗΡΩΣΤΕ ΟΛΑ ΤΑ ΠΕΔΙΑ")));
		// Any existing activate.fa, even one with unreadable content, counts as an earlier
		// registration.
		Common.File.WriteString(main._fl, "activate.fa", "x");
		Host.pick(a, "Εγγραφή χρήστη");
		assertTrue(Host.shown("Εγγραφή: Έχετε ήδη κάνει εγγραφή!"));
	}

	@Test
	public void activationAsksTheServerWhichNeverActivates() {
		// With the records cleared, the serial is unknown to the server.
		VendorServer.registrations.clear();
		main a = Host.start(true);
		Host.answer(Host.press(AlertDialog.BUTTON_POSITIVE));
		Host.pick(a, "Ενεργοποίηση");
		assertTrue(Host.until(() -> Host.shown("Δεν βρέθηκε ο συνδρομητής: ")));
		// An empty record for the serial turns "not found" into "pending".
		VendorServer.registrations.put(main._generalserial, Map.of());
		Host.answer(Host.press(AlertDialog.BUTTON_POSITIVE));
		Host.pick(a, "Ενεργοποίηση");
		assertTrue(Host.until(() -> Host.shown("Παρακαλώ περιμένετε: Εκκρεμεί η ενεργοποίηση")));
	}

	@Test
	public void activationFileDownloadsEncryptedOrShowsTheFtpError() throws Exception {
		Host.start(true);
		// No file is on the FTP server yet, so the download fails, and the message names the
		// remote path built from _generalserial.
		main._bdownload();
		assertTrue(Host.until(() -> Host.shown("Σφάλμα: FTP download of /public/images/files/subscribers/" + main._generalserial + "/activate.txt failed")));
		// The plain text fetched from FTP is stored locally encrypted, as the final decrypt shows.
		Files.writeString(Servers.ftpFile("public/images/files/subscribers/" + main._generalserial + "/activate.txt").toPath(), "1500000000-" + Host.ANDROID_ID);
		main._bdownload();
		assertTrue(Host.until(() -> Host.shown("Reaction Moby: H ενεργοποίηση έγινε με επιτυχία")));
		assertEquals("1500000000-" + Host.ANDROID_ID, main._decrypt(Common.File.ReadString(main._fl, "activate.fa")));
	}

	@Test
	public void renewalNeedsARegistrationAndStartsAtTheExpiry() throws Exception {
		main a = Host.start(true);
		// Renewal is refused while there is no activate.fa.
		Host.pick(a, "Αλλαγή / Ανανέωση συνδρομής");
		assertTrue(Host.shown("Εγγραφή: Δεν έχετε πραγματοποιήσει εγγραφή!"));
		Common.File.WriteString(main._fl, "activate.fa", main._encrypt("1500000000-" + Host.ANDROID_ID));
		a = Host.start(true);
		int mails = SmtpStandIn.received.size();
		Host.answer(Host.fill(1));
		Host.pick(a, "Αλλαγή / Ανανέωση συνδρομής");
		// Renewal starts at the stored expiry 1500000000. Two years add 2*365*86400 = 63072000
		// seconds, giving 1563072000.
		assertTrue(mail(mails).data.contains("Συνδρομή: 2 έτη\r\nΗμ/νία έναρξης: 1500000000\r\nΗμ/νία λήξης: 1563072000"));
	}
}
