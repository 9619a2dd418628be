package com.novell.zapp.devicemanagement.handlers.quicktask;

import com.novell.zenworks.mobile.PushNotificationPayLoad;
import com.novell.zenworks.mobile.constants.MobileConstants;
import com.novell.zenworks.mobile.devices.MobileQTBean;

/**
 * Handles the send bundle status QuickTask; reports it as applied without further work.
 */
public class SendBundleStatusQuickTaskHandler implements IPostQuickTaskHandler {

    /**
     * TAG is unused in the shown code.
     */
    private static final String TAG = "SendBundleStatusQuickTaskHandler";

    /**
     * Implements the marker IPostQuickTaskHandler, so callers that check for it treat this task as
     * needing data sent after execution; the status is always APPLIED.
     */
    @Override
    public MobileConstants.QT_STATUS executeQuickTask(String protocol, MobileQTBean qT, PushNotificationPayLoad payload) {
        return MobileConstants.QT_STATUS.APPLIED;
    }
}
