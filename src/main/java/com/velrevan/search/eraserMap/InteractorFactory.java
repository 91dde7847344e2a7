package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.Config;
import com.velrevan.search.eraserMap.model.RouteManager;

import l.c.c;
import l.c.f;
import o.a.a;

/**
 * Each get() reads a Config from configProvider and passes it to provideMapDataSource. The
 * RouteManager returned is not kept by this class.
 */
public final class InteractorFactory
        implements c<RouteManager> {
  private final MapModule component;
  private final a<Config> configProvider;


  public InteractorFactory(MapModule paramMapModule, a<Config> paramProvider)
  {
    this.component = paramMapModule;
    this.configProvider = paramProvider;
  }

  public static InteractorFactory create(MapModule paramMapModule, a<Config> paramProvider)
  {
    return new InteractorFactory(paramMapModule, paramProvider);
  }

  /**
   * Static form for callers that already hold a Config.
   */
  public static RouteManager provideInteractor(MapModule paramMapModule, Config paramConfig)
  {
    RouteManager interactor = paramMapModule.provideMapDataSource(paramConfig);
    f.e(interactor);
    return interactor;
  }

  @Override
  public RouteManager get()
  {
    return provideInteractor(this.component, this.configProvider.get());
  }
}
