/*
 * Builds the view for a DialogPlus dialog: a content layout with accept and deny buttons wired to
 * the listeners given to the constructor, placed in a container with a header slot. getView must
 * run first, since it creates the container addHeader uses and the content view getInflatedView
 * returns. Key events on the container go to the listener set through setOnKeyListener.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrevan.search.R;
import com.orhanobut.dialogplus.Holder;

import java.util.Objects;

public class ButtonDialogHolder implements Holder {
    private ViewGroup headerContainer, bodyContainer;
    private View headerView, bodyView;
    private View.OnClickListener confirmListener, cancelListener;
    private View contentView;
    /**
     * -1 means no layout to inflate, in which case addContent reuses contentView.
     */
    private int layoutResId = -1;

    /**
     * Holds a color resource id, not a color value, because getView passes it to getColor; 0 means
     * unset.
     */
    private int backgroundColor;
    private View.OnKeyListener keyListener;

    public ButtonDialogHolder(int layoutResId, View.OnClickListener confirmListener, View.OnClickListener cancelListener, Activity activity) {
        this.layoutResId = layoutResId;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public void setBackgroundResource(int resourceId) {
        backgroundColor = resourceId;
    }

    @Override
    public void addFooter(View contentView) {
        if (contentView == null) return;
        bodyContainer.addView(contentView);
        this.bodyView = contentView;
    }

    @Override
    public View getInflatedView() {
        return contentView;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // The inflated layout must contain views with ids container and header_container.
        View rootView = inflater.inflate(R.layout.dialog_button_loyout, parent, false);
        ViewGroup contentContainer = (ViewGroup) rootView.findViewById(R.id.container);
        contentContainer.setBackgroundColor(parent.getResources().getColor(resolveBackgroundColor()));
        contentContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Throws NullPointerException on the first key event if setOnKeyListener was never
                // called.
                Objects.requireNonNull(keyListener, "keyListener should not be null");
                return keyListener.onKey(view, keyCode, keyEvent);
            }
        });
        addContent(inflater, parent, contentContainer);
        headerContainer = (ViewGroup) rootView.findViewById(R.id.header_container);
        bodyContainer = contentContainer;
        return rootView;
    }

    @Override
    public void addHeader(View contentView) {
        if (contentView == null) return;
        headerContainer.addView(contentView);
        this.headerView = contentView;
    }

    @Override
    public View getHeader() {
        return headerView;
    }

    @Override
    public View getFooter() {
        return bodyView;
    }

    /**
     * The content layout must contain accept_button and deny_button, or findViewById returns null
     * and setting their listeners throws. With no layout id, the existing contentView is first
     * detached from any earlier parent, since a view can have only one parent.
     */
    private void addContent(LayoutInflater inflater, ViewGroup parent, ViewGroup contentContainer) {
        if (layoutResId != -1) {
            contentView = inflater.inflate(layoutResId, parent, false);
        } else {
            ViewGroup contentViewParent = (ViewGroup) contentView.getParent();
            if (contentViewParent != null) {
                contentViewParent.removeView(contentView);
            }
        }
        TextView acceptButton = (TextView) contentView.findViewById(R.id.accept_button);
        TextView denyButton = (TextView) contentView.findViewById(R.id.deny_button);

        acceptButton.setOnClickListener(confirmListener);
        denyButton.setOnClickListener(cancelListener);

        contentContainer.addView(contentView);

    }

    /**
     * Replaces an unset 0 with android white and stores it, so later calls return the same id.
     */
    private int resolveBackgroundColor() {
        if (backgroundColor == 0) {
            backgroundColor = android.R.color.white;
        }
        return backgroundColor;
    }
}
