package oracle.apmaas.common.utility.httputils.creds;

import oracle.apmaas.common.utility.property.CommonProperty;

/**
 * Supplies the value of the Proxy-Authorization header for the proxy, read from the
 * PROXY_CREDENTIALS_PROPERTY property.
 */
public class ProxyCredentialsFetcher {

	private static final String PROXY_CREDENTIALS_PROPERTY = "oracle.apmaas.common.proxyCredentials";

	private ProxyCredentialsFetcher() {
	}

	/**
	 * Reads the header value again, e.g. after the proxy refused the one sent.
	 */
	public static String readEncodedCredentials() {
		return CommonProperty.getProperty(PROXY_CREDENTIALS_PROPERTY);
	}
}
