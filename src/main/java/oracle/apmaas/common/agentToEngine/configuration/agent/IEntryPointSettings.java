/*
 * Settings naming disabled entry points.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import java.util.List;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface IEntryPointSettings extends IConfiguration
{
    static final String [] s_fields = {"disableEntryPoints", "type", "header"};
    
    /**
     * The JSON name is "disableEntryPoints", spelled differently from the method names.
     */
    @JsonProperty("disableEntryPoints")
    List<String> getDisabledEntryPoints();
    
    @JsonProperty("disableEntryPoints")
    void setDisabledEntryPoints(List<String> disabledEntryPoints);
}
