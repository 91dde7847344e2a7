/*
 * Supplies a SearchInitializer from a CoreAndroidModule, taking its Context from a Context
 * provider. Each get() resolves that Context and passes it to the module, and the core component
 * wires the provider to its cached application-context binding.
 */
package com.peldelia.android.core;

import android.content.Context;

import com.peldelia.android.search.SearchInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAndroidModule_ProvideSearchInitializerFactory implements Factory<SearchInitializer> {
  private final CoreAndroidModule module;

  /**
   * Resolved on each get(), so the Context is fetched only when a SearchInitializer is requested.
   */
  private final Provider<Context> contextProvider;

  public CoreAndroidModule_ProvideSearchInitializerFactory(CoreAndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchInitializer get() {
    return provideSearchInitializer(module, contextProvider.get());
  }

  public static CoreAndroidModule_ProvideSearchInitializerFactory create(CoreAndroidModule module,
      Provider<Context> contextProvider) {
    return new CoreAndroidModule_ProvideSearchInitializerFactory(module, contextProvider);
  }

  /**
   * Passes the already-resolved Context to the module and throws NullPointerException if no
   * initializer comes back.
   */
  public static SearchInitializer provideSearchInitializer(CoreAndroidModule instance,
      Context context) {
    SearchInitializer initializer = instance.provideSearchInitializer(context);
    Preconditions.checkNotNull(initializer, "Cannot return null from a non-@Nullable @Provides method");
    return initializer;
  }
}
