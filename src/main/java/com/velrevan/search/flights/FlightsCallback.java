/*
 * Declares no methods; instances reach the one-way search page through the flights pager.
 */
package com.velrevan.search.flights;

public interface FlightsCallback {
}
