/*
 * Callers fill this mutable holder through its setters and then hand over the whole object, so any
 * field left unset goes out at its Java default of null, 0 or false. No range checks and no links
 * between fields: a cache size of 0 or a negative thread count is stored as given. The boolean
 * getters use the get prefix rather than is, so a getter-based mapper still names those properties
 * continuousRendering, cacheForceClean and httpSourceEnable, matching the fields.
 */
package com.selvimex.core.android.settings.model;

/**
 * Start-up settings of the native map engine, handed to it as JSON by the map views.
 */
public class MyvrInitialConfigurationSettings {
	/**
	 * Null unless set; nothing here creates, checks or normalises the directory.
	 */
	private String cachePath;
	private int cacheVersion;
	private boolean continuousRendering;
	/**
	 * Both cache limits keep their default of 0 when no setter is called, and that 0 is passed on
	 * unchanged.
	 */
	private int cacheSizeInMega;
	private int cacheMaxNumberOfFiles;
	private int cacheDeltaBetweenIndexSave;
	private boolean cacheForceClean;
	private String httpUserAgent;
	private boolean httpSourceEnable;
	private int httpNumberOfThreads;
	private int maxActivationPerFrame;
	/**
	 * Null unless set.
	 */
	private String replayFile;
	private int minGLVersion;

	public String getCachePath() { return cachePath; }
	public void setCachePath(String cachePath) { this.cachePath = cachePath; }
	public int getCacheVersion() { return cacheVersion; }
	public void setCacheVersion(int cacheVersion) { this.cacheVersion = cacheVersion; }
	public boolean getContinuousRendering() { return continuousRendering; }
	public void setContinuousRendering(boolean continuousRendering) { this.continuousRendering = continuousRendering; }
	public int getCacheSizeInMega() { return cacheSizeInMega; }
	public void setCacheSizeInMega(int cacheSizeInMega) { this.cacheSizeInMega = cacheSizeInMega; }
	public int getCacheMaxNumberOfFiles() { return cacheMaxNumberOfFiles; }
	public void setCacheMaxNumberOfFiles(int cacheMaxNumberOfFiles) { this.cacheMaxNumberOfFiles = cacheMaxNumberOfFiles; }
	public int getCacheDeltaBetweenIndexSave() { return cacheDeltaBetweenIndexSave; }
	public void setCacheDeltaBetweenIndexSave(int cacheDeltaBetweenIndexSave) { this.cacheDeltaBetweenIndexSave = cacheDeltaBetweenIndexSave; }
	public boolean getCacheForceClean() { return cacheForceClean; }
	public void setCacheForceClean(boolean cacheForceClean) { this.cacheForceClean = cacheForceClean; }
	public String getHttpUserAgent() { return httpUserAgent; }
	public void setHttpUserAgent(String httpUserAgent) { this.httpUserAgent = httpUserAgent; }
	public boolean getHttpSourceEnable() { return httpSourceEnable; }
	public void setHttpSourceEnable(boolean httpSourceEnable) { this.httpSourceEnable = httpSourceEnable; }
	public int getHttpNumberOfThreads() { return httpNumberOfThreads; }
	public void setHttpNumberOfThreads(int httpNumberOfThreads) { this.httpNumberOfThreads = httpNumberOfThreads; }
	public int getMaxActivationPerFrame() { return maxActivationPerFrame; }
	public void setMaxActivationPerFrame(int maxActivationPerFrame) { this.maxActivationPerFrame = maxActivationPerFrame; }
	public String getReplayFile() { return replayFile; }
	public void setReplayFile(String replayFile) { this.replayFile = replayFile; }
	public int getMinGLVersion() { return minGLVersion; }
	public void setMinGLVersion(int minGLVersion) { this.minGLVersion = minGLVersion; }
}
