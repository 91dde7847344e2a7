/*
 * Shows a vertical list of products that arrives as a JSON array string in the fragment arguments,
 * under a header taken from the arguments. The view is inflated once and stored in rootView, so
 * the header, list and click listeners are set up only on the first onCreateView call; later calls
 * return the same view. Each row shows a name, an image and an optional price. Tapping a row packs
 * fixed search parameters plus the row's urlparams into a Bundle and passes it, wrapped in a JSON
 * object of type "shop_details", to the TabSearchListener given through setListener. That listener
 * must be set before any row is tapped.
 */
package com.velrevan.search.shopfront.homeAndResultFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.resultpage.RatingBar;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopFrontFragment extends BaseFragment {
    /**
     * Set on the first onCreateView and never cleared here, so every later onCreateView on this
     * instance returns this same view.
     */
    View rootView;
    JSONArray productArray;
    ProgressBar progressBar;
    AppCompatImageView locationButton, searchButton;
    TextView headerText;
    private TabSearchListener listener;
    RecyclerView recyclerView;

    public void hideProgress() {
        // Relies on progressBar having been found in onCreateView; calling this before then throws
        // a NullPointerException.
        progressBar.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The listener is used only by the row click handler in ProductAdapter to hand over the tapped
     * product's details.
     */
    public void setListener(TabSearchListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the already inflated view
        if (rootView != null) {
            return rootView;
        }

        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.shop_front_fragment, container, false);
        recyclerView = rootView.findViewById(R.id.rv_product_list);
        progressBar = rootView.findViewById(R.id.pb_home);
        locationButton = rootView.findViewById(R.id.iv_location_button_home);
        searchButton = rootView.findViewById(R.id.sv_product_search);
        // The search button starts hidden, but its click listener is still attached, so it acts
        // only if something later makes it visible.
        searchButton.setVisibility(View.GONE);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens AutoSuggest on the "SHOPPING" tab with an empty search term and the
                    // shop_online flag set to 1.
                    Intent intent = new Intent(getActivity(), AutoSuggest.class);
                    intent.putExtra(HomeActivity.currentTabKey, "SHOPPING");
                    intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, "");
                    intent.putExtra("shop_online", 1);
                    // The "Homeactivity" extra is added only when the app's resumed activity is a
                    // HomeActivity.
                    if (VectorApp.getInstance().getResumedActivity() instanceof HomeActivity) {
                        intent.putExtra("Homeactivity", true);
                    }
                    // This is started from the host activity, so the result with request code 111
                    // goes to that activity's onActivityResult, not to this fragment.
                    getActivity().startActivityForResult(intent, 111);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        headerText = rootView.findViewById(R.id.brand_text);

        try {

            // The header is set only for a non-blank "header_name"; otherwise the layout's own
            // text stays.
            if (getArguments() != null && getArguments().getString("header_name") != null && getArguments().getString("header_name").trim().length() > 0) {
                // The first character is upper-cased and the rest lower-cased, so "SHOE deals"
                // becomes "Shoe deals". The blank check trims but this does not, so " shoes" stays
                // " shoes".
                String headerName = getArguments().getString("header_name").substring(0, 1).toUpperCase() + getArguments().getString("header_name").substring(1).toLowerCase();
                headerText.setText(headerName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the host activity to the app object's refreshActivity.
                VectorApp.getInstance().refreshActivity(getActivity());
            }
        });

        showProgress();

        // A missing argument, invalid JSON or an empty array leaves no adapter set, but the
        // progress bar is hidden in every case.
        try {
            productArray = new JSONArray(getArguments().getString("jsonArray"));
            if (productArray != null && productArray.length() > 0) {
                // The layout manager and adapter are attached only when the array has at least one
                // entry.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                ProductAdapter adapter = new ProductAdapter(getActivity(), productArray);
                recyclerView.setAdapter(adapter);
                hideProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideProgress();

        return rootView;
    }

    /**
     * Second onCreateView overload from BaseFragment, used only to report this screen to analytics
     * under the class's simple name; any failure there is ignored.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        try {
            VectorApp.getInstance().setAnalyticsScreen(getActivity(), getClass().getSimpleName(),
                    getClass().getSimpleName());

        } catch (Exception e) {

        }
    }

    /**
     * Has a single view type, and it reads the same JSONArray instance the fragment parsed rather
     * than a copy.
     */
    private class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        JSONArray products;

        public ProductAdapter(Context context, JSONArray products) {
            this.context = context;
            this.products = products;
        }

        @Override
        public int getItemCount() {
            // Counts every array entry. An entry that is not a JSON object makes optJSONObject
            // return null, so its row binds nothing and keeps whatever a recycled holder last
            // showed.
            return products.length();
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ProductViewHolder) {

                final JSONObject product;
                try {
                    // optJSONObject returns null instead of throwing for an out-of-range index or
                    // a non-object entry, so the null check below handles both cases.
                    product = products.optJSONObject(position);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    if (product != null) {
                        ProductViewHolder productViewHolder = (ProductViewHolder) holder;

                        try {
                            // optString returns "" for a missing key, so a missing or blank
                            // "pdname" hides the name view instead of showing empty text.
                            if (product.optString("pdname").trim().length() > 0) {
                                productViewHolder.nameText.setVisibility(View.VISIBLE);
                                productViewHolder.nameText.setText(product.optString("pdname"));
                            } else {
                                productViewHolder.nameText.setVisibility(View.GONE);
                            }

                            if (product.optString("img").trim().length() > 0) {
                                // Loads the image center-cropped, fading in over the default shop
                                // drawable.
                                DrawableRequestBuilder requestBuilder = Glide.with(context).load(product.optString("img"));
                                requestBuilder.centerCrop();
                                requestBuilder.crossFade();
                                requestBuilder.placeholder(R.drawable.ic_shop_def);
                                requestBuilder.into(productViewHolder.imageView);
                            } else {
                                // Clearing cancels any Glide load still pending for this recycled
                                // view, so an earlier row's image cannot replace the default
                                // drawable set next.
                                Glide.clear(productViewHolder.imageView);
                                productViewHolder.imageView.setImageResource(R.drawable.ic_shop_def);
                            }

                            // Rating, offer and subtitle are always hidden in this list, whatever
                            // the product data holds.
                            productViewHolder.ratingBar.setVisibility(View.GONE);
                            productViewHolder.offerText.setVisibility(View.GONE);
                            productViewHolder.subtitleText.setVisibility(View.GONE);

                            // The price shows only when it is non-blank and not exactly "0". The
                            // test compares text, so "499" shows, "0" is hidden and "0.00" still
                            // shows.
                            if (product.optString("lcomprice").trim().length() > 0 &&
                                    !product.optString("lcomprice").equalsIgnoreCase("0")) {
                                // Both branches hide the price layout, rating, MRP and discount
                                // views; the branches differ only in whether priceText and
                                // priceLabel are visible.
                                productViewHolder.priceText.setVisibility(View.VISIBLE);
                                productViewHolder.priceLayout.setVisibility(View.GONE);
                                productViewHolder.priceLabel.setVisibility(View.VISIBLE);
                                productViewHolder.priceText.setText(product.optString("lcomprice"));
                                productViewHolder.ratingText.setVisibility(View.GONE);
                                productViewHolder.mrpText.setVisibility(View.GONE);
                                productViewHolder.discountText.setVisibility(View.GONE);
                            } else {
                                productViewHolder.priceLayout.setVisibility(View.GONE);
                                productViewHolder.priceLabel.setVisibility(View.GONE);
                                productViewHolder.priceText.setVisibility(View.GONE);
                                productViewHolder.ratingText.setVisibility(View.GONE);
                                productViewHolder.mrpText.setVisibility(View.GONE);
                                productViewHolder.discountText.setVisibility(View.GONE);
                            }

                            // A new listener is attached on every bind, so a recycled row always
                            // acts on the product and position it currently shows.
                            productViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Bundle bundle = new Bundle();

                                        // If "urlparams" is missing, the tap is ignored rather
                                        // than forwarding a bundle without catid, pdname and pid.
                                        try {

                                            // These values are the same for every product. Only
                                            // the doc id, the Udid (default ""), the position and
                                            // the urlparams fields below differ between taps.
                                            bundle.putString("sortByText", "top");
                                            bundle.putString("nearMeLatitude", "");
                                            bundle.putString("nearMeLongitude", "");
                                            bundle.putString("shopCase", "spcall");
                                            bundle.putString("shopSType", "category_list");
                                            bundle.putString("shopDocId", SharedPrefs.getString(context, "docid"));
                                            bundle.putString("shopUdid", SharedPrefs.getStringOrDefault(context, "Udid", ""));
                                            bundle.putString("shopAsFlag", "1");
                                            bundle.putString("shopEnFlag", "1");
                                            bundle.putBoolean("bestdeal_show_multi_cat", false);
                                            bundle.putBoolean("mod_skipdealers", false);
                                            bundle.putBoolean("vendorForm", false);
                                            bundle.putInt("productPosition", position);


                                            // The values sent come from the nested "urlparams"
                                            // object, not from the top-level "pdname" shown in the
                                            // row. A return here ends onClick, because it is
                                            // inside the same method.
                                            JSONObject jsonObject = product.optJSONObject("urlparams");
                                            if (jsonObject == null) {
                                                return;
                                            }

                                            // optString gives "" for missing keys, so urlparams
                                            // without "catid" or "pid" still sends the bundle with
                                            // empty values.
                                            bundle.putString("national_catid", jsonObject.optString("catid"));
                                            bundle.putString("productName", jsonObject.optString("pdname"));
                                            bundle.putString("shopSearch", jsonObject.optString("pdname"));
                                            bundle.putString("shopEnID", jsonObject.optString("pid"));
                                            bundle.putBoolean("proRating", false);
                                        } catch (Exception e) {
                                        }

                                        // The bundle is sent as it is at this point. If anything
                                        // in the inner block threw after some puts, the keys added
                                        // so far still go out.
                                        JSONObject jsonResponse = new JSONObject();
                                        jsonResponse.put("type", "shop_details");
                                        jsonResponse.put("bundleData", bundle);
                                        // listener is dereferenced directly, so setListener must
                                        // have run before the first tap.
                                        listener.showAdResponse(jsonResponse);

                                    } catch (Exception ex1) {
                                        String test3 = "shopmodeladapternew onclick : " + ex1.toString();
                                    }
                                }
                            });

                        } catch (Exception e) {

                        }
                    }
                } catch (Exception ex) {
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses home_products_item, which matches the single view type this adapter
            // reports.
            View view = LayoutInflater.from(context).inflate(R.layout.home_products_item, parent, false);
            return new ProductViewHolder(view);
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView mrpText;
        private TextView discountText;
        private TextView priceText;
        private TextView subtitleText;
        private TextView offerText;
        private TextView ratingText;
        private ImageView imageView;
        private RatingBar ratingBar;
        private RelativeLayout priceLayout;
        private RelativeLayout itemLayout;
        public TextView priceLabel;

        /**
         * Looks up the views that onBindViewHolder shows and hides. If home_products_item lacks
         * one of these ids, the field is null, and bind then throws partway through the row. The
         * catch there swallows this and leaves that row partly filled.
         */
        public ProductViewHolder(View view) {
            super(view);
            TextView spaceText1 = view.findViewById(R.id.text_space_1);
            TextView spaceText2 = view.findViewById(R.id.textView8);
            nameText = view.findViewById(R.id.textView6);
            mrpText = view.findViewById(R.id.textView7);
            discountText = view.findViewById(R.id.textView5);
            priceText = view.findViewById(R.id.textView3);
            TextView oldPriceText = view.findViewById(R.id.textView4);
            TextView starView = view.findViewById(R.id.ivStar);
            subtitleText = view.findViewById(R.id.subTitle_text);
            this.ratingText = view.findViewById(R.id.textViewRatingForService);
            TextView starText = view.findViewById(R.id.ivStarForService);
            imageView = view.findViewById(R.id.imageViewForService);
            ImageView shareButton = view.findViewById(R.id.shareButtonForService);
            offerText = view.findViewById(R.id.tvOffer);
            ratingBar = view.findViewById(R.id.rating_bar);
            priceLayout = view.findViewById(R.id.rl_price_bottom_v1);
            itemLayout = view.findViewById(R.id.rl_main_card_layout);
            priceLabel = view.findViewById(R.id.fpoffer);
            TextView priceText2 = view.findViewById(R.id.offerLabelTV);
        }
    }
}
