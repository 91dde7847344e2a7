package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.PermissionManager;

import l.c.c;
import l.c.f;

/**
 * Despite its name this yields a PermissionManager, taken from the module's provideMapState on
 * every get().
 */
public final class ConfigFactory
        implements c<PermissionManager> {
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
    f.e(config);
    return config;
  }

  @Override
  public PermissionManager get()
  {
    return provideConfig(this.component);
  }
}
