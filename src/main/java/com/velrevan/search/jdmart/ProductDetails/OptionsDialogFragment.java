/*
 * A dialog that lists options read from a JSON array string, with one radio checked, and reports
 * the tapped option to ProductDetailAdapter before closing itself. The caller sets the listener
 * with setListener and passes "pos" (the checked index) and "array" (the JSON text) as arguments.
 * onCreateView parses those arguments and builds the list. Rows use their position as view type,
 * so each is bound once at creation. A tap records the new index in the adapter, tells the
 * listener, and dismisses the dialog half a second later.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import org.json.JSONArray;

public class OptionsDialogFragment extends DialogFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private RelativeLayout backdrop;
    /**
     * Index of the initially checked option, read from the "pos" argument; getInt gives 0 when the
     * key is absent.
     */
    int position = 0;
    JSONArray options;
    /**
     * Set through setListener and handed to the adapter in onCreateView, so it must be set before
     * the view is created.
     */
    ProductDetailAdapter listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.sheetDailog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.jdmart_dialog_option_fragment, container, false);

        backdrop = rootView.findViewById(R.id.full_container);
        // Tapping the outer container closes the dialog.
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (getArguments() != null) {

            position = getArguments().getInt("pos");

            // A null or blank "array" leaves options null.
            if (getArguments().getString("array") != null && getArguments().getString("array").trim().length() > 0)
            {
                try {
                    // A malformed JSON string is logged and options stays null.
                    options = new JSONArray(getArguments().getString("array"));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The list is set up only when arguments exist; without them the dialog shows its
            // layout with no list content.
            recyclerView = rootView.findViewById(R.id.logistic_services_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                    RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(new OptionsAdapter(options, position, listener));
        }

        return rootView;
    }

    private class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        JSONArray options;
        int selectedPosition;
        ProductDetailAdapter listener;

        public OptionsAdapter(JSONArray options, int selectedPosition, ProductDetailAdapter listener) {
            this.options = options;
            this.selectedPosition = selectedPosition;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // A missing or invalid "array" argument leaves options null, which lists no rows.
            return options == null ? 0 : options.length();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            OptionViewHolder holder = new OptionViewHolder(LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.jdmart_dialog_option_item, parent, false));

            // The view type is the position, so each holder is bound once here
            try {
                // A failed getString is logged and that row keeps its blank label.
                holder.bind(options.getString(viewType), viewType, listener, selectedPosition, this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // One view type per position stops RecyclerView from reusing a row for another
            // position, which matters because rows are never rebound.
            return position;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

    }

    private class OptionViewHolder extends RecyclerView.ViewHolder {
        AppCompatRadioButton radioButton;
        TextView label;
        RelativeLayout container;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);

            radioButton = itemView.findViewById(R.id.option_radio);
            label = itemView.findViewById(R.id.option_label);
            container = itemView.findViewById(R.id.full_container);
        }

        public void bind(final String label, final int position,final ProductDetailAdapter listener,
                         final int selected, final OptionsAdapter adapter) {
            try {
                this.label.setText(label);

                // selected is the adapter's selectedPosition at the moment this row was created,
                // captured by value.
                if (position == selected)
                    radioButton.setChecked(true);
                else
                    radioButton.setChecked(false);

                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The tap toggles the radio, so tapping the checked row unchecks it,
                            // yet the listener still receives that row's index.
                            if (radioButton.isChecked())
                                radioButton.setChecked(false);
                            else
                                radioButton.setChecked(true);

                            // The adapter's index is updated and the row at the initially selected
                            // index is marked changed before the listener hears of the new index.
                            adapter.selectedPosition = position;
                            adapter.notifyItemChanged(selected);
                            listener.setSelectedShippingIndex(position);

                            // The dialog closes 500 ms after the tap through a Handler on the
                            // clicking thread's looper, so the radio change is drawn before it
                            // goes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                }
                            }, 500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Must be called before the dialog's view is created, because onCreateView passes this
     * listener to the adapter.
     */
    public void setListener(ProductDetailAdapter listener) {
        this.listener = listener;
    }

}
