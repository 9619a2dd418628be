package com.novell.zapp.callback.handlers;

import android.content.Context;

import com.novell.zapp.enterprise.utils.EnterpriseUtil;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.StatusCode;

/**
 * This class is used for all callbacks (updates) to be made from any
 * service class to UI classes. This class is responsible to process the
 * the return status callback provided by any service class by invoking the
 * abstract "actOnStatus()" method to processed/override by all the classes extending
 * this abstract class.
 */
public abstract class CallBackHandler implements ICallBackHandler {

    public static final String TAG = CallBackHandler.class.getSimpleName();

    /**
     * This flag is never read or written in this class.
     */
    private boolean skipDefaultStatusHandling = false;
    protected Context context;

    /**
     * Constructor to the CallBackHandler Object.
     * @param context of the Activity/Service from which the object of the callback handler class will be created
     */
    public CallBackHandler(Context context) {
        this.context = context;
    }

    /**
     * Handles the sync status, first by the default error handling and,
     * if that did not handle it, by the subclass.
     * @param statusCode an object of StatusCode enum.
     */
    @Override
    public final void updateStatus(StatusCode statusCode) {
        // Runs once per status. The order is fixed: the pre hook, then default handling, then
        // actOnStatus only when the default did not handle the code, then the post hook.
        ZENLogger.debug(TAG, "Sync status code: {0}", statusCode);

        executePreStatusHandlingTasks();

        // default status code handling
        boolean isStatusHandled = EnterpriseUtil.handleDefaultError(statusCode, context);

        // A status that EnterpriseUtil handled never reaches the subclass, so actOnStatus must not
        // expect to see every code.
        if (!isStatusHandled) {
            actOnStatus(statusCode);
        }

        // Runs whether or not the subclass acted, so post tasks must not assume actOnStatus was
        // called.
        executePostStatusHandlingTasks();
    }

    /**
     * This will be called right before status is updated.
     */
    protected void executePreStatusHandlingTasks() {
        //Nothing to do here
    }

    /**
     * This will be called right after status has been updated.
     */
    protected void executePostStatusHandlingTasks() {
        // default - nothing
    }

    /**
     * updates the status to all the UI classes whenever a service class  is status is available for
     * the updation
     * @param statusCode an object of the StatusCode enum
     */
    protected abstract void actOnStatus(StatusCode statusCode);
}
