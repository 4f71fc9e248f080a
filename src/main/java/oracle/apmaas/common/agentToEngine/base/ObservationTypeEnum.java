package oracle.apmaas.common.agentToEngine.base;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonCreator;

/**
 * Defines the possible type of observation that can exist in the
 * IObservationSet, or within its ds-object
 */
public enum ObservationTypeEnum {
    /** The undefined Observation type */
    Unknown,
    /** (DS-Object - agent info) */
    AgentInfo,
    /** (DS-Object - deployment info) */
    DeploymentInfo,
    /** (DS-Object - operation info) */
    OperationInfo,
    /** (DS-Object - request type metrics) */
    RequestTypeMetric,
    /** (DS-Object - operation mapping) */
    OperationMapping,
    /** (DS-Object - link metrics) */
    LinkMetric,
    /** (DS-Object - instances) */
    Instance,
    /** Serialization test object */
    VersionTest,
    /** (DS-Object - instance data) */
    Host,
    /** (DS-Object - instance data) */
    JVM,
    /** (DS-Object - instance data) */
    AppServer,
    /** (DS-Object - instance data) */
    ThreadPool,
    /** (DS-Object - instance data) */
    ConnectionPool,
    /** (DS-Object - metric data) */
    ThreadPoolMetric,
    /** (DS-Object - metric data) */
    ConnectionPoolMetric,
    /** (DS-Object - metric data) */
    HostMetric,
    /** (DS-Object - metric data) */
    JVMMetric,
    /** (DS-Object - metric data) */
    AppServerMetric,
    /** Generic observation */
    GenericObservation,
    /** Deep dive profiler diagnostic data */
    DeepdiveProfiler,
    /** Agent property state */
    AgentState;

    /**
     * Types are matched by constant name, so renaming a constant breaks reading older data.
     * Unrecognized or null names become Unknown instead of failing, and readObservation then reads
     * them as UnknownObservation.
     */
    @JsonCreator
    public static ObservationTypeEnum fromJsonValue(String name) {
        try { return ObservationTypeEnum.valueOf(name); }
        catch (Exception ex) {
            return Unknown;
        }
    }

    /**
     * Only the *Metric types count as metrics; instance data such as Host or JVM does not.
     */
    public static boolean isMetric(ObservationTypeEnum type) {
        return (type == LinkMetric || type == RequestTypeMetric ||
                type == HostMetric || type == JVMMetric ||
                type == AppServerMetric || type == ThreadPoolMetric || 
                type == ConnectionPoolMetric);
    }

    /**
     * Only Instance counts. Host, JVM, AppServer and the pool types return false.
     */
    public static boolean isInstance(ObservationTypeEnum type) {
        return (type == Instance);
    }
    
    public static boolean isProfiler(ObservationTypeEnum type) {
        return (type == DeepdiveProfiler);
    }
    
    public static boolean isAgentState(ObservationTypeEnum type)
    {
        return (type == AgentState);
    }
}
