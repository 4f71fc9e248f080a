/*
 * Builds the JSON payload that registers an agent entity: a registration key, an entity type, a
 * recovery flag, a lifecycle map and a target-info map. Jackson serializes the object through its
 * annotated getters. The four-argument constructor picks the entity type and fills both maps from
 * the props. It lifts displayName to the top of the target info and wraps every other non-null
 * prop as a {"value": ...} object under "properties". write(OutputStream) builds a generator from
 * JacksonUtils and hands it to write(mapper, gen), which serializes this object.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.common.agentToEngine.serialization.JacksonUtils;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonGenerator;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.ObjectMapper;

public class SecurityServiceRegistrationData implements IWriteableSet{
	private String registrationKey;
	private String entityType;
	/**
	 * Stays true after the no-argument constructor; the four-argument constructor always
	 * overwrites it with its argument.
	 */
	private boolean recovery = true;
	private Map<String,String> lifecycleInfo;
	private Map<String,Object> targetInfo;
	
	public static final String ENTITY_TYPE_VALUE = "ApmJavaASAgent";
	private static final String MANAGE_STATUS_VALUE = "MANAGED";
	private static final String TIMEZONE_REGION_VALUE = "UTC";
	private static final String MANAGE_STATUS = "manageStatus";
	private static final String TIMEZONE_REGION = "timezoneRegion";
	public static final String DISPLAY_NAME = "displayName";
	private static final String PROPERTIES = "properties";
	public static final String ENTITY_TYPE = "entityType";
	public static final String ENTITY_NAME = "entityName";
	private static final String VALUE = "value";

	public static final String VERSION = "orcl_gtp_target_version";

	public static final String AVAILABILITY_STATUS = "availabilityStatus";

	public static final String AVAILABILITY_STATUS_VALUE = "UP";

	public static final String AGENT_INSTANCE_DIR = "agentInstanceDir";

	public static final String BUILD_ID = "buildId";

	public static final String HTTP_LISTEN_PORT = "containerHTTPListenPort";

	public static final String HTTPS_LISTEN_PORT = "containerHTTPSListenPort";
	
	public SecurityServiceRegistrationData() {
	}


	/**
	 * The entityType comes from props when that entry is non-null, otherwise from
	 * ENTITY_TYPE_VALUE. The loop below skips only displayName, so an entityType entry in props
	 * also shows up under properties.
	 */
	public  SecurityServiceRegistrationData(String uniqueKey, String entityName, boolean recovery, Map<String, String> props) {
		registrationKey = uniqueKey;
		if (props != null && props.get(ENTITY_TYPE) != null) {
			entityType = props.get(ENTITY_TYPE);
		} else {
			entityType = ENTITY_TYPE_VALUE;
		}
		Map<String,String> lifecycleInfo = new HashMap<String,String>();
		lifecycleInfo.put(ENTITY_TYPE,entityType);
		lifecycleInfo.put(ENTITY_NAME, entityName);
		this.lifecycleInfo = lifecycleInfo;
		Map<String,Object> targetInfo = new HashMap<String,Object>();
		targetInfo.put(ENTITY_NAME,entityName);
		targetInfo.put(ENTITY_TYPE, entityType);
		targetInfo.put(TIMEZONE_REGION, TIMEZONE_REGION_VALUE);
		targetInfo.put(MANAGE_STATUS, MANAGE_STATUS_VALUE);
		targetInfo.put(AVAILABILITY_STATUS, AVAILABILITY_STATUS_VALUE);
		this.recovery = recovery;
		
		if (props != null) {
			Collection<Map.Entry<String, String>> entries = props.entrySet();
			// A single meProps map is shared by all entries and put into targetInfo again on each
			// non-null value, so "properties" exists only if at least one such value was seen. For
			// example, props {displayName: "A", port: "8080"} gives targetInfo displayName "A" and
			// properties {port: {value: "8080"}}.
			Map<String,Map<String,Object>> meProps = new HashMap<String,Map<String,Object>>();
			for (Map.Entry<String, String> entry : entries) {
				if (entry.getKey().equals(DISPLAY_NAME)) {
					// The value is read again through props.get. A null display name adds nothing,
					// so targetInfo then has no displayName key.
					String displayName = props.get(DISPLAY_NAME);
					if (displayName != null) {
						targetInfo.put(DISPLAY_NAME, displayName);
					}
				} else  {
					String key = entry.getKey();
					String value = entry.getValue();
					// Entries with null values are dropped entirely rather than written as null.
					if (value != null) {
						Map<String,Object> meProp = new HashMap<String,Object>();
						meProp.put(VALUE, value);
						meProps.put(key, meProp);
						targetInfo.put(PROPERTIES, meProps);
					}
				} 
			}
		}
		this.targetInfo = targetInfo;
	}
	
	@JsonProperty("registration_key")
	public String getRegistrationKey() {
		return registrationKey;
	}
	@JsonProperty("registration_key")
	public void setRegistrationKey(String registrationKey) {
		this.registrationKey = registrationKey;
	}
	@JsonProperty("entityType")
	public String getEntityType() {
		return entityType;
	}
	@JsonProperty("entityType")
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	@JsonProperty("lifecycleinfo")
	public Map<String, String> getLifecycleInfo() {
		return lifecycleInfo;
	}

	@JsonProperty("lifecycleinfo")
	public void setLifecycleInfo(Map<String, String> lifecycleInfo) {
		this.lifecycleInfo = lifecycleInfo;
	}

	@JsonProperty("targetinfo")
	public Map<String, Object> getTargetInfo() {
		return targetInfo;
	}

	@JsonProperty("targetinfo")
	public void setTargetInfo(Map<String, Object> targetInfo) {
		this.targetInfo = targetInfo;
	}


	@JsonProperty("recovery")
	public boolean getRecovery() {
		return recovery;
	}


	@Override
	public void write(OutputStream out) throws IOException {
		ObjectMapper mapper = JacksonUtils.getInstance();
		JsonGenerator gen = JacksonUtils.getJsonFactory().createJsonGenerator(out);
		write(mapper, gen);
	}

	@Override
	public void write(ObjectMapper mapper, JsonGenerator gen)
			throws IOException {
		// The JSON field names come from the @JsonProperty annotations: registration_key,
		// entityType, lifecycleinfo, targetinfo and recovery.
		mapper.writeValue(gen, this);	
	}


}
