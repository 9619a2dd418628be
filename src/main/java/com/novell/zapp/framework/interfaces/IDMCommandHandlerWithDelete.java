/*
 * Adds two more JSON-string operations to IDMCommandHandler, doDelete and doClientDelete, each
 * returning a StatusCode.
 */
package com.novell.zapp.framework.interfaces;

import com.novell.zapp.framework.utility.StatusCode;

public interface IDMCommandHandlerWithDelete extends IDMCommandHandler{


    public StatusCode doDelete(String jsonInput);

    public StatusCode doClientDelete(String jsonInput);
}
