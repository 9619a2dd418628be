/*
 * Handles Refresh QuickTasks, which need no work on the device.
 */
package com.novell.zapp.devicemanagement.handlers.quicktask;

import com.novell.zenworks.mobile.PushNotificationPayLoad;
import com.novell.zenworks.mobile.constants.MobileConstants;
import com.novell.zenworks.mobile.devices.MobileQTBean;

/**
 * This class handles the QuickTask of type: Refresh
 */
public class RefreshQuickTaskHandler implements IQuickTaskHandler {

    @Override
    public MobileConstants.QT_STATUS executeQuickTask(String protocol, MobileQTBean qT, PushNotificationPayLoad payload) {
        // Always APPLIED: protocol, task and payload are ignored, and there is no failure path.
        return MobileConstants.QT_STATUS.APPLIED;
    }
}
