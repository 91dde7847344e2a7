/*
 * Takes the "uri" and "heading" extras from its intent. It records a click when a heading is
 * present, then passes the link to one DeepLinking handler chosen by the link's text. With no
 * usable link it sets a default city when none is stored, opens HomeActivity and finishes.
 */
package com.velrevan.search.notification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.appDeepLinking.DeepLinking;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.SearchTracker;

public class NotificationDummyActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_dummy_activity);

		String url=getIntent().getStringExtra("uri");
		Uri uri = url != null ? Uri.parse(url) : null;
		String Heading=getIntent().getStringExtra("heading");

		if(Heading!=null){
			// The tracker gets the raw url (possibly null), the heading and the stored search
			// city.
			new SearchTracker.ClickTracker().execute(new String[]{url,
					Heading,
					Prefs.getString(this, Prefs.SEARCH_CITY, "")});
		}

		// Order matters. Any non-empty url without ".php?" goes straight to handleDeepLink, so the
		// later checks only see ".php?" links. For example, "a/payTouch.php?id=1" skips the first
		// two checks and reaches openOrderDetails. An empty or null url falls through to the home
		// page.
		if(url!=null && !url.contains(".php?") && url.length()>0){
			new DeepLinking(this, this).handleDeepLink(uri);

		}else if(url!=null && url.contains("seoRestore.php?")){
			new DeepLinking(this, this).handleUrlParams(url);

		}else if(url!=null && url.contains("payTouch.php?")){
			new DeepLinking(this, this).openOrderDetails(url);

		}else if(url!=null && url.contains("apidomain.php?")){
			new DeepLinking(this, this).openPaymentModes(url);

		}else{
			// no usable link: make sure a default city is set, then open the home page
			if(Prefs.getValue(this,Prefs.CITY).equalsIgnoreCase("")) {
				// Each matched isdCode writes the same city to both CITY and SEARCH_CITY. A code
				// that matches none leaves both empty.
				if (LocalList.isdCode.equalsIgnoreCase("0091")) {
					Prefs.putString(this, Prefs.CITY, "Mumbai");
					Prefs.putString(this, Prefs.SEARCH_CITY, "Mumbai");
				} else if (LocalList.isdCode.equalsIgnoreCase("001")) {
					Prefs.putString(this, Prefs.CITY, "NewYork,NY");
					Prefs.putString(this, Prefs.SEARCH_CITY, "NewYork,NY");
				} else if (LocalList.isdCode.equalsIgnoreCase("044")) {
					Prefs.putString(this, Prefs.CITY, "London,LND");
					Prefs.putString(this, Prefs.SEARCH_CITY, "London,LND");
				} else if (LocalList.isdCode.equalsIgnoreCase("0001")) {
					Prefs.putString(this, Prefs.CITY, "Toronto,ON");
					Prefs.putString(this, Prefs.SEARCH_CITY, "Toronto,ON");
				} else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
					Prefs.putString(this, Prefs.CITY, "Abu Dhabi,DU");
					Prefs.putString(this, Prefs.SEARCH_CITY, "Abu Dhabi,DU");
				}
			}
			Intent Home_page_new = new Intent(this, HomeActivity.class);
			// CLEAR_TOP removes the activities above an existing HomeActivity in its task, and
			// finish() then takes this activity off the stack.
			Home_page_new.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(Home_page_new);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
