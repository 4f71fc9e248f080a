package oracle.apmaas.common.agentToEngine.configuration.agent;

import java.util.List;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * IPropertySettings holds the agent properties that can be modified from the Engine independent of all other
 * settings.
 */
public interface IPropertySettings extends IAgentEngine, IConfiguration
{
    /**
     * Names of the JSON properties. "header" has no accessor in this interface.
     */
    static final String[] s_fields = new String[]
    { 
            "properties", "header"
    };

    /**
     * The getter and setter names differ, but both bind to "properties" through the annotation.
     */
    @JsonProperty("properties")
    List<IPropertySetting> getProperties();
    @JsonProperty("properties")
    void setPropertySettings(List<IPropertySetting> propertySettings);
    
}
