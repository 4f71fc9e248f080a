/*
 * Request-type sample that adds a caller request type's keys, app server, database and external
 * time triples, and five response-time percentiles to the counts and times inherited from IMetric.
 * Each getter and setter pair shares one Jackson key, and the interface stores nothing itself.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface IRequestTypeMetric extends IMetric, IAgentEngine {

  /**
   * Holds all 31 JSON keys: IMetric's 15 plus the 16 declared here. They are grouped by meaning
   * rather than by declaration order, with the four identity keys at the end.
   */
  public static final String[] s_fields = 
  { "reqId"
  , "globStartId"
  , "callerId"
  , "compCnt"
  , "failCnt"
  , "maxRespTime"
  , "minRespTime"
  , "totRespTime"
  , "maxSelfTime"
  , "minSelfTime"
  , "totSelfTime"
  , "maxAppSvr"
  , "minAppSvr"
  , "totAppSvr"
  , "maxDB"
  , "minDB"
  , "totDB"
  , "maxExt"
  , "minExt"
  , "totExt"
  , "immedReqId"
  , "uniqueOdsId"
  , "percent99Resp"
  , "percent95Resp"
  , "percent75Resp"
  , "percent50Resp"
  , "percent25Resp"
  , "reqIdKey"
  , "globStartIdKey"
  , "callerIdKey"
  , "immedReqIdKey"
  };

  /**
   * The caller request type goes under "immedReqIdKey" and "immedReqId", not under IMetric's
   * "callerIdKey" and "callerId", so the two caller fields stay separate in JSON.
   */
  @JsonProperty(value="immedReqIdKey")
  public RepositoryId getCallerRequestTypeIdentityKey();
  @SuppressWarnings("UnusedDeclaration")
  @JsonProperty(value="immedReqIdKey")
  public void setCallerRequestTypeIdentityKey(RepositoryId key);

  /**
   * As in IMetric, the "Id" key without "Key" carries the version key.
   */
  @JsonProperty(value="immedReqId")
  public RepositoryId getCallerRequestTypeVersionKey();
  @SuppressWarnings("UnusedDeclaration")
  @JsonProperty(value="immedReqId")
  public void setCallerRequestTypeVersionKey(RepositoryId key);

  /** Maximum application server time */
  @JsonProperty(value = "maxAppSvr")
  public long getMaxAppServer();
  /**
   * App server, database and external times each form a max, min and total triple, named with
   * "max", "min" or "tot" followed by "AppSvr", "DB" or "Ext".
   */
  @JsonProperty(value = "maxAppSvr")
  public void setMaxAppServer(long time);

  /** Minimum application server time */
  @JsonProperty(value = "minAppSvr")
  public long getMinAppServer();
  @JsonProperty(value = "minAppSvr")
  public void setMinAppServer(long time);

  /** Total application server time */
  @JsonProperty(value = "totAppSvr")
  public long getTotalAppServer();
  @JsonProperty(value = "totAppSvr")
  public void setTotalAppServer(long time);

  /** Maximum database time */
  @JsonProperty(value = "maxDB")
  public long getMaxDatabase();
  /**
   * Database keys follow the same triple as app server time; only the "DB" suffix tells them
   * apart.
   */
  @JsonProperty(value = "maxDB")
  public void setMaxDatabase(long time);

  /** Minimum database time */
  @JsonProperty(value = "minDB")
  public long getMinDatabase();
  @JsonProperty(value = "minDB")
  public void setMinDatabase(long time);

  /** Total database time */
  @JsonProperty(value = "totDB")
  public long getTotalDatabase();
  @JsonProperty(value = "totDB")
  public void setTotalDatabase(long time);

  /** Maximum external time */
  @JsonProperty(value = "maxExt")
  public long getMaxExternal();
  /**
   * External time is the third triple, under "maxExt", "minExt" and "totExt".
   */
  @JsonProperty(value = "maxExt")
  public void setMaxExternal(long time);

  /** Minimum external time */
  @JsonProperty(value = "minExt")
  public long getMinExternal();
  @JsonProperty(value = "minExt")
  public void setMinExternal(long time);

  /** Total external time */
  @JsonProperty(value = "totExt")
  public long getTotalExternal();
  @JsonProperty(value = "totExt")
  public void setTotalExternal(long time);

  /** 99%ile Response time */
  @JsonProperty(value = "percent99Resp")
  public long getPercentile99ResponseTime();
  /**
   * Percentiles are stored as separate longs, one per level (99, 95, 75, 50 and 25), each keyed as
   * "percent" plus the level plus "Resp".
   */
  @JsonProperty(value = "percent99Resp")
  public void setPercentile99ResponseTime(long time);

  /** 95%ile Response time */
  @JsonProperty(value = "percent95Resp")
  public long getPercentile95ResponseTime();
  @JsonProperty(value = "percent95Resp")
  public void setPercentile95ResponseTime(long time);

  /** 75%ile Response time */
  @JsonProperty(value = "percent75Resp")
  public long getPercentile75ResponseTime();
  @JsonProperty(value = "percent75Resp")
  public void setPercentile75ResponseTime(long time);

  /** 50%ile Response time */
  @JsonProperty(value = "percent50Resp")
  public long getPercentile50ResponseTime();
  @JsonProperty(value = "percent50Resp")
  public void setPercentile50ResponseTime(long time);

  /** 25%ile Response time */
  @JsonProperty(value = "percent25Resp")
  public long getPercentile25ResponseTime();
  /**
   * No percentile beyond these five has a key here or in s_fields.
   */
  @JsonProperty(value = "percent25Resp")
  public void setPercentile25ResponseTime(long time);
}
