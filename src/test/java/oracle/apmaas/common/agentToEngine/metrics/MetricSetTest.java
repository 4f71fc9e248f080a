/*
 * Checks two behaviours of the metric set classes. size() reports the byte count of a set's metric
 * list as serialized by JacksonUtils. Cloning a set copies its epoch, its list and each metric in
 * it, so changes to the copy leave the original as it was.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.agentToEngine.serialization.JacksonUtils;

public class MetricSetTest
{
	@Test
	public void sizeIsTheSerializedByteCountOfTheMetrics() throws Exception
	{
		RequestTypeMetric metric = AppServerRequestMetricTest.sent(RequestTypeMetricTest.FLOW, RequestTypeMetricTest.REQ, 3, 4);
		RequestTypeMetricSet set = new RequestTypeMetricSet();
		set.setMetricSet(new ArrayList<RequestTypeMetric>());
		// An empty list serializes as its two brackets, so its size is 2.
		assertEquals("[]", 2, set.size());
		set.addMetric(metric);
		int one = JacksonUtils.getInstance().writeValueAsBytes(metric).length;
		assertTrue(one > 200);
		assertEquals(one + 2, set.size());
		set.addMetric(metric);
		// Two metrics also need a comma between them: one + one + two brackets + one separator.
		assertEquals(2 * one + 3, set.size());

		LinkMetricSet links = new LinkMetricSet();
		links.setMetricSet(Arrays.asList(new LinkMetric()));
		assertEquals(JacksonUtils.getInstance().writeValueAsBytes(new LinkMetric()).length + 2, links.size());
		AppServerRequestMetricSet requests = new AppServerRequestMetricSet();
		requests.setMetricSet(Arrays.asList(new AppServerRequestMetric()));
		// A default AppServerRequestMetric serializes as {} here, so the list [{}] is 4 bytes.
		assertEquals("[{}]: nothing annotated", 4, requests.size());
		// A set whose list was never set reports 0, not the 2 of an empty list.
		assertEquals(0, new ThreadPoolMetricSet().size());
	}

	@Test
	public void listSetsCloneTheirListsAndMetrics() throws Exception
	{
		LinkMetric link = new LinkMetric();
		link.setTotalOpResponse(8);
		LinkMetricSet links = new LinkMetricSet();
		links.setMetricEpoch(42);
		links.setMetricSet(new ArrayList<LinkMetric>(Arrays.asList(link)));
		// myClone gives a set holding a copy of the metric rather than the same object, with the
		// same epoch and values. Adding to the copy's list leaves the original list at one entry.
		LinkMetricSet linksCopy = links.myClone();
		assertEquals(42, linksCopy.getMetricEpoch());
		assertNotSame(link, linksCopy.getMetricSet().get(0));
		assertEquals(8, linksCopy.getMetricSet().get(0).getTotalOpResponse());
		linksCopy.addMetric(new LinkMetric());
		assertEquals(1, links.getMetricSet().size());

		RequestTypeMetric metric = new RequestTypeMetric(null);
		metric.setCompletedCount(3);
		RequestTypeMetricSet set = new RequestTypeMetricSet();
		set.setMetricEpoch(43);
		set.setMetricSet(new ArrayList<RequestTypeMetric>(Arrays.asList(metric)));
		RequestTypeMetricSet setCopy = set.myClone();
		assertEquals(43, setCopy.getMetricEpoch());
		assertNotSame(metric, setCopy.getMetricSet().get(0));
		assertEquals(3, setCopy.getMetricSet().get(0).getCompletedCount());
		setCopy.addMetric(metric);
		assertEquals(1, set.getMetricSet().size());

		AppServerMetric server = new AppServerMetric();
		server.setVersionKey(RepositoryId.getRepositoryId("server"));
		AppServerMetricSet servers = new AppServerMetricSet();
		servers.setMetricEpoch(44);
		servers.setMetricSet(new ArrayList<AppServerMetric>(Arrays.asList(server)));
		// The app server set is copied through clone() and checked the same way.
		AppServerMetricSet serversCopy = (AppServerMetricSet) servers.clone();
		assertEquals(44, serversCopy.getMetricEpoch());
		assertNotSame(server, serversCopy.getMetricSet().get(0));
		assertEquals(server.getVersionKey(), serversCopy.getMetricSet().get(0).getVersionKey());
		serversCopy.getMetricSet().add(new AppServerMetric());
		assertEquals(1, servers.getMetricSet().size());
		assertTrue(servers.toString().contains("AppServerMetric: "));
	}
}
