// Stand-in for the map SDK's Router (com.peldelia.valhalla, which no registry serves): only its
// travel modes, which the app's code switches on.
package com.peldelia.valhalla;

public interface Router {

    enum Type {
        DRIVING, WALKING, BIKING, MULTIMODAL, DRIVING_ALT
    }
}
