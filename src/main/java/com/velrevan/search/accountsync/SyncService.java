/*
 * Service the sync framework binds to in order to reach the sync adapter. A static lock makes
 * concurrent onCreate calls build only one adapter per process, and onBind returns that adapter's
 * binder.
 */
package com.velrevan.search.accountsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {
	
	private static SyncAdapter syncAdapter;
	private static final Object syncLock = new Object();

	@Override
	public void onCreate(){
		super.onCreate();
		synchronized(syncLock){
			if(syncAdapter == null)
				syncAdapter = new SyncAdapter(getApplicationContext(), true);
		}
	}
	
	@Override
	public IBinder onBind(Intent intent){
		return syncAdapter.getSyncAdapterBinder();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
}
