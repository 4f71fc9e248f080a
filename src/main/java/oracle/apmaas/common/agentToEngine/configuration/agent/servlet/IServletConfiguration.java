package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import java.util.Map;
import java.util.Set;

import oracle.apmaas.common.agentToEngine.configuration.agent.IConfiguration;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public interface IServletConfiguration extends IConfiguration, IAgentEngine
{
	public static final String	s_fields[]		= new String[] {
			"extensionGroups", "excludedContextRoots", "excludedFrameworks",
			"excludedServletClasses", "excludedServletPackages", "defaultConfig",
			"frameworkConfigs", "deploymentConfigs", "urlConfigs", "header" };

	/**
	 * Returns the extension group mappings.
	 * 
	 * @return The extension group mappings.
	 */
	@JsonProperty("extensionGroups")
	public Map<String, Set<String>> getExtensionGroups();

	/**
	 * Sets the extension group mappings.
	 * 
	 * @param extensionGroups
	 *        The extension group mappings to set.
	 */
	@JsonProperty("extensionGroups")
	public void setExtensionGroups(Map<String, Set<String>> extensionGroups);

	/**
	 * Returns the excluded context roots.
	 * 
	 * @return The excluded context roots.
	 */
	@JsonProperty("excludedContextRoots")
	public Set<String> getExcludedContextRoots();

	/**
	 * Sets the excluded context roots.
	 * 
	 * @param excludedContextRoots
	 *        The excluded context roots to set.
	 */
	@JsonProperty("excludedContextRoots")
	public void setExcludedContextRoots(Set<String> excludedContextRoots);

	/**
	 * Returns the excluded frameworks.
	 * 
	 * @return The excluded frameworks.
	 */
	@JsonProperty("excludedFrameworks")
	public Set<String> getExcludedFrameworks();

	/**
	 * Sets the excluded frameworks.
	 * 
	 * @param excludedFrameworks The excluded frameworks.
	 */
	@JsonProperty("excludedFrameworks")
	public void setExcludedFrameworks(Set<String> excludedFrameworks);

	/**
	 * Returns the excluded servlet classes.
	 * 
	 * @return The excluded servlet classes.
	 */
	@JsonProperty("excludedServletClasses")
	public Set<String> getExcludedServletClasses();

	/**
	 * Sets the excluded servlet classes.
	 * 
	 * @param excludedServletClasses The excluded servlet classes to set.
	 */
	@JsonProperty("excludedServletClasses")
	public void setExcludedServletClasses(Set<String> excludedServletClasses);

	/**
	 * Returns the excluded servlet packages.
	 * 
	 * @return The excluded servlet packages.
	 */
	@JsonProperty("excludedServletPackages")
	public Set<String> getExcludedServletPackages();

	/**
	 * Sets the excluded servlet packages.
	 * 
	 * @param excludedServletPackages The excluded servlet packages to set.
	 */
	@JsonProperty("excludedServletPackages")
	public void setExcludedServletPackages(Set<String> excludedServletPackages);

	/**
	 * Returns the default scope configuration.
	 * 
	 * @return The default scope configuration.
	 */
	@JsonProperty("defaultConfig")
	public IScopeConfiguration getDefaultConfig();

	/**
	 * Sets the default scope configuration.
	 * 
	 * @param defaultConfig
	 *        The default scope configuration to set.
	 */
	@JsonProperty("defaultConfig")
	public void setDefaultConfig(IScopeConfiguration defaultConfig);

	/**
	 * Returns the framework specific scope configurations.
	 * 
	 * @return The framework specific scope configurations.
	 */
	@JsonProperty("frameworkConfigs")
	public Map<String, IScopeConfiguration> getFrameworkConfigs();

	/**
	 * Sets the framework specific scope configurations.
	 * 
	 * @param frameworkConfigs
	 *        The framework configuration scope configurations to set.
	 */
	@JsonProperty("frameworkConfigs")
	public void setFrameworkConfigs(Map<String, IScopeConfiguration> frameworkConfigs);

	/**
	 * Returns the servlet configurations which are specific to deployment.
	 * 
	 * @return The servlet configurations which are specific to deployment.
	 */
	@JsonProperty("deploymentConfigs")
	public Map<String, IScopeConfiguration> getDeploymentConfigs();

	/**
	 * Sets the servlet configurations which are specific to deployment.
	 * 
	 * @param deploymentConfigs
	 *        The servlet configurations which are specific to deployment.
	 */
	@JsonProperty("deploymentConfigs")
	public void setDeploymentConfigs(Map<String, IScopeConfiguration> deploymentConfigs);

	/**
	 * Returns the url configurations which are specific to deployment.
	 * 
	 * @return The url configurations which are specific to deployment.
	 */
	@JsonProperty("urlConfigs")
	public Set<IUrlConfiguration> getUrlConfigs();

	/**
	 * Sets the url configurations which are specific to deployment.
	 * 
	 * @param urlConfigs
	 *        The url configurations which are specific to deployment.
	 */
	@JsonProperty("urlConfigs")
	public void setUrlConfigs(Set<IUrlConfiguration> urlConfigs);

	/**
	 * Returns true if the request should not be monitored.
	 * 
	 * @param contextRoot The context root.
	 * @param framework The framework.
	 * @param servletClass The servlet class.
	 * @return True if the request should not be monitored.
	 */
	@JsonIgnore
	public boolean isExcluded(String contextRoot, String framework, String servletClass);

	/**
	 * Returns the scope configuration to be used for the provided url path, context root, and framework (in that order).
	 * 
	 * @param urlPath The url path.
	 * @param framework The framework.
	 * @param contextRoot The context root.
	 * @return The scope configuration to be used for the provided url path, context root, and framework.
	 */
	@JsonIgnore
	public IScopeConfiguration getConfiguration(String urlPath, String framework, String contextRoot);

	/**
	 * Initialize the scope configurations (process each scope's extension group).
	 */
	@JsonIgnore
	public void setup();
}
