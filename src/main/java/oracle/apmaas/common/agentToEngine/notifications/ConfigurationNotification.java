/*
 * Carries one ConfigurationSet as the body of a CONFIGURATION notification. Jackson maps it
 * through the configurationSet property declared on the interface, and the reference is stored as
 * given.
 */
package oracle.apmaas.common.agentToEngine.notifications;

import oracle.apmaas.common.agentToEngine.configuration.agent.ConfigurationSet;

/**
 * Configuration events. 
 *
 * 
 */
public class ConfigurationNotification extends ConfigurationNotificationBase
{
  private ConfigurationSet m_set;
  
  @Override
  public ConfigurationSet getConfigurationSet()
  {
    return m_set;
  }

  @Override
  public void setConfigurationSet(ConfigurationSet configurationSet)
  {
    this.m_set = configurationSet;
  }
}
