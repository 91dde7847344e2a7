package com.velrevan.search.movies;

/**
 * The movies tab of MovieResultsFragment (its first page): MovieFilterFragment's movie list, which
 * that screen reloads when the connection comes back and when it resumes on this tab.
 */
public class MovieBannerTab extends MovieFilterFragment {

    public void onNetworkChanged(boolean connected) {
        if (connected) {
            refreshTab();
        }
    }

    public void refreshTab() {
        reloadFirstPage();
    }
}
