package oracle.apmaas.common.agentToEngine.notifications;

import java.io.IOException;
import java.util.Collection;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * The interface for an eventing/notifications 
 *
 */
public interface IAgentNotificationSet extends IWriteableSet, IAgentEngine
{
  /**
   * These are the header property names. They must stay in step with the annotations here and with
   * typeArray in the base class.
   */
  public static final String[] s_fields = { "majorVersion", "minorVersion", "typeArray", "timestamp", "storageId"};
  
  /**
   * Get the major version of the Agent/Server interface
   * 
   * @return the major version
   */
  @JsonProperty("majorVersion")
  public int getMajorVersion();
  /**
   * Reading calls this with the value from JSON. The base constructor also calls it to set the
   * default of 4.
   */
  @JsonProperty("majorVersion")
  public void setMajorVersion(int major);
  
  /**
   * Get the current minor version of the Agent/Server interface 
   * 
   * @return the minor version
   */
  @JsonProperty("minorVersion")
  public int getMinorVersion();
  /**
   * Reading calls this with the value from JSON. The base constructor also calls it to set the
   * default of 38.
   */
  @JsonProperty("minorVersion")
  public void setMinorVersion(int minor);

  /**
   * The events that make up this set
   * 
   * @return the notifications
   */
  public Collection<IAgentNotification> getNotifications();
  
  /**
   * Get the string representation of this event set. An
   * exception will be thrown if the serialization fails.
   * 
   * @return the string representation of this set
   */
  public String getAsEncodedString() throws IOException;
  
  /**
   * Get the timestamp associated with this set.
   * 
   * @return the time stamp 
   */
  @JsonProperty("timestamp")
  public long getTimestamp();
  
  /**
   * Set the timestamp for this set. 
   * 
   * @param timestamp the timestamp to set on this event set
   */
  @JsonProperty("timestamp")
  public void setTimestamp(long timestamp);
  
  /**
   * Gets the storage id for the set.
   * 
   * @return the storage id
   */
  @JsonProperty("storageId")
  public String getStorageId(); 
  
  /**
   * Set the storage id for this event set.
   * 
   * @param id the new storage id  
   */
  @JsonProperty("storageId")
  public void setStorageId(String id); 
  
}
