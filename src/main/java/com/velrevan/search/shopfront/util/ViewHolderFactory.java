/*
 * Maps a one-byte item type code to the RecyclerView holder for that row layout, so an adapter can
 * turn each view type into a holder for its inflated view. Each holder subclass looks up the child
 * views its layout is expected to contain. Only the status holder keeps those views as fields and
 * exposes them through getters. Codes outside 1 to 7 produce no holder.
 */
package com.velrevan.search.shopfront.util;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.R;

public class ViewHolderFactory {
    /**
     * Codes map as 1 pager, 2 text list, 3 status, 4 loading, 5 list, 6 image grid and 7 nested
     * list. The passed view should come from the layout whose ids that holder looks up.
     */
    public BaseViewHolder createViewHolder(byte viewHolderType, View view)
    {
        // Stays null for an unknown code, and RecyclerView cannot use a null holder, so every view
        // type an adapter reports needs a case here.
        BaseViewHolder viewHolder = null;
        switch (viewHolderType)
        {
            case 4:
                viewHolder = new ViewHolderFactory.LoadingViewHolder(view);
                break;
            case 1:
                viewHolder = new ViewHolderFactory.PagerViewHolder(view);
                break;
            case 2:
                viewHolder = new TextListViewHolder(view);
                break;
            case 3:
                viewHolder = new ViewHolderFactory.StatusViewHolder(view);
                break;
            case 5:
                viewHolder = new ViewHolderFactory.ListViewHolder(view);
                break;
            case 6:
                viewHolder = new ViewHolderFactory.ImageGridViewHolder(view);
                break;
            case 7:
                viewHolder = new ViewHolderFactory.NestedListViewHolder(view);
                break;
            default:
                break;

        }
        return viewHolder;
    }
    /**
     * Common supertype that lets the factory return any row holder through one declared type.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view)
        {
            super(view);
        }
    }
    /**
     * Holder for a row whose layout contains a progress bar with the id loader.
     */
    public static class LoadingViewHolder extends BaseViewHolder {
        public LoadingViewHolder(View view)
        {
            super(view);
            ProgressBar progressBar = view.findViewById(R.id.loader);
        }
    }
    /**
     * Expects a ViewPager, an indicator RecyclerView, a ViewStub and the indicator's container
     * layout. findViewById returns null rather than throwing when an id is absent from the view.
     */
    public static class PagerViewHolder extends BaseViewHolder {
        public PagerViewHolder(View  view)
        {
            super(view);
            ViewPager viewPager = view.findViewById(R.id.viewPager);
            RecyclerView pagerIndicator = view.findViewById(R.id.indicatorRecycler);
            ViewStub viewStub = view.findViewById(R.id.stubView);
            LinearLayout indicatorLayout = view.findViewById(R.id.indicatorRecyclerLayout);

        }
    }
    /**
     * Row made of a title TextView and an inner RecyclerView.
     */
    public static class TextListViewHolder extends ViewHolderFactory.BaseViewHolder {
        public TextListViewHolder(View  view)
        {
            super(view);
            TextView textListTitle = view.findViewById(R.id.title);
            RecyclerView textListRecyclerView = view.findViewById(R.id.recyclerView);
        }
    }
    /**
     * Row whose layout holds a single RecyclerView under the id recycler.
     */
    public static class ListViewHolder extends ViewHolderFactory.BaseViewHolder {
        public ListViewHolder(View  view)
        {
            super(view);
            RecyclerView recyclerView = view.findViewById(R.id.recycler);
        }
    }
    /**
     * Looks up its RecyclerView by a raw resource id rather than an R constant.
     */
    public static class NestedListViewHolder extends ViewHolderFactory.BaseViewHolder {
        public NestedListViewHolder(View  view)
        {
            super(view);
            RecyclerView recyclerView = view.findViewById(2131366871);
        }
    }
    /**
     * Row with a main title and four images laid out as top-left, top-right, bottom-left and
     * bottom-right.
     */
    public static class ImageGridViewHolder extends ViewHolderFactory.BaseViewHolder {
        public ImageGridViewHolder(View  view)
        {
            super(view);
            TextView mainTitle = view.findViewById(R.id.mainTitle);
            ImageView topLeft  = view.findViewById(R.id.topLeftImg);
            ImageView topRight = view.findViewById(R.id.topRightImg);
            ImageView bottomLeft = view.findViewById(R.id.bottomLeftImg);
            ImageView bottomRight = view.findViewById(R.id.bottomRightImg);
        }
    }
    /**
     * Stores the progress bar, content layout and empty layout so that code holding this holder
     * can reach them after construction.
     */
    public static class StatusViewHolder extends BaseViewHolder {
        private ProgressBar progressBar;
        private RelativeLayout contentLayout;
        private RelativeLayout emptyLayout;
        public StatusViewHolder(View view)
        {
            super(view);
            // These casts throw ClassCastException if the ids resolve to other view types. The
            // empty-state TextView is looked up but not stored.
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            contentLayout = (RelativeLayout) view.findViewById(R.id.contentLayout);
            emptyLayout = (RelativeLayout) view.findViewById(R.id.emptyLayout);
            TextView emptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        }

        public RelativeLayout getEmptyLayout() {
            return emptyLayout;
        }

        public RelativeLayout getContentLayout() {
            return contentLayout;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }
    }

}
