package com.velrevan.search.social.news;

import android.view.View;

/**
 * Callback that receives a position together with the View that was clicked; the news lists take
 * it as their {@link NewsDetailListener}.
 */
public interface ItemClickListener extends NewsDetailListener {
    public void onItemClick(int position, View v);
}
