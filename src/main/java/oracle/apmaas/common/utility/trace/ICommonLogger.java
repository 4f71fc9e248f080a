package oracle.apmaas.common.utility.trace;

import java.util.logging.Level;

/**
 * Logger used by the common code; see CommonLogger.getLogger.
 */
public interface ICommonLogger {

	boolean isLoggable(Level level);

	void log(Level level, String msg);

	void log(Level level, String msg, Throwable thrown);

	void warning(String msg);
}
