package com.peldelia.android.core;

import android.content.Context;

import com.peldelia.android.search.SearchInitializer;

import l.c.c;
import l.c.f;

import o.a.a;

/**
 * Builds a SearchInitializer from CoreAndroidModule, using a context taken from the context
 * provider.
 */
public final class CoreAndroidModule_ProvideSearchInitializerFactory implements c<SearchInitializer> {
  private final CoreAndroidModule module;

  private final a<Context> contextProvider;

  public CoreAndroidModule_ProvideSearchInitializerFactory(CoreAndroidModule module,
      a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchInitializer get() {
    // The context is fetched on every get(), not when the factory is built, so it reflects the
    // provider at request time.
    return provideSearchInitializer(module, contextProvider.get());
  }

  public static CoreAndroidModule_ProvideSearchInitializerFactory create(CoreAndroidModule module,
      a<Context> contextProvider) {
    return new CoreAndroidModule_ProvideSearchInitializerFactory(module, contextProvider);
  }

  public static SearchInitializer provideSearchInitializer(CoreAndroidModule instance,
      Context context) {
    SearchInitializer initializer = instance.provideSearchInitializer(context);
    f.c(initializer, "Cannot return null from a non-@Nullable @Provides method");
    return initializer;
  }
}
