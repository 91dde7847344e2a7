package net.norlalix.plus.activities;

import com.velrevan.search.R;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.GPSFinder;

import net.norlalix.map.Constants;

/**
 * Shows no UI of its own. It records the current location, opens the map (MainActivity) in reverse mode with
 * the caller's company and location extras, then finishes.
 */
public class ReverseMapActivity  extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so it applies to this activity's window.
        setTheme(R.style.jDAppTheme);

        super.onCreate(savedInstanceState);

        final  GPSFinder GPSFinder = new GPSFinder(ReverseMapActivity.this, this);
        Constants.currentLocationLat = GPSFinder.getLatitude();
        Constants.currentLocationLong = GPSFinder.getLongitude();

        Constants.mapLaunchMode = 2;
        Intent intent = new Intent(ReverseMapActivity.this, MainActivity.class);
        // The map's route, reversed: from the company to the chosen place.
        try {
            intent.putExtra("customuserLat", Double.parseDouble(getIntent().getStringExtra("companylat")));
            intent.putExtra("customuserLon", Double.parseDouble(getIntent().getStringExtra("companylong")));
            intent.putExtra("CUSTOM_USER_LOC", getIntent().getStringExtra("companyname"));
            intent.putExtra("destLat", Double.parseDouble(getIntent().getStringExtra("currentlat")));
            intent.putExtra("destLon", Double.parseDouble(getIntent().getStringExtra("currentlong")));
            intent.putExtra("destName", getIntent().getStringExtra("CurrentLocationName"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("currentlat", getIntent().getStringExtra("currentlat"));
        intent.putExtra("currentlong", getIntent().getStringExtra("currentlong"));
        intent.putExtra("frmdetailPage", true);
        intent.putExtra("CurrentLocationName", getIntent().getStringExtra("CurrentLocationName"));
        intent.putExtra("setCurrentLocation", false);
        intent.putExtra("companyname", getIntent().getStringExtra("companyname"));
        // These detail extras are sent as empty strings, so the map reads "" rather than null
        // for them.
        intent.putExtra("companystar", "");
        intent.putExtra("companyrat", "");
        intent.putExtra("companyverified", "");
        intent.putExtra("companyaddress", "");
        intent.putExtra("docId", "");
        intent.putExtra("contact", "");
        intent.putExtra("jdloc", false);
        intent.putExtra("ToLocationSet", true);
        intent.putExtra("companyimage", "");
        intent.putExtra("Constants.Current_location_lat", Constants.currentLocationLat);
        intent.putExtra("Constants.Current_location_long", Constants.currentLocationLong);
        LocalList.logMessage("alex here reverse"+getIntent().getStringExtra("companylat")+" "+getIntent().getStringExtra("companylong"));
        intent.putExtra("companylat", getIntent().getStringExtra("companylat"));
        intent.putExtra("companylong", getIntent().getStringExtra("companylong"));
        intent.putExtra("reverse", true);
        intent.putExtra("is_come_from_home", false);
        // These fall back to false and 0 when the caller did not supply them.
        intent.putExtra("frmolauber", getIntent().getBooleanExtra("frmolauber",false));
        intent.putExtra("uberolafragmentstate", getIntent().getIntExtra("uberolafragmentstate", 0));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);

        // Finishing here removes this screen from the back stack, so Back from the map skips
        // it.
        finish();
    }
}
