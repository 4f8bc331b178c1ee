/*
 * Tests of startup: the title and menu, a missing, expired or foreign activation, the stream
 * server answering on 51042, and the permission flow that creates timestamp.txt and the user
 * serial.
 */
package com.pelvania.cctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.Socket;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTitleMenuAndNoActivationAndCountsBrowsers() throws Exception {
		main a = Host.start(true);
		assertEquals("Camera Streaming 51042 (c) J. Doe 2019", a.getTitle().toString());
		assertEquals(8, Host.menu(a).size());
		assertEquals("cctv", main._fuf);
		assertTrue(Host.shown("Σφάλμα ενεργοποίησης: Δεν έχει γίνει ενεργοποίηση"));
		// Without a valid activation, panel1 stays hidden.
		assertEquals(View.GONE, main.mostCurrent._panel1.getObject().getVisibility());
		try (Socket browser = new Socket("localhost", 51042)) {
			browser.getOutputStream().write("GET / HTTP/1.1\r\nHost: x\r\n\r\n".getBytes());
			InputStream in = browser.getInputStream();
			// 'H' is the first byte of the "HTTP/1.0 200 OK" reply, so the server has answered the
			// request.
			assertEquals('H', in.read());
			assertTrue(Host.until(() -> starter._manager._getnumberofclients() == 1));
		}
	}

	@Test
	public void expiredActivationIsRefusedForThisDeviceAndAnother() throws Exception {
		Host.start(true);
		// 1500000000 is an expiry in the past, so this activation is refused as expired. The same
		// file encrypted with another device id is refused as a mismatch instead.
		Common.File.WriteString(main._fl, "activate.fa", main._encrypt("1500000000-" + Host.ANDROID_ID));
		Host.start(true);
		assertTrue(Host.shown("Προσοχή: Η περίοδος χρήσης έληξε"));
		assertEquals(View.GONE, main.mostCurrent._panel1.getObject().getVisibility());
		Common.File.WriteString(main._fl, "activate.fa", main._encrypt("1500000000-another"));
		Host.start(true);
		assertTrue(Host.shown("Προσοχή: O κωδικός της συσκευής δεν ταιριάζει"));
	}

	@Test
	public void resumeAsksForPermissionsAndOnceGrantedMakesTheUserSerial() throws Exception {
		// Starting with false leads to a request for READ_EXTERNAL_STORAGE and no timestamp.txt
		// yet.
		main a = Host.start(false);
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
		assertFalse(Common.File.Exists(main._fl, "timestamp.txt"));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// The granted CAMERA result is delivered under request code 1, and idle time lets main
		// handle it.
		a.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
		Host.idle(50);
		String serial = Common.File.ReadString(main._fl, "timestamp.txt");
		// The serial is ten digits, the shape of a seconds timestamp, and _generalserial is that
		// serial, a hyphen, and the device id.
		assertTrue(serial.matches("\\d{10}"));
		assertEquals(serial + "-" + Host.ANDROID_ID, main._generalserial);
	}
}
