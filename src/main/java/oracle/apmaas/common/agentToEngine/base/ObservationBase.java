/*
 * Reads one observation from a JSON stream, choosing its concrete class from a type tag, and gives
 * observations a shallow clone. ObservationSetBase.readSet calls readObservation once for each
 * entry of a set's typeArray, after the set header has been read, so each call must find the
 * parser at the start of that observation's value. ObservationSet.clone copies each held
 * observation through the clone method here.
 */
package oracle.apmaas.common.agentToEngine.base;

import java.io.IOException;

import oracle.apmaas.common.agentToEngine.configuration.agent.AgentPropertyState;
import oracle.apmaas.common.agentToEngine.deepdive.profiler.DeepdiveDiagnosticData;
import oracle.apmaas.common.agentToEngine.discovery.AgentInfo;
import oracle.apmaas.common.agentToEngine.discovery.AppServer;
import oracle.apmaas.common.agentToEngine.discovery.ConnectionPool;
import oracle.apmaas.common.agentToEngine.discovery.DeploymentInfo;
import oracle.apmaas.common.agentToEngine.discovery.Host;
import oracle.apmaas.common.agentToEngine.discovery.JVM;
import oracle.apmaas.common.agentToEngine.discovery.OperationInfo;
import oracle.apmaas.common.agentToEngine.discovery.OperationMapping;
import oracle.apmaas.common.agentToEngine.discovery.ThreadPool;
import oracle.apmaas.common.agentToEngine.instance.Instance;
import oracle.apmaas.common.agentToEngine.metrics.AppServerMetricSet;
import oracle.apmaas.common.agentToEngine.metrics.ConnectionPoolMetricSet;
import oracle.apmaas.common.agentToEngine.metrics.HostMetricSet;
import oracle.apmaas.common.agentToEngine.metrics.JVMMetricSet;
import oracle.apmaas.common.agentToEngine.metrics.LinkMetricSet;
import oracle.apmaas.common.agentToEngine.metrics.RequestTypeMetricSet;
import oracle.apmaas.common.agentToEngine.metrics.ThreadPoolMetricSet;
import oracle.apmaas.common.agentToEngine.serialization.VersionTest;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonParser;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.ObjectMapper;

/*
 * Base class for all Observations collected by the agent. All metrics, discovery data, diagnostics, etc.
 * contain an Observation class derived from this.
 */

public abstract class ObservationBase implements IObservation, Cloneable
{
  /**
   * The type only decides which class mapper.readValue builds; each call consumes the next JSON
   * value from the parser, so types and values must be read in the same order they were written.
   */
  public static IObservation readObservation(ObservationTypeEnum type, ObjectMapper mapper, JsonParser parser)
  throws IOException
  {
    // Typed as ObservationBase, so every class listed in the cases has to extend ObservationBase
    // for its assignment to compile.
    ObservationBase val;
    switch (type)
    {
    case DeepdiveProfiler:
        val = mapper.readValue(parser, DeepdiveDiagnosticData.class);
        break;
    case AgentInfo:
        val = mapper.readValue(parser, AgentInfo.class);
        break;
    case AgentState:
        val = mapper.readValue(parser, AgentPropertyState.class);
        break;
    case DeploymentInfo:
        val = mapper.readValue(parser, DeploymentInfo.class);
        break;
    case OperationInfo:
        val = mapper.readValue(parser, OperationInfo.class);
        break;
    case RequestTypeMetric:
        val = mapper.readValue(parser, RequestTypeMetricSet.class);
        break;
    case OperationMapping:
        val = mapper.readValue(parser, OperationMapping.class);
        break;
    case LinkMetric:
        val = mapper.readValue(parser, LinkMetricSet.class);
        break;
    case Instance:
        val = mapper.readValue(parser, Instance.class);
        break;
    case VersionTest:
        val = mapper.readValue(parser, VersionTest.class);
        break;
    case Host:
        val = mapper.readValue(parser, Host.class);
        break;
    case JVM:
        val = mapper.readValue(parser, JVM.class);
        break;
    case AppServer:
        val = mapper.readValue(parser, AppServer.class);
        break;
    case ThreadPool:
        val = mapper.readValue(parser, ThreadPool.class);
        break;
    case ConnectionPool:
        val = mapper.readValue(parser, ConnectionPool.class);
        break;

    case ThreadPoolMetric:
        val = mapper.readValue(parser, ThreadPoolMetricSet.class);
        break;
    case ConnectionPoolMetric:
        val = mapper.readValue(parser, ConnectionPoolMetricSet.class);
        break;
    case HostMetric:
        val = mapper.readValue(parser, HostMetricSet.class);
        break;
    case JVMMetric:
        val = mapper.readValue(parser, JVMMetricSet.class);
        break;
    case AppServerMetric:
        val = mapper.readValue(parser, AppServerMetricSet.class);
        break;
    // Types with no case of their own, such as Unknown (which fromJsonValue returns for any
    // unrecognised name) and GenericObservation, are read as UnknownObservation rather than
    // skipped. If that read succeeds, the next type in the array still lines up with the next
    // value in the stream.
    default:
        val = mapper.readValue(parser, UnknownObservation.class);
    }
    
    return val;
  }
  
  
  /**
   * Object.clone makes a field-by-field copy, so the clone shares any nested objects or arrays
   * with the original. It cannot throw here because this class implements Cloneable and every
   * subclass inherits that.
   */
  @Override
  protected Object clone() throws CloneNotSupportedException
  {
	return super.clone();
  }

}
