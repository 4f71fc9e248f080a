/*
 * Asks the message service whether an agent has a message waiting, using a GET with the agent id
 * appended to the path.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import oracle.apmaas.common.agentToEngine.transport.ITransportImplementation;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonNode;

/**
 * Checks whether the message service has a message for an agent.
 */
public class IsNewMessageService extends BaseService
{
   private boolean isThereNewMessage;

   public IsNewMessageService(ITransportImplementation transportImpl, String agent, String tenant)
   {
      super(transportImpl, "GET", agent, tenant);
      isThereNewMessage = false;
   }

   public boolean isThereNewMessage()
   {
      return isThereNewMessage;
   }

   @Override
   public void appendUrlSuffix()
   {
      m_transportImpl.appendPath(this.m_agent);
   }

   @Override
   public void addHeaders()
   {
   }

   @Override
   public void collectResponseInformation()
   {
      JsonNode messageServiceContent = m_transportImpl.getResponseJsonNode();

      // Only the presence of a JSON body matters and its content is never read; without one the
      // flag keeps the false set in the constructor.
      if (null != messageServiceContent)
      {
         isThereNewMessage = true;
      }
   }

   @Override
   public String toString()
   {
      return super.toString();
   }
}
