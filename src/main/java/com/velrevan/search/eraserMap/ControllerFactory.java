package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.ConfidenceHandler;
import com.velrevan.search.eraserMap.util.FeatureLabelResolver;

import l.c.c;
import l.c.f;
import o.a.a;

/**
 * Each get() first takes a ConfidenceHandler from entityProvider, then asks the module for a
 * FeatureLabelResolver built from it. No result is kept here.
 */
public final class ControllerFactory
        implements c<FeatureLabelResolver> {
  private final a<ConfidenceHandler> entityProvider;
  private final MapModule component;

  public ControllerFactory(MapModule paramMapModule, a<ConfidenceHandler> paramProvider)
  {
    this.component = paramMapModule;
    this.entityProvider = paramProvider;
  }

  public static ControllerFactory create(MapModule paramMapModule, a<ConfidenceHandler> paramProvider)
  {
    return new ControllerFactory(paramMapModule, paramProvider);
  }

  /**
   * Usable directly when a ConfidenceHandler is already at hand, with no factory instance needed.
   */
  public static FeatureLabelResolver provideController(MapModule paramMapModule, ConfidenceHandler paramEntity)
  {
    FeatureLabelResolver controller = paramMapModule.provideLocationManager(paramEntity);
    f.e(controller);
    return controller;
  }

  @Override
  public FeatureLabelResolver get()
  {
    return provideController(this.component, this.entityProvider.get());
  }
}
