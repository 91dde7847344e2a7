/*
 * Builds a FeatureLabelResolver by first pulling a ConfidenceHandler from the injected provider
 * and then passing it to the module's provideLocationManager. The dependency is resolved again on
 * every get() and is never cached here.
 */
package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.ConfidenceHandler;
import com.velrevan.search.eraserMap.util.FeatureLabelResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ControllerFactory
        implements Factory<FeatureLabelResolver> {
  private final Provider<ConfidenceHandler> entityProvider;
  private final MapModule component;

  public ControllerFactory(MapModule paramMapModule, Provider<ConfidenceHandler> paramProvider)
  {
    this.component = paramMapModule;
    this.entityProvider = paramProvider;
  }

  public static ControllerFactory create(MapModule paramMapModule, Provider<ConfidenceHandler> paramProvider)
  {
    return new ControllerFactory(paramMapModule, paramProvider);
  }

  /**
   * Static so a caller already holding a ConfidenceHandler can skip the provider; the module
   * result must be non-null or checkNotNull throws.
   */
  public static FeatureLabelResolver provideController(MapModule paramMapModule, ConfidenceHandler paramEntity)
  {
    FeatureLabelResolver controller = paramMapModule.provideLocationManager(paramEntity);
    Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
    return controller;
  }

  @Override
  public FeatureLabelResolver get()
  {
    return provideController(this.component, this.entityProvider.get());
  }
}
