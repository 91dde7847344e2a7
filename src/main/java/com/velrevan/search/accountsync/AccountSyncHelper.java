package com.velrevan.search.accountsync;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * The names the login, referral and UPI code use for the sync account. The work is done by
 * AccountHelper: the login reply goes under "persondata", the referrer times under "install" and
 * the install record (install "0", then "1" once the server confirms it) under "download", the
 * keys VectorApp reads back.
 */
public class AccountSyncHelper {

	/** Registers the account with the login reply. */
	public static void addAccount(Context context, Bundle extraData, JSONObject userData) {
		AccountHelper.registerPersonData(context, extraData, userData);
	}

	/** Stores the referrer click and install times. */
	public static void updateAccountData(Context context, Bundle extraData, JSONObject userData) {
		AccountHelper.registerInstall(context, extraData, userData);
	}

	/** Creates the account with the first install record. */
	public static void createAccount(Context context, Bundle extraData, JSONObject installData) {
		AccountHelper.registerDownload(context, extraData, installData);
	}

	/** Replaces the install record once the server has confirmed the install. */
	public static void syncAccount(Context context, Bundle extraData, JSONObject installData) {
		AccountHelper.registerDownload(context, extraData, installData);
	}

	/** Asks the sync manager to sync the account now. */
	public static void requestSync(Context context, Bundle extraData, String reason) {
		AccountHelper.requestSync();
	}

	public static void removeAccount(Context context) {
		AccountHelper.removeAccount(context);
	}

	/** Drops the account when the server ends the session. */
	public static void clearAccount(Context context) {
		removeAccount(context);
	}
}
