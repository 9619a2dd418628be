package com.novell.zapp.framework.core;

import com.novell.zapp.R;
import com.novell.zapp.framework.interfaces.IDMCommandHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.StatusCode;

/**
 * The Post Command posts the data to the server.
 *
 */
public class HPOSTCommand extends AbstractDMCommand {
    public static final String TAG = "HPOSTCommand";

    public HPOSTCommand() {
        commandHandlerFactory = DMCommandHandlerFactory.getInstance();
    }

    /**
     * Executes the HPOST command based on the server URI.
     *
     * @return StatusCode
     */
    @Override
    public StatusCode doAction() {
        // Null here means no mapping for the client URI or a failed instantiation.
        IDMCommandHandler dmCommandHandler = getDMHandler();

        StatusCode code ;
        if (dmCommandHandler == null) {
            ZENLogger.error(TAG, R.string.dm_handler_not_found);
            code = StatusCode.DM_HANDLER_NOT_FOUND;
        } else {
            // Posting goes through the handler chosen by the client URI, to the server URI.
            code = dmCommandHandler.doPost(getServerURI());
        }

        return code;
    }
}
