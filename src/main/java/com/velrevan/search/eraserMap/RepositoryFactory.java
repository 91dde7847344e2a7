/*
 * Assembles a LocationTracker from four dependencies (an Item, a Config, an event Bus and a
 * PermissionManager), each pulled from its own provider and handed to the module's
 * provideMapController. No instance is kept here. Each get() asks all four providers again and
 * builds through the module, which decides whether results are shared.
 */
package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.Config;
import com.velrevan.search.eraserMap.model.Item;
import com.velrevan.search.eraserMap.model.LocationTracker;
import com.velrevan.search.eraserMap.model.PermissionManager;

import com.squareup.otto.Bus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryFactory
        implements Factory<LocationTracker> {
  private final Provider<Item> itemProvider;
  private final Provider<Config> configProvider;
  private final Provider<Bus> eventBusProvider;
  private final Provider<PermissionManager> settingsProvider;
  private final MapModule component;

  public RepositoryFactory(MapModule paramMapModule, Provider<Item> paramProvider1, Provider<Config> paramProvider2, Provider<Bus> paramProvider3, Provider<PermissionManager> paramProvider4)
  {
    this.component = paramMapModule;
    this.itemProvider = paramProvider1;
    this.configProvider = paramProvider2;
    this.eventBusProvider = paramProvider3;
    this.settingsProvider = paramProvider4;
  }

  public static RepositoryFactory create(MapModule paramMapModule, Provider<Item> paramProvider1, Provider<Config> paramProvider2, Provider<Bus> paramProvider3, Provider<PermissionManager> paramProvider4)
  {
    return new RepositoryFactory(paramMapModule, paramProvider1, paramProvider2, paramProvider3, paramProvider4);
  }

  /**
   * Arguments reach provideMapController in the order they arrive: Item, Config, Bus,
   * PermissionManager.
   */
  public static LocationTracker provideRepository(MapModule paramMapModule, Item paramRemoteApi, Config paramConfig, Bus paramGeoProvider, PermissionManager paramSettings)
  {
    LocationTracker repository = paramMapModule.provideMapController(paramRemoteApi, paramConfig, paramGeoProvider, paramSettings);
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  @Override
  public LocationTracker get()
  {
    // Java evaluates these arguments left to right, so an exception from the Item provider stops
    // the Config, Bus and PermissionManager lookups and the module is never called.
    return provideRepository(this.component, this.itemProvider.get(), this.configProvider.get(), this.eventBusProvider.get(), this.settingsProvider.get());
  }
}
