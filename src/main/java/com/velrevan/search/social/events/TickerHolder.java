/*
 * Wraps one ticker data object, passed in at construction and returned as the same reference by
 * getTicker.
 */
package com.velrevan.search.social.events;

import com.velrevan.search.cricketticker.TickerData;

public class TickerHolder {
    private TickerData ticker;
    public TickerHolder(TickerData ticker) {
        this.ticker = ticker;
    }

    public TickerData getTicker() {
        return ticker;
    }
}
