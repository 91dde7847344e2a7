/*
 * Click handler that sends another like for a row through the adapter's listener, disabling the
 * row's like button first and flipping headerEnabled when the listener reports success.
 */
package com.velrevan.search.social;

import android.view.View;

class LikeAgainClickListener implements View.OnClickListener {

    final JDSocialPage.SoicalRatingAdapter adapter;

    final JDSocialPage.SoicalRatingAdapter.SocialRatingHolder holder;

    final int position;

    LikeAgainClickListener(JDSocialPage.SoicalRatingAdapter sRa,JDSocialPage.SoicalRatingAdapter.SocialRatingHolder sRh,int i) {
        adapter=sRa;
        holder=sRh;
        position=i;
    }

    @Override
    public void onClick(View view) {
        holder.likeButton.setClickable(false);
        // Example: headerEnabled 0 becomes 1, and any nonzero value becomes 0; a false result
        // leaves it unchanged.
        if (adapter.ratingsListener.onLikeClicked(position, holder))
            adapter.headerEnabled = adapter.headerEnabled == 0 ? 1 : 0;

    }
}
