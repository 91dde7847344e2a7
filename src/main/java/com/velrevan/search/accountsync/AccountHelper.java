/*
 * Keeps one app account in the system AccountManager, stores JSON snapshots in its user data and
 * schedules syncs for it. Each register method tries to add the account. On first creation it also
 * makes the account syncable, turns on automatic sync and adds an hourly periodic sync; on later
 * calls it only overwrites one user-data key and the visibility. Each method then calls
 * requestSync if the account was just added or the setup_complete preference is still false.
 */
package com.velrevan.search.accountsync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONObject;

/**
 * Every method acts on one account with the fixed name below, under the authority
 * "com.velrevan.search.accountsync".
 */
public class AccountHelper {
	
	/**
	 * Stores userData under the "install" key. extraData reaches the account only when the account
	 * is new, because addAccountExplicitly returns false for an existing account and the bundle is
	 * then unused.
	 */
	public static void registerInstall(Context context,Bundle extraData, JSONObject userData)
	{
		SharedPreferences settings = SharedPrefs.getPrefs(context);
		boolean setupComplete = settings.getBoolean("setup_complete", false);
		boolean added = false;
		// The argument becomes the account type and the name is fixed inside newAccount, so every
		// call here builds an equal Account.
		Account account = AuthenticationService.newAccount("com.velrevan.search.accountsync.contacts");
		AccountManager accountManager = (AccountManager)context.getSystemService(Context.ACCOUNT_SERVICE);

		// Returns true only when the account is created; if it already exists the call returns
		// false and the else branch runs.
		if(accountManager.addAccountExplicitly(account, null, extraData)) {

			accountManager.setUserData(account,"install",userData.toString());
			// setAccountVisibility exists from API 26, so older devices skip it; the two listed
			// packages get VISIBILITY_VISIBLE so they can see the account.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				accountManager.setAccountVisibility(account,"com.jdmart.android",AccountManager.VISIBILITY_VISIBLE);
				accountManager.setAccountVisibility(account,"com.velrevan.search",AccountManager.VISIBILITY_VISIBLE);
			}

			// add a sync adapter entry
			added = true;
			

			// These calls run once per account creation. Syncable 1 lets the framework run syncs
			// for this authority, and 3600L is the period in seconds, which gives a periodic sync
			// about every hour.
			ContentResolver.setIsSyncable(account, "com.velrevan.search.accountsync", 1);
			ContentResolver.setSyncAutomatically(account, "com.velrevan.search.accountsync", true);
            ContentResolver.addPeriodicSync(account, "com.velrevan.search.accountsync", new Bundle(), 3600L);
		}
		else
		{
			// The same key is overwritten, so only the latest install JSON is kept; visibility is
			// set again on each call.
			accountManager.setUserData(account,"install",userData.toString());
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				accountManager.setAccountVisibility(account,"com.jdmart.android",AccountManager.VISIBILITY_VISIBLE);
				accountManager.setAccountVisibility(account,"com.velrevan.search",AccountManager.VISIBILITY_VISIBLE);
			}
		}

		// A sync is requested for a new account, or on every call until setup_complete is true.
		// The flag is read from and written to the same store, SharedPrefs.
		if (added || !setupComplete) {
			requestSync();
			SharedPrefs.putBoolean2(context, "setup_complete", Boolean.TRUE);

		}
	}
	
	/**
	 * Same flow as registerInstall, using the "download" key, but it never writes setup_complete.
	 * While that flag is false, every call still requests a sync.
	 */
	public static void registerDownload(Context context,Bundle extraData, JSONObject userData)
	{
		SharedPreferences settings = SharedPrefs.getPrefs(context);
		boolean setupComplete = settings.getBoolean("setup_complete", false);
		boolean added = false;
		Account account = AuthenticationService.newAccount("com.velrevan.search.accountsync.contacts");
		AccountManager accountManager = (AccountManager)context.getSystemService(Context.ACCOUNT_SERVICE);

		if(accountManager.addAccountExplicitly(account, null, extraData)) {

			accountManager.setUserData(account,"download",userData.toString());
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				accountManager.setAccountVisibility(account,"com.jdmart.android",AccountManager.VISIBILITY_VISIBLE);
				accountManager.setAccountVisibility(account,"com.velrevan.search",AccountManager.VISIBILITY_VISIBLE);
			}

			// add a sync adapter entry
			added = true;


			ContentResolver.setIsSyncable(account, "com.velrevan.search.accountsync", 1);
			ContentResolver.setSyncAutomatically(account, "com.velrevan.search.accountsync", true);
            ContentResolver.addPeriodicSync(account, "com.velrevan.search.accountsync", new Bundle(), 3600L);
		}
		else
		{
			accountManager.setUserData(account,"download",userData.toString());
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				accountManager.setAccountVisibility(account,"com.jdmart.android",AccountManager.VISIBILITY_VISIBLE);
				accountManager.setAccountVisibility(account,"com.velrevan.search",AccountManager.VISIBILITY_VISIBLE);
			}
		}

		if (added || !setupComplete) {
			requestSync();

		}
	}
	/**
	 * Same flow, using the "persondata" key; like registerInstall, it sets setup_complete after
	 * requesting a sync.
	 */
	public static void registerPersonData(Context context,Bundle extraData, JSONObject userData)
	{
		SharedPreferences settings = SharedPrefs.getPrefs(context);
		boolean setupComplete = settings.getBoolean("setup_complete", false);
		boolean added = false;
		Account account = AuthenticationService.newAccount("com.velrevan.search.accountsync.contacts");
		AccountManager accountManager = (AccountManager)context.getSystemService(Context.ACCOUNT_SERVICE);

		if(accountManager.addAccountExplicitly(account, null, extraData)) {

			accountManager.setUserData(account,"persondata",userData.toString());
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				accountManager.setAccountVisibility(account,"com.jdmart.android",AccountManager.VISIBILITY_VISIBLE);
				accountManager.setAccountVisibility(account,"com.velrevan.search",AccountManager.VISIBILITY_VISIBLE);
			}

			// add a sync adapter entry
			added = true;


			ContentResolver.setIsSyncable(account, "com.velrevan.search.accountsync", 1);
			ContentResolver.setSyncAutomatically(account, "com.velrevan.search.accountsync", true);
            ContentResolver.addPeriodicSync(account, "com.velrevan.search.accountsync", new Bundle(), 3600L);
		}
		else
		{
			accountManager.setUserData(account,"persondata",userData.toString());
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				accountManager.setAccountVisibility(account,"com.jdmart.android",AccountManager.VISIBILITY_VISIBLE);
				accountManager.setAccountVisibility(account,"com.velrevan.search",AccountManager.VISIBILITY_VISIBLE);
			}
		}

		if (added || !setupComplete) {
			requestSync();
			SharedPrefs.putBoolean2(context, "setup_complete", Boolean.TRUE);

		}
	}
	/**
	 * From API 22 removeAccountExplicitly deletes the account directly. Older versions use the
	 * asynchronous removeAccount with an empty callback on a new Handler, so the result is never
	 * checked. Any exception is caught and ignored.
	 */
	public static void removeAccount(Context context)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		settings.getBoolean("setup_complete", false);

		Account account = AuthenticationService.newAccount("com.velrevan.search.accountsync.contacts");

		AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);


			try {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
				accountManager.removeAccountExplicitly(account);
			else
				accountManager.removeAccount(account,  new AccountManagerCallback<Boolean>() {
								@Override
								public void run(AccountManagerFuture<Boolean> arg0) {

								}
							},
					new Handler());
		}
		catch(Exception e)
		{

		}

	}


	/**
	 * Asks for an immediate one-off sync of the fixed account and authority. MANUAL ignores the
	 * auto-sync setting, and EXPEDITED asks for the sync to start at once.
	 */
	public static void requestSync() {
		Bundle bundle = new Bundle();
		bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
		ContentResolver.requestSync(AuthenticationService.newAccount("com.velrevan.search.accountsync.contacts"), "com.velrevan.search.accountsync", bundle);
	}
}
