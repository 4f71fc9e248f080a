/*
 * Holds the Long2ShortKey pairs of a LONG2SHORT_MAP notification, storing and returning the
 * collection reference as given.
 */
package oracle.apmaas.common.agentToEngine.notifications;

import java.util.Collection;

public class Long2ShortKeyMapping extends Long2ShortKeyMappingBase
{
  private Collection<Long2ShortKey> m_mappings;
  
  @Override
  public void putMappings(Collection<Long2ShortKey> mappings)
  {
    m_mappings = mappings;
  }

  @Override
  public Collection<Long2ShortKey> getMappings()
  {
    return m_mappings;
  }

}
