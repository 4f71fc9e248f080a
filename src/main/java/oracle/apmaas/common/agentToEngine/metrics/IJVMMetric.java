/*
 * JVM sample of heap and non-heap sizes, garbage collection totals, per-generation collection
 * figures and CPU time, tied to the JVM and to an app server by RepositoryId keys. Each figure is
 * a long, and every getter and setter pair carries the same Jackson @JsonProperty name, so a value
 * is read back under the key it was written with. The interface holds no state of its own; an
 * implementing class stores the values.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface IJVMMetric extends IAgentEngine {

  /**
   * Holds the 25 JSON keys declared below, one per getter and setter pair: four RepositoryId keys,
   * eight memory sizes, three overall collection figures, nine per-generation figures and the CPU
   * time. The order here does not follow the method order.
   */
  public static final String[] s_fields = 
  { "verKey"
  , "heapMemInit"                      // Heap Size (Initial)
  , "heapMemCom"                       // Heap Size (Committed)
  , "heapMemUsed"                      // Heap Size (Used)
  , "heapMemMax"                       // Heap Size (Maximum)
  , "nHeapMemInit"                     // NonHeap Size (Initial)
  , "nHeapMemCom"                      // NonHeap Size (Committed)
  , "nHeapMemUsed"                     // NonHeap Size (Used)
  , "nHeapMemMax"                      // NonHeap Size (Maximum)
  , "garColl"                          // Garbage Collector Count
  , "garCollPcTime"                    // Garbage Collection Time %
  , "garCollTime"                      // Garbage Collection Time (Total)
  , "cpuTime"                          // CPU time
  , "appServerVerKey"                  // AppServer VersionKey
  , "idKey"
  , "appServerIdKey"
  , "garCollGen1Count"
  , "garCollGen1PcTime"
  , "garCollGen1Time"
  , "garCollGen2Count"
  , "garCollGen2PcTime"
  , "garCollGen2Time"
  , "garCollGen3Count"
  , "garCollGen3PcTime"
  , "garCollGen3Time"
  };
  
  /**
   * Identity key of the JVM, sent as "idKey"; its partner version key goes under "verKey" further
   * down.
   */
  @JsonProperty(value="idKey")
  public RepositoryId getIdentityKey();
  @SuppressWarnings("UnusedDeclaration")
  @JsonProperty(value="idKey")
  public void setIdentityKey(RepositoryId key);

  /**
   * Identity key for the app server, sent as "appServerIdKey" so it never shares a name with the
   * JVM's own "idKey".
   */
  @JsonProperty(value="appServerIdKey")
  public RepositoryId getAppServerIdentityKey();
  @SuppressWarnings("UnusedDeclaration")
  @JsonProperty(value="appServerIdKey")
  public void setAppServerIdentityKey(RepositoryId key);

  /**
   * Version key of the JVM, sent as "verKey", which s_fields lists first.
   */
  @JsonProperty(value="verKey")
  public RepositoryId getVersionKey();
  @SuppressWarnings("UnusedDeclaration")
  @JsonProperty(value="verKey")
  public void setVersionKey(RepositoryId key);

  /**
   * App server version key under "appServerVerKey", the counterpart of "appServerIdKey" above.
   */
  @JsonProperty(value="appServerVerKey")
  public RepositoryId getAppServerVersionKey();
  @SuppressWarnings("UnusedDeclaration")
  @JsonProperty(value="appServerVerKey")
  public void setAppServerVersionKey(RepositoryId key);

  /**
   * Heap Memory size (Initial)
   */
  @JsonProperty(value="heapMemInit")
  public long getHeapMemoryInitialSize();
  /**
   * The four heap sizes (initial, committed, used, maximum) use the "heapMem" prefix plus a
   * suffix. If the key on only one of a getter and setter pair were changed, the value would be
   * written under one name and read under another.
   */
  @JsonProperty(value="heapMemInit")
  public void setHeapMemoryInitialSize(long val);
  
  /**
   * Heap Memory size (Committed)
   */
  @JsonProperty(value="heapMemCom")
  public long getHeapMemoryCommittedSize();
  @JsonProperty(value="heapMemCom")
  public void setHeapMemoryCommittedSize(long val);

  /**
   * Heap Memory size (Used)
   */
  @JsonProperty(value="heapMemUsed")
  public long getHeapMemoryUsedSize();
  @JsonProperty(value="heapMemUsed")
  public void setHeapMemoryUsedSize(long val);
  
  /**
   * Heap Memory size (Maximum)
   */
  @JsonProperty(value="heapMemMax")
  public long getHeapMemoryMaxSize();
  @JsonProperty(value="heapMemMax")
  public void setHeapMemoryMaxSize(long val);

  /**
   * Non Heap Memory size (Initial)
   */
  @JsonProperty(value="nHeapMemInit")
  public long getNonHeapMemoryInitialSize();
  /**
   * Non-heap sizes mirror the heap group with an "nHeapMem" prefix and the same four suffixes:
   * Init, Com, Used and Max.
   */
  @JsonProperty(value="nHeapMemInit")
  public void setNonHeapMemoryInitialSize(long val);
  
  /**
   * Non Heap Memory size (Committed)
   */
  @JsonProperty(value="nHeapMemCom")
  public long getNonHeapMemoryCommittedSize();
  @JsonProperty(value="nHeapMemCom")
  public void setNonHeapMemoryCommittedSize(long val);

  /**
   * Non Heap Memory size (Used)
   */
  @JsonProperty(value="nHeapMemUsed")
  public long getNonHeapMemoryUsedSize();
  @JsonProperty(value="nHeapMemUsed")
  public void setNonHeapMemoryUsedSize(long val);
  
  /**
   * Non Heap Memory size (Maximum)
   */
  @JsonProperty(value="nHeapMemMax")
  public long getNonHeapMemoryMaxSize();
  @JsonProperty(value="nHeapMemMax")
  public void setNonHeapMemoryMaxSize(long val);

  /**
   * Garbage Collection count
   */
  @JsonProperty(value="garColl")
  public long getGarbageCollectionCount();
  /**
   * The overall collection count, percent time and total time appear together in s_fields as
   * "garColl", "garCollPcTime" and "garCollTime".
   */
  @JsonProperty(value="garColl")
  public void setGarbageCollectionCount(long val);

  /**
   * Garbage Collection Percent Time
   */
  @JsonProperty(value="garCollPcTime")
  public long getGarbageCollectionPercentTime();
  /**
   * Percent time is carried as a long, so it can hold only whole numbers.
   */
  @JsonProperty(value="garCollPcTime")
  public void setGarbageCollectionPercentTime(long val);
  
  /**
   * Garbage Collection Time
   */
  @JsonProperty(value="garCollTime")
  public long getGarbageCollectionTime();
  @JsonProperty(value="garCollTime")
  public void setGarbageCollectionTime(long val);

  /**
   * Garbage Collection Generation 1 count
   */
  @JsonProperty(value="garCollGen1Count")
  public long getGarbageCollectionGen1Count();
  /**
   * Generation 1 has its own count, percent time and total time under "garCollGen1Count",
   * "garCollGen1PcTime" and "garCollGen1Time". Generations 2 and 3 below repeat the pattern with
   * their own number in the key.
   */
  @JsonProperty(value="garCollGen1Count")
  public void setGarbageCollectionGen1Count(long val);

  /**
   * Garbage Collection Generation 1 Percent Time
   */
  @JsonProperty(value="garCollGen1PcTime")
  public long getGarbageCollectionGen1PercentTime();
  @JsonProperty(value="garCollGen1PcTime")
  public void setGarbageCollectionGen1PercentTime(long val);
  
  /**
   * Garbage Collection Generation 1 Time
   */
  @JsonProperty(value="garCollGen1Time")
  public long getGarbageCollectionGen1Time();
  @JsonProperty(value="garCollGen1Time")
  public void setGarbageCollectionGen1Time(long val);

  /**
   * Garbage Collection Generation 2 count
   */
  @JsonProperty(value="garCollGen2Count")
  public long getGarbageCollectionGen2Count();
  /**
   * Generation 2 keys differ from generation 1 only in the digit, so a copied line that kept the
   * old digit would clash with a generation 1 key.
   */
  @JsonProperty(value="garCollGen2Count")
  public void setGarbageCollectionGen2Count(long val);

  /**
   * Garbage Collection Generation 2 Percent Time
   */
  @JsonProperty(value="garCollGen2PcTime")
  public long getGarbageCollectionGen2PercentTime();
  @JsonProperty(value="garCollGen2PcTime")
  public void setGarbageCollectionGen2PercentTime(long val);
  
  /**
   * Garbage Collection Generation 2 Time
   */
  @JsonProperty(value="garCollGen2Time")
  public long getGarbageCollectionGen2Time();
  @JsonProperty(value="garCollGen2Time")
  public void setGarbageCollectionGen2Time(long val);

  /**
   * Garbage Collection Generation 3 count
   */
  @JsonProperty(value="garCollGen3Count")
  public long getGarbageCollectionGen3Count();
  /**
   * Generation 3 closes the per-generation figures, and its three keys end s_fields.
   */
  @JsonProperty(value="garCollGen3Count")
  public void setGarbageCollectionGen3Count(long val);

  /**
   * Garbage Collection Generation 3 Percent Time
   */
  @JsonProperty(value="garCollGen3PcTime")
  public long getGarbageCollectionGen3PercentTime();
  @JsonProperty(value="garCollGen3PcTime")
  public void setGarbageCollectionGen3PercentTime(long val);
  
  /**
   * Garbage Collection Generation 3 Time
   */
  @JsonProperty(value="garCollGen3Time")
  public long getGarbageCollectionGen3Time();
  @JsonProperty(value="garCollGen3Time")
  public void setGarbageCollectionGen3Time(long val);

  /**
   * CPU Time
   */
  @JsonProperty(value="cpuTime")
  public long getCpuTime();
  /**
   * CPU time is a long under "cpuTime"; s_fields places it just before the app server version key.
   */
  @JsonProperty(value="cpuTime")
  public void setCpuTime(long val);

}
