package oracle.apmaas.common.utility.httputils.creds;

import oracle.apmaas.common.utility.property.CommonProperty;

/**
 * Supplies the value of the Authorization header sent to the services, e.g.
 * "Basic dXNlcjpwYXNzd29yZA==", read from the CREDENTIALS_PROPERTY property.
 */
public class CredentialsFetcher {

	private static final String CREDENTIALS_PROPERTY = "oracle.apmaas.common.credentials";

	private static volatile String s_credentials;

	private CredentialsFetcher() {
	}

	/**
	 * The cached header value, read first if none is cached yet. Null when the property is unset.
	 */
	public static String getOrReadCredentials() {
		String creds = s_credentials;
		return creds != null ? creds : readEncodedCredentials();
	}

	/**
	 * Reads the header value again, e.g. after the service refused the cached one, and caches it.
	 */
	public static String readEncodedCredentials() {
		s_credentials = CommonProperty.getProperty(CREDENTIALS_PROPERTY);
		return s_credentials;
	}
}
