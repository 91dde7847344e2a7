/*
 * Shows at most the first three SpecEntry items of a list as title and subtitle rows in a
 * RecyclerView, each inflated from detailed_specs_preview_layout with the adapter's stored
 * context.
 */
package com.velrevan.search.b2b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.shopfront.model2.SpecEntry;

import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SpecEntry> items;

    public PreviewAdapter(Context context, List<SpecEntry> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Swaps the context and list without calling any notify method, so the caller must notify the
     * adapter before the new rows appear.
     */
    public void updateItems(Context context, List<SpecEntry> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The count is capped at three: five items give 3, two items give 2. The list must be
        // non-null.
        if(items.size() > 3){
            return 3;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A failed cast or a missing entry is printed, and the row's text is left as it was.
        try {
            ((PreviewViewHolder) holder).titleView.setText(items.get(position).getTitle());
            ((PreviewViewHolder) holder).subtitleView.setText(items.get(position).getSubtitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the stored context, not the parent's, so the context must be set before
        // RecyclerView asks for rows.
        View view = LayoutInflater.from(context).inflate(R.layout.detailed_specs_preview_layout, parent, false);
        return new PreviewViewHolder(view);
    }

    private class PreviewViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, subtitleView;

        public PreviewViewHolder(@NonNull View item) {
            super(item);

            titleView = (TextView) item.findViewById(R.id.detailed_spec_title);
            subtitleView = (TextView) item.findViewById(R.id.detailed_spec_subtitle);
        }
    }
}
