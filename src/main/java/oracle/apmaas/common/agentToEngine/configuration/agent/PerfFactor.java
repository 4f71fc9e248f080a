/*
 * Plain Jackson target for IPerfFactor: a name and two float thresholds kept in private fields.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

public class PerfFactor implements IPerfFactor
{
    private String name;
    /**
     * Both thresholds start at 0.0 and the name at null until set; setters store values as given
     * without comparing low to high.
     */
    private float lowThreshold;
    private float highThreshold;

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
    public float getLowThreshold()
    {
        return this.lowThreshold;
    }

    @Override
    public void setLowThreshold(float low)
    {
        this.lowThreshold = low;
    }

    @Override
    public float getHighThreshold()
    {
        return this.highThreshold;
    }

    @Override
    public void setHighThreshold(float high)
    {
        this.highThreshold = high;
    }
}
