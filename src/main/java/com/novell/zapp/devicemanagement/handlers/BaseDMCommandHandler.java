package com.novell.zapp.devicemanagement.handlers;

import com.novell.zapp.framework.interfaces.IDMCommandHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.RestInvoker;

/**
 * This class implements the IDMCommandHandler (DeviceManagement Command Handler)
 * interface. Any class that acts as a DM command handler should extend this class
 * to be able breathe easy and have minimal implementation of the interface methods.
 *
 */
public abstract class BaseDMCommandHandler implements IDMCommandHandler {

    /**
     * Not final, so subclasses overwrite it in their constructors to tag their own log lines.
     */
    protected String TAG = "BaseDMCommandHandler";

    protected RestInvoker restInvoker = null;
    protected Helper helperInstance = null;

    /**
     * Makes rest call based on the request type and returns response
     *
     * @param uri of the REST URI
     * @param requestType GET or POST
     * @param postData to be added for POST request
     * @param addDefaultParams flag to indicate whether to add default params to uri or not
     * @return response of the rest call
     * @throws Exception
     */
    public RestResponseHolder invokeRestCall(final String uri, final String requestType,
                                              final String postData, final boolean addDefaultParams) throws Exception {

        RestResponseHolder responseHolder = null;

        // helperInstance and restInvoker start as null. A subclass must assign both before this
        // runs, or it throws a NullPointerException.
        String serverFullUri = helperInstance.constructFullServerUri(uri, addDefaultParams);

        ZENLogger.debug(TAG, "Full Server URI:{0}", serverFullUri);

        // The comparison is case-sensitive. Only the exact string "POST" sends a body; any other
        // value, including "post", becomes a GET and postData is ignored. A null requestType
        // throws.
        if (requestType.equals("POST")) {
            responseHolder = restInvoker.invoke(serverFullUri, "POST", null, postData);
        } else {
            responseHolder = restInvoker.invoke(serverFullUri, "GET", null);
        }

        return responseHolder;
    }
}
