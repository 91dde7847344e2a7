package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.ConfidenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a ConfidenceHandler through the module's provideSettings on every get(). Nothing is
 * cached in this class.
 */
public final class EntityFactory
        implements Factory<ConfidenceHandler> {
  private final MapModule component;

  public EntityFactory(MapModule paramMapModule)
  {
    this.component = paramMapModule;
  }

  public static EntityFactory create(MapModule paramMapModule)
  {
    return new EntityFactory(paramMapModule);
  }

  /**
   * Static so the module call can be made without an instance. The result goes through
   * Preconditions.checkNotNull before it is returned.
   */
  public static ConfidenceHandler provideEntity(MapModule paramMapModule)
  {
    ConfidenceHandler entity = paramMapModule.provideSettings();
    Preconditions.checkNotNull(entity, "Cannot return null from a non-@Nullable @Provides method");
    return entity;
  }

  @Override
  public ConfidenceHandler get()
  {
    return provideEntity(this.component);
  }
}
