package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;

/**
 * One buffet of a detail page result (name, Veg or Non-Veg type, time, day and price as text),
 * held by ResultsBean as parsed.
 */
public class NewBuffet implements Serializable {
    private String name;
    private String type;
    private String time;
    private String day;
    private String price;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getDay() {
        return day;
    }

    public String getPrice() {
        return price;
    }
}
