package com.velrevan.search.social;

/**
 * The action codes the social screens compare with the code that the post sheet
 * ({@link PostActionHolder}) or the comment sheet ({@link SocialActionDialogHolder}) hands back, and
 * send through the confirmation dialog so that its handler performs the same action. Each name is
 * the code of the sheet's row that asks for it; codes that no sheet row sends stay apart from them.
 */
public final class ActionType {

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

    private ActionType() {
    }
}
