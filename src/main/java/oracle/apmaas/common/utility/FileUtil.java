package oracle.apmaas.common.utility;

import java.io.File;

/**
 * File path helpers.
 */
public class FileUtil {

	private FileUtil() {
	}

	/**
	 * Joins a directory and a file name with the platform separator. A null directory gives the name
	 * alone.
	 */
	public static String appendPath(String dir, String name) {
		return new File(dir, name).getPath();
	}
}
