/*
 * Lists sort options. When one is clicked, it reports the option's id and name to an
 * OptionSelectListener, moves the selected flag to that option and dismisses the
 * CategoryBottomSheet. selectedPosition records the last bound row whose option was flagged
 * selected, so a click can clear that flag.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.jdmart.JdMartOption;

import java.util.ArrayList;

public class SortOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<JdMartOption> options;
    private OptionSelectListener listener;
    private CategoryBottomSheet dialog;
    /**
     * Index of the option to unselect on the next click. It stays 0 until a selected option is
     * bound.
     */
    private int selectedPosition=0;

    class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        AppCompatImageView checkIcon;
        LinearLayout container;

        protected OptionViewHolder() {
            super(null);
        }
    }

    public SortOptionAdapter(ArrayList<JdMartOption> options, Activity activity, OptionSelectListener listener, CategoryBottomSheet dialog) {
        this.options = options;
        this.listener = listener;
        this.dialog=dialog;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OptionViewHolder) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            // A null or blank name leaves the row's text unchanged.
            if (options.get(position).getName() != null && options.get(position).getName().trim().length() > 0) {
                optionViewHolder.textView.setText(options.get(position).getName());
            }
            if (options.get(position).isSelected()) {
                optionViewHolder.checkIcon.setVisibility(View.VISIBLE);
                selectedPosition=position;
            }else{
                optionViewHolder.checkIcon.setVisibility(View.GONE);
            }
            optionViewHolder.container.setOnClickListener(v ->{
                onOptionClicked(position, v);

            } );
        }

    }

    /**
     * The listener is told first. Then the old flag is cleared before the new one is set, so
     * clicking the already selected row leaves it selected. No notify call follows; the sheet is
     * dismissed instead.
     */
    private void onOptionClicked(int position, View v) {
        listener.onOptionSelected(options.get(position).getId(),options.get(position).getName());
        options.get(selectedPosition).setSelected(false);
        options.get(position).setSelected(true);
        dialog.dismiss();
    }
}
