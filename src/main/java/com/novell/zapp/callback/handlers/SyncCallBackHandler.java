package com.novell.zapp.callback.handlers;

import android.app.Activity;
import android.content.Context;

import com.novell.zapp.enterprise.utils.EnterpriseUtil;
import com.novell.zapp.framework.utility.ScanAEResultHelper;
import com.novell.zapp.framework.utility.StatusCode;

/**
 * Receives the outcome of a sync and of the Android Enterprise scan that follows it. By default a
 * status goes to the common error handling, and a scan result to ScanAEResultHelper.
 */
public abstract class SyncCallBackHandler implements ICallBackHandler {

    /**
     * Whether this is an Activity decides how a scan result is shown.
     */
    protected Context context;

    public SyncCallBackHandler(Context context) {
        this.context = context;
    }

    @Override
    public void updateStatus(StatusCode statusCode) {
        EnterpriseUtil.handleDefaultError(statusCode, context);
    }

    public void updateScanAFEStatus(StatusCode statusCode) {
        // ScanAEResultHelper needs an Activity. Any other context falls back to the same default
        // handling as updateStatus.
        if (context instanceof Activity) {
            new ScanAEResultHelper((Activity) context, statusCode).handleResult();
        } else {
            EnterpriseUtil.handleDefaultError(statusCode, context);
        }
    }
}
