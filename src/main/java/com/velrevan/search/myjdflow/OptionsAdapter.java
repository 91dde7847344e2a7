/*
 * Shows a question's options as single-choice checkbox rows. A tap writes the fragment's public
 * selectedParams and answer fields directly, recomputes the Next state through setNextEnabled, and
 * redraws every row so that only the chosen row stays checked. All selection state lives in
 * selectedPosition; rows are never checked from the fragment's state.
 */
package com.velrevan.search.myjdflow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.visa.R;

import java.util.List;

public class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<QuestionOption> options;
    private QuestionFlowFragment fragment;
    /**
     * Index of the checked row; -1 means none is checked, which is also the state of a new
     * adapter.
     */
    private int selectedPosition = -1;

    public OptionsAdapter(Activity activity, List<QuestionOption> options, QuestionFlowFragment fragment) {
        this.options = options;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // One row per option, in list order.
        return options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OptionViewHolder) {
            ((OptionViewHolder) holder).bind(this, options.get(position), position, fragment);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates every row from the same layout; there is only one view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qa_type_radio, parent, false);
        return new OptionViewHolder(view);
    }

    private class OptionViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private AppCompatCheckBox checkBox;
        private TextView textView;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            checkBox = itemView.findViewById(R.id.checkbox);
            textView = itemView.findViewById(R.id.text);
        }


        /**
         * The checkbox mirrors selectedPosition at bind time. The click listener captures this
         * position and this option. Every tap rebinds all rows through notifyDataSetChanged, so
         * the captured positions stay current.
         */
        public void bind(OptionsAdapter adapter, QuestionOption option, int position, QuestionFlowFragment fragments) {

            try {
                if (position == selectedPosition) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

                textView.setText(option.getText());
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Tapping the checked row clears the selection; tapping any other row
                            // replaces it. Example: with row 2 checked, tapping row 2 leaves
                            // nothing checked and Next disabled. Tapping row 0 and then row 3
                            // leaves only row 3 checked, with answer set to row 3's text.
                            if (selectedPosition == position) {
                                fragments.selectedParams = null;
                                fragments.answer = "";
                                selectedPosition = -1;
                            } else {
                                fragments.selectedParams = option.getUrlParams();
                                fragments.answer = option.getText();
                                selectedPosition = position;
                            }

                            // Next follows only the option text: an option with blank text keeps
                            // it disabled even when it carries urlparams.
                            if (fragments.answer != null && fragments.answer.trim().length() > 0) {
                                fragments.setNextEnabled(true);
                            } else {
                                fragments.setNextEnabled(false);
                            }
                            // Rebinds every row, so the previously checked box is unchecked.
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

}
