/*
 * Holds the numeric status codes that DeepdiveStatusMessage maps to text, a status prefix string,
 * and an enum of error outcomes.
 */
package oracle.apmaas.common.agentToEngine.deepdive.profiler;

public class DeepdiveStatusCode
{
	public static final String STATUS_PREFIX = "OK_";
	
	//Status Message for profiler dump group and chunk receipt
	public static Integer APMS0001 = 1;
	/**
	 * These codes are mutable Integer fields, not constants; DeepdiveStatusMessage reads their
	 * values when it builds its table.
	 */
	public static Integer APMS0002 = 2;
	public static Integer APMS0003 = 3;
	public static Integer APMS0004 = 4;
	public static Integer APMS0005 = 5;
	public static Integer APMS0006 = 6;
	public static Integer APMS0007 = 7;
	public static Integer APMS0008 = 8;
	public static Integer APMS0009 = 9;
	public static Integer APMS0010 = 10;
	public static Integer APMS0011 = 11;

	/**
	 * NO_ERROR is declared first, so its ordinal is 0.
	 */
	public enum ErrorCode
	{
		NO_ERROR,
		INVALID_APP_SERVER_ID,
		INVALID_DIAGNOSTIC_TYPE,
		ALREADY_SCHEDULED,
		UNSUPPORTED_VERSION,
		UNSUPPORTED_AGENT,
		DIAGNOSTIC_QUOTA_EXCEEDED,
		DUPLICATE_JOB_NAME,
		DIAGNOSTIC_TARGET_DOWN
	}
}
