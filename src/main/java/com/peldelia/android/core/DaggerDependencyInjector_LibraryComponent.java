/*
 * Builds the graph behind LibraryComponent from one required AndroidModule. Two DoubleCheck
 * providers are chained so the RouterInitializer provider takes its Context from the cached
 * application-context provider, and inject(PeldeliaRouter) sets that initializer on the router.
 * Since both providers cache, all routers injected through one component share a single
 * RouterInitializer and Context.
 */
package com.peldelia.android.core;

import android.content.Context;

import com.peldelia.android.routing.PeldeliaRouter;
import com.peldelia.android.routing.PeldeliaRouter_MembersInjector;
import com.peldelia.android.routing.RouterInitializer;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gives PeldeliaRouter its RouterInitializer, built from AndroidModule alone.
 */
public final class DaggerDependencyInjector_LibraryComponent implements DependencyInjector.LibraryComponent {
  /**
   * Filled once in initialize; the first get() asks the module and later calls return the same
   * Context.
   */
  private Provider<Context> provideApplicationContextProvider;

  private Provider<RouterInitializer> provideRouterInitializerProvider;

  private DaggerDependencyInjector_LibraryComponent(AndroidModule androidModuleParam) {
    initialize(androidModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AndroidModule androidModuleParam) {
    this.provideApplicationContextProvider = DoubleCheck.provider(AndroidModule_ProvideApplicationContextFactory.create(androidModuleParam));
    // Must follow the context provider's assignment, because that field is passed in as this
    // factory's Context source.
    this.provideRouterInitializerProvider = DoubleCheck.provider(AndroidModule_ProvideRouterInitializerFactory.create(androidModuleParam, provideApplicationContextProvider));
  }

  /**
   * Sets the cached RouterInitializer on the given router and returns the same object; the field
   * is changed in place.
   */
  private PeldeliaRouter injectPeldeliaRouter(PeldeliaRouter instance) {
    PeldeliaRouter_MembersInjector.injectRouterInitializer(instance, provideRouterInitializerProvider.get());
    return instance;
  }

  @Override
  public void inject(PeldeliaRouter object) {
    injectPeldeliaRouter(object);
  }

  public static final class Builder {
    private AndroidModule androidModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException unless androidModule(...) was called first, as there is no
     * default AndroidModule.
     */
    public DependencyInjector.LibraryComponent build() {
      Preconditions.checkBuilderRequirement(androidModule, AndroidModule.class);
      return new DaggerDependencyInjector_LibraryComponent(androidModule);
    }

    /**
     * The argument is passed to Preconditions.checkNotNull but never stored, so it has no effect on
     * the built component.
     */
    @Deprecated
    public Builder commonModule(CommonModule commonModule) {
      Preconditions.checkNotNull(commonModule);
      return this;
    }

    /**
     * Null is rejected here with NullPointerException rather than at build().
     */
    public Builder androidModule(AndroidModule androidModule) {
      Preconditions.checkNotNull(androidModule);
      this.androidModule = androidModule;
      return this;
    }
  }
}
