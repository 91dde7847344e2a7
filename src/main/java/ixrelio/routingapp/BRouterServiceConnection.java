package ixrelio.routingapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class BRouterServiceConnection implements ServiceConnection {

public IBRouterService service;
       
public void onServiceConnected(ComponentName name, IBinder boundService) {
  service = IBRouterService.Stub
             .asInterface(boundService);
}

public void onServiceDisconnected(ComponentName name) {
	service = null;
}

public static BRouterServiceConnection bind( Context context ) {
	BRouterServiceConnection connection = new BRouterServiceConnection();
    Intent intent = new Intent();
    intent.setClassName( "ixrelio.routingapp", "ixrelio.routingapp.BRouterService" );
    return context.bindService( intent, connection, Context.BIND_AUTO_CREATE ) ? connection : null;
}
}
