/*
 * Supplies the application Context from an AndroidModule as a Dagger Factory, so a component can
 * wrap it in a caching provider and pull the Context whenever that binding is needed.
 */
package com.peldelia.android.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final AndroidModule module;

  public AndroidModule_ProvideApplicationContextFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideApplicationContext(module);
  }

  public static AndroidModule_ProvideApplicationContextFactory create(AndroidModule module) {
    return new AndroidModule_ProvideApplicationContextFactory(module);
  }

  /**
   * Static so a component can call the module directly without an instance of this class; a null
   * from the module throws NullPointerException with the message below.
   */
  public static Context provideApplicationContext(AndroidModule instance) {
    Context context = instance.provideApplicationContext();
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
