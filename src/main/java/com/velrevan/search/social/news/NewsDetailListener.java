package com.velrevan.search.social.news;

import android.view.View;

/**
 * Told that a story in a news list was tapped (its position and the view tapped).
 */
public interface NewsDetailListener {

    void onItemClick(int position, View view);
}
