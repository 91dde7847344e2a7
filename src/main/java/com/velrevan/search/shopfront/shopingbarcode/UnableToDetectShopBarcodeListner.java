/*
 * Supplies the content for a DialogPlus dialog that shows a message and three tappable views, each
 * wired to a listener passed in by the caller. getView inflates the outer container, paints its
 * background, installs a key handler, inflates this dialog's own layout into it and returns the
 * root. The header container is looked up only at the end of that call, so addHeader works only
 * after getView. A key listener must be set through setOnKeyListener before any key reaches the
 * container.
 */
package com.velrevan.search.shopfront.shopingbarcode;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrevan.search.R;
import com.orhanobut.dialogplus.Holder;

public class UnableToDetectShopBarcodeListner implements Holder {
    private int backgroundColorRes;
    private ViewGroup headerContainer;
    private View header;
    private ViewGroup footerContainer;
    private View footer;
    private View.OnKeyListener keyListener;
    private View contentView;
    /**
     * -1 means no content layout; the constructor always sets a real one.
     */
    private int layoutResId = -1;
    private Activity activity;
    private Context context;
    private View.OnClickListener firstClickListener;
    private View.OnClickListener secondClickListener;
    private View.OnClickListener thirdClickListener;
    private String message;

    /**
     * first, second and third are attached in getView to the ushala_input,
     * ushala_message_second_button and ushala_cross views respectively.
     */
    public UnableToDetectShopBarcodeListner(Activity activity, View.OnClickListener first, View.OnClickListener second, View.OnClickListener third, String message) {
        this.layoutResId = R.layout.layout_unable_to_detect_shop_barcode;
        this.activity = activity;
        this.context = activity;
        this.firstClickListener = first;
        this.secondClickListener = second;
        this.thirdClickListener = third;
        this.message = message;
    }

    /**
     * Needs getView to have run, since headerContainer is assigned only there; a null header is
     * ignored.
     */
    @Override
    public final void addHeader(View header) {
        if (header != null) {
            headerContainer.addView(header);
            this.header = header;
        }
    }

    @Override
    public final void addFooter(View footer) {
        if (footer != null) {
            footerContainer.addView(footer);
            this.footer = footer;
        }
    }

    @Override
    public final void setBackgroundResource(int colorRes) {
        backgroundColorRes = colorRes;
    }

    @Override
    public final View getView(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(
                R.layout.dialog_plus_layout, parent, false);
        ViewGroup view = (ViewGroup) rootView.findViewById(R.id.dialog_plus_outmost_container);
        Resources resources = parent.getResources();
        // A resource id of 0 means none was set, so white is used and stored for later calls.
        if (backgroundColorRes == 0) {
            backgroundColorRes = android.R.color.white;
        }
        view.setBackgroundColor(resources.getColor(backgroundColorRes));
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A key event arriving before a key listener is set throws. Otherwise releasing the
                // back key triggers the activity's back handling before being passed on.
                if (keyListener == null) {
                    throw new NullPointerException("keyListener should not be null");
                }
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    activity.onBackPressed();
                }
                return keyListener.onKey(v, keyCode, event);
            }
        });

        // Each call inflates a new content view and replaces contentView, so getInflatedView
        // returns the most recent one.
        if (layoutResId != -1) {


            contentView = inflater.inflate(layoutResId, parent, false);


        } else {
            // contentView may not have been added to a parent view
            ViewGroup parentView = (ViewGroup) contentView.getParent();
            if (parentView != null) {
                parentView.removeView(contentView);
            }
        }
        TextView messageText = (TextView) contentView.findViewById(R.id.ushala_message);
        TextView firstButton = (TextView) contentView.findViewById(R.id.ushala_input);
        TextView secondButton = (TextView) contentView.findViewById(R.id.ushala_message_second_button);
        TextView thirdButton = (TextView) contentView.findViewById(R.id.ushala_cross);
        // A null or blank message keeps whatever text the layout defines.
        if (message != null && message.trim().length() > 0) {
            messageText.setText(message);
        }
        firstButton.setOnClickListener(firstClickListener);
        secondButton.setOnClickListener(secondClickListener);
        thirdButton.setOnClickListener(thirdClickListener);
        view.addView(contentView);

        headerContainer = (ViewGroup) rootView
                .findViewById(R.id.dialog_plus_header_container);


        return rootView;
    }


    @Override
    public final void setOnKeyListener(View.OnKeyListener listener) {
        // Must be set before the container receives any key; the handler built in getView forwards
        // every event to it and returns its answer.
        this.keyListener = listener;
    }

    @Override
    public final View getInflatedView() {
        // Returns null until getView has inflated the content.
        return contentView;
    }

    @Override
    public View getHeader() {
        return header;
    }

    @Override
    public View getFooter() {
        return footer;
    }


}
