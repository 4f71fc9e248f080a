package oracle.apmaas.common.utility;

import oracle.apmaas.common.utility.property.CommonProperty;

/**
 * General object helpers.
 */
public class ObjectUtil {

	/**
	 * Property holding the name of the AgentType constant for the agent embedding this library.
	 */
	private static final String AGENT_TYPE_PROPERTY = "oracle.apmaas.common.agentType";

	/**
	 * The kind of agent this library runs in.
	 */
	public enum AgentType {
		JavaAgent,
		WebLogicDeployedAgent
	}

	private ObjectUtil() {
	}

	/**
	 * The throwable's message, or its class name when it has none.
	 */
	public static String getMessage(Throwable t) {
		String msg = t.getMessage();
		return msg != null ? msg : t.getClass().getName();
	}

	/**
	 * The message followed by the message of each cause, e.g. "a; caused by: b".
	 */
	public static String getMessageWithCause(Throwable t) {
		StringBuilder sb = new StringBuilder(getMessage(t));
		Throwable cause = t.getCause();
		while (cause != null && cause != t) {
			sb.append("; caused by: ").append(getMessage(cause));
			cause = cause.getCause();
		}
		return sb.toString();
	}

	/**
	 * Read from AGENT_TYPE_PROPERTY. Unset or unknown values give JavaAgent; this never throws, as it
	 * runs during class loading.
	 */
	public static AgentType getAgentType() {
		try {
			String type = CommonProperty.getProperty(AGENT_TYPE_PROPERTY);
			if (type != null) {
				return AgentType.valueOf(type.trim());
			}
		} catch (RuntimeException e) {
			// unknown name, fall through to the default
		}
		return AgentType.JavaAgent;
	}
}
