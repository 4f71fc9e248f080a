package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Formats a path, with its query string, into its rewritten form. It is not serialized to JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IPathFormatConfiguration {
    @JsonIgnore
    String format(String originalPath, String originalQuery, String entryPoint);
}
