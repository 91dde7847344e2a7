// Stand-in for the map SDK's generated PeldeliaSearch_MembersInjector (com.peldelia.android.search,
// which no registry serves): sets the search client's initializer.
package com.peldelia.android.search;

public final class PeldeliaSearch_MembersInjector {

    private PeldeliaSearch_MembersInjector() {
    }

    public static void injectSearchInitializer(PeldeliaSearch instance, SearchInitializer searchInitializer) {
        instance.searchInitializer = searchInitializer;
    }
}
