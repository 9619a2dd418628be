/*
 * Static helpers used across the app: building server URLs from the app's base URI, saving token
 * fields through ConfigManager, hex-formatting bytes, trimming the scheme off a URL, recursive
 * file deletion, runtime permission checks and reading the usable lines of a bundled asset.
 * Helpers that need the app, such as URI building, permission checks and asset reads, reach it
 * through ZENworksApp.getInstance().
 */
package com.novell.zapp.framework.utility;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Util {

    private static String TAG = "Util";
    ConfigManager configManager = ConfigManager.getInstance();

    /**
     * This is plain concatenation. No slash is added or removed, so the caller's uri must match
     * how the base URI ends.
     */
    public static String constructFullServerUri(String uri) throws Exception {
        String result = ZENworksApp.getInstance().getBaseServerUri();
        result = result.concat(uri);
        return result;
    }

    public static ConfigManager getConfigManager() {
        ConfigManager configManager = null;
        configManager = ConfigManager.getInstance();
        return configManager;
    }

    /**
     * Owner guid and email are skipped when null, but the auth and session tokens are written
     * whatever their value. A failed write is only logged and the method still returns normally,
     * so callers cannot detect it.
     */
    public static void saveZENTokenToPrefs(ZENToken zenToken) {
        boolean isSaveCompleted;

        if (getConfigManager() != null) {
            String userId = zenToken.getUserId();
            if (userId != null) {
                isSaveCompleted = getConfigManager().setString("ownerGuid", userId);
                if(!isSaveCompleted) {
                    ZENLogger.debug(TAG, "Failed to save owner guid to preferences");
                }
            }
            else {
                ZENLogger.debug(TAG, "userId is null");
            }

            isSaveCompleted = getConfigManager().setString("authToken", zenToken.getAuthToken());
            if(!isSaveCompleted) {
                ZENLogger.debug(TAG, "Failed to save auth token to preferences");
            }

            isSaveCompleted = getConfigManager().setString("sessionToken", zenToken.getSessionToken());
            if(!isSaveCompleted) {
                ZENLogger.debug(TAG, "Failed to save session token to preferences");
            }

            String emailId = zenToken.getUserEmailId();
            if (emailId != null) {
                isSaveCompleted = getConfigManager().setString("userEmailId", emailId);
                if(!isSaveCompleted) {
                    ZENLogger.debug(TAG, "Failed to save user email id to preferences");
                }
            }
            else {
                ZENLogger.debug(TAG, "userEmailId is null");
            }
        }
        else {
           ZENLogger.debug(TAG, "Failed to get ConfigManager instance");
        }
    }

    /**
     * Converts the bytes to lower-case hex pairs separated by ':'.
     */
    public static String hexify(byte bytes[]) {

        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        StringBuffer buf = new StringBuffer(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            // The high nibble comes first, so byte 0xA3 gives 'a' then '3', and {0xA3, 0x05}
            // becomes "a3:05". Masking with 0xf0 before the shift keeps a negative byte's sign
            // extension out of the index.
            buf.append(hexDigits[(bytes[i] & 0xf0) >> 4]);
            buf.append(hexDigits[bytes[i] & 0x0f]);
            buf.append(":");
        }

        // This drops the trailing ':'. The array must not be empty, because for zero bytes
        // substring(0, -1) throws.
        return buf.substring(0, buf.length() - 1);
    }

    public static String getServerIPFromURL(String serverURL){
        String serverIP = null;
        if(serverURL != null){
            if(serverURL.contains("//")){
                serverIP = serverURL.split("//")[1];
            }else{
                return serverURL;
            }
        }

        return serverIP;
    }


    public static void deleteRecursive(File fileOrDirectory){
        // Children are removed before their parent because File.delete fails on a non-empty
        // directory. The results of delete are ignored, so anything left behind goes unreported.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }


    /**
     * Helper to determine if a Permission has been allowed
     *
     * @param strPermission The permission to check
     *
     * @return true if the passed in permission has been granted, else false
     */
    public static boolean isPermissionGranted(String strPermission) {
        boolean fIsGranted = true;

        if (ContextCompat.checkSelfPermission(ZENworksApp.getInstance(), strPermission) != PackageManager.PERMISSION_GRANTED) {
            fIsGranted = false;
        }
        return fIsGranted;
    }

    /**
     * Loads the handler asset data from the given asset path
     */
    public static List<String> loadAsset(String assetItem) {
        List<String> listOfHandlers =  new ArrayList<String>();
        // The three readers close in reverse order when the block exits. Any error, including a
        // missing asset, is logged, and the lines gathered so far are returned, so the result may
        // be empty or partial instead of an exception.
        try (InputStream inputStream = ZENworksApp.getInstance().getContext().getAssets().open(assetItem);
                InputStreamReader ir = new InputStreamReader(inputStream);
                 BufferedReader br = new BufferedReader(ir))
        {
            String str = null;
            while ( (str = br.readLine()) != null )
            {
                if(isValidString(str)) {
                    listOfHandlers.add(str);
                }
            }
        }
        catch(Exception e) {
            ZENLogger.debug(TAG, "Error while reading the file", e);
        }

        return listOfHandlers;
    }

    private static boolean isValidString(String mdmHandler){
        // Empty lines and lines starting with "#" or "--" are dropped. Leading whitespace is not
        // trimmed, so a line like "  # x" is kept.
        return (mdmHandler!=null && !mdmHandler.isEmpty() && !mdmHandler.startsWith("#") && !mdmHandler.startsWith("--"));
    }

}
