/*
 * Base for compliance handlers whose remediation is destructive. On APPLY, enforceSetting clears
 * the IsChromePresent preference on the caller's thread. It then starts a thread that tells the
 * server the device is unenrolled, waits one second and calls the subclass's
 * performRemediateAction. Subclasses must assign restInvoker before enforceSetting is called.
 */
package com.novell.zapp.devicemanagement.handlers.compliance.handlers;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zenworks.mobile.constants.MobileConstants;

public abstract class RemediateActionHandler implements IActionHandler
{
	private static final String TAG = "RemediateActionHandler";
	/**
	 * If this stays null, the invoke call in unenrollDevice throws, and the broad catch there logs
	 * it, so the remediation still runs.
	 */
	protected RestInvoker restInvoker = null;
	/**
	 * Called only from the background thread in enforceSetting, after the unenroll request has
	 * returned or failed.
	 */
	abstract void performRemediateAction();

	/**
	 * Only APPLY starts remediation; any other value does nothing. A null argument throws
	 * NullPointerException on the equals call.
	 */
	public void enforceSetting(Object complianceAction)
	{
		// Enforcement when setting is enable
		if (complianceAction.equals(MobileConstants.COMPLIANCE_POLICY_SETTING.APPLY))
		{
			handleChromeHiding();
			// The network call and the remediation run off the caller's thread, so enforceSetting
			// returns at once.
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					try
					{
						ZENLogger.debug(TAG, "unenrolling the device.");
						unenrollDevice();
						// Remediation waits one second after unenrollment; an interrupt during
						// this sleep skips performRemediateAction.
						Thread.sleep(1000);
						performRemediateAction();
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * notifies the server about device unenrollment
	 */
	protected void unenrollDevice()
	{
		try
		{
			String baseUrl = ZENworksApp.getInstance().getEnrollServerUri();
			String storedDeviceGuid = ZENworksApp.getInstance().getEnrollDeviceGuid();
			if (baseUrl != null && !baseUrl.isEmpty() && storedDeviceGuid != null && !storedDeviceGuid.isEmpty())
			{
				// Builds "<base>devices/unenroll/?deviceguid=<guid>"; only "devices" is appended
				// to the base, so the stored URI must already end with a slash.
				baseUrl = baseUrl.concat("devices").concat("/")
								.concat("unenroll").concat("/").concat("?")
								.concat("deviceguid").concat("=").concat(storedDeviceGuid);
				ZENLogger.debug(TAG, "unenroll base url {0}", baseUrl);
				RestResponseHolder response = restInvoker.invoke(baseUrl, "GET", null);
				ZENLogger.debug(TAG, "Response Status Code : {0}", response.getHttpStatusCode());
				ZENLogger.debug(TAG, "Response Body is: {0}", response.getResponseBody());
			}
			else
			{
				ZENLogger.debug(TAG,
								"Can't proceed in making REST call to the Server for Device Unenrollment since some of the values are null or empty... "
												+ "baseUrl={0} storedDeviceGuid={1}",
								baseUrl, storedDeviceGuid);
			}
		}
		catch (Exception afe)
		{
			ZENLogger.debug(TAG, "Notification to server for device unenrollment is failed", afe);
		}
	}

	@Override
	public MobileConstants.COMPLIANCE_POLICY_STATUS getStatus()
	{
		// Reports APPLIED_SUCCESS on every call, whatever the setting is and whether or not
		// unenrollment or remediation succeeded.
		return MobileConstants.COMPLIANCE_POLICY_STATUS.APPLIED_SUCCESS;
	}

	private void handleChromeHiding()
	{
		// The flag is written as "true" by RestrictWorkAppsHandler; it is deleted only when it
		// parses as true.
		String isChromePresent = ConfigManager.getInstance().retrieveString("IsChromePresent", null);
		if (Boolean.parseBoolean(isChromePresent))
		{
			ConfigManager.getInstance().delete("IsChromePresent");
			ZENLogger.debug(TAG, "removing shared preference for chrome ");
		}
	}
}
