// Stand-in for the map SDK's SavedSearch (com.peldelia.pelias, which no registry serves): the
// store of recent map searches, which the app's code only injects and passes on.
package com.peldelia.pelias;

public class SavedSearch {
}
