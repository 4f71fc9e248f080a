/*
 * Wraps an SSLSocketFactory. Cipher-suite queries go straight to the delegate. Each of the six
 * createSocket variants first makes its socket through the delegate with the same arguments, then
 * passes it through enableProtocols. That step narrows an SSL socket's enabled protocols to the
 * configured ones it supports.
 */
package oracle.apmaas.common.agentToEngine.transport;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Hands every call on to the given socket factory and enables, on each socket it makes, those of
 * the given protocols that the socket supports.
 */
public class ProtocolSpecificSocketFactory extends SSLSocketFactory
{
	private final SSLSocketFactory m_delegate;
	private final String[] m_protocols;

	public ProtocolSpecificSocketFactory(SSLSocketFactory delegate, String[] protocols) {
		m_delegate = delegate;
		m_protocols = protocols;
	}

	/**
	 * Returns sockets that are not SSLSockets unchanged. m_protocols must not be null, or the loop
	 * throws. The result keeps the order of m_protocols. For example,
	 * {"TLSv1.3","TLSv1.2","SSLv3"} on a socket that supports TLSv1.2 and TLSv1.3 enables TLSv1.3
	 * and then TLSv1.2. A protocol listed twice is added twice.
	 */
	private Socket enableProtocols(Socket socket) {
		if (socket instanceof SSLSocket) {
			SSLSocket sslSocket = (SSLSocket) socket;
			List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
			List<String> enabled = new ArrayList<String>();
			for (String protocol : m_protocols) {
				if (supported.contains(protocol))
					enabled.add(protocol);
			}
			// Replaces the socket's enabled set outright, so a protocol that was on by default but
			// is not listed ends up disabled; when nothing matches, an empty array is passed.
			sslSocket.setEnabledProtocols(enabled.toArray(new String[enabled.size()]));
		}
		return socket;
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return m_delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return m_delegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket() throws IOException {
		// Even the unconnected socket is adjusted here, before any connect or handshake.
		return enableProtocols(m_delegate.createSocket());
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		return enableProtocols(m_delegate.createSocket(s, host, port, autoClose));
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return enableProtocols(m_delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return enableProtocols(m_delegate.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enableProtocols(m_delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return enableProtocols(m_delegate.createSocket(address, port, localAddress, localPort));
	}
}
