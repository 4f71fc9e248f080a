package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;

/**
 * Description of Java Agent
 */
public class AgentInfo extends AgentInfoBase implements Cloneable {
   /**
    * Both keys stay null until computeKeys in AgentInfoBase sets them; the setters below only
    * store what they are given and derive nothing.
    */
   private ObjectId m_idKey;
   private ObjectId m_verKey;
   private String m_agentName;
   private String m_agentIdentityName;
   private String m_agentVersion;

   /**
    * @see IAgentInfo#getIdentityKey()
    */
   @Override
   public ObjectId getIdentityKey() {
      return m_idKey;
   }

   /**
    * @see IAgentInfo#setIdentityKey(ObjectId)
    */
   @Override
   public void setIdentityKey(ObjectId key) {
      this.m_idKey = key;
   }

   /**
    * @see IAgentInfo#getVersionKey()
    */
   @Override
   public ObjectId getVersionKey() {
      return m_verKey;
   }

   /**
    * @see IAgentInfo#setVersionKey(ObjectId)
    */
   @Override
   public void setVersionKey(ObjectId key){
      this.m_verKey = key;
   }

   /**
    * @see IAgentInfo#setAgentName(String)
    */
   @Override
   public void setAgentName(String name){
      this.m_agentName = name;
   }

   /**
    * @see IAgentInfo#setAgentIdentityName(String)
    */
   @Override
   public void setAgentIdentityName(String name) {
      this.m_agentIdentityName = name;
   }

   /**
    * @see IAgentInfo#setAgentVersion(String)
    */
   @Override
   public void setAgentVersion(String version){
      this.m_agentVersion = version;
   }

   /**
    * @see IAgentInfo#getAgentName()
    */
   @Override
   public String getAgentName() {
      return m_agentName;
   }

   /**
    * @see IAgentInfo#getAgentIdentityName()
    */
   @Override
   public String getAgentIdentityName() {
      return m_agentIdentityName;
   }

   /**
    * @see IAgentInfo#getAgentVersion()
    */
   @Override
   public String getAgentVersion() {
      return m_agentVersion;
   }

   /**
    *
    * @param   serverName
    *          Name of the server.
    *
    * @return  The identity key of the server by taking objectId object.
    */
   public static ObjectId createId(String serverName)
   {
      // The key is built from the server name alone. computeKeys builds its identity key from
      // agent name plus identity name, or from a hex identity string, so the two are not
      // interchangeable.
      return ObjectId.getObjectId(serverName);
   }

   /**
    * Return a <code>String</code> representation of this
    * object.
    *
    * @return A <code>String</code> representing this <code>AgentInfo</code>'s
    *         distinguishing feature of the name, version and identityname of the attached
    *         agent. 
    **/
   @Override
   public String toString()
   {
      // Initialize return buffer.
      StringBuilder sb = new StringBuilder();
      // This overrides the short "identity@version" form of AgentInfoBase and lists all five
      // fields. A field that is still null prints as "null".
      sb.append("agentIdKey=")
         .append(m_idKey)
         .append(", verKey=")
         .append(m_verKey)
         .append(", agentName=")
         .append(m_agentName)
         .append(", agentIdentityName=")
         .append(m_agentIdentityName)
         .append(", agentVersion=")
         .append(m_agentVersion);

      // All done.
      return sb.toString();
   }
   
   /**
    * Returns a clone of this <code>AgentInfo</code> object.
    *
    * @return Copy of the <code>AgentInfo</code> object. 
    * @exception CloneNotSupportedException
    * */
   @Override
   protected Object clone() throws CloneNotSupportedException {
      // Nothing of this class is deep-copied here; the copy holds whatever the superclass clone
      // chain gives for the key and name fields.
      return super.clone();
   }
}
