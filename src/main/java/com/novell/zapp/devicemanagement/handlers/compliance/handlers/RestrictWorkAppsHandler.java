/*
 * Enforces a compliance setting that hides or unhides apps through
 * DevicePolicyManager.setApplicationHidden, using the app's device-admin component. enforceSetting
 * stores the setting, where null means REMOVE. It then calls hideApps, which hides apps found
 * through launcher activities, or unhideApps, which unhides installed packages that are hidden.
 * Both write ComplianceRestrictionsApplied and IsChromePresent to ConfigManager, and
 * RemediateActionHandler later deletes IsChromePresent. getStatus depends on a prior
 * enforceSetting, because it reads the stored setting and the appsToHide list filled by hideApps.
 */
package com.novell.zapp.devicemanagement.handlers.compliance.handlers;

import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zenworks.mobile.constants.MobileConstants;

import java.util.ArrayList;
import java.util.List;

public class RestrictWorkAppsHandler implements IActionHandler
{
	private static final String TAG = "RestrictWorkAppsHandler";

	// Tracks the status of the policy
	private MobileConstants.COMPLIANCE_POLICY_SETTING restrictAppsSetting;

	// List of applications which can be disabled
	private List<String> appsToHide;

	protected DevicePolicyManager mDPM = null;

	// Represents the administrator component that manages the policy
	private ComponentName componentName = null;

	/**
	 * Read from the app singleton when the object is built; the launcher filter matches this name
	 * and gmsPackage with contains, and other checks use equals.
	 */
	private final String zenworksApp = ZENworksApp.getInstance().getPackageName();
	private final String gmsPackage = "com.google.android.gms";
	private final String gmail = "com.google.android.gm";
	private final String playStorePackage = "com.android.vending";
	private final String chromePackage = "com.android.chrome";
	private final String blackberry_hub_services = "com.blackberry.infrastructure";

	public RestrictWorkAppsHandler()
	{
		mDPM = ZENworksApp.getInstance().getDevicePM();
		componentName = ZENworksApp.getInstance().getDeviceAdminReceiver();
		appsToHide = new ArrayList<String>();
	}

	/**
	 * Get the status of applied policy
	 * 
	 * @return COMPLIANCE_POLICY_STATUS
	 */
	public MobileConstants.COMPLIANCE_POLICY_STATUS getStatus()
	{
		ZENLogger.debug(TAG, "get status called");
		MobileConstants.COMPLIANCE_POLICY_STATUS status = MobileConstants.COMPLIANCE_POLICY_STATUS.FAILURE;
		boolean appsStatus = getAppsStatus();
		// Returns FAILURE when any app is in the wrong state. It also returns FAILURE when the
		// setting is neither APPLY nor REMOVE, although getAppsStatus returns true in that case.
		if (appsStatus && restrictAppsSetting.equals(MobileConstants.COMPLIANCE_POLICY_SETTING.APPLY))
		{
			status = MobileConstants.COMPLIANCE_POLICY_STATUS.APPLIED_SUCCESS;
		}
		else if (appsStatus && restrictAppsSetting.equals(MobileConstants.COMPLIANCE_POLICY_SETTING.REMOVE))
		{
			status = MobileConstants.COMPLIANCE_POLICY_STATUS.REMOVED_SUCCESS;
		}
		else
		{
			status = MobileConstants.COMPLIANCE_POLICY_STATUS.FAILURE;
		}
		ZENLogger.debug(TAG, "Setting Status as {0}", status);
		return status;
	}

	/**
	 * Enforces the policy setting
	 * 
	 * @param setting
	 *            - setting as provided by policy
	 */
	public void enforceSetting(Object setting)
	{
		ZENLogger.debug(TAG, "enforce Settings called");
		// Any non-null object other than a COMPLIANCE_POLICY_SETTING throws ClassCastException
		// here.
		restrictAppsSetting = (setting != null) ? (MobileConstants.COMPLIANCE_POLICY_SETTING) setting
						: MobileConstants.COMPLIANCE_POLICY_SETTING.REMOVE;
		ZENLogger.debug(TAG, "Restrict apps in the work profile : {0}", restrictAppsSetting.toString());
		setAppState();

	}

	/**
	 * This method sets appState
	 * 
	 */
	@SuppressLint("NewApi")
	private void setAppState()
	{
		if (restrictAppsSetting.equals(MobileConstants.COMPLIANCE_POLICY_SETTING.APPLY))
		{
			hideApps();
		}
		else
		{
			unhideApps();
		}
	}

	/**
	 * Get the List of Apps to hide
	 * 
	 * @return List<String>
	 */
	private List<String> getWorkAppsToHide()
	{
		List<String> appsInProfile = new ArrayList<String>();
		Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager mPackageManager = ZENworksApp.getInstance().getContext().getPackageManager();
		// Flags of 0 return every launchable activity, so a package with several launcher
		// activities appears several times in the list.
		List<ResolveInfo> launcherIntentResolvers = mPackageManager.queryIntentActivities(launcherIntent, 0);

		for (ResolveInfo ifo : launcherIntentResolvers)
		{
			// The contains test also skips any package whose name includes the Play services or
			// own package name as a substring.
			if (!(ifo.activityInfo.packageName.contains(gmsPackage) || ifo.activityInfo.packageName.contains(zenworksApp)))
			{
				appsInProfile.add(ifo.activityInfo.packageName);
			}
		}
		// For a device owner, preinstalled launcher apps other than Chrome are exempt. Example:
		// launcher apps {gmail (system), chrome (system), app X} give {chrome, X}.
		if (mDPM.isDeviceOwnerApp(zenworksApp))
		{
			List<ResolveInfo> defaultsIntentresolvers = mPackageManager.queryIntentActivities(launcherIntent,
							PackageManager.MATCH_SYSTEM_ONLY);
			List<String> defaultApps = new ArrayList<String>();
			for (ResolveInfo ifo : defaultsIntentresolvers)
			{
				if (!ifo.activityInfo.packageName.contains(chromePackage))
				{
					defaultApps.add(ifo.activityInfo.packageName);
				}
			}
			ZENLogger.debug(TAG, "Skipping packages {0} from restricting.", defaultApps);
			appsInProfile.removeAll(defaultApps);
		}
		// The Play Store is never hidden.
		appsInProfile.remove(playStorePackage);
		return appsInProfile;

	}

	/**
	 * Get the List of non-system apps and hidden system apps installed in the work profile
	 * 
	 * @return List<String>
	 */
	private List<String> getInstalledPackagesInWorkProfile()
	{
		// Lists non-system installed packages and hidden system packages, excluding this app and
		// Play services, as candidates for unhiding.
		List<String> profileApps = new ArrayList<>();
		ZENLogger.debug(TAG, "Getting packages installed in work profile");

		List<ApplicationInfo> appInfoList = ZENworksApp.getInstance().getContext().getPackageManager()
						.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		if (appInfoList != null && !appInfoList.isEmpty())
		{
			for (ApplicationInfo appInfo : appInfoList)
			{
				// Keeps a package that is non-system, or is a system app that is currently hidden.
				// The package must also have FLAG_INSTALLED, must not contain the own package
				// name, and must not equal the Play services package.
				if ((!isSystemApp(appInfo) || isHiddenApp(appInfo.packageName)) && isInstalledForProfile(appInfo)
								&& !appInfo.packageName.contains(zenworksApp)
								&& !appInfo.packageName.equals(gmsPackage))
				{
					profileApps.add(appInfo.packageName);
				}
			}
		}
		return profileApps;
	}

	/**
	 * This method sets app restriction state
	 * 
	 */
	@SuppressLint("NewApi")
	private void hideApps()
	{
		// Written before the list is built, so it reads "true" even when nothing ends up hidden.
		ConfigManager.getInstance().setString("ComplianceRestrictionsApplied", "true");
		// Replaces the stored list on each apply; getStatus later checks these same packages.
		appsToHide = getWorkAppsToHide();
		boolean chromePresent = false;
		ZENLogger.debug(TAG, "total apps to hide: " + appsToHide.size());
		// With an empty list handleChromeEnable is skipped, so IsChromePresent keeps its earlier
		// value.
		if (appsToHide != null && !appsToHide.isEmpty())
		{
			for (String packageName : appsToHide)
			{
				try
				{
					// Chrome is never hidden, only recorded, so RemediateActionHandler can see it
					// was present.
					if (packageName.equals(chromePackage))
					{
						chromePresent = true;
						continue;
					}
					ZENLogger.debug(TAG, "hiding app : " + packageName);
					// Each package has its own catch, so one failure logs and the loop goes on.
					mDPM.setApplicationHidden(componentName, packageName, true);
				}
				catch (Throwable ex)
				{
					ZENLogger.debug(TAG, "exception occurred while hiding pkg {0} {1}", packageName, ex);
				}
			}
			handleChromeEnable(chromePresent);
		}
	}

	/**
	 * this method unhides the hidden apps
	 * 
	 */
	@SuppressLint("NewApi")
	private void unhideApps()
	{
		ConfigManager.getInstance().setString("ComplianceRestrictionsApplied", "false");
		boolean chromePresent = false;
		// System apps are included only when hidden.
		List<String> appInfo = getInstalledPackagesInWorkProfile();

		if (appInfo != null && !appInfo.isEmpty())
		{
			for (String packageName : appInfo)
			{
				try
				{
					// Matched ignoring case here, while hideApps uses an exact match.
					if (packageName.equalsIgnoreCase(chromePackage))
					{
						chromePresent = true;
						continue;
					}
					// Only apps that are hidden now get unhidden, which avoids a redundant policy
					// call.
					if (mDPM.isApplicationHidden(componentName, packageName))
					{
						ZENLogger.debug(TAG, "unhiding app : " + packageName);
						mDPM.setApplicationHidden(componentName, packageName, false);
					}
				}
				catch (Throwable ex)
				{
					ZENLogger.debug(TAG, "exception occurred while unhiding pkg :{0}{1}", packageName, ex);
				}
			}
			handleChromeEnable(chromePresent);
		}
	}

	/**
	 * @param chromePresent
	 */
	private void handleChromeEnable(boolean chromePresent)
	{
		// Keeps the preference in step with the last non-empty run: "true" when Chrome was in the
		// list, otherwise deleted.
		if (chromePresent)
		{
			ConfigManager.getInstance().setString("IsChromePresent", "true");
			ZENLogger.debug(TAG, "setting shared preference for {0} ", chromePackage);
		}
		else
		{
			ConfigManager.getInstance().delete("IsChromePresent");
			ZENLogger.debug(TAG, "removing shared preference for {0} ", chromePackage);
		}
	}

	/**
	 * 
	 * @return whether the apps are in the state required by the setting
	 */
	@SuppressLint("NewApi")
	private boolean getAppsStatus()
	{
		//the value of status is set to FALSE. App will be modified to "TRUE", if everything is done successfully.
		boolean status = false;
		// APPLY passes only if every stored package is hidden, except gmail, Chrome and the hub
		// services package, which are skipped. Example: {chrome, X} passes only when X is hidden.
		// The first visible package returns false.
		if (restrictAppsSetting.equals(MobileConstants.COMPLIANCE_POLICY_SETTING.APPLY))
		{
			for (String pkg : appsToHide)
			{
				if (pkg.equals(gmail) || pkg.equals(chromePackage) || pkg.equals(blackberry_hub_services) || mDPM.isApplicationHidden(componentName, pkg))
				{
					continue;
				}
				else
				{
					return status;
				}
			}
		}
		else if (restrictAppsSetting.equals(MobileConstants.COMPLIANCE_POLICY_SETTING.REMOVE))
		{
			// REMOVE rebuilds the installed list, and any hidden package other than the three
			// skipped ones gives false.
			List<String> unhiddenApps = getInstalledPackagesInWorkProfile();
			for (String pkg : unhiddenApps)
			{
				if (pkg.equals(gmail) || pkg.equals(chromePackage) || pkg.equals(blackberry_hub_services))
				{
					continue;
				}
				else if (mDPM.isApplicationHidden(componentName, pkg))
				{
					return status;
				}
			}
		}
		// Reached when no package breaks the rule, including empty lists or a setting other than
		// APPLY or REMOVE.
		status = true;
		return status;
	}

	/**
	 * Checks whether the app is installed for the current profile
	 * 
	 * @return true if the installed flag is set
	 */
	@SuppressLint("InlinedApi")
	private boolean isInstalledForProfile(ApplicationInfo applicationInfo)
	{
		return (applicationInfo.flags & ApplicationInfo.FLAG_INSTALLED) != 0;
	}

	private boolean isHiddenApp(String packageName)
	{
		try
		{
			// Any exception is treated as not hidden, so that system app is left out of the unhide
			// list.
			return mDPM.isApplicationHidden(componentName, packageName);
		}
		catch (Throwable ex)
		{
			ZENLogger.debug(TAG, "exception occurred while checking pkg {0} {1}", packageName, ex);
			return false;
		}
	}

	private boolean isSystemApp(ApplicationInfo applicationInfo)
	{
		boolean isSystem = false;
		// FLAG_SYSTEM is set for apps on the system image, including updated system apps.
		if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
		{
			isSystem = true;
		}
		ZENLogger.debug(TAG, "is system app : " + isSystem);
		return isSystem;
	}

	public MobileConstants.COMPLIANCE_POLICY_SETTING getRestrictAppsSetting()
	{
		return restrictAppsSetting;
	}

	/**
	 * Replaces the setting without calling setAppState, so getStatus then checks the new value
	 * against the current app states.
	 */
	public void setRestrictAppsSetting(MobileConstants.COMPLIANCE_POLICY_SETTING restrictAppsSetting)
	{
		this.restrictAppsSetting = restrictAppsSetting;
	}

	public List<String> getAppsToHide()
	{
		return appsToHide;
	}

	/**
	 * Changes the packages that an APPLY status check verifies, without hiding anything.
	 */
	public void setAppsToHide(List<String> appsToHide)
	{
		this.appsToHide = appsToHide;
	}
}
