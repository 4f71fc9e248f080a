/*
 * Describes a property state observation through five JSON properties, with a separate status
 * enum.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import oracle.apmaas.common.agentToEngine.base.IObservation;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface IAgentPropertyState extends IObservation, IAgentEngine
{
    /**
     * Lists the five JSON property names declared by the annotations below, in the same spelling.
     */
    static final String [] s_fields = {"name", "value", "error", "time", "identityLongKey"};
  
    public enum STATUS
    {
        ERROR, PENDING, SUCCESS;
    }
    
    @JsonProperty("name")
    String getName();
    @JsonProperty("name")
    void setName(String name);
    
    @JsonProperty("value")
    String [] getValue();
    @JsonProperty("value")
    void setValue(String [] value);
    
    @JsonProperty("error")
    String getError();
    @JsonProperty("error")
    void setError(String error);
    
    /**
     * Boxed so that a missing time can be null.
     */
    @JsonProperty("time")
    Long getTime();
    @JsonProperty("time")
    void setTime(Long time);
    
    @JsonProperty("identityLongKey")
    String getIdentityLongKey();
    @JsonProperty("identityLongKey")
    void setIdentityLongKey(String identityLongKey);
}
