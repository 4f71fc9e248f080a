/*
 * Holds one logger setting from the engine: a level plus either a functional area or a class name,
 * with the other part filled by a default.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

/*
 * LoggerSetting holds the logger information arrived from the Engine.
 */
public class LoggerSetting implements ILoggerSetting {

	LoggerLevelEnum m_level;
	FunctionalAreaEnum m_area;
	String m_className;

	/**
	 * Leaves level, area and class name null until setters run.
	 */
	public LoggerSetting() {
	}

	public LoggerSetting(FunctionalAreaEnum area, LoggerLevelEnum level) {
		m_area = area;
		m_level = level;
		// An area-based setting built here reports an empty class name, not null.
		m_className = "";
	}

	public LoggerSetting(String className, LoggerLevelEnum level) {
		// The area is UNKNOWN for class-based settings built here.
		m_area = FunctionalAreaEnum.UNKNOWN;
		m_level = level;
		m_className = className;
	}

	/**
	 * @return the trace level
	 */
	@Override
	public LoggerLevelEnum getTraceLevel() {
		return this.m_level;
	}

	@Override
	public void setTraceLevel(LoggerLevelEnum traceLevelEnum) {
		this.m_level = traceLevelEnum;
	}

	@Override
	public FunctionalAreaEnum getFunctionalArea() {
		return this.m_area;
	}

	@Override
	public void setFunctionalArea(FunctionalAreaEnum functionalAreaEnum) {
		this.m_area = functionalAreaEnum;
	}

	@Override
	public String getClassName() {
		return this.m_className;
	}

	@Override
	public void setClassName(String className) {
		this.m_className = className;
	}
}
