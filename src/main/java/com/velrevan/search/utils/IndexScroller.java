/*
 * Keeps the state of an alphabetical index strip drawn over a ListView and animates its fade in
 * and out. IndexableListView writes the view size and indexBounds, reads these fields to draw, and
 * calls setState, getSectionForY and containsTouch from its touch handling. setState starts or
 * cancels a chain of self-reposting Handler messages, and handleMessage moves fadeProgress toward
 * 1 or 0 on each one until the state turns to STATE_VISIBLE or STATE_HIDDEN. sections and
 * sectionIndexer come from the list's adapter through setAdapter.
 */
package com.velrevan.search.utils;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class IndexScroller {
    float             scaledDensity;
    int               viewHeight;
    int               viewWidth;
    float             indexWidth;
    float             padding;
	float             margin;
	RectF             indexBounds;
    int               state            = STATE_HIDDEN;
    boolean           dragging         = false;
	/**
	 * Section shown in the centre bubble while dragging, with -1 meaning no bubble;
	 * highlightSection keeps the coloured letter after the finger lifts.
	 */
	int               currentSection   = -1;
	int               highlightSection = -1;
    ListView          listView         = null;
    SectionIndexer    sectionIndexer   = null;
    String[]          sections         = null;
    final static int STATE_HIDDEN  = 0;
    final static int STATE_SHOWING = 1;
    final static int STATE_VISIBLE = 2;
    final static int STATE_HIDING  = 3;
	Context context = null;
	
	/**
	 * Every message uses what 0, so removeMessages(0) in setState cancels any pending fade step.
	 */
	private Handler handler = new Handler() {		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);			
				switch (state) {
					case STATE_SHOWING:
						// Fade in effect
						fadeProgress += (1.0f - fadeProgress) * .2;
						// The step is reposted before the check; setState(STATE_VISIBLE) then
						// removes it, ending the chain. Each step covers a fifth of the remaining
						// distance, so from 0 it reaches 0.914 after 11 steps and snaps to 1.
						handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + 0);
						if (fadeProgress > .9) { 
							fadeProgress = 1.0f;
							
							setState(STATE_VISIBLE); 
						}
						
						// Keep redrawing
						listView.invalidate();
						break;

					case STATE_VISIBLE:
						// A message that arrives while fully visible begins the fade-out.
						setState(STATE_HIDING);
					    
						break;

					case STATE_HIDING:
						// Fade out effect
						fadeProgress -= fadeProgress * .2;
						handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + 0);
						if (fadeProgress < .1) { 
							fadeProgress = 0.0f; 
							
							setState(STATE_HIDDEN); 
						}
						
						// Keep redrawing
						listView.invalidate();
						break;
				}
			
			
		}
	};
	private float density;
	float fadeProgress;

	 public IndexScroller(Context c, ListView lv) {
	        context = c;
	        density = c.getResources().getDisplayMetrics().density;
	        scaledDensity = c.getResources().getDisplayMetrics().scaledDensity;
	        listView = lv;
	        // Picks up an adapter already set on the list.
	        setAdapter(listView.getAdapter());
	        // Sizes are dp converted to pixels: at density 2 the strip is 40 px wide with a 20 px
	        // margin and 10 px padding.
	        indexWidth = 20 * density;
	        margin = 10 * density;
			 padding = 5 * density;
	    }
	    /**
	     * From STATE_HIDING it re-enters STATE_HIDING, resetting fadeProgress to 1 and restarting
	     * the fade-out; while showing or visible it does nothing.
	     */
	    public final void show() {
	        if (state == STATE_HIDDEN) 
	        	setState(STATE_SHOWING);
	        else if (state == STATE_HIDING) 
	        	setState(STATE_HIDING);
	    }
	    	    
	    public final void setAdapter(Adapter adapter) {
	    	// Adapters without SectionIndexer leave both fields unchanged.
	    	if (adapter instanceof SectionIndexer) {
	    		sectionIndexer = (SectionIndexer) adapter;
	    		sections = (String[]) sectionIndexer.getSections();
	    	}
	    }
	    
	    final void setState(int newState) {
	    	// Values outside 0..3 are ignored; every branch clears message 0 first, so at most one
	    	// fade step is pending.
	    	if (newState < STATE_HIDDEN || newState > STATE_HIDING) return;

	    	state = newState;
	    	
	    	switch (state) {
			    case STATE_HIDDEN:
			        // Cancel any fade effect
			    	handler.removeMessages(0);
					break;
	
			    case STATE_SHOWING:
			        // Start to fade in
			    	fadeProgress = 0.0f;
			    	handler.removeMessages(0);
			    	handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + 0);
			        break;
	
			    case STATE_VISIBLE:
			        // Cancel any fade effect
			    	handler.removeMessages(0);
					break;

			    case STATE_HIDING:
			        // Start to fade out from fully opaque
			    	fadeProgress = 1.0f;
			    	handler.removeMessages(0);
			    	handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + 0);
			    	break;
	    	}	    	
	    }
	    
	    public final boolean containsTouch(float x, float y) {
	    	// The right edge is not tested, so any x from the strip's left edge onward, including
	    	// the right margin, counts.
	    	return x >= indexBounds.left && y >= indexBounds.top && y <= indexBounds.top + indexBounds.height();
	    }
	    final int getSectionForY(float y) {
	    	// No sections or a touch above the first slot give 0; touches in the bottom margin
	    	// clamp to the last section.
	    	if (sections == null || sections.length == 0 || y < indexBounds.top + margin) return 0;
	    	if (y >= indexBounds.top + indexBounds.height() - margin) return sections.length - 1;
	    	
	    	// With top 10, height 500, margin 10 and 26 sections, each slot is 480/26 ≈ 18.46 px,
	    	// so y = 100 gives 80 / 18.46 ≈ 4.3, section 4.
	    	return (int)((y - indexBounds.top - margin) / ((indexBounds.height() - 2 * margin) / sections.length));
	    }	

}
