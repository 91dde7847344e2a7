/*
 * Supplies sharing details and an activity-bound action that the movie list adapter can trigger.
 */
package com.velrevan.search.movieresultpage;

import android.app.Activity;

public interface MovieInfoProvider {

    String getShareUrl();

    String getShareText();

    String getShareSubject();

    String getShareImageUrl();

    void openJustdialPromo(Activity activity);

}
