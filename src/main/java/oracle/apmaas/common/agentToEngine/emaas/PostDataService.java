/*
 * Sends one writeable set to the engine as a POST, with the payload type as the last path segment,
 * and reads back whether messages wait for the agent. The constructor hands the set to the
 * transport at once. appendUrlSuffix, addHeaders and collectResponseInformation override
 * BaseService hooks, and the last of them sets the flag read by isThereMessageForAgent. Call
 * counts and total time are static, so they add up across every instance and feed getReport.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

import oracle.apmaas.common.agentToEngine.base.IGenericObservation;
import oracle.apmaas.common.agentToEngine.base.IObservation;
import oracle.apmaas.common.agentToEngine.base.IObservationSet;
import oracle.apmaas.common.agentToEngine.base.ObservationSet;
import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.common.agentToEngine.transport.ITransportImplementation;
import oracle.apmaas.common.utility.GUID;
import oracle.apmaas.common.utility.ObjectUtil;
import oracle.apmaas.common.utility.StringUtil;
import oracle.apmaas.common.utility.property.CommonProperty;

public class PostDataService extends BaseService {
  IWriteableSet m_set;
  String m_payloadType;
  /**
   * Static counters shared by all instances, returned through getNumCalls and getTotalTime and
   * summed into getReport.
   */
  private static AtomicLong s_totalTime = new AtomicLong();
  private static AtomicLong s_calls = new AtomicLong();
  boolean messageForAgent = false;
  /**
   * Read once when the class loads. The property defaults to true only when the agent type is
   * WebLogicDeployedAgent, so other agents send no tracking key unless the property turns it on.
   */
  private static final boolean s_includeTrackingKeyHeader =
      CommonProperty.getBoolean("oracle.apmaas.common.transport.includeTrackingKey",
          ObjectUtil.getAgentType() == ObjectUtil.AgentType.WebLogicDeployedAgent);
  private static final String YES_HEADER_VALUE = "yes";

  public PostDataService(ITransportImplementation transportImpl, IWriteableSet set, String agentGuid, String tenant,
      String payloadType) {
    super(transportImpl, "POST", agentGuid, tenant);
    transportImpl.setSetToSend(set);
    this.m_set = set;
    this.m_payloadType = payloadType;
  }

  public boolean isThereMessageForAgent() {
    return messageForAgent;
  }

  @Override
  public void appendUrlSuffix() {
    m_transportImpl.appendPath(m_payloadType);
  }

  @Override
  public void addHeaders() {
    // Indicate the format of the data is "raw"
    m_transportImpl.appendHeader("X-Payload-Format", PayloadType.APM_FORMAT_RAW);
    if (s_includeTrackingKeyHeader) {
      // A fresh key is made on each addHeaders call, so two sends of the same service get
      // different keys.
      String xTrackingKey = GUID.generateUniqueID();
      m_transportImpl.appendHeader("X-Tracking-Key", xTrackingKey);
      // Unlike the include flag, this property is read on every call, so it can change without
      // reloading the class.
      boolean writeTrackingToLog = CommonProperty.getBoolean("oracle.apmaas.common.transport.writeTrackingToLog", false);
      if (logger.isLoggable(Level.FINEST) || writeTrackingToLog) {
        // Asked for through the property, the tracking goes to the log at INFO.
        Level level = writeTrackingToLog ? Level.INFO : Level.FINEST;
        try {
          String observations = "";
          IWriteableSet set = m_transportImpl.getSetToSend();
          if (set != null && set instanceof ObservationSet) {
            for (IObservation ob : ((ObservationSet) set).getObservations()) {
                // Builds a comma-joined list of observation type names in set order, e.g. types A
                // then B give "A,B". A set that is not an ObservationSet leaves the list empty.
                observations += (observations.isEmpty() ? "" : ",") + ob.getType().name();
            }
          }
          logger.log(level, "Tracking [xTrackingKey=" + xTrackingKey + "]" + "[payloadType=" + m_payloadType + "]"
              + "[observations=" + observations + "][tenant=" + this.m_tenant + "][url="
              + this.m_transportImpl.getUrl() + "]");
        } catch (Exception e) {
          // The exception is logged at the same level rather than thrown, so addHeaders still
          // returns normally after the headers were appended.
          logger.log(level, "Failed to get Tracking [xTrackingKey=" + xTrackingKey + "]" + "[payloadType="
              + m_payloadType + "]" + "[tenant=" + this.m_tenant + "][url=" + this.m_transportImpl.getUrl() + "]", e);
        }
      }
    }
  }

  @Override
  public void collectResponseInformation() {
    // An absent header or a "yes" value marks messages waiting for the agent
    String msg = m_transportImpl.getResponseHeader("X-Agent-Messages-Indicators");
    if (StringUtil.isEmpty(msg) || StringUtil.compareStrings(YES_HEADER_VALUE, msg)) {
      // Nothing in this class sets the flag back to false, so one such response keeps
      // isThereMessageForAgent true for the life of this instance.
      messageForAgent = true;
    }
  }

  @Override
  public AtomicLong getNumCalls() {
    return s_calls;
  }

  @Override
  public AtomicLong getTotalTime() {
    return s_totalTime;
  }

  public static String getReport() {
    return BaseService.produceReport("PostDataService", s_calls.get(), s_totalTime.get());
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(super.toString()).append(" ,payloadType: ").append(m_payloadType).append(" ,messageForAgent: ")
        .append(messageForAgent);

    // Add Observations
    builder.append(" Observations: ");
    if (m_set == null) {
      builder.append("none");
    } else if (m_set instanceof IObservationSet) {
      // Counts observations per type name, e.g. two of type A and one of type B append A[2] B[1].
      // HashMap order means the names may appear in any order.
      Map<String, AtomicInteger> counter = new HashMap<String, AtomicInteger>();
      for (IObservation obs : ((IObservationSet) m_set).getObservations()) {
        String name = obs.getType().name();
        AtomicInteger inc = counter.get(name);
        if (inc == null) {
          inc = new AtomicInteger();
          counter.put(name, inc);
        }
        inc.incrementAndGet();
      }
      for (String key : counter.keySet()) {
        builder.append(key).append("[").append(counter.get(key).toString()).append("] ");
      }
    } else if (m_set instanceof IGenericObservation) {
      builder.append("GenericObservation");
    }
    return builder.toString();
  }
}
