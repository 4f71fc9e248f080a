/*
 * Builds cached SSL socket factories whose trust manager accepts a server chain when its leaf
 * equals a certificate read from the comma-separated path property, or is valid and signed by one,
 * or when the JVM default trust manager accepts it. Failing those, the trustRemoteSSLHost property
 * or, except on revocation, a backup manager over a PKCS12 store of the provisioned certificates
 * may still accept it, and a leaf accepted that way is appended to the provisioned array.
 * getSocketFactory creates the static factory on first use, preferring TLSv1.2, then TLSv1.1, then
 * TLSv1; a rejection clears it so the next call rebuilds it.
 */
package oracle.apmaas.common.agentToEngine.transport;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.StringWriter;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import oracle.apmaas.common.utility.StackTrace;
import oracle.apmaas.common.utility.StringUtil;
import oracle.apmaas.common.utility.property.CommonProperty;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIProvider;

public class SSLTrustManager implements X509TrustManager {
	/**
	 * A flag which indicate if the first server trust operation has been done
	 */
	private static volatile boolean startupTrustDone = false;

	/**
	 * A socket factory configured to establish SSL connection
	 */
	private static SSLSocketFactory socketFactory;
	/**
	 * First X509TrustManager from the platform's default-algorithm factory. If that factory fails
	 * and the backup is enabled, this holds the backup manager itself; it is null if neither could
	 * be built.
	 */
	private X509TrustManager defaultX509TrustManager;
	/**
	 * Backup manager that trusts only the provisioned certificates. It stays null when the disable
	 * property is true or when its creation throws.
	 */
	private X509TrustManager customX509TrustManager;
	/**
	 * Resolved reflectively once per JVM so the revocation test in checkServerTrusted also works
	 * on runtimes that lack the class; null means revocations cannot be recognised.
	 */
	private static Class certRevokedExceptionClass;
	/**
	 * Cleared after a failed lookup so later instances skip Class.forName.
	 */
	private static boolean isRevokedExceptionClassAvailable = true;

	/**
	 * Additional certificates for authentication. They are provided using a generic provisioning framework systemProperty:<br>
	 * oracle.apmaas.common.pathToCertificate=<'comma' separated list of directories or files><br>
	 * Example: oracle.apmaas.common.pathToCertificate=c:/working/rootCerts
	 */
	protected X509Certificate[] additionalRootCertificates = new X509Certificate[0];

	/**
	 * TLS protocols
	 */
	public static final String TLS_1_2 = "TLSv1.2";
	public static final String TLS_1_1 = "TLSv1.1";
	public static final String TLS_1_0 = "TLSv1";

	public static Logger logger = Logger.getLogger("oracle.apmaas.common.agentToEngine.transport");

	/**
	 * 
	 * @param additionalCertArr - additional certificates for authentication
	 */
	protected SSLTrustManager(X509Certificate[] additionalCertArr) {
		// init calls readCustomCertificates, which overwrites this field when the path property is
		// non-empty, so the passed array survives only when that property is empty.
		additionalRootCertificates = additionalCertArr;
		init();
	}

	protected SSLTrustManager() {
		init();
	}

	/**
	 * Sets up the default trust manager returned by TrustManagerFactory.getInstance(defaultAlgorithm) and, unless disabled,
	 * a custom backup trust manager holding the additional root certificates.
	 */
	protected void init() {

		try {
			String defaultAlg = TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(defaultAlg);
			// A null KeyStore makes the factory load the JVM default trust store, which the
			// javax.net.ssl.trustStore system properties logged below can redirect.
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					defaultX509TrustManager = (X509TrustManager) tm;
					break;
				}
			}

		} catch (Exception e) {
			logger.log(Level.WARNING, "Failed to create default Trust Manager.  Will attempt to use backup trust manager (only on jdk 7 and later).", e);
			logger.log(Level.WARNING, "javax.net.ssl.trustStoreType=" + System.getProperty("javax.net.ssl.trustStoreType") + 
					                  " javax.net.ssl.trustStore=" + System.getProperty("javax.net.ssl.trustStore") +
			                          " javax.net.ssl.trustStoreProvider=" + System.getProperty("javax.net.ssl.trustStoreProvider"));
		}

		boolean disableCustomTrustManager = CommonProperty.getBoolean("oracle.apmaas.agent.custom.trustmanager.disable", false);

		//attempt to set class for CertificateRevokedException (available in JDK 7 and later)
		if (isRevokedExceptionClassAvailable && certRevokedExceptionClass == null) {
			try {
				certRevokedExceptionClass = Class.forName("java.security.cert.CertificateRevokedException");
			} catch (ClassNotFoundException cnfe) {
				isRevokedExceptionClassAvailable = false;
				logger.log(Level.FINE, "Could not find class CertificateRevokedException, no custom trust manager will be used", cnfe);
			}
		}

		// Must run before the backup store is filled below, because that loop copies the
		// certificates this call collects.
		readCustomCertificates();

		//Attempt to create custom backup TrustManager.
		if (!disableCustomTrustManager) {
			try {
				OraclePKIProvider oracleProvider = new OraclePKIProvider();
				TrustManagerFactory tmf = TrustManagerFactory.getInstance("OracleX509", oracleProvider);
				KeyStore keyStore = KeyStore.getInstance("PKCS12", oracleProvider);
				// Loading with a null stream creates an empty store. Each provisioned certificate
				// then becomes a trusted entry under a numbered alias such as
				// trustedApmAgentCert0, trustedApmAgentCert1.
				keyStore.load(null, new char[0]);
				int index = 0;
				for (X509Certificate cert : additionalRootCertificates)
					keyStore.setCertificateEntry("trustedApmAgentCert" + (index++), cert);
				tmf.init(keyStore);
				for (TrustManager tm : tmf.getTrustManagers()) {
					if (tm instanceof X509TrustManager) {
						customX509TrustManager = (X509TrustManager) tm;
						break;
					}
				}
			} catch (Exception e) {
				logger.log(Level.WARNING, "Failed to create custom backup Trust Manager.  Using only default JVM trust manager.", e);
			}

			// When the platform manager could not be built, the backup stands in as default.
			// checkServerTrusted then sees both fields as the same object and skips a second
			// backup attempt.
			if (defaultX509TrustManager == null)
				defaultX509TrustManager = customX509TrustManager;
		}
	}

	/**
	 * Populate additionalRootCertificates from the list of certificate file path provided by property oracle.apmaas.common.pathToCertificate
	 */
	private void readCustomCertificates() {
		// Relative entries in the path list are resolved against this directory.
		String pathToAgentConfigHome = CommonProperty.getProperty("oracle.apmaas.agent.rootConfigDir");
		String pathToAdditionalCertificates = CommonProperty.getProperty("oracle.apmaas.common.pathToCertificate");
		// read additional certificates into additionalRootCertificates
		if (!StringUtil.isEmpty(pathToAdditionalCertificates)) {
			// A set drops certificates listed twice, using X509Certificate equality, and leaves
			// the order of the resulting array unspecified.
			Set<X509Certificate> certSet = new HashSet<X509Certificate>();
			// Example: "certs, /etc/ca.cer" gives two trimmed entries. "certs" is resolved under
			// the config directory and scanned for regular files ending in .cer, while the
			// absolute file is read directly.
			String[] certificatePaths = pathToAdditionalCertificates.split(",");

			for (String certificatePath : certificatePaths) {
				File file = new File(certificatePath.trim());
				if (!file.isAbsolute())
					file = new File(pathToAgentConfigHome, certificatePath.trim());
				//if the path is a directory we consider all the certificate (.cer) and we read them all
				if (file.isDirectory()) {
					logger.log(Level.INFO, "Read certificate in directory [dir=" + file.getAbsolutePath() + "]");
					File[] certFiles = file.listFiles(new FileFilter() {
						public boolean accept(File pathname) {
							return pathname.isFile() && pathname.getName().endsWith(".cer");
						}
					});
					// An empty directory is only logged and does not stop the other entries from
					// being read.
					if (certFiles.length == 0) {
						logger.log(Level.INFO, "No certificate (.cer) found in directory [dir=" + file.getAbsolutePath() + "]");
					}
					for (File f : certFiles) {
						X509Certificate cert = readCertificate(f);
						if (cert != null)
							certSet.add(cert);
					}
				} else if (file.isFile()) {
					X509Certificate cert = readCertificate(file);
					if (cert != null)
						certSet.add(cert);
				} else {
					// Paths that are neither directory nor file are logged and skipped.
					logger.log(Level.INFO, "Unknown path to certificate [path=" + file.getAbsolutePath() + "]");
				}
			}
			// Replaces any constructor-supplied array; if no entry produced a certificate the
			// result is an empty array, not null.
			additionalRootCertificates = certSet.toArray(new X509Certificate[certSet.size()]);
		}
	}

	/**
	 * Read certificate from a file
	 * @param file - file containing the certificate
	 * @return the certificate read from the file or null, if failed
	 */
	private X509Certificate readCertificate(File file) {
		// Every failure path logs and returns null, and callers skip nulls, so one bad file never
		// aborts the scan.
		if (file == null) {
			logger.log(Level.WARNING, "Certificate file path is null");
			return null;
		}
		if (!file.exists()) {
			logger.log(Level.WARNING, "Certificate file not exists [filePath=" + file.getAbsolutePath() + "]");
			return null;
		}

		if (!file.canRead()) {
			logger.log(Level.WARNING, "Certificate file is not readable [filePath=" + file.getAbsolutePath() + "]");
			return null;
		}

		FileInputStream fis = null;

		try {
			fis = new FileInputStream(file);
			// generateCertificate reads a single DER or PEM certificate from the stream, so a file
			// holding several yields only the first.
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory.generateCertificate(fis);
			logger.log(Level.INFO, "Certificate read [path=" + file.getAbsolutePath() + "]");
			return cert;
		} catch (Exception ex) {
			logger.log(Level.WARNING, "Failed to read certificate [filePath=" + file.getAbsolutePath() + "]", ex);
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (Exception ex) {
				logger.log(Level.WARNING, "Failed to close certificate file after read [filePath=" + file.getAbsolutePath() + "]", ex);
			}
		}

		return null;
	}

	/**
	 * Checks remote certificate (chain[0]) against additionalRootCertificates
	 * 
	 * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[], java.lang.String)
	 */
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// Only the leaf is compared with provisioned certificates; the full chain reaches only the
		// default and backup managers.
		X509Certificate remoteCert = chain[0];
		if (logger.isLoggable(Level.FINEST))
			logger.log(Level.FINEST, "Starting certificate trust checks: " + getCertLogString(remoteCert, "REMOTE"));
		Exception equivalenceException = null;
		//check certificate trust against the certificates listed in the proprietary property 
		if (additionalRootCertificates != null) {
			//1. check if remote certificate is identical to the certificates listed in the proprietary property. The methods
			//X509Certificate.equals implementation on Sun and Oracle JVMs compares the encoded form of certificates
			for (X509Certificate provisionedCert : additionalRootCertificates) {
				if (logger.isLoggable(Level.FINEST))
					logger.log(Level.FINEST, "Starting trust check against provisioned cert: " + getCertLogString(provisionedCert, "PROVISIONED"));
				if (remoteCert.equals(provisionedCert)) {
					if (!startupTrustDone && logger.isLoggable(Level.INFO)) {
						logger.log(Level.INFO,
								"Trusting remote certificate, identical to provisioned certificate. " + getCertLogString(remoteCert, "REMOTE"));
						startupTrustDone = true;
					}
					return; //remote certificate is trusted
				}
			}

			if (logger.isLoggable(Level.FINE))
				logger.log(Level.FINE, "Remote certificate not identical to any agent provisioned trusted certificate.  "
						+ "Will look for equivalent (not identical) agent provisioned trusted certificate.");

			//2. check if remote certificate is valid and signed according to any of the certificates listed in the proprietary property.
			//In this case the encoded form of certificate could be different.
			for (X509Certificate provisionedCert : additionalRootCertificates) {
				try {
					// checkValidity throws if the leaf is expired or not yet valid, and verify
					// throws if its signature was not made with this provisioned key. The last
					// such exception is kept for the SEVERE report.
					remoteCert.checkValidity();
					//remote cert is equivalent to this provisioned certificate
					remoteCert.verify(provisionedCert.getPublicKey());

					if (!startupTrustDone && logger.isLoggable(Level.INFO)) {
						logger.log(Level.INFO, "Trusting remote certificate, valid and signature matches provisioned certificate. "
								+ getCertLogString(remoteCert, "REMOTE"));
						startupTrustDone = true;
					}

					return; //remote certificate is trusted
				} catch (Exception e) {
					if (logger.isLoggable(Level.FINE))
						logger.log(Level.FINE, "Remote certificate not equivalent to agent provisioned trusted certificate", e);
					equivalenceException = e;
				}
			}

			if (logger.isLoggable(Level.FINE))
				logger.log(Level.FINE, "Remote certificate not equivalent to any agent provisioned trusted certificate.  "
						+ "Will try using default JVM implementation to establish trust.");
		}

		//check certificate trust using JVM TrustManger
		try {
			// A missing default manager is turned into a CertificateException, so it takes the
			// same fallback path as a real rejection.
			if (defaultX509TrustManager != null)
				defaultX509TrustManager.checkServerTrusted(chain, authType);
			else
				throw new CertificateException("The defaultX509TrustManager is null.  Cannot validate remote certificate.");
		} catch (CertificateException ex) {
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, "JDK trust check failed.", ex);
			}

			// Read at every failed default check rather than cached in a field.
			boolean trustRemote = CommonProperty.getBoolean("oracle.apmaas.common.trustRemoteSSLHost", false);
			if (!startupTrustDone) {
				logger.log(Level.INFO, "Property oracle.apmaas.common.trustRemoteSSLHost set to " + trustRemote + ".");
			} else if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, "Property oracle.apmaas.common.trustRemoteSSLHost set to " + trustRemote + ".");
			}

			if (!trustRemote) {
				//check if we have custom trust manager
				if (customX509TrustManager != null && defaultX509TrustManager != customX509TrustManager) {
					try {
						//check if this was a certificate revoked exception. Need to serach the cause chain
						int depth = 0;
						Throwable ce = ex;
						while (depth++ < 5 && ce != null && certRevokedExceptionClass != null && !certRevokedExceptionClass.isInstance(ce)) {
							ce = ce.getCause();
						}

						// A null class means revocation cannot be detected, so the backup check
						// runs anyway.
						if (certRevokedExceptionClass == null || ce == null || !certRevokedExceptionClass.isInstance(ce)) {
							customX509TrustManager.checkServerTrusted(chain, authType);
							if (!startupTrustDone && logger.isLoggable(Level.INFO))
								logger.log(Level.INFO, "customX509TrustManager trusts remote certificate");
							else if (logger.isLoggable(Level.FINE))
								logger.log(Level.FINE, "customX509TrustManager trusts remote certificate");
							trustRemote = true;
						}
					} catch (CertificateException ex1) {
						logger.log(Level.WARNING, "customX509TrustManager does not trust certificate", ex1);
					}
				} else {
					if (logger.isLoggable(Level.FINE))
						logger.log(
								Level.FINE,
								"customX509TrustManager is null or same as default trust manager. oracle.apmaas.agent.custom.trustmanager.disable has value "
										+ CommonProperty.getProperty("oracle.apmaas.agent.custom.trustmanager.disable"));
				}

			}

			if (!trustRemote) {
				// Assembles one SEVERE entry holding both failure traces plus a dump of every
				// provisioned certificate and of the remote one.
				StringWriter detailedLog = new StringWriter();
				detailedLog.append("  Remote certificate is not trusted. \n  Equality trust check failed.\n" + "  Equivalence trust check failed: "
						+ ((equivalenceException == null) ? " null " : ("\n" + StackTrace.getStackTrace(equivalenceException))) + "\n"
						+ "  JDK trust check failed: \n" + StackTrace.getStackTrace(ex) + "\n" + "  Agent property "
						+ "oracle.apmaas.common.trustRemoteSSLHost" + " set to false.\n" + "  Dumping certificates:");
				if (additionalRootCertificates != null && additionalRootCertificates.length > 0) {
					for (X509Certificate provisionedCert : additionalRootCertificates) {
						detailedLog.append(getCertLogString(provisionedCert, "PROVISIONED"));
					}
				} else {
					detailedLog.append("  The provided \"additionalRootCertificates\" is null. Property "
							+ "oracle.apmaas.common.pathToCertificate" + " not set or did not yield valid certificate.");
				}
				detailedLog.append(getCertLogString(remoteCert, "REMOTE"));
				logger.log(Level.SEVERE, detailedLog.toString());
			}

			if (trustRemote) {
				if (!startupTrustDone && logger.isLoggable(Level.INFO)) {
					logger.log(Level.INFO, "Trusting remote certificate." + getCertLogString(remoteCert, "REMOTE"));
					startupTrustDone = true;
				}

				// Appends the accepted leaf. For example, with two provisioned certificates the
				// new array has three entries, the leaf at index 2, so the next handshake with
				// this server passes the equality loop without the default check.
				X509Certificate[] rootCertificates = new X509Certificate[additionalRootCertificates.length + 1];
				int loop = 0;
				for (X509Certificate cert : additionalRootCertificates)
					rootCertificates[loop++] = cert;

				rootCertificates[loop] = remoteCert;
				additionalRootCertificates = rootCertificates;
				if (logger.isLoggable(Level.FINE))
					logger.log(Level.FINE, "Remote certificate added to trusted list: " + getCertLogString(remoteCert, "REMOTE"));
				return;
			} else {
				// Clearing the cached factory makes getSocketFactory build a fresh instance on the
				// next call, and that instance rereads the certificate path property.
				socketFactory = null;
				logger.log(Level.WARNING, "Certificate trust check failed");
				// Rethrows the default manager's exception, not the backup manager's.
				throw ex;
			}
		}

		// Reached only when the default manager accepted the chain.
		if (!startupTrustDone && logger.isLoggable(Level.INFO)) {
			logger.log(Level.INFO, "Trusting remote certificate, JDK check passed. " + getCertLogString(remoteCert, "REMOTE"));
			startupTrustDone = true;
		}
	}

	/**
	 * Return string representation for certificate
	 * 
	 * @param cert X509Certificate for which string representation will be form
	 * @param name String identifying certificate
	 * @return String representation for certificate
	 * @throws CertificateEncodingException
	 */
	private String getCertLogString(X509Certificate cert, String name) throws CertificateEncodingException {
		// The serial number is printed in hexadecimal.
		String certInfo = "\n  [SubjectDN=" + cert.getSubjectDN() + "]" + "\n  [IssuerDN = " + cert.getIssuerDN() + "]" + "\n  [NotBefore = "
				+ cert.getNotBefore() + "]" + "\n  [NotAfter = " + cert.getNotAfter() + "]" + "\n  [SerialNumber = " + cert.getSerialNumber().toString(16)
				+ "]";
		// Base64 of the DER encoding sits between BEGIN and END markers named after the role, for
		// example -----BEGIN REMOTE CERTIFICATE-----.
		return "\n-----BEGIN " + name + " CERTIFICATE-----" + certInfo + "\n" + StringUtil.toBase64String(cert.getEncoded()) + "\n-----END " + name
				+ " CERTIFICATE-----";
	}

	public X509Certificate[] getAcceptedIssuers() {
		// Platform issuers come first, then the provisioned ones, including any leaves appended
		// after a fallback acceptance.
		X509Certificate[] stdAcceptedIssuers = (defaultX509TrustManager == null) ? new X509Certificate[0] : defaultX509TrustManager.getAcceptedIssuers();
		if (additionalRootCertificates.length == 0)
			return stdAcceptedIssuers;
		else {
			X509Certificate[] allIssuers = Arrays.copyOf(stdAcceptedIssuers, stdAcceptedIssuers.length + additionalRootCertificates.length);
			System.arraycopy(additionalRootCertificates, 0, allIssuers, stdAcceptedIssuers.length, additionalRootCertificates.length);
			return allIssuers;
		}
	}

	/**
	 * Requests JRE trust manager to validate client certificate
	 * 
	 * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[], java.lang.String)
	 */
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// Client chains bypass the provisioned certificates and the backup manager entirely.
		if (defaultX509TrustManager != null)
			defaultX509TrustManager.checkClientTrusted(chain, authType);
		else
			throw new CertificateException("The defaultX509TrustManager is null. Cannot validate client certificate");
	}

	/**
	 * @return socket factory for the given default protocol, or null if that protocol is not available
	 * @throws KeyManagementException
	 */
	private static SSLSocketFactory createFactory(String defaultProtocol, String[] supportedProtocols) throws KeyManagementException {
		SSLContext ctx;
		try {
			// An unsupported protocol returns null instead of failing, so createSocketFactory can
			// fall back to an older one.
			ctx = SSLContext.getInstance(defaultProtocol);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		// Each context gets its own trust manager, so init and certificate reading run again
		// whenever the factory is rebuilt.
		ctx.init(null, new TrustManager[] { new SSLTrustManager() }, null);
		logger.log(Level.INFO, "Supported crypto protocols: " + Arrays.toString(supportedProtocols)); //$NON-NLS-1$
		return new ProtocolSpecificSocketFactory(ctx.getSocketFactory(), supportedProtocols);
	}

	private static SSLSocketFactory createSocketFactory() throws KeyManagementException {
		// Example: on a runtime without TLSv1.2 the first attempt returns null and the second
		// yields a TLSv1.1 context offering TLSv1 and TLSv1.1. The result is null only if no
		// protocol is available.
		SSLSocketFactory socketFactory = createFactory(TLS_1_2, new String[] { TLS_1_0, TLS_1_1, TLS_1_2 });
		if (socketFactory == null) {
			socketFactory = createFactory(TLS_1_1, new String[] { TLS_1_0, TLS_1_1 });
		}
		if (socketFactory == null) {
			socketFactory = createFactory(TLS_1_0, new String[] { TLS_1_0 });
		}
		return socketFactory;
	}

	public static SSLSocketFactory getSocketFactory() {
		if (socketFactory == null) {
			try {
				// A creation failure is logged and leaves the field null, so the next call tries
				// again.
				socketFactory = createSocketFactory();
			} catch (Exception e) {
				logger.log(Level.WARNING, "Failed to install trust manager", e);
			}
		}
		return socketFactory;
	}

	/*
	 * Reset the cached socket factory to null so that it is created again on next use
	 */
	public static void resetSocketFactory() {
		socketFactory = null;
	}
}
