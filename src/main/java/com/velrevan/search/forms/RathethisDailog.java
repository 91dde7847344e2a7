package com.velrevan.search.forms;

import android.app.Activity;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrevan.search.R;
import com.orhanobut.dialogplus.Holder;

/**
 * DialogPlus holder that inflates rathethis_card and wires its btnDelete and btnCancel buttons to
 * the given listeners.
 */
public class RathethisDailog implements Holder {
    private int backgroundColor;
    private View contentView;
    /**
     * -1 means no layout resource. The constructor always sets one, so the inflate branch in
     * a(LayoutInflater, ViewGroup) is the one taken.
     */
    private int layoutResId = -1;
    private View.OnKeyListener keyListener;
    private ViewGroup footerContainer;
    private ViewGroup headerContainer;
    private View header;
    private View footer;
    private Activity activity;

    private android.view.View.OnClickListener negativeListener;
    private android.view.View.OnClickListener positiveListener;

    public RathethisDailog(android.view.View.OnClickListener posi,
                           android.view.View.OnClickListener neg, Activity context) {
        layoutResId = R.layout.rathethis_card;
        this.activity = context;
        this.positiveListener = posi;
        this.negativeListener = neg;
    }

    @Override
    public final void addHeader(View header) {
        // Precondition: call this only after getView(LayoutInflater, ViewGroup), which is where
        // headerContainer gets assigned.
        if (header != null) {
            this.headerContainer.addView(header);
            this.header = header;
        }
    }

    @Override
    public final void addFooter(View footer) {
        if (footer != null) {
            this.footerContainer.addView(footer);
            this.footer = footer;
        }
    }

    @Override
    public final void setBackgroundResource(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public final View getView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialogplus_container, parent, false);
        ViewGroup containerView = (ViewGroup) view
                .findViewById(R.id.dialogplus_content_container);
        Resources r = parent.getResources();
        // 0 means unset and falls back to white. The field holds a color resource id, which
        // getColor resolves, not an ARGB value.
        if (this.backgroundColor == 0) {
            this.backgroundColor = android.R.color.white;
        }

        containerView.setBackgroundColor(r.getColor(this.backgroundColor));
        containerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // setOnKeyListener must be called before any key reaches the container.
                if (keyListener == null) {
                    throw new NullPointerException("keyListener should not be null");
                }
                return keyListener.onKey(v, keyCode, event);
            }
        });

        if (this.layoutResId != -1) {
            this.contentView = inflater.inflate(this.layoutResId, parent, false);
        } else {
            ViewGroup root = (ViewGroup) this.contentView.getParent();
            if (root != null) {
                root.removeView(this.contentView);
            }

        }

        // The content layout must contain TextViews with ids btnDelete and btnCancel.
        TextView positive = (TextView) contentView.findViewById(R.id.btnDelete);
        TextView negative = (TextView) contentView.findViewById(R.id.btnCancel);
        positive.setOnClickListener(positiveListener);
        negative.setOnClickListener(negativeListener);
        containerView.addView(this.contentView);
        // headerContainer is looked up only here, after the content view has been added.
        headerContainer = (ViewGroup) view.findViewById(R.id.dialogplus_header_container);
        footerContainer = (ViewGroup) view.findViewById(R.id.dialogplus_footer_container);
        return view;
    }

    @Override
    public final void setOnKeyListener(View.OnKeyListener listener) {
        keyListener = listener;
    }

    @Override
    public final View getInflatedView() {
        return contentView;
    }

    @Override
    public final View getHeader() {
        return header;
    }

    @Override
    public final View getFooter() {
        return footer;
    }
}
