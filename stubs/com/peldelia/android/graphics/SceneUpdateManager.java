// Stand-in for the map SDK's SceneUpdateManager (com.peldelia.android.graphics, which no registry
// serves): the map style's scene updates, which the core component only hands to MapInitializer.
package com.peldelia.android.graphics;

public class SceneUpdateManager {
}
