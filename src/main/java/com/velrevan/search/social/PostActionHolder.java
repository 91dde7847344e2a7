/*
 * Builds the per-post action menu shown in a DialogPlus dialog and records which action the user
 * picked. DialogPlus calls getView, which inflates the dialog shell, forwards key events to the
 * listener it was given, and has updateViews inflate the action layout and decide which rows to
 * show. A post counts as the user's own when an owner's mobile or mobileUid matches the
 * "user_social_id" or "user_social_unique_id" value in SharedPrefs, and that result picks between
 * edit-style rows and hide, report and block rows. Each row's click listener writes an action code
 * into selectedAction and closes the dialog through DialogHelper, and the caller reads the code
 * afterwards with selectedAction() or getSelectedAction().
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.webview.SharedPrefs;
import com.orhanobut.dialogplus.Holder;

/**
 * Dialog holder listing the actions a user can take on a feed post. Each visible button stores an
 * action code in selectedAction and dismisses the dialog, and selectedAction() returns the stored code. Which
 * buttons appear, and which code each one sends, depends on who owns the post and on the list
 * context given to the constructor.
 */
public class PostActionHolder implements Holder {
    /**
     * When this is -1, updateViews does not inflate again: it reuses the rootView from an earlier
     * getView call and detaches it from its old parent before reusing it.
     */
    private int layoutId = -1;
    /**
     * rootView is the inflated action layout, also returned by getInflatedView; headerView and
     * footerView hold whatever addHeader and addFooter last accepted.
     */
    private View rootView, headerView, footerView;
    /**
     * Set in getView to the whole dialog_controller view, so a footer is appended to the dialog
     * itself rather than to content_container.
     */
    private ViewGroup footerContainer;
    private ViewGroup contentContainer;
    /**
     * Stored by setOnKeyListener and called from the key listener that getView puts on
     * button_container.
     */
    private View.OnKeyListener keyListener;
    /**
     * Every constructor sets this to false except the one taking isMessageRestricted, which copies
     * that flag here. In updateViews it selects the shared-user branch when isListItem is also
     * set, and in the last branch it hides the secondary row.
     */
    private boolean isCompact = false;
    private Activity activity;
    private FeedItem feed;
    /**
     * Replaces the "####" placeholder in the block_user and report labels.
     */
    private String userName = "";
    /**
     * Together with itemIndex and item, this decides which list-entry branch updateViews takes
     * before it falls back to the feed-level checks.
     */
    private boolean isListItem = false;
    private boolean isMine = false;
    /**
     * Index into feed.getShareInfo().getSharedItems() in the shared-items branch; a negative value
     * skips every branch that needs an index.
     */
    private int itemIndex = -1;
    private SocialPost3 item = null;
    /**
     * Only the constructor taking actionId sets this; when true, every non-own branch that checks
     * it hides the secondary row.
     */
    private boolean isRestricted = false;
    /**
     * Action codes returned by selectedAction(). They must stay distinct because one int carries the choice.
     * The same button can map to different codes: primary sends ACTION_HIDE when isMine and the
     * post is the user's own, and ACTION_PRIMARY elsewhere.
     */
    public static int ACTION_SHARE_EXTRA = 13;
    /**
     * The own-post extra row sends this code (17) only in the isMine branch; the list-entry
     * branches send ACTION_SHARE_EXTRA (13) and an own non-SHARE post sends ACTION_UPOST (12).
     */
    public static int ACTION_EDIT_EXTRA = 17;
    public static int ACTION_PRIMARY = 1;
    public static int ACTION_SECONDARY = 2;
    public static int ACTION_TERTIARY = 3;
    public static int ACTION_QUATERNARY = 4;
    public static int ACTION_HIDE = 8;
    public static int ACTION_REPORT = 9;
    public static int ACTION_DELETE = 10;
    public static int ACTION_BLOCK = 11;
    public static int ACTION_UPOST = 12;

    /**
     * The codes above under the names the video screens and the trending screen compare: in a feed
     * the secondary row hides, the quaternary row follows, the primary row reports and the tertiary
     * row lists the reasons; on the own profile the extra rows edit and the quaternary row follows.
     */
    public static int HIDE = ACTION_SECONDARY;
    /**
     * These aliases copy their values when the class initializes, so assigning a new value to an
     * ACTION_ field later leaves the alias unchanged.
     */
    public static int FOLLOW = ACTION_QUATERNARY;
    public static int REPORT = ACTION_PRIMARY;
    public static int REASONS = ACTION_TERTIARY;
    /**
     * Equal to ACTION_BLOCK (11), the code the quaternary row sends when isMine is set and the
     * post belongs to someone else.
     */
    public static int ACTION_FOLLOW = ACTION_BLOCK;
    public static int ACTION_EDIT = ACTION_EDIT_EXTRA;
    public static int ACTION_EDIT_SHARED = ACTION_SHARE_EXTRA;
    /**
     * Also equal to REPORT (both 1); a caller cannot tell them apart by value and has to know
     * which screen opened the dialog.
     */
    public static int ACTION_DELETE_PROFILE = ACTION_PRIMARY;
    public static int ACTION_HIDE_PROFILE = ACTION_SECONDARY;
    public static int ACTION_FOLLOW_PROFILE = ACTION_QUATERNARY;
    public static int ACTION_REPORT_PROFILE = ACTION_TERTIARY;
    /** The same codes under the names the popular-posts screen compares. */
    public static int EDIT_RATING = ACTION_EDIT_EXTRA;
    public static int EDIT_POST = ACTION_UPOST;
    public static int DELETE = ACTION_DELETE;
    /**
     * Resolves through ACTION_DELETE_PROFILE to ACTION_PRIMARY, so DELETE_PROFILE is 1, not
     * DELETE's 10.
     */
    public static int DELETE_PROFILE = ACTION_DELETE_PROFILE;
    public static int HIDE_PROFILE = ACTION_HIDE_PROFILE;
    public static int FOLLOW_PROFILE = ACTION_FOLLOW_PROFILE;
    public static int REPORT_PROFILE = ACTION_REPORT_PROFILE;

    /**
     * Stays -1 until a row is tapped; each row's click listener overwrites it just before
     * dismissing the dialog.
     */
    int selectedAction = -1;

    /**
     * Stores only what updateViews reads. isCompact and isRestricted stay false, so the branches
     * that check them keep the secondary row shown unless the post is sponsored.
     */
    public PostActionHolder(int layoutId, CommentInteractionListener commentInteractionListener, Activity context, int idx, FeedItem f, boolean isExpandedPost, String USER_NAME, boolean isListItem, int listItemIdx, SocialPost3 item, boolean me, boolean hasExtraOption) {
        this.layoutId = layoutId;
        this.activity = context;
        feed = f;
        isCompact = false;
        userName = USER_NAME;
        this.isListItem = isListItem;
        this.itemIndex = listItemIdx;
        this.item = item;
        isMine = me;
    }

    /**
     * Behaves like the first constructor except that isMessageRestricted overrides the false set a
     * few lines above it and lands in isCompact. For example, with isListItem true and no usable
     * item, this routes the menu through the shared-user branch.
     */
    public PostActionHolder(int layoutId, CommentInteractionListener commentInteractionListener, Activity context, int idx, FeedItem f, boolean isExpandedPost, String USER_NAME, boolean isListItem, int listItemIdx, SocialPost3 item, boolean me, boolean hasExtraOption, boolean isMessageRestricted) {
        this.layoutId = layoutId;
        this.activity = context;
        feed = f;
        isCompact = false;
        userName = USER_NAME;
        this.isListItem = isListItem;
        this.itemIndex = listItemIdx;
        this.item = item;
        isMine = me;
        isCompact = isMessageRestricted;
    }

    /**
     * Sets isRestricted to true whatever actionId is, so a menu built this way never shows the
     * secondary row in the non-own branches.
     */
    public PostActionHolder(int layoutId, CommentInteractionListener commentInteractionListener, Activity context, int idx, FeedItem f, boolean isExpandedPost, String USER_NAME, boolean isListItem, int listItemIdx, SocialPost3 item, boolean me, boolean hasExtraOption, int actionId) {
        this.layoutId = layoutId;
        this.activity = context;
        feed = f;
        isCompact = false;
        userName = USER_NAME;
        this.isListItem = isListItem;
        this.itemIndex = listItemIdx;
        this.item = item;
        isMine = me;
        isRestricted = true;
    }

    @Override
    public View getInflatedView() {
        return rootView;
    }

    @Override
    public void addFooter(View footerView) {
        if (footerView == null) {
            return;
        }

        // footerContainer is only assigned in getView, so a non-null footer must be added after
        // getView has run.
        footerContainer.addView(footerView);
        this.footerView = footerView;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        this.keyListener = onKeyListener;
    }

    @Override
    public View getView(LayoutInflater inflater, final ViewGroup container) {
        // Passing false leaves the shell unattached to container; the view is returned for the
        // caller to place.
        View view = inflater.inflate(R.layout.dialog_controller, container, false);
        ViewGroup buttonParent = (ViewGroup) view.findViewById(R.id.button_container);
        // Key events that reach button_container are handed to the listener from setOnKeyListener;
        // if none was set, the first key event throws a NullPointerException.
        buttonParent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyListener == null) {
                    throw new NullPointerException("keyListener should not be null");
                }
                boolean b = keyListener.onKey(view, i, keyEvent);
                return b;
            }
        });

        // updateViews runs before contentContainer is looked up. addHeader() adds the header to
        // contentContainer, so addHeader() has to be called after getView() or it hits a null container.
        updateViews(inflater, container, buttonParent);
        contentContainer = (ViewGroup) view.findViewById(R.id.content_container);
        // Assigned after updateViews, so the footer ends up below both content_container and the
        // buttons.
        footerContainer = (ViewGroup) view;
        return view;
    }

    @Override
    public void addHeader(View headerView) {
        if (headerView == null) {
            return;
        }
        contentContainer.addView(headerView);
        this.headerView = headerView;
    }

    @Override
    public View getHeader() {
        return headerView;
    }

    /**
     * Background requests are ignored; the inflated layouts keep their own backgrounds.
     */
    @Override
    public void setBackgroundResource(int idx) {

    }

    /**
     * Returns the footer added through addFooter(), or null if none was added.
     */
    @Override
    public View getFooter() {
        return footerView;
    }

    /**
     * Tries the branches in a fixed order and takes the first that matches: isMine, then the list
     * entry held in item, then the compact shared user, then the shared item at itemIndex, then a
     * SHARE post whose share owner is the user, then the user's own non-SHARE post, and finally
     * someone else's post. Own-post branches show primary and extra, and the others show
     * secondary, tertiary and quaternary with labels that depend on block or follow status. The
     * finished layout is added to buttonParent last.
     */
    private void updateViews(LayoutInflater inflater, final ViewGroup container, ViewGroup buttonParent) {
        // A real layout id inflates a fresh copy each time getView runs.
        if (layoutId != -1)
            rootView = inflater.inflate(layoutId, container, false);
        else {
            // A reused rootView may still sit in the previous dialog's button_container, and
            // addView at the end would throw if it still had a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // The layout passed as layoutId must contain every one of these ids, because each branch
        // below calls methods on the rows without null checks.
        RelativeLayout primary = (RelativeLayout) rootView.findViewById(R.id.primary);
        RelativeLayout extra = (RelativeLayout) rootView.findViewById(R.id.extra);
        RelativeLayout secondary = (RelativeLayout) rootView.findViewById(R.id.secondary);
        RelativeLayout quaternary = (RelativeLayout) rootView.findViewById(R.id.quaternary);
        RelativeLayout tertiary = (RelativeLayout) rootView.findViewById(R.id.tertiary);
        TextView quaternaryBlockUser = (TextView) rootView.findViewById(R.id.quaternaryBlockUser);
        TextView secondaryReport = (TextView) rootView.findViewById(R.id.secondaryReport);
        AppCompatImageView quaImageView = (AppCompatImageView) rootView.findViewById(R.id.quaImageView);

        try {
            // Gives the quaternary label a default in case no branch below sets it; any exception
            // while building it is swallowed so the menu still opens.
            quaternaryBlockUser.setText((VectorApp.getInstance().getResources().getString(R.string.block_user)).replace("####", userName));
        } catch (Exception e) {
        }

        // if got any condition make this visible.
        extra.setVisibility(View.GONE);

        if (isMine) {
            // The own-post check here uses feed.getOwner(). A null mobileUid skips the second
            // comparison, but getMobile() is compared without a null check.
            if (feed.getOwner().getMobile().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))
                    || (feed.getOwner().getMobileUid() != null && feed.getOwner().getMobileUid().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", "")))) {
                primary.setVisibility(View.VISIBLE);
                secondary.setVisibility(View.GONE);
                quaternary.setVisibility(View.GONE);
                tertiary.setVisibility(View.GONE);

                primary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In this branch primary sends 8 rather than the 1 that every other
                        // own-post branch uses.
                        selectedAction = ACTION_HIDE;
                        DialogHelper.dismissDialog();
                    }
                });

                extra.setVisibility(View.VISIBLE);
                extra.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAction = ACTION_EDIT_EXTRA;
                        DialogHelper.dismissDialog();
                    }
                });

            } else {
                primary.setVisibility(View.GONE);
                secondary.setVisibility(View.VISIBLE);
                quaternary.setVisibility(View.VISIBLE);
                tertiary.setVisibility(View.VISIBLE);

                // This overrides the VISIBLE set just above, so isRestricted wins over the default
                // row layout.
                if (isRestricted) {
                    secondary.setVisibility(View.GONE);
                } else {
                    secondary.setVisibility(View.VISIBLE);
                }

                quaternary.setVisibility(View.VISIBLE);

                // A block status of "A" gives the block_user label, the report_this_post text and
                // the review icon. Any other value gives the report label, the hide_this_post text
                // and the hidetrans icon.
                if (feed.getOwner().getBlockStatus().equals("A")) {
                    quaternaryBlockUser
                            .setText((VectorApp.getInstance().getResources().getString(R.string.block_user))
                                    .replace("####", userName));
                    secondaryReport.setText(VectorApp.getInstance().getString(R.string.report_this_post));

                    try {
                        // An icon failure is swallowed, so the row keeps whatever icon it had and
                        // the menu still opens.
                        HomepageHelper.setIconDrawable(activity, quaImageView, R.drawable.reveiw_post_new);
                    } catch (Exception e) {
                    }
                } else {
                    quaternaryBlockUser.setText(
                            (VectorApp.getInstance().getResources().getString(R.string.report)).replace("####", userName));
                    secondaryReport.setText(VectorApp.getInstance().getString(R.string.hide_this_post));

                    try {
                        HomepageHelper.setIconDrawable(activity, quaImageView, R.drawable.hidetrans_new);
                    } catch (Exception e) {
                    }
                }

                // In the isMine branch these rows send 9, 11 and 10, which differ from the 2, 4
                // and 3 that the same rows send in every other branch.
                secondary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAction = ACTION_REPORT;
                        DialogHelper.dismissDialog();
                    }
                });
                quaternary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAction = ACTION_BLOCK;
                        DialogHelper.dismissDialog();
                    }
                });
                tertiary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAction = ACTION_DELETE;
                        DialogHelper.dismissDialog();
                    }
                });
            }
        } else {
            // All three conditions are needed: without a non-null item, isListItem and an index of
            // 0 or more, this falls through to the feed-level branches.
            if (item != null && isListItem && itemIndex >= 0) {
                if (item.getMobile().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))
                        || (item.getMobileUid() != null && item.getMobileUid().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", "")))) {
                    primary.setVisibility(View.VISIBLE);
                    secondary.setVisibility(View.GONE);
                    quaternary.setVisibility(View.GONE);
                    tertiary.setVisibility(View.GONE);

                    primary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Own entries in the list branches send 1 for primary and 13 for
                            // extra.
                            selectedAction = ACTION_PRIMARY;
                            DialogHelper.dismissDialog();
                        }
                    });

                    extra.setVisibility(View.VISIBLE);
                    extra.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAction = ACTION_SHARE_EXTRA;
                            DialogHelper.dismissDialog();
                        }
                    });
                } else {
                    secondary.setVisibility(View.VISIBLE);
                    quaternary.setVisibility(View.VISIBLE);
                    tertiary.setVisibility(View.VISIBLE);
                    primary.setVisibility(View.GONE);

                    if (isRestricted) {
                        secondary.setVisibility(View.GONE);
                    } else {
                        secondary.setVisibility(View.VISIBLE);
                    }
                    quaternary.setVisibility(View.VISIBLE);

                    // && binds tighter than ||, so this reads as (blocked is "A") or (follow
                    // status is non-null, non-blank and "A"). For example, blocked "B" with follow
                    // status "A" still picks the block_user label. fetchFollowStatus is called up
                    // to three times.
                    if (item.getBlocked() != null
                            && item.getBlocked().equals("A") || VectorApp.getSessionHelper().fetchFollowStatus(activity, item.getMobile()) != null
                            && VectorApp.getSessionHelper().fetchFollowStatus(activity, item.getMobile())
                            .trim().length() > 0
                            && VectorApp.getSessionHelper().fetchFollowStatus(activity, item.getMobile()).equals("A")) {
                        quaternaryBlockUser
                                .setText((VectorApp.getInstance().getResources().getString(R.string.block_user))
                                        .replace("####", userName));
                        secondaryReport.setText(VectorApp.getInstance().getString(R.string.report_this_post));

                        try {
                            HomepageHelper.setIconDrawable(activity, quaImageView, R.drawable.reveiw_post_new);
                        } catch (Exception e) {
                        }
                    } else {
                        quaternaryBlockUser.setText(
                                (VectorApp.getInstance().getResources().getString(R.string.report)).replace("####", userName));
                        secondaryReport.setText(VectorApp.getInstance().getString(R.string.hide_this_post));

                        try {
                            HomepageHelper.setIconDrawable(activity, quaImageView, R.drawable.hidetrans_new);
                        } catch (Exception e) {
                        }
                    }

                    // In every non-own branch outside isMine, quaternary sends 4, tertiary sends 3
                    // and secondary sends 2.
                    quaternary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAction = ACTION_QUATERNARY;
                            DialogHelper.dismissDialog();
                        }
                    });
                    tertiary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAction = ACTION_TERTIARY;
                            DialogHelper.dismissDialog();
                        }
                    });
                    secondary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAction = ACTION_SECONDARY;
                            DialogHelper.dismissDialog();
                        }
                    });
                }
            } else if (isCompact && isListItem) {
                // The same own-post test as the item branch, but applied to feed.getSharedUser()
                // instead of item.
                if (feed.getSharedUser().getMobile().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))
                        || (feed.getSharedUser().getMobileUid() != null && feed.getSharedUser().getMobileUid().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", "")))) {
                    primary.setVisibility(View.VISIBLE);
                    secondary.setVisibility(View.GONE);
                    quaternary.setVisibility(View.GONE);
                    tertiary.setVisibility(View.GONE);

                    primary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAction = ACTION_PRIMARY;
                            DialogHelper.dismissDialog();
                        }
                    });

                    extra.setVisibility(View.VISIBLE);
                    extra.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAction = ACTION_SHARE_EXTRA;
                            DialogHelper.dismissDialog();
                        }
                    });
                } else {
                    secondary.setVisibility(View.VISIBLE);
                    quaternary.setVisibility(View.VISIBLE);
                    tertiary.setVisibility(View.VISIBLE);
                    primary.setVisibility(View.GONE);

                    if (isRestricted) {
                        secondary.setVisibility(View.GONE);
                    } else {
                        secondary.setVisibility(View.VISIBLE);
                    }
                    quaternary.setVisibility(View.VISIBLE);

                    // The same precedence as the item branch, with the shared user's blocked flag
                    // and follow status in place of the item's.
                    if (feed.getSharedUser().getBlocked() != null
                            && feed.getSharedUser().getBlocked().equals("A") || VectorApp.getSessionHelper().fetchFollowStatus(activity, feed.getSharedUser().getMobile()) != null
                            && VectorApp.getSessionHelper().fetchFollowStatus(activity, feed.getSharedUser().getMobile())
                            .trim().length() > 0
                            && VectorApp.getSessionHelper().fetchFollowStatus(activity, feed.getSharedUser().getMobile()).equals("A")) {
                        quaternaryBlockUser
                                .setText((VectorApp.getInstance().getResources().getString(R.string.block_user))
                                        .replace("####", userName));
                        secondaryReport.setText(VectorApp.getInstance().getString(R.string.report_this_post));

                        try {
                            HomepageHelper.setIconDrawable(activity, quaImageView, R.drawable.reveiw_post_new);
                        } catch (Exception e) {
                        }
                    } else {
                        quaternaryBlockUser.setText(
                                (VectorApp.getInstance().getResources().getString(R.string.report)).replace("####", userName));
                        secondaryReport.setText(VectorApp.getInstance().getString(R.string.hide_this_post));

                        try {
                            HomepageHelper.setIconDrawable(activity, quaImageView, R.drawable.hidetrans_new);
                        } catch (Exception e) {
                        }
                    }

                    quaternary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAction = ACTION_QUATERNARY;
                            DialogHelper.dismissDialog();
                        }
                    });
                    tertiary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAction = ACTION_TERTIARY;
                            DialogHelper.dismissDialog();
                        }
                    });
                    secondary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAction = ACTION_SECONDARY;
                            DialogHelper.dismissDialog();
                        }
                    });
                }
            } else if (isListItem && itemIndex >= 0) {
                // itemIndex must be smaller than the shared-items list size, or get throws. For
                // example, itemIndex 2 reads the third shared item.
                if (feed.getShareInfo().getSharedItems().get(itemIndex).getMobile().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))
                        || (feed.getShareInfo().getSharedItems().get(itemIndex).getMobileUid() != null && feed.getShareInfo().getSharedItems().get(itemIndex).getMobileUid().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", "")))) {
                    primary.setVisibility(View.VISIBLE);
                    secondary.setVisibility(View.GONE);
                    quaternary.setVisibility(View.GONE);
                    tertiary.setVisibility(View.GONE);

                    primary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAction = ACTION_PRIMARY;
                            DialogHelper.dismissDialog();
                        }
                    });

                    extra.setVisibility(View.VISIBLE);
                    extra.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAction = ACTION_SHARE_EXTRA;
                            DialogHelper.dismissDialog();
                        }
                    });
                } else {
                    secondary.setVisibility(View.VISIBLE);
                    quaternary.setVisibility(View.VISIBLE);
                    tertiary.setVisibility(View.VISIBLE);
                    primary.setVisibility(View.GONE);

                    if (isRestricted) {
                        secondary.setVisibility(View.GONE);
                    } else {
                        secondary.setVisibility(View.VISIBLE);
                    }
                    quaternary.setVisibility(View.VISIBLE);

                    // The shared item at itemIndex supplies both the blocked flag and the number
                    // used for the follow-status lookup.
                    if (feed.getShareInfo().getSharedItems().get(itemIndex).getBlocked() != null
                            && feed.getShareInfo().getSharedItems().get(itemIndex).getBlocked().equals("A") || VectorApp.getSessionHelper().fetchFollowStatus(activity, feed.getShareInfo().getSharedItems().get(itemIndex).getMobile()) != null
                            && VectorApp.getSessionHelper().fetchFollowStatus(activity, feed.getShareInfo().getSharedItems().get(itemIndex).getMobile())
                            .trim().length() > 0
                            && VectorApp.getSessionHelper().fetchFollowStatus(activity, feed.getShareInfo().getSharedItems().get(itemIndex).getMobile()).equals("A")) {
                        quaternaryBlockUser
                                .setText((VectorApp.getInstance().getResources().getString(R.string.block_user))
                                        .replace("####", userName));
                        secondaryReport.setText(VectorApp.getInstance().getString(R.string.report_this_post));

                        try {
                            HomepageHelper.setIconDrawable(activity, quaImageView, R.drawable.reveiw_post_new);
                        } catch (Exception e) {
                        }
                    } else {
                        quaternaryBlockUser.setText(
                                (VectorApp.getInstance().getResources().getString(R.string.report)).replace("####", userName));
                        secondaryReport.setText(VectorApp.getInstance().getString(R.string.hide_this_post));

                        try {
                            HomepageHelper.setIconDrawable(activity, quaImageView, R.drawable.hidetrans_new);
                        } catch (Exception e) {
                        }
                    }

                    quaternary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAction = ACTION_QUATERNARY;
                            DialogHelper.dismissDialog();
                        }
                    });
                    tertiary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAction = ACTION_TERTIARY;
                            DialogHelper.dismissDialog();
                        }
                    });
                    secondary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAction = ACTION_SECONDARY;
                            DialogHelper.dismissDialog();
                        }
                    });
                }
            } else if (feed.getOwner().getPostType() != null && feed.getOwner().getPostType().trim().length() > 0 && feed.getOwner().getPostType().trim().equals("SHARE") && (feed.getShareInfo().getOwner().getMobile().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))
                    || (feed.getShareInfo().getOwner().getMobileUid() != null && feed.getShareInfo().getOwner().getMobileUid().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))))) {
                primary.setVisibility(View.VISIBLE);
                secondary.setVisibility(View.GONE);
                quaternary.setVisibility(View.GONE);
                tertiary.setVisibility(View.GONE);

                primary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAction = ACTION_PRIMARY;
                        DialogHelper.dismissDialog();
                    }
                });

                extra.setVisibility(View.VISIBLE);
                extra.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAction = ACTION_SHARE_EXTRA;
                        DialogHelper.dismissDialog();
                    }
                });
            } else if (feed.getOwner().getPostType() != null && feed.getOwner().getPostType().trim().length() > 0 && !feed.getOwner().getPostType().trim().equals("SHARE") && (feed.getOwner().getMobile().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))
                    || (feed.getOwner().getMobileUid() != null && feed.getOwner().getMobileUid().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))))) {
                primary.setVisibility(View.VISIBLE);

                // UPOST posts show extra whether or not the link details are complete, because the
                // VISIBLE after the inner check always runs.
                if (feed.getOwner().getPostType().equalsIgnoreCase("UPOST")) {
                    if (feed.getPageData().getLinkDetails() != null && feed.getPageData().getLinkDetails().getUrl() != null && feed.getPageData().getLinkDetails().getUrl().trim().length() > 0
                            && feed.getPageData().getLinkDetails().getTitle() != null && feed.getPageData().getLinkDetails().getTitle().trim().length() > 0
                            && feed.getPageData().getLinkDetails().getImage() != null && feed.getPageData().getLinkDetails().getImage().trim().length() > 0) {
                        extra.setVisibility(View.VISIBLE);
                    }
                    extra.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(feed.getType()) == 0) {
                    if (feed.getOwner().getPostType().equalsIgnoreCase("POST")) {
                        if (feed.getDocId() != null && feed.getDocId().trim().length() > 0) {
                            extra.setVisibility(View.VISIBLE);
                        } else {
                            extra.setVisibility(View.VISIBLE);
                        }
                    } else {
                        extra.setVisibility(View.VISIBLE);
                    }
                } else if (Integer.parseInt(feed.getType()) == 1) {
                    extra.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(feed.getType()) == 2) {
                    extra.setVisibility(View.VISIBLE);
                }

                secondary.setVisibility(View.GONE);
                quaternary.setVisibility(View.GONE);
                tertiary.setVisibility(View.GONE);

                primary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAction = ACTION_PRIMARY;
                        DialogHelper.dismissDialog();
                    }
                });
                extra.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAction = ACTION_UPOST;
                        DialogHelper.dismissDialog();
                    }
                });
            } else {
                // The fallback for posts owned by someone else: primary is hidden, and the
                // secondary, tertiary and quaternary rows depend on isCompact, the ad type,
                // isRestricted and the post type.
                primary.setVisibility(View.GONE);

                if (!isCompact) {
                    // The "sponsored" match ignores case, and a sponsored post never gets a
                    // secondary row or a secondary listener.
                    if (feed.getPageData() != null && feed.getPageData().getAdType() != null && feed.getPageData().getAdType().equalsIgnoreCase("sponsored")) {
                        secondary.setVisibility(View.GONE);
                    } else {
                        secondary.setVisibility(View.VISIBLE);

                        if (isRestricted) {
                            secondary.setVisibility(View.GONE);
                        } else {
                            secondary.setVisibility(View.VISIBLE);
                        }
                        secondary.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedAction = ACTION_SECONDARY;
                                DialogHelper.dismissDialog();
                            }
                        });
                    }
                } else {
                    secondary.setVisibility(View.GONE);
                }

                // For SHARE posts the label choice and the RATING check use the share-info owner
                // rather than the feed owner. When the post type is null or blank, neither this
                // branch nor the next runs, and tertiary and quaternary keep the visibility the
                // layout gives them.
                if (feed.getOwner().getPostType() != null && feed.getOwner().getPostType().trim().length() > 0 && feed.getOwner().getPostType().trim().equals("SHARE")) {
                    if (feed.getShareInfo().getOwner().getBlockStatus().equals("A")) {
                        quaternaryBlockUser
                                .setText((VectorApp.getInstance().getResources().getString(R.string.block_user))
                                        .replace("####", userName));
                        secondaryReport.setText(VectorApp.getInstance().getString(R.string.report_this_post));

                        try {
                            HomepageHelper.setIconDrawable(activity, quaImageView, R.drawable.reveiw_post_new);
                        } catch (Exception e) {
                        }
                    } else {
                        quaternaryBlockUser.setText(
                                (VectorApp.getInstance().getResources().getString(R.string.report)).replace("####", userName));
                        secondaryReport.setText(VectorApp.getInstance().getString(R.string.hide_this_post));

                        try {
                            HomepageHelper.setIconDrawable(activity, quaImageView, R.drawable.hidetrans_new);
                        } catch (Exception e) {
                        }
                    }

                    // A RATING share hides tertiary, and quaternary's background drawable is
                    // replaced with plain white.
                    if (feed.getShareInfo().getOwner().getPostType().equals("RATING")) {
                        tertiary.setVisibility(View.GONE);
                        quaternary.setBackground(null);
                        quaternary.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    } else {
                        tertiary.setVisibility(View.VISIBLE);
                    }

                    // A sponsored post hides quaternary as well. For example, a non-compact
                    // sponsored SHARE post that is not RATING shows only the tertiary row.
                    if (feed.getPageData() != null && feed.getPageData().getAdType() != null && feed.getPageData().getAdType().equalsIgnoreCase("sponsored")) {
                        quaternary.setVisibility(View.GONE);
                    } else {
                        quaternary.setVisibility(View.VISIBLE);
                    }
                } else if (feed.getOwner().getPostType() != null && feed.getOwner().getPostType().trim().length() > 0
                        && !feed.getOwner().getPostType().trim().equals("SHARE")) {
                    if (feed.getOwner().getBlockStatus().equals("A")) {
                        quaternaryBlockUser
                                .setText((VectorApp.getInstance().getResources().getString(R.string.block_user))
                                        .replace("####", userName));
                        secondaryReport.setText(VectorApp.getInstance().getString(R.string.report_this_post));

                        try {
                            HomepageHelper.setIconDrawable(activity, quaImageView, R.drawable.reveiw_post_new);
                        } catch (Exception e) {
                        }
                    } else {
                        quaternaryBlockUser.setText(
                                (VectorApp.getInstance().getResources().getString(R.string.report)).replace("####", userName));
                        secondaryReport.setText(VectorApp.getInstance().getString(R.string.hide_this_post));

                        try {
                            HomepageHelper.setIconDrawable(activity, quaImageView, R.drawable.hidetrans_new);
                        } catch (Exception e) {
                        }
                    }

                    if (feed.getOwner().getPostType().equals("RATING")) {
                        tertiary.setVisibility(View.GONE);
                        quaternary.setBackground(null);
                        quaternary.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    } else {
                        tertiary.setVisibility(View.VISIBLE);
                    }

                    if (feed.getPageData() != null && feed.getPageData().getAdType() != null && feed.getPageData().getAdType().equalsIgnoreCase("sponsored")) {
                        quaternary.setVisibility(View.GONE);
                    } else {
                        quaternary.setVisibility(View.VISIBLE);
                    }
                }

                primary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAction = ACTION_PRIMARY;
                        DialogHelper.dismissDialog();
                    }
                });
                // These listeners are attached whatever the visibility, so a row hidden above
                // simply cannot be tapped.
                quaternary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAction = ACTION_QUATERNARY;
                        DialogHelper.dismissDialog();
                    }
                });
                tertiary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAction = ACTION_TERTIARY;
                        DialogHelper.dismissDialog();
                    }
                });
            }
        }
        // Added only after every row is configured; when rootView was reused it has already been
        // detached, so this call does not fail.
        buttonParent.addView(rootView);
    }

    /**
     * Returns the code of the tapped button, or -1 if none was tapped, unless setSelectedAction() changed it.
     */
    public int selectedAction() {
        return selectedAction;
    }

    /**
     * Returns the same value as selectedAction().
     */
    public int getSelectedAction() {
        return selectedAction();
    }

    /**
     * Overwrites the recorded choice; for example, passing -1 makes selectedAction() report no choice again.
     */
    public void setSelectedAction(int action) {
        // No check is made on the value, so any int, including one matching no action code, is
        // returned by selectedAction() afterwards.
        selectedAction = action;
    }
}
