/*
 * Replacement for a class of Google's DPC support library that no registry serves: which package
 * provides each account type on the device.
 */
package com.google.android.apps.work.dpcsupport;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

class AuthenticatorTypesGetter {

    Map<String, String> getAuthenticatorTypeToPackageNameMap(Context context) {
        Map<String, String> types = new HashMap<>();
        for (AuthenticatorDescription description : AccountManager.get(context).getAuthenticatorTypes()) {
            types.put(description.type, description.packageName);
        }
        return types;
    }
}
