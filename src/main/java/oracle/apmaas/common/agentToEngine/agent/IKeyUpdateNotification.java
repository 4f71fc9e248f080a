package oracle.apmaas.common.agentToEngine.agent;

import oracle.apmaas.common.agentToEngine.base.ObjectId;

/**
 *
 * Callback so that when the key state changes, the registered party can be notified.
 */
public interface IKeyUpdateNotification
{
    /**
     * Notify when a key has been updated.
     * The key in its original form is passed.
     */
    public void notifyKeyUpdate(ObjectId key);

    /**
     * Called on cleanup to unregister the notification.
     */
    public void removeNotification();

}
