/*
 * Binds a regular expression over the URL path to the scope configuration that
 * ServletConfiguration.getConfiguration returns when the path matches. setup() compiles
 * patternString once and forwards the extension groups to the nested configuration. matches() then
 * tests the whole path against the compiled pattern.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;

public class UrlConfiguration implements IUrlConfiguration {

    private String patternString;
    private IScopeConfiguration config;
    @JsonIgnore
    private Pattern pattern;

    @Override
    @JsonIgnore
    public void setup(final Map<String, Set<String>> extensionGroups) {
        // A pattern already supplied through setPattern is kept; an invalid regex leaves pattern
        // null, so matches() returns false for every path and this entry never applies.
        if (pattern == null && patternString != null) {
            try {
                pattern = Pattern.compile(patternString);
            } catch (PatternSyntaxException pse) {
            }
        }
        if (config != null) {
            config.setup(extensionGroups);
        }
    }

    @Override
    @JsonIgnore
    public boolean matches(final String urlPath){
        if (pattern != null) {
            final Matcher matcher = pattern.matcher(urlPath);
            // A full-string match is required, e.g. "/api/.*" matches "/api/users" but not "/api",
            // and "api" matches neither.
            return matcher.matches();
        }
        return false;
    }

    @Override
    public String getPatternString() {
        return patternString;
    }

    @Override
    public void setPatternString(String patternString) {
        this.patternString = patternString;
    }

    @Override
    public IScopeConfiguration getConfig() {
        return config;
    }

    @Override
    public void setConfig(IScopeConfiguration config) {
        this.config = config;
    }

    @Override
    @JsonIgnore
    public Pattern getPattern() {
        return pattern;
    }

    @Override
    @JsonIgnore
    public void setPattern(Pattern pattern) {
        this.pattern = pattern;
    }
}
