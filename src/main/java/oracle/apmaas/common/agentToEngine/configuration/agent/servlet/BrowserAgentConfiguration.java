/*
 * Browser-agent servlet configuration that decides, from request headers, whether a request is
 * excluded from monitoring. requestHeadersValidation is filled from JSON. setup must run before
 * isExcludedByRequestHeaders or getDefinedHeaders, because it builds the definedHeaders set and
 * the per-header contains and not-contains matcher lists that those methods read, and these are
 * null until then. A request passes when every contains rule matches and no not-contains rule
 * matches; matchAny does the per-header OR over patterns.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.apmaas.common.agentToEngine.configuration.agent.ConfigurationTypeEnum;
import oracle.apmaas.common.agentToEngine.configuration.agent.browser.IHttpHeaderConfiguration;
import oracle.apmaas.common.agentToEngine.utils.ValueMatcher;
import oracle.apmaas.common.utility.StringUtil;
import oracle.apmaas.common.utility.trace.CommonLogger;
import oracle.apmaas.common.utility.trace.ICommonLogger;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BrowserAgentConfiguration extends ServletConfiguration implements IBrowserAgentConfiguration {

    /**
     * Raw rules from JSON; when null, setup leaves all derived collections empty.
     */
    private List<IHttpHeaderConfiguration> requestHeadersValidation;

    /**
     * Names of headers that have at least one pattern, including headers with only not-contains
     * patterns.
     */
    private Set<String> definedHeaders;

    /**
     * Keyed by header name; rules that share a name are merged by appending to the same list, so a
     * duplicate name extends the earlier patterns rather than replacing them.
     */
    private Map<String, List<ValueMatcher>> definedContainsMatchers;
    private Map<String, List<ValueMatcher>> definedNotContainsMatchers;

    private static ICommonLogger s_logger = CommonLogger.getLogger(BrowserAgentConfiguration.class.getName());

    @Override
    public ConfigurationTypeEnum getType() {
        return ConfigurationTypeEnum.BrowserAgent;
    }

    @Override
    public List<IHttpHeaderConfiguration> getRequestHeadersValidation() {
        return requestHeadersValidation;
    }

    @Override
    public void setRequestHeadersValidation(List<IHttpHeaderConfiguration> requestHeadersValidation) {
        this.requestHeadersValidation = requestHeadersValidation;
    }

    @JsonIgnore
    @Override
    public void setup() {
        if (s_logger.isLoggable(Level.INFO)) {
            s_logger.log(Level.INFO, "BrowserAgentConfiguration starts to setup");
        }

        // The parent setup runs first, and the derived collections are then created fresh, so
        // calling setup again rebuilds them from the current rules instead of adding to old
        // results.
        super.setup();

        this.definedHeaders = new HashSet<>();
        this.definedContainsMatchers = new HashMap<>();
        this.definedNotContainsMatchers = new HashMap<>();

        if (this.requestHeadersValidation != null) {
            for (IHttpHeaderConfiguration config : this.requestHeadersValidation) {
                String name = config.getName();
                List<String> contains = config.getContains();
                List<String> notContains = config.getNotContains();

                if (s_logger.isLoggable(Level.INFO)) {
                    String white = "";
                    if (contains != null) {
                        white = StringUtil.commaSeparate(contains);
                    }
                    String black = "";
                    if (notContains != null) {
                        black = StringUtil.commaSeparate(notContains);
                    }
                    s_logger.log(Level.INFO, "requestHeaderValidation[" + name + "], contains:[" + white + "], not-contains:[" + black + "]");
                }

                // Rules with an empty name, or with no patterns in either list, are skipped
                // entirely and never reach definedHeaders.
                if (StringUtil.isEmpty(name) || ((contains == null || contains.size() == 0) && (notContains == null || notContains.size()
                        == 0))) {
                    continue;
                }

                this.definedHeaders.add(name);

                if (contains != null && contains.size() > 0) {
                    List<ValueMatcher> containMatchers = this.definedContainsMatchers.get(name);
                    if (containMatchers == null) {
                        containMatchers = new ArrayList<>();
                    }
                    for (String contain : contains) {
                        // Each pattern string becomes one matcher through ValueMatcher.Factory,
                        // which decides how the string is interpreted.
                        ValueMatcher matcher = ValueMatcher.Factory.createValueMatcher(contain);
                        containMatchers.add(matcher);
                    }
                    this.definedContainsMatchers.put(name, containMatchers);
                }

                if (notContains != null && notContains.size() > 0) {
                    List<ValueMatcher> notContainMatchers = this.definedNotContainsMatchers.get(name);
                    if (notContainMatchers == null) {
                        notContainMatchers = new ArrayList<>();
                    }
                    for (String notContain : notContains) {
                        ValueMatcher matcher = ValueMatcher.Factory.createValueMatcher(notContain);
                        notContainMatchers.add(matcher);
                    }
                    this.definedNotContainsMatchers.put(name, notContainMatchers);
                }
            }
        }

        if (s_logger.isLoggable(Level.INFO)) {
            s_logger.log(Level.INFO, "BrowserAgentConfiguration setup finishes");
        }

    }

    /**
     * Returns true as soon as one matcher matches; an empty list returns false, although the
     * callers pass only non-empty lists.
     */
    private boolean matchAny(String value, List<ValueMatcher> matchers) {
        boolean result = false;
        for (ValueMatcher matcher : matchers) {
            result = matcher.matches(value);
            if (result) {
                // it requires at least one matcher to match
                break;
            }
        }
        return result;
    }

    @JsonIgnore
    @Override
    public boolean isExcludedByRequestHeaders(Map<String, String> headers) { //TRUE, we should skip monitoring this request
        // With no header map, the request is excluded exactly when some contains rule exists,
        // since none can be satisfied; not-contains rules alone never exclude it here.
        if (headers == null) {
            if (this.definedContainsMatchers.size() > 0) {
                return true;
            } else {
                return false;
            }
        }

        // Starts true, so with no rules at all the method returns false and the request is
        // monitored.
        boolean result = true;
        for (Map.Entry<String, List<ValueMatcher>> entry : this.definedContainsMatchers.entrySet()) {
            String name = entry.getKey();
            String value = headers.get(name);

            List<ValueMatcher> matchers = entry.getValue();
            if (matchers != null && matchers.size() > 0) {
                // A missing header is matched as the empty string, so whether it passes depends on
                // how each matcher treats "".
                if (value == null) {
                    value = "";
                }
                // Patterns within one header are ORed, and headers are ANDed, because the loop
                // stops at the first header with no matching pattern.
                result = matchAny(value, matchers);
            }
            if (result == false) {
                // "contains" fails, no need to check "not-contains"
                break;
            }
        }

        if (result) {
            // now check the "not-contains"
            for (Map.Entry<String, List<ValueMatcher>> entry : this.definedNotContainsMatchers.entrySet()) {
                String name = entry.getKey();
                String value = headers.get(name);

                List<ValueMatcher> matchers = entry.getValue();
                if (matchers != null && matchers.size() > 0) {
                    if (value == null) {
                        value = "";
                    }
                    // If any not-contains matcher for a header matches its value, result becomes
                    // false and the method returns true.
                    result = !matchAny(value, matchers);
                }
                if (result == false) {
                    // "not-contains" fails, stop
                    break;
                }
            }
        }

        // A true result means every check passed, so its negation is the answer: true means skip
        // monitoring.
        return result == false;
    }

    @JsonIgnore
    @Override
    public Set<String> getDefinedHeaders() {
        // Null until setup runs; this returns the set that setup built, not a copy.
        return definedHeaders;
    }

}
