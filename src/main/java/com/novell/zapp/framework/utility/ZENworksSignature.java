package com.novell.zapp.framework.utility;

/**
 * The body of a token renewal by the device's identity certificate: the signature that
 * SignatureGenerator makes and the device's Android ID.
 */
public class ZENworksSignature {

    private String signature;
    /**
     * The device's Android ID; both fields stay null until set.
     */
    private String mobileUID;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getMobileUID() {
        return mobileUID;
    }

    public void setMobileUID(String mobileUID) {
        this.mobileUID = mobileUID;
    }
}
