/*
 * Connects a SideIndexBar to a RecyclerView: the bar's redraw requests and section jumps go to the
 * recycler, whose layout manager must be a LinearLayoutManager. bindAdapter passes the adapter on
 * as the bar's section indexer, so the adapter must also implement IndexedSections.
 */
package com.velrevan.search.homepage;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScroller extends SideIndexBar {

    private RecyclerView recycler = null;

    public RecyclerScroller(Context context, RecyclerView recycler) {
        super(context);
        this.recycler = recycler;
    }

    @Override
    protected void invalidate() {
        this.recycler.invalidate();
    }

    @Override
    protected void scrollToSection(int position) {

         // A position of -1 skips the scroll but still redraws; offset 0 places the item at the
         // top edge.
         if (position != -1) {
             ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
        recycler.invalidate();
    }

    public void bindAdapter(RecyclerView.Adapter adapter){
        super.setSectionIndexer((IndexedSections)adapter);

    }
}
