/*
 * JSON contract holding the optional "adf" options block, deserialized as FrameworkOptions;
 * isAdfOptionsActive is computed and kept out of JSON.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(as = FrameworkOptions.class)
public interface IFrameworkOptions extends IAgentEngine {

    String[] s_fields = {"adf"};

    @JsonProperty("adf")
    IAdfOptions getAdf();

    @JsonProperty("adf")
    void setAdf(IAdfOptions adf);

    /**
     * True only when adf is present and at least one of its options would change the operation
     * name.
     */
    @JsonIgnore
    boolean isAdfOptionsActive();
}
