/*
 * Shows a flat list of filter options in which options with a non-empty label act as group headers
 * and the rest act as tappable chips. getItemViewType chooses header or item, and
 * onCreateViewHolder uses that choice to show either the title view or the label view. Tapping a
 * chip flips the option's own selection flag between 0 and 1. In single-selection mode it first
 * clears the other chips of the same group. It then updates fragment.hasSelection and the save
 * label and rebinds every row.
 */
package com.velrevan.search.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.fragments.PreferencePopupFragment;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FilterGroup;

import java.util.ArrayList;

public class GroupedListAdapter extends RecyclerView.Adapter<GroupedListAdapter.RowViewHolder> {
    /**
     * View-type codes: 0 for a header, 1 for a selectable option.
     */
    int type_header = 0;
    int type_item = 1;
    ArrayList<FilterGroup.FilterOption> items;
    Context context;
    PreferencePopupFragment fragment;

    public GroupedListAdapter(Context context, ArrayList<FilterGroup.FilterOption> items,
                              PreferencePopupFragment fragments) {
        this.context = context;
        this.items = items;
        this.fragment = fragments;
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_grouped_item, viewGroup, false);

        // Visibility is set once, when the view is created. This holds because RecyclerView reuses
        // a holder only for rows of the same view type.
        if (viewType == type_header) {
            view.findViewById(R.id.label).setVisibility(View.GONE);
            view.findViewById(R.id.title).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.label).setVisibility(View.VISIBLE);
            view.findViewById(R.id.title).setVisibility(View.GONE);
        }
        return new RowViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {

        // A non-empty label marks the option as a header; everything else is a selectable item.
        if (HomepageHelper.isNotEmptyString(items.get(position).getLabel())) {
            return type_header;
        } else {
            return type_item;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        // A null option is left unbound: it gets no text, no style and no click listener.
        if (holder instanceof RowViewHolder && (items.get(position) != null)) {

            // Both texts are set for every row, but only the view made visible in
            // onCreateViewHolder shows on screen.
            holder.title.setText(items.get(position).getLabel());
            holder.label.setText(items.get(position).getDisplay());

            applyStyle(items.get(position), holder);
            // The listener sits on the label view, which is hidden for headers, so only item rows
            // can be toggled.
            holder.label.setOnClickListener(v -> onItemToggled(position, v));
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setItems(ArrayList<FilterGroup.FilterOption> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private void onItemToggled(int position, View v) {

        // In single-selection mode, clear the other options of the same group before selecting this one
        if (items.get(position).getSelection() == 0 && fragment.selectionMode.equalsIgnoreCase(
                items.get(position).getSublabel())) {
            // Options in the same group share a description. Each non-header option of that group
            // whose value differs from the tapped one is cleared. For example, if A and B are in
            // one group with B selected, tapping A clears B here and selects A below.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(position).getDescription().equalsIgnoreCase(items.get(i).getDescription()) &&
                        !HomepageHelper.isNotEmptyString(items.get(i).getLabel()) &&
                        !items.get(position).getValue().equalsIgnoreCase(items.get(i).getValue())) {
                    items.get(i).setSelection(0);
                }
            }
        }


        if (items.get(position).getSelection() == 0) {

            items.get(position).setSelection(1);
            // Selecting an option always leaves at least one selection, so no scan is needed on
            // this path.
            fragment.hasSelection = true;
            fragment.updateSaveLabel();

        } else {
            items.get(position).setSelection(0);

            // Check whether any option is still selected
            for (int index = 0; index < items.size(); index++) {

                // The scan stops at the first selected option and includes headers.
                if (1 == items.get(index).getSelection()) {

                    fragment.hasSelection = true;
                    fragment.updateSaveLabel();
                    break;

                } else if (items.size() - 1 == index) {

                    // Reached only when the last index is checked without a selection. For
                    // example, with three options all at 0 this runs at index 2.
                    fragment.hasSelection = false;
                    fragment.updateSaveLabel();

                }

            }

        }

        // A full rebind is needed because other options of the group may have been cleared as
        // well.
        this.notifyDataSetChanged();

    }

    /**
     * Selected options (selection 1) get the filled border and the site colour. Any other value
     * gets the plain border and ad_color.
     */
    private void applyStyle(FilterGroup.FilterOption item, RowViewHolder holder) {

        if (item.getSelection() == 1) {

            // setBackground is only available from API 16, so older devices use
            // setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.label.setBackgroundDrawable(ContextCompat.
                        getDrawable(context, R.drawable.fill_grey_border_selector));
            } else {
                holder.label.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.fill_grey_border_selector));
            }

            holder.label.setTextColor(context.getResources().
                    getColor(R.color.site_color));

        } else {

            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.label.setBackgroundDrawable(ContextCompat.
                        getDrawable(context, R.drawable.border_grey_selector));
            } else {
                holder.label.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.border_grey_selector));
            }

            holder.label.setTextColor(context.getResources().
                    getColor(R.color.ad_color));

        }

    }

    /**
     * Holds both the title and the label view; which one is visible was decided by view type when
     * the view was created.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {

        TextView title, label;

        public RowViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            label = itemView.findViewById(R.id.label);

        }

    }

}
