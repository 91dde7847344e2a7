/*
 * Supplies the content view for a DialogPlus dialog built around a two-button layout. getView
 * inflates the dialog_holder frame, colors its container, sends key events to the stored key
 * listener, inflates the constructor's layout into the container, and keeps that container so
 * addFooter can append footers after the content. Headers go into footer_container. Because both
 * containers are set only inside getView, addFooter also needs getView to have run first.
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

public class PromptDialogHolder implements Holder {
    private View headerView;
    private View contentView;
    private View footerView;

    /**
     * Set in getView to the container that already holds the content, so footers stack after the
     * content view.
     */
    private ViewGroup contentContainer;

    private ViewGroup footerContainer;

    private int backgroundColorRes;
    /**
     * -1 means no layout resource; always replaced by the constructor argument.
     */
    private int layoutRes = -1;

    private View.OnKeyListener keyListener;
    private View.OnClickListener positiveListener, negativeListener;
    public PromptDialogHolder(int layoutRes, View.OnClickListener positiveListener, View.OnClickListener negativeListener, Activity activity){
        this.layoutRes = layoutRes;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    /**
     * Inflated with attachToRoot false and then added to container; the layout must contain both
     * button ids, because the lookups below are used unchecked.
     */
    private void inflateContent(LayoutInflater inflater, ViewGroup root, ViewGroup container) {
        if (layoutRes != -1) {
            contentView = inflater.inflate(layoutRes, root, false);
        } else {
            // Detaches the view from any earlier parent, since addView below throws
            // IllegalStateException for a view that already has one.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        TextView whatsappButton = (TextView) contentView.findViewById(R.id.whatsapp_btn),
                callButton = (TextView) contentView.findViewById(R.id.proceed_btn);
        whatsappButton.setOnClickListener(positiveListener);
        callButton.setOnClickListener(negativeListener);
        container.addView(contentView);
    }

    /**
     * 0 means unset; white is stored back, so every later call returns it without the check
     * passing again.
     */
    private int resolveBackgroundColor() {
        // Falls back to white when no color was set.
        if (backgroundColorRes == 0) {
            backgroundColorRes = android.R.color.white;
        }
        return backgroundColorRes;
    }
    @Override
    public void setBackgroundResource(int resourceId) {
        backgroundColorRes = resourceId;
    }

    @Override
    public View getInflatedView() {
        return contentView;
    }

    @Override
    public void addFooter(View footerView) {
        if (footerView == null) {
            return;
        }
        // Throws NullPointerException if called before getView, because contentContainer is still
        // null then.
        contentContainer.addView(footerView);
        this.footerView = footerView;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * footerContainer is assigned only here, so addHeader must be called after getView.
     */
    @Override
    public View getView(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.dialog_holder, root, false);

        ViewGroup container = view.findViewById(R.id.container);
        // getColor resolves the resource id to an ARGB value before it is painted.
        container.setBackgroundColor(root.getResources().getColor(resolveBackgroundColor()));
        container.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                // Key events that arrive before setOnKeyListener has been called throw instead of
                // being ignored.
                if (keyListener == null) {
                    throw new NullPointerException("keyListener should not be null");
                }
                return keyListener.onKey(v, keyCode, keyEvent);
            }
        });

        inflateContent(inflater, root, container);
        // Assigned after inflateContent, so the content view is already a child and any footer is
        // added after it.
        contentContainer = container;

        footerContainer = view.findViewById(R.id.footer_container);

        return view;
    }

    @Override
    public void addHeader(View headerView) {
        if (headerView == null) {
            return;
        }
        footerContainer.addView(headerView);
        this.headerView = headerView;
    }

    @Override
    public View getHeader() {
        return headerView;
    }

    @Override
    public View getFooter() {
        return footerView;
    }
}
