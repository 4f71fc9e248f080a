package oracle.apmaas.common.agentToEngine.deepdive.profiler;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to hold a profiler thread dump's content id and its corresponding
 * enumeration type.
 */
public class ContentType {

	/**
	 * Filled by the CONTENT_TYPE constructor. It lives in the outer class because an enum
	 * constructor may not read the enum's own static fields.
	 */
	static Map<String, CONTENT_TYPE> idToEnumMap = new HashMap<String, CONTENT_TYPE>();

	public enum CONTENT_TYPE {
		TIME_STAMP("1"), THREAD_NAME("2"), THREAD_STATE("3"), THREAD_ID("4"), 
		THREAD_CPU("5"), THREAD_MEMORY("6"), THREAD_BLOCKED_TIME("7"), REQUEST_NAME(
				"8"), INSTANCE_ID("9"), FRAMES("10"), COLLECTION_WEIGHTAGE(
				"11"), THREAD_NAME_IDENTIFIER("12")
				, END_THREAD_DATA("20"), REQUEST_DETAIL("21"), ERROR("-1");

		public String id;

		CONTENT_TYPE(String id) {
			// A repeated id throws during enum initialization, so the enum fails to load.
			if (idToEnumMap.get(id) != null)
				throw new IllegalArgumentException("Key already present");
			this.id = id;
			idToEnumMap.put(id, this);
		}

		/**
		 * Get content type using its id. Return CONTENT_TYPE.ERROR in case of
		 * failure.
		 * 
		 * @param key
		 *            Content Type id.
		 * @return CONTENT_TYPE Enum
		 */
		public static CONTENT_TYPE getEnum(String key) {

			// A null or unknown key yields ERROR.
			if (key != null) {
				try {
					CONTENT_TYPE type = idToEnumMap.get(key);
					if (type != null)
						return type;
				} catch (Exception e) {

				}
			}
			return ERROR;

		}

		public String toString() {
			return id;
		}
	}

	public static final String SEPARATOR = ":";
}
