/*
 * Robolectric tests for the work-setup helpers: the working-environment check, adding and removing
 * work accounts, the managed-configuration proxy, the unknown-sources block, the account whitelist
 * enforcer and the enroller sync helper. Each test sets up packages, accounts and policy state on
 * the shadow framework, then checks the outcome. The asynchronous tests gather each callback
 * outcome as a string in results, and awaitResult runs the main looper until one arrives.
 */
package com.google.android.apps.work.dpcsupport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.novell.zapp.ZENworksApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * The Robolectric runner supplies shadowed Android services, so the tests can install packages,
 * add authenticators and accounts, and read DevicePolicyManager state without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class DpcSupportTest {

    private Context context;
    private ComponentName admin;
    private DevicePolicyManager dpm;
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     * Taking the entry off with remove(0) after each await lets the next await wait for a new
     * outcome.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        ZENworksApp app = ZENworksApp.getInstance();
        context = app;
        admin = app.getDeviceAdminReceiver();
        dpm = app.getDevicePM();
        // Every test starts with the app's admin receiver set as device owner on the shadow
        // DevicePolicyManager.
        shadowOf(dpm).setDeviceOwner(admin);
    }

    /**
     * Registers the package and maps the uid to it, so a Message whose sendingUid is that uid
     * resolves to this package. With no signatures passed, the varargs array is empty.
     */
    private void install(String packageName, int versionCode, int uid, Signature... signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.signatures = signatures;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setPackagesForUid(uid, packageName);
    }

    private void awaitResult() throws InterruptedException {
        // Waits at most TimeUnit.SECONDS.toMillis(10) = 10000 ms. If it times out, results is
        // still empty and the following remove(0) throws IndexOutOfBoundsException, which fails
        // the test.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper, so callbacks posted there are delivered
            // while the test thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void workingEnvironmentNeedsPlayAppsAndTheWorkAuthenticator() throws Exception {
        WorkingEnvironmentCallback callback = new WorkingEnvironmentCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailure(Error error) {
                results.add(error.name());
            }
        };
        AndroidForWorkAccountSupport support = new AndroidForWorkAccountSupport(context, admin);
        support.ensureWorkingEnvironment(callback);
        awaitResult();
        // With no Play packages installed, the check fails at the first requirement.
        assertEquals("PLAY_STORE_NOT_FOUND", results.remove(0));

        // Test uids 10010 and 10011 identify the two apps. After both are installed, the failure
        // moves on to the work authenticator.
        install("com.android.vending", 81_000_000, 10010);
        install("com.google.android.gms", 12_500_000, 10011);
        support.ensureWorkingEnvironment(callback);
        awaitResult();
        assertEquals("FAILED_TO_ENABLE_WORK_AUTHENTICATOR", results.remove(0));

        // Adds the authenticator and also blocks management of its account type. A success
        // together with an empty disabled list afterwards shows that the check lifts that block.
        shadowOf(AccountManager.get(context)).addAuthenticator("com.google.work");
        dpm.setAccountManagementDisabled(admin, "com.google.work", true);
        support.ensureWorkingEnvironment(callback);
        awaitResult();
        assertEquals("success", results.remove(0));
        assertEquals(0, dpm.getAccountTypesWithManagementDisabled().length);
    }

    @Test
    public void workAccountIsAddedThenRemoved() throws Exception {
        AndroidForWorkAccountSupport support = new AndroidForWorkAccountSupport(context, admin);
        // The token is an arbitrary string. The test expects exactly one account of type
        // com.google.work once the callback reports ready.
        support.addAndroidForWorkAccount("token-from-server", new WorkAccountAddedCallback() {
            @Override
            public void onAccountReady(Account account, String deviceHint) {
                results.add(account.type);
            }

            @Override
            public void onFailure(Error error) {
                results.add(error.name());
            }
        });
        awaitResult();
        assertEquals("com.google.work", results.remove(0));
        assertEquals(1, AccountManager.get(context).getAccountsByType("com.google.work").length);

        // The same support instance then removes the account, leaving zero accounts of that type.
        support.removeAllAndroidForWorkAccounts(new WorkAccountsRemovedCallback() {
            @Override
            public void onSuccess() {
                results.add("removed");
            }

            @Override
            public void onFailure(Error error) {
                results.add(error.name());
            }
        });
        awaitResult();
        assertEquals("removed", results.remove(0));
        assertEquals(0, AccountManager.get(context).getAccountsByType("com.google.work").length);
    }

    @Test
    public void managedConfigurationsComeOnlyFromTheSignedPlayStore() {
        // Only the Play Store package, at uid 10010, is signed with the release key; the other
        // app, at uid 10020, has no signatures.
        install("com.android.vending", 81_000_000, 10010, Constants.PLAY_STORE_RELEASE_KEY);
        install("com.example.other", 1, 10020);
        new ManagedConfigurationsSupport(context, admin).enableManagedConfigurations();
        ManagedConfigurationsProxyHandler handler = new ManagedConfigurationsProxyHandler(context);

        Bundle config = new Bundle();
        config.putString("server", "zen.example.com");
        // The same config sent from the unsigned uid 10020 must leave the target app's
        // restrictions empty.
        handler.handleMessage(message(10020, "com.example.mail", config));
        assertTrue(dpm.getApplicationRestrictions(admin, "com.example.mail").isEmpty());

        // Sent from the signed Play Store uid, the config is applied, and its key reads back
        // unchanged.
        handler.handleMessage(message(10010, "com.example.mail", config));
        assertEquals("zen.example.com", dpm.getApplicationRestrictions(admin, "com.example.mail").getString("server"));
    }

    /**
     * Builds the message the proxy handler reads: the sender's uid, plus a data Bundle with the
     * target package and its restrictions stored under the handler's own keys.
     */
    private static Message message(int uid, String packageName, Bundle restrictions) {
        Message message = Message.obtain();
        message.sendingUid = uid;
        Bundle data = new Bundle();
        data.putString(ManagedConfigurationsProxyHandler.KEY_PACKAGE_NAME, packageName);
        data.putBundle(ManagedConfigurationsProxyHandler.KEY_APPLICATION_RESTRICTIONS, restrictions);
        message.setData(data);
        return message;
    }

    @Test
    public void unknownSourcesBlockIsActiveOnASupportedPlayStore() {
        // Version MIN_SUPPORTED_PLAY_STORE_VERSION - 1 is one below the threshold. enable() still
        // writes the restriction, but isActive() reports false.
        install("com.android.vending", DeviceWideUnknownSourcesBlock.MIN_SUPPORTED_PLAY_STORE_VERSION - 1, 10010);
        DeviceWideUnknownSourcesBlock block = new DeviceWideUnknownSourcesBlock(context, admin);
        block.enable();
        assertTrue(dpm.getApplicationRestrictions(admin, "com.android.vending")
                .getBoolean(DeviceWideUnknownSourcesBlock.DEVICE_WIDE_UNKNOWN_SOURCES_RESTRICTION));
        assertFalse(block.isActive());

        // Installing the package again at exactly the minimum version makes isActive() true
        // without calling enable() again. disable() then turns it off.
        install("com.android.vending", DeviceWideUnknownSourcesBlock.MIN_SUPPORTED_PLAY_STORE_VERSION, 10010);
        assertTrue(block.isActive());
        block.disable();
        assertFalse(block.isActive());
    }

    @Test
    public void accountManagementFollowsTheWhitelists() throws Exception {
        ShadowAccountManager accounts = shadowOf(AccountManager.get(context));
        // Two account types, com.google owned by com.google.android.gms and com.example.mail owned
        // by its own package, so a package whitelist has something to tell apart.
        accounts.addAuthenticator(new android.accounts.AuthenticatorDescription("com.google", "com.google.android.gms", 0, 0, 0, 0));
        accounts.addAuthenticator(new android.accounts.AuthenticatorDescription("com.example.mail", "com.example.mail", 0, 0, 0, 0));
        AccountManagementWhitelistEnforcer.ContinuousEnforcer.register(context);
        AccountManagementWhitelistEnforcer enforcer = new AccountManagementWhitelistEnforcer(context);

        // Whitelisting only the gms package should leave exactly one type, com.example.mail, with
        // management disabled.
        enforcer.setPackageWhitelist(admin, new HashSet<>(Collections.singletonList("com.google.android.gms")));
        long end = System.currentTimeMillis() + 10000;
        // Polls the DevicePolicyManager instead of a callback, with the same 10000 ms limit as
        // awaitResult.
        while (dpm.getAccountTypesWithManagementDisabled().length == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertArrayEquals(new String[]{"com.example.mail"}, dpm.getAccountTypesWithManagementDisabled());

        // A null whitelist should lift every block, so the disabled list drains back to empty.
        enforcer.setPackageWhitelist(admin, null);
        end = System.currentTimeMillis() + 10000;
        while (dpm.getAccountTypesWithManagementDisabled().length != 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(0, dpm.getAccountTypesWithManagementDisabled().length);
    }

    @Test
    public void enrollerAccountsStopSyncingOnAManagedDevice() {
        // Both accounts are of type com.google and differ only in name, and the sync adapter
        // covers the contacts authority for that type.
        Account enroller = new Account("enroller-token", "com.google");
        Account user = new Account("someone@example.com", "com.google");
        shadowOf(AccountManager.get(context)).addAccount(enroller);
        shadowOf(AccountManager.get(context)).addAccount(user);
        ContentResolver.setIsSyncable(enroller, "com.android.contacts", 1);
        ContentResolver.setIsSyncable(user, "com.android.contacts", 1);
        org.robolectric.shadows.ShadowContentResolver.setSyncAdapterTypes(new android.content.SyncAdapterType[]{
                new android.content.SyncAdapterType("com.android.contacts", "com.google", true, true)});

        // After the call, only the enroller account is expected to be unsyncable; the user account
        // keeps syncable value 1.
        new DisableEnrollerAccountSyncHelper(context).disableSyncIfNecessary();

        assertEquals(DisableEnrollerAccountSyncHelper.NOT_SYNCABLE, ContentResolver.getIsSyncable(enroller, "com.android.contacts"));
        assertEquals(1, ContentResolver.getIsSyncable(user, "com.android.contacts"));
    }
}
