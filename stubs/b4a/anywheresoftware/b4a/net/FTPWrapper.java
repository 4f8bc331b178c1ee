// Stand-in for the B4A Net library's FTP object (not the original): downloads on a worker thread with commons-net.
package anywheresoftware.b4a.net;

import anywheresoftware.b4a.BA;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FTPWrapper {
	String eventName, host, user, password;
	int port;

	public void Initialize(BA ba, String eventName, String host, int port, String user, String password) {
		this.eventName = eventName.toLowerCase(BA.cul);
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
	}

	/**
	 * Each call opens, logs in and closes its own connection. B4A's FTP, by contrast, keeps one
	 * connection for all its transfers until Close ends it.
	 */
	public Object DownloadFile(BA ba, String serverPath, boolean asciiFile, String dir, String fileName) {
		Object token = new Object();
		new Thread(() -> {
			boolean ok = false;
			FTPClient c = new FTPClient();
			c.setConnectTimeout(30000);
			c.setDefaultTimeout(30000);
			c.setDataTimeout(java.time.Duration.ofSeconds(30));
			try {
				c.connect(host, port);
				if (!c.login(user, password)) throw new IOException("login failed: " + c.getReplyString().trim());
				c.enterLocalPassiveMode();
				c.setFileType(asciiFile ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);
				String s = c.getSize(serverPath);
				long total = s != null && s.trim().matches("\\d+") ? Long.parseLong(s.trim()) : -1, done = 0, reported = 0;
				InputStream in = c.retrieveFileStream(serverPath);
				if (in == null) throw new IOException(c.getReplyString().trim());
				try (in; OutputStream out = new FileOutputStream(new File(dir, fileName))) {
					byte[] b = new byte[8192];
					for (int n; (n = in.read(b)) > 0; ) {
						out.write(b, 0, n);
						done += n;
						if (done - reported >= 65536) {
							reported = done;
							ba.raiseEventFromDifferentThread(token, null, 0, eventName + "_downloadprogress", false, new Object[] {serverPath, done, total});
						}
					}
				}
				if (reported != done) ba.raiseEventFromDifferentThread(token, null, 0, eventName + "_downloadprogress", false, new Object[] {serverPath, done, total});
				if (!c.completePendingCommand()) throw new IOException(c.getReplyString().trim());
				c.logout();
				ok = true;
			} catch (Exception e) {
				ba.setLastException(new IOException("FTP download of " + serverPath + " failed: " + (e.getClass() == IOException.class ? e.getMessage() : e), e));
			} finally {
				try {
					c.disconnect();
				} catch (IOException e) {
				}
			}
			ba.raiseEventFromDifferentThread(token, null, 0, eventName + "_downloadcompleted", false, new Object[] {serverPath, ok});
		}).start();
		return token;
	}

	// nothing stays open: each transfer connects and disconnects its own client
	public void Close() {
	}

	public static class FTPFileWrapper {
		final FTPFile f;

		public FTPFileWrapper(FTPFile f) {
			this.f = f;
		}

		public String getName() {
			return f.getName();
		}

		public long getSize() {
			return f.getSize();
		}

		public long getTimestamp() {
			return f.getTimestamp() == null ? 0 : f.getTimestamp().getTimeInMillis();
		}
	}
}
