/*
 * Supplies Resources from a CoreAndroidModule as a Dagger Factory; get() delegates to the static
 * method, which calls the module and rejects null.
 */
package com.peldelia.android.core;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAndroidModule_ProvideResourcesFactory implements Factory<Resources> {
  private final CoreAndroidModule module;

  public CoreAndroidModule_ProvideResourcesFactory(CoreAndroidModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return provideResources(module);
  }

  public static CoreAndroidModule_ProvideResourcesFactory create(CoreAndroidModule module) {
    return new CoreAndroidModule_ProvideResourcesFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so callers can rely on a non-null
   * Resources.
   */
  public static Resources provideResources(CoreAndroidModule instance) {
    Resources resources = instance.provideResources();
    Preconditions.checkNotNull(resources, "Cannot return null from a non-@Nullable @Provides method");
    return resources;
  }
}
