package com.velrevan.search.social.news;

import android.view.View;

/**
 * Callback that receives a position together with the View that was clicked.
 */
public interface ItemClickListener {
    public void onItemClick(int position, View v);
}
