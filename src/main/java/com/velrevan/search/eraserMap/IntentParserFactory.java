package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.core.IntentParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() asks the module for a new IntentParser on every call. Nothing is cached here.
 */
public final class IntentParserFactory implements Factory<IntentParser> {
    private final AppModule module;

    public IntentParserFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public IntentParser get() {
        return provideIntentParser(this.module);
    }

    public static IntentParserFactory create(AppModule module) {
        return new IntentParserFactory(module);
    }

    public static IntentParser provideIntentParser(AppModule instance) {
        IntentParser value = instance.provideIntentParser();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
