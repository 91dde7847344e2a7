/*
 * Builds one shared instance of each map, search and routing object and writes them into screens
 * and views when those ask to be filled in. The Builder checks that a MapModule was supplied and
 * adds a default EraserMapModule. The constructor then runs initialize, which wraps each module
 * factory in a DoubleCheck provider, so every object is created on its first get() and reused
 * after that. Providers that depend on others receive those provider references, so the objects
 * are created lazily and in dependency order. Each visit method from VectorApp.ScreenListener
 * hands its argument to one inject helper, which passes the cached objects to that type's injector
 * class.
 */
package com.velrevan.search;

import com.velrevan.search.eraserMap.ClientFactory;
import com.velrevan.search.eraserMap.ConfigFactory;
import com.velrevan.search.eraserMap.ControllerFactory;
import com.velrevan.search.eraserMap.EntityFactory;
import com.velrevan.search.eraserMap.EraserMapModule;
import com.velrevan.search.eraserMap.HelperFactory;
import com.velrevan.search.eraserMap.InteractorFactory;
import com.velrevan.search.eraserMap.ItemFactory;
import com.velrevan.search.eraserMap.ItemListFactory;
import com.velrevan.search.eraserMap.MapModule;
import com.velrevan.search.eraserMap.MapRepositoryFactory;
import com.velrevan.search.eraserMap.ReaderFactory;
import com.velrevan.search.eraserMap.RepositoryFactory;
import com.velrevan.search.eraserMap.RouteControllerFactory;
import com.velrevan.search.eraserMap.RouteEngineFactory;
import com.velrevan.search.eraserMap.RouteHelperFactory;
import com.velrevan.search.eraserMap.SavedSearchFactory;
import com.velrevan.search.eraserMap.SearchFactory;
import com.velrevan.search.eraserMap.SearchModelFactory;
import com.velrevan.search.eraserMap.SearchStateFactory;
import com.velrevan.search.eraserMap.ServiceFactory;
import com.velrevan.search.eraserMap.StoreFactory;
import com.velrevan.search.eraserMap.ViewFactory;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.eraserMap.controller.MainActivityInjector;
import com.velrevan.search.eraserMap.model.Config;
import com.velrevan.search.eraserMap.model.ConfidenceHandler;
import com.velrevan.search.eraserMap.model.History;
import com.velrevan.search.eraserMap.model.Item;
import com.velrevan.search.eraserMap.model.ItemList;
import com.velrevan.search.eraserMap.model.LocationTracker;
import com.velrevan.search.eraserMap.model.MapCache;
import com.velrevan.search.eraserMap.model.PermissionManager;
import com.velrevan.search.eraserMap.model.Reader;
import com.velrevan.search.eraserMap.model.RouteManager;
import com.velrevan.search.eraserMap.routing.Host;
import com.velrevan.search.eraserMap.routing.MapPresenter;
import com.velrevan.search.eraserMap.routing.RouteController;
import com.velrevan.search.eraserMap.routing.RouteHelper;
import com.velrevan.search.eraserMap.util.FeatureLabelResolver;
import com.velrevan.search.eraserMap.util.IntentFactory;
import com.velrevan.search.eraserMap.view.AboutPreferenceInjector;
import com.velrevan.search.eraserMap.view.DistanceView;
import com.velrevan.search.eraserMap.view.DistanceViewInjector;
import com.velrevan.search.eraserMap.view.MapEventListener;
import com.velrevan.search.eraserMap.view.MapMarkerView;
import com.velrevan.search.eraserMap.view.RouteModeView;
import com.velrevan.search.eraserMap.view.RouteModeViewInjector;
import com.velrevan.search.eraserMap.view.RouteSettingsInjector;
import com.velrevan.search.eraserMap.view.SearchResultsView;
import com.velrevan.search.eraserMap.view.SearchResultsViewInjector;
import com.velrevan.search.eraserMap.view.SettingsActivity;
import com.velrevan.search.eraserMap.view.SettingsActivityInjector;
import com.velrevan.search.eraserMap.view.ViewAboutPreference;
import com.peldelia.android.search.PeldeliaSearch;
import com.peldelia.helpers.RouteEngine;
import com.peldelia.pelias.SavedSearch;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Objects are cached per component, so two components built from separate Builder calls hand out
 * different instances of everything.
 */
public final class AppComponentImpl implements VectorApp.ScreenListener {
    /**
     * Each provider field is assigned once, in initialize, and never again, so every get() for the
     * life of this component returns the same object. To trace what a screen receives, go by the
     * generic type rather than the field name.
     */
    private Provider<SavedSearch> savedSearchProvider;
    private Provider<Item> searchHistoryProvider;
    /**
     * Config is the most widely shared object here. It is an input to three other providers and is
     * injected into MainActivity, DistanceView, RouteModeView and SettingsActivity, so all four
     * hold the same instance.
     */
    private Provider<Config> preferencesProvider;
    /**
     * Passed to three other providers (RepositoryFactory, ServiceFactory and
     * RouteControllerFactory) and also injected directly into MainActivity and MapEventListener.
     */
    private Provider<k.j.b.b> appConfigProvider;
    private Provider<PermissionManager> locationProvider;
    private Provider<LocationTracker> routeRepositoryProvider;
    private Provider<RouteManager> routeHelperProvider;
    private Provider<Host> searchServiceProvider;
    private Provider<History> placesProvider;
    private Provider<ItemList> mapModeProvider;
    private Provider<Reader> tripProvider;
    private Provider<ConfidenceHandler> eventBusProvider;
    private Provider<MapPresenter> viewModelProvider;
    private Provider<MapCache> routeEngineProvider;
    private Provider<PeldeliaSearch> peldeliaSearchProvider;
    private Provider<MapMarkerView> viewProvider;
    private Provider<FeatureLabelResolver> analyticsProvider;
    private Provider<RouteEngine> routeEngineInstanceProvider;
    private Provider<RouteHelper> geocoderProvider;
    private Provider<RouteController> distanceProvider;
    private Provider<IntentFactory> aboutProvider;

    /**
     * Callers must give the returned Builder a MapModule before calling build, or build fails.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. A factory that takes other providers captures the field values at the
     * moment its create call runs, so each dependency must be assigned above its user. For
     * example, moving preferencesProvider below routeRepositoryProvider would hand
     * RepositoryFactory a null provider.
     */
    private void initialize(final MapModule mapModuleParameter, final EraserMapModule eraserMapModuleParameter) {
        // DoubleCheck.provider makes get() memoizing and thread-safe: the first call runs the
        // factory, and every later call returns that same instance.
        savedSearchProvider =
                DoubleCheck.provider(SavedSearchFactory
                        .create(eraserMapModuleParameter));
        searchHistoryProvider =
                DoubleCheck.provider(ItemFactory
                        .create(mapModuleParameter));
        preferencesProvider =
                DoubleCheck.provider(MapRepositoryFactory
                        .create(mapModuleParameter));
        appConfigProvider =
                DoubleCheck.provider(ClientFactory
                        .create(mapModuleParameter));
        locationProvider =
                DoubleCheck.provider(ConfigFactory
                        .create(mapModuleParameter));
        // RepositoryFactory receives four providers assigned above, so those four assignments must
        // stay before this one.
        routeRepositoryProvider =
                DoubleCheck.provider(RepositoryFactory
                        .create(
                                mapModuleParameter, searchHistoryProvider, preferencesProvider, appConfigProvider, locationProvider));
        routeHelperProvider =
                DoubleCheck.provider(InteractorFactory
                        .create(mapModuleParameter, preferencesProvider));
        // Comes from EraserMapModule and is shared by viewModelProvider and distanceProvider, so
        // both work with the same Host.
        searchServiceProvider =
                DoubleCheck.provider(SearchStateFactory
                        .create(eraserMapModuleParameter));
        placesProvider =
                DoubleCheck.provider(SearchModelFactory
                        .create(eraserMapModuleParameter));
        mapModeProvider =
                DoubleCheck.provider(ItemListFactory
                        .create(mapModuleParameter));
        tripProvider =
                DoubleCheck.provider(ReaderFactory
                        .create(mapModuleParameter));
        eventBusProvider =
                DoubleCheck.provider(EntityFactory
                        .create(mapModuleParameter));
        // ServiceFactory takes eleven providers, and each must already be assigned at this point.
        // The resulting MapPresenter is what MainActivity receives through setMarkerData.
        viewModelProvider =
                DoubleCheck.provider(ServiceFactory
                        .create(
                                mapModuleParameter,
                                routeRepositoryProvider,
                                appConfigProvider,
                                routeHelperProvider,
                                preferencesProvider,
                                searchServiceProvider,
                                placesProvider,
                                mapModeProvider,
                                searchHistoryProvider,
                                tripProvider,
                                locationProvider,
                                eventBusProvider));
        routeEngineProvider =
                DoubleCheck.provider(StoreFactory
                        .create(mapModuleParameter));
        peldeliaSearchProvider =
                DoubleCheck.provider(SearchFactory
                        .create(mapModuleParameter));
        viewProvider =
                DoubleCheck.provider(ViewFactory
                        .create(mapModuleParameter));
        // Depends on eventBusProvider, so it must come after that assignment. The
        // FeatureLabelResolver it yields reaches MainActivity through setLocationHelper.
        analyticsProvider =
                DoubleCheck.provider(ControllerFactory
                        .create(
                                mapModuleParameter, eventBusProvider));
        // Both this provider and geocoderProvider below come from EraserMapModule and feed
        // distanceProvider, so they must precede it.
        routeEngineInstanceProvider =
                DoubleCheck.provider(RouteEngineFactory
                        .create(eraserMapModuleParameter));
        geocoderProvider =
                DoubleCheck.provider(RouteHelperFactory
                        .create(eraserMapModuleParameter));
        // Mixes providers from both modules: the two EraserMapModule providers just above, plus
        // appConfigProvider and searchServiceProvider. Its RouteController is injected only into
        // RouteModeView.
        distanceProvider =
                DoubleCheck.provider(RouteControllerFactory
                        .create(
                                eraserMapModuleParameter,
                                routeEngineInstanceProvider,
                                geocoderProvider,
                                appConfigProvider,
                                searchServiceProvider));
        aboutProvider =
                DoubleCheck.provider(HelperFactory
                        .create(mapModuleParameter));
    }

    /**
     * Every inject helper returns the instance it was given, and the visit methods below ignore
     * that return value.
     */
    private DistanceView injectDistanceViewFields(DistanceView instance) {
        DistanceViewInjector.injectDistanceTracker(instance, preferencesProvider.get());
        return instance;
    }

    /**
     * MainActivity receives thirteen objects. Calling get() is what first creates each one, so
     * whichever screen is injected first bears the cost of building the objects it receives. Later
     * screens get the cached copies.
     */
    private MainActivity injectMainActivityFields(MainActivity instance) {
        MainActivityInjector.setSavedSearch(instance, savedSearchProvider.get());
        MainActivityInjector.setMarkerData(instance, viewModelProvider.get());
        MainActivityInjector.setMapSession(instance, routeHelperProvider.get());
        MainActivityInjector.setMapPreferences(instance, preferencesProvider.get());
        MainActivityInjector.setMapCache(instance, routeEngineProvider.get());
        MainActivityInjector.setMapDataSource(instance, routeRepositoryProvider.get());
        MainActivityInjector.setPeldeliaSearch(instance, peldeliaSearchProvider.get());
        MainActivityInjector.setMapOverlay(instance, viewProvider.get());
        MainActivityInjector.setMapRepository(instance, locationProvider.get());
        MainActivityInjector.setMapViewModel(instance, searchHistoryProvider.get());
        MainActivityInjector.setMapState(instance, eventBusProvider.get());
        MainActivityInjector.setLocationHelper(instance, analyticsProvider.get());
        MainActivityInjector.setMapLoader(instance, appConfigProvider.get());
        return instance;
    }

    /**
     * RouteModeView receives the RouteController, which is assembled from four other providers,
     * along with the shared Config and the ItemList.
     */
    private RouteModeView injectRouteModeViewFields(RouteModeView instance) {
        RouteModeViewInjector.injectNavigator(instance, distanceProvider.get());
        RouteModeViewInjector.injectPreferences(instance, preferencesProvider.get());
        RouteModeViewInjector.injectRouteSettings(instance, mapModeProvider.get());
        return instance;
    }

    /**
     * MapEventListener's single field is set through RouteSettingsInjector.
     */
    private MapEventListener injectMapViewFields(MapEventListener instance) {
        RouteSettingsInjector.injectUnitsProvider(instance, appConfigProvider.get());
        return instance;
    }

    /**
     * The SavedSearch given here is the same instance held by MainActivity and SettingsActivity.
     */
    private SearchResultsView injectSearchResultsFields(SearchResultsView instance) {
        SearchResultsViewInjector.injectSearch(instance, peldeliaSearchProvider.get());
        SearchResultsViewInjector.injectSavedSearch(instance, savedSearchProvider.get());
        return instance;
    }

    private SettingsActivity injectSettingsFields(SettingsActivity instance) {
        SettingsActivityInjector.injectSavedSearch(instance, savedSearchProvider.get());
        SettingsActivityInjector.injectPreferences(instance, preferencesProvider.get());
        return instance;
    }

    /**
     * The IntentFactory comes from HelperFactory and is used by this view only.
     */
    private ViewAboutPreference injectAboutFields(ViewAboutPreference instance) {
        AboutPreferenceInjector.injectPreferenceUtil(instance, aboutProvider.get());
        return instance;
    }

    /**
     * Each visit method only forwards to its inject helper. Injecting the same object twice passes
     * it the same cached instances again.
     */
    @Override
    public void visitMainActivity(MainActivity mainActivity) {
        injectMainActivityFields(mainActivity);
    }

    @Override
    public void visitSettingsActivity(SettingsActivity settingsActivity) {
        injectSettingsFields(settingsActivity);
    }

    @Override
    public void visitSearchResults(SearchResultsView searchResultsView) {
        injectSearchResultsFields(searchResultsView);
    }

    @Override
    public void visitDistanceView(DistanceView distanceView) {
        injectDistanceViewFields(distanceView);
    }

    @Override
    public void visitCustomView(MapEventListener customView) {
        injectMapViewFields(customView);
    }

    @Override
    public void visitRouteMode(RouteModeView routeModeView) {
        injectRouteModeViewFields(routeModeView);
    }

    @Override
    public void visitAboutPreference(ViewAboutPreference aboutPreference) {
        injectAboutFields(aboutPreference);
    }

    /**
     * The constructor is private, so the Builder is the only way to create a component. initialize
     * must run here, before any visit call reads a provider field.
     */
    private AppComponentImpl(MapModule mapModuleParameter, EraserMapModule eraserMapModuleParameter) {

        initialize(mapModuleParameter, eraserMapModuleParameter);

    }

    /**
     * Collects the modules before construction. Only mapModule can be set from outside.
     */
    public static final class Builder {
        private MapModule mapModule;

        private EraserMapModule eraserMapModule;

        private Builder() {
        }

        public VectorApp.ScreenListener build() {
            // Throws IllegalStateException when mapModule was never set.
            Preconditions.checkBuilderRequirement(mapModule, MapModule.class);

            // There is no setter for eraserMapModule, so a default one is always created. A second
            // build call reuses that same module object but builds a new component with fresh
            // providers.
            if (eraserMapModule == null) {
                this.eraserMapModule = new EraserMapModule();
            }
            return new AppComponentImpl(mapModule, eraserMapModule);
        }

        public Builder mapModule(MapModule mapModule) {
            // checkNotNull throws at once on null, so the error shows up here rather than later in
            // build.
            this.mapModule = Preconditions.checkNotNull(mapModule);
            return this;
        }
    }
}
