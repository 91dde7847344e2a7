/*
 * Contract between a news list and its host: the host exposes a Match list and a GeneralTabModel,
 * and receives per-item NewsItem2 events for open, toggle, select, share, removal, change, long
 * press and duration updates, several of them with the item's list position.
 */
package com.velrevan.search.social.news;

import android.graphics.Point;

import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.tabsearch.GeneralTabModel;

import java.util.ArrayList;

public interface NewsCallback {
    ArrayList<Match> getItems();
    GeneralTabModel getTabController();

    void onItemOpen(NewsItem2 item);
    void onItemToggled(NewsItem2 item, int position, boolean status);

    void onItemSelected(NewsItem2 item);

    void onItemShare(NewsItem2 item);

    void onItemRemoved(NewsItem2 item, int position);

    void onItemDurationChanged(NewsItem2 item, Long totalDuration, int visibleChildCount);

    void onItemChanged(NewsItem2 item, int position);

    void onItemLongPress(NewsItem2 item, Point pt, int pos);
}
