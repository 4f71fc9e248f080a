package oracle.apmaas.common.agentToEngine.deepdive.profiler;

import oracle.apmaas.common.agentToEngine.base.IObservation;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface that includes get/set methods for all vital deep dive diagnosable data.
 */

public interface IDeepdiveDiagnosticData extends IObservation, IAgentEngine
{
	// **************************************************************************************************************
	// * Public static constants *
	// **************************************************************************************************************

	static public final String[] s_fields = { "startTime", "endTime", "compressionAlgoUsed", "uncompressedDataSize", "data",
			"chunkId", "lastChunk", "cpuUsedPercent", "memoryUsedPercent", "gcOverheadPercent", "numberOfCpus",
			"statusUpdate", "status", "asIdKey", "groupLongKey", "profilerLongKey", "filePath","diagType","fileCompressed"
					,"fileSize", "location" };

	// **************************************************************************************************************
	// * Public methods *
	// **************************************************************************************************************

	/**
	 * Get the time when the data was snap shot.
	 * 
	 * @return the time
	 */
	@JsonProperty("startTime")
	public Long getStartTime();

	/**
	 * Set the time when snapshot start.
	 * 
	 * @param startTime
	 *            time the time to set
	 */
	@JsonProperty("startTime")
	public void setStartTime(Long startTime);

	/**
	 * Get the time when the data was snap shot ended.
	 * 
	 * @return the time
	 */
	@JsonProperty("endTime")
	public Long getEndTime();

	/**
	 * Set the time when snapshot stopped.
	 * 
	 * @param endTime
	 *            time the time to set
	 */
	@JsonProperty("endTime")
	public void setEndTime(Long endTime);

	/**
	 * Get the list of various compression Algorithm used to compress the data.
	 * 
	 * @return the compressionAlgoUsed
	 */
	@JsonProperty("compressionAlgoUsed")
	public String getCompressionAlgoUsed();

	/**
	 * Set the list of various compression Algorithm used to compress the data.
	 * 
	 * @param compressionAlgoUsed the compressionAlgoUsed to set
	 */
	@JsonProperty("compressionAlgoUsed")
	public void setCompressionAlgoUsed(String compressionAlgoUsed);

	/**
	 * Get the data (content uses various compression technique).
	 * 
	 * @return the data
	 */
	@JsonProperty("data")
	public String getData();

	/**
	 * Set the data.
	 * 
	 * @param data the data to set
	 */
	@JsonProperty("data")
	public void setData(String data);
	
	/**
	 * Get the uncompressed size of data.
	 * 
	 * @return the size of uncompressed Data
	 */
	@JsonProperty("uncompressedDataSize")
	public long geUncompressedDataSize();

	/**
	 * Set the uncompressed size of data.
	 * 
	 * @param uncompressedDataSize the size of uncompressed Data
	 */
	@JsonProperty("uncompressedDataSize")
	public void setUncompressedDataSize(long uncompressedDataSize);
	
	
	/**
	 * 
	 * @return the chunk identifier used to group chunks together to represent complete data.
	 */
	@JsonProperty("chunkId")
	public Integer getChunkId();
	
	/**
	 * Set the chunk identifier used to group chunks together to represent complete data.
	 * @param chunkId chunk identifier
	 */
	@JsonProperty("chunkId")
	public void setChunkId(Integer chunkId);
	
	/**
	 * 
	 * @return the boolean value for last chunk of a data group identified by chunk Id
	 */
	@JsonProperty("lastChunk")
	public Boolean getLastChunk();
	
	/**
	 * Set the boolean value for last chunk of a data group identified by chunk Id
	 * @param lastChunk boolean chunk identifier
	 */
	@JsonProperty("lastChunk")
	public void setLastChunk(Boolean lastChunk);
	
	/**
	 * 
	 * @return the cpuUsedPercent
	 */
	@JsonProperty("cpuUsedPercent")
	public Double getCpuUsedPercent();

	/**
	 * Set the cpuUsedPercent
	 * @param cpuUsedPercent the cpuUsedPercent to set
	 */
	@JsonProperty("cpuUsedPercent")
	public void setCpuUsedPercent(Double cpuUsedPercent);
	
	/**
	 * 
	 * @return the memoryUsedPercent
	 */
	@JsonProperty("memoryUsedPercent")
	public Double getMemoryUsedPercent() ;

	/**
	 * Set the memoryUsedPercent
	 * @param memoryUsedPercent the memoryUsedPercent to set
	 */
	@JsonProperty("memoryUsedPercent")
	public void setMemoryUsedPercent(Double memoryUsedPercent);
	
	/**
	 * 
	 * @return the gcOverheadPercent
	 */
	@JsonProperty("gcOverheadPercent")
	public Double getGcOverheadPercent();

	/**
	 * Set the gcOverheadPercent
	 * @param gcOverheadPercent the gcOverheadPercent to set
	 */
	@JsonProperty("gcOverheadPercent")
	public void setGcOverheadPercent(Double gcOverheadPercent);
	
	/**
	 * 
	 * @return the numberOfCpus
	 */
	@JsonProperty("numberOfCpus")
	public int getNumberOfCpus();

	/**
	 * Set the numberOfCpus
	 * @param numberOfCpus the numberOfCpus to set
	 */
	@JsonProperty("numberOfCpus")
	public void setNumberOfCpus(int numberOfCpus);
	
	/**
	 * 
	 * @return the statusUpdate
	 */
	@JsonProperty("statusUpdate")
	public Boolean getStatusUpdate();

	/**
	 * Set the statusUpdate
	 * @param statusUpdate the statusUpdate to set
	 */
	@JsonProperty("statusUpdate")
	public void setStatusUpdate(Boolean statusUpdate);
	
	/**
	 * 
	 * @return the status of profiler group
	 */
	@JsonProperty("status")
	public String getStatus();

	/**
	 * Set the status of profiler group
	 * @param status 
	 */
	@JsonProperty("status")
	public void setStatus(String status);
	
	/**
	 * 
	 * @return the asIdKey
	 */
	@JsonProperty("asIdKey")
	public String getAsIdKey();

	/**
	 * Set the asIdKey
	 * @param asIdKey 
	 */
	@JsonProperty("asIdKey")
	public void setAsIdKey(String asIdKey);
	
	/**
	 * 
	 * @return the profilerLongKey
	 */
	@JsonProperty("profilerLongKey")
	public String getProfilerLongKey();

	/**
	 * Set the profilerLongKey
	 * @param profilerLongKey 
	 */
	@JsonProperty("profilerLongKey")
	public void setProfilerLongKey(String profilerLongKey);
	
	/**
	 * 
	 * @return the groupLongKey
	 */
	@JsonProperty("groupLongKey")
	public String getGroupLongKey();

	/**
	 * Set the groupLongKey
	 * @param groupLongKey 
	 */
	@JsonProperty("groupLongKey")
	public void setGroupLongKey(String groupLongKey);
	
	/**
	 * 
	 * @return the DiagnosticType
	 */
	@JsonProperty("diagType")
	public DIAG_TYPE getDiagType();

	/**
	 * Set the DiagnosticType
	 * @param diagType 
	 */
	@JsonProperty("diagType")
	public void setDiagType(DIAG_TYPE diagType);
	
	/**
	 * 
	 * @return the filePath
	 */
	@JsonProperty("filePath")
	public String getFilePath();

	/**
	 * Set the filePath
	 * @param filePath 
	 */
	@JsonProperty("filePath")
	public void setFilePath(String filePath);
	
	/**
	 * 
	 * @return the fileCompressed
	 */
	@JsonProperty("fileCompressed")
	public Boolean getFileCompressed();

	/**
	 * Set the fileCompressed
	 * @param fileCompressed 
	 */
	@JsonProperty("fileCompressed")
	public void setFileCompressed(Boolean fileCompressed);
	
	/**
	 * 
	 * @return the fileSize
	 */
	@JsonProperty("fileSize")
	public Float getFileSize();

	/**
	 * Set the fileSize
	 * @param fileSize 
	 */
	@JsonProperty("fileSize")
	public void setFileSize(Float fileSize);
	
	/**
	 * 
	 * @return the location
	 */
	@JsonProperty("location")
	public String getLocation();

	/**
	 * Set the location
	 * @param location 
	 */
	@JsonProperty("location")
	public void setLocation(String location);
	
	/**
	 * Kind of deep-dive payload. When no type was set, getDiagType in DeepdiveDiagnosticData
	 * returns PROFILER. Names differ from DiagnosticConstants.DIAGNOSTIC_TYPES (HEAP_DUMP vs HEAP,
	 * JFR_DUMP vs JFR), so converting between the two needs an explicit mapping; valueOf with the
	 * other enum's name throws IllegalArgumentException for those two. CLASS_HISTOGRAM has the
	 * same name in both.
	 */
	public static enum DIAG_TYPE
	{
		/**
		* It represents the default diagType and no diagType is set.
		*/
		PROFILER,
		
		/**
		* It represents the DiagType as Java Flight Recorder Dump.
		*/
		JFR_DUMP,
		
		/**
		* It represents the DiagType as Heap Dump.
		*/
		HEAP_DUMP,
		
		/**
		* It represents the DiagType as Class Histogram.
		*/
		CLASS_HISTOGRAM
	}
}
