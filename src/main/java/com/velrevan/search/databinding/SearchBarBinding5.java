/*
 * Abstract binding for a search bar. Its final fields are back and search icons, a frame
 * container, a toolbar RelativeLayout, a suggestions layout with its RecyclerView, an autocomplete
 * input and a hint TextView. The constructor hands the controller, root and observed-field count
 * to ViewDataBinding and then copies the views, so subclasses must pass twelve views in the
 * declared parameter order.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchBarBinding5 extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final AppCompatImageView searchIcon;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final RelativeLayout toolbarLayout;
    @NonNull
    public final LinearLayout suggestionsLayout;
    @NonNull
    public final RecyclerView suggestionsList;
    @NonNull
    public final AppCompatAutoCompleteTextView searchInput;
    @NonNull
    public final TextView hintText;

    protected SearchBarBinding5(Object controller, View root, int localFieldCount, AppCompatImageView backButton
            , AppCompatImageView searchIcon
            , FrameLayout frameContainer
            , Guideline toolbarLayout
            , RelativeLayout switchTo
            , AppCompatImageView deleteIcon
            , RelativeLayout rootContainer
            , ConstraintLayout frameLayout
            , LinearLayout suggestionsLayout
            , RecyclerView suggestionsList
            , AppCompatAutoCompleteTextView searchInput
            , TextView hintText) {
        super(controller, root, localFieldCount);
        this.backButton = backButton;
        this.searchIcon = searchIcon;
        this.frameContainer = frameContainer;
        // The toolbarLayout field is a RelativeLayout taken from rootContainer. The parameter of
        // the same name is a Guideline and shadows the field, so only this.toolbarLayout refers to
        // the field.
        this.toolbarLayout = rootContainer;
        this.suggestionsLayout = suggestionsLayout;
        this.suggestionsList = suggestionsList;
        this.searchInput = searchInput;
        this.hintText = hintText;

    }
}
