package com.velrevan.search.cricketticker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The banner ticker, under the keys of the ticker payload ({@link TickerData}): its pages and the
 * frame they show in.
 */
public class TickerSection implements Serializable {

    private static final long serialVersionUID = 1L;
    @SerializedName("faces")
    @Expose
    private List<TickerItem> items = new ArrayList<>();
    @SerializedName("box")
    @Expose
    private TickerInterval tickerInterval;

    public List<TickerItem> getItems() {
        return items;
    }

    public TickerInterval getTickerInterval() {
        return tickerInterval;
    }
}
