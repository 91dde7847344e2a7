/*
 * Abstract binding for a swipeable item that exposes two handles, an overlay View and a
 * SwipeRevealLayout. Its constructor receives a long, fixed, positional list of views and forwards
 * only the controller, root and observed-field count to ViewDataBinding.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.resultpage.SwipeRevealLayout;

public abstract class SwipeItemBinding extends ViewDataBinding {

    @NonNull
    public final View overlayView;
    @NonNull
    public final SwipeRevealLayout swipeLayout;

    protected SwipeItemBinding(Object controller, View root, int localFieldCount, Barrier barrier
            , Barrier barrier1
            , Barrier barrier2
            , LinearLayout color
            , RelativeLayout color2
            , RelativeLayout hotel
            , AppCompatImageView icon
    ,LinearLayout txtLayout
            , TextView mainText
            , TextView subText
            , ImageView hotelImg
            , RelativeLayout hotel2
            , AppCompatImageView hotelImg2
            , CardView cardView
            , TextView bestOffer
            , TextView hotelTitle
            , TextView hotelType
    ,ImageView deleteIcon
            , View delete
    ,LinearLayout swipeLayout
            , AppCompatImageView deleteIcon1
            , TextView decreaseIcon
            , ConstraintLayout increaseIcon
            , TextView root2
            , TextView cityName
            , LinearLayout counter
            , AppCompatImageView sessionTitle
            , LinearLayout auditLayout
            , TextView categoryName
            ,TextView categoryService
            , LinearLayout layout2
    ,AppCompatImageView cardTitle
            , RelativeLayout swipeIcon
            , AppCompatImageView cardTitle1
    ,SwipeRevealLayout swipeContentLayout
            , ImageView cardNumber
            , RelativeLayout density
            , TextView deleteTextView
            , AppCompatImageView addIcon) {
        // Of the 39 view arguments after localFieldCount, only the 19th (delete) and the 35th
        // (swipeContentLayout) reach fields, so subclasses must keep every position exact.
        super(controller, root, localFieldCount);
        this.overlayView = delete;
        // This field is the SwipeRevealLayout from swipeContentLayout, not the LinearLayout
        // parameter also named swipeLayout. That parameter shadows the field inside the
        // constructor, so this. is what reaches the field.
        this.swipeLayout = swipeContentLayout;
    }
}
