/*
 * Acts as a pass-through screen that turns one entry of a result list into a map-directions
 * launch. onCreate parses the JSON array from the "resultpagejsonobjectString" extra into
 * resultJsonObjects. openCompanyOnMap then reads the entry at the "mapdirectionpos" extra and
 * derives latitude, longitude, a verified flag and a contact label from it. It starts MainActivity
 * with these values plus static values from LocalList and Constants. The paused flag links the
 * lifecycle callbacks: onPause sets it, and the next onResume relaunches MainActivity with
 * result-page extras copied from this screen's own intent, then finishes this screen.
 */
package com.velrevan.search.newdetailpage;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.local.LocalList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.norlalix.map.Constants;
import com.velrevan.search.eraserMap.controller.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapDirection extends AppCompatActivity {

	/**
	 * Set only by openCompanyOnMap. companyLat and companyLong stay null when the entry has no
	 * non-empty "companyGeocodes" string, and contact stays null unless at least two labels were
	 * collected.
	 */
	private String companyLong, companyLat, contact, companyVerified;
    /**
     * Holds one element per entry of the incoming JSON array, in order, so the "mapdirectionpos"
     * index maps directly to a position here; optJSONObject stores null for an entry that is not
     * an object.
     */
    private ArrayList<JSONObject> resultJsonObjects = new ArrayList<JSONObject>();
    private ArrayList<String> landmarkList = new ArrayList<>();
    private ArrayList<String> areaList = new ArrayList<>();

    /**
     * Receives the "l" labels first and then the "m" labels, so its first element is the first "l"
     * label whenever one exists.
     */
    private ArrayList<String> allLabels = new ArrayList<>();

    /**
     * Stays false through the first onResume after onCreate, so only a resume that follows an
     * onPause takes the relaunch branch.
     */
    private Boolean paused = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate so the window is created with it.
        setTheme(2131427485);
        super.onCreate(savedInstanceState);

        setContentView(2130968956);

        // Parsing is skipped when the extra is absent or only whitespace, which leaves the list
        // empty. openCompanyOnMap then throws IndexOutOfBoundsException at its first get; both of
        // its catch blocks swallow it, so no map is launched.
        if (getIntent().hasExtra("resultpagejsonobjectString") && getIntent().getStringExtra("resultpagejsonobjectString").trim().length() > 0) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(getIntent().getStringExtra("resultpagejsonobjectString"));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    resultJsonObjects.add(obj);
                }

            } catch (JSONException e) {
                // The JSONArray constructor fails before the loop runs, so a malformed array
                // leaves the list empty, with the same outcome as a missing extra.
                e.printStackTrace();
            }
        }

        // The position defaults to 0 when the extra is missing.
        openCompanyOnMap(getIntent().getIntExtra("mapdirectionpos", 0));

    }


    private void openCompanyOnMap(final int position) {
        try {
            // Only a value containing the character 1 marks the entry verified. For example, "1"
            // or "10" gives "1", while a missing key or "0" gives "0". A null entry at this
            // position throws and also ends in "0".
            String verified = resultJsonObjects.get(position).optString("verified");

            if (verified != null && verified.contains("1"))
                companyVerified = "1";
            else
                companyVerified = "0";
        } catch (Exception e) {
            companyVerified = "0";
            e.printStackTrace();
        }

        try {
            // The geocode string is read as "lat,long": for "12.9,77.6", the first piece becomes
            // companyLat and the second companyLong. A value without a comma throws at
            // items.get(1), and the outer catch then skips the launch.
            if (resultJsonObjects.get(position).has("companyGeocodes") && resultJsonObjects.get(position).get("companyGeocodes") instanceof String && resultJsonObjects.get(position).getString("companyGeocodes") != null && resultJsonObjects.get(position).getString("companyGeocodes").length() > 0) {
                List<String> items = Arrays.asList(resultJsonObjects.get(position).getString("companyGeocodes").split(","));
                companyLat = items.get(0);
                companyLong = items.get(1);
            }
            JSONObject jobj = resultJsonObjects.get(position);

            // Splits the comma-separated "l" string inside the "an" object. i counts down from
            // arr.length to 1, so arr.length - i runs from 0 upward and pieces keep their original
            // order; for example, "a,b" adds a, then b.
            if (jobj.has("an") && jobj.get("an") instanceof JSONObject && jobj.getJSONObject("an").has("l") && jobj.getJSONObject("an").get("l") instanceof String && jobj.getJSONObject("an").getString("l").trim().length() > 0) {
                String[] arr = jobj.getJSONObject("an").getString("l").split(",");
                for (int i = arr.length; i > 0; i--) {
                    landmarkList.add(arr[arr.length - i]);
                    allLabels.add(arr[arr.length - i]);
                }
            }

            // Same parsing for the "m" string. Its pieces go to areaList and are appended to
            // allLabels after any "l" pieces.
            if (jobj.has("an") && jobj.get("an") instanceof JSONObject && jobj.getJSONObject("an").has("m") && jobj.getJSONObject("an").get("m") instanceof String && jobj.getJSONObject("an").getString("m").trim().length() > 0) {
                String[] arr = jobj.getJSONObject("an").getString("m").split(",");
                for (int i = arr.length; i > 0; i--) {
                    areaList.add(arr[arr.length - i]);
                    allLabels.add(arr[arr.length - i]);
                }
            }

            try {
                // contact takes the first label only when there are at least two. For example, "l"
                // = "Gate" with no "m" leaves contact null, while "Gate" plus "m" = "Park" sets it
                // to "Gate".
                if (allLabels.size() > 1)
                    contact = allLabels.get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Written to a static field before startActivity, so the value is already in place
            // when MainActivity is created.
            Constants.mapLaunchMode = 2;

            Intent showMap = new Intent(MapDirection.this, MainActivity.class);
            // The map screen draws the way to destLat/destLon and titles it with destName.
            showMap.putExtra("destLat", companyLat != null ? Double.valueOf(companyLat) : null);
            // Like destLat, a non-numeric value makes Double.valueOf throw NumberFormatException,
            // and the outer catch skips the launch; a missing coordinate is passed as a null
            // extra.
            showMap.putExtra("destLon", companyLong != null ? Double.valueOf(companyLong) : null);
            showMap.putExtra("destName", resultJsonObjects.get(position).optString("name"));
            showMap.putExtra("companyname", resultJsonObjects.get(position).optString("name"));
            showMap.putExtra("companystar", LocalList.getJsonValue(resultJsonObjects.get(position), "compRating"));
            showMap.putExtra("companyrat", LocalList.getJsonValue(resultJsonObjects.get(position), "totJdReviews"));
            showMap.putExtra("companyverified", companyVerified);
            showMap.putExtra("docId", LocalList.getJsonValue(resultJsonObjects.get(position), "docId"));
            showMap.putExtra("city", resultJsonObjects.get(position).optString("city"));
            showMap.putExtra("companyaddress", resultJsonObjects.get(position).optString("NewAddress"));
            showMap.putExtra("companyimage", resultJsonObjects.get(position).optString("thumbnail"));
            // The same coordinates are also passed as their unparsed strings under separate keys.
            showMap.putExtra("companylat", companyLat);
            showMap.putExtra("companylong", companyLong);
            showMap.putExtra("frmdetailPage", true);
            showMap.putExtra("notshowreverse", true);
            showMap.putExtra("contact", contact);
            showMap.putExtra("setCurrentLocation", true);
            showMap.putExtra("ToLocationSet", true);
            // Current location and the LocalList endpoint settings are copied from static fields
            // into extras, so they travel inside the intent itself.
            showMap.putExtra("Constants.Current_location_lat", Constants.currentLocationLat);
            showMap.putExtra("Constants.Current_location_long", Constants.currentLocationLong);
            showMap.putExtra("LocalList.apiPathRead", LocalList.apiPathRead);
            showMap.putExtra("LocalList.baseUrl", LocalList.baseUrl);
            showMap.putExtra("LocalList.apiPathWrite", LocalList.apiPathWrite);
            showMap.putExtra("LocalList.isdCode", LocalList.isdCode);
            // setFlags replaces any flags set earlier on this intent; NEW_TASK is the only flag it
            // carries.
            showMap.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            showMap.putExtra("isDirection", true);
            startActivity(showMap);
            // Swaps the default transition for the given enter and exit animations; it must follow
            // startActivity to apply to that launch.
            overridePendingTransition(2131034178, 2131034179);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // coming back after a pause: reopen the map with the result page state
        if (paused) {

            try {
                // Rebuilds the result-page launch from this screen's own intent, reading each
                // extra back under the same key and type. String extras that are missing are
                // forwarded as null, and missing int or double extras as 0.
                Intent intent = new Intent(MapDirection.this, MainActivity.class);
                // The map screen searches again for "search" and shows the results on the map.
                intent.putExtra("search", getIntent().getStringExtra("search"));
                intent.putExtra("sortnumber", getIntent().getStringExtra("sortnumber"));
                intent.putExtra("fromdetailpageback", true);
                // pos is sent as a string built from the int extra, so position 3 becomes "3".
                intent.putExtra("pos", getIntent().getIntExtra("mapdirectionpos", 0) + "");
                // The search value is sent again under a second key.
                intent.putExtra("mSearch", getIntent().getStringExtra("search"));
                intent.putExtra("mFirstVisibleItem", getIntent().getStringExtra("mFirstVisibleItem"));
                intent.putExtra("mLastVisibleItem", getIntent().getStringExtra("mLastVisibleItem"));
                intent.putExtra("LocalList.apiPathRead", LocalList.apiPathRead);
                intent.putExtra("LocalList.baseUrl", LocalList.baseUrl);
                intent.putExtra("LocalList.apiPathWrite", LocalList.apiPathWrite);
                intent.putExtra("LocalList.isdCode", LocalList.isdCode);
                intent.putExtra("Constants.Current_location_lat", Constants.currentLocationLat);
                intent.putExtra("Constants.Current_location_long", Constants.currentLocationLong);
                intent.putExtra("result_page_data", getIntent().getStringExtra("result_page_data"));
                intent.putExtra("mCategoryName", getIntent().getStringExtra("mCategoryName"));
                intent.putExtra("setCurrentLocation", true);
                intent.putExtra("uritodetail", getIntent().getStringExtra("uritodetail"));
                intent.putExtra("pagcount", getIntent().getIntExtra("pagcount", 0));
                intent.putExtra("case", getIntent().getStringExtra("case"));
                intent.putExtra("stype", getIntent().getStringExtra("stype"));
                intent.putExtra("docId", getIntent().getStringExtra("docId"));
                intent.putExtra("mcurrentpage", getIntent().getStringExtra("mcurrentpage"));
                intent.putExtra("mareaflowtype", getIntent().getStringExtra("mareaflowtype"));
                intent.putExtra("mtoken", getIntent().getStringExtra("mtoken"));
                intent.putExtra("area", getIntent().getStringExtra("area"));
                intent.putExtra("mvtl", getIntent().getStringExtra("mvtl"));
                intent.putExtra("mmenutype", getIntent().getStringExtra("mmenutype"));
                intent.putExtra("cacheval", getIntent().getStringExtra("cacheval"));
                intent.putExtra("mNationalId", getIntent().getStringExtra("mNationalId"));
                intent.putExtra("city", getIntent().getStringExtra("city"));
                intent.putExtra("mFilterFlag", getIntent().getStringExtra("mFilterFlag"));
                intent.putExtra("mTrendingNationalID", getIntent().getStringExtra("mTrendingNationalID"));
                intent.putExtra("mTrendingFlag", getIntent().getIntExtra("mTrendingFlag", 0));
                intent.putExtra("mlat", getIntent().getStringExtra("mlat"));
                intent.putExtra("mlng", getIntent().getStringExtra("mlng"));
                // Coordinates read as doubles fall back to 0 when absent.
                intent.putExtra("reslat", getIntent().getDoubleExtra("reslat", 0));
                intent.putExtra("reslong", getIntent().getDoubleExtra("reslong", 0));
                intent.putExtra("basedon", getIntent().getStringExtra("basedon"));
                intent.putExtra("nearbyme", getIntent().getStringExtra("nearbyme"));
                //***FILTERS CHANGES***//
                intent.putExtra("mStateForFilter", getIntent().getIntExtra("mStateForFilter", 0));
                intent.putExtra("mNationalCatIDForFilter", getIntent().getStringExtra("mNationalCatIDForFilter"));
                intent.putExtra("mONationalCatID", getIntent().getStringExtra("mONationalCatID"));
                //***FILTERS CHANGES***//

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // CLEAR_TOP closes any activities above an existing MainActivity in this task
                // before the intent is delivered, instead of stacking a new copy on top.
                startActivity(intent);
                overridePendingTransition(2131034178, 2131034179);
                // Finishing removes this screen, so back navigation does not return to it and no
                // later resume can repeat the relaunch.
                finish();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set after super.onPause; once it is true, the next onResume takes the relaunch branch.
        paused = true;
    }
}
