/*
 * Moves focus to the view whose resource name is form_item_input once it appears in the activity's
 * layout, then stops listening.
 */
package com.velrevan.search.upi;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public class NpciLayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private Activity mActivity;

    public NpciLayoutChangeListener(Activity activity) {

        this.mActivity = activity;
        // getIdentifier returns 0 when the package has no resource by that name.
        etMpinId = activity.getResources().getIdentifier("id/form_item_input", null, activity.getPackageName());
    }
    private int etMpinId;
    @Override
    public void onGlobalLayout() {
        if (etMpinId == 0) {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            View mpinBox = mActivity.findViewById(etMpinId);

            // If the view is not there yet, the listener stays registered so the next layout pass
            // tries again.
            if (mpinBox != null) {
                mpinBox.requestFocus();
                mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }
}
