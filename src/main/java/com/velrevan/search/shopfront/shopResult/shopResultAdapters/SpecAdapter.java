/*
 * Lists specification entries in a ListView, capped at the first five. Each row shows a
 * bullet-prefixed title and its detail text. Rows are inflated from spec_item once and reused
 * through a ViewHolder stored as the view tag, so getView only rebinds text on recycled rows.
 */
package com.velrevan.search.shopfront.shopResult.shopResultAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.shopfront.shopResult.shopModels.SpecModelData;

import java.util.List;

public class SpecAdapter extends BaseAdapter {
    public Context context;
    public List<SpecModelData> items;

    /**
     * Caches the two TextViews of a freshly inflated row, so reused rows skip findViewById.
     */
    private class ViewHolder {
        TextView detailView;
        TextView titleView;

        /**
         * The byte argument is ignored. It only selects this constructor, which delegates to the
         * no-argument one.
         */
        ViewHolder(byte b) {
            this();
        }

        private ViewHolder() {
        }
    }

    public SpecAdapter(Context context, List<SpecModelData> items) {
        this.context = context;
        this.items = items;
    }

    // at most five specifications are shown
    public int getCount() {
        // With 8 items this returns 5, and with 3 it returns 3. Positions from 5 upward are
        // therefore never requested from getItem.
        return this.items.size() <= 5 ? this.items.size() : 5;
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        ViewHolder holder;

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            // The row is inflated with a null parent, so the row root's layout attributes are not
            // resolved against the list.
            view = mInflater.inflate(R.layout.spec_item, null);

            holder = new ViewHolder((byte) 0);
            holder.titleView = (TextView) view
                    .findViewById(R.id.spec_title);
            holder.detailView = (TextView) view
                    .findViewById(R.id.spec_description);

            view.setTag(holder);
        } else {
            // Reuses the holder that was attached when this row was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        SpecModelData specModelData = (SpecModelData) getItem(position);

        // Prefixes a bullet and three spaces. For example, a title of Weight displays as the
        // bullet, the spaces, then Weight.
        String title = "\u2022   " + specModelData.title;

        holder.titleView.setText(title);
        holder.detailView.setText(specModelData.detail);

        return view;
    }
}
