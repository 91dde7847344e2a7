package com.velrevan.search.eraserMap;

import com.peldelia.android.search.PeldeliaSearch;

import l.c.c;
import l.c.f;

/**
 * Returns whatever PeldeliaSearch the module's providePeldeliaSearch gives, on every get(). Whether it
 * is shared is left to the module.
 */
public final class SearchFactory
        implements c<PeldeliaSearch> {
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
    f.e(search);
    return search;
  }

  @Override
  public PeldeliaSearch get()
  {
    return provideSearch(this.component);
  }
}
