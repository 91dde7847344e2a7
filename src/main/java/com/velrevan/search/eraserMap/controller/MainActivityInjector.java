/*
 * Holds static setters that each place one collaborator into a matching MainActivity field: event
 * bus, search objects, presenter, preference and settings helpers, intent parser, route query, map
 * view manager, logger, map and config objects. Every method is a single assignment with no null
 * check and no required order, so each field holds whatever the last call passed.
 */
package com.velrevan.search.eraserMap.controller;

import com.velrevan.search.eraserMap.core.AppConfig;
import com.velrevan.search.eraserMap.core.AppLogger;
import com.velrevan.search.eraserMap.core.AppSettings;
import com.velrevan.search.eraserMap.core.IntentParser;
import com.velrevan.search.eraserMap.core.Map;
import com.velrevan.search.eraserMap.core.PreferenceHelper;
import com.velrevan.search.eraserMap.screen.MainPresenter;
import com.velrevan.search.eraserMap.screen.RouteQuery;
import com.velrevan.search.eraserMap.util.ConfigHelper;
import com.velrevan.search.eraserMap.view.MapViewManager;
import com.peldelia.android.search.PeldeliaSearch;
import com.peldelia.pelias.SavedSearch;
import com.squareup.otto.Bus;

/**
 * Final and made up only of static methods. The fields it writes must not be private, since it
 * assigns them directly from this package, where MainActivity also lives.
 */
public final class MainActivityInjector
{
  public static void injectEventBus(MainActivity paramMainActivity, Bus paramEventBus)
  {
    // Only stores the Otto Bus; assigning it does not register the activity with the bus.
    paramMainActivity.eventBus = paramEventBus;
  }

  public static void injectPeldeliaSearch(MainActivity paramMainActivity, PeldeliaSearch paramPeldeliaSearch)
  {
    paramMainActivity.peldeliaSearch = paramPeldeliaSearch;
  }

  public static void injectMainPresenter(MainActivity paramMainActivity, MainPresenter paramMainPresenter)
  {
    paramMainActivity.presenter = paramMainPresenter;
  }

  public static void injectSavedSearch(MainActivity paramMainActivity, SavedSearch paramSavedSearch)
  {
    paramMainActivity.savedSearch = paramSavedSearch;
  }

  public static void injectPreferenceHelper(MainActivity paramMainActivity, PreferenceHelper paramPreferenceHelper)
  {
    paramMainActivity.preferenceHelper = paramPreferenceHelper;
  }

  public static void injectSettings(MainActivity paramMainActivity, AppSettings paramSettings)
  {
    paramMainActivity.settings = paramSettings;
  }

  public static void injectIntentParser(MainActivity paramMainActivity, IntentParser paramIntentParser)
  {
    paramMainActivity.intentParser = paramIntentParser;
  }

  public static void injectRouteQuery(MainActivity paramMainActivity, RouteQuery paramRouteQuery)
  {
    paramMainActivity.routeQuery = paramRouteQuery;
  }

  /** The map view manager goes to mapPlaceStore, whose map view the location callbacks move. */
  public static void injectMapViewManager(MainActivity paramMainActivity, MapViewManager paramMapViewManager)
  {
    paramMainActivity.mapPlaceStore = paramMapViewManager;
  }

  public static void injectAppLogger(MainActivity paramMainActivity, AppLogger paramAppLogger)
  {
    paramMainActivity.appLogger = paramAppLogger;
  }

  /**
   * Map here is the imported core Map type, not java.util.Map.
   */
  public static void injectMap(MainActivity paramMainActivity, Map paramMap)
  {
    paramMainActivity.map = paramMap;
  }

  public static void injectAppConfig(MainActivity paramMainActivity, AppConfig paramAppConfig)
  {
    paramMainActivity.appConfig = paramAppConfig;
  }

  public static void injectConfigHelper(MainActivity paramMainActivity, ConfigHelper paramConfigHelper)
  {
    paramMainActivity.configHelper = paramConfigHelper;
  }
}
