// Starts the vendor stand-in servers (HTTPS 443, FTP 21, SMTP 25) once per JVM.
package standin;

import java.io.File;

public class Servers {
	static boolean started;

	public static synchronized void start(File ftpRoot) {
		if (started) return;
		try {
			VendorServer.start();
			FtpStandIn.start(ftpRoot);
			SmtpStandIn.start();
		} catch (Exception e) {
			throw new IllegalStateException("stand-in servers did not start", e);
		}
		started = true;
	}
}
