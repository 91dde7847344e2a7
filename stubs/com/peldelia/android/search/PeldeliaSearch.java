// Stand-in for the map SDK's PeldeliaSearch (com.peldelia.android.search, which no registry
// serves): the place-search client that the app's code only injects.
package com.peldelia.android.search;

public class PeldeliaSearch {
}
