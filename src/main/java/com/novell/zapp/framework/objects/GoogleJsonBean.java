/*
 * Holds four Google project settings as strings, renders them as JSON object text for
 * DataToProcess, and treats two instances as equal only when all four match.
 */
package com.novell.zapp.framework.objects;

import com.novell.zapp.framework.interfaces.DataToProcess;

import java.util.Objects;

public class GoogleJsonBean implements DataToProcess, Comparable<GoogleJsonBean> {

    private String applicationId;
    private String databaseUrl;
    private String gcmServerId;
    private String storageBucket;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }

    public void setDatabaseUrl(String databaseUrl) {
        this.databaseUrl = databaseUrl;
    }

    public String getGcmServerId() {
        return gcmServerId;
    }

    public void setGcmServerId(String gcmServerId) {
        this.gcmServerId = gcmServerId;
    }

    public String getStorageBucket() {
        return storageBucket;
    }

    public void setStorageBucket(String storageBucket) {
        this.storageBucket = storageBucket;
    }

    @Override
    public String toString() {
        return "GoogleJsonBean{" +
                "applicationId='" + applicationId + '\'' +
                ", databaseUrl='" + databaseUrl + '\'' +
                ", gcmServerId='" + gcmServerId + '\'' +
                ", storageBucket='" + storageBucket + '\'' +
                '}';
    }

    /**
     * Built by plain concatenation with fixed indentation; values go in without escaping, and a
     * null field becomes the quoted text "null", so an unset storageBucket gives
     * "storageBucket":"null".
     */
    @Override
    public String getJsonString() {

        String jsonString = "      {\n" +
                "         \"applicationId\":\"" + applicationId + "\",\n" +
                "         \"databaseUrl\":\"" + databaseUrl + "\",\n" +
                "         \"gcmServerId\":\"" + gcmServerId + "\",\n" +
                "         \"storageBucket\":\"" + storageBucket + "\"\n" +
                "      }\n";
        return jsonString;
    }

    /**
     * Works as an equality test rather than an ordering: it returns 0 when the content matches and
     * -1 otherwise, including for a null argument, so it never returns a positive value.
     */
    @Override
    public int compareTo(GoogleJsonBean googleJsonBean) {

        // Starts at -1 and becomes 0 only when every check passes. The separate field checks
        // matter because the JSON alone renders null and the literal string "null" the same way,
        // and the JSON comparison brings in storageBucket, which the field checks skip.
        int result = -1;

        if (googleJsonBean != null) {
            // An unset server id, application id or database URL matches only another unset
            // one.
            if (Objects.equals(this.getGcmServerId(), googleJsonBean.getGcmServerId()) &&
                    Objects.equals(this.getApplicationId(), googleJsonBean.getApplicationId()) &&
                    Objects.equals(this.getDatabaseUrl(), googleJsonBean.getDatabaseUrl()) &&
                    this.getJsonString().equals(googleJsonBean.getJsonString())) {
                result = 0;
            }
        }

        return result;
    }
}
