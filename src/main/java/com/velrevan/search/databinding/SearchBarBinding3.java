/*
 * Holds typed references to a search bar layout: an overlay view, a text input, an icon, a
 * progress bar and two text views. Each is stored once by the protected constructor from views
 * that a subclass resolved.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchBarBinding3 extends ViewDataBinding {

    // Bound Views
    @NonNull
    public final View overlayView;
    @NonNull
    public final EditText queryInput;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Parameters are matched by position and six of them share the TextView type, so a swapped
     * pair still compiles; argument order, not type, decides which view each field receives.
     */
    protected SearchBarBinding3(Object _bindingComponent, View _root, int _localFieldCount,
                                  View overlayview,
                                  EditText queryinput,
                                  ImageView searchicon,
                                  ProgressBar loadingbar,
                                  TextView title,
                                  TextView subtitle,
                                  TextView timetext,
                                  TextView descattime,
                                  TextView pricetext,
                                  TextView grandttext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlayView = overlayview;
        this.queryInput = queryinput;
        this.searchIcon = searchicon;
        this.loadingBar = loadingbar;
        this.titleText = title;
        this.subtitleText = subtitle;
    }
}
