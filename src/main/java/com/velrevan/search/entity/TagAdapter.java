/*
 * Shows a list of tag strings as toggle chips whose on or off state lives in an
 * ImageFilterListener rather than in the adapter. Each bind asks the listener whether the tag is
 * active, styles the chip enabled or disabled, and sets a click that flips the state through
 * setQueryState and then rebinds every chip so all styles follow the new state.
 */
package com.velrevan.search.entity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callbacks.ImageFilterListener;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> items = new ArrayList<>();
    private ImageFilterListener listener;

    public TagAdapter(Activity context, ArrayList<String> items, ImageFilterListener listener) {
        // The passed list is kept by reference, so changes made to it by the caller show up on the
        // next notify.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a chip holder for a
        // different position.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TagViewHolder) {
            ((TagViewHolder) holder).tagText.setText(items.get(position));
            // Tapping a tag toggles its state in the listener.
            if (listener !=null && listener.isSearchValid(items.get(position))) {
                ((TagViewHolder) holder).tagText.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.search_tag_enabled_backdrop));
                ((TagViewHolder) holder).tagText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.springWood));
                ((TagViewHolder) holder).tagText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For example tapping an active tag "red" calls setQueryState("red",
                        // false), and the full rebind restyles it as disabled.
                        listener.setQueryState(items.get(position), false);
                        notifyDataSetChanged();
                    }
                });
            } else {
                ((TagViewHolder) holder).tagText.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.search_tag_disabled_backdrop));
                ((TagViewHolder) holder).tagText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gravel));
                ((TagViewHolder) holder).tagText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.setQueryState(items.get(position), true);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored here; every chip uses the same layout.
        View thumbView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.search_tag_doc_item_cell, parent, false);
        return new TagViewHolder(thumbView);
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView tagText;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tag_item_text);
        }
    }
}
