// Stand-in for the map SDK's CommonModule (com.peldelia.android.core, which no registry serves):
// a module that the routing component's builder takes and no longer uses.
package com.peldelia.android.core;

public class CommonModule {
}
