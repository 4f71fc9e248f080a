package oracle.apmaas.common.agentToEngine.agent;

import oracle.apmaas.common.agentToEngine.notifications.IDiscoveryNeededNotification;
import oracle.apmaas.common.agentToEngine.notifications.ILong2ShortKeyMapping;

/**
 *
 * A queue implements the processing of key mapping on the agent.
 */
public interface IKeyMapUpdater
{
    /*
    * Flag that the specified keys need to have discovery done.
    */
    public void updateMap(IDiscoveryNeededNotification notifications);

    /*
     * Add the key mappings assigned by the engine
     *
     */
    public void updateMap(ILong2ShortKeyMapping notifications);

}
