/*
 * Serializable holder for one ZENResponseExceptionDetails; it is not a Throwable, so it carries
 * error details as data rather than being thrown.
 */
package com.novell.zapp.framework.objects;

import java.io.Serializable;

public class ZENResponseException implements Serializable {

    private static final long serialVersionUID = 29348409302L;

    private ZENResponseExceptionDetails exceptionDetail;

    /**
     * This no-argument form leaves the detail null until setDetail is called.
     */
    public ZENResponseException() {

    }


    public ZENResponseException(ZENResponseExceptionDetails exceptionDetail) {
        this.exceptionDetail = exceptionDetail;
    }

    public ZENResponseExceptionDetails getDetail() {
        return exceptionDetail;
    }

    public void setDetail(ZENResponseExceptionDetails exceptionDetail) {
        this.exceptionDetail = exceptionDetail;
    }
}
