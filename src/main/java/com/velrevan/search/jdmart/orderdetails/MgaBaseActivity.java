/*
 * Base of the marketplace screens; the order screen uses it only to show or hide the fixed bottom
 * bar of the screen that holds it.
 */
package com.velrevan.search.jdmart.orderdetails;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.HomeListener;

public class MgaBaseActivity extends AppCompatActivity {

    /** Shows (hidden false) or hides the fixed bottom bar of activity, when it has one. */
    public void fixedBottomManage(Activity activity, boolean hidden) {
        if (activity instanceof HomeListener) {
            ((HomeListener) activity).onFooterVisibilityChanged(hidden);
        }
    }
}
