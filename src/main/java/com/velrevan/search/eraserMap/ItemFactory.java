package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.Item;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Every get() returns what provideRemoteApi yields for the held module, after passing it through
 * Preconditions.checkNotNull. Nothing is reused.
 */
public final class ItemFactory
        implements Factory<Item> {
  private final MapModule component;

  public ItemFactory(MapModule paramMapModule)
  {
    this.component = paramMapModule;
  }

  public static ItemFactory create(MapModule paramMapModule)
  {
    return new ItemFactory(paramMapModule);
  }

  public static Item provideItem(MapModule paramMapModule)
  {
    Item item = paramMapModule.provideRemoteApi();
    Preconditions.checkNotNull(item, "Cannot return null from a non-@Nullable @Provides method");
    return item;
  }

  @Override
  public Item get()
  {
    return provideItem(this.component);
  }
}
