package com.velrevan.search.eraserMap.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.VectorApp;
import com.velrevan.search.eraserMap.core.AppSettings;
import com.peldelia.pelias.SavedSearch;

/**
 * The map's settings screen. Like the map's MainActivity it hands itself to the app's map
 * component (VectorApp.getScreenCallbacks) for its dependencies in onCreate.
 */
public class SettingsActivity extends AppCompatActivity {

    SavedSearch savedSearch;
    AppSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VectorApp.getInstance().getScreenCallbacks().visitSettingsActivity(this);
    }
}
