/*
 * Replacement for a class of Google's DPC support library that no registry serves: version checks
 * of the installed Play Store and Play services.
 */
package com.google.android.apps.work.dpcsupport;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

class PackageVersionUtils {

    /** The oldest Play Store that can add managed Google Play accounts (our choice). */
    static final int MIN_PLAY_STORE_VERSION = 80_000_000;

    private final Context context;

    PackageVersionUtils(Context context) {
        this.context = context;
    }

    private long versionOf(String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    boolean isPlayStoreInstalled() {
        return versionOf(Constants.PLAY_STORE_PACKAGE_NAME) >= 0;
    }

    boolean isPlayServicesInstalled() {
        return versionOf(Constants.PLAY_SERVICES_PACKAGE_NAME) >= 0;
    }

    boolean isPlayStoreVersionCompatible() {
        return versionOf(Constants.PLAY_STORE_PACKAGE_NAME) >= MIN_PLAY_STORE_VERSION;
    }

    boolean isPlayStoreUpToDate(int preferredVersion) {
        return versionOf(Constants.PLAY_STORE_PACKAGE_NAME) >= Math.max(preferredVersion, MIN_PLAY_STORE_VERSION);
    }

    boolean isPlayServicesUpToDate(int preferredVersion, int minVersion) {
        return versionOf(Constants.PLAY_SERVICES_PACKAGE_NAME) >= Math.max(preferredVersion, minVersion);
    }

    boolean isPlayServicesVersionCompatible(int minVersion) {
        return versionOf(Constants.PLAY_SERVICES_PACKAGE_NAME) >= minVersion;
    }
}
