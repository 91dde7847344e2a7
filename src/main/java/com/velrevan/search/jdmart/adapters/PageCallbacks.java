package com.velrevan.search.jdmart.adapters;

/**
 * The filter row that opened an options popup, as the popup's option list reports to it: an
 * option was tapped, so the popup closes.
 */
public interface PageCallbacks {

    void close();
}
