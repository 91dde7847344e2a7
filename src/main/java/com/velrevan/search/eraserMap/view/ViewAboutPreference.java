package com.velrevan.search.eraserMap.view;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.velrevan.search.VectorApp;
import com.velrevan.search.eraserMap.util.BuildInfo;
import com.velrevan.search.eraserMap.util.IntentFactory;

/**
 * The "about" entry of the map's settings. It hands itself to the app's map component
 * (VectorApp.getScreenCallbacks), which sets the intent factory it opens pages with.
 */
public class ViewAboutPreference extends Preference {

    BuildInfo buildInfo;
    IntentFactory intentFactory;

    public ViewAboutPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        VectorApp.getInstance().getScreenCallbacks().visitAboutPreference(this);
    }
}
