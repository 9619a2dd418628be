/*
 * Carries out wipe requests for a managed device. Both uninstallApp and wipeDevice go through the
 * same path, which first lifts the DISALLOW_FACTORY_RESET user restriction through the admin
 * component and then calls DevicePolicyManager.wipeData. On API 22 and later, a caller can have
 * factory reset protection data wiped as well.
 */
package com.novell.zapp.enterprise.managedDeviceSetUp;

import android.app.admin.DevicePolicyManager;
import android.os.Build;
import android.os.UserManager;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.enterprise.interfaces.IEnterpriseWipeTask;
import com.novell.zapp.framework.logging.ZENLogger;

public class ManagedDeviceWipeTaskManager implements IEnterpriseWipeTask
{
	private static final String COMPONENT_NAME = ManagedDeviceWipeTaskManager.class.getSimpleName();

	@Override
	public void uninstallApp(boolean removeFactoryResetProtectionData)
	{
		// For a managed device, removing the app is carried out as a full device wipe, the same as
		// wipeDevice.
		handleWipe(removeFactoryResetProtectionData);

	}

	@Override
	public String getActionForAppRelogin(boolean notifyServer)
	{
		// Returns the same action whatever notifyServer holds.
		return "notifyServerAndWipeDevice";
	}

	@Override
	public void wipeDevice(boolean removeFactoryResetProtectionData)
	{
		handleWipe(removeFactoryResetProtectionData);
	}

	private void handleWipe(boolean removeFRPData)
	{
		DevicePolicyManager dpm = ZENworksApp.getInstance().getDevicePM();
		clearFactoryResetRestriction(dpm);
		// WIPE_RESET_PROTECTION_DATA exists only from API 22, so older devices, or callers that
		// keep FRP data, wipe external storage only; asked to, the FRP data goes as well.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && removeFRPData)
		{
			ZENLogger.debug(COMPONENT_NAME, "Wiping FRP Data");
			dpm.wipeData(DevicePolicyManager.WIPE_RESET_PROTECTION_DATA | DevicePolicyManager.WIPE_EXTERNAL_STORAGE);
		}
		else
		{
			ZENLogger.debug(COMPONENT_NAME, "Wiping external storage");
			dpm.wipeData(DevicePolicyManager.WIPE_EXTERNAL_STORAGE);
		}
	}

	/* Clears the FACTORY_RESET user restriction before wiping */
	private void clearFactoryResetRestriction(DevicePolicyManager dpm)
	{
		ZENLogger.debug(COMPONENT_NAME, "clearing the factory reset restriction");
		// Clearing a user restriction needs the admin component; the next line logs
		// hasUserRestriction so the log shows whether the clear took effect.
		dpm.clearUserRestriction(ZENworksApp.getInstance().getDeviceAdminReceiver(), UserManager.DISALLOW_FACTORY_RESET);
		ZENLogger.debug(COMPONENT_NAME, "factory reset restriction status : " + ZENworksApp.getInstance().getUserManager().hasUserRestriction(UserManager.DISALLOW_FACTORY_RESET));
	}

}
