/*
 * Plays the web page's side of Cordova in tests. The constructor finds the activity's web view,
 * reports its page load, then adds and selects a bridge mode on the native-to-JavaScript queue.
 * Queued messages are then drained through unpack into the shared message list and handed to any
 * listener. exec sends calls to the plugin manager with generated callback ids, and
 * messages(callbackId) filters the list by those ids. Build it only after the activity is set up,
 * since the reflected fields must already hold the web view and its queue.
 */
package com.novell.zapp;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.NativeToJsMessageQueue;
import org.apache.cordova.PluginManager;

/**
 * Does the web page's part of Cordova: calls plugins as its JavaScript would, through
 * PluginManager.exec, and reads the results that native code sends back to the page.
 */
public class PageBridge {

    /** One result for the page. */
    public static class Message {
        public final String callbackId;
        /**
         * True when the encoded status character is 'S'; every other status counts as an error.
         */
        public final boolean ok;
        /**
         * True when the second status character is '1'.
         */
        public final boolean keepCallback;
        /** The value, as JSON text for objects and arrays, as text otherwise. */
        public final String payload;

        Message(String callbackId, boolean ok, boolean keepCallback, String payload) {
            this.callbackId = callbackId;
            this.ok = ok;
            this.keepCallback = keepCallback;
            this.payload = payload;
        }

        @Override
        public String toString() {
            // The console's wait command searches this text, for example "Device1 OK (kept) ok".
            return callbackId + " " + (ok ? "OK" : "ERROR") + (keepCallback ? " (kept)" : "") + " " + payload;
        }
    }

    /**
     * Every result in arrival order; a copy-on-write list, so iteration never fails while the
     * bridge mode appends.
     */
    private final List<Message> messages = new CopyOnWriteArrayList<>();
    private final PluginManager pluginManager;
    private final CordovaWebView appView;
    private volatile Consumer<Message> listener;
    private int calls;

    public PageBridge(CordovaActivity activity) throws Exception {
        Field appViewField = CordovaActivity.class.getDeclaredField("appView");
        appViewField.setAccessible(true);
        appView = (CordovaWebView) appViewField.get(activity);
        pluginManager = appView.getPluginManager();
        // the page's load finishes, as the web view reports it; Cordova's load timeout then passes
        WebView webView = (WebView) appView.getView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, getLoadedUrl(), null);
        client.onPageFinished(webView, getLoadedUrl());
        // The queue is a private field of the web view implementation, so it is looked up on the
        // runtime class.
        Field queueField = appView.getClass().getDeclaredField("nativeToJsMessageQueue");
        queueField.setAccessible(true);
        NativeToJsMessageQueue queue = (NativeToJsMessageQueue) queueField.get(appView);
        Field modesField = NativeToJsMessageQueue.class.getDeclaredField("bridgeModes");
        modesField.setAccessible(true);
        // The current number of modes is the index the next added mode gets, so it must be read
        // before addBridgeMode.
        int mode = ((List<?>) modesField.get(queue)).size();
        queue.addBridgeMode(new NativeToJsMessageQueue.BridgeMode() {
            @Override
            public void onNativeToJsMessageAvailable(NativeToJsMessageQueue queue) {
                String packed;
                // popAndEncode returns null once the queue is empty; one string may pack several
                // messages.
                while ((packed = queue.popAndEncode(false)) != null) {
                    unpack(packed);
                }
            }
        });
        queue.setBridgeMode(mode);
    }

    /** The page the web view has loaded. */
    public String getLoadedUrl() {
        return org.robolectric.Shadows.shadowOf((android.webkit.WebView) appView.getView()).getLastLoadedUrl();
    }

    /** Messages are also handed to the listener as they come. */
    public void setListener(Consumer<Message> listener) {
        this.listener = listener;
    }

    /**
     * @return the callback id the results of the call come with
     */
    public String exec(String feature, String action, String jsonArgs) {
        // The feature name plus a per-bridge counter, so the first Device call gets "Device1" and
        // the second gets "Device2".
        String callbackId = feature + (++calls);
        pluginManager.exec(feature, action, callbackId, jsonArgs);
        return callbackId;
    }

    public List<Message> messages() {
        return messages;
    }

    /** The results for a call so far. */
    public List<Message> messages(String callbackId) {
        // A new list, so later arrivals do not change what the caller holds.
        List<Message> result = new CopyOnWriteArrayList<>();
        for (Message message : messages) {
            if (message.callbackId.equals(callbackId)) {
                result.add(message);
            }
        }
        return result;
    }

    /**
     * Reads chunks of the form "<length> <message>" until the text ends or a '*' comes. For
     * example, "15 S01 Device1 sok" gives message "S01 Device1 sok" and moves at to 18, the end.
     */
    private void unpack(String packed) {
        int at = 0;
        while (at < packed.length() && packed.charAt(at) != '*') {
            int space = packed.indexOf(' ', at);
            int length = Integer.parseInt(packed.substring(at, space));
            String encoded = packed.substring(space + 1, space + 1 + length);
            at = space + 1 + length;
            // Messages beginning with 'J' are skipped; only the others are split into status,
            // callback id and payload.
            if (encoded.charAt(0) == 'J') {
                continue;
            }
            // In "S01 Device1 sok" the id lies between the first two spaces, giving ok true,
            // keepCallback false, id "Device1" and payload "sok".
            int idStart = encoded.indexOf(' ');
            int idEnd = encoded.indexOf(' ', idStart + 1);
            Message message = new Message(encoded.substring(idStart + 1, idEnd), encoded.charAt(0) == 'S', encoded.charAt(1) == '1',
                    payload(encoded.substring(idEnd + 1)));
            messages.add(message);
            // Read once, so a listener swapped meanwhile cannot turn null between the check and
            // the call.
            Consumer<Message> current = listener;
            if (current != null) {
                current.accept(message);
            }
        }
    }

    private static String payload(String encoded) {
        // An empty payload counts as null. "sok" gives "ok", "n42" gives "42", and text with any
        // other first character, such as JSON, comes back unchanged.
        switch (encoded.isEmpty() ? 'N' : encoded.charAt(0)) {
            case 's':
            case 'n':
                return encoded.substring(1);
            case 't':
                return "true";
            case 'f':
                return "false";
            case 'N':
                return "null";
            default:
                return encoded;
        }
    }
}
