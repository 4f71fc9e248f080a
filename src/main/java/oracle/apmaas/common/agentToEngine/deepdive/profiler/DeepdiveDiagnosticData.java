/*
 * Serializable holder for one deep-dive diagnostic payload or status update: timing, compressed
 * data chunks, resource percentages, identifying keys, diagnostic kind and file details. Each
 * accessor pair reads or writes one field. Only lastChunk and diagType add rules: the lastChunk
 * setter ignores null writes, and the diagType getter reads a null kind as PROFILER. Callers fill
 * the fields they need through the setters, and the interface's JSON property annotations name
 * each value.
 */
package oracle.apmaas.common.agentToEngine.deepdive.profiler;

import java.io.Serializable;

public class DeepdiveDiagnosticData extends DeepdiveDiagnosticBase implements Serializable {

	public DeepdiveDiagnosticData() {
	}

	/**
	 * Boxed fields start null and stay null until set; the primitive ones, m_uncompressedDataSize
	 * and m_numberOfCpus, start at 0.
	 */
	Long m_startTime;
	Long m_endTime;
	String m_compressionAlgoUsed;
	String m_data;
	long m_uncompressedDataSize;
	Integer m_chunkId;
	/**
	 * Starts false, and because the setter skips null, this field never becomes null through it.
	 */
	Boolean m_lastChunk = false;
	int m_numberOfCpus;
	Double m_cpuUsedPercent;
	Double m_gcOverheadPercent;
	Double m_memoryUsedPercent;
	Boolean m_statusUpdate;
	String m_status;

	String m_asIdKey;
	String m_profilerLongKey;
	String m_groupLongKey;
	/**
	 * Left null to mean the profiler kind; see getDiagType.
	 */
	DIAG_TYPE diagType;
	String filePath;
	String m_location;

	/**
	 * These two are public, so code can change them without going through their setters.
	 */
	public Boolean m_fileCompressed;
	public Float m_fileSize;

	// **************************************************************************************************************
	// * Public methods *
	// **************************************************************************************************************

	@Override
	public Long getStartTime() {
		return m_startTime;
	}

	@Override
	public void setStartTime(Long startTime) {
		m_startTime = startTime;
	}

	@Override
	public Long getEndTime() {
		return m_endTime;
	}

	@Override
	public void setEndTime(Long endTime) {
		m_endTime = endTime;
	}

	@Override
	public String getCompressionAlgoUsed() {
		return m_compressionAlgoUsed;
	}

	@Override
	public void setCompressionAlgoUsed(String compressionAlgoUsed) {
		m_compressionAlgoUsed = compressionAlgoUsed;
	}

	@Override
	public String getData() {
		return m_data;
	}

	@Override
	public void setData(String data) {
		m_data = data;
	}

	@Override
	public long geUncompressedDataSize() {
		return m_uncompressedDataSize;
	}

	@Override
	public void setUncompressedDataSize(long uncompressedDataSize) {
		m_uncompressedDataSize = uncompressedDataSize;
	}

	@Override
	public Integer getChunkId() {
		return m_chunkId;
	}

	@Override
	public void setChunkId(Integer chunkId) {
		m_chunkId = chunkId;
	}

	@Override
	public Boolean getLastChunk() {
		return m_lastChunk;
	}

	@Override
	public void setLastChunk(Boolean lastChunk) {
		// A null argument keeps the current value, so setLastChunk(null) on a new object leaves it
		// false.
		if(lastChunk!=null)
			m_lastChunk = lastChunk;
	}

	@Override
	public Double getCpuUsedPercent() {
		return m_cpuUsedPercent;
	}

	@Override
	public void setCpuUsedPercent(Double cpuUsedPercent) {
		m_cpuUsedPercent = cpuUsedPercent;
	}

	@Override
	public Double getMemoryUsedPercent() {
		return m_memoryUsedPercent;
	}

	@Override
	public void setMemoryUsedPercent(Double memoryUsedAvgPercent) {
		m_memoryUsedPercent = memoryUsedAvgPercent;
	}

	@Override
	public Double getGcOverheadPercent() {
		return m_gcOverheadPercent;
	}

	@Override
	public void setGcOverheadPercent(Double gcOverheadPercent) {
		this.m_gcOverheadPercent = gcOverheadPercent;
	}

	@Override
	public int getNumberOfCpus() {
		return m_numberOfCpus;
	}

	@Override
	public void setNumberOfCpus(int numberOfCpus) {
		this.m_numberOfCpus = numberOfCpus;
	}

	@Override
	public Boolean getStatusUpdate() {
		return this.m_statusUpdate;
	}

	public void setStatusUpdate(Boolean statusUpdate) {
		this.m_statusUpdate = statusUpdate;
	}

	@Override
	public String getStatus() {
		return this.m_status;
	}

	public void setStatus(String status) {
		this.m_status = status;
	}

	@Override
	public String getAsIdKey() {
		return this.m_asIdKey;
	}

	@Override
	public void setAsIdKey(String asIdKey) {
		this.m_asIdKey = asIdKey;
	}

	@Override
	public String getProfilerLongKey() {
		return this.m_profilerLongKey;
	}

	@Override
	public void setProfilerLongKey(String profilerIdKey) {
		this.m_profilerLongKey = profilerIdKey;
	}

	@Override
	public String getGroupLongKey() {
		return this.m_groupLongKey;
	}

	@Override
	public void setGroupLongKey(String groupIdKey) {
		this.m_groupLongKey = groupIdKey;
	}

	@Override
	public DIAG_TYPE getDiagType() {
		// A new object, or one after setDiagType(null), returns PROFILER; a kind such as JFR_DUMP
		// that was set explicitly is returned unchanged.
		return diagType == null ? DIAG_TYPE.PROFILER : diagType;
		
	}

	@Override
	public void setDiagType(DIAG_TYPE diagType) {
		this.diagType = diagType;
	}

	@Override
	public String getFilePath() {
		return this.filePath;
	}

	@Override
	public void setFilePath(String filePath) {
		this.filePath =  filePath;
		
	}

	@Override
	public Boolean getFileCompressed() {
		return this.m_fileCompressed;
	}

	@Override
	public void setFileCompressed(Boolean fileCompressed) {
		this.m_fileCompressed =  fileCompressed;
		
	}

	@Override
	public Float getFileSize() {
		return this.m_fileSize;
	}

	@Override
	public void setFileSize(Float fileSize) {
		this.m_fileSize = fileSize;
	}

	@Override
	public String getLocation() {
		return this.m_location;
	}

	@Override
	public void setLocation(String location) {
		this.m_location = location;
	}
}
