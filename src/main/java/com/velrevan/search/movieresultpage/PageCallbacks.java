package com.velrevan.search.movieresultpage;

/**
 * The event page as its adapter (MovieResultAdapter) reports to it: a like changed, a tag tapped,
 * directions asked for.
 */
public interface PageCallbacks {

    void onLikeChanged(int liked);

    void onTagSelected(String tagCode);

    void showDirections();
}
