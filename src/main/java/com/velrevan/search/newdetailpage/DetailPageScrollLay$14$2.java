/*
 * Tap handler for the first friend review's name. It passes the looked-up display name, the phone
 * and an empty fourth argument to DetailPageScrollLay.access$11500, and ignores repeat taps
 * through the layout's lastClickTime.
 */
package com.velrevan.search.newdetailpage;

import android.os.SystemClock;
import android.view.View;

class DetailPageScrollLay$14$2 implements View.OnClickListener {
    final String displayName;
    final DetailPageScrollLay$14 owner;
    final String phone;

    DetailPageScrollLay$14$2(DetailPageScrollLay$14 this$1, String displayName, String phone) {
        this.owner = this$1;
        this.displayName = displayName;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        // ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - this.owner.outer.lastClickTime >= 1000L) {
            // The time is stamped before the call, and both review-name listeners share this
            // field. A tap on either name within the next second is therefore dropped.
            this.owner.outer.lastClickTime = SystemClock.elapsedRealtime();
            DetailPageScrollLay.access$11500(this.owner.outer, this.displayName, this.phone, "");
        }
    }
}
