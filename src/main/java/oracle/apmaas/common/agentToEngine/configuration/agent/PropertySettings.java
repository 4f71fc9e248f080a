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
	 * The list stays null until it is set or until the first addProperty call.
	 */
	List<IPropertySetting> m_propertySettings;

	@Override
	public List<IPropertySetting> getProperties()
	{
		return m_propertySettings;
	}

	@Override
	public void setPropertySettings(List<IPropertySetting> propertySettings)
	{
		// The list is stored as given, so a later addProperty call appends to the caller's list.
		m_propertySettings = propertySettings;
	}
	
	public void addProperty(IPropertySetting propertySetting)
	{
		// The list is created on first add, so addProperty works on a fresh instance.
		// getProperties still returns null until then.
		if (m_propertySettings == null)
		{
			m_propertySettings = new ArrayList<IPropertySetting>();
		}
		m_propertySettings.add(propertySetting);
	}

	@Override
	public ConfigurationTypeEnum getType()
	{
		return ConfigurationTypeEnum.Properties;
	}
}
