/*
 * Builds the options menu for a saved post inside a DialogPlus dialog and records which of three
 * option rows the user tapped. getView inflates the card background and inflates the option layout
 * into its frame. It then wires each option row to store OPTION_UNSAVE, OPTION_OPEN or
 * OPTION_SHARE in selectedOption and to close the dialog through DialogHelper. Key events on the
 * frame are forwarded to whatever listener was last passed to setOnKeyListener.
 */
package com.velrevan.search.social.savedposts;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velrevan.search.R;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.social.CommentInteractionListener;
import com.orhanobut.dialogplus.Holder;

public class SavedPostOptionsHolder implements Holder {

    private View footerView;
    private ViewGroup footerContainer;
    private ViewGroup headerContainer;
    private View headerView;
    private View contentView;
    /**
     * -1 means there is no layout resource; inflateLayout then reuses the existing contentView,
     * detaching it from its old parent first.
     */
    private int layoutId = -1;

    private View.OnKeyListener keyListener;

    /**
     * SavedPostTabFragment.onItemAction compares its action against these same codes.
     */
    public static int OPTION_UNSAVE = 5;
    public static int OPTION_OPEN = 6;
    public static int OPTION_SHARE = 7;

    /**
     * Stays -1 until an option row is tapped; nothing here resets it, so it keeps the last choice.
     */
    int selectedOption = -1;

    public int getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(int option) {
        this.selectedOption = option;
    }

    /**
     * Stores the layout resource that inflateLayout inflates.
     */
    public SavedPostOptionsHolder(int layoutId, CommentInteractionListener listener, Activity activity, int position,
                                  SocialFeedItem item) {
        this.layoutId = layoutId;

    }

    /**
     * Inflates with attachToRoot false and adds contentView to root only at the end, so the view
     * has a single parent. Adding a view that is still attached elsewhere would make addView
     * throw, which is why the else branch removes it from its parent.
     */
    private void inflateLayout(LayoutInflater inflater, ViewGroup parent, ViewGroup root) {
        if (layoutId != -1) {
            contentView = inflater.inflate(layoutId, parent, false);
        } else {
            ViewGroup body = (ViewGroup) contentView.getParent();
            if (body != null) {
                body.removeView(contentView);
            }
        }

        // The layout must contain all three ids; a missing one leaves its reference null and its
        // setOnClickListener call below throws.
        RelativeLayout unsave = contentView.findViewById(R.id.save_option_remove);
        RelativeLayout openInApp = contentView.findViewById(R.id.save_option_fullscreen);
        RelativeLayout share = contentView.findViewById(R.id.save_option_share);

        // Each listener records its option before DialogHelper closes the dialog, so the choice is
        // already set when dismissal runs.
        unsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedOption(OPTION_UNSAVE);
                DialogHelper.dismissDialog();
            }
        });


        openInApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedOption(OPTION_OPEN);
                DialogHelper.dismissDialog();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedOption(OPTION_SHARE);
                DialogHelper.dismissDialog();
            }
        });

        root.addView(contentView);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        View cardbg = inflater.inflate(R.layout.feed_dialog_menu_bg, parent, false);
        ViewGroup dialog = cardbg.findViewById(R.id.feed_dialog_frame);
        // Key events go to the listener stored through setOnKeyListener. A key event that arrives
        // before setOnKeyListener is called throws.
        dialog.setOnKeyListener((view, i, keyEvent) -> {
            if (keyListener == null) {
                throw new NullPointerException("keyListener should not be null");
            } else {
                return keyListener.onKey(view, i, keyEvent);
            }
        });
        inflateLayout(inflater, parent, dialog);
        // headerContainer is set only here, so addHeader must be called after getView.
        this.headerContainer = cardbg.findViewById(R.id.feed_dialog_header_container);
        return cardbg;
    }

    @Override
    public View getInflatedView() {
        return this.contentView;
    }

    @Override
    public View getFooter() {
        return this.footerView;
    }

    @Override
    public View getHeader() {
        return this.headerView;
    }

    @Override
    public void addHeader(View view) {
        // Null views are ignored, and the stored header stays unchanged.
        if (view == null) {
            return;
        }
        this.headerContainer.addView(view);
        this.headerView = view;
    }

    @Override
    public void addFooter(View view) {
        if (view == null) {
            return;
        }
        this.footerContainer.addView(view);
        this.footerView = view;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        this.keyListener = onKeyListener;
    }

    @Override
    public void setBackgroundResource(int value) {

    }
}
