package com.velrevan.search;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.velrevan.search.cricketticker.TickerSection;

/**
 * The banner popup that screens show over their content when a {@code BannerDataEvent} arrives:
 * the ticker banner of {@link CricketTickerBanner}, under the names these screens call. Hiding
 * takes the popup down (it does not post a BannerRefreshEvent, as the screens hide it while
 * handling one).
 */
public class ChatPopupHelper extends CricketTickerBanner {

    public ChatPopupHelper(Activity activity) {
        super(activity);
    }

    public void showPopup(FrameLayout container, RelativeLayout parent, Activity activity, TickerSection section) {
        show(container, parent, activity, section);
    }

    public void showBanner(FrameLayout container, RelativeLayout parent, Activity activity, TickerSection section) {
        show(container, parent, activity, section);
    }

    public void hidePopup() {
        dismiss();
    }

    public void dismissPopup() {
        dismiss();
    }

    @Override
    public void hideBanner() {
        dismiss();
    }
}
