/*
 * Holds the detail fields of a server error reply, bound by the older Jackson library through its
 * getters and setters. Fields beyond these four are skipped instead of failing the parse.
 */
package com.novell.zapp.framework.objects;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The "detail" object of a server error reply: a numeric error code as text, the message, the
 * reason and additional information.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZENResponseExceptionDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private String errorCode;
    private String exceptionMessage;
    private String reason;
    /**
     * The bound property name follows the accessor spelling, so the JSON field must be spelled
     * addtionalInfo.
     */
    private String addtionalInfo;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAddtionalInfo() {
        return addtionalInfo;
    }

    public void setAddtionalInfo(String addtionalInfo) {
        this.addtionalInfo = addtionalInfo;
    }
}
