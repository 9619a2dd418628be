/*
 * Gathers Android device constants: enums for device state, Android mode and status, each pairing
 * a constant with a string or int code, plus lists of status codes and string keys.
 * AndroidStatus.getEnumByInt turns a stored int code back into its constant. The two lists hold
 * those same int codes for membership checks.
 */
package com.novell.zenworks.android;

import java.util.ArrayList;
import java.util.List;

public interface AndroidDeviceConstants {


    //States of the device
    enum DeviceState {
        /**
         * This is the only state defined, and getState returns its string form.
         */
        ACCOUNT_REMOVED("accountRemoved");
        private String state;

        DeviceState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * Each mode carries the string that getMode returns.
     */
    static enum AndroidMode {
        REGULAR("Basic"),
        MANAGED_PROFILE("WorkProfile"),
        MANAGED_DEVICE("WorkManaged");

        private String mode;

        AndroidMode(String mode) {
            this.mode = mode;
        }

        public String getMode() {
            return mode;
        }

    }

    /**
     * All eight codes (0 to 3 and -1 to -4) are distinct, so getEnumByInt can match at most one
     * constant for any int.
     */
    static enum AndroidStatus {
        UNKNOWN(0),
        PROFILE_INITIATED(1),
        PROFILE_SUCCESS(2),
        PROFILE_LINKED_WITH_ACCOUNT(3),
        USER_CANCELLED(-1),
        NOT_SUPPORTED(-2),
        USER_CREATION_FAILURE(-3),
        USER_ACCOUNT_LINKING_FAILURE(-4);

        private int status;
        private String policyStatusFailureReason;

        AndroidStatus(int status) {
            this.status = status;
        }

        AndroidStatus(int status, String policyStatusFailureReason) {
            this.status = status;
            this.policyStatusFailureReason = policyStatusFailureReason;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Enum constants are single shared instances, so a reason set here is seen by every user
         * of that constant until it is set again.
         */
        public void setPolicyStatusFailureReason (String policyStatusFailureReason){
            this.policyStatusFailureReason = policyStatusFailureReason;
        }

        public String getPolicyStatusFailureReason(){
            return policyStatusFailureReason;
        }

        /**
         * Scans values() in declaration order and returns the constant whose code equals the
         * argument. For example, -2 yields NOT_SUPPORTED, while an unmatched code such as 5 falls
         * back to UNKNOWN.
         */
        public static AndroidStatus getEnumByInt(int afw_status) {
            for (AndroidStatus status : AndroidStatus.values()) {
                if (afw_status == status.getStatus()) {
                    return status;
                }
            }
            return AndroidStatus.UNKNOWN;
        }
    }

    /**
     * Holds the int codes 2, 3 and -4 rather than enum values, so test membership with a
     * constant's getStatus() or with a raw stored code.
     */
    static final List<Integer> androidStatusesInProfile = new ArrayList<Integer>() {{
        add(AndroidStatus.PROFILE_SUCCESS.getStatus());
        add(AndroidStatus.PROFILE_LINKED_WITH_ACCOUNT.getStatus());
        add(AndroidStatus.USER_ACCOUNT_LINKING_FAILURE.getStatus());
    }};

    /**
     * Holds the same codes as androidStatusesInProfile plus 1 for PROFILE_INITIATED.
     */
    static final List<Integer> profileInProgressOrAvailableAEStatuses = new ArrayList<Integer>() {{
        add(AndroidStatus.PROFILE_LINKED_WITH_ACCOUNT.getStatus());
        add(AndroidStatus.PROFILE_SUCCESS.getStatus());
        add(AndroidStatus.USER_ACCOUNT_LINKING_FAILURE.getStatus());
        add(AndroidStatus.PROFILE_INITIATED.getStatus());
    }};
    /**
     * Interface fields are implicitly public static final, so IS_BYPASS_CACHE_REFRESH is a
     * constant too, even without modifiers.
     */
    static final String AE_STATUS = "afw_status";
    static final String DEVICE_STATE_NAME = "device_state";
    String IS_BYPASS_CACHE_REFRESH = "BypassCache";

}
