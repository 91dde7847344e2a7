/*
 * Bottom sheet that lists news languages from its arguments, ticks the one whose code matches the
 * listener's current language, and reports a tap to NewsFragment3.onLanguageSelected. The dialog
 * setup matches the country sheet: it opens expanded on show and gets a layered white window
 * background on API 27 and later. Unlike that sheet, onCreateView inflates a fresh view on every
 * call and reads the "data" argument as a Parcelable list of NewsLanguage. The title comes from
 * the language_title string, and the search field is always hidden.
 */
package com.velrevan.search.social.news;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.peldelia.android.R;

import java.util.ArrayList;

public class ItemPickerSheet extends BottomSheetDialogFragment {
    View rootView;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    /**
     * Starts empty, so when getArguments() is null and the read below throws, the adapter still
     * gets a list. A missing "data" key makes getParcelableArrayList return null, which replaces
     * this list.
     */
    ArrayList<NewsLanguage> items = new ArrayList<NewsLanguage>();
    ItemAdapter adapter;
    NewsFragment3 listener;

    /**
     * Same layering as the country sheet: the white layer's top edge is inset by the screen
     * height. The method needs API 23 and is called only on API 27 and later.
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

    /**
     * Reads rootView, so it works only after onCreateView has inflated it; called earlier it
     * throws a NullPointerException.
     */
    public void hideSearchBar() {
        rootView.findViewById(R.id.et_search_country_news).setVisibility(View.GONE);
    }
    /**
     * Without a listener no row is ticked, and a tap only dismisses the sheet.
     */
    public void setListener(NewsFragment3 listener) {
        this.listener = listener;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NumberPicker);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog d = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                // Expanding the sheet's behavior on show makes it open at full height instead of
                // its peek height.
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
        rootView = inflater.inflate(R.layout.item_picker_sheet, container, false);

        ((TextView) rootView.findViewById(R.id.tv_country_title)).setText(VectorApp.getInstance().getResources().getString(R.string.language_title));

        recyclerView = rootView.findViewById(R.id.rv_item_grid);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        try {
            // Any exception here is printed and ignored, and items keeps its previous value.
            items = getArguments().getParcelableArrayList("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
         adapter = new ItemAdapter(getContext(), items);
        // Must come after rootView is assigned, because hideSearchBar looks up the search field
        // through it.
        hideSearchBar();
        recyclerView.setAdapter(adapter);

        rootView.findViewById(R.id.iv_item_close_irctc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getDialog() != null)
                        getDialog().dismiss();
                } catch (Exception e) {
                }
            }
        });

        return rootView;
    }

    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<NewsLanguage> items;
        /**
         * The constructor is private, so an ItemAdapter can only be created from within
         * ItemPickerSheet.
         */
        private ItemAdapter(Context context, ArrayList<NewsLanguage> pickerItems) {
            this.items = pickerItems;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
            // Holders of other types are left untouched; onCreateViewHolder only produces
            // ItemViewHolder.
            if (h instanceof ItemViewHolder) {
                NewsLanguage item = items.get(position);
                ItemViewHolder holder = (ItemViewHolder) h;
                holder.titleView.setText(item.getLang());
                // The extra section of the shared row layout is hidden on every row.
                holder.extraLayout.setVisibility(View.GONE);

                // A row is ticked when the listener's code is non-empty and equals the item's code
                // ignoring case; for example, a current code "en" ticks a row whose code is "EN".
                // The else branch is needed because recycled holders may still show a tick from an
                // earlier row.
                if (listener != null && HomepageHelper.isNotEmptyString(listener.getLanguageCode()) && listener.getLanguageCode().equalsIgnoreCase(items.get(position).getCode())) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.checkIcon.setVisibility(View.GONE);
                }

                holder.clickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The choice is reported only when setListener has been called; the sheet
                        // closes either way.
                        if (listener != null)
                            listener.onLanguageSelected(item);
                        // DialogFragment.dismiss closes the dialog and also removes the fragment.
                        ItemPickerSheet.this.dismiss();
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates through the application context from VectorApp, so theme attributes resolve
            // against it rather than the parent's context.
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.expression_item, parent, false);
            return new ItemViewHolder(itemView);
        }

    }
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RelativeLayout extraLayout,clickArea;
        private AppCompatImageView checkIcon;
        public ItemViewHolder(final View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_country_name);
            titleView = itemView.findViewById(R.id.iv_item_title);
            clickArea = itemView.findViewById(R.id.rl_item_click);
            extraLayout = itemView.findViewById(R.id.rl_item_extra);
            checkIcon = itemView.findViewById(R.id.iv_item_checked);
        }
    }
}
