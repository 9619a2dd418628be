package com.novell.zapp.framework.core;

import com.novell.zapp.framework.interfaces.IDMCommand;
import com.novell.zapp.framework.interfaces.IDMCommandHandler;
import com.novell.zenworks.mobile.dmcommands.DMCommandBean;

/**
 * Abstract base implementation of the DM command. This is the class from
 * which all the device management command classes will be inheriting.
 */
public abstract class AbstractDMCommand implements IDMCommand {

	private String clientURI;
	private String serverURI;
	private String commandType;

	/**
	 * Each subclass constructor must set this, otherwise getDMHandler throws a
	 * NullPointerException.
	 */
	protected DMCommandHandlerFactory commandHandlerFactory;

	/**
	 * Returns the command type.
	 * e.g. HGET, HPOST, CDELETE or HDELETE
	 *
	 * @return commandType
	 */
	protected String getCommandType() {
		return this.commandType;
	}

	/**
	 * Returns the Server URI.
	 *
	 * @return The serverURI.
	 */
	protected String getServerURI() {
		return this.serverURI;
	}

	/**
	 * Returns the client URI.
	 *
	 * @return The clientURI.
	 */
	protected String getClientURI() {
		return this.clientURI;
	}

	/**
	 * Initialize the class(command) properties with the properties in DMCommandBean.
	 *
	 * @param commandBean DMCommandBean
	 */
	@Override
	public void initialize(DMCommandBean commandBean) {
		// Only these three bean values are copied; subclasses read them back through the protected
		// getters.
		this.clientURI = commandBean.getClientUri();
		this.serverURI = commandBean.getServerUri();
		this.commandType = commandBean.getType();
	}

	/**
	 * Returns the DMCommand handler
	 *
	 * @return IDMCommandHandler
	 */
	protected IDMCommandHandler getDMHandler() {
		// The handler is chosen by the client URI, so initialize must run first; before that the
		// URI is null and the factory returns null.
		return commandHandlerFactory.createDMCommandHandler(clientURI);
	}
}
