package com.novell.zapp.framework.core;

import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.devicemanagement.aftersync.handlers.IAfterSyncHandler;
import com.novell.zapp.framework.logging.ZENLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * Factory to provide a List of IAfterSyncHandler
 */
public class AfterSyncCommandHandlerFactory {
    private final static String TAG = AfterSyncCommandHandlerFactory.class.getSimpleName();

    HashMap<String, List<IAfterSyncHandler>> syncHandlersMap;
    Properties property;
    private volatile static AfterSyncCommandHandlerFactory instance;

    /**
     * The properties must be loaded before the handlers, since loadHandlers builds the map from
     * them.
     */
    private AfterSyncCommandHandlerFactory() {
        syncHandlersMap = new HashMap<String, List<IAfterSyncHandler>>();
        property = new Properties();
        loadProperties();
        loadHandlers();
    }

    /**
     * Handlers are loaded only once, not on every call.
     *
     * @return Singleton instance of AfterSyncCommandHandlerFactory
     */
    public static AfterSyncCommandHandlerFactory getInstance() {
        // This check is not synchronized, so two threads arriving together can each build an
        // instance and load the properties twice.
        if (instance == null) {
            instance = new AfterSyncCommandHandlerFactory();
        }
        return instance;
    }

    /**
     * Loads the AfterSyncHandler properties from the afterSyncHandler.properties file present under asset folder.
     * afterSyncHandlers are differentiated by the Sync-Type.
     */
    private void loadProperties() {
        ZENLogger.debug(TAG, "Loading AfterSyncCommandHandler property file...");
        InputStream inputStream = null;
        try {
            // If the asset cannot be opened or read, the error is logged and the properties stay
            // empty, so every sync type ends up with no handlers.
            inputStream = ZENworksApp.getInstance().getContext().getAssets().open("afterSyncHandler.properties");
            property.load(inputStream);
            inputStream.close();
        } catch (Exception ex) {
            ZENLogger.debug(TAG, "Exception while loadind AfterSyncCommandHandler property file.");
            ZENLogger.error(TAG, R.string.exception_occurred, ex);
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException ex) {
                ZENLogger.debug(TAG, "Problem while closing inputstream.", ex);
            }
        }
    }

    /**
     * Creates a map of AfterSync Handlers present in afterSyncHandler.properties file
     * with the sync-type as a key in the HashMap.
     * Value of a key is a comma separated list of handler classes.
     */
    @SuppressWarnings("unchecked")
    private void loadHandlers() {
        try {
            // One failing class name aborts the whole loop, so keys visited after it get no entry
            // at all.
            for (String key : property.stringPropertyNames()) {
                List<IAfterSyncHandler> handlerList = null;
                String handlerClassNames = property.getProperty(key);
                // A key with an empty value is still stored, with a null list, and getHandlers
                // turns that into an empty list.
                if (handlerClassNames != null && !handlerClassNames.isEmpty()) {
                    handlerList = new ArrayList<IAfterSyncHandler>();
                    // Names are not trimmed, so "a.B, c.D" makes Class.forName look up " c.D" and
                    // fail.
                    String[] handlers = handlerClassNames.split(",");
                    for (String handler : handlers) {
                        Class classBean = Class.forName(handler);
                        IAfterSyncHandler afterSyncHandler = (IAfterSyncHandler) classBean
                                .newInstance();
                        handlerList.add(afterSyncHandler);
                    }
                }
                syncHandlersMap.put(key, handlerList);
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Exception while creating AfterSyncCommandHandler map.");
            ZENLogger.error(TAG, R.string.exception_occurred, e);
        }
    }

    /**
     * Get afterSyncHandlers list for given sync-type
     *
     * @param syncType Sync-type as a key to get handlers from HashMap
     * @return A List of IAfterSyncHandlers which after-sync processing needs to be handled for given sync-type
     */
    public List<IAfterSyncHandler> getHandlers(String syncType) {
        List<IAfterSyncHandler> list = null;
        if(syncType != null && !syncType.isEmpty()){
             list = syncHandlersMap.get(syncType);
            if (list == null || list.size() == 0) {
                ZENLogger.debug(TAG, "afterSyncHandlers are not found for sync-type {0} ", syncType);
            }
        }else{
            ZENLogger.debug(TAG, "sync-type is null or empty.");
        }

        // Callers always get a non-null list, empty when the sync type is null, empty or unknown.
        if(list == null){
            list = new ArrayList<IAfterSyncHandler>();
        }

        return list;
    }
}
