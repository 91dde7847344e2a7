// Stand-in for the map SDK's MapView (com.peldelia.android.graphics, which no registry serves): a
// plain grey view where the map would be drawn.
package com.peldelia.android.graphics;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(229, 227, 223));
    }
}
