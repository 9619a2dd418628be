/*
 * Declares a handler with three entry points that each return a StatusCode: performAction takes a
 * class name and a push payload, while doPost and doGet take a JSON string.
 */
package com.novell.zapp.framework.interfaces;

import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zenworks.mobile.PushNotificationPayLoad;

public interface IDMCommandHandler {


    public StatusCode performAction(String dmCommandClassName, PushNotificationPayLoad pushNotificationPayLoad);

    public StatusCode doPost(String jsonInput);

    public StatusCode doGet(String jsonInput);
}
