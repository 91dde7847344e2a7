/*
 * Supplies the PeldeliaMapHttpHandler used for map tiles from a CoreAndroidModule as a Dagger
 * Factory, with no other dependencies.
 */
package com.peldelia.android.core;

import com.peldelia.android.graphics.PeldeliaMapHttpHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAndroidModule_ProvideTileHttpHandlerFactory implements Factory<PeldeliaMapHttpHandler> {
  private final CoreAndroidModule module;

  public CoreAndroidModule_ProvideTileHttpHandlerFactory(CoreAndroidModule module) {
    this.module = module;
  }

  @Override
  public PeldeliaMapHttpHandler get() {
    return provideTileHttpHandler(module);
  }

  public static CoreAndroidModule_ProvideTileHttpHandlerFactory create(CoreAndroidModule module) {
    return new CoreAndroidModule_ProvideTileHttpHandlerFactory(module);
  }

  /**
   * Calls the module each time it is invoked; caching is left to the component, which wraps this
   * factory in DoubleCheck. A null handler throws NullPointerException.
   */
  public static PeldeliaMapHttpHandler provideTileHttpHandler(CoreAndroidModule instance) {
    PeldeliaMapHttpHandler handler = instance.provideTileHttpHandler();
    Preconditions.checkNotNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
