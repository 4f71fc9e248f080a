/*
 * InstanceInfo describes one registered service instance: its uuid, service name, version,
 * endpoints, links, status, characteristics, data types and lease, plus counters used to rank
 * instances when one is picked for a call. The nested Builder fills in an object directly and
 * build() hands back that same object. A Builder can start a fresh instance with a random uuid,
 * wrap an existing one, or parse a request-parameter map. equals and hashCode use the uuid alone,
 * while matches, hashCodeForQuery and equalsForQuery compare only service name, version,
 * characteristics and data types. compareInstancePriority ranks two instances by last access time,
 * then request count, then score.
 */
package oracle.apmaas.common.agentToEngine.emaas.registryLookupClient.info;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class InstanceInfo {
  
    private String serviceName;

    @Override
    public String toString() {
        // Null fields print as "null"; for example uuid "a1", service "svc" and version "2.0" give
        // "/a1/svc/2.0".
        return "/" + uuid + "/" + serviceName + "/" + version;
    }

    /**
     * Stays null for an object made with new or by the parameter-map Builder without a "uuid" key;
     * such an object equals only itself.
     */
    private String uuid = null;
    private String version;
    private List<String> virtualEndpoints = new ArrayList<String>();
    private List<String> canonicalEndpoints = new ArrayList<String>();
    private List<Link> links = new ArrayList<Link>();
    private InstanceStatus status;
    /**
     * The default map is a ConcurrentHashMap, which throws NullPointerException on a null key or
     * value, so addCharacteristic(k, null) fails until withCharacteristics or setCharacteristics
     * swaps in another map.
     */
    private Map<String, String> characteristics = new ConcurrentHashMap<String, String>();
    private List<String> dataTypes = new ArrayList<String>();
    private String canonicalUrl;

    /**
     * Read only as the last tie-breaker in compareInstancePriority, where the higher score wins.
     */
    private float score; // Priority

    /**
     * A negative value stops updateAccessTimesStamp from refreshing it. In the same way, a
     * negative request count stops incrementNumberOfRequest.
     */
    private volatile long accessTimesStamp; // this is updated whenever instance is selected for invocation
    private volatile long numberOfRequest; // This is updated after instance is selected for invocation

    /**
     * Time of the last error reported.
     */
    private volatile long markedErrorTimestamp;

    /**
     * setDirty writes this flag and also stamps lastDirtyTimestamp, whether the new value is true
     * or false.
     */
    private boolean dirty = false;

    private LeaseInfo leaseInfo;

    /**
     * Both stamps start at construction time. setStatus and withStatus refresh
     * lastUpdatedTimestamp; the other setters leave it unchanged.
     */
    private Long lastUpdatedTimestamp = System.currentTimeMillis();
    private Long lastDirtyTimestamp = System.currentTimeMillis();

    public enum InstanceStatus {
        UP, DOWN, STARTING, OUT_OF_SERVICE, UNKNOWN;

        /**
         * Matching ignores case and falls back to UNKNOWN for null or unmatched text; for example
         * "up" gives UP and "idle" gives UNKNOWN.
         */
        public static InstanceStatus toEnum(String s) {
            for (InstanceStatus e : InstanceStatus.values()) {
                if (e.name().equalsIgnoreCase(s))
                    return e;
            }
            return UNKNOWN;
        }
    };

    /**
     * Every with/add method writes straight into result, and build() returns that same object, so
     * calls made on the Builder after build() still change the built instance.
     */
    public static final class Builder {

        private InstanceInfo result;

        /**
         * Constructor for creating instance
         */
        private Builder() {
            // Reached only through newBuilder(); each new instance gets a freshly generated random
            // uuid.
            this.result = new InstanceInfo();
            result.uuid = UUID.randomUUID().toString();
        }

        /**
         * Constructor for updating 
         * @param instanceInfo
         */
        public Builder(InstanceInfo instanceInfo) {
            // Changes go to the caller's own object in place. A uuid is generated only when the
            // object has none, so an existing identity is kept.
            this.result = instanceInfo;
            if (this.result.getUuid() == null) {
                result.uuid = UUID.randomUUID().toString();
            }
        }

        /**
         * Keys are matched ignoring case, and a key with a null or empty array is skipped. Scalar
         * fields take the first array element, and list fields take the whole array. No uuid is
         * generated here, so without a "uuid" key the result has none.
         */
        public Builder(Map<String, String[]> parameters) {
            this.result = new InstanceInfo();
            if(parameters != null) {
                for(String key : parameters.keySet()) {
                    if(parameters.get(key)==null || parameters.get(key).length==0) {
                        continue;
                    }
                    if(key.equalsIgnoreCase("serviceName")) {
                        this.withServiceName(parameters.get(key)[0]);
                    }
                    else if(key.equalsIgnoreCase("version")) {
                        this.withVersion(parameters.get(key)[0]);
                    }
                    else if(key.equalsIgnoreCase("status")) {
                        // Unlike toEnum, valueOf is case-sensitive and throws
                        // IllegalArgumentException for unknown text, so "up" fails where "UP"
                        // succeeds.
                        this.withStatus(InstanceStatus.valueOf(parameters.get(key)[0]));
                    }
                    else if(key.equalsIgnoreCase("virtualEndpoints")) {
                        // Arrays.asList gives a fixed-size list backed by the array, so a later
                        // addVirtualEndpoint call on it throws UnsupportedOperationException; the
                        // canonical endpoints below behave the same way.
                        this.withVirtualEndpoints(Arrays.asList(parameters.get(key)));
                    }
                    else if(key.equalsIgnoreCase("canonicalEndpoints")) {
                        this.withCannonicalEndpoints(Arrays.asList(parameters.get(key)));
                    }
                    else if(key.equalsIgnoreCase("canonicalUrl")) {
                        this.result.canonicalUrl = parameters.get(key)[0];
                    }
                    else if (key.equalsIgnoreCase("uuid")) {
                        this.result.uuid = parameters.get(key)[0];
                    }
                    else if(key.equalsIgnoreCase("dataTypes")) {
                        // withDataTypes copies the list through setDataTypes, so, unlike the
                        // endpoints, data types stay growable.
                        this.withDataTypes(Arrays.asList(parameters.get(key)));
                    }
                    else if(key.toLowerCase().startsWith("characteristics.")) {
                        // The suffix keeps its original case even though the prefix is matched
                        // ignoring case; for example "Characteristics.Region" with ["eu"] stores
                        // Region=eu.
                        String characteristicKey = key.substring("characteristics.".length());
                        String characteristicsValue = parameters.get(key)[0];
                        this.addCharacteristic(characteristicKey,characteristicsValue);
                    }
                }
            }
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder withServiceName(String serviceName) {
            this.result.serviceName = serviceName;
            return this;
        }

        public Builder withVersion(String version) {
            this.result.version = version;
            return this;
        }

        public Builder withStatus(InstanceStatus status) {
            this.result.status = status;
            // A status change also refreshes lastUpdatedTimestamp, the same as setStatus.
            this.result.updateLastTimeStamp();
            return this;
        }

        public Builder addCharacteristic(String key, String val) {
            this.result.characteristics.put(key, val);
            return this;
        }

        public Builder withCharacteristics(Map<String, String> characteristics) {
            // The given map is stored by reference, so later addCharacteristic calls write into
            // the caller's map, and a null map makes them throw NullPointerException.
            this.result.characteristics = characteristics;
            return this;
        }

        public Builder withVirtualEndpoints(List<String> urls) {
            // The list is stored by reference rather than copied.
            this.result.virtualEndpoints = urls;
            return this;
        }

        public Builder addVirtualEndpoint(String url) {
            this.result.virtualEndpoints.add(url);
            return this;
        }

        public Builder addCannonicalEndpoints(String url) {
            this.result.canonicalEndpoints.add(url);
            return this;
        }

        public Builder withCannonicalEndpoints(List<String> urls) {
            this.result.canonicalEndpoints = urls;
            return this;
        }

        public Builder withCanonicalUrl(String canonicalUrl) {
            this.result.canonicalUrl = canonicalUrl;
            return this;
        }

        public Builder addLink(Link link) {
            this.result.links.add(link);
            return this;
        }

        public Builder withLinks(List<Link> links) {
            // setLinks copies the list and ignores null, keeping the current links in that case.
            this.result.setLinks(links);
            return this;
        }

        public Builder addDataType(String dataType) {
            // Duplicates are skipped here, but withDataTypes and setDataTypes take a list with
            // duplicates as it is.
            if (!result.dataTypes.contains(dataType)) {
                this.result.dataTypes.add(dataType);
            }
            return this;
        }

        public Builder withDataTypes(List<String> dataTypes) {
            this.result.setDataTypes(dataTypes);
            return this;
        }

        public Builder withLeaseInfo(LeaseInfo leaseInfo) {
            this.result.leaseInfo = leaseInfo;
            return this;
        }

        public InstanceInfo build() {
            // Service name is the only required field; uuid, version and status may all still be
            // null.
            if (!isInitialized()) {
                throw new IllegalStateException("service name is required!");
            }
            return result;
        }

        public boolean isInitialized() {
            return result.serviceName != null;
        }
    }

    /************************************************************
     * 
     * Getter and setter 
     *
     *************************************************************/
    public String getServiceName() {
        return this.serviceName;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVersion() {
        return this.version;
    }

    public List<String> getVirtualEndpoints() {
        return this.virtualEndpoints;
    }

    public List<String> getCanonicalEndpoints() {
        return this.canonicalEndpoints;
    }

    public InstanceStatus getStatus() {
        return this.status;
    }

    public Map<String, String> getCharacteristics() {
        return this.characteristics;
    }

    public List<String> getDataTypes() {
        return this.dataTypes;
    }

    public LeaseInfo getLeaseInfo() {
        return this.leaseInfo;
    }

    public String getCanonicalUrl() {
        return this.canonicalUrl;
    }

    public List<Link> getLinks() {
        return links;
    }

    /**
     * Matches rel exactly, case included; a null rel gives an empty list, never null.
     */
    public List<Link> getLinks(String rel) {
        List<Link> matched = new ArrayList<Link>();
        if (rel != null) {
            for (Link link : links) {
                if (rel.equals(link.getRel())) {
                    matched.add(link);
                }
            }
        }
        return matched;
    }

    public List<Link> getLinksWithProtocol(String rel, String protocol) {
        List<Link> relList = this.getLinks(rel);
        List<Link> protocoledLinks = new ArrayList<Link>();
        for (Link link : relList) {
            try {
                // An href that URI.create rejects is skipped. Because the null protocol check also
                // sits inside this try, a null protocol gives an empty list. A relative href has a
                // null scheme and never matches.
                URI uri = URI.create(link.getHref());
                if (protocol.equalsIgnoreCase(uri.getScheme())) {
                    protocoledLinks.add(link);
                }
            } catch (Throwable e) {
                // ignore
            }
        }
        return protocoledLinks;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        if (obj instanceof InstanceInfo) {
            // Identity is the uuid alone, so two instances with the same uuid are equal whatever
            // their other fields hold. An instance without a uuid equals only itself.
            return this.getUuid() != null && this.getUuid().equals(((InstanceInfo)obj).getUuid());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: same uuid gives the same hash, and no uuid hashes to 0.
        return (uuid == null) ? 0 : uuid.hashCode();
    }

    /**
     * Treats queryInfo as a filter in which a null or empty field means "any"; a null query
     * matches every instance.
     */
    public boolean matches(InstanceInfo queryInfo) {
        if (queryInfo == null) {
            return true;
        }
        if (queryInfo.getServiceName() != null && !queryInfo.getServiceName().equals(this.getServiceName())) {
            return false;
        }
        if (queryInfo.getVersion() != null && queryInfo.getVersion().length() > 0) {
            // A trailing "+" means "this version or later", compared as plain strings. So "1.9+"
            // accepts "2.0" but rejects "1.10", because "1.10" sorts before "1.9". A bare "+"
            // accepts any non-null version.
            if (queryInfo.getVersion().endsWith("+")) {
                if (this.getVersion() == null) {
                    return false;
                }
                // check smaller versions
                if (queryInfo.getVersion().length() > 1
                        && this.getVersion().compareTo(queryInfo.getVersion().substring(0, queryInfo.getVersion().length() - 1)) < 0) {
                    return false;
                }
            } else {
                if (this.getVersion() == null) {
                    return false;
                }
                if (!this.getVersion().equals(queryInfo.getVersion())) {
                    return false;
                }
            }
        }
        if (queryInfo.getCharacteristics() != null && !queryInfo.getCharacteristics().isEmpty()) {
            if (this.getCharacteristics() == null) {
                return false;
            }
            // Every non-null query value must equal this instance's value for the same key; query
            // entries with a null value are ignored.
            for (String key : queryInfo.getCharacteristics().keySet()) {
                String value = queryInfo.getCharacteristics().get(key);
                if (value != null && !value.equals(this.getCharacteristics().get(key))) {
                    return false;
                }
            }
        }
        // The query's data types must form a subset of this instance's, ignoring order and
        // duplicates; for example query [a] matches instance [a, b].
        if (queryInfo.getDataTypes() != null && !queryInfo.getDataTypes().isEmpty()) {
            if (this.getDataTypes() == null || !new HashSet<String>(this.getDataTypes())
                    .containsAll(new HashSet<String>(queryInfo.getDataTypes()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hashes the same four fields that equalsForQuery compares. Data types are hashed as a set, so
     * [a, b, a] and [b, a] hash alike.
     */
    public int hashCodeForQuery() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((characteristics == null) ? 0 : characteristics.entrySet().hashCode());
        result = prime * result + ((dataTypes == null) ? 0 : new HashSet<String>(dataTypes).hashCode());
        result = prime * result + ((serviceName == null) ? 0 : serviceName.hashCode());
        result = prime * result + ((version == null) ? 0 : version.hashCode());
        return result;
    }

    /**
     * Compares characteristics, data types (as sets), service name and version only, as
     * hashCodeForQuery hashes them. uuid, status, endpoints and the priority counters play no part.
     */
    public boolean equalsForQuery(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class, unlike equals, which accepts any InstanceInfo including
        // subclasses.
        if (getClass() != obj.getClass())
            return false;
        InstanceInfo other = (InstanceInfo)obj;
        if (characteristics == null) {
            if (other.characteristics != null)
                return false;
        } else if (!characteristics.entrySet().equals(other.characteristics.entrySet()))
            return false;
        if (dataTypes == null) {
            if (other.dataTypes != null)
                return false;
        } else if (other.dataTypes == null || !new HashSet<String>(dataTypes).equals(new HashSet<String>(other.dataTypes)))
            return false;
        if (serviceName == null) {
            if (other.serviceName != null)
                return false;
        } else if (!serviceName.equals(other.serviceName))
            return false;
        if (version == null) {
            if (other.version != null)
                return false;
        } else if (!version.equals(other.version))
            return false;
        return true;
    }

    /**
     * Changing status is the only setter that refreshes lastUpdatedTimestamp.
     */
    public void setStatus(InstanceStatus status) {
        this.status = status;
        updateLastTimeStamp();
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVirtualEndpoints(List<String> virtualEndpoints) {
        this.virtualEndpoints = virtualEndpoints;
    }

    public void setCanonicalEndpoints(List<String> canonicalEndpoints) {
        this.canonicalEndpoints = canonicalEndpoints;
    }

    public void setCharacteristics(Map<String, String> characteristics) {
        this.characteristics = characteristics;
    }

    public void setLeaseInfo(LeaseInfo leaseInfo) {
        this.leaseInfo = leaseInfo;
    }

    /**
     * Null is ignored, keeping the current list; otherwise a private copy is stored, so later
     * changes to the caller's list don't reach this instance.
     */
    public void setDataTypes(List<String> dataTypes) {
        if (dataTypes != null) {
            this.dataTypes = new ArrayList<String>(dataTypes);
        }
    }

    public void setLinks(List<Link> links) {
        if (links != null) {
            this.links = new ArrayList<Link>(links);
        }
    }

    // ***********Priority Related methods

    /**
     * Call this when error happens to the instance
     */
    public synchronized void markErrorTimestamp() {
        markedErrorTimestamp = System.currentTimeMillis();
    }

    /**
     * Call this when instance is selected and accessed
     */
    public synchronized void updateAccessTimesStamp() {
        // A negative stamp, set through setAccessTimesStamp, stays in place and is never
        // overwritten here.
        if (accessTimesStamp >= 0)
            accessTimesStamp = System.currentTimeMillis();
    }

    public synchronized void setAccessTimesStamp(long accessTimesStamp) {
        this.accessTimesStamp = accessTimesStamp;
    }

    @JsonIgnore
    public synchronized long getMarkErrorTimestamp() {
        return markedErrorTimestamp;
    }

    /**
     * Get the last accessTimesStamp
     */
    @JsonIgnore
    public synchronized long getAccessTimesStamp() {
        return accessTimesStamp;
    }

    /**
     * Compare instance priority
     */
    public float compareInstancePriority(InstanceInfo info) {
        if (info == null)
            return 1;
        if (this.getAccessTimesStamp() < info.getAccessTimesStamp()) {
            return 1;
        } else if (this.getAccessTimesStamp() == info.getAccessTimesStamp()) {
            if (this.getNumberOfRequest() < info.getNumberOfRequest()) {
                //Instance with least number of request has high priority.
                return 1;
            } else if (this.getNumberOfRequest() == info.getNumberOfRequest()) {
                // if accesTimeStamp is same & the number of request are same for both instance, then check on the score.
                //Instance with with higher score has been set of higher priority
                if (this.getScore() > info.getScore()) {
                    return 1;
                } else if (this.getScore() == info.getScore()) {
                    // if score is also same
                    return 0;
                }
            }
        }
        return -1;
    }

    public synchronized void incrementNumberOfRequest() {
        // Once the count is negative, it stays fixed.
        if (numberOfRequest >= 0)
            numberOfRequest++;
    }

    /**
     * Not synchronized, unlike incrementNumberOfRequest; it relies only on the volatile write.
     */
    public void setNumberOfRequest(long numberOfRequest) {
        this.numberOfRequest = numberOfRequest;
    }

    @JsonIgnore
    public long getNumberOfRequest() {
        return numberOfRequest;
    }

    public float getScore() {
        return score;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * The stamp is refreshed on every call, including when the flag is cleared.
     */
    public void setDirty(boolean b) {
        this.dirty = b;
        lastDirtyTimestamp = System.currentTimeMillis();
    }

    public Long getLastDirtyTimestamp() {
        return lastDirtyTimestamp;
    }

    public void setLastDirtyTimestamp(Long lastDirtyTimestamp) {
        this.lastDirtyTimestamp = lastDirtyTimestamp;
    }

    public long getLastUpdatedTimestamp() {
        // The stored Long is unboxed on return.
        return lastUpdatedTimestamp;
    }

    public void setLastUpdatedTimestamp(long lastUpdatedTimestamp) {
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
    }

    public void updateLastTimeStamp() {
        lastUpdatedTimestamp = System.currentTimeMillis();
    }

    public void setScore(float score) {
        this.score = score;
    }

}
