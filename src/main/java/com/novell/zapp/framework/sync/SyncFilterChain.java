/*
 * Offers each alert to filters in the order they were added, stopping at the first filter that
 * returns true.
 */
package com.novell.zapp.framework.sync;

import com.novell.zapp.callback.handlers.SyncCallBackHandler;
import com.novell.zapp.framework.sync.filters.ISyncFilter;

import java.util.ArrayList;
import java.util.List;

public class SyncFilterChain {
    private List<ISyncFilter> filters = new ArrayList<>();

    public void addFilter(ISyncFilter filter) {
        this.filters.add(filter);
    }

    /**
     * Returns true only if some filter returned true; an empty list or a chain where every filter
     * returns false gives false.
     */
    public boolean execute(String alert, boolean forceAdd, SyncCallBackHandler callBackHandler) {
        boolean isFilterProcessed = false;
        for (ISyncFilter filter : filters) {
            isFilterProcessed = filter.execute(alert, forceAdd, callBackHandler);
            if (isFilterProcessed)
                break;
        }
        return isFilterProcessed;
    }
}
