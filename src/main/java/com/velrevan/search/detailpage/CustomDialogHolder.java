/*
 * Builds a dialog frame around a content layout that has yes and no buttons. getView inflates
 * dialog_frame, sets the container's colour, passes key events to the stored key listener, adds
 * the content and then looks up the header container. addHeader adds a header into that container, so it
 * works only after getView has run. The remaining methods store or return the header, the footer, the
 * key listener and the background colour.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrevan.search.R;
import com.orhanobut.dialogplus.Holder;

import java.util.Objects;

public class CustomDialogHolder implements Holder {

    private ViewGroup headerContainer;
    private View headerView;
    private int backgroundColor;

    private View contentView;
    private int layoutId = -1;

    private OnKeyListener keyListener;

    private View footerView;
    private View.OnClickListener positiveListener, negativeListener;
    /**
     * Keeps the layout id and the click listeners for the tv_dialog_yes and tv_dialog_no buttons
     * of that layout.
     */
    public CustomDialogHolder(int layoutId, OnClickListener positiveListener, OnClickListener negativeListener, Activity activity) {
        this.layoutId = layoutId;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override
    public View getInflatedView() {
        return contentView;
    }

    @Override
    public void setBackgroundResource(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public View getHeader() {
        return headerView;
    }

    @Override
    public void addHeader(View header) {
        if (header == null)
            return;
        headerContainer.addView(header);
        headerView = header;
    }

    @Override
    public void addFooter(View footer) {
        if (footer == null)
            return;
        footerView = footer;
    }

    @Override
    public View getFooter() {
        return footerView;
    }

    @Override
    public void setOnKeyListener(OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialog_frame, parent, false);
        ViewGroup container = view.findViewById(R.id.container);
        // resolveBackgroundColor yields a colour resource id, which getColor turns into the colour
        // value.
        container.setBackgroundColor(parent.getResources().getColor(resolveBackgroundColor()));
        container.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key events go to the listener stored by setOnKeyListener; if none was stored, requireNonNull
                // throws NullPointerException with this message.
                return Objects.requireNonNull(keyListener, "keyListener should not be null").onKey(v, keyCode, event);
            }
        });

        inflateContent(inflater, parent, container);

        // Found only after the content is added; g uses this field, so adding a header before f
        // has run throws NullPointerException.
        headerContainer = view.findViewById(R.id.header_container);

        return view;
    }

    private void inflateContent(LayoutInflater inflater, ViewGroup parent, ViewGroup container) {
        // A layout id other than -1 inflates new content on every call; with -1 the existing
        // contentView is detached from its old parent so it can be added to this container.
        if (layoutId != -1) {
            contentView = inflater.inflate(layoutId, parent, false);
        } else {
            ViewGroup oldParent = (ViewGroup) contentView.getParent();
            if (oldParent != null)
                oldParent.removeView(contentView);
        }
        // The content layout must contain tv_dialog_yes and tv_dialog_no, otherwise findViewById
        // returns null and the listener calls throw.
        TextView yesBtn = (TextView) contentView.findViewById(R.id.tv_dialog_yes);
        TextView noBtn = (TextView) contentView.findViewById(R.id.tv_dialog_no);
        yesBtn.setOnClickListener(positiveListener);
        noBtn.setOnClickListener(negativeListener);

        container.addView(contentView);
    }

    private int resolveBackgroundColor() {
        // 0 means a was never called with a colour, so the white colour resource id is used and
        // kept for later calls.
        if (backgroundColor == 0) {
            backgroundColor = android.R.color.white;

        }
        return backgroundColor;
    }
}
