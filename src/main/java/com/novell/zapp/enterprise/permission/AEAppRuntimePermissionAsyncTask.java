package com.novell.zapp.enterprise.permission;

import android.os.AsyncTask;

import com.novell.zapp.framework.logging.ZENLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Background task that applies the stored admin permissions to apps that are installed but have
 * not yet had them applied.
 */
public class AEAppRuntimePermissionAsyncTask extends AsyncTask<Void, Void, Boolean>
{
	private static final String TAG_ASYNC = "AEAppRuntimePermissionAsyncTask";

	@Override
	protected Boolean doInBackground(Void... arg0)
	{
		try
		{
			ZENLogger.debug(TAG_ASYNC, " doInBackground called... ");
			computeAndSetRuntimePermissionForEffectivePackages();
		}
		catch (IOException e)
		{
			ZENLogger.debug(TAG_ASYNC, "Exception occurred:", e);
		}
		// Always reports true, even after an IOException.
		return true;
	}

	protected void computeAndSetRuntimePermissionForEffectivePackages() throws IOException
	{

		AppPermissionsHelper appPermissionsHelper = AppPermissionsHelper.getInstance();
		List<String> storedAppPackages = appPermissionsHelper.fetchStoredAppPackagesList();

		// Update the list of applied app packages as some of them may have been uninstalled.
		appPermissionsHelper.doUpdateAppliedAppPackageList();
		List<String> appliedAppPackages = appPermissionsHelper.fetchAppliedAppPackagesList();

		// When every stored package has already been applied there is nothing to grant.
		if (!appliedAppPackages.containsAll(storedAppPackages))
		{

			List<String> effectiveAppPackagesPendingPermission = getEffectiveAppPackages(storedAppPackages, appliedAppPackages);

			for (String effectiveAppPackage : effectiveAppPackagesPendingPermission)
			{
				ZENLogger.debug(TAG_ASYNC, " set runtime permissions For :" + effectiveAppPackage);
				appPermissionsHelper.setRuntimePermissionsForAnAppFromAppData(effectiveAppPackage);
			}
		}
	}

	/**
	 * Returns the stored packages that are installed and not yet applied. Example: stored [a,b,c],
	 * installed [a,b], applied [a] gives [b]. Note this also trims the caller's storedAppPackages
	 * list in place.
	 */
	protected List<String> getEffectiveAppPackages(List<String> storedAppPackages, List<String> appliedAppPackages) throws IOException
	{

		AppPermissionsHelper appPermissionsHelper = AppPermissionsHelper.getInstance();

		List<String> installedPackages = appPermissionsHelper.getInstalledPackages();

		// get the list of packages which are stored and are currently installed on device.
		storedAppPackages.retainAll(installedPackages);

		List<String> effectiveAppPackagesPendingPermission = new ArrayList<String>(storedAppPackages.size());
		effectiveAppPackagesPendingPermission.addAll(storedAppPackages);

		// keep list of pending installed app packages... remove the packages for which permission has been set...
		effectiveAppPackagesPendingPermission.removeAll(appliedAppPackages);
		return effectiveAppPackagesPendingPermission;
	}

}
