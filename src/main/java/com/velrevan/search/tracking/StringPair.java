/*
 * Holds two strings given to the package-private constructor and returns them through getters.
 */
package com.velrevan.search.tracking;

public class StringPair {

    String first;
    String second;

    StringPair(String first, String second){
        this.first=first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
