package com.novell.zapp.framework.core;

import com.novell.zapp.framework.interfaces.IDMCommand;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zenworks.mobile.dmcommands.DMCommandBean;

/**
 * The DMCommandFactory provides the factory to create a new DM Command.
 */
public class DMCommandFactory {

    private static volatile DMCommandFactory instance;
    private final String TAG = "DMCommandFactory";

    /**
     * A private constructor for singleton.
     */
    private DMCommandFactory(){
    }

    /**
     * Creates and returns the object of DMCommandFactory.
     *
     * @return instance DMCommandFactory
     */
    public static DMCommandFactory getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
        if (instance == null) {
            synchronized (DMCommandFactory.class) {
                if (instance == null) {
                    instance = new DMCommandFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Creates a new DM Command based on the command type present in DM command bean.
     *
     * @param dmCommandBean DMCommandBean containing the Command Data and type. Example type may be HGET, HPOST, CDELETE or HDELETE.
     * @return You can get an IDMCommand like HGETCommand, HPOSTCommand, CDELETECommand or HDELETECommand.
     */
    public IDMCommand createDMCommand(DMCommandBean dmCommandBean) {

        IDMCommand dmCommand = null;
        if(dmCommandBean == null){
            ZENLogger.debug(TAG, "dmCommandBean is null...");
        }else{
            // The type match ignores case, so "hget" and "HGET" give the same command.
            if("HGET".equalsIgnoreCase(dmCommandBean.getType())) {
                dmCommand = new HGETCommand();
            } else if("HPOST".equalsIgnoreCase(dmCommandBean.getType())) {
                dmCommand = new HPOSTCommand();
            }else if("CDELETE".equalsIgnoreCase(dmCommandBean.getType())) {
                dmCommand = new CDELETECommand();
            }else if("HDELETE".equalsIgnoreCase(dmCommandBean.getType())) {
                dmCommand = new HDELETECommand();
            }
            // Null is returned for a null bean and for an unknown type; callers must check for it.
            if (dmCommand == null) {
                ZENLogger.debug(TAG, "dmCommand is null...");
            } else {
                // Initializing here ensures every returned command already has its URIs and type
                // set.
                dmCommand.initialize(dmCommandBean);
            }
        }

        return dmCommand;
    }
}
