/*
 * Normal-mode variant of AbstractEnterpriseTaskManager: its launch hooks all lead to the zapp
 * activity, except that a successful scan opens ProfileInstructionActivity.
 */
package com.novell.zapp.enterprise.basicSetUp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.enterprise.core.AbstractEnterpriseTaskManager;
import com.novell.zapp.enterprise.profileSetUp.ProfileInstructionActivity;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.zapp;

/**
 * This class is used to implement all the device related provision functionality in normal mode.
 */

public class BasicEnterpriseTaskManager extends AbstractEnterpriseTaskManager {

    public static final String TAG = "BasicEnterpriseTaskManager";

    @Override
    protected void launchActivityForWorkEnvDMCommand() {
        // The activity is started from the application context, not an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is required; the SKIP_SCAN_AFW extra tells zapp which launch path
        // to follow.
        Intent nextIntent = new Intent(ZENworksApp.getInstance().getApplicationContext(), zapp.class);
        nextIntent.putExtra("launch_intent", Constants.LAUNCH_INTENT_FLAG.SKIP_SCAN_AFW.name());
        nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ZENworksApp.getInstance().startActivity(nextIntent);
    }

    @Override
    public Intent getLaunchActivityBasedOnDeviceMode(Context context) {
        return new Intent(context, zapp.class);
    }

    @Override
    public void onScanAESuccess(Activity activity) {
        Intent nextStartedIntent = new Intent(activity, ProfileInstructionActivity.class);
        // CLEAR_TASK together with NEW_TASK discards the scanning activity's task, so going back
        // does not return to the scan screen.
        nextStartedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(nextStartedIntent);
    }


    @Override
    public Class<?> getBaseActivityClass(){
        return zapp.class;
    }
}
