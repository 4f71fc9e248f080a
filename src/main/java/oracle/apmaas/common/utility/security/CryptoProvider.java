package oracle.apmaas.common.utility.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 digests (20 bytes) used to derive ids. Strings are hashed as UTF-8.
 */
public class CryptoProvider {

	private CryptoProvider() {
	}

	public static byte[] digestWithSHA1(String s) {
		return sha1().digest(s.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The hash of the string followed by the bytes.
	 */
	public static byte[] digestWithSHA1(String s, byte[] bytes) {
		MessageDigest md = sha1();
		md.update(s.getBytes(StandardCharsets.UTF_8));
		return md.digest(bytes);
	}

	/**
	 * The hash of the string followed by both byte arrays.
	 */
	public static byte[] digestWithSHA1(String s, byte[] bytes1, byte[] bytes2) {
		MessageDigest md = sha1();
		md.update(s.getBytes(StandardCharsets.UTF_8));
		md.update(bytes1);
		return md.digest(bytes2);
	}

	/**
	 * A new SHA-1 builder.
	 */
	public static IHashBuilder getBuilder() {
		final MessageDigest md = sha1();
		return new IHashBuilder() {
			@Override
			public void add(byte[] bytes) {
				md.update(bytes);
			}

			@Override
			public byte[] getHash() {
				return md.digest();
			}
		};
	}

	private static MessageDigest sha1() {
		try {
			return MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			// every Java platform must provide SHA-1
			throw new IllegalStateException(e);
		}
	}
}
