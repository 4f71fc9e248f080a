package oracle.apmaas.common.utility;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Timing helpers.
 */
public class TimeUtils {

	private TimeUtils() {
	}

	/**
	 * A random int in [0, n), used to spread timeouts and pick among endpoints. n <= 0 gives 0.
	 */
	public static int getRandomInt(int n) {
		return n <= 0 ? 0 : ThreadLocalRandom.current().nextInt(n);
	}
}
