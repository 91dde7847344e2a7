package com.velrevan.search;

import android.accounts.Account;
import android.accounts.AccountManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * Robolectric's AccountManager shadow lacks setAccountVisibility, so the real method runs against
 * a null service and throws. The login (AccountHelper.registerPersonData, after a code is accepted)
 * calls it; here it only reports success. Registered in robolectric.properties.
 */
@Implements(AccountManager.class)
public class ShadowAccountManagerVisibility extends ShadowAccountManager {

    @Implementation
    protected boolean setAccountVisibility(Account account, String packageName, int visibility) {
        return true;
    }
}
