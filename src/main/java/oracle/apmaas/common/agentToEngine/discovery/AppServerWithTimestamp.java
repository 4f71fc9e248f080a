package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

/**
 * Functions as a wrapper for an <code>IAppServer</code> instance in order to 
 * allow for the use of time stamping of {@link IAppServerWithTimestamp} objects.
 * Adds only the creation time stamp. All other methods delegate to the
 * wrapped <code>IAppServer</code>.
 */
public class AppServerWithTimestamp implements IAppServerWithTimestamp {
   
   /**
    * The timestamp is fixed at construction; there is no setter. Its unit and clock are whatever
    * the caller passed.
    */
   long m_createTimestamp;
   /**
    * This is the wrapped server. Every IAppServer method forwards to it, so setters here change
    * that same object for anyone else holding it.
    */
   IAppServer m_appServer;
   
   /**
    * Ctor that creates a <code>AppServerWithTimestamp</code> instance that wraps around
    * an <code>IAppServer</code> instance.
    * @param theAppServer the <code>IAppServer</code> to be timestamped.
    * @param createTimestamp <code>long</code> value of the timestamp from the system
    *        of the object's creation.
    */
   public AppServerWithTimestamp(IAppServer theAppServer, long createTimestamp) {
      // theAppServer is not checked. If it is null, each forwarding method throws
      // NullPointerException, and only getCreateTimestamp still works.
      m_createTimestamp = createTimestamp;
      m_appServer = theAppServer;
   }
   
   /**
    * @see IAppServerWithTimestamp#getCreateTimestamp() 
    */
   @Override
   public long getCreateTimestamp() {
      return m_createTimestamp;
   }

   /**
    * @see IAppServer#getType() 
    */
   @Override
   public ObservationTypeEnum getType() {
      // The type is that of the wrapped server; the wrapper reports no type of its own.
      return m_appServer.getType();
   }

   /**
    * @see IAppServer#getAssociationHintsUses() 
    */
   @Override
   public String getAssociationHintsUses() {
      return m_appServer.getAssociationHintsUses();
   }

   /**
    * @see IAppServer#setAssociationHintsUses(String) 
    */
   @Override
   public void setAssociationHintsUses(String associationHintsUses) {
      // Setters pass straight through with no copy and no validation. The wrapper keeps no field
      // state besides the timestamp.
      m_appServer.setAssociationHintsUses(associationHintsUses);
   }

   /**
    * @see IAppServer#getClassifications() 
    */
   @Override
   public String getClassifications() {
      return m_appServer.getClassifications();
   }

   /**
    * @see IAppServer#setClassifications(String) 
    */
   @Override
   public void setClassifications(String classifications) {
      m_appServer.setClassifications(classifications);
   }

   /**
    * @see IAppServer#getTags() 
    */
   @Override
   public String getTags() {
      return m_appServer.getTags();
   }

   /**
    * @see IAppServer#setTags(String) 
    */
   @Override
   public void setTags(String tags) {
      m_appServer.setTags(tags);
   }

   /**
    * @see IAppServer#getMetadata() 
    */
   @Override
   public String getMetadata() {
      return m_appServer.getMetadata();
   }

   /**
    * @see IAppServer#setMetadata(String) 
    */
   @Override
   public void setMetadata(String metadata) {
      m_appServer.setMetadata(metadata);
   }

   /**
    * @see IAppServer#getName() 
    */
   @Override
   public String getName() {
      return m_appServer.getName();
   }

   /**
    * @see IAppServer#setName(String)
    */
   @Override
   public void setName(String name) {
      m_appServer.setName(name);
   }

   /**
    * @see IAppServer#getAppSvrType() 
    */
   @Override
   public String getAppSvrType() {
      return m_appServer.getAppSvrType();
   }
   
   /**
    * @see IAppServer#setAppSvrType(String) 
    */
   @Override
   public void setAppSvrType(String type) {
      m_appServer.setAppSvrType(type);
   }

   /**
    * @see IAppServer#getJVMIdKey() 
    */
   @Override
   public ObjectId getJVMIdKey() {
      return m_appServer.getJVMIdKey();
   }

   /**
    * @see IAppServer#setJVMIdKey(ObjectId) 
    */
   @Override
   public void setJVMIdKey(ObjectId jvmIdKey) {
      m_appServer.setJVMIdKey(jvmIdKey);
   }

   /**
    * @see IAppServer#getJVMVersionKey() 
    */
   @Override
   public ObjectId getJVMVersionKey() {
      return m_appServer.getJVMVersionKey();
   }

   /**
    * @see IAppServer#setJVMVersionKey(ObjectId) 
    */
   @Override
   public void setJVMVersionKey(ObjectId jvmVerKey) {
      m_appServer.setJVMVersionKey(jvmVerKey);
   }

   /**
    * @see IAppServer#getVersion() 
    */
   @Override
   public String getVersion() {
      return m_appServer.getVersion();
   }

   /**
    * @see IAppServer#setVersion(String) 
    */
   @Override
   public void setVersion(String version) {
      m_appServer.setVersion(version);
   }

   /**
    * @see IAppServer#getAdminServerHost() 
    */
   @Override
   public String getAdminServerHost() {
      return m_appServer.getAdminServerHost();
   }

   /**
    * @see IAppServer#setAdminServerHost(String) 
    */
   @Override
   public void setAdminServerHost(String adminServerHost) {
      m_appServer.setAdminServerHost(adminServerHost);
   }

   /**
    * @see IAppServer#getAdminServerPort() 
    */
   @Override
   public String getAdminServerPort() {
      return m_appServer.getAdminServerPort();
   }

   /**
    * @see IAppServer#setAdminServerPort(String) 
    */
   @Override
   public void setAdminServerPort(String adminServerPort) {
      m_appServer.setAdminServerPort(adminServerPort);
   }

   /**
    * @see IAppServer#getPortsList() 
    */
   @Override
   public String getPortsList() {
      return m_appServer.getPortsList();
   }

   /**
    * @see IAppServer#setPortsList(String) 
    */
   @Override
   public void setPortsList(String portsList) {
      m_appServer.setPortsList(portsList);
   }

   /** 
    * @see IAppServer#getPath() 
    */
   @Override
   public String getPath() {
      return m_appServer.getPath();
   }

   /** 
    * @see IAppServer#setPath(java.lang.String) 
    */
   @Override
   public void setPath(String path) {
      m_appServer.setPath(path);
   }

   /** 
    * @see IAppServer#getMAC() 
    */
   @Override
   public String getMAC() {
      return m_appServer.getMAC();
   }

   /**
    * @see IAppServer#setMAC(String) 
    */
   @Override
   public void setMAC(String mac) {
      m_appServer.setMAC(mac);
   }

   /**
    * @see IAppServer#getListenAddress() 
    */
   @Override
   public String getListenAddress() {
      return m_appServer.getListenAddress();
   }

   /** 
    * @see IAppServer#setListenAddress(String) 
    */
   @Override
   public void setListenAddress(String listenAddress) {
      m_appServer.setListenAddress(listenAddress);
   }

   /** 
    * @see IAppServer#getPort() 
    */
   @Override
   public String getPort() {
      return m_appServer.getPort();
   }

   /** 
    * @see IAppServer#setPort(String) 
    */
   @Override
   public void setPort(String port) {
      m_appServer.setPort(port);
   }

   /** 
    * @see IAppServer#getSslPort() 
    */
   @Override
   public String getSslPort() {
      return m_appServer.getSslPort();
   }

   /** 
    * @see IAppServer#setSslPort(String) 
    */
   @Override
   public void setSslPort(String sslPort) {
      m_appServer.setSslPort(sslPort);
   }

   /** 
    * @see IAppServer#getIdentityKey() 
    */
   @Override
   public ObjectId getIdentityKey() {
      // The wrapper computes no keys. These return whatever the wrapped server holds, which may
      // still be null if it never computed them.
      return m_appServer.getIdentityKey();
   }

   /** 
    * @see IAppServer#setIdentityKey(ObjectId)
    */
   @Override
   public void setIdentityKey(ObjectId key) {
      // Writing a key here overwrites the key of the wrapped server itself.
      m_appServer.setIdentityKey(key);
   }

   /** 
    * @see IAppServer#getVersionKey() 
    */
   @Override
   public ObjectId getVersionKey() {
      return m_appServer.getVersionKey();
   }

   /** 
    * @see IAppServer#setVersionKey(ObjectId)
    */
   @Override
   public void setVersionKey(ObjectId verKey) {
      // This class overrides neither toString nor equals, so logging or comparing a wrapper shows
      // nothing of the server fields.
      m_appServer.setVersionKey(verKey);
   }

}
