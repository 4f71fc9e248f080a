package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Jackson builds a ScopeConfiguration for this type and skips JSON fields it does not know, so
 * extra fields in a payload do not fail the load.
 */
@JsonDeserialize(as = ScopeConfiguration.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IScopeConfiguration extends IAgentEngine
{
	public static final String	s_fields[]		= new String[] {
			"extensionGroup", "patternMatching", "frameworkOptions",
			"parameterGroups", "patternMappings", "headerGroups", "patternReplacements" };

	/**
	 * Returns the extensions.
	 * 
	 * @return The extensions.
	 */
	@JsonIgnore
	public Set<String> getExtensions();

	/**
	 * Sets the extensions.
	 * 
	 * @param extensions The extensions to set.
	 */
	@JsonIgnore
	public void setExtensions(Set<String> extensions);

	/**
	 * Returns the extension group.
	 * 
	 * @return The extension group.
	 */
	@JsonProperty("extensionGroup")
	public String getExtensionGroup();

	/**
	 * Sets the extension group.
	 * 
	 * @param extensionGroup
	 *        The extension group to set.
	 */
	@JsonProperty("extensionGroup")
	public void setExtensionGroup(String extensionGroup);

	/**
	 * Returns the regex patterns used for include/exclude matching.
	 * 
	 * @return The regex patterns used for include/exclude matching.
	 */
	@JsonProperty("patternMatching")
	public List<IPatternMatcher> getPatternMatching();

	/**
	 * Sets the regex patterns used for include/exclude matching.
	 * 
	 * @param patternMatching
	 *        The regex patterns used for include/exclude matching.
	 */
	@JsonProperty("patternMatching")
	public void setPatternMatching(List<IPatternMatcher> patternMatching);

	/**
	 * Returns the framework options.
	 * 
	 * @return The framework options.
	 */
	@JsonProperty("frameworkOptions")
	public IFrameworkOptions getFrameworkOptions();

	/**
	 * Sets the framework options.
	 * 
	 * @param frameworkOptions
	 *        The framework options to set.
	 */
	@JsonProperty("frameworkOptions")
	public void setFrameworkOptions(IFrameworkOptions frameworkOptions);

	/**
	 * Returns the parameter groups.
	 * 
	 * @return The parameter groups.
	 */
	@JsonProperty("parameterGroups")
	public List<List<String>> getParameterGroups();

	/**
	 * Sets the parameter groups.
	 * 
	 * @param parameterGroups The parameter groups to set.
	 */
	@JsonProperty("parameterGroups")
	public void setParameterGroups(List<List<String>> parameterGroups);

	/**
	 * Returns the pattern mappings.
	 * 
	 * @return The pattern mappings.
	 */
	@JsonProperty("patternMappings")
	public List<IPatternMapping> getPatternMappings();

	/**
	 * Sets the pattern mappings.
	 * 
	 * @param patternMappings The pattern mappings to set.
	 */
	@JsonProperty("patternMappings")
	public void setPatternMappings(List<IPatternMapping> patternMappings);

	/**
	 * Returns the pattern replacements.
	 * 
	 * @return The pattern replacements.
	 */
	@JsonProperty("patternReplacements")
	public List<IPatternReplacement> getPatternReplacements();

	/**
	 * Sets the pattern replacements.
	 * 
	 * @param patternReplacements The pattern replacements to set.
	 */
	@JsonProperty("patternReplacements")
	public void setPatternReplacements(List<IPatternReplacement> patternReplacements);

	/**
	 * Returns the header groups.
	 * 
	 * @return The header groups.
	 */
	@JsonProperty("headerGroups")
	public List<List<String>> getHeaderGroups();

	/**
	 * Sets the header groups.
	 * 
	 * @param headerGroups The header groups to set.
	 */
	@JsonProperty("headerGroups")
	public void setHeaderGroups(List<List<String>> headerGroups);

	/**
	 * Initialize the scope configuration.  If the extensionGroup attribute is set, the contents of the associated extension group
	 * will be copied into the extensions attribute.  If the extensionGroup attribute is null, the extensions attribute will be used.
	 */
	@JsonIgnore
	public void setup(Map<String, Set<String>> extensionGroups);

	/**
	 * Returns true if the provided url should be excluded from monitoring by its extension.
	 * 
	 * @return True if the provided url should be excluded from monitoring by its extension.
	 */
	@JsonIgnore
	public boolean excludeExtension(String url);

	/**
	 * Returns whether the provided match target matches one of the patternMatching patterns.
	 * 
	 * @param path The path (minus the query string).
	 * @param query The query string (prefixed with a '?').
	 * @return True if the match target does match any of the pattern fields.
	 */
	@JsonIgnore
	public boolean patternMatch(String path, String query);

	/**
	 * Apply the pattern mappings to the provided match target.
	 * 
	 * @param path The path (minus the query string).
	 * @param query The query string (prefixed with a '?').
	 * @return The formatted (normalized/canonicalized) match target.
	 */
	@JsonIgnore
	public String patternMapping(String path, String query);

	/**
	 * Apply the pattern replacements to the provided path.
	 * 
	 * @param path The full path.
	 * @return The modified path.
	 */
	@JsonIgnore
	public String patternReplacement(String path);

	/**
	 * Returns true if there are ADF options configured.
	 * 
	 * @return True if there are ADF options configured.
	 */
	@JsonIgnore
	public boolean isAdfOptionsActive();

	/**
	 * Returns true if there is a partitionByParameter configuration.
	 * 
	 * @return True if there is a partitionByParameter configuration.
	 */
	@JsonIgnore
	public boolean isPartitionByParameterActive();

	/**
	 * Returns the operation name followed by the values of the first parameter group present in the
	 * request parameters.  If no parameter group is present, the operation name is returned.
	 * 
	 * @param parameters The servlet request parameters.
	 * @param operationName The operation name.
	 * @return The operation name, partitioned by the request parameters.
	 */
	@JsonIgnore
	public String partitionByParameter(Map parameters, String operationName);

	/**
	 * Use workload management configuration to get ADF information from parameters
	 * 
	 * @param parameters The servlet request parameters
	 * @param path The request path
	 * @return The ADF operation name
	 */
	@JsonIgnore
	public String applyAdfOptions(Map parameters, String path);
}
