/*
 * Issues a GET whose path is only the agent name, adds no headers and reads no body. Unlike the
 * base rule, a 404 reply counts as an acceptable status.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import java.net.HttpURLConnection;

import oracle.apmaas.common.agentToEngine.transport.ITransportImplementation;

public class AcknowledgeMessageServiceOld extends BaseService
{
   public AcknowledgeMessageServiceOld(ITransportImplementation transportImpl, String agent, String tenant)
   {
      super(transportImpl, "GET", agent, tenant);
   }

   @Override
   public void appendUrlSuffix()
   {
      m_transportImpl.appendPath(m_agent);
   }

   @Override
   public void addHeaders()
   {
   }

   @Override
   public void collectResponseInformation()
   {
   }

   @Override
   public boolean isResponseOk(int responseCode)
   {
      // With this rule, invokeIt logs a 404 at FINEST and counts no error, but still returns
      // false, because only 200 and 204 keep the URL.
      return super.isResponseOk(responseCode) || (responseCode == HttpURLConnection.HTTP_NOT_FOUND);
   }
}
