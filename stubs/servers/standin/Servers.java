// Starts the vendor stand-in servers (HTTPS 443, FTP 21, SMTP 25) once per JVM.
package standin;

import java.io.File;

public class Servers {
	static boolean started;
	/** The FTP server's folder, which a run fills. */
	public static File ftpRoot;

	public static synchronized void start() {
		if (started) return;
		try {
			ftpRoot = java.nio.file.Files.createTempDirectory("ftp").toFile();
			VendorServer.start();
			FtpStandIn.start(ftpRoot);
			SmtpStandIn.start();
		} catch (Exception e) {
			throw new IllegalStateException("stand-in servers did not start", e);
		}
		started = true;
	}
}
