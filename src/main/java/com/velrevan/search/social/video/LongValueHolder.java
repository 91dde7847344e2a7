/*
 * Class with a single constructor that accepts a long value.
 */
package com.velrevan.search.social.video;

public class LongValueHolder {
    public LongValueHolder(long value) {}
}
