/*
 * Read-only view of an aggregated request metric: totals, max and min for response, app server and
 * database times, completion and failure counts, an fs subset of response figures, and a sample
 * version key.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;

public interface IAppServerRequestMetric
{
  RepositoryId getSampleRequestTypeVerKey();

  long getMaxAppServer();

  long getMinAppServer();

  long getTotalAppServer();

  long getMaxDatabase();

  long getMinDatabase();

  long getTotalDatabase();

  int getCompletedCount();

  int getFailureCount();

  long getMaxResponse();

  long getMinResponse();

  long getTotalResponse();

  int getFsCompletedCount();

  int getFsFailureCount();

  long getFsMaxResponse();

  long getFsMinResponse();

  long getFsTotalResponse();

}
