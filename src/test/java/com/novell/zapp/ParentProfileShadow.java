package com.novell.zapp;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDevicePolicyManager;

/**
 * The host's device policy manager for a work profile: Robolectric keeps one set of password
 * policies and the active admins per manager, so the parent profile's manager is the same one.
 */
@Implements(DevicePolicyManager.class)
public class ParentProfileShadow extends ShadowDevicePolicyManager {

    @RealObject
    private DevicePolicyManager realManager;

    @Implementation
    protected DevicePolicyManager getParentProfileInstance(ComponentName admin) {
        return realManager;
    }
}
