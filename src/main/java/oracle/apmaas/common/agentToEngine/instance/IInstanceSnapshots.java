package oracle.apmaas.common.agentToEngine.instance;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Jackson builds an InstanceSnapshots wherever this interface is the declared type. That covers
 * both snapshotData and errorDetailData of an Instance.
 */
@JsonDeserialize(as=InstanceSnapshots.class)
public interface IInstanceSnapshots extends IAgentEngine
{
  /**
   * These are the JSON names of the accessors below. The compressed payload travels as a String.
   * Its size is an int, and the algorithm is named by a free String.
   */
  public static final String[] s_fields = { "compressionAlgorithmUsed", "compressedDataSize", "compressedSnapshots", "frequency"};

  /**
   * @param compressionAlgorithmUsed the compressionAlgorithmUsed to set
   */
  @JsonProperty("compressionAlgorithmUsed")
  public void setCompressionAlgorithmUsed(String compressionAlgorithmUsed);
  
  /**
   * @return the compressionAlgorithmUsed
   */
  @JsonProperty("compressionAlgorithmUsed")
  public String getCompressionAlgorithmUsed();
  
  /**
   * @param compressedDataSize the compressedDataSize to set
   */
  @JsonProperty("compressedDataSize")
  public void setCompressedDataSize(int compressedDataSize);
  
  /**
   * @return the compressedDataSize
   */
  @JsonProperty("compressedDataSize")
  public int getCompressedDataSize();
  
  /**
   * @param compressedSnapshots the compressedSnapshots to set
   */
  @JsonProperty("compressedSnapshots")
  public void setCompressedSnapshots(String compressedSnapshots); 

  /**
   * @return the compressedSnapshots
   */
  @JsonProperty("compressedSnapshots")
  public String getCompressedSnapshots();
  
  /**
   * @return the Frequency
   */
  @JsonProperty("frequency")
  public long getFrequency( );
  
  /**
   * @param frequency the Frequency to set
   */
  @JsonProperty("frequency")
  public void setFrequency(long frequency);
}
