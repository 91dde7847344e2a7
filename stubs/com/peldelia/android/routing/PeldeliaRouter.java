// Stand-in for the map SDK's PeldeliaRouter (com.peldelia.android.routing, which no registry
// serves): the router client, whose initializer the routing component injects.
package com.peldelia.android.routing;

public class PeldeliaRouter {

    RouterInitializer routerInitializer;
}
