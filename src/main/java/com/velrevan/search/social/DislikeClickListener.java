/*
 * Click handler for a rating row that forwards a dislike to the adapter's ratings listener and
 * flips the adapter's headerEnabled flag when the listener returns true.
 */
package com.velrevan.search.social;

import android.view.View;

class DislikeClickListener implements View.OnClickListener {

    final JDSocialPage.SoicalRatingAdapter adapter;

    final JDSocialPage.SoicalRatingAdapter.SocialRatingHolder holder;

    final int position;

    DislikeClickListener(JDSocialPage.SoicalRatingAdapter sRa,JDSocialPage.SoicalRatingAdapter.SocialRatingHolder sRh,int i) {
        adapter=sRa;
        holder=sRh;
        position=i;
    }

    @Override
    public void onClick(View view) {
        // Disabled before the listener runs; this handler never turns it back on.
        holder.likeButton.setClickable(false);
        // Example: headerEnabled 0 becomes 1, and 1 or any other value becomes 0.
        if (adapter.ratingsListener.onDislikeClicked(position, holder))
            adapter.headerEnabled = adapter.headerEnabled == 0 ? 1 : 0;
    }
}
