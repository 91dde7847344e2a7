/*
 * Supplies PermissionManager instances for injection by asking the held MapModule's
 * provideMapState on each get(), so any sharing of one instance is up to the module or a wrapping
 * provider.
 */
package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.PermissionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory
        implements Factory<PermissionManager> {
  private final MapModule component;

  public ConfigFactory(MapModule paramMapModule)
  {
    this.component = paramMapModule;
  }

  public static ConfigFactory create(MapModule paramMapModule)
  {
    return new ConfigFactory(paramMapModule);
  }

  public static PermissionManager provideConfig(MapModule paramMapModule)
  {
    PermissionManager config = paramMapModule.provideMapState();
    // A null from the module fails here with the given message instead of reaching an injection
    // site.
    Preconditions.checkNotNull(config, "Cannot return null from a non-@Nullable @Provides method");
    return config;
  }

  @Override
  public PermissionManager get()
  {
    return provideConfig(this.component);
  }
}
