/*
 * Click listener that reloads friend ratings, scrolls the main scroll view with
 * LocalList.scrollToViewWithOffset, and clears showingOwnRatings. The three steps run in that
 * order.
 */
package com.velrevan.search.newdetailpage;

import android.view.View;

import com.velrevan.search.local.LocalList;

class DetailPageScrollLay$4 implements View.OnClickListener {
    final DetailPageScrollLay lay;

    DetailPageScrollLay$4(DetailPageScrollLay this$0) {
        this.lay = this$0;
    }

    @Override
    public void onClick(View view) {
        try {
            this.lay.loadFriendRatings();
            LocalList.scrollToViewWithOffset(this.lay.context, this.lay.mainContainer, this.lay.mainScrollView, this.lay.mainScrollView);
            // The flag is cleared last. If loading or scrolling throws, the catch prints the error
            // and the flag keeps its previous value.
            this.lay.showingOwnRatings = false;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
