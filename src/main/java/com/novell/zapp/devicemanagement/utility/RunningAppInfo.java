/*
 * Answers whether this app, or a process named by the caller, is in the foreground or running, by
 * scanning the process list from the ActivityManager and matching on process name and importance.
 * The foreground check accepts only IMPORTANCE_FOREGROUND. The running check also accepts visible
 * and background importance through checkIsRunning. Both return false when the process list is
 * null or has no match.
 */
package com.novell.zapp.devicemanagement.utility;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.logging.ZENLogger;

import java.util.List;

public class RunningAppInfo {

    private static final String TAG = RunningAppInfo.class.getSimpleName();

    public static boolean isAppInTopView() {
        return isProcessInForeground(ZENworksApp.getInstance().getPackageName());
    }

    public static boolean isProcessInForeground(String processName) {
        boolean isAppOnForeground = false;

        final ActivityManager activityManager = (ActivityManager) ZENworksApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        final List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses may return null; that case is reported as not in the foreground.
        if (appProcesses == null) {
            return isAppOnForeground;
        }

        for (final RunningAppProcessInfo appProcess : appProcesses) {
            // The name must match exactly and the importance must be foreground. The loop stops at
            // the first such process.
            if (appProcess.processName.equals(processName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isAppOnForeground = true;
                break;
            }
        }
        return isAppOnForeground;
    }

    public static boolean isAppRunning() {
        return isProcessActive(ZENworksApp.getInstance().getPackageName());
    }

    public static boolean isProcessActive(String processName) {
        boolean isRunning = false;

        final ActivityManager activityManager = (ActivityManager) ZENworksApp.getInstance().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        final List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return isRunning;
        }

        for (final RunningAppProcessInfo appProcess : appProcesses) {
            // Logs the importance of every process scanned, not only the matching one.
            ZENLogger.debug(TAG, "app importance : " + appProcess.importance);
            if (appProcess.processName.equals(processName) && checkIsRunning(appProcess.importance)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * For example, IMPORTANCE_VISIBLE falls through to true. Any importance outside the three
     * listed cases returns false.
     */
    static boolean checkIsRunning(int appImportance) {
        switch (appImportance) {
        case RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
        case RunningAppProcessInfo.IMPORTANCE_VISIBLE:
        case RunningAppProcessInfo.IMPORTANCE_BACKGROUND:
            return true;
        }

        return false;
    }
}
