package com.novell.zapp.framework.core;

import com.novell.zapp.R;
import com.novell.zapp.framework.interfaces.IDMCommandHandlerWithDelete;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.StatusCode;

/**
 * The CDELETECommand class deletes the Content URI data from the device.
 *
 */
public class CDELETECommand extends AbstractDMCommand {
	public static final String TAG = "CDELETECommand";

    /**
     * Constructs a new CDELETECommand with the command handler factory.
     */
	public CDELETECommand() {
		commandHandlerFactory = DMCommandHandlerFactory.getInstance();
	}

    /**
     * Do the action based on the command type. Executes the CDELETE command based on the server URI.
     *
     * @return StatusCode
     */
	@Override
	public StatusCode doAction() {
		// The cast throws ClassCastException if the mapped handler does not support delete; only
		// the null case is turned into a status code.
		IDMCommandHandlerWithDelete dmCommandHandler = (IDMCommandHandlerWithDelete) getDMHandler();

        StatusCode code;
		if (dmCommandHandler == null) {
			ZENLogger.error(TAG, R.string.dm_handler_not_found);
            code = StatusCode.DM_HANDLER_NOT_FOUND;
		} else {
            // Runs the client-side delete on the server URI; compare HDELETE, which calls
            // doDelete.
            code = dmCommandHandler.doClientDelete(getServerURI());
		}

        return code;
	}
}
