/*
 * Gives the movie adapters area, name and doc ids, and opens the in-app provider.
 */
package com.velrevan.search.movieresultpage;

import android.app.Activity;

public interface MovieResultCallback {
    String getArea();

    String getBusinessName();

    String getDocId();

    String getRatingDocId();

    void openOwnProvider(Activity activity);
}
