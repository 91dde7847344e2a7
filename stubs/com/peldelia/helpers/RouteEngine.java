// Stand-in for the map SDK's RouteEngine (com.peldelia.helpers, which no registry serves): the
// routing engine that the app's code only creates and injects.
package com.peldelia.helpers;

public class RouteEngine {
}
