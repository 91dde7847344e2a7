/*
 * Logs a tag-search click when a touch ends on an unfocused view, then fires the view's click.
 */
package com.velrevan.search.reveiwnew

import android.view.MotionEvent
import android.view.View

import com.velrevan.search.homepage.AnalyticsTracker

class SearchTouchListener : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {


        if (event.getAction() == MotionEvent.ACTION_UP && !v.hasFocus()) {
            AnalyticsTracker.getInstance().trackEvent("rtg_land", "tagsrch_click")
            v.performClick()
        }
        // Returning false lets the view process the touch as well.
        return false;
    }


}
