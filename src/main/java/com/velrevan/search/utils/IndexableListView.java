/*
 * Replaces the ListView's built-in fast scroller with an IndexScroller strip along the right edge.
 * Enabling fast scroll creates the scroller and places it, onSizeChanged keeps its bounds current,
 * and draw paints the letters and a drag bubble over the list. The touch overrides turn presses on
 * the strip into section jumps, while flings anywhere make the strip fade in. setAdapter forwards
 * the adapter so the scroller's sections match the list.
 */
package com.velrevan.search.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velrevan.search.R;

public class IndexableListView extends ListView {
	private boolean      fastScroll    = false;
	private IndexScroller indexScroller = null;	
    private GestureDetector gestureDetector = null;
    
    
	public IndexableListView(Context context) {
		super(context);
	}	
	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	
	public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	// Reports the state kept for the IndexScroller
	@Override
	public boolean isFastScrollEnabled() {
		return fastScroll;
	}
	
	// Redirects fast scrolling to the IndexScroller instead of the built-in one
	@Override
	public void setFastScrollEnabled(boolean enabled) {
		fastScroll = enabled;
		if (fastScroll) {
		    // Created once and reused on later calls; its constructor reads the list's current
		    // adapter.
		    if (indexScroller == null) {
		        indexScroller = new IndexScroller(getContext(), this);
		        // If the list is already laid out, onSizeChanged will not run again, so place the strip now.
		        if (getWidth() > 0 && getHeight() > 0) {
		            final IndexScroller tmp = indexScroller;
		            int w = getWidth();
		            int h = getHeight();
		            tmp.viewWidth = w;
		            tmp.viewHeight = h;
		            // Same bounds as onSizeChanged: a strip indexWidth wide, inset by margin from
		            // the right, top and bottom. With w 1080, h 1920, margin 30 and indexWidth 60
		            // it spans x 990..1050 and y 30..1890.
		            tmp.indexBounds = new RectF(w- tmp.margin - tmp.indexWidth, tmp.margin,w- tmp.margin, h - tmp.margin);
		        }
		    }
			// Starts a fade-in when the strip is hidden.
			indexScroller.show();
		}
	}
	
	// Added draw so scroller is drawn on top of list
	@Override
    public void draw(Canvas canvas) {
		// Drawn after the list's own content so the overlay stays on top.
		super.draw(canvas);
		if (indexScroller != null) {
	    	IndexScroller tmp = indexScroller;
	        // Needs a non-hidden state and at least one section; the division by sections.length
	        // below relies on the length check.
	        if (tmp.state != IndexScroller.STATE_HIDDEN && tmp.sections != null && tmp.sections.length > 0) {
	            // Show bubble
	            if (tmp.currentSection >= 0) {
	                Paint p = new Paint();
	                p.setColor(Color.BLACK);
	                p.setAntiAlias(true);
	                p.setTextSize(50 * tmp.scaledDensity);
	                String section = tmp.sections[tmp.currentSection];
	                float width = p.measureText(section);
	                // diameter is the text height plus padding on both sides; bubble is a square
	                // of that size centred in the view and only positions the letter, since no
	                // background is drawn.
	                float diameter = p.descent() - p.ascent() + 2 * tmp.padding;
                    RectF bubble = new RectF((tmp.viewWidth - diameter) / 2, (tmp.viewHeight - diameter) / 2,(tmp.viewWidth - diameter) / 2 + diameter, (tmp.viewHeight - diameter) / 2 + diameter);
	                // Centres the letter horizontally in the square with its baseline one padding
	                // plus the ascent below the top; this letter ignores fadeProgress and is drawn
	                // opaque.
	                canvas.drawText(section, (diameter-width)/2 + bubble.left-1, bubble.top + tmp.padding - p.ascent() + 1, p);
	            }
	            // Show letters
                Paint p = new Paint();
                p.setColor(Color.BLACK);
                // Letter alpha follows the fade: fadeProgress 0.5 gives 127.
                p.setAlpha((int)(tmp.fadeProgress * 255.0F));
                p.setAntiAlias(true);
                p.setTextSize(12 * tmp.scaledDensity);
	            // Each section gets an equal slot of the strip minus both margins, matching
	            // getSectionForY; paddingTop centres one text line in a slot.
	            float sectionHeight = (tmp.indexBounds.height() - 2*tmp.margin)/ tmp.sections.length;
	            float paddingTop = (sectionHeight - ((p).descent() - (p).ascent())) / (float)2;
	            for (int i = 0; i < tmp.sections.length; i++) {
	                float paddingLeft = (tmp.indexWidth - p.measureText(tmp.sections[i])) / (float)2;
                    // The highlighted letter uses colorAccent2 at the same size and fade alpha, so
                    // only its colour differs.
                    if (tmp.highlightSection == i) {
                        // Highlight the selected section
                        Paint paint = new Paint();
                        paint.setColor(ContextCompat.getColor(tmp.context,R.color.colorAccent2));
                        paint.setAlpha((int)(tmp.fadeProgress * 255.0F));
                        paint.setAntiAlias(true);
                        paint.setTextSize(12 * tmp.scaledDensity);
                        canvas.drawText(tmp.sections[i], paddingLeft + tmp.indexBounds.left, tmp.indexBounds.top + tmp.margin + sectionHeight * i + paddingTop - paint.ascent(), paint);
                    }else{
						canvas.drawText(tmp.sections[i], paddingLeft + tmp.indexBounds.left, tmp.indexBounds.top + tmp.margin + sectionHeight * i + paddingTop - p.ascent(), p);
                    }
	            }
            }
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Intercept ListView's touch event
		if (indexScroller != null) {
			IndexScroller tmp = indexScroller;
			boolean handled = false;
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Start dragging when the touch lands on the index
					if (tmp.state != IndexScroller.STATE_HIDDEN && tmp.containsTouch(ev.getX(), ev.getY())) {
						tmp.setState(IndexScroller.STATE_VISIBLE);
						tmp.dragging = true;
						tmp.currentSection = tmp.getSectionForY(ev.getY());
						tmp.highlightSection = tmp.getSectionForY(ev.getY());
						tmp.listView.setSelection(tmp.sectionIndexer.getPositionForSection(tmp.currentSection));
						handled = true;
					}
					break;
				// Lifting removes the bubble but keeps highlightSection, so the last letter stays
				// coloured while the strip fades; the event still reaches the list below.
				case MotionEvent.ACTION_UP:
					if (tmp.dragging) {
						tmp.dragging = false;
						tmp.currentSection = -1;
					}
					if (tmp.state == IndexScroller.STATE_VISIBLE)
						tmp.setState(IndexScroller.STATE_HIDING);
					break;
				case MotionEvent.ACTION_MOVE:
					// Moves that leave the strip keep the last section but are still consumed, so
					// the list does not scroll during a drag.
					if (tmp.dragging) {
						// Follow the finger while it stays on the index
						if (tmp.containsTouch(ev.getX(), ev.getY())) {
							tmp.currentSection = tmp.getSectionForY(ev.getY());
							tmp.highlightSection = tmp.getSectionForY(ev.getY());
							tmp.listView.setSelection(tmp.sectionIndexer.getPositionForSection(tmp.currentSection));
						}
						handled = true;
					}
					break;
			}
			if (handled)
				return true;
		}

		// Built lazily on the first event that gets here; events consumed by the strip never reach
		// it.
		if (gestureDetector == null) {
		    gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener()
		    {
		        @Override
		        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		            // A fling anywhere on the list fades the strip in.
		            if (indexScroller != null)
		            indexScroller.show(); 
		            return super.onFling(e1, e2, velocityX, velocityY);
		        }
		    });
		}
		
		gestureDetector.onTouchEvent(ev);
		// The list still handles the event itself; the detector's result is not used.
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Touches inside the strip are taken from the child rows in any state, so onTouchEvent
		// receives them.
		if (indexScroller != null && indexScroller.containsTouch(ev.getX(), ev.getY())) 
			// Intercept ListView's touch event		
			return true;
		else 
			return super.onInterceptTouchEvent(ev);
	}
	
	// Overridden the setAdapter so SectionIndexer can be sent to IndexScroller 
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Keeps the scroller's sections in line with the new adapter; before fast scroll is
		// enabled, the scroller's constructor reads the adapter instead.
		if (indexScroller != null) indexScroller.setAdapter(adapter);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	    super.onSizeChanged(w, h, oldw, oldh);
	    if(indexScroller != null){
	    	
	    	final IndexScroller tmp = indexScroller;
	        tmp.viewWidth = w;
	        tmp.viewHeight = h;
	        // Recomputed on each resize so touch tests and drawing use the current size.
	        tmp.indexBounds = new RectF(w- tmp.margin - tmp.indexWidth, tmp.margin,w- tmp.margin, h - tmp.margin);
	        
	    }
	}
}
