/*
 * Shows a contact screen that titles the shared header, shows or hides three support views
 * according to LocalList.isdCode, and wires a feedback-email link and a dial action. A receiver
 * for the "app_finish" action closes the activity. It is registered on each resume and
 * unregistered in onDestroy, and a failure of either call is only printed.
 */
package com.velrevan.search.forms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.velrevan.search.HeaderFooter;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.newdetailpage.MyClickableSpan;
import com.velrevan.search.referral.SearchClient;

public class ContactUs extends ReuseActivity implements OnClickListener {

	private HeaderFooter headerFooter;
	private Context context;
	private SearchClient searchClient;
    private TextView shareLink;
    /**
     * Calls finish() when an "app_finish" broadcast arrives while registered, so any sender of
     * that action can close this screen.
     */
    private BroadcastReceiver finishReceiver6 = new BroadcastReceiver() {

        @Override

        public void onReceive(Context context, Intent intent) {
            finish();
        }

    };
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_us);
		context = ContactUs.this;
		// setHeader is called on this layout's HeaderFooter before the static
		// HeaderFooter.headerView is read to set the title text.
		headerFooter = (HeaderFooter) findViewById(R.id.contact_us_header_footer);
		headerFooter.setHeader(context);

        ((TextView) HeaderFooter.headerView.findViewById(R.id.headerText))
                .setText("Contact Us");

        shareLink = (TextView)findViewById(R.id.feedbacklinkText);

        searchClient = new SearchClient(context);

        // Support numbers are only shown for the India ISD code
        if(!LocalList.isdCode.equalsIgnoreCase("0091")) {
            findViewById(R.id.tollfree).setVisibility(View.GONE);
            findViewById(R.id.directnumber).setVisibility(View.GONE);
            findViewById(R.id.support).setVisibility(View.GONE);
        }else{
            findViewById(R.id.tollfree).setVisibility(View.VISIBLE);
            findViewById(R.id.directnumber).setVisibility(View.VISIBLE);
            findViewById(R.id.support).setVisibility(View.VISIBLE);
        }

        // OR-ing keeps the view's existing paint flags and only adds the underline.
        shareLink.setPaintFlags(shareLink.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        shareLink.setLinkTextColor(getResources()
                .getColor(R.color.link_blue_new));

        shareLink.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                try {
                    // Wraps the feedback-email Intent that SearchClient builds in a chooser with
                    // an empty title; any exception from building or starting it is printed and
                    // the tap has no further effect.
                    startActivity(Intent.createChooser(searchClient
                            .sendFeedbackEmail(context), ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});

        ((TextView) findViewById(R.id.directnumber)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dials the fixed number through MyClickableSpan, using this activity as context.
                new MyClickableSpan("01234567890",context).dial();

            }
        });
	}
	@Override
	public void onBackPressed() {
		finish();
		// Called right after finish() so the slide-right animation replaces the default exit
		// transition.
		overridePendingTransition(R.anim.slide_right_out, R.anim.slide_right);
	}
    @Override
    protected void onDestroy() {
        try{
        // unregisterReceiver throws if the receiver is not registered, so the call is wrapped and
        // the exception only printed.
        context.unregisterReceiver(finishReceiver6);
        }catch(Exception e){
        	e.printStackTrace();
        }
        super.onDestroy();

    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        try{
        // Registration happens on every resume, so the receiver is active only after the screen
        // has first been resumed.
        context.registerReceiver(finishReceiver6, new IntentFilter(
                "app_finish"));
        }catch(Exception e){
        	e.printStackTrace();
        }
    }
}
