package oracle.apmaas.common.agentToEngine.utils;

/**
 * The markers of the echo trace file: the format version and the agent marker open the file, then
 * each set follows its own marker.
 */
public final class ObservationLoader
{
    public static final int TRACE_FILE_FORMAT_VERSION = 1;
    public static final int TRACE_FILE_FORMAT_AGENT_OBS = 10;
    public static final int TRACE_FILE_FORMAT_OBSERVATION_SET = 11;
    public static final int TRACE_FILE_FORMAT_NOTIFICATION_SET = 12;
    public static final int TRACE_FILE_FORMAT_MTM_SET = 13;

    private ObservationLoader()
    {
    }
}
