/*
 * Contract for choosing the Intent to launch for the current device mode.
 */
package com.novell.zapp.enterprise.interfaces;

import android.content.Context;
import android.content.Intent;

public interface IEnterpriseLaunchTask {
	public Intent getLaunchActivityBasedOnDeviceMode(Context context);

}
