/*
 * Host memory sample with two long sizes and two RepositoryId keys, mapped to JSON through Jackson
 * annotations so that each getter and its setter share one key.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface IHostMetric extends IAgentEngine {

  public static final String[] s_fields = 
  { "verKey"
  , "totPhyMem"                      // Total Physical Memory
  , "comVirMem"                      // Committed Virtual Memory
  , "idKey"
  };
  
  /**
   * The identity key travels as "idKey" and the version key as "verKey", so the two RepositoryId
   * values are told apart only by their JSON name.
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
   * Total Physical Memory
   */
  @JsonProperty(value="totPhyMem")
  public long getTotalPhysicalMemory();
  @JsonProperty(value="totPhyMem")
  public void setTotalPhysicalMemory(long val);
  
  /**
   * Committed Virtual Memory
   */
  @JsonProperty(value="comVirMem")
  public long getCommittedVirtualMemory();
  @JsonProperty(value="comVirMem")
  public void setCommittedVirtualMemory(long val);

}
