/*
 * Builds a two-row delivery screen. Row 0 shows the title, the subtitle and two buttons that open
 * WeightQuoteDialogFragment, and row 1 holds the nested list of courier options. Position is used
 * as view type, so onCreateViewHolder picks the info or options layout by index. Both buttons pass
 * the fragment's pincode, delivery pincode and weight to the dialog and register the
 * LogisticsFragment as its quote listener; the weight button also sets "fromWeight". The options
 * row hands the shared list and the starting expanded index to a LogisticOptionAdapter.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.jdmart.ProductDetails.model.LogisticOptionModel;

import java.util.List;

public class LogisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<LogisticOptionModel> options;
    Activity activity;
    /**
     * Supplies the pincode, delivery pincode and weight values and receives quote results from the
     * dialog.
     */
    LogisticsFragment deliveryInfo;
    /**
     * Default to empty strings; the constructor replaces them with the caller's values, which may
     * be null.
     */
    String title = ""; String subtitle = "";
    int selectedPosition = -1;

    public LogisticsAdapter(List<LogisticOptionModel> options, Activity activity, LogisticsFragment fragment, String subtitle, String title, int selectedIndex) {
        this.options = options;
        this.activity = activity;
        this.deliveryInfo = fragment;
        this.title = title;
        this.subtitle = subtitle;
        // A caller index of -1 keeps the default -1, and any other index becomes the courier row
        // shown expanded.
        if (selectedIndex != -1) {
            selectedPosition = selectedIndex;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InfoViewHolder)
            ((InfoViewHolder)holder).bindInfo();
        else if (holder instanceof OptionsViewHolder) {
            // With a null or empty list the options row is never bound, so its container keeps the
            // layout's default visibility.
            if (options != null && options.size() > 0)
                ((OptionsViewHolder)holder).bindOptions();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType 0 is the info row; any other value, which given getItemCount can only be 1, is
        // the options row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jdmart_logistics_info_item, parent, false);
            return new InfoViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jdmart_logistics_options_item, parent, false);
            return new OptionsViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly two rows, info and options, whether or not any options exist.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class InfoViewHolder extends RecyclerView.ViewHolder {
        TextView subtitleText, titleText;
        RelativeLayout pincodeButton;
        RelativeLayout weightButton;

        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);

            pincodeButton = itemView.findViewById(R.id.pincode_button);
            weightButton = itemView.findViewById(R.id.weight_button);
            titleText = itemView.findViewById(R.id.header_title);
            subtitleText = itemView.findViewById(R.id.header_subtitle);
        }

        public void bindInfo() {

            // The subtitle is set when non-empty and the title only when it has non-blank text;
            // otherwise the layout text stays.
            if (subtitle != null && subtitle.length() > 0)
                subtitleText.setText(subtitle);

            if (title != null && title.trim().length() > 0)
                titleText.setText(title);

            pincodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A new dialog is built on each tap, and the pincode and weight fields are
                        // read at tap time, so it gets the fragment's current values.
                        WeightQuoteDialogFragment dialog = new WeightQuoteDialogFragment();
                        dialog.setQuoteListener(deliveryInfo);
                        Bundle bundle = new Bundle();
                        bundle.putString("pincode", deliveryInfo.pincode);
                        bundle.putString("delpincode", deliveryInfo.deliveryPincode);
                        bundle.putString("weight", deliveryInfo.weight);
                        dialog.setArguments(bundle);
                        // The dialog is shown only when the activity is a FragmentActivity
                        // (AppCompatActivity is one); otherwise the tap does nothing, and any
                        // exception is swallowed.
                        if (activity instanceof AppCompatActivity)
                            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "similarproductdialog");
                        else if (activity instanceof FragmentActivity)
                            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "similarproductdialog");
                    }
                    catch (Exception e) {

                    }
                }
            });

            weightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        WeightQuoteDialogFragment dialog = new WeightQuoteDialogFragment();
                        dialog.setQuoteListener(deliveryInfo);
                        Bundle bundle = new Bundle();
                        bundle.putString("pincode", deliveryInfo.pincode);
                        bundle.putString("delpincode", deliveryInfo.deliveryPincode);
                        bundle.putString("weight", deliveryInfo.weight);
                        // This extra flag is the only difference from the pincode button's
                        // arguments.
                        bundle.putBoolean("fromWeight", true);
                        dialog.setArguments(bundle);
                        if (activity instanceof AppCompatActivity)
                            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "similarproductdialog");
                        else if (activity instanceof FragmentActivity)
                            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "similarproductdialog");
                    }
                    catch (Exception e) {

                    }
                }
            });
        }
    }

    private class OptionsViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView optionsList;
        private LinearLayout optionsContainer;

        public OptionsViewHolder(@NonNull View itemView) {
            super(itemView);

            optionsList = itemView.findViewById(R.id.logistic_services_list);
            optionsContainer = itemView.findViewById(R.id.options_container);
        }

        public void bindOptions() {
            // The container is made visible only here, when there are options to show.
            optionsContainer.setVisibility(View.VISIBLE);
            optionsList.setLayoutManager(null);
            optionsList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            // The nested adapter receives the same list object and the starting expanded index;
            // later expand and collapse changes live only in that adapter.
            optionsList.setAdapter(new LogisticOptionAdapter(options, activity, selectedPosition));
        }
    }
}
