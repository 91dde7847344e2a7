/*
 * Image view that fits its drawable into the view and lets the user pan, pinch-zoom between 1x and
 * a settable maximum, and double-tap between 1x and 2x, all through one Matrix applied as the
 * image matrix. onMeasure computes the fitted scale, centers the image and records the fitted
 * content size; currentScale is the zoom relative to that fit. The touch listener hands each event
 * first to the double-tap detector, then to the scale detector, then to its own drag handling.
 * Every change ends in fixTranslation, which keeps fitting content inside the view and keeps
 * larger content covering it.
 */
package com.velrevan.search;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class TouchViewPagerImageView extends AppCompatImageView{

    float minZoom = 1.0F;
    float midZoom = 2.0F;
    float maxZoom = 3.0F;
    /**
     * Zoom relative to the fitted size from onMeasure, kept between minZoom and maxZoom by
     * ScaleListener.
     */
    float currentScale = 1F;
    GestureDetector gestureDetector;
    ScaleGestureDetector scaleDetector;
    Matrix matrix;
    /**
     * 0 is idle and 1 is dragging after a down event. 2 is set when a pinch begins, which keeps
     * the move branch from panning during the pinch.
     */
    int touchMode = 0;
    PointF lastTouch = new PointF();
    PointF startTouch = new PointF();
    /**
     * Scratch buffer for the nine matrix entries read in fixTranslation.
     */
    float[] values;
    int viewWidth;
    int viewHeight;
    int lastMeasuredHeight;
    /**
     * Fitted drawable size at zoom 1, in view pixels. It stays zero until onMeasure has fitted a
     * drawable, and while it is zero drag and clamp treat the content as fitting.
     */
    protected float contentWidth;
    protected float contentHeight;

    public TouchViewPagerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        super.setClickable(true);
        this.scaleDetector = new ScaleGestureDetector(context,new ScaleListener());
        matrix = new Matrix();
        values = new float[9];
        setImageMatrix(matrix);
        setScaleType(ImageView.ScaleType.MATRIX);
        gestureDetector = new GestureDetector(new TouchViewPagerImageView.DoubleTapListener());
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // If the gesture detector reports the event as handled, the scale and drag steps
                // are skipped for that event.
                if(gestureDetector.onTouchEvent(event))
                {
                    return true;
                }
                scaleDetector.onTouchEvent(event);
                PointF currentpoint = new PointF(event.getX(),event.getY());
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(currentpoint);
                        startTouch.set(lastTouch);
                        touchMode = 1;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(touchMode == 1)
                        {
                            // Drag uses the change since the previous move event, zeroed along an
                            // axis where the zoomed content fits, e.g. content 800 wide at zoom 1
                            // in a 1080-wide view cannot move sideways.
                            float deltax = currentpoint.x-lastTouch.x;
                            float deltay = currentpoint.y-lastTouch.y;
                            float fixedX = dragTrans(deltax,viewWidth,contentWidth*currentScale);
                            float fixedY = dragTrans(deltay,viewHeight,contentHeight*currentScale);
                            matrix.postTranslate(fixedX,fixedY);
                            fixTranslation();
                            lastTouch.set(currentpoint.x,currentpoint.y);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    touchMode = 0;
                    // Movement since the down event is truncated to whole pixels, so 2.9 px
                    // becomes 2 and still passes the check below.
                    int x = (int) Math.abs(currentpoint.x - startTouch.x);
                    int y = (int) Math.abs(currentpoint.y - startTouch.y);
                    // A touch that barely moved counts as a click
                    if(x < 3 && y < 3)
                    {
                        performClick();
                    }
                    case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 0;


                }
                // Changes made to the matrix by drag, pinch or clamp reach the screen through this
                // call after each event.
                setImageMatrix(matrix);
                invalidate();
               return true;

            }
        });

    }

    /**
     * Reads the current translation and shifts it back by getFixTrans on each axis, measured
     * against the zoomed content size.
     */
    void fixTranslation()
    {
        matrix.getValues(values);
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];
        float fixOffX = getFixTrans(transX,viewWidth,contentWidth*currentScale);
        float fxfsetY = getFixTrans(transY,viewHeight,contentHeight*currentScale);
        if(fixOffX !=0 || fxfsetY !=0)
            matrix.postTranslate(fixOffX,fxfsetY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth =  MeasureSpec.getSize(widthMeasureSpec);
        viewHeight =  MeasureSpec.getSize(heightMeasureSpec);
        // Skips fitting while either measured size is zero.
        if((lastMeasuredHeight == viewWidth && lastMeasuredHeight == viewHeight) || viewWidth == 0 || viewHeight ==0 ) return;
        lastMeasuredHeight = viewHeight;
        // Only the unzoomed state is refitted, so a zoom survives a re-measure; the clamp at the
        // end still runs either way.
        if(currentScale == 1F)
        {
            Drawable drawable = getDrawable();
            if(drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() ==0)
                return;
            int bmWidth = drawable.getIntrinsicWidth();
            int bmHeight = drawable.getIntrinsicHeight();
            String data = "bmWidth: "+bmWidth+" bmHeight : "+bmHeight;
            // Uses the smaller ratio so the whole drawable fits. E.g. a 2000x1000 drawable in a
            // 1000x1000 view gives scaleX 0.5, scaleY 1 and scale 0.5, leaving 500 px of height
            // split as 250 above and 250 below, so the content is 1000x500.
            float scaleX = (float)viewWidth/(float)bmWidth;
            float scaleY = (float)viewHeight/(float)bmHeight;
            float scale=Math.min(scaleX,scaleY);
            matrix.setScale(scale,scale);
            float redundantYspace = (float)viewHeight-scale*(float)bmHeight;
            float redundantXspace = (float)viewWidth-scale*(float)bmWidth;
            float fixedYOffset = redundantYspace/(float)2;
            float fixedXOffset = redundantXspace/(float)2;
            matrix.postTranslate(fixedXOffset,fixedYOffset);
            contentWidth = viewWidth-2*fixedXOffset;
            contentHeight = viewHeight-2*fixedYOffset;
            setImageMatrix(matrix);
        }
        fixTranslation();

    }

    public void setMaxZoom(float max)
    {
        maxZoom = max;

    }

    // Dragging is ignored along an axis where the content fits in the view
    float dragTrans(float trans,float viewSize,float contentSize)
    {
        return contentSize <= viewSize ? 0 : trans;
    }

    // Offset that brings the translation back into the allowed range
    float getFixTrans(float trans,float viewSize,float contentSize)
    {
       // The allowed range is [0, view - content] when the content fits, keeping it inside the
       // view, or [view - content, 0] when it is larger, keeping the view covered. E.g. view 1000,
       // content 1500 and translation 100 give -100, landing on the 0 edge.
       float minTrans,maxTrans;
       if(contentSize <= viewSize) {
           minTrans = 0;
           maxTrans = viewSize - contentSize;
       }
       else{
           minTrans = viewSize - contentSize;
           maxTrans = 0;
       }
       if(trans < minTrans)
           return -trans+minTrans;
       if(trans > maxTrans)
           return -trans+maxTrans;
       return 0;


    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Switches off panning in the move branch for as long as the pinch runs.
            touchMode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            float origScale = currentScale;
            // The factor is clamped so the total zoom stays in range: at 2.8 with factor 1.2 the
            // zoom would be 3.36, so it becomes 3 and the factor applied is 3/2.8, about 1.07.
            currentScale *= scaleFactor;
            if(currentScale > maxZoom)
            {
                currentScale = maxZoom;
                scaleFactor = maxZoom/origScale;
            }
            else if(currentScale < minZoom)
            {
                currentScale = minZoom;
                scaleFactor = minZoom/origScale;
            }

            // While the zoomed content fits along either axis the zoom is centered on the view;
            // otherwise it follows the pinch focus.
            if((contentWidth*currentScale <= viewWidth) || (contentHeight*currentScale <= viewHeight))
                matrix.postScale(scaleFactor,scaleFactor,viewWidth/2,viewHeight/2);
            else
                matrix.postScale(scaleFactor,scaleFactor,detector.getFocusX(),detector.getFocusY());
            // The touch listener reapplies the matrix after the detector returns.
            fixTranslation();
            return true;
        }
    }


    public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            try {
                // Toggles the zoom: at or above 2 it goes back to 1, otherwise it goes to 2, e.g.
                // from 1.5 the factor is 2/1.5, about 1.33, around the view center.
                float targetScale = currentScale >= midZoom ? minZoom : midZoom;
                float scaleFactor = targetScale / currentScale;
                currentScale = targetScale;
                matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);
                fixTranslation();
                // Applies the matrix here as well, because the touch listener skips its own
                // setImageMatrix when the gesture detector reports an event as handled.
                setImageMatrix(matrix);
                invalidate();
            }catch(Exception ex){
                ex.printStackTrace();
            }
            return false;
        }
    }
}
