/*
 * An ImageView that fits its drawable into the view and lets the user pinch-zoom, double-tap
 * between fit and 1.4x, and drag the zoomed image, all by editing one shared Matrix. onMeasure
 * sets the fit scale and centring and records origWidth and origHeight, the fitted image size at
 * zoom 1; currentZoom multiplies them to give the displayed content size. The touch listener
 * passes every event to a ScaleGestureDetector and handles taps and drags itself. After each scale
 * or pan, fixTranslation clamps the translation so the image either stays inside the view or
 * leaves no gap at its edges.
 */
package com.velrevan.search.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
	Context context;
    public TouchImageView(Context context) {
        super(context);
        // Both constructors go through sharedConstructing, so the detector, matrix and listener
        // exist before any touch or measure pass.
        sharedConstructing(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sharedConstructing(context);
    }

    @SuppressLint("ClickableViewAccessibility")
	private void sharedConstructing(Context context) {
        // ACTION_UP calls performClick for short taps, so the view is marked clickable.
        super.setClickable(true);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        matrix = new Matrix();
        // Scratch buffer for the nine matrix values, reused by fixTranslation and
        // canPanHorizontally instead of allocating on every call.
        m = new float[9];
        setImageMatrix(matrix);
        // Without ScaleType.MATRIX the ImageView would lay the drawable out itself and ignore the
        // image matrix.
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Every event reaches the detector first, so pinch state stays current even for
                // actions the switch ignores; onScaleBegin switches touchMode to ZOOM, which stops
                // drag panning.
                scaleDetector.onTouchEvent(event);
                PointF curr = new PointF(event.getX(), event.getY());

                switch (event.getAction()) {
               
                    case MotionEvent.ACTION_DOWN:
                    	// A press within 200 ms of the previous release counts as a double tap,
                    	// because lastTapTime is set on ACTION_UP; for example, a release at
                    	// t=1000 and a press at t=1150 give 150 ≤ 200. dragBlocked keeps this
                    	// second touch from panning.
                    	if ((System.currentTimeMillis() - lastTapTime) <= 200) {
                    		dragBlocked = true;
                        	Log.e("Aarav ","Double Tap Event Called");
                                // When not marked zoomed, a zoom below 1.4 jumps to 1.4 and a
                                // pinch-reached zoom of 1.4 or more drops back to 1; zoomedIn then
                                // records whether the result is above 1. Pinching does not update
                                // zoomedIn.
                                if (zoomedIn == false) {
                                	if(currentZoom < 1.4f )
                                	{
                                		zoomIn();
                                	}
                                	else
                                	{
                                		zoomOut();
                                	}
                                	zoomedIn = currentZoom > 1;
                                }
                                else
                                {
                                	zoomOut();
                                	zoomedIn = false;
                                }
                        } else {
                            // start keeps the press point for the tap check on release; last is
                            // the reference for the next move delta.
                            last.set(curr);
                            start.set(last);
                            touchMode = DRAG;
                            dragBlocked = false;
                        }
                    	break;
                    case MotionEvent.ACTION_MOVE:
                        // Panning happens only in DRAG; a pinch sets ZOOM and ACTION_POINTER_UP
                        // sets NONE, so dragging needs a fresh press after a pinch.
                        if (touchMode == DRAG) {
                        	Log.e("Aarav ","ACTION_MOVE Called");
                        	if(dragBlocked != true)
                        	{
	                            float deltaX = curr.x - last.x;
	                            float deltaY = curr.y - last.y;
	                            // An axis whose scaled content fits the view gets a zero delta.
	                            // For example, with viewWidth 1080 and origWidth 1080 at zoom 1,
	                            // 1080 ≤ 1080, so there is no horizontal pan.
	                            float fixTransX = getDeltaIfScrollable(deltaX, viewWidth, origWidth * currentZoom);
	                            float fixTransY = getDeltaIfScrollable(deltaY, viewHeight, origHeight * currentZoom);
	                            matrix.postTranslate(fixTransX, fixTransY);
	                            // A drag that overshoots is pulled back so the image stops at its
	                            // edge.
	                            fixTranslation();
	                            // Updating last after each move makes the deltas incremental
	                            // rather than measured from the press point.
	                            last.set(curr.x, curr.y);
                        	}
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Every release is stamped, including the end of a drag, and the next
                        // press measures its double-tap gap from it.
                        lastTapTime = System.currentTimeMillis();
                        touchMode = NONE;
                        int xDiff = (int) Math.abs(curr.x - start.x);
                        int yDiff = (int) Math.abs(curr.y - start.y);
                        // A release under 3 px from the press on both axes counts as a click; a
                        // drift of (2, 1) clicks, (5, 0) does not.
                        if (xDiff < 3 && yDiff < 3)
                            performClick();
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = NONE;
                        break;
                }

                Log.e("Aarav ","setImageMatrix Called");
                // The scale and translate calls only change the Matrix object, so it is pushed to
                // the view and redrawn after every event.
                setImageMatrix(matrix);
                invalidate();
                // Consuming every event keeps the rest of the gesture coming to this listener.
                return true;
            }
        });
    }
    
    public final void zoomIn(){
    	 Log.e("Aarav ","zoomIn Called");
    	 float mScaleFactor = 1.4f;
        // Scaling by 1.4 / currentZoom around the view centre sets the absolute zoom to 1.4 from
        // any start: the factor is 1.4 at zoom 1 and 0.7 at zoom 2.
        matrix.postScale( mScaleFactor / currentZoom, mScaleFactor / currentZoom, viewWidth / 2, viewHeight / 2);
        currentZoom = mScaleFactor;
        fixTranslation();
    }
    
    public final void zoomOut()
    {
    	 Log.e("Aarav ","zoomOut Called");
    	 // Dividing by currentZoom returns to the fit scale; from 1.4 the factor is about 0.714.
    	 // The centre uses integer halves of the view size.
    	 matrix.postScale( 1 / currentZoom, 1 / currentZoom,  viewWidth / 2 , viewHeight / 2);
    	 currentZoom = 1;
    	 fixTranslation();
    }

    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // getScaleFactor is the ratio since the last event; it is folded into currentZoom, and
            // if that leaves [minZoom, maxZoom] the factor is recomputed to land exactly on the
            // limit. For example, zoom 2.8 with factor 1.2 gives 3.36, which becomes 3 with factor
            // 3 / 2.8 ≈ 1.071.
            float mScaleFactor = detector.getScaleFactor();
            float origScale = currentZoom;
            currentZoom *= mScaleFactor;
            if (currentZoom > maxZoom) {
                currentZoom = maxZoom;
                mScaleFactor = maxZoom / origScale;
            } else if (currentZoom < minZoom) {
                currentZoom = minZoom;
                mScaleFactor = minZoom / origScale;
            }

            // While the content fits the view on either axis, scaling is centred on the view to
            // keep it centred; otherwise it follows the fingers' focus point.
            if ((origWidth * currentZoom) <= viewWidth || (origHeight * currentZoom) <= viewHeight)
                matrix.postScale(mScaleFactor, mScaleFactor, viewWidth / 2, viewHeight / 2);
            else
                matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
            // Scaling about a focus point can expose empty space, so the translation is clamped
            // again.
            fixTranslation();
            return true;
        }
    }

    /**
     * Fitted image size at zoom 1, set by onMeasure; it stays 0 until a drawable with non-zero
     * size is measured at zoom 1.
     */
    protected float origWidth, origHeight;

    /**
     * prevWidth and prevHeight let onMeasure skip passes where the size has not changed.
     */
    int viewWidth, viewHeight, prevWidth, prevHeight;
    static final int NONE = 0, DRAG = 1, ZOOM = 2;
    int touchMode = NONE;
    PointF last = new PointF();
    PointF start = new PointF();
    /**
     * With minZoom at 1, a pinch cannot shrink the image below the fit scale.
     */
    float minZoom = 1, maxZoom = 3;
    float currentZoom = 1;
    ScaleGestureDetector scaleDetector;
    Matrix matrix;
    float[] m;
    long lastTapTime;
    private boolean zoomedIn=false;
    private boolean dragBlocked = false;
    public void setMaxZoom(float x) {
        // Only later pinches are clamped to the new limit; the current zoom is not rescaled.
        maxZoom = x;
    }

    /**
     * Whether a drag still moves the zoomed image: a negative direction asks about content hidden
     * past the left edge, a positive one about content hidden past the right edge, as
     * View.canScrollHorizontally reads it. An image that fits the width cannot pan.
     */
    public boolean canPanHorizontally(int direction) {
        matrix.getValues(m);
        float transX = m[Matrix.MTRANS_X];
        float contentWidth = origWidth * currentZoom;
        if (contentWidth <= viewWidth) return false;
        // A negative translation means part of the image lies past the left edge.
        if (direction < 0) return transX < 0;
        // Content past the right edge exists while transX is above the lowest allowed translation.
        // With a view of 1000 and content of 1400 that bound is -400, and at -400 nothing is
        // hidden on the right.
        if (direction > 0) return transX > viewWidth - contentWidth;
        return false;
    }

    /**
     * Reads the current translation and moves each axis back into its allowed range, posting a
     * translate only when a correction is needed.
     */
    void fixTranslation() {
        matrix.getValues(m);
        float transX = m[Matrix.MTRANS_X];
        float transY = m[Matrix.MTRANS_Y];
        float fixTransX = computeFixDelta(transX, viewWidth, origWidth * currentZoom);
        float fixTransY = computeFixDelta(transY, viewHeight, origHeight * currentZoom);
        if (fixTransX != 0 || fixTransY != 0)
            matrix.postTranslate(fixTransX, fixTransY);
    }

    private static float computeFixDelta(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;

        // Content smaller than the view may sit anywhere in [0, view - content], so it stays fully
        // inside; larger content must stay in [view - content, 0], so no gap shows at either edge.
        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }

        // Returns the shift to the nearest bound. With a view of 1000, content of 1400 and trans
        // 50, the range is [-400, 0] and the result is -50; trans -500 gives 100.
        if (trans < minTrans)
            return -trans + minTrans;
        if (trans > maxTrans)
            return -trans + maxTrans;
        return 0;
    }


    static float getDeltaIfScrollable(float delta, float viewSize, float contentSize) {
    			// Panning is cancelled on an axis where the content is no larger than the view.
    			return contentSize <= viewSize ? 0 : delta;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Zero sizes and repeated passes at the same size return early, so the fit matrix is not
        // rebuilt on every measure.
        if (prevWidth == viewWidth && prevHeight == viewHeight
                || viewWidth == 0 || viewHeight == 0)
            return;

        prevHeight = viewHeight;
        prevWidth = viewWidth;

        // The image is refitted only at zoom 1, so a zoomed image keeps its matrix on resize;
        // fixTranslation below still clamps it to the new size.
        if (currentZoom == 1) {
            Drawable drawable = getDrawable();
            if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0)
                return;

            int bmWidth = drawable.getIntrinsicWidth();
            int bmHeight = drawable.getIntrinsicHeight();
            float scaleX = (float) viewWidth / (float) bmWidth;
            float scaleY = (float) viewHeight / (float) bmHeight;
            // The smaller ratio fits the whole image. For a 1080x1920 view and a 540x540 image,
            // scaleX is 2 and scaleY is about 3.56, so the scale is 2 and the image becomes
            // 1080x1080.
            float scale = Math.min(scaleX, scaleY);
            matrix.setScale(scale, scale);

            float redundantYSpace = (float) viewHeight - (scale * (float) bmHeight);
            float redundantXSpace = (float) viewWidth - (scale * (float) bmWidth);
            float halfRedundantYSpace = (redundantYSpace / (float) 2);
            float halfRedundantXSpace = (redundantXSpace / (float) 2);
            // Half the leftover space centres the image; in that example the vertical leftover is
            // 840, giving an offset of 420.
            matrix.postTranslate(halfRedundantXSpace, halfRedundantYSpace);

            // This equals the scaled drawable size, 1080 by 1080 in the example above.
            origWidth = viewWidth - 2 * halfRedundantXSpace;
            origHeight = viewHeight - 2 * halfRedundantYSpace;

            setImageMatrix(matrix);
        }
        fixTranslation();
    }
}
