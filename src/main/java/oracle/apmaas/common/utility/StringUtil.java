package oracle.apmaas.common.utility;

import java.time.Instant;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static string helpers.
 */
public class StringUtil {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/**
	 * A time span: a whole number followed by a unit, ms, s, m, h or d, e.g. "30m" or "1h".
	 */
	private static final Pattern SPAN = Pattern.compile("(\\d+)(ms|s|m|h|d)");

	private StringUtil() {
	}

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * Null-safe equality: two nulls are equal.
	 */
	public static boolean compareStrings(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Joins the strings with "," and no spaces, e.g. "a,b".
	 */
	public static String commaSeparate(List<String> list) {
		return String.join(",", list);
	}

	/**
	 * Standard Base64, with no line breaks.
	 */
	public static String toBase64String(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}

	/**
	 * Two upper-case hex digits per byte.
	 */
	public static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
		}
		return sb.toString();
	}

	/**
	 * Reads back toHexString, in either case. An odd length or a non-hex digit throws
	 * IllegalArgumentException.
	 */
	public static byte[] fromHexString(String hex) {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("Odd length hex string: " + hex);
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int high = Character.digit(hex.charAt(i * 2), 16);
			int low = Character.digit(hex.charAt(i * 2 + 1), 16);
			if (high < 0 || low < 0) {
				throw new IllegalArgumentException("Not a hex string: " + hex);
			}
			bytes[i] = (byte) ((high << 4) | low);
		}
		return bytes;
	}

	/**
	 * Formats epoch milliseconds as an ISO-8601 UTC date, e.g. "2024-05-01T10:15:30.250Z".
	 * parseDateOrTimeSpan reads it back.
	 */
	public static String formatDate(long millis) {
		return Instant.ofEpochMilli(millis).toString();
	}

	/**
	 * Gives epoch milliseconds for a date written by formatDate, for a time span (now plus the span,
	 * e.g. "30m", see SPAN), or for a plain number of epoch milliseconds (e.g. "0"). Any other value
	 * throws IllegalArgumentException.
	 */
	public static long parseDateOrTimeSpan(String value) {
		String s = value.trim();
		Matcher m = SPAN.matcher(s);
		if (m.matches()) {
			long n = Long.parseLong(m.group(1));
			switch (m.group(2)) {
				case "ms":
					break;
				case "s":
					n *= 1000L;
					break;
				case "m":
					n *= 60000L;
					break;
				case "h":
					n *= 3600000L;
					break;
				default:
					n *= 86400000L;
			}
			return System.currentTimeMillis() + n;
		}
		if (s.matches("\\d+")) {
			return Long.parseLong(s);
		}
		try {
			return Instant.parse(s).toEpochMilli();
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("Not a date or time span: '" + value + "'", e);
		}
	}
}
