package com.velrevan.search.eraserMap.view;

/**
 * Sets geoProvider on a MapEventListener; the argument is stored as given, null included.
 */
public final class RouteSettingsInjector implements l.b<MapEventListener> {
  public static void injectUnitsProvider(MapEventListener instance, k.j.b.b geoProvider) {
    instance.geoProvider = geoProvider;
  }
}
