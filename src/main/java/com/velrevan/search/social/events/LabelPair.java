package com.velrevan.search.social.events;

/**
 * Neither string is checked, so either getter may return null.
 */
public class LabelPair {
    private String first, second;

    public LabelPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    /** Posted as a block change: the first string is the user's mobile, the second the new status. */
    public String getMobile() {
        return getFirst();
    }

    public String getStatus() {
        return getSecond();
    }
}
