package com.novell.zapp.framework.utility;

/**
 * Constants of the Android Enterprise set-up.
 */
public class EnterpriseConstants {

    /**
     * How far the work account creation has got, saved as "WorkCreationStatus" so that the chain
     * goes on from there after a restart.
     */
    public enum WorkAccountCreationProgress {
        INITIATE_PROVISION(1);

        private final int stage;

        WorkAccountCreationProgress(int stage) {
            this.stage = stage;
        }

        public int getStage() {
            return stage;
        }
    }
}
