package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.screen.ScreenStateHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() asks the module for a new ScreenStateHolder on every call. Nothing is cached here.
 */
public final class ScreenStateHolderFactory implements Factory<ScreenStateHolder> {
    private final ServiceModule module;

    public ScreenStateHolderFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public ScreenStateHolder get() {
        return provideScreenStateHolder(this.module);
    }

    public static ScreenStateHolderFactory create(ServiceModule module) {
        return new ScreenStateHolderFactory(module);
    }

    public static ScreenStateHolder provideScreenStateHolder(ServiceModule instance) {
        ScreenStateHolder value = instance.provideScreenStateHolder();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
