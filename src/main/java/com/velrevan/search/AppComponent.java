/*
 * Dependency graph in the form Dagger generates. A Builder takes the required AppModule, supplies
 * a default ServiceModule and constructs the component, whose constructor wraps every factory in a
 * caching provider. Providers that take other providers are created after the ones they depend on.
 * Callers reach the graph through the VectorApp.ViewVisitor methods, and each of these forwards to
 * an inject method that pulls instances from the providers and hands them to that class's
 * injector. Because every provider caches, all targets injected by one component share the same
 * instances.
 */
package com.velrevan.search;

import com.velrevan.search.eraserMap.AppConfigFactory;
import com.velrevan.search.eraserMap.AppLoggerFactory;
import com.velrevan.search.eraserMap.AppModule;
import com.velrevan.search.eraserMap.AppSettingsFactory;
import com.velrevan.search.eraserMap.BuildInfoFactory;
import com.velrevan.search.eraserMap.ConfigHelperFactory;
import com.velrevan.search.eraserMap.EventBusFactory;
import com.velrevan.search.eraserMap.IntentParserFactory;
import com.velrevan.search.eraserMap.MainPresenterFactory;
import com.velrevan.search.eraserMap.MapFactory;
import com.velrevan.search.eraserMap.MapViewManagerFactory;
import com.velrevan.search.eraserMap.PeldeliaSearchFactory;
import com.velrevan.search.eraserMap.PermissionManagerFactory;
import com.velrevan.search.eraserMap.PreferenceHelperFactory;
import com.velrevan.search.eraserMap.RouteCallbackFactory;
import com.velrevan.search.eraserMap.RouteEngineFactory;
import com.velrevan.search.eraserMap.RouteModePresenterFactory;
import com.velrevan.search.eraserMap.RouteQueryFactory;
import com.velrevan.search.eraserMap.RouteStoreFactory;
import com.velrevan.search.eraserMap.SavedSearchFactory;
import com.velrevan.search.eraserMap.ScreenStateHolderFactory;
import com.velrevan.search.eraserMap.ServiceModule;
import com.velrevan.search.eraserMap.TileHandlerFactory;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.eraserMap.controller.MainActivityInjector;
import com.velrevan.search.eraserMap.core.AppConfig;
import com.velrevan.search.eraserMap.core.AppLogger;
import com.velrevan.search.eraserMap.core.AppSettings;
import com.velrevan.search.eraserMap.core.IntentParser;
import com.velrevan.search.eraserMap.core.Map;
import com.velrevan.search.eraserMap.PermissionManager;
import com.velrevan.search.eraserMap.core.PreferenceHelper;
import com.velrevan.search.eraserMap.screen.RouteQuery;
import com.velrevan.search.eraserMap.core.RouteStore;
import com.velrevan.search.eraserMap.core.TileHandler;
import com.velrevan.search.eraserMap.screen.MainPresenter;
import com.velrevan.search.eraserMap.screen.RouteCallback;
import com.velrevan.search.eraserMap.screen.RouteModePresenter;
import com.velrevan.search.eraserMap.screen.ScreenStateHolder;
import com.velrevan.search.eraserMap.util.BuildInfo;
import com.velrevan.search.eraserMap.util.ConfigHelper;
import com.velrevan.search.eraserMap.view.DistanceView;
import com.velrevan.search.eraserMap.view.DistanceViewInjector;
import com.velrevan.search.eraserMap.view.MapDetailView;
import com.velrevan.search.eraserMap.view.MapViewManager;
import com.velrevan.search.eraserMap.view.RouteModeView;
import com.velrevan.search.eraserMap.view.RouteModeViewInjector;
import com.velrevan.search.eraserMap.view.SearchResultsView;
import com.velrevan.search.eraserMap.view.SearchResultsViewInjector;
import com.velrevan.search.eraserMap.view.SettingsActivity;
import com.velrevan.search.eraserMap.view.SettingsActivityInjector;
import com.velrevan.search.eraserMap.view.ViewAboutPreference;
import com.velrevan.search.eraserMap.view.ViewAboutPreferenceInjector;
import com.velrevan.search.eraserMap.view.ViewMemberInjector;
import com.peldelia.android.search.PeldeliaSearch;
import com.peldelia.helpers.RouteEngine;
import com.peldelia.pelias.SavedSearch;

import com.squareup.otto.Bus;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppComponent implements VectorApp.ViewVisitor {

    /**
     * These fields are set only in initialize, which the constructor runs, so every inject method
     * can call get() without a null check. Each cached instance belongs to this component object;
     * a second component built from another Builder would hold its own set.
     */
    private Provider<SavedSearch> savedSearchProvider;
    private Provider<Map> mapProvider;
    private Provider<AppSettings> settingsProvider;
    private Provider<Bus> eventBusProvider;
    private Provider<AppLogger> appLoggerProvider;
    private Provider<RouteQuery> routeQueryProvider;
    private Provider<PreferenceHelper> preferenceHelperProvider;
    private Provider<ScreenStateHolder> screenStateHolderProvider;
    private Provider<RouteStore> routeStoreProvider;
    private Provider<PermissionManager> permissionManagerProvider;
    private Provider<TileHandler> tileHandlerProvider;
    private Provider<AppConfig> appConfigProvider;
    private Provider<MainPresenter> mainPresenterProvider;
    private Provider<IntentParser> intentParserProvider;
    private Provider<PeldeliaSearch> peldeliaSearchProvider;
    private Provider<MapViewManager> mapViewManagerProvider;
    private Provider<ConfigHelper> configHelperProvider;
    private Provider<RouteEngine> routeEngineProvider;
    private Provider<RouteCallback> routeCallbackProvider;
    private Provider<RouteModePresenter> routeModePresenterProvider;
    private Provider<BuildInfo> buildInfoProvider;

    /**
     * Collects the modules a component needs. Its constructor is private, so builder() is the only
     * way to get one.
     */
    public static final class Builder {

        private AppModule appModule;

        private ServiceModule serviceModule;

        private Builder() {
        }

        public Builder setAppModule(AppModule module) {
            // Rejects null when the module is passed rather than when build runs, so the error
            // points at the caller that supplied it.
            Preconditions.checkNotNull(module);
            this.appModule = module;
            return this;
        }

        public VectorApp.ViewVisitor build() {
            // Throws IllegalStateException if setAppModule was never called, since most factories
            // in initialize read appModule.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            // The Builder has no setter for serviceModule, so this branch always runs and every
            // component gets a newly constructed ServiceModule.
            if (this.serviceModule == null) {
                this.serviceModule = new ServiceModule();
            }
            // Each build() call creates a separate component with its own caches, so building
            // twice yields two independent sets of shared instances.
            return new AppComponent(appModule, serviceModule);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    // Each dependency is wrapped in a double-checked provider so it is created only once.
    private void initialize(AppModule appModule, ServiceModule serviceModule) {
        // These first providers take only a module and no other provider, so their order among
        // themselves does not matter.
        this.savedSearchProvider = DoubleCheck.provider(SavedSearchFactory.create(serviceModule));
        this.mapProvider = DoubleCheck.provider(MapFactory.create(appModule));
        this.settingsProvider = DoubleCheck.provider(AppSettingsFactory.create(appModule));
        this.eventBusProvider = DoubleCheck.provider(EventBusFactory.create(appModule));
        this.appLoggerProvider = DoubleCheck.provider(AppLoggerFactory.create(appModule));
        // RouteQuery's factory receives the map, settings, event-bus and logger providers assigned
        // just above. If those lines moved below this one, the factory would be handed null fields
        // instead of providers.
        this.routeQueryProvider = DoubleCheck.provider(RouteQueryFactory.create(appModule, mapProvider, settingsProvider, eventBusProvider, appLoggerProvider));
        // Depends on settingsProvider, so it must stay below the line that assigns it.
        this.preferenceHelperProvider = DoubleCheck.provider(PreferenceHelperFactory.create(appModule, settingsProvider));
        this.screenStateHolderProvider = DoubleCheck.provider(ScreenStateHolderFactory.create(serviceModule));
        this.routeStoreProvider = DoubleCheck.provider(RouteStoreFactory.create(serviceModule));
        this.permissionManagerProvider = DoubleCheck.provider(PermissionManagerFactory.create(appModule));
        this.tileHandlerProvider = DoubleCheck.provider(TileHandlerFactory.create(appModule));
        this.appConfigProvider = DoubleCheck.provider(AppConfigFactory.create(appModule));
        // Receives appModule plus eleven providers, each assigned earlier in this method. This is
        // the widest dependency list in the graph, so any new dependency of MainPresenter must be
        // assigned above this line.
        this.mainPresenterProvider = DoubleCheck.provider(MainPresenterFactory.create(appModule, routeQueryProvider, eventBusProvider, preferenceHelperProvider, settingsProvider, screenStateHolderProvider, routeStoreProvider, permissionManagerProvider, mapProvider, tileHandlerProvider, appLoggerProvider, appConfigProvider));
        this.intentParserProvider = DoubleCheck.provider(IntentParserFactory.create(appModule));
        this.peldeliaSearchProvider = DoubleCheck.provider(PeldeliaSearchFactory.create(appModule));
        this.mapViewManagerProvider = DoubleCheck.provider(MapViewManagerFactory.create(appModule));
        // ConfigHelper takes appConfigProvider, which is assigned a few lines up.
        this.configHelperProvider = DoubleCheck.provider(ConfigHelperFactory.create(appModule, appConfigProvider));
        this.routeEngineProvider = DoubleCheck.provider(RouteEngineFactory.create(serviceModule));
        this.routeCallbackProvider = DoubleCheck.provider(RouteCallbackFactory.create(serviceModule));
        // Built from serviceModule and the route-engine and route-callback providers just above,
        // along with the event-bus and screen-state providers from earlier; RouteModeView receives
        // this presenter.
        this.routeModePresenterProvider = DoubleCheck.provider(RouteModePresenterFactory.create(serviceModule, routeEngineProvider, routeCallbackProvider, eventBusProvider, screenStateHolderProvider));
        this.buildInfoProvider = DoubleCheck.provider(BuildInfoFactory.create(appModule));
    }

    /**
     * Hands MainActivity thirteen instances. The first get() on each DoubleCheck provider creates
     * its instance, so an early MainActivity injection constructs any of these thirteen that
     * nothing else has requested yet.
     */
    private MainActivity injectMainActivity(MainActivity mainActivity) {
        MainActivityInjector.injectSavedSearch(mainActivity, this.savedSearchProvider.get());
        MainActivityInjector.injectMainPresenter(mainActivity, this.mainPresenterProvider.get());
        MainActivityInjector.injectPreferenceHelper(mainActivity, this.preferenceHelperProvider.get());
        MainActivityInjector.injectSettings(mainActivity, this.settingsProvider.get());
        MainActivityInjector.injectIntentParser(mainActivity, this.intentParserProvider.get());
        MainActivityInjector.injectRouteQuery(mainActivity, this.routeQueryProvider.get());
        MainActivityInjector.injectPeldeliaSearch(mainActivity, this.peldeliaSearchProvider.get());
        MainActivityInjector.injectMapViewManager(mainActivity, this.mapViewManagerProvider.get());
        MainActivityInjector.injectAppLogger(mainActivity, this.appLoggerProvider.get());
        MainActivityInjector.injectMap(mainActivity, this.mapProvider.get());
        MainActivityInjector.injectAppConfig(mainActivity, this.appConfigProvider.get());
        MainActivityInjector.injectConfigHelper(mainActivity, this.configHelperProvider.get());
        MainActivityInjector.injectEventBus(mainActivity, this.eventBusProvider.get());
        return mainActivity;
    }

    /**
     * Receives the same PeldeliaSearch and SavedSearch objects that MainActivity gets from this
     * component, so both classes work with one instance of each.
     */
    private SearchResultsView injectSearchResultsView(SearchResultsView searchResultsView) {
        SearchResultsViewInjector.injectPeldeliaSearch(searchResultsView, this.peldeliaSearchProvider.get());
        SearchResultsViewInjector.injectSavedSearch(searchResultsView, this.savedSearchProvider.get());
        return searchResultsView;
    }

    /**
     * Gets the same SavedSearch and AppSettings objects as MainActivity.
     */
    private SettingsActivity injectSettingsActivity(SettingsActivity settingsActivity) {
        SettingsActivityInjector.injectSavedSearch(settingsActivity, this.savedSearchProvider.get());
        SettingsActivityInjector.injectSettings(settingsActivity, this.settingsProvider.get());
        return settingsActivity;
    }

    private DistanceView injectDistanceView(DistanceView distanceView) {
        DistanceViewInjector.injectSettings(distanceView, this.settingsProvider.get());
        return distanceView;
    }

    /**
     * The presenter is cached, so every RouteModeView injected by this component receives the same
     * RouteModePresenter.
     */
    private RouteModeView injectRouteModeView(RouteModeView routeModeView) {
        RouteModeViewInjector.injectRouteModePresenter(routeModeView, this.routeModePresenterProvider.get());
        RouteModeViewInjector.injectSettings(routeModeView, this.settingsProvider.get());
        RouteModeViewInjector.injectPermissionManager(routeModeView, this.permissionManagerProvider.get());
        return routeModeView;
    }

    private ViewAboutPreference injectAboutPreference(ViewAboutPreference viewAboutPreference) {
        ViewAboutPreferenceInjector.injectBuildInfo(viewAboutPreference, this.buildInfoProvider.get());
        return viewAboutPreference;
    }

    /**
     * Reached through showMapComponent, it only injects the event bus, the same instance
     * MainActivity receives.
     */
    private MapDetailView injectDialogView(MapDetailView dialogView) {
        ViewMemberInjector.injectEventBus(dialogView, this.eventBusProvider.get());
        return dialogView;
    }

    /**
     * Private so that only Builder.build() can construct the component. initialize runs here,
     * before any visit method can be reached, which is why the inject methods read the providers
     * without checks.
     */
    private AppComponent(AppModule appModule, ServiceModule serviceModule) {
        initialize(appModule, serviceModule);
    }

    /**
     * The visit methods are the component's public entry points. Each forwards to the matching
     * inject method and discards the return value, because the injectors act on the argument
     * itself.
     */
    @Override
    public void visitMainActivity(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }

    @Override
    public void visitSearchResults(SearchResultsView searchResultsView) {
        injectSearchResultsView(searchResultsView);
    }

    @Override
    public void visitSettingsActivity(SettingsActivity settingsActivity) {
        injectSettingsActivity(settingsActivity);
    }

    @Override
    public void visitDistanceView(DistanceView distanceView) {
        injectDistanceView(distanceView);
    }

    @Override
    public void visitRouteModeView(RouteModeView routeModeView) {
        injectRouteModeView(routeModeView);
    }

    @Override
    public void visitAboutPreference(ViewAboutPreference viewAboutPreference) {
        injectAboutPreference(viewAboutPreference);
    }

    @Override
    public void showMapComponent(MapDetailView dialogView) {
        // Despite its name, this performs member injection for MapDetailView just like the visit
        // methods.
        injectDialogView(dialogView);
    }
}
