package com.novell.zapp.devicemanagement.handlers.settings.handler;

/**
 * Handed to each setting handler when it is enforced, so that a handler can reach the manager that
 * holds the whole policy.
 */
public interface IHandlerDataManager {
}
