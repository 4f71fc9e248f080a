/*
 * Holds two repository identifiers for an operation mapping, a primary id and an alias id, through
 * plain setters and getters. The observation type comes from OperationMappingBase, and neither id
 * is checked for null.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;

/**
 *
 * Implementation of the {@link IOperationMapping} interface.
 */

public class OperationMapping extends OperationMappingBase implements Cloneable
{
	private RepositoryId m_id;
	private RepositoryId m_aliasId;

	public void setId(RepositoryId theId)
	{
		m_id = theId;
	}

	public void setAliasId(RepositoryId theAliasId) {
		m_aliasId = theAliasId;
	}

	@Override
	public RepositoryId getId() {
		return m_id;
	}

	@Override
	public RepositoryId getAliasId() {
		return m_aliasId;
	}
}
