package com.velrevan.search.social.events;

import com.velrevan.search.cricketticker.TickerData;

/**
 * Carries the cricket ticker data that screens show in their ticker overlay.
 */
public class TickerEvent {

    private final TickerData ticker;

    public TickerEvent(TickerData ticker) {
        this.ticker = ticker;
    }

    public TickerData getTicker() {
        return ticker;
    }
}
