package oracle.apmaas.common.agentToEngine.metrics;

import java.util.ArrayList;
import java.util.List;

import oracle.apmaas.common.agentToEngine.utils.MetricSetUtils;

/**
 * This type represents a set of link metrics for a single (disambiguated)
 * application resource.
 */

public class LinkMetricSet
extends LinkMetricSetBase
implements Cloneable {

    /**
     * Time when the metric set was aggregated.
     */
    private long m_metricEpoch;

    /**
     * List of link metrics for disambiguated application resource.
     */
    private List<LinkMetric> m_metrics;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMetricEpoch(long theMetricEpoch) {
        // The epoch is stored as given; no unit conversion is done here.
        this.m_metricEpoch = theMetricEpoch;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMetricSet(List<LinkMetric> metrics) {
        // The list is kept by reference, so addMetric appends to the caller's list.
        this.m_metrics = metrics;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getMetricEpoch() { return m_metricEpoch; }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<LinkMetric> getMetricSet() { return m_metrics; }

    /**
     * Appends to the current list, so setMetricSet must first have supplied a list that can be
     * changed.
     */
    public void addMetric(LinkMetric metric) {
        m_metrics.add(metric);
    }

    /**
     * @return {@inheritDoc}
     */
    @Override
    public String toString() {
        // Reads size() on the list, so setMetricSet must have been called first.
        StringBuilder sb = new StringBuilder();
        sb.append("epoch=").append(m_metricEpoch)
        .append(System.getProperty("line.separator"));
        sb.append("size=").append(m_metrics.size())
        .append(System.getProperty("line.separator"));

        for (LinkMetric linkMetric:m_metrics) {
            sb.append("LinkMetric: ").append(linkMetric).append(System.getProperty("line.separator"));
        }
        return sb.toString();
    }
    
    /**
     * This public wrapper exists because clone is protected.
     */
    public LinkMetricSet myClone() throws CloneNotSupportedException{
        return (LinkMetricSet)this.clone();
    }


    @Override
    protected Object clone()
            throws CloneNotSupportedException {
        // Deep copy: the clone gets its own list of cloned link metrics.
        LinkMetricSet lmInfo = (LinkMetricSet)super.clone();

        // The new list replaces the copied reference before anything is added, so the clone never
        // appends into the original's list.
        ArrayList<LinkMetric> lmetric = new ArrayList<LinkMetric>(getMetricSet().size());
        lmInfo.m_metrics = lmetric;
        LinkMetric linkMetricClone;
        for (LinkMetric linkMetric : getMetricSet()) {
            // Each metric is cloned with LinkMetric.clone, so any references inside a metric
            // follow that method's copying.
            linkMetricClone = (LinkMetric) linkMetric.clone();
            lmInfo.addMetric(linkMetricClone);
        }

        lmInfo.setMetricEpoch(getMetricEpoch());

        return lmInfo;
    }

    /**
     * @return {@inheritDoc}
     */
    @Override
    public int size() {
        return MetricSetUtils.metricSetSize(getMetricSet());
    }
}
