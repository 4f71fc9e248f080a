/*
 * Sets the observation type of every JVM metric set to ObservationTypeEnum.JVMMetric, and leaves
 * the epoch, the metric list and the size to subclasses.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

/**
 * Base type for JVM metrics sets.
 */
public abstract class JVMMetricSetBase
extends ObservationBase
implements IJVMMetricSet, Cloneable {

    /**
     * {@inheritDoc}
     * Always JVMMetric.
     */
    @Override
    public ObservationTypeEnum getType() {
        return ObservationTypeEnum.JVMMetric;
    }

    @Override
    protected Object clone()
            throws CloneNotSupportedException {
        // Delegates to ObservationBase, since this class declares no fields of its own to copy.
        return super.clone();
    }    
}
