/*
 * STAND-IN: replaces the PKI security provider that the library's SSLTrustManager builds its backup
 * trust manager with, which may not be used here. Its two services hand on to the JDK's own
 * implementations: "TrustManagerFactory OracleX509" to PKIX and "KeyStore PKCS12" to PKCS12.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

public class OraclePKIProvider extends Provider {
	private static final long serialVersionUID = 1L;

	public OraclePKIProvider() {
		super("OraclePKI", "1.0", "Stand-in PKI provider handing on to the JDK's PKIX and PKCS12");
		putService(new Delegate(this, "TrustManagerFactory", "OracleX509", "PKIX"));
		putService(new Delegate(this, "KeyStore", "PKCS12", "PKCS12"));
	}

	/** A service whose engine is the one the JDK's own provider gives for the type it hands on to. */
	private static final class Delegate extends Service {
		private final String jdkAlgorithm;

		Delegate(Provider provider, String type, String algorithm, String jdkAlgorithm) {
			super(provider, type, algorithm, Delegate.class.getName(), null, null);
			this.jdkAlgorithm = jdkAlgorithm;
		}

		@Override
		public Object newInstance(Object constructorParameter) throws NoSuchAlgorithmException {
			for (Provider jdkProvider : Security.getProviders()) {
				Service jdkService = jdkProvider.getService(getType(), jdkAlgorithm);
				if (jdkService != null) {
					return jdkService.newInstance(constructorParameter);
				}
			}
			throw new NoSuchAlgorithmException("No JDK engine for " + getType() + " " + jdkAlgorithm);
		}
	}
}
