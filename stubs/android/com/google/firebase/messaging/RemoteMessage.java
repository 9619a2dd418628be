/*
 * Stand-in for Firebase Cloud Messaging (a host service this machine lacks): a pushed message and
 * its data.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data == null ? Collections.<String, String>emptyMap() : data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
