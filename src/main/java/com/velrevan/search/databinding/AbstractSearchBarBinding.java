/*
 * Exposes the views of a search bar layout as public final fields and can inflate that layout. The
 * fields cover text fields, icons, dividers, tabs, a progress bar, an autocomplete input and an
 * included caption binding. A subclass finds the views and passes them in the constructor's fixed
 * order. inflate goes through the default data binding component and
 * ViewDataBinding.inflateInternal with one fixed layout resource id.
 */
package com.velrevan.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.R;
import com.velrevan.search.social.Container;

public abstract class AbstractSearchBarBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final Container container;
    @NonNull
    public final BaseCaptionBinding searchBar;
    /** The included network_retry panel, searchBar under the name the image screens read. */
    @NonNull
    public final BaseCaptionBinding noNetworkLayout;
    @NonNull
    public final android.widget.ProgressBar progress;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabs;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatAutoCompleteTextView searchInput;
    @NonNull
    public final android.view.View topDivider;
    @NonNull
    public final android.view.View bottomDivider;

    /**
     * Each argument is assigned by position to the field of the same name, so a subclass that
     * passes two views of the same type in swapped places compiles but wires them to the wrong
     * fields, for example title and subtitle, which are both TextView.
     */
    protected AbstractSearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView title
            , View divider
            , ImageView icon
            , ImageView closeButton
            , Container container
            , BaseCaptionBinding searchBar
            , ProgressBar progress
            , TabLayout tabs
            , TextView subtitle
            , AppCompatAutoCompleteTextView searchInput
            , View topDivider
            , View bottomDivider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.divider = divider;
        this.icon = icon;
        this.closeButton = closeButton;
        this.container = container;
        this.searchBar = searchBar;
        this.noNetworkLayout = searchBar;
        this.progress = progress;
        this.tabs = tabs;
        this.subtitle = subtitle;
        this.searchInput = searchInput;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    @NonNull
    public static AbstractSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AbstractSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                   @Nullable Object bindingComponent) {
        // The cast throws at runtime if this layout id maps to a binding class outside this
        // hierarchy.
        return (AbstractSearchBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_detail_image_viewer, root,
                attachToRoot, bindingComponent);
    }
}
