/*
 * Maps a byte view type to the view holder that finds that row's child views for a shop-front
 * RecyclerView adapter. All holders share a base class exposing a title view and a nested
 * RecyclerView; each subclass fills the ones its layout has and adds its own widgets. The view
 * passed in must come from a layout containing the ids its holder looks up, otherwise findViewById
 * leaves those fields null.
 */
package com.velrevan.search.shopfront.util;

import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.R;

public class OnlineShopViewHolderFactory {

    /**
     * Type 1 gives the header, 2 an item row, 3 a progress row with content and error layouts, 4 a
     * lone progress bar; any other value returns null, so callers must pass only these four.
     */
    public static OnlineShopViewHolder create(byte viewType, View view) {
        switch (viewType) {
            case 2: {
                return new ItemViewHolder(view);

            }
            case 1: {
                return new HeaderViewHolder(view);
            }
            case 3: {
                return new ProgressViewHolder(view);
            }
            case 4: {
                return new HorizontalProgressViewHolder(view);
            }

            default:
                return null;
        }
    }

    public static class OnlineShopViewHolder extends RecyclerView.ViewHolder {

        /**
         * Null in the base class; subclasses assign them, and holders whose layout lacks such a
         * view keep null, as HeaderViewHolder does for titleView and both progress holders do for
         * recyclerView.
         */
        protected TextView titleView;
        protected RecyclerView recyclerView;

        public OnlineShopViewHolder(View itemView) {
            super(itemView);
        }

        public final TextView getTitleView() {
            return titleView;
        }

        public final RecyclerView getRecyclerView() {
            return recyclerView;
        }
    }

    public static class HeaderViewHolder extends OnlineShopViewHolder {

        public ViewPager bannerPager;
        public ViewStub offersStub;
        public LinearLayout indicatorLayout;

        public HeaderViewHolder(View view) {
            super(view);
            bannerPager = (ViewPager) view.findViewById(R.id.bannerView);
            // The header's nested list is found under a different id than the item row's
            // shopHighlightsRecycler.
            recyclerView = (RecyclerView) view.findViewById(R.id.online_frontRecyclerView);
            offersStub = (ViewStub) view.findViewById(R.id.offersStub);
            indicatorLayout = (LinearLayout) view.findViewById(R.id.indicatorLayout);
        }
    }


    public static class ItemViewHolder extends OnlineShopViewHolder {

        public ItemViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.titleTextView);
            recyclerView = (RecyclerView) view.findViewById(R.id.shopHighlightsRecycler);
        }
    }

    public static class ProgressViewHolder extends OnlineShopViewHolder {

        public ProgressBar progressBar;
        public RelativeLayout contentLayout;
        public RelativeLayout errorLayout;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.listProgress);
            contentLayout = (RelativeLayout) view.findViewById(R.id.contentLayout);
            errorLayout = (RelativeLayout) view.findViewById(R.id.errorLayout);
            // Here the shared titleView points at the error text, so getTitleView returns the
            // error message view.
            titleView = (TextView) view.findViewById(R.id.errorTextView);
        }
    }

    public static class HorizontalProgressViewHolder extends OnlineShopViewHolder {

        public ProgressBar progressBar;

        public HorizontalProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

}
