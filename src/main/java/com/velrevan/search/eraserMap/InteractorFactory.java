/*
 * Produces RouteManager instances by resolving a Config from its provider and feeding it to the
 * module's provideMapDataSource. The Config provider is queried on every get(), so each
 * RouteManager receives whatever Config that provider yields at that moment.
 */
package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.Config;
import com.velrevan.search.eraserMap.model.RouteManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InteractorFactory
        implements Factory<RouteManager> {
  private final MapModule component;
  private final Provider<Config> configProvider;


  public InteractorFactory(MapModule paramMapModule, Provider<Config> paramProvider)
  {
    this.component = paramMapModule;
    this.configProvider = paramProvider;
  }

  public static InteractorFactory create(MapModule paramMapModule, Provider<Config> paramProvider)
  {
    return new InteractorFactory(paramMapModule, paramProvider);
  }

  public static RouteManager provideInteractor(MapModule paramMapModule, Config paramConfig)
  {
    RouteManager interactor = paramMapModule.provideMapDataSource(paramConfig);
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
    return interactor;
  }

  @Override
  public RouteManager get()
  {
    // The Config is fetched before the module call, so a failing Config provider aborts get()
    // before provideMapDataSource runs.
    return provideInteractor(this.component, this.configProvider.get());
  }
}
