/*
 * Logger levels read from JSON, falling back to UNKNOWN.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonCreator;

public enum LoggerLevelEnum
{
    UNKNOWN,
    SEVERE,
    WARNING,
    INFO,
    CONFIG,
    FINE,
    FINER,
    FINEST;

    /**
     * Matching is exact: "INFO" gives INFO, while "info" or null throws inside valueOf and returns
     * UNKNOWN.
     */
    @JsonCreator
    public static LoggerLevelEnum fromJsonValue(String value)
    {
        try
        {
            return LoggerLevelEnum.valueOf(value);
        }
        catch (Exception e)
        {
            return UNKNOWN;
        }
    }
}
