/*
 * Functional areas used by logger settings, read from JSON by exact constant name.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonCreator;

public enum FunctionalAreaEnum
{
    UNKNOWN(),
    ACTION(),
    HANDLER(),
    COMMON_HANDLER(),
    CONFIG(),
    PROCESSING(),
    METRIC(),
    INSTANCE(),
    CHANNEL(),
    DISCOVERY(),
    CONTAINER(),
    MODEL(),
    STARTUP(),
    TRACE(),
    VITAL_SIGN(),
    CACHE(),
    DEEPDIVE(),
    PROFILER();
    
    @JsonCreator
    public static FunctionalAreaEnum fromJsonValue(String name)
    {
        // An unmatched, wrong-case or null name returns UNKNOWN rather than throwing, so unknown
        // areas in JSON do not stop parsing.
        try
        {
            return (valueOf(name));
        }
        catch (Exception e)
        {
            return (UNKNOWN);
        }
    }
}
