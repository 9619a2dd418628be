/*
 * Lazily created singleton that returns managers for the current mode, chosen through
 * LaunchIntentHelper. Managed device is checked first, then managed profile; otherwise basic mode
 * is used. Each getter builds a new manager on every call rather than caching one, so a change of
 * launch mode takes effect on the next call. The task, sync and launch getters share one choice,
 * since AbstractEnterpriseTaskManager implements all three interfaces.
 */
package com.novell.zapp.enterprise.core;

import com.novell.zapp.enterprise.basicSetUp.BasicEnterpriseSettingTaskManager;
import com.novell.zapp.enterprise.basicSetUp.BasicEnterpriseTaskManager;
import com.novell.zapp.enterprise.basicSetUp.BasicEnterpriseWipeTaskManager;
import com.novell.zapp.enterprise.interfaces.IEnterpriseLaunchTask;
import com.novell.zapp.enterprise.interfaces.IEnterpriseSettingTask;
import com.novell.zapp.enterprise.interfaces.IEnterpriseSyncTask;
import com.novell.zapp.enterprise.interfaces.IEnterpriseTask;
import com.novell.zapp.enterprise.interfaces.IEnterpriseWipeTask;
import com.novell.zapp.enterprise.managedDeviceSetUp.ManagedDeviceTaskManager;
import com.novell.zapp.enterprise.managedDeviceSetUp.ManagedDeviceWipeTaskManager;
import com.novell.zapp.enterprise.profileSetUp.ManagedProfileTaskManager;
import com.novell.zapp.enterprise.profileSetUp.ManagedProfileWipeTaskManager;
import com.novell.zapp.launch.LaunchIntentHelper;

public class EnterpriseTaskManager {

    private static EnterpriseTaskManager instance;

    /**
     * The instance is created on the first call and reused after that; the constructor is private,
     * so this is the only way to get one.
     */
    public static EnterpriseTaskManager getInstance(){
        if(instance == null){
            instance = new EnterpriseTaskManager();
        }
        return instance;
    }


    private EnterpriseTaskManager(){}

    public IEnterpriseTask getEnterpriseTaskManager(){
        return getTaskManager();
    }

    public IEnterpriseSyncTask getEnterpriseSyncTaskManager(){
        return getTaskManager();
    }

    public IEnterpriseLaunchTask getEnterpriseLaunchTaskManager(){
        return getTaskManager();
    }

    public IEnterpriseWipeTask getEnterpriseWipeTaskManager(){
        // Managed device is checked before managed profile, so it wins if both flags are true.
        return LaunchIntentHelper.getInstance().isFromManagedDevice() ?
                new ManagedDeviceWipeTaskManager() : LaunchIntentHelper.getInstance().isFromManagedProfile() ?
                new ManagedProfileWipeTaskManager() : new BasicEnterpriseWipeTaskManager();
    }

    public IEnterpriseSettingTask getEnterpriseSettingTaskManager(){
        // Managed device and managed profile share EnterpriseSettingTaskManager; only basic mode
        // gets the DevicePolicyManager-backed BasicEnterpriseSettingTaskManager.
        return LaunchIntentHelper.getInstance().isFromManagedDevice() ||
               LaunchIntentHelper.getInstance().isFromManagedProfile() ?
                new EnterpriseSettingTaskManager() : new BasicEnterpriseSettingTaskManager();
    }

    private AbstractEnterpriseTaskManager getTaskManager(){
        // Same order as the wipe getter: managed device, then managed profile, then
        // BasicEnterpriseTaskManager as the default.
        return LaunchIntentHelper.getInstance().isFromManagedDevice() ?
                new ManagedDeviceTaskManager() : LaunchIntentHelper.getInstance().isFromManagedProfile() ?
                new ManagedProfileTaskManager() : new BasicEnterpriseTaskManager();
    }
}
