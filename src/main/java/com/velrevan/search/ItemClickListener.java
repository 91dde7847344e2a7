/*
 * Click handler that forwards a row click to the page's static onItemClick with the row position
 * fixed at construction; it holds no other state.
 */
package com.velrevan.search;

import android.view.View;

import com.velrevan.search.FriendsRatingPage.FRRatingsAdapter;

class ItemClickListener implements View.OnClickListener {
    final FRRatingsAdapter adapter;
    final int position;

    ItemClickListener(FRRatingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FriendsRatingPage.onItemClick(adapter.page, this.position);
    }
}
