/*
 * Reads the Play id from the Google services settings provider whenever the observed content
 * signals a change, and stores it in ConfigManager under PLAY_DEVICE_ID as lower-case hex. Nothing
 * is saved until a row with a non-null value is there, so calls that come before the device has
 * one do nothing.
 */
package com.novell.zapp.enterprise.accountSetUp;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.EnterpriseConstants;

/**
 * Watches Google's services settings and saves the device's Play id (the "android_id" there, in
 * hex) once the device has checked in with its work account.
 */
public class PlayDeviceIDObserver extends ContentObserver
{

	private static final String TAG = PlayDeviceIDObserver.class.getSimpleName();
	private static final Uri GSERVICES = Uri.parse("content://com.google.android.gsf.gservices");

	private final Context context;

	public PlayDeviceIDObserver(Handler handler, Context context)
	{
		super(handler);
		this.context = context;
	}

	@Override
	public void onChange(boolean selfChange)
	{
		try (Cursor cursor = context.getContentResolver().query(GSERVICES, null, null, new String[] { "android_id" }, null))
		{
			// Column 1 holds the value, given in decimal. A missing row or a null value leaves the
			// stored id as it is.
			if (cursor != null && cursor.moveToFirst() && cursor.getString(1) != null)
			{
				// For example, "255" becomes "ff", and a negative id becomes its 16-digit two's
				// complement. A non-numeric value throws and ends in the catch below.
				String playDeviceId = Long.toHexString(Long.parseLong(cursor.getString(1)));
				ConfigManager.getInstance().setString(EnterpriseConstants.PLAY_DEVICE_ID, playDeviceId);
				ZENLogger.debug(TAG, "Play device id saved");
			}
		}
		catch (Exception e)
		{
			ZENLogger.debug(TAG, "Play device id not readable", e);
		}
	}
}
