package com.velrevan.search.social.news;

import android.view.View;

/**
 * Told that a story's picture in a news list was tapped (its position and the tapped view).
 */
public interface NewsListener {

    void onNewsClicked(int position, View view);
}
