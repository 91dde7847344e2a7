package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.Reader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns the Reader from the module's provideHistory, passed through
 * Preconditions.checkNotNull. No result is kept between calls.
 */
public final class ReaderFactory
        implements Factory<Reader> {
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
    Preconditions.checkNotNull(reader, "Cannot return null from a non-@Nullable @Provides method");
    return reader;
  }

  @Override
  public Reader get()
  {
    return provideReader(this.component);
  }
}
