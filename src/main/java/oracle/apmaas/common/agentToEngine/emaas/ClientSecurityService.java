/*
 * Fetches a registration key with a tenant-scoped GET to the param path. It keeps the raw response
 * text when the base class gets a 200.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import oracle.apmaas.common.agentToEngine.transport.ITransportImplementation;

public class ClientSecurityService extends BaseService
{
   /**
    * Stays null until a call returns 200; later failed calls keep the earlier value.
    */
   String registrationKey = null;
   public static final String PARAM_PATH = "param";

   public ClientSecurityService(ITransportImplementation transportImpl, String tenant)
   {
      super(transportImpl, "GET", null, tenant);
   }

   public String getRegistrationKey()
   {
      return registrationKey;
   }

   @Override
   public void appendUrlSuffix()
   {
      m_transportImpl.appendPath(PARAM_PATH);
   }

   @Override
   public void addHeaders()
   {
   }

   @Override
   public void collectResponseInformation()
   {
      registrationKey = m_transportImpl.getResponseString();
   }

   @Override
   public String toString()
   {
      return super.toString();
   }

}
