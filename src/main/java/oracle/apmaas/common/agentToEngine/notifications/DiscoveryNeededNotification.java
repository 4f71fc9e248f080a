/*
 * Carries the byte-array long keys of a DISCOVERY_NEEDED notification, storing and returning the
 * collection by reference; Jackson maps it under the keys property.
 */
package oracle.apmaas.common.agentToEngine.notifications;

import java.util.Collection;

/** 
 * Implementation class for notification
 *
 * 
 */
public class DiscoveryNeededNotification extends DiscoveryNeededNotificationBase
{
  private Collection<byte[]> m_keys;
  
  @Override
  public void setLongKeys(Collection<byte[]> keys)
  {
    m_keys = keys;
  }

  @Override
  public Collection<byte[]> getLongKeys()
  {
    return m_keys;
  }

}
