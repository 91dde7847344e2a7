/*
 * Carries one arc's colour and total, fixed at construction, plus its start angle (progress), its
 * extent (offset) and a Paint, all set later. setPaint applies the stored colour to the Paint it
 * is given, so getPaint returns null until setPaint has been called.
 */
package com.velrevan.search.cricketticker;

import android.graphics.Paint;

public class ArcParams {

    private final int color;
    private final float total;

    private Paint paint;
    private float progress;
    private float offset;

    public ArcParams(float total, int color) {
        this.total = total;
        this.color = color;
    }

    Paint getPaint() {
        return paint;
    }
    float getProgress() {
        return progress;
    }
    float getOffset() {
        return offset;
    }
    float getTotal() {
        return total;
    }

    void setPaint(Paint paint){
        this.paint = paint;
        this.paint.setColor(color);
    }
    void setProgress(float progress) {
        this.progress = progress;
    }
    void setOffset(float offset) {
        this.offset = offset;
    }
}
