package com.novell.zapp.framework.utility;

/**
 * Constants of the Android Enterprise set-up.
 */
public class EnterpriseConstants {

    /** Key of the work account creation progress. */
    public static final String WORK_CREATION_STATUS = "WorkCreationStatus";

    /** Key of the name of the work account that was added. */
    public static final String ACCOUNT_NAME = "account_name";

    /** Key of the device's Google Play id. */
    public static final String PLAY_DEVICE_ID = "PLAY_DEVICEID";

    /** The scan reply's field that holds its StatusCode name. */
    public static final String SCAN_STATUS = "status";

    /**
     * How far the work account creation has got, saved as "WorkCreationStatus" so that the chain
     * goes on from there after a restart.
     */
    public enum WorkAccountCreationProgress {
        /**
         * These stage numbers are what gets saved. Keep them stable and increasing, so a saved
         * stage maps to the same step after an update.
         */
        INITIATE_PROVISION(1),
        USER_ACCOUNT_CREATED(2),
        WORK_ACCOUNT_ADDED(3),
        ACCOUNT_LINKED(4);

        private final int stage;

        WorkAccountCreationProgress(int stage) {
            this.stage = stage;
        }

        /**
         * Compare stages to tell which step is further along.
         */
        public int getStage() {
            return stage;
        }
    }
}
