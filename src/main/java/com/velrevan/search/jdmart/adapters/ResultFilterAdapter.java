/*
 * Lists the values of one filter group from a position-keyed map of ResultFilterActiveModel. Each
 * value becomes a checkable row whose text is decorated with the unit the ResultFilterFragment
 * reports. The text depends on the value's shape. Values containing 9999999 become "& below" or "&
 * more" labels. Other values are shown as they are, price-formatted only when the unit is Rs and
 * the selected sid is "103". Check state is read from and toggled in the fragment by value string.
 * Rows whose model is not active are greyed out and get no click listener.
 */
package com.velrevan.search.jdmart.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.jdmart.filter.ResultFilterFragment;
import com.velrevan.search.jdmart.model.ResultFilterActiveModel;
import com.visa.R;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

public class ResultFilterAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keys are row positions, because onBindViewHolder looks up filters.get(position). Every row
     * needs a key from 0 to size()-1 to show anything.
     */
    private HashMap<Integer, ResultFilterActiveModel> filters;
    private ResultFilterFragment filterState;


    public ResultFilterAdapter(HashMap<Integer, ResultFilterActiveModel> mFilters, ResultFilterFragment mfilterState) {
        filters = mFilters;
        this.filterState = mfilterState;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }


    /**
     * Splits the text on '-' and formats each number with the en-IN currency format, then drops
     * every ".00" and the rupee sign. For example, "1500-2500" becomes "1,500-2,500". Only the
     * second number gets a '-' prefix. If any part fails to parse, the input is returned
     * unchanged.
     */
    public String formatPriceRange(String text) {
        try {
            String[] numbers = text.split("-");
            String output = "";

            for (int i = 0; i < numbers.length; i++) {
                double price = Double.parseDouble(numbers[i]);

                Locale india = new Locale("en", "IN");
                NumberFormat formatter = NumberFormat.getCurrencyInstance(india);
                String price_formatted = formatter.format(price);
                try {
                    // A price with paise, such as 1500.5, keeps its ".50"; only an exact ".00" is
                    // removed.
                    if (price_formatted.contains(".00")) {
                        price_formatted = price_formatted.replace(".00", "");
                    }
                    if (price_formatted.contains("₹")) {
                        price_formatted = price_formatted.replace("₹", "");
                    }

                } catch (Exception k) {
                }

                if (i == 1)
                    output += "-" + price_formatted;
                else
                    output += price_formatted;
            }
            if (output != null && output.trim().length() > 0)
                text = output.trim();
        } catch (Exception e) {
        }
        return text;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        try {
            // Values containing 9999999 take the open-ended branch. A leading '-' selects the "&
            // below" form, and anything else selects the "& more" form.
            if (filters.get(position) != null && filters.get(position).getValue().contains("9999999")) {
                // With a leading '-', split("-") yields an empty first element, so index 2 is the
                // third field. For example, "-9999999-500" gives "500 & below".
                if (filters.get(position).getValue().charAt(0) == '-') {
                    //Special case for Less than price range
                    String lessThanVal = filters.get(position).getValue().split("-")[2];
                    String lessThen = lessThanVal + " & below";
                    try {
                        // Unit placement used by every branch below: unit position "1" puts the
                        // unit before the text, with Rs shown as the ₹ sign. Any other or blank
                        // position puts the unit after the text, and no unit shows the text alone.
                        // If reading the unit throws, the bare text is shown.
                        if (filterState.getSelectedUnit() != null && filterState.getSelectedUnit().trim().length() > 0) {
                            if (filterState.getSelectedUnitPos() != null && filterState.getSelectedUnitPos().trim().length() > 0) {
                                if (filterState.getSelectedUnitPos().equalsIgnoreCase("1")) {
                                    if (filterState.getSelectedUnit().equalsIgnoreCase("Rs"))
                                        ((ResultFilterHolder) holder).text.setText("₹ " + lessThen);
                                    else
                                        ((ResultFilterHolder) holder).text.setText(filterState.getSelectedUnit() + " " + lessThen);
                                } else {
                                    ((ResultFilterHolder) holder).text.setText(lessThen + " " + filterState.getSelectedUnit());
                                }
                            } else {
                                ((ResultFilterHolder) holder).text.setText(lessThen + " " + filterState.getSelectedUnit());
                            }
                        } else {
                            ((ResultFilterHolder) holder).text.setText(lessThen);
                        }
                    } catch (Exception e) {
                        ((ResultFilterHolder) holder).text.setText(lessThen);
                    }
                } else {
                    String price = "";
                    String moreThen = "";
                    // With unit Rs the first field is price-formatted before " & more" is added.
                    // For example, "2000-9999999" gives "2,000 & more".
                    if ("Rs".equalsIgnoreCase(filterState.getSelectedUnit()))
                        price = formatPriceRange(filters.get(position).getValue().split("-")[0]);
                    else
                        price = filters.get(position).getValue().split("-")[0];
                    moreThen = price + " & more";
                    try {
                        if (filterState.getSelectedUnit() != null && filterState.getSelectedUnit().trim().length() > 0) {
                            if (filterState.getSelectedUnitPos() != null && filterState.getSelectedUnitPos().trim().length() > 0) {
                                if (filterState.getSelectedUnitPos().equalsIgnoreCase("1")) {
                                    if (filterState.getSelectedUnit().equalsIgnoreCase("Rs"))
                                        ((ResultFilterHolder) holder).text.setText("₹ " + moreThen);
                                    else
                                        ((ResultFilterHolder) holder).text.setText(filterState.getSelectedUnit() + " " + moreThen);
                                } else {
                                    ((ResultFilterHolder) holder).text.setText(moreThen + " " + filterState.getSelectedUnit());
                                }
                            } else {
                                ((ResultFilterHolder) holder).text.setText(moreThen + " " + filterState.getSelectedUnit());
                            }
                        } else {
                            ((ResultFilterHolder) holder).text.setText(moreThen);
                        }
                    } catch (Exception e) {
                        ((ResultFilterHolder) holder).text.setText(moreThen);
                    }
                }

            } else {
                try {
                    if (filterState.getSelectedUnit() != null && filterState.getSelectedUnit().trim().length() > 0) {
                        if (filterState.getSelectedUnitPos() != null && filterState.getSelectedUnitPos().trim().length() > 0) {
                            if (filterState.getSelectedUnitPos().equalsIgnoreCase("1")) {
                                if (filterState.getSelectedUnit().equalsIgnoreCase("Rs"))
                                    try {
                                        // Only sid "103" runs the whole range through
                                        // formatPriceRange. Other Rs filters, and any formatting
                                        // exception, show the raw value after the ₹ sign.
                                        if ("103".equals(filterState.getSelectedSid())) {
                                            ((ResultFilterHolder) holder).text.setText("₹ " + formatPriceRange(filters.get(position).getValue()));

                                        } else {
                                            ((ResultFilterHolder) holder).text.setText("₹ " + filters.get(position).getValue());
                                        }

                                    } catch (Exception ex) {
                                        ((ResultFilterHolder) holder).text.setText("₹ " + filters.get(position).getValue());
                                    }
                                else
                                    ((ResultFilterHolder) holder).text.setText(filterState.getSelectedUnit() + " " + filters.get(position).getValue());

                            } else {
                                ((ResultFilterHolder) holder).text.setText(filters.get(position).getValue() + " " + filterState.getSelectedUnit());
                            }
                        } else {
                            ((ResultFilterHolder) holder).text.setText(filters.get(position).getValue().trim() + " " + filterState.getSelectedUnit());
                        }
                    } else {
                        ((ResultFilterHolder) holder).text.setText(filters.get(position).getValue().trim());
                    }
                } catch (Exception e) {
                    ((ResultFilterHolder) holder).text.setText(filters.get(position).getValue().trim());
                }
            }


            // The checkbox reflects the fragment's selection on every bind, for active and
            // inactive rows alike.
            if (filterState.isValueSelected(filters.get(position).getValue())) {
                ((ResultFilterHolder) holder).checkbox.setImageResource(R.drawable.checkbox_s);
            } else {
                ((ResultFilterHolder) holder).checkbox.setImageResource(R.drawable.checkbox_);
            }

            // Inactive rows hide the checkbox, use grey text and lose any click listener from an
            // earlier bind.
            if (filters.get(position).getActive()) {
                ((ResultFilterHolder) holder).text.setTextColor(Color.parseColor("#111111"));
                ((ResultFilterHolder) holder).checkbox.setVisibility(View.VISIBLE);

                ((ResultFilterHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The icon is flipped from the state before toggleValue runs, so the row
                        // updates at once without a rebind.
                        if (filterState.isValueSelected(filters.get(position).getValue())) {
                            ((ResultFilterHolder) holder).checkbox.setImageResource(R.drawable.checkbox_);
                        } else {
                            ((ResultFilterHolder) holder).checkbox.setImageResource(R.drawable.checkbox_s);
                        }

                        // Selection is keyed by the value string, so two rows with the same value
                        // share one checked state.
                        filterState.toggleValue(filters.get(position).getValue());
                    }
                });
            } else {
                ((ResultFilterHolder) holder).checkbox.setVisibility(View.GONE);
                ((ResultFilterHolder) holder).text.setTextColor(Color.parseColor("#cccccc"));
                ((ResultFilterHolder) holder).container.setOnClickListener(null);
            }

        } catch (Exception e) {
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_filter_option, parent, false);
        return new ResultFilterHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps each row's holder tied to that position.
        return position;
    }

    public class ResultFilterHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private AppCompatImageView checkbox;
        private RelativeLayout container;

        public ResultFilterHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            checkbox = itemView.findViewById(R.id.checkbox);
            container = itemView.findViewById(R.id.parent_container);
        }
    }


}
