/*
 * Base holder for a search bar layout that exposes the query EditText, the clear icon and the hint
 * TextView as public fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchBarBinding6 extends ViewDataBinding {
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final EditText queryInput;

    /**
     * Receives five views but keeps only queryInput, clearIcon and hintText; userText and
     * valueText are not reachable through this type.
     */
    protected SearchBarBinding6(Object _bindingComponent, View _root, int _localFieldCount
            , EditText queryInput
            , ImageView clearIcon
            , TextView hintText
            , TextView userText
            , TextView valueText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.queryInput = queryInput;
        this.clearIcon = clearIcon;
        this.hintText = hintText;
    }

}
