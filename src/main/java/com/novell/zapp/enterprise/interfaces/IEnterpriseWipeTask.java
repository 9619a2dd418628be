package com.novell.zapp.enterprise.interfaces;

/**
 * How the app leaves the device in its mode.
 */
public interface IEnterpriseWipeTask {

	/**
	 * removeFactoryResetProtectionData says whether factory reset protection data goes as well.
	 */
	public void wipeDevice(boolean removeFactoryResetProtectionData);

	public void uninstallApp(boolean removeFactoryResetProtectionData);

	/** The AppReloginInitiator action that ends the session in this mode. */
	public String getActionForAppRelogin(boolean notifyServer);
}
