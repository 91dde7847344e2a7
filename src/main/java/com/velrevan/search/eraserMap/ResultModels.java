package com.velrevan.search.eraserMap;

import android.content.Context;

/**
 * Models of the map screens, nested: callers name them as ResultModels.X.
 */
public class ResultModels {

    /**
     * A place the user picked, handed to ServiceActionListener.onPlaceSelected.
     */
    public static class DirectionModel {
    }

    public static class MapAnalytics {

        /** Map analytics, set up once at application start with the application context. */
        public static class MapAnalyticsTracker {

            static Context context;

            public static void init(Context context) {
                MapAnalyticsTracker.context = context.getApplicationContext();
            }
        }
    }
}
