// Stand-in for the map SDK's PersistDataManagers (com.peldelia.android.graphics, which no registry
// serves): the store of map data kept across map views.
package com.peldelia.android.graphics;

public class PersistDataManagers {
}
