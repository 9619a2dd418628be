package com.novell.zapp.framework.utility;

import com.novell.zapp.framework.objects.ZENResponseException;

/**
 * The body of an HTTP 480 reply, {"detail":{"errorCode":"902",...}}.
 */
public class ErrorJSONResponse extends ZENResponseException {

    /**
     * Fixed, so serialized copies stay readable.
     */
    private static final long serialVersionUID = 1L;
}
