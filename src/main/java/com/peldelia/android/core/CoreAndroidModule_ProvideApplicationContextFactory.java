/*
 * Supplies the application Context from a CoreAndroidModule as a Dagger Factory, letting the core
 * component wrap it in a caching provider shared by the map and search bindings.
 */
package com.peldelia.android.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAndroidModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final CoreAndroidModule module;

  public CoreAndroidModule_ProvideApplicationContextFactory(CoreAndroidModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideApplicationContext(module);
  }

  public static CoreAndroidModule_ProvideApplicationContextFactory create(
      CoreAndroidModule module) {
    return new CoreAndroidModule_ProvideApplicationContextFactory(module);
  }

  /**
   * Static entry used by get(); the module's Context is checked and a null throws
   * NullPointerException with the message below.
   */
  public static Context provideApplicationContext(CoreAndroidModule instance) {
    Context context = instance.provideApplicationContext();
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
