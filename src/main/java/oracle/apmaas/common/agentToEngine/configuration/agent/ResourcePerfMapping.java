/*
 * A plain bean for one resource performance mapping: a type, a name, a latency and a list of
 * factors. Each setter stores what it is given.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import java.util.List;

/**
 * When the JSON omits a value, the strings and the factor list stay null and the latency stays 0.
 */
public class ResourcePerfMapping implements IResourcePerfMapping
{
    private String type;
    private String name;
    private long latency;
    private List<String> factors;

    @Override
    public String getType()
    {
        return this.type;
    }

    @Override
    public void setType(String type)
    {
        this.type = type;
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    @Override
    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public long getLatency()
    {
        return this.latency;
    }

    @Override
    public void setLatency(long latency)
    {
        this.latency = latency;
    }

    @Override
    public List<String> getFactors()
    {
        return this.factors;
    }

    @Override
    public void setFactors(List<String> thresholdNames)
    {
        // Keeps the caller's list itself, not a copy, so later changes to that list show through
        // getFactors.
        this.factors = thresholdNames;
    }
}
