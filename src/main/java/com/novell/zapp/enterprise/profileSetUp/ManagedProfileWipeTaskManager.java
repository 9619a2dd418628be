package com.novell.zapp.enterprise.profileSetUp;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.enterprise.interfaces.IEnterpriseWipeTask;
import com.novell.zapp.framework.utility.Constants;

/**
 * Leaving a work profile removes the profile, with the app and its data in it; the personal side
 * of the device stays as it is.
 */
public class ManagedProfileWipeTaskManager implements IEnterpriseWipeTask
{

	@Override
	public void wipeDevice(boolean removeFactoryResetProtectionData)
	{
		// Flag 0 asks for no extra wipe options. In a managed profile this removes only the work
		// profile, with the app and its data, so removeFactoryResetProtectionData changes nothing
		// here.
		ZENworksApp.getInstance().getDevicePM().wipeData(0);
	}

	@Override
	public void uninstallApp(boolean removeFactoryResetProtectionData)
	{
		// Leaving the work profile and uninstalling are the same step here: the whole profile
		// goes.
		wipeDevice(removeFactoryResetProtectionData);
	}

	@Override
	public String getActionForAppRelogin(boolean notifyServer)
	{
		return Constants.UNINSTALL_WORK_PROFILE;
	}
}
