/*
 * Stand-in for Firebase instance ids (a host service this machine lacks): the push token of this
 * app instance for the initialized Firebase project, made when first asked for.
 */
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final FirebaseApp app;
    private String token;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    /** @throws IllegalStateException when no Firebase project was initialized */
    public static synchronized FirebaseInstanceId getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseInstanceId(app);
        }
        return instance;
    }

    public synchronized String getToken() {
        // Made at once here, while Firebase can return null until its token arrives.
        if (token == null) {
            token = app.getOptions().getGcmSenderId() + ":" + UUID.randomUUID();
        }
        return token;
    }
}
