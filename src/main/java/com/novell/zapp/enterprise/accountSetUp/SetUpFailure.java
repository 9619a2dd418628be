/*
 * Ends a failed work account creation step in three parts. The user sees an error toast unless the
 * shared default error handling takes the status code. The failure reason is put on the status,
 * and the status is posted to the server; once the post answers, an activity context is finished.
 */
package com.novell.zapp.enterprise.accountSetUp;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.novell.zapp.callback.handlers.ICallBackHandler;
import com.novell.zapp.enterprise.profileSetUp.ProfileCreationStatusAsyncSender;
import com.novell.zapp.enterprise.utils.EnterpriseUtil;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zenworks.android.AndroidDeviceConstants;

/**
 * Ends the work account creation after a failed step: the error is handled as everywhere else
 * (relogin, no network...) or told to the user, and the failure status goes to the server.
 */
class SetUpFailure
{

	private static final String TAG = SetUpFailure.class.getSimpleName();

	private final Context context;
	private final StatusCode statusCode;
	private final String messageKey;

	SetUpFailure(Context context, StatusCode statusCode, String messageKey)
	{
		this.context = context;
		this.statusCode = statusCode;
		this.messageKey = messageKey;
	}

	void report(final AndroidDeviceConstants.AndroidStatus androidStatus, String reasonKey)
	{
		// A null status code, as WorkAccountChain passes, skips the default handling, so the toast
		// is shown.
		if (statusCode == null || !EnterpriseUtil.handleDefaultError(statusCode, context))
		{
			Toast.makeText(context, EnterpriseUtil.getInstance().getResourceItem(messageKey), Toast.LENGTH_LONG).show();
		}
		// The reason key is mapped to the server's failure reason string here because it is part
		// of the posted body.
		androidStatus.setPolicyStatusFailureReason(EnterpriseUtil.getInstance().getResourceString(reasonKey));
		new ProfileCreationStatusAsyncSender(androidStatus, new ICallBackHandler()
		{
			@Override
			public void updateStatus(StatusCode sent)
			{
				ZENLogger.debug(TAG, "Reported {0}: {1}", androidStatus, sent);
				// Finishing waits for the post's answer, whatever it is, so the screen stays until
				// the status is sent or the send has failed.
				if (context instanceof Activity)
				{
					((Activity) context).finish();
				}
			}

			@Override
			public String getName()
			{
				return TAG;
			}
		}).execute();
	}
}
