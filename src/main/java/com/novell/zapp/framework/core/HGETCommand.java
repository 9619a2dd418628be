package com.novell.zapp.framework.core;

import com.novell.zapp.R;
import com.novell.zapp.framework.interfaces.IDMCommandHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.StatusCode;

/**
 * The HGETCommand class provides an implementation of the Download Command. It gets
 * the resource from the server.
 *
 */
public class HGETCommand extends AbstractDMCommand {
	public static final String TAG = "HGETCommand";

	public HGETCommand() {
		commandHandlerFactory = DMCommandHandlerFactory.getInstance();
	}

	/**
	 * Execution the HGET command based on the server URI.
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
			// The handler is given only the server URI; the client URI was used to pick it.
			code = dmCommandHandler.doGet(getServerURI());
		}

        return code;
	}
}
