package com.novell.zapp.framework.core;

import com.novell.zapp.R;
import com.novell.zapp.framework.interfaces.IDMCommandHandlerWithDelete;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.StatusCode;

/**
 * The HDELETECommand class deletes the resources from the device.
 *
 */
public class HDELETECommand extends AbstractDMCommand {
    public static final String TAG = "HDELETECommand";

    /**
     * Constructs a new HDELETECommand with the command handler factory.
     */
    public HDELETECommand() {
        commandHandlerFactory = DMCommandHandlerFactory.getInstance();
    }

    /**
     * Do the action based on the command type. Executes the HDELETE command based on the server URI.
     *
     * @return StatusCode
     */
    @Override
    public StatusCode doAction() {
        // The cast throws ClassCastException when the mapped handler lacks delete support; only a
        // null handler gives a status code.
        IDMCommandHandlerWithDelete dmCommandHandler = (IDMCommandHandlerWithDelete) getDMHandler();

        StatusCode code;
        if (dmCommandHandler == null) {
            ZENLogger.error(TAG, R.string.dm_handler_not_found);
            code = StatusCode.DM_HANDLER_NOT_FOUND;
        } else {
            // Runs the resource delete, as opposed to CDELETE's doClientDelete.
            code = dmCommandHandler.doDelete(getServerURI());
        }

        return code;
    }
}
