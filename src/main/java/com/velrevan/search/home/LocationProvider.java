/*
 * Read-only view of the current city and area for other components.
 */
package com.velrevan.search.home;

public interface LocationProvider {
    String getArea();

    String getCity();
}
