/*
 * Builds the DialogPlus content for a post's or reply's action menu and records which row the user
 * picked. getView inflates the frame, forwards key events, fills the content through setupLayout
 * and then looks up the header and footer containers, so addHeader and addFooter work only after
 * it. setupLayout shows Edit and Delete when the item's user name or user id matches the one
 * stored in SharedPrefs, and Report and Follow otherwise. Each row click stores an action code and
 * dismisses the dialog through DialogHelper, so the choice can be read from getSelectedAction
 * after the sheet closes.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.webview.SharedPrefs;
import com.orhanobut.dialogplus.Holder;

public class SocialActionDialogHolder implements Holder  {
    private View headerView, footerView;
    /**
     * -1 means there is no layout to inflate: setupLayout then reuses contentView from an earlier
     * call and detaches it from its old parent.
     */
    private int layoutId = -1;
    /**
     * When true, the five row labels are set from string resources instead of keeping the layout's
     * own text.
     */
    private boolean ownerMode = false;
    private SocialPost2 socialItem;
    private View contentView;
    /**
     * Index into socialItem's replies when the menu is for a reply; -1 means the menu is for
     * socialItem itself.
     */
    private int position;
    private View.OnKeyListener keyListener;
    private ViewGroup headerContainer, footerContainer;
    /**
     * Starts at -1 and changes only through a row click or setSelectedAction, so a sheet closed
     * any other way reports -1.
     */
    int selectedAction = -1;

    /**
     * Codes stored in selectedAction. They differ from SocialUtils' codes with the same names
     * (ACTION_REPORT is 6 here and 14 there; ACTION_FOLLOW is 7 here and 12 there), so compare
     * results against this class.
     */
    public static int ACTION_EDIT = 5;
    public static int ACTION_REPORT = 6;
    public static int ACTION_FOLLOW = 7;
    public static int ACTION_DELETE = 18;
    /** The fourth row of a comment's sheet hides the comment. */
    public static int ACTION_HIDE = ACTION_FOLLOW;

    /**
     * Only the layout id, reply position, item and ownerMode are kept. Passing -1 as layoutResId
     * works only if an earlier getView on this holder already filled contentView.
     */
    public SocialActionDialogHolder(int layoutResId, CommentInteractionListener listener, Activity activity, int commentId, SocialPost2 socialItem, int position, boolean ownerMode) {
        layoutId = layoutResId;
        this.position = position;
        this.socialItem = socialItem;
        this.ownerMode = ownerMode;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {

        View view = inflater.inflate(R.layout.dialog_content,
                parent, false);
        ViewGroup dialogContainer = (ViewGroup) view.findViewById(R.id.content);
        // Key events go to the listener set through setOnKeyListener. A key arriving before
        // setOnKeyListener is called throws NullPointerException.
        dialogContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyListener == null) {
                    throw new NullPointerException(
                            "keyListener should not be null");
                }
                return keyListener.onKey(view, i, keyEvent);
            }
        });
        setupLayout(inflater, parent, dialogContainer);
        // Assigned after setupLayout. Before getView runs they are null, and addHeader or
        // addFooter with a non-null view would throw NullPointerException.
        headerContainer = view.findViewById(R.id.header_container);
        footerContainer = view.findViewById(R.id.footer_container);
        return view;
    }

    /**
     * Chooses the content view, decides from ownership which pair of rows to show, wires their
     * clicks, and then appends the content to the dialog container.
     */
    private void setupLayout(LayoutInflater inflater, ViewGroup parent, ViewGroup dialogContainer) {
        if (layoutId != -1) {
            contentView = inflater.inflate(layoutId, parent, false);
        } else {

            // A view can have only one parent, and the addView at the end throws
            // IllegalStateException for a view that is still attached, so the reused view is
            // detached first.
            ViewGroup parentt = (ViewGroup) contentView
                    .getParent();
            if (parentt != null) {
                parentt.removeView(contentView);
            }
        }

        // Each of these ids must exist in the inflated layout; a missing one comes back null and
        // the calls below fail on it.
        RelativeLayout relEdit = contentView.findViewById(R.id.rel_edit);
        RelativeLayout relDelete = contentView.findViewById(R.id.rel_delete);
        RelativeLayout relReport = contentView.findViewById(R.id.rel_report);
        RelativeLayout relFollow = contentView.findViewById(R.id.rel_follow);

        TextView tvEdit = contentView.findViewById(R.id.tv_edit);
        TextView tvDelete = contentView.findViewById(R.id.tv_delete);
        TextView tvReport = contentView.findViewById(R.id.tv_report);
        TextView tvReportSubTitle = contentView.findViewById(R.id.tv_report_sub_title);
        TextView tvFollow = contentView.findViewById(R.id.tv_follow);

        if (ownerMode) {

            tvEdit.setText(VectorApp.getInstance().getResources().getString(R.string.edit));
            tvDelete.setText(VectorApp.getInstance().getResources().getString(R.string.delete));
            tvReport.setText(VectorApp.getInstance().getResources().getString(R.string.str_report));
            tvReportSubTitle.setText(VectorApp.getInstance().getResources().getString(R.string.str_report_subtitle));
            tvFollow.setText(VectorApp.getInstance().getResources().getString(R.string.str_follow));
        }
        // Reply branch, with position required to be a valid index into the replies. The reply's
        // user name is compared with the stored unique social id first, then its user id with the
        // stored social id, and either match grants Edit and Delete. A reply with a null user name
        // goes straight to the user id test.
        if (position != -1) {
            if (socialItem.getReplies().get(position).getUserName() != null
                    && socialItem.getReplies().get(position).getUserName().equals(
                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))
            ) {
                relEdit.setVisibility(View.VISIBLE);
                relDelete.setVisibility(View.VISIBLE);
                relReport.setVisibility(View.GONE);
                relFollow.setVisibility(View.GONE);
                relEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedAction(ACTION_EDIT);
                        DialogHelper.dismissDialog();
                    }
                });
                relDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedAction(ACTION_DELETE);
                        DialogHelper.dismissDialog();
                    }
                });
            } else if (socialItem.getReplies().get(position).getUserId().equals(
                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {

                // Reached only when the user name did not match. The reply's user id must be
                // non-null here, because equals is called on it.
                relEdit.setVisibility(View.VISIBLE);
                relDelete.setVisibility(View.VISIBLE);
                relReport.setVisibility(View.GONE);
                relFollow.setVisibility(View.GONE);
                relEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedAction(ACTION_EDIT);
                        DialogHelper.dismissDialog();
                    }
                });
                relDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedAction(ACTION_DELETE);
                        DialogHelper.dismissDialog();
                    }
                });
            } else {
                // The reply is not the viewer's: Edit and Delete are hidden and only Report and
                // Follow are offered, whose clicks store ACTION_REPORT and ACTION_FOLLOW.
                relEdit.setVisibility(View.GONE);
                relDelete.setVisibility(View.GONE);
                relReport.setVisibility(View.VISIBLE);
                relFollow.setVisibility(View.VISIBLE);
                relReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedAction(ACTION_REPORT);
                        DialogHelper.dismissDialog();
                    }
                });
                relFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedAction(ACTION_FOLLOW);
                        DialogHelper.dismissDialog();
                    }
                });
            }
        } else {
            // Post branch, the same two-step owner test run against socialItem itself. A null
            // socialItem or user name skips to the user id test, which calls getUserId on
            // socialItem, so socialItem must be non-null here as well.
            if (socialItem != null && socialItem.getUserName() != null
                    && socialItem.getUserName().equals(
                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))
            ) {
                relEdit.setVisibility(View.VISIBLE);
                relDelete.setVisibility(View.VISIBLE);
                relReport.setVisibility(View.GONE);
                relFollow.setVisibility(View.GONE);
                relEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedAction(ACTION_EDIT);
                        DialogHelper.dismissDialog();
                    }
                });
                relDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedAction(ACTION_DELETE);
                        DialogHelper.dismissDialog();
                    }
                });
            } else if (socialItem.getUserId().equals(
                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {

                relEdit.setVisibility(View.VISIBLE);
                relDelete.setVisibility(View.VISIBLE);
                relReport.setVisibility(View.GONE);
                relFollow.setVisibility(View.GONE);
                relEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedAction(ACTION_EDIT);
                        DialogHelper.dismissDialog();
                    }
                });
                relDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedAction(ACTION_DELETE);
                        DialogHelper.dismissDialog();
                    }
                });
            } else {
                // Each branch sets all four rows' visibility explicitly, so the result never
                // depends on the layout's default visibility.
                relEdit.setVisibility(View.GONE);
                relDelete.setVisibility(View.GONE);
                relReport.setVisibility(View.VISIBLE);
                relFollow.setVisibility(View.VISIBLE);
                relReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedAction(ACTION_REPORT);
                        DialogHelper.dismissDialog();
                    }
                });
                relFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedAction(ACTION_FOLLOW);
                        DialogHelper.dismissDialog();
                    }
                });
            }

        }
        // Added last, so the view carries the rows' final visibility and listeners when it is
        // attached.
        dialogContainer.addView(contentView);


    }

    /**
     * A null header is ignored and leaves any earlier header in place.
     */
    @Override
    public void addHeader(View headerView) {
        if (headerView == null) return;
        headerContainer.addView(headerView);
        this.headerView = headerView;
    }

    @Override
    public View getHeader() {
        return headerView;
    }

    @Override
    public void setBackgroundResource(int visibility) {

    }

    @Override
    public View getInflatedView() {
        return contentView;
    }

    /**
     * As with the header, null is ignored. A second non-null footer is added to the container
     * beside the first, while getFooter returns only the latest one.
     */
    @Override
    public void addFooter(View footerViewres) {
        if (footerViewres == null) return;
        footerContainer.addView(footerViewres);
        this.footerView = footerViewres;
    }

    @Override
    public View getFooter() {
        return footerView;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * Returns ACTION_EDIT, ACTION_DELETE, ACTION_REPORT or ACTION_FOLLOW after a row click, and -1
     * if no row was clicked and nothing set a value directly.
     */
    public int getSelectedAction() {
        return selectedAction;
    }

    public void setSelectedAction(int selectedAction) {
        this.selectedAction = selectedAction;
    }
}
