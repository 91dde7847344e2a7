/*
 * Shows the deals-and-offers layout with a back control that finishes the activity. It also closes
 * itself when an "app_finish" broadcast arrives; the receiver is registered in onResume and
 * unregistered in onDestroy.
 */
package com.velrevan.search.shopfront;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;

public class DealnOffers extends ReuseActivity {

    @Override
    public void onResume() {
        super.onResume();
        try {
            registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dealnofferspage);
        TextView tvBack = (TextView) findViewById(R.id.btn_back);
        // The back control only calls finish, so it does not play the slide animation that
        // onBackPressed adds.
        tvBack.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so that the slide-in and slide-out animations apply to
        // the closing transition.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
