/*
 * Screen shown while a work account is provisioned. It fills a toolbar, icon, message and tinted
 * indeterminate progress bar from EnterpriseUtil resource items. On first creation it hands itself
 * to the current mode's task manager to start account creation. When the REQUEST_DISABLE_APP
 * result returns, it clears cross-profile intent filters and runs
 * profileCreationStatusAsyncSender; on destroy it unregisters from PlayDeviceIdRegisterer.
 */
package com.novell.zapp.enterprise.core;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.novell.zapp.R;
import com.novell.zapp.enterprise.interfaces.IEnterpriseTask;
import com.novell.zapp.enterprise.profileSetUp.ManagedProfileUtil;
import com.novell.zapp.enterprise.profileSetUp.ProfileCreationStatusAsyncSender;
import com.novell.zapp.enterprise.utils.EnterpriseUtil;
import com.novell.zapp.enterprise.utils.PlayDeviceIdRegisterer;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.launch.LaunchIntentHelper;

/**
 * This class is used to display the provisioning/enrollment status for work/managed profile and work/managed device
 * it will show progress bar to user until the process is completed
 */
public class EnterpriseCompletionActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches in order to continue once the personal app has
     * been disabled.
     */
    private static final int REQUEST_DISABLE_APP = 1;
    private static final String TAG = EnterpriseCompletionActivity.class.getSimpleName();
    /**
     * Passed to the task manager when account creation starts, and executed after the disable-app
     * result arrives.
     */
    public ProfileCreationStatusAsyncSender profileCreationStatusAsyncSender;
    private ProgressBar progressBar;
    private TextView profileLaunchingMessage;
    private Toolbar appbar;
    private ImageView zenBadgedIcon;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setting_up_display);
        initializeView();
        // The bundle is null only on a fresh start, so recreating the activity, for example after
        // rotation, does not start provisioning a second time.
        if(savedInstanceState == null){
            initiateEnterpriseAccountCreation();
        }

    }

    public void initiateEnterpriseAccountCreation(){
        ZENLogger.debug(TAG, "Starting work account provision chain");
        // Returns a new manager chosen by launch mode (managed device, managed profile or basic);
        // the basic and abstract managers leave initiateAccountCreation empty.
        IEnterpriseTask enterpriseTaskManager = EnterpriseTaskManager.getInstance().getEnterpriseTaskManager();
        if(enterpriseTaskManager != null){
            enterpriseTaskManager.initiateAccountCreation(this, profileCreationStatusAsyncSender);
        }
    }


    private void initializeView(){
        appbar = (Toolbar) findViewById(R.id.toolbar);
        appbar.setTitleTextColor(getResources().getColor(R.color.white));
        profileLaunchingMessage = (TextView) findViewById(R.id.launcher_message);
        zenBadgedIcon = (ImageView) findViewById(R.id.zen_icon);
        appbar.setTitle(EnterpriseUtil.getInstance().getResourceItem("setup_title"));
        // The icon is loaded as an android.resource URI built from the app package name and the
        // "zen_icon" resource item.
        zenBadgedIcon.setImageURI(Uri.parse("android.resource://" + LaunchIntentHelper.getInstance().getAppPackageName() + "/" + EnterpriseUtil.getInstance().getResourceItem("zen_icon")));
        profileLaunchingMessage.setText(EnterpriseUtil.getInstance().getResourceItem("completion_message"));
        setSupportActionBar(appbar);
        progressBar = (ProgressBar) findViewById(R.id.setting_profile_progressBar);
        // SRC_IN recolours the spinner drawable entirely with colorPrimaryDark.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked; the result code and data are ignored, so any result
        // for this request continues provisioning.
        if (requestCode == REQUEST_DISABLE_APP) {
            ZENLogger.debug(TAG, "Received the result for disabling personal app. Initiating Launch Activity");
            ManagedProfileUtil.clearCrossProfileIntentFilters();
            profileCreationStatusAsyncSender.execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity as an observer so the registerer does not notify a destroyed
        // activity.
        PlayDeviceIdRegisterer.getInstance().unregisterPlayDeviceIDObserver(this);
    }

}
