/*
 * Declares the JSON property keys, holding raw byte-array long keys, for notifications that ask
 * for discovery; the getter and setter share the name so reading and writing agree.
 */
package oracle.apmaas.common.agentToEngine.notifications;

import java.util.Collection;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface IDiscoveryNeededNotification extends IAgentNotification, IAgentEngine
{	
  public static final String[] s_fields = { "keys" };
  
  @JsonProperty("keys")
  public Collection<byte[]> getLongKeys();
  @JsonProperty("keys")
  public void setLongKeys(Collection<byte[]> keys);
}
