/*
 * Models a discovered application server as an observation whose identity and version keys are
 * derived from the keys of the JVM it runs in. Callers fill the fields through the setters, then
 * call computeKeys once every required field is set. computeKeys builds the identity key from the
 * JVM identity key plus the name and type. It builds the version key from the JVM version key, the
 * new identity key and the server's addresses, ports, path, MAC and version. The OS container flag
 * changes only what goes into the version key.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

/**
 * Implementation of {@link IAppServer}
 */
public class AppServer extends ObservationBase implements IAppServer, Cloneable {
   /**
    * Holds null until computeKeys or setIdentityKey assigns it.
    */
   private ObjectId m_idKey;
   private ObjectId m_verKey;
   /**
    * Both JVM keys are the parents of this server's keys, and computeKeys refuses to run while
    * either is null.
    */
   private ObjectId m_jvmIdKey;
   private ObjectId m_jvmVerKey;
   private String m_name;
   private String m_appSvrType;
   /**
    * Classifications, hints, tags and metadata default to null and take no part in either key, so
    * changing them never changes the identity or version key.
    */
   private String m_associationHintsUses = null;
   private String m_classifications = null;
   private String m_tags = null;
   private String m_metadata = null;
   private String m_adminServerHost;
   private String m_port;
   private String m_sslPort;
   private String m_adminServerPort;
   private String m_listenAddress;
   private String m_path;
   private String m_mac;
   private String m_version;
   /**
    * Optional. It is not checked by computeKeys but is still appended to the version key input.
    */
   private String m_portsList = null;
   /**
    * With the default of false, the listen address is part of the version key.
    */
   private boolean m_inOSContainer = false;
   
   /**
    * @see IAppServer#getAssociationHintsUses()
    */
   @Override
   public String getAssociationHintsUses() {
      return m_associationHintsUses;
   }

   /**
    * @see IAppServer#setAssociationHintsUses(String)
    */
   @Override
   public void setAssociationHintsUses(String associationHintsUses) {
      this.m_associationHintsUses = associationHintsUses;
   }

   /**
    * @see IAppServer#getClassifications()
    */
   @Override
   public String getClassifications() {
      return m_classifications;
   }

   /**
    * @see IAppServer#setClassifications(String)
    */
   @Override
   public void setClassifications(String classifications) {
      this.m_classifications = classifications;
   }

   /**
    * @see IAppServer#getTags()
    */
   @Override
   public String getTags() {
      return m_tags;
   }

   /**
    * @see IAppServer#setTags(String)
    */
   @Override
   public void setTags(String tags) {
      this.m_tags = tags;
   }

   /**
    * @see IAppServer#getMetadata()
    */
   @Override
   public String getMetadata() {
      return m_metadata;
   }

   /**
    * @see IAppServer#setMetadata(String)
    */
   @Override
   public void setMetadata(String metadata) {
      this.m_metadata = metadata;
   }

   /**
    * Computes the identity key from the JVM identity key and the version key
    * from the JVM version key. All required fields must be set first.
    */
   public void computeKeys() {
      // Every field named here must be non-null. The admin server host and the ports list are not
      // checked; when unset they enter the version key string as the text null.
      if (m_jvmIdKey != null && m_jvmVerKey != null && m_name != null && m_appSvrType != null && m_port != null &&
          m_sslPort != null && m_adminServerPort != null && m_listenAddress != null && m_path != null && m_mac != null && m_version != null) {
         // Identity depends only on the JVM identity, name and type, so a change of port, path or
         // version keeps the same identity key. For example, name "server1" with type "typeA"
         // gives the dependent input "server1typeA".
         m_idKey = m_jvmIdKey.getDependentId(m_name + m_appSvrType);
         String listenAddressInVerKey;
         // Inside an OS container the listen address is replaced by an empty string. A changing
         // container address therefore does not produce a new version key.
         if (m_inOSContainer) {
            listenAddressInVerKey = "";
         } else {
            listenAddressInVerKey = m_listenAddress;
         }
         // The pieces are joined with no separator in this exact order. Reordering them or adding
         // one would change every version key computed from then on.
         m_verKey = m_jvmVerKey.getDependentId(m_idKey, listenAddressInVerKey + m_adminServerHost + m_adminServerPort + m_path + m_mac + m_version +
                 m_port + m_sslPort + m_portsList);
      } else {
         // Thrown when any required field is null. Both keys are left as they were.
         throw new java.lang.IllegalStateException("AppServer computeKeys called before all values filled.");
      }
   }

   /**
    * @see IAppServer#getName()
    */
   @Override
   public String getName() {
      return m_name;
   }

   /**
    * @see IAppServer#setName(String)
    */
   @Override
   public void setName(String name) {
      this.m_name = name;
   }

   /**
    * @see IAppServer#getVersion()
    */
   @Override
   public String getVersion() {
      return m_version;
   }

   /**
    * @see IAppServer#setVersion(String)
    */
   @Override
   public void setVersion(String version) {
      this.m_version = version;
   }

   /**
    * @see IAppServer#getAppSvrType()
    */
   @Override
   public String getAppSvrType() {
      return m_appSvrType;
   }

   /**
    * @see IAppServer#setAppSvrType(String)
    */
   @Override
   public void setAppSvrType(String type) {
      this.m_appSvrType = type;
   }

   /**
    * @see IAppServer#getJVMIdKey()
    */
   @Override
   public ObjectId getJVMIdKey() {
      return m_jvmIdKey;
   }

   /**
    * @see IAppServer#setJVMIdKey(ObjectId)
    */
   @Override
   public void setJVMIdKey(ObjectId jvmIdKey) {
      this.m_jvmIdKey = jvmIdKey;
   }

   /**
    * @see IAppServer#getJVMVersionKey()
    */
   @Override
   public ObjectId getJVMVersionKey() {
      return m_jvmVerKey;
   }

   /**
    * @see IAppServer#setJVMVersionKey(ObjectId)
    */
   @Override
   public void setJVMVersionKey(ObjectId jvmVerKey) {
      this.m_jvmVerKey = jvmVerKey;
   }

   /**
    * @see IAppServer#getListenAddress()
    */
   @Override
   public String getListenAddress() {
      return m_listenAddress;
   }

   /**
    * @see IAppServer#setListenAddress(String)
    */
   @Override
   public void setListenAddress(String listenAddress) {
      this.m_listenAddress = listenAddress;
   }

   @Override
   public String getSslPort(){
      return m_sslPort;
   }
   
   @Override
   public void setSslPort(String sslPort){
      this.m_sslPort=sslPort;
   }
   
   /**
    * @see IAppServer#getPort()
    */
   @Override
   public String getPort() {
      return m_port;
   }

   /**
    * @see IAppServer#setPort(String)
    */
   @Override
   public void setPort(String port) {
      this.m_port = port;
   }

   /**
    * @see IAppServer#getAdminServerHost()
    */
   @Override
   public String getAdminServerHost() {
      return m_adminServerHost;
   }

   /**
    * @see IAppServer#setAdminServerHost(String)
    */
   @Override
   public void setAdminServerHost(String adminServerHost) {
      this.m_adminServerHost = adminServerHost;
   }

   /**
    * @see IAppServer#getAdminServerPort()
    */
   @Override
   public String getAdminServerPort() {
      return m_adminServerPort;
   }

   /**
    * @see IAppServer#setAdminServerPort(String)
    */
   @Override
   public void setAdminServerPort(String adminServerPort) {
      this.m_adminServerPort = adminServerPort;
   }

   /**
    * @see IAppServer#getPortsList()
    */
   @Override
   public String getPortsList() {
      return m_portsList;
   }

   /**
    * @see IAppServer#setPortsList(String)
    */
   @Override
   public void setPortsList(String portsList) {
      this.m_portsList = portsList;
   }

   /**
    * @see IAppServer#getPath()
    */
   @Override
   public String getPath() {
      return m_path;
   }

   /**
    * @see IAppServer#setPath(java.lang.String)
    */
   @Override
   public void setPath(String path) {
      this.m_path = path;
   }

   /**
    * @see IAppServer#getMAC()
    */
   @Override
   public String getMAC() {
      return m_mac;
   }

   /**
    * @see IAppServer#setMAC(String)
    */
   @Override
   public void setMAC(String mac) {
      this.m_mac = mac;
   }

   /**
    * @see IAppServer#getIdentityKey()
    */
   @Override
   public ObjectId getIdentityKey() {
      return m_idKey;
   }

   /**
    * @see IAppServer#setIdentityKey(ObjectId)
    */
   @Override
   public void setIdentityKey(ObjectId key) {
      // Overrides the computed key directly. A later computeKeys call replaces it again.
      this.m_idKey = key;
   }

   /**
    * @see ObservationBase#getType()
    */
   @Override
   public ObservationTypeEnum getType() {
      return ObservationTypeEnum.AppServer;
   }

   /**
    * @see IAppServer#getVersionKey()
    */
   @Override
   public ObjectId getVersionKey() {
      return m_verKey;
   }

   /**
    * @see IAppServer#setVersionKey(ObjectId)
    */
   @Override
   public void setVersionKey(ObjectId verKey) {
      // Overrides the computed version key directly. A later computeKeys call replaces it again.
      this.m_verKey = verKey;
   }

   /**
    * Marks whether the server runs inside an OS container; if so, the listen
    * address is left out of the version key.
    */
   public void setIsInsideOSContainer(boolean isInsideOSContainer) {
      // Only read by computeKeys, so it must be set before that call to affect the version key.
      m_inOSContainer = isInsideOSContainer;
   }

   /**
    * Return a <code>String</code> representation of this
    * object.
    *
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString()
   {
      // Initialize return buffer.
      StringBuilder sb = new StringBuilder();
      // The JVM keys and the container flag are left out of this text.
      sb.append("appServerIdKey=")
         .append(m_idKey)
         .append(", verKey=")
         .append(m_verKey)
         .append(", name=")
         .append(m_name)
         .append(", appSvrType=")
         .append(m_appSvrType)
         .append(", classifications=")
         .append(m_classifications)
         .append(", associationHintsUses=")
         .append(m_associationHintsUses)
         .append(", tags=")
         .append(m_tags)
         .append(", metadata=")
         .append(m_metadata)
         .append(", adminServerHost=")
         .append(m_adminServerHost)
         .append(", port=")
         .append(m_port)
         .append(", sslPort=")
         .append(m_sslPort)
         .append(", adminServerPort=")
         .append(m_adminServerPort)
         .append(", listenAddress=")
         .append(m_listenAddress)
         .append(", portsList=")
         .append(m_portsList)
         .append(", path=")
         .append(m_path)
         .append(", mac=")
         .append(m_mac)
         .append(", version=")
         .append(m_version);

      // All done.
      return sb.toString();
   }
   
   /**
    * Returns a clone of this <code>AppServer</code> object.
    *
    * @return Copy of the <code>AppServer</code> object. 
    * @exception CloneNotSupportedException
    * */
   @Override
   protected Object clone() throws CloneNotSupportedException {
      return super.clone();
   }
}
