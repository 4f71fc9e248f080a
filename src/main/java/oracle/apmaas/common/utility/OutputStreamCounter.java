package oracle.apmaas.common.utility;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Counts the bytes written through it. Closing it closes the wrapped stream.
 */
public class OutputStreamCounter extends FilterOutputStream {

	private int m_count = 0;

	public OutputStreamCounter(OutputStream out) {
		super(out);
	}

	@Override
	public void write(int b) throws IOException {
		out.write(b);
		m_count++;
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
		m_count += len;
	}

	/**
	 * Bytes written so far.
	 */
	public int getCount() {
		return m_count;
	}
}
