package oracle.apmaas.common.agentToEngine.agent;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.agentToEngine.notifications.IDiscoveryNeededNotification;
import oracle.apmaas.common.agentToEngine.notifications.ILong2ShortKeyMapping;
import oracle.apmaas.common.agentToEngine.notifications.Long2ShortKey;
import oracle.apmaas.common.utility.StringUtil;
import oracle.apmaas.common.utility.cache.LruCache;
import oracle.apmaas.common.utility.property.CommonProperty;

/**
 * Implements the processing of key mapping notifications on the agent.
 * An agent maintains a map of "long keys" to short keys. If the agent receives a short key, it doesn't need
 * to record the long key with each observation. When the agent sends a new long key to the engine, the
 * engine will notify the agent of the mapping to a short key.
 * <p/>
 * For any key that is part of an observation, the agent stores in the map if the corresponding short key is
 * known or is not known.
 * <p/>
 * The agent can receive a new notification for a long key, specifying the corresponding short key.
 */
public abstract class BaseKeyMapManager implements IKeyMapUpdater {
    /**
     * Store a mapping of long keys to their key status.
     * The status holds a flag saying if the engine needs to do full discovery when it is processing
     * the next observations for this key, and a flag saying if root discovery is needed for this key.
     */
    private final LruCache<ObjectId, KeyStatus> longToShortKeys = new LruCache("longToShortKeys", CommonProperty.getInt("oracle.apmaas.agent.LongToShortIdCacheSize", 65536));
    // Callback notified when a key gets updated by the engine.
    private IKeyUpdateNotification m_keyUpdateNotify;

    public BaseKeyMapManager() {
    }

    /*
     * Get the object id for a long key. Its short key is set once the engine has mapped it.
     */
    public ObjectId getMappedKey(ObjectId longKeyId) {
        // Returns the cached instance rather than the argument, so a short key set later by
        // updateMap shows up on it.
        KeyStatus ks = getKeyStatus(longKeyId);
        return ks.getObjectId();
    }

    /*
    * Get the key map manager to use for a sequence of getMappedKey calls.
    */
    protected abstract BaseKeyMapManager getKeyMapManager();

    /*
     * Determine if a key requires discovery, without resetting the state for the next call
     */
    public boolean peekDiscoveryRequired(ObjectId longKeyId) {
        // Reads both flags without clearing them. A later getAndResetDiscoveryRequired still sees
        // the same values.
        return getKeyStatus(longKeyId).needsDiscovery.get() || getKeyStatus(longKeyId).needsRootDiscovery.get();
    }

    /*
    * Determine if a key requires discovery, resetting the state for the next call.
    * This assumes discovery will be done on the key, and before any mapping happens.
    */
    public boolean getAndResetDiscoveryRequired(ObjectId longKeyId) {
        return getAndResetDiscoveryRequired(longKeyId, false);
    }

    /**
     * The root flag and the plain flag are consumed separately. A root check does not clear the
     * non-root flag, and the reverse holds too.
     */
    public boolean getAndResetDiscoveryRequired(ObjectId longKeyId, boolean isRoot) {
        if (isRoot) {
            return getKeyStatus(longKeyId).checkRootDiscovery();
        } else {
            return getKeyStatus(longKeyId).checkDiscovery();
        }
    }

    /*
    * Determine if a key's mapping notification to the MDS required
    */
    public boolean isMappingNotificationRequired(ObjectId longKeyId, RepositoryId aliasId) {
        return getKeyStatus(longKeyId).checkMappingNotification(aliasId);
    }

    /**
     * Get a list of the known long keys
     */
    public Set<ObjectId> getCachedIds() {
        return longToShortKeys.keySet();
    }


    /*
     * Clear out any cached state.
     */
    public void reset() {
        // Every key seen after this is treated as new: discovery is needed again and any short key
        // is lost.
        longToShortKeys.clear();
    }


    /**
     * Lookups always create a missing entry, so every key seen gets a status whose discovery flags
     * start set. putIfAbsent followed by a second get makes concurrent first callers share one
     * KeyStatus. A key dropped by the cache, or after reset, comes back as new and needs discovery
     * again.
     */
    private KeyStatus getKeyStatus(ObjectId longKeyId) {
        KeyStatus ks = longToShortKeys.get(longKeyId);
        if (ks == null) {
            longToShortKeys.putIfAbsent(longKeyId, new KeyStatus(longKeyId));
            ks = longToShortKeys.get(longKeyId);
        }
        return ks;
    }


    /*
     * Inner class to record the state for key mapped on the agent
     */
    protected static class KeyStatus {
        private AtomicBoolean needsDiscovery;
        private AtomicBoolean needsRootDiscovery;
        private ObjectId id;
        // alias ids for which a mapping notification was already required
        private volatile CopyOnWriteArrayList<String> mappingList = null;

        /**
         * Both flags start true, so the first check of each kind on a new key reports that
         * discovery is required.
         */
        KeyStatus(ObjectId id) {
            needsDiscovery = new AtomicBoolean(true);
            needsRootDiscovery = new AtomicBoolean(true);
            if (mappingList != null) {
                mappingList.clear();
            }
            this.id = id;
        }

        boolean checkDiscovery() {
            return needsDiscovery.getAndSet(false);
        }

        boolean checkRootDiscovery() {
            return needsRootDiscovery.getAndSet(false);
        }

        /**
         * Returns true only the first time an alias is checked for this key, until
         * setNeedDiscovery clears the list. A null alias always gives false. Aliases with bytes
         * are recorded as hex; others are recorded by their short key.
         */
        boolean checkMappingNotification(RepositoryId aliasId) {
            if (aliasId != null) {
                // lazily create the thread-safe list
                mappingList = getMapList();
                String id;
                if (aliasId.getBytes() != null) {
                    id = StringUtil.toHexString(aliasId.getBytes());
                } else {
                    // if there is no bytes just get the short key
                    id = String.valueOf(aliasId.getShortKey());
                }
                return mappingList.addIfAbsent(id);
            }
            return false;
        }

        /**
         * Double-checked creation relies on mappingList being volatile, so at most one list is
         * published per status.
         */
        private CopyOnWriteArrayList<String> getMapList() {
            if (mappingList == null) {
                synchronized (this) {
                    if (mappingList == null) {
                        mappingList = new CopyOnWriteArrayList<String>();
                    }
                }
            }
            return mappingList;
        }

        /**
         * Flag that an internal id was assigned. In this case, the engine needs to perform a discovery on the
         * next observation for this key
         */
        void setNeedDiscovery() {
            // Sets both flags again so the next discovery and root discovery checks each return
            // true once. Clearing the list makes mapping notifications required again for every
            // alias.
            needsDiscovery.compareAndSet(false, true);
            needsRootDiscovery.compareAndSet(false, true);
            if (mappingList != null) {
                mappingList.clear();
            }

        }

        ObjectId getObjectId() {
            return id;
        }
    }


    /*
     * Key mapping logging config property
     */
    final boolean m_logObservations = StringUtil.isNotEmpty(CommonProperty.getProperty("oracle.apmaas.agent.trace.observations.locationUrl"));

    /*
    * Called when the given keys get updated by the engine.
    */

    @Override
    public void updateMap(IDiscoveryNeededNotification notifications) {
        // a discovery was performed for entities.
        // Notify the agent to do metadata discovery on each.
        for (byte[] longKey : notifications.getLongKeys()) {
            //get the object Id of key
            ObjectId key = new ObjectId(longKey);

            // flag the key as needing discovery
            getKeyStatus(key).setNeedDiscovery();

            // now notify
            if (m_keyUpdateNotify != null) {
                // The flags are set before the callback runs, so the callback sees the key needing
                // discovery.
                m_keyUpdateNotify.notifyKeyUpdate(key);
            }
        }
    }

    /*
    * Setup for a notification by the agent queue when a key gets updated.
    */
    public void registerForUpdateNotification(IKeyUpdateNotification notificationCallback) {
        // Only one callback is held. Registering again replaces the previous one.
        m_keyUpdateNotify = notificationCallback;
    }

    /**
     * Unregisters through the callback itself and shuts down the cache. The callback reference is
     * kept.
     */
    public void cleanup() {
        // remove registered notification
        if (m_keyUpdateNotify != null) {
            m_keyUpdateNotify.removeNotification();
        }
        // existing ID map is no longer needed if we are exiting
        longToShortKeys.shutdown();
    }


    /*
    * Add the key mapping to our set
    */
    @Override
    public void updateMap(ILong2ShortKeyMapping notifications) {
        // we don't update to short key id, when running offline with trace data
        if (m_logObservations) {
            // we won't be able to resolve short keys on the log agent so we might get different short keys based on the timeframe in the trace data that is being replayed
            return;
        }

        // Not reached while observation tracing is configured, so no short keys get assigned
        // during replay.
        for (Long2ShortKey ls : notifications.getMappings()) {
            ObjectId longKeyId = new ObjectId(ls.getLongKey());
            // The short key is set on the ObjectId held in the cache, so getMappedKey callers see
            // it through that same instance. A mapping for a key not yet seen creates its status
            // first, with both discovery flags set.
            getKeyStatus(longKeyId).getObjectId().setShortKey(ls.getShortKey());
        }
    }
}
