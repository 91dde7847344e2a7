/*
 * A class built from a single boolean, with no fields or other methods.
 */
package com.velrevan.search.social.events;

public class FlagArgument {

    public FlagArgument(boolean active) {

    }
}
