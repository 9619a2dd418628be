package com.novell.zapp;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.PersistableBundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDevicePolicyManager;

/**
 * The host's device policy manager for a work profile: Robolectric keeps one set of password
 * policies and the active admins per manager, so the parent profile's manager is the same one.
 * It also keeps the trust agent configurations that admins set, per admin and agent, which
 * Robolectric does not.
 */
@Implements(DevicePolicyManager.class)
public class ParentProfileShadow extends ShadowDevicePolicyManager {

    @RealObject
    private DevicePolicyManager realManager;

    private final Map<List<ComponentName>, PersistableBundle> trustAgentConfigurations = new HashMap<>();

    /**
     * Returning the same manager makes policies set on the parent profile land where tests read
     * them.
     */
    @Implementation
    protected DevicePolicyManager getParentProfileInstance(ComponentName admin) {
        return realManager;
    }

    @Implementation
    protected void setTrustAgentConfiguration(ComponentName admin, ComponentName agent, PersistableBundle configuration) {
        // List.of gives a key that compares by admin and agent; a later call for the same pair
        // replaces the earlier one. List.of rejects null elements, so a null admin or agent
        // throws.
        trustAgentConfigurations.put(List.of(admin, agent), configuration);
    }

    @Implementation
    protected List<PersistableBundle> getTrustAgentConfiguration(ComponentName admin, ComponentName agent) {
        // Null when nothing was set for the pair, otherwise a single-element list.
        PersistableBundle configuration = trustAgentConfigurations.get(List.of(admin, agent));
        return configuration == null ? null : Collections.singletonList(configuration);
    }
}
