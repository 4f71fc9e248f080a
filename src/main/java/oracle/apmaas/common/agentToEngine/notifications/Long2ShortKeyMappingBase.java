/*
 * Fixes the type tag to LONG2SHORT_MAP so the set's type array routes this body back to
 * Long2ShortKeyMapping.
 */
package oracle.apmaas.common.agentToEngine.notifications;

/**
 * Base notification
 *
 * 
 */
public abstract class Long2ShortKeyMappingBase extends AgentNotificationBase implements ILong2ShortKeyMapping
{
  @Override
  public AgentNotificationTypeEnum getType()
  {
    return AgentNotificationTypeEnum.LONG2SHORT_MAP;
  }
}
