/*
 * Carries the settings of one mobile app deployment as a plain bean, read and written through
 * paired getters and setters with no validation. Jackson ignores JSON properties that have no
 * matching setter.
 */
package com.novell.zenworks.mobile.devices;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class MobileBundleBean {

	private String version;
	private String applicationName;
	private String applicationType;
	/**
	 * A primitive long, so it reads 0 when never set rather than null.
	 */
	private long deployedAppSize;
	private String deployedAppVersion;
	private String applicationIdentifier;
	private String iTuneAppId;
	private String vppAccountGUID;
	/**
	 * Boxed Boolean, so null (never set) stays distinct from an explicit false.
	 */
	private Boolean uninstallWhenAgentRemoved;
	private String manifestURL;
	
	/**
	 * These three primitive flags default to false when absent from the input.
	 */
	private boolean retainApp;
	private boolean takeOwnership;
	private boolean preventCloudBackup;
	/**
	 * Held as one unparsed string; nothing here splits or checks its contents.
	 */
	private String configurationParameters;
	
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getVppAccountGUID() {
		return vppAccountGUID;
	}
	public void setVppAccountGUID(String vppAccountGUID) {
		this.vppAccountGUID = vppAccountGUID;
	}
	public Boolean getUninstallWhenAgentRemoved() {
		return uninstallWhenAgentRemoved;
	}
	public void setUninstallWhenAgentRemoved(Boolean uninstallWhenAgentRemoved) {
		this.uninstallWhenAgentRemoved = uninstallWhenAgentRemoved;
	}
	/**
	 * Only the values of version and uninstallWhenAgentRemoved appear in the output; the remaining
	 * fields are left out.
	 */
	@Override
	public String toString() {
		return "MobileBundleBean [version=" + version + ", ituneAppId="
				 + ", uninstallWhenAgentRemoved=" + uninstallWhenAgentRemoved + "]";
	}
	
	public String getApplicationName() {
		return applicationName;
	}
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
	public String getApplicationType() {
		return applicationType;
	}
	public void setApplicationType(String applicationType) {
		this.applicationType = applicationType;
	}
	public long getDeployedAppSize() {
		return deployedAppSize;
	}
	public void setDeployedAppSize(long deployedAppSize) {
		this.deployedAppSize = deployedAppSize;
	}
	public String getDeployedAppVersion() {
		return deployedAppVersion;
	}
	public void setDeployedAppVersion(String deployedAppVersion) {
		this.deployedAppVersion = deployedAppVersion;
	}
	public String getApplicationIdentifier() {
		return applicationIdentifier;
	}
	public void setApplicationIdentifier(String applicationIdentifier) {
		this.applicationIdentifier = applicationIdentifier;
	}
	public String getiTuneAppId() {
		return iTuneAppId;
	}
	public void setiTuneAppId(String iTuneAppId) {
		this.iTuneAppId = iTuneAppId;
	}
	public boolean isRetainApp() {
		return retainApp;
	}
	public void setRetainApp(boolean retainApp) {
		this.retainApp = retainApp;
	}
	public boolean isTakeOwnership() {
		return takeOwnership;
	}
	public void setTakeOwnership(boolean takeOwnership) {
		this.takeOwnership = takeOwnership;
	}
	public boolean isPreventCloudBackup() {
		return preventCloudBackup;
	}
	public void setPreventCloudBackup(boolean preventCloudBackup) {
		this.preventCloudBackup = preventCloudBackup;
	}
	public String getConfigurationParameters() {
		return configurationParameters;
	}
	public void setConfigurationParameters(String configurationParameters) {
		this.configurationParameters = configurationParameters;
	}
	public String getManifestURL() {
		return manifestURL;
	}
	public void setManifestURL(String manifestURL) {
		this.manifestURL = manifestURL;
	}
}
