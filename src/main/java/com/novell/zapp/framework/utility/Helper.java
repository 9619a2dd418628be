/*
 * Collects app-wide helpers behind one lazily created instance that holds the application Context.
 * It builds server request URIs that carry the device id and flag query parameters, and it checks
 * and watches network connectivity. The version logic all runs through compareVersions:
 * validateAppCompatibleVersion grades the app's fixed compatible versions against server response
 * headers, and getQueryParamForVersionChanges compares current app, OS and compatible versions
 * with the copies that storeAppAndOSVersionsInSharedPreferences writes to ConfigManager. Static
 * methods post update and password-expiry notifications through MobileNotificationUtil.
 * Connectivity subscription state lives in instance fields that the subscribe and unsubscribe
 * methods share.
 */
package com.novell.zapp.framework.utility;

import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;

import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.callback.handlers.SyncCallBackHandler;
import com.novell.zapp.enterprise.utils.EnterpriseUtil;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.content.broadcastreceivers.ConnectivityReceiver;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.ZENResponseException;
import com.novell.zapp.framework.objects.ZENResponseExceptionDetails;
import com.novell.zapp.launch.LaunchIntentHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Helper {

    /**
     * Created on the first getInstance call and reused afterwards; guarded by syncObj.
     */
    private static Helper instance;
    private static  Object syncObj = new Object();
    /**
     * The receiver registered by the last subscribeForNetworkConnectivity call, which is the one
     * unSubscribeForNetworkConnectivity unregisters.
     */
    private BroadcastReceiver networkReceiver;
    private static final String TAG = "Helper";
    /**
     * Set true only after registerReceiver returns, and set false only after unregisterReceiver
     * returns, so a call that throws leaves the flag as it was.
     */
    private boolean isSubscribedForNetworkConnectivity = false;
    private Context context;


    private Helper() {
        // The Context is read once, when the instance is built, so ZENworksApp must already hold a
        // context before the first getInstance call.
        context = ZENworksApp.getInstance().getContext();
    }

    public static Helper getInstance() {
        // Both the null check and the construction run under the lock, so concurrent first callers
        // still get one shared instance.
        synchronized (syncObj) {
            if (instance == null) {
                instance = new Helper();
            }
            return instance;
        }
    }

    /**
     * Parse the received string and return parsed information
     */
    public Map<String,String> parseObjectString(String objectString) {
        // An empty input returns an empty map, while a null input throws NullPointerException at
        // isEmpty.
        HashMap<String, String> objectInfoMap = new HashMap<String, String>();
        if(!objectString.isEmpty()) {
            // Only the text between the first '{' and the first '}' is read, then split on commas;
            // for example "X{a=1,b=2}" gives the entries "a=1" and "b=2".
            String[] objectAttributes = objectString.substring(objectString.indexOf("{")+1, objectString.indexOf("}")).split(",");
            for(String s : objectAttributes) {
                // Each entry is split on every '=', so for "a=1=2" only "a" and "1" are stored.
                String[] keyValue = s.split("=");
                // A repeated key keeps its last value, and an entry with no '=' throws
                // ArrayIndexOutOfBoundsException because keyValue then has a single element.
                objectInfoMap.put(keyValue[0],keyValue[1]);
            }
        }

        return objectInfoMap;
    }

    /**
     * Return the network status
     */
    public boolean isNetworkConnected() {
        ZENLogger.debug(TAG, String.format("Checking for network connection"));
        ConnectivityManager cm;
        NetworkInfo networkInfo;
        // Stays false when there is no active network or when the lookup throws, so callers see
        // "not connected" instead of an exception.
        boolean isConnected=false;
        try {
            // get the network status
            cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // check if there is any network adaptor running
            networkInfo = cm.getActiveNetworkInfo();

            // get the status of current active network connection
            if(networkInfo !=null) {
                isConnected = networkInfo.isConnected();
            }
        }
        catch(Exception ex) {
            // The exception is logged and swallowed, and the method falls through to return false.
            ZENLogger.debug(TAG, "Exception happened while getting network status: ", ex);
        }
        ZENLogger.debug(TAG, "Network connection status :{0}", isConnected);
        return isConnected;
    }

    public void subscribeForNetworkConnectivity() throws Exception {
        try {
            ZENLogger.debug(TAG, "Subscribing for network connectivity");
            // Every call creates and registers a fresh receiver and overwrites the stored
            // reference, so after two calls only the second receiver can be unregistered here.
            networkReceiver = new ConnectivityReceiver();
            // ConnectivityReceiver is notified on each CONNECTIVITY_ACTION broadcast until it is
            // unregistered.
            context.registerReceiver(networkReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
            isSubscribedForNetworkConnectivity = true;
        } catch (Exception ex) {
            ZENLogger.debug(TAG, "Got Exception while subscribing for network connectivity :", ex);
            throw ex;
        }
    }

    public void unSubscribeForNetworkConnectivity() throws Exception {
        try {
            // Does nothing if subscribe was never called. The reference is not cleared afterwards,
            // so a second call unregisters the same receiver again, and Android throws
            // IllegalArgumentException for a receiver that is not registered; that exception is
            // logged and rethrown.
            if (networkReceiver != null) {
                ZENLogger.debug(TAG, "Unsubscribing for network connectivity");
                context.unregisterReceiver(networkReceiver);
                isSubscribedForNetworkConnectivity = false;
            }
        } catch (Exception ex) {
            ZENLogger.debug(TAG, "Got Exception while Unsubscribing for network connectivity :", ex);
            throw ex;
        }
    }

    public boolean isSubscribedForNetworkConnectivity() {
        return isSubscribedForNetworkConnectivity;
    }

    public String constructFullServerUri(String uri,boolean includeDefault) throws Exception
    {
        String serverUri=null;
        // Any value starting with "http" (including "https") is taken as absolute and used
        // unchanged; any other value is treated as a path under the enrolled server's base URI.
        if(uri.startsWith("http"))
        {
            serverUri=uri;
        }
        else
        {
            serverUri= ZENworksApp.getInstance().getBaseServerUri();
            if(!uri.startsWith("/"))
            {
                serverUri=serverUri.concat("/");
            }
            serverUri=serverUri.concat(uri);
        }

        if(includeDefault)
        {
            final StringBuilder serverUriBuilder=new StringBuilder();
            serverUriBuilder.append(serverUri);
            if(!serverUri.contains("?"))
            {
                serverUriBuilder.append("?");

            }
            else
            {
                serverUriBuilder.append("&");

            }

            serverUriBuilder.append("deviceid");
            serverUriBuilder.append("=");
            serverUriBuilder.append(ZENworksApp.getInstance().getEnrollDeviceGuid());

            // The bypass fragment already starts with '&', so it follows the deviceid parameter
            // directly, giving "...deviceid=<guid>&flags=BypassCache" when the preference is set.
            final StringBuilder queryParamForBypassCache= getQueryParamForBypassCache();
            if(queryParamForBypassCache.length() != 0) {
                serverUriBuilder.append(queryParamForBypassCache);
            }
            serverUri=serverUriBuilder.toString();
        }

        return serverUri;
    }

    /**
     * Parses ZENResponseException and returns the exception information
     */
    public String parseError(ZENResponseException zenException)
    {
        final String exceptionMessage="ZENException Occured: ";
        final StringBuilder zenExpBuilder =new StringBuilder();
        // The prefix is always present, so a null exception or null detail returns only
        // "ZENException Occured: ".
        zenExpBuilder.append(exceptionMessage);

        if(zenException != null) {
            final ZENResponseExceptionDetails exDetail = zenException.getDetail();
            if(exDetail != null)
            {
                zenExpBuilder.append("\n ErrorCode: ");
                zenExpBuilder.append(exDetail.getErrorCode());
                zenExpBuilder.append("\n Message: ");
                zenExpBuilder.append(exDetail.getExceptionMessage());
                zenExpBuilder.append("\n Reason: ");
                zenExpBuilder.append(exDetail.getReason());
                zenExpBuilder.append("\n AdditionalInfo: ");
                zenExpBuilder.append(exDetail.getAddtionalInfo());
            }
        }
        return zenExpBuilder.toString();
    }

    /**
     * Check if the app is compatible or not with the server version
     * @return the compatibility status of this app against the server's versions
     */
    public StatusCode validateAppCompatibleVersion(Map<String,List<String>> responseHeader)
    {
        String serverCurrentCompatibleVersion;
        String serverMinCompatibleVersion;
        // This is the result when the headers are null or empty, or when either version header is
        // missing.
        StatusCode compatibleVersionStatus = StatusCode.COMPATIBLE_VER_SAME_SUPPORTED;

        if(responseHeader != null && !responseHeader.isEmpty()) {
            // Only the first value of each header is used, and the lookup is by the exact key
            // spelling shown.
            List<String> serverCurrentCompatibleVersions = responseHeader.get("currentAppCompatibleVersion");
            if (serverCurrentCompatibleVersions != null) {
                serverCurrentCompatibleVersion = serverCurrentCompatibleVersions.get(0);
            } else {
                serverCurrentCompatibleVersion = null;
            }

            List<String> serverMinCompatibleVersions = responseHeader.get("minAppCompatibleVersion");
            if (serverMinCompatibleVersions != null) {
                serverMinCompatibleVersion = serverMinCompatibleVersions.get(0);
            } else {
                serverMinCompatibleVersion = null;
            }

            // Saved before any comparison, even when the header is absent, in which case null is
            // stored.
            ConfigManager.getInstance().setString(Constants.SERVER_CURRENT_COMPATIBLITY_VERSION_KEY,serverCurrentCompatibleVersion);

            ZENLogger.debug(TAG,"Received server Current Compatible version:"+serverCurrentCompatibleVersion);
            ZENLogger.debug(TAG,"Received server Minimum Compatible version:"+serverMinCompatibleVersion);

            String appCurrentCompatibleVersion = getAppCurrentCompatibleVersion();
            String appMinCompatibleVersion = getAppMinCompatibleVersion();

            ZENLogger.debug(TAG,"Received app Current Compatible version:"+appCurrentCompatibleVersion);
            ZENLogger.debug(TAG,"Received app Minimum Compatible version:"+appMinCompatibleVersion);

            // Compares the app's current compatible version (constant "5.0.0") against the server
            // range [min, current], for example with server min "4.0" and current "6.0".
            if((serverCurrentCompatibleVersion!=null) && (serverMinCompatibleVersion!=null)) {

                // Inside the range (server min <= app current <= server current): with min "4.0"
                // and current "6.0", app "5.0.0" compares -1 with "6.0", which gives
                // LOWER_SUPPORTED.
                if ((compareVersions(appCurrentCompatibleVersion, serverMinCompatibleVersion) == 1 || compareVersions(appCurrentCompatibleVersion, serverMinCompatibleVersion) == 0)
                        && (compareVersions(appCurrentCompatibleVersion, serverCurrentCompatibleVersion) == -1 || compareVersions(appCurrentCompatibleVersion, serverCurrentCompatibleVersion) == 0)) {
                        // This uses a plain string match, but an equal numeric version such as
                        // "5.0" versus "5.0.0" still leaves the default SAME_SUPPORTED in place.
                        if (appCurrentCompatibleVersion.equals(serverCurrentCompatibleVersion)) {
                            compatibleVersionStatus = StatusCode.COMPATIBLE_VER_SAME_SUPPORTED;
                        }
                        if (compareVersions(appCurrentCompatibleVersion, serverCurrentCompatibleVersion) == -1) {
                            compatibleVersionStatus = StatusCode.COMPATIBLE_VER_LOWER_SUPPORTED;
                        }
                }

                // Outside the range: an app below the server minimum is LOWER_NOT_SUPPORTED. An
                // app above the server's current version is then graded by the app's own minimum.
                if (compareVersions(appCurrentCompatibleVersion, serverMinCompatibleVersion) == -1 || compareVersions(appCurrentCompatibleVersion, serverCurrentCompatibleVersion) == 1) {
                    if (compareVersions(appCurrentCompatibleVersion, serverMinCompatibleVersion) == -1) {
                        compatibleVersionStatus = StatusCode.COMPATIBLE_VER_LOWER_NOT_SUPPORTED;
                    }

                    if (compareVersions(appCurrentCompatibleVersion, serverCurrentCompatibleVersion) == 1) {
                        // For example, with server current "4.5", the app current "5.0.0" is
                        // higher and the app min "2.0.0" is <= "4.5", so the result is
                        // HIGHER_SUPPORTED; a server current below "2.0.0" would give
                        // HIGHER_NOT_SUPPORTED.
                        if (compareVersions(appMinCompatibleVersion, serverCurrentCompatibleVersion) == -1 || compareVersions(appMinCompatibleVersion, serverCurrentCompatibleVersion) == 0) {
                            compatibleVersionStatus =StatusCode.COMPATIBLE_VER_HIGHER_SUPPORTED;
                        } else if (compareVersions(appMinCompatibleVersion, serverCurrentCompatibleVersion) == 1) {
                            compatibleVersionStatus = StatusCode.COMPATIBLE_VER_HIGHER_NOT_SUPPORTED;
                        }
                    }
                }

            }
        }

        return compatibleVersionStatus;
    }

    public static boolean createNotificationForAppCompatibleVersion(StatusCode protocolVersionStatus) {
        // Only the two LOWER statuses produce a notification; every other status returns false
        // without posting anything.
        boolean isNotificationCreated = false;
        if(protocolVersionStatus == StatusCode.COMPATIBLE_VER_LOWER_SUPPORTED ||
                protocolVersionStatus == StatusCode.COMPATIBLE_VER_LOWER_NOT_SUPPORTED) {
            final Context context = ZENworksApp.getInstance().getContext();
            final String appPackageName = context.getPackageName();
            // Get the Intent that starts the Play Store
            Intent intent;
            try {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appPackageName));
            } catch (ActivityNotFoundException e)  {
                ZENLogger.debug(TAG,"Unable to launch PlayStore app. Opening play-store in web-browser");
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            }

            String title = context.getString(R.string.notification_title_update_app);
            String desc = context.getString(R.string.notification_desc_update_app);

            // Uses fixed id 4400, so a repeated call replaces the earlier update notification
            // instead of stacking a new one.
            MobileNotificationUtil notificationUtil = new MobileNotificationUtil.MobileNotificationBuilder()
                    .setTitle(title)
                    .setDescription(desc)
                    .setIntent(intent)
                    .setNotificationID(4400)
                    .setLockScreenVisibility(0)
                    .setVibrationReq(true)
                    .setNotificationSoundReq(true)
                    .setEnableLights(true)
                    .setAutoCancel(true)
                    .build();

            notificationUtil.createNotification();
            isNotificationCreated = true;
        }
        return isNotificationCreated;
    }

    /**
     * This method will check if password is expired(depending on the password expiration timeout value set by
     * admin), then create the notification for Parent Profile and Container.
     * @param context {@link Context} Context of the calling activity for which notification should be shown*
     */

    public static  void createNotificationIfPasswordExpired(Context context) {
        // Each preference flag is checked on its own, so both the device and the profile
        // notification can be posted in one call.
        if (ConfigManager.getInstance().retrieveBoolean("onPasswordExpiring", false)) {
            getInstance().createNotificationIfPasswordExpired(context, true);
        }
        if (ConfigManager.getInstance().retrieveBoolean("onProfilePasswordExpiring", false)) {
            getInstance().createNotificationIfPasswordExpired(context, false);
        }
    }


    /**
     * This method will check if password is expired(depending on the password expiration timeout value set by
     * admin), then create the notification.
     * @param context {@link Context} Context of the calling activity for which notification should be shown*
     * @param isParentProfile {@link boolean} Set to true for device password, false for profile password.
     */
    public static  void createNotificationIfPasswordExpired(Context context, boolean isParentProfile)
    {
        DevicePolicyManager mDPM;
        // The parent/profile split applies only on API 24+ when launched from a managed profile.
        // In every other case the device's own DevicePolicyManager is used and the device-password
        // variant is forced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isFromManagedProfile()) {

            if(isParentProfile) {
                // Inside a managed profile, the parent profile's DevicePolicyManager instance
                // reports and enforces the device password rather than the work-profile password.
                mDPM = ZENworksApp.getInstance().getDevicePM().
                        getParentProfileInstance(ZENworksApp.getInstance().getDeviceAdminReceiver());
                createNotificationIfPasswordExpired(mDPM, isParentProfile, context);
            } else {
                mDPM = ZENworksApp.getInstance().getDevicePM();
                createNotificationIfPasswordExpired(mDPM, isParentProfile, context);
            }
        } else {
            mDPM = ZENworksApp.getInstance().getDevicePM();
            createNotificationIfPasswordExpired(mDPM, true, context);
        }
    }


    /**
     * Posts a notification once the time since the stored start time reaches the admin's
     * expiration timeout. The start-time key depends on isParentProfile.
     */
    private static void createNotificationIfPasswordExpired(DevicePolicyManager mDPM, boolean isParentProfile, Context context) {
        long pwdExptimeout =
                mDPM.getPasswordExpirationTimeout(ZENworksApp.getInstance().getDeviceAdminReceiver());

        String pwdExpStartTime = ConfigManager.getInstance()
                .retrieveString(isParentProfile? "pwdExpStartTime": "profilePwdExpStartTime", "");

        // A timeout of 0 (no expiry set) or a missing start time skips the check entirely.
        if(pwdExptimeout > 0 && pwdExpStartTime != null && !pwdExpStartTime.isEmpty()) {
            // The stored value must be epoch milliseconds written as digits; any other text throws
            // NumberFormatException here.
            long expStartTimeInLong = Long.parseLong(pwdExpStartTime);
            ZENLogger.debug(TAG, "Password expiration start time : " + pwdExpStartTime
                    + " and password expiration timeout set in device : " + pwdExptimeout);
            // For example, a start time of 1,000 ms, a timeout of 500 ms and a current time of
            // 1,600 ms give an elapsed 600 >= 500, so the notification is posted.
            if (System.currentTimeMillis() - expStartTimeInLong >= pwdExptimeout) {
                ZENLogger.debug(TAG, "Password expired. Sending password expiration notification to the user");

                Intent passwordExpNotificationIntent = new Intent(getPasswordIntent(isParentProfile));
                // NEW_TASK is needed because the intent may be fired from a non-activity context;
                // CLEAR_TASK starts the password screen in a fresh task.
                passwordExpNotificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                String title = context.getString(isParentProfile
                        ? R.string.notification_title_mobsecurity_parent_pwd_expire
                        : R.string.notification_title_mobsecurity_profile_pwd_expire);
                String desc = context.getString(isParentProfile
                        ? R.string.notification_desc_mobsecurity_parent_pwd_expire
                        : R.string.notification_desc_mobsecurity_profile_pwd_expire);
                // Separate ids let the device and profile expiry notifications coexist, and each
                // one replaces only its own earlier copy.
                int id = isParentProfile ? 4100 : 4110;

                MobileNotificationUtil notificationUtil = new MobileNotificationUtil.MobileNotificationBuilder()
                        .setTitle(title)
                        .setDescription(desc)
                        .setIntent(passwordExpNotificationIntent)
                        .setNotificationID(id)
                        .setLockScreenVisibility(0)
                        .setVibrationReq(true)
                        .setNotificationSoundReq(true)
                        .setEnableLights(true)
                        .setAutoCancel(true)
                        .build();
                notificationUtil.createNotification();
            }
        }
    }


    @NonNull
    private static String getPasswordIntent(boolean isParentProfile) {
        // Above API 23, and when not launched from a managed device, the parent-profile action is
        // used for the device password. Otherwise the plain ACTION_SET_NEW_PASSWORD is returned.
        if((Build.VERSION.SDK_INT > Build.VERSION_CODES.M) && !isFromManagedDevice()) {
            return isParentProfile?
                    DevicePolicyManager.ACTION_SET_NEW_PARENT_PROFILE_PASSWORD :
                    DevicePolicyManager.ACTION_SET_NEW_PASSWORD;
        } else {
            return DevicePolicyManager.ACTION_SET_NEW_PASSWORD;
        }
    }


    public String getAppVersionName() {
        String appPackageName = null;
        try {
            // Flags value 0 requests only the basic package info, which is enough for versionName.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            appPackageName = packageInfo.versionName ;
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the method logs the error and returns null.
            ZENLogger.error(TAG,R.string.exception_package_name);
        }
        return appPackageName;
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getAppCurrentCompatibleVersion() {
        // The fixed current compatible version of this app build, compared against the server
        // headers and stored in preferences.
        return "5.0.0";
    }


    public String getAppMinCompatibleVersion() {
        // The fixed lowest server version this app build accepts, used when the app is newer than
        // the server.
        return "2.0.0";
    }

    /**
     *
     * @return App version stored in preferences
     */
    public String getStoredAppVersionName() {
        // Returns null until storeAppAndOSVersionsInSharedPreferences has run once.
        return  ConfigManager.getInstance().retrieveString("storedAppVersion", null);
    }

    /**
     *
     * @return OS version stored in preferences
     */
    public String getStoredOSVersion() {
        return ConfigManager.getInstance().retrieveString("storedOSVersion", null);
    }

    public String getStoredAppCurrentCompatibleVersion() {
        return ConfigManager.getInstance().retrieveString("storedCurrentAppCompatibleVer", null);
    }

    public String getStoredAppMinCompatibleVersion() {
        return ConfigManager.getInstance().retrieveString("storedMinAppCompatibleVer", null);
    }

    /**
     * The method compares two versions.
     *
     * @param baseVersion
     * @param versionToCompare
     * @return -1 if baseVersion lesser than versionToCompare
     * 0 if baseVersion equal to versionToCompare
     * 1 if baseVersion greater than versionToCompare
     */
    public static int compareVersions(String baseVersion, String versionToCompare) {
        //if both are null it returns as equals
        if((baseVersion == null) && (versionToCompare == null))
            return 0;

        //if baseVersion empty or null and versionToCompare is not null,
        //then obviously versionToCompare bigger than baseVersion
        if(((baseVersion == null) && (versionToCompare != null)) ||
                ((baseVersion.isEmpty()) && (!versionToCompare.isEmpty()))) {
            // Returns -1 when only baseVersion is null, or when baseVersion is empty and
            // versionToCompare is not. Checks run top to bottom, so later lines can assume at
            // least one value is non-null.
            return -1;
        }

        //if versionToCompare empty or null and baseVersion is not null,
        // then obviously baseVersion bigger than versionToCompare
        if(((baseVersion != null) && (versionToCompare == null)) ||
                ((!baseVersion.isEmpty()) && (versionToCompare.isEmpty()))) {
            // Returns 1 when only versionToCompare is null, or when versionToCompare is empty and
            // baseVersion is not.
            return 1;
        }

        //if both are empty or equal Strings, then check them are equals
        if((baseVersion.isEmpty() && versionToCompare.isEmpty()) ||
            baseVersion.equals(versionToCompare)) {
            // Equal strings return 0 before any parsing, so identical non-numeric versions do not
            // throw.
            return 0;
        }

        // Split the version components into arrays. Assuming the version is something like "6.5.4.10"
        List<String> baseVersionsComponents = Arrays.asList(baseVersion.split("\\."));
        // Splits on a literal dot; the backslash escape is needed because split takes a regular
        // expression.
        List<String> versionToCompareComponents = Arrays.asList(versionToCompare.split("\\."));

        //If the base and versionTocompare doesn't have equal number of components.
        //then find the difference and insert the difference number of 0's to the missed components
        //Example: baseVersion = 2.4.2 and versionToCompare = 2.4.2.0
        // equalise the short string components lenght by infusing the same with zero's
        if (baseVersionsComponents.size() != versionToCompareComponents.size()) {
            //now find out which one has min length
            List<String> smallerLengthComponent;
            // Arrays.asList gives a fixed-size list, so the shorter side is copied into an
            // ArrayList before zeros are appended.
            if (baseVersionsComponents.size() < versionToCompareComponents.size()) {
                smallerLengthComponent = baseVersionsComponents;
            } else {
                smallerLengthComponent = versionToCompareComponents;
            }
            ArrayList<String> lenghtEqualised = new ArrayList<>();
            lenghtEqualised.addAll(smallerLengthComponent);
            final int missing = Math.abs(baseVersionsComponents.size() - versionToCompareComponents.size());

            for (int i = 0; i < missing; i++) {
                lenghtEqualised.add("0");
            }

            if (baseVersionsComponents.size() < versionToCompareComponents.size()) {
                baseVersionsComponents = lenghtEqualised;
            } else {
                versionToCompareComponents = lenghtEqualised;
            }
        }

        // Stays 0 when every padded component matches.
        int result = 0;

        // compare the components one by one between base and compared version
        for(int i = 0 ; i < baseVersionsComponents.size(); i ++) {
            // Components are compared as integers, not text, so "6.10" against "6.9" compares 10
            // with 9 and returns 1. A non-numeric component throws NumberFormatException.
            Integer baseVersionsValue = tryParse(baseVersionsComponents.get(i));
            Integer versionToComparesValue = tryParse(versionToCompareComponents.get(i));
            if(!baseVersionsValue.equals(versionToComparesValue))
            {
                // The first differing component decides the result; later components are never
                // read.
                result = baseVersionsValue > versionToComparesValue ? 1 : -1;
                break;
            }
        }
        return result;
    }

    /**
     * Not a tolerant parse: it delegates to Integer.parseInt, which throws on empty or non-numeric
     * text.
     */
    private static Integer tryParse(String num)
    {
        // Parse the string argument into an integer value.
        final Integer val= Integer.parseInt(num);
        return val;
        }


    public StringBuilder getQueryParamForVersionChanges() {
        final StringBuilder stringBuilder = new StringBuilder();
        String appCurrentVersion = getAppVersionName();
        String storedAppVersion = getStoredAppVersionName();
        String osVersion = getOSVersion();
        String storedOSVersion = getStoredOSVersion();
        String appCurrentCompatibleVersion=getAppCurrentCompatibleVersion();
        String storedAppCurrentCompatibleVer=getStoredAppCurrentCompatibleVersion();
        String appMinCompatibleVerion=getAppMinCompatibleVersion();
        String storeMinAppCompatibleVersion=getStoredAppMinCompatibleVersion();

        // A null stored value (nothing saved yet) compares as -1 against a non-null current value,
        // so the first run after install reports appversionchanged.
        if ((compareVersions(appCurrentVersion,storedAppVersion)!=0) || (compareVersions(appCurrentCompatibleVersion,storedAppCurrentCompatibleVer)!=0) ||
                (compareVersions(appMinCompatibleVerion,storeMinAppCompatibleVersion)!=0) || (compareVersions(appMinCompatibleVerion,storeMinAppCompatibleVersion)!=0)) {
            stringBuilder.append("&").append("flags")
                    .append("=").append("appversionchanged");
        }

         // A missing stored OS version also fails equals, so "&flags=osversionchanged" is appended
         // too; both flags can appear together.
         if (!osVersion.equals(storedOSVersion)) {
            stringBuilder.append("&").append("flags")
                    .append("=").append("osversionchanged");
        }

        ZENLogger.debug(TAG,"QueryParams for version changes is:"+stringBuilder.toString());
        // Returns an empty builder when nothing changed. Each fragment starts with '&', so the
        // caller must append it after an existing query string.
        return stringBuilder;
    }

    public void storeAppAndOSVersionsInSharedPreferences() {
        ConfigManager configManager = ConfigManager.getInstance();
        ZENLogger.debug(TAG, "Existing values in shared preference before update:");
        ZENLogger.debug(TAG, "App version, OS version, Current Compatible and Min Compatible versions: "
                + configManager.retrieveString("storedAppVersion", null)
                + "," + configManager.retrieveString("storedOSVersion", null)
                + ", " + configManager.retrieveString("storedCurrentAppCompatibleVer", null)
                + ", " + configManager.retrieveString("storedMinAppCompatibleVer", null));
        // Overwrites all four stored values with the current ones, so the next
        // getQueryParamForVersionChanges reports no change until the app or OS is upgraded.
        configManager.setString("storedAppVersion", getAppVersionName());
        configManager.setString("storedOSVersion", getOSVersion());
        configManager.setString("storedCurrentAppCompatibleVer", getAppCurrentCompatibleVersion());
        configManager.setString("storedMinAppCompatibleVer", getAppMinCompatibleVersion());

        ZENLogger.debug(TAG, "After updating, values in shared preference are:");

        ZENLogger.debug(TAG, "App version, OS version, Current Compatible and Min Compatible versions: "
                + configManager.retrieveString("storedAppVersion", null)
                + "," + configManager.retrieveString("storedOSVersion", null)
                + ", " + configManager.retrieveString("storedCurrentAppCompatibleVer", null)
                + ", " + configManager.retrieveString("storedMinAppCompatibleVer", null));
    }

    /**
     * This method is used to remove dots in version and convert it to Integer.
     * eg: Version "6.1.6" will be converted to 616.
     * @param value
     * @return
     */
    Integer convertVersionValueIntoInteger(String value) {
        // Null, empty or non-numeric input returns null; for example "6.1.6" gives 616 and "6.x"
        // gives null after logging.
        Integer valueWithoutDots = null;
        if (value != null) {
            try {
                if (!value.isEmpty()) {
                    valueWithoutDots = Integer.parseInt(value.replace(".", ""));
                }
            } catch (NumberFormatException ne) {
                ZENLogger.debug(TAG, "Got Exception while removing dots from version value", ne);
            }
        }
        return valueWithoutDots;
    }

    public String getBuildSerial() {
        // Checks READ_PHONE_STATE at runtime, because on API 26+ the serial is readable only with
        // that permission.
        final boolean isReadPhoneStatePermissionGranted= Util.isPermissionGranted("android.permission.READ_PHONE_STATE");
        return getBuildSerial(isReadPhoneStatePermissionGranted);
    }

    /**
     * The lint suppressions cover the permission-guarded Build.getSerial call and the API-26
     * method behind the SDK check.
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    public String getBuildSerial(boolean isReadPhoneStatePermissionGranted) {
        String serial = null;
        // On API 26+ without the permission the method returns null; below API 26 the static
        // Build.SERIAL field is returned directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(isReadPhoneStatePermissionGranted) {
                serial = Build.getSerial();
            }
        } else {
            // Below Android O the serial is read directly from Build.SERIAL
            serial = Build.SERIAL;
        }
        return serial;
    }

    private static boolean isFromManagedProfile() {
        return LaunchIntentHelper.getInstance().isFromManagedProfile();
    }

    private static boolean isFromManagedDevice() {
        return LaunchIntentHelper.getInstance().isFromManagedDevice();
    }

    /**
     * Returns an empty builder unless the "BypassCache" preference is true, in which case it
     * returns "&flags=BypassCache".
     */
    public StringBuilder getQueryParamForBypassCache() {
        final StringBuilder queryParamForBypassCache=new StringBuilder();
        final boolean isByPassCacheRefresh=ConfigManager.getInstance().retrieveBoolean("BypassCache",false);
        if(isByPassCacheRefresh)
        {
            queryParamForBypassCache.append("&");
            queryParamForBypassCache.append("flags");
            queryParamForBypassCache.append("=");
            queryParamForBypassCache.append("BypassCache");
        }
        return queryParamForBypassCache;
    }

    public void notifyCallBackHandler(SyncCallBackHandler callBackHandler,StatusCode statusCode) {
        // With no handler, the status goes to EnterpriseUtil's default error handling; otherwise
        // the handler receives it through updateScanAFEStatus.
        if( callBackHandler == null) {
            EnterpriseUtil.handleDefaultError(statusCode, null);
        } else {
            callBackHandler.updateScanAFEStatus(statusCode);
        }
    }
}
