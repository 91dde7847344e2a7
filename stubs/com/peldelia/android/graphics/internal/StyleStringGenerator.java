// Stand-in for the map SDK's StyleStringGenerator (com.peldelia.android.graphics.internal, which no
// registry serves): the marker style writer that the bitmap marker manager is made with.
package com.peldelia.android.graphics.internal;

public class StyleStringGenerator {
}
