package com.velrevan.search.social.news;

import org.json.JSONObject;

/**
 * The news story's action sheet ({@link NewsOptionsSheet}) as the story screens open it: they read
 * its action keys and codes under these names and hear the chosen action through a
 * {@link NewsActionListener}.
 */
public class NewsActionDialog extends NewsOptionsSheet {

    public static String ACTION_KEY = ACTION_TYPE_KEY;
    public static String KEY_ACTION = ACTION_TYPE_KEY;
    public static String ARG_POSITION = POSITION_KEY;
    public static String KEY_POSITION = POSITION_KEY;
    public static String ARG_SUB_POSITION = SUB_POSITION_KEY;
    public static String ARG_TYPE_KEY = DATA_TYPE_KEY;
    public static String ARG_TYPE_VALUE = DATA_TYPE_LIST_VALUE;
    public static int ACTION_COPY = ACTION_COPY_LINK;
    public static int ACTION_LISTEN = ACTION_PLAY_AUDIO;
    public static int ACTION_OPEN = ACTION_FULL_COVERAGE;

    /** The sheet's action JSON, for a story or a story inside a list, reaches the listener. */
    public void setActionListener(final NewsActionListener actionListener) {
        setListener(new NewsCallback2() {
            @Override
            public void onDataReceived(JSONObject response, int position) {
                actionListener.onActionSelected(response, position);
            }

            @Override
            public void onArticleAction(JSONObject jsonObject, int articleNo, NewsItem2 newsItem) {
                actionListener.onActionSelected(jsonObject, articleNo);
            }

            @Override
            public void onArticleSelected(NewsItem2 model, int fullcoveragetype, int totalArticles) {
                // The sheet picks actions, not articles; nothing to pass on.
            }

            @Override
            public void onPageLoaded(JSONObject jsonObject, int position, int subPosition) {
                actionListener.onActionSelected(jsonObject, position);
            }
        });
    }

    /** For screens that hear the chosen action as a {@link NewsItemListener} (onNewsActionChosen). */
    public void setListener(final NewsItemListener listener) {
        setActionListener(new NewsActionListener() {
            @Override
            public void onActionSelected(JSONObject action, int position) {
                listener.onNewsActionChosen(action, position);
            }
        });
    }
}
