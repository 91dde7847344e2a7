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
}
