/*
 * Builds the content of a dialogplus dialog that lists phone numbers. getView inflates a wrapper
 * layout and the item layout set in the constructor, then adds one tappable row per string in
 * items. Tapping a row opens the dialer with that row's text. Rows read items and itemFlags by the
 * same index, so itemFlags needs at least as many entries as items. The cancel text closes the
 * dialog through Dialogs.dismissDialog, and header and footer views are kept for their getters.
 */
package com.velrevan.search.newdetailpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.utils.Dialogs;
import com.orhanobut.dialogplus.Holder;

import java.util.ArrayList;

public class ViewHolder implements Holder {

    private ViewGroup headerContainer;
    private ViewGroup footerContainer;

    private View headerView;
    private View footerView;
    private View rootView;
    private View.OnKeyListener keyListener;
    private int contentGravity;
    private int layoutRes = -1;
    private ArrayList<String> items = null;
    private ArrayList<Integer> itemFlags = null;
    private String title;
    private Activity activity;


    Context context;

    /**
     * layoutRes is set to a layout resource here, so getView inflates a fresh rootView on every
     * call.
     */
    public ViewHolder(ArrayList<String> items, ArrayList<Integer> itemFlags, String title, Activity activity, Context context) {
        this.layoutRes = 2130968624;
        this.items = items;
        this.itemFlags = itemFlags;
        this.title = title;
        this.activity = activity;
        this.context = context;
    }

    /**
     * Uses headerContainer, which is assigned only at the end of getView. A
     * null header is ignored.
     */
    @Override
    public final void addHeader(final View header) {
        if (header != null) {
            this.headerContainer.addView(header);
            this.headerView = header;
        }
    }

    @Override
    public final void addFooter(final View footer) {
        if (footer != null) {
            this.footerContainer.addView(footer);
            this.footerView = footer;
        }
    }

    @Override
    public final void setBackgroundResource(final int gravity) {
        this.contentGravity = gravity;
    }

    @Override
    public final View getView(final LayoutInflater inflater, final ViewGroup parent) {

        // Wrapper view returned to the dialog; the rootView built below is placed into its
        // containerContent child.
        View view = inflater.inflate(2130968676, parent, false);
        final ViewGroup contentContainer = (ViewGroup) view
                .findViewById(R.id.containerContent);

        // Key events are forwarded to the listener set through setOnKeyListener. If it is unset
        // when a key arrives, a NullPointerException is thrown.
        contentContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyListener == null) {
                    throw new NullPointerException("keyListener should not be null");
                }

                return keyListener.onKey(v, keyCode, event);
            }
        });
        if (layoutRes != -1) {
            rootView = inflater.inflate(layoutRes, parent, false);
        } else {
            final ViewGroup rootParent = (ViewGroup) rootView.getParent();
            if (rootParent != null) {
                rootParent.removeView(rootView);
            }
        }
        rootView.findViewById(R.id.dialogTitle);

        TextView cancleTv = (TextView) rootView.findViewById(R.id.cancleCallDIalog);
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.dismissDialog();
            }
        });

        final LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.dialogScrollLayout);
        // Each row is a LinearLayout holding one TextView. Every row except the last gets an
        // underline background, so with three items only the first two are underlined.
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            LinearLayout firstInner = new LinearLayout(activity);
            LinearLayout.LayoutParams firstInnerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            if (i < (items.size() - 1))
                firstInner.setBackgroundResource(R.drawable.view_underline);
            firstInner.setGravity(Gravity.CENTER_HORIZONTAL);
            firstInner.setLayoutParams(firstInnerParams);

            TextView firstTExt = new TextView(activity);
            firstTExt.setText(items.get(i));

            firstTExt.setTextSize(15f);
            // the icon id is read but not shown
            if (itemFlags.get(i) != 0)
                itemFlags.get(i).intValue();

            // Sizes are given in dp and converted with the display density; for example, 16 dp at
            // density 2.0 gives 32 px. The int cast drops any fraction.
            firstTExt.setCompoundDrawablePadding((int) (16 * (activity.getResources().getDisplayMetrics().density)));
            firstTExt.setTextColor(activity.getResources().getColor(2131624037));
            firstTExt.setPadding((int) (12 * (activity.getResources().getDisplayMetrics().density)), (int) (16 * (activity.getResources().getDisplayMetrics().density)), (int) (12 * (activity.getResources().getDisplayMetrics().density)), (int) (16 * (activity.getResources().getDisplayMetrics().density)));
            firstInner.addView(firstTExt);

            // position is captured per row. The click reads the text back from the TextView at
            // that index in layout, which equals items.get(position) only when layout held no
            // other children before the loop.
            firstInner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) (((LinearLayout) layout.getChildAt(position)).getChildAt(0));
                    String phoneNumber = tv.getText().toString();
                    Intent i = new Intent(Intent.ACTION_DIAL);
                    // The text is dialed as shown, with dashes kept, unlike in MyClickableSpan.
                    i.setData(Uri.parse("tel:" + phoneNumber));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);


                }
            });

            layout.addView(firstInner);

        }
        // rootView is attached to the content container only after all rows exist.
        contentContainer.addView(rootView);


        headerContainer = (ViewGroup) view.findViewById(R.id.headerContainer);


        return view;
    }

    @Override
    public final void setOnKeyListener(final View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }


    @Override
    public final View getInflatedView() {
        // Returns the rootView from the latest getView, or null before the first call.
        return rootView;
    }

    @Override
    public final View getHeader() {
        // Null until a non-null header is added.
        return headerView;
    }

    @Override
    public final View getFooter() {
        return footerView;
    }
}
