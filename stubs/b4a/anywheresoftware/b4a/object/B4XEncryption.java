// Stand-in for the B4A library B4XEncryption (not the original): AES with a key derived from a password.
package anywheresoftware.b4a.object;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class B4XEncryption {
	private static final int SALT = 8, IV = 12;

	/** salt, IV and AES-GCM cipher text: another password or broken data fails to decrypt. */
	public byte[] Encrypt(byte[] data, String password) throws GeneralSecurityException {
		byte[] head = new byte[SALT + IV];
		new SecureRandom().nextBytes(head);
		byte[] body = cipher(Cipher.ENCRYPT_MODE, head, password).doFinal(data);
		byte[] out = Arrays.copyOf(head, head.length + body.length);
		System.arraycopy(body, 0, out, head.length, body.length);
		return out;
	}

	public byte[] Decrypt(byte[] data, String password) throws GeneralSecurityException {
		return cipher(Cipher.DECRYPT_MODE, data, password).doFinal(data, SALT + IV, data.length - SALT - IV);
	}

	private static Cipher cipher(int mode, byte[] head, String password) throws GeneralSecurityException {
		PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Arrays.copyOf(head, SALT), 1024, 128);
		byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
		Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
		c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, head, SALT, IV));
		return c;
	}
}
