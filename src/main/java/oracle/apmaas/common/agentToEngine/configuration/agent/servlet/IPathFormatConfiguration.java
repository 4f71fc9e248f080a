package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Formats the method, URI and query parameters into one string. It is not serialized to JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IPathFormatConfiguration {
    @JsonIgnore
    String format(String method, String uri, String queryParams);
}
