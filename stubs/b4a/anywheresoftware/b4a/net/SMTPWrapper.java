// Stand-in for the B4A Net library's SMTP object (not the original): sends a UTF-8 text mail on a worker thread with commons-net.
package anywheresoftware.b4a.net;

import anywheresoftware.b4a.BA;

import org.apache.commons.net.smtp.AuthenticatingSMTPClient;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class SMTPWrapper {
	public static final String AUTH_LOGIN = "LOGIN";
	String server, user, password, eventName, authMethod = AUTH_LOGIN, subject = "", body = "";
	int port;
	boolean useSSL, startTLS;
	/**
	 * Only To and BCC exist here. B4A's SMTP also has a CC list, attachments and an HTML body, and
	 * this stub can send none of them.
	 */
	final Recipients to = new Recipients(), bcc = new Recipients();

	public static class Recipients extends ArrayList<String> {
		public void Add(String s) {
			add(s);
		}
	}

	public void Initialize(String server, int port, String user, String password, String eventName) {
		this.server = server;
		this.port = port;
		this.user = user;
		this.password = password;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public void setAuthMethod(String m) {
		authMethod = m;
	}

	public void setUseSSL(boolean b) {
		useSSL = b;
	}

	public void setStartTLSMode(boolean b) {
		startTLS = b;
	}

	public Recipients getTo() {
		return to;
	}

	public Recipients getBCC() {
		return bcc;
	}

	public void setSubject(String s) {
		subject = s;
	}

	public void setBody(String s) {
		body = s;
	}

	public void Send(BA ba) {
		List<String> all = new ArrayList<>(to);
		all.addAll(bcc);
		String msg = "From: " + user + "\r\nTo: " + String.join(", ", to) + "\r\nSubject: =?UTF-8?B?"
				+ Base64.getEncoder().encodeToString(subject.getBytes(StandardCharsets.UTF_8))
				+ "?=\r\nMIME-Version: 1.0\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n"
				+ body.replaceAll("\r\n|\r|\n", "\r\n");
		to.clear();
		bcc.clear();
		subject = body = "";
		new Thread(() -> {
			boolean ok = false;
			AuthenticatingSMTPClient c = new AuthenticatingSMTPClient("TLS", useSSL && !startTLS, "UTF-8");
			c.setConnectTimeout(30000);
			c.setDefaultTimeout(30000);
			try {
				c.connect(server, port);
				check(c, c.getReplyCode() / 100 == 2, "connect");
				check(c, c.ehlo("localhost") / 100 == 2, "EHLO");
				if (startTLS) {
					check(c, c.execTLS(), "STARTTLS");
					check(c, c.ehlo("localhost") / 100 == 2, "EHLO");
				}
				check(c, c.auth(AuthenticatingSMTPClient.AUTH_METHOD.valueOf(authMethod), user, password), "AUTH");
				check(c, c.setSender(user), "MAIL FROM");
				for (String r : all)
					check(c, c.addRecipient(r), "RCPT TO " + r);
				check(c, c.sendShortMessageData(msg), "DATA");
				c.logout();
				ok = true;
			} catch (Exception e) {
				ba.setLastException(new IOException("SMTP send failed: " + (e.getClass() == IOException.class ? e.getMessage() : e), e));
			} finally {
				try {
					c.disconnect();
				} catch (IOException e) {
				}
			}
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_messagesent", false, new Object[] {ok});
		}).start();
	}

	static void check(AuthenticatingSMTPClient c, boolean ok, String step) throws IOException {
		if (!ok) throw new IOException(step + ": " + c.getReplyString().trim());
	}
}
