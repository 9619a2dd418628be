/*
 * Holds the settings of one web clip as a serializable bean: a display name, a target URL, an
 * optional icon with its extension, an Android display mode and an iOS full-screen flag. The
 * setters for name, URL and Android display mode reject null, so the full constructor enforces
 * them, while the no-argument constructor leaves them null until they are set. equals compares all
 * six fields null-safely, and hashCode hashes the toString text, which lists the same six fields.
 */
package com.novell.zenworks.admin.extensions.actions.webclip;

import java.io.Serializable;

public class WebClipBundleData implements Serializable {
    private String _WebClipName;
    private String _URL;
    private String _Icon;
    /**
     * Optional together with _Icon; both may stay null, and the marshaler then writes no element
     * for them.
     */
    private String _IconExt;
    private String _AndroidDisplayMode;
    /**
     * Primitive, so it defaults to false when only the no-argument constructor is used.
     */
    private boolean _IOSFullscreen;

    /**
     * Needed for reflective creation: the marshaler's deserialize calls newInstance on this
     * constructor, then fills each field through the setters.
     */
    public WebClipBundleData() {

    }

    /**
     * Each value passes through its setter, so a null name, URL or Android display mode throws
     * IllegalArgumentException and no object is returned.
     */
    public WebClipBundleData(String WebClipNameVal, String URLVal, String IconVal, String IconExtVal, String AndroidDisplayModeVal, boolean IOSFullscreenVal) {
        setWebClipName(WebClipNameVal);
        setURL(URLVal);
        setIcon(IconVal);
        setIconExt(IconExtVal);
        setAndroidDisplayMode(AndroidDisplayModeVal);
        setIOSFullscreen(IOSFullscreenVal);
    }

    public String getWebClipName() {
        return _WebClipName;
    }

    public void setWebClipName(String WebClipNameVal) {
        if (WebClipNameVal == null) {
            throw new IllegalArgumentException("value can not be null for WebClipName");
        }
        _WebClipName = WebClipNameVal;
    }

    public String getURL() {
        return _URL;
    }

    public void setURL(String URLVal) {
        if (URLVal == null) {
            throw new IllegalArgumentException("value can not be null for URL");
        }
        _URL = URLVal;
    }

    public String getIcon() {
        return _Icon;
    }

    public void setIcon(String IconVal) {
        _Icon = IconVal;
    }

    public String getIconExt() {
        return _IconExt;
    }

    public void setIconExt(String IconExtVal) {
        _IconExt = IconExtVal;
    }

    public String getAndroidDisplayMode() {
        return _AndroidDisplayMode;
    }

    public void setAndroidDisplayMode(String AndroidDisplayModeVal) {
        if (AndroidDisplayModeVal == null) {
            throw new IllegalArgumentException("value can not be null for AndroidDisplayMode");
        }
        _AndroidDisplayMode = AndroidDisplayModeVal;
    }

    /**
     * Both accessor forms return the same field; the marshaler reads this get form.
     */
    public boolean getIOSFullscreen() {
        return _IOSFullscreen;
    }

    public boolean isIOSFullscreen() {
        return _IOSFullscreen;
    }

    public void setIOSFullscreen(boolean IOSFullscreenVal) {
        _IOSFullscreen = IOSFullscreenVal;
    }

    /**
     * Lists every field in declaration order, and hashCode depends on this exact text.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("com.novell.zenworks.admin.extensions.actions.webclip.WebClipBundleData={");
        buffer.append("_WebClipName=" + this._WebClipName);
        buffer.append(",");
        buffer.append("_URL=" + this._URL);
        buffer.append(",");
        buffer.append("_Icon=" + this._Icon);
        buffer.append(",");
        buffer.append("_IconExt=" + this._IconExt);
        buffer.append(",");
        buffer.append("_AndroidDisplayMode=" + this._AndroidDisplayMode);
        buffer.append(",");
        buffer.append("_IOSFullscreen=" + this._IOSFullscreen);
        buffer.append("}");
        return buffer.toString();
    }

    public boolean equals(Object object) {
        boolean z = false;
        // isAssignableFrom lets an instance of a subclass compare equal to a base instance with
        // the same field values.
        if (object != null && WebClipBundleData.class.isAssignableFrom(object.getClass())) {
            WebClipBundleData obj = (WebClipBundleData)object;
            // Each String field matches when both sides are null or equal by value. For example,
            // two clips with null Icon and identical other fields are equal.
            if (((this._WebClipName == null) ? (obj._WebClipName == null) : this._WebClipName.equals(obj._WebClipName)) && ((this._URL == null) ? (obj._URL == null) : this._URL.equals(obj._URL)) && ((this._Icon == null) ? (obj._Icon == null) : this._Icon.equals(obj._Icon)) && ((this._IconExt == null) ? (obj._IconExt == null) : this._IconExt.equals(obj._IconExt)) && ((this._AndroidDisplayMode == null) ? (obj._AndroidDisplayMode == null) : this._AndroidDisplayMode.equals(obj._AndroidDisplayMode)) && this._IOSFullscreen == obj._IOSFullscreen)
                z = true;
        }
        return z;
    }

    public int hashCode() {
        // Equal objects print the same text, so they hash alike. Unequal ones can still collide:
        // an Icon of null and an Icon of the string "null" both print _Icon=null.
        return toString().hashCode();
    }
}
