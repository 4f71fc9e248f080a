package oracle.apmaas.common.utility;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the bytes read through it. Closing it closes the wrapped stream.
 */
public class InputStreamCounter extends FilterInputStream {

	private int m_count = 0;

	/**
	 * A null stream is accepted; the counter then stays 0 as long as nothing is read.
	 */
	public InputStreamCounter(InputStream in) {
		super(in);
	}

	@Override
	public int read() throws IOException {
		int b = in.read();
		if (b >= 0) {
			m_count++;
		}
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int n = in.read(b, off, len);
		if (n > 0) {
			m_count += n;
		}
		return n;
	}

	/**
	 * Bytes read so far.
	 */
	public int getCount() {
		return m_count;
	}
}
