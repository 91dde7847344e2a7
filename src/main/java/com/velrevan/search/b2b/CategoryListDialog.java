/*
 * Shows a full-screen list of product categories for one listing and reports the category the user
 * taps. Once the view is built, a 300 ms delayed task calls loadCategories, which starts the
 * shimmer placeholder and sends a catalogue request with the DOCID argument. onResponseSuccess
 * then stops the shimmer and installs a CategoryAdapter over the returned results array. Tapping a
 * row hands a LabelCountHolder carrying that row's nid to the default EventBus and closes the
 * dialog. The tag "requesttag" ties the request to the check in the response handler.
 */
package com.velrevan.search.b2b;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.resultpage.ResponseListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListDialog extends DialogFragment implements ResponseListener {
    View rootView = null;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TextView titleText;
    private AppCompatImageView closeButton;
    private RelativeLayout loadingLayout;
    /**
     * Stays null until onCreateView runs, which is why showProgressBar and hideProgressBar check
     * it first.
     */
    private ShimmerFrameLayout shimmerLayout;

    public CategoryListDialog() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the dialog window is created later and takes its frame and theme
        // from this style.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.product_category_dialog_view, container,
                false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        shimmerLayout = rootView.findViewById(R.id.shimmerLayout);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        titleText = rootView.findViewById(R.id.title);
        titleText.setText("Categories");

        closeButton = rootView.findViewById(R.id.closeIcon);
        // Any exception from dismiss is printed and swallowed, so a tap on the close icon never
        // ends in a crash.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        RelativeLayout headerLayout = rootView.findViewById(R.id.headerLayout);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        TextView retryText = rootView.findViewById(R.id.retryText);

        // The loading layout is hidden from the start; the shimmer alone marks the loading state.
        loadingLayout.setVisibility(View.GONE);

        // The no-argument Handler posts to the looper of the thread running onCreateView, which is
        // the main thread. loadCategories therefore runs on the UI thread, 300 ms after the view
        // has been returned.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A missing DOCID key makes getString return null, and null is then sent as the
                // docid.
                loadCategories(getArguments().getString("DOCID"));
            }
        }, 300);

        return rootView;
    }

    @Override
    public void onResponseSuccess(JSONObject result, String tag, int requestCode) throws JSONException {
        // A null result is dropped without touching any view.
        if (result == null) return;
        // Only responses carrying the tag sent by loadCategories are handled, and the comparison
        // ignores case.
        if (tag.equalsIgnoreCase("requesttag")) {
            // A missing or empty results array leaves the list and the shimmer as they are. Every
            // non-empty array replaces the adapter, so a later response discards the earlier list.
            if (result.optJSONArray("results") != null && result.optJSONArray("results").length() > 0) {
                hideProgressBar();
                JSONArray itemArray = result.optJSONArray("results");
                recyclerView.setAdapter(new CategoryAdapter(getActivity(), itemArray
                ));
            }
        }
    }

    @Override
    public void onResponseFailure(String message) {
        hideProgressBar();
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        JSONArray categories;
        /**
         * Prefix joined to each category's image_path to build the icon address.
         */
        String imageBaseUrl = "https://images.example/";

        public CategoryAdapter(Context context, JSONArray categorylist) {
            this.context = context;
            this.categories = categorylist;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.product_top_category_row_new, viewGroup, false);
            CategoryViewHolder viewHolder = new CategoryViewHolder(view);
            try {
                // getResources belongs to the outer fragment and throws once the fragment is
                // detached. That failure, like any drawable error, is caught, and the row keeps
                // its layout background.
                viewHolder.itemLayout.setBackground(getResources().getDrawable(R.drawable.filter_category_bg));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return viewHolder;
        }

        @SuppressWarnings("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
            try {
                // JSONArray.get throws for an index outside the array; the outer catch prints the
                // error and the row stays unbound.
                final JSONObject category = (JSONObject) categories.get(i);
                if (category != null) {
                    // When image_path is absent, the address ends at the prefix.
                    String imageUrl = imageBaseUrl + category.optString("image_path");
                    DrawableRequestBuilder<String> url = Glide.with(context).load(imageUrl);
                    url.fitCenter();
                    url.dontAnimate();
                    // Caches both the source image and the transformed image on disk, so rebinding
                    // a row reuses them.
                    url.diskCacheStrategy(DiskCacheStrategy.ALL);
                    url.into(((CategoryViewHolder) viewHolder).iconView);

                    ((CategoryViewHolder) viewHolder).titleView.setText(category.optString("categoryDisplay"));
                    ((CategoryViewHolder) viewHolder).itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String query = "products_" + category.optString("categoryDisplay");
                            } catch (Exception e) {
                            }
                            // The LabelCountHolder is built from nid and handed over before
                            // dismiss. If the hand-off throws, dismiss is skipped and the dialog
                            // stays open.
                            try {
                                EventBus.getDefault().post(new LabelCountHolder(category
                                        .optString("nid")));
                                dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the array given at construction.
            return categories.length();
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView titleView;
            private View divider;
            public RelativeLayout itemLayout;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.categoryName);
                TextView amntTxt = itemView.findViewById(R.id.amntTxt);
                iconView = itemView.findViewById(R.id.categoryIcon);
                RelativeLayout deliveryChargeLayout = itemView.findViewById(R.id.deliveryChargeLayout);
                TextView address = itemView.findViewById(R.id.address);
                TextView distanceTxt = itemView.findViewById(R.id.distance);
                itemLayout = itemView.findViewById(R.id.itemLayout);

                divider = itemView.findViewById(R.id.divider);
                // Every row hides its divider.
                divider.setVisibility(View.GONE);

            }
        }
    }


    /**
     * Shows the shimmer first, then sends the request; the result comes back through
     * onResponseSuccess under the same tag. The LinkedHashMap keeps the parameters in insertion
     * order. onResponseSuccess never reads request code -1.
     */
    public void loadCategories(String docId) {
        showProgressBar();
        LinkedHashMap<String, String> request = new LinkedHashMap<>();
        request.put("searchType", "vallcats");
        request.put("docid", docId);
        request.put("limit", "15");
        request.put("tab", "home");
        ResultPageApi2 url = HomepageUtils.createMarchApi();
        ResultPageApi.getInstance().requestCatalogue(url, request, this, "requesttag", -1);
    }


    private void showProgressBar() {
        // The null check makes a call made before the view exists do nothing.
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }
}
