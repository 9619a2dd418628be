/*
 * Shows, hides and reports on preinstalled system apps through the device policy manager and admin
 * component held in its two fields. Install lists are enabled and unhidden, and uninstall lists
 * are hidden. Each package is handled on its own, so a failure is logged and the loop moves on.
 * Status reporting compares each bundle's package set with the system apps that are not hidden and
 * have a launcher entry, and marks the bundle Managed or Error.
 */
package com.novell.zapp.devicemanagement.utility;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.bundles.MobileBundleStatusBean;
import com.novell.zenworks.mobile.constants.MobileConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SystemAppProcessor {

    private DevicePolicyManager mDPM = null;
    private ComponentName componentName = null;

    /**
     * Takes the policy manager and admin component from the app singleton. The second constructor
     * lets callers supply their own.
     */
    public SystemAppProcessor() {
        mDPM = ZENworksApp.getInstance().getDevicePM();
        componentName = ZENworksApp.getInstance().getDeviceAdminReceiver();
    }

    public SystemAppProcessor(DevicePolicyManager mDPM, ComponentName componentName) {
        this.mDPM = mDPM;
        this.componentName = componentName;
    }

    public void processInstallList(Set<String> installList) {

        if (installList == null || installList.isEmpty()) {
            return;
        }

        for (String packageName : installList) {
            try {
                // Both calls run for every package in the set. An exception from either is caught
                // for that package alone, so the remaining packages are still processed.
                mDPM.enableSystemApp(componentName, packageName);
                mDPM.setApplicationHidden(componentName, packageName, false);
            } catch (Exception e) {
                ZENLogger.error("TAG", "Exception occured while enabling app : " + packageName, e);
            }
        }
    }

    public void processUnInstallList(Set<String> unInstallList) {

        if (unInstallList == null || unInstallList.isEmpty()) {
            return;
        }

        for (String packageName : unInstallList) {
            try {
                // Only hides the package; it stays installed on the device.
                mDPM.setApplicationHidden(componentName, packageName, true);
            } catch (Exception e) {
                ZENLogger.error("TAG", "Exception occured while enabling app : " + packageName, e);
            }
        }
    }

    public List<MobileBundleStatusBean> getSystemAppBundleStatus(Map<String, Set<String>> installBundleMap) throws Exception {

        // Passes false so that packages listed in packagesNotToBeHiddenList still count as enabled
        // when bundles are checked.
        List<String> enabledSystemApps = getEnabledSystemApps(false);
        List<MobileBundleStatusBean> mobileBundleStatusBeans = new ArrayList<MobileBundleStatusBean>();
        String status = null;

        String deviceId = ZENworksApp.getInstance().getEnrollDeviceGuid();
        String ownerId = ZENworksApp.getInstance().getOnwerGuid();
        MobileBundleStatusBean mobileBundleStatusBean = null;
        for (Map.Entry<String, Set<String>> entry : installBundleMap.entrySet()) {
            mobileBundleStatusBean = new MobileBundleStatusBean();
            mobileBundleStatusBean.setBundleGuid(entry.getKey());
            mobileBundleStatusBean.setDeviceGuid(deviceId);
            mobileBundleStatusBean.setUserGuid(ownerId);
            status = "Managed";
            
            // Worked example: the bundle set is {a, b} and only a is enabled. The status becomes
            // Error, removeAll leaves {b}, and "[b]" becomes "b" once the brackets are stripped.
            // Two missing packages give "b, c". Note that removeAll changes the caller's set
            // inside the map.
            if(!enabledSystemApps.containsAll(entry.getValue())) {
                status = "Error";
                entry.getValue().removeAll(enabledSystemApps);
                String errorPackgeNames = entry.getValue().toString().replaceAll("\\[", "").replaceAll("\\]", "");
                HashMap<String, Object> additionalData = new HashMap<>();
                additionalData.put(MobileConstants.SystemAppsBundleFailureReason.SYSTEM_APPS_INSTALL_FAILURE.getFailureReason(), errorPackgeNames);
                mobileBundleStatusBean.setAdditionalData(additionalData);
            }
            
            mobileBundleStatusBean.setStatus(status);
            mobileBundleStatusBeans.add(mobileBundleStatusBean);
        }

        return mobileBundleStatusBeans;
    }

    public List<String> getEnabledSystemApps(boolean excludeApps) {
        List<String> enabledSystemAppsWithLauncherIcon = new ArrayList<String>();

        // MATCH_SYSTEM_ONLY limits the list to preinstalled system packages.
        List<ApplicationInfo> enabledSystemAppsInfo = ZENworksApp.getInstance().getPackageManager()
                .getInstalledApplications(PackageManager.MATCH_SYSTEM_ONLY);
        List<String> systemAppsWithLauncherIcons = getAllSystemAppsWithLauncherIcons();

        for (ApplicationInfo applicationInfo : enabledSystemAppsInfo) {
            // A package counts only if it is not hidden and appears among the launcher packages.
            // The contains call scans the list linearly for each package.
            if (!isApplicationHidden(applicationInfo.packageName) && systemAppsWithLauncherIcons.contains(applicationInfo.packageName)) {
                enabledSystemAppsWithLauncherIcon.add(applicationInfo.packageName);
            }
        }

        ZENLogger.debug("SystemAppProcessor", "Full list of system apps without exclusion : " + enabledSystemAppsWithLauncherIcon);

        // Leave out the packages that must never be hidden
        if (excludeApps) {
            enabledSystemAppsWithLauncherIcon.removeAll(Constants.packagesNotToBeHiddenList);
        }

        return enabledSystemAppsWithLauncherIcon;
    }

    List<String> getAllSystemAppsWithLauncherIcons() {
        // Resolving MAIN with LAUNCHER finds every activity that shows a launcher icon. A package
        // with several such activities is added once per activity, so the list may hold
        // duplicates.
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> launcherIntentResolvers = ZENworksApp.getInstance().getPackageManager().queryIntentActivities(launcherIntent, 0);

        List<String> systemAppsWithLauncherIcons = new ArrayList<String>();
        for (ResolveInfo resolveInfo : launcherIntentResolvers) {
            systemAppsWithLauncherIcons.add(resolveInfo.activityInfo.packageName);
        }
        return systemAppsWithLauncherIcons;
    }

    boolean isApplicationHidden(String packageName) {
        // Uses the singleton's policy manager and admin receiver, not this instance's fields, even
        // when the second constructor was used.
        return ZENworksApp.getInstance().getDevicePM()
                .isApplicationHidden(ZENworksApp.getInstance().getDeviceAdminReceiver(), packageName);
    }

}
