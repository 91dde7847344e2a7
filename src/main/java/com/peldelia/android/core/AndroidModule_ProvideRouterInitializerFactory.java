/*
 * Supplies a RouterInitializer from an AndroidModule, given a Context drawn from a separate
 * provider. get() resolves the Context first and then hands it to the module, so the initializer's
 * Context comes from whatever Context binding the component wires in.
 */
package com.peldelia.android.core;

import android.content.Context;

import com.peldelia.android.routing.RouterInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideRouterInitializerFactory implements Factory<RouterInitializer> {
  private final AndroidModule module;

  /**
   * Read on every get(), not in the constructor, so the Context is only resolved when an
   * initializer is requested.
   */
  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideRouterInitializerFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RouterInitializer get() {
    return provideRouterInitializer(module, contextProvider.get());
  }

  public static AndroidModule_ProvideRouterInitializerFactory create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvideRouterInitializerFactory(module, contextProvider);
  }

  /**
   * A null initializer from the module throws NullPointerException instead of being passed on.
   */
  public static RouterInitializer provideRouterInitializer(AndroidModule instance, Context context) {
    RouterInitializer initializer = instance.provideRouterInitializer(context);
    Preconditions.checkNotNull(initializer, "Cannot return null from a non-@Nullable @Provides method");
    return initializer;
  }
}
