/*
 * Declares the mappings property, a collection of Long2ShortKey pairs; because the setter is named
 * putMappings, only its annotation ties it to that JSON key for Jackson.
 */
package oracle.apmaas.common.agentToEngine.notifications;

import java.util.Collection;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface ILong2ShortKeyMapping extends IAgentNotification, IAgentEngine
{	
  public static final String[] s_fields = { "mappings" };
  
  @JsonProperty("mappings")
  public Collection<Long2ShortKey> getMappings();
  @JsonProperty("mappings")
  public void putMappings(Collection<Long2ShortKey> mappings);
}
