/*
 * Holds the tokens and the user identity that the server returns at login, filled by Jackson from
 * the response body. Unknown JSON fields are ignored, so extra fields in the server's answer do
 * not break parsing.
 */
package com.novell.zapp.framework.utility;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The tokens the server hands out at login and on renewal, with the user they belong to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZENToken {

    /**
     * Jackson maps each field to the JSON property of the same name through its getter and setter.
     * A property missing from the response leaves its field null.
     */
    private String authToken;
    private String sessionToken;
    private String userId;
    private String userEmailId;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserEmailId() {
        return userEmailId;
    }

    public void setUserEmailId(String userEmailId) {
        this.userEmailId = userEmailId;
    }
}
