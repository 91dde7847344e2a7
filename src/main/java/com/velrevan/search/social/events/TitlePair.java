/*
 * Holds two strings, first and second. Both are set together in the constructor and read back
 * through separate getters.
 */
package com.velrevan.search.social.events;

public class TitlePair {
    private String first, second;

    public TitlePair(String first, String second) {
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
