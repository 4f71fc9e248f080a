package oracle.apmaas.common.agentToEngine.notifications;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonCreator;

/**
 * The enum values used to drive polymorphic selection on the agent.
 * Unrecognized names are read as UNKNOWN.
 *
 */  
public enum AgentNotificationTypeEnum
{
  UNKNOWN,
  DISCOVERY_NEEDED,
  LONG2SHORT_MAP,
  CONFIGURATION;
  
  
  /**
   * Any name that valueOf rejects, including null, maps to UNKNOWN instead of failing the read.
   */
  @JsonCreator
  public static AgentNotificationTypeEnum fromJsonValue(String name)
  {
    try {
      return valueOf(name);
    } 
    catch (Exception e) {
      return UNKNOWN;
    }
  }
}
