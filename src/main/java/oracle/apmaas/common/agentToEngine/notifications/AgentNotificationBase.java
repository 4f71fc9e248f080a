/*
 * Common base for notification bodies and the factory that turns one JSON value into the concrete
 * class chosen by a type tag. The caller gets the tag from the set header and passes the same
 * parser, now at the next value.
 */
package oracle.apmaas.common.agentToEngine.notifications;

import java.io.IOException;

import oracle.apmaas.repackaged.org.codehaus.jackson.JsonParser;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.ObjectMapper;

/**
 * Notification implementation. 
 *
 * 
 */
abstract class AgentNotificationBase implements IAgentNotification
{
  
  public static IAgentNotification readNotification(AgentNotificationTypeEnum type, ObjectMapper mapper, JsonParser parser) throws IOException
  {
    AgentNotificationBase val;
    switch(type)
    {
    case DISCOVERY_NEEDED:
      // Each assignment compiles because every target class extends this base.
      val = mapper.readValue(parser, DiscoveryNeededNotification.class);
      break;
    case LONG2SHORT_MAP:
      val = mapper.readValue(parser, Long2ShortKeyMapping.class);
      break;
    case CONFIGURATION:
      val = mapper.readValue(parser, ConfigurationNotification.class);
      break;
    // UNKNOWN and any enum value without its own case are read as UnknownNotification, so val is
    // always assigned.
    case UNKNOWN:
    default:
      val = mapper.readValue(parser, UnknownNotification.class);
    }
    
    return val;
  }
}
