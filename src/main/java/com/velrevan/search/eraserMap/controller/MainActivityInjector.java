package com.velrevan.search.eraserMap.controller;

import com.velrevan.search.eraserMap.model.Config;
import com.velrevan.search.eraserMap.model.ConfidenceHandler;
import com.velrevan.search.eraserMap.model.Item;
import com.velrevan.search.eraserMap.model.LocationTracker;
import com.velrevan.search.eraserMap.model.MapCache;
import com.velrevan.search.eraserMap.model.PermissionManager;
import com.velrevan.search.eraserMap.model.RouteManager;
import com.velrevan.search.eraserMap.routing.MapPresenter;
import com.velrevan.search.eraserMap.util.FeatureLabelResolver;
import com.velrevan.search.eraserMap.view.MapMarkerView;
import com.peldelia.android.search.PeldeliaSearch;
import com.peldelia.pelias.SavedSearch;

import l.b;

/**
 * Static setters, one per MainActivity field. Nothing here checks for null, so a null argument is
 * stored as is. Calling a setter again simply overwrites the earlier value.
 */
public final class MainActivityInjector
  implements b<MainActivity>
{
  /**
   * Each method writes exactly one MainActivity field and nothing else. The field written is the
   * one in the body, not the one the method name suggests: injectMapCache fills locationHelper,
   * and injectMapViewModel fills cabsFragmentHolder.
   */
  public static void injectMapLoader(MainActivity paramMainActivity, k.j.b.b paramEventBus)
  {
    paramMainActivity.eventBus = paramEventBus;
  }
  
  public static void injectMapState(MainActivity paramMainActivity, ConfidenceHandler paramConfidenceHandler)
  {
    paramMainActivity.confidenceHandler = paramConfidenceHandler;
  }
  
  public static void injectLocationHelper(MainActivity paramMainActivity, FeatureLabelResolver paramFeatureLabelResolver)
  {
    paramMainActivity.displayHelper = paramFeatureLabelResolver;
  }
  
  public static void injectMapViewModel(MainActivity paramMainActivity, Item paramItem)
  {
    paramMainActivity.cabsFragmentHolder = paramItem;
  }
  
  public static void injectMapDataSource(MainActivity paramMainActivity, LocationTracker paramLocationTracker)
  {
    paramMainActivity.peldeliaLocation = paramLocationTracker;
  }
  
  public static void injectPeldeliaSearch(MainActivity paramMainActivity, PeldeliaSearch paramPeldeliaSearch)
  {
    paramMainActivity.peldeliaSearch = paramPeldeliaSearch;
  }
  
  public static void injectMapRepository(MainActivity paramMainActivity, PermissionManager paramPermissionManager)
  {
    paramMainActivity.permissionManager = paramPermissionManager;
  }
  
  public static void injectMarkerData(MainActivity paramMainActivity, MapPresenter paramMapPresenter)
  {
    paramMainActivity.presenter = paramMapPresenter;
  }
  
  public static void injectMapSession(MainActivity paramMainActivity, RouteManager paramRouteManager)
  {
    paramMainActivity.routeManager = paramRouteManager;
  }
  
  public static void injectSavedSearch(MainActivity paramMainActivity, SavedSearch paramSavedSearch)
  {
    paramMainActivity.savedSearch = paramSavedSearch;
  }
  
  public static void injectMapPreferences(MainActivity paramMainActivity, Config paramConfig)
  {
    paramMainActivity.settings = paramConfig;
  }
  
  public static void injectMapOverlay(MainActivity paramMainActivity, MapMarkerView paramMapMarkerView)
  {
    paramMainActivity.routeOverlay = paramMapMarkerView;
  }
  
  public static void injectMapCache(MainActivity paramMainActivity, MapCache paramMapCache)
  {
    paramMainActivity.locationHelper = paramMapCache;
  }
}
