package com.novell.zapp.enterprise.interfaces;

import com.novell.zenworks.mobile.constants.MobileConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * The storage encryption part of the security policy, which depends on the app's mode.
 */
public interface IEnterpriseSettingTask {

	/**
	 * Each mode carries out the policy's encryption demand its own way. reqDeviceEncryption is
	 * what the policy asks for.
	 */
	public void applyEncryptionOnDevice(boolean reqDeviceEncryption);

	public void setStorageEncryption();

	public void setDeviceEncryptionStatus(HashMap<String, MobileConstants.POLICY_STATUS> settingsStatus, Map<String, Object> policySettings,
			String policySetting);

	public void updateStatusForUnEnforceEncryptionPolicySetting(HashMap<String, MobileConstants.POLICY_STATUS> settingsStatus);

	public boolean checkIfEncryptionNeedsTobeApplied();
}
