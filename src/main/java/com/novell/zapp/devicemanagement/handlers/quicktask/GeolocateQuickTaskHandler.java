/*
 * Runs a geolocation QuickTask by building a LocationFetchManager from the app context, the
 * protocol and the task bean, then returning the status its fetchLocation call produces.
 */
package com.novell.zapp.devicemanagement.handlers.quicktask;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.location.LocationFetchManager;
import com.novell.zenworks.mobile.PushNotificationPayLoad;
import com.novell.zenworks.mobile.constants.MobileConstants;
import com.novell.zenworks.mobile.devices.MobileQTBean;

public class GeolocateQuickTaskHandler implements IQuickTaskHandler {

    private static final String TAG = "GeolocateQuickTaskHandler";

    @Override
    public MobileConstants.QT_STATUS executeQuickTask(String protocol, MobileQTBean qT, PushNotificationPayLoad payload) {
        MobileConstants.QT_STATUS status;
        try {
            ZENLogger.debug("QuickTasks", "Processing Geolocation QT");


            LocationFetchManager locationFetchManager = new LocationFetchManager(ZENworksApp.getInstance().getContext(), protocol, qT);
            status = locationFetchManager.fetchLocation();
        } catch (Exception ex) {
            ZENLogger.debug(TAG, "Failed to execute quicktask with exception " + ex.getMessage());
            status = MobileConstants.QT_STATUS.NOTAPPLIED;
        }
        return status;
    }
}
