/*
 * Gets or sets a managed entity ID, or obtains one by registering an ObjectId agent with the
 * security service.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import java.util.Map;

import oracle.apmaas.common.agentToEngine.base.ObjectId;

public interface IManagedEntityID
{
   public String getMEId();
   public void   setMEId(String meId);

   public String registerWithSecurityService(String tenant, ObjectId agentId, Map<String, String> properties);
}
