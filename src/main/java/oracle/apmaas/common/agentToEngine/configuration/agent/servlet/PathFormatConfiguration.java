/*
 * Formats a request path using only the default scope configuration. It applies that scope's
 * pattern mapping first and then its pattern replacements, and returns a value only when the path
 * has changed.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import oracle.apmaas.common.agentToEngine.configuration.agent.ConfigurationTypeEnum;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Configuration used by the agent to format paths as needed.
 */
public class PathFormatConfiguration extends ServletConfiguration implements IPathFormatConfiguration
{
	@Override
	public ConfigurationTypeEnum getType()
	{
		return ConfigurationTypeEnum.PathFormat;
	}

	@Override
	@JsonIgnore
	public String format(String originalPath, String originalQuery, String entryPoint)
	{
		// A null return means "no change". It happens both when no default scope is set and when
		// mapping plus replacement leave the path equal to the original.
		IScopeConfiguration defaultConfig = super.getDefaultConfig();
		if (defaultConfig != null) {
			String originalOpName = originalPath;
			String modifiedOpName = defaultConfig.patternMapping(originalPath, originalQuery);
			// When the mapping yields null, the untouched path is used, so the replacements still
			// run on it.
			if (modifiedOpName == null) {
				modifiedOpName = originalOpName;
			}
			modifiedOpName = defaultConfig.patternReplacement(modifiedOpName);
			if (originalOpName.equals(modifiedOpName)) {
				return null;
			}
			return modifiedOpName;
		}
		return null;
	}
}
