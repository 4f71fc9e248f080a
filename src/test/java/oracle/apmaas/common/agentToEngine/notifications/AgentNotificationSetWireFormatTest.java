/*
 * Checks the AgentNotificationSet wire format: a header object with the versions, the storage id
 * and a typeArray naming each notification's type, followed by one JSON value per notification. A
 * set holding a key mapping, a discovery request and a configuration is written out. It is then
 * read back both from a byte stream and from the encoded string, and the same content is expected
 * in the same order. Reading types the reader does not know and rejecting a set of another major
 * version are also covered.
 */
package oracle.apmaas.common.agentToEngine.notifications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.configuration.agent.ConfigurationSet;
import oracle.apmaas.common.agentToEngine.configuration.agent.InstanceSettings;
import oracle.apmaas.common.agentToEngine.serialization.MajorVersionIncompatibility;

public class AgentNotificationSetWireFormatTest
{
	/**
	 * The long keys are the byte forms of two ObjectIds, so after a round trip they can be
	 * compared by content.
	 */
	private static final byte[] OP = ObjectId.getObjectId("op").getBytes();
	private static final byte[] PAGE = ObjectId.getObjectId("page").getBytes();

	@Test
	public void mappingDiscoveryAndConfigurationNotificationsReadBackFromStreamAndString() throws Exception
	{
		Long2ShortKeyMapping mapping = new Long2ShortKeyMapping();
		mapping.putMappings(Arrays.asList(new Long2ShortKey(OP, 5), new Long2ShortKey(PAGE, 6)));
		DiscoveryNeededNotification discovery = new DiscoveryNeededNotification();
		discovery.setLongKeys(Arrays.asList(PAGE, OP));
		InstanceSettings settings = new InstanceSettings();
		settings.setInstanceAbridgedThreshold(50);
		settings.getHeader().setTimestamp(123L);
		ConfigurationSet configurations = new ConfigurationSet();
		configurations.addConfiguration(settings);
		ConfigurationNotification configuration = new ConfigurationNotification();
		configuration.setConfigurationSet(configurations);
		AgentNotificationSet set = new AgentNotificationSet();
		set.setStorageId("s1");
		set.setTimestamp(77L);
		set.addNotification(mapping);
		set.addNotification(discovery);
		set.addNotification(configuration);

		// close throws, so the test fails if write closes the stream it was handed.
		ByteArrayOutputStream out = new ByteArrayOutputStream()
		{
			@Override
			public void close()
			{
				throw new AssertionError("the set closed the caller's stream");
			}
		};
		set.write(out);
		IAgentNotificationSet fromStream = AgentNotificationSetBase.readSet(new ByteArrayInputStream(out.toByteArray()));
		IAgentNotificationSet fromString = AgentNotificationSetBase.readFromEncodedString(set.getAsEncodedString());
		for (IAgentNotificationSet read : Arrays.asList(fromStream, fromString))
		{
			// The versions were never set, so 4 and 38 are what a new set carries, and major 4 is
			// what the reader accepts.
			assertEquals(4, read.getMajorVersion());
			assertEquals(38, read.getMinorVersion());
			assertEquals("s1", read.getStorageId());
			assertEquals(77L, read.getTimestamp());
			Iterator<IAgentNotification> it = read.getNotifications().iterator();
			Long2ShortKey[] keys = ((Long2ShortKeyMapping) it.next()).getMappings().toArray(new Long2ShortKey[0]);
			assertEquals(2, keys.length);
			assertArrayEquals(OP, keys[0].getLongKey());
			assertEquals(5, keys[0].getShortKey());
			assertArrayEquals(PAGE, keys[1].getLongKey());
			assertEquals(6, keys[1].getShortKey());
			byte[][] longKeys = ((DiscoveryNeededNotification) it.next()).getLongKeys().toArray(new byte[0][]);
			// Discovery keys come back in the order given, PAGE before OP, not sorted.
			assertArrayEquals(new byte[][] { PAGE, OP }, longKeys);
			ConfigurationSet configRead = ((ConfigurationNotification) it.next()).getConfigurationSet();
			assertEquals(1, configRead.getSize());
			InstanceSettings settingsRead = (InstanceSettings) configRead.getConfigurations().iterator().next();
			assertEquals(50, settingsRead.getInstanceAbridgedThreshold());
			assertEquals(123L, settingsRead.getHeader().getTimestamp());
			assertTrue(!it.hasNext());
		}
	}

	@Test
	public void unknownNotificationTypesReadAsUnknownAndTheValuesAfterThemStillRead() throws Exception
	{
		// The header lists two types and has an unknown extra field. The first value, for
		// FUTURE_KIND, nests objects and arrays and has a mappings field that is not an array. The
		// reader must skip all of it to reach the third value, which belongs to LONG2SHORT_MAP.
		// Minor version 40 is still read.
		String json = "{\"majorVersion\":4,\"minorVersion\":40,\"storageId\":\"s2\",\"typeArray\":[\"FUTURE_KIND\",\"LONG2SHORT_MAP\"],\"extra\":[1]}"
				+ "{\"a\":{\"b\":[1,2]},\"mappings\":\"x\"}"
				+ "{\"mappings\":[{\"longKey\":\"AQI=\",\"shortKey\":9,\"weight\":1}]}";
		IAgentNotificationSet read = AgentNotificationSetBase.readFromEncodedString(json);
		Object[] notes = read.getNotifications().toArray();
		assertEquals(UnknownNotification.class, notes[0].getClass());
		Long2ShortKey key = ((Long2ShortKeyMapping) notes[1]).getMappings().iterator().next();
		assertArrayEquals(new byte[] { 1, 2 }, key.getLongKey());
		assertEquals(9, key.getShortKey());

		// Passed on, the unknown notification is written as an empty value of type UNKNOWN.
		String again = read.getAsEncodedString();
		assertTrue(again, again.contains("\"typeArray\":[\"UNKNOWN\",\"LONG2SHORT_MAP\"]"));
		// Values are separated by single spaces, so the empty value shows as } {} {.
		assertTrue(again, again.contains("} {} {\"mappings\""));
		assertEquals(UnknownNotification.class, AgentNotificationSetBase.readFromEncodedString(again).getNotifications().iterator().next().getClass());
	}

	@Test
	public void aSetOfAnotherMajorVersionIsRejected() throws Exception
	{
		AgentNotificationSet set = new AgentNotificationSet();
		set.setMajorVersion(5);
		set.addNotification(new DiscoveryNeededNotification());
		try
		{
			AgentNotificationSetBase.readFromEncodedString(set.getAsEncodedString());
			fail("major version 5 was read");
		}
		catch (MajorVersionIncompatibility e)
		{
			// The message names both the serialized major version and the system's.
			assertTrue(e.getMessage(), e.getMessage().contains("serialization 5 does not match the version of the system 4"));
			assertTrue(e.getMessage(), e.getMessage().endsWith("The id from the object was null."));
		}
	}
}
