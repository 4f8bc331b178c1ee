// Starts the vendor stand-in servers (HTTPS 443, FTP 21, SMTP 25) once per JVM.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class Servers {
	static boolean started;
	/** The FTP server's folder; ftpFile gives its files. */
	private static File ftpRoot;

	public static synchronized void start() {
		if (started) return;
		try {
			ftpRoot = Files.createTempDirectory("ftp").toFile();
			VendorServer.start();
			FtpStandIn.start(ftpRoot);
			SmtpStandIn.start();
		} catch (Exception e) {
			throw new IllegalStateException("stand-in servers did not start", e);
		}
		started = true;
	}

	/** The FTP server's file at that path, its folders made (the servers are started first). */
	public static File ftpFile(String path) {
		start();
		File f = new File(ftpRoot, path);
		f.getParentFile().mkdirs();
		return f;
	}

	/** The FTP server offers that APK of the build's (target/CCTV.apk is signed with the app's key) as the new version. */
	public static File offerUpdate(String apk) throws IOException {
		return Files.copy(Path.of("target", apk), ftpFile("public/images/files/cctv/CCTV.apk").toPath(), StandardCopyOption.REPLACE_EXISTING).toFile();
	}
}
