package com.novell.zapp.devicemanagement.handlers.quicktask;

import com.novell.zenworks.mobile.PushNotificationPayLoad;
import com.novell.zenworks.mobile.constants.MobileConstants;
import com.novell.zenworks.mobile.devices.MobileQTBean;

/**
 * Runs one kind of quick task on the device.
 */
public interface IQuickTaskHandler {

    /**
     * @param protocol the server URI of the quick task
     * @param qT the quick task, where a handler puts its result
     * @param payload the pushed message that started the task, or null
     */
    MobileConstants.QT_STATUS executeQuickTask(String protocol, MobileQTBean qT, PushNotificationPayLoad payload);
}
