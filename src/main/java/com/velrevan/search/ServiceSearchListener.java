package com.velrevan.search;

/**
 * A screen that takes a voice-search result. It registers itself as VectorApp's dialogHelper
 * before the voice search opens, and the recogniser hands the text it heard to onSearchText.
 */
public interface ServiceSearchListener {

    void onSearchText(String text);
}
