/*
 * Click handler that only shows the page's "coming soon" toast, reaching the context and the
 * string through the adapter's page; it keeps no state of its own.
 */
package com.velrevan.search;

import android.view.View;

import com.velrevan.search.FriendsRatingPage.FRRatingsAdapter;
import com.velrevan.search.local.LocalList;

class ComingSoonClickListener implements View.OnClickListener {
    final FRRatingsAdapter adapter;

    ComingSoonClickListener(FRRatingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LocalList.showToast(this.adapter.page.context, this.adapter.page.getString(R.string.coming_soon_text));
    }
}
