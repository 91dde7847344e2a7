/*
 * Supplies MapMarkerView instances from the held MapModule for injection and takes no further
 * dependencies, so the module alone decides how a view is built.
 */
package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.view.MapMarkerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns the MapMarkerView from the module's provideMapView, passed through
 * Preconditions.checkNotNull. Nothing is stored between calls.
 */
public final class ViewFactory
        implements Factory<MapMarkerView> {
  private final MapModule component;

  public ViewFactory(MapModule paramMapModule)
  {
    this.component = paramMapModule;
  }

  public static ViewFactory create(MapModule paramMapModule)
  {
    return new ViewFactory(paramMapModule);
  }

  /**
   * Static so a caller with a module in hand can get a checked view without creating a factory;
   * get() delegates to it.
   */
  public static MapMarkerView provideView(MapModule paramMapModule)
  {
    MapMarkerView view = paramMapModule.provideMapView();
    Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
    return view;
  }

  @Override
  public MapMarkerView get()
  {
    return provideView(this.component);
  }
}
