/*
 * Holds the servlet monitoring settings read through the repackaged Jackson annotations, with
 * unknown JSON properties ignored, and answers two questions for each request: should it be
 * excluded, and which scope configuration applies. setup() must run once the fields are filled and
 * before isExcluded or getConfiguration are used. It gives every extension a leading period and
 * every excluded context root a leading slash. It then hands the rewritten extensionGroups to the
 * default, deployment, framework and URL configurations, so each one can resolve its own extension
 * group. getConfiguration picks the first matching URL configuration, then a deployment entry by
 * context root, then a framework entry, then the default.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.apmaas.common.agentToEngine.configuration.agent.ConfigurationBase;
import oracle.apmaas.common.agentToEngine.configuration.agent.ConfigurationTypeEnum;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.common.utility.trace.CommonLogger;
import oracle.apmaas.common.utility.trace.ICommonLogger;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServletConfiguration extends ConfigurationBase implements IServletConfiguration, IAgentEngine {

    /**
     * Maps a group name to a set of file extensions; scope configurations take these same set
     * objects in their own setup, so the in-place rewrite in setup() must finish before they
     * receive the map.
     */
    private Map<String, Set<String>> extensionGroups;
    /**
     * Compared by exact string, so after setup() an entry "app" is stored as "/app" and matches
     * only a context root of "/app".
     */
    private Set<String> excludedContextRoots;
    private Set<String> excludedFrameworks;
    private Set<String> excludedServletClasses;
    private Set<String> excludedServletPackages;
    private IScopeConfiguration defaultConfig;
    private Map<String, IScopeConfiguration> frameworkConfigs;
    private Map<String, IScopeConfiguration> deploymentConfigs;
    /**
     * Checked before every other lookup; because this is a Set, when a path matches more than one
     * pattern the winner depends on the set's iteration order.
     */
    private Set<IUrlConfiguration> urlConfigs;

    private static final String PERIOD = ".";
    private static final String SLASH = "/";

    private static ICommonLogger s_logger = CommonLogger.getLogger(ServletConfiguration.class.getName());

    /**
     * Returns true if any non-null value is in its excluded list, or if the servlet class starts with an excluded package.
     */
    @Override
    @JsonIgnore
    public boolean isExcluded(final String contextRoot, final String framework, final String servletClass) {

        // The checks run in a fixed order (context root, framework, servlet class, package
        // prefix), and the first hit returns true; null arguments simply skip their check.
        if ((contextRoot != null) && (excludedContextRoots != null) && (excludedContextRoots.contains(contextRoot))) {
            if (s_logger.isLoggable(Level.FINER)) {
                s_logger.log(Level.FINER, "Servlet Config: This context root is excluded: " + contextRoot);
            }
            return true;
        }

        if ((framework != null) && (excludedFrameworks != null) && (excludedFrameworks.contains(framework))) {
            if (s_logger.isLoggable(Level.FINER)) {
                s_logger.log(Level.FINER, "Servlet Config: This framework is excluded: " + framework);
            }
            return true;
        }

        if (servletClass != null) {
            if (excludedServletClasses != null && excludedServletClasses.contains(servletClass)) {
                if (s_logger.isLoggable(Level.FINER)) {
                    s_logger.log(Level.FINER, "Servlet Config: This servlet class is excluded: " + servletClass);
                }
                return true;
            }
            if (excludedServletPackages != null) {
                for (final String excludedPackage : excludedServletPackages) {
                    // Plain prefix test with no package boundary, e.g. excluded package
                    // "org.example" also excludes "org.examples.MyServlet".
                    if (servletClass.startsWith(excludedPackage)) {
                        if (s_logger.isLoggable(Level.FINER)) {
                            s_logger.log(Level.FINER, "Servlet Config: This servlet class is excluded: " + servletClass
                                    + ".  It uses this excluded package: " + excludedPackage);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Gets the most detailed scope configuration possible using the values provided.
     */
    @Override
    @JsonIgnore
    public IScopeConfiguration getConfiguration(final String urlPath, final String framework, final String contextRoot) {

        IScopeConfiguration config = null;
        if (urlConfigs != null && !urlConfigs.isEmpty()) {
            for (final IUrlConfiguration urlConfig : urlConfigs) {
                // A matching URL configuration returns its config as is, even when that is null,
                // with no fallback to the deployment, framework or default entries.
                if (urlConfig.matches(urlPath)) {
                    return urlConfig.getConfig();
                }
            }
        }

        if (deploymentConfigs != null && !deploymentConfigs.isEmpty()) {
            config = deploymentConfigs.get(contextRoot);
        }

        // A framework entry is consulted only when no deployment entry was found for the context
        // root.
        if (config == null && framework != null) {
            if (frameworkConfigs != null && !frameworkConfigs.isEmpty()) {
                config = frameworkConfigs.get(framework);
            }
        }

        if (config == null) {
            // defaultConfig may itself be null, so callers can receive null.
            config = defaultConfig;
        }

        return config;
    }

    @Override
    @JsonIgnore
    public void setup() {

        if (extensionGroups != null) {
            for (final Set<String> extensions : extensionGroups.values()) {
                if (extensions != null) {
                    // The set is copied to an array first because removing and adding elements
                    // while iterating the set itself would throw ConcurrentModificationException.
                    final String[] setArray = extensions.toArray(new String[extensions.size()]);
                    for (String extension : setArray) {
                        // Adds the period that ScopeConfiguration.excludeExtension expects, since
                        // it compares the substring from the last dot, e.g. "js" becomes ".js" and
                        // then matches "/app/main.js".
                        if (extension != null && !extension.startsWith(PERIOD)) {
                            extensions.remove(extension);
                            extensions.add(PERIOD + extension);
                        }
                    }
                }
            }
        }

        if (excludedContextRoots != null) {
            final String[] setArray = excludedContextRoots.toArray(new String[excludedContextRoots.size()]);
            for (String cr : setArray) {
                // Same copy-and-replace approach as for extensions, e.g. "app" becomes "/app".
                if (cr != null && !cr.startsWith(SLASH)) {
                    excludedContextRoots.remove(cr);
                    excludedContextRoots.add(SLASH + cr);
                }
            }
        }

        if (defaultConfig != null) {
            // Each scope configuration looks up its own extension group in the already normalized
            // map and keeps a reference to that set.
            defaultConfig.setup(extensionGroups);
        }

        if (deploymentConfigs != null && !deploymentConfigs.isEmpty()) {
            for (final IScopeConfiguration config : deploymentConfigs.values()) {
                config.setup(extensionGroups);
            }
        }

        if (frameworkConfigs != null && !frameworkConfigs.isEmpty()) {
            for (final IScopeConfiguration config : frameworkConfigs.values()) {
                config.setup(extensionGroups);
            }
        }

        if (urlConfigs != null && !urlConfigs.isEmpty()) {
            for (final IUrlConfiguration config : urlConfigs) {
                // Each URL configuration compiles its pattern here and also sets up its nested
                // scope configuration.
                config.setup(extensionGroups);
            }
        }
    }

    @Override
    public Set<String> getExcludedFrameworks() {
        return excludedFrameworks;
    }

    @Override
    public void setExcludedFrameworks(Set<String> excludedFrameworks) {
        this.excludedFrameworks = excludedFrameworks;
    }

    @Override
    public Set<String> getExcludedServletClasses() {
        return excludedServletClasses;
    }

    @Override
    public void setExcludedServletClasses(Set<String> excludedServletClasses) {
        this.excludedServletClasses = excludedServletClasses;
    }

    @Override
    public Set<String> getExcludedServletPackages() {
        return excludedServletPackages;
    }

    @Override
    public void setExcludedServletPackages(Set<String> excludedServletPackages) {
        this.excludedServletPackages = excludedServletPackages;
    }

    @Override
    public IScopeConfiguration getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public void setDefaultConfig(IScopeConfiguration defaultConfig) {
        this.defaultConfig = defaultConfig;
    }

    @Override
    public Map<String, IScopeConfiguration> getDeploymentConfigs() {
        return deploymentConfigs;
    }

    @Override
    public void setDeploymentConfigs(Map<String, IScopeConfiguration> deploymentConfigs) {
        this.deploymentConfigs = deploymentConfigs;
    }

    @Override
    public Set<String> getExcludedContextRoots() {
        return excludedContextRoots;
    }

    @Override
    public void setExcludedContextRoots(Set<String> excludedContextRoots) {
        this.excludedContextRoots = excludedContextRoots;
    }

    @Override
    public Set<IUrlConfiguration> getUrlConfigs() {
        return urlConfigs;
    }

    @Override
    public void setUrlConfigs(Set<IUrlConfiguration> urlConfigs) {
        this.urlConfigs = urlConfigs;
    }

    @Override
    public Map<String, IScopeConfiguration> getFrameworkConfigs() {
        return frameworkConfigs;
    }

    @Override
    public void setFrameworkConfigs(final Map<String, IScopeConfiguration> frameworkConfigs) {
        this.frameworkConfigs = frameworkConfigs;
    }

    @Override
    public Map<String, Set<String>> getExtensionGroups() {
        return extensionGroups;
    }

    /**
     * A map set after setup() stays unnormalized until setup() is called again; the same holds for
     * excludedContextRoots and every scope configuration.
     */
    @Override
    public void setExtensionGroups(Map<String, Set<String>> extensionGroups) {
        this.extensionGroups = extensionGroups;
    }

    @Override
    public ConfigurationTypeEnum getType() {
        return ConfigurationTypeEnum.Servlet;
    }
}
