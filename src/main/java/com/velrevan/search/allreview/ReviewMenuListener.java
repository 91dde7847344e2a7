/*
 * Opens a popup menu on a full review's menu button. A new menu is built on each tap, anchored to
 * that row's button, and its item clicks go to a MenuItemListener carrying this adapter, review
 * and list index.
 */
package com.velrevan.search.allreview;

import android.view.View;
import android.widget.PopupMenu;

import com.velrevan.search.R;

class ReviewMenuListener implements View.OnClickListener {
    final AllReviewsAdapter adapter;
    final AllReviewsAdapter.ReviewViewHolder holder;
    final ReviewModel review;
    final int position;

    ReviewMenuListener(AllReviewsAdapter allReviewsAdapter, AllReviewsAdapter.ReviewViewHolder reviewViewHolder, ReviewModel review, int index) {
        this.adapter = allReviewsAdapter;
        this.holder = reviewViewHolder;
        this.review = review;
        this.position = index;
    }

    @Override
    public void onClick(View view) {
        PopupMenu menu = new PopupMenu(this.adapter.activity, this.holder.menuButton);
        menu.getMenuInflater().inflate(R.menu.social_rating_menu, menu.getMenu());
        menu.setOnMenuItemClickListener(new MenuItemListener(this, menu));
        menu.show();
    }
}
