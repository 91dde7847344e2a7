// Stand-in for Spotlight's SpotlightView (com.wooplr, which no registry serves): a one-time intro
// laid over the activity that points at a view with a heading and a subheading. Like the library, it
// shows each usage id once (remembered in preferences) and a tap or Back dismisses it when allowed.
// It draws no reveal, line or arc animation: the durations and the line colour are kept only.
package com.wooplr.spotlight;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wooplr.spotlight.utils.SpotlightListener;

public class SpotlightView extends FrameLayout {

    private static final String PREFS = "Spotlight";

    private SpotlightListener listener;
    private String usageId;
    private boolean dismissOnTouch;
    private boolean dismissOnBackPress;
    private boolean performClick;
    private View targetView;

    private SpotlightView(Context context) {
        super(context);
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (listener != null) {
            listener.onUserClicked(usageId);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (dismissOnBackPress && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public static class Builder {

        private final Activity activity;
        private final SpotlightView spotlightView;
        private final TextView heading;
        private final TextView subHeading;
        private long introAnimationDuration;
        private long fadeinTextDuration;
        private long lineAnimDuration;
        private boolean revealAnimation;
        private boolean dismissAfterShown;
        private int lineAndArcColor;

        public Builder(Activity activity) {
            this.activity = activity;
            spotlightView = new SpotlightView(activity);
            heading = new TextView(activity);
            subHeading = new TextView(activity);
        }

        public Builder introAnimationDuration(long duration) {
            introAnimationDuration = duration;
            return this;
        }

        public Builder enableRevealAnimation(boolean enabled) {
            revealAnimation = enabled;
            return this;
        }

        /** Whether the target gets the user's tap once the intro is dismissed. */
        public Builder performClick(boolean performClick) {
            spotlightView.performClick = performClick;
            return this;
        }

        public Builder fadeinTextDuration(long duration) {
            fadeinTextDuration = duration;
            return this;
        }

        public Builder headingTvColor(int color) {
            heading.setTextColor(color);
            return this;
        }

        public Builder headingTvSize(int size) {
            heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            return this;
        }

        public Builder headingTvText(String text) {
            heading.setText(text);
            return this;
        }

        public Builder subHeadingTvColor(int color) {
            subHeading.setTextColor(color);
            return this;
        }

        public Builder subHeadingTvSize(int size) {
            subHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            return this;
        }

        public Builder subHeadingTvText(String text) {
            subHeading.setText(text);
            return this;
        }

        public Builder maskColor(int color) {
            spotlightView.setBackgroundColor(color);
            return this;
        }

        public Builder target(View view) {
            spotlightView.targetView = view;
            return this;
        }

        public Builder lineAnimDuration(long duration) {
            lineAnimDuration = duration;
            return this;
        }

        public Builder lineAndArcColor(int color) {
            lineAndArcColor = color;
            return this;
        }

        public Builder dismissOnTouch(boolean dismiss) {
            spotlightView.dismissOnTouch = dismiss;
            return this;
        }

        public Builder dismissOnBackPress(boolean dismiss) {
            spotlightView.dismissOnBackPress = dismiss;
            return this;
        }

        public Builder enableDismissAfterShown(boolean enable) {
            dismissAfterShown = enable;
            return this;
        }

        public Builder setListener(SpotlightListener listener) {
            spotlightView.listener = listener;
            return this;
        }

        public Builder usageId(String usageId) {
            spotlightView.usageId = usageId;
            return this;
        }

        /** Shows the intro, unless its usage id was shown before. */
        public SpotlightView show() {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (spotlightView.usageId != null && prefs.getBoolean(spotlightView.usageId, false)) {
                return spotlightView;
            }
            if (spotlightView.usageId != null) {
                prefs.edit().putBoolean(spotlightView.usageId, true).apply();
            }
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(heading);
            texts.addView(subHeading);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            if (spotlightView.targetView != null) {
                int[] location = new int[2];
                spotlightView.targetView.getLocationInWindow(location);
                params.topMargin = location[1] + spotlightView.targetView.getHeight();
            }
            spotlightView.addView(texts, params);
            spotlightView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (spotlightView.dismissOnTouch) {
                        spotlightView.dismiss();
                        if (spotlightView.performClick && spotlightView.targetView != null) {
                            spotlightView.targetView.performClick();
                        }
                    }
                }
            });
            ((ViewGroup) activity.getWindow().getDecorView()).addView(spotlightView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            spotlightView.requestFocus();
            return spotlightView;
        }
    }
}
