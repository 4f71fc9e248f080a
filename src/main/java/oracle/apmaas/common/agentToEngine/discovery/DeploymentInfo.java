/*
 * Describes one deployment on an application server, with keys derived from that server's identity
 * and version keys. The keys are either computed by the five-argument constructor, supplied
 * directly by the seven-argument one, or computed by calling computeKeys after the setters. The
 * identity key combines the deployment name, type and info. The version key ties that identity to
 * the app server's version key.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;

/**
 * Implementation of {@link IDeploymentInfo}
 */
public class DeploymentInfo extends DeploymentInfoBase implements Cloneable {
   public static final String UNKNOWN_DEPLOYMENT = "unknown-remote";
   private ObjectId m_idKey;
   private ObjectId m_verKey;
   private ObjectId m_appSvrIdKey;
   private ObjectId m_appSvrVerKey;
   private String m_deploymentName;
   private DeploymentTypeEnum m_deploymentType;
   private String m_deploymentInfo;

   /**
    * Leaves every field null. The setters and then computeKeys must run before the keys exist.
    */
   public DeploymentInfo() {
   }

   public DeploymentInfo(ObjectId appSvrIdKey, ObjectId appSvrVerKey, String deploymentName,
           DeploymentTypeEnum type, String deploymentInfo) {
      m_appSvrIdKey = appSvrIdKey;
      m_appSvrVerKey = appSvrVerKey;
      m_deploymentName = deploymentName;
      m_deploymentInfo = deploymentInfo;
      m_deploymentType = type;
      // Because keys are computed here, this constructor throws IllegalStateException when either
      // app server key or the deployment name is null.
      computeKeys();
   }

   /**
    * Stores the given keys as they are, without checking them against the other fields. A later
    * computeKeys call overwrites them.
    */
   public DeploymentInfo(ObjectId appSvrIdKey, ObjectId appSvrVerKey, String deploymentName,
           DeploymentTypeEnum type, String deploymentInfo, ObjectId idKey, ObjectId verkey) {
      m_appSvrIdKey = appSvrIdKey;
      m_appSvrVerKey = appSvrVerKey;
      m_deploymentName = deploymentName;
      m_deploymentInfo = deploymentInfo;
      m_deploymentType = type;
      m_idKey = idKey;
      m_verKey = verkey;
   }

   /**
    * @see IDeploymentInfo#getAppSvrVerKey()
    */
   @Override
   public ObjectId getAppSvrVerKey() {
      return m_appSvrVerKey;
   }

   /**
    * @see IDeploymentInfo#setAppSvrVerKey(ObjectId)
    */
   @Override
   public void setAppSvrVerKey(ObjectId appSvrVerKey) {
      this.m_appSvrVerKey = appSvrVerKey;
   }

   /**
    * @see IDeploymentInfo#getAppSvrIdKey()
    */
   @Override
   public ObjectId getAppSvrIdKey() {
      return m_appSvrIdKey;
   }

   /**
    * @see IDeploymentInfo#setAppSvrIdKey(ObjectId)
    */
   @Override
   public void setAppSvrIdKey(ObjectId appSvrIdKey) {
      this.m_appSvrIdKey = appSvrIdKey;
   }

   /**
    * @see IDeploymentInfo#getIdentityKey()
    */
   @Override
   public ObjectId getIdentityKey() {
      return m_idKey;
   }

   /**
    * @see IDeploymentInfo#setIdentityKey(ObjectId)
    */
   @Override
   public void setIdentityKey(ObjectId key) {
      this.m_idKey = key;
   }

   /**
    * @see IDeploymentInfo#getVersionKey()
    */
   @Override
   public ObjectId getVersionKey() {
      return m_verKey;
   }

   /**
    * @see IDeploymentInfo#setVersionKey(ObjectId)
    */
   @Override
   public void setVersionKey(ObjectId verKey) {
      this.m_verKey = verKey;
   }

   /**
    * @see IDeploymentInfo#setDeploymentName(String)
    */
   @Override
   public void setDeploymentName(String name) {
      this.m_deploymentName = name;
   }

   /**
    * @see IDeploymentInfo#setDeploymentType(DeploymentTypeEnum)
    */
   @Override
   public void setDeploymentType(DeploymentTypeEnum theType) {
      this.m_deploymentType = theType;
   }

   /**
    * @see IDeploymentInfo#setDeploymentInfo(String)
    */
   @Override
   public void setDeploymentInfo(String info) {
      this.m_deploymentInfo = info;
   }

   /**
    * @see IDeploymentInfo#getDeploymentName()
    */
   @Override
   public String getDeploymentName() {
      return m_deploymentName;
   }

   /**
    * @see IDeploymentInfo#getDeploymentType()
    */
   @Override
   public DeploymentTypeEnum getDeploymentType() {
      return m_deploymentType;
   }

   /**
    * @see IDeploymentInfo#getDeploymentInfo()
    */
   @Override
   public String getDeploymentInfo() {
      return m_deploymentInfo;
   }

   /**
    * Computes the identity and version keys from the app server keys,
    * the deployment name, type and info.
    */
   public void computeKeys() {
      // Only the app server keys and the name are required. The info may be null and is then
      // treated as empty.
      if((m_appSvrIdKey == null) | (m_appSvrVerKey == null) ||  m_deploymentName == null) {
         throw new java.lang.IllegalStateException("DeploymentInfo.computeKeys called before fields given values.");
      }
      // The type contributes its toString, so NODEJS adds "Node.js" rather than its constant name.
      // For example, name "shop", type WAR and null info give the input "shopWAR".
      m_idKey = m_appSvrIdKey.getDependentId(m_deploymentName + m_deploymentType.toString() + (m_deploymentInfo == null ? "" : m_deploymentInfo));
      // The version key is derived from the app server version key and the identity key alone. It
      // therefore changes whenever the app server's version key changes, even when the deployment
      // itself does not.
      m_verKey = m_appSvrVerKey.getDependentId(m_idKey);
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
      // The last entry, labelled appSerKey, prints the app server version key, not its identity
      // key.
      sb.append("deploymentName=")
         .append(m_deploymentName)
         .append(" ,deploymentType=")
         .append(m_deploymentType)
         .append(" ,deploymentInfo=")
         .append(m_deploymentInfo)
         .append(" ,deploymentIdKey=")
         .append(m_idKey)
         .append(", deploymentVerKey=")
         .append(m_verKey)
         .append(" ,appSerKey=")
         .append(m_appSvrVerKey);

      // All done.
      return sb.toString();
   }
   
   /**
    * Returns a clone of this <code>DeploymentInfo</code> object.
    *
    * @return Copy of the <code>DeploymentInfo</code> object. 
    * @exception CloneNotSupportedException
    * */
   @Override
   protected Object clone() throws CloneNotSupportedException {
      return super.clone();
   }
}
