/*
 * Stores a supplied Otto Bus in the geoProvider field of a given MapEventListener through one
 * static method.
 */
package com.velrevan.search.eraserMap.view;

import com.squareup.otto.Bus;

public final class RouteSettingsInjector {
  public static void injectUnitsProvider(MapEventListener instance, Bus geoProvider) {
    instance.geoProvider = geoProvider;
  }
}
