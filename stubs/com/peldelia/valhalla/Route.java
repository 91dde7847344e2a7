// Stand-in for the map SDK's Route (com.peldelia.valhalla, which no registry serves): a route's
// travel times in seconds for driving, cycling and walking.
package com.peldelia.valhalla;

public class Route {

    private final long autoTime;
    private final long bicycleTime;
    private final long walkTime;

    public Route(long autoTime, long bicycleTime, long walkTime) {
        this.autoTime = autoTime;
        this.bicycleTime = bicycleTime;
        this.walkTime = walkTime;
    }

    public long getAutoTime() {
        return autoTime;
    }

    /** The spelling is the library's. */
    public long getBicyleTime() {
        return bicycleTime;
    }

    public long getWalkTime() {
        return walkTime;
    }
}
