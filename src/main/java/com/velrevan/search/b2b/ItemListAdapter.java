/*
 * Lists filter values, optionally under a header row, and reports the value the user taps. When
 * showHeader is set, position 0 is the header and each later position maps to items[position - 1].
 * A tap passes parentIndex, childIndex and the item's name to onValueSelected, then closes
 * the owning filter dialog.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.resultpage.FilterCallbacks;

import java.util.ArrayList;

public class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CategoryItem> items = new ArrayList<>();
    private boolean showHeader = false;

    FilterCallbacks listener;
    /**
     * parentIndex and childIndex are only stored here and passed back with every selection.
     */
    int parentIndex = 0;
    int childIndex = 0;
    DialogFragment dialogFragment;
    public ItemListAdapter(ArrayList<CategoryItem> items , Activity activity ,boolean showHeader ,FilterCallbacks listener,int parentIndex ,int childIndex,DialogFragment dialogFragment) {
        this.items = items;
        this.showHeader = showHeader;
        this.listener = listener;
        this.parentIndex = parentIndex;
        this.childIndex = childIndex;
        this.dialogFragment = dialogFragment;
    }

    /**
     * For example, three items with the header shown give 4 rows.
     */
    @Override
    public int getItemCount() {
        if (showHeader) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    /**
     * Type 1 is the header and type 2 is an item; onCreateViewHolder picks the layout by these
     * numbers.
     */
    @Override
    public int getItemViewType(int position) {
        if (showHeader && position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Changes only the flag. The row count and the position offset read it on the next count or
     * bind, so the list must be refreshed before the change shows.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows get no binding.
        if (holder instanceof ItemViewHolder) {
            try {
                //header
                if (showHeader) {
                    // Removes the header offset; with the header shown, row 2 displays items[1].
                    position = position - 1;
                }
                if (items.get(position) != null) {
                    ((ItemViewHolder) holder).nameText.setText(items.get(position).getName());
                    // Captures the shifted index so the click reads the same item later.
                    final int index = position;
                    ((ItemViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a listener the tap does nothing and the dialog stays open.
                            // dismiss goes through getDialog, so the fragment must be showing as a
                            // dialog.
                            if(listener != null) {
                                listener.onValueSelected(parentIndex, childIndex, items.get(index).getName());
                                dialogFragment.getDialog().dismiss();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // On any bind error the trace is printed and a recycled row keeps the text it
                // showed before.
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_filter_item_header, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_filter_item_view, parent, false));
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public RelativeLayout itemLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameText);
            itemLayout = itemView.findViewById(R.id.filterItemLayout);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView headerText = itemView.findViewById(R.id.headerName);
        }
    }

}
