/*
 * Keeps a list of RelatedInstances groups looked up by instance id through
 * StringUtil.compareStrings with a linear scan. findCreateInstance and addAll reuse a group whose
 * id already matches instead of adding a second one.
 */
package oracle.apmaas.common.agentToEngine.instance.utility;

import java.util.ArrayList;
import java.util.List;

import oracle.apmaas.common.utility.StringUtil;

public class RelatedInstancesList
{
  ArrayList<RelatedInstances> m_instances = new ArrayList<RelatedInstances>();

  public RelatedInstances findCreateInstance(String instId)
  {
    RelatedInstances inst = findInstance(instId);
    if (inst == null)
    {
      inst = new RelatedInstances(instId);
      m_instances.add(inst);
    }

    return inst;
  }

  private RelatedInstances findInstance(String instId)
  {
    for (RelatedInstances inst : m_instances)
    {
      if (StringUtil.compareStrings(instId, inst.getInstanceId()))
      {
        return inst;
      }
    }

    return null;
  }

  /**
   * Groups with a new id are added as the same objects, not copies, so samples later added to them
   * show in both lists; groups with a known id have their samples appended to the existing group.
   */
  public void addAll(RelatedInstancesList value)
  {
    for (RelatedInstances inst : value.m_instances)
    {
      RelatedInstances existing = findInstance(inst.getInstanceId());
      if (existing == null)
      {
        m_instances.add(inst);
      }
      else
      {
        existing.addInstanceSamples(inst);
      }
    }
  }

  public List<RelatedInstances> getInstances()
  {
    return m_instances;
  }

  public int size()
  {
    return m_instances.size();
  }
}
