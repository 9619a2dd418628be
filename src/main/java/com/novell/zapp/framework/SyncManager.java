/*
 * Runs device syncs through a single-thread executor. performSync first consults the filter chain,
 * then queues sync, which fetches the sync state over REST and checks app version compatibility.
 * It then stores deviceDetails and hands the parsed commands to runCommands before the after-sync
 * handlers run. Commands that handlers add arrive through addAdditionalDMCommandsToSync into a
 * shared list that runCommands drains after each command. A sync tried while offline is parked
 * with its callback, and the connectivity callback replays each parked sync with forceAdd set.
 */
package com.novell.zapp.framework;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.callback.handlers.SyncCallBackHandler;
import com.novell.zapp.devicemanagement.aftersync.handlers.IAfterSyncHandler;
import com.novell.zapp.framework.core.AfterSyncCommandHandlerFactory;
import com.novell.zapp.framework.core.DMCommandFactory;
import com.novell.zapp.framework.interfaces.IDMCommand;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.sync.SyncFilterChain;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.ScanAE;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.callback.handlers.ICallBackHandler;
import com.novell.zenworks.mobile.dmcommands.DMCommandBean;
import com.novell.zenworks.mobile.dmcommands.DMCommands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Syncs the device with the server, one sync at a time on a worker thread; a sync asked for while
 * another runs, from a DM command too, waits its turn. A sync gets the DM commands of the device's
 * sync state, {"cmd":[{"type","serverUri","clientUri"}...],"deviceDetails":{...}}, and runs them in
 * order: a command that fails is logged and the next one runs, EXIT_PROCESS_DMCOMMAND stops the
 * commands, and the commands a handler adds run next. Then come the after-sync handlers, and, for
 * a sync the page asked for, the Android Enterprise scan. Without a
 * network the sync waits until the network is back.
 */
public class SyncManager {

    private static final String TAG = "SyncManager";

    private static final SyncManager instance = new SyncManager();

    /**
     * One worker thread, so queue order is run order, and sync, runCommands and the after-sync
     * handlers all run on it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final SyncFilterChain syncFilterChain = new SyncFilterChain();
    /**
     * Each entry is {alert, callback}, read back by position. It is locked on itself because the
     * worker adds entries while another caller drains them.
     */
    private final List<Object[]> syncsWaitingForNetwork = new ArrayList<>();
    /**
     * Appended to by addAdditionalDMCommandsToSync and emptied by runCommands, so every access
     * locks on the list itself.
     */
    private final List<DMCommandBean> additionalCommands = new ArrayList<>();
    /**
     * Unknown JSON fields are ignored, so extra fields in the sync-state reply do not stop the
     * parse into DMCommands.
     */
    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        return instance;
    }

    public void performSync(SyncCallBackHandler callBackHandler) {
        performSync(Constants.ALERT_SYNC, false, callBackHandler);
    }

    /**
     * @param alert the sync type: sync, compliance-sync or quicktask-sync
     * @param forceAdd handed to the sync filters
     * @param callBackHandler told the outcome, or null
     */
    public void performSync(final String alert, boolean forceAdd, final SyncCallBackHandler callBackHandler) {
        // When the chain returns true, the request goes no further and this method makes no
        // callback itself; forceAdd matters only to the chain.
        if (syncFilterChain.execute(alert, forceAdd, callBackHandler)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                StatusCode statusCode;
                // Any exception from sync becomes GENERIC_FAILURE, so a non-null callback still
                // hears an outcome.
                try {
                    statusCode = sync(alert, callBackHandler);
                } catch (Exception e) {
                    ZENLogger.debug(TAG, "Sync failed", e);
                    statusCode = StatusCode.GENERIC_FAILURE;
                }
                if (callBackHandler != null) {
                    callBackHandler.updateStatus(statusCode);
                }
            }
        });
    }

    /**
     * Runs the commands next in the sync that is running.
     */
    public void addAdditionalDMCommandsToSync(List<DMCommandBean> commands, String syncType) {
        ZENLogger.debug(TAG, "{0} more commands for {1}", commands.size(), syncType);
        synchronized (additionalCommands) {
            // Only takes effect while runCommands is looping, because each runCommands clears this
            // list when it begins.
            additionalCommands.addAll(commands);
        }
    }

    /**
     * The network is back: the syncs that waited for it run now.
     */
    public void handleCallBackFromNetworkConnectivityBroadcastReceiver() {
        List<Object[]> waiting;
        synchronized (syncsWaitingForNetwork) {
            // Copied and cleared under the lock, then replayed outside it. A replayed sync that
            // again finds no network parks itself anew without touching this copy.
            waiting = new ArrayList<>(syncsWaitingForNetwork);
            syncsWaitingForNetwork.clear();
        }
        try {
            Helper.getInstance().unSubscribeForNetworkConnectivity();
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Could not unsubscribe from network changes", e);
        }
        for (Object[] sync : waiting) {
            // Entry 0 is the alert and entry 1 the callback, as sync stores them; forceAdd is true
            // for every replay.
            performSync((String) sync[0], true, (SyncCallBackHandler) sync[1]);
        }
    }

    private StatusCode sync(String alert, final SyncCallBackHandler callBackHandler) throws Exception {
        Helper helper = Helper.getInstance();
        // When offline, the sync is parked, not tried, and NO_NETWORK goes to the callback at
        // once. The same callback can therefore hear NO_NETWORK now and a second outcome after the
        // replay. Subscribing is skipped when a subscription already exists.
        if (!helper.isNetworkConnected()) {
            synchronized (syncsWaitingForNetwork) {
                syncsWaitingForNetwork.add(new Object[]{alert, callBackHandler});
            }
            if (!helper.isSubscribedForNetworkConnectivity()) {
                helper.subscribeForNetworkConnectivity();
            }
            return StatusCode.NO_NETWORK;
        }

        String uri = helper.constructFullServerUri(Constants.URL_SEPARATOR + Constants.ENROLLMENT_ENDPOINT + Constants.URL_SEPARATOR
                + ZENworksApp.getInstance().getEnrollDeviceGuid() + Constants.URL_SEPARATOR + Constants.URL_SYNCSTATE
                + Constants.URL_SYMBOL_QUERY + Constants.URL_PARAM_ALERTTYPE + Constants.URL_SYMBOL_EQUALS + alert, true)
                + helper.getQueryParamForVersionChanges();
        RestResponseHolder response = new RestInvoker().invoke(uri, Constants.REQUESTTYPE_GET, null);
        // A non-success REST status is passed back unchanged, so no commands or after-sync
        // handlers run.
        if (response.getStatusCode() != StatusCode.SUCCESS) {
            return response.getStatusCode();
        }

        // A notification is made for every result, but only the two NOT_SUPPORTED codes stop the
        // sync before any command runs.
        StatusCode compatibility = helper.validateAppCompatibleVersion(response.getResponseHeaders());
        Helper.createNotificationForAppCompatibleVersion(compatibility);
        if (compatibility == StatusCode.COMPATIBLE_VER_LOWER_NOT_SUPPORTED || compatibility == StatusCode.COMPATIBLE_VER_HIGHER_NOT_SUPPORTED) {
            return compatibility;
        }

        // A null or empty body is parsed as {}, which has no cmd. The sync then runs zero commands
        // and still reaches the after-sync steps.
        JsonNode reply = mapper.readTree(response.getResponseBody() == null || response.getResponseBody().isEmpty() ? "{}" : response.getResponseBody());
        if (reply.has("deviceDetails")) {
            // Saved as JSON text and overwritten by each reply that has it; a reply without it
            // leaves the old value in place.
            ConfigManager.getInstance().setString("deviceDetails", reply.get("deviceDetails").toString());
        }
        DMCommands commands = mapper.treeToValue(reply, DMCommands.class);
        runCommands(commands.getCmd() == null ? new DMCommandBean[0] : commands.getCmd());

        // Handlers are picked by alert type and run even after an EXIT_PROCESS_DMCOMMAND stop;
        // each handler's result is only logged.
        for (IAfterSyncHandler handler : AfterSyncCommandHandlerFactory.getInstance().getHandlers(alert)) {
            ZENLogger.debug(TAG, "After-sync handler {0}: {1}", handler.getClass().getSimpleName(), handler.handle(alert));
        }

        helper.storeAppAndOSVersionsInSharedPreferences();
        ConfigManager.getInstance().setBoolean("BypassCache", false);

        // The scan runs only when a callback was given, and its outcome goes to that callback
        // through the helper. This is in addition to the SUCCESS that performSync reports after
        // this returns.
        if (callBackHandler != null) {
            ScanAE.getInstance().scanAEPolicy(new ICallBackHandler() {
                @Override
                public void updateStatus(StatusCode statusCode) {
                    Helper.getInstance().notifyCallBackHandler(callBackHandler, statusCode);
                }

                @Override
                public String getName() {
                    return TAG;
                }
            }, helper.constructFullServerUri(Constants.SCAN_ENROLLMENT_ENDPOINT, true));
        }
        return StatusCode.SUCCESS;
    }

    private void runCommands(DMCommandBean[] beans) {
        // A deque, so that added commands can be pushed in front of those still waiting. Leftovers
        // from an earlier sync are cleared before the first command.
        Deque<DMCommandBean> queue = new LinkedList<>(Arrays.asList(beans));
        synchronized (additionalCommands) {
            additionalCommands.clear();
        }
        while (!queue.isEmpty()) {
            DMCommandBean bean = queue.poll();
            StatusCode statusCode;
            try {
                IDMCommand command = DMCommandFactory.getInstance().createDMCommand(bean);
                // A bean the factory cannot map (null) is treated as FAILURE.
                statusCode = command == null ? StatusCode.FAILURE : command.doAction();
            } catch (Exception e) {
                ZENLogger.debug(TAG, "DM command {0} failed", e, bean);
                statusCode = StatusCode.FAILURE;
            }
            // A null status from doAction is only logged as FAILURE; it does not end the loop.
            ZENLogger.debug(TAG, "DM command {0} {1}: {2}", bean.getType(), bean.getClientUri(), statusCode == null ? StatusCode.FAILURE : statusCode);
            // The break skips the drain below, so commands added by this last command stay in the
            // list until the next runCommands clears them.
            if (statusCode == StatusCode.EXIT_PROCESS_DMCOMMAND) {
                break;
            }
            synchronized (additionalCommands) {
                // Pushed back to front with addFirst so they keep their added order at the head.
                // With queue [C] and added [A, B], B then A are pushed, giving [A, B, C].
                for (int i = additionalCommands.size() - 1; i >= 0; i--) {
                    queue.addFirst(additionalCommands.get(i));
                }
                additionalCommands.clear();
            }
        }
    }
}
