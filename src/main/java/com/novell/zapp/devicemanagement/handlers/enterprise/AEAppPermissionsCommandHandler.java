/*
 * Syncs enterprise app permission data with the server for managed profiles and managed devices.
 * doPost sends the locally stored permission beans with their permissions stripped. On a
 * successful reply it passes the returned JSON to createOrUpdateStoredAppPermissions, which stores
 * and applies beans whose version changed, prunes packages the server no longer lists, and then
 * starts an async task to apply permissions. Local state lives in ConfigManager: the key
 * "enterprise_products" holds a JSON list of package names, each package name key holds that app's
 * bean JSON, and "enterprise_permission_applied_products" holds the names whose permissions were
 * applied.
 */
package com.novell.zapp.devicemanagement.handlers.enterprise;

import com.novell.zapp.devicemanagement.handlers.BaseDMCommandHandler;
import com.novell.zapp.enterprise.permission.AEAppRuntimePermissionAsyncTask;
import com.novell.zapp.enterprise.permission.AppPermissionsHelper;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.launch.LaunchIntentHelper;
import com.novell.zenworks.android.enterprise.devices.AndroidAppPermissionsBean;
import com.novell.zenworks.mobile.PushNotificationPayLoad;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class AEAppPermissionsCommandHandler extends BaseDMCommandHandler {

    private final String TAG = AEAppPermissionsCommandHandler.class.getSimpleName();

    private LaunchIntentHelper launchIntentHelper;
    private AppPermissionsHelper appPermissionsHelper;

    public AEAppPermissionsCommandHandler() {
        launchIntentHelper = LaunchIntentHelper.getInstance();
        helperInstance = Helper.getInstance();
        restInvoker = new RestInvoker();
        appPermissionsHelper = AppPermissionsHelper.getInstance();
    }

    /**
     * Takes its collaborators from the caller instead of the singletons, so they can be replaced;
     * helperInstance still comes from Helper.getInstance().
     */
    public AEAppPermissionsCommandHandler(LaunchIntentHelper launchIntentHelper, AppPermissionsHelper appPermissionsHelper, RestInvoker invoker) {
        this.launchIntentHelper = launchIntentHelper;
        this.appPermissionsHelper = appPermissionsHelper;
        helperInstance = Helper.getInstance();
        restInvoker = invoker;
    }


    @Override
    public StatusCode doGet(String serverUri) {
        return null;
    }

    @Override
    public StatusCode doPost(String serverUri) {

        StatusCode statusCode = StatusCode.SUCCESS;

        // A device in neither managed mode skips the server call and reports SUCCESS.
        if (launchIntentHelper.isFromManagedProfile() || launchIntentHelper.isFromManagedDevice()) {

            if (launchIntentHelper.isBeforeM()) {
                ZENLogger.debug(TAG, "Not posting app permissions status to server as the OS version is not supported.");
            } else {
                // Any exception from reading, serializing, the REST call or the reconcile step
                // maps to GENERIC_FAILURE instead of propagating.
                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    List<AndroidAppPermissionsBean> storedPermissionsBean = getStoredAppPermissions();

                    RestResponseHolder responseHolder = invokeRestCall(serverUri, "POST", objectMapper.writeValueAsString(storedPermissionsBean), false);

                    statusCode = responseHolder.getStatusCode();
                    ZENLogger.debug(TAG, "Server post call status {0}", statusCode);

                    // Local data is reconciled only after a successful post; for any other code
                    // the stored beans stay as they were and that code is returned.
                    if (statusCode == StatusCode.SUCCESS) {
                        createOrUpdateStoredAppPermissions(responseHolder.getResponseBody());
                    }
                } catch (Exception e) {
                    ZENLogger.debug(TAG, "Exception occurred while do post:", e);
                    statusCode = StatusCode.GENERIC_FAILURE;
                }
            }
        }
        return statusCode;
    }

    /**
     * Builds the request body from local storage by reading the package name list, then each
     * package's bean JSON. A package with no stored bean is skipped, so stored names [a, b] with
     * data only under a yield a one-element list. A missing name list yields an empty list, and an
     * IOException partway through returns the beans read so far.
     */
    protected List<AndroidAppPermissionsBean> getStoredAppPermissions() {

        ConfigManager configManager = ConfigManager.getInstance();
        List<AndroidAppPermissionsBean> permissionsBeanList = new ArrayList<>();
        List<String> packageNames;
        AndroidAppPermissionsBean permissionsBean;

        String storedAppPackageNamesListJSON = configManager.retrieveString("enterprise_products", null);
        if (null != storedAppPackageNamesListJSON) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                packageNames = objectMapper.readValue(storedAppPackageNamesListJSON,
                        new TypeReference<List<String>>() {
                        });

                if (null != packageNames) {
                    // for every key get the appdata value and populate into our bean list
                    for (String app : packageNames) {
                        String storedPermissionsBeanJSON = configManager.retrieveString(app, null);
                        if (null != storedPermissionsBeanJSON) {
                            permissionsBean = objectMapper.readValue(storedPermissionsBeanJSON, AndroidAppPermissionsBean.class);
                            if (null != permissionsBean) {
                                // Permission details are cleared before sending, so the server
                                // receives each app's other bean fields but not its permission
                                // set.
                                permissionsBean.setPermissions(null);
                                permissionsBeanList.add(permissionsBean);
                            }
                        }
                    }
                }

            } catch (IOException e) {
                ZENLogger.debug(TAG, "Exception occurred while getting app permissions data from appdata:", e);
            }
        }

        return permissionsBeanList;
    }

    /**
     * Reconciles the server's reply with local storage, and a null or empty reply clears all app
     * permission data. Otherwise a bean counts as changed when its package has no stored JSON, the
     * stored JSON does not parse, or the stored version differs, and only changed beans are
     * rewritten and applied. If the reply itself fails to parse, the failure is logged and storage
     * is left untouched.
     */
    protected void createOrUpdateStoredAppPermissions(String currentPermissionsBeanJSON) {

        try {

            List<AndroidAppPermissionsBean> currentPermBeanList = getAndroidAppPermBeanListFromJSON(currentPermissionsBeanJSON);

            if (!currentPermBeanList.isEmpty()) {

                ConfigManager configManager = ConfigManager.getInstance();
                AndroidAppPermissionsBean currentAppPermBean, storedAppPermBean;
                List<String> currentPackageList = new ArrayList<>();
                List<AndroidAppPermissionsBean> changedPermissionsBeansNames = new ArrayList<>();
                boolean hasAppPermissionsChanged;

                for (int i = 0; i < currentPermBeanList.size(); i++) {

                    // Reset for each bean: the default is changed, and only a stored bean with an
                    // equal version clears it.
                    hasAppPermissionsChanged = true;
                    currentAppPermBean = currentPermBeanList.get(i);

                    if (null != currentAppPermBean) {
                        // The normalized name is the storage key, and it also goes into
                        // currentPackageList, which later decides what gets pruned.
                        String packageName =
                                AppPermissionsHelper.getInstance().getPackageNameFromBeanPackageName(currentAppPermBean.getPackageName());
                        currentPackageList.add(packageName);

                        String storedAppData = configManager.retrieveString(packageName, null);

                        if (null != storedAppData) {
                            storedAppPermBean = getAndroidAppPermBeanFromJSON(storedAppData);

                            if (null != storedAppPermBean) {
                                ZENLogger.debug(TAG, "App {0} exists in appData. Checking for any permissions change.", packageName);
                                // Version alone decides: stored version 3 against received version
                                // 3 is skipped even if other fields differ.
                                if (storedAppPermBean.getVersion() == currentAppPermBean.getVersion()) {
                                    ZENLogger.debug(TAG, "App {0} has same permissions data as before...not making any changes ", packageName);
                                    hasAppPermissionsChanged = false;
                                } else {
                                    ZENLogger.debug(TAG, "Updating the new app permissions bean object data in local storage");
                                }
                            } else {
                                ZENLogger.debug(TAG, "New app permission added. Package name : {0}", packageName);
                            }
                        } else {
                            ZENLogger.debug(TAG, "New app permissions added. Package name : {0}", packageName);
                        }

                        if (hasAppPermissionsChanged) {
                            changedPermissionsBeansNames.add(currentAppPermBean);
                        }
                    }
                }

                if (!changedPermissionsBeansNames.isEmpty()) {
                    setNewAppPermissionsIfInstalled(changedPermissionsBeansNames);
                }

                ZENLogger.debug(TAG, "Comparing the stored packages list with current packages list...");
                // Pruning runs after the changed beans are written and works from the full current
                // list; the async task starts last, after both stored lists are updated.
                manageStoredAppPackageNamesList(currentPackageList);

                manageAppliedAppPackageNamesList(currentPackageList);

                applyEarlierReceivedPermissionToNewlyInstalledApps();

            } else {

                appPermissionsHelper.clearAllAppPermissionsData();
                ZENLogger.debug(TAG, "List of enterprise app permissions received from server is null or empty. Cleared all appdata.");

            }

        } catch (IOException e) {
            ZENLogger.debug(TAG, "Exception occurred applying updated app permissions:", e);
        }
    }

    private void applyEarlierReceivedPermissionToNewlyInstalledApps() {

        // Updated app permissions backed json list is updated in app data through createOrUpdateStoredAppPermissions method
        // This asyncTask calls responsible to apply permissions to newly added/updated app
        AEAppRuntimePermissionAsyncTask aeAppRuntimePermissionAsyncTask = new AEAppRuntimePermissionAsyncTask();
        aeAppRuntimePermissionAsyncTask.execute();

    }

    /**
     * Deletes stored data for every previously stored package the server no longer lists, then
     * overwrites the stored list with the current one. For example, stored [a, b, c] against
     * current [a, c] removes b's data and saves [a, c]. An IOException is logged, and removals
     * made before it are not undone.
     */
    private void manageStoredAppPackageNamesList(List<String> currentPackageList) {

        ConfigManager configManager = ConfigManager.getInstance();
        ObjectMapper objectMapper = new ObjectMapper();

        try {
            List<String> appPackageNames = appPermissionsHelper.fetchStoredAppPackagesList();

            // remove the deleted app permissions data from appdata
            for (String appName : appPackageNames) {
                if (!currentPackageList.contains(appName)) {
                    ZENLogger.debug(TAG, "Removed app {0} from stored app packages list", appName);
                    appPermissionsHelper.removeAppPermissionsFromAppData(appName);
                }
            }

            //new list of packages is saved in app data
            configManager.setString("enterprise_products", objectMapper.writeValueAsString(currentPackageList));

        } catch (IOException e) {

            ZENLogger.debug(TAG, "Exception occurred while saving new app package names list:", e);
        }
    }

    /**
     * Manage the applied app permissions list
     *
     * @param currentPackageList list of package names
     */
    private void manageAppliedAppPackageNamesList(List<String> currentPackageList) {

        ConfigManager configManager = ConfigManager.getInstance();
        ObjectMapper objectMapper = new ObjectMapper();

        try {

            List<String> appPackageNames = appPermissionsHelper.fetchAppliedAppPackagesList();
            // Keeps only the applied names the server still lists: applied [a, b] against current
            // [a, c] leaves [a].
            appPackageNames.retainAll(currentPackageList);

            // new list of applied app permissions are saved in app data
            configManager.setString("enterprise_permission_applied_products", objectMapper.writeValueAsString(appPackageNames));

        } catch (IOException e) {

            ZENLogger.debug(TAG, "Exception occurred while saving applied app package names list:", e);
        }
    }

    /**
     * Returns null for null input or JSON that fails to parse. Unlike the list parser it keeps
     * Jackson's default settings, so an unknown property makes parsing fail, and the caller then
     * treats the app as new.
     */
    AndroidAppPermissionsBean getAndroidAppPermBeanFromJSON(String jsonString) {

        ObjectMapper objectMapper = new ObjectMapper();
        AndroidAppPermissionsBean permissionsBean = null;

        if (null != jsonString) {
            try {
                permissionsBean = objectMapper.readValue(jsonString, AndroidAppPermissionsBean.class);
            } catch (IOException e) {
                ZENLogger.debug(TAG, "Exception occurred:", e);
            }
        }
        return permissionsBean;
    }

    /**
     * Null input gives an empty list, which the caller treats as a request to clear all data;
     * malformed JSON throws to the caller.
     */
    private List<AndroidAppPermissionsBean> getAndroidAppPermBeanListFromJSON(String jsonString) throws IOException {

        ObjectMapper objectMapper = new ObjectMapper();
        // Ignore properties in the server JSON that the bean does not know about
        objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        List<AndroidAppPermissionsBean> currentPermBeanList = new ArrayList<>();

        if (null != jsonString) {
            currentPermBeanList = objectMapper.readValue(jsonString,
                    new TypeReference<List<AndroidAppPermissionsBean>>() {
                    });
        }

        return currentPermBeanList;
    }

    /**
     * Sets the given permissions to the given app
     *
     * @param changedBeansList AndroidAppPermissionsBean list
     */
    protected void setNewAppPermissionsIfInstalled(List<AndroidAppPermissionsBean> changedBeansList) {

        ConfigManager configManager = ConfigManager.getInstance();
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // The installed package list is read once and checked for each bean by normalized package
        // name.
        List<String> installedAppList = appPermissionsHelper.getInstalledPackages();

        for (AndroidAppPermissionsBean bean : changedBeansList) {

            String packageName = appPermissionsHelper.getPackageNameFromBeanPackageName(bean.getPackageName());
            //update the appdata with the bean
            try {
                // Each changed bean is stored even when its app is not installed, and a failed
                // write is only logged; permissions are applied only when the package is in the
                // installed list.
                configManager.setString(packageName, objectMapper.writeValueAsString(bean));
            } catch (IOException e) {
                ZENLogger.debug(TAG, "Exception", e);
            }

            if (installedAppList.contains(packageName)) {
                ZENLogger.debug(TAG, "Package {0} installed setting permissions", packageName);
                appPermissionsHelper.setAppPermissionFromBean(bean);
            }

        }
    }

    @Override
    public StatusCode performAction(String actionType, PushNotificationPayLoad payload) {
        return null;
    }

}
