/*
 * Builds the object graph behind CoreLibraryComponent: the Builder takes a required
 * CoreAndroidModule and an optional GraphicsModule, initialize turns each module binding into a
 * DoubleCheck provider, and the inject methods pull from those providers to set fields on MapView
 * and PeldeliaSearch. Because every provider caches, each binding is created at most once per
 * component and then shared, while a MapInitializer is assembled again for each MapView from those
 * shared parts.
 */
package com.peldelia.android.core;

import android.content.Context;

import com.peldelia.android.graphics.GraphicsModule;
import com.peldelia.android.graphics.GraphicsModule_ProvidesBitmapMarkerFactoryFactory;
import com.peldelia.android.graphics.GraphicsModule_ProvidesBitmapMarkerManagerFactory;
import com.peldelia.android.graphics.GraphicsModule_ProvidesImportYamlGeneratorFactory;
import com.peldelia.android.graphics.GraphicsModule_ProvidesPersistDataManagersFactory;
import com.peldelia.android.graphics.GraphicsModule_ProvidesSceneUpdateManagerFactory;
import com.peldelia.android.graphics.GraphicsModule_ProvidesStyleStringGeneratorFactory;
import com.peldelia.android.graphics.MapInitializer;
import com.peldelia.android.graphics.MapInitializer_Factory;
import com.peldelia.android.graphics.MapView;
import com.peldelia.android.graphics.MapView_MembersInjector;
import com.peldelia.android.graphics.PeldeliaMapHttpHandler;
import com.peldelia.android.graphics.PersistDataManagers;
import com.peldelia.android.graphics.internal.StyleStringGenerator;
import com.peldelia.android.graphics.model.BitmapMarkerFactory;
import com.peldelia.android.graphics.model.BitmapMarkerManager;
import com.peldelia.android.search.PeldeliaSearch;
import com.peldelia.android.search.PeldeliaSearch_MembersInjector;
import com.peldelia.android.search.SearchInitializer;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires CoreAndroidModule and GraphicsModule into PeldeliaSearch and MapView.
 */
public final class DaggerCoreDependencyInjector_CoreLibraryComponent implements CoreDependencyInjector.CoreLibraryComponent {
  /**
   * Every provider field is assigned once in initialize; its first get() runs the module method
   * and each later get() returns that same object.
   */
  private Provider<Context> provideApplicationContextProvider;

  private Provider<PeldeliaMapHttpHandler> provideTileHttpHandlerProvider;

  private Provider<PersistDataManagers> providesPersistDataManagersProvider;

  private Provider providesSceneUpdateManagerProvider;

  private Provider<BitmapMarkerFactory> providesBitmapMarkerFactoryProvider;

  private Provider<StyleStringGenerator> providesStyleStringGeneratorProvider;

  private Provider<BitmapMarkerManager> providesBitmapMarkerManagerProvider;

  private Provider providesImportYamlGeneratorProvider;

  private Provider<SearchInitializer> provideSearchInitializerProvider;

  private DaggerCoreDependencyInjector_CoreLibraryComponent(CoreAndroidModule coreAndroidModuleParam, GraphicsModule graphicsModuleParam) {
    initialize(coreAndroidModuleParam, graphicsModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached itself, so every call invokes MapInitializer_Factory.newInstance again with six
   * shared values in this argument order; the bitmap marker factory and style generator reach it
   * only through the bitmap marker manager.
   */
  private MapInitializer getMapInitializer() {
    return MapInitializer_Factory.newInstance(provideApplicationContextProvider.get(), provideTileHttpHandlerProvider.get(), providesPersistDataManagersProvider.get(), providesSceneUpdateManagerProvider.get(), providesBitmapMarkerManagerProvider.get(), providesImportYamlGeneratorProvider.get());
  }

  /**
   * Runs once from the constructor and creates no objects itself, since DoubleCheck defers each
   * module call to the provider's first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final CoreAndroidModule coreAndroidModuleParam,
      final GraphicsModule graphicsModuleParam) {
    this.provideApplicationContextProvider = DoubleCheck.provider(CoreAndroidModule_ProvideApplicationContextFactory.create(coreAndroidModuleParam));
    this.provideTileHttpHandlerProvider = DoubleCheck.provider(CoreAndroidModule_ProvideTileHttpHandlerFactory.create(coreAndroidModuleParam));
    this.providesPersistDataManagersProvider = DoubleCheck.provider(GraphicsModule_ProvidesPersistDataManagersFactory.create(graphicsModuleParam));
    this.providesSceneUpdateManagerProvider = DoubleCheck.provider(GraphicsModule_ProvidesSceneUpdateManagerFactory.create(graphicsModuleParam));
    this.providesBitmapMarkerFactoryProvider = DoubleCheck.provider(GraphicsModule_ProvidesBitmapMarkerFactoryFactory.create(graphicsModuleParam));
    this.providesStyleStringGeneratorProvider = DoubleCheck.provider(GraphicsModule_ProvidesStyleStringGeneratorFactory.create(graphicsModuleParam));
    // Takes the marker factory and style generator provider fields, so those two must be assigned
    // above it or the factory would receive null providers.
    this.providesBitmapMarkerManagerProvider = DoubleCheck.provider(GraphicsModule_ProvidesBitmapMarkerManagerFactory.create(graphicsModuleParam, providesBitmapMarkerFactoryProvider, providesStyleStringGeneratorProvider));
    this.providesImportYamlGeneratorProvider = DoubleCheck.provider(GraphicsModule_ProvidesImportYamlGeneratorFactory.create(graphicsModuleParam));
    // Placed after the context provider's assignment because that field is its Context source;
    // search and map bindings therefore share one cached Context.
    this.provideSearchInitializerProvider = DoubleCheck.provider(CoreAndroidModule_ProvideSearchInitializerFactory.create(coreAndroidModuleParam, provideApplicationContextProvider));
  }

  /**
   * Sets the result of a fresh getMapInitializer call on the view, so two MapViews get separate
   * MapInitializer objects built from the same cached handler, managers and context.
   */
  private MapView injectMapView(MapView instance) {
    MapView_MembersInjector.injectMapInitializer(instance, getMapInitializer());
    return instance;
  }

  /**
   * The SearchInitializer comes from a cached provider, so every PeldeliaSearch injected by this
   * component receives the same instance.
   */
  private PeldeliaSearch injectPeldeliaSearch(PeldeliaSearch instance) {
    PeldeliaSearch_MembersInjector.injectSearchInitializer(instance, provideSearchInitializerProvider.get());
    return instance;
  }

  @Override
  public void inject(MapView object) {
    injectMapView(object);
  }

  @Override
  public void inject(PeldeliaSearch object) {
    injectPeldeliaSearch(object);
  }

  @Override
  public void inject(MapInitializer object) {
  }

  /**
   * Setters reject null at once with NullPointerException, while a missing CoreAndroidModule is
   * only detected when build() runs.
   */
  public static final class Builder {
    private CoreAndroidModule coreAndroidModule;

    private GraphicsModule graphicsModule;

    private Builder() {
    }

    public CoreDependencyInjector.CoreLibraryComponent build() {
      // Throws IllegalStateException if coreAndroidModule(...) was never called, since the core
      // bindings have no default module.
      Preconditions.checkBuilderRequirement(coreAndroidModule, CoreAndroidModule.class);
      // GraphicsModule is optional: without graphicsModule(...), a default-constructed one is
      // stored on the builder, so later build() calls on the same builder reuse it.
      if (graphicsModule == null) {
        this.graphicsModule = new GraphicsModule();
      }
      return new DaggerCoreDependencyInjector_CoreLibraryComponent(coreAndroidModule, graphicsModule);
    }

    public Builder coreAndroidModule(CoreAndroidModule coreAndroidModule) {
      Preconditions.checkNotNull(coreAndroidModule);
      this.coreAndroidModule = coreAndroidModule;
      return this;
    }

    public Builder graphicsModule(GraphicsModule graphicsModule) {
      Preconditions.checkNotNull(graphicsModule);
      this.graphicsModule = graphicsModule;
      return this;
    }
  }
}
