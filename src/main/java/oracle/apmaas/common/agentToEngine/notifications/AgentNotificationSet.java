/*
 * Concrete set that Jackson fills from the header and that readSet then extends one notification
 * at a time.
 */
package oracle.apmaas.common.agentToEngine.notifications;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Set of notifications implementation. 
 *
 * 
 */
public class AgentNotificationSet extends AgentNotificationSetBase
{
  /**
   * These fields have no initializers, so the current versions that the base constructor stores
   * through the overridden setters are not overwritten afterwards.
   */
  private int m_major;
  private int m_minor;
  private String m_storageId;
  
  /**
   * Keeps insertion order, which write relies on to list the types in the same order as the
   * bodies.
   */
  private ArrayList<IAgentNotification> m_notifications = new ArrayList<IAgentNotification>();

  @Override
  public void setMajorVersion(int major)
  {
    this.m_major = major;
  }

  @Override
  public void setMinorVersion(int minor)
  {
    this.m_minor = minor;
  }
  
  public void addNotification(IAgentNotification notification)
  {
    m_notifications.add(notification);
  }
  
  @Override
  public int getMajorVersion()
  {
    return m_major;
  }
  
  @Override
  public int getMinorVersion()
  {
    return m_minor;
  }
  
  @Override
  public Collection<IAgentNotification> getNotifications()
  {
    return m_notifications;
  }

  @Override
  public String getStorageId()
  {
    return m_storageId;
  }

  @Override
  public void setStorageId(String id)
  {
    m_storageId = id;
  }

}
