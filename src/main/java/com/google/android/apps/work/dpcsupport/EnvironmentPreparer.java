/*
 * Checks that the Play Store and Play Services are present, that device setup is far enough along
 * and that the manifest holds the needed permissions. It then runs a chain of steps that may
 * download and install a newer Play Store, update Play Services, remove enroller accounts and
 * enable the work account authenticator. Each step ends by calling the next one or by reporting
 * through the stored callback, so the chain may continue from download, install, checkin or update
 * callbacks rather than on the calling thread. Progress runs 0.05 to 0.4 during the store steps,
 * 0.45 to 0.7 during the services steps, 0.8 after accounts, and 1.0 only once the authenticator
 * is enabled.
 */
package com.google.android.apps.work.dpcsupport;

import android.Manifest;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;

import java.io.InputStream;
import java.util.Collections;

class EnvironmentPreparer {

  /**
   * Name of a system feature; when the package manager reports it, the below-Q provisioning check
   * in prepareEnvironment is skipped.
   */
  @VisibleForTesting
  static final String FEATURE_ARC_DEVICE_MANAGEMENT = "org.chromium.arc.device_management";

  /**
   * Checked through PreconditionsHelper before any step of the chain runs; if the check fails, the
   * chain stops with FAILED_PRECONDITION.
   */
  private static final String[] REQUIRED_PERMISSIONS = new String[] {
      "android.permission.DOWNLOAD_WITHOUT_NOTIFICATION",
      "android.permission.GET_ACCOUNTS",
      "android.permission.MANAGE_ACCOUNTS",
      "android.permission.WRITE_SYNC_SETTINGS",
      "com.google.android.providers.gsf.permission.READ_GSERVICES",
  };

  private final Handler backgroundHandler;
  private final ComponentName admin;
  private final Context context;
  private final WorkAccountApiHelper workAccountApiHelper;
  private final DevicePolicyManager devicePolicyManager;
  private final DevicePolicyManagerHelper devicePolicyManagerHelper;
  private final DisableSystemInstallers disableSystemInstallers;
  private final DisableEnrollerAccountSyncHelper disableEnrollerAccountSyncHelper;
  /**
   * Lowest Play Services version accepted when checking compatibility or deciding on an update;
   * the first constructor takes it from the library's compiled version code, the second from the
   * caller.
   */
  private final int minPlayServicesVersion;
  private PackageVersionUtils packageVersionUtils;
  /**
   * Both this and the callback are set on each prepareEnvironment call and read by the later steps
   * and their async callbacks, so those steps use the values from the most recent call.
   */
  private WorkingEnvironmentOptions option;
  private WorkingEnvironmentCallback workingEnvironmentCallback;

  EnvironmentPreparer(Context context, ComponentName admin, Handler backgroundHandler) {
    this(context, admin, backgroundHandler, new WorkAccountApiHelper(context),
        new DisableEnrollerAccountSyncHelper(context),
        new DisableSystemInstallers(context, admin),
        GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
  }

  EnvironmentPreparer(Context context, ComponentName admin, Handler backgroundHandler,
      int minPlayServicesVersion) {
    this(context, admin, backgroundHandler, new WorkAccountApiHelper(context),
        new DisableEnrollerAccountSyncHelper(context),
        new DisableSystemInstallers(context, admin),
        minPlayServicesVersion);
  }

  /**
   * Lets tests inject the account, sync and installer helpers; the device policy helper and the
   * package version utilities are still built here from the context.
   */
  @VisibleForTesting
  EnvironmentPreparer(Context context, ComponentName admin, Handler backgroundHandler,
      WorkAccountApiHelper workAccountApiHelper,
      DisableEnrollerAccountSyncHelper disableEnrollerAccountSyncHelper,
      DisableSystemInstallers disableSystemInstallers,
      int minPlayServicesVersion) {
    this.context = context;
    this.admin = admin;
    this.backgroundHandler = backgroundHandler;
    devicePolicyManager = (DevicePolicyManager) context.getSystemService(
        Context.DEVICE_POLICY_SERVICE);
    devicePolicyManagerHelper = new DevicePolicyManagerHelper(context);
    packageVersionUtils = new PackageVersionUtils(context);
    this.workAccountApiHelper = workAccountApiHelper;
    this.disableEnrollerAccountSyncHelper = disableEnrollerAccountSyncHelper;
    this.disableSystemInstallers = disableSystemInstallers;
    this.minPlayServicesVersion = minPlayServicesVersion;
  }

  /**
   * Prepares the environment for work. WorkingEnvironmentCallback callback onSuccess() method is
   * received if the environment is set up correctly. Otherwise onFailure() is received back.
   *
   * @param workingEnvironmentCallback callback for that response.
   * @param option options for when preparing working environment.
   */
  @WorkerThread void prepareEnvironment(WorkingEnvironmentCallback workingEnvironmentCallback,
      @NonNull WorkingEnvironmentOptions option) {
    // Stored first because every success and failure path below, including the async ones, reports
    // through these fields.
    this.workingEnvironmentCallback = workingEnvironmentCallback;
    this.option = option;
    if (!packageVersionUtils.isPlayStoreInstalled()) {
      fail(WorkingEnvironmentCallback.Error.PLAY_STORE_NOT_FOUND);
    } else if (!packageVersionUtils.isPlayServicesInstalled()) {
      fail(WorkingEnvironmentCallback.Error.PLAY_SERVICES_NOT_FOUND);
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
        && !useArcPlusPlusDeviceManagement()
        && !isDeviceProvisioned()) {
      // Reached only below Q, without the ARC management feature, and while DEVICE_PROVISIONED is
      // not 1; the chain stops here with FAILED_PRECONDITION.
      Log.e("dpcsupport",
          "SetupWizard is still running. Please wait for onProfileProvisioningComplete before "
              + "calling");
      fail(WorkingEnvironmentCallback.Error.FAILED_PRECONDITION,
          new IllegalStateException("SetupWizard is still running."));
    } else {
      PreconditionsHelper preconditionsHelper = new PreconditionsHelper(context, admin,
          devicePolicyManagerHelper);
      if (!preconditionsHelper.ensureHasPermissions(REQUIRED_PERMISSIONS)) {
        Log.e("dpcsupport", "Must have expected permissions in manifest for provisioning.");
        fail(WorkingEnvironmentCallback.Error.FAILED_PRECONDITION,
            new IllegalStateException(
                "Must have expected permissions in manifest for provisioning."));
      } else if (GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE < 11200000) {
        // Compares the Play Services version this app was compiled against, not the one on the
        // device, with 11200000.
        Log.e("dpcsupport", "Must have gmscore sdk version at least 11200000");
        fail(WorkingEnvironmentCallback.Error.FAILED_PRECONDITION,
            new IllegalStateException("Must have gmscore sdk version at least 11200000"));
      } else {
        // Only on API level O for a profile owner, this makes sure com.android.chrome is enabled
        // and cannot be uninstalled; a missing package is only logged, and the chain still goes
        // on.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
            && devicePolicyManagerHelper.isProfileOwner()) {
          try {
            // GET_UNINSTALLED_PACKAGES lets the lookup find the package even when it is not
            // installed for this user, so FLAG_INSTALLED tells whether it has to be enabled.
            PackageInfo chromePackageInfo = context.getPackageManager()
                .getPackageInfo("com.android.chrome", PackageManager.GET_UNINSTALLED_PACKAGES);
            boolean isChromePreinstalled =
                (chromePackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_INSTALLED) != 0;
            if (!isChromePreinstalled) {
              Log.i("dpcsupport", "Enabling Chrome");
              devicePolicyManager.enableSystemApp(admin, "com.android.chrome");
            }
            Log.i("dpcsupport", "Prevent uninstall of Chrome");
            devicePolicyManager.setUninstallBlocked(admin, "com.android.chrome", true);
          } catch (PackageManager.NameNotFoundException e) {
            Log.w("dpcsupport", "Chrome not found.", e);
          }
        }

        // Runs before the version checks; the installer cleanup below applies only when this app
        // is a profile or device owner.
        disableEnrollerAccountSyncHelper.disableSyncIfNecessary();
        if (devicePolicyManagerHelper.isProfileOwner() || devicePolicyManagerHelper.isDeviceOwner()) {
          disableSystemInstallers.cleanUpBlacklistedInstallers(Collections.emptyList());
        }
        // Starts the step chain; later steps may run from download, install, checkin or update
        // callbacks, so the result can arrive after prepareEnvironment returns.
        checkPlayStoreVersion();
      }
    }
  }

  private void success() {
    workingEnvironmentCallback.onSuccess();
  }

  private void fail(WorkingEnvironmentCallback.Error error) {
    workingEnvironmentCallback.onFailure(error);
  }

  private void fail(WorkingEnvironmentCallback.Error error, Throwable throwable) {
    workingEnvironmentCallback.onFailure(error, throwable);
  }

  private void updateProgress(float progress) {
    workingEnvironmentCallback.onProgressChange(progress);
  }

  /**
   * A non-device-owner, or any app below M, can only accept the installed store if it is
   * compatible. A device owner on M or later compares against option.preferredPlayStoreVersion and
   * downloads a newer store when it is behind.
   */
  private void checkPlayStoreVersion() {
    Log.i("dpcsupport", "Ensuring Play Store has required version.");
    if (!devicePolicyManagerHelper.isDeviceOwner() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      if (packageVersionUtils.isPlayStoreVersionCompatible()) {
        updateProgress(0.4f);
        checkPlayServicesVersion();
      } else {
        Log.e("dpcsupport", "Play Store needs to be updated, but cannot update.");
        fail(WorkingEnvironmentCallback.Error.PLAY_STORE_OUTDATED);
      }
    } else {
      int preferredPlayStoreVersion = option.preferredPlayStoreVersion;
      Log.i("dpcsupport",
          new StringBuilder(39).append("Checking preferred version: ").append(preferredPlayStoreVersion).toString());
      if (packageVersionUtils.isPlayStoreUpToDate(option.preferredPlayStoreVersion)) {
        updateProgress(0.4f);
        checkPlayServicesVersion();
      } else {
        updateProgress(0.05f);
        downloadPlayStore();
      }
    }
  }

  /**
   * If the download fails but the installed store is already compatible, the chain goes on without
   * it. Listener progress 0 to 1 maps onto 0.05 to 0.25; for example, 0.5 gives 0.05 + 0.1 = 0.15.
   */
  private void downloadPlayStore() {
    Log.i("dpcsupport", "Downloading Play Store.");
    new PlayStoreDownloader(context, backgroundHandler)
        .downloadPlayStore(new PlayStoreDownloader.DownloadCompleteListener() {
          @Override public void onComplete(InputStream inputStream) {
            Log.i("dpcsupport", "Play Store download complete.");
            updateProgress(0.25f);
            installPlayStore(inputStream);
          }

          @Override public void onFailure(WorkingEnvironmentCallback.Error reason) {
            Log.i("dpcsupport", "Play Store download failed.");
            if (packageVersionUtils.isPlayStoreVersionCompatible()) {
              updateProgress(0.4f);
              checkPlayServicesVersion();
            } else {
              fail(reason);
            }
          }

          @Override public void onProgressChange(float progress) {
            updateProgress(0.05f + progress * 0.2f);
          }
        });
  }

  /**
   * Install success and install failure both continue through the compatibility check, so a failed
   * install stops the chain only when the installed store is still not compatible.
   */
  private void installPlayStore(InputStream inputStream) {
    Log.i("dpcsupport", "Installing Play Store.");
    new PlayStoreInstaller(context, admin, backgroundHandler)
        .installPlayStore(inputStream, new WorkingEnvironmentCallback() {
          @Override public void onSuccess() {
            Log.i("dpcsupport", "Play Store installation complete.");
            updateProgress(0.4f);
            continueToPlayServicesCheckIfPlayStoreIsCompatible();
          }

          @Override public void onFailure(Error statusCode) {
            Log.i("dpcsupport", "Play Store install failed.");
            continueToPlayServicesCheckIfPlayStoreIsCompatible();
          }
        });
  }

  /**
   * With option.checkPlayServices off, the services step is skipped and progress goes to 0.7.
   * Owners compare against the preferred and minimum versions and update when behind. Other apps
   * cannot update, so they accept only a version compatible with minPlayServicesVersion.
   */
  private void checkPlayServicesVersion() {
    if (!option.checkPlayServices) {
      updateProgress(0.7f);
      removeEnrollerAccounts();
    } else {
      int preferredPlayServicesVersion = option.preferredPlayServicesVersion;
      Log.i("dpcsupport", new StringBuilder(71)
          .append("Ensuring Play Services has required version. Preferred ver: ")
          .append(preferredPlayServicesVersion)
          .toString());
      if (devicePolicyManagerHelper.isDeviceOrProfileOwner()) {
        if (packageVersionUtils.isPlayServicesUpToDate(option.preferredPlayServicesVersion,
            minPlayServicesVersion)) {
          updateProgress(0.7f);
          removeEnrollerAccounts();
        } else {
          updateProgress(0.45f);
          updatePlayServices();
        }
      } else {
        if (packageVersionUtils.isPlayServicesVersionCompatible(minPlayServicesVersion)) {
          updateProgress(0.7f);
          removeEnrollerAccounts();
        } else {
          Log.e("dpcsupport", "Play Services needs to be updated, but cannot update.");
          fail(WorkingEnvironmentCallback.Error.PLAY_SERVICES_OUTDATED);
        }
      }
    }
  }

  /**
   * Runs checkin first, then stops the store app if needed and schedules an update of
   * com.google.android.gms. Any failure, in checkin or in the update, still lets the chain go on
   * when the installed services already meet minPlayServicesVersion.
   */
  private void updatePlayServices() {
    final WorkingEnvironmentCallback updateCompleteCallback = new WorkingEnvironmentCallback() {
        @Override public void onSuccess() {
          updateProgress(0.7f);
          removeEnrollerAccounts();
        }

        @Override public void onFailure(Error statusCode) {
          if (packageVersionUtils.isPlayServicesVersionCompatible(minPlayServicesVersion)) {
            updateProgress(0.7f);
            removeEnrollerAccounts();
          } else {
            fail(statusCode);
          }
        }

        @Override public void onProgressChange(final float progress) {
          // Maps update progress 0 to 1 onto 0.45 to 0.7; for example, 0.4 gives 0.45 + 0.1 =
          // 0.55.
          updateProgress(0.45f + progress * 0.25f);
        }
      };
    new CheckinHelper(context, backgroundHandler)
        .ensureCheckinComplete(new WorkingEnvironmentCallback() {
          @Override public void onSuccess() {
            killPlayIfNecessary();
            Log.i("dpcsupport", "Updating Play Services.");
            new PackageUpdateScheduler(context, backgroundHandler)
                .updatePackage(updateCompleteCallback, "com.google.android.gms", option);
          }

          @Override public void onFailure(final Error statusCode) {
            if (packageVersionUtils.isPlayServicesVersionCompatible(minPlayServicesVersion)) {
              updateProgress(0.7f);
              removeEnrollerAccounts();
            } else {
              fail(statusCode);
            }
          }

          // Same fallback as the single-argument failure, but keeps the throwable when the chain
          // has to stop.
          @Override public void onFailure(final Error statusCode, final Throwable throwable) {
            if (packageVersionUtils.isPlayServicesVersionCompatible(minPlayServicesVersion)) {
              updateProgress(0.7f);
              removeEnrollerAccounts();
            } else {
              fail(statusCode, throwable);
            }
          }
        });
  }

  /**
   * Only for a profile owner. With KILL_BACKGROUND_PROCESSES, the store's background processes are
   * killed; without it, the app is hidden and then at once unhidden, which the log names as the
   * way to kill it.
   */
  private void killPlayIfNecessary() {
    if (devicePolicyManagerHelper.isProfileOwner()) {
      if (context.checkCallingOrSelfPermission(Manifest.permission.KILL_BACKGROUND_PROCESSES)
          == PackageManager.PERMISSION_GRANTED) {
        Log.i("dpcsupport", "Trying to kill Play app using killBackgroundProcesses.");
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
            .killBackgroundProcesses("com.android.vending");
      } else {
        Log.i("dpcsupport",
            "Missing KILL_BACKGROUND_PROCESSES, use setApplicationHidden to kill Play");
        devicePolicyManager.setApplicationHidden(admin, "com.android.vending", true);
        devicePolicyManager.setApplicationHidden(admin, "com.android.vending", false);
      }
    }
  }

  /**
   * Only a device owner removes enroller accounts, and a failed removal stops the chain; other
   * apps go straight to 0.8 and the next step.
   */
  private void removeEnrollerAccounts() {
    if (!devicePolicyManagerHelper.isDeviceOwner()) {
      updateProgress(0.8f);
      enableWorkAccountAuthenticator();
    } else {
      Log.i("dpcsupport", "Removing enroller accounts.");
      boolean result = new EnrollerAccountRemover(context).removeEnrollerAccounts();
      if (result) {
        updateProgress(0.8f);
        enableWorkAccountAuthenticator();
      } else {
        fail(WorkingEnvironmentCallback.Error.FAILED_TO_REMOVE_ENROLLER_ACCOUNT);
      }
    }
  }

  /**
   * A null error from the enabler means success; when the option is off, success is reported
   * without the final 1.0 progress.
   */
  private void enableWorkAccountAuthenticator() {
    if (!option.enableWorkAccountAuthenticator) {
      success();
    } else {
      Log.i("dpcsupport", "Enabling work account authenticator.");
      WorkingEnvironmentCallback.Error error = new WorkAccountAuthenticatorEnabler(context, admin,
          devicePolicyManagerHelper, workAccountApiHelper).enableWorkAuthenticator();
      if (error == null) {
        updateProgress(1.0f);
        success();
      } else {
        fail(error);
      }
    }
  }

  private boolean useArcPlusPlusDeviceManagement() {
    return context.getPackageManager().hasSystemFeature(FEATURE_ARC_DEVICE_MANAGEMENT);
  }

  /**
   * A missing setting reads as 0, so it counts as not provisioned.
   */
  private boolean isDeviceProvisioned() {
    return Settings.Global.getInt(context.getContentResolver(),
        Settings.Global.DEVICE_PROVISIONED, 0) == 1;
  }

  /**
   * Shared by both outcomes of the store install.
   */
  private void continueToPlayServicesCheckIfPlayStoreIsCompatible() {
    if (packageVersionUtils.isPlayStoreVersionCompatible()) {
      updateProgress(0.4f);
      checkPlayServicesVersion();
    } else {
      fail(WorkingEnvironmentCallback.Error.PLAY_STORE_OUTDATED);
    }
  }
}
