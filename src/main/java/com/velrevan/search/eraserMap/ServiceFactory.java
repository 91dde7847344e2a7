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

import k.j.b.b;
import l.c.c;
import l.c.f;
import o.a.a;

/**
 * Assembles a MapPresenter from eleven dependencies plus the module. Each get() pulls a fresh
 * value from every held source, so any sharing of instances is decided by those sources, not by
 * this class.
 */
public final class ServiceFactory
        implements c<MapPresenter> {
  private final a<LocationTracker> repositoryProvider;
  private final a<b> eventBusProvider;
  private final a<RouteManager> interactorProvider;
  private final a<Config> configProvider;
  private final a<Host> hostProvider;
  private final a<History> historyProvider;
  private final a<ItemList> itemListProvider;
  private final a<Item> itemProvider;
  private final a<Reader> readerProvider;
  private final a<PermissionManager> settingsProvider;
  private final a<ConfidenceHandler> entityProvider;
  private final MapModule component;

  /**
   * Parameter positions are fixed: paramProvider1 through paramProvider11 must arrive in the order
   * of the fields below. Several types differ from their field names, for example the b source is
   * stored as eventBusProvider, so match arguments by type, not by name.
   */
  public ServiceFactory(MapModule paramMapModule, a<LocationTracker> paramProvider1, a<b> paramProvider2, a<RouteManager> paramProvider3, a<Config> paramProvider4, a<Host> paramProvider5, a<History> paramProvider6, a<ItemList> paramProvider7, a<Item> paramProvider8, a<Reader> paramProvider9, a<PermissionManager> paramProvider10, a<ConfidenceHandler> paramProvider11)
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

  public static ServiceFactory create(MapModule paramMapModule, a<LocationTracker> paramProvider1, a<b> paramProvider2, a<RouteManager> paramProvider3, a<Config> paramProvider4, a<Host> paramProvider5, a<History> paramProvider6, a<ItemList> paramProvider7, a<Item> paramProvider8, a<Reader> paramProvider9, a<PermissionManager> paramProvider10, a<ConfidenceHandler> paramProvider11)
  {
    return new ServiceFactory(paramMapModule, paramProvider1, paramProvider2, paramProvider3, paramProvider4, paramProvider5, paramProvider6, paramProvider7, paramProvider8, paramProvider9, paramProvider10, paramProvider11);
  }

  /**
   * Argument order must match provideRouteSearcher exactly, with paramGeoProvider carrying the b
   * value. The result goes through f.e before return.
   */
  public static MapPresenter provideService(MapModule paramMapModule, LocationTracker paramRepository, b paramGeoProvider, RouteManager paramInteractor, Config paramConfig, Host paramHost, History paramHistory, ItemList paramItemList, Item paramItem, Reader paramReader, PermissionManager paramSettings, ConfidenceHandler paramEntity)
  {
    MapPresenter presenter = paramMapModule.provideRouteSearcher(paramRepository, paramGeoProvider, paramInteractor, paramConfig, paramHost, paramHistory, paramItemList, paramItem, paramReader, paramSettings, paramEntity);
    f.e(presenter);
    return presenter;
  }

  @Override
  public MapPresenter get()
  {
    // Sources are read left to right, repositoryProvider first and entityProvider last, each
    // exactly once per call.
    return provideService(this.component, this.repositoryProvider.get(), this.eventBusProvider.get(), this.interactorProvider.get(), this.configProvider.get(), this.hostProvider.get(), this.historyProvider.get(), this.itemListProvider.get(), this.itemProvider.get(), this.readerProvider.get(), this.settingsProvider.get(), this.entityProvider.get());
  }
}
