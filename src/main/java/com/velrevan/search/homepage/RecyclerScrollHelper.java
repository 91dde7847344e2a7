/*
 * Connects the scrolling logic in BaseScrollHelper to a RecyclerView. The adapter supplies the
 * section labels, and an index jump becomes a scroll that puts the target row at the top with no
 * offset.
 */
package com.velrevan.search.homepage;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScrollHelper extends BaseScrollHelper {

    private RecyclerView recyclerView = null;

    public RecyclerScrollHelper(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    /**
     * The adapter must also implement SectionLabelProvider; otherwise the cast throws
     * ClassCastException.
     */
    public void setAdapter(RecyclerView.Adapter adapter) { setLabelProvider((SectionLabelProvider) adapter);}

    @Override
    protected void onInvalidate() { recyclerView.invalidate(); }

    @Override
    protected void onScrollToIndex(int indexOffset) {
        // -1 is what AlphabetSectionIndexer returns when no title matches, so no scroll happens
        // then, although the view is still invalidated. The layout manager must be a
        // LinearLayoutManager, because it is cast without a check.
        if (indexOffset != -1) {
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(indexOffset, 0);
        }
        recyclerView.invalidate();
    }
}
