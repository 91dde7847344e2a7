/*
 * Reads location, company and flag extras, defaulting missing strings to empty, and writes the
 * current location, search text and destination coordinates into static Constants fields. The
 * destination coordinates are stored as six-decimal digit strings. Typing is handed to a
 * SearchListener that works the AutoCompleteAdapter list, and a tapped result goes to a
 * SeachItemOnclickListener built with the flags as they were at creation. The map button, the back
 * key and the detail view each leave for MainActivity, carrying the company fields, and destLat
 * and destLon when the company coordinates parse. While the screen is resumed or later, an
 * "app_finish" broadcast closes it.
 */
package com.velrevan.search.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import java.util.ArrayList;
import java.util.Locale;

import net.norlalix.map.Constants;
import com.velrevan.search.VectorApp;
import com.velrevan.search.eraserMap.controller.MainActivity;
import net.norlalix.plus.api.SeachItemOnclickListener;
import net.norlalix.plus.api.SearchListener;
import net.norlalix.plus.views.controls.AutoCompleteAdapter;

/**
 * Search screen for picking a place to route from or to. It reads its input from intent extras,
 * publishes some of them through static Constants fields, and hands the rest to the map (MainActivity) when
 * it leaves.
 */
public class WidgetActivityMap extends NavigationDrawer {

	private EditText searchInput;
	private ListView resultsList;
	private ImageView mapButton;
	private String searchText;
	/**
	 * Self-reference set in onCreate and used by the listeners and openMap to start and finish.
	 */
	public WidgetActivityMap activity9;
	public AutoCompleteAdapter adapter;
	private String city;
	private String currentLocationName;
	/**
	 * These flags keep their false default unless the matching extra is present, and are forwarded
	 * to the map and the result listener.
	 */
	public boolean setCurrentLocation = false;
	public boolean toLocationSet = false;
	public boolean cameFromHome = false;
	public boolean changeFromFrom = false;
	public String companyName;
	public String companyStar;
	public String companyRating;
	public String companyVerified;
	public String companyAddress;
	public String docId;
	public String companyImage;
	public String companyLat;
	public String companyLong;
	public String contact;
	private String latitude;
	private String longitude;
	private double latitudeValue;
	private double longitudeValue;
	public Context context;
	public ImageView voiceButton;
	/**
	 * "1" starts voice recognition as soon as the screen opens.
	 */
	private String voiceWidget = "0";
	private final int mode = 1;
	private TextView detailView;
	private boolean skipTextWatcher = false;
	public boolean fromUber = false;
	private String currentLatitude;
	private String currentLongitude;
	private VectorApp app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		// Setting Theme here

		setTheme(android.R.style.Theme_Light_NoTitleBar);

		// The layout must be inflated before the findViewById calls below.
		setContentView(R.layout.activity_widget_search);
		app = (VectorApp) getApplication();
		
		
		context = WidgetActivityMap.this;
		activity9 = WidgetActivityMap.this;
		
		mapButton = (ImageView) findViewById(R.id.go_to_map);
		detailView = (TextView) findViewById(R.id.widget_detail_view);
		searchInput = (EditText) findViewById(R.id.search_field);

		voiceButton = (ImageView) findViewById(R.id.voice_button);
		// Hidden at start; touching the field while it is blank shows it.
		voiceButton.setVisibility(View.GONE);

		resultsList = ((ListView) findViewById(R.id.results_list));
		
		fromUber = getIntent().getBooleanExtra("frmolauber", false);
		

		// Latitude
		if (getIntent().hasExtra("currentLatitide")
				&& getIntent().getStringExtra("currentLatitide") != null)
			currentLatitude = getIntent().getStringExtra("currentLatitide");
		else
			currentLatitude = "";
		
		// Constants.currentLocationLat changes only when the extra is non-empty; otherwise it
		// keeps its previous static value.
		if (currentLatitude.length() > 0)
			Constants.currentLocationLat = Double.parseDouble(currentLatitude);

		//longitude
		if (getIntent().hasExtra("currentLongitude")
				&& getIntent().getStringExtra("currentLongitude") != null)
			currentLongitude = getIntent().getStringExtra("currentLongitude");
		else
			currentLongitude = "";

		// City
		if (getIntent().hasExtra("city")
				&& getIntent().getStringExtra("city") != null)
			city = getIntent().getStringExtra("city");
		else
			city = Prefs.getDecryptedString(context, Prefs.searchCity);

		// Voice Activation

		if (getIntent().hasExtra("VOICE_WIDGET")
				&& getIntent().getStringExtra("VOICE_WIDGET") != null)
			voiceWidget = getIntent().getStringExtra("VOICE_WIDGET");
		else
			voiceWidget = "0";

		if (voiceWidget.equals("1")) {
			// The spoken result arrives later through onActivityResult and is written into the
			// search field.
			startVoiceSearch();
		}
		
		//longitude
				if (currentLongitude.length() > 0)
					Constants.currentLocationLong = Double.parseDouble(currentLongitude);


		// The adapter gets the city as read above, either from the extra or from the stored
		// preference.
		adapter = new AutoCompleteAdapter(this, city);
		resultsList.setAdapter(adapter);
		resultsList.setScrollContainer(true);

		// Search Text
		if (getIntent().hasExtra("searchtext")
				&& getIntent().getStringExtra("searchtext") != null) {
			searchText = getIntent().getStringExtra("searchtext");
			// Constants.searchText is only written when the extra is present; otherwise it keeps its
			// previous value.
			Constants.searchText = searchText;
		} else
			searchText = "";

		// hasExtra guards keep the field defaults when an extra is absent.
		if (getIntent().hasExtra("setCurrentLocation")) {
			setCurrentLocation = getIntent().getBooleanExtra(
					"setCurrentLocation", false);
		}
		
		
		if(getIntent().hasExtra("change_from_From")){
			changeFromFrom = getIntent().getBooleanExtra("change_from_From", false);
		}
		
		if (getIntent().hasExtra("ToLocationSet"))
			toLocationSet = getIntent().getBooleanExtra(
					"ToLocationSet", false);
		
		if(getIntent().hasExtra("is_come_from_home")){
			cameFromHome = getIntent().getBooleanExtra("is_come_from_home", false);
		}
		
		
		// Current Location
		if (getIntent().hasExtra("CurrentLocationName")
				&& getIntent().getStringExtra("CurrentLocationName") != null)
			currentLocationName = getIntent().getStringExtra(
					"CurrentLocationName");
		else
			currentLocationName = "";

		// Latitude
		if (getIntent().hasExtra("Latitide")
				&& getIntent().getStringExtra("Latitide") != null)
			latitude = getIntent().getStringExtra("Latitide");
		else
			latitude = "";

		// longitude
		if (getIntent().hasExtra("Longitude")
				&& getIntent().getStringExtra("Longitude") != null)
			longitude = getIntent().getStringExtra("Longitude");
		else
			longitude = "";

		// The company fields default to empty strings, so they can be forwarded to the map later
		// as extras without nulls.
		if (getIntent().hasExtra("companyname")
				&& getIntent().getStringExtra("companyname") != null)
			companyName = getIntent().getStringExtra("companyname");
		else
			companyName = "";

		if (getIntent().hasExtra("companystar")
				&& getIntent().getStringExtra("companystar") != null)
			companyStar = getIntent().getStringExtra("companystar");
		else
			companyStar = "";

		if (getIntent().hasExtra("companyrat")
				&& getIntent().getStringExtra("companyrat") != null)
			companyRating = getIntent().getStringExtra("companyrat");
		else
			companyRating = "";

		if (getIntent().hasExtra("companyverified")
				&& getIntent().getStringExtra("companyverified") != null)
			companyVerified = getIntent().getStringExtra("companyverified");
		else
			companyVerified = "";

		if (getIntent().hasExtra("companyaddress")
				&& getIntent().getStringExtra("companyaddress") != null)
			companyAddress = getIntent().getStringExtra("companyaddress");
		else
			companyAddress = "";

		if (getIntent().hasExtra("contact")
				&& getIntent().getStringExtra("contact") != null)
			contact = getIntent().getStringExtra("contact");
		else
			contact = "";

		if (getIntent().hasExtra("docId")
				&& getIntent().getStringExtra("docId") != null)
			docId = getIntent().getStringExtra("docId");
		else
			docId = "";

		if (getIntent().hasExtra("city")
				&& getIntent().getStringExtra("city") != null)
			city = getIntent().getStringExtra("city");
		else
			city = "";

		if (getIntent().hasExtra("companyimage")
				&& getIntent().getStringExtra("companyimage") != null)
			companyImage = getIntent().getStringExtra("companyimage");
		else
			companyImage = "";

		if (getIntent().hasExtra("companylat")
				&& getIntent().getStringExtra("companylat") != null)
			companyLat = getIntent().getStringExtra("companylat");
		else
			companyLat = "";

		if (getIntent().hasExtra("companylong")
				&& getIntent().getStringExtra("companylong") != null)
			companyLong = getIntent().getStringExtra("companylong");
		else
			companyLong = "";

		// An empty or malformed string throws here and the exception is caught. If latitude fails,
		// both values stay 0; if only longitude fails, latitudeValue keeps its parsed value and
		// longitudeValue stays 0.
		try {
			latitudeValue = Double.parseDouble(latitude);
			longitudeValue = Double.parseDouble(longitude);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Locale.US forces a '.' separator whatever the device locale, and removing it leaves the
		// digits scaled by 10^6: 12.9716 formats as "12.971600" and becomes "12971600", while 0
		// becomes "0000000".
		Constants.searchLatitudeE6=String.format(Locale.US,"%.6f",latitudeValue).replace(".","");
		Constants.searchLongitudeE6=String.format(Locale.US,"%.6f",longitudeValue).replace(".","");
		
		// The hint shows whether this search picks the starting point or the destination.
		if(changeFromFrom){
			searchInput.setHint(" From ");
		}else{
			searchInput.setHint(" To  ");
		}
		
		voiceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startVoiceSearch();
			}
		});

		searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only gaining focus matters; losing focus leaves the list and detail view as they
				// are.
				if (hasFocus) {
					resultsList.setVisibility(View.VISIBLE);
					
					// The detail view stays visible while choosing the starting point and is
					// hidden only when choosing the destination.
					if(!changeFromFrom){
						detailView.setVisibility(View.GONE);
					}
					
				}
			}
		});

		searchInput.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
						// The voice button appears only while the field is blank or whitespace.
						// Returning false lets the EditText still handle the touch for focus and
						// cursor placement.
						if(searchInput.getText().toString().trim().length()>0){
					voiceButton.setVisibility(View.GONE);
				}else{
					voiceButton.setVisibility(View.VISIBLE);
				}

				return false;
			}
		});

		detailView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves for the map (MainActivity) like openMap does, but always sends setCurrentLocation as
				// true along with the frmdetailPage flag.
				Constants.mapLaunchMode = 2;
				final Intent intentDet = new Intent(activity9, MainActivity.class);
				Constants.U= Constants.b;
				intentDet.putExtra("frmdetailPage", true);
				intentDet.putExtra("companyname", companyName);
				intentDet.putExtra("companystar", companyStar);
				intentDet.putExtra("companyrat", companyRating);
				intentDet.putExtra("companyverified", companyVerified);
				intentDet.putExtra("companyaddress", companyAddress);
				intentDet.putExtra("docId", docId);
				intentDet.putExtra("ToLocationSet", toLocationSet);
				intentDet.putExtra("companyimage", companyImage);
				intentDet.putExtra("companylat", companyLat);
				intentDet.putExtra("companylong", companyLong);
				// The map's destination is the company.
				try {
					// If companyLat fails to parse, none of the destination extras are added; if
					// only companyLong fails, destLat is added without destLon or destName.
					intentDet.putExtra("destLat", Double.parseDouble(companyLat));
					intentDet.putExtra("destLon", Double.parseDouble(companyLong));
					intentDet.putExtra("destName", companyName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				intentDet.putExtra("contact", contact);
				// Unlike openMap, this path sends true regardless of the field's value.
				intentDet.putExtra("setCurrentLocation", true);
				intentDet.putExtra("is_come_from_home", cameFromHome);
				intentDet.putExtra("Constants.Current_location_lat", Constants.currentLocationLat);
				intentDet.putExtra("Constants.Current_location_long", Constants.currentLocationLong);
				intentDet.putExtra("frmolauber", fromUber);
				// The incoming int extra is forwarded unchanged, 0 when absent.
				intentDet.putExtra("uberolafragmentstate", getIntent().getIntExtra("uberolafragmentstate", 0)); // uber/ola
				// NEW_TASK starts the map activity as a new task from this activity.
				intentDet.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intentDet);
				activity9.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				// Finishing after the start keeps this search screen off the back stack.
				WidgetActivityMap.this.finish();
			}
		});

		if (!skipTextWatcher) {
			// skipTextWatcher is false and never set to true in this class, so the text watcher is
			// always attached.
			searchInput.addTextChangedListener(new SearchListener(activity9,resultsList, adapter));
		}

		// The booleans are passed by value here, so changing these fields later does not reach the
		// listener.
		resultsList.setOnItemClickListener(new SeachItemOnclickListener(
				resultsList, activity9, searchInput, currentLocationName,
				cameFromHome, setCurrentLocation, toLocationSet, changeFromFrom,
				fromUber,getIntent().getIntExtra("uberolafragmentstate", 0)));
		mapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMap();
			}
		});

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The implicit show request and the visible soft-input state together ask for the keyboard
		// as the screen opens.
		imm.showSoftInput(searchInput , InputMethodManager.SHOW_IMPLICIT);
		
		getWindow().setSoftInputMode(
				   WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		// Focus triggers the focus listener above, which shows the results list.
		searchInput.requestFocus();
	}

	public final void startVoiceSearch() {
		try {
			Intent intent = new Intent(
					RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

			// Request code 1 is the case that onActivityResult handles.
			startActivityForResult(intent, 1);
		} catch (Exception e) {
		// If no app can handle the recognition intent, the start throws and a toast is shown
		// instead.
		LocalList.showToast(this,
		"Error occured during opening mic");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1: {
				// Only a successful result with data is used; its first phrase replaces the field
				// text, which fires the text watcher, and the cursor moves to the end.
				if (resultCode == RESULT_OK && null != data) {
					ArrayList<String> text = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					searchInput.setText(text.get(0).toString());
					searchInput.setSelection(searchInput.getText().length());
				}
				break;
			}
		}

	}

	public final void openMap() {
		Constants.mapLaunchMode = 2;
		final Intent intent = new Intent(activity9, MainActivity.class);
		// A screen opened from home forwards is_come_from_home; any other origin sends
		// frmdetailPage instead.
		if (cameFromHome) {
			intent.putExtra("is_come_from_home", cameFromHome);
		} else {
			intent.putExtra("frmdetailPage", true);
		}
		// frmhomepage is copied from the incoming intent, false when absent.
		intent.putExtra("frmhomepage",getIntent().getBooleanExtra("frmhomepage", false));
		intent.putExtra("companyname", companyName);
		intent.putExtra("companystar", companyStar);
		intent.putExtra("companyrat", companyRating);
		intent.putExtra("companyverified", companyVerified);
		intent.putExtra("companyaddress", companyAddress);
		intent.putExtra("docId", docId);
		intent.putExtra("companyimage", companyImage);
		intent.putExtra("companylat", companyLat);
		intent.putExtra("contact", contact);
		intent.putExtra("ToLocationSet", toLocationSet);
		intent.putExtra("CurrentLocationName", currentLocationName);
		intent.putExtra("companylong", companyLong);
		// The map's destination is the company.
		try {
			// The same parse rules as the detail view apply: a bad companyLat drops all three
			// destination extras.
			intent.putExtra("destLat", Double.parseDouble(companyLat));
			intent.putExtra("destLon", Double.parseDouble(companyLong));
			intent.putExtra("destName", companyName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sends the field's current value, unlike the detail view, which always sends true.
		intent.putExtra("setCurrentLocation", setCurrentLocation);
		intent.putExtra("jdloc", false);
		intent.putExtra("Constants.Current_location_lat", Constants.currentLocationLat);
		intent.putExtra("Constants.Current_location_long", Constants.currentLocationLong);
		intent.putExtra("frmolauber", fromUber);
		intent.putExtra("uberolafragmentstate", getIntent().getIntExtra("uberolafragmentstate", 0)); // uber/ola
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity9.startActivity(intent);
		// The boolean was already copied into the intent, so clearing it here affects only this
		// instance.
		activity9.setCurrentLocation=false;
		activity9.finish();
		// The fade animation replaces the default transition for the finish.
		activity9.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onBackPressed() {
		// Back leaves through openMap instead of the default finish, so it always returns to the
		// map.
		openMap();
	}

	/**
	 * Closes this screen when an "app_finish" broadcast arrives while it is registered.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context c, Intent i) {
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		try {
			// Unregistering a receiver that was never registered throws IllegalArgumentException;
			// the catch lets onDestroy continue to super.
			context.unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
	
		super.onResume();
		try {
			// Registration happens on each resume, and any failure is only logged.
			context.registerReceiver(finishReceiver, new IntentFilter("app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
