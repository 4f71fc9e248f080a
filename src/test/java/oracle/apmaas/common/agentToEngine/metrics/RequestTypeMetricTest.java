/*
 * Checks RequestTypeMetric aggregation and its hand-off to sending, along with the TDigestHolder
 * and ArrayTDigest behind its response percentiles. A metric takes its ids from one MetricInfo and
 * adds later samples into counts and per-tier totals. It reports itself ready to send only once
 * the shared holder has archived its digest, and from then on, or after a send copy is made, it
 * refuses samples. The holder keeps one active digest per key, and its archive must be cleared
 * before the same key can be archived again.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.metrics.RequestTypeMetric.TDigestHolder;
import oracle.apmaas.common.utility.percentile.ArrayTDigest;

public class RequestTypeMetricTest
{
	static final ObjectId FLOW = ObjectId.getObjectId("flow"), REQ = ObjectId.getObjectId("checkout"),
			CALLER = ObjectId.getObjectId("caller"), CALLER_REQ = ObjectId.getObjectId("callerReq");

	/**
	 * Builds a sample whose tier times are fixed multiples of the response. Self is half, by
	 * integer division, so a response of 1 gives 0; app server is equal, database twice and
	 * external three times.
	 */
	static MetricInfo sample(Object flow, Object req, long response, boolean fault)
	{
		MetricInfo info = new MetricInfo(flow, req, CALLER, null, fault, response);
		info.callerRequestTypeId = CALLER_REQ;
		info.selfTime = response / 2;
		info.appServerTime = response;
		info.databaseTime = 2 * response;
		info.externalTime = 3 * response;
		return info;
	}

	@Test
	public void aggregatedSamplesAreSentWithCountsTiersAndPercentilesOnceTheDigestIsArchived()
	{
		TDigestHolder holder = new TDigestHolder();
		RequestTypeMetric metric = new RequestTypeMetric(holder);
		metric.setMetricIds(sample(FLOW, REQ, 0, false));
		for (int i = 1; i <= 100; i++)
		{
			// Every tenth response faults, so 1..100 yields 10 failures.
			assertTrue(metric.aggregate(sample(FLOW, REQ, i, i % 10 == 0)));
		}
		assertFalse("digest not archived yet", metric.suspendMetricToSend());
		holder.archive();
		assertTrue(metric.suspendMetricToSend());
		assertFalse("suspended metric takes no more samples", metric.aggregate(sample(FLOW, REQ, 500, false)));

		RequestTypeMetric sent = (RequestTypeMetric) metric.createMetricToSend();
		assertEquals(100, sent.getCompletedCount());
		assertEquals(10, sent.getFailureCount());
		assertEquals(100, sent.getMaxResponse());
		assertEquals(1, sent.getMinResponse());
		assertEquals(5050, sent.getTotalResponse());
		// Self totals sum response / 2 rounded down. Each pair 2k - 1, 2k adds 2k - 1, and summing
		// over k = 1..50 gives 2500.
		assertEquals(50, sent.getMaxSelf());
		assertEquals(0, sent.getMinSelf());
		assertEquals(2500, sent.getTotalSelf());
		assertEquals(100, sent.getMaxAppServer());
		assertEquals(1, sent.getMinAppServer());
		assertEquals(5050, sent.getTotalAppServer());
		assertEquals(200, sent.getMaxDatabase());
		assertEquals(2, sent.getMinDatabase());
		assertEquals(10100, sent.getTotalDatabase());
		assertEquals(300, sent.getMaxExternal());
		assertEquals(3, sent.getMinExternal());
		assertEquals(15150, sent.getTotalExternal());
		// The digest interpolates 25.75 and 50.5 for these ranks, which are sent as 26 and 51;
		// 75.25, 95.05 and 99.01 come out as 75, 95 and 99.
		assertEquals(26, sent.getPercentile25ResponseTime());
		assertEquals(51, sent.getPercentile50ResponseTime());
		assertEquals(75, sent.getPercentile75ResponseTime());
		assertEquals(95, sent.getPercentile95ResponseTime());
		assertEquals(99, sent.getPercentile99ResponseTime());
		assertEquals(REQ.getRepositoryId(), sent.getRequestTypeVersionKey());
		assertEquals(FLOW.getRepositoryId(), sent.getGlobalStartVersionKey());
		assertEquals(CALLER.getRepositoryId(), sent.getCallerVersionKey());
		assertEquals(CALLER_REQ.getRepositoryId(), sent.getCallerRequestTypeVersionKey());
		assertNotNull(sent.getUniqueOdsId());
		// The send copy keeps the original's unique id.
		assertEquals(metric.getUniqueOdsId(), sent.getUniqueOdsId());

		// The next interval's metric for the same key gets a fresh digest from the holder; it is
		// not archived while the archive still holds the key, only after clearArchive and archive.
		RequestTypeMetric next = new RequestTypeMetric(holder);
		next.setMetricIds(sample(FLOW, REQ, 0, false));
		next.aggregate(sample(FLOW, REQ, 7, false));
		holder.archive();
		assertFalse(next.suspendMetricToSend());
		holder.clearArchive();
		holder.archive();
		assertTrue(next.suspendMetricToSend());
		assertEquals(7, ((RequestTypeMetric) next.createMetricToSend()).getPercentile50ResponseTime());
	}

	@Test
	public void digestHolderArchivesAndClearsByKey()
	{
		TDigestHolder holder = new TDigestHolder();
		ArrayTDigest a = holder.get("a");
		assertSame(a, holder.get("a"));
		assertFalse(holder.isArchived(a));
		holder.archive();
		assertTrue(holder.isArchived(a));
		// Once a key's digest is archived, get hands out a new one for that key.
		ArrayTDigest a2 = holder.get("a");
		assertFalse(a2 == a);
		holder.archive();
		assertFalse("key still archived, so the new digest stays active", holder.isArchived(a2));
		assertSame(a2, holder.get("a"));
		// clearArchive empties the archive, so the next archive call can take the new digest for
		// the key.
		holder.clearArchive();
		assertFalse(holder.isArchived(a));
		holder.archive();
		assertTrue(holder.isArchived(a2));
	}

	@Test
	public void digestInterpolatesBetweenRanks()
	{
		ArrayTDigest digest = new ArrayTDigest();
		assertTrue(Double.isNaN(digest.evaluate(.5f)));
		// Adding the values in descending order still gives the ranked results below.
		for (int i = 100; i >= 1; i--)
		{
			digest.add(i);
		}
		// With 100 values, quantile q falls at position q * 99 among the sorted values. So 0.5
		// lands halfway between 50 and 51, giving 50.5, and 0.25 lands at 24.75, three quarters of
		// the way from 25 to 26, giving 25.75.
		assertEquals(50.5, digest.evaluate(.5f), 1e-9);
		assertEquals(1, digest.evaluate(0f), 0);
		assertEquals(100, digest.evaluate(1f), 0);
		assertEquals(25.75, digest.evaluate(.25f), 1e-9);
	}

	@Test
	public void emptyOrUnidentifiedMetricsAndOversizedTimes()
	{
		RequestTypeMetric metric = new RequestTypeMetric(new TDigestHolder());
		metric.setMetricIds(new MetricInfo(FLOW, REQ, CALLER, null, false, 0));
		assertNull("no caller request type id gives a null key", metric.getCallerRequestTypeVersionKey());
		assertFalse(metric.suspendMetricToSend());
		assertNull(metric.createMetricToSend());
		assertTrue("nothing recorded, so aggregation goes on", metric.aggregate(new MetricInfo(FLOW, REQ, CALLER, null, false, 3000000000L)));
		RequestTypeMetric sent = (RequestTypeMetric) metric.createMetricToSend();
		// A response above Integer.MAX_VALUE is kept whole in the response maximum, but the int
		// percentile is capped at Integer.MAX_VALUE.
		assertEquals(3000000000L, sent.getMaxResponse());
		assertEquals(Integer.MAX_VALUE, sent.getPercentile99ResponseTime());
		assertFalse("recorded, so no more samples", metric.aggregate(sample(FLOW, REQ, 1, false)));

		// A null digest holder is accepted here, and a null request type maps to the key of the
		// unknown operation id.
		RequestTypeMetric unidentified = new RequestTypeMetric(null);
		unidentified.setMetricIds(new MetricInfo(FLOW, null, CALLER, null, false, 0));
		assertEquals(ObjectId.UNKNOWN_OPERATION_ID.getRepositoryId(), unidentified.getRequestTypeVersionKey());
		assertNotNull(unidentified.getUniqueOdsId());
	}
}
