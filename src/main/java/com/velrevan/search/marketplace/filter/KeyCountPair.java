/*
 * Pairs a string key with a boxed Long count; both are set only by the constructor, which does not
 * check either for null.
 */
package com.velrevan.search.marketplace.filter;

public class KeyCountPair {

    private String key = "";
    Long count;

    public KeyCountPair(String key, Long count) {
        this.key = key;
        this.count = count;
    }

    public String getKey() {
        return key;
    }

    public Long getCount() {
        return count;
    }
}
