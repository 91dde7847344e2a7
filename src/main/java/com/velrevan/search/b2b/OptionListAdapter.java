/*
 * Lists the sub-filters of one ResultPageSecondaryFilter as tappable rows, each with a label, a
 * check icon and a divider that is hidden on the last row. For a filter named "price", the first
 * five rows show one to five currency symbols instead of their labels. With selection type "0" the
 * rows act as radio buttons, and the chosen row is the one equal to
 * listener.getSpanSize(selectedIndex); with any other type, each row reflects its own isSelected
 * flag. A tap first dismisses the popup through the ResultFilterAdapter and then reports the
 * filter index, the row and the requested state to the listener's onRangeChanged.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResultItemListener;
import com.velrevan.search.resultpage.ResultPageSecondaryFilter;

import java.util.Locale;

public class OptionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index i holds i + 1 copies of the same sign, so price rows 0 to 4 show one to five signs and
     * rows from index 5 fall back to their labels.
     */
    private String[] priceSymbols = {
            "\u20b9",
            "\u20b9\u20b9",
            "\u20b9\u20b9\u20b9",
            "\u20b9\u20b9\u20b9\u20b9",
            "\u20b9\u20b9\u20b9\u20b9\u20b9"
    };

    private ResultPageSecondaryFilter resultList;
    private ResultItemListener listener;
    private ResultFilterAdapter callback;
    /**
     * Index of this filter, passed unchanged to both listener calls so the listener knows which
     * filter the row belongs to.
     */
    int selectedIndex;

    public OptionListAdapter(Activity context, ResultPageSecondaryFilter resultList, int selectedIndex, Marker markerPosition, ResultItemListener listener, ResultFilterAdapter callback) {
        this.resultList = resultList;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        this.callback = callback;

        DisplayMetrics metrics = VectorApp.getInstance().getResources().getDisplayMetrics();
        float density = metrics.density;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final AppCompatImageView checkIcon;
        final LinearLayout rowLayout;
        final View divider;

        public ItemViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.txt_row_Title);
            checkIcon = view.findViewById(R.id.img_row_Check);
            rowLayout = view.findViewById(R.id.item_row_option_layout);
            divider = view.findViewById(R.id.row_divider_horizontal);
        }
    }

    @Override
    public int getItemCount() {
        return resultList.getSubFilters().size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            try {
                // Only the last row hides its divider; with 3 sub-filters, row 2 has no divider.
                if (position == (resultList.getSubFilters().size() - 1)) {
                    itemViewHolder.divider.setVisibility(View.GONE);
                } else {
                    itemViewHolder.divider.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignore) {
            }
            // A row whose label is not blank shows that label, unless it is a price row below
            // index 5; price rows from index 5 show the label if HomepageHelper.isValidText
            // accepts it, and the alt label otherwise.
            if (resultList.getSubFilters().get(position).getLabel() != null && resultList.getSubFilters().get(position).getLabel().trim().length() > 0) {
                if (resultList.getFilterName().toLowerCase(Locale.getDefault()).equalsIgnoreCase("price")) {
                    if (position < priceSymbols.length) {

                        itemViewHolder.titleText.setText(priceSymbols[position]);
                    } else {
                        if (HomepageHelper.isValidText(resultList.getSubFilters().get(position).getLabel())) {
                            itemViewHolder.titleText.setText(resultList.getSubFilters().get(position).getLabel());

                        } else {
                            itemViewHolder.titleText.setText(resultList.getSubFilters().get(position).getAltLabel());
                        }
                    }
                } else {
                    itemViewHolder.titleText.setText(resultList.getSubFilters().get(position).getLabel());
                }
                itemViewHolder.titleText.setVisibility(View.VISIBLE);
            } else if (resultList.getSubFilters().get(position).getAltLabel() != null && resultList.getSubFilters().get(position).getAltLabel().trim().length() > 0) {
                if (resultList.getFilterName().toLowerCase(Locale.getDefault()).equals("price")) {
                    if (position < priceSymbols.length) {
                        itemViewHolder.titleText.setText(priceSymbols[position]);
                    } else {
                        itemViewHolder.titleText.setText(resultList.getSubFilters().get(position).getAltLabel());

                    }
                } else {
                    itemViewHolder.titleText.setText(HomepageHelper.isValidText(resultList.getSubFilters().get(position).getLabel()) ? resultList.getSubFilters().get(position).getLabel() : resultList.getSubFilters().get(position).getAltLabel());
                }
                itemViewHolder.titleText.setVisibility(View.VISIBLE);
            } else {
                // With both labels blank the title is hidden, but the row still carries its click
                // listener.
                itemViewHolder.titleText.setVisibility(View.GONE);
            }

            // Radio mode: the single row equal to listener.getSpanSize(selectedIndex) is red with
            // a check; the rest are black.
            if (resultList.getSelectionType().equals("0")) {
                if (listener.getSpanSize(selectedIndex) == position) {
                    itemViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.dl_primary_red));
                    itemViewHolder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.dl_primary_black));
                    itemViewHolder.checkIcon.setVisibility(View.GONE);
                }
            } else {
                // Checkbox mode: selected rows are red with a check, unselected rows gray.
                if (resultList.getSubFilters().get(position).isSelected()) {
                    itemViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.dl_primary_red));
                    itemViewHolder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.dl_primary_gray));

                    itemViewHolder.checkIcon.setVisibility(View.GONE);
                }
            }

            itemViewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.dismissPopup();
                    // In radio mode, tapping the chosen row asks for false and tapping any other
                    // row asks for true; e.g. with row 2 chosen, a tap on row 2 calls
                    // onRangeChanged(selectedIndex, 2, false). In checkbox mode, a tap asks for
                    // the opposite of the row's isSelected flag.
                    if (resultList.getSelectionType().equals("0")) {
                        //radio bttn
                        if (listener.getSpanSize(selectedIndex) == position) {
                            listener.onRangeChanged(selectedIndex, position, false);
                        } else {
                            listener.onRangeChanged(selectedIndex, position, true);
                        }
                    } else {
                        //checkbox
                        listener.onRangeChanged(selectedIndex, position, !resultList.getSubFilters().get(position).isSelected());
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so a holder is never reused for another row even
        // though every row inflates the same layout.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // Inflates from the application instance rather than from the parent's context.
        LayoutInflater inflater = LayoutInflater.from(VectorApp.getInstance());
        View view;
        view = inflater.inflate(R.layout.item_row_option_list, viewGroup, false);
        return new ItemViewHolder(view);
    }
}
