/*
 * Shared constants and two helpers for the social screens. Static fields hold a feed-item cache,
 * colour, layout, action and state codes, update-action names, and result aliases taken from
 * SocialConstants. setExpandableText turns a long text into a tap-to-toggle preview, and
 * getIconResource maps a small action number to a drawable id. Apart from colorResIds, the fields
 * are static and non-final, so any code can read or reassign them.
 */
package com.velrevan.search.social;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.model.FeedItem;

import java.util.LinkedHashMap;

public class SocialUtils {
    
    /**
     * Insertion-ordered, so iteration returns items in the order they were first put, and putting
     * an existing key again keeps its place. There is one map for the whole process.
     */
    public static LinkedHashMap<String, FeedItem> cacheMap = new LinkedHashMap<>();

 /**
  * Four colour resource ids, indexed 0 to 3.
  */
 public static final int[] colorResIds = { R.color.color_red, R.color.color_orange, R.color.color_green,R.color.color_blue};
    public static int DEFAULT_ITEM_LIMIT = 16;

    /**
     * The view types (5 to 7) and the states (1 to 4) do not overlap. PAGE_TYPE_LIST and
     * PAGE_TYPE_GRID (3 and 4) share values with STATE_LOADING and STATE_LOADED, so codes from
     * different groups cannot be told apart by value.
     */
    public static int VIEW_TYPE_HEADER = 5;
    public static int VIEW_TYPE_ITEM = 6;
    public static int VIEW_TYPE_FOOTER = 7;

    /**
     * Values 8 to 14. These differ from SocialActionDialogHolder's codes with the same names.
     */
    public static int ACTION_SHARE = 8;
    public static int ACTION_COPY = 9;
    public static int ACTION_SAVE = 10;
    public static int ACTION_UNSAVE = 11;
    public static int ACTION_FOLLOW = 12;
    public static int ACTION_UNFOLLOW = 13;
    public static int ACTION_REPORT = 14;

    public static int STATE_LOADING = 3;
    public static int STATE_LOADED = 4;
    /**
     * Plain, non-final strings; reassigning one at runtime changes what every later reader sees.
     */
    public static String ELEMENT_TYPE_SHARE_REVID_ACTION = "UPDATE_ELEMENT_TYPE_RECTION_ON_SHARE_REVID";
    public static int STATE_ERROR = 2;
    public static int STATE_IDLE = 1;
    public static String ELEMENT_TYPE_ACTION = "UPDATE_ELEMENT_TYPE";
    public static String ELEMENT_UPDATE_ACTION = "UPDATE_ELEMENT";
    public static String ELEMENT_SAVE_ACTION = "UPDATE_ELEMENT_SAVE";
    public static String ELEMENT_UNSAVE_SAVELIST_ACTION = "UPDATE_ELEMENT_UNSAVE_SAVELIST";
    public static String FEED_UPDATE_ACTION = "UPDATE_FEED";
    public static String FEED_EDIT_ACTION = "UPDATE_FEED_EDIT";
    public static String SHARE_FEED_EDIT_ACTION = "UPDATE_SHARE_FEED_EDIT";
    public static String FEED_CHECK_IN_SUCCESS_ACTION = "UPDATE_FEED_ON_CHECK_IN_SUCCESS";
    public static String SOCIAL_COUNT_LAYOUT_ACTION = "UPDATE_SOCIAL_COUNT_LAY";
    public static String SOCIAL_FOLLOW_TYPE_ACTION = "UPDATE_SOCIAL_UPDATE_FOLLOW_TYPE";
    public static String SOCIAL_FOLLOW_TYPE_LOGIN_ACTION = "UPDATE_SOCIAL_UPDATE_FOLLOW_TYPE_LOGIN";
    public static String STOP_VIDEO_ACTION = "STOP_ANY_PLAYING_VIDEO";
    public static String USER_PIC_UPLOADED_ACTION = "USER_PIC_UPLOADED";
    public static String USER_COVER_UPLOADED_ACTION = "USER_COVER_UPLOADED";
    public static String ADD_YOUTUBE_PLAYING_VIDEO_ACTION= "ADD_YOUTUBE_PLAYING_VIDEO";
    public static String YOUTUBE_PAUSED_FULLSCREEN_ACTION = "IS_YOUTUBE_VIDEO_PAUSED_INFULLSCREEN";
    public static String IMAGE_UPLOAD_ACTION = "IMAGE_UPLOAD";
    public static String IMAGE_UPLOAD_FAILED_ACTION = "IMAGE_UPLOAD_FAILED";
    public static String IMAGE_UPLOAD_SUCCESS_ACTION = "IMAGE_UPLOAD_SUCCESS";

    public static int DEFAULT_TIMEOUT_SECONDS = 30;
    public static String FAVOURITE_KEY = "favourite";

    public static long DEFAULT_DELAY_MS = 2L;
    public static int PAGE_TYPE_LIST = 3;
    public static int PAGE_TYPE_GRID = 4;

    /** The post results (SocialConstants.RESULT_*) under the names the popular-posts screen compares. */
    public static int ACTION_DELETED = SocialConstants.RESULT_POST_DELETED;
    public static int ACTION_HIDDEN = SocialConstants.RESULT_POST_HIDDEN;
    public static int ACTION_PROFILE_HIDDEN = SocialConstants.RESULT_POST_REPORTED;
    public static int ACTION_SHARED = SocialConstants.RESULT_POST_REFRESH;
    public static int ACTION_COMMENTED = SocialConstants.RESULT_POST_CHANGED;
    public static int ACTION_SHARE_PROFILE_HIDDEN = SocialConstants.RESULT_SHARE_ACTIVE_SECOND;
    public static int ACTION_SHARE_PROFILE_SHOWN = SocialConstants.RESULT_SHARE_INACTIVE;
    public static int ACTION_SHARE_HIDDEN = SocialConstants.RESULT_SHARE_ACTIVE_FIRST;
    public static int ACTION_SHARE_SHOWN = SocialConstants.RESULT_SHARE_CLEARED;
    public static int ACTION_SHARE_COMMENTED = SocialConstants.RESULT_SHARE_COMMENT;
    public static int ACTION_COMMENT_UPDATED = SocialConstants.RESULT_COMMENT;
    public static int ACTION_SHARE_REACTED = SocialConstants.RESULT_SHARE;
    /** The same results under the names the social feed tab compares. */
    public static int SHARE_COUNT = SocialConstants.RESULT_POST_UPDATED;
    public static int VIEW_TYPE_GRID = SocialConstants.RESULT_REACTION;
    /**
     * Takes SocialConstants.RESULT_SHARE, as ACTION_SHARE_REACTED does, so the two start with the
     * same value.
     */
    public static int REPLY_COUNT = SocialConstants.RESULT_SHARE;

    /** Why a post is hidden: 1 hidden by the viewer (a post undo is offered), 2 hidden with its owner's profile. */
    public static int HIDE_TYPE_POST = 1;
    public static int HIDE_TYPE_FEED = HIDE_TYPE_POST;
    public static int HIDE_TYPE_OWNER = 2;



    /**
     * A text longer than 300 characters shows its first 300 plus the read-more label, with the
     * label's tail coloured, and each tap toggles between that and the full text followed by "
     * Less ". A text of 300 characters or fewer is decoded and shown whole, and no click listener
     * is set. A null textStr throws NullPointerException at the length check.
     */
    public static void setExpandableText(final Context context, final TextView tv, final String textStr)

    {
        if (textStr.length() > 300) {
            tv.setText("");
            // Example: a 450-character text shows characters 0 to 299 followed by the label; the
            // other 150 appear only after a tap.
            tv.append(Uri.decode(textStr.subSequence(0, 300) + VectorApp.getInstance().getResources().getString(R.string.str_read_more)));
            Spannable readLess = (Spannable) tv.getText();
            // Colours the last four characters of the shown text, the "More" of the read-more
            // label; decoding may shorten the cut, so the range is taken from the end.
            readLess.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_moderate_blue)), readLess.length() - 4, readLess.length(), 0);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expands while the shown text ends with the read-more label, that is, while it
                    // is cut. Otherwise it takes the collapse branch.
                    if (tv.getText().toString().endsWith(VectorApp.getInstance().getResources().getString(R.string.str_read_more))) {
                        tv.setText("");
                        // The full text gets a spaced "Less" suffix. It no longer ends with the
                        // read-more label, so the next tap takes the collapse branch.
                        tv.append(Uri.decode(textStr + " "+"Less"+" "));

                        Spannable readLess = (Spannable) tv.getText();
                        // colour the trailing "Less" of the displayed text
                        readLess.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_moderate_blue)), readLess.length() - 5, readLess.length() - 1, 0);
                    } else {
                        // Collapsing rebuilds exactly the preview set up before the listener, so
                        // taps alternate between the two states.
                        tv.setText("");
                        tv.append(Uri.decode(textStr.subSequence(0, 300) + VectorApp.getInstance().getResources().getString(R.string.str_read_more)));
                        Spannable readLess = (Spannable) tv.getText();
                        readLess.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_moderate_blue)), readLess.length() - 4, readLess.length(), 0);
                    }
                }
            });
        } else {
            tv.setText(Uri.decode(textStr));
        }
    }

    /**
     * Maps action numbers 0 to 9 to drawables; for example, 3 gives ic_replace_delete and 9 gives
     * ic_check. Any other value returns 0, which is never a valid resource id, so the result can
     * be tested against it.
     */
    public static int getIconResource(Context context, int actionType) {
        int rsrc = 0;
        switch (actionType) {
            case 0:
                rsrc = R.drawable.ic_edit;
                break;
            case 1:
                rsrc = R.drawable.ic_replace_report;
                break;
            case 2:
                rsrc = R.drawable.ic_replace_star;
                break;
            case 3:
                rsrc = R.drawable.ic_replace_delete;
                break;
            case 4:
                rsrc = R.drawable.ic_replace_follow;
                break;
            case 5:
                rsrc = R.drawable.ic_replace_photo;
                break;
            case 6:
                rsrc = R.drawable.ic_replace_custom;
                break;
            case 7:
                rsrc = R.drawable.ic_replace_text;
                break;
            case 8:
                rsrc = R.drawable.ic_replace_web;
                break;
            case 9:
                rsrc = R.drawable.ic_check;
                break;
            default:
                break;
        }
        return rsrc;
    }
}
