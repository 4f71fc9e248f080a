/*
 * Adapts ICommonLogger to java.util.logging: getLogger wraps the named Logger, and every method
 * hands its level, message and throwable unchanged to that Logger.
 */
package oracle.apmaas.common.utility.trace;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * ICommonLogger backed by the java.util.logging logger of the same name.
 */
public class CommonLogger implements ICommonLogger {

	private final Logger m_logger;

	private CommonLogger(Logger logger) {
		m_logger = logger;
	}

	public static ICommonLogger getLogger(String name) {
		// A new wrapper each call; Logger.getLogger finds or creates the logger of that name.
		return new CommonLogger(Logger.getLogger(name));
	}

	@Override
	public boolean isLoggable(Level level) {
		return m_logger.isLoggable(level);
	}

	@Override
	public void log(Level level, String msg) {
		m_logger.log(level, msg);
	}

	@Override
	public void log(Level level, String msg, Throwable thrown) {
		m_logger.log(level, msg, thrown);
	}

	@Override
	public void warning(String msg) {
		m_logger.warning(msg);
	}
}
