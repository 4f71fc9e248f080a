/*
 * Checks which servers SSLTrustManager lets the library's TLS connections reach, depending on
 * system properties. These are a certificate path (a file, a directory or a comma-separated list
 * resolved against the configuration directory), a flag that trusts a remote host outright, and a
 * switch that turns off the backup trust manager used for chain checks. Each test starts with all
 * four properties cleared and ends with them restored and the socket factory reset, since the
 * factory is built from them. ProtocolSpecificSocketFactory is also checked to enable only those
 * requested protocols a socket supports.
 */
package oracle.apmaas.common.agentToEngine.transport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oracle.apmaas.stubs.StandInBackend;

/**
 * Which servers the library's TLS connections trust, and the protocols its sockets enable.
 */
public class SSLTrustManagerTest
{
	private static final String CERTIFICATE = "oracle.apmaas.common.pathToCertificate";
	private static final String CONFIG_DIR = "oracle.apmaas.agent.rootConfigDir";
	private static final String TRUST_REMOTE = "oracle.apmaas.common.trustRemoteSSLHost";
	private static final String DISABLE_CUSTOM = "oracle.apmaas.agent.custom.trustmanager.disable";
	private static final String[] PROPERTIES = {CERTIFICATE, CONFIG_DIR, TRUST_REMOTE, DISABLE_CUSTOM};
	private static final String PASSWORD = "changeit";

	private static StandInBackend s_backend;
	private final Map<String, String> m_savedProperties = new HashMap<String, String>();

	@Rule
	public TemporaryFolder m_dir = new TemporaryFolder();

	@BeforeClass
	public static void startBackend() throws Exception
	{
		s_backend = new StandInBackend("agent", "secret", "key");
		s_backend.start();
	}

	@AfterClass
	public static void stopBackend() throws Exception
	{
		s_backend.stop();
	}

	@Before
	public void setUp()
	{
		for (String name : PROPERTIES)
		{
			m_savedProperties.put(name, System.getProperty(name));
			System.clearProperty(name);
		}
	}

	@After
	public void tearDown()
	{
		for (String name : PROPERTIES)
		{
			if (m_savedProperties.get(name) == null)
				System.clearProperty(name);
			else
				System.setProperty(name, m_savedProperties.get(name));
		}
		SSLTrustManager.resetSocketFactory();
	}

	@Test
	public void provisionedCertificateIsTrustedFromAFileADirectoryOrTheConfigDirectory() throws Exception
	{
		File certificate = new File(s_backend.getCertificatePath());
		// With no certificate path the backend's certificate is not trusted, so the GET does not
		// succeed.
		assertFalse(reachesBackend(null));
		assertTrue(reachesBackend(certificate.getPath()));
		// A directory: only its .cer files are read.
		assertTrue(reachesBackend(certificate.getParent()));
		File other = m_dir.newFolder("other");
		// The same certificate under a .crt name is ignored, so this directory gives no trust.
		Files.copy(certificate.toPath(), new File(other, "backend.crt").toPath());
		assertFalse(reachesBackend(other.getPath()));
		// A relative path is taken in the agent's configuration directory, in a comma separated list.
		System.setProperty(CONFIG_DIR, certificate.getParent());
		// The space before the relative name does not stop it resolving inside CONFIG_DIR, while
		// the first entry alone trusts nothing.
		assertTrue(reachesBackend(other.getPath() + ", " + certificate.getName()));
	}

	@Test
	public void trustRemoteSSLHostTrustsAServerWithNoProvisionedCertificate() throws Exception
	{
		System.setProperty(TRUST_REMOTE, "true");
		assertTrue(reachesBackend(null));
	}

	@Test
	public void backupTrustManagerTrustsAChainUpToAProvisionedRoot() throws Exception
	{
		// leaf <- intermediate <- root: the leaf is neither the root nor signed by it, so only a
		// chain check (the backup trust manager built through OraclePKIProvider) can trust it.
		File dir = m_dir.getRoot();
		// -ext bc:c makes root and inter CA certificates that may sign, and -signer issues the new
		// certificate from the named alias's key.
		keytool(dir, "root", "-ext", "bc:c");
		keytool(dir, "inter", "-ext", "bc:c", "-signer", "root");
		keytool(dir, "leaf", "-signer", "inter");
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(dir, "chain.p12")))
		{
			keyStore.load(in, PASSWORD.toCharArray());
		}
		Certificate[] leafChain = keyStore.getCertificateChain("leaf");
		// The chain handed to the check holds only the leaf and the intermediate, so the root must
		// come from the file named by CERTIFICATE.
		X509Certificate[] chain = {(X509Certificate) leafChain[0], (X509Certificate) leafChain[1]};
		File root = new File(dir, "root.cer");
		// getEncoded gives the DER bytes, written as a .cer file for the trust manager to read.
		Files.write(root.toPath(), keyStore.getCertificate("root").getEncoded());
		System.setProperty(CERTIFICATE, root.getPath());

		new SSLTrustManager().checkServerTrusted(chain, "ECDHE_ECDSA");

		System.setProperty(DISABLE_CUSTOM, "true");
		try
		{
			new SSLTrustManager().checkServerTrusted(chain, "ECDHE_ECDSA");
			throw new AssertionError("trusted without the backup trust manager");
		}
		catch (CertificateException expected)
		{
		}
	}

	@Test
	public void socketsEnableTheGivenProtocolsTheySupport() throws Exception
	{
		ProtocolSpecificSocketFactory factory = new ProtocolSpecificSocketFactory(SSLContext.getDefault().getSocketFactory(),
				new String[] { "TLSv1.2", "NoSuchProto" });
		try (SSLSocket socket = (SSLSocket) factory.createSocket())
		{
			// The unknown protocol name is dropped rather than making the socket fail.
			assertArrayEquals(new String[] { "TLSv1.2" }, socket.getEnabledProtocols());
		}
	}

	/** Whether a GET through the library's transport gets the backend's answer, with the certificate path given. */
	private static boolean reachesBackend(String certificatePath) throws Exception
	{
		// Clearing the property covers the no-certificate case, and resetting the factory makes
		// the new value apply to this connection.
		if (certificatePath == null)
			System.clearProperty(CERTIFICATE);
		else
			System.setProperty(CERTIFICATE, certificatePath);
		SSLTrustManager.resetSocketFactory();
		JdkHttpTransport transport = new JdkHttpTransport();
		transport.setHttpMethod("GET");
		try
		{
			transport.setupConnection(s_backend.getUrl("received"));
			transport.appendHeader("Authorization", s_backend.getAuthorization());
			// An untrusted server must show as invoke returning false or as a status other than
			// 200, since an exception here would error the test instead of returning false.
			return transport.invoke() && transport.getStatus() == 200;
		}
		finally
		{
			transport.close();
		}
	}

	/** Makes an EC key pair and its certificate for CN=alias in dir/chain.p12. */
	private static void keytool(File dir, String alias, String... args) throws Exception
	{
		List<String> command = new ArrayList<String>();
		// keytool is run from the running JDK's bin directory, so the test does not depend on the
		// PATH.
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
		command.addAll(Arrays.asList("-genkeypair", "-keyalg", "EC", "-alias", alias, "-dname", "CN=" + alias,
				"-keystore", "chain.p12", "-storetype", "PKCS12", "-storepass", PASSWORD));
		command.addAll(Arrays.asList(args));
		// Running in dir puts the relative keystore chain.p12 there. Merging stderr into stdout
		// lets one read drain all output before waitFor, so the process cannot block on a full
		// pipe.
		Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// A nonzero exit fails the test with keytool's output as the message.
		if (process.waitFor() != 0)
			throw new AssertionError("keytool failed: " + output);
	}
}
