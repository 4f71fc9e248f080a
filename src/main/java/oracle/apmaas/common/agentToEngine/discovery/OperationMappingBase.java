/*
 * Base for operation mapping observations. It fixes the reported observation type to
 * OperationMapping and passes clone to the superclass, leaving the id fields to subclasses such as
 * OperationMapping.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

/**
 *
 * This is the base class for an OperationMapping.
 *
 */

public abstract class OperationMappingBase extends ObservationBase implements IOperationMapping, Cloneable
{
	// public methods

	public ObservationTypeEnum getType()
	{
		return ObservationTypeEnum.OperationMapping;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
