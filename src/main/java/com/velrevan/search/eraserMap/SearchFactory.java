package com.velrevan.search.eraserMap;

import com.peldelia.android.search.PeldeliaSearch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns whatever PeldeliaSearch the module's providePeldeliaSearch gives, on every get(). Whether it
 * is shared is left to the module.
 */
public final class SearchFactory
        implements Factory<PeldeliaSearch> {
  private final MapModule component;

  public SearchFactory(MapModule paramMapModule)
  {
    this.component = paramMapModule;
  }

  public static SearchFactory create(MapModule paramMapModule)
  {
    return new SearchFactory(paramMapModule);
  }

  public static PeldeliaSearch provideSearch(MapModule paramMapModule)
  {
    PeldeliaSearch search = paramMapModule.providePeldeliaSearch();
    Preconditions.checkNotNull(search, "Cannot return null from a non-@Nullable @Provides method");
    return search;
  }

  @Override
  public PeldeliaSearch get()
  {
    return provideSearch(this.component);
  }
}
