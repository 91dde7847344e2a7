/*
 * Exposes a single RelativeLayout from a bound layout as the public field rootLayout.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class SimpleRelativeBinding extends  androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    /**
     * rootLayout is set from relative, the second of the fifteen arguments, so subclasses must
     * keep that view in that position.
     */
    protected SimpleRelativeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvServtext, android.widget.RelativeLayout relative, TextView tvServCharge, TextView serVal, androidx.appcompat.widget.AppCompatImageView ivArrowReverse, android.widget.ImageView ivDownArrow, TextView rmVal, android.widget.LinearLayout linearLayout2, TextView tvSelectRoomText, androidx.recyclerview.widget.RecyclerView recyclerViewRooms, TextView tvPerRoomAvg, android.widget.LinearLayout ll, TextView tvTotalText, android.widget.RelativeLayout docLayout, TextView totProdVal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = relative;
    }
}
