/*
 * Sets the observation type of every link metric set to ObservationTypeEnum.LinkMetric. The epoch,
 * metric list, size and any deep copy are left to subclasses such as LinkMetricSet.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

/**
 * Base type for link metrics sets.
 */

public abstract class LinkMetricSetBase
extends ObservationBase
implements ILinkMetricSet, Cloneable {

    
    /**
     * {@inheritDoc}
     * Always LinkMetric.
     */
    @Override
    public ObservationTypeEnum getType() { return ObservationTypeEnum.LinkMetric; }

    @Override
    protected Object clone()
            throws CloneNotSupportedException {
        return super.clone();
    }

}
