package com.novell.zapp.enterprise.profileSetUp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.zapp;

/**
 * The personal copy of the app's side of Constants.DISABLE_APP, which the work profile's
 * completion screen starts through the cross-profile intent filter that its admin adds: turns off
 * this copy's launcher entry, so that only the work profile's app is left to open, and answers
 * RESULT_OK.
 */
public class DisableAppActivity extends Activity
{

	private static final String TAG = DisableAppActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ZENLogger.debug(TAG, "Turning off the launcher entry of the personal app");
		// Only the zapp launcher activity is turned off. DONT_KILL_APP keeps this process alive so
		// that the result below still reaches the work profile's screen.
		getPackageManager().setComponentEnabledSetting(new ComponentName(this, zapp.class),
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		setResult(RESULT_OK);
		finish();
	}
}
