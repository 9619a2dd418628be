package com.novell.zapp.chainExecutor.scanAndUserAccountCreatorChain;

import com.novell.zapp.devicemanagement.utility.AndroidEnterpriseScanner;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;

/**
 * Runs the scan for an Android Enterprise policy and then the creation of the user's managed
 * Google Play account, each only when its address is given. Parameters: [0] the scan address,
 * [1] the body of the account creation request ("" for none), [2] the account creation address.
 */
public class ScanAndCreateUserAccountChainDispenser {

    /**
     * Needs at least three entries, none of them null, since [0] and [2] are tested with
     * isEmpty().
     */
    private final String[] params;

    public ScanAndCreateUserAccountChainDispenser(String[] params) {
        this.params = params;
    }

    /**
     * @return ANDROID_ENTERPRISE_ASSIGNED when the user has a policy and an account, otherwise why
     * not
     */
    public StatusCode doWork() {
        // Starts as ANDROID_ENTERPRISE_ASSIGNED, so an empty scan address goes straight to account
        // creation.
        StatusCode statusCode = StatusCode.ANDROID_ENTERPRISE_ASSIGNED;
        if (!params[0].isEmpty()) {
            statusCode = AndroidEnterpriseScanner.getInstance().scanAE(params[0]);
        }
        // The account is created only when the scan assigned a policy or was skipped. Any other
        // scan status is returned unchanged.
        if (statusCode == StatusCode.ANDROID_ENTERPRISE_ASSIGNED && !params[2].isEmpty()) {
            statusCode = AndroidEnterpriseScanner.readStatus(new RestInvoker().invoke(params[2], "POST", null, params[1]));
        }
        return statusCode;
    }
}
