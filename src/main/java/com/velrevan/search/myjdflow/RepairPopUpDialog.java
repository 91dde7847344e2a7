/*
 * Shows a bottom sheet where the user picks exactly one option for a repair item, then hands that
 * choice back to the caller. newInstance stores the item, two list positions and a quantity in the
 * fragment arguments. onCreateView reads the item, fills the header texts and attaches
 * OptionAdapter to list the item's results. OptionAdapter and the confirm button share the outer
 * selectedOption field: a row tap writes it, and confirm reads it, reports it with the stored
 * positions and quantity through SelectionListener, then dismisses the dialog. The choice is
 * delivered only if setListener was called before confirming.
 */
package com.velrevan.search.myjdflow;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;

public class RepairPopUpDialog extends BottomSheetDialogFragment {

    private RecyclerView optionsList;
    private OptionAdapter optionAdapter;
    private TextView nameText;
    private TextView detailText;
    private TextView priceText;
    /**
     * Read from the arguments in onCreateView. Its results list backs the option rows, and its
     * header, sub and footer text fill the three labels.
     */
    private ResultSection repairItem;
    private TextView confirmButton;
    /**
     * Text of the tapped option. It stays empty until a row is tapped, and the confirm button
     * treats empty as no selection.
     */
    private String selectedOption = "";
    private View rootView;


    /**
     * Optional. When it is null, confirming still dismisses the dialog but reports nothing.
     */
    private SelectionListener listener;


    /**
     * This is the only path that fills the arguments read by onCreateView and the confirm button.
     * The two positions and the quantity are not used here; they are handed back unchanged in
     * onOptionSelected.
     */
    public static RepairPopUpDialog newInstance(ResultSection repairItem, int parentPos, int childPos, int quantity) {
        RepairPopUpDialog fragment = new RepairPopUpDialog();
        Bundle args = new Bundle();
        args.putSerializable("RepairPopUp", repairItem);
        args.putInt("parent_view_pos", parentPos);
        args.putInt("child_view_pos", childPos);
        args.putInt("qty", quantity);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Replaces the window background with two layers: a blank full-size layer and a white
     * rectangle whose top is inset by the display height. White is therefore painted only below
     * that height, the area left for the navigation bar. Any exception leaves the default
     * background in place.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                GradientDrawable dimDrawable = new GradientDrawable();
                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);

                navigationBarDrawable.setColor(Color.WHITE);

                Drawable[] layers = new Drawable[2];
                layers[0] = dimDrawable;
                layers[1] = navigationBarDrawable;

                LayerDrawable windowBackground = new LayerDrawable(layers);
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);
                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception e) {

        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }


    /**
     * Selected rows get bg_repair_pickup_item and the others get bg_rounded_light_grey. The older
     * setter is used below Jelly Bean, where setBackground does not exist.
     */
    public void applyItemBackground(boolean isSelected, TextView text) {
        int sdk = Build.VERSION.SDK_INT;
        Drawable drawable;
        if (isSelected) {
            drawable = getResources().getDrawable(R.drawable.bg_repair_pickup_item);
        } else {
            drawable = getResources().getDrawable(R.drawable.bg_rounded_light_grey);
        }
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            text.setBackgroundDrawable(drawable);
        } else {
            text.setBackground(drawable);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The show listener runs after the sheet's views exist, so design_bottom_sheet can be
        // found at that point. Its behavior is then forced to expanded, so the sheet opens at full
        // height rather than at its collapsed peek.
        BottomSheetDialog d = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog dialog1 = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = dialog1.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        // The helper requires API 23, but it is only called from API 27 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) setWhiteNavigationBar(d);
        return d;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.repair_pop_up_layout, container, false);
        nameText = (TextView) rootView.findViewById(R.id.name_text);
        detailText = (TextView) rootView.findViewById(R.id.detail_text);
        priceText = (TextView) rootView.findViewById(R.id.price_text);
        confirmButton = (TextView) rootView.findViewById(R.id.confirm_button);
        optionsList = (RecyclerView) rootView.findViewById(R.id.options_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        optionsList.setLayoutManager(layoutManager);

        // The fragment must be created through newInstance, or this line fails for lack of
        // arguments. The item has to be set before the adapter is attached, because getItemCount
        // reads it.
        repairItem = (ResultSection) getArguments().getSerializable("RepairPopUp");

        try {
            // An exception from any getter skips the labels after it.
            nameText.setText(repairItem.getHeaderText());
            detailText.setText(repairItem.getSubText());
            priceText.setText(repairItem.getFooterText());
        } catch (Exception e) {

        }

        if (optionAdapter == null) {
            optionAdapter = new OptionAdapter();
            optionsList.setAdapter(optionAdapter);
        } else {
            optionAdapter.notifyDataSetChanged();
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no row has been tapped, selectedOption is still empty, so a toast asks for a
                // choice and the sheet stays open. After a tap, the listener receives the option
                // text plus the stored positions and quantity, each defaulting to 0 if absent, and
                // the dialog closes.
                if (HomepageUtils.isNonEmpty(selectedOption)) {
                    if (listener != null) {
                        listener.onOptionSelected(selectedOption, getArguments().getInt("parent_view_pos", 0), getArguments().getInt("child_view_pos", 0), getArguments().getInt("qty", 0));
                    }
                    getDialog().dismiss();
                } else {
                    HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.please_select_one_more_option));
                }

            }
        });


        return rootView;
    }


    /**
     * Lists repairItem's results from the outer fragment and tracks which row index is selected.
     * That index decides each row's colors on every bind.
     */
    private class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // -1 represents no selection
        private int selectedPosition = -1;


        /**
         * Each position is its own view type, so a holder is only reused for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


        @Override
        public int getItemCount() {
            return repairItem.getResults().size();
        }

        class OptionViewHolder extends RecyclerView.ViewHolder {

            TextView label;

            public OptionViewHolder(@NonNull View itemView) {
                super(itemView);

                label = (TextView) itemView.findViewById(R.id.textView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Results are cast to ResultItem, so the list must hold only that type. Every bind
            // sets both text color and background, so a rebind fully resets a row to selected or
            // unselected.
            ResultItem item = repairItem.getResults().get(position);
            OptionViewHolder holder_ = (OptionViewHolder) holder;
            holder_.itemView.setSelected(selectedPosition == position);

            holder_.label.setText(item.getText());
            if (selectedPosition == position) {
                holder_.label.setTextColor(getResources().getColor(in.juspay.hypersdk.R.color.white));
                applyItemBackground(true, holder_.label);
            } else {
                holder_.label.setTextColor(getResources().getColor(R.color.black_54));
                applyItemBackground(false, holder_.label);
            }

            holder_.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Update selection
                    notifyItemChanged(selectedPosition);
                    // With row 2 selected, tapping row 4 repaints row 2 as unselected, then stores
                    // 4 and repaints row 4 as selected. selectedOption then takes row 4's text,
                    // and the confirm button switches to the red ripple background.
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition);
                    selectedOption = item.getText();
                    HomepageUtils.applyBackground(VectorApp.getInstance(), confirmButton, R.drawable.default_red_ripple_rounded_corners);


                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.options_list_item_repair_popup, parent, false);
            // Return a new holder instance
            return new OptionAdapter.OptionViewHolder(contactView);
        }
    }
}
