package com.novell.zapp.framework.utility;

import android.os.AsyncTask;

import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.unenrollment.UnenrollmentManager;
import com.novell.zenworks.mobile.PushNotificationPayLoad;
import com.novell.zenworks.mobile.devices.MobileQTBean;

import java.util.HashMap;

/**
 * Sends the device unenroll request to the server in the background and then hands over to the
 * unenrollment handling.
 */
public class UnEnrollDeviceAsyncTask extends AsyncTask<String, Void, Boolean>
{
    private static final String TAG_ASYNC = "UnEnrollDeviceAsyncTask";
    private boolean shouldUninstall = true;
    private PushNotificationPayLoad payLoad;

    public UnEnrollDeviceAsyncTask(boolean shouldUninstall) {
        this.shouldUninstall = shouldUninstall;
    }

    public UnEnrollDeviceAsyncTask() {
    }

    /**
     * Payload-driven unenroll keeps the default of uninstalling.
     */
    public UnEnrollDeviceAsyncTask(PushNotificationPayLoad payLoad) {
        this.payLoad = payLoad;
    }

    /**
     * Override this method to perform a computation on a background thread. The specified parameters are the parameters passed to {@link #execute}
     * by the caller of this task.
     * This will normally be called on a background thread.
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see #publishProgress
     */
    @Override
    protected Boolean doInBackground(String... params)
    {
        ZENLogger.debug(TAG_ASYNC,"doInBackground called...");
        boolean isUnenrollSuccess=false;
        try {
            // params[0] is the base URL and params[1] the stored device GUID; fewer than two
            // params throws inside the try, is logged and yields false.
            String baseUrl = params[0];
            String storedDeviceGuid=params[1];
            if(baseUrl!=null && !baseUrl.isEmpty() && storedDeviceGuid!=null && !storedDeviceGuid.isEmpty()){

                baseUrl= baseUrl.concat("devices").concat("/").concat("unenroll").concat("/")
                        .concat("?").concat("deviceguid").concat("=").concat(storedDeviceGuid);

                RestInvoker restInvoker = new RestInvoker();
                RestResponseHolder restResponseHolder = restInvoker.invoke(baseUrl, "GET", null);

                // A null holder throws here and is caught, leaving the result false.
                int responseStatusCode = restResponseHolder.getHttpStatusCode();
                ZENLogger.debug(TAG_ASYNC, "Response Status Code : {0}", responseStatusCode);

                String responseBody = restResponseHolder.getResponseBody();
                ZENLogger.debug(TAG_ASYNC, "Response Body is: {0}", responseBody);
                // Success means only that a response came back; the status code is logged but not
                // checked, so a 404 or 500 still counts as success.
                isUnenrollSuccess=true;
            }
            else {
                ZENLogger.debug(TAG_ASYNC,"Can't proceed in making REST call to the Server for Device Unenrollment " +
                        "since some of the values are null or empty... baseUrl={0} storedDeviceGuid={1}",baseUrl,storedDeviceGuid);
            }
        } catch (Exception ex) {
            // Any failure is swallowed so the task still reaches onPostExecute and local
            // unenrollment runs.
            ZENLogger.debug(TAG_ASYNC, "", ex);
        }
        return isUnenrollSuccess;
    }

    /**
     * Runs on the UI thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.<br/>
     * <br/>
     * This method won't be invoked if the task was cancelled.
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled(Object)
     */
    @Override
    protected void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);
        ZENLogger.debug(TAG_ASYNC,"Inside OnPostExecute, Calling handleUnenroll...");
        // Formulating the QT Bean from the payload in case some additional info was given in the payload.
        MobileQTBean mobileQTBean = buildQTFromPayload(payLoad);
        // Local unenrollment runs whatever the server outcome; the result parameter is not
        // consulted. The bean is null when no payload or additional info was given.
        UnenrollmentManager.handleUnenroll(mobileQTBean, null, shouldUninstall);
    }


    /**
     * Returns null unless the payload and its additional info are both present; only the
     * "wipeFRPData" key is carried over, and an empty map is set when it is absent.
     */
    private MobileQTBean buildQTFromPayload(PushNotificationPayLoad payLoad) {
        MobileQTBean mobileQTBean = null;
        if(payLoad != null && payLoad.getAdditionalInfo() != null ) {
            mobileQTBean = new MobileQTBean();
            mobileQTBean.setQuickTaskType(payLoad.getAction_type());
            HashMap<String, String> additionalInfo = payLoad.getAdditionalInfo();
            HashMap<String, String> additionalData = new HashMap<>();
            if(additionalInfo.containsKey("wipeFRPData")) {
                additionalData.put("wipeFRPData", additionalInfo.get("wipeFRPData"));
            }
            mobileQTBean.setAdditionalData(additionalData);
            ZENLogger.debug(TAG_ASYNC, "Formed MobileQTBean with additional data as : " + additionalData);
        }

        return mobileQTBean;
    }
}
