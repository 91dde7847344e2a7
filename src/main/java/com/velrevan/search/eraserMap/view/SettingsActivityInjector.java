/*
 * Sets a SettingsActivity's saved-search store and its settings by direct field assignment, one
 * static method each.
 */
package com.velrevan.search.eraserMap.view;

import com.velrevan.search.eraserMap.core.AppSettings;
import com.peldelia.pelias.SavedSearch;

public final class SettingsActivityInjector {
  public static void injectSavedSearch(SettingsActivity target, SavedSearch savedSearch) {
    target.savedSearch = savedSearch;
  }

  public static void injectSettings(SettingsActivity target, AppSettings settings) {
    target.settings = settings;
  }
}
