/*
 * Tests the key map. New long keys raise discovery, root-discovery and mapping-notification flags
 * that each read true once. Engine mappings and discovery requests update short keys and flags and
 * call the callback. Reset and cleanup empty the map, and a size property bounds it by least
 * recent use.
 */
package oracle.apmaas.common.agentToEngine.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.agentToEngine.notifications.DiscoveryNeededNotification;
import oracle.apmaas.common.agentToEngine.notifications.Long2ShortKey;
import oracle.apmaas.common.agentToEngine.notifications.Long2ShortKeyMapping;
import oracle.apmaas.common.utility.property.CommonProperty;

public class BaseKeyMapManagerTest
{
	/**
	 * The smallest concrete map the tests need; it answers getKeyMapManager with itself.
	 */
	static class KeyMap extends BaseKeyMapManager
	{
		@Override
		protected BaseKeyMapManager getKeyMapManager()
		{
			return this;
		}
	}

	private static ObjectId id(String name)
	{
		return ObjectId.getObjectId(name);
	}

	@Test
	public void engineMappingsAndDiscoveryRequestsUpdateTheKeysAndTellTheCallback()
	{
		KeyMap keys = new KeyMap();
		final List<ObjectId> updated = new ArrayList<ObjectId>();
		final List<String> removed = new ArrayList<String>();
		keys.registerForUpdateNotification(new IKeyUpdateNotification() {
			public void notifyKeyUpdate(ObjectId key)
			{
				updated.add(key);
			}

			public void removeNotification()
			{
				removed.add("removed");
			}
		});
		ObjectId host = keys.getMappedKey(id("host"));
		RepositoryId alias = id("alias").getRepositoryId();

		// a new key needs discovery and root discovery, each reported once
		assertEquals(0, host.getShortKey());
		// The plain discovery flag reads true once and is cleared by that read.
		assertTrue(keys.getAndResetDiscoveryRequired(id("host")));
		assertFalse(keys.getAndResetDiscoveryRequired(id("host")));
		// peek reads without clearing. It stays true after the plain reset and turns false only
		// after the root reset, so it follows the root flag.
		assertTrue(keys.peekDiscoveryRequired(id("host")));
		assertTrue(keys.getAndResetDiscoveryRequired(id("host"), true));
		assertFalse(keys.peekDiscoveryRequired(id("host")));
		// A mapping notification for this alias is due once; a null alias never asks for one.
		assertTrue(keys.isMappingNotificationRequired(id("host"), alias));
		assertFalse(keys.isMappingNotificationRequired(id("host"), alias));
		assertFalse(keys.isMappingNotificationRequired(id("host"), null));

		Long2ShortKeyMapping mapping = new Long2ShortKeyMapping();
		mapping.putMappings(Arrays.asList(new Long2ShortKey(id("host").getBytes(), 42)));
		// After the engine maps the long key to 42, the ObjectId instance held earlier carries
		// that short key.
		keys.updateMap(mapping);
		assertEquals(42, keys.getMappedKey(id("host")).getShortKey());
		assertSame(host, keys.getMappedKey(id("host")));

		DiscoveryNeededNotification discovery = new DiscoveryNeededNotification();
		discovery.setLongKeys(Collections.singletonList(id("host").getBytes()));
		// A discovery request sets all three flags again and calls the callback once with the key,
		// but keeps short key 42.
		keys.updateMap(discovery);
		assertEquals(Arrays.asList(id("host")), updated);
		assertTrue(keys.getAndResetDiscoveryRequired(id("host")));
		assertTrue(keys.getAndResetDiscoveryRequired(id("host"), true));
		assertTrue(keys.isMappingNotificationRequired(id("host"), alias));
		assertEquals(42, keys.getMappedKey(id("host")).getShortKey());

		keys.reset();
		assertTrue(keys.getCachedIds().isEmpty());
		assertEquals(0, keys.getMappedKey(id("host")).getShortKey());
		assertTrue(keys.getAndResetDiscoveryRequired(id("host")));

		// cleanup calls removeNotification on the registered callback exactly once.
		keys.cleanup();
		assertEquals(Arrays.asList("removed"), removed);
		assertTrue(keys.getCachedIds().isEmpty());
	}

	@Test
	public void boundedKeyMapDropsTheLeastRecentlyUsedKey()
	{
		KeyMap keys;
		// The size is set only around the constructor and cleared in finally, so the test relies
		// on it being read at construction, and later tests never see it.
		CommonProperty.setProperty("oracle.apmaas.agent.LongToShortIdCacheSize", "2");
		try {
			keys = new KeyMap();
		} finally {
			CommonProperty.setProperty("oracle.apmaas.agent.LongToShortIdCacheSize", null);
		}
		// With room for 2: a and b enter, then a is used again so b becomes least recent, and c
		// then pushes b out.
		keys.getAndResetDiscoveryRequired(id("a"));
		keys.getAndResetDiscoveryRequired(id("b"));
		keys.getAndResetDiscoveryRequired(id("a"));
		keys.getAndResetDiscoveryRequired(id("c"));

		assertEquals(new HashSet<ObjectId>(Arrays.asList(id("a"), id("c"))), keys.getCachedIds());
		// a is still cached and was already reported, so no discovery is needed.
		assertFalse(keys.getAndResetDiscoveryRequired(id("a")));
		// the dropped key comes back as new
		assertTrue(keys.getAndResetDiscoveryRequired(id("b")));
	}
}
