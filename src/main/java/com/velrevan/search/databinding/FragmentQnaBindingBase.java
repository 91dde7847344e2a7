/*
 * Base binding of the Q&A fragment layout (new_details_qna_fragment): a CoordinatorLayout root with
 * an app bar and toolbar, a search row, the question list with its shimmer, the no-result views
 * and a container that includes the connection-error layout. FragmentQnaBinding locates the views
 * and passes them here in this order.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentQnaBindingBase extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final RelativeLayout noResultsView;
    @NonNull
    public final RelativeLayout errorContainer;
    @NonNull
    public final HeaderTextBinding connectionError;
    @NonNull
    public final View searchDivider;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView searchLabel;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final RecyclerView qnaRecyclerView;
    @NonNull
    public final RelativeLayout searchHeader;
    @NonNull
    public final AppCompatImageView searchIcon;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final TextView noResultsText;
    @NonNull
    public final TextView postQuestionButton;
    @NonNull
    public final TextView noResultsHint;
    @NonNull
    public final TextView questionCount;
    @NonNull
    public final TextView headerTitle;

    protected FragmentQnaBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar
            , RelativeLayout noResultsView
            , RelativeLayout errorContainer
            , HeaderTextBinding connectionError
            , View searchDivider
            , EditText etSearch
            , LinearLayout contentLayout
            , TextView searchLabel
            , AppCompatImageView backButton
            , ImageView clearButton
            , CoordinatorLayout rootLayout
            , RecyclerView qnaRecyclerView
            , RelativeLayout searchHeader
            , AppCompatImageView searchIcon
            , ShimmerFrameLayout shimmerLayout
            , RelativeLayout toolbar
            , TextView noResultsText
            , TextView postQuestionButton
            , TextView noResultsHint
            , TextView questionCount
            , TextView headerTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.noResultsView = noResultsView;
        this.errorContainer = errorContainer;
        this.connectionError = connectionError;
        this.searchDivider = searchDivider;
        this.etSearch = etSearch;
        this.contentLayout = contentLayout;
        this.searchLabel = searchLabel;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.rootLayout = rootLayout;
        this.qnaRecyclerView = qnaRecyclerView;
        this.searchHeader = searchHeader;
        this.searchIcon = searchIcon;
        this.shimmerLayout = shimmerLayout;
        this.toolbar = toolbar;
        this.noResultsText = noResultsText;
        this.postQuestionButton = postQuestionButton;
        this.noResultsHint = noResultsHint;
        this.questionCount = questionCount;
        this.headerTitle = headerTitle;
    }
}
