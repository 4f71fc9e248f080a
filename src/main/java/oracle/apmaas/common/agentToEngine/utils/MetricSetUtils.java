package oracle.apmaas.common.agentToEngine.utils;

import java.io.IOException;
import java.util.List;

import oracle.apmaas.common.agentToEngine.serialization.JacksonUtils;

public final class MetricSetUtils
{
    private MetricSetUtils()
    {
    }

    /**
     * @return the number of bytes the metrics serialize to with the wire format's mapper, 0 for null
     */
    public static int metricSetSize(List<?> metrics)
    {
        if (metrics == null)
            return 0;
        try
        {
            return JacksonUtils.getInstance().writeValueAsBytes(metrics).length;
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Metrics cannot be serialized", e);
        }
    }
}
