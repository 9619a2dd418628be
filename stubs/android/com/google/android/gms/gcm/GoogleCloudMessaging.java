/*
 * Stand-in for Google Cloud Messaging (a host service this machine lacks): registration hands out a
 * token made for the sender ids and keeps it until unregister; no message is ever pushed by it.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static final String PREFERENCES = "gcm-stand-in";

    private final SharedPreferences preferences;

    private GoogleCloudMessaging(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /**
     * @return the registration token for these sender ids, the same one until unregister
     */
    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        String key = Arrays.toString(senderIds);
        String token = preferences.getString(key, null);
        if (token == null) {
            // Made on the device without blocking, unlike GCM's register, which waits on the
            // network.
            token = "gcm:" + senderIds[0] + ":" + UUID.randomUUID();
            preferences.edit().putString(key, token).commit();
        }
        return token;
    }

    public synchronized void unregister() throws IOException {
        preferences.edit().clear().commit();
    }
}
