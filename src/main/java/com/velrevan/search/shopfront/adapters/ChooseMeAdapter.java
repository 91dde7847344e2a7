/*
 * Shows a list of ChooseMe groups, each row holding a label and one checkbox per entry of the
 * group's pairs map, and records which options the user ticks. Binding rebuilds a row's checkboxes
 * every time and restores their ticks from the group's flags map. One shared listener then updates
 * flags and checked on the ChooseMe model and stores the changed group in checkedItems under its
 * row position. The row position reaches the listener through each checkbox's hint, and the pair
 * key is used as the view id, so every pair key must parse as an integer.
 */
package com.velrevan.search.shopfront.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.shopfront.FilterBy;
import com.velrevan.search.shopfront.models.ChooseMe;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.utils.DeprecatedAPIHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChooseMeAdapter extends RecyclerView.Adapter {
    /**
     * Groups whose options the user has toggled, keyed by row position as a string. A position
     * holds one entry however often it is toggled, and the group stays here after all its options
     * are unticked, with checked set to false.
     */
    public Map<String, ChooseMe> checkedItems;
    private ColorStateList colorStateList;
    private LinearLayout.LayoutParams layoutParams;
    private List<ChooseMe> items;
    /**
     * One instance serves every checkbox in every row; it tells rows apart by the hint and options
     * by the view id.
     */
    private CheckBoxChangedListener checkListener;
    private Context context;

    public ChooseMeAdapter(Context context, List<ChooseMe> items) {

        this.context = context;
        this.items = items;
        checkListener = new CheckBoxChangedListener();
        checkedItems = new HashMap<>();

        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The first state set that matches wins, so a checked box gets the first colour and the
        // empty set gives the second colour to every other state.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked}, // checked
                        new int[]{} // default
                },
                new int[]{
                        Color.rgb(53, 129, 182)
                        , Color.rgb(116, 116, 116)
                }
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SystemLog.logDebug("ChooseMeAdapter", "onCreateViewHolder() called:", true);

        // create a new view
        View v = LayoutInflater.from(context).inflate(R.layout.choose_me_row, parent, false);
        ChooseMeAdapter.ProductFeatureViewHolder vh = new ChooseMeAdapter.ProductFeatureViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ChooseMeAdapter.ProductFeatureViewHolder holder = (ChooseMeAdapter.ProductFeatureViewHolder) viewHolder;

        SystemLog.logDebug("ChooseMeAdapter", "onBindViewHolder() called:", true);
        holder.label.setText(items.get(position).name);

        final ChooseMe mChooseMe = items.get(position);
        mChooseMe.count=position;
        Set<Map.Entry<String, ChooseMe.Pair>> entry = items.get(position).pairs.entrySet();
        SystemLog.logDebug("ChooseMeAdapter", "onBindViewHolder() called:entry size:" + entry.size(), true);

        // Recycled holders still contain the previous row's checkboxes, so they are dropped before
        // this row's options are added; without this, options would pile up across rebinds.
        holder.checkBoxContainer.removeAllViews();
        for (Map.Entry<String, ChooseMe.Pair> stringEntry : entry) {
            SystemLog.logDebug("ChooseMeAdapter", "onBindViewHolder() called:entry key:"
                    + stringEntry.getKey() + " value:" + stringEntry.getValue(), true);

            CheckBox checkBox;

            checkBox = new CheckBox(context);

            DeprecatedAPIHandler.applyStyle(context, checkBox);

            CompoundButtonCompat.setButtonTintList(checkBox, colorStateList);
            // The key is normalised through Integer.parseInt, so a key "07" is looked up as "7",
            // the same string the listener builds from the view id. A non-numeric key throws
            // NumberFormatException here and binding fails.
            boolean wasChecked = mChooseMe.flags != null
                    && mChooseMe.flags.containsKey(String.valueOf(Integer.parseInt(stringEntry.getKey())));
            // The box is ticked before the listener is attached further down, so restoring the
            // state does not fire onCheckedChanged and does not rewrite flags or checkedItems.
            checkBox.setChecked(wasChecked);
            checkBox.setTextColor(wasChecked ? Color.rgb(66, 66, 66) : Color.rgb(116, 116, 116));
            checkBox.setLayoutParams(layoutParams);
            // the hint carries the row position for the change listener
            checkBox.setHint(String.valueOf(position));
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            checkBox.setOnCheckedChangeListener(checkListener);
            SystemLog.logDebug("ChooseMeAdapter", "setid:" + stringEntry.getKey(), true);
            // The listener reads this id back as the key into the group's flags map.
            checkBox.setId(Integer.parseInt(stringEntry.getKey()));
            // Enabled groups show the formatted value with a drawable left of the text, 10 pixels
            // apart; other groups show the raw value with no drawable.
            if (mChooseMe.enabled) {


                checkBox.setText(FilterBy.formatDisplayValue(stringEntry.getValue().value));

                checkBox.setCompoundDrawablePadding(10);
                checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.payable_rupee, 0, 0, 0);
            }
            else{
                checkBox.setText(stringEntry.getValue().value);



            }
            holder.checkBoxContainer.addView(checkBox);

        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        SystemLog.logDebug("ChooseMeAdapter", "getItemCount() called:" + items.size(), true);
        return items.size();
    }

    /**
     * ViewHolder for the list item view
     */
    class ProductFeatureViewHolder extends RecyclerView.ViewHolder {

        /**
         * Label for the item
         */
        public TextView label;
        /**
         * Checkboxes container
         */
        public LinearLayout checkBoxContainer;

        /**
         * Set the member variables
         *
         * @param itemView item view instance
         */
        public ProductFeatureViewHolder(View itemView) {
            super(itemView);

            label = (TextView) itemView.findViewById(R.id.featureLabel);
            checkBoxContainer = (LinearLayout) itemView.findViewById(R.id.checkboxContainerLO);
        }
    }

    /**
     * Class to handle the checkbox state change coming from the options of the
     * category
     */
    private class CheckBoxChangedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // The -1 stays when the hint does not parse, and then nothing is recorded for this
            // change.
            int position = -1;
            try {


                // The text colours match the ones chosen at bind time for ticked and unticked
                // boxes.
                if (isChecked) {
                    buttonView.setTextColor(Color.rgb(66, 66, 66));
                } else {
                    buttonView.setTextColor(Color.rgb(116, 116, 116));
                }
                // A missing hint turns into the string "null", which fails to parse and is caught
                // below.
                position = Integer.parseInt(String.valueOf(buttonView.getHint()));
            } catch (NumberFormatException e) {
                SystemLog.logError("ChooseMeAdapter", "onCheckedChanged()->NumberFormatException:" + e, true);
            }

            if (position != -1) {
                SystemLog.logDebug("ChooseMeAdapter", "onCheckedChanged() called: hint" + position + " buttonView id:" +
                        buttonView.getId()
                        + " is checked:" + isChecked, true);
                ChooseMe chooseMe = items.get(position);
                Boolean checkedStatus = isChecked;


                if (chooseMe.getFlagNames()!=null)
                    SystemLog.logDebug("ChooseMeAdapter", " if choose me object:" + chooseMe + " checkstatus: size" +  chooseMe.getFlagNames().size(), true);
                else
                SystemLog.logDebug("ChooseMeAdapter", " flase choose me object:" + chooseMe + " checkstatus: size" +  chooseMe.getFlagNames(), true);

                // The view id was set from the pair key, so a key "07" comes back as "7", matching
                // the form used by the check at bind time.
                String key  = String.valueOf(buttonView.getId());


                SystemLog.logDebug("mCheckBoxMapStatus", "mCheckBoxMapStatus:" + chooseMe.flags, true);
                // flags is created lazily and set back to null once it is empty, so null always
                // means no option ticked, which binding treats as all unticked.
                if (chooseMe.flags == null) chooseMe.flags = new LinkedHashMap<>();
                if (checkedStatus) {
                    chooseMe.flags.put(key, checkedStatus);
                    SystemLog.logDebug("mDataMap", "mDataMap:" + chooseMe.pairs, true);
                } else
                    chooseMe.flags.remove(key);
                // For example, ticking ids 3 and 5 and then unticking 3 leaves {"5": true} and
                // checked true; unticking 5 as well empties the map, so checked becomes false and
                // flags becomes null.
                if (chooseMe.flags.size() > 0) chooseMe.checked = true;
                else {
                    chooseMe.checked = false;
                    chooseMe.flags=null;
                }
                checkedItems.put(String.valueOf(position), chooseMe);
            }
        }
    }

}
