/*
 * Fixes the type tag to CONFIGURATION, which write copies into the set's type array so readers
 * rebuild a ConfigurationNotification.
 */
package oracle.apmaas.common.agentToEngine.notifications;

/**
 * Base notification
 *
 * 
 */
public abstract class ConfigurationNotificationBase extends AgentNotificationBase implements IConfigurationNotification
{
  
  @Override
  public AgentNotificationTypeEnum getType()
  {
    return AgentNotificationTypeEnum.CONFIGURATION;
  }
  
}
