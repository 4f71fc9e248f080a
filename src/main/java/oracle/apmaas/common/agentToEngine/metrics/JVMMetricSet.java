package oracle.apmaas.common.agentToEngine.metrics;

import java.util.List;

import oracle.apmaas.common.agentToEngine.utils.MetricSetUtils;

/**
 * This type represents a set of JVM metrics for a single application
 * resource.
 */
public class JVMMetricSet
extends JVMMetricSetBase
implements Cloneable {

    /**
     * epoch in milliseconds
     */
    private long m_metricEpoch;

    /**
     * List of JVM metrics for disambiguated application resource.
     */
    private List<JVMMetric> m_metrics;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMetricEpoch (long theMetricEpoch) {
        // The epoch is in milliseconds and is stored as given.
        this.m_metricEpoch = theMetricEpoch;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMetricSet (List<JVMMetric> metrics) {
        // The list is kept by reference, not copied, so later changes by the caller show up in
        // this set.
        this.m_metrics = metrics;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getMetricEpoch () { return m_metricEpoch; }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<JVMMetric> getMetricSet () { return m_metrics; }

    @Override
    public String toString() {
        // Reads size() on the list, so setMetricSet must have been called first.
        StringBuilder sb = new StringBuilder();
        sb.append("epoch=").append(m_metricEpoch)
        .append(System.getProperty("line.separator"));
        sb.append("size=").append(m_metrics.size())
        .append(System.getProperty("line.separator"));

        for (JVMMetric jMetric:m_metrics) {
            sb.append("JVMMetric: ").append(jMetric).append(System.getProperty("line.separator"));
        }
        return sb.toString();
    }


    /**
     * Only the set object is new. The list and the JVMMetric objects in it are shared with the
     * original.
     */
    @Override
    protected Object clone()
            throws CloneNotSupportedException {
        // Shallow copy: the metric list is shared with the clone.
        return super.clone();
    }

    /**
     * @return {@inheritDoc}
     */
    @Override
    public int size() {
        // The size is computed by MetricSetUtils from the current list on each call, not cached.
        return MetricSetUtils.metricSetSize(getMetricSet());
    }
}
