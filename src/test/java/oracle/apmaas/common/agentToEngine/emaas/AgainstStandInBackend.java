package oracle.apmaas.common.agentToEngine.emaas;

import java.util.Properties;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import oracle.apmaas.common.agentToEngine.transport.SSLTrustManager;
import oracle.apmaas.common.utility.httputils.creds.CredentialsFetcher;
import oracle.apmaas.stubs.StandInBackend;

/**
 * Starts one stand-in backend for a test class and, before each test, points the library at it as
 * a caller would: its certificate, its credentials and its registration key. Every system property
 * is restored after each test.
 */
public abstract class AgainstStandInBackend {
	protected static final String USER = "agent";
	protected static final String PASSWORD = "secret";
	protected static final String KEY = "key-1";
	protected static final String KEY_PROPERTY = "oracle.apmaas.common.registrationKey";

	protected static StandInBackend s_backend;
	private Properties m_savedProperties;

	@BeforeClass
	public static void startBackend() throws Exception {
		s_backend = new StandInBackend(USER, PASSWORD, KEY);
		s_backend.start();
	}

	@AfterClass
	public static void stopBackend() throws Exception {
		s_backend.stop();
	}

	@Before
	public void useBackend() {
		m_savedProperties = (Properties) System.getProperties().clone();
		System.setProperty("oracle.apmaas.common.pathToCertificate", s_backend.getCertificatePath());
		System.setProperty("oracle.apmaas.common.credentials", s_backend.getAuthorization());
		System.setProperty(KEY_PROPERTY, KEY);
		// The trust manager and the credentials are cached: read them again for this backend.
		SSLTrustManager.resetSocketFactory();
		CredentialsFetcher.readEncodedCredentials();
	}

	@After
	public void restoreProperties() {
		System.setProperties(m_savedProperties);
		SSLTrustManager.resetSocketFactory();
		CredentialsFetcher.readEncodedCredentials();
	}
}
