package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

/**
 *
 * This is the base class for a ThreadPool.
 *
 */

public abstract class ThreadPoolBase extends ObservationBase implements IThreadPool, Cloneable
{
	// public methods

	public ObservationTypeEnum getType()
	{
		// Every subclass reports the ThreadPool type unless it overrides this method.
		return ObservationTypeEnum.ThreadPool;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
