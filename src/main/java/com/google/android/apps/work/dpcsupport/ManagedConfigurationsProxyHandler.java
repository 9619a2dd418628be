/*
 * Handles incoming messages that ask to set application restrictions on a package for a stored
 * admin component. enable and disable write or clear that component in private shared preferences.
 * handleMessage acts only when a component is stored and the sending uid belongs to
 * com.android.vending, with a signature equal to one of the two Play Store key constants. After
 * setting the restrictions, it can broadcast a change notice to the target package.
 */
package com.google.android.apps.work.dpcsupport;

import android.annotation.TargetApi;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Arrays;

@TargetApi(21)
class ManagedConfigurationsProxyHandler extends Handler {

  /**
   * Message data keys: the target package, the restrictions bundle and whether to broadcast
   * afterward.
   */
  public static final String KEY_SEND_BROADCAST = "sendBroadcast";

  public static final String KEY_PACKAGE_NAME = "packageName";

  public static final String KEY_APPLICATION_RESTRICTIONS = "applicationRestrictions";

  public static final String APPLICATION_RESTRICTIONS_CHANGED_ACTION =
      "com.android.vending.APPLICATION_RESTRICTIONS_CHANGED";

  private static final String MANAGED_CONFIGURATIONS_PREFERENCE_FILE =
      "com.google.android.apps.work.dpcsupport.ManagedConfigurationsProxyHandler";

  private static final String MANAGED_CONFIGURATIONS_ADMIN_COMPONENT_KEY =
      "managed_configurations_admin_component";

  private final Context context;

  ManagedConfigurationsProxyHandler(Context context) {
    this.context = context;
  }

  static void enable(Context context, ComponentName admin) {
    saveAdminComponent(context, admin.flattenToString());
    Log.i("dpcsupport", "Enabled application restrictions proxy.");
  }

  static void disable(Context context) {
    saveAdminComponent(context, null);
    Log.i("dpcsupport", "Disabled application restrictions proxy.");
  }

  /**
   * Messages sent while disabled or from other callers are only logged. A missing package name or
   * bundle makes setApplicationRestrictions throw IllegalArgumentException out of this method.
   */
  @Override public void handleMessage(Message msg) {
    ComponentName admin = getAdminComponent();
    if (admin == null) {
      Log.w("dpcsupport", "Application restrictions proxy is disabled.");
    } else if (isCallerPlayStore(msg.sendingUid)) {
      String packageName = msg.getData().getString(KEY_PACKAGE_NAME);
      Bundle appRestrictions = msg.getData().getBundle(KEY_APPLICATION_RESTRICTIONS);
      setApplicationRestrictions(admin, packageName, appRestrictions);
      if (msg.getData().getBoolean(KEY_SEND_BROADCAST)) {
        sendApplicationRestrictionsBroadcast(packageName);
      }
    }
  }

  private void setApplicationRestrictions(ComponentName admin, String packageName,
      Bundle appRestrictions) {
    if (packageName == null) {
      throw new IllegalArgumentException("packageName cannot be null.");
    }
    if (appRestrictions == null) {
      throw new IllegalArgumentException("applicationRestrictions bundle cannot be null.");
    }

    DevicePolicyManager devicePolicyManager =
        (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    devicePolicyManager.setApplicationRestrictions(admin, packageName, appRestrictions);
    Log.i("dpcsupport", String.valueOf(packageName)
        .length() != 0 ? "Application restrictions set for package ".concat(packageName)
        : new String("Application restrictions set for package "));
  }

  private void sendApplicationRestrictionsBroadcast(String packageName) {
    Intent intent = new Intent();
    intent.setPackage(packageName);
    intent.setAction(APPLICATION_RESTRICTIONS_CHANGED_ACTION);
    // FLAG_INCLUDE_STOPPED_PACKAGES delivers the broadcast even to a package in the stopped state,
    // and setPackage limits it to that one package.
    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    context.sendBroadcast(intent);
  }

  /**
   * A uid may map to several packages; it matches when any of them is com.android.vending, and an
   * unknown uid gives null and no match. The signatures checked are those of the installed
   * com.android.vending package; if that package cannot be found, an IllegalStateException is
   * thrown.
   */
  private boolean isCallerPlayStore(int callerUid) {
    PackageManager packageManager = context.getPackageManager();
    String[] callerPackageNames = packageManager.getPackagesForUid(callerUid);
    boolean isMatchPlayStore = false;
    if (callerPackageNames != null) {
      for (String callerPackageName : callerPackageNames) {
        if (callerPackageName.equals("com.android.vending")) {
          isMatchPlayStore = true;
        }
      }
    }
    if (isMatchPlayStore) {
      Signature[] signatures;
      try {
        PackageInfo info =
            packageManager.getPackageInfo("com.android.vending", PackageManager.GET_SIGNATURES);
        signatures = info.signatures;
      } catch (PackageManager.NameNotFoundException e) {
        throw new IllegalStateException("Play Store signature not found.");
      }

      for (Signature signature : signatures) {
        if (signature.equals(Constants.PLAY_STORE_RELEASE_KEY)
            || signature.equals(Constants.PLAY_STORE_DEBUG_KEY)) {
          return true;
        }
      }
      Log.w("dpcsupport", "Play Store signature doesn't match.");
      return false;
    } else {
      String callerPackagesString = Arrays.toString(callerPackageNames);
      Log.w("dpcsupport", new StringBuilder(32 + String.valueOf(callerPackagesString).length())
          .append("Proxy caller ")
          .append(callerPackagesString)
          .append(" is not Play Store.")
          .toString());
      return false;
    }
  }

  /**
   * Returns null when proxying is disabled; unflattenFromString also gives null for a malformed
   * stored string.
   */
  private ComponentName getAdminComponent() {
    String adminAsString = context.getSharedPreferences(MANAGED_CONFIGURATIONS_PREFERENCE_FILE, Context.MODE_PRIVATE)
        .getString(MANAGED_CONFIGURATIONS_ADMIN_COMPONENT_KEY, null);
    return adminAsString != null ? ComponentName.unflattenFromString(adminAsString) : null;
  }

  /**
   * Putting null removes the key, which is how disable turns proxying off; commit writes
   * synchronously before returning.
   */
  private static void saveAdminComponent(Context context, String adminComponent) {
    context.getSharedPreferences(MANAGED_CONFIGURATIONS_PREFERENCE_FILE, Context.MODE_PRIVATE)
        .edit()
        .putString(MANAGED_CONFIGURATIONS_ADMIN_COMPONENT_KEY, adminComponent)
        .commit();
  }
}
