/*
 * Abstract base tagging instance settings with ConfigurationTypeEnum.Instance; InstanceSettings
 * supplies the thresholds.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

public abstract class InstanceSettingsBase extends ConfigurationBase implements IInstanceSettings
{
	@Override
	public ConfigurationTypeEnum getType()
	{
		return ConfigurationTypeEnum.Instance;
	}

}
