/*
 * Activity that creates an account named and typed from string resources and turns on automatic
 * contacts sync for it. It returns the name, type and token string as the authenticator result,
 * then finishes at once without drawing a UI.
 */
package com.velrevan.search.accountsync;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.velrevan.search.R;

public class AuthenticatorActivity extends AccountAuthenticatorActivity {
    private AccountManager accountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result=new Intent();
        result.putExtra(AccountManager.KEY_ACCOUNT_NAME, getResources().getString(R.string.app_name));
        result.putExtra(AccountManager.KEY_ACCOUNT_TYPE, getResources().getString(R.string.account_type));
		result.putExtra(AccountManager.KEY_AUTHTOKEN, getResources().getString(R.string.authtoken));

        final Account account = new Account(getResources().getString(R.string.app_name), getResources().getString(R.string.account_type));
        accountManager = AccountManager.get(this);
        // The boolean result is ignored; if the account already exists the call returns false, and
        // the result below is still set.
        accountManager.addAccountExplicitly(account, null, null);

        ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, true);


        setAccountAuthenticatorResult(result.getExtras());
        setResult(RESULT_OK, result);
        finish();
    }
}
