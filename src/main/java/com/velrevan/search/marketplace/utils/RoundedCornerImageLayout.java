/*
 * Frame layout that clips all of its children to a rectangle with rounded corners, using a fixed 6
 * dp radius that is turned into pixels once when the view is built.
 */
package com.velrevan.search.marketplace.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class RoundedCornerImageLayout extends FrameLayout {

    /**
     * In pixels; with a density factor of 2 the 6 dp becomes 12 px.
     */
    private float cornerRadius;

    public  RoundedCornerImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private  void init(Context context, AttributeSet attrs, int defStyle) {
        //convert dp to px
        cornerRadius= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                6, context.getResources().getDisplayMetrics());
        // Software rendering makes path clipping work on older API levels, where a
        // hardware-accelerated canvas does not apply it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    //  Clips the children to a rounded rectangle before drawing them
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The saved count lets restoreToCount remove the clip after the children are drawn.
        int sc = canvas.save();

        final Path path = new Path();
        // Sized from the canvas, so the rounded outline covers the whole drawing area.
        RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());

        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.INTERSECT);
        canvas.clipPath(path);

        super.dispatchDraw(canvas);
        canvas.restoreToCount(sc);
    }

}
