package com.velrevan.search.eraserMap.controller;

import androidx.appcompat.app.AppCompatActivity;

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

/** The map screen (work in progress). */
public class MainActivity extends AppCompatActivity
{
  k.j.b.b eventBus;
  ConfidenceHandler confidenceHandler;
  FeatureLabelResolver displayHelper;
  Item cabsFragmentHolder;
  LocationTracker peldeliaLocation;
  PeldeliaSearch peldeliaSearch;
  PermissionManager permissionManager;
  public MapPresenter presenter;
  RouteManager routeManager;
  SavedSearch savedSearch;
  Config settings;
  MapMarkerView routeOverlay;
  MapCache locationHelper;
}
