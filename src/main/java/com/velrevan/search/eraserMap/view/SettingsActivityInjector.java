/*
 * Sets a SettingsActivity's saved-search store and its route settings by direct field assignment,
 * one static method each.
 */
package com.velrevan.search.eraserMap.view;

import com.velrevan.search.eraserMap.ResultModels.MapController2;
import com.peldelia.pelias.SavedSearch;

import f.b_2;

public final class SettingsActivityInjector implements b_2<SettingsActivity> {
  public static void injectSavedSearch(SettingsActivity target, SavedSearch savedSearch) {
    target.savedSearch = savedSearch;
  }

  /**
   * The route settings are held as a MapController2, the type the other route views here also
   * receive.
   */
  public static void injectRouteSettings(SettingsActivity target, MapController2 routeSettings) {
    target.routeSettings = routeSettings;
  }
}
