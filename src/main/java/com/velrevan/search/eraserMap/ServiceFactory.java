/*
 * Builds the MapPresenter from eleven dependencies, each drawn from its own javax.inject Provider
 * and passed to the module's provideRouteSearcher. The constructor and create() only store the
 * module and providers, and nothing is resolved until get(). Each get() pulls every dependency
 * again in declaration order, then calls the static provideService, which rejects a null
 * presenter. Whether the pieces or the presenter are shared is decided by the providers and the
 * module, not here.
 */
package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.Config;
import com.velrevan.search.eraserMap.model.History;
import com.velrevan.search.eraserMap.model.Item;
import com.velrevan.search.eraserMap.model.ItemList;
import com.velrevan.search.eraserMap.model.LocationTracker;
import com.velrevan.search.eraserMap.model.PermissionManager;
import com.velrevan.search.eraserMap.model.ConfidenceHandler;
import com.velrevan.search.eraserMap.model.Reader;
import com.velrevan.search.eraserMap.model.RouteManager;
import com.velrevan.search.eraserMap.routing.Host;
import com.velrevan.search.eraserMap.routing.MapPresenter;

import com.squareup.otto.Bus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceFactory
        implements Factory<MapPresenter> {
  /**
   * Field names differ from the types they hold (repository for LocationTracker, interactor for
   * RouteManager, settings for PermissionManager, entity for ConfidenceHandler), so match by type
   * parameter when tracing.
   */
  private final Provider<LocationTracker> repositoryProvider;
  private final Provider<Bus> eventBusProvider;
  private final Provider<RouteManager> interactorProvider;
  private final Provider<Config> configProvider;
  private final Provider<Host> hostProvider;
  private final Provider<History> historyProvider;
  private final Provider<ItemList> itemListProvider;
  private final Provider<Item> itemProvider;
  private final Provider<Reader> readerProvider;
  private final Provider<PermissionManager> settingsProvider;
  private final Provider<ConfidenceHandler> entityProvider;
  private final MapModule component;

  /**
   * Each numbered parameter maps to one field by position. Since all eleven type parameters
   * differ, a misordered call fails to compile rather than wiring the wrong dependency.
   */
  public ServiceFactory(MapModule paramMapModule, Provider<LocationTracker> paramProvider1, Provider<Bus> paramProvider2, Provider<RouteManager> paramProvider3, Provider<Config> paramProvider4, Provider<Host> paramProvider5, Provider<History> paramProvider6, Provider<ItemList> paramProvider7, Provider<Item> paramProvider8, Provider<Reader> paramProvider9, Provider<PermissionManager> paramProvider10, Provider<ConfidenceHandler> paramProvider11)
  {
    this.component = paramMapModule;
    this.repositoryProvider = paramProvider1;
    this.eventBusProvider = paramProvider2;
    this.interactorProvider = paramProvider3;
    this.configProvider = paramProvider4;
    this.hostProvider = paramProvider5;
    this.historyProvider = paramProvider6;
    this.itemListProvider = paramProvider7;
    this.itemProvider = paramProvider8;
    this.readerProvider = paramProvider9;
    this.settingsProvider = paramProvider10;
    this.entityProvider = paramProvider11;
  }

  /**
   * Takes the same argument order as the constructor; it only forwards and adds no checks.
   */
  public static ServiceFactory create(MapModule paramMapModule, Provider<LocationTracker> paramProvider1, Provider<Bus> paramProvider2, Provider<RouteManager> paramProvider3, Provider<Config> paramProvider4, Provider<Host> paramProvider5, Provider<History> paramProvider6, Provider<ItemList> paramProvider7, Provider<Item> paramProvider8, Provider<Reader> paramProvider9, Provider<PermissionManager> paramProvider10, Provider<ConfidenceHandler> paramProvider11)
  {
    return new ServiceFactory(paramMapModule, paramProvider1, paramProvider2, paramProvider3, paramProvider4, paramProvider5, paramProvider6, paramProvider7, paramProvider8, paramProvider9, paramProvider10, paramProvider11);
  }

  /**
   * Argument order must match provideRouteSearcher exactly, with paramGeoProvider carrying the b
   * value. The result goes through Preconditions.checkNotNull before return.
   */
  public static MapPresenter provideService(MapModule paramMapModule, LocationTracker paramRepository, Bus paramGeoProvider, RouteManager paramInteractor, Config paramConfig, Host paramHost, History paramHistory, ItemList paramItemList, Item paramItem, Reader paramReader, PermissionManager paramSettings, ConfidenceHandler paramEntity)
  {
    MapPresenter presenter = paramMapModule.provideRouteSearcher(paramRepository, paramGeoProvider, paramInteractor, paramConfig, paramHost, paramHistory, paramItemList, paramItem, paramReader, paramSettings, paramEntity);
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  @Override
  public MapPresenter get()
  {
    // Arguments evaluate left to right, so dependencies resolve in the order LocationTracker, Bus,
    // RouteManager, Config, Host, History, ItemList, Item, Reader, PermissionManager,
    // ConfidenceHandler. An exception from one provider leaves the later ones uncalled, and
    // provideRouteSearcher is never reached.
    return provideService(this.component, this.repositoryProvider.get(), this.eventBusProvider.get(), this.interactorProvider.get(), this.configProvider.get(), this.hostProvider.get(), this.historyProvider.get(), this.itemListProvider.get(), this.itemProvider.get(), this.readerProvider.get(), this.settingsProvider.get(), this.entityProvider.get());
  }
}
