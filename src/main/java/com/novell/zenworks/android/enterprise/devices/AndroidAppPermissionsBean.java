package com.novell.zenworks.android.enterprise.devices;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The runtime permissions an administrator set for one app: permission name to grant state, for
 * a version of the settings.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class AndroidAppPermissionsBean {
	private String packageName;
	/**
	 * The settings version these permissions belong to.
	 */
	private long version;
	/**
	 * Maps a permission name to its grant state. It is null when the JSON has no permissions
	 * field.
	 */
	private Map<String, Integer> permissions;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public Map<String, Integer> getPermissions() {
		return permissions;
	}

	public void setPermissions(Map<String, Integer> permissions) {
		this.permissions = permissions;
	}
}
