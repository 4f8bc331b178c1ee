// Stand-in for the vendor's mail server: subethasmtp on port 25 with STARTTLS and AUTH LOGIN for cctv / smtp-secret.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.subethamail.smtp.auth.LoginAuthenticationHandlerFactory;
import org.subethamail.smtp.auth.LoginFailedException;
import org.subethamail.smtp.server.SMTPServer;

public class SmtpStandIn {
	public static class Mail {
		public final String from, data;
		public final List<String> recipients;

		Mail(String from, List<String> recipients, String data) {
			this.from = from;
			this.recipients = recipients;
			this.data = data;
		}
	}

	public static final List<Mail> received = new CopyOnWriteArrayList<>();

	public static void start() throws Exception {
		SMTPServer.port(25)
				.enableTLS().requireTLS().startTlsSocketFactory(VendorServer.sslContext())
				.authenticationHandlerFactory(new LoginAuthenticationHandlerFactory((user, password, ctx) -> {
					if (!"cctv".equals(user) || !"smtp-secret".equals(password)) throw new LoginFailedException();
				}))
				.requireAuth()
				.messageHandlerFactory(ctx -> new org.subethamail.smtp.MessageHandler() {
					String from;
					final List<String> to = new CopyOnWriteArrayList<>();

					public void from(String f) {
						from = f;
					}

					public void recipient(String r) {
						to.add(r);
					}

					public String data(java.io.InputStream in) throws java.io.IOException {
						received.add(new Mail(from, to, new String(in.readAllBytes(), StandardCharsets.UTF_8)));
						return null;
					}

					public void done() {
					}
				})
				.build()
				.start();
	}
}
