/*
 * Receives configuration changes, either a whole set or a single configuration.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

public interface IConfigurationUpdater
{
    public void update(IConfigurationSet configurationSet);

    public void update(IConfiguration configuration);
}
