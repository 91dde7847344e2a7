/*
 * Single-method contract for objects that can reload their content when asked.
 */
package com.velrevan.search.homepage;

public interface Refreshable {
    public void refresh();
}
