/*
 * JSON contract for one header rule: it maps the "name", "contains" and "not-contains" properties
 * onto accessors, and Jackson builds a HttpHeaderConfiguration whenever this interface type is
 * deserialized.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.browser;

import java.util.List;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(as = HttpHeaderConfiguration.class)
public interface IHttpHeaderConfiguration extends IAgentEngine {
    String[] s_fields = {"name", "contains", "not-contains"};

    @JsonProperty("name")
    String getName();

    @JsonProperty("name")
    void setName(String name);

    @JsonProperty("contains")
    List<String> getContains();

    @JsonProperty("contains")
    void setContains(List<String> contains);

    @JsonProperty("not-contains")
    void setNotContains(List<String> notContains);

    @JsonProperty("not-contains")
    List<String> getNotContains();
}
