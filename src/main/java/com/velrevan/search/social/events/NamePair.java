package com.velrevan.search.social.events;

/**
 * Both names are kept as given, with no null or trim handling.
 */
public class NamePair {
    private String first, second;

    public NamePair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    /**
     * Posted as a follow change: the first name is the followed one's id (a mobile number or a
     * topic's id), the second its new follow status.
     */
    public String getStatus() {
        return getSecond();
    }

    public String getMobile() {
        return getFirst();
    }

    public String getTargetId() {
        return getFirst();
    }

    public String getFollowId() {
        return getFirst();
    }
}
