/*
 * Declares one engine-sent agent property: a name, a string value, an optional since and until
 * window, and an identity key. JSON carries the window as strings. The long overloads and AsLong
 * getters are hidden from Jackson with @JsonIgnore and let code set and read the window as numbers
 * through PropertySetting.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * IPropertySetting describes an instance property that can be modified from the Engine independent of all other
 * settings.
 */
@JsonDeserialize(as=PropertySetting.class)
public interface IPropertySetting extends IAgentEngine
{
    static final String[] s_fields = new String[]
    {
        "since", "until", "name", "value", "identityLongKey"
    }; 

    // The name of the agent property
    @JsonProperty("name")
    String getName();
    @JsonProperty("name")
    void setName(String name);

    @JsonProperty("value")
    String getValue();
    @JsonProperty("value")
    void setValue(String value);

    @JsonProperty("since")
    void setSince(String since);

    @JsonIgnore
    void setSince(long since);


    @JsonProperty("since")
    String getSince();

    @JsonIgnore
    long getSinceAsLong();

    @JsonProperty("until")
    void setUntil(String until);

    @JsonIgnore
    void setUntil(long until);

    @JsonProperty("until")
    String getUntil();

    @JsonIgnore
    long getUntilAsLong();

    @JsonProperty("identityLongKey")
    void setIdentityLongKey(String requestedTime);
    
    @JsonProperty("identityLongKey")
    String getIdentityLongKey();
}
