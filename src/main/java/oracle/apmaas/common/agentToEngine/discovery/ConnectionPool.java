package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;

/**
 * Implementation of {@link IConnectionPool}
 */
public class ConnectionPool extends ConnectionPoolBase implements  Cloneable {
   private ObjectId m_idKey;
   private ObjectId m_verKey;
   private ObjectId m_appSvrVerKey;
   private ObjectId m_appSvrIdKey;
   private String m_name;
   /**
    * This is a primitive, so it is never null and defaults to 0. An unset capacity still enters
    * the version key, as "0".
    */
   private int m_capacity;
   private String m_dataSource;

   /**
    * @see IConnectionPool#getIdentityKey()
    */
   @Override
   public ObjectId getIdentityKey() {
      return m_idKey;
   }

   /**
    * @see IConnectionPool#setIdentityKey(ObjectId)
    */
   @Override
   public void setIdentityKey(ObjectId key) {
      this.m_idKey = key;
   }

   /**
    * @see IConnectionPool#getVersionKey()
    */
   @Override
   public ObjectId getVersionKey() {
      return m_verKey;
   }

   /**
    * @see IConnectionPool#setVersionKey(ObjectId)
    */
   @Override
   public void setVersionKey(ObjectId key){
      this.m_verKey = key;
   }
   
   /**
    * @see IConnectionPool#getName()
    */
   @Override
   public String getName() {
      return m_name;
   }

   /**
    * @see IConnectionPool#setName(String)
    */
   @Override
   public void setName(String name) {
      this.m_name = name;
   }

   /**
    * @see IConnectionPool#getAppSvrIdKey()
    */
   @Override
   public ObjectId getAppSvrIdKey() {
      return m_appSvrIdKey;
   }

   /**
    * @see IConnectionPool#setAppSvrIdKey(ObjectId)
    */
   @Override
   public void setAppSvrIdKey(ObjectId appSvrIdKey) {
      this.m_appSvrIdKey = appSvrIdKey;
   }

   /**
    * @see IConnectionPool#getAppSvrVerKey()
    */
   @Override
   public ObjectId getAppSvrVerKey() {
      return m_appSvrVerKey;
   }

   /**
    * @see IConnectionPool#setAppSvrVerKey(ObjectId)
    */
   @Override
   public void setAppSvrVerKey(ObjectId appSvrVerKey) {
      this.m_appSvrVerKey = appSvrVerKey;
   }

   /**
    * @see IConnectionPool#getCapacity()
    */
   @Override
   public int getCapacity() {
      return m_capacity;
   }

   /**
    * @see IConnectionPool#setCapacity(int)
    */
   @Override
   public void setCapacity(int capacity) {
      this.m_capacity = capacity;
   }

   /**
    * @see IConnectionPool#getDataSource()
    */
   @Override
   public String getDataSource() {
      return m_dataSource;
   }

   /**
    * @see IConnectionPool#setDataSource(String)
    */
   @Override
   public void setDataSource(String dataSource) {
      this.m_dataSource = dataSource;
   }

   /**
    * Computes the identity and version keys from the app server keys,
    * the name, the data source and the capacity.
    */
   public void computeKeys() {
      // Capacity is not checked because it cannot be null. The single | evaluates both key checks,
      // with the same result as ||.
      if( (m_appSvrIdKey == null) | (m_appSvrVerKey == null) ||  m_name == null || m_dataSource == null) {
         throw new java.lang.IllegalStateException("ConnectionPool.computeKeys called before fields given values.");
      }
      // Identity comes from name plus data source only, so a change in capacity moves the version
      // key but keeps the identity.
      m_idKey = m_appSvrIdKey.getDependentId(m_name + m_dataSource);
      // The capacity enters as decimal text, e.g. 20 becomes "20", tied to this pool's identity
      // key.
      m_verKey = m_appSvrVerKey.getDependentId( m_idKey, String.valueOf(m_capacity) );
   }
   
   /**
    * Clones a new <code>ConnectionPool</code> object.
    *
    * @return Copy of the <code>ConnectionPool</code> object. 
    * @exception CloneNotSupportedException
    * */
   @Override
   protected Object clone() throws CloneNotSupportedException {
      // No field is deep-copied here; the keys of the copy come from the superclass clone chain.
      return super.clone();
   }
}
