package com.velrevan.search.utils;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * A GridView with header and footer rows that span all its columns. Headers and footers are
 * registered before setAdapter, which then wraps the adapter in a HeaderViewGridAdapter: each
 * header or footer takes a whole row (its container in the first column, invisible place holders
 * of the same height in the others), and the last row of items is filled up with place holders.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /** A header or footer: the view, the full-width container it sits in, and its item data. */
    public static class FixedViewInfo {
        public View view;
        public ViewGroup viewContainer;
        public Object data;
        public boolean isSelectable;
    }

    public ArrayList<FixedViewInfo> headerViewInfos = new ArrayList<>();
    public ArrayList<FixedViewInfo> footerViewInfos = new ArrayList<>();

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewGridAdapter && numColumns > 0) {
            ((HeaderViewGridAdapter) adapter).setNumColumns(numColumns);
        }
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        addFixedView(headerViewInfos, v, data, isSelectable);
    }

    public void addFooterView(View v) {
        addFooterView(v, null, true);
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        addFixedView(footerViewInfos, v, data, isSelectable);
    }

    private void addFixedView(ArrayList<FixedViewInfo> infos, View v, Object data, boolean isSelectable) {
        ListAdapter adapter = getAdapter();
        if (adapter != null && !(adapter instanceof HeaderViewGridAdapter)) {
            throw new IllegalStateException("Cannot add header or footer view to grid -- setAdapter has already been called.");
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        FixedViewInfo info = new FixedViewInfo();
        FrameLayout container = new FullWidthFixedViewLayout(getContext());
        if (params != null) {
            v.setLayoutParams(new FrameLayout.LayoutParams(params.width, params.height));
            container.setLayoutParams(new AbsListView.LayoutParams(params.width, params.height));
        }
        container.addView(v);
        info.view = v;
        info.viewContainer = container;
        info.data = data;
        info.isSelectable = isSelectable;
        infos.add(info);
        if (adapter != null) {
            ((HeaderViewGridAdapter) adapter).notifyDataSetChanged();
        }
    }

    public int getHeaderViewCount() {
        return headerViewInfos.size();
    }

    public int getFooterViewCount() {
        return footerViewInfos.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (headerViewInfos.size() > 0 || footerViewInfos.size() > 0) {
            HeaderViewGridAdapter wrapper = new HeaderViewGridAdapter(headerViewInfos, footerViewInfos, adapter);
            int numColumns = getNumColumns();
            if (numColumns > 1) {
                wrapper.setNumColumns(numColumns);
            }
            super.setAdapter(wrapper);
        } else {
            super.setAdapter(adapter);
        }
    }

    /** A header's or footer's container: as wide as the grid's content, whatever column it is in. */
    public class FullWidthFixedViewLayout extends FrameLayout {

        public FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
            int realLeft = grid.getPaddingLeft() + getPaddingLeft();
            if (realLeft != getLeft()) {
                offsetLeftAndRight(realLeft - getLeft());
            }
            int targetWidth = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.getMode(widthMeasureSpec));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Wraps the grid's adapter with the header and footer rows. */
    public static class HeaderViewGridAdapter implements WrapperListAdapter, Filterable {

        public final DataSetObservable dataSetObservable = new DataSetObservable();
        private final ListAdapter adapter;
        private final ArrayList<FixedViewInfo> headers;
        private final ArrayList<FixedViewInfo> footers;
        private final boolean isFilterable;
        private int numColumns = 1;

        public HeaderViewGridAdapter(ArrayList<FixedViewInfo> headers, ArrayList<FixedViewInfo> footers, ListAdapter adapter) {
            this.adapter = adapter;
            this.isFilterable = adapter instanceof Filterable;
            this.headers = headers;
            this.footers = footers;
        }

        public void setNumColumns(int numColumns) {
            if (numColumns > 0 && this.numColumns != numColumns) {
                this.numColumns = numColumns;
                notifyDataSetChanged();
            }
        }

        public int getHeadersCount() {
            return headers.size();
        }

        public int getFootersCount() {
            return footers.size();
        }

        /** The items rounded up to whole rows. */
        private int getAdapterAndPlaceHolderCount() {
            return (int) Math.ceil(1f * adapter.getCount() / numColumns) * numColumns;
        }

        @Override
        public int getCount() {
            int fixedCount = (getHeadersCount() + getFootersCount()) * numColumns;
            return adapter != null ? fixedCount + getAdapterAndPlaceHolderCount() : fixedCount;
        }

        @Override
        public boolean isEmpty() {
            return (adapter == null || adapter.isEmpty()) && getHeadersCount() == 0 && getFootersCount() == 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int numHeadersAndPlaceholders = getHeadersCount() * numColumns;
            if (position < numHeadersAndPlaceholders) {
                return position % numColumns == 0 && headers.get(position / numColumns).isSelectable;
            }
            int adjPosition = position - numHeadersAndPlaceholders;
            int adapterCount = 0;
            if (adapter != null) {
                adapterCount = getAdapterAndPlaceHolderCount();
                if (adjPosition < adapterCount) {
                    return adjPosition < adapter.getCount() && adapter.isEnabled(adjPosition);
                }
            }
            int footerPosition = adjPosition - adapterCount;
            return footerPosition % numColumns == 0 && footers.get(footerPosition / numColumns).isSelectable;
        }

        @Override
        public Object getItem(int position) {
            int numHeadersAndPlaceholders = getHeadersCount() * numColumns;
            if (position < numHeadersAndPlaceholders) {
                return position % numColumns == 0 ? headers.get(position / numColumns).data : null;
            }
            int adjPosition = position - numHeadersAndPlaceholders;
            int adapterCount = 0;
            if (adapter != null) {
                adapterCount = getAdapterAndPlaceHolderCount();
                if (adjPosition < adapterCount) {
                    return adjPosition < adapter.getCount() ? adapter.getItem(adjPosition) : null;
                }
            }
            int footerPosition = adjPosition - adapterCount;
            return footerPosition % numColumns == 0 ? footers.get(footerPosition / numColumns).data : null;
        }

        @Override
        public long getItemId(int position) {
            int adjPosition = position - getHeadersCount() * numColumns;
            if (adapter != null && adjPosition >= 0 && adjPosition < adapter.getCount()) {
                return adapter.getItemId(adjPosition);
            }
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter != null && adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int numHeadersAndPlaceholders = getHeadersCount() * numColumns;
            if (position < numHeadersAndPlaceholders) {
                View container = headers.get(position / numColumns).viewContainer;
                return position % numColumns == 0 ? container : placeHolder(parent, container.getHeight());
            }
            int adjPosition = position - numHeadersAndPlaceholders;
            int adapterCount = 0;
            if (adapter != null) {
                adapterCount = getAdapterAndPlaceHolderCount();
                if (adjPosition < adapterCount) {
                    if (adjPosition < adapter.getCount()) {
                        return adapter.getView(adjPosition, convertView, parent);
                    }
                    return placeHolder(parent, 0);
                }
            }
            int footerPosition = adjPosition - adapterCount;
            View container = footers.get(footerPosition / numColumns).viewContainer;
            return footerPosition % numColumns == 0 ? container : placeHolder(parent, container.getHeight());
        }

        private static View placeHolder(ViewGroup parent, int height) {
            View view = new View(parent.getContext());
            view.setVisibility(View.INVISIBLE);
            view.setMinimumHeight(height);
            return view;
        }

        /** Header, footer and place-holder cells are never recycled; the items keep their own types. */
        @Override
        public int getItemViewType(int position) {
            int adjPosition = position - getHeadersCount() * numColumns;
            if (adapter != null && adjPosition >= 0 && adjPosition < adapter.getCount()) {
                return adapter.getItemViewType(adjPosition);
            }
            return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public int getViewTypeCount() {
            return adapter != null ? adapter.getViewTypeCount() : 1;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            dataSetObservable.registerObserver(observer);
            if (adapter != null) {
                adapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            dataSetObservable.unregisterObserver(observer);
            if (adapter != null) {
                adapter.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public Filter getFilter() {
            return isFilterable ? ((Filterable) adapter).getFilter() : null;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        public void notifyDataSetChanged() {
            dataSetObservable.notifyChanged();
        }
    }
}
