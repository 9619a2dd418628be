/*
 * A single step of the sync filter chain; returning true stops the chain.
 */
package com.novell.zapp.framework.sync.filters;

import com.novell.zapp.callback.handlers.SyncCallBackHandler;

public interface ISyncFilter {
    boolean execute(String alert, boolean forceAdd, SyncCallBackHandler callBackHandler);
}
