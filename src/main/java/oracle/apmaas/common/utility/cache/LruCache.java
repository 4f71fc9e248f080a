package oracle.apmaas.common.utility.cache;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Thread-safe map that keeps at most maxSize entries, dropping the least recently used one when
 * a put goes past that size.
 */
public class LruCache<K, V> {

	private final LinkedHashMap<K, V> m_map;

	/**
	 * The name only describes the cache at the call site.
	 */
	public LruCache(String name, final int maxSize) {
		// access order: every get or put moves the entry to the most recently used end
		m_map = new LinkedHashMap<K, V>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				return size() > maxSize;
			}
		};
	}

	public synchronized V get(K key) {
		return m_map.get(key);
	}

	/**
	 * Adds the value unless the key is present; returns the value already there, or null.
	 */
	public synchronized V putIfAbsent(K key, V value) {
		return m_map.putIfAbsent(key, value);
	}

	/**
	 * A copy of the keys, safe to iterate while the cache changes.
	 */
	public synchronized Set<K> keySet() {
		return new HashSet<K>(m_map.keySet());
	}

	public synchronized void clear() {
		m_map.clear();
	}

	/**
	 * Drops all entries; the cache is not used afterwards.
	 */
	public synchronized void shutdown() {
		m_map.clear();
	}
}
