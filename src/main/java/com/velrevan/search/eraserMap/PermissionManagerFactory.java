package com.velrevan.search.eraserMap;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() asks the module for a new PermissionManager on every call. Nothing is cached here.
 */
public final class PermissionManagerFactory implements Factory<PermissionManager> {
    private final AppModule module;

    public PermissionManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public PermissionManager get() {
        return providePermissionManager(this.module);
    }

    public static PermissionManagerFactory create(AppModule module) {
        return new PermissionManagerFactory(module);
    }

    public static PermissionManager providePermissionManager(AppModule instance) {
        PermissionManager value = instance.providePermissionManager();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
