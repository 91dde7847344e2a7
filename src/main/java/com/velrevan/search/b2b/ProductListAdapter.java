/*
 * Builds product cards from a JSON array, each with a title, an optional styled price and a
 * Glide-loaded thumbnail, and opens a product detail screen when a card is tapped. getItemViewType
 * returns the position, so onCreateViewHolder receives the position as viewType and does all the
 * filling there, leaving onBindViewHolder empty. The price line joins a bold node1 span and a
 * normal node2 span, with optional sizes. The tap handler copies item fields, the page model's doc
 * id and the catalogue type into a Bundle for ProductDetailFragment2.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.tabsearch.TabSearchListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    JSONArray items = new JSONArray();
    Activity activity;
    /**
     * Used as the analytics label on card taps. The value morefrom_seller also makes a tap pass
     * pageModel to the detail screen.
     */
    String source = "";

    ResultPageItem pageModel = new ResultPageItem();
    /**
     * Added to the detail Bundle as catlgType only when it is non-null and non-empty.
     */
    private String catalogType = "";

    public ProductListAdapter(JSONArray items, Activity activity, TabSearchListener tabSearchListener, String source, ResultPageItem pageModel, String catalogType) {
        this.items = items;
        this.activity = activity;
        this.source = source;
        this.pageModel = pageModel;
        this.catalogType = catalogType;
        loadResultState();
    }

    private void loadResultState() {
        try {
            pageModel.setItems(pageModel.getItems());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null or empty array gives 0 rows instead of throwing.
        if (items != null && items.length() > 0)
            count = items.length();
        return count;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_b2b_item_card_item_details_more_product, parent, false);
        ProductViewHolder productViewHolder = new ProductViewHolder(v);
        try {
            // viewType equals the row position because of getItemViewType, so this reads this
            // row's item. An index past the end of the array throws a JSONException that is caught
            // at the end, which returns a holder with nothing filled in.
            if (items.get(viewType) != null) {
                JSONObject item = items.getJSONObject(viewType);

                productViewHolder.titleText.setText(item.optString("pdisp"));

                try {
                    // The price line is shown only when a price object exists with a non-blank
                    // node1. Otherwise, or if anything below throws, the price line is hidden.
                    if (item.optJSONObject("price") != null && item.optJSONObject("price").optString("node1", "").trim().length() > 0) {
                        productViewHolder.priceText.setVisibility(View.VISIBLE);

                        JSONObject obj = item.optJSONObject("price");
                        int fontSize1 = 0, fontSize2 = 0;
                        // Sizes are parsed only when both node1font and node2font are non-blank. A
                        // non-numeric value stops parsing at that field: for example, node1font 14
                        // and node2font x give fontSize1 14 and fontSize2 0, so only node1 is
                        // resized.
                        if (obj.optString("node1font", "").trim().length() > 0 && obj.optString("node2font", "").trim().length() > 0) {
                            try {
                                fontSize1 = Integer.valueOf(obj.optString("node1font", "0"));
                                fontSize2 = Integer.valueOf(obj.optString("node2font", "0"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        String node1Text = obj.optString("node1", "");
                        // node2 defaults to a single space, so when node2 is absent the shown text
                        // is node1 followed by one space.
                        String node2Text = obj.optString("node2", " ");

                        SpannableString centerSpan = new SpannableString(node1Text);
                        SpannableString lastSpan = new SpannableString(node2Text);

                        if (node1Text.length() > 0) {
                            // A size of 0 means no font value was given or parsed, so the text
                            // keeps the view's own size. The true flag makes the size count in
                            // dip.
                            if (fontSize1 != 0)
                                centerSpan.setSpan(new AbsoluteSizeSpan(fontSize1, true), 0, node1Text.length(), 0);
                            centerSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, node1Text.length(), 0);
                        }

                        if (node2Text.length() > 0) {
                            if (fontSize2 != 0)
                                lastSpan.setSpan(new AbsoluteSizeSpan(fontSize2, true), 0, node2Text.length(), 0);
                            lastSpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, node2Text.length() - 1, 0);
                        }

                        productViewHolder.priceText.setText(TextUtils.concat(centerSpan, lastSpan));

                        // The price becomes tappable only when noprice equals 1, ignoring case. A
                        // tap then passes rfqlink to PrefKeys.openB2bLink, but only if that link
                        // is non-blank.
                        if (item != null && item.optString("noprice", "").trim().length() > 0 && item.optString("noprice", "").equalsIgnoreCase("1")) {
                            productViewHolder.priceText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (item != null && item.optString("rfqlink", "").trim().length() > 0) {
                                            PrefKeys.openB2bLink(activity, "", item.optString("rfqlink", ""), "");
                                        }
                                    } catch (Exception e) {
                                        try {
                                            e.printStackTrace();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }

                    } else
                        productViewHolder.priceText.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    productViewHolder.priceText.setVisibility(View.GONE);
                }

                try {
                    // No image is requested for a blank paimage, so the thumbnail stays as
                    // inflated.
                    if (item.optString("paimage", "").trim().length() > 0) {
                        Glide.with(VectorApp.getInstance()).load(item.optString("paimage", "")).crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        // On a load failure the thumbnail gets the
                                        // search_filter_selected_bg drawable as its background.
                                        // Returning false leaves Glide to handle the failure in
                                        // its usual way.
                                        productViewHolder.thumbImage.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.search_filter_selected_bg));
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        // On success the background behind the image turns white.
                                        // Returning false lets Glide put the image into the view
                                        // itself.
                                        productViewHolder.thumbImage.setBackgroundColor(Color.parseColor("#ffffff"));
                                        return false;
                                    }
                                })
                                .into(productViewHolder.thumbImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                productViewHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An analytics error is printed and the tap goes on to open the detail
                        // screen.
                        try {
                            AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", source);
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                return;
                            }
                        }

                        try {

                            ProductDetailFragment2 prdFrag2 = new ProductDetailFragment2();
                            Bundle bundle = new Bundle();
                            // Among the shop fields, only shopEnid, national_catid and shopSearch
                            // come from the item; the case and flag values are fixed for every
                            // card.
                            bundle.putString("shopCase", "spcall");
                            bundle.putString("shopAsFlag", "1");
                            bundle.putString("shopEnFlag", "1");
                            bundle.putString("shopEnid", item.optString("pid"));
                            bundle.putString("national_catid", item.optString("national_catid"));
                            bundle.putString("shopSearch", item.optString("pdisp"));
                            // If reading the page model's doc id throws, only docid is left out;
                            // the rest of the bundle is still sent.
                            try {
                                bundle.putString("docid", pageModel.getDocId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            bundle.putString("bd", "2");

                            // pricejson carries the item's raw price object as a JSON string and
                            // is absent when the item has none.
                            if (item.optJSONObject("price") != null)
                                bundle.putString("pricejson", item.optJSONObject("price").toString());

                            try {
                                if ("morefrom_seller".equals(source)) {
                                    // The whole page model is passed as a Serializable, and only
                                    // for the morefrom_seller source.
                                    bundle.putSerializable("modeldata", pageModel);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // jsondata is a small JSON string holding the item's pdisp as name
                                // and paimage as thumbnail.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("name", item.optString("pdisp"));
                                jsonObject.put("thumbnail", item.optString("paimage"));
                                bundle.putString("jsondata", jsonObject.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String bundleLog = "launchProductResultPageFragment bundle data : " + bundle;
                            try {
                                if (catalogType != null && catalogType.length() > 0) {
                                    bundle.putString("catlgType", catalogType);
                                }
                            } catch (Exception e) {

                            }
                            // Any exception while building the bundle or opening the screen is
                            // caught, so a bad item makes the tap do nothing instead of crashing.
                            VectorApp.getInstance().openFragmentActivity(activity, prdFrag2, bundle, "ProductDetailB2BFragment", new JSONObject());
                        } catch (Exception e) {

                        }

                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return productViewHolder;
    }

    // Each position has its own view type, so the holder is filled in onCreateViewHolder.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    private class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        JdCustomTextView titleText, priceText;
        LinearLayout containerLayout;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.b2bProductImage);
            titleText = itemView.findViewById(R.id.b2bProductTitle);
            priceText = itemView.findViewById(R.id.b2bProductPrice);
            JdCustomTextView enquiryText = itemView.findViewById(R.id.b2BShopEnquireNow);
            containerLayout = itemView.findViewById(R.id.productInfoContainer);
        }
    }
}
