package com.novell.zapp.callback.handlers;

import com.novell.zapp.framework.utility.StatusCode;

/**
 * Receives the outcome of a task that runs in the background.
 */
public interface ICallBackHandler {

    /**
     * Takes the task's outcome, whatever it is.
     */
    void updateStatus(StatusCode statusCode);

    String getName();
}
