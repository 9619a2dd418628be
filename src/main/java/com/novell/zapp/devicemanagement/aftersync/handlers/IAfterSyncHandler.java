package com.novell.zapp.devicemanagement.aftersync.handlers;

import com.novell.zapp.framework.utility.StatusCode;

/**
 * Runs after the DM commands of a sync, for the sync types it is listed under in
 * afterSyncHandler.properties.
 */
public interface IAfterSyncHandler {

    StatusCode handle(String syncType);
}
