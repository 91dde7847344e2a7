/*
 * A single-method callback that hands back a string value the user selected.
 */
package com.velrevan.search;

public interface TextCallback {
    void onValueSelected(String value);
}
