package com.velrevan.search.social;

import android.app.Activity;

import com.velrevan.search.model.FeedItem;

/**
 * The action sheet of a post as the feed and comment screens open it (through DialogManager's
 * review dialogs): the post sheet ({@link PostActionHolder}) for a listener that takes the chosen
 * action as {@link ShareListener#onSocialAction}, and the codes those screens compare the choice
 * with. Each code is the one the sheet's row hands back; the comment sheet's rows are
 * {@link SocialActionDialogHolder}'s, and the codes that no sheet row sends stay apart from them.
 */
public class ActionType extends PostActionHolder {

    // Post sheet rows for a post in the feed.
    public static final int DELETE = 1;
    public static final int DELETE_POST = DELETE;
    public static final int HIDE = 2;
    public static final int HIDE_POST = HIDE;
    public static final int REPORT = 3;
    public static final int REPORT_POST = REPORT;
    public static final int FOLLOW = 4;
    public static final int TOGGLE_FOLLOW = FOLLOW;
    public static final int EDIT = 12;
    public static final int EDIT_POST = EDIT;
    public static final int EDIT_SHARED = 13;
    public static final int SHARE_OR_EDIT = EDIT_SHARED;

    // Post sheet rows on the user's own profile.
    public static final int HIDE_PROFILE_POST = 8;
    public static final int REPORT_SHARE = 9;
    public static final int DELETE_PROFILE_POST = 10;
    public static final int DELETE_SHARE = DELETE_PROFILE_POST;
    public static final int TOGGLE_FOLLOW_ROW = 11;

    // Comment sheet rows.
    public static final int REPORT_COMMENT = 6;
    public static final int HIDE_COMMENT = 7;
    public static final int DELETE_COMMENT = 18;

    // Sent by the card's own buttons, not by a sheet row.
    public static final int UNHIDE = 14;
    public static final int UNHIDE_POST = UNHIDE;
    public static final int SHARE = 15;
    public static final int SHARE_ITEM = 16;
    public static final int UNFOLLOW = 19;
    public static final int UNHIDE_COMMENT = 20;
    public static final int REPORT_POST_COMMENT = 21;

    // Deletions the comment screen confirms; a user's post is deleted as the post itself.
    public static final int DELETE_USER_POST = DELETE_POST;
    public static final int DELETE_REVIEW_COMMENT = 22;
    public static final int DELETE_POST_COMMENT = 23;
    public static final int DELETE_SHARE_COMMENT = 24;
    public static final int DELETE_UGC_COMMENT = 25;
    public static final int DELETE_UGC_REPLY = 26;

    public ActionType(int layoutId, ShareListener listener, Activity activity, int position, FeedItem feedItem,
                      boolean isUpdate, String userName, boolean isOwn, int methodType, SharedUser comment,
                      boolean showTag, boolean categoryRespond) {
        super(layoutId, null, activity, position, feedItem, isUpdate, userName, isOwn, methodType, comment,
                showTag, categoryRespond);
    }

    public ActionType(int layoutId, ShareListener listener, Activity activity, int position, FeedItem feedItem,
                      boolean isUpdate, String userName, boolean isOwn, int methodType, SharedUser comment,
                      boolean showTag, boolean categoryRespond, int actionId) {
        super(layoutId, null, activity, position, feedItem, isUpdate, userName, isOwn, methodType, comment,
                showTag, categoryRespond, actionId);
    }

    public ActionType(int layoutId, ShareListener listener, Activity activity, int position, FeedItem feedItem,
                      boolean isUpdate, String userName, boolean isOwn, int methodType, SharedUser comment,
                      boolean showTag, boolean categoryRespond, boolean isMessageRestricted) {
        super(layoutId, null, activity, position, feedItem, isUpdate, userName, isOwn, methodType, comment,
                showTag, categoryRespond, isMessageRestricted);
    }

    /** The code of the row picked, -1 when the sheet closed without a pick. */
    public int getSelectedIndex() {
        return getSelectedAction();
    }
}
