/*
 * Thread pool sample with three int counts and two RepositoryId keys; each getter and setter pair
 * shares one Jackson JSON key.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface IThreadPoolMetric extends IAgentEngine {

  /**
   * Lists the five JSON keys used below, with "verKey" first and "idKey" last, the same placement
   * as in the host and connection pool lists.
   */
  public static final String[] s_fields = 
  { "verKey"
  , "queueLen"                          // Queue Length
  , "stuckCnt"                          // Stuck Thread Count
  , "threadCnt"                         // Thread Count
  , "idKey"
  };
  
  /**
   * The identity key goes under "idKey" and the version key under "verKey" below; both are
   * RepositoryId, so only the JSON name tells them apart.
   */
  @JsonProperty(value="idKey")
  public RepositoryId getIdentityKey();
  @SuppressWarnings("UnusedDeclaration")
  @JsonProperty(value="idKey")
  public void setIdentityKey(RepositoryId key);

  @JsonProperty(value="verKey")
  public RepositoryId getVersionKey();
  @SuppressWarnings("UnusedDeclaration")
  @JsonProperty(value="verKey")
  public void setVersionKey(RepositoryId key);

  /**
   * Queue Length
   */
  @JsonProperty(value="queueLen")
  public int getQueueLength();
  @JsonProperty(value="queueLen")
  public void setQueueLength(int val);
  
  /**
   * Stuck thread count
   */
  @JsonProperty(value="stuckCnt")
  public int getStuckThreadCount();
  @JsonProperty(value="stuckCnt")
  public void setStuckThreadCount(int val);

  /**
   * Thread count
   */
  @JsonProperty(value="threadCnt")
  public int getThreadCount();
  @JsonProperty(value="threadCnt")
  public void setThreadCount(int val);
  
}
