/*
 * Shows a bottom sheet where the user picks one option per product spec and hands the matching
 * product back to a detail fragment. The arguments carry a JSON document: details.universal lists
 * the specs and their options in order, and details.specs is a tree keyed by option titles at each
 * level, with product fields at the end of each path. populateVariants builds per-spec lists and
 * applyUpfrontSpecs applies preset picks. Each pick runs updateDependentVariants to re-flag later
 * specs against the tree. finishSelection then walks the tree to refresh the header or, from the
 * select button, return the product.
 */
package com.velrevan.search.shopfront.productVariant;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.VectorApp;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.RatingBar;
import com.velrevan.search.shopfront.model2.ItemGroup;
import com.velrevan.search.shopfront.model2.ShopDetail;
import com.velrevan.search.shopfront.productdetail.ProductDetailFragment;
import com.velrevan.search.shopfront.productdetail.ProductVariantAdapter;
import com.velrevan.search.shopfront.productdetail.VariantOptionAdapter;
import com.peldelia.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductVariantSheet extends BottomSheetDialogFragment implements VariantOptionAdapter.VariantOptionCallback {
    private TextView titleView, selectButton;
    View rootView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ProductVariantAdapter adapter;
    private AppCompatImageView closeButton;
    /**
     * Both lists hold the same ItemGroup objects in spec order; visibleVariants is the list handed
     * to the adapter, so flag changes on its items show on the next notify.
     */
    private ArrayList<ItemGroup> variants, visibleVariants;
    ProductDetailFragment resultReceiver;
    private Context context;
    /**
     * Maps a spec title to its picked option title; populateVariants seeds every spec with "".
     */
    private HashMap<String, String> selectedValues;
    /**
     * Indexed like variants: entry i of specKeys is spec i's title and entry i of selectedOptions
     * is its current pick, "" while nothing is picked.
     */
    private ArrayList<String> specKeys, selectedOptions;
    private ImageView imageView;
    private TextView nameView;
    private TextView guaranteePriceView;

    /**
     * Replaced in populateVariants by details.specs, which is null there when that key is absent.
     */
    private JSONObject specs = new JSONObject();
    private String ratingValue, ratingCount;
    private TextView ratingLabelView;
    private TextView ratingCountView;
    private RatingBar ratingBar;

    /**
     * Unknown keys give "" rather than null, so callers can compare the result without a null
     * check.
     */
    public String getSelectedValue(String key) {
        return selectedValues.containsKey(key) ? selectedValues.get(key) : "";
    }

    public void setResultReceiver(ProductDetailFragment resultReceiver) {
        this.resultReceiver = resultReceiver;
    }

    @Override
    public ArrayList<String> getSelectedOptions() {
        // Returns the list itself, so whoever holds it sees later picks and resets made by this
        // sheet.
        return selectedOptions;
    }

    @Override
    public int getSelectedIndex() {
        return variants.size();
    }

    @Override
    public void onOptionClicked(int specIndex, int position) {
        // specIndex indexes the spec list and position indexes that spec's options, as laid out by
        // populateVariants.
        ItemGroup itemGroup = visibleVariants.get(specIndex);
        ShopDetail shopDetail = itemGroup.getItems().get(position);
        selectedOptions.set(specIndex, shopDetail.getTitle());
        // The pick is stored twice: by index for walking the specs tree, and by spec title for
        // getSelectedValue.
        selectedValues.put(itemGroup.getTitle(), shopDetail.getTitle());
        // Later specs are re-flagged before the adapter refresh so the list redraws with the new
        // state; the header is then refreshed without closing the sheet.
        updateDependentVariants(specIndex);
        adapter.notifyDataSetChanged();
        SpeechLogger.logWarning("Kiran", "Variant chnage call : onSelectVariant");
        finishSelection(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 2131951872);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cast holds because the dialog comes from BottomSheetDialogFragment's own onCreateDialog.
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                // Opens the sheet fully on show instead of at its default collapsed height.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            applyTransparentWindow(dialog);
        }
        return dialog;
    }


    // Window background with a white layer below the screen height, behind the navigation bar.
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void applyTransparentWindow(@NonNull final Dialog dialog) {
        try {
            final Window window = dialog.getWindow();
            if (window != null) {
                final DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                final GradientDrawable dimDrawable = new GradientDrawable();

                final GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.WHITE);

                final Drawable[] layers = {dimDrawable, navigationBarDrawable};

                final LayerDrawable windowBackground = new LayerDrawable(layers);
                // Shifts the white layer down by the full display height, for example 2000 pixels
                // on a 2000-pixel display, so nothing white is drawn over the sheet itself; the
                // first layer has no color set.
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A cached view from an earlier call is returned as is, so the layout is inflated once for
        // this fragment's life and context keeps its first value.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.layout_mp_detail_offer_header, container, false);
        context = getActivity();
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        titleView = view.findViewById(R.id.title);
        selectButton = view.findViewById(R.id.button_add_to_cart);
        imageView = view.findViewById(R.id.product_image);
        nameView = view.findViewById(R.id.title_product_name);
        guaranteePriceView = view.findViewById(R.id.title_product_price);
        closeButton = view.findViewById(R.id.button_cross);

        view.findViewById(R.id.button_compare).setVisibility(View.GONE);
        view.findViewById(R.id.optional_text).setVisibility(View.GONE);
        view.findViewById(R.id.price_layout).setVisibility(View.GONE);

        ratingLabelView = view.findViewById(R.id.result_card_rating_value);
        ratingBar = view.findViewById(R.id.result_card_rating_star_image_view);
        ratingCountView = view.findViewById(R.id.result_card_rating_count_value);

        view.findViewById(R.id.separatorLineRV).setVisibility(View.GONE);
        // Rating views start hidden and are shown only when both rating arguments are non-blank.
        ratingLabelView.setVisibility(View.GONE);
        ratingBar.setVisibility(View.GONE);
        ratingCountView.setVisibility(View.GONE);



        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        try {
            if (getArguments() != null && getArguments().getString("ratingProduct", "").trim().length() > 0) {
                ratingValue = getArguments().getString("ratingProduct");
                ratingCount = getArguments().getString("numberOfRating");
                SpeechLogger.logWarning("Kiran", "Rating and Number of rating try : " + ratingValue + " " + ratingCount);

                if (ratingValue != null && ratingValue.trim().length() > 0 && ratingCount != null && ratingCount.trim().length() > 0) {
                    ratingLabelView.setVisibility(View.VISIBLE);
                    ratingBar.setVisibility(View.VISIBLE);
                    ratingCountView.setVisibility(View.VISIBLE);

                    ratingLabelView.setText(ratingValue);
                    // A rating that is not a number throws here; the catch below logs it, and the
                    // three views have already been made visible.
                    ratingBar.setStar(Float.parseFloat(ratingValue));
                    ratingCountView.setText(ratingCount + " " + VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lbl_ptr_bank));
                } else {
                    ratingLabelView.setVisibility(View.GONE);
                    ratingBar.setVisibility(View.GONE);
                    ratingCountView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            SpeechLogger.logWarning("Kiran", "rating setup exception " + e.toString());
        }
        titleView.setText(VectorApp.getInstance().getResources().getString(R.string.order_cancelled));

        // These lists must exist before populateVariants runs below, since it appends to all of
        // them.
        variants = new ArrayList<>();
        visibleVariants = new ArrayList<>();
        selectedValues = new HashMap<>();
        specKeys = new ArrayList<>();
        selectedOptions = new ArrayList<>();

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true makes finishSelection send the result and dismiss instead of only updating
                // the header.
                finishSelection(true);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
        try {
            // A missing or malformed "variant" argument throws here and leaves the lists empty, so
            // the sheet shows no specs.
            populateVariants(new JSONObject(getArguments().getString("variant", "")));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called last, after the views and data are set up.
        super.onViewCreated(view, savedInstanceState);
    }

    // Walks the specs tree along the selected options; returns the result or refreshes the header.
    private void finishSelection(boolean shouldClose) {
        try {
            // Descends one level per spec, for example picks ["Red", "64GB"] reach specs.Red.64GB.
            // A missing title yields null, the next step on null throws, and the inner catch
            // leaves the result null, so an unknown path does nothing.
            JSONObject mspecsobject = specs;
            for (int mcount = 0; mcount < selectedOptions.size(); mcount++) {
                try {
                    mspecsobject = mspecsobject.optJSONObject(selectedOptions.get(mcount));
                } catch (Exception e) {
                }
            }
            if (mspecsobject != null) {
                if (shouldClose) {
                    Intent intent = new Intent();
                    intent.putExtra("product_id", mspecsobject.optString("product_id"));
                    intent.putExtra("pdisp", mspecsobject.optString("pdisp"));
                    intent.putExtra("national_catid", mspecsobject.optString("national_catid"));
                    intent.putExtra("image", mspecsobject.optString("image"));
                    intent.putExtra("shopDocId", getArguments().getString("shopDocId"));
                    intent.putExtra("productPosition", getArguments().getInt("productPosition", 0));
                    // Calls the receiver directly with request code 1001; setResultReceiver must
                    // have been called first, or this throws, the outer catch logs it and the
                    // sheet stays open.
                    resultReceiver.onActivityResult(1001, Activity.RESULT_OK, intent);
                    dismiss();
                } else {
                    updateHeader(mspecsobject);
                }
            }
        } catch (Exception e) {
            SpeechLogger.logWarning("Kiran", "onSelectionAllVariant Exception : " + e.toString());
            e.printStackTrace();
        }
    }

    // Flags the options of every later spec by availability and resets selections that are no longer available.
    private void updateDependentVariants(int specIndex) {
        try {
            JSONObject last = specs;
            SpeechLogger.logWarning("Kiran", "onSelectionOfVariant method mspecsobject : " + specs);
            // Starts at the spec after the one changed; earlier specs keep their picks.
            for (int i = specIndex + 1, tmpIndex = 0; i < variants.size(); i++) {
                ItemGroup variant = visibleVariants.get(i);
                ArrayList<ShopDetail> variantOptions = variant.getItems();
                // tmpIndex moves forward with k, so each earlier selection is read once across the
                // outer loop. Each lookup descends one level from the previous one, so last ends as
                // the subtree reached by the options picked at specs 0 to i-1.
                for (int k = tmpIndex; k < i; k++, tmpIndex++) {
                    last = last != null ? last.optJSONObject(selectedOptions.get(k)) : null;
                }
                SpeechLogger.logWarning("Kiran", "onSelectionOfVariant json : " + last);

                ArrayList<String> tmpVariants = new ArrayList<>();

                for (int j = 0; j < variantOptions.size(); j++) {
                    ShopDetail shopDetail = variantOptions.get(j);
                    boolean isOpen = true;
                    // Options whose titles appear as keys at this tree level get open set to false
                    // and are collected; all others get true.
                    if (last != null && last.keys() != null) {
                        Iterator<String> iterator = last.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            if (shopDetail.getTitle().equals(key)) {
                                isOpen = false;
                            }
                        }
                    }
                    if (!isOpen) {
                        tmpVariants.add(shopDetail.getTitle());
                    }
                    shopDetail.setOpen(isOpen);
                    // Stores the same object back, so the list is unchanged and only the flags set
                    // above matter.
                    visibleVariants.set(i, variant);
                }
                SpeechLogger.logWarning("Kiran", "onSelectionOfVariant : " + tmpVariants);
                // A current pick that is not among the collected titles is replaced by the first
                // of them. If none were collected, the pick is left as it is and the next spec is
                // updated.
                if (!tmpVariants.isEmpty() && !tmpVariants.contains(selectedOptions.get(i))) {
                    selectedOptions.set(i, tmpVariants.get(0));
                }
            }
        } catch (Exception e) {
            SpeechLogger.logWarning("Kiran", "onSelectionOfVariant method mspecsobject exception : " + e.toString());
            e.printStackTrace();
        }
    }

    private void populateVariants(JSONObject jsonObject) {
        try {
            SpeechLogger.logWarning("Kiran", "Variant JSON object : " + jsonObject);
            // Expected shape of universal: [{"Color":[{"Red":"..."},{"Blue":"..."}]}], one key per
            // spec object and one key per option object.
            specs = jsonObject.getJSONObject("details").optJSONObject("specs");
            for (int i = 0; i < jsonObject.getJSONObject("details")
                    .getJSONArray("universal")
                    .length(); i++) {
                ItemGroup productVariant = new ItemGroup();
                productVariant.setItems(new ArrayList<>());
                JSONObject spec = jsonObject.getJSONObject("details")
                        .getJSONArray("universal").optJSONObject(i);
                // The first key is the spec title, and the same key is read again below to get its
                // option array.
                productVariant.setTitle(spec.keys().hasNext() ? spec.keys().next() : "");
                // A spec object with no keys asks for "", which throws and ends population at that
                // spec; the catch skips the adapter setup and upfront specs.
                JSONArray specArray = spec.getJSONArray(spec.keys().hasNext() ? spec.keys().next() : "");
                for (int j = 0; j < specArray.length(); j++) {
                    JSONObject specObj = specArray.optJSONObject(j);
                    ShopDetail shopDetail = new ShopDetail();
                    Iterator<String> iterator = specObj.keys();
                    String optionKey = iterator.hasNext() ? iterator.next() : "";
                    shopDetail.setTitle(optionKey);
                    // The option key becomes the title used for matching against the specs tree,
                    // and its value becomes the subtitle.
                    shopDetail.setSubtitle(specObj.optString(optionKey));
                    shopDetail.setOpen(false);
                    productVariant.getItems().add(shopDetail);
                }
                // All five collections receive one entry per spec in the same order, which keeps
                // their indexes aligned for the index-based methods.
                selectedValues.put(productVariant.getTitle(), "");
                specKeys.add(productVariant.getTitle());
                selectedOptions.add("");
                variants.add(productVariant);
                visibleVariants.add(productVariant);
            }
            // The adapter is built once; a later call only refreshes it.
            if (recyclerView.getAdapter() == null) {
                // Optional "variantln" JSON is passed to the adapter, with an empty object when it
                // is absent or blank.
                JSONObject variantLn = getArguments() != null
                        && getArguments().getString("variantln") != null
                        && getArguments().getString("variantln").trim().length() > 0
                        ? new JSONObject(getArguments().getString("variantln").trim())
                        : new JSONObject();
                adapter = new ProductVariantAdapter(context, getActivity(), visibleVariants, variantLn);
                // Registers this sheet so the adapter can read picks and report clicks through
                // VariantOptionCallback.
                adapter.setVariantResolver(this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
            applyUpfrontSpecs(jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyUpfrontSpecs(JSONObject jsonObject) {
        try {
            if (jsonObject.has("upfront") && jsonObject.get("upfront") instanceof JSONObject && jsonObject.getJSONObject("upfront") != null
                    && jsonObject.getJSONObject("upfront").has("spec") && jsonObject.getJSONObject("upfront").get("spec") instanceof JSONArray && jsonObject.getJSONObject("upfront").getJSONArray("spec").length() > 0) {
                JSONArray specArray = jsonObject.getJSONObject("upfront").getJSONArray("spec");
                // Entry i of upfront.spec presets spec i, read under spec i's own title; an array
                // longer than the spec list throws at specKeys.get and the catch ends the presets
                // there.
                for (int i = 0; i < specArray.length(); i++) {
                    JSONObject specObj = specArray.optJSONObject(i);
                    selectedValues.put(specKeys.get(i), specObj.optString(specKeys.get(i)));
                    selectedOptions.set(i, specObj.optString(specKeys.get(i)));
                    // Cascading after each preset can reset later picks, but those are overwritten
                    // when the loop reaches them, so the given presets win.
                    updateDependentVariants(i);
                    adapter.notifyDataSetChanged();
                }
                // The header is refreshed once, after all presets are applied.
                finishSelection(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateHeader(JSONObject variantObject) {
        try {
            // Loads the product image as a bitmap into imageView; the placeholder resource shows
            // until it arrives.
            BitmapRequestBuilder builder = Glide.with(context).load(variantObject.optString("image")).asBitmap();
            builder.centerCrop();
            builder.placeholder(2131232565);
            builder.into(imageView);
            nameView.setText(variantObject.optString("pdisp"));
            // The price is shown unless the field is missing, empty or exactly "0.00", compared
            // without case.
            if (variantObject.optString("jdguarantee_price") != null
                    && !variantObject.optString("jdguarantee_price").isEmpty()
                    && variantObject.optString("jdguarantee_price").length() > 0
                    && !variantObject.optString("jdguarantee_price").equalsIgnoreCase("0.00")) {
                guaranteePriceView.setText(variantObject.optString("jdguarantee_price"));
                guaranteePriceView.setVisibility(View.VISIBLE);
            } else {
                guaranteePriceView.setVisibility(View.GONE);
            }
            // Image and name are made visible only once a product has been resolved.
            imageView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            SpeechLogger.logWarning("Kiran", "Exception update header " + e.toString());
            e.printStackTrace();
        }
    }



}
