package com.velrevan.search.social;

import android.content.Context;

import com.velrevan.search.R;
import com.velrevan.search.model.FeedItem;

import java.util.HashMap;

/**
 * Keys of the "SOCIAL_RECEIVER_INTENT" broadcasts and of the results that social screens send back
 * (through SocialShare events) to the feeds, with the codes of those results. Keys that
 * {@link SocialUtils} already names are its values.
 */
public final class SocialConstants {

    private SocialConstants() {
    }

    // ---- broadcast extras ----

    /** A post changed: the broadcast carries it in "SOCIAL_DATA" and its action under KEY_ACTION. */
    public static final String KEY_REFRESH = "POST_ACTION";
    public static final String KEY_ACTION = "ACTION_TYPE";
    public static final String ACTION = KEY_ACTION;

    public static final String KEY_UPDATED = SocialUtils.ELEMENT_UPDATE_ACTION;
    public static final String EXTRA_FLAG = SocialUtils.ELEMENT_UPDATE_ACTION;
    public static final String KEY_TYPE = SocialUtils.ELEMENT_TYPE_ACTION;
    public static final String EXTRA_KEY = SocialUtils.ELEMENT_TYPE_ACTION;

    /** A feed item's reactions changed; EXTRA_UPDATE_TYPE says what changed. */
    public static final String EXTRA_REFRESH = "EXTRA_FEED_UPDATE";
    public static final String EXTRA_UPDATE_TYPE = "EXTRA_UPDATE_TYPE";

    /** A user was blocked or unblocked: the broadcast carries "mobile" and "blockStatus". */
    public static final String KEY_BLOCK_STATUS_CHANGED = "BLOCK_STATUS_CHANGED";
    public static final String KEY_BLOCK_CHANGED = KEY_BLOCK_STATUS_CHANGED;
    public static final String EXTRA_BLOCK_STATUS_UPDATE = KEY_BLOCK_STATUS_CHANGED;

    public static final String FOLLOW_STATUS_CHANGED = SocialUtils.SOCIAL_FOLLOW_TYPE_ACTION;
    public static final String EXTRA_SHARE_REV_ID = SocialUtils.ELEMENT_TYPE_SHARE_REVID_ACTION;

    /** A rating was given or changed: the broadcast carries the post in "SOCIAL_DATA" and "rating". */
    public static final String EXTRA_UPDATED = "RATING_UPDATED";
    public static final String KEY_RATING_UPDATED = EXTRA_UPDATED;
    public static final String KEY_FROM_SOCIAL = EXTRA_UPDATED;

    /** Players stop or pause. */
    public static final String EXTRA_STOP_PLAYBACK = SocialUtils.STOP_VIDEO_ACTION;
    public static final String REFRESH_VIDEO = SocialUtils.STOP_VIDEO_ACTION;
    public static final String EXTRA_PAUSE_VIDEO = SocialUtils.YOUTUBE_PAUSED_FULLSCREEN_ACTION;

    /** A post was saved or unsaved: the broadcast carries "type" and "id". */
    public static final String IS_SAVED_STATUS_UPDATED = "UPDATE_SAVED";
    public static final String SAVE_UPDATED = SocialUtils.ELEMENT_SAVE_ACTION;
    public static final String unsavedKey = SocialUtils.ELEMENT_UNSAVE_SAVELIST_ACTION;

    public static final String IS_PROFILE_IMAGE = SocialUtils.USER_PIC_UPLOADED_ACTION;
    public static final String IS_COVER_IMAGE = SocialUtils.USER_COVER_UPLOADED_ACTION;

    /** The post screen was opened from a detail page. */
    public static final String FROM_DETAIL = "fromdetail";

    public static final String FAVOURITE_TYPE = SocialUtils.FAVOURITE_KEY;
    public static final String FAVOURITE_ACTION = SocialUtils.FAVOURITE_KEY;

    // ---- result codes: what happened to a post ----

    public static final int RESULT_POST_UPDATED = 101;
    public static final int RESULT_POST_DELETED = 102;
    public static final int RESULT_POST_HIDDEN = 103;
    public static final int RESULT_POST_REPORTED = 104;
    public static final int RESULT_POST_REFRESH = 105;
    public static final int RESULT_POST_CHANGED = 106;
    public static final int RESULT_SHARE_ACTIVE_SECOND = 107;
    public static final int RESULT_SHARE_INACTIVE = 108;
    public static final int RESULT_SHARE_ACTIVE_FIRST = 109;
    public static final int RESULT_SHARE_CLEARED = 110;
    public static final int RESULT_REACTION = 111;
    public static final int RESULT_SHARE_COMMENT = 112;
    public static final int RESULT_COMMENT = 113;
    public static final int RESULT_SHARE = 114;

    // The actions the post screens report, as the result codes the feeds handle.
    public static final int TYPE_SHARE = RESULT_SHARE;
    public static final int TYPE_POST = RESULT_POST_UPDATED;
    public static final int EXTRA_VALUE = RESULT_POST_UPDATED;
    public static final int DEFAULT_ACTION = RESULT_POST_REFRESH;
    public static final int ACTION_COMMENT_CHANGED = RESULT_POST_CHANGED;
    public static final int ACTION_COMMENT_DELETED = RESULT_COMMENT;
    public static final int ACTION_SHARE_COMMENT_DELETED = RESULT_SHARE_COMMENT;
    public static final int ACTION_REACTION_CHANGED = RESULT_REACTION;
    public static final int UPDATE_TYPE_REACTION = RESULT_REACTION;
    public static final int HIDE_POST = RESULT_POST_HIDDEN;
    public static final int UNHIDE_POST = RESULT_POST_CHANGED;
    public static final int HIDE_SHARE = RESULT_SHARE_INACTIVE;
    public static final int UNHIDE_SHARE = RESULT_SHARE_ACTIVE_FIRST;
    public static final int FOLLOW = RESULT_POST_REFRESH;
    public static final int UNFOLLOW = RESULT_POST_CHANGED;
    public static final int FOLLOW_SHARE = RESULT_SHARE_ACTIVE_SECOND;
    public static final int UNFOLLOW_SHARE = RESULT_SHARE_CLEARED;

    /** Posts opened from the feed, by review id. */
    public static final HashMap<String, FeedItem> postCache = new HashMap<>();

    private static final int[] PLACEHOLDER_AVATARS = {
            R.drawable.social_default_profile_pic_1, R.drawable.social_default_profile_pic_2,
            R.drawable.social_default_profile_pic_3, R.drawable.social_default_profile_pic_4,
            R.drawable.social_default_profile_pic_5, R.drawable.social_default_profile_pic_6,
            R.drawable.social_default_profile_pic_7, R.drawable.social_default_profile_pic_8,
            R.drawable.social_default_profile_pic_9, R.drawable.social_default_profile_pic_10};

    /** One of the ten placeholder profile pictures, picked by index. */
    public static int getPlaceholderAvatar(Context context, int index) {
        return PLACEHOLDER_AVATARS[Math.abs(index) % PLACEHOLDER_AVATARS.length];
    }

    public static int getDefaultImageRes(Context context, int index) {
        return getPlaceholderAvatar(context, index);
    }
}
