/*
 * Resolves the tapped row to an AutoSuggestResult through the list's AutoCompleteAdapter and hides
 * the keyboard. It then builds an Intent of route extras, starts the map with
 * FLAG_ACTIVITY_NEW_TASK and finishes the current screen with a custom transition. Picking a place
 * that is already the other endpoint shows a message instead. Both branches set
 * Constants.mapLaunchMode to 2 before launching, and exceptions such as unparsable coordinate
 * strings end in a generic message.
 */
package net.norlalix.plus.api;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.GPSFinder;
import com.velrevan.search.utils.Dialogs;
import com.velrevan.search.utils.WidgetActivityMap;

import net.norlalix.map.Constants;
import com.velrevan.search.eraserMap.controller.MainActivity;
import net.norlalix.plus.views.controls.AutoCompleteAdapter;
import net.norlalix.plus.views.controls.AutoSuggestResult;

/**
 * Handles a tap on an autocomplete suggestion and opens the map (MainActivity) with a route. Without GPS the
 * pick is the destination; with GPS it becomes the start point and the activity's company is the
 * destination.
 */
public class SeachItemOnclickListener implements AdapterView.OnItemClickListener {
	private ListView listView;
	private EditText searchInput;
	private String currentLocationName;
	private WidgetActivityMap activity;
	private boolean comeFromHome;
	private boolean useCurrentLocation;
	private boolean useGps;
	private boolean toLocationSet;
	/**
	 * Sent as frmolauber only when useGps is false; the GPS branch sends activity.fromUber
	 * instead.
	 */
	private boolean isUberOla;
	/**
	 * Forwarded as uberolafragmentstate only in the non-GPS branch.
	 */
	private int uberOlaFragmentState;

	public SeachItemOnclickListener(ListView listView,
			WidgetActivityMap activity, EditText searchInput,
			String currentLocationName, boolean comeFromHome,
			boolean useCurrentLocation, boolean toLocationSet, boolean useGps,
			boolean isFromOlaUber, int ubeOlaFragmentState)

	{
		this.listView = listView;
		this.useCurrentLocation = useCurrentLocation;
		this.activity = activity;
		this.useGps = useGps;
		this.toLocationSet = toLocationSet;
		this.currentLocationName = currentLocationName;
		this.searchInput = searchInput;
		this.comeFromHome = comeFromHome;
		this.isUberOla = isFromOlaUber;
		this.uberOlaFragmentState = ubeOlaFragmentState;
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		// Casts the list's adapter, so the list must hold an AutoCompleteAdapter; position indexes
		// its results.
		AutoCompleteAdapter myadapter = (AutoCompleteAdapter) listView
				.getAdapter();
		AutoSuggestResult res = myadapter.getResult(position);

		if (!useGps) {
			// Compares by name only: a suggestion named like currentLocationName counts as the
			// starting point and is rejected.
			if (!currentLocationName.equals(res.name)) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				try {

					Constants.mapLaunchMode = 2;
					Intent i = new Intent(activity, MainActivity.class);
					// The map's route: from the current location to the picked place.
					i.putExtra("userLat", Constants.currentLocationLat);
					i.putExtra("userLon", Constants.currentLocationLong);
					// Coordinates arrive as strings; a null or malformed value throws here and
					// lands in the catch below, before any activity starts.
					i.putExtra("destLat", Double.parseDouble(res.latitude));
					i.putExtra("destLon", Double.parseDouble(res.longitude));
					i.putExtra("destName", res.name);
					// The same key is set again further down with true, and putExtra replaces the
					// earlier value, so the map receives true.
					i.putExtra("ToLocationSet", toLocationSet);
					i.putExtra("companylat", "" + res.latitude);
					i.putExtra("companylong", "" + res.longitude);
					i.putExtra("companyname", res.name);
					i.putExtra("city", res.city);
					i.putExtra("frmdetailPageImageView", true);
					i.putExtra("jdloc", true);
					i.putExtra("frmdetailPage", true);
					// The key is the literal text shown, not the value of a Constants field.
					i.putExtra("Constants.Current_location_lat", Constants.currentLocationLat);
					i.putExtra("Constants.Current_location_long", Constants.currentLocationLong);
					i.putExtra("is_come_from_home", comeFromHome);
					i.putExtra("setCurrentLocation", useCurrentLocation);
					i.putExtra("CurrentLocationName", currentLocationName);
					i.putExtra("ToLocationSet", true);
					i.putExtra("mSearch", res.name);
					i.putExtra("frmolauber", isUberOla);
					i.putExtra("uberolafragmentstate", uberOlaFragmentState);
					i.putExtra("isDirection", true);
					// The new activity starts first, then this one finishes; the transition
					// override applies to that switch.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(i);
					activity.finish();
					activity.overridePendingTransition(R.anim.hold,
							R.anim.activity_open_scale);
				} catch (Exception e) {
					e.printStackTrace();
					LocalList.showMessage(activity,
							"Unable to show route for this location");
				}
			} else {
				LocalList.showMessage(activity,
						"Starting point and Destination are same ");
			}
		} else {
			try {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

				String currentLat = res.latitude;
				String currentLong = res.longitude;
				String selectedName = res.name;

				// Here the comparison is with the activity's company, which is the fixed
				// destination.
				if (!selectedName.equals(activity.companyName)) {
					GPSFinder gpsFinder = new GPSFinder(activity.context, activity);
					// A null location from GPSFinder shows the GPS alert and launches nothing.
					if(gpsFinder.getLocation() != null)
					{
					// Overwrites the shared current-location constants with the GPS fix before
					// they are copied into the Intent below.
					Constants.currentLocationLat = gpsFinder.getLatitude();
					Constants.currentLocationLong = gpsFinder.getLongitude();
					Constants.mapLaunchMode = 2;
					Intent i = new Intent(activity.activity9,
							MainActivity.class);
					// The map's route: from the picked place to the activity's company.
					i.putExtra("customuserLat", Double.parseDouble(currentLat));
					i.putExtra("customuserLon", Double.parseDouble(currentLong));
					i.putExtra("CUSTOM_USER_LOC", selectedName);
					i.putExtra("destLat", Double.parseDouble(activity.companyLat));
					i.putExtra("destLon", Double.parseDouble(activity.companyLong));
					i.putExtra("destName", activity.companyName);
					i.putExtra("currentlat", currentLat);
					i.putExtra("currentlong", currentLong);
					i.putExtra("frmdetailPage", true);
					i.putExtra("CurrentLocationName",
							selectedName);
					i.putExtra("setCurrentLocation", false);
					i.putExtra("companyname", activity.companyName);
					i.putExtra("companystar", activity.companyStar);
					i.putExtra("companyrat", activity.companyRating);
					i.putExtra("companyverified",
							activity.companyVerified);
					i.putExtra("companyaddress",
							activity.companyAddress);
					i.putExtra("docId", activity.docId);
					i.putExtra("contact", activity.contact);
					i.putExtra("jdloc", false);
					i.putExtra("ToLocationSet", activity.toLocationSet);
					i.putExtra("companyimage", activity.companyImage);
					i.putExtra("Constants.Current_location_lat",
							Constants.currentLocationLat);
					i.putExtra("Constants.Current_location_long",
							Constants.currentLocationLong);
					i.putExtra("companylat", activity.companyLat);
					i.putExtra("companylong", activity.companyLong);
					i.putExtra("is_come_from_home",
							comeFromHome);
					i.putExtra("frmolauber", activity.fromUber);
					// Relays the value the activity itself was started with, defaulting to 0,
					// rather than the constructor argument.
					i.putExtra("uberolafragmentstate", activity
							.getIntent().getIntExtra(
									"uberolafragmentstate", 0));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.activity9.startActivity(i);
					activity.activity9.finish();
					activity.activity9.overridePendingTransition(R.anim.hold,
							R.anim.activity_open_scale);

					}
					else{
						Dialogs.showGpsAlert(activity);
					}

				} else {
					Toast.makeText(activity.activity9,
							"Starting point and Destination are same ",
							Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
				LocalList.showMessage(activity,
						"Unable to show route for this location");
			}

		}

	}
}
