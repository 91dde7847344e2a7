/*
 * Lists CategoryItem names for choosing a city or location, with behaviour set by which
 * constructor is used. With a SelectionListener and a CitySearchDialog, rows are plain: a tap
 * either stores the chosen city in preferences (city mode) or reports the name through the
 * listener, then closes the dialog. With a ResultFilterFragment, rows show a selection icon, pass
 * a new choice back to the fragment and redraw the list. An optional header takes position 0 and
 * shifts every item index down by one.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.CategoryItem;
import com.velrevan.search.jdmart.SelectionListener;
import com.velrevan.search.jdmart.filter.CitySearchDialog;
import com.velrevan.search.jdmart.filter.ResultFilterFragment;
import com.velrevan.search.webview.PrefUtil;
import com.visa.R;

import java.util.ArrayList;

public class LocationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set only by the first constructor. While it is null, taps on plain rows do nothing.
     */
    SelectionListener locationCallback;
    private ArrayList<CategoryItem> items = new ArrayList<>();
    private boolean showHeader = false;
    /**
     * Returned unchanged, together with subCategoryId and the tapped name, in onValueSelected.
     */
    int categoryId = 0;
    int subCategoryId = 0;
    /**
     * Non-null only when the filter constructor is used. Its presence is what makes
     * onCreateViewHolder use the checked-row and alternate header layouts.
     */
    ResultFilterFragment selectionListener = null;
    CitySearchDialog dialog;
    private boolean isCityMode;
    /**
     * Name of the current choice, compared against item names while ignoring case.
     */
    private String selectedValue;

    /**
     * Plain-row mode. Every handled tap dismisses dialog, so it has to be provided here.
     */
    public LocationListAdapter(ArrayList<CategoryItem> items,
                               Activity createView,
                               boolean showHeader,
                               SelectionListener locationCallback,
                               int categoryId,
                               int subCategoryId, CitySearchDialog dialog, boolean isCityMode, String selectedValue) {
        this.items = items;
        this.showHeader = showHeader;
        this.locationCallback = locationCallback;
        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
        this.dialog = dialog;
        this.isCityMode = isCityMode;
        this.selectedValue = selectedValue;
    }

    /**
     * Checked-row mode. The activity is not stored, and categoryId, subCategoryId, dialog and
     * isCityMode keep their defaults.
     */
    public LocationListAdapter(ArrayList<CategoryItem> items, Activity activity, boolean showHeader, ResultFilterFragment listener, String selectedValue) {
        this.items = items;
        this.showHeader = showHeader;
        this.selectionListener = listener;
        this.selectedValue = selectedValue;
    }

    /**
     * The header adds one row, so 5 items give 6 rows.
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
     * Type 1 is the header at position 0 when shown; type 2 is every item row.
     */
    @Override
    public int getItemViewType(int position) {
        if (showHeader) {
            if (position == 0) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            try {
                // Converts the adapter position to a list index, so with a header, row 3 reads
                // item 2.
                if (showHeader) {
                    position = position - 1;
                }
                if (items.get(position) != null) {
                    ((ItemViewHolder) holder).title.setText(items.get(position).getName());
                    final int index = position;
                    ((ItemViewHolder) holder).row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (locationCallback != null) {
                                // In city mode, tapping the city that is already selected only
                                // closes the dialog. Any other city overwrites the stored city and
                                // clears the stored area. The listener is not called in this mode,
                                // but it must still be non-null for the tap to do anything.
                                if(isCityMode){
                                    if(selectedValue!=null && selectedValue.equalsIgnoreCase(items.get(index).getName())){
                                        dialog.dismiss();
                                    }
                                  else{
                                      PrefUtil.putString2(VectorApp.getInstance(), "jd_user_city", items.get(index).getName());
                                      PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area", "");
                                      dialog.dismiss();
                                    }
                                }else{
                                    locationCallback.onValueSelected(categoryId, subCategoryId, items.get(index).getName());
                                    dialog.dismiss();
                                }

                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof CheckedItemViewHolder) {
            try {
                if (showHeader) {
                    position = position - 1;
                }
                if (items.get(position) != null) {
                    ((CheckedItemViewHolder) holder).title.setText(items.get(position).getName());
                    // The selected row gets one icon and a height of 0, which collapses it out of
                    // view. Every other row gets WRAP_CONTENT height and the other icon. Both
                    // branches set layout params because recycled holders move between rows.
                    if (selectedValue != null && selectedValue.equalsIgnoreCase(items.get(position).getName())) {
                        ((CheckedItemViewHolder) holder).icon.setImageResource(2131232883);
                        ViewGroup.LayoutParams params = ((CheckedItemViewHolder) holder).row.getLayoutParams();
                        params.height = 0;
                        ((CheckedItemViewHolder) holder).row.setLayoutParams(params);
                    } else {
                        ((CheckedItemViewHolder) holder).row.setLayoutParams(
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        );
                        ((CheckedItemViewHolder) holder).icon.setImageResource(2131232875);
                    }

                    final int index = position;
                    ((CheckedItemViewHolder) holder).row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (selectedValue != items.get(index).getName()) {
                                // The new name is stored before the fragment is told, and
                                // notifyDataSetChanged then rebinds every row so the collapsed
                                // selected row and the icons follow the new choice.
                                selectedValue = items.get(index).getName();
                                if (selectionListener != null) {
                                    selectionListener.setCity(selectedValue);
                                }
                                selectionListener.toggleValue("");
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layouts depend on the mode: filter-fragment mode uses its own header and checked rows,
        // and dialog mode uses the other header and plain rows.
        if (viewType == 1) {
            if (selectionListener != null) {
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_india_header_item_filter, parent, false));
            } else {
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_india_header_item, parent, false));
            }
        } else {
            if (selectionListener != null) {
                return new CheckedItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_india_city_filter, parent, false));
            } else {
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_india_city_item, parent, false));
            }

        }
    }

    /**
     * Changes the row count and the index offset without notifying, so callers must refresh the
     * list for it to show.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * Also issues no notify; rows already bound keep their old icon and height until they are
     * rebound.
     */
    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    /**
     * Plain row holding the name text and the clickable row container.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public RelativeLayout row;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            row = itemView.findViewById(R.id.row);
        }
    }

    /**
     * Row with a selection icon, used only in filter-fragment mode.
     */
    private class CheckedItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public RelativeLayout row;
        public AppCompatImageView icon;

        public CheckedItemViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            row = itemView.findViewById(R.id.row);
            icon = itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Header row, which binds no data.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {


        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            TextView title = itemView.findViewById(2131366519);
        }
    }

}
