package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.Reader;

import l.c.c;
import l.c.f;

/**
 * Each get() returns the Reader from the module's provideHistory, passed through f.e. No result is
 * kept between calls.
 */
public final class ReaderFactory
        implements c<Reader> {
  private final MapModule component;

  public ReaderFactory(MapModule paramMapModule)
  {
    this.component = paramMapModule;
  }

  public static ReaderFactory create(MapModule paramMapModule)
  {
    return new ReaderFactory(paramMapModule);
  }

  public static Reader provideReader(MapModule paramMapModule)
  {
    Reader reader = paramMapModule.provideHistory();
    f.e(reader);
    return reader;
  }

  @Override
  public Reader get()
  {
    return provideReader(this.component);
  }
}
