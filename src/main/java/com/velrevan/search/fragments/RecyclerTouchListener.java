/*
 * Turns raw touches on a RecyclerView into item clicks and long presses for an
 * OnItemClickListener. A GestureDetector recognises the gestures, and findChildViewUnder maps the
 * touch point to an item view. Touches are watched but never intercepted, so scrolling and the
 * children's own handling carry on.
 */
package com.velrevan.search.fragments;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener{

    private GestureDetector gestureDetector;
    private OnItemClickListener itemListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener){
        itemListener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true on the tap's up event is what makes onInterceptTouchEvent report
                // a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if(child != null && listener != null){
                    // The long press is reported from the detector's own callback with the adapter
                    // position of the child under the press.
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if(child!=null && itemListener!=null && gestureDetector.onTouchEvent(e)) {
            itemListener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Always false, so the RecyclerView and its children still receive every event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
