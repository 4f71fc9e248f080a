package oracle.apmaas.common.agentToEngine.base;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.apmaas.common.agentToEngine.serialization.ProtocolConstants;

public class ObservationSet extends ObservationSetBase implements Cloneable
{
  /** Serialization field - major version. Change (increment) this only for incompatible change in format */
  private int m_major = ProtocolConstants.MAJOR_VERSION_CUR;
  /** Serialization field - minor version. Change (increment) this for backward-compatible serialization change */
  private int m_minor = ProtocolConstants.MINOR_VERSION_CUR;
  /** Serialization field - agent identity */
  private ObjectId m_agentIdKey;
  /** Serialization field - agent version */
  private ObjectId m_agentVerKey;
  /** Serialization field - tenant id */
  private String m_tenantId;

  /** DataStream placement location */
  private String m_dsObjectLocation;

  /** Serialized data of the agent's metrics by slice interval */
  private ArrayList<IObservation> m_observations = new ArrayList<IObservation>();
  
  /** Serialization field - timestamp of slice */
  private long m_timestamp; 

  /**
   * The base constructor calls setMajorVersion and setMinorVersion before these field initializers
   * run, and the initializers then overwrite them. Keep both places at the same numbers.
   */
  public ObservationSet()
  {
  }

  public void setMajorVersion(int major)
  { m_major = major; }

  public void setMinorVersion(int minor)
  { m_minor = minor; }

  public void setAgentIdentityKey(ObjectId agentId)
  { m_agentIdKey = agentId; }

  public ObjectId getAgentVersionKey()
  { return m_agentVerKey; }

  public void setAgentVersionKey(ObjectId verKey)
  { m_agentVerKey = verKey; }

  public void setTenantId(String tenantId)
  { m_tenantId = tenantId; }

  public void addObservation(IObservation observation)
  { m_observations.add(observation); }

  public void setTimestamp(long ts)
  { m_timestamp = ts; }

  public void setDSObjectLocation(String loc)
  { m_dsObjectLocation = loc; }

  public String getDSLocation()
  { return m_dsObjectLocation; }
  
  public int getMajorVersion()
  { return m_major; }

  public int getMinorVersion()
  { return m_minor; }

  public ObjectId getAgentIdentityKey()
  { return m_agentIdKey; }

  public String getTenantId()
  { return m_tenantId; }

  public Collection<IObservation> getObservations()
  { return m_observations; }
  
  public long getTimestamp()
  { return m_timestamp; }
  
  public void clear() {
    m_observations.clear();
  }
  
  public int size() {
    // An empty set reports 0.
    return (m_observations == null) ? 0 : m_observations.size();
  }
  
  public ObservationSet myClone() throws CloneNotSupportedException {
    return (ObservationSet)this.clone();
  }

  /**
   * Returns a deep copy clone of this observationset.
   */
  @Override
  protected Object clone() throws CloneNotSupportedException {
      // super.clone copies every field by reference, including the list. The list is replaced here
      // so the clone and the original do not share it.
      ObservationSet cloneObservationSet = (ObservationSet) super.clone();
      ArrayList<IObservation> observations = new ArrayList<IObservation>(getObservations().size());
      cloneObservationSet.m_observations = observations;
      Iterator nextIter = getObservations().iterator(); // deep clone the observations
      while (nextIter.hasNext()) {
        // Every observation must extend ObservationBase, or this cast throws ClassCastException.
        ObservationBase obsBase = (ObservationBase)nextIter.next();
        ObservationBase obsBaseClone = (ObservationBase)obsBase.clone();
        cloneObservationSet.addObservation(obsBaseClone);
      }
      // Set simple values.
      cloneObservationSet.setAgentIdentityKey(this.getAgentIdentityKey());
      // The ObjectId keys are shared references. setBytes on one set's key changes the other set's
      // as well.
      cloneObservationSet.setAgentVersionKey(this.getAgentVersionKey());
      cloneObservationSet.setMajorVersion(this.getMajorVersion());
      cloneObservationSet.setMinorVersion(this.getMinorVersion());
      cloneObservationSet.setTimestamp(this.getTimestamp());
      cloneObservationSet.setTenantId(this.getTenantId());
      
	  return cloneObservationSet;
  }
}
