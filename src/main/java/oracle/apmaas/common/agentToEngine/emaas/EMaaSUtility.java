package oracle.apmaas.common.agentToEngine.emaas;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import oracle.apmaas.common.agentToEngine.notifications.IAgentNotificationSet;
import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.common.agentToEngine.transport.CachedJdkHttpTransport;
import oracle.apmaas.common.agentToEngine.transport.ITransportImplementation;
import oracle.apmaas.common.agentToEngine.transport.JdkHttpTransport;
import oracle.apmaas.common.utility.StringUtil;
import oracle.apmaas.common.utility.TimeUtils;
import oracle.apmaas.common.utility.property.CommonProperty;
import oracle.apmaas.common.utility.property.DynamicPropertyInt;
import oracle.apmaas.common.utility.trace.CommonLogger;
import oracle.apmaas.common.utility.trace.ICommonLogger;

/**
 * Entry point for all interactions between the agent and the EMaaS cloud
 */
public class EMaaSUtility
{
   /**
    * Suffix for registry instance queries; not read anywhere in this class.
    */
   public final static String SM_DEFAULT_QUERY_SUFFIX = "instances";
   
   public final static String COLLECTOR_SERVICE_NAME = "ApmClientCollector";
   public final static String COLLECTOR_REL_NAME = "static/collector";
   
   public final static String REGISTRY_NAME = "RegistryService";

   private static ICommonLogger s_lgr = CommonLogger.getLogger("oracle.apmaas.common.agentToEngine.emaas");

   /**
    * Service URLs resolved through the registry, keyed by buildMapKey. Only invoke() adds or
    * removes entries, so a plain getServiceUrl lookup never caches its result.
    */
   protected ConcurrentHashMap<String, String> serviceUrls = new ConcurrentHashMap<String, String>();
   private int m_registryAddressIndex;
   private List<String> m_registryAddresses = null;
   private String registrationKey;
   private String clientId;
   private EMServiceMetrics  m_serviceMetrics = new EMServiceMetrics();
   private String m_defaultTenant;
   private boolean m_checkForMessages;
   /**
    * Lifetime in seconds of a cached data receiver URL. A value of zero or less turns periodic
    * renewal off.
    */
   private DynamicPropertyInt m_dataServiceConnectionTTL = new DynamicPropertyInt("oracle.apmaas.agent.DSConnectionTTLSeconds", 24*60*60);
   /**
    * Reads m_dataServiceConnectionTTL, so it must stay below that field. Field initializers run in
    * textual order, and moving this line up would read a null property.
    */
   private long m_dataServiceRefreshTimeOut = nextRefreshTimeOut();
   private DynamicPropertyInt m_messageServiceAccessThrottlingRate = new DynamicPropertyInt("oracle.apmaas.agent.MCAccessRateSeconds", 60);
   private DynamicPropertyInt m_MEIDCheckingRate = new DynamicPropertyInt("oracle.apmaas.agent.MEIDCheckRateSeconds", 5*60);
   /**
    * Starting at zero makes the first isThereNewMessage call return true.
    */
   private long m_messageServiceNextAccessTime = 0;
   /**
    * Starting at zero makes the first registration call due for an meID check.
    */
   private long m_MeIDNextCheckTime = 0;
   /**
    * Shared with every RegistryService created here, so cache staleness carries across lookups and
    * services.
    */
   private Map<String, RegistryService.InstanceInfoCache> m_registryCache = new ConcurrentHashMap<String, RegistryService.InstanceInfoCache>();
   
   @Deprecated
   protected EMaaSUtility()
   {
      this.m_registryAddressIndex = -1;
      this.m_registryAddresses = null;
      this.m_serviceMetrics = null;
      this.serviceUrls = null;
      this.m_dataServiceConnectionTTL = null;
      this.m_dataServiceRefreshTimeOut = -1;
      this.m_messageServiceAccessThrottlingRate = null;
      this.m_MEIDCheckingRate = null;
      this.m_messageServiceNextAccessTime = -1;
      this.m_MeIDNextCheckTime = -1;
      this.m_registryCache = null;
   }

   public EMaaSUtility(String registryServiceUrl)
   {
      this(registryServiceUrl, null, true);
   }

   /**
    * Requires at least one https registry address and, unless enforcement is disabled, a
    * registration key. Otherwise it throws IllegalStateException.
    */
   public EMaaSUtility(String registryServiceUrl, String tenant, boolean checkForNewMessages)
   {
      // A null URL is only logged. Construction continues without a registry address list.
      if (registryServiceUrl == null)
      {
         s_lgr.log(Level.SEVERE, "registryServiceUrl cannot be null");
      }
      else
      {
         List<String> addresses = new ArrayList<String>();
         this.m_registryAddresses = Arrays.asList(registryServiceUrl.trim().split("\\s*,\\s*"));
         for (String address : this.m_registryAddresses)
         {
            // The check is a case-sensitive prefix test. Addresses that fail it are dropped
            // silently, as long as one address passes.
            if (address.startsWith("https"))
            {
               addresses.add(address);
            }
         }
         if (addresses.size() == 0)
         {
            throw new IllegalStateException("Only 'https' registryServiceUrls are supported. registryServiceUrl is: " + this.m_registryAddresses);
         }
         this.m_registryAddressIndex = 0;
         this.m_registryAddresses = addresses;
      }
      // A null or empty tenant becomes "-", which the shorter getServiceUrl overloads send.
      this.m_defaultTenant = StringUtil.isEmpty(tenant) ? "-" : tenant;
      this.m_checkForMessages = checkForNewMessages;
      this.registrationKey = CommonProperty.getProperty("oracle.apmaas.common.registrationKey");
      // With no key, the agent only continues if the property disabling registration enforcement
      // is true. registerWithSecurityService then skips registration.
      if (StringUtil.isEmpty(this.registrationKey))
      {
         if (CommonProperty.getBoolean("oracle.apmaas.common.disableRegistrationEnforcement", false))
         {
            s_lgr.log(Level.WARNING, "No '" + 
                                     "oracle.apmaas.common.registrationKey" + 
                                     "' property has been specified. The agent will not attempt to register with the Security Service");
         }
         else
         {
            throw new IllegalStateException("No registration key has been specified. " + 
                                            "The agent must be provisioned with a registration key by setting the property '" +
                                            "oracle.apmaas.common.registrationKey" +
                                            "'");
         }
      }
   }

   public String getRegistryServiceUrl()
   {
      // Returns the address that last answered. The index moves only after a different address
      // succeeds.
      return this.m_registryAddresses.get(this.m_registryAddressIndex);
   }

   public String getServiceUrl(String serviceName, String version, String resourceName, String tenantId, ServiceScheme scheme)
   {
      String key = buildMapKey(serviceName, version, resourceName);
      String serviceUrl = this.serviceUrls.get(key);
      // A cached URL is returned without contacting any registry.
      if (serviceUrl == null)
      {
         int rsIndex = this.m_registryAddressIndex;
         boolean accessFailed = false;
         RegistryService registryService;
         do
         {
            // Starts at the last working address and, on each communication error, moves to the
            // next one with wrap-around.
            String registryAddress = this.m_registryAddresses.get(rsIndex);
            registryService = newRegistryService(serviceName, version, resourceName, tenantId, scheme);
            registryService.setInstanceCache(this.m_registryCache);
            
            // only query the registry if the cache is stale
            if (registryService.isCacheStale())
            {
               long communicationErrors = this.m_serviceMetrics.getErrors(REGISTRY_NAME);
               registryService.invokeIt(registryAddress);
               this.m_serviceMetrics.addMetrics(REGISTRY_NAME, registryService);
               // A failure is detected through the error count delta. For example, 3 errors before
               // and 4 after means this address failed.
               accessFailed = this.m_serviceMetrics.getErrors(REGISTRY_NAME) - communicationErrors > 0;
   
               if (accessFailed)
               {
                  // failed to communicate with the registry at this index so try the next one
                  rsIndex++;
                  if (rsIndex >= this.m_registryAddresses.size())
                  {
                     rsIndex = 0;
                  }
                  // Every address has been tried once, so the search stops instead of cycling.
                  if (rsIndex == this.m_registryAddressIndex)
                  {
                     break;
                  }
               }
               else
               {
                  // successfully communicated with the registry so remember this index
                  if (rsIndex != this.m_registryAddressIndex)
                  {
                     m_registryAddressIndex = rsIndex;
                     s_lgr.log(Level.INFO, "Switched to RegistryService address " + registryAddress);
                  }
               }
            }
         } while (accessFailed);

         // Comes from the last registry attempted, even when every address failed.
         serviceUrl = registryService.getInstanceUrl();
         return serviceUrl;
      }
      return serviceUrl;
   }
   
   protected RegistryService newRegistryService(String serviceName, String version, String resourceName, String tenantId, ServiceScheme scheme)
   {
      return new RegistryService(this.createTransport(), serviceName, version, resourceName, tenantId, scheme);
   }

   public String getServiceUrl(String serviceName, String version, String resourceName)
   {
      return getServiceUrl(serviceName, version, resourceName, m_defaultTenant, ServiceScheme.HTTPS);
   }

   public String getServiceUrl(String serviceName, String version, String resourceName, ServiceScheme scheme)
   {
      return getServiceUrl(serviceName, version, resourceName, m_defaultTenant, scheme);
   }

   public String getServiceUrl(String serviceName, String version, String resourceName, String tenantId)
   {
      return getServiceUrl(serviceName, version, resourceName, tenantId, ServiceScheme.HTTPS);
   }

   /**
    * Parts are joined without a separator, and a null part becomes "null". For example,
    * ("MessageController", "1.0+", null) gives "MessageController1.0+null".
    */
   private static String buildMapKey(String serviceName, String serviceVersion, String rel)
   {
      return serviceName + serviceVersion + rel;
   }

   public String getMessageServiceUrl()
   {
      return getServiceUrl("MessageController", "1.0+", null);
   }

   public String getDataPublisherBaseUrl()
   {
      return getServiceUrl("DataReceiver.storage", "1.0+", null);
   }

   public String getDataPublisherUrlFromLinks(String resourceName, String tenantId)
   {
      return getServiceUrl("DataReceiver.storage", "1.0+", resourceName, tenantId, ServiceScheme.HTTPS);
   }

   public String getDataPublisherUrlFromLinks(String resourceName)
   {
      return getServiceUrl("DataReceiver.storage", "1.0+", resourceName);
   }

   /**
    * Fetches the next notification set and acknowledges it by its storage id. Null means the
    * service returned no JSON body.
    */
   public IAgentNotificationSet getNotifications(String tenantId, String agentId)
   {
      IAgentNotificationSet notificationSet = null;

      GetMessageService messageService = new GetMessageService(this.createTransport(), agentId, tenantId);
      this.invoke(messageService, "MessageController", "1.1+", "exchange/nextMessage", tenantId);
      notificationSet = messageService.getNotificationSet();

      String messageId = messageService.getStorageId();
      // Only a returned set is acknowledged. messageId may be null when the response had no id
      // field.
      if (notificationSet != null)
      {
         AcknowledgeMessageService ackSvc = new AcknowledgeMessageService(this.createTransport(), agentId, tenantId, messageId);

         this.invoke(ackSvc, "MessageController", "1.1+", "exchange/acknowledge", tenantId);

      }

      return notificationSet;
   }

   /**
    * This method uses APM data server's REST API to retrieve data.
    * @param partitionSuffix     Partition suffix.
    * @param tenantId            OMC tenant ID.
    * @param userName            OMC REST username.
    * @param password            OMC REST password.
    * @param queryPath           URL path element after "/serviceapi/apm.dataserver".
    * @param params              The parameters to add to the url
    * @param headers             The headers to add to the request
    */
   public RestClientResponse invokeRestApi(String partitionSuffix, String tenantId, String userName, String password, String queryPath, Map<String, String> params, Map<String, String> headers)
   {
      return invokeRestApi(partitionSuffix, tenantId, userName, password, queryPath, "GET", params, headers, null);
   }

   /**
    * This method uses APM data server's REST API to retrieve data.
    * @param partitionSuffix     Partition suffix.
    * @param tenantId            OMC tenant ID.
    * @param userName            OMC REST username.
    * @param password            OMC REST password.
    * @param queryPath           URL path element after "/serviceapi/apm.dataserver".
    * @param httpMethod          HttpMethod used 
    * @param params              The parameters to add to the url
    * @param headers             The headers to add to the request
    * @param payload              The payload of the request
    */
   public RestClientResponse invokeRestApi(String partitionSuffix, String tenantId, String userName, String password, String queryPath, String httpMethod, Map<String, String> params, Map<String, String> headers, IWriteableSet payload)
   {

      // Only this call uses the cached transport; every other service gets a plain
      // JdkHttpTransport.
      RestClientService restApiService = new RestClientService(this.createCacheTransport(), tenantId, userName, password, queryPath, httpMethod, params, headers, payload);
      String serviceName = "ApmDataServer";
      // For partition "p1", the service name is "ApmDataServer_p1" and the resource name is
      // "serviceapi/apm.dataserverp1", with no separator.
      if (partitionSuffix != null)
      {
         serviceName += "_" + partitionSuffix;
      }
      String resourceName = "serviceapi/apm.dataserver" + (partitionSuffix != null ? partitionSuffix : "");
      this.invoke(restApiService, serviceName, "1.0+", resourceName, tenantId);
      return restApiService.getResponse();
   }

   /**
    * Resolves the URL, calls the service and records metrics under serviceName. The URL is then
    * cached or evicted, so an evicted key is looked up again next time.
    */
   protected void invoke(BaseService service, String serviceName, String serviceVersion, String resourceName, String tenant)
   {
      String serviceUrl = this.getServiceUrl(serviceName, serviceVersion, resourceName, tenant, ServiceScheme.HTTPS);
      String key = buildMapKey(serviceName, serviceVersion, resourceName);
      boolean keepUsingUrl = service.invokeIt(serviceUrl);
      this.m_serviceMetrics.addMetrics(serviceName, service);

      if (keepUsingUrl(serviceName, keepUsingUrl))
      {
         // putIfAbsent keeps any entry another thread stored for the same key first.
         this.serviceUrls.putIfAbsent(key, serviceUrl);
      }
      else
      {
         this.serviceUrls.remove(key);
      }
   }

   /**
    * Overrides the service's verdict only for DataReceiver.storage. A single instance-wide timer,
    * not one per key, forces renewal.
    */
   protected boolean keepUsingUrl(String serviceName, boolean keepUsingUrl)
   {
       // renew data connections with storage nodes after a period
       if ( "DataReceiver.storage".equals(serviceName) )
       {
          if (m_dataServiceConnectionTTL.value > 0)
          {
             // renew data server connections after intervals with a jitter of +/- 50% to reduce thrashing at startup
             if (System.currentTimeMillis() > this.m_dataServiceRefreshTimeOut)
             {
                keepUsingUrl = false;
                // The timer restarts only when a renewal is forced, not when the URL is dropped
                // for another reason.
                this.m_dataServiceRefreshTimeOut = nextRefreshTimeOut();
             }
          }
       }
       return keepUsingUrl;
   }
   
   private long nextRefreshTimeOut()
   {
      int seconds = m_dataServiceConnectionTTL.value;
      // With the default 86400, the deadline is now plus (43200 + getRandomInt(86400)) seconds.
      // The sum is multiplied in int arithmetic, so it must stay below 2,147,483.
      return System.currentTimeMillis() + ((seconds / 2) + TimeUtils.getRandomInt(seconds)) * 1000;
   }

   /**
    * Fetches and acknowledges sets until one is null or empty. A service that keeps returning
    * non-empty sets keeps this loop running.
    */
   public void drainAllNotifications(String tenantId, String agentId)
   {
      boolean done = false;
      while (!done)
      {
         IAgentNotificationSet nSet = this.getNotifications(tenantId, agentId);
         if (nSet == null || nSet.getNotifications().size() == 0)
         {
            done = true;
         }
      }
   }

   /**
    * Throttles message checks so that at most one check is signaled per access interval.
    * (Controlled by agent property "oracle.apmaas.agent.MCAccessRateSeconds", default is set to 60 seconds)
    * @param tenantId tenant ID
    * @param agentId agent ID
    * @return true if the access interval has passed and messages should be checked
    */
   public boolean isThereNewMessage(String tenantId, String agentId)
   {
      // Signal a check only once the next access time has passed.
      long now = System.currentTimeMillis();
      // Makes no network call and only limits how often a check is signaled. With the default of
      // 60, a true result is followed by at least 60000 ms of false.
      if (now > this.m_messageServiceNextAccessTime)
      {
         this.m_messageServiceNextAccessTime = now + m_messageServiceAccessThrottlingRate.value * 1000;
         return true;
      }
      return false;
   }

   /**
    * Given a set of Observations, this method takes care of discovering data publish service and posts data to the data receiver
    *
    * @param observationSet set of Observations to be sent
    * @param agentId agentId
    * @param tenant
    * @param payloadType
    * @param properties
    * @return whether messages should be checked: false if message checking is disabled, the post
    *         failed or the data receiver says none wait
    */
   public boolean postObservationSet(IWriteableSet observationSet, String agentId, String tenant, String payloadType, Map<String, String> properties)
   {
      PostDataService dataService = new PostDataService(this.createTransport(), observationSet, agentId, tenant, payloadType);
      // The data receiver URL may be renewed here once its TTL deadline passes.
      invoke(dataService, "DataReceiver.storage", "1.0+", "storage", tenant);

      if (m_checkForMessages && dataService.isThereMessageForAgent())
      {
         return isThereNewMessage(tenant, agentId);
      }
      return false;
   }

   /**
    * ( Returns null AND does not throw an exception if registration did not succeed. )
    *
    * Try to register the agent to receive a Managed Entity ID (meID) to be used by the agent in communications with the EMaaS backend.
    * The meID is re-checked at regular intervals. If any error happens during retrieval of the meID value
    * (Security Service not accessible, protocol error,...) then the agent keeps using any meID value it has cached,
    * or a null value if this is the first time the agent registers.
    *
    * Once a successful meID value is retrieved then the Agent caches it in member variable clientId.
    *
    * @param tenant Tenant name
    * @param agentId agent ID to register
    * @param properties properties passed to the registration request
    * @return managedEntityId (null if no meID has been retrieved yet)
    */
   public String registerWithSecurityService(String tenant, String agentId, Map<String, String> properties)
   {
      boolean checkMEID = false;
      long now = System.currentTimeMillis();

      // Attempt to check for a new meID value at regular intervals

      if ( now > this.m_MeIDNextCheckTime )
      {
         // A negative rate disables periodic re-checks, so registration then runs only while
         // clientId is null. A rate of 0 re-checks on every call.
         if ( this.m_MEIDCheckingRate.value >= 0 )
         {
            checkMEID = true;
            this.m_MeIDNextCheckTime = now + m_MEIDCheckingRate.value * 1000;
         }
      }

      // Runs whenever no meID is cached, regardless of the throttle.
      if ( this.clientId == null  ||  ( checkMEID ) )
      {
         // If a registration key isn't available then don't attempt to register the agent

         if (!StringUtil.isEmpty(this.registrationKey))
         {
            // First request is made in recovery mode; if it yields no meID a fresh registration follows

            SecurityServiceRegister securityService = this.newSecurityServiceRegister(tenant, this.registrationKey, agentId, true, properties);

            this.invoke( securityService, "SecurityService", "1.0+", "regmanager", tenant);
            String meID = securityService.getClientId();

            if (meID != null && (this.clientId != null) && !this.clientId.equals(meID))
            {
               s_lgr.log(Level.WARNING,
                         "Security Service returned a new managed entity ID that the agent did not explicitly registered for (different from its current cached value)." +
                         " Although not an error, this is unexpected and is therefore signaled as a warning. " +
                         "This new meID value is now used by the agent in place of the previous one.");
            }

            // Must be read after invoke, because the metrics hold the status of the last
            // SecurityService call.
            int status = this.m_serviceMetrics.getCommunicationMetricsValues("SecurityService").getLastResponseStatus();

            // meID will be null if  security service is not accessible or other REST protocol error occurs.

            if ( meID == null )
            {
               // Statuses outside 200-499 skip this message but still fall through to a fresh
               // registration.
               if ((status >= 200) && (status < 500))
               {
                  s_lgr.log(Level.INFO, "The agent could not get a managed entity ID value from the Security Service (returned status: " + status
                                        + ") - the agent might not be registered. Trying to register now.");
               }
               // Request a new assignment.
               securityService = newSecurityServiceRegister(tenant, this.registrationKey, agentId, false, properties);
               // The second request uses recovery set to false.
               this.invoke(securityService, "SecurityService", "1.0+", "regmanager", tenant);
               meID = securityService.getClientId();

               if ( (meID != null) && (this.clientId != null) )
               {
                  if ( this.clientId.equals(meID) )
                  {
                     s_lgr.log(Level.INFO, "The agent re-registered to the Security Service and retrieved the same managed entity ID.");
                  }
                  else
                  {
                     s_lgr.log(Level.INFO, "The agent re-registered to the Security Service and retrieved a new managed entity ID.");
                  }
               }
               else if ( meID != null )
               {
                  s_lgr.log(Level.INFO, "The agent registered to the Security Service and retrieved a managed entity ID.");
               }
               else
               {
                  s_lgr.log(Level.INFO, "Registration attempt did not return a managed entity ID. The agent will keep trying to register to the Security Service.");
               }
            }

            // When meID comes back null but we actually have a legit value for the meId already stored in clientID,
            // default to assuming that the one we stored is still valid and continue to use it.

            if (meID == null && clientId != null)
            {
               s_lgr.log(Level.INFO, "The agent could not check that its meID is still up-to-date because communication with the Security Service failed returning a value. " +
                         "This is okay as the agent will keep using its current meID value: " + clientId);
            }

            // Store the new meID when we don't have one yet or it changed.

            if ( (meID != null) && ( (clientId == null) || (!clientId.equals(meID)) ) )
            {
               clientId = meID;
               s_lgr.log(Level.INFO, "Retrieved managed entity Id " + this.clientId);
            }
         }
      }
      // return the ever cached meID value (while the agent is in memory)
      return clientId;
   }

   protected SecurityServiceRegister newSecurityServiceRegister(String tenant, String regKey, String agentId, boolean recovery, Map<String, String> properties)
   {
      return new SecurityServiceRegister(this.createTransport(), tenant, regKey, agentId, recovery, properties);
   }

   public String getClientId()
   {
      return clientId;
   }

   public void setClientId(String clientId)
   {
      this.clientId = clientId;
   }

  /**
   * Shares the SecurityService regmanager cache key with registration, so its outcome can also
   * keep or evict that URL.
   */
  public String getNewRegKey(String tenant)
   {
      SecurityServiceNewRegKey newRegKeyService = new SecurityServiceNewRegKey(this.createTransport(), tenant);
      this.invoke(newRegKeyService, "SecurityService", "1.0+", "regmanager", tenant);
      return newRegKeyService.getRegistrationKey();
   }

   public long getBytesSent()
   {
      return m_serviceMetrics.getBytesSent("DataReceiver.storage");
   }

   public long getBytesRead()
   {
      return m_serviceMetrics.getBytesRead("MessageController");
   }

   public EMServiceMetrics.CommunicationMetrics getCommunicationMetrics(String serviceName)
   {
      return m_serviceMetrics.getCommunicationMetricsValues(serviceName);
   }

   public String dumpCommunicationMetrics()
   {
      return m_serviceMetrics.dumpMetricsValues();
   }

   public EMServiceMetrics.CommunicationMetrics getCommunicationMetricsStart(String serviceName)
   {
      return m_serviceMetrics.getCommunicationMetricsStart(serviceName);
   }

   public EMServiceMetrics.CommunicationMetrics getCommunicationMetricsDelta(EMServiceMetrics.CommunicationMetrics metricsStart)
   {
      return m_serviceMetrics.getCommunicationMetricsDelta(metricsStart);
   }

   public String getResponseFromUrl(String url)
   {
      GetResponseFromUrl getResponseFromUrlService = new GetResponseFromUrl(this.createTransport());
      getResponseFromUrlService.invokeIt(url);
      return getResponseFromUrlService.getResponseString();

   }

   /**
    * For partition "p1", this looks up "ApmClientCollector_p1" with resource "static/collectorp1".
    * Version is null, so the cache key contains "null".
    */
   public String getCollectorUrl(String partition)
   {
      String serviceName = EMaaSUtility.COLLECTOR_SERVICE_NAME;
      String resourceName = EMaaSUtility.COLLECTOR_REL_NAME;
      if ( !StringUtil.isEmpty(partition))
      {
         serviceName = EMaaSUtility.COLLECTOR_SERVICE_NAME + "_" + partition;
         resourceName = EMaaSUtility.COLLECTOR_REL_NAME+partition;
      }

      return getServiceUrl(serviceName, null, resourceName, ServiceScheme.HTTPS_HTTP);
   }

   public String getCollectorUrlWorkAround(String partition)
   {
      String serviceName = EMaaSUtility.COLLECTOR_SERVICE_NAME;
      String resourceName = EMaaSUtility.COLLECTOR_REL_NAME;
      if ( !StringUtil.isEmpty(partition))
      {
         serviceName = EMaaSUtility.COLLECTOR_SERVICE_NAME + "_" + partition;
         resourceName = EMaaSUtility.COLLECTOR_REL_NAME + partition;
      }

      String baseUrl = getServiceUrl(serviceName, null, resourceName, ServiceScheme.HTTPS_HTTP);

      // Rebuild the collector URL from the registry's protocol, host and port with the partition path

      String newUrl = baseUrl;
      // Without a partition, or when the lookup returned null, the registry URL is returned
      // unchanged.
      if (baseUrl != null && !StringUtil.isEmpty(partition))
      {
         try
         {
            URL url = new URL(baseUrl);
            String newPath = EMaaSUtility.COLLECTOR_REL_NAME+partition;
            // Keeps only the protocol and authority (host and any port) from the registry URL. Any path or query is
            // replaced by the partition path.
            newUrl = url.getProtocol() + "://" + url.getAuthority() + "/" + newPath;
         }
         catch(MalformedURLException e)
         {
            // On a parse failure, the unmodified registry URL is returned.
            s_lgr.log(Level.WARNING, "Collector URL is malformed: " + baseUrl);
         }
      }
      return newUrl;
   }

   /**
    * Each service call gets its own new transport instance.
    */
   protected ITransportImplementation createTransport()
   {
      return new JdkHttpTransport();
   }

   protected ITransportImplementation createCacheTransport()
   {
      return new CachedJdkHttpTransport();
   }
}
