/*
 * Concrete metric collector settings, typed as MetricCollector. Its public fields start at the
 * defaults declared here, and its accessors read and write them directly. Setters store values as
 * given with no range check. The two report sets are passed by reference in both directions, so
 * callers that change a returned set change these settings.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import java.util.HashSet;
import java.util.Set;

public class MetricCollectorSettings extends ConfigurationBase implements IMetricCollectorSettings
{
    
    /**
     * 24*60*60*1000 = 86,400,000, the number of milliseconds in a day; nothing in this class
     * applies it.
     */
    public static final int DEFAULT_REPORTING_INTERVAL_MAX = 24 * 60 * 60 * 1000;
    /**
     * 60 * 1000 = 60,000, one minute counted in milliseconds, the same as the reporting interval
     * default below.
     */
    public static final int DEFAULT_RECONFIG_INTERVAL = 60 * 1000;
    public static final int DEFAULT_REPORTING_INTERVAL = 60 * 1000;
    public static final int DEFAULT_REPORTING_START_SECOND = 0; // Integer between 0 and 59
    public static final int DEFAULT_MAX_LOG_COUNT = 5;

	/**
	 * The fields are public as well as behind accessors, so code can bypass the setters; each
	 * starts at its default constant.
	 */
	public int reportingInterval = DEFAULT_REPORTING_INTERVAL;
	public int reportingStartSecond = DEFAULT_REPORTING_START_SECOND;
	public int reconfigInterval = DEFAULT_RECONFIG_INTERVAL;
	public int maxLogCount = DEFAULT_MAX_LOG_COUNT; 

	/**
	 * Only enableEngine defaults to true; every other feature switch starts off.
	 */
	public boolean enableUnsolicitedMetric = false;
	public boolean enableObjectSizeCollection = false;
	public boolean enableJmx = false;
	public boolean enableJson = false;
	public boolean enableEngine = true; 
	
	/**
	 * Both start as empty sets, not null; a setter called with null replaces them with null.
	 */
	public Set<String> enableJsonReport = new HashSet<String>(); 
	public Set<String> enableEngineReport = new HashSet<String>();

    /**
     * Fixed at MetricCollector whatever the field values.
     */
    @Override
    public ConfigurationTypeEnum getType()
    {
        return ConfigurationTypeEnum.MetricCollector;
    }
    
    @Override
    public int getReportingInterval()
    {
        return this.reportingInterval;
    }

    @Override
    public void setReportingInterval(int reportingInterval)
    {
        this.reportingInterval = reportingInterval;
    }

    @Override
    public int getReportingStartSecond()
    {
        return this.reportingStartSecond;
    }

    @Override
    public void setReportingStartSecond(int reportingStartSecond)
    {
        this.reportingStartSecond = reportingStartSecond;
    }

    @Override
    public int getReconfigInterval()
    {
        return this.reconfigInterval;
    }

    @Override
    public void setReconfigInterval(int reconfigInterval)
    {
        this.reconfigInterval = reconfigInterval;
    }

    @Override
    public int getMaxLogCount()
    {
        return this.maxLogCount;
    }

    @Override
    public void setMaxLogCount(int maxLogCount)
    {
        this.maxLogCount = maxLogCount;
    }

    @Override
    public boolean isEnableUnsolicitedMetric()
    {
        return this.enableUnsolicitedMetric;
    }

    @Override
    public void setEnableUnsolicitedMetric(boolean enableUnsolicitedMetric)
    {
        this.enableUnsolicitedMetric = enableUnsolicitedMetric;
    }
    @Override
    public boolean isEnableObjectSizeCollection()
    {
        return this.enableObjectSizeCollection;
    }

    @Override
    public void setEnableObjectSizeCollection(boolean enableObjectSizeCollection)
    {
        this.enableObjectSizeCollection = enableObjectSizeCollection;
    }

    @Override
    public boolean isEnableJmx()
    {
        return enableJmx;
    }

    @Override
    public void setEnableJmx(boolean enableJmx)
    {
        this.enableJmx = enableJmx;
    }

    @Override
    public boolean isEnableJson()
    {
        return enableJson;
    }

    @Override
    public void setEnableJson(boolean enableJson)
    {
        this.enableJson = enableJson;
    }

    @Override
    public boolean isEnableEngine()
    {
        return enableEngine;
    }

    @Override
    public void setEnableEngine(boolean enableEngine)
    {
        this.enableEngine = enableEngine;
    }

    /**
     * Returns the live set, so adding a name to it changes these settings directly.
     */
    @Override
    public Set<String> getEnableJsonReport()
    {
        return enableJsonReport;
    }

    /**
     * Stores the caller's set itself; no copy is made.
     */
    @Override
    public void setEnableJsonReport(Set<String> enableJsonReport)
    {
        this.enableJsonReport = enableJsonReport;
    }

    @Override
    public Set<String>  getEnableEngineReport()
    {
        return enableEngineReport;
    }

    @Override
    public void setEnableEngineReport(Set<String> enableEngineReport)
    {
        this.enableEngineReport = enableEngineReport;
    }
}
