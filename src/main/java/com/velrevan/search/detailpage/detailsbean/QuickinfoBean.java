package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;
import java.util.List;

/**
 * One quick-info entry of a detail page result, held in ResultsBean's quick-info lists. type "1"
 * is a link row, "3" an offer, "4" an image strip; valuearr, when present, holds several values
 * shown as a list instead of value.
 */
public class QuickinfoBean implements Serializable {
    private String name;
    private String value;
    private List<Object> valuearr;
    private String type;
    private String url;
    private List<String> images;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public List<Object> getValuearr() {
        return valuearr;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getImages() {
        return images;
    }
}
