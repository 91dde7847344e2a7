package com.peldelia.android.core;

import android.content.Context;

import com.peldelia.android.routing.RouterInitializer;

import l.c.c;
import l.c.f;

import o.a.a;

/**
 * Builds a RouterInitializer from AndroidModule, using a context taken from the context provider.
 */
public final class AndroidModule_ProvideRouterInitializerFactory implements c<RouterInitializer> {
  private final AndroidModule module;

  private final a<Context> contextProvider;

  public AndroidModule_ProvideRouterInitializerFactory(AndroidModule module,
      a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RouterInitializer get() {
    // The context is fetched on every get(), not when the factory is built, so it reflects the
    // provider at request time.
    return provideRouterInitializer(module, contextProvider.get());
  }

  public static AndroidModule_ProvideRouterInitializerFactory create(AndroidModule module,
      a<Context> contextProvider) {
    return new AndroidModule_ProvideRouterInitializerFactory(module, contextProvider);
  }

  public static RouterInitializer provideRouterInitializer(AndroidModule instance, Context context) {
    RouterInitializer initializer = instance.provideRouterInitializer(context);
    f.c(initializer, "Cannot return null from a non-@Nullable @Provides method");
    return initializer;
  }
}
