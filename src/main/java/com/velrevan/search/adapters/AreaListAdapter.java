/*
 * Shows tab entries as rows, highlights the one whose case name matches selectedId, and on tap
 * either opens the fragment's tab popup or switches the selection and has the fragment reload
 * transactions. The selection lives in selectedId. Binding compares it case-insensitively with
 * each entry and writes the bound position of the match into fragment.scrollPosition. A tap
 * changes selectedId and then calls notifyDataSetChanged, so every row is rebound against the new
 * value.
 */
package com.velrevan.search.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.fragments.TransactionFragment;
import com.velrevan.search.model.TransactionResponse.TabEntry;
import com.velrevan.search.tabsearch.RowViewHolder;

import java.util.List;

public class AreaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<TabEntry> items;
    Context context;
    TransactionFragment fragment;
    /**
     * Case name of the highlighted entry. onItemClicked calls equalsIgnoreCase on it, so it must
     * be non-null before any entry whose index is not 1 is tapped.
     */
    public String selectedId;
    public String query;

    public AreaListAdapter(Context context, List<TabEntry> items, TransactionFragment fragment,
                           String query, String selectedId) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
        this.query = query;
        this.selectedId = selectedId;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows rather than failing.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // onCreateViewHolder only ever creates RowViewHolder, so every bound row takes this
        // branch.
        if (holder instanceof RowViewHolder) {
            final RowViewHolder temp = (RowViewHolder) holder;
            // Only rowThree is shown; the arrow, the badge and rowOne are hidden on every bind.
            temp.arrowIcon.setVisibility(View.GONE);
            temp.badgeIcon.setVisibility(View.GONE);
            temp.rowOne.setVisibility(View.GONE);
            temp.rowThree.setVisibility(View.VISIBLE);
            temp.subtitleText.setText(items.get(position).getTabName());

            updateItemState(temp, position);

            temp.itemView.setOnClickListener(view -> {
                onItemClicked(position, temp, view);
            });

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        return new RowViewHolder(LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.list_area_item, viewGroup, false));

    }

    private void onItemClicked(int position, RowViewHolder holder, View view) {

        // Entries with index 1 open the tab popup instead of switching the selection
        if (items.get(position).getIndex() == 1) {

            fragment.showTabPopup(view);

        } else if (!selectedId.equalsIgnoreCase(items.get(position).getCaseName())) {
            selectedId = items.get(position).getCaseName();
            updateItemState(holder, position);
            // Rebinding every row is what clears the highlight from the previously selected row;
            // updateItemState above only restyles the tapped one.
            notifyDataSetChanged();

            // The field is declared as TransactionFragment, so this check fails only when it is
            // null.
            if (fragment instanceof TransactionFragment) {
                // A new case starts from the first page of results.
                fragment.page = 1;

                // The call passes the tapped entry's case name and the stored query, but the tab
                // name always comes from the first entry in the list.
                fragment.loadTransactions(items.get(position).getCaseName(),
                        query, items.get(0).getTabName());
            }

        }

    }

    /**
     * Picks one of three styles. An index-1 entry gets the trailing icon, the active colour and
     * the selector background. The selected entry gets the selector background and the site
     * colour. Any other entry gets the plain background and grey text.
     */
    private void updateItemState(RowViewHolder holder, int position) {

        if (1 == items.get(position).getIndex()) {

            holder.trailingIcon.setVisibility(View.VISIBLE);
            holder.subtitleText.setTextColor(ContextCompat.getColor(context,
                    R.color.active_txt_color));

            // View.setBackground exists only from API 16 (JELLY_BEAN), so older devices use the
            // deprecated setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.rowThree.setBackgroundDrawable(ContextCompat.
                        getDrawable(context, R.drawable.white_rounded_rectangle_selector));
            } else {
                holder.rowThree.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.white_rounded_rectangle_selector));
            }


        } else {

            holder.trailingIcon.setVisibility(View.GONE);

            // An entry with a null case name never matches and is styled as unselected.
            if (items.get(position) != null && items.get(position).getCaseName() != null &&
                    items.get(position).getCaseName().equalsIgnoreCase(selectedId)) {

                // This is set during binding, so it holds the position of the selected row as of
                // its most recent bind.
                fragment.scrollPosition = position;

                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.rowThree.setBackgroundDrawable(ContextCompat.
                            getDrawable(context, R.drawable.white_rounded_rectangle_selector));
                } else {
                    holder.rowThree.setBackground(ContextCompat.getDrawable(context,
                            R.drawable.white_rounded_rectangle_selector));
                }

                holder.subtitleText.setTextColor(context.getResources().
                        getColor(R.color.site_color));

            } else {

                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.rowThree.setBackgroundDrawable(ContextCompat.getDrawable(context,
                            R.drawable.white_rounded_rectangle));
                } else {
                    holder.rowThree.setBackground(ContextCompat.getDrawable(context,
                            R.drawable.white_rounded_rectangle));
                }

                holder.subtitleText.setTextColor(context.getResources().
                        getColor(R.color.grey_txt_color));
            }

        }

    }

}
