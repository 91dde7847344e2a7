package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.view.MapMarkerView;

import l.c.c;
import l.c.f;

/**
 * Each get() returns the MapMarkerView from the module's provideMapView, passed through f.e.
 * Nothing is stored between calls.
 */
public final class ViewFactory
        implements c<MapMarkerView> {
  private final MapModule component;

  public ViewFactory(MapModule paramMapModule)
  {
    this.component = paramMapModule;
  }

  public static ViewFactory create(MapModule paramMapModule)
  {
    return new ViewFactory(paramMapModule);
  }

  public static MapMarkerView provideView(MapModule paramMapModule)
  {
    MapMarkerView view = paramMapModule.provideMapView();
    f.e(view);
    return view;
  }

  @Override
  public MapMarkerView get()
  {
    return provideView(this.component);
  }
}
