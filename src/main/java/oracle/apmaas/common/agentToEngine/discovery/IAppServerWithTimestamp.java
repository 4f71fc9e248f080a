/*
 * An app server record that also exposes a creation timestamp as a long.
 */
package oracle.apmaas.common.agentToEngine.discovery;

public interface IAppServerWithTimestamp extends IAppServer
{
    public long getCreateTimestamp();
}
