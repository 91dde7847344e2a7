package com.velrevan.search.eraserMap;

import com.squareup.otto.Bus;
import com.velrevan.search.eraserMap.core.AppConfig;
import com.velrevan.search.eraserMap.core.AppLogger;
import com.velrevan.search.eraserMap.core.AppSettings;
import com.velrevan.search.eraserMap.core.Map;
import com.velrevan.search.eraserMap.core.PreferenceHelper;
import com.velrevan.search.eraserMap.core.RouteStore;
import com.velrevan.search.eraserMap.core.TileHandler;
import com.velrevan.search.eraserMap.screen.MainPresenter;
import com.velrevan.search.eraserMap.screen.RouteQuery;
import com.velrevan.search.eraserMap.screen.ScreenStateHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * get() asks the module for a new MainPresenter on every call, made from the
 * providers' values. Nothing is cached here.
 */
public final class MainPresenterFactory implements Factory<MainPresenter> {
    private final AppModule module;
    private final Provider<RouteQuery> routeQueryProvider;
    private final Provider<Bus> busProvider;
    private final Provider<PreferenceHelper> preferenceHelperProvider;
    private final Provider<AppSettings> settingsProvider;
    private final Provider<ScreenStateHolder> screenStateHolderProvider;
    private final Provider<RouteStore> routeStoreProvider;
    private final Provider<PermissionManager> permissionManagerProvider;
    private final Provider<Map> mapProvider;
    private final Provider<TileHandler> tileHandlerProvider;
    private final Provider<AppLogger> loggerProvider;
    private final Provider<AppConfig> appConfigProvider;

    public MainPresenterFactory(AppModule module, Provider<RouteQuery> routeQueryProvider, Provider<Bus> busProvider, Provider<PreferenceHelper> preferenceHelperProvider, Provider<AppSettings> settingsProvider, Provider<ScreenStateHolder> screenStateHolderProvider, Provider<RouteStore> routeStoreProvider, Provider<PermissionManager> permissionManagerProvider, Provider<Map> mapProvider, Provider<TileHandler> tileHandlerProvider, Provider<AppLogger> loggerProvider, Provider<AppConfig> appConfigProvider) {
        this.module = module;
        this.routeQueryProvider = routeQueryProvider;
        this.busProvider = busProvider;
        this.preferenceHelperProvider = preferenceHelperProvider;
        this.settingsProvider = settingsProvider;
        this.screenStateHolderProvider = screenStateHolderProvider;
        this.routeStoreProvider = routeStoreProvider;
        this.permissionManagerProvider = permissionManagerProvider;
        this.mapProvider = mapProvider;
        this.tileHandlerProvider = tileHandlerProvider;
        this.loggerProvider = loggerProvider;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public MainPresenter get() {
        return provideMainPresenter(this.module, this.routeQueryProvider.get(), this.busProvider.get(), this.preferenceHelperProvider.get(), this.settingsProvider.get(), this.screenStateHolderProvider.get(), this.routeStoreProvider.get(), this.permissionManagerProvider.get(), this.mapProvider.get(), this.tileHandlerProvider.get(), this.loggerProvider.get(), this.appConfigProvider.get());
    }

    public static MainPresenterFactory create(AppModule module, Provider<RouteQuery> routeQueryProvider, Provider<Bus> busProvider, Provider<PreferenceHelper> preferenceHelperProvider, Provider<AppSettings> settingsProvider, Provider<ScreenStateHolder> screenStateHolderProvider, Provider<RouteStore> routeStoreProvider, Provider<PermissionManager> permissionManagerProvider, Provider<Map> mapProvider, Provider<TileHandler> tileHandlerProvider, Provider<AppLogger> loggerProvider, Provider<AppConfig> appConfigProvider) {
        return new MainPresenterFactory(module, routeQueryProvider, busProvider, preferenceHelperProvider, settingsProvider, screenStateHolderProvider, routeStoreProvider, permissionManagerProvider, mapProvider, tileHandlerProvider, loggerProvider, appConfigProvider);
    }

    public static MainPresenter provideMainPresenter(AppModule instance, RouteQuery routeQuery, Bus bus, PreferenceHelper preferenceHelper, AppSettings settings, ScreenStateHolder screenStateHolder, RouteStore routeStore, PermissionManager permissionManager, Map map, TileHandler tileHandler, AppLogger logger, AppConfig appConfig) {
        MainPresenter value = instance.provideMainPresenter(routeQuery, bus, preferenceHelper, settings, screenStateHolder, routeStore, permissionManager, map, tileHandler, logger, appConfig);
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
