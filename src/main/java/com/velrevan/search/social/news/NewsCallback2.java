/*
 * Declares four callbacks through which an implementer receives a JSON response with a position,
 * article actions, a chosen NewsItem2 with coverage type and counts, or page progress.
 */
package com.velrevan.search.social.news;

import org.json.JSONObject;

public interface NewsCallback2 {

  public void onDataReceived(JSONObject response, int position);

  public void onArticleAction(org.json.JSONObject jsonObject, int articleNo, NewsItem2 newsItem);

  public void onArticleSelected(NewsItem2 model, int fullcoveragetype, int totalArticles);

  public void onPageLoaded(org.json.JSONObject jsonObject, int articlewiseprogress, int totalpages);
}
