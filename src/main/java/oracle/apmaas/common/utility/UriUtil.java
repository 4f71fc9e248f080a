package oracle.apmaas.common.utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * URL building helpers.
 */
public class UriUtil {

	private UriUtil() {
	}

	/**
	 * Joins base and path with exactly one '/' between them, e.g. "http://h/a/" and "/b" give
	 * "http://h/a/b".
	 */
	public static String combinePaths(String base, String path) {
		int end = base.length();
		while (end > 0 && base.charAt(end - 1) == '/') {
			end--;
		}
		int start = 0;
		while (start < path.length() && path.charAt(start) == '/') {
			start++;
		}
		return base.substring(0, end) + "/" + path.substring(start);
	}

	/**
	 * Builds "k1=v1&k2=v2" with keys and values percent-encoded as UTF-8; a space becomes %20 and a
	 * '+' becomes %2B.
	 */
	public static String createQueryString(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> en : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(encode(en.getKey())).append('=').append(encode(en.getValue()));
		}
		return sb.toString();
	}

	private static String encode(String s) throws UnsupportedEncodingException {
		// URLEncoder writes a space as '+' and a literal '+' as %2B, so every '+' left is a space.
		return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
	}

	/**
	 * Appends the query to the url after '?', or after '&' when the url already has a query. An
	 * empty query leaves the url unchanged.
	 */
	public static String appendQueryString(String url, String query) {
		if (StringUtil.isEmpty(query)) {
			return url;
		}
		return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
	}
}
