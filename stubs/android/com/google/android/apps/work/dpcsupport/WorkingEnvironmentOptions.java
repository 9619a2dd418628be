/*
 * Replacement for a class of Google's DPC support library that no registry serves: what
 * ensureWorkingEnvironment checks and updates.
 */
package com.google.android.apps.work.dpcsupport;

public class WorkingEnvironmentOptions {

    /** The Play Store version a device owner updates to; 0 takes any compatible version. */
    final int preferredPlayStoreVersion;
    /** The Play services version an owner updates to; 0 takes the library's minimum. */
    final int preferredPlayServicesVersion;
    final boolean checkPlayServices;
    final boolean enableWorkAccountAuthenticator;

    private WorkingEnvironmentOptions(Builder builder) {
        preferredPlayStoreVersion = builder.preferredPlayStoreVersion;
        preferredPlayServicesVersion = builder.preferredPlayServicesVersion;
        checkPlayServices = builder.checkPlayServices;
        enableWorkAccountAuthenticator = builder.enableWorkAccountAuthenticator;
    }

    public static class Builder {

        private int preferredPlayStoreVersion;
        private int preferredPlayServicesVersion;
        private boolean checkPlayServices = true;
        private boolean enableWorkAccountAuthenticator = true;

        public WorkingEnvironmentOptions build() {
            return new WorkingEnvironmentOptions(this);
        }
    }
}
