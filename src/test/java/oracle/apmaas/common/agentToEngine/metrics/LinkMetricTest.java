/*
 * Checks that LinkMetric aggregates call samples into op-response, response and self totals and
 * reports itself ready to send once it has aggregated. It then refuses further samples, and the
 * metric it sends carries the callee, request type, external flag and call type.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.instance.CallTypeEnum;

public class LinkMetricTest
{
	/**
	 * Each sample's self time is one less than its op response, so the two aggregated calls give a
	 * self total of (5 - 1) + (3 - 1) = 6.
	 */
	static MetricInfo call(long response, long opResponse, boolean fault)
	{
		MetricInfo info = new MetricInfo(RequestTypeMetricTest.FLOW, RequestTypeMetricTest.REQ, RequestTypeMetricTest.CALLER, ObjectId.getObjectId("callee"), fault, response);
		info.opResponseTime = opResponse;
		info.selfTime = opResponse - 1;
		info.isExternal = true;
		info.isAsynchronousCall = true;
		return info;
	}

	@Test
	public void aggregatedCallsAreSentWithOpTimesAndCalleeIds()
	{
		LinkMetric link = new LinkMetric();
		assertFalse(link.suspendMetricToSend());
		assertNull(link.createMetricToSend());
		link.setMetricIds(call(0, 0, false));
		assertTrue(link.aggregate(call(9, 5, true)));
		assertTrue(link.aggregate(call(4, 3, false)));
		assertTrue(link.suspendMetricToSend());
		// Once suspended the link takes no more samples, so the figures below come from the calls
		// of 9 and 4 only.
		assertFalse(link.aggregate(call(1, 1, false)));

		LinkMetric sent = (LinkMetric) link.createMetricToSend();
		assertEquals(8, sent.getTotalOpResponse());
		assertEquals(5, sent.getMaxOpResponse());
		assertEquals(3, sent.getMinOpResponse());
		assertEquals(13, sent.getTotalResponse());
		assertEquals(9, sent.getMaxResponse());
		assertEquals(4, sent.getMinResponse());
		assertEquals(6, sent.getTotalSelf());
		assertEquals(2, sent.getCompletedCount());
		assertEquals(1, sent.getFailureCount());
		assertEquals(ObjectId.getObjectId("callee").getRepositoryId(), sent.getCalleeVersionKey());
		assertEquals(RequestTypeMetricTest.REQ.getRepositoryId(), sent.getRequestTypeVersionKey());
		assertTrue(sent.getIsExternal());
		assertEquals(CallTypeEnum.ASYNC, sent.getCallType());
	}
}
