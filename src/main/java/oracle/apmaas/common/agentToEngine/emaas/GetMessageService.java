/*
 * Pulls one pending message for an agent from the message service and turns it into a notification
 * set. The GET goes to the service URL with the agent id appended as a path segment. In the JSON
 * reply, the content field becomes the set and the id field becomes the storage id.
 * EMaaSUtility.getNotifications reads both getters after the call and acknowledges the message by
 * that id whenever a set came back.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

import oracle.apmaas.common.agentToEngine.notifications.AgentNotificationSet;
import oracle.apmaas.common.agentToEngine.notifications.IAgentNotificationSet;
import oracle.apmaas.common.agentToEngine.transport.ITransportImplementation;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonNode;

/**
 * Fetches the next notification set for an agent from the message service.
 */
public class GetMessageService extends BaseService
{
   /**
    * Static, so every instance adds to one shared tally that getReport formats and that
    * getNumCalls and getTotalTime hand out.
    */
   private static AtomicLong s_calls = new AtomicLong();
   private static AtomicLong s_totalTime = new AtomicLong();

   private static final String CONTENT_FIELD = "content";
   private static final String ID_FIELD = "id";

   private IAgentNotificationSet notificationSet;
   private String notificationString;
   private String storageId;
   
   public GetMessageService(ITransportImplementation transportImpl, String agent, String tenant)
   {
      super(transportImpl, "GET", agent, tenant);
   }

   public IAgentNotificationSet getNotificationSet()
   {
      return notificationSet;
   }

   public String getStorageId()
   {
      return storageId;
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

      if (messageServiceContent != null)
      {
         // The content field holds an encoded string that
         // AgentNotificationSet.readFromEncodedString turns into the notification set.
         notificationString = messageServiceContent.get(CONTENT_FIELD).asText();

         try
         {
            notificationSet = AgentNotificationSet.readFromEncodedString(notificationString);
         }
         catch (IOException e)
         {
            logger.log(Level.WARNING, "Error deserializing notification set", e);
            // The substitute empty set gets the message's id too, so the message is acknowledged.
            notificationSet = new AgentNotificationSet();
         }
         JsonNode id = messageServiceContent.get(ID_FIELD);
         if (id != null)
         {
            storageId = id.asText();
            // The set carries the message id too, not just this service.
            notificationSet.setStorageId(storageId);
         }
      }
   }

   @Override
   public AtomicLong getNumCalls()
   {
      return GetMessageService.s_calls;
   }

   @Override
   public AtomicLong getTotalTime()
   {
      return GetMessageService.s_totalTime;
   }

   @Override
   public boolean isResponseOk(int responseCode)
   {
      // 204 and 404 both count as acceptable. When there is no JSON body, neither field is set, so
      // getNotifications gets null and sends no acknowledgment.
      return responseCode == HttpURLConnection.HTTP_NO_CONTENT /*no new messages*/ || responseCode == HttpURLConnection.HTTP_NOT_FOUND;
   }

   public static String getReport()
   {
      return BaseService.produceReport("GetMessageService", GetMessageService.s_calls.get(), GetMessageService.s_totalTime.get());
   }

   @Override
   public String toString()
   {
      return super.toString() + " storageId: " + storageId + " ,notification: " + notificationString;
   }

}
