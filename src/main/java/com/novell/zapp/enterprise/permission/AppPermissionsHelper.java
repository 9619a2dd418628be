/*
 * Grants runtime permissions as device admin through DevicePolicyManager.setPermissionGrantState,
 * both to this app itself and to managed apps. For a managed app, the admin-defined settings are
 * stored in ConfigManager as JSON under that app's package name.
 * setRuntimePermissionsForAnAppFromAppData parses that JSON into an AndroidAppPermissionsBean, and
 * setAppPermissionFromBean then calls setAppPermission for each permission. Each call adds the
 * package to the JSON list kept under "enterprise_permission_applied_products". A second JSON list
 * of stored package names is kept under "enterprise_products"; doUpdateAppliedAppPackageList
 * prunes uninstalled packages from the applied list.
 */
package com.novell.zapp.enterprise.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.AsyncTask;
import android.os.Build;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.ZENLoggerInitializer;
import com.novell.zapp.launch.LaunchIntentHelper;
import com.novell.zenworks.android.enterprise.devices.AndroidAppPermissionsBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class AppPermissionsHelper
{
	/**
	 * Eagerly created single instance; the helper holds no fields of its own, and all state lives
	 * in ConfigManager.
	 */
	private static final AppPermissionsHelper instance = new AppPermissionsHelper();
	private static final String TAG = AppPermissionsHelper.class.getSimpleName();

	public static AppPermissionsHelper getInstance()
	{
		return instance;
	}

	/**
	 * Drops everything up to the first colon, so "p:a.b.c" gives "a.b.c". With no colon, indexOf
	 * returns -1, the substring starts at 0 and the whole string is returned.
	 */
	public String getPackageNameFromBeanPackageName(String packageNames)
	{
		return packageNames.substring(packageNames.indexOf(':') + 1);
	}

	/**
	 * Before M, setRuntimePermissions only logs, so both the synchronous grant and the background
	 * task grant nothing there.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	// Grants android.permission.READ_PHONE_STATE and the app's other runtime permissions to the app itself.
	public void autoGrantRequestedPermissionsToSelf()
	{
		List<String> permissions = new ArrayList<>();

		// auto grant runtime permissions for the current platform
		permissions.add(Manifest.permission.READ_PHONE_STATE);
		// READ_PHONE_STATE is granted on the calling thread before the background task starts.
		setRuntimePermissions(permissions);

		// Retrieve the list of runtime permissions and filter out the READ_PHONE_STATE permission to check if there are other permissions to set.
		// The logic to filter out READ_PHONE_STATE is needed because this permission is set synchronously.
		// However, the retrieve operation along with setting other permission is done concurrently
		new autoGrantPermissionAsyncTaskRunner().execute();
	}

	/**
	 * Inner class, so it can call the outer helper's private lookup and grant methods off the
	 * calling thread.
	 */
	private class autoGrantPermissionAsyncTaskRunner extends AsyncTask<Void,Void,Void>
	{
		@Override
		protected Void doInBackground(Void... params)
		{
			PackageManager pm = ZENworksApp.getInstance().getApplicationContext().getPackageManager();
			String packageName = ZENworksApp.getInstance().getApplicationContext().getPackageName();
			// On a failed package lookup this list is empty, so the grant below does nothing.
			List<String> permissions = getRuntimePermissions(pm, packageName);

			// READ_PHONE_STATE permission has already been granted above, so now retrieve other permissions and grant them
			permissions.remove(Manifest.permission.READ_PHONE_STATE);
			setRuntimePermissions(permissions);
			// The logger is set up only after the remaining permissions have been granted.
			ZENLoggerInitializer.initilizeZenLogger();
			return null;
		}
	}

	/**
	 * On M and later, each permission is set to PERMISSION_GRANT_STATE_GRANTED for this app's own
	 * package. A failed grant is only logged and the loop goes on, so callers get no result back.
	 */
	private void setRuntimePermissions(List<String> permissions)
	{
		if (!LaunchIntentHelper.getInstance().isBeforeM())
		{
			ZENLogger.debug(TAG, "Autogranting permissions");
			DevicePolicyManager devicePolicyManager = ZENworksApp.getInstance().getDevicePM();
			String packageName = ZENworksApp.getInstance().getApplicationContext().getPackageName();
			ComponentName adminComponentName = ZENworksApp.getInstance().getDeviceAdminReceiver();
			for (String permission : permissions)
			{
				boolean success = devicePolicyManager.setPermissionGrantState(adminComponentName, packageName, permission, DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED);
				if (!success)
				{
					ZENLogger.debug(TAG, "Failed to autogrant permission to self: " + permission);
				}
			}
			ZENLogger.debug(TAG, "Finished autogranting permissions");
		}
		else
		{
			ZENLogger.debug(TAG, "Runtime permissions are already granted");
		}
	}

	/**
	 * get the app specific declared runtime permissions.
	 *
	 * @param packageManager
	 * @param packageName
	 * @return the list of permissions defined by the app with given package name
	 */
	private List<String> getRuntimePermissions(PackageManager packageManager, String packageName)
	{
		// Stays empty when the package is not found or requests no permissions.
		List<String> permissions = new ArrayList<>();
		PackageInfo packageInfo;
		try
		{
			packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			ZENLogger.debug(TAG, "Could not retrieve info about the package: {0}", packageName, e);
			return permissions;
		}

		// Only requested permissions that isRuntimePermission reports as dangerous are kept, in
		// the order the package declares them.
		if ((packageInfo != null) && (packageInfo.requestedPermissions != null))
		{
			for (String requestedPerm : packageInfo.requestedPermissions)
			{
				if (isRuntimePermission(packageManager, requestedPerm))
				{
					permissions.add(requestedPerm);
				}
			}
		}
		return permissions;
	}

	/**
	 * checks is the passed permission is a runtime permission or not
	 *
	 * @param packageManager
	 * @param permission
	 * @return true if the permission is a runtime permission...
	 */
	private boolean isRuntimePermission(PackageManager packageManager, String permission)
	{
		// Counts a permission as runtime when its base protection level is dangerous.
		try
		{
			PermissionInfo pInfo = packageManager.getPermissionInfo(permission, 0);
			boolean isProtectionLevelDangerous = false;
			if (pInfo != null)
			{
				int protectionLevel;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
				{
					// From P, getProtection gives the base level directly.
					protectionLevel = pInfo.getProtection();
				}
				else
				{
					// Before P, the mask strips the protection flag bits, so a level of dangerous
					// combined with any flag still compares equal to PROTECTION_DANGEROUS.
					protectionLevel = pInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE;
				}
				isProtectionLevelDangerous = protectionLevel == PermissionInfo.PROTECTION_DANGEROUS;
			}
			return isProtectionLevelDangerous;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// An unknown permission name is logged and treated as not runtime.
			ZENLogger.debug(TAG, "Could not retrieve info about the permission: " + permission);
		}
		return false;
	}

	/**
	 * Applies the admin-defined permissions saved for one package.
	 */
	public void setRuntimePermissionsForAnAppFromAppData(String packageName)
	{
		if (LaunchIntentHelper.getInstance().isBeforeM())
		{
			ZENLogger.debug(TAG, "OS version is before M, not setting runtime permissions.");
			return;
		}
		ConfigManager configManager = ConfigManager.getInstance();
		// The package name itself is the ConfigManager key; a missing key only logs and grants
		// nothing.
		String appPermissionsJSON = configManager.retrieveString(packageName, null);

		if (appPermissionsJSON != null)
		{
			ObjectMapper objectMapper = null;
			try
			{
				objectMapper = new ObjectMapper();
				// Unknown JSON fields are ignored, so extra properties in the stored JSON do not
				// fail the parse.
				objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				AndroidAppPermissionsBean androidAppPermissionsBean = objectMapper.readValue(appPermissionsJSON, AndroidAppPermissionsBean.class);
				setAppPermissionFromBean(androidAppPermissionsBean);
				ZENLogger.debug(TAG, "Admin defined permissions have been set for app {0}", packageName);
			}
			catch (IOException e)
			{
				// A parse failure is only logged; since readValue throws before any grant, nothing
				// is applied for the package.
				ZENLogger.debug(TAG, "Exception occurred:", e);
			}
		}
		else
		{
			ZENLogger.debug(TAG, "Package {0} does not exist in appdata", packageName);
		}
	}

	/**
	 * Deletes the saved JSON for one package when present; the applied list is not changed.
	 */
	public void removeAppPermissionsFromAppData(String packageName)
	{
		ConfigManager configManager = ConfigManager.getInstance();
		String appPermissionsJSON = configManager.retrieveString(packageName, null);

		if (appPermissionsJSON != null)
		{
			configManager.delete(packageName);
			ZENLogger.debug(TAG, "Admin defined permissions removed from app data for app {0}", packageName);
		}
	}

	/**
	 * Deletes all the given package keys in a single delete call.
	 */
	public void removeAppPermissionsFromAppData(List<String> packageNames)
	{
		ConfigManager configManager = ConfigManager.getInstance();
		configManager.delete(packageNames.toArray(new String[packageNames.size()]));
		ZENLogger.debug(TAG, "Admin defined permissions removed from app data");
	}

	/**
	 * The state is passed through unchanged as the grant state. The package is recorded as applied
	 * after the call, and the result of setPermissionGrantState is not checked.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public void setAppPermission(String packageName, String permission, int state)
	{
		DevicePolicyManager mDPM = ZENworksApp.getInstance().getDevicePM();
		ZENLogger.debug(TAG, "Setting permission {0} state {1} to app {2} ", permission, state, packageName);
		mDPM.setPermissionGrantState(ZENworksApp.getInstance().getDeviceAdminReceiver(), packageName, permission, state);

		saveAppliedAppPackagesList(packageName);
	}

	// List of apps for which runtime permissions have been applied
	private void saveAppliedAppPackagesList(String packageName)
	{
		ObjectMapper objectMapper = null;
		try
		{
			List<String> appliedAppPermissions = fetchAppliedAppPackagesList();
			if (!appliedAppPermissions.contains(packageName))
			{
				appliedAppPermissions.add(packageName);
			}

			objectMapper = new ObjectMapper();
			ConfigManager.getInstance().setString("enterprise_permission_applied_products", objectMapper.writeValueAsString(appliedAppPermissions));

		}
		catch (IOException e)
		{
			ZENLogger.debug(TAG, "Exception occurred while storing applied app package list:", e);
		}

	}

	@TargetApi(Build.VERSION_CODES.M)
	public void setAppPermissionFromBean(AndroidAppPermissionsBean bean)
	{
		// Each map entry becomes its own setAppPermission call. The bean's package name has its
		// prefix stripped first, and the applied list is rewritten on every entry.
		Map<String, Integer> currentPermsMap = bean.getPermissions();
		for (Map.Entry<String, Integer> permMap : currentPermsMap.entrySet())
		{
			String permission = permMap.getKey();
			// Unboxing a null state value here would throw NullPointerException.
			int state = permMap.getValue();
			setAppPermission(getPackageNameFromBeanPackageName(bean.getPackageName()), permission, state);
		}
	}

	/**
	 * Acts only when the stored list has entries: it deletes each package's JSON and then the
	 * stored list itself. The applied list is left as it is.
	 */
	public void clearAllAppPermissionsData() throws IOException
	{
		List<String> appPackageNames = fetchStoredAppPackagesList();
		if (appPackageNames != null && !appPackageNames.isEmpty())
		{
			removeAppPermissionsFromAppData(appPackageNames);
			ConfigManager.getInstance().delete("enterprise_products");
		}
	}

	/**
	 * Returns a new empty list when the key is absent. Malformed JSON throws IOException from
	 * Jackson.
	 */
	public List<String> fetchStoredAppPackagesList() throws IOException
	{
		ConfigManager configManager = ConfigManager.getInstance();
		List<String> appPackageNames = new ArrayList<>();
		String storedAppPackageNamesListJSON = configManager.retrieveString("enterprise_products", null);
		ObjectMapper objectMapper = new ObjectMapper();
		if (storedAppPackageNamesListJSON != null)
		{
			appPackageNames = objectMapper.readValue(storedAppPackageNamesListJSON, new TypeReference<List<String>>() {
			});
		}
		return appPackageNames;
	}

	/**
	 * Same parsing as fetchStoredAppPackagesList, but for the applied list key.
	 */
	public List<String> fetchAppliedAppPackagesList() throws IOException
	{
		ConfigManager configManager = ConfigManager.getInstance();
		List<String> appPackageNames = new ArrayList<>();
		String storedAppPackageNamesListJSON = configManager.retrieveString("enterprise_permission_applied_products", null);
		ObjectMapper objectMapper = new ObjectMapper();
		if (storedAppPackageNamesListJSON != null)
		{
			appPackageNames = objectMapper.readValue(storedAppPackageNamesListJSON, new TypeReference<List<String>>() {
			});
		}
		return appPackageNames;
	}

	public List<String> getInstalledPackages()
	{
		// Flags of 0 ask for basic ApplicationInfo only; just the package names are collected.
		List<ApplicationInfo> applicationInfoList = ZENworksApp.getInstance().getPackageManager().getInstalledApplications(0);
		List<String> installedAppList = new ArrayList<>();
		for (ApplicationInfo packageInfo : applicationInfoList)
		{
			installedAppList.add(packageInfo.packageName);
		}
		return installedAppList;
	}

	/**
	 * Keeps only applied packages that are still installed and rewrites the list. For example,
	 * applied [a, b] with installed [a, c] stores [a].
	 */
	public void doUpdateAppliedAppPackageList() throws IOException
	{
		List<String> appliedAppPackages = fetchAppliedAppPackagesList();
		List<String> installedPackages = getInstalledPackages();
		appliedAppPackages.retainAll(installedPackages);

		ObjectMapper objectMapper = new ObjectMapper();
		ConfigManager.getInstance().setString("enterprise_permission_applied_products", objectMapper.writeValueAsString(appliedAppPackages));
	}
}
