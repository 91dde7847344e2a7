/*
 * Callback contract with one no-argument, void method that every implementer must provide.
 */
package com.velrevan.search.drawer;

public interface DrawerListener {
    void onDrawerClosed2();
}
