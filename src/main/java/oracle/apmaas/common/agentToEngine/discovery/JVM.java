/*
 * Holds the descriptive attributes of a discovered JVM, together with its own identity and version
 * keys and those of its parent host, and reports its observation type as JVM. Callers set the host
 * keys and all six descriptive strings, then call computeKeys. That method derives the JVM
 * identity key from the host identity key and the descriptive strings, and the version key from
 * the host version key, that identity key and the version strings. The identity and version keys
 * can also be set directly, without computeKeys.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

/**
 *
 * This is an implementation of a JVM observation.
 *
 */

public class JVM extends ObservationBase implements IJVM, Cloneable
{
	// instance fields

	private ObjectId m_idKey; // id key
	private ObjectId m_verKey; // version key
	/**
	 * The parent host keys are only read by computeKeys, which uses them as the base for both
	 * derived keys; toString does not print them.
	 */
	private ObjectId m_hostIdKey; // parent id key
	private ObjectId m_hostVerKey; // parent version key
	private String 	m_name;
	private String 	m_vendor;
	private String 	m_specVendor;
	private String 	m_specName;
	private String 	m_specVersion;
	private String 	m_version;

	// public methods

	/**
	 * Compute the Identity and Version keys from specific data items
	 */
	public void computeKeys()
	{
		// All eight inputs must be non-null. If any is missing, the method throws
		// IllegalStateException and leaves any earlier keys as they were.
		if ((m_hostIdKey != null) && (m_hostVerKey != null) &&
				(m_name!=null && m_vendor != null && m_specName != null && m_specVersion != null && m_specVendor != null && m_version != null))
		{
			// Only name, vendor, specVendor and specName feed the identity key. A change in
			// version or specVersion therefore keeps the same identity and changes only the
			// version key.
			m_idKey = m_hostIdKey.getDependentId( m_name + m_vendor + m_specVendor + m_specName);
			// This must follow the identity-key step, because the version key is derived from the
			// freshly computed m_idKey.
			m_verKey = m_hostVerKey.getDependentId( m_idKey, m_version + m_specVersion);
		}
		else
			throw new IllegalStateException("JVM computeKeys called before all values filled.");
	}

	// IJVM interface
	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public String getVendor()
	{
		return m_vendor;
	}

	public void setVendor(String vendor)
	{
		m_vendor = vendor;
	}

	public String getSpecName()
	{
		return m_specName;
	}

	public void setSpecName(String specName)
	{
		m_specName = specName;
	}

	public String getSpecVersion()
	{
		return m_specVersion;
	}

	public void setSpecVersion(String specVersion)
	{
		m_specVersion = specVersion;
	}

	public String getSpecVendor()
	{
		return m_specVendor;
	}

	public void setSpecVendor(String specVendor)
	{
		m_specVendor = specVendor;
	}

	// IJVM interface
	public ObjectId getIdentityKey()
	{
		return m_idKey;

	}

	public void setIdentityKey(ObjectId key)
	{
		m_idKey = key;

	}

	public ObjectId getHostIdKey()
	{
		return m_hostIdKey;
	}

	public void setHostIdKey(ObjectId hostIdKey)
	{
		m_hostIdKey = hostIdKey;
	}

	public ObjectId getHostVersionKey()
	{
		return m_hostVerKey;
	}

	public void setHostVersionKey(ObjectId hostVerKey)
	{
		m_hostVerKey = hostVerKey;
	}

	// IJVM interface

	public String getVersion()
	{
		return m_version;
	}

	public void setVersion(final String version)
	{
		m_version = version;

	}

	public ObservationTypeEnum getType()
	{
		return ObservationTypeEnum.JVM;
	}

	// IVersion interface

	public ObjectId getVersionKey()
	{
		return m_verKey;

	}

	public void setVersionKey(ObjectId verKey)
	{
		m_verKey = verKey;

	}

	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb
		.append("jvmIdKey=").append( m_idKey)
		.append( ", verKey=").append( m_verKey)
		.append( ", name=").append( m_name)
		.append( ", vendor=").append( m_vendor)
		.append( ", specVendor=").append( m_specVendor)
		.append( ", specName=").append( m_specName)
		.append( ", specVersion=").append( m_specVersion)
		.append( ", version=").append( m_version)
		;

		return sb.toString();
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
