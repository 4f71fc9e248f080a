package oracle.apmaas.common.utility.percentile;

import java.util.Arrays;

/**
 * Exact percentiles: every added value is kept in a growable array, which is sorted when a
 * quantile is asked for. Methods lock on this instance, the same lock callers take around add.
 */
public class ArrayTDigest {

	private int[] m_values = new int[16];
	private int m_count = 0;

	public synchronized void add(int value) {
		if (m_count == m_values.length) {
			m_values = Arrays.copyOf(m_values, m_count * 2);
		}
		m_values[m_count++] = value;
	}

	/**
	 * The value at the quantile (0..1) of all added values, interpolating linearly between the two
	 * nearest ranks; e.g. .5f over 1..100 gives 50.5. NaN when nothing was added.
	 */
	public synchronized double evaluate(float quantile) {
		if (m_count == 0) {
			return Double.NaN;
		}
		Arrays.sort(m_values, 0, m_count);
		double pos = Math.min(Math.max(quantile, 0d), 1d) * (m_count - 1);
		int low = (int) pos;
		if (low == m_count - 1) {
			return m_values[low];
		}
		return m_values[low] + (pos - low) * (m_values[low + 1] - (double) m_values[low]);
	}
}
