/*
 * Robolectric tests of the camera-to-browser path. The first connects a socket as a browser to the
 * starter's stream server, turns the camera on from the menu, and checks that frames arrive as
 * JPEG and are throttled. The second checks that pausing releases the camera and that a missing
 * camera gives a toast. The third drives mjpegserver directly on its own port.
 */
package com.pelvania.cctv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.InputStream;
import java.net.Socket;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
	/**
	 * Sends a minimal request ending in the blank line that the server waits for, so it registers
	 * the socket.
	 */
	private static Socket browser(int port) throws Exception {
		Socket s = new Socket("localhost", port);
		s.getOutputStream().write("GET / HTTP/1.1\r\n\r\n".getBytes());
		return s;
	}

	/** Reads up to the end of the next JPEG part and gives its first two bytes. */
	private static byte[] jpeg(InputStream in) throws Exception {
		String line = "";
		// Reads one byte at a time until the text holds a complete part header naming image/jpeg.
		// The boundary line is collected too, which the regex below tolerates.
		for (int c; !line.endsWith("\r\n\r\n") || !line.contains("image/jpeg"); line += (char) c)
			if ((c = in.read()) < 0) throw new AssertionError(line);
		// (?s) lets .* span the CRLFs, leaving only the digits of Content-Length.
		int length = Integer.parseInt(line.replaceAll("(?s).*Content-Length: (\\d+).*", "$1"));
		byte[] b = new byte[length];
		new DataInputStream(in).readFully(b);
		// Only the first two bytes are returned; FF D8 is the JPEG start-of-image marker.
		return new byte[] {b[0], b[1]};
	}

	@Test
	public void cameraStreamsFramesToBrowsersAtMostOnePer150msAndOffReleasesIt() throws Exception {
		main a = Host.start(true);
		try (Socket browser = browser(51042)) {
			// The server answers and registers the socket on its own threads, so the test waits
			// for the count.
			assertTrue(Host.until(() -> starter._manager._getnumberofclients() == 1));
			Host.pick(a, "Camera ON");
			assertTrue(main.mostCurrent._label1.getObject().getText().toString().matches("My ip: [\\d.]+\nNumber of clients: 1"));
			Host.frame(1);
			assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0xd8}, jpeg(browser.getInputStream()));
			long sent = main._lastpreviewsaved;
			// A frame right after the saved one leaves _lastpreviewsaved unchanged. After 160 ms
			// of idle time a frame is taken again, which fits at most one frame per 150 ms.
			Host.frame(2);
			assertEquals(sent, main._lastpreviewsaved);
			Host.idle(160);
			Host.frame(3);
			assertTrue(main._lastpreviewsaved > sent);
		}
		Host.pick(a, "Camera OFF");
		assertFalse(main.mostCurrent._camex.IsInitialized());
	}

	@Test
	public void pausingReleasesTheCameraAndOneThatCannotOpenSaysSo() {
		main a = Host.start(true);
		Host.pick(a, "Camera ON");
		assertTrue(main.mostCurrent._camex.IsInitialized());
		main paused = main.mostCurrent;
		paused.onPause();
		assertFalse(paused._camex.IsInitialized());
		a = Host.start(true);
		// With all camera info removed, Camera.getNumberOfCameras is zero, so _initialize opens
		// nothing and raises Ready with false.
		ShadowCamera.clearCameraInfo();
		Host.pick(a, "Camera ON");
		assertTrue(ShadowToast.showedToast("Cannot open camera."));
	}

	@Test
	public void streamServerSendsAFrameToEveryClientAndDropsOneThatHasGone() throws Exception {
		mjpegserver server = new mjpegserver();
		// The server never uses the BA, so null is passed. Port 51043 avoids the starter's 51042.
		server._initialize(null, 51043);
		try (Socket one = browser(51043); Socket two = browser(51043)) {
			assertTrue(Host.until(() -> server._getnumberofclients() == 2));
			server._newbitmap(new byte[] {(byte) 0xff, (byte) 0xd8, 1});
			assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0xd8}, jpeg(one.getInputStream()));
			assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0xd8}, jpeg(two.getInputStream()));
			// Closing this socket ends that client's read loop on the server, which drops it.
			two.close();
			assertTrue(Host.until(() -> server._getnumberofclients() == 1));
		}
	}
}
