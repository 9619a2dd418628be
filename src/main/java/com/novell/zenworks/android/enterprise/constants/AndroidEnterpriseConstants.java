package com.novell.zenworks.android.enterprise.constants;

import com.novell.zenworks.android.AndroidDeviceConstants;

/**
 * Contains constants for Android Enterprise
 */
public class AndroidEnterpriseConstants implements AndroidDeviceConstants {

	public static final String LONG_RUNNING_NOTIFICATION = "LongRunningNotification";
	public static final String LICENSE_COUNT_FETCH = "LicenseCountFetch";
	public static final String ENTITLEMENT_DELETION = "EntitlementDeletion";
	private static final String GOOGLE_NOTIFICATION_EXCEPTION = "GoogleNotificationException";
	/**
	 * Android app store service name.
	 */
	public static final String ANDROID_APP_SERVICE_NAME = "Android App";

	/**
	 * Android subscription service name.
	 */
	public static final String AFE_SUBSCRIPTION_SERVICE_NAME = "Android Subscription";

	public static final String SUBSCRIPTIONS_CHANGED_EVENTID = "SubscriptionChanged";

	//name of the service representing an application notification.
	public static final String APP_NOTIFICATION_SERVICE_NAME = "App Notification";
	
	/**
     * Constant to key into policy failure reason
     */
    public static final String POLICY_FAILURE_REASON_KEY = "failureReason";

    /**
     * Key of the mobile device mode field in services.
     */
    public static final String MOBILE_DEVICE_MODE_KEY = "mobileDeviceMode";

    /**
     * REST Client URI for Android Enterprise product permission
     */
    public static final String AndroidEnterpriseProductPermission_CLIENT_URI = "androidenterpriseproductpermission";

    public static final String ANDROID_APP_NOT_PRODUCTION = "notProductionApplication";

    /**
     * REST Client URI for Android Enterprise Profile
     */
    public static final String AndroidEnterpriseProfile_CLIENT_URI = "androidenterpriseprofile";

    /**
     * Url to complete the android enterprise sign up
     */
    public static final String RES_COMPLETE_SIGNUP_URL = "/admin/aeRestService/completeSignup/";

    /**
     * Url to generate the android enterprise sign up URL
     */
    public static final String RES_GENERATE_SIGNUP_URL = "/admin/aeRestService/generateSignUpURL/";
    
    /**
     * Url to generate the android enterprise signup ESA
     */
    public static final String RES_GENERATE_ESA_URL = "/admin/aeRestService/generateESA/";

    /**
     * Url to send test push notification
     */
    public static final String RES_TEST_PUSH_NOTIFICATION_URL = "/admin/aeRestService/sendTestPushNotification/";
    
    /**
     * Active subscription status
     */
    public static final String SUBSCRIPTION_STATUS_ACTIVE = "ACTIVE";

    /**
     * Url to un enroll android enterprise
     */
    public static final String UNENROLL_ENTERPRISE_URL = "/admin/aeRestService/unenrollAndroidEnterprise/";
    
    /**
     * Key for pick mdm server that listens for notifications
     */
    public static final String AE_PICK_MDM_SERVER_WHICH_LISTENS_FOR_NOTIFICATIONS = "ae.pick.mdm.server.which.listens.for.notifications";
    
 

    /**
     * Error codes and corresponding details of the components
     */
    public enum AEErrorCodes {
    	
    	/**
    	 * Component errors use negative codes, while the Google notification error uses 500.
    	 */
    	CODE_LONG_RUNNING_NOTIFICATON(LONG_RUNNING_NOTIFICATION, "AndroidEnterprise.LONG_RUNNING_NOTIFICATON", -1),
    	CODE_LICENSE_COUNT_FETCH(LICENSE_COUNT_FETCH, "AndroidEnterprise.LICENSE_COUNT_FETCH", -2),
    	CODE_ENTITLEMENT_DELETION(ENTITLEMENT_DELETION, "AndroidEnterprise.ENTITLEMENT_DELETION", -3),
    	CODE_GOOGLE_NOTIFICATION_EXCEPTION(GOOGLE_NOTIFICATION_EXCEPTION, "AndroidEnterprise.GOOGLE_NOTIFICATION_EXCEPTION", 500);

    	private int errorCode;
    	private String componentName;
    	private String errorName;

    	/**
    	 * The argument order is component, name, code, which differs from the field order.
    	 */
    	AEErrorCodes(String componentName, String errorName, int errorCode) {
    		this.errorCode = errorCode;
    		this.componentName = componentName;
    		this.errorName = errorName;
    	}

    	public int getErrorCode() {
    		return this.errorCode;
    	}

    	public String getErrorName() {
    		return errorName;
    	}

    	public String getComponentName() {
    		return componentName;
    	}

    }

    /**
     * Enum for Android Enterprise Product Permissions
     */
    public enum AEProductPermission {

        /**
         * The int values must stay in step with getIntValue, which repeats them as literals.
         */
        GRANT(1, "Granted"), DEFAULT(0, "Default"), 
        DENY(2, "Denied");

        private AEProductPermission(int permission, String dbSpecificValue) {
            this.permission = permission;
            this.dbSpecificValue = dbSpecificValue;
        }

        /**
         * Matches constant names case-insensitively, not the database strings. It returns -1 for
         * an unknown name and throws NullPointerException on null.
         */
        public static int getIntValue(String permission) {
            switch (permission.toUpperCase()) {
            case "GRANT":
                return 1;
            case "DEFAULT":
                return 0;
            case "DENY":
                return 2;
            default:
                    return -1;
           }
        }
        
        public int getPermission() {
            return this.permission;
        }

        public String getDbSpecificValue() {
            return this.dbSpecificValue;
        }

        /**
         * Matches the exact, case-sensitive database string, such as "Granted". Null or unknown
         * input throws IllegalArgumentException rather than returning DEFAULT.
         */
        public static AEProductPermission getEnumConstant(String dbSpecificValue) {
            if (AEProductPermission.DEFAULT.dbSpecificValue
                    .equals(dbSpecificValue)) {
                return AEProductPermission.DEFAULT;
            }
            else if (AEProductPermission.GRANT.dbSpecificValue
                    .equals(dbSpecificValue)) {
                return AEProductPermission.GRANT;
            }
            else if (AEProductPermission.DENY.dbSpecificValue
                    .equals(dbSpecificValue)) {
                return AEProductPermission.DENY;
            }
            throw new IllegalArgumentException("Could not find Enum constant for :" + dbSpecificValue);
        }

        private int    permission;
        private String dbSpecificValue;

    }

    /**
     * The various failure reasons that can occur when applying the Android Enterprise policy to the device
     */
    public enum AndroidPolicyFailureReason {

        /**
         * Reason for failure of Android user account creation operation for a plain Android device
         */
        AE_USER_ACCOUNT_CREATION_FAILURE("AndroidEnterprise.AE_USER_ACCOUNT_CREATION_FAILURE"),
        /**
         * Auth token failures are kept apart from account creation failures for plain devices.
         */
        AE_AUTH_TOKEN_FAILURE("AndroidEnterprise.AE_AUTH_TOKEN_FAILURE"),

        UNKNOWN("AndroidEnterprise.AE_UNKNOWN_REASON_FAILURE"),
        
        // Reasons for device user account failures for a managed device
        MANAGED_DEVICE_USER_ACCOUNT_CREATION_FAILURE("AndroidEnterprise.MANAGED_DEVICE_USER_ACCOUNT_CREATION_FAILURE"), 
        /**
         * Managed device failures use their own message keys, separate from the plain-device AE_
         * reasons.
         */
        MANAGED_DEVICE_AUTH_TOKEN_FAILURE("AndroidEnterprise.MANAGED_DEVICE_AUTH_TOKEN_FAILURE");

        private final String failureReason;

        private AndroidPolicyFailureReason(String failureReason) {
            this.failureReason = failureReason;
        }

        public String getFailureReason() {
            return this.failureReason;
        }

        /**
         * Looks up by message key rather than constant name. Null or unmatched input falls back to
         * UNKNOWN and never throws.
         */
        public static AndroidPolicyFailureReason getEnumByString(String failureReason) {
            for (AndroidPolicyFailureReason result : AndroidPolicyFailureReason.values()) {
                if (failureReason != null && failureReason.equals(result.getFailureReason())) {
                    return result;
                }
            }

            return UNKNOWN;
        }

    }

}
