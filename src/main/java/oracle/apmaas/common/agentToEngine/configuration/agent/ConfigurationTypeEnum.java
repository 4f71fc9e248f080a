/*
 * Configuration kinds, read from JSON by exact constant name.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonCreator;

public enum ConfigurationTypeEnum
{
    Unknown, Trace, Servlet, Properties, MetricCollector, Instance, EntryPoints, BrowserAgent, PathFormat, AKKA, ResourceManager; 
    

    @JsonCreator
    public static ConfigurationTypeEnum fromJsonValue(String name)
    {
        // Any name that is not a constant, including a wrong-case or null one, maps to Unknown
        // instead of failing.
        try
        {
            return (valueOf(name));
        }
        catch (Exception e)
        {
            return (Unknown);
        }
    }
}
