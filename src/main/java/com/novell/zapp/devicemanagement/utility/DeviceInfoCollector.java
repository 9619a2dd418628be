/*
 * Gathers device, network, telephony, storage, battery and permission details from Android system
 * services and reports them either as one filled MobileDeviceBean or by writing values into the
 * requested keys of a MobileDeviceInfoBean's setting groups. The constructor caches the telephony,
 * Wi-Fi and Bluetooth handles plus one snapshot of the sticky battery broadcast, and later methods
 * read these shared fields, so battery values reflect the moment the collector was created.
 * getDeviceInfo fills its bean in one pass, while getBasicDeviceInfo routes each setting key
 * through a per-group switch to small getters that each return a string. Many getters catch their
 * own failures and return the "error_while_fetching_data" marker, an empty string or null instead
 * of throwing. Signal strength is read on a short-lived worker thread with its own Looper, and
 * storage figures come from StatFs over the data directory and over mount entries parsed from
 * /proc/mounts.
 */
package com.novell.zapp.devicemanagement.utility;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.devicemanagement.listeners.SignalStrengthListener;
import com.novell.zapp.enterprise.utils.EnterpriseUtil;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.Setting.SecureSettingUtil;
import com.novell.zapp.framework.utility.Util;
import com.novell.zapp.launch.LaunchIntentHelper;
import com.novell.zenworks.mobile.devices.AbstractDeviceInfo;
import com.novell.zenworks.mobile.devices.MobileDeviceBean;
import com.novell.zenworks.mobile.devices.MobileDeviceInfoBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * This class is used for collecting all device related details like Os Language , Os Version , Device OS name , Device Manufacturer , device model etc. excluding location and inventory information.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class DeviceInfoCollector {
    /**
     * Reported as the OS name in every bean built by getDeviceInfo.
     */
    public static final String OSNAME = "Android";
    /**
     * Used as the PRODUCT_NAME value of the single Wi-Fi adapter entry built on API levels below
     * 23.
     */
    public static final String WIFI_MAC = "Wi-Fi Adapter";
    public static final String BLUETOTH_MAC = "Bluetooth Adapter";
    /**
     * LAN_ADDRESS, PRODUCT_NAME, IPV4_ADDRESS and IPV6_ADDRESS are the keys of each map in the
     * list from getAllLanAdaptersForTheDevice; the two address keys appear only when an address of
     * that family was found.
     */
    public static final String LAN_ADDRESS ="LAN_ADDRESS";
    public static final String PRODUCT_NAME ="PRODUCT_NAME";
    public static final String SUBNET_MASK ="SUBNET_MASK";
    public static final String IP_ADDRESS ="IP_ADDRESS";
    public static final String IPV4_ADDRESS ="IPV4_ADDRESS";
    public static final String IPV6_ADDRESS ="IPV6_ADDRESS";
    public static final String TAG = "DeviceInfoCollector";
    private static final String GSM_VERSION_BASEBAND_DEFALUT_VALUE = "unknown";
    /**
     * Property read through getprop to report MODEM_FIRMWARE_VERSION.
     */
    private final String GSM_VERSION_BASEBAND = "gsm.version.baseband";
    /**
     * Handles set once by the constructor. The Wi-Fi and Bluetooth readers null-check their
     * handles before use, while most telephony getters rely on their own catch blocks instead.
     */
    protected BluetoothAdapter bluetoothAdapter;
    protected WifiManager wifiMgr;
    protected TelephonyManager telephonyManager;
    protected Context context;
    /**
     * Sticky ACTION_BATTERY_CHANGED intent captured once at construction; it is null when the
     * system has no such broadcast, which the battery cases turn into the marker.
     */
    protected Intent batteryStatus;
    protected IntentFilter iFilter;


    /**
     * getPhoneType indexes values() by the TelephonyManager phone type, so the order must stay
     * NONE, GSM, CDMA, SIP to line up with the platform values 0 to 3.
     */
    enum PhoneTypes {
        NONE, GSM, CDMA, SIP;
    }

    /**
     * Every handle comes from the application singleton's context, so that context must exist
     * before a collector is created. Passing a null receiver to registerReceiver registers nothing
     * and only returns the current sticky battery intent, so battery readings stay fixed at this
     * moment for the life of the object.
     */
    public DeviceInfoCollector() {
        // Retrieve a TelephonyManager instance
        context = ZENworksApp.getInstance().getContext();
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryStatus = context.registerReceiver(null, iFilter);
    }

    /**
     * Builds one MobileDeviceBean from telephony, Wi-Fi, Bluetooth, identity, OS, screen and
     * permission data. Each step logs and moves on when its source is missing, but any exception
     * that escapes to the outer catch discards the partly filled bean and returns null, so callers
     * must handle a null result.
     */
    public MobileDeviceBean getDeviceInfo() {

        MobileDeviceBean mobileDeviceBean = null;
        try {
            mobileDeviceBean = new MobileDeviceBean();

            // Telephony fields are set only when the manager exists; otherwise the bean keeps its
            // own defaults for them.
            if (telephonyManager != null) {
                String imsiNumber = "";
                try {
                    // A throwing call leaves the empty string, which is still stored in the bean.
                    imsiNumber = telephonyManager.getSubscriberId();
                } catch (Exception e) {
                    ZENLogger.debug(TAG, "imsiNumber could not be fetched");
                }
                mobileDeviceBean.setImsiNumber(imsiNumber);
                String imeiNumber = getIMEI();
                mobileDeviceBean.setImeiNumber(imeiNumber);
                String phoneNumber = getPhoneNumber();
                mobileDeviceBean.setPhoneNumber(phoneNumber);
                String cellularTechnology = getPhoneType();
                mobileDeviceBean.setCellularTechnology(cellularTechnology);
                String homeCarrierNetwork = getHomeCarrierNetwork();
                mobileDeviceBean.setHomeCarrierNetwork(homeCarrierNetwork);

            } else {
                ZENLogger.error(TAG, R.string.failed_imsi_imei_ph_no);
            }

            String ipAddress;
            // Zero means no Wi-Fi address was read, because the manager or its connection info is
            // missing or Wi-Fi is not connected; it selects the interface fallback below.
            int ip = 0;
            if (wifiMgr != null) {
                WifiInfo connectionInfo = wifiMgr.getConnectionInfo();
                    if (connectionInfo != null) {
                        String wifiMac = getWifiMacAddress();
                        mobileDeviceBean.setWifiMacAddress(wifiMac);
                        ip = connectionInfo.getIpAddress();
                    }else{
                        ZENLogger.debug(TAG, "Failed to get WifiManager connection info");
                    }
            }else{
                ZENLogger.debug(TAG, "Failed to get WifiManager");
            }

            if (ip != 0) {
                ipAddress = String.format(Locale.US, "%d.%d.%d.%d", (ip & 0xff), (ip >> 8 & 0xff), (ip >> 16 & 0xff), (ip >> 24 & 0xff));
                ZENLogger.debug(TAG, "IP Address fetched from WiFiInfo ={0} ", ipAddress);
            } else {
                // Falls back to the first non-loopback, non-link-local IPv4 address on any
                // interface, then to an IPv6 one; the result is the empty string when neither
                // exists.
                ipAddress =  getIPAddressThroughInterface(true);
                if(ipAddress == null || ipAddress.isEmpty()){
                    ipAddress = getIPAddressThroughInterface(false);
                }
                ZENLogger.debug(TAG, "IP Address fetched from interface since WiFi is Off ={0} ", ipAddress);
            }
            mobileDeviceBean.setIpAddress(ipAddress);

            if (bluetoothAdapter != null) {
                String bluetoothMac = getBluetoothMacAddress();
                mobileDeviceBean.setBlueToothMacAddress(bluetoothMac);
            } else {
                ZENLogger.debug(TAG, "Failed to get bluetoothAdapter");
            }

            // A valid ID is also stored in ConfigManager under the key "androidId"; a null or
            // empty ID is only logged and is neither stored nor set on the bean.
            String androidId = SecureSettingUtil.getInstance().getString(Settings.Secure.ANDROID_ID);
            if (androidId != null && !androidId.isEmpty()) {
                mobileDeviceBean.setAndroidID(androidId);
                ConfigManager.getInstance().setString("androidId", androidId);
                ZENLogger.debug(TAG, "Android ID ={0} ", androidId);
            } else {
                ZENLogger.error(TAG, R.string.failed_android_id);
            }
            String serialNumber = "";
            try {
                // A throwing serial lookup leaves the empty string in the bean rather than
                // aborting the whole collection.
                serialNumber = Helper.getInstance().getBuildSerial();
            } catch (Exception e) {
                ZENLogger.debug(TAG, "SerialNumber could not be fetched");
            }
            mobileDeviceBean.setSerialNumber(serialNumber);
            String osLanguage = getLocaleString();
            mobileDeviceBean.setOsLanguage(osLanguage);
            ZENLogger.debug(TAG, "OS Language ={0}", osLanguage);
            String osVersion = Build.VERSION.RELEASE;
            mobileDeviceBean.setOsVersion(osVersion);
            ZENLogger.debug(TAG, "OS Version ={0}", osVersion);
            mobileDeviceBean.setOsName(OSNAME);
            ZENLogger.debug(TAG, "OS Name ={0}", OSNAME);
            String deviceManufacturer = Build.MANUFACTURER;
            mobileDeviceBean.setDeviceMaker(deviceManufacturer);
            ZENLogger.debug(TAG, "Device Manufacturer ={0} ", deviceManufacturer);
            String deviceModel = Build.MODEL;
            mobileDeviceBean.setDeviceModel(deviceModel);
            ZENLogger.debug(TAG, "Device Model ={0}", deviceModel);
            /* If the screen size category can't be detected,
                it is reported as small.
             */
            String deviceScreenSizeCategory = getSizeName(ZENworksApp.getInstance().getApplicationContext());
            ZENLogger.debug(TAG, "Device Screen size detected as {0}",deviceScreenSizeCategory);
            if ("undefined".equals(deviceScreenSizeCategory)) {
                ZENLogger.debug(TAG, "Unable to detect size hence setting to SMALL");
                deviceScreenSizeCategory = "small";
            }
            mobileDeviceBean.setDeviceScreenSize(deviceScreenSizeCategory);

            // The same semicolon-terminated list that DEVICE_PERMISSIONS_GRANTED reports.
            String permissionsEnabledOnDevice = getPermissionsEnabledOnDevice();
            mobileDeviceBean.setPermissions(permissionsEnabledOnDevice);
            ZENLogger.debug(TAG, "Permissions given ={0}", permissionsEnabledOnDevice);
            mobileDeviceBean.setAESupported(LaunchIntentHelper.getInstance().isAFWCapable());
            mobileDeviceBean.setMobileDeviceMode(EnterpriseUtil.getInstance().getMobileAppMode());
        } catch (Exception e) {
            ZENLogger.error(TAG, R.string.failed_device_info, e);
            mobileDeviceBean = null;
        }
        return mobileDeviceBean;
    }


    /**
     * This method is used for retrieving the MAC address of the WiFi card.
     *
     * @return the MAC Address.
     */
    private static String getMACAddressForApiAbove22() {

        // Looks at wlan1 only when wlan0 yields the empty string, that is when wlan0 is absent,
        // has no hardware address, or the interface scan failed.
        String mac = getMACAddressThroughInterface("wlan0");
        if (mac.equals("")) {
            mac = getMACAddressThroughInterface("wlan1");
        }
        return mac;
    }

    /**
     * This method is used for filtering the MAC address of the perticular interface.
     *
     * @param interfaceName Name of the network interface.
     * @return the WIFI Address.
     */
    private static String getMACAddressThroughInterface(String interfaceName) {
        // Returns the colon-separated uppercase hex hardware address of the first interface whose
        // name matches case-insensitively, or of the first interface of all when the name is null.
        // It stops at that first match even when its address is null, and returns the empty string
        // in that case, when nothing matches, or when enumeration throws.
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (interfaceName != null) {
                    if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
                }
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder buf = new StringBuilder();
                // Each byte becomes two uppercase hex digits and a colon; Formatter prints a
                // negative byte as its unsigned value, so bytes 02 00 AB build "02:00:AB:" and the
                // trailing colon is then removed, with the length check keeping an empty address
                // from throwing.
                for (int idx = 0; idx < mac.length; idx++)
                    buf.append(String.format("%02X:", mac[idx]));
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ex) {
            ZENLogger.error(TAG, R.string.failed_wifi_mac, ex);
        } // for now eat exceptions
        return "";
    }

    /**
     * Walks every interface in enumeration order and returns the first address that is neither
     * loopback nor link-local and has the requested family, judged only by whether its text
     * contains a colon. Returns the empty string when nothing matches or enumeration throws.
     */
    public String getIPAddressThroughInterface(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                // For example "2001:db8::1%wlan0" is cut at the percent sign and
                                // uppercased to "2001:DB8::1"; IPv4 results are returned
                                // unchanged.
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ZENLogger.error(TAG, R.string.failed_ip_address, ex);
        } // for now eat exceptions
        return "";
    }

    /**
     * Masks screenLayout down to its size bits and maps the four known size classes to lowercase
     * names; any other value, such as SCREENLAYOUT_SIZE_UNDEFINED, leaves "undefined".
     */
    private String getSizeName(Context context) {
        String size = "undefined";
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                size = "small";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                size = "normal";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                size = "large";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                size = "xlarge";
                break;
        }
        return size;
    }

    /* Fills in the value of every requested setting, handled per setting group.
    *  */
    public void getBasicDeviceInfo(MobileDeviceInfoBean fetchedDeviceData, boolean readPhoneStatePermission) {
        // Results are written back into each group's own map through Map.Entry.setValue, so the
        // caller reads them from the same bean it passed in and the key sets never change. A null
        // bean, null group array or null group is skipped without any log.
        if (fetchedDeviceData != null) {
            AbstractDeviceInfo[] deviceInfoGroup = fetchedDeviceData.getGroups();
            if (deviceInfoGroup != null) {
                // Runs before the loop so that it precedes every collectAndroidDeviceInfo call
                // made by the two Android groups below.
                AndroidDeviceInfoCollectorUtil.initiateCollection();
                for (AbstractDeviceInfo eachDeviceInfoGroup : deviceInfoGroup) {
                    if (eachDeviceInfoGroup != null) {
                        HashMap<String, String> deviceInfoSettingsMap = eachDeviceInfoGroup.getSettings();
                        String deviceInfoGroupName = eachDeviceInfoGroup.getGroupName();
                        // A String switch throws NullPointerException for a null group name;
                        // unknown names are only logged and their maps keep the values they
                        // arrived with.
                        switch (deviceInfoGroupName) {
                            case "BasicDeviceInfoSettings":
                                if (deviceInfoSettingsMap == null) {
                                    Log.d("DeviceInfoCollector", "No basic device info settings to process.");
                                } else {
                                    Log.d("DeviceInfoCollector", "Adding basic device info settings");
                                    for (Map.Entry<String, String> eachSettings : deviceInfoSettingsMap.entrySet()) {
                                        eachSettings.setValue(collectBasicDeviceInfo(eachSettings.getKey(), readPhoneStatePermission));
                                    }
                                }
                                break;
                            case "TelephonySettingsGroup":
                                // Without phone-state permission no telephony getter is called at
                                // all and the group's map keeps whatever values it came with.
                                if (deviceInfoSettingsMap == null || !readPhoneStatePermission) {
                                    Log.d("DeviceInfoCollector", "No telephony settings present or Read Phone State permission denied.");
                                } else {
                                    Log.d("DeviceInfoCollector", "Adding telephony device info settings");
                                    for (Map.Entry<String, String> eachSettings : deviceInfoSettingsMap.entrySet()) {
                                        eachSettings.setValue(collectTelephonyDeviceInfo(eachSettings.getKey()));
                                    }
                                }
                                break;
                            // Both Android groups send every key through the same helper call,
                            // differing only in their log messages.
                            case "AndroidEnterpriseSettingsGroup":
                                if (deviceInfoSettingsMap == null) {
                                    Log.d("DeviceInfoCollector", "No android device info settings presen.");
                                } else {
                                    for (Map.Entry<String, String> eachSettings : deviceInfoSettingsMap.entrySet()) {
                                        eachSettings.setValue(AndroidDeviceInfoCollectorUtil.collectAndroidDeviceInfo(eachSettings.getKey()));
                                    }
                                }
                                break;
                            case "AndroidDeviceBasicSettingsGroup":
                                if (deviceInfoSettingsMap == null) {
                                    Log.d("DeviceInfoCollector", "No android device info settings to process.");
                                } else {
                                    Log.d("DeviceInfoCollector", "Adding android device info settings");
                                    for (Map.Entry<String, String> eachSettings : deviceInfoSettingsMap.entrySet()) {
                                        eachSettings.setValue(AndroidDeviceInfoCollectorUtil.collectAndroidDeviceInfo(eachSettings.getKey()));
                                    }
                                }
                                break;
                            default:
                                Log.d("DeviceInfoCollector", "Device info settings do not belong to any of the defined groups.");
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps one telephony key to its string value: a null key returns null and an unknown key
     * returns the marker. Some getters here return null instead of the marker, such as the carrier
     * names when the SIM is not ready, and getCountryCode has no catch, so its exceptions reach
     * getBasicDeviceInfo's caller.
     */
    private String collectTelephonyDeviceInfo(String strSettingInfoType) {

        String strInfoValue = null;

        if (null == strSettingInfoType) {
            return strInfoValue;
        }

        switch (strSettingInfoType) {

            case "COUNTRY_CODE":
                strInfoValue = getCountryCode();
                ZENLogger.debug(TAG, "Country Code ={0}", strInfoValue);
                break;
            case "IMEI":
                strInfoValue = getIMEI();
                break;
            case "CURRENT_CARRIER_NETWORK":
                strInfoValue = getCurrentCarrierNetwork();
                break;
            case "CURRENT_MCC":
                strInfoValue = getCurrentMCC();
                break;
            case "CURRENT_MNC":
                strInfoValue = getCurrentMNC();
                break;
            case "HOME_CARRIER_NETWORK":
                strInfoValue = getHomeCarrierNetwork();
                break;
            case "IMSI":
                strInfoValue = getIMSI();
                break;
            case "PHONE_NUMBER":
                strInfoValue = getPhoneNumber();
                break;
            case "CELLULAR_TECHNOLOGY":
                strInfoValue = getPhoneType();
                break;
            case "NETWORK_SIGNAL_STRENGTH":
                // The reading needs a Looper on its own thread, so it runs on a new one and join
                // waits at most 3000 ms. If the worker has not finished by then, the value read is
                // its starting empty string and the worker keeps running; an interrupt is only
                // logged and the value is read anyway.
                NetworkSignalStrength networkSignal = new NetworkSignalStrength();
                Thread t = new Thread(networkSignal);
                t.start();
                try
                {
                    t.join(3000);
                }catch(InterruptedException e){
                    ZENLogger.debug(TAG, "Got exception while fetching signal strength", e);
                }
                strInfoValue = networkSignal.getNetworkSignalStrength();
                ZENLogger.debug(TAG, "Network Signal Strength ={0}", strInfoValue);
                break;
            case "SUBSCRIBER_MCC":
                strInfoValue = getSubscriberMCC();
                break;
            case "SUBSCRIBER_MNC":
                strInfoValue = getSubscriberMNC();
                break;
            case "IS_ROAMING":
                strInfoValue = isRoaming();
                break;
            default:
                ZENLogger.debug(TAG, "Invalid Settings {0}", strSettingInfoType);
                strInfoValue = "error_while_fetching_data";
                break;
        }

        return strInfoValue;
    }

    /**
     * Maps one basic-device key to its string value: a null key returns null and an unknown key
     * returns the marker. readPhoneStatePermission is used only by the SERIAL_NUMBER case.
     */
    private String collectBasicDeviceInfo(String strSettingInfoType, boolean readPhoneStatePermission) {

        String strInfoValue = null;

        if (null == strSettingInfoType) {
            return strInfoValue;
        }

        switch (strSettingInfoType) {

            case "MODEL_NO":
                strInfoValue = Build.MODEL;
                ZENLogger.debug(TAG, "Model Number ={0}", strInfoValue);
                break;
            case "MANUFACTURER":
                strInfoValue = Build.MANUFACTURER;
                ZENLogger.debug(TAG, "Manufacturer ={0}", strInfoValue);
                break;
            case "PLATFORM":
                strInfoValue = "Android";
                ZENLogger.debug(TAG, "Platform = Android");
                break;
            case "OS_VERSION":
                strInfoValue = Build.VERSION.RELEASE;
                ZENLogger.debug(TAG, "OS Version ={0}", strInfoValue);
                break;
            case "BUILD_NUMBER":
                strInfoValue = Build.DISPLAY;
                break;
            case "OS_LANGUAGE":
                strInfoValue = getLocaleString();
                ZENLogger.debug(TAG, "OS Language ={0}", strInfoValue);
                break;
            case "DEVICE_ADMINISTRATOR_STATUS":
                if (ZENworksApp.getInstance().isAdminActive()) {
                    strInfoValue = String.valueOf(true);
                    ZENLogger.debug(TAG, "Device Administrator is Active");
                } else {
                    strInfoValue = String.valueOf(false);
                    ZENLogger.debug(TAG, "Device Administrator is not Active");
                }
                break;
            case "APP_PROTOCOL_VERSION":
                strInfoValue = String.valueOf("5.0.0");
                break;
            case "APP_VERSION":
                strInfoValue = getAppVersion();
                break;
            case "ROOT_STATUS":
                strInfoValue = getRootStatus();
                break;
            case "RAM_TOTAL":
                strInfoValue = getTotalRAMSize();
                break;
            case "RAM_FREE":
                strInfoValue = getFreeRAM();
                break;
            case "INTERNAL_STORAGE_AVAILABLE":
                strInfoValue = getAvailableInternalStorage();
                break;
            case "INTERNAL_STORAGE_CAPACITY":
                strInfoValue = getInternalStorageCapacity();
                break;
            case "INTERNAL_STORAGE_FREE":
                strInfoValue = getFreeInternalStorage();
                break;
            case "EXTERNAL_STORAGE_AVAILABLE":
                strInfoValue = getAvailableExternalStorage();
                break;
            case "EXTERNAL_STORAGE_CAPACITY":
                strInfoValue = getExternalStorageCapacity();
                break;
            case "EXTERNAL_STORAGE_FREE":
                strInfoValue = getFreeExternalStorage();
                break;
            case "BATTERY_CHARGE_LEVEL":
                if (batteryStatus == null) {
                    strInfoValue = "error_while_fetching_data";
                    break;
                }

                // The result is a fraction, not a percentage: level 45 on scale 100 gives "0.45".
                // With both extras missing, -1 / -1 gives "1.0", and a scale of 0 gives "Infinity"
                // or "NaN" through float division.
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                float batteryPct = (float) level / scale;

                strInfoValue = Float.toString(batteryPct);

                ZENLogger.debug(TAG, "Battery Percentage is ={0}", strInfoValue);
                break;

            case "PLUGGED_IN":
                if (batteryStatus == null) {
                    strInfoValue = "error_while_fetching_data";
                    break;
                }
                // A missing extra reads as -1 and 0 means running on battery; both give "false",
                // and only AC, USB or wireless power gives "true".
                int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                boolean isCharging = status == BatteryManager.BATTERY_PLUGGED_AC ||
                        status ==  BatteryManager.BATTERY_PLUGGED_USB ||
                        status ==  BatteryManager.BATTERY_PLUGGED_WIRELESS;

                if(isCharging){
                    ZENLogger.debug(TAG, "Device is Plugged In");
                    strInfoValue = String.valueOf(true);
                }else{
                    ZENLogger.debug(TAG, "Device is not plugged in");
                    strInfoValue = String.valueOf(false);
                }
                break;

            case "LAST_BOOT_TIME":
                // Boot time is the wall clock minus elapsedRealtime, which also counts deep sleep;
                // with an uptime of 3,600,000 ms the result is the current UTC time minus one
                // hour, formatted yyyy-MM-dd HH:mm:ss. Changing the wall clock after boot shifts
                // this value.
                long timeSinceBootInMillis = SystemClock.elapsedRealtime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String dateInUTC = sdf.format(System.currentTimeMillis() - timeSinceBootInMillis);
                ZENLogger.debug(TAG, "Last Boot Time In UTC ={0}", dateInUTC);
                strInfoValue = dateInUTC;
                break;

            case "KERNEL_VERSION":
                // On Android the os.version property holds the kernel release string; the marker
                // is used only when the property is absent.
                String kernelVersion = System.getProperty("os.version", "error_while_fetching_data");
                ZENLogger.debug(TAG, "Kernel Version is ={0}", kernelVersion);
                strInfoValue = kernelVersion;
                break;
            case "BLUETOOTH_MAC_ADDRESS":
                String bluetoothMac = getBluetoothMacAddress();
                strInfoValue = bluetoothMac;
                break;
            case "WIFI_MAC_ADDRESS":
                String wifiMac = getWifiMacAddress();
                strInfoValue = wifiMac;
                break;
            case "MODEM_FIRMWARE_VERSION":
                // Runs getprop on the baseband property; the error cases are those of
                // getSystemProperty.
                String modemFirmwareVersion = getSystemProperty(GSM_VERSION_BASEBAND, GSM_VERSION_BASEBAND_DEFALUT_VALUE);
                ZENLogger.debug(TAG, "Modem Firmware Version ={0}", modemFirmwareVersion);
                strInfoValue = modemFirmwareVersion;
                break;
            case "DEVICE_ENCRYPTION_CAPABILITY":
                strInfoValue = getStorageEncryptionCapability();
                break;
            case "DEVICE_ENCRYPTION_STATUS":
                strInfoValue = getStorageEncryptionStatus();
                break;
            case "TIME_ZONE_OFFSET":
                String timeZoneOffset = getTimeZoneOffset();
                ZENLogger.debug(TAG, "Time Zone Offset ={0}", timeZoneOffset);
                strInfoValue = timeZoneOffset;
                break;
            case "TIME_ZONE_DISPLAY_NAME":
                // Uses the default time zone's long standard-time name in English, which does not
                // switch to a daylight-saving name during summer.
                TimeZone tz = Calendar.getInstance().getTimeZone();
                String tzDisplayName = tz.getDisplayName(Locale.ENGLISH);
                ZENLogger.debug(TAG, "Time Zone Display Name ={0}", tzDisplayName);
                strInfoValue = tzDisplayName;
                break;
            case "UID":
                String androidId = SecureSettingUtil.getInstance().getString(Settings.Secure.ANDROID_ID);
                ZENLogger.debug(TAG, "Android UID ={0}", androidId);
                strInfoValue = androidId;
                break;
            case "SERIAL_NUMBER":
                // Unlike the no-argument call in getDeviceInfo, this lookup receives the
                // permission flag, and its exceptions are not caught here.
                String serialNumber = Helper.getInstance().getBuildSerial(readPhoneStatePermission);
                strInfoValue = serialNumber;
                break;
            case "EXTERNAL_CARD_AVAILABLE":
                String externalStorageState = isExternalSdCardExist();
                ZENLogger.debug(TAG, "External Storage State ={0}", externalStorageState);
                strInfoValue = externalStorageState;
                break;
            case "DATA_ROAMING_ENABLED":
                String dataRoamingStatus = isDataRoamingEnabled();
                strInfoValue = dataRoamingStatus;
                break;
            case "DEVICE_PERMISSIONS_GRANTED":
                String permissions_granted = getPermissionsEnabledOnDevice();
                ZENLogger.debug(TAG, "Permissions Enabled ={0}", permissions_granted);
                strInfoValue = permissions_granted;
                break;

            default:
                ZENLogger.debug(TAG, "Invalid Settings {0}", strSettingInfoType);
                strInfoValue = "error_while_fetching_data";
                break;
        }
        return strInfoValue;
    }

    /**
     * Returns the SIM's ISO country code unchanged; nothing is caught here, so a failing call
     * propagates out of collectTelephonyDeviceInfo.
     */
    private String getCountryCode() {
        return telephonyManager.getSimCountryIso();
    }

    /**
     * Returns "0" only for ENCRYPTION_STATUS_UNSUPPORTED and "1" for every other status, including
     * inactive and activating.
     */
    private String getStorageEncryptionCapability() {
        DevicePolicyManager devicePM = ZENworksApp.getInstance().getDevicePM();
        int status = devicePM.getStorageEncryptionStatus();
        String storageEncryptionStatus;

        if (DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED == status) {
            ZENLogger.debug(TAG, "Storage encryption not supported");
            storageEncryptionStatus = "0";
        } else {
            ZENLogger.debug(TAG, "Storage Encryption is supported");
            storageEncryptionStatus = "1";

        }
        return storageEncryptionStatus;
    }

    private String getStorageEncryptionStatus() {
        DevicePolicyManager devicePM = ZENworksApp.getInstance().getDevicePM();
        int status = devicePM.getStorageEncryptionStatus();
        String storageEncryptionStatus;

        // ACTIVATING is reported as active ("true") along with ACTIVE, ACTIVE_DEFAULT_KEY and
        // ACTIVE_PER_USER. Every other status is "false".
        if (DevicePolicyManager.ENCRYPTION_STATUS_ACTIVATING != status &&
                DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE != status &&
                DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY != status &&
                DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER != status) {
            ZENLogger.debug(TAG, "Storage Encryption is inactive");
            storageEncryptionStatus = String.valueOf(false);
        } else {
            ZENLogger.debug(TAG, "Storage encryption is active");
            storageEncryptionStatus = String.valueOf(true);
        }
        return storageEncryptionStatus;
    }

    /**
     * The "Z" pattern gives text like "+0530" or "-0800". A leading plus is dropped and the last
     * two characters are the minutes, so "+0530" becomes "05:30" and "-0800" becomes "-08:00",
     * with the minus sign kept in the hours part.
     */
    private String getTimeZoneOffset() {

        SimpleDateFormat formatter = new SimpleDateFormat("Z", Locale.US);
        Date today = new Date();
        String timeZoneOffset = formatter.format(today);
        if (timeZoneOffset.startsWith("+")) {
            timeZoneOffset = timeZoneOffset.substring(1);
        }
        int offsetMinutesLen = timeZoneOffset.length() - 2;
        String hours = timeZoneOffset.substring(0, offsetMinutesLen);
        String minutes = timeZoneOffset.substring(offsetMinutesLen);

        return hours + ":" + minutes;
    }

    /**
     * Returns the versionName of this app's own package; the marker remains only when the package
     * lookup fails, and a package without a versionName yields null.
     */
    private String getAppVersion() {
        String versionName = "error_while_fetching_data";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
            ZENLogger.debug(TAG, "Version name is {0}", versionName);
        } catch (PackageManager.NameNotFoundException e) {
            ZENLogger.debug(TAG, "Could not find the version of the app ", e);
        }

        return versionName;
    }

    /**
     * Returns "1" when any local check hits and "0" otherwise; the checks are joined with
     * short-circuit OR, so later ones are skipped after the first hit. The marker remains only if
     * a check throws.
     */
    private String getRootStatus() {
        // Looks for test-keys builds, the Superuser app or an su binary
        class RootChecker {
            public boolean isDeviceRooted() {
                return checkRootMethod1() || checkRootMethod2() || findBinary("su");
            }

            private boolean checkRootMethod1() {
                // Build tags containing "test-keys" mark a system image signed with test keys
                // rather than release keys.
                String buildTags = Build.TAGS;
                return buildTags != null && buildTags.contains("test-keys");
            }

            private boolean checkRootMethod2() {
                try {
                    File file = new File("/system/app/Superuser.apk");
                    return file.exists();
                } catch (Exception e) {
                    return false;
                }
            }

            private boolean findBinary(String binaryName) {
                // Each directory is probed for the binary by file existence only; nothing is
                // executed.
                String[] places = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
                        "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
                for (String where : places) {
                    if (new File(where + binaryName).exists()) {
                        return true;
                    }
                }
                return false;
            }
        }

        String rootStatus = "error_while_fetching_data";
        RootChecker rootChecker = new RootChecker();
        try {
            if (rootChecker.isDeviceRooted()) {
                ZENLogger.debug(TAG, "Device is rooted");
                rootStatus = "1";
            } else {
                ZENLogger.debug(TAG, "Device is not rooted");
                rootStatus = "0";
            }
        } catch (Exception e) {

        }

        return rootStatus;
    }

    /**
     * Available memory in whole mebibytes, rounded down by integer division: 3,221,225,472 bytes
     * gives "3072".
     */
    private String getFreeRAM() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        long availableRam = mi.availMem / 1048576L;
        long megAvailable = availableRam;
        String freeRAM = Long.toString(megAvailable);
        return freeRAM;
    }

//    To get the Total RAM.

    public String getTotalRAMSize() {
        // Same integer mebibyte conversion as getFreeRAM, applied to totalMem; nothing here is
        // caught.
        String totalRAMSize;

            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            long totalRam = mi.totalMem / 1048576L;
            long megTotal = totalRam;
            totalRAMSize = Long.toString(megTotal);

        return totalRAMSize;
    }

    /**
     * Sums block size times free blocks over every card from getExternalSdCards. A null card set,
     * meaning /proc/mounts could not be read, gives "0", an empty set gives "0.0", and any
     * exception leaves the marker.
     */
    public String getFreeExternalStorage() {
        String freeExternalStorageCapacity = "error_while_fetching_data";
        try {
            HashSet<StatFs> sdcards = getExternalSdCards();
            if (sdcards == null) {
                freeExternalStorageCapacity = "0";
            } else {

                long bytesFree = 0;
                for (StatFs sdcard : sdcards) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1)
                        bytesFree = bytesFree + (sdcard.getBlockSizeLong() * sdcard.getFreeBlocksLong());
                    else
                        bytesFree = bytesFree + ((long) sdcard.getBlockSize() * sdcard.getFreeBlocks());
                }
                // The division is done on longs before widening to double, so the text always ends
                // in ".0": 5,368,709,120 bytes gives "5120.0".
                double megAvailable = (bytesFree / 1048576L);
                ZENLogger.debug(TAG, "Free External Storage Capacity is {0}", Double.toString(megAvailable / 1.048576E06));
                freeExternalStorageCapacity = Double.toString(megAvailable);
            }
        } catch (Exception e) {

        }
        return freeExternalStorageCapacity;
    }

    /**
     * Same summing as getFreeExternalStorage but with available blocks, which excludes blocks
     * reserved for the system, so it is never larger than the free figure.
     */
    public String getAvailableExternalStorage() {
        String availableExternalStorageCapacity = "error_while_fetching_data";
        try {
            HashSet<StatFs> sdcards = getExternalSdCards();
            if (sdcards == null) {
                availableExternalStorageCapacity = "0";
            } else {

                long bytesFree = 0;
                for (StatFs sdcard : sdcards) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        bytesFree = bytesFree + (sdcard.getBlockSizeLong() * sdcard.getAvailableBlocksLong());
                    } else {
                        bytesFree = bytesFree + ((long) sdcard.getBlockSize() * sdcard.getAvailableBlocks());
                    }
                }
                double megAvailable = (bytesFree / 1048576L);
                ZENLogger.debug(TAG, "Available External Storage is {0}", Double.toString(megAvailable / 1.048576E06));
                availableExternalStorageCapacity = Double.toString(megAvailable);
            }
        } catch (Exception e) {

        }
        return availableExternalStorageCapacity;
    }

    /**
     * Same summing as the other external getters but over all blocks, so the running sum holds
     * total bytes and the result is the combined capacity in mebibytes.
     */
    public String getExternalStorageCapacity() {
        String externalStorageCapacity = "error_while_fetching_data";
        try {
            HashSet<StatFs> sdcards = getExternalSdCards();
            if (sdcards == null) {
                externalStorageCapacity = "0";
            } else {
                long bytesFree = 0;
                for (StatFs sdcard : sdcards) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1)
                        bytesFree = bytesFree + (sdcard.getBlockSizeLong() * sdcard.getBlockCountLong());
                    else
                        bytesFree = bytesFree + ((long) sdcard.getBlockSize() * sdcard.getBlockCount());
                }
                double megAvailable = (bytesFree / 1048576L);
                ZENLogger.debug(TAG, "External Storage Capacity is {0}", Double.toString(megAvailable / 1.048576E06));
                externalStorageCapacity = Double.toString(megAvailable);
            }
        } catch (Exception e) {

        }
        return externalStorageCapacity;
    }

    /**
     * Free space of the data partition in whole mebibytes, counting blocks reserved for the
     * system; the long block methods are used from API 18 on to avoid int overflow on large
     * volumes.
     */
    public String getFreeInternalStorage() {
        String freeInternalStroage = "error_while_fetching_data";
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            long bytesFree;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                bytesFree = (statFs.getBlockSizeLong() * statFs.getFreeBlocksLong());
            } else {
                bytesFree = ((long) statFs.getBlockSize() * statFs.getFreeBlocks());
            }
            double megAvailable = (bytesFree / 1048576L);
            ZENLogger.debug(TAG, "Free Internal Storage is {0}", Double.toString(megAvailable));
            freeInternalStroage = Double.toString(megAvailable);
        } catch (Exception e) {

        }
        return freeInternalStroage;
    }

    /**
     * Space on the data partition that apps can actually use, in whole mebibytes, excluding
     * reserved blocks.
     */
    public String getAvailableInternalStorage() {
        String availableInternalStorage = "error_while_fetching_data";
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            long bytesAvailable;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                bytesAvailable = (statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong());
            } else {
                bytesAvailable = ((long) statFs.getBlockSize() * statFs.getAvailableBlocks());
            }
            double megAvailable = (bytesAvailable / 1048576L);
            ZENLogger.debug(TAG, "Available Internal Storage is {0}", Double.toString(megAvailable));
            availableInternalStorage = Double.toString(megAvailable);
        } catch (Exception e) {

        }
        return availableInternalStorage;
    }

    /**
     * Total size of the data partition in whole mebibytes; 64 GiB of blocks gives "65536.0".
     */
    public String getInternalStorageCapacity() {
        String internalStorageCapacity = "error_while_fetching_data";
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long bytesTotal;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                bytesTotal = stat.getBlockSizeLong() * stat.getBlockCountLong();
            } else {
                bytesTotal = (long) stat.getBlockSize() * stat.getBlockCount();
            }
            double megTotal = (bytesTotal / 1048576L);
            ZENLogger.debug(TAG, "Internal Storage Capacity is {0}", Double.toString(megTotal));
            //Internal Storage is returned in MB.
            internalStorageCapacity = Double.toString(megTotal);
        } catch (Exception e) {

        }
        return internalStorageCapacity;
    }

    /**
     * Below API 23 the adapter is asked directly; from API 23 on the secure setting
     * "bluetooth_address" is read instead, which returns null when the setting is absent. No
     * adapter gives the empty string, while a thrown exception keeps the marker.
     */
    public String getBluetoothMacAddress() {
        String bluetoothMac = "error_while_fetching_data";
        if (bluetoothAdapter != null) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    bluetoothMac = bluetoothAdapter.getAddress();
                } else {
                    bluetoothMac = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
                }
            } catch (Exception e) {
                ZENLogger.debug(TAG, "Unable to get BluetoothMacAddress", e);
            }
        } else {
            ZENLogger.debug(TAG, "Failed to get bluetoothAdapter");
            bluetoothMac = "";
        }
        return bluetoothMac;
    }

    /**
     * From API 26 getImei is used and a failure there is only logged, returning null; below that
     * getDeviceId is used and a failure returns the marker. The lint suppressions silence the
     * permission and API-level checks on these calls.
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    private String getIMEI() {
        String imeiNumber = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    imeiNumber = telephonyManager.getImei();
                } catch (Exception e) {
                    ZENLogger.debug(TAG, "Unable to get IMEI");
                }
            } else {
                imeiNumber = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Unable to get IMEI", e);
            imeiNumber = "error_while_fetching_data";
        }
        return imeiNumber;
    }

    /**
     * Indexes PhoneTypes by ordinal, so PHONE_TYPE_GSM, value 1, becomes "GSM"; a value above 3
     * throws ArrayIndexOutOfBoundsException and leaves the marker.
     */
    private String getPhoneType() {
        String phoneType = "error_while_fetching_data";
        try {
            phoneType = PhoneTypes.values()[telephonyManager.getPhoneType()].toString();
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Unable to get PhoneType", e);
        }
        return phoneType;
    }

    /**
     * Runs the getprop shell command for propName and returns the first line it prints, or null
     * when it prints nothing. An IOException while starting or reading the process gives the
     * marker; other exceptions are not caught here.
     */
    protected String getSystemProperty(String propName, String defaultValue) {
        String prop = null;
        BufferedReader inputStreamReader = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            inputStreamReader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            prop = inputStreamReader.readLine();
            inputStreamReader.close();
        } catch (IOException e) {
            ZENLogger.debug(TAG, "Unable to read sysprop {0}", e, propName);
            prop = "error_while_fetching_data";
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    ZENLogger.debug(TAG, "Exception while closing InputStream", e);
                }
            }
        }
        return prop;
    }

    /**
     * Returns the empty string when the Wi-Fi manager or connection info is missing or no address
     * was found, and the marker only when reading throws. Below API 23 WifiInfo supplies the
     * address; from API 23 on the interfaces wlan0 and then wlan1 are scanned.
     */
    private String getWifiMacAddress() {
        String macAddress = "";

        //Get WiFi manager
        if (wifiMgr != null) {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo != null) {
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    /*
                    * WifiInfo.getMacAddress() can return null even if wifi is enabled.
                    * */
                        macAddress =  wifiInfo.getMacAddress();
                        if(macAddress==null || macAddress.isEmpty()){
                            ZENLogger.error(TAG, R.string.failed_wifi_mac);
                            macAddress = "";
                        }
                    } else {
                        macAddress = getMACAddressForApiAbove22();
                    }

                } catch (Exception e) {
                    ZENLogger.debug(TAG, "Unable to get Wifi Mac Address", e);
                    macAddress = "error_while_fetching_data";
                }
            } else {
                ZENLogger.error(TAG, R.string.failed_wifi_mac);
                macAddress = "";
            }
        } else {
            ZENLogger.error(TAG, R.string.failed_wifi_mac);
            macAddress = "";
        }
        return macAddress;
    }

    /**
     * Builds one map per interface that reports a non-empty hardware address, holding its display
     * name, its MAC and, when found, its first IPv4 and IPv6 addresses. A SocketException on one
     * interface skips only that interface, while any other exception ends the scan and returns the
     * maps collected so far.
     */
    @TargetApi(23)
    private ArrayList< Map<String,String>> getAllLanAdaptersForAPIAbove23() {
        ArrayList<Map<String,String>> availableAdapters = new ArrayList<>();

        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                try {
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null) {
                        continue;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (int idx = 0; idx < mac.length; idx++)
                        buf.append(String.format("%02X:", mac[idx]));
                    if (buf.length() > 0)
                        buf.deleteCharAt(buf.length() - 1);
                    if (buf.length() > 0) {
                        HashMap<String,String> currentAdapterDetails = new HashMap<>();
                        String macAddress = buf.toString();
                        currentAdapterDetails.put(PRODUCT_NAME, intf.getDisplayName());
                        currentAdapterDetails.put(LAN_ADDRESS, macAddress);
                        String ipAddressV4 = getIPAddressThroughInterface(true,intf);
                        String ipAddressV5 = getIPAddressThroughInterface(false,intf);
                        if(ipAddressV4!= null && !ipAddressV4.isEmpty()){
                            currentAdapterDetails.put(IPV4_ADDRESS, ipAddressV4);
                        }

                        if(ipAddressV5 != null && !ipAddressV5.isEmpty()){
                            currentAdapterDetails.put(IPV6_ADDRESS, ipAddressV5);
                        }

                        availableAdapters.add(currentAdapterDetails);
                    }

                } catch (SocketException e) {
                    ZENLogger.error(TAG, R.string.failed_wifi_mac, e);
                }

            }
        } catch (Exception ex) {
            ZENLogger.error(TAG, R.string.failed_wifi_mac, ex);
        }
        return availableAdapters;
    }

    /**
     * Chooses the scan by API level: above LOLLIPOP_MR1, that is API 23 and later, every interface
     * with a hardware address is listed, while earlier levels report only the Wi-Fi adapter from
     * WifiInfo. The list is never null but can be empty.
     */
    public ArrayList<Map<String,String>> getAllLanAdaptersForTheDevice() {
        ArrayList<Map<String,String>> lanAdapterList = new ArrayList<>();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            lanAdapterList =  getAllLanAdaptersForAPIAbove23();
        } else {
            lanAdapterList = getAllLanAdaptersForAPIBelow23(lanAdapterList);
        }
        return lanAdapterList;
    }

    /**
     * Adds at most one map, for the Wi-Fi adapter, to the list passed in and returns that same
     * list; the map is added before it is filled, and the list holds the reference. When Wi-Fi
     * reports no IPv4 address the addresses come from the system-wide interface scan, so they may
     * belong to another interface.
     */
    private ArrayList<Map<String,String>> getAllLanAdaptersForAPIBelow23(ArrayList<Map<String,String>> lanAdapterList) {

        //Get WiFi manager
        if (wifiMgr != null) {
            try {
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                if (wifiInfo != null) {
                    String wifiMac = wifiInfo.getMacAddress();
                    if(wifiMac==null || wifiMac.isEmpty()) {
                        ZENLogger.error(TAG, R.string.failed_wifi_mac);
                    }else{
                        HashMap<String,String> lanAdapterMap = new HashMap<>();
                        lanAdapterList.add(lanAdapterMap);
                        lanAdapterMap.put(LAN_ADDRESS, wifiMac);
                        lanAdapterMap.put(PRODUCT_NAME,WIFI_MAC);
                        String ipAddress;
                        if (wifiInfo.getIpAddress() != 0) {
                            ipAddress = getWifiIPAddress(wifiInfo.getIpAddress());
                            lanAdapterMap.put(IPV4_ADDRESS, ipAddress);
                        }else{
                            String ipAddressV4 = getIPAddressThroughInterface(true);
                            String ipAddressV5 = getIPAddressThroughInterface(false);
                            if(ipAddressV4!= null && !ipAddressV4.isEmpty()){
                                lanAdapterMap.put(IPV4_ADDRESS, ipAddressV4);
                            }

                            if(ipAddressV5 != null && !ipAddressV5.isEmpty()){
                                lanAdapterMap.put(IPV6_ADDRESS, ipAddressV5);
                            }
                        }
                    }
                } else {
                    ZENLogger.error(TAG, R.string.failed_wifi_mac);
                }

            } catch (Exception e) {
                ZENLogger.debug(TAG, "Unable to get Wifi Mac Address", e);
            }

        } else {
            ZENLogger.error(TAG, R.string.failed_wifi_mac);
        }

        return lanAdapterList;
    }
    /**
     * Converts WifiInfo's int address, whose lowest byte is the first octet, into dotted text as
     * in getDeviceInfo; a value of 0 gives the empty string.
     */
    public String getWifiIPAddress(int ipValue ){
        String ipAddress = "";
        if(ipValue != 0){
            ipAddress = String.format(Locale.US, "%d.%d.%d.%d", (ipValue & 0xff), (ipValue >> 8 & 0xff), (ipValue >> 16 & 0xff), (ipValue >> 24 & 0xff));
            ZENLogger.debug(TAG, "IP Address fetched from WiFiInfo ={0} ", ipAddress);
        }
        return ipAddress;
    }

    /**
     * Same filtering as the one-argument version but limited to the given interface; returns the
     * empty string when it has no matching address or the lookup throws.
     */
    @TargetApi(23)
    public String getIPAddressThroughInterface(boolean useIPv4, NetworkInterface networkInterface) {
        try {
            List<InetAddress> addrs = Collections.list(networkInterface.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
        } catch (Exception ex) {
            ZENLogger.error(TAG, R.string.failed_ip_address, ex);
        } // for now eat exceptions
        return "";
    }



    /**
     * Joins the default locale's language and uppercased country with a hyphen, so English in the
     * United States gives "en-US" and a locale without a country gives "en-".
     */
    private String getLocaleString() {
        String result = "";
        Locale loc = Locale.getDefault();
        String country = loc.getCountry();
        String language = loc.getLanguage();
        String upperCaseCountry = country.toUpperCase(Locale.US);
        result = language + "-" + upperCaseCountry;
        return result;
    }

    /**
     * Reports "1" for a non-empty card set, "0" for an empty one, and the marker when /proc/mounts
     * could not be read.
     */
    public String isExternalSdCardExist() {
        String isExternalSdCardExist = "error_while_fetching_data";
        HashSet<StatFs> list = getExternalSdCards();
        if (null == list) {
            isExternalSdCardExist = "error_while_fetching_data";
        } else if (0 == list.size()) {
            isExternalSdCardExist = "0";
        } else {
            isExternalSdCardExist = "1";
        }
        return isExternalSdCardExist;
    }

    /**
     * Collects candidate paths for secondary storage from the SECONDARY_STORAGE variable,
     * vold-backed lines of /proc/mounts and the app's external files directory, removes the
     * EXTERNAL_STORAGE path, and returns a StatFs for each candidate that opens and has at least
     * one block. Returns null only when /proc/mounts cannot be opened or read, which callers treat
     * differently from an empty set.
     */
    public HashSet<StatFs> getExternalSdCards() {
        HashSet<StatFs> sdcards = null;

        BufferedReader bufferedReader = null;

        //Get the path of external storage

        HashSet<String> result = new HashSet<String>();
        // The variable's value is added as one candidate exactly as it is set.
        String rawExternalStorage = System.getenv("SECONDARY_STORAGE");
        if (rawExternalStorage != null)
            result.add(rawExternalStorage);
        // Add primary external storage

        String def_path = context.getExternalFilesDir(null).getPath();

        final boolean def_path_internal;
        // The app's external directory counts as internal when its storage is not removable; such
        // a directory is kept only if a /proc/mounts line's first field equals it.
        if (!Environment.isExternalStorageRemovable()) {
            def_path_internal = true;
        } else {
            def_path_internal = false;
        }
        final String def_path_state = Environment.getExternalStorageState();
        // Mounted read-only still counts as available.
        final boolean def_path_available = def_path_state.equals(Environment.MEDIA_MOUNTED)
                || def_path_state.equals(
                Environment.MEDIA_MOUNTED_READ_ONLY);

        try {
            // Our new HashSet of based external directories
            HashSet<String> paths = new HashSet<String>();
            // Each /proc/mounts line lists the source device first, then the mount directory,
            // filesystem type and options, separated by spaces.
            bufferedReader = new BufferedReader(new FileReader("/proc/mounts"));

            String line;
            while ((line = bufferedReader.readLine()) != null) {

                // Only lines mentioning vfat or /mnt are considered, and paths remembers first
                // fields already accepted so a repeated source is handled once.
                if (line.contains("vfat") || line.contains("/mnt")) {
                    StringTokenizer tokens = new StringTokenizer(line, " ");
                    String mount_point = tokens.nextToken();

                    if (paths.contains(mount_point)) continue;

                    // On a match the app's external directory itself becomes a candidate, since
                    // the first field equals it.
                    if (mount_point.equals(def_path)) {
                        paths.add(def_path);
                        result.add(def_path);
                    } else {

                        // A line such as "/dev/block/vold/sd1 /storage/sd1 vfat rw 0 0" passes
                        // every filter, records the device in paths and adds "/storage/sd1";
                        // secure, asec, obb, device-mapper, tmpfs and media_rw lines are rejected
                        // even when backed by vold.
                        if (line.contains("/dev/block/vold") &&
                                !line.contains("/mnt/secure") &&
                                !line.contains("/mnt/asec") &&
                                !line.contains("/mnt/obb") &&
                                !line.contains("/dev/mapper") &&
                                !line.contains("tmpfs") &&
                                !line.contains("/mnt/media_rw")) {

                            paths.add(mount_point);
                            mount_point = tokens.nextToken();
                            result.add(mount_point);
                        }
                    }
                }
            }
            // After the scan the app directory is still added when no line matched it, provided
            // its storage is mounted and removable.
            if (!(paths.contains(def_path))
                    && def_path_available
                    && !def_path_internal) {
                result.add(def_path);
            }
        } catch (FileNotFoundException fnf) {
            ZENLogger.debug(TAG, "Unable to get list of external SD card", fnf);
            // Returns null rather than an empty set, which isExternalSdCardExist reports as the
            // marker and the external storage getters report as "0".
            return sdcards;
        } catch (IOException ioe) {
            ZENLogger.debug(TAG, "Unable to get list of external SD card", ioe);
            return sdcards;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    ZENLogger.debug(TAG, "Unable to get list of external SD card", e);
                }
            }
        }

        String external_storage = System.getenv("EXTERNAL_STORAGE");

        // Removes the primary external storage path named by the environment, so only secondary
        // storage is measured.
        if (external_storage != null)
            result.remove(external_storage);

        sdcards = new HashSet<>();

        for (String sdcard : result) {
            // A path that StatFs cannot open stays null and is skipped, as is a filesystem
            // reporting zero blocks.
            StatFs statFs = null;
            try {
                statFs = new StatFs(sdcard);
            } catch (Exception e) {
                ZENLogger.debug(TAG, "Error while retrieving storage for ", sdcard);
            }
            // API above 17 uses block size long instead of blocksize
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (statFs != null && statFs.getBlockCountLong() > 0)
                    sdcards.add(statFs);
            } else {
                if (statFs != null && statFs.getBlockCount() > 0)
                    sdcards.add(statFs);
            }
        }

        return sdcards;
    }

    /**
     * Returns at most two entries, "external" and "internal", each a two-item list of mount
     * directory and filesystem type read from /proc/mounts. Later matching lines overwrite earlier
     * ones, so the last match of each kind wins, and a read failure returns whatever was found
     * before it.
     */
    public Map<String, List<String>> getMountPointAndFilesystemForStorage() {
        Map<String, List<String>> storageList = new HashMap<>();
        BufferedReader bufferedReader = null;

        //Get the path of external storage

        System.getenv("SECONDARY_STORAGE");
        String def_path = context.getExternalFilesDir(null).getPath();

        if (!Environment.isExternalStorageRemovable()) {
        }
        String def_path_state = Environment.getExternalStorageState();
        if (!def_path_state.equals(Environment.MEDIA_MOUNTED)
                && !def_path_state.equals(
                Environment.MEDIA_MOUNTED_READ_ONLY)) {

        }
        try {
            // Our new HashSet of based external directories
            HashSet<String> paths = new HashSet<>();
            bufferedReader = new BufferedReader(new FileReader("/proc/mounts"));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                String mount_point = null;
                String fileSystem = null;
                if (line.contains("vfat") || line.contains("/mnt")) {
                    StringTokenizer tokens = new StringTokenizer(line, " ");
                    mount_point = tokens.nextToken();

                    if (paths.contains(mount_point)) continue;

                    // When the first field equals the app directory, or for an accepted vold line,
                    // the next two fields are the mount directory and filesystem type; any other
                    // line leaves fileSystem null and adds nothing.
                    if (mount_point.equals(def_path)) {
                        mount_point = tokens.nextToken();
                        fileSystem = tokens.nextToken();
                    } else {
                        if (line.contains("/dev/block/vold") &&
                                !line.contains("/mnt/secure") &&
                                !line.contains("/mnt/asec") &&
                                !line.contains("/mnt/obb") &&
                                !line.contains("/dev/mapper") &&
                                !line.contains("tmpfs") &&
                                !line.contains("/mnt/media_rw")) {
                            mount_point = tokens.nextToken();
                            fileSystem = tokens.nextToken();
                        }
                    }
                    if(mount_point != null && fileSystem != null){
                        ArrayList<String> mountPointList = new ArrayList<>();
                        mountPointList.add(mount_point);
                        mountPointList.add(fileSystem);
                        storageList.put("external",mountPointList);
                    }
                } else if (line.contains("/system")) {
                    // Lines mentioning /system but neither vfat nor /mnt fill the internal entry:
                    // "/dev/block/dm-0 /system ext4 ro 0 0" gives ["/system", "ext4"].
                    StringTokenizer tokens = new StringTokenizer(line, " ");
                    tokens.nextToken();
                    mount_point = tokens.nextToken();
                    fileSystem = tokens.nextToken();
                    ArrayList<String> mountPointList = new ArrayList<>();
                    mountPointList.add(mount_point);
                    mountPointList.add(fileSystem);
                    storageList.put("internal",mountPointList);
                }

            }
        } catch (FileNotFoundException fnf) {
            ZENLogger.debug(TAG, "Unable to get list of external SD card", fnf);
        } catch (IOException ioe) {
            ZENLogger.debug(TAG, "Unable to get list of external SD card", ioe);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    ZENLogger.debug(TAG, "Unable to get list of external SD card", e);
                }
            }
        }

        return storageList;
    }

    /**
     * With a ready SIM this is the serving network's operator name plus its country's English name
     * in parentheses, so "Operator" on a network with code "us" gives "Operator (United States)".
     * Without a ready SIM it returns null, and an empty country code gives the bare name.
     */
    private String getCurrentCarrierNetwork() {
        String currentCarrierNetwork = null;
        try {
            if (TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()) {
                String country = telephonyManager.getNetworkCountryIso();
                Locale loc = new Locale("", country);
                String countryName = loc.getDisplayCountry(Locale.US);
                currentCarrierNetwork = telephonyManager.getNetworkOperatorName();
                if (countryName != null && !countryName.isEmpty()) {
                    currentCarrierNetwork = currentCarrierNetwork + " (" + countryName + ")";
                }
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Unable to get Current Carrier Network", e);
            currentCarrierNetwork = "error_while_fetching_data";
        }
        return currentCarrierNetwork;
    }

    /**
     * The network operator string is the MCC followed by the MNC, so "310260" gives "310". An
     * empty string is returned unchanged, 1 to 4 characters give the marker, and a null operator
     * throws inside the try and also gives the marker.
     */
    private String getCurrentMCC() {
        String currentMCC = null;
        try {
            currentMCC = telephonyManager.getNetworkOperator();
            if (currentMCC.length() != 0) {
                if (currentMCC.length() > 4)
                    currentMCC = currentMCC.substring(0, 3);
                else {
                    ZENLogger.debug(TAG, "Invalid Current MCC: {0}", currentMCC);
                    currentMCC = "error_while_fetching_data";
                }
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Unable to get Current MCC", e);
            currentMCC = "error_while_fetching_data";
        }
        return currentMCC;
    }

    /**
     * Same checks as getCurrentMCC but keeps everything after the third character, so "310260"
     * gives "260" and "23415" gives "15".
     */
    private String getCurrentMNC() {
        String currentMNC = null;
        try {
            currentMNC = telephonyManager.getNetworkOperator();
            if (currentMNC.length() != 0) {
                if (currentMNC.length() > 4)
                    currentMNC = currentMNC.substring(3);
                else {
                    ZENLogger.debug(TAG, "Invalid Current MNC: {0}", currentMNC);
                    currentMNC = "error_while_fetching_data";
                }
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Unable to get Current MNC", e);
            currentMNC = "error_while_fetching_data";
        }
        return currentMNC;
    }

    /**
     * Same construction as getCurrentCarrierNetwork but from the SIM's operator name and country,
     * so it names the subscriber's home network rather than the serving one.
     */
    private String getHomeCarrierNetwork() {
        String homeCarrierNetwork = null;
        try {
            if (TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()) {
                String country = telephonyManager.getSimCountryIso();
                Locale loc = new Locale("", country);
                String countryName = loc.getDisplayCountry(Locale.US);
                homeCarrierNetwork = telephonyManager.getSimOperatorName();
                if (countryName != null && !countryName.isEmpty()) {
                    homeCarrierNetwork = homeCarrierNetwork + " (" + countryName + ")";
                }
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Unable to get Home Carrier Network", e);
            homeCarrierNetwork = "error_while_fetching_data";
        }
        return homeCarrierNetwork;
    }

    /**
     * Reads getSimSerialNumber; the marker remains only when the call throws, and a null from the
     * platform is returned as is.
     */
    private String getIMSI() {
        String imsi = "error_while_fetching_data";
        try {
            imsi = telephonyManager.getSimSerialNumber();
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Unable to get Device IMSI", e);
        }
        return imsi;
    }

    /**
     * The line-1 number can be null or empty when the SIM does not store it; only a thrown
     * exception gives the marker.
     */
    private String getPhoneNumber() {
        String phoneNumber = "error_while_fetching_data";
        try {
            phoneNumber = telephonyManager.getLine1Number();
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Unable to get Phone Number", e);
        }
        return phoneNumber;
    }

    /**
     * Same MCC split as getCurrentMCC applied to the SIM operator, so it describes the home
     * network rather than the serving one.
     */
    private String getSubscriberMCC() {
        String subscriberMCC = null;
        try {
            subscriberMCC = telephonyManager.getSimOperator();
            if (subscriberMCC.length() != 0) {
                if (subscriberMCC.length() > 4)
                    subscriberMCC = subscriberMCC.substring(0, 3);
                else {
                    ZENLogger.debug(TAG, "Invalid Subscriber MCC: {0}", subscriberMCC);
                    subscriberMCC = "error_while_fetching_data";
                }
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Unable to get Subscriber MCC", e);
            subscriberMCC = "error_while_fetching_data";
        }
        return subscriberMCC;
    }

    /**
     * SIM-operator counterpart of getCurrentMNC, with the same length checks and results.
     */
    private String getSubscriberMNC() {
        String subscriberMNC = null;
        try {
            subscriberMNC = telephonyManager.getSimOperator();
            if (subscriberMNC.length() != 0) {
                if (subscriberMNC.length() > 4)
                    subscriberMNC = subscriberMNC.substring(3);
                else {
                    ZENLogger.debug(TAG, "Invalid Subscriber MNC: {0}", subscriberMNC);
                    subscriberMNC = "error_while_fetching_data";
                }
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Unable to get Subscriber MNC", e);
            subscriberMNC = "error_while_fetching_data";
        }
        return subscriberMNC;
    }

    /**
     * Reads the global DATA_ROAMING setting; exactly 1 gives "true" and any other value "false",
     * while an exception keeps the marker.
     */
    private String isDataRoamingEnabled() {
        String dataRoamingEnabled = "error_while_fetching_data";
        int dataRoaming;
        try {
            dataRoaming = SecureSettingUtil.getInstance().getIntSecureSetting(Settings.Global.DATA_ROAMING);
            dataRoamingEnabled = String.valueOf(dataRoaming == 1 ? true : false);
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Unable to get Data Roaming Status", e);
        }
        return dataRoamingEnabled;
    }

    /**
     * Reports TelephonyManager's roaming state of the serving network as "true" or "false".
     */
    private String isRoaming() {
        String isRoaming = "error_while_fetching_data";
        try {
            isRoaming = String.valueOf(telephonyManager.isNetworkRoaming());
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Unable to get Roaming Status", e);
        }
        return isRoaming;
    }

    /**
     * Run on its own thread by collectTelephonyDeviceInfo. The result sits in a volatile field so
     * the waiting thread sees the worker's write once join returns, and reads the empty string if
     * the worker has not written yet.
     */
    private class NetworkSignalStrength implements Runnable {
        private volatile String networkStrength = "";

        public String getNetworkSignalStrength() {
            return networkStrength;
        }

        @Override
        public void run() {
            networkStrength = getNetworkSignalStrengthUsingLooper();
        }

        private String getNetworkSignalStrengthUsingLooper() {
            String networkSignalStrength = null;
            try {
                // A fresh thread has no Looper, so one is prepared to give Looper.myQueue and
                // Looper.loop below a queue to work on.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                // This local listener shadows the String field of the same name within this
                // method.
                final SignalStrengthListener networkStrength = new SignalStrengthListener();
                final MessageQueue queue = Looper.myQueue();
                // Leaves the loop as soon as the queue becomes idle for the first time
                queue.addIdleHandler(new MessageQueue.IdleHandler() {
                    int mReqCount = 0;
                    @Override
                    public boolean queueIdle() {
                        // Returning false removes the handler after it quits the loop, so it acts
                        // only once.
                        if (++mReqCount == 1) {
                            Looper.myLooper().quit();
                            return false;
                        }
                        return true;
                    }
                });
                try {
                    telephonyManager.listen(networkStrength, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                    // Blocks until the idle handler quits the loop once pending messages are
                    // handled; then the listener is polled every 200 ms, at most 10 times, so
                    // about 2 s in total.
                    Looper.loop();
                    int retryCount = 0;
                    while (networkSignalStrength == null) {
                        if(retryCount == 10){
                            break;
                        }
                        try {
                            Thread.sleep(200);
                            networkSignalStrength = networkStrength.getSignalStrength();
                            retryCount++;
                        } catch (InterruptedException e) {
                            ZENLogger.debug(TAG, "Unable to get Network Signal Strength", e);
                            break;
                        }
                    }
                } finally {
                    // Unregisters the listener whether or not polling produced a value, so it
                    // stops receiving updates.
                    if(telephonyManager != null) {
                        telephonyManager.listen(networkStrength, PhoneStateListener.LISTEN_NONE);
                    }
                }

            } catch (Exception e) {
                ZENLogger.debug(TAG, "Unable to get Network Signal Strength", e);
                networkSignalStrength = "error_while_fetching_data";
            }

            // A listener that never reported leaves null, which becomes the marker; an empty
            // reading is treated the same way.
            if(networkSignalStrength == null || networkSignalStrength.isEmpty()){
                networkSignalStrength = "error_while_fetching_data";
            }
            return networkSignalStrength;
        }
    }

    /**
     * Checks four runtime permissions in a fixed order and appends a name plus ";" for each
     * granted one, so phone state and camera give "readPhoneState;accessDeviceCamera;" and none
     * granted gives the empty string.
     */
    public String getPermissionsEnabledOnDevice() {
        List<String> permList = new ArrayList<>();
        StringBuilder permissionsEnabledOnDevice = new StringBuilder("");

        if (Util.isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {
            permList.add("readPhoneState");
        }

        if (Util.isPermissionGranted( Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permList.add("writeExternalStorage");
        }

        if (Util.isPermissionGranted( Manifest.permission.ACCESS_FINE_LOCATION)) {
            permList.add("accessDeviceLocation");
        }

        if (Util.isPermissionGranted(Manifest.permission.CAMERA)) {
            permList.add("accessDeviceCamera");
        }

        if (permList != null && !permList.isEmpty()) {
            for (String perm : permList) {
                permissionsEnabledOnDevice.append(perm);
                permissionsEnabledOnDevice.append(";");
            }
        }

        ZENLogger.debug(TAG, "permissions Enabled On Device : {0} ", permissionsEnabledOnDevice.toString());
        return permissionsEnabledOnDevice.toString();
    }

}
