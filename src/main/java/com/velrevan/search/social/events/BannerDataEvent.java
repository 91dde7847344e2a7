package com.velrevan.search.social.events;

import com.velrevan.search.cricketticker.TickerSection;

/**
 * Carries the ticker section (its items) that screens show in their banner popup
 * ({@link com.velrevan.search.ChatPopupHelper}).
 */
public class BannerDataEvent {

    private final TickerSection data;

    public BannerDataEvent(TickerSection data) {
        this.data = data;
    }

    public TickerSection getData() {
        return data;
    }

    public TickerSection getBanner() {
        return data;
    }

    public TickerSection getBannerData() {
        return data;
    }
}
