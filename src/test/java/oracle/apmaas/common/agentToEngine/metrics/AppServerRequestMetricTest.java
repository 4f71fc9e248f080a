/*
 * Checks how AppServerRequestMetric rolls up request-type metrics. Every metric adds to the
 * overall counts and tier times, but only a metric whose global start equals its request type adds
 * to the Fs figures. The sent helper builds each input metric from MetricInfo samples made by
 * RequestTypeMetricTest.sample.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.metrics.RequestTypeMetric.TDigestHolder;

public class AppServerRequestMetricTest
{
	/**
	 * Builds a sendable RequestTypeMetric. The zero-response sample only sets its ids, each
	 * response then becomes a sample that faults above 50, and createMetricToSend yields the copy.
	 * With responses 5 and 70, only 70 is a fault.
	 */
	static RequestTypeMetric sent(Object flow, Object req, long... responses)
	{
		RequestTypeMetric metric = new RequestTypeMetric(new TDigestHolder());
		metric.setMetricIds(RequestTypeMetricTest.sample(flow, req, 0, false));
		for (long r : responses)
		{
			metric.aggregate(RequestTypeMetricTest.sample(flow, req, r, r > 50));
		}
		return (RequestTypeMetric) metric.createMetricToSend();
	}

	@Test
	public void requestTypeMetricsRollUpWithFlowStartFiguresOnlyFromFlowStartMetrics()
	{
		ObjectId entry = RequestTypeMetricTest.REQ, inner = ObjectId.getObjectId("inner");
		AppServerRequestMetric app = new AppServerRequestMetric();
		// The first metric starts its flow (global start == request type), the second does not.
		app.aggregateRequestTypeMetrics(sent(entry, entry, 12, 40));
		app.aggregateRequestTypeMetrics(sent(entry, inner, 5, 70));

		assertEquals(inner.getRepositoryId(), app.getSampleRequestTypeVerKey());
		assertEquals(4, app.getCompletedCount());
		assertEquals(1, app.getFailureCount());
		assertEquals(70, app.getMaxResponse());
		assertEquals(5, app.getMinResponse());
		// The total 127 = 12 + 40 + 5 + 70 comes from both metrics, while the Fs total below is 12
		// + 40 = 52 from the flow-starting one only; database times are twice each response, so
		// 254.
		assertEquals(127, app.getTotalResponse());
		assertEquals(2, app.getFsCompletedCount());
		assertEquals(0, app.getFsFailureCount());
		assertEquals(40, app.getFsMaxResponse());
		assertEquals(12, app.getFsMinResponse());
		assertEquals(52, app.getFsTotalResponse());
		assertEquals(70, app.getMaxAppServer());
		assertEquals(5, app.getMinAppServer());
		assertEquals(127, app.getTotalAppServer());
		assertEquals(140, app.getMaxDatabase());
		assertEquals(10, app.getMinDatabase());
		assertEquals(254, app.getTotalDatabase());
	}
}
