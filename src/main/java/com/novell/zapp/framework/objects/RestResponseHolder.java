package com.novell.zapp.framework.objects;

import com.novell.zapp.framework.utility.StatusCode;

import java.util.List;
import java.util.Map;

/**
 * The outcome of one REST call: the status the app acts on, and what the server sent (body,
 * headers, HTTP code, 0 when there was no exchange), or the exception that stopped the call.
 */
public class RestResponseHolder {

    /**
     * Callers branch on statusCode. httpStatusCode is 0 with the first two constructors, where no
     * reply arrived.
     */
    private final StatusCode statusCode;
    private String responseBody;
    private Map<String, List<String>> responseHeaders;
    private int httpStatusCode;
    private Object[] params;
    private Exception exception;

    public RestResponseHolder(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * For a call that stopped before any reply. Body and headers stay null.
     */
    public RestResponseHolder(StatusCode statusCode, Exception exception) {
        this.statusCode = statusCode;
        this.exception = exception;
    }

    public RestResponseHolder(StatusCode statusCode, String responseBody, int httpStatusCode) {
        this(statusCode, responseBody, httpStatusCode, null);
    }

    public RestResponseHolder(StatusCode statusCode, String responseBody, int httpStatusCode, Object[] params) {
        // Headers stay null with this constructor.
        this(statusCode, responseBody, null, httpStatusCode, params);
    }

    /**
     * @param params extra details of the exchange, such as the path that was called
     */
    public RestResponseHolder(StatusCode statusCode, String responseBody, Map<String, List<String>> responseHeaders,
                              int httpStatusCode, Object[] params) {
        this.statusCode = statusCode;
        this.responseBody = responseBody;
        this.responseHeaders = responseHeaders;
        this.httpStatusCode = httpStatusCode;
        this.params = params;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        // Only params[0] is shown, as the path. The whole body is included.
        return "RestResponseHolder{statusCode=" + statusCode + ", httpStatusCode=" + httpStatusCode
                + (params != null && params.length > 0 ? ", path=" + params[0] : "") + ", responseBody=" + responseBody + "}";
    }
}
