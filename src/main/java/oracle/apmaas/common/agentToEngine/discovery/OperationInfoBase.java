/*
 * Base for operation observations. It fixes the reported observation type to OperationInfo and
 * passes clone to the superclass, leaving fields and key computation to subclasses such as
 * OperationInfo.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

/**
 *
 * This is the base class for an OperationInfo.
 *
 */

public abstract class OperationInfoBase extends ObservationBase implements IOperationInfo, Cloneable
{
	// public methods

	public ObservationTypeEnum getType()
	{
		return ObservationTypeEnum.OperationInfo;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
