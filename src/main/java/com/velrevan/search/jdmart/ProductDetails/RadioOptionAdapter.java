/*
 * Shows a list of dispute reasons as radio rows and reports the chosen one back to the dispute
 * screen. The reasons come from a PaymentOptions list. One selectedIndex is shared by every row,
 * so a click that changes it calls notifyDataSetChanged to redraw all rows with only that one
 * checked. Picking a plain reason passes it to RaiseDisputeFragment and closes the
 * RaiseDisputeDialogFragment. Picking the row labelled "Others" (in any letter case) keeps the
 * dialog open and only enables its submit button.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageUtils;

public class RadioOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private PaymentOptions options;
    private RaiseDisputeFragment listener;
    private RaiseDisputeDialogFragment dialog;
    /**
     * Position of the checked row, shared by all rows; the constructor sets it from the caller's
     * value and a click on an unchecked row overwrites it.
     */
    int selectedIndex = 0;

    public RadioOptionAdapter(Activity activity, PaymentOptions options, RaiseDisputeDialogFragment dialog, RaiseDisputeFragment listener, int selectedIndex) {
        this.activity = activity;
        this.options = options;
        this.listener = listener;
        this.dialog = dialog;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        // Returns 0 when options or its list is null or empty, so the list renders no rows instead
        // of throwing.
        if (options != null && options.getOptions() != null && options.getOptions().size() > 0)
            return options.getOptions().size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OptionViewHolder)
            ((OptionViewHolder)holder).onBind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jdmart_radio_option_item, parent, false));
    }

    private class OptionViewHolder extends RecyclerView.ViewHolder {

        private RadioButton radioButton;
        private TextView label;
        private RelativeLayout container;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);

            radioButton = itemView.findViewById(R.id.radio);
            container= itemView.findViewById(R.id.full_container);
            label = itemView.findViewById(R.id.label);
        }

        private void onBind(final int position) {
            try {
                // A null entry leaves the row's views and click listener exactly as they were from
                // any earlier bind.
                if (options != null && options.getOptions() != null && options.getOptions().get(position) != null) {
                    label.setText(options.getOptions().get(position));

                    if (selectedIndex == position) {
                        radioButton.setChecked(true);
                        // Binding the checked "Others" row enables submit, so the button is
                        // enabled again whenever the list redraws with that row selected, for
                        // example after notifyDataSetChanged.
                        if ("Others".equalsIgnoreCase(options.getOptions().get(position))) {
                            dialog.enableSubmit();
                        }
                    }
                    else
                        radioButton.setChecked(false);

                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicking an already checked row repeats the selection: "Others"
                            // enables submit again, and any other reason is sent again with an
                            // empty second argument before the dialog closes at once.
                            if (radioButton.isChecked()) {
                                if ("Others".equalsIgnoreCase(options.getOptions().get(position))) {
                                    listener.setSelectedReasonPos(selectedIndex);
                                    dialog.enableSubmit();
                                } else {
                                    listener.onReasonSelected(options.getOptions().get(position), "");
                                    listener.setSelectedReasonPos(selectedIndex);
                                    dialog.dismiss();
                                }
                            }
                            else {
                                if ("Others".equalsIgnoreCase(options.getOptions().get(position))) {
                                    // selectedIndex changes before notifyDataSetChanged so the
                                    // redraw unchecks the previously selected row; the dialog
                                    // stays open.
                                    selectedIndex = position;
                                    radioButton.setChecked(true);
                                    dialog.enableSubmit();
                                    notifyDataSetChanged();
                                } else {
                                    // For a plain reason the listener is told right away, while
                                    // hiding the keyboard and dismissing the dialog run 200 ms
                                    // later through a Handler on the clicking thread's looper.
                                    radioButton.setChecked(true);
                                    selectedIndex = position;
                                    listener.onReasonSelected(options.getOptions().get(position), "");
                                    listener.setSelectedReasonPos(selectedIndex);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            HomepageUtils.hideKeyboardIfActive(activity);
                                            dialog.dismiss();
                                        }
                                    }, 200);
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception while binding, such as an index past the end of the list, is
                // printed and the row is left as it was.
                e.printStackTrace();
            }
        }
    }


}
