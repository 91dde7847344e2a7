package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.MapCache;

import l.c.c;
import l.c.f;

/**
 * Each get() returns the MapCache from the module's provideTileCache, passed through f.e. No
 * instance is kept between calls.
 */
public final class StoreFactory
        implements c<MapCache> {
  private final MapModule component;

  public StoreFactory(MapModule paramMapModule)
  {
    this.component = paramMapModule;
  }

  public static StoreFactory create(MapModule paramMapModule)
  {
    return new StoreFactory(paramMapModule);
  }

  public static MapCache provideStore(MapModule paramMapModule)
  {
    MapCache store = paramMapModule.provideTileCache();
    f.e(store);
    return store;
  }

  @Override
  public MapCache get()
  {
    return provideStore(this.component);
  }
}
