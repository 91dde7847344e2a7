package com.velrevan.search.social.news;

import android.graphics.Point;
import android.view.View;

import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.share.ShareHelper;
import com.velrevan.search.tabsearch.GeneralTabModel;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Told what the user does on a news story card: save, like, follow, share, react, comment, open
 * its action menu. Screens name these hooks in different ways (the social news feed, the news
 * detail screen and the movie top stories each have their own names), so each name is declared
 * here with an empty default and a screen overrides the one it uses; a card reaches them through
 * {@link #onBookmarkClicked}, {@link #onLikeClicked}, {@link #onReactionsRequested},
 * {@link #onShareTapped}, {@link #onMoreClicked} and {@link #onCommentTapped}.
 */
public interface NewsItemListener {

    /** The story's save (bookmark) button was tapped. */
    default void onBookmarkClicked(NewsItem2 item, int position) {
        onSavePostClicked(item);
        onSaveRequested(item);
        requireLoginToSave(item);
    }

    default void onSavePostClicked(NewsItem2 item) {
    }

    default void onSaveRequested(NewsItem2 item) {
    }

    default void requireLoginToSave(NewsItem2 item) {
    }

    // ---- like with a reaction type ----

    /** The story's like button was tapped (emoType 1) or a reaction was picked. */
    default void onLikeClicked(NewsItem2 item, Long emoType, int position) {
        onSocialLikeClicked(item, emoType, position);
        likeNews(item, emoType, position);
        toggleLike(item, emoType, position);
    }

    default void onSocialLikeClicked(NewsItem2 item, Long emoType, int position) {
    }

    default void likeNews(NewsItem2 item, Long emoType, int position) {
    }

    default void toggleLike(NewsItem2 item, Long emoType, int position) {
    }

    // ---- follow the story's publisher or topic ----

    default void onFollowPostClicked(NewsItem2 item) {
    }

    default void onFollowRequested(NewsItem2 item) {
    }

    default void requireLoginToFollow(NewsItem2 item) {
    }

    // ---- action menu, share sheet and reaction popup ----

    /** The story's more (three dots) button was tapped. */
    default void onMoreClicked(NewsItem2 item, int position) {
        showNewsActions(item, position);
        showNewsActionDialog(item, position);
    }

    /** The story's share button was tapped. */
    default void onShareTapped(NewsItem2 item, int position) {
        onSharePostClicked(item, position);
        shareNews(item, position);
        openShareSheet(item, position);
    }

    /** The like button was long-pressed at location: the reaction picker opens there. */
    default void onReactionsRequested(NewsItem2 item, Point location, int position) {
        onReactionPopupRequested(item, location, position);
        onReactionLongPress(item, location, position);
        onShowReactions(item, location, position);
    }

    default void showNewsActions(NewsItem2 item, int position) {
    }

    default void showNewsActionDialog(NewsItem2 item, int position) {
    }

    default void onSharePostClicked(NewsItem2 item, int position) {
    }

    default void shareNews(NewsItem2 item, int position) {
    }

    default void openShareSheet(NewsItem2 item, int position) {
    }

    default void shareNewsItem(String revId, String type, View view) {
    }

    default void onNewsActionChosen(JSONObject action, int position) {
    }

    default void onReactionPopupRequested(NewsItem2 item, Point location, int position) {
    }

    default void onReactionLongPress(NewsItem2 item, Point location, int position) {
    }

    default void onShowReactions(NewsItem2 item, Point location, int position) {
    }

    // ---- comments ----

    /** The story's comment button was tapped. */
    default void onCommentTapped(NewsItem2 item, int position, boolean showKeyboard) {
        onCommentClicked(item, position, showKeyboard);
        onCommentPosted(item, position, showKeyboard);
        onCommentRequested(item, position, showKeyboard);
    }

    default void onCommentClicked(NewsItem2 item, int position, boolean showKeyboard) {
    }

    default void onCommentPosted(NewsItem2 item, int position, boolean showKeyboard) {
    }

    default void onCommentRequested(NewsItem2 item, int position, boolean showKeyboard) {
    }

    default void onCommentRequested(NewsItem2 item, int position, int subPosition) {
    }

    default void onCommentRequested(NewsItem2 item) {
    }

    default void onCommentClicked(NewsItem2 item) {
    }

    default void onCommentPressed(NewsItem2 item) {
    }

    // ---- list rows: moves, nested rows, footers ----

    default void onItemMoved(NewsItem2 item, int oldPosition, int newPosition) {
    }

    default void onNewsPositionUpdate(NewsItem2 item, int oldPosition, int newPosition) {
    }

    default void onItemChildAction(JSONObject action, int position, int adapterPosition) {
    }

    default void onSubItemAction(JSONObject action, int position, int newsPosition) {
    }

    default void onRecordResult(JSONObject response, int position, int errorCode) {
    }

    default void onItemFooterAction(JSONObject action, int position, NewsItem2 item) {
    }

    default void onExtraDataReceived(JSONObject extraData, int position, NewsItem2 item) {
    }

    default void onFeedAction(JSONObject action, int position, NewsItem2 item) {
    }

    default void onItemViewBound(FeedItem item, View view) {
    }

    default void onOptionChosen(FeedItem item, View view) {
    }

    default void onItemSwiped(int position) {
    }

    // ---- what the screen holds: its tab and its share rows (null where it holds none) ----

    default GeneralTabModel getTabDelegate() {
        return null;
    }

    default GeneralTabModel getTabState() {
        return null;
    }

    default ArrayList<ShareHelper> getEmptyItems() {
        return null;
    }

    default ArrayList<ShareHelper> getItemList() {
        return null;
    }

    default ArrayList<ShareHelper> getCommentItems() {
        return null;
    }
}
