package oracle.apmaas.common.agentToEngine.metrics;

import java.util.ArrayList;
import java.util.List;

import oracle.apmaas.common.agentToEngine.utils.MetricSetUtils;

/**
 * A list of request metrics.
 */
public class RequestTypeMetricSet extends RequestTypeMetricSetBase implements Cloneable
{
    /** given epoch time */
    private long m_metricEpoch;
    /** metric data */
    private List<RequestTypeMetric> m_metrics;

    /**
     * Set the time epoch for this metric set.
     */
    @Override
    public void setMetricEpoch(long theMetricEpoch)
    {
        m_metricEpoch = theMetricEpoch;
    }

    /**
     * Set the metrics for this metric set.
     */
    @Override
    public void setMetricSet(List<RequestTypeMetric> metrics)
    {
        // The list is stored, not copied. addMetric then adds to the caller's list.
        m_metrics = metrics;
    }

    /**
     * Get the time epoch for this metric set.
     */
    @Override
    public long getMetricEpoch()
    {
        return m_metricEpoch;
    }

    /**
     * Get the metrics for this metric set.
     */
    @Override
    public List<RequestTypeMetric> getMetricSet()
    {
        return m_metrics;
    }

    /**
     * Add RequestTypeMetric.
     * 
     * @param metric
     *        request type metric
     */
    public void addMetric(RequestTypeMetric metric)
    {
        // setMetricSet must have been called first. Otherwise this, toString, size and clone throw
        // NullPointerException.
        m_metrics.add(metric);
    }

    /**
     * Return a string representation of this object's state.
     * 
     * @return a string representation of this object's state.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // Uses the platform line separator, so the output differs between systems.
        sb.append("epoch=").append(m_metricEpoch).append(System.getProperty("line.separator"));
        sb.append("size=").append(m_metrics.size()).append(System.getProperty("line.separator"));
        for (RequestTypeMetric requestTypeMetric : m_metrics) {
           sb.append("RequestTypeMetric: ").append(requestTypeMetric).append(System.getProperty("line.separator"));
        }
        return sb.toString();
    }

    /**
     * Returns the serialized size of the RequestTypeMetricSet.
     *
     * @return size of the serialized RequestTypeMetricSet.
     */
    @Override
    public int size()
    {
        // The serialized size in bytes, not the number of metrics.
        return MetricSetUtils.metricSetSize(getMetricSet());
    }

    public RequestTypeMetricSet myClone() throws CloneNotSupportedException
    {
        return (RequestTypeMetricSet) clone();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        final RequestTypeMetricSet rtInfoClone = (RequestTypeMetricSet) super.clone();

        // A new list, so adding to the clone never changes the original's list.
        final List<RequestTypeMetric> metric = new ArrayList<RequestTypeMetric>(getMetricSet().size());
        rtInfoClone.m_metrics = metric;

        for (final RequestTypeMetric requestTypeMetric : getMetricSet()) {
            // Each element is cloned, but RequestTypeMetric.clone is shallow, so digests and keys
            // stay shared.
            final RequestTypeMetric requestTypeMetricClone = (RequestTypeMetric)requestTypeMetric.clone();

            rtInfoClone.addMetric(requestTypeMetricClone);
        }

        rtInfoClone.setMetricEpoch(getMetricEpoch());

        return rtInfoClone;
    }

}
