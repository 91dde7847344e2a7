// Stand-in for ExoPlayer 2's util.ColorParser, which no registry serves: the CSS colour parse the
// app calls (#rgb, #rrggbb, #rrggbbaa, rgb(), rgba() and colour names).
package com.google.android.exoplayer2.util;

import android.graphics.Color;

public final class ColorParser {
    private ColorParser() {
    }

    public static int parseCssColor(String value) {
        String s = value.replace(" ", "").toLowerCase();
        if (s.startsWith("rgb")) {
            String[] p = s.substring(s.indexOf('(') + 1, s.indexOf(')')).split(",");
            int alpha = p.length > 3 ? Math.round(Float.parseFloat(p[3]) * 255) : 255;
            return Color.argb(alpha, Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        }
        if (s.length() == 4 && s.charAt(0) == '#') {
            s = "#" + s.charAt(1) + s.charAt(1) + s.charAt(2) + s.charAt(2) + s.charAt(3) + s.charAt(3);
        } else if (s.length() == 9 && s.charAt(0) == '#') {
            s = "#" + s.substring(7) + s.substring(1, 7);
        }
        return Color.parseColor(s);
    }
}
