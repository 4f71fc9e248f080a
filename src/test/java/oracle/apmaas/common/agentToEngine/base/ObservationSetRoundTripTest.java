/*
 * Builds one observation set holding an agent, a host and a request-type metric set. It writes the
 * set to a byte stream and reads it back with ObservationSetBase.readSet. The checks cover the
 * header fields, the order and classes of the observations, their keys and their values.
 */
package oracle.apmaas.common.agentToEngine.base;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.junit.Test;

import oracle.apmaas.common.agentToEngine.discovery.AgentInfo;
import oracle.apmaas.common.agentToEngine.discovery.Host;
import oracle.apmaas.common.agentToEngine.metrics.RequestTypeMetric;
import oracle.apmaas.common.agentToEngine.metrics.RequestTypeMetricSet;

public class ObservationSetRoundTripTest
{
	@Test
	public void setWithAgentHostAndMetricsReadsBackWithItsTypesKeysAndValues() throws Exception
	{
		// The agent identity key comes from createId on the identity name and also serves as the
		// set's agent key, so both can be compared after reading.
		ObjectId agentId = AgentInfo.createId("server1");
		AgentInfo agent = new AgentInfo();
		agent.setAgentName("agent1");
		agent.setAgentIdentityName("server1");
		agent.setAgentVersion("1.2");
		agent.setIdentityKey(agentId);
		// The version key is a dependent of the identity key on the version string.
		agent.setVersionKey(agentId.getDependentId("1.2"));

		Host host = new Host();
		host.setHostName("web1");
		host.setArchitecture("x86_64");
		host.setProcessorCount("8");
		host.setOSName("Linux");
		host.setOSVersion("5.4");
		host.setAgentIdKey(agent.getIdentityKey());
		host.setAgentVerKey(agent.getVersionKey());
		// computeKeys runs after the agent keys are given to the host; the identity and version
		// keys it leaves are compared with the read-back host below.
		host.computeKeys();

		RequestTypeMetric metric = new RequestTypeMetric(null);
		metric.setCompletedCount(7);
		metric.setFailureCount(2);
		RequestTypeMetricSet metrics = new RequestTypeMetricSet();
		metrics.setMetricEpoch(123456L);
		// An empty list is set before addMetric appends the single metric.
		metrics.setMetricSet(new ArrayList<RequestTypeMetric>());
		metrics.addMetric(metric);

		ObservationSet set = new ObservationSet();
		set.setTenantId("tenant1");
		set.setAgentIdentityKey(agentId);
		set.setTimestamp(99L);
		set.addObservation(agent);
		set.addObservation(host);
		set.addObservation(metrics);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		set.write(out);
		IObservationSet read = ObservationSetBase.readSet(new ByteArrayInputStream(out.toByteArray()));

		assertEquals("tenant1", read.getTenantId());
		assertEquals(agentId, read.getAgentIdentityKey());
		assertEquals(99L, read.getTimestamp());
		assertEquals(3, read.getObservations().size());
		// Observations come back in the order they were added, which the casts below rely on.
		Iterator<IObservation> it = read.getObservations().iterator();

		AgentInfo agentRead = (AgentInfo) it.next();
		assertEquals("agent1", agentRead.getAgentName());
		assertEquals("server1", agentRead.getAgentIdentityName());
		assertEquals("1.2", agentRead.getAgentVersion());
		assertEquals(agent.getIdentityKey(), agentRead.getIdentityKey());
		assertEquals(agent.getVersionKey(), agentRead.getVersionKey());

		Host hostRead = (Host) it.next();
		assertEquals("web1", hostRead.getHostName());
		assertEquals("Linux", hostRead.getOSName());
		assertEquals("8", hostRead.getProcessorCount());
		assertEquals(host.getIdentityKey(), hostRead.getIdentityKey());
		assertEquals(host.getVersionKey(), hostRead.getVersionKey());

		RequestTypeMetricSet metricsRead = (RequestTypeMetricSet) it.next();
		assertEquals(ObservationTypeEnum.RequestTypeMetric, metricsRead.getType());
		assertEquals(123456L, metricsRead.getMetricEpoch());
		assertEquals(1, metricsRead.getMetricSet().size());
		assertEquals(7, metricsRead.getMetricSet().get(0).getCompletedCount());
		assertEquals(2, metricsRead.getMetricSet().get(0).getFailureCount());
	}
}
