package com.velrevan.search.social.video;

/**
 * The video feed's language row: the selected language and its offset in the rows above the feed.
 */
public interface LanguageChangeListener {

    void onLanguageSelected(int position);

    String getLanguageCode();

    int getHeaderCount();
}
