package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;

/**
 * This describes one OperationInfo
 *
 */

public class OperationInfo extends OperationInfoBase implements Cloneable
{
	// instance fields

	private ObjectId m_idKey;
	private ObjectId m_verKey;
	private String m_operationName;
	private ObjectId m_deployVerKey;
	private ObjectId m_deployIdKey;
	private String m_genre;
	private String m_tier;		// Tier associated with the parent deployment
	private boolean  m_isRequestType;	// set true if request type
	private String	m_dbConnectInfo;
	private	String	m_dbConnectType;
	private String	m_sqlStatement;
	private String	m_sqlId;

	/**
	 * Leaves every key null; the caller sets the fields and then calls computeKeys().
	 */
	public OperationInfo()
	{
	}

	public OperationInfo( final ObjectId deployIdKey,
			final ObjectId deployVerKey,
			final String operationName,
			final String genre,
			String tier)
	{
		this(deployIdKey, deployVerKey, operationName, genre, tier, false);
	}

	public OperationInfo( final ObjectId deployIdKey,		// new with root value
			final ObjectId deployVerKey,
			final String operationName,
			final String genre,
			String tier,
			Boolean isRoot)
	{
		this(null,  deployIdKey, deployVerKey, operationName, genre, tier, isRoot);
	}

	public OperationInfo( final ObjectId  clientGeneratedVerKey,
			final ObjectId deployIdKey,		// new with root value
			final ObjectId deployVerKey,
			final String operationName,
			final String genre,
			String tier,
			Boolean isRoot)
	{
		this( clientGeneratedVerKey,  deployIdKey, deployVerKey, operationName, genre, tier, null, null, null, null, isRoot);
	}

	public OperationInfo( final ObjectId  clientGeneratedVerKey,
			final ObjectId deployIdKey,		// new with root value
			final ObjectId deployVerKey,
			final String operationName,
			final String genre,
			String tier,
			String dbConnectInfo,
			String dbConnectType,
			String sqlStatement,
			String sqlId,
			Boolean isRoot)
	{
		m_deployIdKey = deployIdKey;
		m_deployVerKey = deployVerKey;
		m_operationName = operationName;
		m_genre = genre;
		m_tier = tier;
		  // A null isRoot is read as false; unboxing it directly would throw NullPointerException.
		  m_isRequestType = (isRoot==null)? false : isRoot;
		m_dbConnectInfo = dbConnectInfo;
		m_dbConnectType = dbConnectType;
		m_sqlStatement = sqlStatement;
		m_sqlId = sqlId;
		// Must run after every field is assigned. It throws IllegalStateException if deployIdKey,
		// deployVerKey, operationName or genre is null, so these constructors need all four.
		computeKeys(clientGeneratedVerKey);
	}

	// IOperationInfo interface

	public ObjectId getIdentityKey()
	{
		return m_idKey;
	}

	public void setIdentityKey(ObjectId key)
	{
		m_idKey = key;

	}

	public ObjectId getDeployIdKey()
	{
		return m_deployIdKey;
	}

	public void setDeployIdKey(ObjectId deployIdKey)
	{
		m_deployIdKey = deployIdKey;
	}

	public ObjectId getDeployVerKey()
	{
		return m_deployVerKey;
	}

	public void setDeployVerKey(ObjectId deployVerKey)
	{
		m_deployVerKey = deployVerKey;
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

	public void setOperationName(String name)
	{
		m_operationName = name;
	}

	/**
	 * Definition at {@link IOperationInfo}
	 */
	public boolean getIsRequestType()
	{
		return m_isRequestType;
	}

	/**
	 * Definition at {@link IOperationInfo}
	 */
	public void setIsRequestType( boolean root)
	{
		m_isRequestType = root;
	}

	/**
	 * Definition at {@link IOperationInfo}
	 */
	public void setGenre(String genre)
	{
		m_genre = genre;
	}

	public void setTier(String tier)
	{
		m_tier = tier;
	}

	/**
	 * Definition at {@link IOperationInfo}
	 */
	public String getOperationName()
	{
		return m_operationName;
	}

	/**
	 * Returns the "UNKNOWN" genre instead of null if no genre value has been set
	 *
	 * Definition at {@link IOperationInfo}
	 */
	public String getGenre()
	{
		// The replacement is stored, so after one call the field holds "UNKNOWN", and a later
		// computeKeys() includes it in the keys.
		if (m_genre == null){
			m_genre = "UNKNOWN";
		}
		return m_genre;
	}

	/**
	 * Definition at {@link IOperationInfo}
	 */
	public String getDBConnectInfo() {
		return m_dbConnectInfo;
	}

	public void setDBConnectInfo( String connectInfo){
		this.m_dbConnectInfo = connectInfo;
	}

	public String  getDBConnectType()
	{
		return m_dbConnectType;
	}

	/**
	 * The DBConnectType describes the type of data base such as Oracle JDBC Thin Driver, MySQL, MS SQL, etc
	 * Definition at {@link IOperationInfo}
	 */
	public void setDBConnectType( String dbConnectType)
	{
		this.m_dbConnectType = dbConnectType;
	}

	public String getSqlStatement()
	{
		return m_sqlStatement;
	}

	public void setSqlStatement(String sqlStatement)
	{
		this.m_sqlStatement = sqlStatement;
	}

	public String getSqlId() {return m_sqlId;}

	public void setSqlId(String sqlId) {this.m_sqlId = sqlId;}

	// A convenience method
	public String getTier()
	{
		return m_tier;
	}

	/**
	 * This form never passes a client key, so it always derives the version key and overwrites one
	 * given to a constructor.
	 */
	public void computeKeys()
	{
		computeKeys(null);
	}

	/**
	 * Compute the Identity and Version keys from specific data items
	 */
	private void computeKeys( ObjectId clientGeneratedVerKey)
	{
		if ((m_deployIdKey != null) && (m_deployVerKey != null) &&
				(m_genre != null) &&  (m_operationName != null))
		{
				// Operations without any database detail derive identity from name and genre
				// alone. Once any of the four is set, all four are appended and null ones become
				// the text "null". For example, name "q", genre "JDBC" and sqlId "7" give
				// "qJDBCnullnullnull7".
				if ((m_dbConnectInfo == null) && (m_dbConnectType == null)
						&& (m_sqlStatement == null) && (m_sqlId == null)) {
					m_idKey = m_deployIdKey.getDependentId(m_operationName + m_genre);
				} else {
					m_idKey = m_deployIdKey.getDependentId(m_operationName + m_genre + m_dbConnectInfo
							+ m_dbConnectType + m_sqlStatement + m_sqlId);
				}
			// The identity key is still derived here. A client-supplied version key takes
			// precedence, and only without one does tier choose between the two derivations.
			if( clientGeneratedVerKey != null){
				m_verKey = clientGeneratedVerKey;
			}else if( m_tier == null){
				m_verKey = m_deployVerKey.getDependentId(m_idKey);		// This Version key is dependent on the DeployIdKey as well.
			}else{
				m_verKey = m_deployVerKey.getDependentId(m_idKey, m_tier);
			}
		}
		else
			throw new IllegalStateException("OperationInfo.computeKeys not all fields have values.");
	}

	public String toString()
	{
		return
				m_operationName + "," +
				m_tier + "," +
				m_dbConnectType + "," +
				m_dbConnectInfo + "," +
				m_sqlStatement + ",[" +
				m_sqlId + "]@" +
				m_deployVerKey;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
