package com.velrevan.search.shopfront.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.CatalogueFragment;
import com.velrevan.search.b2b.SearchCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.shopfront.model.CategoryData;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.webview.SharedPrefs;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter for shop-front sections. Each section's data is looked up by its adapter position as a
 * decimal string, e.g. position 4 reads sections.get("4"), so every bound position needs an entry
 * under that key.
 */
public class ShopFrontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private TabSearchListener callback;

    private HashMap<String, CategoryData> sections;

    private Activity activity;
    int expandState = 0;
    String pageName = "";

    Boolean isB2b = false;
    Boolean b2bCatalogue = false;

    int position = 0;

    private SearchCallback searchCallback;

    /**
     * Holder for an image banner with a grid of thumbnails below it; its container is hidden when
     * the section has no data.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView bannerImage;
        RecyclerView list;
        RelativeLayout container;

        public BannerViewHolder(View view) {
            super(view);

            bannerImage = view.findViewById(R.id.areaImage);
            list = view.findViewById(R.id.detailedProductList);
            container = view.findViewById(R.id.shopHomeLayout);
        }
    }

    public class ResultsViewHolder extends RecyclerView.ViewHolder {
        RecyclerView itemList;
        TextView actionText;

        public ResultsViewHolder(View view) {
            super(view);

            itemList = view.findViewById(R.id.ctypeSuggestionList);
            TextView individualTextView = view.findViewById(R.id.linkTitle);

            LinearLayout expandableContainer = view.findViewById(R.id.shopHomeLayout);

            actionText = view.findViewById(R.id.seeReview);
        }
    }

    public class PagerViewHolder extends RecyclerView.ViewHolder {
        ViewPager viewPager;
        RecyclerView list;
        RelativeLayout container;
        RelativeLayout pagerLayout;

        public PagerViewHolder(View view) {
            super(view);

            viewPager = (ViewPager) view.findViewById(2131365996);
            list = (RecyclerView) view.findViewById(2131362640);
            container = (RelativeLayout) view.findViewById(2131366997);
            pagerLayout = (RelativeLayout) view.findViewById(2131364598);
        }
    }

    public class SubCategoryViewAllHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView subCategoryList;
        private LinearLayout container;
        private AppCompatImageView viewAllIcon;
        private RelativeLayout viewAllLayout;

        public SubCategoryViewAllHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(2131362529);
            subCategoryList = (RecyclerView) view.findViewById(2131362528);
            container = (LinearLayout) view.findViewById(2131366997);
            JdCustomTextView viewAllText = (JdCustomTextView) view.findViewById(2131367644);
            viewAllIcon = (AppCompatImageView) view.findViewById(2131367632);
            viewAllLayout = (RelativeLayout) view.findViewById(2131362527);
        }
    }

    public class SubCategoryHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView subCategoryList;
        private LinearLayout container;

        public SubCategoryHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(2131362529);
            subCategoryList = (RecyclerView) view.findViewById(2131362528);
            container = (LinearLayout) view.findViewById(2131366997);
        }
    }

    private class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout layout;

        public LabelViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(2131365102);
            layout = (LinearLayout) view.findViewById(2131364389);
        }
    }

    /**
     * The context is only checked for null and is not kept. Views are sized through the activity,
     * and images load through the application instance.
     */
    public ShopFrontAdapter(Context context, RecyclerView view, Activity activity, HashMap<String, CategoryData> sections,
            String groupId, Boolean isB2b, Boolean b2bCatalogue, SearchCallback searchCallback) {
        if (context == null) {
            throw new NullPointerException("ShopFront: Context can not be null:" + context);
        }
        this.activity = activity;
        this.sections = sections;
        this.isB2b = isB2b;
        this.b2bCatalogue = b2bCatalogue;
        // A null callback leaves the field null. The results table needs it to read the selected
        // position, and its view-more tap acts only when it is a CatalogueFragment.
        if (searchCallback != null) {
            this.searchCallback = searchCallback;
        }
        // The Boolean flags are unboxed here, so both must be non-null. The page name follows a
        // fixed precedence: catalogue, then B2B home, then group id, then "Shophome", so pageName
        // is never empty after construction.
        if (b2bCatalogue) {
            pageName = "b2bcatalogue";
        } else if (isB2b) {
            pageName = "b2bhome";
        } else if (groupId != null && groupId.trim().length() > 0) {
            pageName = "gid_" + groupId;
        } else {
            pageName = "Shophome";
        }
    }

    private void bindImageBanner(BannerViewHolder holder, int adapterPosition) {
        if (holder != null && sections.get(String.valueOf(adapterPosition)).getData() != null) {
            try {
                holder.container.setVisibility(View.VISIBLE);
                JSONObject object = sections.get(String.valueOf(adapterPosition)).getData();
                if (object != null) {
                    // "aspratio" holds width:height; the banner height follows the screen width
                    String aspectRatio = object.optString("aspratio");
                    // "aspratio" must be two numbers around a colon. An absent key yields "" and a
                    // NumberFormatException; a value without a colon throws an index error. Both
                    // reach the catch below after the container was already made visible, so the
                    // banner stays shown but unsized, with no image request.
                    float widthRatio = Float.valueOf(aspectRatio.split(":")[0]);
                    float heightRatio = Float.valueOf(aspectRatio.split(":")[1]);
                    SpeechLogger.log("ShopFront", "bind image banner h&w: " + heightRatio + " " + widthRatio);
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // Height keeps the banner's aspect ratio at full screen width. It uses float
                    // division and then truncation: "16:9" on a 1080 px wide screen gives 1080 *
                    // (9 / 16) = 607.5, cast to 607.
                    int bannerHeight = (int) (metrics.widthPixels * (heightRatio / widthRatio));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
                    holder.bannerImage.setLayoutParams(params);
                    // Loading through the application instance ties the request to the
                    // application's lifecycle rather than this activity's.
                    BitmapRequestBuilder requestCreator = Glide.with(VectorApp.getInstance())
                            .load(object.optString("bgimg", ""))
                            .asBitmap();
                    requestCreator.Q();
                    requestCreator.M();
                    requestCreator.Z(2131233045);
                    requestCreator.into(holder.bannerImage);
                    if (object.optJSONArray("thumbnails") != null) {
                        JSONArray thumbnails = object.optJSONArray("thumbnails");
                        if (thumbnails != null && thumbnails.length() > 0) {
                            // Thumbnails show in a two-column grid. An empty or missing array
                            // leaves the list's layout manager and adapter as they were.
                            GridLayoutManager manager = new GridLayoutManager(VectorApp.getInstance(), 2);
                            holder.list.setLayoutManager(manager);
                            holder.list.setAdapter(new BannerAdapter(VectorApp.getInstance(), thumbnails));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.container.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a product table from the nested "results"."results" object, while the outer "results"
     * supplies the call text and "bdtextdata". The table is built only when both "columns" and
     * "data" are non-empty arrays, and no view is hidden otherwise.
     */
    private void bindResultsTable(ResultsViewHolder holder, int adapterPosition) {
        if (holder != null && sections.get(String.valueOf(adapterPosition)).getData() != null) {
            try {
                JSONObject object = sections.get(String.valueOf(adapterPosition)).getData();
                if (object != null && object.optJSONObject("results") != null) {
                    String callText = object.optJSONObject("results").optString("calltext", "");
                    String bdTextData = object.optJSONObject("results").optString("bdtextdata", "");
                    if (object.optJSONObject("results").optJSONObject("results") != null) {
                        try {
                            JSONObject results = object.optJSONObject("results").optJSONObject("results");
                            if (results.optJSONArray("columns") != null && results.optJSONArray("columns").length() > 0
                                    && results.optJSONArray("data") != null && results.optJSONArray("data").length() > 0) {
                                ProductListAdapter adapter = new ProductListAdapter(VectorApp.getInstance(), results,
                                        searchCallback.getSelectedPosition(), callText, bdTextData);
                                LinearLayoutManager manager = new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.VERTICAL, false);
                                holder.itemList.setLayoutManager(manager);
                                holder.itemList.setAdapter(adapter);
                            }
                            // The listener is set even when the table was skipped. It acts only
                            // for a catalogue page whose callback is a CatalogueFragment, and
                            // always passes an empty string.
                            holder.actionText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        if (b2bCatalogue && searchCallback != null && searchCallback instanceof CatalogueFragment) {
                                            searchCallback.onViewMoreClick("");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills up to three fixed product slots from the "elems" array. The root is hidden when the
     * section data is absent or "elems" is missing or empty. Every exception is only logged, and
     * slots bound before it keep their state.
     */
    private void bindRepeatUserPost(DetailedProductViewHolder holder, int adapterPosition) {
        try {
            if (holder != null && sections.get(String.valueOf(adapterPosition)).getData() != null
                    && sections.get(String.valueOf(adapterPosition)).getData().optJSONArray("elems") != null
                    && sections.get(String.valueOf(adapterPosition)).getData().optJSONArray("elems").length() > 0) {
                SpeechLogger.log("ShopFront", "bindRepeatUserPost inside :");
                JSONObject object = sections.get(String.valueOf(adapterPosition)).getData();
                if (object != null) {
                    JSONArray array = object.optJSONArray("elems");
                    // optString gives "" for an absent "endname". The value becomes the header of
                    // the explore-more screen and part of the first slot's analytics label.
                    String endName = object.optString("endname");
                    if (array != null && array.length() > 0) {
                        holder.root.setVisibility(View.VISIBLE);
                        holder.titleView.setText(object.optString("ctitle", ""));
                        if (array.length() > 3) {
                            // Explore-more is used only when there are more than three elements.
                            // If the "exploremore" object is absent, this line throws, the outer
                            // catch only logs it, and no product slot is bound for this call.
                            holder.exploreMoreView.setText(object.optJSONObject("exploremore").optString("text", ""));
                            // The listener captures the whole array, including the three elements
                            // already shown in the slots, and sends it on as a JSON string.
                            JSONArray items = array;
                            holder.exploreMoreView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("jsonArray", items.toString());
                                        bundle.putString("header_name", endName);
                                        JSONObject sendBundle = new JSONObject();
                                        // This event stores its Bundle under "bundle", while the
                                        // product-slot taps below use "bundleData"; keep each key
                                        // paired with its type.
                                        sendBundle.put("type", "shop_limited_result");
                                        // The Bundle is put into the JSONObject as an object
                                        // value; it is not converted to JSON.
                                        sendBundle.put("bundle", bundle);
                                        callback.showAdResponse(sendBundle);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            holder.exploreMoreView.setVisibility(View.GONE);
                        }
                        // the first three elements fill the three product slots
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject item = (JSONObject) array.get(index);
                            if (index != 0) {
                                if (index != 1) {
                                    if (index == 2) {
                                        holder.thirdItemLayout.setVisibility(View.VISIBLE);
                                        holder.thirdNameView.setText(item.optString("pdname", ""));
                                        try {
                                            // The check is on text, so only an empty value or the
                                            // exact string "0" (case ignored) counts as no price.
                                            // If formatting throws, the price view is hidden
                                            // instead.
                                            if (item.optString("lcomprice", "0").length() > 0
                                                    && !item.optString("lcomprice", "0").equalsIgnoreCase("0")) {
                                                holder.thirdPriceView.setText("₹ " + HomepageHelper.formatWithCommas(item.optString("lcomprice", "0")));
                                            } else {
                                                holder.thirdPriceView.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            holder.thirdPriceView.setVisibility(View.GONE);
                                            e.printStackTrace();
                                        }
                                        holder.thirdStoreView.setText(item.optString("fromstore", ""));
                                        BitmapRequestBuilder requestCreator = Glide.with(VectorApp.getInstance())
                                                .load(item.optString("img", ""))
                                                .asBitmap();
                                        requestCreator.W();
                                        requestCreator.Z(2131233045);
                                        requestCreator.Q();
                                        requestCreator.into(holder.thirdImageView);
                                        holder.thirdItemLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    // An item without "urlparams" leaves the slot
                                                    // clickable but a tap does nothing.
                                                    JSONObject urlParams = item.optJSONObject("urlparams");
                                                    if (urlParams != null) {
                                                        Bundle bundle = new Bundle();
                                                        try {
                                                            // This inner try covers only the Bundle filling, so
                                                            // a failure part-way still sends a partly filled
                                                            // Bundle.
                                                            bundle.putString("sortByText", "top");
                                                            bundle.putString("nearMeLatitude", "");
                                                            bundle.putString("nearMeLongitude", "");
                                                            bundle.putString("shopCase", "spcall");
                                                            bundle.putString("shopSType", "category_list");
                                                            // The document id and Udid are read from stored
                                                            // preferences at tap time, not at bind time.
                                                            bundle.putString("shopDocId", SharedPrefs.getString2(VectorApp.getInstance(), "docid"));
                                                            bundle.putString("shopUdid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "Udid", ""));
                                                            bundle.putString("shopAsFlag", "1");
                                                            bundle.putString("shopEnFlag", "1");
                                                            bundle.putBoolean("bestdeal_show_multi_cat", false);
                                                            bundle.putBoolean("mod_skipdealers", false);
                                                            bundle.putBoolean("vendorForm", false);
                                                            // This is the section's adapter position, not the
                                                            // slot index, so all three product slots send the
                                                            // same value.
                                                            bundle.putInt("productPosition", adapterPosition);
                                                            bundle.putString("national_catid", urlParams.optString("catid"));
                                                            bundle.putString("productName", urlParams.optString("pdname"));
                                                            // The "pdname" from "urlparams" fills both the
                                                            // product name and the search text; it is read from
                                                            // a different object than the name shown in the
                                                            // slot.
                                                            bundle.putString("shopSearch", urlParams.optString("pdname"));
                                                            bundle.putString("shopEnID", urlParams.optString("pid"));
                                                            bundle.putBoolean("proRating", false);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        JSONObject sendBundle = new JSONObject();
                                                        sendBundle.put("type", "shop_details");
                                                        sendBundle.put("bundleData", bundle);
                                                        // Product taps send type "shop_details" with the
                                                        // Bundle under "bundleData".
                                                        callback.showAdResponse(sendBundle);
                                                    }
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    holder.secondItemLayout.setVisibility(View.VISIBLE);
                                    holder.secondNameView.setText(item.optString("pdname", ""));
                                    try {
                                        if (item.optString("lcomprice", "0").length() > 0
                                                && !item.optString("lcomprice", "0").equalsIgnoreCase("0")) {
                                            holder.secondPriceView.setText("₹ " + HomepageHelper.formatWithCommas(item.optString("lcomprice", "0")));
                                        } else {
                                            holder.secondPriceView.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        holder.secondPriceView.setVisibility(View.GONE);
                                        e.printStackTrace();
                                    }
                                    holder.secondStoreView.setText(item.optString("fromstore", ""));
                                    BitmapRequestBuilder requestCreator = Glide.with(VectorApp.getInstance())
                                            .load(item.optString("img", ""))
                                            .asBitmap();
                                    requestCreator.W();
                                    requestCreator.Z(2131233045);
                                    requestCreator.Q();
                                    requestCreator.into(holder.secondImageView);
                                    holder.secondItemLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                JSONObject urlParams = item.optJSONObject("urlparams");
                                                if (urlParams != null) {
                                                    Bundle bundle = new Bundle();
                                                    try {
                                                        bundle.putString("sortByText", "top");
                                                        bundle.putString("nearMeLatitude", "");
                                                        bundle.putString("nearMeLongitude", "");
                                                        bundle.putString("shopCase", "spcall");
                                                        bundle.putString("shopSType", "category_list");
                                                        bundle.putString("shopDocId", SharedPrefs.getString2(VectorApp.getInstance(), "docid"));
                                                        bundle.putString("shopUdid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "Udid", ""));
                                                        bundle.putString("shopAsFlag", "1");
                                                        bundle.putString("shopEnFlag", "1");
                                                        bundle.putBoolean("bestdeal_show_multi_cat", false);
                                                        bundle.putBoolean("mod_skipdealers", false);
                                                        bundle.putBoolean("vendorForm", false);
                                                        bundle.putInt("productPosition", adapterPosition);
                                                        bundle.putString("national_catid", urlParams.optString("catid"));
                                                        bundle.putString("productName", urlParams.optString("pdname"));
                                                        bundle.putString("shopSearch", urlParams.optString("pdname"));
                                                        bundle.putString("shopEnID", urlParams.optString("pid"));
                                                        bundle.putBoolean("proRating", false);
                                                    } catch (Exception ignored) {
                                                    }
                                                    JSONObject sendBundle = new JSONObject();
                                                    sendBundle.put("type", "shop_details");
                                                    sendBundle.put("bundleData", bundle);
                                                    callback.showAdResponse(sendBundle);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } else {
                                holder.firstItemLayout.setVisibility(View.VISIBLE);
                                holder.firstNameView.setText(item.optString("pdname", ""));
                                try {
                                    if (item.optString("lcomprice", "0").length() > 0
                                            && !item.optString("lcomprice", "0").equalsIgnoreCase("0")) {
                                        holder.firstPriceView.setText("₹ " + HomepageHelper.formatWithCommas(item.optString("lcomprice", "0")));
                                    } else {
                                        holder.firstPriceView.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    holder.firstPriceView.setVisibility(View.GONE);
                                    e.printStackTrace();
                                }
                                holder.firstStoreView.setText(item.optString("fromstore", ""));
                                BitmapRequestBuilder requestCreator = Glide.with(VectorApp.getInstance())
                                        .load(item.optString("img", ""))
                                        .asBitmap();
                                requestCreator.W();
                                requestCreator.Z(2131233045);
                                requestCreator.Q();
                                requestCreator.into(holder.firstImageView);
                                holder.firstItemLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            // Only the first slot is tracked. The label drops
                                            // every space from the trimmed end name, e.g. "Top
                                            // Deals" gives "ctid_9_TopDeals", and a blank name
                                            // gives "ctid_9_". This try is separate from the one
                                            // below so a tracking failure still lets the
                                            // navigation run.
                                            String Text = endName.trim().length() > 0 ? "ctid_9_" + endName.trim().replace(" ", "")
                                                    : "ctid_9_";
                                            AnalyticsTracker.getInstance().trackClick(pageName, Text);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            JSONObject urlParams = item.optJSONObject("urlparams");
                                            if (urlParams != null) {
                                                Bundle bundle = new Bundle();
                                                try {
                                                    bundle.putString("sortByText", "top");
                                                    bundle.putString("nearMeLatitude", "");
                                                    bundle.putString("nearMeLongitude", "");
                                                    bundle.putString("shopCase", "spcall");
                                                    bundle.putString("shopSType", "category_list");
                                                    bundle.putString("shopDocId", SharedPrefs.getString2(VectorApp.getInstance(), "docid"));
                                                    bundle.putString("shopUdid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "Udid", ""));
                                                    bundle.putString("shopAsFlag", "1");
                                                    bundle.putString("shopEnFlag", "1");
                                                    bundle.putBoolean("bestdeal_show_multi_cat", false);
                                                    bundle.putBoolean("mod_skipdealers", false);
                                                    bundle.putBoolean("vendorForm", false);
                                                    bundle.putInt("productPosition", adapterPosition);
                                                    bundle.putString("national_catid", urlParams.optString("catid"));
                                                    bundle.putString("productName", urlParams.optString("pdname"));
                                                    bundle.putString("shopSearch", urlParams.optString("pdname"));
                                                    bundle.putString("shopEnID", urlParams.optString("pid"));
                                                    bundle.putBoolean("proRating", false);
                                                } catch (Exception ignored) {
                                                }
                                                JSONObject sendBundle = new JSONObject();
                                                sendBundle.put("type", "shop_details");
                                                sendBundle.put("bundleData", bundle);
                                                callback.showAdResponse(sendBundle);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        holder.root.setVisibility(View.GONE);
                    }
                } else {
                    holder.root.setVisibility(View.GONE);
                }
            } else {
                holder.root.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            SpeechLogger.log("ShopFront", "bindRepeatUserPost exception : " + e.toString());
        }
    }

    /**
     * Binds a titled horizontal row of sub-category thumbnails. The title is set only for a
     * non-blank "ctitle"; a blank one leaves the view's current text.
     */
    private void bindSubCategoryList(SubCategoryHolder holder, int adapterPosition) {
        if (holder != null && sections.get(String.valueOf(adapterPosition)).getData() != null) {
            try {
                holder.container.setVisibility(View.VISIBLE);
                JSONObject object = sections.get(String.valueOf(adapterPosition)).getData();
                if (object.optString("ctitle") != null && object.optString("ctitle").trim().length() > 0) {
                    holder.titleView.setText(object.optString("ctitle"));
                }
                if (object.optJSONArray("thumbnails") != null && object.optJSONArray("thumbnails").length() > 0) {
                    JSONArray jsonArray = object.getJSONArray("thumbnails");
                    LinearLayoutManager manager = new LinearLayoutManager(VectorApp.getInstance());
                    // Nested scrolling is turned off so this inner horizontal list does not take
                    // part in the outer list's nested scroll.
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.subCategoryList.setLayoutManager(manager);
                    // The adapter receives the whole section object as well as the thumbnails
                    // array.
                    SubCategoryAdapter2 adapter = new SubCategoryAdapter2(VectorApp.getInstance(), jsonArray, object);
                    holder.subCategoryList.setAdapter(adapter);
                    holder.subCategoryList.setNestedScrollingEnabled(false);
                }
            } catch (Exception e) {
                // Failures are only logged. The container stays visible with whatever was bound
                // before the exception.
                SpeechLogger.log("ShopFront", "bindSubCategoryList exception : " + e.toString());
            }
        } else {
            holder.container.setVisibility(View.GONE);
        }
    }

    /**
     * Same row as bindSubCategoryList, plus a view-all entry that opens the "viewall" link as a
     * deep link from this activity.
     */
    private void bindSubCategoryListWithViewAll(SubCategoryViewAllHolder holder, int adapterPosition) {
        if (holder != null && sections.get(String.valueOf(adapterPosition)).getData() != null) {
            try {
                holder.container.setVisibility(View.VISIBLE);
                JSONObject object = sections.get(String.valueOf(adapterPosition)).getData();
                if (object.optString("ctitle") != null && object.optString("ctitle").trim().length() > 0) {
                    holder.titleView.setText(object.optString("ctitle"));
                }
                try {
                    // The icon shows only for a non-blank link. The link is passed untrimmed and
                    // is read again from the section object on each tap.
                    if (object.optJSONObject("viewall") != null
                            && object.optJSONObject("viewall").optString("link", "").trim().length() > 0) {
                        holder.viewAllIcon.setVisibility(View.VISIBLE);
                        holder.viewAllLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    AnalyticsTracker.getInstance().openDeepLink(activity,
                                            object.optJSONObject("viewall").optString("link", ""), null, "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        holder.viewAllIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A failure here only hides the icon, so the thumbnails below still bind.
                    holder.viewAllIcon.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                if (object.optJSONArray("thumbnails") != null && object.optJSONArray("thumbnails").length() > 0) {
                    JSONArray jsonArray = object.getJSONArray("thumbnails");
                    LinearLayoutManager manager = new LinearLayoutManager(VectorApp.getInstance());
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.subCategoryList.setLayoutManager(manager);
                    SubCategoryAdapter2 adapter = new SubCategoryAdapter2(VectorApp.getInstance(), jsonArray, object);
                    holder.subCategoryList.setAdapter(adapter);
                    holder.subCategoryList.setNestedScrollingEnabled(false);
                }
            } catch (Exception e) {
                SpeechLogger.log("ShopFront", "bindSubCategoryList exception : " + e.toString());
            }
        } else {
            holder.container.setVisibility(View.GONE);
        }
    }
}
