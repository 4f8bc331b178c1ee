package com.pelvania.cctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		assertEquals(View.GONE, main.mostCurrent._panel1.getObject().getVisibility());
		try (Socket browser = new Socket("localhost", 51042)) {
			browser.getOutputStream().write("GET / HTTP/1.1\r\nHost: x\r\n\r\n".getBytes());
			InputStream in = browser.getInputStream();
			assertEquals('H', in.read());
			assertTrue(Host.until(() -> starter._manager._getnumberofclients() == 1));
		}
	}
}
