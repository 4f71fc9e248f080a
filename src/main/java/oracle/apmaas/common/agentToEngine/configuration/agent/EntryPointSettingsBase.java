package oracle.apmaas.common.agentToEngine.configuration.agent;

/**
 * Fixes the type to EntryPoints for all subclasses.
 */
public abstract class EntryPointSettingsBase extends ConfigurationBase implements IEntryPointSettings
{
    /**
     * Returns the type of this configuration, i.e. EntryPoints
     */
    @Override
    public ConfigurationTypeEnum getType()
    {
        return (ConfigurationTypeEnum.EntryPoints);
    }
}
