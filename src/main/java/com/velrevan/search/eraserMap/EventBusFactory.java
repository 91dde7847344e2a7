package com.velrevan.search.eraserMap;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() asks the module for a new Bus on every call. Nothing is cached here.
 */
public final class EventBusFactory implements Factory<Bus> {
    private final AppModule module;

    public EventBusFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Bus get() {
        return provideEventBus(this.module);
    }

    public static EventBusFactory create(AppModule module) {
        return new EventBusFactory(module);
    }

    public static Bus provideEventBus(AppModule instance) {
        Bus value = instance.provideEventBus();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
