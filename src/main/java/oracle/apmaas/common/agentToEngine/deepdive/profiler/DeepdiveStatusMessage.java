/*
 * Keeps a fixed table that pairs each DeepdiveStatusCode value with display text, returned by
 * getContents.
 */
package oracle.apmaas.common.agentToEngine.deepdive.profiler;

/**
 * Row example: APMS0003, value 3, maps to "Completed"; codes 7 to 11 give the reason a JFR upload
 * did not happen.
 */
public class DeepdiveStatusMessage
{
	/**
	 * Returns content contents
	 * */
	protected Object[][] getContents()
	{
		// Returns the shared array itself, so a caller that changes a row changes it for all
		// callers.
		return contents;
	}

//Maps each status code to its message text
	private static final Object[][] contents =
	{
		{ DeepdiveStatusCode.APMS0001, "Scheduled" },
		{ DeepdiveStatusCode.APMS0002, "Running" },
		{ DeepdiveStatusCode.APMS0003, "Completed" },
		{ DeepdiveStatusCode.APMS0004, "Prepared" },
		{ DeepdiveStatusCode.APMS0005, "Agent Completed Profiling" },
		{ DeepdiveStatusCode.APMS0006, "Upload in progress" },
		{ DeepdiveStatusCode.APMS0007, "Cannot upload JFR file to APM as it exceeds set size limit" },
		{ DeepdiveStatusCode.APMS0008, "Cannot upload JFR file to APM  as password is present in JVM arguments" },
		{ DeepdiveStatusCode.APMS0009, "Cannot upload JFR file to APM as password is present in environment variables" },
		{ DeepdiveStatusCode.APMS0010, "Cannot upload JFR file to APM as password is present in system property" },
		{ DeepdiveStatusCode.APMS0011, "Internal error, failed to upload JFR report" }
	};
}
