/*
 * Sends a POST that acknowledges one message for an agent. The base class runs the request, and
 * this class only sets the path; the reply body is not read.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import oracle.apmaas.common.agentToEngine.transport.ITransportImplementation;

public class AcknowledgeMessageService extends BaseService
{
   private String m_messageId;

   public AcknowledgeMessageService(ITransportImplementation transportImpl, String agent, String tenant, String messageId)
   {
      super(transportImpl, "POST", agent, tenant);
      m_messageId = messageId;
   }

   @Override
   public void appendUrlSuffix()
   {
      // The path is the agent, a slash, then the message id; for example, agent a1 and message m7
      // give a1/m7.
      m_transportImpl.appendPath(m_agent+"/"+m_messageId);
   }

   @Override
   public void addHeaders()
   {
   }

   @Override
   public void collectResponseInformation()
   {

   }

}
