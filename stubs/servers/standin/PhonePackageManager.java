// Stand-in for the phone's check of an APK's signature, on Robolectric (robolectric.properties names it): Robolectric runs
// the framework's package parser but not its signature verifier, which needs the phone's native zip and mapped-memory
// code. So the framework reads the package, and this checks its JAR signature with java.util.jar, as a phone checks one.
package standin;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class PhonePackageManager extends ShadowApplicationPackageManager {
	@Implementation
	@Override
	protected PackageInfo getPackageArchiveInfo(String path, int flags) {
		PackageInfo info = super.getPackageArchiveInfo(path, flags & ~PackageManager.GET_SIGNATURES);
		// Signatures get set without GET_SIGNATURES too, unlike Android, which sets them only when
		// asked.
		if (info != null) info.signatures = signers(path);
		return info != null && info.signatures != null ? info : null;
	}

	/** The certificate that signs every file of the APK; null when one is unsigned, signed by another or altered. */
	private static Signature[] signers(String path) {
		// Only JAR signing is checked, so an APK signed only by scheme v2 or later gives null,
		// unlike Android.
		try (JarFile jar = new JarFile(path, true)) {
			Certificate[] signers = null;
			for (JarEntry e : Collections.list(jar.entries())) {
				if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
				try (InputStream in = jar.getInputStream(e)) {
					in.transferTo(OutputStream.nullOutputStream()); // reading to the end checks the file's digest
				}
				if (e.getCertificates() == null || signers != null && !Arrays.equals(signers, e.getCertificates())) return null;
				signers = e.getCertificates();
			}
			return signers == null ? null : new Signature[] {new Signature(signers[0].getEncoded())};
		} catch (Exception e) {
			return null;
		}
	}
}
