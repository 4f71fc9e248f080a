/*
 * Folds request-type metrics into one aggregate of response times, completion and failure counts,
 * and app server and database times. Each call to aggregateRequestTypeMetrics adds totals and
 * counts and widens the running max and min. A separate fs group is updated only for metrics whose
 * global start version key matches their request type version key. The constructor seeds every max
 * with Long.MIN_VALUE and every min with Long.MAX_VALUE so the first folded value replaces them.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;

public class AppServerRequestMetric implements IAppServerRequestMetric
{
  private RepositoryId m_sampleReqTypeVerKey; //need an instance of a requestType version to obtain key identifier
  private int m_completedCount;
  private int m_failureCount;
  private long m_maxResponse;
  private long m_minResponse;
  private long m_totalResponse;
  /**
   * The fs fields mirror the response fields but collect only metrics that pass the version-key
   * check in aggregateRequestTypeMetrics.
   */
  private int m_fs_completedCount;
  private int m_fs_failureCount;
  private long m_fs_maxResponse;
  private long m_fs_minResponse;
  private long m_fs_totalResponse;
  private long m_maxAppServer;
  private long m_minAppServer;
  private long m_totalAppServer;
  private long m_maxDatabase;
  private long m_minDatabase;
  private long m_totalDatabase;

  //Constructor for this class
  public AppServerRequestMetric()
  {
    m_sampleReqTypeVerKey = RepositoryId.UNKNOWN_REPOS_ID;
    m_completedCount = 0;
    m_failureCount = 0;
    // Until a metric is folded in, each max reads Long.MIN_VALUE and each min reads
    // Long.MAX_VALUE, so an untouched aggregate reports these extremes rather than zero.
    m_maxResponse = Long.MIN_VALUE;
    m_minResponse = Long.MAX_VALUE;
    m_totalResponse = 0;
    m_fs_completedCount = 0;
    m_fs_failureCount = 0;
    m_fs_maxResponse = Long.MIN_VALUE;
    m_fs_minResponse = Long.MAX_VALUE;
    m_fs_totalResponse = 0;
    m_maxAppServer = Long.MIN_VALUE;
    m_minAppServer = Long.MAX_VALUE;
    m_totalAppServer = 0;
    m_maxDatabase = Long.MIN_VALUE;
    m_minDatabase = Long.MAX_VALUE;
    m_totalDatabase = 0;
  }

  public RepositoryId getSampleRequestTypeVerKey()
  {
    return m_sampleReqTypeVerKey;
  }

  public long getMaxAppServer()
  {
    return m_maxAppServer;
  }

  public long getMinAppServer()
  {
    return m_minAppServer;
  }

  public long getTotalAppServer()
  {
    return m_totalAppServer;
  }

  public long getMaxDatabase()
  {
    return m_maxDatabase;
  }

  public long getMinDatabase()
  {
    return m_minDatabase;
  }

  public long getTotalDatabase()
  {
    return m_totalDatabase;
  }

  public int getCompletedCount()
  {
    return m_completedCount;
  }

  public int getFailureCount()
  {
    return m_failureCount;
  }

  public long getMaxResponse()
  {
    return m_maxResponse;
  }

  public long getMinResponse()
  {
    return m_minResponse;
  }

  public long getTotalResponse()
  {
    return m_totalResponse;
  }

  public int getFsCompletedCount()
  {
    return m_fs_completedCount;
  }

  public int getFsFailureCount()
  {
    return m_fs_failureCount;
  }

  public long getFsMaxResponse()
  {
    return m_fs_maxResponse;
  }

  public long getFsMinResponse()
  {
    return m_fs_minResponse;
  }

  public long getFsTotalResponse()
  {
    return m_fs_totalResponse;
  }

  // Folds the values of one RequestType metric into this aggregate
  public void aggregateRequestTypeMetrics(RequestTypeMetric requestTypeMetric)
  {
    // Overwritten on every call, so it ends up as the version key of the last metric folded in.
    m_sampleReqTypeVerKey = requestTypeMetric.getRequestTypeVersionKey();

    // Totals
    m_totalResponse = m_totalResponse + requestTypeMetric.getTotalResponse();
    // Example: folding max 120 then 80 leaves m_maxResponse at 120, while totals of 500 and 300
    // sum to 800.
    if (requestTypeMetric.getMaxResponse() > m_maxResponse)
    {
      m_maxResponse = requestTypeMetric.getMaxResponse();
    }
    if (requestTypeMetric.getMinResponse() < m_minResponse)
    {
      m_minResponse = requestTypeMetric.getMinResponse();
    }
    // The int counts add without any range check and wrap past Integer.MAX_VALUE.
    m_completedCount = m_completedCount + requestTypeMetric.getCompletedCount();
    m_failureCount = m_failureCount + requestTypeMetric.getFailureCount();

    // We check to make sure they are the same version key
    if (RepositoryId.compare(requestTypeMetric.getGlobalStartVersionKey(), requestTypeMetric.getRequestTypeVersionKey()))
    {
      // Same arithmetic as the overall block above, so a metric that passes the check grows both
      // groups by equal amounts.
      m_fs_totalResponse = m_fs_totalResponse + requestTypeMetric.getTotalResponse();
      if (requestTypeMetric.getMaxResponse() > m_fs_maxResponse)
      {
        m_fs_maxResponse = requestTypeMetric.getMaxResponse();
      }
      if (requestTypeMetric.getMinResponse() < m_fs_minResponse)
      {
        m_fs_minResponse = requestTypeMetric.getMinResponse();
      }
      m_fs_completedCount = m_fs_completedCount + requestTypeMetric.getCompletedCount();
      m_fs_failureCount = m_fs_failureCount + requestTypeMetric.getFailureCount();
    }

    //AppServer
    m_totalAppServer = m_totalAppServer + requestTypeMetric.getTotalAppServer();
    // App server times keep only total, max and min, with no counts, and every metric contributes
    // whether or not it passed the version-key check.
    if (requestTypeMetric.getMaxAppServer() > m_maxAppServer)
    {
      m_maxAppServer = requestTypeMetric.getMaxAppServer();
    }
    if (requestTypeMetric.getMinAppServer() < m_minAppServer)
    {
      m_minAppServer = requestTypeMetric.getMinAppServer();
    }

    //Database
    m_totalDatabase = m_totalDatabase + requestTypeMetric.getTotalDatabase();
    // Database figures follow the same rule as the app server ones.
    if (requestTypeMetric.getMaxDatabase() > m_maxDatabase)
    {
      m_maxDatabase = requestTypeMetric.getMaxDatabase();
    }
    if (requestTypeMetric.getMinDatabase() < m_minDatabase)
    {
      m_minDatabase = requestTypeMetric.getMinDatabase();
    }
  }

  @Override
  public String toString()
  {
    // Prints every field in a fixed order, with the sentinel extremes visible when nothing was
    // aggregated.
    return "sampleReqTypeVerKey=" + getSampleRequestTypeVerKey() +
        " ,completedCount=" + getCompletedCount() +
        " ,failureCount=" + getFailureCount() +
        " ,maxResponse=" + getMaxResponse() +
        " ,minResponse=" + getMinResponse() +
        " ,totalResponse=" + getTotalResponse() +
        " ,fscompletedCount=" + getFsCompletedCount() +
        " ,fsfailureCount=" + getFsFailureCount() +
        " ,fsmaxResponse=" + getFsMaxResponse() +
        " ,fsminResponse=" + getFsMinResponse() +
        " ,fstotalResponse=" + getFsTotalResponse() +
        " ,maxAppServer=" + getMaxAppServer() +
        " ,minAppServer=" + getMinAppServer() +
        " ,totalAppServer=" + getTotalAppServer() +
        " ,maxDatabase=" + getMaxDatabase() +
        " ,minDatabase=" + getMinDatabase() +
        " ,totalDatabase=" + getTotalDatabase();
  }
}
