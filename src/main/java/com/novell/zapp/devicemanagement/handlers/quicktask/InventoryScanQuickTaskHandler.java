package com.novell.zapp.devicemanagement.handlers.quicktask;

import com.novell.zenworks.mobile.PushNotificationPayLoad;
import com.novell.zenworks.mobile.constants.MobileConstants;
import com.novell.zenworks.mobile.devices.MobileQTBean;

/**
 * This class handles the QuickTasks with inventory scan (without any content).
 */

public class InventoryScanQuickTaskHandler implements IQuickTaskHandler {

    /**
     * Nothing runs on the device here; the quick task is reported APPLIED at once, whatever the
     * protocol, bean or payload.
     */
    @Override
    public MobileConstants.QT_STATUS executeQuickTask(String protocol, MobileQTBean qT, PushNotificationPayLoad payload) {
        return MobileConstants.QT_STATUS.APPLIED;
    }
}
