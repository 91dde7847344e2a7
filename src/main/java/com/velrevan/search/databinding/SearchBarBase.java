/*
 * Exposes the views of a search bar layout as final typed fields: back, close and search icons, an
 * autocomplete query field, tabs, a suggestion list, a progress bar, an empty-state text and an
 * included retry layout. It also offers static inflate helpers. The inflate path hands a fixed
 * layout resource to the data binding library, which builds the concrete subclass, and that
 * subclass fills these fields through the protected constructor.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.R;

public abstract class SearchBarBase extends ViewDataBinding {

    @NonNull
    public final View shadowView;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView searchImage;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView suggestionList;

    /**
     * This is the included layout's own binding; the concrete subclass forwards invalidation and
     * the lifecycle owner to it.
     */
    @NonNull
    public final BaseCaptionBinding retryLayout;

    @NonNull
    public final NestedScrollView contentScroll;

    @NonNull
    public final AppCompatAutoCompleteTextView queryInput;

    /**
     * The three ImageView arguments are told apart only by position, so their order in a subclass
     * call decides which icon each field holds.
     */
    protected SearchBarBase(Object _bindingComponent, View _root, int _localFieldCount,
                            View shadowView, ImageView backImage, ImageView closeImage,
                            ImageView searchImage, RecyclerView suggestionList,
                            NestedScrollView contentScroll, BaseCaptionBinding retryLayout,
                            ProgressBar loadingBar, TabLayout tabLayout, TextView emptyText,
                            AppCompatAutoCompleteTextView queryInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shadowView = shadowView;
        this.backImage = backImage;
        this.closeImage = closeImage;
        this.searchImage = searchImage;
        this.suggestionList = suggestionList;
        this.contentScroll = contentScroll;
        this.retryLayout = retryLayout;
        this.loadingBar = loadingBar;
        this.tabLayout = tabLayout;
        this.emptyText = emptyText;
        this.queryInput = queryInput;
    }

    /**
     * Convenience form that resolves the process-wide default DataBindingComponent and delegates,
     * so both forms inflate the same layout.
     */
    @NonNull
    public static SearchBarBase inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchBarBase inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup root, boolean attachToRoot,
                                        @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout, attaching it to root only if attachToRoot is true,
        // and returns the binding that the library's mapper creates for that layout, cast to this
        // type.
        return ViewDataBinding.<SearchBarBase>inflateInternal(inflater, R.layout.fragment_detail_store, root, attachToRoot, bindingComponent);
    }

}
