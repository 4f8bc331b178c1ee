// Stand-in for the vendor's FTP server: Apache FtpServer on port 21, read-only account cctv / ftp-secret.
package standin;

import java.io.File;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

public class FtpStandIn {
	public static void start(File root) throws Exception {
		FtpServerFactory f = new FtpServerFactory();
		ListenerFactory l = new ListenerFactory();
		l.setPort(21);
		f.addListener("default", l.createListener());
		UserManager um = new PropertiesUserManagerFactory().createUserManager(); // no file: kept in memory
		BaseUser u = new BaseUser();
		u.setName("cctv");
		u.setPassword("ftp-secret");
		u.setHomeDirectory(root.getAbsolutePath());
		um.save(u); // no WritePermission: read only
		f.setUserManager(um);
		f.createServer().start();
	}
}
