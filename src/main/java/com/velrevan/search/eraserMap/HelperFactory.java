package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.util.IntentFactory;

import l.c.c;
import l.c.f;

/**
 * Calls provideDeviceUtils on the module for every get() and returns that IntentFactory. This
 * class keeps no instance between calls.
 */
public final class HelperFactory
        implements c<IntentFactory> {
  private final MapModule component;

  public HelperFactory(MapModule paramMapModule)
  {
    this.component = paramMapModule;
  }

  public static HelperFactory create(MapModule paramMapModule)
  {
    return new HelperFactory(paramMapModule);
  }

  public static IntentFactory provideHelper(MapModule paramMapModule)
  {
    IntentFactory helper = paramMapModule.provideDeviceUtils();
    f.e(helper);
    return helper;
  }

  @Override
  public IntentFactory get()
  {
    return provideHelper(this.component);
  }
}
