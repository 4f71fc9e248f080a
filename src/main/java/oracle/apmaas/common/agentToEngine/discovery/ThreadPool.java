/*
 * Describes a thread pool that belongs to an application server, holding its name, its version and
 * the server's identity and version keys. Once the server keys and the name are set, computeKeys
 * derives the pool identity key from the server identity key and the name. It then derives the
 * version key from the server version key, that identity key and the version. The observation type
 * comes from ThreadPoolBase.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;

/**
 *
 * This is an implementation of a ThreadPool.
 *
 */

public class ThreadPool extends ThreadPoolBase implements Cloneable
{
	// instance fields

	private ObjectId m_idKey;
	private ObjectId m_verKey;
	private ObjectId m_appSvrIdKey;
	private ObjectId m_appSvrVerKey;
	private String	m_name;
	private String	m_version;

	// IThreadPool interface

	public ObjectId getIdentityKey()
	{
		return m_idKey;
	}

	public void setIdentityKey(ObjectId key)
	{
		m_idKey = key;
	}

	// IVersion interface

	public ObjectId getVersionKey()
	{
		return m_verKey;
	}

	public void setVersionKey(ObjectId key)
	{
		m_verKey = key;
	}

	// IThreadPool interface

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}
	public ObjectId getAppSvrIdKey()
	{
		return m_appSvrIdKey;
	}

	public void setAppSvrIdKey(ObjectId appSvrIdKey)
	{
		m_appSvrIdKey = appSvrIdKey;
	}


	public ObjectId getAppSvrVerKey()
	{
		return m_appSvrVerKey;
	}

	public void setAppSvrVerKey(ObjectId appSvrVerKey)
	{
		m_appSvrVerKey = appSvrVerKey;
	}

	public String getVersion()
	{
		return m_version;
	}

	public void setVersion(String version)
	{
		m_version = version;
	}

	public void computeKeys()
	{
		// Only the server keys and the name are required; the version may be null. A missing
		// required value throws IllegalStateException.
		if ((m_appSvrIdKey != null) && (m_appSvrVerKey != null) &&  (m_name != null))
		{
			m_idKey = m_appSvrIdKey.getDependentId(m_name);
			// A null version becomes an empty string, so a pool without a version still gets a
			// version key. This step depends on the m_idKey set on the line above.
			m_verKey = m_appSvrVerKey.getDependentId(m_idKey, (m_version == null)? "" : m_version);
		}
		else
			throw new IllegalStateException("ThreadPool.computeKeys called before fields given values.");
	}
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
