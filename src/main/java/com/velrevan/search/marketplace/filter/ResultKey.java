/*
 * Bundles a filter model, a key string and a timestamp, set at construction and read through
 * getters. The fields have package access, so code in this package can still change them.
 */
package com.velrevan.search.marketplace.filter;

import com.velrevan.search.resultpage.ResultPageSecondaryFilterModel;

public class ResultKey {

    ResultPageSecondaryFilterModel filter;
    String key;
    Long timestamp;

    public ResultKey(ResultPageSecondaryFilterModel filter, String key, Long timestamp) {
        this.filter = filter;
        this.key = key;
        this.timestamp = timestamp;
    }

    public String getKey() {
        return key;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public ResultPageSecondaryFilterModel getFilter() {
        return filter;
    }
}
