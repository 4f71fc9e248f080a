/*
 * Plain bean holding one request-header rule read from JSON: a header name plus lists of
 * "contains" and "not-contains" patterns, which BrowserAgentConfiguration.setup turns into
 * matchers. Unknown JSON properties are ignored.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.browser;

import java.util.List;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HttpHeaderConfiguration implements IHttpHeaderConfiguration {
    private String name;
    /**
     * May be null or empty; setup skips the whole rule only when this list and notContains are
     * both null or empty.
     */
    private List<String> contains;
    private List<String> notContains;

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public List<String> getContains() {
        return this.contains;
    }

    @Override
    public void setContains(List<String> contains) {
        this.contains = contains;
    }

    @Override
    public void setNotContains(List<String> notContains) {
        this.notContains = notContains;
    }

    @Override
    public List<String> getNotContains() {
        return this.notContains;
    }
}
