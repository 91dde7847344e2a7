/*
 * Shows the international result popup, which closes from its close text or when closeReceiver
 * receives a broadcast.
 */
package com.velrevan.search.shopfront.homeAndResultController;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velrevan.search.R;

public class InternationalShopFront extends Activity {

    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_international_result);


        context = this;

        findViewById(R.id.txt_close_international).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        

    }

    /**
     * Finishes the popup on any broadcast, whatever its action.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    @Override
    protected void onDestroy() {

        try {
            // Unregistering throws if the receiver is not registered with this context; catching
            // it lets onDestroy still reach super.
            context.unregisterReceiver(closeReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }

        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
