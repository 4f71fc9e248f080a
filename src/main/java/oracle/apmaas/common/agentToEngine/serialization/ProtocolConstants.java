package oracle.apmaas.common.agentToEngine.serialization;

/** Constants to help define the communication contract
 */
public class ProtocolConstants
{

  /** HTTP Header to pass tenant identity across servers */
  public static final String TENANT_HEADER = "X-USER-IDENTITY-DOMAIN-NAME";
  /** HTTP Header to pass remote user identity using OAM */
  public static final String OAM_REMOTE_USER_HEADER = "OAM_REMOTE_USER";
  public static final String REMOTE_USER_HEADER = "X-REMOTE-USER";

  /** HTTP Header for auth. */
  public static final String AUTH_HEADER_NAME = "Authorization";
  /** HTTP Header for proxy auth. */
  public static final String PROXY_AUTH_HEADER_NAME = "Proxy-Authorization";

  /** HTTP header to record the payload of the messages and the type of entries. */
  public static final String PAYLOAD_TYPE = "X-Payload-Datatype";
  /** HTTP header to record the format of the payload. */
  public static final String PAYLOAD_FORMAT = "X-Payload-Format";
  /** HTTP header to record the merge flag. */
  public static final String X_MERGE_ACTION = "X-Merge-Action";

  /** HTTP header to keep user defined properties.  */
  public static final String USER_DEFINED_PROPERTIES = "X-User-Defined-Properties";

  /** HTTP header that allows the agent to specify specific messages to check */
  public static final String MSGS_WAITING_QUERY = "X-Agent-Messages-Query";
  /** HTTP header that allows the engine to indicate that messages are waiting */
  public static final String MSGS_WAITING_INDICATION = "X-Agent-Messages-Indicators";

  /** HTTP Header that allows the agent to specify the id of the request for tracking purposes */
  public static final String REQUEST_TRACKING_KEY = "X-Tracking-Key";

  /** The major versions of format of HTTP communications between the agent and engine. */
  public static final int MAJOR_VERSION_1 = 1;
  public static final int MAJOR_VERSION_2 = 2;
  public static final int MAJOR_VERSION_3 = 3;
  public static final int MAJOR_VERSION_4 = 4; // New representational serialization format.
  /**
   * An object whose major version differs from MAJOR_VERSION_CUR is to be rejected with
   * MajorVersionIncompatibility, which reports this value.
   * Raising this changes the version that every reader compares against, so peers still on the
   * previous major version become incompatible.
   */
  public static final int MAJOR_VERSION_CUR = MAJOR_VERSION_4;

  /**
   * The minor versions of the format of HTTP communication between the agent
   * and engine. Increment this every time the format changes in a way
   * that the previous versions can not process.
   */
  public static final int MINOR_VERSION_1 = 1;
  public static final int MINOR_VERSION_2 = 2;
  public static final int MINOR_VERSION_3 = 3;
  public static final int MINOR_VERSION_4 = 4;
  public static final int MINOR_VERSION_5 = 5;
  public static final int MINOR_VERSION_6 = 6;
  public static final int MINOR_VERSION_7 = 7;
  public static final int MINOR_VERSION_8_IMMED_CALLER = 8;
  public static final int MINOR_VERSION_9_ABRIDGED = 9;
  public static final int MINOR_VERSION_10_SELF_TIME = 10;
  public static final int MINOR_VERSION_11_APPMETRIC = 11;
  public static final int MINOR_VERSION_12_INSTANCE_ENTRYPOINT_CONFIG = 12;
  public static final int MINOR_VERSION_13_INSTANCE_ECID = 13;
  public static final int MINOR_VERSION_14_AJAX_PAGE = 14;
  public static final int MINOR_VERSION_15_BROWSER_AGENT_CONFIG = 15;
  public static final int MINOR_VERSION_16_SHORT_KEY_CONFIG = 16;
  public static final int MINOR_VERSION_17_TOMCAT = 17;
  public static final int MINOR_VERSION_18_GEO_LOCATION = 18;
  public static final int MINOR_VERSION_19_UNIQUE_ODS_ID = 19;
  public static final int MINOR_VERSION_20_OPERATION_INFO_SR = 20;
  public static final int MINOR_VERSION_21_TIER_AND_STRING_GENRE = 21;
  public static final int MINOR_VERSION_22_DEEPDIVE = 22;
  public static final int MINOR_VERSION_23_PERCENTILE = 23;
  public static final int MINOR_VERSION_24_APDEX = 24;
  public static final int MINOR_VERSION_25_DEEPDIVE = 25;
  public static final int MINOR_VERSION_26_MOBILE = 26;
  public static final int MINOR_VERSION_27_DEEPDIVE_PROFILER = 27;
  public static final int MINOR_VERSION_28_DERIVED_ASSOC = 28;
  public static final int MINOR_VERSION_29_DOCKER_SUPPORT = 29;
  public static final int MINOR_VERSION_30_AGENT_PROPERTY_STATE = 30;
  public static final int MINOR_VERSION_31_CONTEXT_ATTRS = 31;
  public static final int MINOR_VERSION_32_INVARIANTS_AND_TAGS = 32;
  public static final int MINOR_VERSION_33_DEEPDIVE_DIAGNOSTIC = 33;
  public static final int MINOR_VERSION_34_SQLID_FOR_OPERATIONS_AND_INSTANCES = 34;
  public static final int MINOR_VERSION_35_APPSERVER_METADATA = 35;
  public static final int MINOR_VERSION_36_GENERIC_FIELD_FIELDSJSON_FOR_OPERATIONS = 36;
  public static final int MINOR_VERSION_37_DEEPDIVE_JFR_REPORT = 37;
  public static final int MINOR_VERSION_38_GC_METRICS = 38;
  /**
   * Keep this alias on the highest minor constant. When adding a minor version, give its constant
   * the next number and move this alias to it.
   */
  public static final int MINOR_VERSION_CUR = MINOR_VERSION_38_GC_METRICS;

  /**
   * Standard cross-origin header names, kept here next to the other protocol header names.
   */
  public static final String ACCESS_CONTROL_ALLOW_ORIGIN = "Access-Control-Allow-Origin";
  public static final String ACCESS_CONTROL_ALLOW_METHODS = "Access-Control-Allow-Methods";
  public static final String ACCESS_CONTROL_ALLOW_HEADERS = "Access-Control-Allow-Headers";

  public static final String ACCESS_CONTROL_ALLOW_CREDENTIALS = "Access-Control-Allow-Credentials";
  public static final String CONTENT_TYPE = "Content-Type";
  public static final String ORIGIN = "Origin";
  public static final String X_REQUESTED_WITH = "X-Requested-With";
  public static final String ACCEPT = "Accept";
  
  public static final String X_USER_IDENTITY = "X-User-Identity"; 
}
