/*
 * Bottom sheet that lists the countries passed in its arguments and reports the one the user taps
 * back to a NewsFragment3. onCreateDialog makes the sheet open fully expanded and, on API 27 and
 * later, gives its window a layered background. onCreateView inflates the list once and reuses
 * that view on later calls. The list comes from the "data" argument as a serialized ArrayList of
 * CountryItem, so arguments must be set before the sheet is shown. A tap puts the chosen item in
 * an Intent under "languageSelectedIntent", passes it to the listener's onActivityResult with
 * request and result code 1, and dismisses the sheet.
 */
package com.velrevan.search.social.news;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.newvoice.SpeechLogger;
import com.peldelia.android.R;

import java.util.ArrayList;

public class CountryPickerSheet extends BottomSheetDialogFragment {
    View rootView;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    ArrayList<NewsFragment3.CountryItem> countries;
    CountryAdapter adapter;
    /**
     * Receives the chosen country. It stays null unless setListener is called, and while it is
     * null a tap only closes the sheet.
     */
    NewsFragment3 listener;


    /**
     * Builds a two-layer window background: a transparent layer covering the window and a white
     * rectangle whose top edge is pushed down by the full screen height. For example, on a screen
     * 2000 pixels tall the white layer starts 2000 pixels below the window top. setLayerInsetTop
     * needs API 23, and onCreateDialog calls this only on API 27 and later. Any exception leaves
     * the window's existing background.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void applyBackgroundInset(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window == null) return;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // 1. An empty, transparent drawable which will be drawn underneath.
            GradientDrawable shadeDrawable = new GradientDrawable();

            // 2. A white rectangle which is drawn on top of the above transparent drawable.
            GradientDrawable rectangle = new GradientDrawable();
            rectangle.setShape(GradientDrawable.RECTANGLE);
            rectangle.setColor(Color.WHITE);

            // 3. Stack the drawables on top of each other
            Drawable[] stack = {shadeDrawable, rectangle};
            LayerDrawable overlay = new LayerDrawable(stack);

            // 4. Push the white layer (index 1) down by the screen height
            overlay.setLayerInsetTop(1, displayMetrics.heightPixels);

            // 5. Apply the layered drawable as the window background
            window.setBackgroundDrawable(overlay);
        } catch (Exception e) {
        }
    }

    public void setListener(NewsFragment3 listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NumberPicker);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment's onCreateDialog returns a
        // BottomSheetDialog.
        BottomSheetDialog d = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // design_bottom_sheet is the frame the Material bottom sheet dialog wraps the
                // content in. Setting its behavior to expanded on show makes the sheet open at
                // full height instead of its peek height.
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            applyBackgroundInset(d);
        return d;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view inflated earlier is detached from its old parent and returned. Arguments are not
        // read again and the adapter and click handlers from the first creation stay in place.
        if (rootView != null) {
            if (rootView.getParent() instanceof ViewGroup)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.layout_country_picker, container, false);
        recyclerView = rootView.findViewById(R.id.recent_history_container);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The unchecked cast expects an ArrayList of CountryItem under "data". A null value
        // reaches CountryAdapter, whose constructor then throws a NullPointerException when it
        // reads the size.
        countries = (ArrayList<NewsFragment3.CountryItem>) getArguments().getSerializable("data");
        SpeechLogger.logWarning("NewsDebug","Publisher country array : "+ countries);
        adapter = new CountryAdapter(getContext(), countries);
        recyclerView.setAdapter(adapter);
        // The search field in the shared layout is hidden, and the list has no filtering.
        rootView.findViewById(R.id.et_search_country_news).setVisibility(View.GONE);
        rootView.findViewById(R.id.iv_close_country).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getDialog is null when the fragment is not shown as a dialog, and in that case
                // the tap does nothing.
                if (getDialog() != null)
                    getDialog().dismiss();
            }
        });
        return rootView;
    }

    /**
     * Binds each CountryItem's name to a row. There is a single view type, and every row is a
     * CountryViewHolder.
     */
    private class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<NewsFragment3.CountryItem> items;

        public CountryAdapter(Context context, ArrayList<NewsFragment3.CountryItem> pickerItems) {
            this.items = pickerItems;
            SpeechLogger.logWarning("NewsDebug","ArrayList size : "+pickerItems.size());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                // Any exception while binding, such as a holder of another type, is logged and
                // leaves that row unbound.
                NewsFragment3.CountryItem countryItem = items.get(position);
                ((CountryViewHolder) holder).nameView.setText(countryItem.getName());
                SpeechLogger.logWarning("NewsDebug","onBindViewHolder : "+countryItem.getName());
                ((CountryViewHolder) holder).nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Intent only carries the chosen item; it is handed straight to the
                        // listener and never started.
                        Intent selectedCountry = new Intent();
                        selectedCountry.putExtra("languageSelectedIntent",countryItem);
                        // The choice is reported only when setListener has been called; the sheet
                        // closes either way.
                        if (listener != null)
                            listener.onActivityResult(1, 1, selectedCountry);
                        if(getDialog() != null)
                            getDialog().dismiss();
                    }
                });
            }catch(Exception e){
                SpeechLogger.logWarning("NewsDebug","onBindview Exception CountryAdapter : "+e.toString());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_country_list_item, parent, false);
            return new CountryViewHolder(v);
        }

        class CountryViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;
            public CountryViewHolder(View itemView) {
                super(itemView);
                // The id comes from com.peldelia.R, not from the com.peldelia.android.R imported
                // above.
                nameView = itemView.findViewById(com.peldelia.R.id.text);
            }
        }
    }
}
