package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Connection pool sample carrying three int counts, a long delay and two RepositoryId keys. Each getter and setter
 * pair shares one JSON key, so a value is read back under the same name it was written with.
 */
public interface IConnectionPoolMetric extends IAgentEngine {

  /**
   * Holds exactly the JSON keys used in the annotations below. Change both together when adding or
   * renaming a property.
   */
  public static final String[] s_fields = 
  { "verKey"
  , "actConn"                         // Active connections
  , "leakConn"                        // Leaked connections
  , "avaConn"                         // Available connections
  , "connDelay"                       // Connection delay
  , "idKey"
  };
  
  @JsonProperty(value="idKey")
  public RepositoryId getIdentityKey();
  /**
   * Jackson calls this setter by reflection when reading "idKey", so it may show no direct
   * callers.
   */
  @SuppressWarnings("UnusedDeclaration")
  @JsonProperty(value="idKey")
  public void setIdentityKey(RepositoryId key);

  @JsonProperty(value="verKey")
  public RepositoryId getVersionKey();
  @SuppressWarnings("UnusedDeclaration")
  @JsonProperty(value="verKey")
  public void setVersionKey(RepositoryId key);

  /**
   * Active connection count
   */
  @JsonProperty(value="actConn")
  public int getActiveConnection();
  @JsonProperty(value="actConn")
  public void setActiveConnection(int val);
  
  /**
   * Leaked connection count
   */
  @JsonProperty(value="leakConn")
  public int getLeakedConnection();
  @JsonProperty(value="leakConn")
  public void setLeakedConnection(int val);

  /**
   * Available connection count
   */
  @JsonProperty(value="avaConn")
  public int getAvailableConnection();
  @JsonProperty(value="avaConn")
  public void setAvailableConnection(int val);

  /**
   * Connection delay
   */
  @JsonProperty(value="connDelay")
  public long getConnectionDelay();
  /**
   * The delay is a long, while the three connection counts are ints.
   */
  @JsonProperty(value="connDelay")
  public void setConnectionDelay(long val);

}
