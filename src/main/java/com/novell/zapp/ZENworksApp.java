package com.novell.zapp;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.UserManager;

import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.FirebaseRegisterRequestor;
import com.novell.zapp.framework.utility.ZENLoggerInitializer;
import com.novell.zenworks.mobile.devices.MobileDeviceInfoBean;
import com.novell.zenworks.mobile.inventory.mifcomponents.MifObject;

/**
 * The application. It is reachable from anywhere through getInstance() as soon as the base
 * context is attached, before any other part of the app runs. It knows the device admin, the
 * enrolled device and user, the server's addresses, and keeps what a DM command's GET leaves for
 * the POST that follows it.
 */
public class ZENworksApp extends Application {

    /**
     * Set in attachBaseContext, which runs before onCreate, so code started from onCreate already
     * finds the instance. Until then getInstance() returns null.
     */
    private static ZENworksApp instance;

    /**
     * These three fields live in memory only. Each is null after a process restart until it is set
     * again.
     */
    private MobileDeviceInfoBean mobileDeviceInfoBean;
    private MifObject mifObject;
    private String gcmProjectNumber;

    public static ZENworksApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate(), with instance already set.
        ZENLoggerInitializer.initilizeZenLogger();
        FirebaseRegisterRequestor.initFirebaseRegistration();
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public DevicePolicyManager getDevicePM() {
        return (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    public UserManager getUserManager() {
        return (UserManager) getSystemService(Context.USER_SERVICE);
    }

    public ComponentName getDeviceAdminReceiver() {
        // A new ComponentName is built on each call. Compare the results by value, not by
        // reference.
        return new ComponentName(this, ZENworksDeviceAdminReceiver.class);
    }

    public boolean isAdminActive() {
        return getDevicePM().isAdminActive(getDeviceAdminReceiver());
    }

    /**
     * @return false when the app was not an active device admin
     */
    public boolean removeDeviceAdmin() {
        // removeActiveAdmin is only called while the app is an active admin.
        if (!isAdminActive()) {
            return false;
        }
        getDevicePM().removeActiveAdmin(getDeviceAdminReceiver());
        return true;
    }

    public String getEnrollDeviceGuid() {
        // Callers must allow for null, the default passed here.
        return ConfigManager.getInstance().retrieveString(Constants.ENROLLDEVICEGUID, null);
    }

    public String getOnwerGuid() {
        return ConfigManager.getInstance().retrieveString(Constants.OWNERGUID, null);
    }

    public String getUserName() {
        return ConfigManager.getInstance().retrieveString(Constants.USERNAME, null);
    }

    /**
     * @return https://server/endpoint, the root of every REST call
     * @throws Exception when no server address has been given yet
     */
    public String getBaseServerUri() throws Exception {
        String serverIP = ConfigManager.getInstance().retrieveString(Constants.SERVERIP, null);
        // A stored value that is only Constants.URL_BASEHTTPS counts as not given, the same as
        // null or empty.
        if (serverIP == null || serverIP.isEmpty() || serverIP.equals(Constants.URL_BASEHTTPS)) {
            throw new Exception("No server address has been given");
        }
        // Nothing is added in front of serverIP, so the stored value must already carry its
        // scheme.
        return serverIP + Constants.URL_SEPARATOR + Constants.URL_ENDPOINT;
    }

    public String getEnrollServerUri() throws Exception {
        // The enrollment root is the base with a trailing separator.
        return getBaseServerUri() + Constants.URL_SEPARATOR;
    }

    public String getNewAuthTokenURI() throws Exception {
        return getBaseServerUri() + Constants.URL_SEPARATOR + Constants.RENEW_AUTHTOKEN_ENDPOINT;
    }

    public String getNewTokensBySCEPURI() throws Exception {
        return getBaseServerUri() + Constants.URL_SEPARATOR + Constants.RENEW_TOKENS_BY_SCEP_IDENTITY_ENDPOINT;
    }

    public MobileDeviceInfoBean getMobileDeviceInfoBean() {
        return mobileDeviceInfoBean;
    }

    public void setMobileDeviceInfoBean(MobileDeviceInfoBean mobileDeviceInfoBean) {
        this.mobileDeviceInfoBean = mobileDeviceInfoBean;
    }

    public MifObject getMifObject() {
        return mifObject;
    }

    public void setMifObject(MifObject mifObject) {
        this.mifObject = mifObject;
    }

    public String getGCMProjectNumber() {
        return gcmProjectNumber;
    }

    public void setGCMProjectNumber(String gcmProjectNumber) {
        this.gcmProjectNumber = gcmProjectNumber;
    }
}
