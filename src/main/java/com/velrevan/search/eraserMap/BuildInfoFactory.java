package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.util.BuildInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() asks the module for a new BuildInfo on every call. Nothing is cached here.
 */
public final class BuildInfoFactory implements Factory<BuildInfo> {
    private final AppModule module;

    public BuildInfoFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public BuildInfo get() {
        return provideBuildInfo(this.module);
    }

    public static BuildInfoFactory create(AppModule module) {
        return new BuildInfoFactory(module);
    }

    public static BuildInfo provideBuildInfo(AppModule instance) {
        BuildInfo value = instance.provideBuildInfo();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
