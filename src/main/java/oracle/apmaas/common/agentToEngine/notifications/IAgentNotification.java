/*
 * Base contract for every notification body; its type tag is left out of the body's JSON and is
 * carried only in the set header.
 */
package oracle.apmaas.common.agentToEngine.notifications;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Interface for agent notifications
 *
 * 
 */
public interface IAgentNotification extends IAgentEngine
{	
  @JsonIgnore
  public AgentNotificationTypeEnum getType();
}
