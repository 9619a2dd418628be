/*
 * Declares a device-management command: initialize receives its DMCommandBean, and doAction
 * returns a StatusCode.
 */
package com.novell.zapp.framework.interfaces;

import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zenworks.mobile.dmcommands.DMCommandBean;

public interface IDMCommand {

    public void initialize(DMCommandBean dmCommandBean);

    public StatusCode doAction();
}
