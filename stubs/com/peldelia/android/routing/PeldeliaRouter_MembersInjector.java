// Stand-in for the map SDK's generated PeldeliaRouter_MembersInjector (com.peldelia.android.routing,
// which no registry serves): sets the router's initializer.
package com.peldelia.android.routing;

public final class PeldeliaRouter_MembersInjector {

    private PeldeliaRouter_MembersInjector() {
    }

    public static void injectRouterInitializer(PeldeliaRouter instance, RouterInitializer routerInitializer) {
        instance.routerInitializer = routerInitializer;
    }
}
