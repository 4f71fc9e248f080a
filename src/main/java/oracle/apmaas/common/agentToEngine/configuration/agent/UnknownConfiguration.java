/*
 * Configuration with no data of its own, always typed as ConfigurationTypeEnum.Unknown.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

public class UnknownConfiguration extends ConfigurationBase  {

    @Override
    public ConfigurationTypeEnum getType()
    {
        return ConfigurationTypeEnum.Unknown;
    }

}
