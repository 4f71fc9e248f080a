package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.regex.Matcher;

import oracle.apmaas.common.utility.trace.CommonLogger;
import oracle.apmaas.common.utility.trace.ICommonLogger;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Holds one scope's rules for excluding, renaming and partitioning requests. setup(...) must run
 * after deserialization and before use, because it fills extensions and calls setup() on every
 * pattern entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScopeConfiguration implements IScopeConfiguration {

    private String extensionGroup;
    /**
     * Not serialized. setup(...) fills it with the set that extensionGroups holds under
     * extensionGroup.
     */
    @JsonIgnore
    private Set<String> extensions;
    private List<IPatternMatcher> patternMatching;
    private IFrameworkOptions frameworkOptions;
    private List<List<String>> headerGroups;
    private List<List<String>> parameterGroups;
    private List<IPatternMapping> patternMappings;
    private List<IPatternReplacement> patternReplacements;

    private static ICommonLogger s_logger = CommonLogger.getLogger(ScopeConfiguration.class.getName());

    /**
     * Returns true if the url should be excluded based on file extension.
     */
    @Override
    @JsonIgnore
    public boolean excludeExtension(final String url) {
        if ((url == null) || (extensions == null) || (extensions.isEmpty())) {
            return false;
        }

        // if we have no '.' in the url, then this routine does not apply at all
        final int dotIndex = url.lastIndexOf('.');
        // A trailing dot carries no extension, so "/a/b." is never excluded.
        if ((dotIndex == -1) || (dotIndex == url.length() - 1)) {
            return false;
        }

        // check for any excluded extension
        final String ext = url.substring(dotIndex);
        if (extensions.contains(ext.toLowerCase())) {
            if (s_logger.isLoggable(Level.FINER)) {
                s_logger.log(Level.FINER, "Servlet Config: This extension is excluded: " + ext);
            }
            return true;
        }

        return false;
    }

    /**
     * Returns whether the first pattern in the patternMatching list that matches the url is an exclusion pattern.
     */
    @Override
    @JsonIgnore
    public boolean patternMatch(final String url, final String queryString) {
        if ((url == null) || (patternMatching == null) || (patternMatching.isEmpty())) {
            return false;
        }

        // to avoid unnecessary processing, we create the urlWithQueryString
        // only if a pattern that needs it is found.
        String urlWithQueryString = null;
        // List order is priority. The first full match decides, so an earlier non-excluded pattern
        // returns false and hides any later exclusion.
        for (final IPatternMatcher pattern : patternMatching) {
            if ((pattern == null) || (pattern.getPattern() == null)) {
                continue;
            }
            Matcher m = null;
            if (pattern.isIncludeQueryString()) {
                // Built at most once per call and reused by every later pattern that includes the
                // query string.
                if (urlWithQueryString == null) {
                    if ((queryString != null) && (!queryString.isEmpty())) {
                        // if queryString given, then decode query string
                        String temp = queryString;
                        try {
                            // URLDecoder turns '+' into a space and "%2F" into '/', so url "/a"
                            // with query "x=%2Fb" is matched as "/a?x=/b". "UTF-8" is always
                            // supported, so the catch does not run. A malformed escape such as
                            // "%G1" throws IllegalArgumentException, which propagates to the
                            // caller.
                            temp = URLDecoder.decode(temp, "UTF-8");
                        } catch (UnsupportedEncodingException uee) {
                        }
                        urlWithQueryString = url + "?" + temp;
                    } else {
                        // With a null or empty query string the bare url is matched, with no
                        // trailing '?'.
                        urlWithQueryString = url;
                    }
                }
                m = pattern.getPattern().matcher(urlWithQueryString);
            } else {
                m = pattern.getPattern().matcher(url);
            }

            // matches() requires the whole string to match, not just a substring.
            final boolean matches = m.matches();
            if (matches) {
                if ((pattern.isExcluded()) && (s_logger.isLoggable(Level.FINER))) {
                    s_logger.log(Level.FINER, "Servlet Config: This request URL is excluded: " + url
                            + " . It matches this exclusion pattern: " + pattern.toString());
                }
                return pattern.isExcluded();
            }
        }
        return false;
    }

    /**
     * Runs the patternMapping list against the url and returns the first match.
     */
    @Override
    @JsonIgnore
    public String patternMapping(String url, String queryString) {
        // A null list gives null. Callers must treat null as "no mapping" and keep their own name.
        if ((url == null) || (patternMappings == null)) {
            return null;
        }

        String urlWithQueryString = null;
        for (final IPatternMapping patternMapping : patternMappings) {
            // Entries without a pattern, a format or a known format type are skipped, not treated
            // as failures.
            if ((patternMapping == null) || (patternMapping.getPattern() == null) || (patternMapping.getFormat() == null)
                    || (patternMapping.getFormatType() == null) || (patternMapping.getFormatType().equals(FormatTypeEnum.UNKNOWN))) {
                continue;
            }
            Matcher m = null;
            if (patternMapping.isIncludeQueryString()) {
                if (urlWithQueryString == null) {
                    if ((queryString != null) && (!queryString.isEmpty())) {
                        // if queryString given, then decode query string
                        String temp = queryString;
                        try {
                            temp = URLDecoder.decode(temp, "UTF-8");
                        } catch (UnsupportedEncodingException uee) {
                        }
                        urlWithQueryString = url + "?" + temp;
                    } else {
                        urlWithQueryString = url;
                    }
                }
                m = patternMapping.getPattern().matcher(urlWithQueryString);
            } else {
                m = patternMapping.getPattern().matcher(url);
            }

            final boolean matches = m.matches();
            if (matches) {
                if (patternMapping.getFormatType().equals(FormatTypeEnum.BASIC)) {
                    // basic format type - just return the format string. No other processing.
                    String temp = patternMapping.getFormatString();
                    if (s_logger.isLoggable(Level.FINEST)) {
                        s_logger.log(Level.FINEST, "Servlet Config: Pattern Mapping result. [pattern= " + patternMapping.getPatternString()
                                + "][format=" + patternMapping.getFormatString() + "][before=" + url + "][after=" + temp + "]");
                    }
                    return temp;
                } else if (patternMapping.getFormatType().equals(FormatTypeEnum.GROUP)) {
                    // group format type - use pattern's group regular expressions to generate output url
                    String[] groups = new String[m.groupCount() + 1];
                    for (int i = 0; i <= m.groupCount(); ++i) {
                        groups[i] = m.group(i);
                    }
                    String temp = patternMapping.getFormat().format(groups);
                    if (s_logger.isLoggable(Level.FINEST)) {
                        s_logger.log(Level.FINEST, "Servlet Config: Pattern Mapping result. [pattern= " + patternMapping.getPatternString()
                                + "][format=" + patternMapping.getFormatString() + "][before=" + url + "][after=" + temp + "]");
                    }
                    return temp;
                } else {
                    // index format type - the format's arguments {n} are the elements of the url split on '/'
                    String temp = patternMapping.getFormat().format(url.split("/"));
                    if (s_logger.isLoggable(Level.FINEST)) {
                        s_logger.log(Level.FINEST, "Servlet Config: Pattern Mapping result. [pattern=" + patternMapping.getPatternString()
                                + "][format=" + patternMapping.getFormatString() + "][before=" + url + "][after=" + temp + "]");
                    }
                    return temp;
                }
            }
        }
        // no mapping was made
        return null;
    }

    /**
     * Runs the list of patternReplacements against the operationName. Each replacement is applied in sequence.
     */
    @Override
    @JsonIgnore
    public String patternReplacement(String operationName) {
        // A null list returns the input unchanged.
        if ((operationName == null) || (patternReplacements == null)) {
            return operationName;
        }

        String result = operationName;
        String before = null;
        // Each replacement runs on the previous result, so order matters. In the replace string
        // "$1" refers to a group and a literal '$' must be written "\\$".
        for (final IPatternReplacement patternReplacement : patternReplacements) {
            if (patternReplacement == null || patternReplacement.getPattern() == null || patternReplacement.getReplaceString() == null) {
                continue;
            } else {
                before = result;
                final Matcher m = patternReplacement.getPattern().matcher(result);
                // replaceAll replaces every occurrence, not only the first.
                result = m.replaceAll(patternReplacement.getReplaceString());

                if (s_logger.isLoggable(Level.FINEST)) {
                    s_logger.log(Level.FINEST, "Servlet Config: Pattern Replace result. [pattern=" + patternReplacement.getPatternString()
                            + "][replaceString=" + patternReplacement.getReplaceString() + "][before=" + before + "][after=" + result + "]");
                }
            }
        }
        return result;
    }

    /**
     * Returns true if ADF options are set in the framework options.
     */
    @Override
    @JsonIgnore
    public boolean isAdfOptionsActive() {
        return (frameworkOptions != null) && (frameworkOptions.isAdfOptionsActive());
    }

    /**
     * Applies the configured ADF options to the operation name using the attributes in the uai map.
     */
    @Override
    @JsonIgnore
    public String applyAdfOptions(@SuppressWarnings("rawtypes") Map uai, String operationName) {
        if ((frameworkOptions == null) || (frameworkOptions.getAdf() == null) || (uai == null || uai.isEmpty())) {
            return operationName;
        }

        String temp = frameworkOptions.getAdf().applyAdfOptions(uai, operationName);
        if (s_logger.isLoggable(Level.FINEST)) {
            s_logger.log(Level.FINEST, "Servlet Config: AdfOptions result. [before=" + operationName + "][after=" + temp + "]");
        }
        return temp;
    }

    /**
     * Returns true if at least one parameter group is configured.
     */
    @Override
    @JsonIgnore
    public boolean isPartitionByParameterActive() {
        return (parameterGroups != null && !parameterGroups.isEmpty());
    }

    /**
     * partitions an operation by the presence of parameters listed within the parameterGroup. For example, if the parameterGroup is:
     * 
     * <pre>
     * [ { "ebanking", "tabid" }, { "internet", "dailyaccess" }, ...
     * </pre>
     * 
     * "ebanking", "tabid" means partition by ebanking tabid if both ebanking and tabid URL attributes exist within the URL.
     * 
     * "internet", "dailyaccess" means partition by internet dailyaccess if both of them exist within the URL.
     * 
     * The first group whose parameters are all present in paramMap is used.
     */
    @SuppressWarnings("rawtypes")
    @Override
    @JsonIgnore
    public String partitionByParameter(Map paramMap, String operationName) {
        // Values are cast to String[], as in a servlet parameter map. A value of another type
        // throws ClassCastException, and a null value fails at values.length.
        if (paramMap == null || parameterGroups == null) {
            return operationName;
        }

        // for each parameterGroup list ...
        for (final List<String> parameterGroup : parameterGroups) {
            // for each parameter present in the list ...
            boolean proceed = true;
            // An empty group counts as fully present, so it is chosen and the name is returned
            // unchanged.
            for (final String parameter : parameterGroup) {
                // if the parameter is not in the map, then we need to get out
                if (!paramMap.containsKey(parameter)) {
                    proceed = false;
                    break;
                }
            } // end of for each parameter present in the list

            if (proceed) {
                boolean first = true;
                // operationName must be non-null once a group matches.
                StringBuilder sb = new StringBuilder(operationName);
                for (final String parameter : parameterGroup) {
                    String value;
                    final String[] values = (String[]) paramMap.get(parameter);
                    // Several values print as "[x, y]". "/bank" with ebanking={"1"} and
                    // tabid={"x","y"} gives "/bank?ebanking=1&tabid=[x, y]". Values are appended
                    // without URL encoding.
                    if (values.length == 1) {
                        value = values[0];
                    } else {
                        value = Arrays.toString(values);
                    }
                    if (first) {
                        sb.append("?");
                        first = false;
                    } else {
                        sb.append("&");
                    }
                    sb.append(parameter);
                    sb.append("=");
                    sb.append(value);
                }

                if (s_logger.isLoggable(Level.FINEST)) {
                    s_logger.log(Level.FINEST, "Servlet Config: partitionByParameter result. [before:" + operationName + "][after:" + sb.toString()
                            + "]");
                }

                return sb.toString();
            } // end if proceed
        } // end of for each parameterGroup list ...
        return operationName;
    }

    /**
     * An unknown extensionGroup name leaves extensions null, which turns off extension exclusion.
     * The given sets are used directly, not copied, so later changes to them show here.
     */
    @Override
    public void setup(Map<String, Set<String>> extensionGroups) {
        if ((extensionGroups != null) && (extensionGroup != null)) {
            extensions = extensionGroups.get(extensionGroup);
        }

        if ((patternMappings != null) && (!patternMappings.isEmpty())) {
            for (final IPatternMapping p : patternMappings) {
                p.setup();
            }
        }

        if ((patternMatching != null) && (!patternMatching.isEmpty())) {
            for (final IPatternMatcher p : patternMatching) {
                p.setup();
            }
        }

        if ((patternReplacements != null) && (!patternReplacements.isEmpty())) {
            for (final IPatternReplacement pr : patternReplacements) {
                pr.setup();
            }
        }
    }

    @Override
    public Set<String> getExtensions() {
        return extensions;
    }

    /**
     * A later setup(...) with a matching group replaces what is set here.
     */
    @Override
    public void setExtensions(Set<String> extensions) {
        this.extensions = extensions;
    }

    @Override
    public List<IPatternMatcher> getPatternMatching() {
        return patternMatching;
    }

    @Override
    public void setPatternMatching(List<IPatternMatcher> patternMatching) {
        this.patternMatching = patternMatching;
    }

    @Override
    public IFrameworkOptions getFrameworkOptions() {
        return frameworkOptions;
    }

    @Override
    public void setFrameworkOptions(IFrameworkOptions frameworkOptions) {
        this.frameworkOptions = frameworkOptions;
    }

    @Override
    public List<List<String>> getParameterGroups() {
        return parameterGroups;
    }

    @Override
    public void setParameterGroups(List<List<String>> parameterGroups) {
        this.parameterGroups = parameterGroups;
    }

    @Override
    public List<IPatternMapping> getPatternMappings() {
        return patternMappings;
    }

    @Override
    public void setPatternMappings(List<IPatternMapping> patternMappings) {
        this.patternMappings = patternMappings;
    }

    @Override
    public List<IPatternReplacement> getPatternReplacements() {
        return patternReplacements;
    }

    @Override
    public void setPatternReplacements(List<IPatternReplacement> patternReplacements) {
        this.patternReplacements = patternReplacements;
    }

    @Override
    public String getExtensionGroup() {
        return extensionGroup;
    }

    @Override
    public void setExtensionGroup(String extensionGroup) {
        this.extensionGroup = extensionGroup;
    }

    @Override
    public List<List<String>> getHeaderGroups() {
        return headerGroups;
    }

    /**
     * headerGroups is only stored; this class does not use it.
     */
    @Override
    public void setHeaderGroups(List<List<String>> headerGroups) {
        this.headerGroups = headerGroups;
    }
}
