/*
 * Carries out device unenrollment in a fixed order. It first creates and calls each handler class
 * listed one per line in the unenrollhandlers.txt asset. It then posts the MobileQTBean with
 * status 0 to the server and deletes the cache and files directories, trust store certificates and
 * configuration. Finally, unless told not to, it asks the enterprise wipe task to uninstall the
 * app. Most failures are logged at debug level and do not stop the later steps. All members are
 * static, so no instance state is shared.
 */
package com.novell.zapp.unenrollment;

import android.content.Context;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.enterprise.core.EnterpriseTaskManager;
import com.novell.zapp.enterprise.interfaces.IEnterpriseWipeTask;
import com.novell.zapp.enterprise.utils.EnterpriseUtil;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.Util;
import com.novell.zapp.framework.utility.ZenTrustStore;
import com.novell.zenworks.mobile.devices.MobileQTBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

public class UnenrollmentManager
{

    public static final String TAG = "UnenrollmentManager";

    public static void handleUnenroll(MobileQTBean qt, String serverUri)
    {
        // Defaults to uninstalling the app after cleanup.
        handleUnenroll(qt, serverUri, true);
    }

    public static void handleUnenroll(MobileQTBean qt, String serverUri, boolean uninstall)
    {
        try {
            InputStream inputStream = ZENworksApp.getInstance().getContext().getAssets()
                    .open("unenrollhandlers.txt");
            // Handlers run first, before performCleanUp clears configuration and deletes files.
            invokeUnEnrollHandlers(inputStream);
        }
        catch (IOException e) {
            ZENLogger.debug(TAG, "IO Exception while opening the file {0}", e,
                    "unenrollhandlers.txt");
        }

        // Posting happens before performCleanUp clears configuration and trust store certificates.
        postStatusToServer(qt, serverUri);
        performCleanUp();
        if (uninstall) {
            // Whether factory reset protection data is removed is read from the bean by
            // EnterpriseUtil.isWipeFRPSet.
            uninstallApp(EnterpriseUtil.isWipeFRPSet(qt));
        }
    }

    /**
     * Below method uninstalls the app
     * 
     * @param removeFactoryResetProtectionData
     */
    private static void uninstallApp(boolean removeFactoryResetProtectionData)
    {
        ZENLogger.debug(TAG, "Uninstall app");

        IEnterpriseWipeTask enterpriseTask = EnterpriseTaskManager.getInstance()
                .getEnterpriseWipeTaskManager();
        enterpriseTask.uninstallApp(removeFactoryResetProtectionData);

    }

    private static void postStatusToServer(MobileQTBean qt, String serverUri)
    {
        // Without a bean or a server address nothing is sent, and unenrollment continues.
        if (qt == null || serverUri == null) {
            return;
        }

        // The status is set on the caller's own bean object before it is serialized to JSON.
        qt.setStatus(0L);
        ObjectMapper mapper = new ObjectMapper();

        try {
            RestInvoker restInvoker = new RestInvoker();
            // Any exception from building the address, serializing the bean or making the POST is
            // logged and swallowed.
            serverUri = Util.constructFullServerUri(serverUri);
            restInvoker.invoke(serverUri, "POST", null, mapper.writeValueAsString(qt));
        }
        catch (Exception e) {
            ZENLogger.debug(TAG, "Exception while posting status to server", e);
        }
    }

    /**
     * Package-private and stream-based, so a different stream can be supplied; the stream is
     * closed after reading.
     */
    static void invokeUnEnrollHandlers(InputStream inputStream)
    {
        ZENLogger.debug(TAG, "Invoking all the unenroll handlers");
        List<String> listOfHanlders = new ArrayList<String>();
        InputStreamReader streamReader = null;
        BufferedReader bufferedReader = null;

        try {
            streamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(streamReader);
            String handlerString;
            // Every line, blank ones included, becomes a class name. A blank line just fails
            // lookup and is logged, and a read error keeps the names read so far.
            while ((handlerString = bufferedReader.readLine()) != null) {
                listOfHanlders.add(handlerString);
            }
        }
        catch (Exception e) {
            ZENLogger.debug(TAG, "Error while reading the file {0}", e,
                    "unenrollhandlers.txt");
        }
        finally {
            // Closing the BufferedReader also closes streamReader and the underlying stream; close
            // errors are ignored.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (streamReader != null) {
                    streamReader.close();
                }
            }
            catch (IOException ioException) {

            }
        }

        if (listOfHanlders.isEmpty() == false) {

            // Handlers run in file order. One that fails to load, instantiate, cast or run is
            // logged, and the loop moves on to the next.
            for (String handlerClassName : listOfHanlders) {
                ZENLogger.debug(TAG, "Invoking the handler {0}", handlerClassName);

                Class<?> objectClass = null;
                try {
                    objectClass = Class.forName(handlerClassName);

                    UnenrollCommandHandler commandHandler = null;
                    // Needs an accessible no-argument constructor. A class not implementing
                    // UnenrollCommandHandler fails the cast and reaches the general catch, and the
                    // handler's boolean result is ignored.
                    commandHandler = (UnenrollCommandHandler) objectClass.newInstance();
                    commandHandler.handleUnenrollCommand();

                }
                catch (ClassNotFoundException e) {
                    ZENLogger.debug(TAG, "Exception while unenroll device", e);
                }
                catch (InstantiationException e) {
                    ZENLogger.debug(TAG, "Exception while unenroll device", e);
                }
                catch (IllegalAccessException e) {
                    ZENLogger.debug(TAG, "Exception while unenroll device", e);
                }
                catch (Exception e) {
                    ZENLogger.debug(TAG, "Got exception while unenroll", e);
                }
            }
        }
    }

    public static void performCleanUp()
    {
        trimCacheAndCertificates(ZENworksApp.getInstance().getContext());
        // Local files and certificates are deleted before the configuration is cleared.
        ConfigManager.getInstance().clear();
        ZENLogger.debug(TAG, "App data cleared");
    }

    private static void trimCacheAndCertificates(Context context)
    {
        try {
            // Each directory is deleted inside its own try, so a failure on the cache directory
            // does not skip the trust store and files steps.
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                Util.deleteRecursive(dir);
            }
        }
        catch (Exception e) {
            ZENLogger.debug(TAG, "Exception while deleting certificate directory", e);
        }

        // Outside any try: an exception here skips deleting the files directory and clearing
        // configuration.
        ZenTrustStore.getInstance().deleteAllCerts();

        try {
            File dir = context.getFilesDir();
            if (dir != null && dir.isDirectory()) {
                Util.deleteRecursive(dir);
            }
        }
        catch (Exception e) {
            ZENLogger.debug(TAG, "Exception while deleting certificate directory", e);
        }
    }
}
