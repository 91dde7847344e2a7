/*
 * Holds two strings together as a simple pair with package-level field access.
 */
package com.velrevan.search.jdmart.ProductDetails;

public class StringPair {
    String first;
    String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
