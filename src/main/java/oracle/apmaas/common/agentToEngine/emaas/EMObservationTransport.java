/*
 * Adapts EMaaSUtility to the observation-transport, metrics, managed-entity-id and collector-URL
 * interfaces, turning ObjectId keys into strings and delegating. After a successful observation
 * post, sendObservation polls for pending notification sets up to a configurable limit.
 * drainNotifications polls until none remain and returns how many it discarded. The protected
 * factory methods, called from the constructors, let a subclass supply a different utility.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.emaas.EMServiceMetrics.CommunicationMetrics;
import oracle.apmaas.common.agentToEngine.notifications.IAgentNotificationSet;
import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.common.agentToEngine.transport.IObservationTransport;
import oracle.apmaas.common.agentToEngine.transport.ITransportMetrics;
import oracle.apmaas.common.agentToEngine.transport.IURLCollector;
import oracle.apmaas.common.agentToEngine.transport.ObsTransportException;
import oracle.apmaas.common.utility.property.CommonProperty;

public class EMObservationTransport implements IObservationTransport,
                                               ITransportMetrics,
                                               IManagedEntityID,
                                               IURLCollector
{
   /**
    * Set once by the constructors; the deprecated no-argument constructor leaves it null.
    */
   protected EMaaSUtility m_emUtil;

   @Deprecated
   protected EMObservationTransport()
   {
      m_emUtil = null;
   }

   public EMObservationTransport(String registryServiceUrls, String tenant, boolean checkForNewMessages)
   {
      m_emUtil = createEMaaSUtility(registryServiceUrls, tenant, checkForNewMessages);
   }

   public EMObservationTransport(String registryServiceUrls)
   {
      m_emUtil = createEMaaSUtility(registryServiceUrls);
   }

   protected EMaaSUtility createEMaaSUtility(String registryServiceUrls, String tenant, boolean checkForNewMessages)
   {
      return new EMaaSUtility(registryServiceUrls, tenant, checkForNewMessages);
   }

   protected EMaaSUtility createEMaaSUtility(String registryServiceUrls)
   {
      return new EMaaSUtility(registryServiceUrls);
   }

   /**
    * Returns null if the limit is below 1 or the first poll returns null. A first poll that
    * returns an empty set yields an empty list. Otherwise the list holds the non-empty sets
    * received before the first null or empty one or the limit. An empty set that ends the loop is
    * not added.
    */
   protected Collection<IAgentNotificationSet> collectNotificationSets(EMaaSUtility emUtil, String tenant, String agentIdStr)
   {
      int maxSetsPerCollection = CommonProperty.getInt("oracle.apmaas.agent.MCMaxCallsPerCollection", 10);
      if (maxSetsPerCollection < 1)
         return null;
      IAgentNotificationSet newNotificationSet = emUtil.getNotifications(tenant, agentIdStr);
      List<IAgentNotificationSet> allNotifications = null;
      if (newNotificationSet != null)
         allNotifications = new ArrayList<IAgentNotificationSet>();
      // Starts at 1 because the first poll has already happened.
      int setsCollected = 1;
      while ((newNotificationSet != null) &&
             (newNotificationSet.getNotifications() != null) &&
             (!newNotificationSet.getNotifications().isEmpty()))
      {
         allNotifications.add(newNotificationSet);
         // No further poll once the limit is reached. With a limit of 2 and sets A, B and C
         // waiting, the method makes two polls and returns [A, B], leaving C on the server.
         newNotificationSet = (setsCollected < maxSetsPerCollection) ? emUtil.getNotifications(tenant, agentIdStr) : null;
         setsCollected++;
      }
      return allNotifications;
   }

   @Override
   public Collection<IAgentNotificationSet> sendObservation(IWriteableSet observationSet,
                                                            ObjectId agentIdKey,
                                                            String tenant,
                                                            String dataType,
                                                            Map<String, String> properties)
      throws ObsTransportException
   {
      String agentIdStr = agentIdKey.asString();
      // Notifications are fetched only when the post reports success; otherwise null is returned.
      if (m_emUtil.postObservationSet(observationSet, agentIdStr, tenant, dataType, properties))
         return collectNotificationSets(m_emUtil, tenant, agentIdStr);

      return null;
   }

   @Override
   public int drainNotifications(ObjectId agentId, String tenant) throws ObsTransportException
   {
      String agentIdStr = agentId.asString();

      int cnt = 0;
      // Unlike collectNotificationSets, empty non-null sets are counted and do not end the loop;
      // only a null reply stops it.
      while (m_emUtil.getNotifications(tenant, agentIdStr) != null)
      {
         cnt++;
      }
      return cnt;
   }

   @Override
   public String registerWithSecurityService(String tenant, ObjectId agentId, Map<String, String> properties)
   {
      return m_emUtil.registerWithSecurityService(tenant, agentId.asString(), properties);
   }

   @Override
   public String getMEId()
   {
      // The managed-entity id is the utility's client id.
      return m_emUtil.getClientId();
   }

   @Override
   public void setMEId(String meId)
   {
     m_emUtil.setClientId(meId);
   }

   public String getDataPublisherStorageUrl(String tenant)
   {
      // Looks up the "storage" link among the data publisher URLs for the tenant.
      return m_emUtil.getDataPublisherUrlFromLinks("storage", tenant);
   }

   @Override
   public long getBytesSent()
   {
      return m_emUtil.getBytesSent();
   }

   @Override
   public long getBytesReceived()
   {
      // Maps to the utility's bytes-read total.
      return m_emUtil.getBytesRead();
   }

   @Override
   public CommunicationMetrics getCommunicationMetrics(String serviceName)
   {
      return m_emUtil.getCommunicationMetrics(serviceName);
   }

   @Override
   public CommunicationMetrics getCommunicationMetricsStart(String serviceName)
   {
      return m_emUtil.getCommunicationMetricsStart(serviceName);
   }

   @Override
   public CommunicationMetrics getCommunicationMetricsDelta(CommunicationMetrics metricsStart)
   {
      return m_emUtil.getCommunicationMetricsDelta(metricsStart);
   }

   @Override
   public String getCollectorURL(String partitionSuffix)
   {
      return m_emUtil.getCollectorUrl(partitionSuffix);
   }
}
