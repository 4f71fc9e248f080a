/*
 * Does a plain GET on a caller-supplied URL and keeps the raw response body as a string, with no
 * path suffix, extra headers, agent or tenant; EMaaSUtility.getResponseFromUrl invokes it directly
 * without a registry lookup.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import oracle.apmaas.common.agentToEngine.transport.ITransportImplementation;

public class GetResponseFromUrl extends BaseService
{
   String responseString;

   public GetResponseFromUrl(ITransportImplementation transportImpl)
   {
      super(transportImpl, "GET", null, null);
   }

   @Override
   public void collectResponseInformation()
   {
      this.responseString = this.m_transportImpl.getResponseString();
   }

   public String getResponseString()
   {
      return responseString;
   }

   @Override
   public void addHeaders()
   {
   }

   @Override
   public void appendUrlSuffix()
   {
   }

}
