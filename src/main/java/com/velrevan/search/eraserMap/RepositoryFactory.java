package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.Config;
import com.velrevan.search.eraserMap.model.Item;
import com.velrevan.search.eraserMap.model.LocationTracker;
import com.velrevan.search.eraserMap.model.PermissionManager;

import k.j.b.b;
import l.c.c;
import l.c.f;
import o.a.a;

/**
 * Builds a LocationTracker through the module's provideMapController from an Item, a Config, a b
 * and a PermissionManager. A new module call is made on every get().
 */
public final class RepositoryFactory
        implements c<LocationTracker> {
  private final a<Item> itemProvider;
  private final a<Config> configProvider;
  private final a<b> eventBusProvider;
  private final a<PermissionManager> settingsProvider;
  private final MapModule component;

  public RepositoryFactory(MapModule paramMapModule, a<Item> paramProvider1, a<Config> paramProvider2, a<b> paramProvider3, a<PermissionManager> paramProvider4)
  {
    this.component = paramMapModule;
    this.itemProvider = paramProvider1;
    this.configProvider = paramProvider2;
    this.eventBusProvider = paramProvider3;
    this.settingsProvider = paramProvider4;
  }

  public static RepositoryFactory create(MapModule paramMapModule, a<Item> paramProvider1, a<Config> paramProvider2, a<b> paramProvider3, a<PermissionManager> paramProvider4)
  {
    return new RepositoryFactory(paramMapModule, paramProvider1, paramProvider2, paramProvider3, paramProvider4);
  }

  /**
   * The b argument is named paramGeoProvider here but comes from eventBusProvider in get(). Keep
   * positions aligned when editing either side.
   */
  public static LocationTracker provideRepository(MapModule paramMapModule, Item paramRemoteApi, Config paramConfig, b paramGeoProvider, PermissionManager paramSettings)
  {
    LocationTracker repository = paramMapModule.provideMapController(paramRemoteApi, paramConfig, paramGeoProvider, paramSettings);
    f.e(repository);
    return repository;
  }

  @Override
  public LocationTracker get()
  {
    // Sources are read in declaration order, each once per call.
    return provideRepository(this.component, this.itemProvider.get(), this.configProvider.get(), this.eventBusProvider.get(), this.settingsProvider.get());
  }
}
