package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * A single AppServer metric.
 *
 * <tt>IAppServerMetricSet</tt>
 */
public interface IAppServerMetric extends IAgentEngine
{
  /**
   * The serialized field names.
   * <p>
   * verKey: RepositoryId getVersionKey()
   */
  public static final String[] s_fields = { "verKey" };
  
  /**
   * <code>RepositoryId verKey</code>
   * <p>
   * Get Version Key
   */
  @JsonProperty("verKey")
  RepositoryId getVersionKey();

  /**
   * Set Version Key
   */
  @JsonProperty("verKey")
  void setVersionKey(RepositoryId verKey);

}
