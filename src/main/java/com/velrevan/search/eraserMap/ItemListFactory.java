package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.ItemList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Every get() returns the ItemList from the module's provideCacheStore, passed through
 * Preconditions.checkNotNull. This class stores no result between calls.
 */
public final class ItemListFactory
        implements Factory<ItemList> {
  private final MapModule component;

  public ItemListFactory(MapModule paramMapModule)
  {
    this.component = paramMapModule;
  }

  public static ItemListFactory create(MapModule paramMapModule)
  {
    return new ItemListFactory(paramMapModule);
  }

  public static ItemList provideItemList(MapModule paramMapModule)
  {
    ItemList itemList = paramMapModule.provideCacheStore();
    Preconditions.checkNotNull(itemList, "Cannot return null from a non-@Nullable @Provides method");
    return itemList;
  }

  @Override
  public ItemList get()
  {
    return provideItemList(this.component);
  }
}
