package com.google.android.apps.work.dpcsupport;

import static com.google.android.apps.work.dpcsupport.Constants.TAG;
import static com.google.android.apps.work.dpcsupport.Constants.VERSION_CODE;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Provides the ability to have multiple functions. The preference is defined below: 1) Confirm the
 * environment for add a work account. (See {@link #ensureWorkingEnvironment}) ensure Google
 * accounts can be used for setting up a work account.
 *
 * 2) Providing the ability to add work accounts (See {@link #addAndroidForWorkAccount}).
 *
 * 3) Removing the work accounts (See {@link #removeAllAndroidForWorkAccounts}).
 */
public class AndroidForWorkAccountSupport {

    private final Context context;
    private final ComponentName admin;
    private final int minPlayServicesVersion;

    /**
     * Creates a {@link AndroidForWorkAccountSupport} instance
     *
     * @param context context
     * @param admin ComponentName of the calling DPC
     */
    public AndroidForWorkAccountSupport(Context context, ComponentName admin) {
        this(context, admin, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
    }

    /**
     * Creates a {@link AndroidForWorkAccountSupport} instance
     *
     * @param context context
     * @param admin ComponentName of the calling DPC
     * @param minPlayServicesVersion the minimum acceptable version code of play services
     */
    public AndroidForWorkAccountSupport(Context context, ComponentName admin,
            int minPlayServicesVersion) {
        // The application context is kept so that this long-lived object and its background
        // threads do not hold an Activity.
        this.context = context.getApplicationContext();
        this.admin = admin;
        this.minPlayServicesVersion = minPlayServicesVersion;
        Log.i(TAG, "Version: " + VERSION_CODE);
    }

    /**
     * First part of adding an Android work account, will ensure all pre-flight requirement is met.
     * For example making sure there are usable accounts on the device. The requirement for each
     * device is different. Under assumption that the accounts on a device does not change much, you
     * might run this at the beginning of your onboarding process.
     *
     * @param callback that can be called upon success or failure.
     */
    public void ensureWorkingEnvironment(WorkingEnvironmentCallback callback) {
        ensureWorkingEnvironment(new WorkingEnvironmentOptions.Builder().build(), callback);
    }

    /**
     * First part of adding an Android work account, will ensure all pre-flight requirement is met.
     * For example making sure there are usable accounts on the device. The requirement for each
     * device is different. Under assumption that the accounts on a device does not change much, you
     * might run this at the beginning of your onboarding process.
     *
     * @param option
     *            {@link WorkingEnvironmentOptions} to specify the optional
     *            behaviour to ensure a usable working environment.
     * @param callback
     *            that can be called upon success or failure.
     */
    public void ensureWorkingEnvironment(@NonNull WorkingEnvironmentOptions option,
            WorkingEnvironmentCallback callback) {
        // Results are delivered on the main looper, no matter which thread the caller used.
        ensureWorkingEnvironment(option, callback, new Handler(Looper.getMainLooper()));
    }

    private void ensureWorkingEnvironment(@NonNull final WorkingEnvironmentOptions options,
            final WorkingEnvironmentCallback callback, final Handler callbackHandler) {
        // This null check guards the public entry despite the annotation, since the options are
        // dereferenced later on another thread, where a failure would surface only through the
        // exception handler.
        if (options == null) {
            throw new IllegalArgumentException("WorkingEnvironmentOptions should not be null");
        }
        HandlerThread handlerThread = new HandlerThread("ensureWorkingEnvironment-Handler");
        // Any exception on the worker thread is turned into an EXCEPTION failure posted to the
        // caller, so the callback still fires when preparation throws.
        handlerThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, final Throwable throwable) {
                Log.e(TAG, "Failed to ensure working environment. ", throwable);
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(WorkingEnvironmentCallback.Error.EXCEPTION, throwable);
                    }
                });
            }
        });
        // This wrapper re-posts every callback onto callbackHandler, so the preparer can call it
        // from any thread.
        final WorkingEnvironmentCallback workingEnvironmentCallback = new WorkingEnvironmentCallback() {
            @Override
            public void onSuccess() {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onFailure(final Error error) {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(error);
                    }
                });
            }

            @Override
            public void onFailure(final Error error, final Throwable throwable) {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(error, throwable);
                    }
                });
            }

            @Override
            public void onProgressChange(final float progress) {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgressChange(progress);
                    }
                });
            }
        };
        // The thread must be started before getLooper, which would otherwise not return a usable
        // looper. The thread is never quit here.
        handlerThread.start();
        final Handler backgroundHandler = new Handler(handlerThread.getLooper());
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // The background handler is passed to the preparer so its follow-up steps run on
                // this same worker thread.
                new EnvironmentPreparer(context, admin, backgroundHandler, minPlayServicesVersion)
                        .prepareEnvironment(workingEnvironmentCallback, options);
            }
        });
    }

    /**
     * Second part of setting up an Android work account, will add an Account for us. You may call
     * this directly instead of calling ensureWorkingEnvironment if you have done other work to
     * ensure the environment is correct.
     *
     * @param token used to add the account.
     * @param callback for results of the action.
     */
    public void addAndroidForWorkAccount(String token,
            WorkAccountAddedCallback callback) {
        // The version check runs synchronously before any thread is created, so an outdated client
        // library throws straight to the caller.
        ensurePlayServicesClientVersion();
        addAndroidForWorkAccount(token, callback, new Handler(Looper.getMainLooper()));
    }

    private void addAndroidForWorkAccount(final String token,
            final WorkAccountAddedCallback callback, final Handler callbackHandler) {
        HandlerThread handlerThread = new HandlerThread("addAndroidForWorkAccount-Handler");
        handlerThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, final Throwable throwable) {
                Log.e(TAG, "Failed to add account. ", throwable);
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(WorkAccountAddedCallback.Error.EXCEPTION_ADDING_ACCOUNT,
                                throwable);
                    }
                });
            }
        });

        // Each result is marshalled back onto callbackHandler, which mirrors
        // ensureWorkingEnvironment.
        final WorkAccountAddedCallback workAccountAddedCallback = new WorkAccountAddedCallback() {
            @Override
            public void onAccountReady(final Account account, final String deviceHint) {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAccountReady(account, deviceHint);
                    }
                });
            }

            @Override
            public void onFailure(final Error error) {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(error);
                    }
                });
            }

            @Override
            public void onFailure(final Error error, final Throwable throwable) {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(error, throwable);
                    }
                });
            }
        };
        handlerThread.start();
        final Handler backgroundHandler = new Handler(handlerThread.getLooper());
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // The provisioner runs on the worker thread, and any exception it throws reaches
                // the uncaught handler as EXCEPTION_ADDING_ACCOUNT.
                new WorkAccountProvisioner(context, admin)
                        .addWorkAccount(token, minPlayServicesVersion, workAccountAddedCallback);
            }
        });
    }

    /**
     * This method removes all existing work accounts.
     *
     * @param callback will be called upon complete or failure.
     */
    public void removeAllAndroidForWorkAccounts(WorkAccountsRemovedCallback callback) {
        // This fails fast on the caller's thread when the linked Play Services client is older
        // than required.
        ensurePlayServicesClientVersion();
        removeAllAndroidForWorkAccounts(callback, new Handler(Looper.getMainLooper()));
    }

    /**
     * This method removes all existing work accounts.
     *
     * @param callback will be called upon complete or failure.
     * @param callbackHandler to communicate with caller.
     */
    private void removeAllAndroidForWorkAccounts(final WorkAccountsRemovedCallback callback,
            final Handler callbackHandler) {
        HandlerThread handlerThread = new HandlerThread("removeAllAndroidForWorkAccounts-Handler");
        handlerThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, final Throwable throwable) {
                Log.e(TAG, "Failed to remove accounts. ", throwable);
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(
                                WorkAccountsRemovedCallback.Error.EXCEPTION_REMOVING_ACCOUNT,
                                throwable);
                    }
                });
            }
        });

        final WorkAccountsRemovedCallback workAccountsRemovedCallback
                = new WorkAccountsRemovedCallback() {
            @Override
            public void onSuccess() {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onFailure(final Error error) {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(error);
                    }
                });
            }

            @Override
            public void onFailure(final Error error, final Throwable throwable) {
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(error, throwable);
                    }
                });
            }
        };
        handlerThread.start();
        final Handler backgroundHandler = new Handler(handlerThread.getLooper());
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // Removal runs off the main thread, and an exception becomes
                // EXCEPTION_REMOVING_ACCOUNT delivered through the callback handler.
                new WorkAccountRemover(context)
                        .removeAllWorkAccounts(minPlayServicesVersion, workAccountsRemovedCallback);
            }
        });
    }

    private void ensurePlayServicesClientVersion() {
        // This compares the client library version compiled into the app, not the version
        // installed on the device. ensureWorkingEnvironment does not make this check.
        if (GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE < 11200000) {
            throw new RuntimeException("Please update Google Play Services client library to 11.4.0");
        }
    }
}
