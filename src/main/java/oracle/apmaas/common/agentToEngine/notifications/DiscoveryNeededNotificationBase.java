/*
 * Fixes the type tag to DISCOVERY_NEEDED so the set's type array routes this body back to
 * DiscoveryNeededNotification.
 */
package oracle.apmaas.common.agentToEngine.notifications;

/**
 * Base notification
 *
 * 
 */
public abstract class DiscoveryNeededNotificationBase extends AgentNotificationBase implements IDiscoveryNeededNotification
{
  @Override
  public AgentNotificationTypeEnum getType()
  {
    return AgentNotificationTypeEnum.DISCOVERY_NEEDED;
  }
}
