package com.velrevan.search.accountsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The phone account that a sign-in keeps the user's profile in (the login screen reads it back) and syncs. */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {

    private static final String TYPE = "com.velrevan.search.accountsync.contacts";
    private static final String AUTHORITY = "com.velrevan.search.accountsync";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountManager accounts = AccountManager.get(app);

    private static JSONObject profile(String name) throws Exception {
        return new JSONObject().put("profile_detail", new JSONObject().put("name", name).put("mobile", "9876543210"));
    }

    @Test
    public void signingInKeepsTheProfileInThePhonesAccountAndSigningOutRemovesIt() throws Exception {
        AccountSyncHelper.addAccount(app, new Bundle(), profile("Asha"));

        Account[] kept = accounts.getAccountsByType(TYPE);
        assertEquals(1, kept.length);
        assertEquals("Asha", new JSONObject(accounts.getUserData(kept[0], "persondata")).getJSONObject("profile_detail").getString("name"));
        assertTrue(ContentResolver.getSyncAutomatically(kept[0], AUTHORITY));
        assertEquals(1, ShadowContentResolver.getStatus(kept[0], AUTHORITY).syncRequests);

        // signing in again (another name) replaces the kept profile, in the same account, and asks for no second sync
        AccountSyncHelper.addAccount(app, new Bundle(), profile("Asha Rao"));
        assertEquals(1, accounts.getAccountsByType(TYPE).length);
        assertEquals("Asha Rao", new JSONObject(accounts.getUserData(kept[0], "persondata")).getJSONObject("profile_detail").getString("name"));
        assertEquals(1, ShadowContentResolver.getStatus(kept[0], AUTHORITY).syncRequests);

        AccountSyncHelper.removeAccount(app);
        assertEquals(0, accounts.getAccountsByType(TYPE).length);
    }
}
