/*
 * Hands out the IntentFactory that the held MapModule's provideDeviceUtils returns, calling the
 * module again on each get() with no caching.
 */
package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.util.IntentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelperFactory
        implements Factory<IntentFactory> {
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
    // Rejects a null module result with the quoted message, so get() never returns null.
    Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
    return helper;
  }

  @Override
  public IntentFactory get()
  {
    return provideHelper(this.component);
  }
}
