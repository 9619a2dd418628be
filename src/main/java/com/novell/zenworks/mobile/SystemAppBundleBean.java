/*
 * Plain bean with a status URI, an install set, an uninstall set and a map from string keys to
 * string sets. No field is initialised, so each getter returns null until its setter runs. Setters
 * store the reference they are given.
 */
package com.novell.zenworks.mobile;

import java.util.Map;
import java.util.Set;

public class SystemAppBundleBean {
    private String statusUri;
    /**
     * Although the names say List, these are Sets, so duplicate entries collapse into one.
     */
    private Set<String> installList;
    private Set<String> unInstallList;
    private Map<String, Set<String>> installBundleMap;

    public Set<String> getInstallList() {
        return installList;
    }

    public void setInstallList(Set<String> installList) {
        this.installList = installList;
    }

    public Set<String> getUnInstallList() {
        return unInstallList;
    }

    public void setUnInstallList(Set<String> unInstallList) {
        this.unInstallList = unInstallList;
    }

    public Map<String, Set<String>> getInstallBundleMap() {
        return installBundleMap;
    }

    public void setInstallBundleMap(Map<String, Set<String>> installBundleMap) {
        this.installBundleMap = installBundleMap;
    }

    public String getStatusUri() {
        return statusUri;
    }

    public void setStatusUri(String statusUri) {
        this.statusUri = statusUri;
    }
}
