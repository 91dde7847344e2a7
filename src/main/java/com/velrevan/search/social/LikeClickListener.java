/*
 * Click handler that passes a like for a row to the adapter's ratings listener, with the like
 * button disabled first.
 */
package com.velrevan.search.social;

import android.view.View;

class LikeClickListener implements View.OnClickListener {

    final JDSocialPage.SoicalRatingAdapter adapter;

    final JDSocialPage.SoicalRatingAdapter.SocialRatingHolder holder;

    final int position;

    LikeClickListener(JDSocialPage.SoicalRatingAdapter sRa,JDSocialPage.SoicalRatingAdapter.SocialRatingHolder sRh,int i) {
        adapter=sRa;
        holder=sRh;
        position=i;
    }


    @Override
    public void onClick(View view) {
        holder.likeButton.setClickable(false);
        // Only a true result flips headerEnabled, for example 0 to 1 and 1 to 0.
        if (adapter.ratingsListener.onLikeClicked(position, holder))
            adapter.headerEnabled = adapter.headerEnabled == 0 ? 1 : 0;
    }
}
