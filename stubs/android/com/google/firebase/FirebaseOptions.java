/*
 * Stand-in for Firebase (a host service this machine lacks): the settings of the Firebase project
 * that the app registers with.
 */
package com.google.firebase;

public final class FirebaseOptions {

    private final String applicationId;
    private final String gcmSenderId;

    private FirebaseOptions(Builder builder) {
        applicationId = builder.applicationId;
        gcmSenderId = builder.gcmSenderId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }

    public static final class Builder {

        private String applicationId;
        private String gcmSenderId;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        /**
         * The URL here and the bucket below are dropped, whereas Firebase keeps both for its
         * getters.
         */
        public Builder setDatabaseUrl(String databaseUrl) {
            return this;
        }

        public Builder setGcmSenderId(String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
            return this;
        }

        public Builder setStorageBucket(String storageBucket) {
            return this;
        }

        /**
         * Nothing is checked here, whereas Firebase will not build options without an application
         * id.
         */
        public FirebaseOptions build() {
            return new FirebaseOptions(this);
        }
    }
}
