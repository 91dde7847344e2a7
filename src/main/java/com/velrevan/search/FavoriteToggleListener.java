/*
 * Click handler that chooses between removing and adding a favorite for one row, based on the
 * page's favoriteFlags entry at that position.
 */
package com.velrevan.search;

import android.view.View;

import com.velrevan.search.FriendsRatingPage.FRRatingsAdapter;

class FavoriteToggleListener implements View.OnClickListener {
    final FRRatingsAdapter adapter;
    final int position;

    FavoriteToggleListener(FRRatingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only the flag "2" leads to removal; any other value adds the favorite. A null entry
        // throws NullPointerException.
        if(adapter.page.favoriteFlags.get(position).equals("2")) {
            FriendsRatingPage.removeFavorite(adapter.page, position);
        } else {
            FriendsRatingPage.addFavorite(adapter.page, position);
        }
    }
}
