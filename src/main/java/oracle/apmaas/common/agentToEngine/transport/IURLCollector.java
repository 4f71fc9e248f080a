/*
 * Maps a partition suffix to a collector URL string through one method.
 */
package oracle.apmaas.common.agentToEngine.transport;

public interface IURLCollector
{
    String getCollectorURL( String partitionSuffix );
}
