/*
 * Sync adapter the system runs for the account's authority. onPerformSync only passes a tag to
 * DebugLog, whose log does nothing, so each sync completes without moving any data.
 */
package com.velrevan.search.accountsync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

public class SyncAdapter extends AbstractThreadedSyncAdapter
{
	public SyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);
		context.getContentResolver();
	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
		DebugLog.log("onPerformSync");

	}

}
