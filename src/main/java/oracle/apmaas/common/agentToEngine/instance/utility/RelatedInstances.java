/*
 * Groups Instance samples that share one instance id string and picks a root among them. Samples
 * are appended in arrival order, one at a time or by copying another group's list, and
 * getRootInstance then reads that list.
 */
package oracle.apmaas.common.agentToEngine.instance.utility;

import java.util.ArrayList;
import java.util.List;

import oracle.apmaas.common.agentToEngine.instance.Instance;

public class RelatedInstances
{
  String m_instanceId;
  ArrayList<Instance> m_instanceSamples;

  public RelatedInstances(String instId)
  {
    m_instanceId = instId;
    m_instanceSamples = new ArrayList<Instance>();
  }

  public void addInstanceSample(Instance inst)
  {
    m_instanceSamples.add(inst);
  }

  public String getInstanceId()
  {
    return m_instanceId;
  }

  public void addInstanceSamples(RelatedInstances relatedInsts)
  {
    for (Instance inst : relatedInsts.m_instanceSamples)
    {
      m_instanceSamples.add(inst);
    }
  }

  /**
   * Returns the live backing list, so changes made by a caller show up in this group.
   */
  public List<Instance> getInstanceSamples()
  {
    return m_instanceSamples;
  }

  /**
   * Returns the single sample when there is exactly one; with several, the first whose local and
   * global instance ids are equal; otherwise, including an empty group or no match, null.
   */
  public Instance getRootInstance()
  {
    Instance rval = null;

    // This should get the only instance if only one
    if (m_instanceSamples.size() == 1)
    {
      rval = m_instanceSamples.get(0);
    }
    else if (m_instanceSamples.size() > 1)
    {
      // for multiple start with instance with same local and global instance id
      for (Instance curSample : m_instanceSamples)
      {
        if (curSample.getInstanceId().equals(curSample.getGlobalInstanceId()))
        {
          // root instance
          rval = curSample;
          break;
        }
      }
    }

    return rval;
  }

  public String toString()
  {
    return m_instanceId;
  }
}
