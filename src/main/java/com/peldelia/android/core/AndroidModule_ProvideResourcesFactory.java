/*
 * Supplies Resources from an AndroidModule as a Dagger Factory; get() and the static method both
 * end in the same module call and null check.
 */
package com.peldelia.android.core;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideResourcesFactory implements Factory<Resources> {
  private final AndroidModule module;

  public AndroidModule_ProvideResourcesFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return provideResources(module);
  }

  public static AndroidModule_ProvideResourcesFactory create(AndroidModule module) {
    return new AndroidModule_ProvideResourcesFactory(module);
  }

  /**
   * Asks the module for its Resources and refuses a null result by throwing NullPointerException,
   * so consumers never receive null.
   */
  public static Resources provideResources(AndroidModule instance) {
    Resources resources = instance.provideResources();
    Preconditions.checkNotNull(resources, "Cannot return null from a non-@Nullable @Provides method");
    return resources;
  }
}
