/*
 * Keeps one process-wide CoreLibraryComponent, built from a CoreAndroidModule around a Context,
 * through which PeldeliaSearch, MapView and MapInitializer objects are injected. createInstance
 * must run before getInstance, which returns null until then, and component() returns the graph
 * built once in the constructor.
 */
package com.peldelia.android.core;

import android.content.Context;

import com.peldelia.android.graphics.MapInitializer;
import com.peldelia.android.graphics.MapView;
import com.peldelia.android.search.PeldeliaSearch;

/**
 * This is used to instantiate a component that be injected into sub-libraries.
 */
public class CoreDependencyInjector {

    private static CoreDependencyInjector instance;

    private CoreLibraryComponent component;

    private CoreDependencyInjector(Context context) {
        component = DaggerCoreDependencyInjector_CoreLibraryComponent.builder()
                .coreAndroidModule(new CoreAndroidModule(context))
                .build();
    }

    /**
     * Only the first call builds the instance; later calls are ignored, whatever Context they
     * pass.
     */
    static void createInstance(Context context) {
        if (instance == null) {
            instance = new CoreDependencyInjector(context);
        }
    }

    static CoreDependencyInjector getInstance() {
        return instance;
    }

    CoreLibraryComponent component() {
        return component;
    }

    public interface CoreLibraryComponent {

        void inject(PeldeliaSearch object);

        void inject(MapView object);

        void inject(MapInitializer object);
    }
}
