// Stand-in for the map SDK's LngLat (com.peldelia.tangram, which no registry serves): a position
// whose fields the app's code sets.
package com.peldelia.tangram;

public class LngLat {

    public double longitude;
    public double latitude;
}
