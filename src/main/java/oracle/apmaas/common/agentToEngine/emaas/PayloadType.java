package oracle.apmaas.common.agentToEngine.emaas;

import java.util.ArrayList;
import java.util.List;

import oracle.apmaas.common.utility.StringUtil;

/************************************************************
 * This class provides definitions of all well-known payload
 * types in the EMaas system. In particular, the APM general purpose
 * Data Spaces (APMDS) message types are defined along with the topic
 * to which sending data for these message types will trigger a
 * notification.
 ************************************************************/
public class PayloadType {
    
    // Prefix used for the name of all Data Space message types:
    public static final String APM_DS_TYPE_PREFIX = "apm_";
    // The APMDS message type for Discovery Data
    public static final String APM_DS_DISCOVERY_TYPE = APM_DS_TYPE_PREFIX + "discovery";
    // The APMDS message type for Metric Data
    public static final String APM_DS_METRIC_TYPE = APM_DS_TYPE_PREFIX + "metric";
    // The APMDS message type for Sample Data
    public static final String APM_DS_SAMPLE_TYPE = APM_DS_TYPE_PREFIX + "sample";
    // The APMDS message type for Profiler Data
    public static final String APM_DS_PROFILER_TYPE = APM_DS_TYPE_PREFIX + "profiler";
    // The APMDS message property for the message type specifying what format
    // the message content is in (the property may specify RAW, think non-JSON).
    public static final String APM_FORMAT_RAW = "RAW";
    // Specify the ID for Enterprise Manager system's Metric message
    public static final String EM_METRIC_TYPE = "metric_group";
    
    // Postfix appended to a payload name to form its notification topic.
    public static final String TOPIC_POSTFIX = "_topic";
    
    // OMC-specific message types.
    public static final String OMC_METRIC = "omc_metric"; // Metrics
    public static final String OMC_MCE = "omc_mce";       // Management Compliance Events

    // The APMDS message type for Agent state/properties (Explicit Agent State Mgmt. or "configuration")
    public static final String APM_AGENT_PROP_CONFIG_STATE_TYPE = APM_DS_TYPE_PREFIX + "agent_state";

    
    // The ID for the message type; an implicit index value for the payload type (APM Data Spaces messages)
    private String m_payloadName;
    // Notification Topic Name to which general 'payload available' notices are sent.
    private String m_notificationTopic;

    // The ID for the message type; an implicit index value for the payload type (APM Data Spaces messages)
    public void setPayloadName(String payloadName) {
        m_payloadName = payloadName;
    }
    
    // The ID for the message type; an implicit index value for the payload type (APM Data Spaces messages)
    public String getPayloadName() {
        return m_payloadName;
    }
    
    // Notification Topic Name to which general 'payload available' notices are sent.
    public void setNotificationTopic(String notificationTopic) {
        m_notificationTopic = notificationTopic;
    }

    // Notification Topic Name to which general 'payload available' notices are sent.
    public String getNotificationTopic() {
        return m_notificationTopic;
    }
    
    /**
     * Indicates if the provided payloadType is one that is known to be used within EMaaS for APM
     * data spaces messages.
     * 
     * @param knownPayloadTypes List of known APM type payload names
     * @param payloadType  The payload type to check
     * @return true if the payload type is in the list
     */
    public static boolean isKnownPayloadType(List<PayloadType> knownPayloadTypes, String payloadType) {
        // A null payloadType returns false without scanning. The list itself must be non-null
        // because it is iterated. Matching is exact String.equals on the payload name.
        if (payloadType != null) {
            
            for (PayloadType curPayloadType : knownPayloadTypes) {
                if (payloadType.equals(curPayloadType.getPayloadName())) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Builds five payload types in a fixed order: discovery, metric, sample, profiler, then agent
     * state. If postFix is empty, the names are the bare constants. Otherwise "_" + postFix is
     * appended, so postFix "x" gives "apm_metric_x" with topic "apm_metric_x_topic".
     */
    public static List<PayloadType> getKnownPayloads(String postFix) {

        List<PayloadType> retList = new ArrayList<PayloadType>();

        PayloadType curPayloadType = new PayloadType();
        // The naming rule here must match the getApmDs*Type helpers below, so that names built
        // either way compare equal in isKnownPayloadType.
        String name = StringUtil.isEmpty(postFix) ? PayloadType.APM_DS_DISCOVERY_TYPE : (PayloadType.APM_DS_DISCOVERY_TYPE + "_" + postFix);
        curPayloadType.setPayloadName(name);
        curPayloadType.setNotificationTopic(name + TOPIC_POSTFIX);
        retList.add(curPayloadType);

        curPayloadType = new PayloadType();
        name = StringUtil.isEmpty(postFix) ? PayloadType.APM_DS_METRIC_TYPE : (PayloadType.APM_DS_METRIC_TYPE + "_" + postFix);
        curPayloadType.setPayloadName(name);
        curPayloadType.setNotificationTopic(name + TOPIC_POSTFIX);
        retList.add(curPayloadType);
        
        curPayloadType = new PayloadType();
        name = StringUtil.isEmpty(postFix) ? PayloadType.APM_DS_SAMPLE_TYPE : (PayloadType.APM_DS_SAMPLE_TYPE + "_" + postFix);
        curPayloadType.setPayloadName(name);
        curPayloadType.setNotificationTopic(name + TOPIC_POSTFIX);
        retList.add(curPayloadType);

        curPayloadType = new PayloadType();
        name = StringUtil.isEmpty(postFix) ? PayloadType.APM_DS_PROFILER_TYPE : (PayloadType.APM_DS_PROFILER_TYPE + "_" + postFix);
        curPayloadType.setPayloadName(name);
        curPayloadType.setNotificationTopic(name + TOPIC_POSTFIX);
        retList.add(curPayloadType);

        curPayloadType = new PayloadType();
        name = StringUtil.isEmpty(postFix) ? PayloadType.APM_AGENT_PROP_CONFIG_STATE_TYPE : (PayloadType.APM_AGENT_PROP_CONFIG_STATE_TYPE + "_" + postFix);
        curPayloadType.setPayloadName(name);
        curPayloadType.setNotificationTopic(name + TOPIC_POSTFIX);
        retList.add(curPayloadType);
        
        return retList;
    }
    
    /**
     * Each of these helpers applies the same rule as getKnownPayloads: the bare constant when
     * postFix is empty, else constant + "_" + postFix.
     */
    public static String getApmDsDiscoveryType(String postFix) {
        return StringUtil.isEmpty(postFix) ? APM_DS_DISCOVERY_TYPE : (APM_DS_DISCOVERY_TYPE + "_" + postFix);
    }

    public static String getApmDsMetricType(String postFix) {
        return StringUtil.isEmpty(postFix) ? APM_DS_METRIC_TYPE : (APM_DS_METRIC_TYPE + "_" + postFix);
    }

    public static String getApmDsSampleType(String postFix) {
        return StringUtil.isEmpty(postFix) ? APM_DS_SAMPLE_TYPE : (APM_DS_SAMPLE_TYPE + "_" + postFix);
    }

    public static String getApmDsProfilerType(String postFix) {
        return StringUtil.isEmpty(postFix) ? APM_DS_PROFILER_TYPE : (APM_DS_PROFILER_TYPE + "_" + postFix);
    }

    public static String getApmAgentStateType(String postFix) {
        return StringUtil.isEmpty(postFix) ? APM_AGENT_PROP_CONFIG_STATE_TYPE : (APM_AGENT_PROP_CONFIG_STATE_TYPE + "_" + postFix);
    }
    
    /**
     * postFix is ignored, so this always returns "metric_group" whatever suffix is passed.
     */
    public static String getEMMetricDsSampleType(String postFix) {
        return EM_METRIC_TYPE;
    }
    
    /**
     * Returns the sample type with no suffix, whatever postFix other callers use.
     */
    public static String getRootApmSampleType() {
        return APM_DS_SAMPLE_TYPE;
    }


}
