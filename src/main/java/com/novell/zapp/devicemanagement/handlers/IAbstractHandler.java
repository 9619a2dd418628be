/*
 * Marker interface with no methods; HandlerData stores its handler under this type.
 */
package com.novell.zapp.devicemanagement.handlers;

public interface IAbstractHandler {
}
