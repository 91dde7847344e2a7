/*
 * Callbacks from the news feed: open a row along with the full list, select one item, or act on an
 * item with its RecyclerView.
 */
package com.velrevan.search.newsfeed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.social.news.NewsItem2;

import java.util.ArrayList;

public interface NewsFeedListener {
    void onListRequested(int position, View headerView, ArrayList<NewsItem2> newsItems);

    void onItemSelected(int position, View headerView, NewsItem2 item);

    void onItemAction(int position, NewsItem2 item, RecyclerView headerView);
}
