/*
 * Runs a server quick task within one GET. The task is fetched, dispatched by its type through a
 * static table shared by all instances, and written back with its status to the same address. The
 * handlers and the unenroll path get the server URI as passed in, while both REST calls use the
 * full URI built from it.
 */
package com.novell.zapp.devicemanagement.handlers.quicktask;

import com.novell.zapp.framework.SyncManager;
import com.novell.zapp.framework.interfaces.IDMCommandHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.framework.utility.Util;
import com.novell.zapp.unenrollment.UnenrollmentManager;
import com.novell.zenworks.mobile.MobileCoreConstants;
import com.novell.zenworks.mobile.PushNotificationPayLoad;
import com.novell.zenworks.mobile.constants.MobileConstants;
import com.novell.zenworks.mobile.devices.MobileQTBean;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * The quick-task DM command: HGET gets the quick task (MobileQTBean) from the server URI, runs it
 * through the handler of its type and posts it back, with its status, to the same URI. An unenroll
 * task goes to UnenrollmentManager, which posts the status itself. After a task whose handler is
 * an IPostQuickTaskHandler, a sync sends the device's data.
 */
public class QuickTaskCommandHandler implements IDMCommandHandler {

    private static final String TAG = "QuickTaskCommandHandler";
    /**
     * Keyed by quick-task type; a type missing from the table is answered with APPDONOTSUPPORT
     * instead of failing the command.
     */
    private static final Map<String, IQuickTaskHandler> handlers = new HashMap<>();

    static {
        handlers.put(MobileCoreConstants.ACTION_TYPE_ZMM_GEOLOCATE, new GeolocateQuickTaskHandler());
        handlers.put(MobileCoreConstants.ACTION_TYPE_ZMM_REFRESH_DEVICE, new RefreshQuickTaskHandler());
        handlers.put(MobileCoreConstants.ACTION_TYPE_ZMM_INVENTORY_SCAN, new InventoryScanQuickTaskHandler());
        handlers.put("Send Bundle Status", new SendBundleStatusQuickTaskHandler());
    }

    @Override
    public StatusCode doGet(String serverUri) {
        try {
            String fullServerUri = Util.constructFullServerUri(serverUri);
            RestInvoker restInvoker = new RestInvoker();
            RestResponseHolder response = restInvoker.invoke(fullServerUri, "GET", null);
            if (response.getStatusCode() != StatusCode.SUCCESS) {
                return response.getStatusCode();
            }
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            MobileQTBean quickTask = mapper.readValue(response.getResponseBody(), MobileQTBean.class);
            ZENLogger.debug(TAG, "Quick task {0}: {1}", quickTask.getQuickTaskID(), quickTask.getQuickTaskType());
            if (MobileCoreConstants.ACTION_TYPE_ZMM_UNENROLL.equals(quickTask.getQuickTaskType())) {
                // Unenroll bypasses the table and the POST below, and the command returns SUCCESS
                // whatever the unenroll outcome.
                UnenrollmentManager.handleUnenroll(quickTask, serverUri);
                return StatusCode.SUCCESS;
            }
            IQuickTaskHandler handler = handlers.get(quickTask.getQuickTaskType());
            MobileConstants.QT_STATUS status = handler == null ? MobileConstants.QT_STATUS.APPDONOTSUPPORT
                    : handler.executeQuickTask(serverUri, quickTask, null);
            // The status goes into the task itself, which is serialized whole as the POST body.
            quickTask.setStatus(status.getValue());
            StatusCode statusCode = restInvoker.invoke(fullServerUri, "POST", null, mapper.writeValueAsString(quickTask)).getStatusCode();
            // The sync runs after the POST whatever that POST's status code, and its result does
            // not change what is returned.
            if (handler instanceof IPostQuickTaskHandler) {
                SyncManager.getInstance().performSync(null);
            }
            return statusCode;
        } catch (Exception e) {
            // A failure before the POST means no status is sent back for the task.
            ZENLogger.debug(TAG, "Quick task failed", e);
            return StatusCode.GENERIC_FAILURE;
        }
    }

    @Override
    public StatusCode doPost(String serverUri) {
        // The whole exchange, fetch and reply, happens in doGet; this returns null.
        return null;
    }

    @Override
    public StatusCode performAction(String actionType, PushNotificationPayLoad payload) {
        return null;
    }
}
