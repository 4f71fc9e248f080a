/*
 * Placeholder body for UNKNOWN or unlisted type tags; it holds no fields and reports UNKNOWN.
 */
package oracle.apmaas.common.agentToEngine.notifications;

/**
 * Container for unknown msg type
 * 
 *
 */
public class UnknownNotification extends AgentNotificationBase 
{

  @Override
  public AgentNotificationTypeEnum getType()
  {
    return AgentNotificationTypeEnum.UNKNOWN;
  }

}
