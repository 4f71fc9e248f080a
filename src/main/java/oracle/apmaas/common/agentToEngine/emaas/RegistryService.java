/*
 * Looks up running instances of a named service in a registry and picks a URL from them at random.
 * A GET to instances with the service name, optional version and status UP fills a per-service
 * InstanceInfoCache in a map shared through setInstanceCache, which must be called before any
 * lookup or response handling. Lookups draw instances in random order without repeats. With a
 * resource set, URLs come from instance links filtered by scheme; otherwise they come from https
 * endpoints.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.logging.Level;

import oracle.apmaas.common.agentToEngine.emaas.registryLookupClient.info.InstanceInfo;
import oracle.apmaas.common.agentToEngine.emaas.registryLookupClient.info.Link;
import oracle.apmaas.common.agentToEngine.transport.ITransportImplementation;
import oracle.apmaas.common.utility.StringUtil;
import oracle.apmaas.common.utility.TimeUtils;
import oracle.apmaas.common.utility.property.CommonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonNode;

public class RegistryService extends BaseService {
  private String serviceName;
  private String version;
  private String resource;
  private ServiceScheme schemeFilter;
  private Map<String, InstanceInfoCache> m_registryCache;

  public static final String SERVICE_NAME = "serviceName";
  public static final String SERVICE_VERSION = "version";
  public static final String SERVICE_STATUS = "status";
  private static final String UP_STATUS_VALUE = "UP";
  private static final String ITEMS_JSON_FIELD_NAME = "items";

  public RegistryService(ITransportImplementation transportImpl, String serviceName, String version, String resource,
      String tenant, ServiceScheme scheme) {
    super(transportImpl, "GET", null, tenant);
    this.serviceName = serviceName;
    this.version = version;
    this.resource = resource;
    this.schemeFilter = scheme;
  }

  /**
   * Rewinds the cache first, so every instance is a candidate again. getInstanceUrlOnce skips the
   * rewind and goes on with the instances not yet drawn, so repeated calls try each instance at
   * most once until the next rewind or refill.
   */
  public String getInstanceUrl() {
    if (resource != null) {
      return getInstanceUrlFromLinks(true);
    } else {
      return getInstanceUrlFromEndpoints(true);
    }
  }

  public String getInstanceUrlOnce() {
    if (resource != null) {
      return getInstanceUrlFromLinks(false);
    } else {
      return getInstanceUrlFromEndpoints(false);
    }
  }

  /**
   * Stale when no cache exists yet for this service name or its randomized expiry has passed.
   */
  public boolean isCacheStale() {
    InstanceInfoCache instanceInfos = m_registryCache.get(serviceName);
    return instanceInfos == null || instanceInfos.isCacheStale();
  }

  public void setInstanceCache(Map<String, InstanceInfoCache> registryCache) {
    m_registryCache = registryCache;
  }

  private String getInstanceUrlFromEndpoints(boolean rewind) {
    InstanceInfoCache instanceInfos = m_registryCache.get(serviceName);
    if (instanceInfos != null) {
      if (rewind) {
        instanceInfos.rewind();
      }
      // Each drawn instance is used up even when none of its endpoints pass, so the loop returns
      // null once all instances are drawn.
      while (instanceInfos.hasNext()) {
        InstanceInfo instanceInfo = instanceInfos.next();
        // try canonical first
        for (String curUrl : instanceInfo.getCanonicalEndpoints()) {
          if (goodUrl(curUrl)) {
            return curUrl;
          }
        }
        for (String curUrl : instanceInfo.getVirtualEndpoints()) {
          if (goodUrl(curUrl)) {
            return curUrl;
          }
        }
      }
    }
    return null;
  }

  private static boolean goodUrl(String url) {
    // only https endpoints are accepted
    return !StringUtil.isEmpty(url) && url.startsWith("https");
  }

  private String getInstanceUrlFromLinks(boolean rewind) {

    InstanceInfoCache instanceInfos = m_registryCache.get(serviceName);
    if (instanceInfos != null) {
      if (rewind) {
        instanceInfos.rewind();
      }
      while (instanceInfos.hasNext()) {
        InstanceInfo instanceInfo = instanceInfos.next();
        List<Link> links = null;

        // HTTPS takes only https links and HTTP only http links, while HTTPS_HTTP falls back to
        // http when no https link exists for the resource.
        if (schemeFilter == ServiceScheme.HTTPS || schemeFilter == ServiceScheme.HTTPS_HTTP) {
          links = instanceInfo.getLinksWithProtocol(resource, "https");
        }
        // if still no https links and http is allowed, try http
        if (((links == null) || (links.size() == 0))
            && (schemeFilter == ServiceScheme.HTTP || schemeFilter == ServiceScheme.HTTPS_HTTP)) {
          links = instanceInfo.getLinksWithProtocol(resource, "http");
        }
        // links stays null when neither branch ran, e.g. a null schemeFilter, and the instance is
        // then skipped with a warning.
        if (links == null) {
          logger.log(Level.WARNING, "No link was found for the scheme filtering mode " + schemeFilter);
        } else if (links.size() == 0) {
          logger.log(Level.WARNING, "No URLs has been found for the scheme filtering mode '" + schemeFilter + "' : " + this);
        } else {
          // A random pick among the matching links, so successive lookups may return different
          // links.
          Link endPoint = links.get(TimeUtils.getRandomInt(links.size()));
          return endPoint.getHref();
        }
      }
    }
    return null;
  }

  // * Specify Registry Service instance get
  @Override
  public void appendUrlSuffix() {
    m_transportImpl.appendPath("instances");
    // E.g. serviceName "S" with no version gives path instances with query params serviceName=S
    // and status=UP. The order of the params comes from the HashMap.
    Map<String, String> queryParams = new HashMap<String, String>();
    queryParams.put(SERVICE_NAME, serviceName);
    if (version != null) {
      queryParams.put(SERVICE_VERSION, version);
    }
    queryParams.put(SERVICE_STATUS, UP_STATUS_VALUE);
    m_transportImpl.appendQueryParams(queryParams);
  }

  @Override
  public void addHeaders() {
    // NO action
  }

  @Override
  public void collectResponseInformation() {
    try {
      JsonNode rootNode = m_transportImpl.getResponseJsonNode();
      InstanceInfoCache instanceInfos = new InstanceInfoCache();
      if (rootNode != null) {
        // When no items field exists, findValue returns null and the size call throws. The catch
        // below logs this, and any earlier cache entry for this service stays in place.
        JsonNode items = rootNode.findValue(ITEMS_JSON_FIELD_NAME);
        for (int i = 0; i < items.size(); i++) {
          InstanceInfo iinfo = ITransportImplementation.OBJECT_MAPPER.readValue(items.get(i), InstanceInfo.class);
          if (iinfo != null) {
            instanceInfos.add(iinfo);
          }
        }
      }
      // Replaces the entry even when there was no JSON root, storing an empty cache with a new
      // expiry.
      m_registryCache.put(serviceName, instanceInfos);
    } catch (Exception e) {
      /**** Ignore body parsing errors ****/
      logger.log(Level.WARNING, "Error extracting InstanceInfo for service " + serviceName + " ,version " + version
          + " from returned results", e);
    }
  }

  /**
   * Holds all instances of one service plus a reader list of those not yet handed out. next
   * removes a random element from the reader, and rewind refills the reader from the full list.
   */
  protected static class InstanceInfoCache implements Iterator<InstanceInfo> {
    private List<InstanceInfo> m_instances = new ArrayList<InstanceInfo>();
    private List<InstanceInfo> m_reader = new ArrayList<InstanceInfo>();
    private long m_cacheTimeout;

    InstanceInfoCache() {
      int ttl = CommonProperty.getInt("oracle.apmaas.agent.registryCacheTTLSeconds", 600);
      // Expiry is jittered: with the default TTL of 600 seconds, it falls 300 seconds plus
      // getRandomInt(600) seconds after creation, so caches built together do not all go stale at
      // once.
      m_cacheTimeout = System.currentTimeMillis() + (((ttl / 2) + TimeUtils.getRandomInt(ttl)) * 1000);
    }

    boolean isCacheStale() {
      return System.currentTimeMillis() > m_cacheTimeout;
    }

    void rewind() {
      m_reader.clear();
      m_reader.addAll(m_instances);
    }

    @Override
    public boolean hasNext() {
      return m_reader.size() > 0;
    }

    @Override
    public InstanceInfo next() {
      if (hasNext()) {
        return m_reader.remove(TimeUtils.getRandomInt(m_reader.size()));
      }
      throw new NoSuchElementException();
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }

    /**
     * Entries added here can be drawn at once, without a rewind.
     */
    void add(InstanceInfo info) {
      m_instances.add(info);
      m_reader.add(info);
    }

  }

  @Override
  public String toString() {
    return super.toString() + " serviceName: " + serviceName + " ,version: " + version;
  }

}
