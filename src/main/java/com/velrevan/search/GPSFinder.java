/*
 * Keeps a single lazily created GPSFinder. The first getInstance call creates it; later calls
 * return that object whatever arguments they pass.
 */
package com.velrevan.search;

import android.app.Activity;
import android.content.Context;

public class GPSFinder extends Activity {

    public static final String TAG = GPSFinder.class.getSimpleName();

    private static GPSFinder instance = null;


    /**
     * Both arguments are ignored.
     */
    public GPSFinder(Context context, Activity activity){
    }


    public static synchronized GPSFinder getInstance(Context context, Activity activity){
        if(instance==null){
            instance = new GPSFinder(context, activity);
        }
        return instance;
    }


    }
