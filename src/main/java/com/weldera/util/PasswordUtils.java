package com.weldera.util;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

// Passwords are stored as "salt:hash" in Base64: PBKDF2 with HMAC-SHA256 over a random salt.
public class PasswordUtils {

	/**
	 * check uses the same count, so changing it makes every stored hash fail to match.
	 */
	private static final int ITERATIONS = 65536;

	public static String hash(String password) {
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		return Base64.getEncoder().encodeToString(salt) + ":" + Base64.getEncoder().encodeToString(pbkdf2(password, salt));
	}

	// true when the password is the one whose hash is stored
	public static boolean check(String password, String stored) {
		// Base64 has no ':', so a well-formed stored value splits into exactly two parts.
		String[] parts = stored.split(":");
		if (parts.length != 2) {
			return false;
		}
		// MessageDigest.isEqual looks at every byte rather than stopping at the first difference.
		// A malformed Base64 part throws IllegalArgumentException instead of giving false.
		return MessageDigest.isEqual(pbkdf2(password, Base64.getDecoder().decode(parts[0])), Base64.getDecoder().decode(parts[1]));
	}

	private static byte[] pbkdf2(String password, byte[] salt) {
		try {
			// 256 bits gives a 32-byte hash.
			PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256);
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
