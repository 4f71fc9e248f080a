/*
 * Holds the list of disabled entry point names exactly as given. The EntryPoints type comes from
 * the base class, and the JSON name comes from the interface.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import java.util.List;

public class EntryPointSettings extends EntryPointSettingsBase
{
    private List<String>  disabledEntryPoints;  

    @Override
    public List<String> getDisabledEntryPoints()
    {
        return disabledEntryPoints;
    }

    @Override
    public void setDisabledEntryPoints(List<String> disabledEntryPoints)
    {
        this.disabledEntryPoints = disabledEntryPoints;
    }
}
