package oracle.apmaas.common.agentToEngine.instance;

import oracle.apmaas.common.agentToEngine.deepdive.utility.Compression;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * For representing instance snapshot activities. The snapshots are held in compressed form.
 *
 */
@JsonPropertyOrder(alphabetic = false)
public class InstanceSnapshots implements IInstanceSnapshots, Cloneable
{

    /** compressionAlgorithmUsed */
    private Compression.CompressionAlgorithm m_compressionAlgorithmUsed = Compression.CompressionAlgorithm.NO_COMPRESSION;

    /** compressed data size */
    private int m_compressedDataSize;

    /** compressed snapshots data */
    private String m_compressedSnapshots;

    /** snapshotting frequency **/
    private long m_frequency;



    /**
     * (non-Javadoc)
     * @see IInstanceSnapshots#getCompressionAlgorithmUsed()
     */
    @Override
    public String getCompressionAlgorithmUsed()
    {
        // Reports an empty string, not null, when no algorithm is held. The field itself starts as
        // NO_COMPRESSION.
        return m_compressionAlgorithmUsed != null ? m_compressionAlgorithmUsed.getName() : "";
    }

    /**
     * Set the to be used compression algorithm.
     * @param compressionAlgorithmUsed
     */
    @Override
    public void setCompressionAlgorithmUsed(String compressionAlgorithmUsed)
    {
        // Stores whatever Compression.CompressionAlgorithm.getEnum returns for the name. The null
        // checks in the getter and in clone cover a null result.
        m_compressionAlgorithmUsed = Compression.CompressionAlgorithm.getEnum(compressionAlgorithmUsed);
    }

    /**
     * (non-Javadoc)
     * @see IInstanceSnapshots#getCompressedDataSize()
     */
    @Override
    public int getCompressedDataSize()
    {
        return m_compressedDataSize;
    }

    /**
     * Set the size for the data compressed.
     * @param compressedDataSize
     */
    @Override
    public void setCompressedDataSize(int compressedDataSize)
    {
        this.m_compressedDataSize = compressedDataSize;
    }

    /**
     * (non-Javadoc)
     * @see IInstanceSnapshots#getCompressedSnapshots()
     */
    @Override
    public String getCompressedSnapshots()
    {
        return m_compressedSnapshots;
    }

    /**
     * Set the compressed snapshots data.
     * @param compressedSnapshots
     */
    @Override
    public void setCompressedSnapshots(String compressedSnapshots)
    {
        this.m_compressedSnapshots = compressedSnapshots;
    }

    /**
     * Get the snapshotting frequency.
     * @return the snapshotting frequency
     */
    @Override
    public long getFrequency()
    {
        return m_frequency;
    }

    /**
     * Set the snapshotting frequency.
     * @param frequency
     */
    @Override
    public void setFrequency(long frequency)
    {
        this.m_frequency = frequency;
    }




    /**
     * For printing compressed data.
     */
    @Override
    public String toString()
    {
        return
        "compressionAlgorithmUsed=" + getCompressionAlgorithmUsed() +
        " ,compressedDataSize=" + getCompressedDataSize() +
        " ,compressedSnapshots=" + getCompressedSnapshots() +
        " ,frequency=" + getFrequency()
        ;
    }


    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies all four fields, and the setters below reassign the same values. The
        // snapshot string is shared with the original; strings are immutable.
        InstanceSnapshots instanceSnapshots = (InstanceSnapshots) super.clone();  // primitives are cloned
        instanceSnapshots.setCompressedDataSize(this.m_compressedDataSize);
        // A null algorithm becomes NO_COMPRESSION in the clone. The copy's getter then returns
        // that name, while the original's returns an empty string.
        instanceSnapshots.setCompressionAlgorithmUsed(this.m_compressionAlgorithmUsed != null ? m_compressionAlgorithmUsed.getName() : Compression.CompressionAlgorithm.NO_COMPRESSION.getName());
        instanceSnapshots.setCompressedSnapshots(this.m_compressedSnapshots);
        instanceSnapshots.setFrequency(this.m_frequency);

        return instanceSnapshots;

    }

    @JsonIgnore
    public int getSize()
    {
        // Text length of the algorithm's toString() plus the stored compressed size, so a
        // 14-character name with a size of 100 gives 114. @JsonIgnore keeps it out of the
        // serialized fields.
        return this.m_compressionAlgorithmUsed.toString().length() + m_compressedDataSize; 
    }

}
