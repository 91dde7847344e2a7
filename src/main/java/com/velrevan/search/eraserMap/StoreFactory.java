package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.MapCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns the MapCache from the module's provideTileCache, passed through
 * Preconditions.checkNotNull. No instance is kept between calls.
 */
public final class StoreFactory
        implements Factory<MapCache> {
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
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }

  @Override
  public MapCache get()
  {
    return provideStore(this.component);
  }
}
