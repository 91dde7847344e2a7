/*
 * Lists question options as checkbox rows and lets the user tick any number of them. Each row is
 * bound once, when its holder is created. A tap logs an analytics event, flips the checkbox, and
 * adds or removes the option text on QuestionFlowFragment. It then enables or disables that
 * fragment's Next step depending on whether the fragment's answer string holds any non-blank text.
 */
package com.velrevan.search.myjdflow;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.analytics.AnalyticsEvents;

import java.util.List;

public class SelectableItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<QuestionOption> items;
    /**
     * The fragment that collects answers; row taps drive both its answer field and its Next
     * button.
     */
    private QuestionFlowFragment listener;

    public SelectableItemAdapter(Activity context, List<QuestionOption> items, QuestionFlowFragment listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position is what lets onCreateViewHolder use viewType as an index into
        // items.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_selectable_item, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        // the view type is the item position, so each holder is bound once here
        viewHolder.bind(items.get(viewType), listener);
        return (RecyclerView.ViewHolder) viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private AppCompatCheckBox checkBox;
        private TextView labelText;
        private LinearLayout rowLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            rowLayout = (LinearLayout) itemView.findViewById(R.id.linear_row_layout);
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
            labelText = (TextView) itemView.findViewById(R.id.text);
        }


        /**
         * Sets the label and a single click listener on the whole row. The checkbox is toggled
         * only from here, so its checked state records whether this option's text was last added
         * or removed.
         */
        public void bind(final QuestionOption option, final QuestionFlowFragment listener) {
            try {

                labelText.setText(option.getText());
                rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Analytics sits in its own try, so a logging failure does not stop
                            // the toggle below.
                            Bundle bundle = new Bundle();
                            bundle.putString("page_type", "Intermediary");
                            // cta_name joins the option text and its URL parameter value with an
                            // underscore.
                            bundle.putString("cta_name", option.getText() +"_"+option.getUrlParams().getPassValue());
                            bundle.putString("seller_name", "");
                            AnalyticsEvents.trackEvent("catalouge_page_interaction", bundle);
                        } catch (Exception e) {

                        }
                        try {

                            // The checkbox state decides the direction: checked means remove,
                            // unchecked means add.
                            if (checkBox.isChecked()) {
                                checkBox.setChecked(false);
                                listener.removeAnswer(option.getText());
                            } else {
                                checkBox.setChecked(true);
                                listener.addAnswer(option.getText());
                            }
                            // Next follows the fragment's accumulated answer, not this row. After
                            // an option is unchecked, Next turns off only if answer has become
                            // null or blank.
                            if (listener.answer != null && listener.answer.trim().length() > 0) {
                                listener.setNextEnabled(true);
                            } else {
                                listener.setNextEnabled(false);
                            }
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
