/*
 * Handles GCM push registration in two steps that share state through the ZENworksApp singleton.
 * doGet fetches the GCM project number from the server and stores it on the app. doPost takes the
 * number back and clears it, and when one is present it starts a background task that unregisters,
 * registers with GCM for that project number, and posts the resulting registration ID to the
 * server. doPost only acts on a number left by a preceding doGet, and an unenroll command
 * unregisters the device from GCM.
 */
package com.novell.zapp.devicemanagement.handlers;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.interfaces.IDMCommandHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.framework.utility.Util;
import com.novell.zapp.unenrollment.UnenrollCommandHandler;
import com.novell.zenworks.mobile.PushNotificationPayLoad;

import java.io.IOException;

/**
 * Handler class for managing push notification functionalities on client side
 */
public class PushNotificationHandler implements IDMCommandHandler, UnenrollCommandHandler {

	
	private static final String TAG = "PushNotificationHandler";
	/**
	 * Replaceable through setRestInvoker; doGet and updateRegistrationKey both use whichever
	 * instance is currently set.
	 */
	RestInvoker restInvoker = null;
	
	public PushNotificationHandler(){
		restInvoker = new RestInvoker();
	}
	
	public RestInvoker getRestInvoker(){
		return restInvoker;
	}
	
	public void setRestInvoker(RestInvoker rInvoker){
		this.restInvoker = rInvoker;
	}

    @Override
    public StatusCode doGet(String serverUri) {

        String projectNumber = null;
        StatusCode statusCode = StatusCode.SUCCESS;
        RestResponseHolder response = null;

        try {
            // If building the full URI throws, the catch sets GENERIC_FAILURE and the finally
            // block still stores a null project number.
            String serverFullUri = Util.constructFullServerUri(serverUri);
            ZENLogger.debug(TAG, "Making get request to server on uri " + serverUri);
            /* Get the GCM project number from the server */
            response = restInvoker.invoke(serverFullUri, "GET", null);
            statusCode = response.getStatusCode();
            ZENLogger.debug(TAG, String.format("Response code is %s", statusCode));

            if (statusCode == StatusCode.SUCCESS) {
                // Only a non-empty body counts as a project number; an empty body leaves it null,
                // which doPost treats as nothing to register.
                if (response.getResponseBody() != null && !response.getResponseBody().isEmpty()) {
                    projectNumber = response.getResponseBody();
                } else {
                    ZENLogger.debug(TAG, "Project number is null or empty");
                }
            } else {
                ZENLogger.debug(TAG, String.format("Error %s while getting the QuickTasks from Server", statusCode));
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "", e);
            statusCode = StatusCode.GENERIC_FAILURE;
        } finally {
            /* Assigning the obtained project number here globally. Post will take care to delete it. */
            ZENworksApp.getInstance().setGCMProjectNumber(projectNumber);
        }
        return statusCode;
    }
	

    @Override
    public StatusCode doPost(String serverUri) {

        StatusCode statusCode = StatusCode.SUCCESS;

        try {
            // If the URI cannot be expanded, the error is logged and the unexpanded serverUri is
            // passed to registration.
            serverUri = Util.constructFullServerUri(serverUri);
        } catch (Exception e) {
            ZENLogger.debug(TAG, "", e);
        }

        /* Get the globally assigned project number and register with GCM. */
        String projectNumber = ZENworksApp.getInstance().getGCMProjectNumber();
        /* Set the global project number to null so it wont be used again */
        ZENworksApp.getInstance().setGCMProjectNumber(null);

        // A null or empty number means no GET supplied one; SUCCESS is still returned because
        // nothing is attempted.
        if (projectNumber == null || projectNumber.isEmpty()) {
            //Do nothing
        } else {
            // Registration runs on an AsyncTask, so doPost returns SUCCESS before the GCM calls or
            // the server update finish, and their outcome never affects this result.
            registerForPushNotification(serverUri, projectNumber);
        }

        return statusCode;
    }

   private void registerForPushNotification(String url, String projectNumber) {
      RegisterToGCMAsync registerToGCMAsync = new RegisterToGCMAsync();
      registerToGCMAsync.execute(url, projectNumber);
   }
   
   private void unRegisterFromPushNotification() {
	   // An IOException from unregister is only logged, and handleUnenrollCommand still reports
	   // true.
	   GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(ZENworksApp.getInstance().getApplicationContext());
	   try {
	      gcm.unregister();
	      ZENLogger.debug(TAG, "Successfully unenrolled from Push Notification");
       } catch (IOException ex) {
    	   ZENLogger.debug(TAG, "Got exception while unregistering from PushNotificaiton. Exception is " + ex);
	   }
   }
   
   private StatusCode updateRegistrationKey(String serverUrl, String registrationKey) {


      StatusCode statusCode;
      try {
    	  // The registration ID is sent as the POST body; any exception becomes GENERIC_FAILURE,
    	  // although doInBackground ignores the returned code.
    	  RestResponseHolder rrh = restInvoker.invoke(serverUrl, "POST", null, registrationKey);
          statusCode = rrh.getStatusCode();
      } catch (Exception ex) {
         ZENLogger.debug(TAG, "Exception occured on update registration key", ex);
         statusCode = StatusCode.GENERIC_FAILURE;
      }
      
      return statusCode;
   }

	@Override
	public StatusCode performAction(String command, PushNotificationPayLoad deviceActionBean) {
		return null;
	}
	
	class RegisterToGCMAsync extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			Context context = ZENworksApp.getInstance().getApplicationContext();
			String registrationID = "";
			// Exactly two arguments are expected, the server URL followed by the project number,
			// which is the order registerForPushNotification passes them in.
			if (params == null || params.length != 2) {
              ZENLogger.debug(TAG, "Parameters to register GCM not set correctly.");
			  registrationID = null;
		    } 
			else {
			  String registerToServerUrl = params[0];
              String projectNumberStr = params[1];
			 try {
				 GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
				 gcm.unregister();
				 // If unregister or register throws IOException, the server is not updated and the
				 // task returns the empty string still held in registrationID.
				 registrationID = gcm.register(projectNumberStr);
		         updateRegistrationKey(registerToServerUrl, registrationID);
		     } catch (IOException iOException) {
              ZENLogger.error(TAG, R.string.google_play_services_not_found);
	         }
		   }
			
			// The result is null for bad parameters, an empty string after an IOException, and the
			// GCM registration ID otherwise.
			return registrationID;
		}
	}

	@Override
	public boolean handleUnenrollCommand() {
		   unRegisterFromPushNotification();
		   return true;
	}
}
