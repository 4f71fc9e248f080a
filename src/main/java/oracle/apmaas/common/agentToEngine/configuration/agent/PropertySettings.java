package oracle.apmaas.common.agentToEngine.configuration.agent;

import java.util.ArrayList;
import java.util.List;

/**
 * PropertySettings holds the agent properties that can be modified from the Engine independent of all other
 * settings.
 */
public class PropertySettings extends ConfigurationBase implements IPropertySettings
{

	/**
	 * This field holds the property settings despite its name. It stays null until it is set or
	 * until the first addProperty call.
	 */
	List<IPropertySetting> m_loggerSettings;

	@Override
	public List<IPropertySetting> getProperties()
	{
		return m_loggerSettings;
	}

	@Override
	public void setPropertySettings(List<IPropertySetting> propertySettings)
	{
		// The list is stored as given, so a later addProperty call appends to the caller's list.
		m_loggerSettings = propertySettings;
	}
	
	public void addProperty(IPropertySetting propertySetting)
	{
		// The list is created on first add, so addProperty works on a fresh instance.
		// getProperties still returns null until then.
		if (m_loggerSettings == null)
		{
			m_loggerSettings = new ArrayList<IPropertySetting>();
		}
		m_loggerSettings.add(propertySetting);
	}

	@Override
	public ConfigurationTypeEnum getType()
	{
		return ConfigurationTypeEnum.Properties;
	}
}
