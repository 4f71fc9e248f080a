/*
 * Contract for browser-agent servlet settings: the JSON "requestHeadersValidation" rule list, a
 * setup step that derives matchers from it, and two query methods that depend on setup having run.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.apmaas.common.agentToEngine.configuration.agent.browser.IHttpHeaderConfiguration;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public interface IBrowserAgentConfiguration extends IServletConfiguration {

    String[] s_fields = {"requestHeadersValidation"};

    //  the request header can have white-list and black-list to decide which request we should intercept
    @JsonProperty("requestHeadersValidation")
    List<IHttpHeaderConfiguration> getRequestHeadersValidation();

    @JsonProperty("requestHeadersValidation")
    void setRequestHeadersValidation(List<IHttpHeaderConfiguration> requestHeadersValidation);

    /**
     * Redeclared to keep it out of JSON; it must be called after the rule list is set and before
     * the methods below are used.
     */
    @JsonIgnore
    @Override
    void setup();

    /**
     * Returns true when the request should not be monitored; a null map is treated as having no
     * headers.
     */
    @JsonIgnore
    boolean isExcludedByRequestHeaders(Map<String, String> headers);

    @JsonIgnore
    Set<String> getDefinedHeaders();
}
