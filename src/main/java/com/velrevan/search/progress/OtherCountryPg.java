/*
 * Shows a static info screen with a fixed title and a back image that closes it. The screen
 * registers an "app_finish" receiver on resume and drops it on destroy; while registered, that
 * broadcast also closes the screen.
 */
package com.velrevan.search.progress;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;

public class OtherCountryPg extends ReuseActivity {


	private TextView title;
	private ImageView backImageview;
	private Context appContext;
    private BroadcastReceiver finishReceiver19= new BroadcastReceiver() {
        @Override
        public void onReceive(Context contexdt, Intent intent) {
            OtherCountryPg.this.finish();
        }
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otherlayout);
		// Stored here because onResume and onDestroy register and unregister the receiver through
		// this context.
		appContext = OtherCountryPg.this;
		backImageview = (ImageView) findViewById(R.id.backImage);
		title = (TextView) findViewById(R.id.titleView);
		title.setText("Example Directory in Other Countries");
				
	
		
	   // Tapping the back image finishes the activity, the same effect as the broadcast.
	   backImageview.setOnClickListener(new View.OnClickListener() {
		    
		    @Override
		    public void onClick(View v) {
		    	OtherCountryPg.this.finish();
		    }
		});

		
	}
    @Override
    protected void onDestroy(){
        try {
            // The catch absorbs the error when registration in onResume failed or never ran, so
            // onDestroy still completes.
            appContext.unregisterReceiver(finishReceiver19);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Registration happens on every resume, while removal happens only in onDestroy, so
            // the receiver also fires while the activity is paused.
            appContext.registerReceiver(finishReceiver19, new IntentFilter("app_finish"));
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
