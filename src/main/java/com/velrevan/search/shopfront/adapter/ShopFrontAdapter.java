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
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.webview.SharedPrefs;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.annotation.NonNull;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.b2b.B2BProductListFragment;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.resultpage.FilterOption;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.social.events.JsonHolder;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.bumptech.glide.DrawableRequestBuilder;
import com.velrevan.search.shopfront.util.ShopFrontState;
import java.util.Timer;
import java.util.TimerTask;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Color;
import com.velrevan.search.b2b.CategoryDialogFragment;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.util.ConnectivityChecker;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.b2b.ProductDetailFragment2;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultFragment;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.velrevan.search.b2b.HtmlImageGetter;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds the section map, the host callbacks and the page flags. The nested adapters and holders
 * below are inner classes, so they read activity, pageName, isB2b, b2bCatalogue, listener and
 * showAdResponse straight from the enclosing adapter.
 */
public class ShopFrontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host for showAdResponse, checked before tabCallback. TopProductAdapter also gives it to
     * ProductDetailFragment2 as that screen's tab listener.
     */
    private TabSearchListener callback;
    /**
     * Fallback host for showAdResponse, used only while callback is null. It is set through
     * setTabListener or setCallback.
     */
    private TabSearchCallback tabCallback;

    /**
     * Section data keyed by the decimal string of an index. getItemViewType2 and every bind method
     * look up key position + 1 for adapter position p, so adapter position 0 shows the entry
     * stored under "1". setItems replaces the map.
     */
    private HashMap<String, CategoryData> sections;

    /**
     * Used for window metrics, runOnUiThread, dialogs and as the launcher for search and fragment
     * screens. Sections that measure the screen call its window manager, so it must be non-null
     * before such a section is created.
     */
    private Activity activity;
    /**
     * Not read by the four-product sections, which each keep their own state. A value of 1 means
     * the grid shows the first four items, and 2 means it shows all of them.
     */
    int expandState = 0;
    /**
     * Analytics page name, chosen once in the constructor and sent with most tap events from the
     * sections and nested adapters.
     */
    String pageName = "";

    /**
     * Both flags are unboxed in plain if tests throughout the adapter, so neither may be null.
     * isB2b selects the business layouts and tap paths, and b2bCatalogue narrows them further to
     * the catalogue page.
     */
    Boolean isB2b = false;
    Boolean b2bCatalogue = false;

    /**
     * Page counter read and advanced by AutoScrollRunnable.run. It is one field on the adapter, so
     * every auto-scrolling banner pager that exists at the same time advances and resets this same
     * counter.
     */
    int position = 0;

    /**
     * Host used by the results table. It supplies the action mode for ProductListAdapter and, on
     * catalogue pages, receives the view-more tap.
     */
    private SearchCallback searchCallback;

    /**
     * Holder for the background-image banner of category 16, with a two-column thumbnail grid over
     * it, bound by bindImageBanner(BannerViewHolder, int).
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

    /**
     * Holder for the listing table of category 1. itemList shows the ProductListAdapter rows and
     * actionText is the view-more control wired by bindResultsTable.
     */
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

    /**
     * Holder with a ViewPager, a list and two layouts, all found by numeric ids.
     */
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

    /**
     * Holder for the B2B form of the category 3 sub-category strip: a title, a horizontal list,
     * and a view-all icon and layout that bindSubCategoryListWithViewAll shows and wires only when
     * the section has a view-all link.
     */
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

    /**
     * Holder shared by the consumer sub-category strip of category 3 and by the list rows of
     * CategoryAdapter2. subList carries the LabelAdapter rows, and container is the view
     * CategoryAdapter2 shows or hides as a row expands or collapses.
     */
    public class SubCategoryHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView subCategoryList;
        private LinearLayout container;

        public SubCategoryHolder(View view)
        {
            super(view);
            subList=view.findViewById(2131365995);
            container=view.findViewById(2131362878);
        }
        /**
         * Declared after the constructor but assigned inside it; field order in the class does not
         * change when the assignment runs.
         */
        RecyclerView subList;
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
     * The context is only checked for null and is not kept. Layout inflation in nested adapters
     * and Glide loads use the application instance, while activity holds the screen. A non-null
     * searchCallback is stored as both searchCallback and listener, so with a null callback both
     * stay null. pageName is chosen with the catalogue flag first: b2bCatalogue wins over isB2b,
     * then a non-blank groupId, then the default.
     */
    public ShopFrontAdapter(Context context, RecyclerView view, Activity activity, HashMap<String, CategoryData> sections,
            String groupId, Boolean isB2b, Boolean b2bCatalogue, SearchCallback searchCallback) {
        // Fails fast on a null context; the NullPointerException message ends in the text "null"
        // because the null value is appended to it.
        if (context == null) {
            throw new NullPointerException("ShopFront: Context can not be null:" + context);
        }
        this.activity = activity;
        this.sections = sections;
        this.isB2b = isB2b;
        this.b2bCatalogue = b2bCatalogue;
        if (searchCallback != null) {
            this.searchCallback = searchCallback;
            this.listener = searchCallback;
        }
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

    /**
     * Sizes the banner image to full screen width with a height from the section's "aspratio",
     * loads "bgimg" with a placeholder, and lays out "thumbnails" as a two-column BannerAdapter
     * grid. Null section data hides the whole container. A parse or lookup failure inside the try
     * is printed and leaves the container visible with whatever had been set up to that point.
     */
    private void bindImageBanner(BannerViewHolder holder, int adapterPosition) {
        // The map lookup has no guard of its own, so the key must exist; onCreateViewHolder only
        // reaches this method after getItemViewType2 found a section under the same key.
        if (holder != null && sections.get(String.valueOf(adapterPosition)).getData() != null) {
            try {
                holder.container.setVisibility(View.VISIBLE);
                JSONObject object = sections.get(String.valueOf(adapterPosition)).getData();
                if (object != null) {
                    // "aspratio" holds width:height; the banner height follows the screen width
                    String aspectRatio = object.optString("aspratio");
                    // Float.valueOf throws on a ratio without a colon or with a non-number part,
                    // which jumps to the catch before any size is set or image loads.
                    float widthRatio = Float.valueOf(aspectRatio.split(":")[0]);
                    float heightRatio = Float.valueOf(aspectRatio.split(":")[1]);
                    SpeechLogger.logMessage("ShopFront", "bind image banner h&w: " + heightRatio + " " + widthRatio);
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // For "16:9" on a 1080 px wide screen: 1080 * (9 / 16) = 607.5, truncated by
                    // the int cast to 607 px. The width is the full screen, given as MATCH_PARENT
                    // below.
                    int bannerHeight = (int) (metrics.widthPixels * (heightRatio / widthRatio));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
                    holder.bannerImage.setLayoutParams(params);
                    // The request is built on the application context and decoded as a bitmap;
                    // dontAnimate shows the loaded image without a transition.
                    BitmapRequestBuilder requestCreator = Glide.with(VectorApp.getInstance())
                            .load(object.optString("bgimg", ""))
                            .asBitmap();
                    requestCreator.dontAnimate();
                    requestCreator.dontAnimate();
                    requestCreator.placeholder(2131233045);
                    requestCreator.into(holder.bannerImage);
                    // The grid adapter is set only for a non-empty array; otherwise the list keeps
                    // no adapter and shows nothing over the banner.
                    if (object.optJSONArray("thumbnails") != null) {
                        JSONArray thumbnails = object.optJSONArray("thumbnails");
                        if (thumbnails != null && thumbnails.length() > 0) {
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
            // A section with null data collapses to nothing so it takes no space on the page.
            holder.container.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the nested object results.results and builds a vertical ProductListAdapter only when
     * its "columns" and "data" arrays are both non-empty. The action mode given to
     * ProductListAdapter comes from searchCallback.getSelectedPosition(), and "calltext" and
     * "bdtextdata" from the outer results object become its two button labels. Failures are
     * printed and leave the list empty.
     */
    private void bindResultsTable(ResultsViewHolder holder, int adapterPosition) {
        if (holder != null && sections.get(String.valueOf(adapterPosition)).getData() != null) {
            try {
                JSONObject object = sections.get(String.valueOf(adapterPosition)).getData();
                if (object != null && object.optJSONObject("results") != null) {
                    // Both labels default to an empty string, which leaves the action buttons of
                    // every row without text.
                    String callText = object.optJSONObject("results").optString("calltext", "");
                    String bdTextData = object.optJSONObject("results").optString("bdtextdata", "");
                    if (object.optJSONObject("results").optJSONObject("results") != null) {
                        try {
                            JSONObject results = object.optJSONObject("results").optJSONObject("results");
                            if (results.optJSONArray("columns") != null && results.optJSONArray("columns").length() > 0
                                    && results.optJSONArray("data") != null && results.optJSONArray("data").length() > 0) {
                                // searchCallback is called here, so it must be set; a null host
                                // throws, the inner catch prints it, and the table stays empty.
                                ProductListAdapter adapter = new ProductListAdapter(VectorApp.getInstance(), results,
                                        searchCallback.getSelectedPosition(), callText, bdTextData);
                                LinearLayoutManager manager = new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.VERTICAL, false);
                                holder.itemList.setLayoutManager(manager);
                                holder.itemList.setAdapter(adapter);
                            }
                            // The view-more listener is attached whenever results.results exists,
                            // even if the columns or data check above left the table unfilled.
                            holder.actionText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        // Only a catalogue page whose host is a CatalogueFragment
                                        // reacts to the tap; on every other page the tap does
                                        // nothing.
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
     * Fills the three fixed product slots of the repeat-user section from "elems", shows "ctitle"
     * as the title, and offers explore-more only when there are more than three elements. Each
     * filled slot gets name, price, store and image, and a tap that builds a shop_details request
     * from the element's "urlparams". Empty or missing "elems" hides the root; any exception is
     * logged and leaves the views as far as they got.
     */
    private void bindRepeatUserPost(DetailedProductViewHolder holder, int adapterPosition) {
        try {
            if (holder != null && sections.get(String.valueOf(adapterPosition)).getData() != null
                    && sections.get(String.valueOf(adapterPosition)).getData().optJSONArray("elems") != null
                    && sections.get(String.valueOf(adapterPosition)).getData().optJSONArray("elems").length() > 0) {
                SpeechLogger.logMessage("ShopFront", "bindRepeatUserPost inside :");
                JSONObject object = sections.get(String.valueOf(adapterPosition)).getData();
                if (object != null) {
                    JSONArray array = object.optJSONArray("elems");
                    // endname names the full list on the explore-more screen and, with spaces
                    // removed, forms the analytics tag of the first slot.
                    String endName = object.optString("endname");
                    if (array != null && array.length() > 0) {
                        holder.root.setVisibility(View.VISIBLE);
                        holder.titleView.setText(object.optString("ctitle", ""));
                        // With four or more elements an "exploremore" object must exist: without
                        // it the NullPointerException ends the binding in the outer catch, before
                        // any slot is filled.
                        if (array.length() > 3) {
                            holder.exploreMoreView.setText(object.optJSONObject("exploremore").optString("text", ""));
                            // Captured by the click handler; the explore-more screen receives the
                            // whole array, not only the three elements shown in the slots.
                            JSONArray items = array;
                            holder.exploreMoreView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("jsonArray", items.toString());
                                        bundle.putString("header_name", endName);
                                        JSONObject sendBundle = new JSONObject();
                                        // JSONObject.put stores the Bundle object itself under
                                        // "bundle", so the host has to read that value back as a
                                        // Bundle, not as JSON text.
                                        sendBundle.put("type", "shop_limited_result");
                                        sendBundle.put("bundle", bundle);
                                        showAdResponse(sendBundle);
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
                            // A non-object element throws ClassCastException, which the outer
                            // catch logs, ending the loop and leaving later slots unfilled.
                            // Elements past the third match no branch and are skipped; a slot with
                            // no element is never made visible, so it keeps the visibility from
                            // the layout.
                            JSONObject item = (JSONObject) array.get(index);
                            if (index != 0) {
                                if (index != 1) {
                                    if (index == 2) {
                                        holder.thirdItemLayout.setVisibility(View.VISIBLE);
                                        holder.thirdNameView.setText(item.optString("pdname", ""));
                                        try {
                                            // The price is hidden when "lcomprice" is empty or
                                            // "0"; otherwise it shows the rupee sign and a space
                                            // followed by HomepageHelper.formatWithCommas of the
                                            // raw value.
                                            if (item.optString("lcomprice", "0").length() > 0
                                                    && !item.optString("lcomprice", "0").equalsIgnoreCase("0")) {
                                                holder.thirdPriceView.setText("₹ " + HomepageHelper.formatWithCommas(item.optString("lcomprice", "0")));
                                            } else {
                                                holder.thirdPriceView.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            // A formatting failure hides the price rather than
                                            // leaving the layout's text in place.
                                            holder.thirdPriceView.setVisibility(View.GONE);
                                            e.printStackTrace();
                                        }
                                        holder.thirdStoreView.setText(item.optString("fromstore", ""));
                                        // centerCrop fills the slot's image view, and dontAnimate
                                        // swaps the placeholder for the loaded image without a
                                        // fade.
                                        BitmapRequestBuilder requestCreator = Glide.with(VectorApp.getInstance())
                                                .load(item.optString("img", ""))
                                                .asBitmap();
                                        requestCreator.centerCrop();
                                        requestCreator.placeholder(2131233045);
                                        requestCreator.dontAnimate();
                                        requestCreator.into(holder.thirdImageView);
                                        // Third-slot tap: unlike the first slot, it opens details
                                        // without logging an analytics event.
                                        holder.thirdItemLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    // Nothing happens when the element has no
                                                    // "urlparams" object.
                                                    JSONObject urlParams = item.optJSONObject("urlparams");
                                                    if (urlParams != null) {
                                                        Bundle bundle = new Bundle();
                                                        try {
                                                            bundle.putString("sortByText", "top");
                                                            bundle.putString("nearMeLatitude", "");
                                                            bundle.putString("nearMeLongitude", "");
                                                            bundle.putString("shopCase", "spcall");
                                                            bundle.putString("shopSType", "category_list");
                                                            // docid is read with getString2 here, while
                                                            // openShopDetails reads the same key with getString;
                                                            // both values go into shopDocId.
                                                            bundle.putString("shopDocId", SharedPrefs.getString2(VectorApp.getInstance(), "docid"));
                                                            bundle.putString("shopUdid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "Udid", ""));
                                                            bundle.putString("shopAsFlag", "1");
                                                            bundle.putString("shopEnFlag", "1");
                                                            bundle.putBoolean("bestdeal_show_multi_cat", false);
                                                            bundle.putBoolean("mod_skipdealers", false);
                                                            bundle.putBoolean("vendorForm", false);
                                                            // productPosition carries the section key (adapter
                                                            // position + 1), not the slot index, so all three
                                                            // slots of one section send the same number.
                                                            bundle.putInt("productPosition", adapterPosition);
                                                            // catid becomes the category, pdname fills both
                                                            // productName and shopSearch, and pid becomes the
                                                            // entity id; a missing key gives an empty string.
                                                            bundle.putString("national_catid", urlParams.optString("catid"));
                                                            bundle.putString("productName", urlParams.optString("pdname"));
                                                            bundle.putString("shopSearch", urlParams.optString("pdname"));
                                                            bundle.putString("shopEnID", urlParams.optString("pid"));
                                                            bundle.putBoolean("proRating", false);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        JSONObject sendBundle = new JSONObject();
                                                        sendBundle.put("type", "shop_details");
                                                        // This request uses the key "bundleData", while the
                                                        // explore-more request above uses "bundle"; the host
                                                        // reads each request type by its own key.
                                                        sendBundle.put("bundleData", bundle);
                                                        showAdResponse(sendBundle);
                                                    }
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // Second slot: the same steps as the third slot, on the second
                                    // set of views, also without an analytics event.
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
                                    requestCreator.centerCrop();
                                    requestCreator.placeholder(2131233045);
                                    requestCreator.dontAnimate();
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
                                                    showAdResponse(sendBundle);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } else {
                                // First slot: the only one of the three that logs a click event
                                // before opening details.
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
                                requestCreator.centerCrop();
                                requestCreator.placeholder(2131233045);
                                requestCreator.dontAnimate();
                                requestCreator.into(holder.firstImageView);
                                holder.firstItemLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            // For endname "Smart Phones" the tag is
                                            // "ctid_9_SmartPhones"; only spaces are removed after
                                            // trimming, and a blank endname gives "ctid_9_".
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
                                                showAdResponse(sendBundle);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        // Reached when "elems" is present but turned out empty; the whole section
                        // is hidden.
                        holder.root.setVisibility(View.GONE);
                    }
                } else {
                    holder.root.setVisibility(View.GONE);
                }
            } else {
                holder.root.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure, including a missing exploremore object, is only logged; views already
            // set keep their state and the root keeps its layout visibility.
            SpeechLogger.logMessage("ShopFront", "bindRepeatUserPost exception : " + e.toString());
        }
    }

    /**
     * Shows the consumer sub-category strip: "ctitle" as the title when non-blank and "thumbnails"
     * as a horizontal SubCategoryAdapter2 list. Null data hides the container; a failure inside
     * the try is logged and stops the binding at the step where it happened.
     */
    private void bindSubCategoryList(SubCategoryHolder holder, int adapterPosition) {
        if (holder != null && sections.get(String.valueOf(adapterPosition)).getData() != null) {
            try {
                holder.container.setVisibility(View.VISIBLE);
                JSONObject object = sections.get(String.valueOf(adapterPosition)).getData();
                // optString never returns null, so only the blank check decides whether the title
                // is set.
                if (object.optString("ctitle") != null && object.optString("ctitle").trim().length() > 0) {
                    holder.titleView.setText(object.optString("ctitle"));
                }
                if (object.optJSONArray("thumbnails") != null && object.optJSONArray("thumbnails").length() > 0) {
                    JSONArray jsonArray = object.getJSONArray("thumbnails");
                    LinearLayoutManager manager = new LinearLayoutManager(VectorApp.getInstance());
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.subCategoryList.setLayoutManager(manager);
                    // Passing the whole section object lets each tile read the section-wide
                    // "border" and "borderColor" settings for the B2B border.
                    SubCategoryAdapter2 adapter = new SubCategoryAdapter2(VectorApp.getInstance(), jsonArray, object);
                    holder.subCategoryList.setAdapter(adapter);
                    // Nested scrolling is turned off for the horizontal strip so it does not take
                    // part in the outer page's nested scrolling.
                    holder.subCategoryList.setNestedScrollingEnabled(false);
                }
            } catch (Exception e) {
                SpeechLogger.logMessage("ShopFront", "bindSubCategoryList exception : " + e.toString());
            }
        } else {
            holder.container.setVisibility(View.GONE);
        }
    }

    /**
     * B2B form of the sub-category strip: the same title and list as bindSubCategoryList, plus a
     * view-all control shown only when "viewall.link" is non-blank, whose tap opens that link as a
     * deep link from the activity. Null data hides the container; failures are logged.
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
                    // A missing viewall object or a blank link hides the icon, and this code then
                    // sets no tap handler on the view-all layout.
                    if (object.optJSONObject("viewall") != null
                            && object.optJSONObject("viewall").optString("link", "").trim().length() > 0) {
                        holder.viewAllIcon.setVisibility(View.VISIBLE);
                        holder.viewAllLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The link is read again from the same section object when the
                                    // tap happens.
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
                SpeechLogger.logMessage("ShopFront", "bindSubCategoryList exception : " + e.toString());
            }
        } else {
            holder.container.setVisibility(View.GONE);
        }
    }

    /**
     * The same object as searchCallback when one was given to the constructor, otherwise null.
     * showContactOptions, the catalogue banner and category taps, ImageBannerAdapter2 and the
     * result rows call it.
     */
    private SearchCallback listener;

    /**
     * Row holder for LabelAdapter: titleView shows the label and container takes the tap.
     */
    private class LabelHolder extends RecyclerView.ViewHolder {
        TextView titleView ;
        LinearLayout container;

        public LabelHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.header_textview);
            container= (LinearLayout) v.findViewById(R.id.header_layout);
        }

        TextView labelView;
        LinearLayout layout;
    }

    /**
     * Holder for the banner carousel of category 10. bannerPager shows BannerPagerAdapter pages,
     * bannerList shows the dot indicator on B2B pages, bannerLayout is the section root, and
     * bottomContainer is resized for the section under key 1.
     */
    public class BannerHolder2 extends RecyclerView.ViewHolder {
        ViewPager bannerPager;
        RecyclerView bannerList;
        RelativeLayout bannerLayout , bottomContainer;

        public BannerHolder2(View v) {
            super(v);
            bannerPager = (ViewPager)v.findViewById(R.id.banner_pager);
            bannerList = (RecyclerView)v.findViewById(R.id.banner_list);
            bannerLayout = (RelativeLayout) v.findViewById(R.id.product_layout);
            bottomContainer = (RelativeLayout) v.findViewById(R.id.b2b_grid_bottom_layout);
        }
    }

    /**
     * Holder for category 9, a titled horizontal ProductAdapter strip.
     */
    public class ListSectionViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView itemList;
        LinearLayout container;

        public ListSectionViewHolder(View v) {
            super(v);
            itemList = (RecyclerView)v.findViewById(R.id.item_list);
            title = (TextView) v.findViewById(R.id.viewTitle);
            container=(LinearLayout)v.findViewById(R.id.product_layout);
        }
    }

    /**
     * Holder for category 19, a titled two-column ProductAdapter grid.
     */
    public class ThumbnailGridHolder extends RecyclerView.ViewHolder {
        RecyclerView grid;
        TextView title;
        LinearLayout container;

        public ThumbnailGridHolder(View v) {
            super(v);

            grid = (RecyclerView)v.findViewById(R.id.grid_list);
            title = (TextView) v.findViewById(R.id.viewTitle);
            container=(LinearLayout)v.findViewById(R.id.product_layout);
        }
    }

    /**
     * Holder for the top-industries section of category 18: a title, a three-column grid, and a
     * more button that opens the full list.
     */
    public class TitleListHolder extends RecyclerView.ViewHolder {
        JdCustomTextView title;
        RecyclerView list;
        JdCustomTextView moreButton;

        public TitleListHolder(@NonNull View v) {
            super(v);

            title = v.findViewById(R.id.viewTitle);
            list = v.findViewById(R.id.title_list);
            moreButton = v.findViewById(R.id.b2b_more);
        }
    }

    /**
     * Holder for the today's-deal section of category 13. The top part (image, name, price, offer)
     * shows the product selected in the thumbnail strip held by list; heading and exploreMore
     * belong to the section, and badgeContainer takes the tap on the selected product.
     */
    public class ProductHolder3 extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView price;
        private TextView offer;
        private RecyclerView list;
        private TextView exploreMore;
        private TextView heading;
        View divider;
        RelativeLayout container, badgeContainer;


        public ProductHolder3(View v) {
            super(v);
            image = (ImageView)v.findViewById(R.id.image_banner);
            name = (TextView)v.findViewById(R.id.b2b_product_name);
            price = (TextView)v.findViewById(R.id.b2b_product_price);
            offer = (TextView)v.findViewById(R.id.b2b_offer_price);
            list = (RecyclerView)v.findViewById(R.id.product_list);
            exploreMore = (TextView)v.findViewById(R.id.data_explore_more);
            heading = (TextView)v.findViewById(R.id.data_heading);
            divider=v.findViewById(R.id.section_divider);
            container = (RelativeLayout) v.findViewById(R.id.product_layout);
            badgeContainer = (RelativeLayout) v.findViewById(R.id.product_linear_layout);
        }
    }


    /**
     * Builds ProductItem objects from "elems", feeds them to a horizontal ThumbnailAdapter that
     * shows up to four and paints the header with the selected one, and shows explore-more only
     * for more than four elements. Null data hides the container. Any exception outside the
     * per-element loop also hides it and is logged.
     */
    private void bindTodaysDeal(final ProductHolder3 holder, int position) {


        try {
            if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
                holder.container.setVisibility(View.VISIBLE);
                JSONObject data = sections.get(String.valueOf(position)).getData();

                if (data != null) {
                    holder.heading.setText(data.optString("ctitle", ""));
                    final String endName = data.optString("endname", "");
                    // Requires an "exploremore" object: without it the NullPointerException goes
                    // to the outer catch and the whole section is hidden.
                    holder.exploreMore.setText(data.optJSONObject("exploremore").optString("text", ""));

                    final JSONArray elemArray = data.optJSONArray("elems");
                    if (elemArray != null && elemArray.length() > 0) {

                        ArrayList<ProductItem> items = new ArrayList<>();
                        ProductItem item;
                        // Each element is parsed in its own try, so a bad element is dropped and
                        // the rest still show; the strip can end up shorter than "elems".
                        for (int i = 0; i < elemArray.length(); i++) {
                            try {
                                JSONObject object = (JSONObject) elemArray.get(i);
                                item = new ProductItem();
                                // Of the values set below, bindProductItem reads back only the
                                // name, lowest price, offer message, image and the pid inside the
                                // url params.
                                item.setBrandName(object.optString("aspratio", ""));
                                item.setCategoryName(object.optString("fromstore", ""));
                                item.setImg(object.optString("img", ""));
                                // Integer.valueOf rejects decimals, commas and empty strings, so a
                                // "lcomprice" such as "1,299", "12.5" or "" drops the element; the
                                // "0" default covers only a missing key.
                                item.setLowestPrice(Integer.valueOf(object.optString("lcomprice", "0")));
                                item.setSubtitle(object.optString("link", ""));
                                item.setOfferMessage(object.optString("offermsg1", ""));
                                item.setFooterText(object.optString("offermsg2", ""));
                                item.setRating(Integer.valueOf(object.optString("pagetemplateid", "0")));
                                item.setDistance(Double.valueOf(object.optString("pavgrating", "0.0")));
                                item.setPdName(object.optString("pdname", ""));
                                item.setStockCount(Integer.valueOf(object.optString("pratingcnt", "0")));
                                item.setReviewCount(Integer.valueOf(object.optString("pmrp", "0")));

                                // A missing "urlparams" object throws on the next line and drops
                                // the element.
                                final JSONObject urlJson = object.optJSONObject("urlparams");
                                ProductUrlParams params = new ProductUrlParams();
                                // catid defaults to an empty string, which Integer.valueOf
                                // rejects, so an element is kept only when its urlparams has a
                                // numeric "catid".
                                params.setCatId(Integer.valueOf(urlJson.optString("catid", "")));
                                params.setLcompPrice(Integer.valueOf(urlJson.optString("lcompprice", "0")));
                                params.setPdName(urlJson.optString("pdname", ""));
                                params.setPid(Integer.valueOf(urlJson.optString("pid", "0")));
                                params.setPidSize(Integer.valueOf(urlJson.optString("pmrp", "0")));
                                item.setUrlParams(params);

                                items.add(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        SpeechLogger.logWarning("Arun", "Inside Adapter null ");
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(VectorApp.getInstance());
                        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        holder.list.setLayoutManager(mLayoutManager);
                        // The adapter keeps the section holder so a thumbnail tap can repaint the
                        // header views directly.
                        ThumbnailAdapter adapter = new ThumbnailAdapter(VectorApp.getInstance(), items, holder);
                        holder.list.setAdapter(adapter);
                        holder.list.setNestedScrollingEnabled(false);
                        // Explore-more appears for five or more elements, matching
                        // ThumbnailAdapter's cap of four: with exactly four, every element is
                        // already in the strip.
                        if (elemArray.length() > 4) {
                            holder.exploreMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {

                                        try {
                                            // ctid_6_exploremore is the fixed analytics tag for
                                            // this button.
                                            AnalyticsTracker.getInstance().trackEvent(pageName, "ctid_6_exploremore");

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        Bundle bundle = new Bundle();
                                        // Sends the raw "elems" array, so elements dropped by
                                        // parsing still reach the full list screen.
                                        bundle.putString("jsonArray", elemArray.toString());
                                        bundle.putString("header_name", endName);
                                        JSONObject mJson = new JSONObject();
                                        mJson.put("type", "shop_limited_result");
                                        mJson.put("bundle", bundle);
                                        showAdResponse(mJson);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // The divider is hidden with the button so no empty rule is left below
                            // the strip.
                            holder.exploreMore.setVisibility(View.GONE);
                            holder.divider.setVisibility(View.GONE);
                        }
                    }

                }
            } else {
                holder.container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure hides the entire section rather than leaving it half filled.
            holder.container.setVisibility(View.GONE);
            e.printStackTrace();
            SpeechLogger.logWarning("Arun", "bindTodaysDeal exception : " + e.toString());
        }
    }

    /**
     * Shows "ctitle" and a horizontal ProductAdapter strip of "thumbnails". Null data hides the
     * container; exceptions inside the try are dropped without a log.
     */
    private void bindThumbnailList(ListSectionViewHolder holder, int position) {
        if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
            try {
                holder.container.setVisibility(View.VISIBLE);
                JSONObject data = sections.get(String.valueOf(position)).getData();
                // optString without a default gives "" for a missing title, leaving the title view
                // blank.
                holder.title.setText(data.optString("ctitle"));
                // A missing thumbnails key gives ProductAdapter an empty array.
                final JSONArray array = data.optJSONArray("thumbnails") != null ? data.optJSONArray("thumbnails") : new JSONArray();
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(VectorApp.getInstance());
                mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                holder.itemList.setLayoutManager(mLayoutManager);
                ProductAdapter adapter = new ProductAdapter(VectorApp.getInstance(), array);
                holder.itemList.setAdapter(adapter);
                holder.itemList.setNestedScrollingEnabled(false);
            } catch (Exception e) {

            }

        } else {
            holder.container.setVisibility(View.GONE);
        }
    }

    /**
     * Shows "ctitle" and a three-column grid of at most twelve "thumbnails", and makes the more
     * button open B2BProductListFragment with the whole array. Null data leaves the holder as
     * inflated. Nothing here is caught, so an exception reaches onCreateViewHolder's catch, which
     * shows the plain fallback layout instead.
     */
    private void bindTopIndustries(TitleListHolder holder, int position) {
        if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
            final JSONObject object = sections.get(String.valueOf(position)).getData();
            if (object != null) {

                // Always true, since optString returns "" rather than null.
                if (object.optString("ctitle") != null) {
                    holder.title.setText(object.optString("ctitle"));
                }

                final JSONArray thumbnails = object.optJSONArray("thumbnails");
                if (thumbnails != null && thumbnails.length() > 0) {
                    GridLayoutManager mgridLayoutManager = new GridLayoutManager(VectorApp.getInstance(), 3);
                    holder.list.setLayoutManager(mgridLayoutManager);
                    // The grid shows at most 12 industries.
                    if (thumbnails.length() > 12) {
                        // The cap of 12 is passed as the adapter's count, while the array itself
                        // goes in whole.
                        holder.list.setAdapter(new TopIndustriesAdapter(activity, thumbnails, 12, false));
                    } else {
                        holder.list.setAdapter(new TopIndustriesAdapter(activity, thumbnails, thumbnails.length(), false));
                    }
                }

                holder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            B2BProductListFragment fragment = new B2BProductListFragment();
                            Bundle bundle = new Bundle();
                            // The header text is fixed; the fragment gets the full list as a JSON
                            // string and opens on the currently resumed activity rather than on
                            // the adapter's activity field.
                            bundle.putString("header", "Top Industries");
                            bundle.putString("jsonArray", thumbnails.toString());
                            VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fragment, bundle, "BtoBTopIndustriesFragment", new JSONObject());



                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows "ctitle" and a two-column ProductAdapter grid of "thumbnails". Null data leaves the
     * holder as inflated; failures are printed.
     */
    private void bindThumbnailGrid(ThumbnailGridHolder holder, int position) {
        if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
            try {
                holder.container.setVisibility(View.VISIBLE);
                JSONObject data = sections.get(String.valueOf(position)).getData();
                if (data != null) {
                    holder.title.setText(data.optString("ctitle", ""));
                    if (data.optJSONArray("thumbnails") != null) {
                        JSONArray array = data.optJSONArray("thumbnails");
                        if (array != null && array.length() > 0) {
                            ProductAdapter gridAdapter = new ProductAdapter(VectorApp.getInstance(), array);
                            GridLayoutManager mgridLayoutManager = new GridLayoutManager(VectorApp.getInstance(), 2);
                            holder.grid.setLayoutManager(mgridLayoutManager);
                            holder.grid.setAdapter(gridAdapter);

                            holder.grid.setNestedScrollingEnabled(false);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // View type of the section stored under position + 1; 0 when it is missing, unknown or an empty brand section.
    private int getItemViewType2(int position) {
        if (sections.get(String.valueOf(position + 1)) != null) {
            switch (sections.get(String.valueOf(position + 1)).getCategoryId()) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                case 5:
                    return 5;
                case 6:
                    return 6;
                case 7:
                    return 7;
                case 8:
                    return 8;
                case 9:
                    if (sections.get(String.valueOf(position + 1)).getData() != null && sections.get(String.valueOf(position + 1)).getData().length() > 0)
                        return 9;
                    break;
                case 10:
                    return 10;
                case 11:
                    return 11;
                case 12:
                    return 12;
                case 13:
                    return 13;
                case 14:
                    return 14;
                case 15:
                    return 15;
                case 16:
                    return 16;
                case 17:
                    return 17;
                case 18:
                    return 18;
                case 19:
                    return 19;
                case 20:
                    return 20;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Turns a FilterOption's comma-separated lists into PhoneContact entries, then dials the only
     * number or shows a chooser. getCode gives toll-free entries, getTitle contact entries and
     * getLabel mobile entries; each piece becomes the provider, with docId as label and mob_no as
     * number on every entry. One entry opens the dialer and reports the call; two or more open a
     * DialogHelper chooser; none does nothing beyond the event post.
     */
    private void showContactOptions(FilterOption option, Activity activity,String pstatus,String docId,String mob_no, ResultPageItem item) {
        try {
            // Builds a disablepause flag and hands it on wrapped in a JsonHolder
            // before any contact handling. A failure here is logged and does not stop the rest.
            JSONObject object = new JSONObject();
            object.put("disablepause", true);
            EventBus.getDefault().post(new JsonHolder(object));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null option stops here, after the event post.
        if (option != null) {
            ArrayList<PhoneContact> phoneContacts = new ArrayList<PhoneContact>();
            if (option.getCode() != null && option.getCode().trim().length() > 0) {
                // Pieces are not trimmed: "111, 222" gives providers "111" and " 222". Only blank
                // pieces, such as the empty one in "111,,222", are skipped.
                String[] numbers = option.getCode().split(",");
                if (numbers != null && numbers.length > 0) {
                    for (String code : numbers) {
                        if (code.trim().length() > 0) {
                            PhoneContact contact = new PhoneContact();
                            contact.setProvider(code);
                            contact.setType(PhoneContact.TOLLFREE_TYPE);
                            contact.setLabel(docId);
                            contact.setNumber(mob_no);
                            phoneContacts.add(contact);
                        }
                    }
                }
            }

            if (option.getTitle() != null && option.getTitle().trim().length() > 0) {
                String[] numbers = option.getTitle().split(",");
                if (numbers != null && numbers.length > 0) {
                    for (String number : numbers) {
                        if (number.trim().length() > 0) {
                            PhoneContact contact = new PhoneContact();
                            contact.setProvider(number);
                            contact.setType(PhoneContact.CONTACT_TYPE);
                            contact.setLabel(docId);
                            contact.setNumber(mob_no);
                            phoneContacts.add(contact);
                        }
                    }
                }
            }

            if (option.getLabel() != null && option.getLabel().trim().length() > 0) {
                String[] mobiles = option.getLabel().split(",");
                if (mobiles != null && mobiles.length > 0) {
                    for (String mobile : mobiles) {
                        if (mobile.trim().length() > 0) {
                            PhoneContact contact = new PhoneContact();
                            contact.setProvider(mobile);
                            contact.setType(PhoneContact.MOBILE_TYPE);
                            contact.setLabel(docId);
                            contact.setNumber(mob_no);
                            phoneContacts.add(contact);
                        }
                    }
                }
            }

            // The single entry can come from any of the three lists; the list order above only
            // matters when there are several.
            if (phoneContacts.size() == 1) {
                Intent call = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself; FLAG_ACTIVITY_NEW_TASK is set on the intent.
                call.setData(Uri.parse("tel:" + phoneContacts.get(0).getProvider()));
                call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(call);


                try {

                    AnalyticsTracker.getInstance().trackEvent("rstpg", "call");

                    LinkedHashMap<String, String> phn_params = new LinkedHashMap<>();
                    // The second put for "ll" replaces "rsltpge" with "result"; LinkedHashMap
                    // keeps the key at its first insertion place in the order.
                    phn_params.put("ll", "rsltpge");
                    phn_params.put("ll","result");
                    // pstatus is whatever the caller passed as the third argument; from
                    // ProductListAdapter that is item.getContactNumber().
                    phn_params.put("pstatus",pstatus);
                    // contractid, companyName and phoneNo read back the label, number and provider
                    // set above, that is docId, mob_no and the dialled piece; ProductListAdapter
                    // passes the item title as mob_no.
                    phn_params.put("contractid", phoneContacts.get(0).getLabel());
                    phn_params.put("companyName", phoneContacts.get(0).getNumber());
                    phn_params.put("phoneNo",  phoneContacts.get(0).getProvider());
                    phn_params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    // "1" only when the entry's type equals VNUMBER_TYPE; the entries built here
                    // get the toll-free, contact or mobile type.
                    phn_params.put("vnumber", phoneContacts.get(0).getType().equals(PhoneContact.VNUMBER_TYPE) ? "1" : "0");
                    phn_params.put("wap", "1");
                    phn_params.put("isdcode", "isdcode");
                    phn_params.put("mobtyp", "2"); //Mobile Type
                    phn_params.put("source", "2");
                    phn_params.put("native", "1");
                    phn_params.put("version", "762");
                    // User fields come from shared preferences, each defaulting to an empty
                    // string; the country code defaults to "+91".
                    phn_params.put("loginid",SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    phn_params.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    phn_params.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    phn_params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    phn_params.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));

                    // Both of the next two id fields carry the stored "sid" value.
                    phn_params.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));

                    phn_params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));

                    // A failure building or sending this report is swallowed; the dialer has
                    // already been started by then.
                    PhoneRequester.getInstance().requestPhone(PhoneRequester.createService(), phn_params, PhoneRequester.getInstance(), PhoneRequester.CALL_REQUEST_CODE, -1);

                } catch (Exception e) {

                }

                    // When the host returns catalogue data for this item, that data is also passed
                    // to HomepageHelper.sendSmsEmailLink. listener must be set here.
                    if (listener.getCatalogueData(item.getId()) != null && listener.getCatalogueData(item.getId()).length() > 0) {
                        HomepageHelper.sendSmsEmailLink(listener.getCatalogueData(item.getId()));
                    }

            } else if (phoneContacts.size() > 0) {
                // The screen size is passed so the chooser dialog can size itself.
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;
                try {
                    AnalyticsTracker.getInstance().trackEvent("rstpg", "numberlist");
                } catch (Exception e) {

                }
                // With catalogue data the chooser gets it as an extra argument; otherwise the
                // text-only variant is shown.
                if (listener.getCatalogueData(item.getId()) != null && listener.getCatalogueData(item.getId()).length() > 0) {
                    DialogHelper.getInstance().showSortDialogWithJson(activity, phoneContacts, height, width, docId, "rsltpge", pstatus, listener.getCatalogueData(item.getId()));
                } else {
                    DialogHelper.getInstance().showSortDialogWithTexts(activity, phoneContacts, height, width, docId, "rsltpge", pstatus);
                }
            }

        }
    }

    // Turns each object's first key into a title row (type 1) followed by its list row (type 2).
    private HashMap<Integer, JSONObject> buildCategoryItems(JSONArray data) {
        // For [{"A":[x]},{"B":[y]}] the map becomes 0 → header A, 1 → list [x], 2 → header B, 3 →
        // list [y]. Indices stay consecutive from 0, which CategoryAdapter2 relies on when it
        // reads position + 1.
        HashMap<Integer, JSONObject> itemList = new HashMap<>();
        int index = 0;
        for (int i = 0; i < data.length(); i++) {
            try {
                // A non-object element is printed and skipped without using an index.
                JSONObject json = (JSONObject) data.get(i);
                Iterator<String> titleLetter = json.keys();
                while (titleLetter.hasNext()) {
                    try {
                        String letter = titleLetter.next();
                        JSONObject object = new JSONObject();
                        object.put("type", 1);
                        object.put("catName", letter);
                        itemList.put(index, object);
                        index++;
                        JSONObject object2 = new JSONObject();
                        object2.put("type", 2);
                        // optJSONArray gives null when the value is not an array, and put with
                        // null leaves "data" out of the row object.
                        object2.put("data", json.optJSONArray(letter));
                        // Rows start collapsed; CategoryAdapter2's header tap flips this flag.
                        object2.put("selected", false);
                        itemList.put(index, object2);
                        index++;
                        // The break keeps only the first key the iterator returns, so
                        // {"A":[...],"B":[...]} contributes "A" alone.
                        break;
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return itemList;
    }

    /**
     * Builds the same shop_details request that the repeat-user slots build, from a product name,
     * pid and category id, and hands it to showAdResponse. Unlike those slots it leaves
     * productPosition out and reads docid with getString.
     */
    private void openShopDetails(String productName ,String productPid ,String national_catid) {
        try {
            Bundle bundleData = new Bundle();
            try {

                bundleData.putString("sortByText", "top");
                bundleData.putString("nearMeLatitude", "");
                bundleData.putString("nearMeLongitude", "");
                bundleData.putString("shopCase", "spcall");
                bundleData.putString("shopSType", "category_list");

                bundleData.putString("shopDocId", SharedPrefs.getString(VectorApp.getInstance(), "docid"));
                bundleData.putString("shopUdid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "Udid", ""));
                bundleData.putString("shopAsFlag", "1");
                bundleData.putString("shopEnFlag", "1");
                bundleData.putBoolean("bestdeal_show_multi_cat", false);
                bundleData.putBoolean("mod_skipdealers", false);
                bundleData.putBoolean("vendorForm", false);

                bundleData.putString("national_catid", national_catid);
                bundleData.putString("productName", productName);

                bundleData.putString("shopSearch", productName);
                bundleData.putString("shopEnID", productPid);
                bundleData.putBoolean("proRating", false);

            } catch (Exception e) {

            }
            JSONObject json = new JSONObject();
            json.put("type", "shop_details");
            json.put("bundleData", bundleData);
            showAdResponse(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints the today's-deal header with items[position]: name, rupee price, offer message and
     * image, and makes a header tap open shop details for that product's pid with an empty
     * category id. ThumbnailAdapter calls it when the selected row binds and when a thumbnail is
     * tapped.
     */
    private void bindProductItem(final ArrayList<ProductItem> items, final ProductHolder3 holder, final int position) {
        try {
            holder.name.setText(items.get(position).getPdName());
            holder.price.setText("\u20B9 " + HomepageHelper.formatWithCommas(items.get(position).getLowestPrice().toString()));
            holder.offer.setText(items.get(position).getOfferMessage());


            holder.badgeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // pid is the only url value ProductUrlParams holds, so the category id is
                        // passed as an empty string.
                        openShopDetails(items.get(position).getPdName(),String.valueOf(items.get(position).getUrlParams().getPid()),"");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            BitmapRequestBuilder glide = Glide.with(VectorApp.getInstance()).load(items.get(position).getImg()).asBitmap();
            glide.centerCrop();
            glide.placeholder(R.drawable.blank_product);
            glide.dontAnimate();


            // Both callbacks return false so Glide still puts the result or its error handling
            // into the target; the listener only logs failures.
            glide.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String url, Target<Bitmap> target, boolean isFirstResource) {
                    SpeechLogger.logWarning("Arun", "Todays deal exception image : " + e.toString() + " " + items.get(position).getImg());
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String url, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            glide.into(holder.image);
        } catch (Exception e) {
            SpeechLogger.logWarning("Arun", "Update todays deal method exception : " + e.toString());
            e.printStackTrace();
        }
    }


    /**
     * Url parameters of a today's-deal product. Only pid is stored, and it is read back by the
     * header tap in bindProductItem.
     */
    public class ProductUrlParams implements Serializable {
        private static final long serialVersionUID = -493593585514877853L;

        @Expose
        @SerializedName("pid")
        private Integer pid;

        public Integer getPid() {
            return pid;
        }

        public void setPid(Integer pid) {
            this.pid = pid;
        }

        public void setCatId(Integer id) {

        }

        public void setLcompPrice(Integer price) {

        }

        public void setPidSize(Integer size) {

        }

        public void setPdName(String name) {

        }
    }



    /**
     * Holder for category 17: a title over a three-column SubCategoryAdapter grid.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        JdCustomTextView titleView;
        RecyclerView list;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);

            titleView = (JdCustomTextView) itemView.findViewById(R.id.title);
            list = itemView.findViewById(R.id.list);

        }

    }

    /**
     * Holder for the big-ads section of category 6: firstIcon shows the main thumbnail, and
     * imageTwo, imageThree and fourthIcon show support thumbnails 0, 1 and 2 in that order.
     */
    public class BigAdsHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView firstIcon, fourthIcon;
        private ImageView imageTwo, imageThree;

        private RelativeLayout container;

        public BigAdsHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.adsTitle);

            firstIcon = (ImageView) itemView.findViewById(R.id.ima1);
            fourthIcon = (ImageView) itemView.findViewById(R.id.ima4);
            imageTwo = (ImageView) itemView.findViewById(R.id.ima2);
            imageThree = (ImageView) itemView.findViewById(R.id.ima3);

            container = itemView.findViewById(R.id.container);

        }
    }

    /**
     * Holder for category 20, a horizontal CategoryAdapter strip.
     */
    public class CategoryListHolder extends RecyclerView.ViewHolder {

        private RecyclerView list;
        private LinearLayout container;

        public CategoryListHolder(View itemView) {
            super(itemView);

            list = (RecyclerView) itemView.findViewById(R.id.pager);
            container = (LinearLayout) itemView.findViewById(R.id.container);
        }
    }

    /**
     * Holder for the three fixed fashion tiles of category 4. The field names do not follow the
     * slots: slot 0 uses menImage and menLabel, slot 1 badgeOne and priceView, slot 2 badgeTwo and
     * kidsLabel.
     */
    public class FashionHolder extends RecyclerView.ViewHolder {

        ImageView menImage,badgeOne,badgeTwo;
        TextView menLabel,priceView,kidsLabel;
        RelativeLayout container;

        public FashionHolder(View itemView) {
            super(itemView);

            menImage = itemView.findViewById(R.id.menImage);
            badgeOne = itemView.findViewById(R.id.badgeOne);
            badgeTwo = itemView.findViewById(R.id.badgeTwo);

            menLabel = itemView.findViewById(R.id.menLabel);
            priceView = itemView.findViewById(R.id.kidsPrice);
            kidsLabel = itemView.findViewById(R.id.kidsLabel);
            container = itemView.findViewById(R.id.container);

        }
    }


    /**
     * TimerTask that runs on the Timer's background thread and only posts its runnable to the
     * activity's UI thread, where ViewPager may be changed. Without both an activity and a
     * runnable each tick does nothing.
     */
    private class AutoScrollTask extends TimerTask {
        private Activity activity;
        private AutoScrollRunnable runnable;

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setRunnable(AutoScrollRunnable runnable) {
            this.runnable = runnable;
        }

        /**
         * Clears both references when the task is garbage collected.
         */
        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            this.activity = null;
            this.runnable = null;
        }

        @Override
        public void run() {
            if(activity != null && runnable != null) {
                activity.runOnUiThread(runnable);
            }
        }
    }


    /**
     * Advances one ViewPager on the UI thread. The page counter is the adapter's position field,
     * not a field of this runnable, so it is shared by all runnables alive at the same time.
     */
    private class AutoScrollRunnable implements Runnable {
        private ViewPager pager;
        /**
         * Set by bindBannerSection to the banner count, so the counter runs from 0 up to and
         * including that count before it resets.
         */
        private int lastIndex;

        public void setLastIndex(int index) {
            this.lastIndex = index;
        }

        public void setPager(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            this.pager = null;
        }

        // Moves the pager one page on, and back to the first page once past the last index.
        @Override
        public void run() {
            // With three banners (lastIndex 3) and counter 0, ticks select 0, 1, 2 and then 3,
            // which ViewPager clamps to the last page, so page 2 stays for two ticks. The next
            // tick finds 4 > 3, resets the counter and shows page 0, and the tick after selects 0
            // again before moving on.
            if(position<=lastIndex){
                pager.setCurrentItem(position, true);
                position++;
            }
            else{
                position=0;
                pager.setCurrentItem(0,true);
            }

        }


    }

    /**
     * Row of dots under a B2B banner pager, one per banner, with the selected page drawn in a
     * different drawable.
     */
    public class DotIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        int count;
        int selected = 0;

        public DotIndicatorAdapter(Context context, int count) {
            this.context = context;
            this.count = count;
        }

        /**
         * Rebinds every dot so the old selection is cleared and the new one drawn.
         */
        public void setSelectedIndex(int index) {
            this.selected = index;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Every row comes from this adapter's onCreateViewHolder as an IndicatorHolder, so the
            // casts below hold.
            if(position == selected) {
                ((IndicatorHolder) holder).indicatorIcon.setImageResource(R.drawable.bg_blue_dot);
            } else {
                ((IndicatorHolder) holder).indicatorIcon.setImageResource(R.drawable.ic_dot);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.tabsearch_dot_indicator_layout, parent, false);

            return new IndicatorHolder(view);
        }
    }

    /**
     * Sets up the banner carousel once per pager: sizes the pager on B2B pages from the first
     * banner's ratio, attaches BannerPagerAdapter, adds edge padding on the consumer page, shows
     * dots for B2B carousels of two or more, and starts auto-scroll tied to the pager's window
     * attachment. Null data hides the section; failures are logged.
     */
    private void bindBannerSection(final BannerHolder2 holder, int position) {

        // With null data the layout is hidden and nothing else runs.
        if(holder == null || sections.get(String.valueOf(position)).getData() == null) {
            holder.bannerLayout.setVisibility(View.GONE);
            return;
        }
        else {
            try {
                holder.bannerLayout.setVisibility(View.VISIBLE);

                // Only the first section, under key 1, gets a bottom container 200 dp high with a
                // 20 dp top margin. Other positions keep the size from the layout.
                if(position == 1) {
                    try {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                (int) HomepageHelper.dpToPx(200, VectorApp.getInstance()));

                        params.setMargins(0, (int) HomepageHelper.dpToPx(20, VectorApp.getInstance()), 0, 0);
                        holder.bottomContainer.setLayoutParams(params);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }


                JSONObject bannerData = sections.get(String.valueOf(position)).getData();

                if (bannerData.optJSONArray("banners") != null && bannerData.optJSONArray("banners").length() > 0) {
                    JSONArray banners = bannerData.optJSONArray("banners");

                    // The getAdapter() check runs the setup only once per pager, so listeners and
                    // timers are not added twice for the same holder.
                    if(holder.bannerPager.getAdapter() == null && banners != null && banners.length() > 0) {
                        if (isB2b) {

                            // "aspratio" is width:height; the pager height follows the screen width
                            String aspratio = ((JSONObject) banners.get(0)).optString("aspratio");
                            // aspectWidth receives the second ratio number and aspectHeight the
                            // first, so the height below is screen width × second / first.
                            float w = Float.valueOf(aspratio.split(":")[0]);
                            float h = Float.valueOf(aspratio.split(":")[1]);

                            float aspectWidth = h;
                            float aspectHeight = w;
                            SpeechLogger.logWarning("Ravi", "bind image banner h&w: "+ aspectWidth  +" "+aspectHeight);
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                            // For "2:1" on a 1080 px screen: 1080 * (1 / 2) = 540 px high.
                            int viewHeight = (int) (displayMetrics.widthPixels * (aspectWidth / aspectHeight));
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    viewHeight);
                            // Catalogue pages inset the pager by 10 dp on every side.
                            if (b2bCatalogue) {
                                layoutParams.setMargins((int) HomepageHelper.dpToPx(10, VectorApp.getInstance()),
                                        (int) HomepageHelper.dpToPx(10, VectorApp.getInstance()),
                                        (int) HomepageHelper.dpToPx(10, VectorApp.getInstance()),
                                        (int) HomepageHelper.dpToPx(10, VectorApp.getInstance()));
                            }
                            holder.bannerPager.setLayoutParams(layoutParams);
                        }
                        // Set even on the consumer page, where the pager keeps the layout's
                        // height.
                        holder.bannerPager.setAdapter(new BannerPagerAdapter(VectorApp.getInstance(), banners));

                        if (!isB2b) {
                            // 16 dp left and 20 dp right padding with clipToPadding off lets the
                            // neighbouring banners show at the edges, and the 8 dp page margin
                            // separates the pages.
                            holder.bannerPager.setPadding((int) HomepageHelper.dpToPx(16, VectorApp.getInstance()), 0,
                                    (int) HomepageHelper.dpToPx(20, VectorApp.getInstance()), 0);

                            holder.bannerPager.setClipToPadding(false);
                            holder.bannerPager.setPageMargin((int) HomepageHelper.dpToPx(8, VectorApp.getInstance()));
                        }

                        // Dots show only on B2B carousels with more than one banner; a single
                        // banner or the consumer page hides the list.
                        if (banners.length() > 1 && isB2b) {
                            holder.bannerList.setVisibility(View.VISIBLE);
                            LinearLayoutManager llm = new LinearLayoutManager(VectorApp.getInstance());
                            llm.setOrientation(RecyclerView.HORIZONTAL);
                            holder.bannerList.setLayoutManager(llm);
                            holder.bannerList.setAdapter(new DotIndicatorAdapter(VectorApp.getInstance(), banners.length()));
                        } else {
                            holder.bannerList.setVisibility(View.GONE);
                        }

                        // One runnable per carousel, created now and reused by every Timer started
                        // on later attaches.
                        final AutoScrollRunnable runnable = new AutoScrollRunnable();
                        runnable.setLastIndex(banners.length());
                        runnable.setPager(holder.bannerPager);


                        // The pager runs its own Timer while attached to a window, and the Timer
                        // is cancelled when the pager is detached.
                        holder.bannerPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            private Timer timer;

                            @Override
                            public void onViewAttachedToWindow(View v) {
                                // Guarded so repeated attach calls do not start a second timer.
                                if (timer == null) {
                                    final AutoScrollTask task = new AutoScrollTask();
                                    task.setActivity(activity);
                                    task.setRunnable(runnable);
                                    timer = new Timer();
                                    startAutoScroll(timer, task);
                                }
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                // A cancelled Timer cannot schedule again, so the field is cleared
                                // and the next attach builds a new task and Timer.
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                            }
                        });


                        holder.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int i) {
                                try {
                                    // Only B2B carousels with two or more banners have a dot
                                    // adapter; for the rest the null check skips the update. The
                                    // cast holds because DotIndicatorAdapter is the only adapter
                                    // this method sets on bannerList.
                                    if(holder.bannerList.getAdapter() != null)
                                        ((DotIndicatorAdapter) holder.bannerList.getAdapter()).setSelectedIndex(i);
                                } catch (Exception ex) {

                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        });
                    }
                }
            } catch (Exception ex) {
                SpeechLogger.logWarning("Ravi", "bindCatList exception : "+ ex.toString());
            }
        }
    }

    /**
     * Fills the big-ads block: "ctitle" as the title, "mainthumbnail" in the large square image
     * and up to three "supportthumbnails" in the smaller images. Each tap logs "ctid_4_" plus the
     * urlparams endname and launches a shop_result search. getString, getJSONObject and
     * getJSONArray throw on a missing key, so a section without ctitle, mainthumbnail or
     * supportthumbnails stops binding at that point and is only logged.
     */
    private void bindBigAds(BigAdsHolder holder, int position) {
        try {

            if(holder == null || sections.get(String.valueOf(position)).getData() == null) {
                holder.container.setVisibility(View.GONE);
                return;
            } else {

                holder.container.setVisibility(View.VISIBLE);
                JSONObject adsData = sections.get(String.valueOf(position)).getData();

                // getString never returns null; the test passes whenever the key exists.
                if (adsData.getString("ctitle") != null) {
                    holder.titleView.setText(adsData.getString("ctitle"));
                }
                if (adsData.getJSONObject("mainthumbnail") != null) {

                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // The image is requested square at the screen width less 40 dp: on a 1080 px
                    // screen at density 3 that is 1080 - 120 = 960 px each way.
                    int width = displayMetrics.widthPixels - (int)HomepageHelper.dpToPx(40, VectorApp.getInstance());


                    String image = adsData.getJSONObject("mainthumbnail").getString("img");
                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(image).asBitmap();
                    builder.centerCrop();
                    // override fixes the decoded size, so centerCrop cuts a square from the
                    // source.
                    builder.override(width, width);
                    builder.dontAnimate();
                    builder.placeholder(R.drawable.bg_shopfront_icon);
                    builder.into(holder.firstIcon);

                    // Read with optJSONObject; a missing urlparams makes both blocks of the tap
                    // fail inside their try, so nothing is logged or launched.
                    JSONObject urlParams = adsData.optJSONObject("mainthumbnail").optJSONObject("urlparams");

                    holder.firstIcon.setOnClickListener((View.OnClickListener) view -> {
                        try {
                            // An endname of "Home Decor" gives the tag "ctid_4_HomeDecor".
                            String endName = urlParams.optString("endname");
                            String analyticName = "";
                            if (endName.trim().length() > 0) {
                                analyticName = "ctid_4_" + endName.trim().replace(" ", "");
                            } else {
                                analyticName = "ctid_4_";
                            }

                            AnalyticsTracker.getInstance().trackEvent(pageName, analyticName);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject bundle = new JSONObject();

                            bundle.put("type", "shop_result");
                            // Every shop_result tap in this adapter builds these same fields: ncid
                            // fills both ncatid and national_catid, and endname fills both value
                            // and shopSearch.
                            bundle.put("frmhotkey", true);
                            bundle.put("ncatid", urlParams.optString("ncid"));
                            bundle.put("value", urlParams.optString("endname"));
                            bundle.put("shopSearch", urlParams.optString("endname"));
                            bundle.put("shopCase", "spcall");
                            bundle.put("shopSType", "shopfront");
                            // city is the label held by the ShopFrontState singleton when the tap
                            // happens.
                            bundle.put("city", ShopFrontState.getInstance().getLabel());
                            bundle.put("national_catid", urlParams.optString("ncid"));
                            bundle.put("shopAsFlag", urlParams.optString("asflg"));
                            bundle.put("shopEnFlag", urlParams.optString("enflg"));
                            bundle.put("shopEnID", urlParams.optString("enid"));

                            JSONObject obj = new JSONObject();
                            obj.put("header_type", "shop_result");

                            HomepageHelper.launchSearchTag(bundle, obj, activity);
                        } catch (Exception ex) {

                        }
                    });
                }
                if (adsData.getJSONArray("supportthumbnails") != null) {
                    JSONArray supportImgArr = adsData.getJSONArray("supportthumbnails");
                    // Elements past index 2 have no image view and match no case of the switch.
                    for (int i = 0; i < supportImgArr.length(); i++) {

                            // getJSONObject throws for a non-object element, ending the loop
                            // through the outer catch.
                            final JSONObject urlParams = adsData.getJSONArray("supportthumbnails").getJSONObject(i).optJSONObject("urlparams");
                            switch (i) {
                                case 0: {
                                    String firstImage = ((JSONObject) supportImgArr.get(i)).getString("img");

                                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(firstImage).asBitmap();
                                    builder.centerCrop();
                                    builder.placeholder(R.drawable.bg_shopfront_icon);
                                    builder.dontAnimate();
                                    builder.into(holder.imageTwo);

                                    holder.imageTwo.setOnClickListener((View.OnClickListener) view -> {
                                        try {
                                            String endName = urlParams.optString("endname");
                                            String analyticName = "";
                                            if (endName.trim().length() > 0) {
                                                analyticName = "ctid_4_" + endName.trim().replace(" ", "");
                                            } else {
                                                analyticName = "ctid_4_";
                                            }

                                            AnalyticsTracker.getInstance().trackEvent(pageName, analyticName);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            JSONObject bundle = new JSONObject();

                                            bundle.put("type", "shop_result");
                                            bundle.put("frmhotkey", true);
                                            bundle.put("ncatid", urlParams.optString("ncid"));
                                            bundle.put("value", urlParams.optString("endname"));
                                            bundle.put("shopSearch", urlParams.optString("endname"));
                                            bundle.put("shopCase", "spcall");
                                            bundle.put("shopSType", "shopfront");
                                            bundle.put("city", ShopFrontState.getInstance().getLabel());
                                            bundle.put("national_catid", urlParams.optString("ncid"));
                                            bundle.put("shopAsFlag", urlParams.optString("asflg"));
                                            bundle.put("shopEnFlag", urlParams.optString("enflg"));
                                            bundle.put("shopEnID", urlParams.optString("enid"));

                                            JSONObject obj = new JSONObject();
                                            obj.put("header_type", "shop_result");

                                            HomepageHelper.launchSearchTag(bundle, obj, activity);
                                        } catch (Exception ex) {

                                        }
                                    });
                                    break;
                                }
                                case 1: {
                                    //Second Image
                                    String secondImage = ((JSONObject) supportImgArr.get(i)).getString("img");

                                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(secondImage).asBitmap();
                                    builder.centerCrop();
                                    builder.placeholder(R.drawable.bg_shopfront_icon);
                                    builder.dontAnimate();
                                    builder.into(holder.imageThree);

                                    holder.imageThree.setOnClickListener((View.OnClickListener) view -> {
                                        try {
                                            String endName = urlParams.optString("endname");
                                            String analyticName = "";
                                            if (endName.trim().length() > 0) {
                                                analyticName = "ctid_4_" + endName.trim().replace(" ", "");
                                            } else {
                                                analyticName = "ctid_4_";
                                            }

                                            AnalyticsTracker.getInstance().trackEvent(pageName, analyticName);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            JSONObject bundle = new JSONObject();

                                            bundle.put("type", "shop_result");
                                            bundle.put("frmhotkey", true);
                                            bundle.put("ncatid", urlParams.optString("ncid"));
                                            bundle.put("value", urlParams.optString("endname"));
                                            bundle.put("shopSearch", urlParams.optString("endname"));
                                            bundle.put("shopCase", "spcall");
                                            bundle.put("shopSType", "shopfront");
                                            bundle.put("city", ShopFrontState.getInstance().getLabel());
                                            bundle.put("national_catid", urlParams.optString("ncid"));
                                            bundle.put("shopAsFlag", urlParams.optString("asflg"));
                                            bundle.put("shopEnFlag", urlParams.optString("enflg"));
                                            bundle.put("shopEnID", urlParams.optString("enid"));
                                            JSONObject obj = new JSONObject();
                                            obj.put("header_type", "shop_result");

                                            HomepageHelper.launchSearchTag(bundle, obj, activity);
                                        } catch (Exception ex) {

                                        }
                                    });
                                    break;
                                }
                                case 2: {
                                    //Third Image
                                    String thirdImage = ((JSONObject) supportImgArr.get(i)).getString("img");

                                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(thirdImage).asBitmap();
                                    builder.centerCrop();
                                    builder.placeholder(R.drawable.bg_shopfront_icon);
                                    builder.dontAnimate();
                                    builder.into(holder.fourthIcon);

                                    holder.fourthIcon.setOnClickListener((View.OnClickListener) view -> {
                                        try {
                                            String endName = urlParams.optString("endname");
                                            String analyticName = "";
                                            if (endName.trim().length() > 0) {
                                                analyticName = "ctid_4_" + endName.trim().replace(" ", "");
                                            } else {
                                                analyticName = "ctid_4_";
                                            }

                                            AnalyticsTracker.getInstance().trackEvent(pageName, analyticName);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            JSONObject bundle = new JSONObject();
                                            bundle.put("type", "shop_result");
                                            bundle.put("frmhotkey", true);
                                            bundle.put("ncatid", urlParams.optString("ncid"));
                                            bundle.put("value", urlParams.optString("endname"));
                                            bundle.put("shopSearch", urlParams.optString("endname"));
                                            bundle.put("shopCase", "spcall");
                                            bundle.put("shopSType", "shopfront");
                                            bundle.put("city", ShopFrontState.getInstance().getLabel());
                                            bundle.put("national_catid", urlParams.optString("ncid"));
                                            bundle.put("shopAsFlag", urlParams.optString("asflg"));
                                            bundle.put("shopEnFlag", urlParams.optString("enflg"));
                                            bundle.put("shopEnID", urlParams.optString("enid"));

                                            JSONObject obj = new JSONObject();
                                            obj.put("header_type", "shop_result");

                                            HomepageHelper.launchSearchTag(bundle, obj, activity);
                                        } catch (Exception ex) {

                                        }
                                    });
                                    break;
                                }
                        }

                    }
                }
            }
        } catch (Exception ex) {
            SpeechLogger.logWarning("Ravi", "bindBigAds exception : "+ ex.toString());
        }
    }

    /**
     * Shows the section's "thumbnails" as a horizontal CategoryAdapter strip. Null data hides the
     * container; missing or empty thumbnails leave the strip empty; failures are logged.
     */
    private void bindCategoryList(CategoryListHolder holder, int position) {
        try {
            if(holder == null || sections.get(String.valueOf(position)).getData() == null) {
                holder.container.setVisibility(View.GONE);
                return;
            }
            else {
                holder.container.setVisibility(View.VISIBLE);

                JSONObject sectionData = sections.get(String.valueOf(position)).getData();
                if (sectionData.optJSONArray("thumbnails") != null && sectionData.optJSONArray("thumbnails").length() > 0) {
                    JSONArray cats = sectionData.optJSONArray("thumbnails");

                    LinearLayoutManager llm = new LinearLayoutManager(VectorApp.getInstance());
                    llm.setOrientation(RecyclerView.HORIZONTAL);
                    holder.list.setLayoutManager(llm);

                    CategoryAdapter adapter = new CategoryAdapter(VectorApp.getInstance(), cats);
                    holder.list.setAdapter(adapter);
                    holder.list.setNestedScrollingEnabled(false);
                }
            }
        } catch (Exception ex) {
            SpeechLogger.logWarning("Ravi", "bindCatList exception : "+ ex.toString());
        }
    }

    /**
     * Shows "ctitle" and a three-column SubCategoryAdapter grid of "thumbnails". Null data only
     * returns, leaving the inflated layout visible.
     */
    private void bindGridSection(final HeaderHolder holder, int position) {
        if(holder == null || sections.get(String.valueOf(position)).getData() == null) {
            return;
        }
        else {
            try {
                JSONObject headerData = sections.get(String.valueOf(position)).getData();
                if(headerData != null) {
                    holder.titleView.setText(headerData.optString("ctitle", ""));

                    if (headerData.optJSONArray("thumbnails") != null) {
                        JSONArray subCategoriesArray = headerData.optJSONArray("thumbnails");

                        if (subCategoriesArray != null && subCategoriesArray.length() > 0) {
                            SubCategoryAdapter headerItemAdapter = new SubCategoryAdapter(VectorApp.getInstance(), subCategoriesArray);

                            GridLayoutManager glm = new GridLayoutManager(VectorApp.getInstance(), 3);
                            holder.list.setLayoutManager(glm);

                            holder.list.setAdapter(headerItemAdapter);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fills three fixed fashion tiles from the first three "thumbnails", taking each label from
     * "lbl" and image from "img". A tap on a tile sends a fashion_intermediate request with a
     * search term and gid fixed for that slot. Extra elements are ignored and failures are
     * swallowed.
     */
    private void bindFashionSection(FashionHolder holder, int position){

        if(holder == null || sections.get(String.valueOf(position)).getData() == null) {
            holder.container.setVisibility(View.GONE);
            return;
        } else {
            try {

                holder.container.setVisibility(View.VISIBLE);
                JSONObject categoryData = sections.get(String.valueOf(position)).getData();
                if (categoryData != null && categoryData.optJSONArray("thumbnails") != null && categoryData.optJSONArray("thumbnails").length() > 0) {
                    JSONArray categories = categoryData.optJSONArray("thumbnails");

                    for(int i=0;i<categories.length();i++){
                        switch (i){
                            case 0:{
                                //Mens Fashion
                                holder.menLabel.setText(((JSONObject)categories.get(i)).optString("lbl"));
                                DrawableRequestBuilder builder = Glide
                                        .with(VectorApp.getInstance())
                                        .load(((JSONObject)categories.get(i)).optString("img"));
                                builder.dontAnimate();
                                builder.crossFade();
                                builder.placeholder(R.drawable.bg_shopfront_icon);
                                builder.into(holder.menImage);
                                holder.menImage.setOnClickListener((View.OnClickListener) view -> {
                                    try {
                                        // The search term and gid are fixed per slot ("Men" with
                                        // "13100" here) and do not come from the JSON.
                                        Bundle b = new Bundle();
                                        b.putString("search_term", "Men");
                                        b.putString("gid", "13100");

                                        JSONObject json = new JSONObject();
                                        json.put("type", "fashion_intermediate");
                                        json.put("bundle", b);
                                        json.put("frmhotkey", true);
                                        showAdResponse(json);
                                    }
                                    catch (Exception ex){

                                    }
                                });
                                break;
                            }
                            case 1:{
                                holder.priceView.setText(((JSONObject)categories.get(i)).optString("lbl"));
                                DrawableRequestBuilder builder = Glide
                                        .with(VectorApp.getInstance())
                                        .load(((JSONObject)categories.get(i)).optString("img"));
                                builder.dontAnimate();
                                builder.crossFade();
                                builder.placeholder(R.drawable.bg_shopfront_icon);
                                builder.into(holder.badgeOne);
                                holder.badgeOne.setOnClickListener((View.OnClickListener) view -> {
                                    try {
                                        Bundle b = new Bundle();
                                        b.putString("search_term", "Women");
                                        b.putString("gid", "13200");

                                        JSONObject json = new JSONObject();
                                        json.put("type", "fashion_intermediate");
                                        json.put("bundle", b);
                                        json.put("frmhotkey", true);
                                        showAdResponse(json);
                                    }
                                    catch (Exception ex){

                                    }
                                });
                                break;
                            }
                            case 2:{
                                holder.kidsLabel.setText(((JSONObject)categories.get(i)).optString("lbl"));
                                DrawableRequestBuilder builder = Glide
                                        .with(VectorApp.getInstance())
                                        .load(((JSONObject)categories.get(i)).optString("img"));
                                builder.dontAnimate();
                                builder.crossFade();
                                builder.placeholder(R.drawable.bg_shopfront_icon);
                                builder.into(holder.badgeTwo);
                                holder.badgeTwo.setOnClickListener((View.OnClickListener) view -> {
                                    try {
                                        Bundle b = new Bundle();
                                        b.putString("search_term", "Kids");
                                        b.putString("gid", "13300");

                                        JSONObject json = new JSONObject();
                                        json.put("type", "fashion_intermediate");
                                        json.put("bundle", b);
                                        json.put("frmhotkey", true);
                                        showAdResponse(json);
                                    }
                                    catch (Exception ex){

                                    }
                                });
                                break;
                            }
                        }
                    }
                }
            }
            catch (Exception ex){

            }
        }
    }
// Adapter for the shop front page. Every position is its own view type, and each section
// holder is bound to its data as soon as it is created.


    public class CategoryListHolder2 extends RecyclerView.ViewHolder {
        /**
         * Vertical list that receives the CategoryAdapter2 rows of category 11; rootLayout is
         * hidden when the section has no data.
         */
        RecyclerView list;
        LinearLayout rootLayout;

        public CategoryListHolder2(View itemView) {
            super(itemView);
            list = itemView.findViewById(2131363455);
            rootLayout = itemView.findViewById(2131366997);
        }
    }

    /**
     * Holder for category 15, a horizontal ProductAdapter strip.
     */
    public class ThumbnailListHolder extends RecyclerView.ViewHolder {
        RecyclerView list;
        LinearLayout rootLayout;

        public ThumbnailListHolder(View itemView) {
            super(itemView);
            list = itemView.findViewById(R.id.item2_text);
            rootLayout = itemView.findViewById(2131366997);
        }
    }

    /**
     * Holder for category 7: a title, a horizontal strip of circular category cards, and an
     * explore-more view that bindFeaturedCat keeps hidden.
     */
    public class FeaturedCatHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView list;

        private TextView exploreMoreView;
        RelativeLayout container;

        public FeaturedCatHolder(View itemView) {
            super(itemView);
            list = itemView.findViewById(2131365996);
            exploreMoreView = itemView.findViewById(2131367605);
            // This id comes from another package's R class, while the other ids are numeric.
            titleView = itemView.findViewById(com.peldelia.R.id.title);
            container = itemView.findViewById(2131366997);

        }
    }

    /**
     * Holder for category 5: title, support label, a two-column grid of four or all items, and the
     * more button and divider that toggle between the two.
     */
    public class FourProductsHolder extends RecyclerView.ViewHolder {
        private TextView moreButton;

        private TextView titleView, labelView;
        RecyclerView list;
        private RelativeLayout container;
        View divider;

        public FourProductsHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(2131361968);
            list = itemView.findViewById(R.id.linkifydescription);
            labelView = itemView.findViewById(2131363471);
            moreButton = itemView.findViewById(2131363468);
            divider = itemView.findViewById(2131363214);

            container = itemView.findViewById(2131366997);
        }
    }

    /**
     * Holder for the single image banner of category 2; bindImageBanner(CardViewHolder, int)
     * resizes card and fills image.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private CardView card;

        private RelativeLayout container;

        public CardViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fabindexButton);
            card = itemView.findViewById(R.id.event_name_header);
            container = itemView.findViewById(2131366997);
        }
    }

    /**
     * Holder for the ad carousel of category 8.
     */
    public class MultiAdHolder extends RecyclerView.ViewHolder {
        private ViewPager pager;
        RelativeLayout container;

        public MultiAdHolder(View itemView) {
            super(itemView);
            pager = itemView.findViewById(2131367645);
            container = itemView.findViewById(2131366997);
        }
    }


    /**
     * Turns the section's "category" array into alternating header and list rows with
     * buildCategoryItems and shows them in a vertical CategoryAdapter2. Null data hides the root;
     * a missing or empty array leaves the list empty; failures are swallowed.
     */
    private void bindCategory(final CategoryListHolder2 holder, final int position) {
        if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
            try {
                holder.rootLayout.setVisibility(View.VISIBLE);
                JSONArray jsonArray = sections.get(String.valueOf(position)).getData().optJSONArray("category");
                if (jsonArray != null && jsonArray.length() > 0) {
                    HashMap<Integer, JSONObject> categoryItems = buildCategoryItems(jsonArray);
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(VectorApp.getInstance());
                    linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);

                    holder.list.setLayoutManager(linearLayoutManager1);
                    CategoryAdapter2 catAdapterLi = new CategoryAdapter2(VectorApp.getInstance(), categoryItems);
                    holder.list.setAdapter(catAdapterLi);
                }
            } catch (Exception e) {

            }
        } else {
            holder.rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows "ctitle" and a horizontal FeaturedCatRecyclerAdapter of "thumbnails". The explore-more
     * text is filled but the view is set to GONE. Null data hides the container; failures are
     * logged.
     */
    private void bindFeaturedCat(final FeaturedCatHolder holder, int position){
        try {
            if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
                holder.container.setVisibility(View.VISIBLE);
                JSONObject data = sections.get(String.valueOf(position)).getData();
                if (data != null) {
                    holder.titleView.setText(data.optString("ctitle", ""));

                    if (data.optJSONObject("exploremore") != null) {
                        JSONObject obj = data.getJSONObject("exploremore");
                        holder.exploreMoreView.setText(obj.optString("text", ""));
                        holder.exploreMoreView.setVisibility(View.GONE);
                        holder.exploreMoreView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                    }


                    // Missing or empty thumbnails leave the strip without an adapter while the
                    // title stays visible.
                    if (data.optJSONArray("thumbnails") != null && data.optJSONArray("thumbnails").length() > 0) {
                        JSONArray jsonArray = data.optJSONArray("thumbnails");
                        LinearLayoutManager llManager = new LinearLayoutManager(VectorApp.getInstance());
                        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        holder.list.setLayoutManager(llManager);
                        FeaturedCatRecyclerAdapter adapter = new FeaturedCatRecyclerAdapter(VectorApp.getInstance(), jsonArray);
                        holder.list.setAdapter(adapter);
                        holder.list.setNestedScrollingEnabled(false);

                    }

                }

            } else {
                holder.container.setVisibility(View.GONE);

            }
        } catch (Exception e){
            SpeechLogger.logWarning("Alex", "bindFeaturedCat exception : "+e.toString());
        }

    }

    /**
     * Shows a titled two-column grid of "thumbnails": four items with a more button and divider
     * when there are more than four, otherwise all of them with the button hidden. The button
     * switches between four and all items and swaps its text between "exploremore.text" and
     * "showless.text", falling back to fixed English words. Null data hides the container;
     * failures are logged.
     */
    private void bindFourSubProducts(final FourProductsHolder holder, int position) {
        try{
            if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
                holder.container.setVisibility(View.VISIBLE);
                JSONObject data = sections.get(String.valueOf(position)).getData();
                if (data != null) {
                    // getString throws when "ctitle" or "csupporttext" is absent, ending the
                    // binding in the outer catch with only a log line before the grid is built, so
                    // both keys must be present.
                    if (data.getString("ctitle") != null && data.getString("ctitle").trim().length()>0) {
                        holder.titleView.setText(data.optString("ctitle", ""));
                    }
                    if (data.getString("csupporttext") != null && data.getString("csupporttext").trim().length()>0) {
                        holder.labelView.setText(data.optString("csupporttext", ""));
                    }
                    final JSONArray jsonArray = data.optJSONArray("thumbnails");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        GridLayoutManager gLayoutManager = new GridLayoutManager(VectorApp.getInstance(), 2);
                        holder.list.setLayoutManager(gLayoutManager);
                        holder.list.setNestedScrollingEnabled(false);

                        // With six items the grid first shows 4; with four or fewer it shows them
                        // all and the button stays hidden.
                        if (jsonArray.length() > 4) {
                            holder.moreButton.setVisibility(View.VISIBLE);
                            holder.divider.setVisibility(View.VISIBLE);
                            ImageBannerAdapter2 imageBannerAdapter = new ImageBannerAdapter2(VectorApp.getInstance(), jsonArray, 4);
                            holder.list.setAdapter(imageBannerAdapter);
                        } else {
                            holder.moreButton.setVisibility(View.GONE);
                            holder.divider.setVisibility(View.GONE);
                            ImageBannerAdapter2 imageBannerAdapter = new ImageBannerAdapter2(VectorApp.getInstance(), jsonArray, jsonArray.length());
                            holder.list.setAdapter(imageBannerAdapter);

                        }
                        // One-element array so the anonymous listener can change the state it
                        // captured: 1 means four shown, 2 means all shown.
                        final int[] sectionState = {1};
                        try {
                            JSONObject explore = data.optJSONObject("exploremore");
                            holder.moreButton.setText(explore.getString("text"));
                        } catch (Exception ex) {
                            holder.moreButton.setText("Explore More");
                            ex.printStackTrace();
                        }
                        // toggles the grid between the first four items and all of them
                        holder.moreButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    AnalyticsTracker.getInstance().trackEvent(pageName, "ctid_5_exploremore");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Does nothing when no grid adapter was set.
                                if (holder.list.getAdapter() != null) {
                                    if (sectionState[0] == 1) {
                                        sectionState[0] = 2;
                                        // The grid gets a new ImageBannerAdapter2 with the other
                                        // count rather than changing the old adapter's count.
                                        holder.list.setAdapter(null);
                                        ImageBannerAdapter2 imageBannerAdapter = new ImageBannerAdapter2(VectorApp.getInstance(), jsonArray, jsonArray.length());
                                        holder.list.setAdapter(imageBannerAdapter);
                                        try {
                                            JSONObject showLess = data.optJSONObject("showless");
                                            holder.moreButton.setText(showLess.getString("text"));
                                        } catch (Exception ex) {
                                            holder.moreButton.setText("Show Less");
                                            ex.printStackTrace();
                                        }

                                    } else if (sectionState[0] == 2) {
                                        sectionState[0] = 1;
                                        holder.list.setAdapter(null);
                                        ImageBannerAdapter2 imageBannerAdapter = new ImageBannerAdapter2(VectorApp.getInstance(), jsonArray, 4);
                                        holder.list.setAdapter(imageBannerAdapter);
                                        try {
                                            JSONObject explore = data.optJSONObject("exploremore");
                                            holder.moreButton.setText(explore.getString("text"));
                                        } catch (Exception ex) {
                                            holder.moreButton.setText("Explore More");
                                            ex.printStackTrace();
                                        }

                                    }

                                }

                            }
                        });
                    }

                }

            } else {
                holder.container.setVisibility(View.GONE);

            }

        } catch (Exception e){
            SpeechLogger.logWarning("Alex", "bindFourSubProducts exception : "+e.toString());

        }

    }

    /**
     * Shows the first entry of "banners" as a card inset 20 dp from each side, its height
     * following the entry's "aspratio". A tap logs "ctid_2_" plus endname and, when urlparams has
     * a non-blank "ncid", launches a shop_result search. Entries after the first are not shown.
     * Null data hides the container; failures are logged.
     */
    private void bindImageBanner(final CardViewHolder holder, final int position) {
        try {
            if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
                holder.container.setVisibility(View.VISIBLE);
                final JSONArray banners = sections.get(String.valueOf(position)).getData().optJSONArray("banners");
                if (banners != null && banners.length() > 0) {
                    String aspRatio = ((JSONObject) banners.get(0)).optString("aspratio");
                    float w = Float.valueOf(aspRatio.split(":")[0]);
                    float h = Float.valueOf(aspRatio.split(":")[1]);

                    String hw = "bind image banner h&w: " + h +" "+ w;

                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int deviceWidth = metrics.widthPixels;
                    // Card width: the screen width less 40 dp, the two 20 dp side margins set
                    // below.
                    final int width = deviceWidth - (int) HomepageHelper.dpToPx(40, VectorApp.getInstance());


                    float ratio = h/w;
                    // For a 1080 px screen at density 3 (40 dp = 120 px) and "3:1": width 960 px,
                    // height 960 * 1 / 3 = 320 px.
                    final int height = (int) (width*ratio);

                    String hwd = "bind image banner h w: " + height+" "+ width;


                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                    params.setMargins((int) HomepageHelper.dpToPx(20, VectorApp.getInstance()), 0, (int) HomepageHelper.dpToPx(20, VectorApp.getInstance()), 0);
                    holder.card.setLayoutParams(params);
                    // runOnUiThread runs the load at once when called on the UI thread, which is
                    // where onCreateViewHolder runs.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(((JSONObject) banners.get(0)).optString("img", "")).asBitmap();
                                builder.dontAnimate();
                                builder.dontAnimate();
                                // override asks Glide for the image at the card's computed size.
                                builder.override(width, height);
                                builder.into(holder.image);
                            }catch (Exception e){

                            }
                        }
                    });
                    holder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject urlParams = ((JSONObject) banners.get(0)).optJSONObject("urlparams");
                                try {
                                    String pageSuffix = "ctid_2_";
                                    if (urlParams.optString("endname").trim().length() > 0) {
                                        pageSuffix = pageSuffix + urlParams.optString("endname").trim().replace(" ", "");
                                        AnalyticsTracker.getInstance().trackEvent(pageName, pageSuffix);
                                    } else {
                                        AnalyticsTracker.getInstance().trackEvent(pageName, "ctid_2_");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The search needs a non-blank ncid; without one the tap only logs
                                // its tag.
                                if (urlParams != null &&
                                        urlParams.has("ncid") &&
                                        urlParams.optString("ncid", "").trim().length() > 0) {

                                    JSONObject lastSearch = new JSONObject();
                                    lastSearch.put("type", "shop_result");
                                    lastSearch.put("frmhotkey", true);
                                    lastSearch.put("ncatid", urlParams.optString("ncid"));
                                    lastSearch.put("value", urlParams.optString("endname"));
                                    lastSearch.put("shopSearch", urlParams.optString("endname"));
                                    lastSearch.put("shopCase", "spcall");
                                    lastSearch.put("shopSType", "shopfront");
                                    lastSearch.put("city", ShopFrontState.getInstance().getLabel());
                                    lastSearch.put("national_catid", urlParams.optString("ncid"));
                                    lastSearch.put("shopAsFlag", urlParams.optString("asflg"));
                                    lastSearch.put("shopEnFlag", urlParams.optString("enflg"));
                                    lastSearch.put("shopEnID", urlParams.optString("enid"));

                                    JSONObject headerJson = new JSONObject();
                                    headerJson.put("header_type", "shop_result");
                                    HomepageHelper.launchSearchTag(lastSearch, headerJson, activity);

                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            } else {
                holder.container.setVisibility(View.GONE);
            }
        } catch(Exception e){
            SpeechLogger.logWarning("Alex", "bindImageBanner exception : "+e.toString());

        }
    }

    /**
     * Shows the "carousel" array in a MultiAdPagerAdapter pager when it is non-empty. Null data
     * hides the container; failures are logged.
     */
    private void bindMultiAd(final MultiAdHolder holder, int position) {
        try {
            if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
                holder.container.setVisibility(View.VISIBLE);
                JSONObject data = sections.get(String.valueOf(position)).getData();
                if (data.optJSONArray("carousel") != null && data.optJSONArray("carousel").length() > 0) {

                    final JSONArray carouselData = data.optJSONArray("carousel");
                    SpeechLogger.logWarning("Alex", "Carousel data : "+carouselData);
                    MultiAdPagerAdapter multiAdPagerAdapter = new MultiAdPagerAdapter(VectorApp.getInstance(), carouselData);
                    holder.pager.setAdapter(multiAdPagerAdapter);
                    holder.pager.setVisibility(View.VISIBLE);

                }


            } else {
                holder.container.setVisibility(View.GONE);


            }

        } catch (Exception e) {
            SpeechLogger.logWarning("Alex", "bindMultiAd exception : "+e.toString());

        }
    }

    /**
     * A missing thumbnails array gives ProductAdapter an empty array; there is no length check.
     * Exceptions here are swallowed.
     */
    private void bindThumbnails(final ThumbnailListHolder holder, final int position) {
        if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
            try {
                holder.rootLayout.setVisibility(View.VISIBLE);
                JSONArray jsonArray = sections.get(String.valueOf(position)).getData().optJSONArray("thumbnails");
                LinearLayoutManager llManager = new LinearLayoutManager(VectorApp.getInstance());
                llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.list.setLayoutManager(llManager);
                ProductAdapter productAdapter = new ProductAdapter(VectorApp.getInstance(), jsonArray != null ? jsonArray : new JSONArray());
                holder.list.setAdapter(productAdapter);
                holder.list.setNestedScrollingEnabled(false);
            } catch (Exception e) {

            }
        } else {
            holder.rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps in a new section map without notifying the RecyclerView, so the caller has to trigger
     * the refresh. onBindViewHolder binds nothing, so holders already created keep their old
     * content.
     */
    public void setItems(HashMap<String, CategoryData> sections) {
        this.sections = sections;
    }

    /**
     * The first tick runs after 100 ms, then every 5000 ms measured from the previous run
     * (Timer.schedule, fixed delay). A null timer or task starts nothing.
     */
    public void startAutoScroll(Timer timer, AutoScrollTask task) {
        if (timer != null && task != null) {
            timer.schedule(task, 100, 5000);
        }
    }

    /**
     * Three more positions than there are sections. If the keys run from 1 to the section count,
     * those last positions look up missing keys and getItemViewType2 gives them type 0, the plain
     * layout.
     */
    @Override
    public int getItemCount() {
        return sections.size() + 3;

    }

    public void setListener(TabSearchListener listener) {
        callback = listener;
    }

    /** Product home and result tabs hand their tab search instead of a TabSearchListener. */
    public void setTabListener(TabSearchCallback listener) {
        tabCallback = listener;
    }

    /**
     * Same as setTabListener.
     */
    public void setCallback(TabSearchCallback listener) {
        setTabListener(listener);
    }

    // A section tap goes to whichever host was set.
    private void showAdResponse(JSONObject response) {
        // callback wins when both are set. With neither set, a tap throws NullPointerException,
        // which every caller's try block catches, so the tap does nothing.
        if (callback != null) {
            callback.showAdResponse(response);
        } else {
            tabCallback.showAdResponse(response);
        }
    }

    /**
     * Binding happens in onCreateViewHolder. Each position has its own view type, so a holder is
     * only ever reused for the same position, and this method changes nothing when it is rebound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the adapter position (see getItemViewType), so this reads the section stored
        // under viewType + 1, the same key each bind call below receives.
        int sectionType = getItemViewType2(viewType);
        RecyclerView.ViewHolder holder = null;
        try {
            // Type 0 gets the plain layout and no binding.
            if (sectionType == 0) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.language_ribbon_adapter, parent, false)) {
                };
            }
            // sections are keyed by position + 1
            switch (sectionType) {

                case 1:
                    View resultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_booking_jdmart, parent, false);
                    holder = new ResultsViewHolder(resultView);
                    bindResultsTable((ResultsViewHolder) holder, viewType + 1);
                    break;
                case 2:
                    View imageBanner = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_101_explore_now, parent, false);
                    holder = new CardViewHolder(imageBanner);
                    bindImageBanner((CardViewHolder) holder, viewType + 1);
                    break;
                case 3:
                    // Category 3 has two layouts: the B2B one with a view-all control, otherwise
                    // the plain strip.
                    if (isB2b) {
                        View catView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_view_more_images, parent, false);
                        holder = new SubCategoryViewAllHolder(catView1);
                        bindSubCategoryListWithViewAll((SubCategoryViewAllHolder) holder, viewType + 1);

                    } else {
                        View catView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_upload_view, parent, false);
                        holder = new SubCategoryHolder(catView);
                        bindSubCategoryList((SubCategoryHolder) holder, viewType + 1);
                    }
                    break;
                case 4:
                    View fashionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bill_details, parent, false);
                    holder = new FashionHolder(fashionView);
                    bindFashionSection((FashionHolder) holder, viewType + 1);
                    break;
                case 5:
                    View fourProducts = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_booking_voucher, parent, false);
                    holder = new FourProductsHolder(fourProducts);
                    bindFourSubProducts((FourProductsHolder) holder, viewType + 1);
                    break;
                case 6:
                    View bigAsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ct_id_101_4, parent, false);
                    holder = new BigAdsHolder(bigAsView);
                    bindBigAds((BigAdsHolder) holder, viewType + 1);
                    break;
                case 7:
                    View featuredCat = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_booking_marketplace, parent, false);
                    holder = new FeaturedCatHolder(featuredCat);
                    bindFeaturedCat((FeaturedCatHolder) holder, viewType + 1);
                    break;
                case 8:
                    View multiAd = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_btn_mandate, parent, false);
                    holder = new MultiAdHolder(multiAd);
                    bindMultiAd((MultiAdHolder) holder, viewType + 1);
                    break;
                case 9:
                    View thumbnailListSection = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_btn_upi, parent, false);
                    holder = new ListSectionViewHolder(thumbnailListSection);
                    bindThumbnailList((ListSectionViewHolder) holder, viewType + 1);
                    break;
                case 10:
                    View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_address_error_button, parent, false);
                    holder = new BannerHolder2(bannerView);
                    bindBannerSection((BannerHolder2) holder, viewType + 1);
                    break;
                case 11:
                    View category = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_heading_two_setting, parent, false);
                    holder = new CategoryListHolder2(category);
                    bindCategory((CategoryListHolder2) holder, viewType + 1);
                    break;
                case 12:
                    View repeatUserPost = LayoutInflater.from(parent.getContext()).inflate(R.layout.cricketnotificationcontent1, parent, false);
                    holder = new DetailedProductViewHolder(repeatUserPost);
                    bindRepeatUserPost((DetailedProductViewHolder) holder, viewType + 1);
                    break;
                case 13:
                    View todaysDeal = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_jdpay_passbook_popup, parent, false);
                    holder = new ProductHolder3(todaysDeal);
                    bindTodaysDeal((ProductHolder3) holder, viewType + 1);
                    break;
                case 14:
                    // Category 14 gets the plain layout and no binding.
                    View toastLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_ribbon_adapter, parent, false);

                    holder =  new RecyclerView.ViewHolder(toastLayout) {
                    };
                    break;
                case 15:
                    View thumbnails = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_jdpay_passbook_category_item, parent, false);
                    holder = new ThumbnailListHolder(thumbnails);
                    bindThumbnails((ThumbnailListHolder) holder, viewType + 1);
                    break;
                case 16:
                    View banner = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_jdpay_passbook_item, parent, false);
                    holder = new BannerViewHolder(banner);
                    bindImageBanner((BannerViewHolder) holder, viewType + 1);
                    break;
                case 17:
                    View gridView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_heading_one_setting, parent, false);
                    holder = new HeaderHolder(gridView);
                    bindGridSection((HeaderHolder) holder, viewType + 1);
                    break;
                case 18:
                    View topIndustries = LayoutInflater.from(parent.getContext()).inflate(R.layout.mk_alert_dialog_content, parent, false);
                    holder = new TitleListHolder(topIndustries);
                    bindTopIndustries((TitleListHolder) holder, viewType + 1);
                    break;
                case 19:
                    View thumbnailGrid = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_jdpay_tag_item, parent, false);
                    holder = new ThumbnailGridHolder(thumbnailGrid);
                    bindThumbnailGrid((ThumbnailGridHolder) holder, viewType + 1);
                    break;
                case 20:
                    View categoryList = LayoutInflater.from(parent.getContext()).inflate(R.layout.infocard_lay, parent, false);
                    holder = new CategoryListHolder(categoryList);
                    bindCategoryList((CategoryListHolder) holder, viewType + 1);
                    break;
                default:
                    View catView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_upload_view, parent, false);
                    holder = new SubCategoryHolder(catView);
                    bindSubCategoryList((SubCategoryHolder) holder, viewType + 1);
                    break;

            }
        } catch (Exception e) {
            // Any exception during inflation or binding falls back to the plain layout, so one bad
            // section does not stop the page from showing.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.language_ribbon_adapter, parent, false)) {
            };
        }
        return holder;
    }

    /**
     * Returning the position gives every row its own view type, so the RecyclerView pool never
     * hands one section's holder to another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * The id equals the position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Holder for the repeat-user section of category 12: title, explore-more link and three
     * product slots.
     */
    public class DetailedProductViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView, subtitleView, ratingView, reviewCountView, distanceView, addressView, phoneView, hoursView, offerView, priceView, discountView
                ;

        private ImageView imageOne, imageTwo, imageThree;
        private RelativeLayout boxOne, boxTwo, boxThree;
        LinearLayout root;
        // The three product slots of the repeat-user section and its explore-more link.
        private TextView exploreMoreView, firstNameView, firstPriceView, firstStoreView, secondNameView,
                secondPriceView, secondStoreView, thirdNameView, thirdPriceView, thirdStoreView;
        private RelativeLayout firstItemLayout, secondItemLayout, thirdItemLayout;
        private ImageView firstImageView, secondImageView, thirdImageView;
        public DetailedProductViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.navTitle);
            this.subtitleView = view.findViewById(R.id.txt_top_label);
            this.ratingView = view.findViewById(R.id.txt_rating);
            this.reviewCountView = view.findViewById(R.id.txt_review_count);
            this.distanceView = view.findViewById(R.id.txt_distance);
            this.addressView = view.findViewById(R.id.txt_address);
            this.phoneView = view.findViewById(R.id.txt_phone);
            this.hoursView = view.findViewById(R.id.txt_hours);
            this.offerView = view.findViewById(R.id.txt_offer_label);
            this.priceView = view.findViewById(R.id.txt_price_label);
            this.discountView = view.findViewById(R.id.txt_discount_label);
            this.imageOne = view.findViewById(R.id.img_one);
            this.imageTwo = view.findViewById(R.id.img_two);
            this.imageThree = view.findViewById(R.id.img_three);
            this.boxOne = view.findViewById(R.id.box_one);
            this.boxTwo = view.findViewById(R.id.box_two);
            this.boxThree = view.findViewById(R.id.box_three);
            this.root = view.findViewById(R.id.rootLayout);
            this.exploreMoreView = view.findViewById(R.id.txt_explore_more);
            // The slot fields are aliases of the box and image fields found above, not separate
            // views.
            this.firstItemLayout = boxOne;
            this.secondItemLayout = boxTwo;
            this.thirdItemLayout = boxThree;
            this.firstImageView = imageOne;
            this.secondImageView = imageTwo;
            this.thirdImageView = imageThree;
            this.firstNameView = view.findViewById(R.id.txt_name_one);
            this.secondNameView = view.findViewById(R.id.txt_name_two);
            this.thirdNameView = view.findViewById(R.id.txt_name_three);
            this.firstPriceView = view.findViewById(R.id.txt_price_one);
            this.secondPriceView = view.findViewById(R.id.txt_price_two);
            this.thirdPriceView = view.findViewById(R.id.txt_price_three);
            this.firstStoreView = view.findViewById(R.id.txt_store_one);
            this.secondStoreView = view.findViewById(R.id.txt_store_two);
            this.thirdStoreView = view.findViewById(R.id.txt_store_three);
        }
    }

    public class SectionHolder extends RecyclerView.ViewHolder {

        private TextView sectionTitle;
        private RecyclerView list;
        private LinearLayout container;

        public SectionHolder(View view) {
            super(view);

            this.sectionTitle = view.findViewById(R.id.txt_section_header);
            this.list = view.findViewById(R.id.rv_section_items);
            this.container = view.findViewById(R.id.rootLayout);
        }
    }

    public class SectionIconHolder extends RecyclerView.ViewHolder {

        private TextView sectionTitle;
        private RecyclerView list;
        private LinearLayout container;
        private AppCompatImageView icon;
        private RelativeLayout header;

        public SectionIconHolder(View view) {
            super(view);

            this.sectionTitle = view.findViewById(R.id.txt_section_header);
            this.list = view.findViewById(R.id.rv_section_items);
            this.container = view.findViewById(R.id.rootLayout);
            JdCustomTextView badgeText = view.findViewById(R.id.txt_badge);
            this.icon = view.findViewById(R.id.iv_section_icon);
            this.header = view.findViewById(R.id.rl_section_header);
        }
    }

    /**
     * Pages of the ad carousel. Each page shows an entry's "ctitle", the image of "mainthumbnail",
     * the image of "supportthumbnails" (read as an object here) as a logo, and the first two
     * strings of "supporttext". A tap logs "ctid_8_" plus endname and launches a shop_result
     * search.
     */
    private class MultiAdPagerAdapter extends PagerAdapter {

        private Context context;
        private JSONArray items;

        private MultiAdPagerAdapter(Context context, JSONArray items) {
            // bindMultiAd always passes the application context and a non-empty array, so both
            // fields are set there.
            if (context == null) return;
            if (items == null) return;

            this.context = context;
            this.items = items;

            SpeechLogger.logWarning("Arjun","Inside MultiAdPagerAdapter " + items.length());
        }

        @Override
        public int getCount() {
            return items.length();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page object is the root view returned by instantiateItem.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem added to the container.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            try {
                final LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.multi_ad_item, container, false);
                SpeechLogger.logWarning("Arjun","Inside MultiAdPagerAdapter instantiateItem : "+position+" "+view.toString());
                TextView textView = view.findViewById(R.id.txt_ad_title);
                ImageView imageView = view.findViewById(R.id.img_banner);
                ImageView logo = view.findViewById(R.id.shop_logo);
                TextView labelOne = view.findViewById(R.id.label_one);
                TextView labelTwo = view.findViewById(R.id.label_two);

                final JSONObject banner = (JSONObject) items.get(position);

                if(banner != null) {
                    SpeechLogger.logWarning("Arjun","MultiAdPagerAdapter instantiateItem json: "+banner);
                    textView.setText(banner.optString("ctitle", ""));
                    // A missing mainthumbnail or supportthumbnails object throws and ends in the
                    // catch below, which rethrows.
                    BitmapRequestBuilder builder = Glide.with(context).load(banner.optJSONObject("mainthumbnail").optString("img", "")).asBitmap();
                    builder.dontAnimate();
                    builder.placeholder(com.velrevan.search.R.drawable.place_holder_small);
                    builder.dontAnimate();
                    builder.into(imageView);

                    BitmapRequestBuilder builder1 = Glide.with(context).load(banner.optJSONObject("supportthumbnails").optString("img", "")).asBitmap();
                    builder1.centerCrop();
                    builder1.dontAnimate();
                    builder1.placeholder(com.velrevan.search.R.drawable.place_holder_small);
                    builder1.into(logo);

                    JSONArray label = banner.optJSONArray("supporttext");
                    if(label != null&&label.length()>0) {
                        // optString with a default keeps a one-element list from throwing; the
                        // second label is then empty.
                        labelOne.setText(label.optString(0, ""));
                        labelTwo.setText(label.optString(1, ""));
                    }
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read when the tap happens; a missing urlparams ends both blocks below in
                        // their catches.
                        final JSONObject url_params = banner.optJSONObject("urlparams");
                        try {
                            String clickTag = "";

                            if (url_params.optString("endname").trim().length() > 0) {
                                clickTag = "ctid_8_" + url_params.optString("endname").trim().replace(" ", "");
                            } else {
                                clickTag = "ctid_8_";
                            }

                            AnalyticsTracker.getInstance().trackClick(pageName, clickTag);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "shop_result");
                            jsonObject.put("frmhotkey", true);
                            jsonObject.put("ncatid", url_params.optString("ncid"));
                            jsonObject.put("value", url_params.optString("endname"));
                            jsonObject.put("shopSearch", url_params.optString("endname"));
                            jsonObject.put("shopCase", "spcall");
                            jsonObject.put("shopSType", "shopfront");
                            jsonObject.put("city", ShopFrontState.getInstance().getLabel());
                            jsonObject.put("national_catid", url_params.optString("ncid"));
                            jsonObject.put("shopAsFlag", url_params.optString("asflg"));
                            jsonObject.put("shopEnFlag", url_params.optString("enflg"));
                            jsonObject.put("shopEnID", url_params.optString("enid"));

                            JSONObject head_data = new JSONObject();
                            head_data.put("header_type", "shop_result");
                            HomepageHelper.launchSearchTag(jsonObject, head_data, activity);

                        } catch (Exception ex) {
                        }
                    }
                });

                container.addView(view, 0);
                return view;
            } catch (Exception e) {
                SpeechLogger.logWarning("Arjun","MultiAdPagerAdapter instantiateItem ex: "+e.toString());
                // Any failure while building a page is logged and rethrown as an
                // IllegalArgumentException with no message or cause.
                throw new IllegalArgumentException();
            }
        }

    }

    /**
     * Circular category cards for bindFeaturedCat: label from "lbl", image from "img", and a tap
     * that logs "ctid_7_" plus the urlparams endname and launches a shop_result search.
     */
    private class FeaturedCatRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private JSONArray items;

        private FeaturedCatRecyclerAdapter(Context context, JSONArray items) {
            if (context == null) return;

            this.context = context;
            this.items = items;
        }


        @Override
        public int getItemCount() {
            return items.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            try {
                // Holders from this adapter's onCreateViewHolder are always FeaturedCatViewHolder,
                // so the check passes for them.
                if (holder instanceof FeaturedCatViewHolder) {
                    final JSONObject item = (JSONObject) items.get(position);
                    ((FeaturedCatViewHolder) holder).label.setText(item.optString("lbl"));


                    final BitmapRequestBuilder builder = Glide.with(context).load(item.optString("img", "")).asBitmap();
                    builder.dontAnimate();
                    builder.placeholder(com.velrevan.search.R.drawable.place_holder_small);
                    builder.dontAnimate();
                    builder.into(((FeaturedCatViewHolder) holder).image);

                    ((FeaturedCatViewHolder) holder).card.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                String clickTag = "";
                                // A missing urlparams throws here; the tag is skipped, and the
                                // search block fails the same way, so the tap does nothing.
                                if (item.optJSONObject("urlparams").optString("endname").trim().length() > 0) {

                                    clickTag = "ctid_7_" + item.optJSONObject("urlparams").optString("endname").trim().replace(" ", "");
                                } else {
                                    clickTag = "ctid_7_";
                                }

                                AnalyticsTracker.getInstance().trackClick(pageName, clickTag);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("type", "shop_result");
                                jsonObject.put("frmhotkey", true);
                                jsonObject.put("ncatid", item.optJSONObject("urlparams").optString("ncid"));
                                jsonObject.put("value", item.optJSONObject("urlparams").optString("endname"));
                                jsonObject.put("shopSearch", item.optJSONObject("urlparams").optString("endname"));
                                jsonObject.put("shopCase", "spcall");
                                jsonObject.put("shopSType", "shopfront");
                                jsonObject.put("city", ShopFrontState.getInstance().getLabel());
                                jsonObject.put("national_catid", item.optJSONObject("urlparams").optString("ncid"));
                                jsonObject.put("shopAsFlag", item.optJSONObject("urlparams").optString("asflg"));
                                jsonObject.put("shopEnFlag", item.optJSONObject("urlparams").optString("enflg"));
                                jsonObject.put("shopEnID", item.optJSONObject("urlparams").optString("enid"));

                                JSONObject head_data = new JSONObject();
                                head_data.put("header_type", "shop_result");
                                HomepageHelper.launchSearchTag(jsonObject, head_data, activity);

                            } catch (Exception ex) {
                            }
                        }
                    });
                }
            } catch (Exception e) {
                SpeechLogger.logWarning("Arjun","FeaturedCatRecyclerAdapter online shop menu adapter ex: "+e.toString());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
            return new FeaturedCatViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_circular_design, parent, false));
        }

        private class FeaturedCatViewHolder extends RecyclerView.ViewHolder {

            private ImageView image;
            private TextView label;
            private CardView card;

            public FeaturedCatViewHolder(View view) {
                super(view);

                // The image id is taken from com.peldelia.R, while the other ids come from the app's
                // R.
                this.image = view.findViewById(com.peldelia.R.id.image);
                this.label = view.findViewById(R.id.txt_label);
                this.card = view.findViewById(R.id.card);
            }
        }
    }

    /**
     * Today's-deal product as read by bindProductItem and ThumbnailAdapter: image, lowest price,
     * offer message, name and url params, with Gson names on the stored fields.
     */
    public class ProductItem implements Serializable {

        private static final long serialVersionUID = 3284600627832768511L;

        @Expose
        @SerializedName("img")
        private String img;

        @Expose
        @SerializedName("lcomprice")
        private Integer lowestPrice;

        @Expose
        @SerializedName("offermsg1")
        private String offerMessage;

        @Expose
        @SerializedName("pdname")
        private String pdName;

        @Expose
        @SerializedName("urlparams")
        private ProductUrlParams urlParams;

        public String getImg() {
            return img;
        }

        public Integer getLowestPrice() {
            return lowestPrice;
        }

        public String getOfferMessage() {
            return offerMessage;
        }

        public String getPdName() {
            return pdName;
        }

        public ProductUrlParams getUrlParams() {
            return urlParams;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLowestPrice(Integer lowestPrice) {
            this.lowestPrice = lowestPrice;
        }

        public void setOfferMessage(String offerMessage) {
            this.offerMessage = offerMessage;
        }

        public void setPdName(String pdName) {
            this.pdName = pdName;
        }

        public void setUrlParams(ProductUrlParams urlParams) {
            this.urlParams = urlParams;
        }

        public void setBrandName(String assured) {
        }

        public void setRating(Integer ratingCount) {
        }

        public void setReviewCount(Integer reviewCount) {
        }

        public void setDistance(Double distance) {
        }

        public void setCategoryName(String categoryName) {
        }

        public void setSubtitle(String subtitle) {
        }

        public void setFooterText(String footerText) {
        }

        public void setStockCount(Integer stockCount) {
        }
    }

    /**
     * Horizontal strip of up to four product thumbnails that also drives the today's-deal header.
     * The row at selectedIndex paints the header when it binds, and a tap makes the tapped row
     * selected and repaints the header.
     */
    private class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        ArrayList<ProductItem> products;
        ProductHolder3 headerHolder;
        int selectedIndex = 0;
        int itemCount = 0;

        public ThumbnailAdapter(Context context, ArrayList<ProductItem> products, ProductHolder3 headerHolder) {
            this.context = context;
            this.products = products;

            // At most four thumbnails are shown.
            if (products.size() < 5) {
                // With 3 products the strip shows 3; with 7 it shows the first 4.
                itemCount = products.size();
            } else {
                itemCount = 4;
            }
            this.headerHolder = headerHolder;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            try {
                // Row 0 paints the header on its first bind, so the header shows the first product
                // before any tap.
                if (position == selectedIndex) {
                    bindProductItem(products, headerHolder, position);
                }
                ProductItem product = products.get(position);

                BitmapRequestBuilder builder = Glide.with(context).load(product.getImg()).asBitmap();
                builder.dontAnimate();
                builder.placeholder(com.velrevan.search.R.drawable.place_holder_small);
                builder.into(((ImageViewHolder) holder).image);

                ((ImageViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No notify call follows: the header is repainted directly, and the strip
                        // rows carry no selection styling to refresh.
                        selectedIndex = position;
                        bindProductItem(products, headerHolder, selectedIndex);
                    }
                });
            } catch (Exception ex) {

            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_thumbnail, parent, false));
        }
    }

    /**
     * Thumbnail cell of ThumbnailAdapter.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_thumbnail);
        }
    }

    /**
     * Card cell of ImageBannerAdapter2: name text, image inside a card, and the container that
     * takes the tap and the column margin.
     */
    private class CardImageViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView image;
        RelativeLayout container;
        CardView card;

        public CardImageViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.name_text);
            image = view.findViewById(R.id.iv_card_image);
            container = view.findViewById(R.id.container);
            card = view.findViewById(R.id.card_view);
        }
    }
// Shop front adapter: banner, featured category, card, label and menu item view holders
// and the adapters that bind them.


    public class MenuItemHolder extends RecyclerView.ViewHolder {
        /**
         * Menu tile used by SubCategoryAdapter2 and SubCategoryAdapter: label or logo, icon, quote
         * text, and the border layout whose background SubCategoryAdapter2 recolours on B2B pages.
         */
        private TextView labelText;
        private ImageView iconView;
        private LinearLayout itemLayout;

        private RelativeLayout containerLayout;
        private ImageView logoImage;
        private LinearLayout borderLayout;
        private TextView quoteText;

        public MenuItemHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.shop_menu_image);
            labelText = view.findViewById(R.id.shop_menu_label);
            itemLayout = view.findViewById(R.id.shop_menu_item);

            quoteText = view.findViewById(R.id.quote_view);
            containerLayout = view.findViewById(R.id.logo_container);
            logoImage = view.findViewById(R.id.shop_menu_logo_image);
            borderLayout = view.findViewById(R.id.shop_menu_border);
        }
    }

    /**
     * Horizontal sub-category tiles. A tile shows either a logo sized from "logoAspRatio" with the
     * label hidden, or the label alone, plus the icon from "img", an optional get-quote link, and
     * on B2B pages a border coloured from the section options. A B2B tap logs under "b2bhome" and
     * opens the tile's "link"; other taps log under pageName and launch a shop_result search.
     */
    public class SubCategoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private JSONArray items;
        private JSONObject options;
        /**
         * Item count at construction, used only to divide the tile width in onCreateViewHolder;
         * stays 0 when context or items is null.
         */
        private int itemCount = 0;

        public SubCategoryAdapter2(Context context, JSONArray items, JSONObject options) {
            if (context != null && items != null) {
                this.context = context;
                this.items = items;
                this.options = options;
                itemCount = items.length();
            }
        }

        @Override
        public int getItemCount() {
            return items.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder == null || !(holder instanceof MenuItemHolder)) {
                return;
            }
            try {
                JSONObject item = (JSONObject) items.get(position);
                if (item == null) return;
                // getString throws on a missing "lbl" here or "img" below, skipping the rest of
                // this tile through the outer catch, so both keys are required.
                if (item.getString("lbl") != null && !item.getString("lbl").trim().isEmpty()) {
                    ((MenuItemHolder) holder).labelText.setText(item.getString("lbl"));
                }
                if (item != null && item.optString("logo", "").trim().length() > 0 && item.optString("logoAspRatio", "").trim().length() > 0) {
                    try {
                        String aspectRatio = item.optString("logoAspRatio", "");
                        if (aspectRatio.trim().length() > 0) {
                            float aspectRation = Float.valueOf(aspectRatio.split(":")[0]);//width
                            float aspectRationHigh = Float.valueOf(aspectRatio.split(":")[1]);//height

                            DisplayMetrics dimension = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(dimension);
                            // Logo height is fixed at 24 dp and the width follows the ratio: "3:1"
                            // at density 3 gives 72 px high and 216 px wide.
                            int height_adjust = (int) (24 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                            RelativeLayout.LayoutParams imageLayoutParam = (RelativeLayout.LayoutParams) ((MenuItemHolder) holder).logoImage.getLayoutParams();
                            imageLayoutParam.width = (int) (height_adjust * (aspectRation / aspectRationHigh));
                            imageLayoutParam.height = height_adjust;
                            ((MenuItemHolder) holder).logoImage.setLayoutParams(imageLayoutParam);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                    // Logo path: the logo container and image are shown and the label hidden.
                    Glide.with(VectorApp.getInstance()).load(item.optString("logo", "")).asBitmap().centerCrop().dontAnimate()
                            .into((((MenuItemHolder) holder).logoImage));
                    ((MenuItemHolder) holder).containerLayout.setVisibility(View.VISIBLE);
                    ((MenuItemHolder) holder).logoImage.setVisibility(View.VISIBLE);
                    ((MenuItemHolder) holder).labelText.setVisibility(View.GONE);

                } else if ((item.optString("lbl") != null && !item.optString("lbl").trim().isEmpty())) {
                    ((MenuItemHolder) holder).labelText.setText(item.optString("lbl"));
                    ((MenuItemHolder) holder).containerLayout.setVisibility(View.GONE);
                    ((MenuItemHolder) holder).logoImage.setVisibility(View.GONE);
                    ((MenuItemHolder) holder).labelText.setVisibility(View.VISIBLE);
                } else {
                    ((MenuItemHolder) holder).containerLayout.setVisibility(View.GONE);
                    ((MenuItemHolder) holder).logoImage.setVisibility(View.GONE);
                    ((MenuItemHolder) holder).labelText.setVisibility(View.GONE);
                }
                if (item.getString("img") != null && !item.getString("img").trim().isEmpty()) {
                    Glide.with(context).load(item.getString("img")).asBitmap().centerCrop().dontAnimate()
                            .placeholder(R.drawable.ic_default_cat).into(((MenuItemHolder) holder).iconView);
                }


                try {
                    if (isB2b) {
                        // B2B tiles with border "1" and a colour use that colour for both the 1 dp
                        // stroke and the fill; any other setting gives a white stroke and fill.
                        if ("1".equals(options.optString("border", "")) && options.optString("borderColor", "").trim().length() > 0) {
                            // The cast needs the border layout's background to be a
                            // GradientDrawable; that, or a colour parseColor rejects, ends in the
                            // catch and leaves the background as it was.
                            GradientDrawable drawable = (GradientDrawable) ((MenuItemHolder) holder).borderLayout.getBackground();
                            drawable.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(options.optString("borderColor", "")));

                            if (options.optString("borderColor", "").trim().length() > 0) {
                                drawable.setColor(Color.parseColor(options.optString("borderColor", "")));
                            }
                        } else {
                            GradientDrawable drawable = (GradientDrawable) ((MenuItemHolder) holder).borderLayout.getBackground();
                            drawable.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor("#ffffff"));
                            drawable.setColor(Color.parseColor("#ffffff"));

                        }
                    }
                } catch (Exception ignored) {
                }

                // The quote control appears only with a non-blank "getquote"; its tap opens
                // "rfqlink" when that is set.
                if (item.optString("getquote", "").trim().length() > 0) {
                    ((MenuItemHolder) holder).quoteText.setText(item.optString("getquote", ""));
                    ((MenuItemHolder) holder).quoteText.setVisibility(View.VISIBLE);
                    ((MenuItemHolder) holder).quoteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (item.optString("rfqlink", "").trim().length() > 0) {
                                    HomepageHelper.openUrl(activity, item.optString("rfqlink", ""), item.optString("lbl", ""));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        }
                    });
                } else {
                    ((MenuItemHolder) holder).quoteText.setVisibility(View.GONE);
                }
                ((MenuItemHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isB2b is read when the tap happens, from the adapter's field.
                        if (isB2b) {
                            try {
                                JSONObject urlParams = item.optJSONObject("urlparams");
                                try {
                                    String ctidParam = "ctid_3_";
                                    if (urlParams.optString("endname").trim().length() > 0) {
                                        ctidParam = ctidParam + urlParams.optString("endname").trim().replace(" ", "");
                                    }
                                    // B2B taps always log under "b2bhome", not under pageName.
                                    AnalyticsTracker.getInstance().trackClick("b2bhome", ctidParam);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A missing urlparams throws only in the tag block; the link still
                                // opens because that block has its own try.
                                AnalyticsTracker.getInstance().openLink(activity, item.optString("link"), null, "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {

                            JSONObject urlParamsNew = item.optJSONObject("urlparams");
                            try {
                                String ctidParam = "ctid_3_";
                                if (urlParamsNew.optString("endname").trim().length() > 0) {
                                    ctidParam = ctidParam + urlParamsNew.optString("endname").trim().replace(" ", "");
                                }
                                AnalyticsTracker.getInstance().trackClick(pageName, ctidParam);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Without urlparams the tap only attempts the tag.
                            if (urlParamsNew != null) {
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("type", "shop_result");
                                    obj.put("frmhotkey", true);
                                    obj.put("value", urlParamsNew.optString("endname", ""));
                                    obj.put("shopSearch", urlParamsNew.optString("endname", ""));
                                    obj.put("shopCase", "spcall");
                                    obj.put("shopSType", "shopfront");
                                    obj.put("city", ShopFrontState.getInstance().getLabel());
                                    obj.put("ncatid", urlParamsNew.optString("ncid", ""));
                                    obj.put("national_catid", urlParamsNew.optString("ncid", ""));
                                    obj.put("shopAsFlag", urlParamsNew.optString("asflg", ""));
                                    obj.put("shopEnFlag", urlParamsNew.optString("enflg", ""));
                                    obj.put("shopEnID", urlParamsNew.optString("enid", ""));
                                    JSONObject headerObject = new JSONObject();
                                    headerObject.put("header_type", "shop_result");
                                    HomepageHelper.launchSearchTag(obj, headerObject, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    SpeechLogger.logWarning("ShopFront", " sub cat item click : " + e.toString());
                                }
                            }
                        }


                    }
                });

            } catch (Exception ex) {
                SpeechLogger.logWarning("ShopFront", "SubCategoryListAdapter online shop menu adapter ex: " + ex.toString());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            MenuItemHolder itemHolder = new MenuItemHolder(LayoutInflater.from(context)
                    .inflate(R.layout.shop_menu_b2b_type, viewGroup, false));
            try {
                if (isB2b) {
                    // B2B tile width: with more than three items, a quarter of the screen less 100
                    // dp, which for 1080 px at density 2.625 is (1080 - 262) / 4 = 204 px.
                    // Otherwise the same space is split by the item count, so two items get 409 px
                    // each.
                    if (itemCount > 3) {
                        int widthWindow = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (100 * activity.getResources().getDisplayMetrics().density);
                        widthWindow = widthWindow / 4;
                        LinearLayout.LayoutParams imageLayoutParam = (LinearLayout.LayoutParams) itemHolder.itemLayout.getLayoutParams();
                        imageLayoutParam.width = widthWindow;
                        // 10 dp margins on each side of every tile.
                        imageLayoutParam.setMargins((int) (10 * activity.getResources().getDisplayMetrics().density), 0, (int) (10 * activity.getResources().getDisplayMetrics().density), 0);
                        itemHolder.itemLayout.setLayoutParams(imageLayoutParam);
                        try {
                            itemHolder.labelText.setMaxWidth(Integer.MAX_VALUE);
                            LinearLayout.LayoutParams imageLayoutParam2 = (LinearLayout.LayoutParams) itemHolder.borderLayout.getLayoutParams();
                            imageLayoutParam2.width = widthWindow;
                            itemHolder.borderLayout.setLayoutParams(imageLayoutParam2);

                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        int widthWindow = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (100 * activity.getResources().getDisplayMetrics().density);
                        widthWindow = widthWindow / itemCount;
                        LinearLayout.LayoutParams imageLayoutParam = (LinearLayout.LayoutParams) itemHolder.itemLayout.getLayoutParams();
                        imageLayoutParam.width = widthWindow;
                        imageLayoutParam.setMargins((int) (10 * activity.getResources().getDisplayMetrics().density), 0, (int) (10 * activity.getResources().getDisplayMetrics().density), 0);
                        itemHolder.itemLayout.setLayoutParams(imageLayoutParam);
                        try {
                            itemHolder.labelText.setMaxWidth(Integer.MAX_VALUE);
                            LinearLayout.LayoutParams imageLayoutParam2 = (LinearLayout.LayoutParams) itemHolder.borderLayout.getLayoutParams();
                            imageLayoutParam2.width = widthWindow;
                            itemHolder.borderLayout.setLayoutParams(imageLayoutParam2);

                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                }

            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            return itemHolder;
        }
    }

    /**
     * Two-column image cards for the four-product section, showing the first count items. Each
     * card is half the screen less 50 dp wide with a height from its "aspratio". A tap logs
     * "ctid_5_" plus endname, then either switches the catalogue tab to the item's "enid" or
     * launches a shop_result search.
     */
    private class ImageBannerAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        JSONArray items;
        /**
         * Number of cards shown; bindFourSubProducts passes 4 or the full length. It must not
         * exceed the array length, since a row past it fails in the bind's catch and stays blank.
         */
        int count;

        public ImageBannerAdapter2(Context context, JSONArray items, int count) {
            this.context = context;
            this.items = items;
            this.count = count;
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                final JSONObject item = (JSONObject) items.get(position);
                if (item != null) {

                    ((CardImageViewHolder) holder).nameView.setText(item.optString("lbl"));
                    int imageHeightNew = 0;
                    int imageWidthNew = 0;
                    try {
                        String aspectRatio = item.optString("aspratio");
                        if (aspectRatio.trim().length() > 0) {
                            float aspectRation = Float.valueOf(aspectRatio.split(":")[0]);//width
                            float aspectRationHigh = Float.valueOf(aspectRatio.split(":")[1]);//height
                            SpeechLogger.logWarning("ShopFront", "bind image banner h&w: " + aspectRationHigh + " " + aspectRation);
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            int widthWindow = (int) (displayMetrics.widthPixels - HomepageHelper.dpToPx((50), VectorApp.getInstance()));
                            widthWindow = widthWindow / 2;
                            // For a 1080 px screen at density 3 (50 dp = 150 px) each card is
                            // (1080 - 150) / 2 = 465 px wide, and "4:3" makes it 465 * 3 / 4 = 348
                            // px high.
                            imageHeightNew = (int) ((float) widthWindow * (aspectRationHigh / aspectRation));
                            imageWidthNew = widthWindow;
                        }

                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                    Glide.with(context).load(item.optString("img")).asBitmap()
                            .dontAnimate().dontAnimate().placeholder(R.drawable.ic_default_cat).into(((CardImageViewHolder) holder).image);

                    try {
                        // Even positions sit in the left column with a 5 dp right margin and odd
                        // ones in the right column with a 5 dp left margin, leaving a 10 dp gap
                        // between columns.
                        if (position % 2 == 0) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0, (int) HomepageHelper.dpToPx((5), context), 0);
                            ((CardImageViewHolder) holder).container.setLayoutParams(params);
                        } else {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins((int) HomepageHelper.dpToPx((5), context), 0, 0, 0);
                            ((CardImageViewHolder) holder).container.setLayoutParams(params);
                        }
                        // The card keeps its layout size when the ratio was missing or invalid.
                        if (imageWidthNew != 0 && imageHeightNew != 0) {
                            RelativeLayout.LayoutParams imageLayoutParam = new RelativeLayout.LayoutParams(imageWidthNew, imageHeightNew);
                            ((CardImageViewHolder) holder).card.setLayoutParams(imageLayoutParam);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();

                    }
                    ((CardImageViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                String ctidParam = "ctid_5_";
                                if (item.optJSONObject("urlparams").optString("endname").trim().length() > 0) {
                                    ctidParam = ctidParam + item.optJSONObject("urlparams").optString("endname").trim().replace(" ", "");
                                }
                                AnalyticsTracker.getInstance().trackClick(pageName, ctidParam);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {

                                // Catalogue pages switch the host's tab to the item's enid instead
                                // of searching; listener must be set for that.
                                if (b2bCatalogue) {
                                    listener.notifyTabChanged(item.optJSONObject("urlparams").optString("enid"));
                                } else {

                                    JSONObject obj = new JSONObject();
                                    obj.put("type", "shop_result");
                                    obj.put("frmhotkey", true);
                                    obj.put("ncatid", item.optJSONObject("urlparams").optString("ncid"));
                                    obj.put("value", item.optJSONObject("urlparams").optString("endname"));
                                    obj.put("shopSearch", item.optJSONObject("urlparams").optString("endname"));
                                    obj.put("shopCase", "spcall");
                                    obj.put("shopSType", "shopfront");
                                    obj.put("city", ShopFrontState.getInstance().getLabel());
                                    obj.put("national_catid", item.optJSONObject("urlparams").optString("ncid"));
                                    obj.put("shopAsFlag", item.optJSONObject("urlparams").optString("asflg"));
                                    obj.put("shopEnFlag", item.optJSONObject("urlparams").optString("enflg"));
                                    obj.put("shopEnID", item.optJSONObject("urlparams").optString("enid"));
                                    JSONObject headerObject = new JSONObject();
                                    headerObject.put("header_type", "shop_result");
                                    HomepageHelper.launchSearchTag(obj, headerObject, activity);
                                }
                            } catch (Exception ignored) {

                            }

                        }
                    });
                }
            } catch (Exception ex) {
            }
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            //inflate your layout and pass it to view holder
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_image_banner_3, viewGroup, false);
            return new CardImageViewHolder(itemView);
        }


    }
// Adapter for the shop front sections, with the nested adapters, holders and auto-scroll helpers they use.


    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        /**
         * Category strip rows. A row with a blank "lbl" is hidden. On the consumer page row 0
         * opens all categories, row 1 offers and the rest an intermediate search; on a catalogue
         * page an "allcat" row opens the category dialog and the rest switch tabs; on B2B home row
         * 0 shows filters, rfq rows open their link and the rest open a filter screen parsed from
         * the link.
         */
        private Context context;
        private JSONArray items;

        public CategoryAdapter(Context context, JSONArray items){
            this.context = context;
            this.items = items;
        }
        @Override
        public int getItemCount() {
            return items.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            // Holders come from this adapter's onCreateViewHolder, so the guard only protects the
            // casts below.
            if (holder == null || !(holder instanceof CategoryHolder)) {
                return;
            }

            try {
                final JSONObject item = (JSONObject) items.get(position);

                SpeechLogger.logWarning("Alex", "Cat List : " + position + item);

                if(item.optString("lbl") != null && item.optString("lbl").trim().length()>0 ) {

                ((CategoryHolder)holder).container.setVisibility(View.VISIBLE);

                if(position == 0)
                {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            (int) HomepageHelper.dpToPx(70, context), (int) HomepageHelper.dpToPx(115, context));
                    layoutParams.setMargins((int) HomepageHelper.dpToPx(20, context), 0, 0, 0);
                }

                if (item.optString("lbl") != null && item.optString("lbl").trim().length() > 0)
                    ((CategoryHolder) holder).label.setText(item.optString("lbl"));


                if (item.optString("img") != null && item.optString("img").trim().length() > 0) {

                    // Catalogue icons get a border of width 2 in a fixed light colour.
                    if (b2bCatalogue) {
                        (((CategoryHolder) holder).icon).setBorderColor(Color.parseColor("#e4eaef"));
                        (((CategoryHolder) holder).icon).setBorderWidth(2);
                    }

                    DrawableRequestBuilder<String> animationRequest = Glide
                            .with(context)
                            .load(item.optString("img"));
                    animationRequest.centerCrop();
                    animationRequest.crossFade();
                    animationRequest.placeholder(R.drawable.def_img).into(((CategoryHolder) holder).icon);

                }


                ((CategoryHolder)holder).container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            String hkeykey = "";
                            if (item.optString("lbl", "").trim().length() > 0) {
                                hkeykey = ("ctid_1_" + item.optString("lbl", "").trim().replace(" ", ""));
                            } else {
                                hkeykey = "ctid_1_";
                            }
                            // The label "Home Decor" gives "ctid_1_HomeDecor"; this tag uses the
                            // label, not urlparams.
                            AnalyticsTracker.getInstance().logEvent(pageName, "" + hkeykey + "");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (!isB2b) {

                            // On the consumer page the first two rows have fixed tap targets and
                            // ignore their JSON.
                            if (position == 0) {
                                try {

                                    JSONObject obj = new JSONObject();
                                    obj.put("type", "shop_allCat");
                                    showAdResponse(obj);

                                } catch (Exception e) {
                                }

                            } else if (position == 1) {
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("type", "shop_offers");
                                    showAdResponse(obj);

                                } catch (Exception e) {
                                }
                            } else {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("search_term", item.optString("search_field_lbl"));
                                    object.put("type", "shop_intermediate");
                                    object.put("gid", item.optString("gid"));
                                    object.put("frmhotkey", true);
                                    showAdResponse(object);
                                } catch (Exception e) {

                                }

                            }
                        } else {    //B2B Click Logic
                            if(b2bCatalogue){
                                // optInt defaults to 0, so only an explicit "allcat" of 1 opens
                                // the dialog.
                                if(item!=null && item.optInt("allcat",0)==1){

                                    try {
                                        CategoryDialogFragment fragment = new CategoryDialogFragment();
                                        Bundle bundleObj = new Bundle();
                                         bundleObj.putString("docid", item.optJSONObject("urlparams").optString("enid"));
                                        VectorApp.getInstance().openFragmentActivity(activity, fragment, bundleObj, "catalogueallcat",new JSONObject());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else  if (listener != null && listener instanceof CatalogueFragment) {
                                    // Other catalogue rows need a CatalogueFragment host;
                                    // otherwise the tap does nothing after logging.
                                    listener.notifyTabChanged( item.optJSONObject("urlparams").optString("enid"));
                                }

                            }else {

                                if (position == 0) {

                                    try {
                                        // City and area prefer the user's stored values and fall
                                        // back to the running ones.
                                        HomepageHelper.showFilters( activity , "311" , "" , SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")) , SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area")) , true ,"");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // rfq equal to "1", in any case, sends the link to openB2bLink
                                    // without a connection check.
                                    if (item != null && item.optString("rfq", "").trim().length() > 0 &&
                                            item.optString("rfq", "").equalsIgnoreCase("1")) {
                                        //Open Start RFQ Intent
                                        try {
                                            HomepageHelper.openB2bLink(activity, "", item.optString("link", ""), "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Other rows need a connection; offline shows a short
                                        // toast instead.
                                        if (ConnectivityChecker.getInstance().isConnected(activity)) {
                                            try {
                                                if (item != null && item.optString("link", "").trim().length() > 0) {
                                                    // The id comes from the link's last path segment
                                                    // split at underscores: for ".../abc_42" the segment
                                                    // "abc_42" gives "abc" and 42. A segment without an
                                                    // underscore, or a non-numeric second part, throws
                                                    // and the tap only prints the error.
                                                    String docid = item.optString("link").split("/")[(item.optString("link").split("/").length) - 1];
                                                    String securitykey = docid.split("_")[0];
                                                    String cid = docid.split("_")[1];
                                                    HomepageHelper.openFilterFragment( activity  , "311" ,"" ,"",  item.optString("lbl"), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area")), Integer.parseInt(cid),item.optString("lbl"),true,securitykey);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.rating_network_conenction_error));
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                }else{
                    ((CategoryHolder)holder).container.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                ((CategoryHolder)holder).container.setVisibility(View.GONE);
                SpeechLogger.logWarning("Alex", "CatListAdapter online shop menu adapter ex: " + e.toString());
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.jd_simple_category_row, viewGroup, false);

            CategoryHolder holder = new CategoryHolder(view);

            try{
                if(isB2b)
                {
                    // B2B rows are a quarter of the screen less 20 dp: for 1080 px at density 3,
                    // (1080 - 60) / 4 = 255 px.
                    int dispwidth = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (20 * activity.getResources().getDisplayMetrics().density)) / 4;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
                    params.width = dispwidth;
                    holder.container.setLayoutParams(params);

                    try {
                        // The first item's "sizeToShow" of "1" makes every icon 48 dp square;
                        // otherwise icons are 38 dp.
                        if(items!=null && items.get(0)!=null && items.get(0) instanceof JSONObject && ((JSONObject)items.get(0)).optString("sizeToShow","").equalsIgnoreCase("1")){
                            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
                            params2.width = (int) (48 * activity.getResources().getDisplayMetrics().density);
                            params2.height = (int) (48 * activity.getResources().getDisplayMetrics().density);
                            holder.icon.setLayoutParams(params2);
                        }else {
                            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
                            params2.width = (int) (38 * activity.getResources().getDisplayMetrics().density);
                            params2.height = (int) (38 * activity.getResources().getDisplayMetrics().density);
                            holder.icon.setLayoutParams(params2);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }


            }catch (Exception e){
                e.printStackTrace();
            }




            return holder;
        }

        /**
         * Each position gets its own view type, so holders are not recycled across positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        private class CategoryHolder extends RecyclerView.ViewHolder {

            private ImageViewRounded icon;

            private TextView label;

            private RelativeLayout container;

            private CategoryHolder(View view) {
                super(view);

                icon = (ImageViewRounded) view.findViewById(R.id.tabCategoryIcon);
                label = (TextView) view.findViewById(R.id.tabCategoryLabel);
                RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rlContainer);
                container = (RelativeLayout) view.findViewById(R.id.categoryContainer);
            }
        }
    }

    /**
     * Product cards with name "lbl1", price text "lbl2" and image "img". A tap logs "ctid_15_"
     * plus the urlparams endname and launches a shop_result search whose shopSearch is
     * URL-encoded.
     */
    private class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        Context context;
        JSONArray products;

        public ProductAdapter(Context context, JSONArray prds){
            this.context = context;
            this.products = prds;
        }
        @Override
        public int getItemCount() {
            return products.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            try {
                final JSONObject item = (JSONObject) products.get(position);

                ((ProductHolder)holder).productName.setText(item.optString("lbl1"));
                ((ProductHolder)holder).productPrice.setText(item.optString("lbl2"));

                DrawableRequestBuilder<String> animationRequest = Glide
                        .with(context)
                        .load(item.optString("img"));
                animationRequest.dontAnimate();
                animationRequest.crossFade();
                animationRequest.placeholder(R.drawable.def_img).into(((ProductHolder)holder).productImage);


                ((ProductHolder)holder).productContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Without urlparams the tag block throws inside its try and the null check
                        // below skips the search.
                        JSONObject object = item.optJSONObject("urlparams");

                        try {
                            String hkeykey = "";
                            if (object.optString("endname").trim().length() > 0) {
                                hkeykey = "ctid_15_" + object.optString("endname").trim().replace(" ", "");
                            } else {
                                hkeykey = "ctid_15_";
                            }
                            AnalyticsTracker.getInstance().logEvent(pageName, "" + hkeykey + "");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if(object!=null){

                            try{

                                JSONObject intentobj = new JSONObject();

                                intentobj.put("type", "shop_result");
                                intentobj.put("frmhotkey", true);
                                intentobj.put("ncatid", object.optString("ncid"));
                                intentobj.put("value", object.optString("endname"));
                                // "Smart Phones" becomes "Smart%20Phones" here, while value keeps
                                // the plain text.
                                intentobj.put("shopSearch", Uri.encode(object.optString("endname")));
                                intentobj.put("shopCase", "spcall");
                                intentobj.put("shopSType", "shopfront");
                                intentobj.put("city", ShopFrontState.getInstance().getLabel());
                                intentobj.put("national_catid", object.optString("ncid"));
                                intentobj.put("shopAsFlag", object.optString("asflg"));
                                intentobj.put("shopEnFlag", object.optString("enflg"));
                                intentobj.put("shopEnID", object.optString("enid"));

                                JSONObject searchpageIconPipeObj = new JSONObject();
                                searchpageIconPipeObj.put("header_type", "shop_result");

                                HomepageHelper.launchSearchTag(intentobj, searchpageIconPipeObj, activity);

                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }
                });

            } catch (Exception e) {
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_product_template2, viewGroup, false);
            return new ProductHolder(view);
        }
    }

    /**
     * Image cell of ImageBannerAdapter; its id comes from another package's R class.
     */
    private class IconHolder extends RecyclerView.ViewHolder{

        ImageView icon;
        public IconHolder(View view){
            super(view);

            icon = view.findViewById(com.peldelia.R.id.image);
        }
    }

    /**
     * One dot of DotIndicatorAdapter.
     */
    public class IndicatorHolder extends RecyclerView.ViewHolder{

        private ImageView indicatorIcon;
        public IndicatorHolder(View view){
            super(view);

            indicatorIcon = view.findViewById(R.id.imageView);
        }
    }

    /**
     * Card of ProductAdapter: image, name, price and the tappable container.
     */
    private class ProductHolder extends RecyclerView.ViewHolder{

        ImageView productImage;
        TextView productName;
        TextView productPrice;
        RelativeLayout productContainer;
        public ProductHolder(View view){
            super(view);

            productImage = view.findViewById(R.id.imageView);
            productName = view.findViewById(R.id.tvProductName);
            productPrice = view.findViewById(R.id.tvProductPrice);
            productContainer = (RelativeLayout) view.findViewById(R.id.rlContainer);
        }
    }

    /**
     * Pages of the banner carousel built by bindBannerSection. A B2B page is full width with a
     * height from its "aspratio" and square corners, 10 dp corners on catalogue pages; a consumer
     * page is 200 dp high. Taps: catalogue switches the host tab to enid, B2B home opens an rfq
     * link or a deep link, and the consumer page logs "ctid_10_" plus endname and launches a
     * shop_result search.
     */
    public class BannerPagerAdapter extends PagerAdapter {

        Context context;
        JSONArray banners;

        /**
         * Built only by bindBannerSection, always with the application context and a non-empty
         * array.
         */
        private BannerPagerAdapter(Context context, JSONArray banners) {

            if(context!=null && banners != null) {
                this.context = context;
                this.banners = banners;
                SpeechLogger.logWarning("Alex", "Inside MultiAdPagerAdapter " + this.banners.length());
            }
        }

        @Override
        public int getCount() {
            return banners.length();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem added.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            try {

                final JSONObject banner = (JSONObject) banners.get(position);

                // A banner without a non-blank "img" gets no page: the method falls through to the
                // IllegalArgumentException at the end, as does any exception caught below.
                if (banner != null && banner.optString("img").trim().length() > 0) {

                    final View view = LayoutInflater.from(context).inflate(R.layout.item_multi_ad,
                            container, false);
                    ImageView bannerImg = view.findViewById(R.id.imageView);
                    CardView cardContainer = view.findViewById(R.id.cardContainer);

                    try {
                        if (isB2b) {
                            //set card radius
                            cardContainer.setRadius(0);

                            String aspectRatio = banner.optString("aspratio");
                            float widthRatio = Float.valueOf(aspectRatio.split(":")[0]);
                            float heightRatio = Float.valueOf(aspectRatio.split(":")[1]);

                            SpeechLogger.logWarning("Alex", "bind image banner h&w: " + heightRatio + " " + widthRatio);

                            DisplayMetrics displayMetrics;
                            displayMetrics = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            int deviceWidth = displayMetrics.widthPixels;

                            // For "3:1" on a 1080 px screen: 1080 * (1 / 3) = 360 px high.
                            int height = (int) (deviceWidth * (heightRatio / widthRatio));

                            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, height
                            );

                            if(b2bCatalogue){
                                cardContainer.setRadius(HomepageHelper.dpToPx(10,context));
                            }
                            cardContainer.setLayoutParams(containerParams);
                        } else {
                            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, (int) HomepageHelper.dpToPx(200, context)
                            );
                            cardContainer.setLayoutParams(containerParams);
                        }
                    } catch (Exception e) {
                    }
                    // instantiateItem runs on the UI thread, so runOnUiThread starts the load at
                    // once.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            DrawableRequestBuilder<String> animationRequest = Glide
                                    .with(context)
                                    .load(banner.optString("img"));
                            animationRequest.dontAnimate();
                            animationRequest.crossFade();
                            animationRequest.into(bannerImg);

                        }
                    });

                    final JSONObject urlParams = banner.optJSONObject("urlparams");

                    bannerImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isB2b) {
                                if (b2bCatalogue) {
                                    try {
                                        AnalyticsTracker.getInstance().logEvent("b2bcatalogue", "ctid_10_");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (listener != null && listener instanceof CatalogueFragment) {
                                        listener.notifyTabChanged(urlParams.optString("enid"));
                                    }

                                } else {
                                    // rfq "1", in any case, logs "banner_RFQ" and opens a
                                    // non-blank "link" through openB2bLink.
                                    if (banner.optString("rfq", "").trim().length() > 0 && banner.optString("rfq").equalsIgnoreCase("1")) {
                                        //Open Start RFQ Intent

                                        try {
                                            AnalyticsTracker.getInstance().logEvent("b2bhome", "banner_RFQ");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            if (banner.optString("link", "").trim().length() > 0)
                                                HomepageHelper.openB2bLink(activity, "", banner.optString("link"),  "");
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                    } else {
                                        try {
                                            String hkeykey = "";
                                            if (urlParams.optString("endname").trim().length() > 0) {
                                                // Other B2B home banners log "banner_" plus the
                                                // endname without spaces, then open "link" as a deep
                                                // link.
                                                hkeykey = ("banner_" + urlParams.optString("endname").trim().replace(" ", ""));
                                            } else {
                                                hkeykey = "banner_";
                                            }
                                            AnalyticsTracker.getInstance().logEvent("b2bhome", "" + hkeykey + "");
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        try {
                                            AnalyticsTracker.getInstance().openDeepLink(activity, banner.optString("link"), null,  "");
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            } else {

                                try {
                                    String hkeykey = "";
                                    if (urlParams.optString("endname").trim().length() > 0) {
                                        hkeykey = ("ctid_10_" + urlParams.optString("endname").trim().replace(" ", ""));
                                    } else {
                                        hkeykey = "ctid_10_";
                                    }
                                    AnalyticsTracker.getInstance().logEvent(pageName, "" + hkeykey + "");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                try {
                                    JSONObject obj = new JSONObject();

                                    obj.put("type", "shop_result");
                                    obj.put("frmhotkey", true);
                                    obj.put("ncatid", urlParams.optString("ncid"));
                                    obj.put("value", urlParams.optString("endname"));
                                    obj.put("shopSearch", urlParams.optString("endname"));
                                    obj.put("shopCase", "spcall");
                                    obj.put("shopSType", "shopfront");
                                    obj.put("city", ShopFrontState.getInstance().getLabel());
                                    obj.put("national_catid", urlParams.optString("ncid"));
                                    obj.put("shopAsFlag", urlParams.optString("asflg"));
                                    obj.put("shopEnFlag", urlParams.optString("enflg"));
                                    obj.put("shopEnID", urlParams.optString("enid"));

                                    JSONObject searchpageIconPipeObj = new JSONObject();
                                    searchpageIconPipeObj.put("header_type", "shop_result");

                                    HomepageHelper.launchSearchTag(obj, searchpageIconPipeObj, activity);

                                } catch (Exception ex) {

                                }
                            }
                        }
                    });
                    container.addView(view, 0);
                    return view;
                }
            } catch (Exception e) {
                SpeechLogger.logWarning("Alex", "banner carousl adapter exception : " + e.toString());
            }
            throw new IllegalArgumentException();
        }

        /**
         * Only defers to the base class.
         */
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
        }
    }


    /**
     * Image cells. On B2B pages a tap passes the item's "link" to AnalyticsTracker.trackClick with
     * the activity; elsewhere it logs "ctid_13_" plus endname and launches a shop_result search
     * with a URL-encoded shopSearch.
     */
    private class ImageBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        Context context;
        JSONArray items;

        public ImageBannerAdapter(Context context,JSONArray items)
        {
            this.context=context;
            this.items=items;
        }

        @Override
        public int getItemCount()
        {
            return items.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
        {
            try
            {
                DrawableRequestBuilder<String> requestCreator = Glide.with(context).load(((JSONObject) items.get(position)).optString("img"));
                requestCreator.dontAnimate();
                requestCreator.crossFade();
                requestCreator.placeholder(2131233045);
                requestCreator.into(((IconHolder)holder).icon);
                ((IconHolder)holder).icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try
                        {

                            if(isB2b)
                            {
                                AnalyticsTracker.getInstance().trackClick(activity, ((JSONObject) items.get(position)).optString("link"),null,"");
                            }
                            else
                            {
                                JSONObject endData = ((JSONObject) items.get(position)).optJSONObject("urlparams");
                                try
                                {
                                    String cat = "";
                                    if(endData.optString("endname").trim().length() > 0)
                                    {
                                        cat = "ctid_13_"+endData.optString("endname").trim().replace(" ","");
                                    }
                                    else
                                    {
                                        cat = "ctid_13_";
                                    }

                                    AnalyticsTracker.getInstance().trackEvent(pageName,cat);
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }

                                JSONObject data = new JSONObject();
                                data.put("type", "shop_result");
                                data.put("frmhotkey", true);
                                data.put("ncatid",  endData.optString("ncid"));
                                data.put("value",  endData.optString("endname"));

                                data.put("shopSearch", Uri.encode(endData.optString("endname")));
                                data.put("shopCase", "spcall");
                                data.put("shopSType", "shopfront");
                                data.put("city", ShopFrontState.getInstance().getLabel());
                                data.put("national_catid",  endData.optString("ncid"));
                                data.put("shopAsFlag",  endData.optString("asflg"));
                                data.put("shopEnFlag",  endData.optString("enflg"));
                                data.put("shopEnID",  endData.optString("enid"));

                                JSONObject opts = new JSONObject();
                                opts.put("header_type", "shop_result");
                                HomepageHelper.launchSearchTag(data, opts, activity);
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View productView = LayoutInflater.from(context).inflate(R.layout.mk_fingerprint_dialog_content,parent, false);
            return new IconHolder(productView);
        }
    }

    /**
     * Header row of CategoryAdapter2: title shows the category name and row takes the expand tap.
     */
    private class CategoryHeaderHolder extends RecyclerView.ViewHolder
    {
        TextView title;
        RelativeLayout row;

        public CategoryHeaderHolder(View view)
        {
            super(view);
            title=view.findViewById(2131362523);
            AppCompatImageView arrow=view.findViewById(2131362515);
            row=view.findViewById(2131364389);

        }
    }

    /**
     * Label rows inside an expanded category of CategoryAdapter2: each shows "lbl", and a tap logs
     * "ctid_11_" plus the urlparams endname and launches a shop_result search with a URL-encoded
     * shopSearch.
     */
    private class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        Context context;
        JSONArray labels;

        public LabelAdapter(Context context,JSONArray labels)
        {
            this.context=context;
            this.labels=labels;
        }

        @Override
        public int getItemCount()
        {
            return labels.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
        {
            try
            {
                ((LabelHolder)holder).titleView.setText(((JSONObject) labels.get(position)).optString("lbl"));

                ((LabelHolder)holder).container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try
                        {
                            JSONObject endData = ((JSONObject) labels.get(position)).optJSONObject("urlparams");

                            try
                            {
                                String cat = "";
                                if(endData.optString("endname").trim().length() > 0)
                                {
                                    cat = "ctid_11_"+endData.optString("endname").trim().replace(" ","");
                                }
                                else
                                {
                                    cat = "ctid_11_";
                                }

                                AnalyticsTracker.getInstance().trackEvent(pageName,cat);
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                            JSONObject data = new JSONObject();
                            data.put("type", "shop_result");
                            data.put("frmhotkey", true);
                            data.put("ncatid",  endData.optString("ncid"));
                            data.put("value",  endData.optString("endname"));

                            data.put("shopSearch", Uri.encode(endData.optString("endname")));
                            data.put("shopCase", "spcall");
                            data.put("shopSType", "shopfront");
                            data.put("city", ShopFrontState.getInstance().getLabel());
                            data.put("ncatid",  endData.optString("ncid"));
                            data.put("national_catid",  endData.optString("ncid"));
                            data.put("shopAsFlag",  endData.optString("asflg"));
                            data.put("shopEnFlag",  endData.optString("enflg"));
                            data.put("shopEnID",  endData.optString("enid"));


                            ProductResultFragment ProductListingPage=new ProductResultFragment();

                            JSONObject opts = new JSONObject();
                            opts.put("header_type", "shop_result");
                            HomepageHelper.launchSearchTag(data, opts, activity);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View productView = LayoutInflater.from(context).inflate(R.layout.cricketnotificationlayout,parent, false);
            return new LabelHolder(productView);
        }
    }

    /**
     * Expandable category list built by buildCategoryItems: type 1 rows are headers and type 2
     * rows hold a collapsible LabelAdapter list. A header tap flips the "selected" flag of the row
     * right after it and redraws every row.
     */
    private class CategoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        Context context;
        HashMap<Integer,JSONObject> categories;

        public CategoryAdapter2(Context context,HashMap<Integer,JSONObject> categories)
        {
            this.context=context;
            this.categories=categories;
        }

        @Override
        public int getItemCount()
        {
            // Counts headers and lists together, two rows per category.
            return categories.size();
        }

        @Override
        public int getItemViewType(int position)
        {
            // Every position has an entry because buildCategoryItems numbers rows from 0 without
            // gaps.
            if(categories.get(position).optInt("type")==2)
                return 2;
            else
                return 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
        {
            if(holder instanceof CategoryHeaderHolder) {
                ((CategoryHeaderHolder) holder).title.setText(categories.get(position).optString("catName", ""));
                ((CategoryHeaderHolder) holder).row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toggles the expanded state of the sub-list row that follows this header
                        try {
                            // Relies on the list row following its header at position + 1, as
                            // buildCategoryItems lays them out. The flag lives in the row's
                            // JSONObject in the map, so it survives rebinding.
                            if (categories.get(position+1).optBoolean("selected")==true){
                                categories.get(position+1).put("selected",false);

                            }
                            else{
                                categories.get(position+1).put("selected",true);

                            }
                            // Rebinds every row; the list row then shows or hides by its flag.
                            notifyDataSetChanged();
                        }
                        catch (Exception e) {
                        }
                    }
                });
            }
            else if(holder instanceof SubCategoryHolder) {
                if (categories.get(position).optBoolean("selected")) {
                    ((SubCategoryHolder) holder).container.setVisibility(View.VISIBLE);
                    // The LabelAdapter is built once while expanded; collapsing removes it, so the
                    // next expand builds a fresh one.
                    if (((SubCategoryHolder) holder).subList.getAdapter() == null) {
                        LinearLayoutManager lin=new LinearLayoutManager(context);
                        lin.setOrientation(RecyclerView.VERTICAL);
                        ((SubCategoryHolder) holder).subList.setLayoutManager(lin);

                        LabelAdapter adapter = new LabelAdapter(context, categories.get(position).optJSONArray("data"));
                        ((SubCategoryHolder) holder).subList.setAdapter(adapter);
                    }
                } else {
                    ((SubCategoryHolder) holder).subList.setAdapter(null);
                    ((SubCategoryHolder) holder).container.setVisibility(View.GONE);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if(viewType==2) {
                View productView = LayoutInflater.from(context).inflate(R.layout.layout_heading_six_setting, parent, false);
                // Hides the view id that SubCategoryHolder keeps as container, so a new list row
                // starts collapsed until onBindViewHolder reads its flag.
                productView.findViewById(2131362878).setVisibility(View.GONE);
                return new SubCategoryHolder(productView);
            }
            else {
                View productView = LayoutInflater.from(context).inflate(R.layout.layout_heading_three_setting, parent, false);
                return new CategoryHeaderHolder(productView);
            }
        }
    }

    /**
     * Cell of BannerAdapter: a title and an image.
     */
    private class BannerHolder extends RecyclerView.ViewHolder
    {
        ImageView image;
        TextView title;

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            title=itemView.findViewById(2131367096);
            image=itemView.findViewById(R.id.et_address_line_one_aaw);
            CardView card=itemView.findViewById(R.id.et_address_line_two_aaw);
        }
    }

    /**
     * Thumbnails over the image banner of category 16: title "lbl" in the colour "lblcolor", an
     * image sized from "aspratio", and a tap that logs "ctid_16_" plus endname and launches a
     * shop_result search.
     */
    private class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        Context context;
        JSONArray banners;

        public BannerAdapter(Context context,JSONArray banners)
        {
            this.context=context;
            this.banners=banners;
        }

        @Override
        public int getItemCount()
        {
            return banners.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
        {
            try {
                // "lblcolor" is hex without the leading #, which is added below; a value
                // parseColor rejects ends in the outer catch, which leaves the rest of the cell
                // unbound without a log.
                JSONObject banner = banners.optJSONObject(position);

                ((BannerHolder)holder).title.setText(banner.optString("lbl"));
                ((BannerHolder) holder).title.setTextColor(Color.parseColor("#"+banner.optString("lblcolor")));

                try{
                    String aspectRatio = banner.optString("aspratio");
                    float h = Float.valueOf(aspectRatio.split(":")[0]);
                    float w = Float.valueOf(aspectRatio.split(":")[1]);
                    SpeechLogger.logWarning("Manish", "bind image banner h&w: " + w + " " + h);

                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int width = metrics.widthPixels/2 - (int) HomepageHelper.dpToPx(40.0F, VectorApp.getInstance());
                    // Width is half the screen less 40 dp and height is that width times the
                    // second ratio number over the first: 1080 px at density 3 gives 540 - 120 =
                    // 420 px, and "4:3" gives 420 * 3 / 4 = 315 px.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width * (w / h)));
                    ((BannerHolder) holder).image.setLayoutParams(params);

                }
                catch (Exception e){
                    e.printStackTrace();
                }

                DrawableRequestBuilder<String> requestCreator = Glide.with(VectorApp.getInstance()).load(banner.optString("img"));
                requestCreator.dontAnimate();
                requestCreator.placeholder(2131233045);
                requestCreator.crossFade();
                requestCreator.into(((BannerHolder)holder).image);
                ((BannerHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try
                        {
                            JSONObject endData = banner.optJSONObject("urlparams");

                            try
                            {
                                String cat = "";
                                if(endData.optString("endname").trim().length() > 0)
                                {
                                    cat = "ctid_16_"+endData.optString("endname").trim().replace(" ","");
                                }
                                else
                                {
                                    cat = "ctid_16_";
                                }

                                AnalyticsTracker.getInstance().trackEvent(pageName,cat);
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                            JSONObject data = new JSONObject();
                            data.put("type", "shop_result");
                            data.put("frmhotkey", true);
                            data.put("ncatid",  endData.optString("ncid"));
                            data.put("value",  endData.optString("endname"));

                            data.put("shopSearch", endData.optString("endname"));
                            data.put("shopCase", "spcall");
                            data.put("shopSType", "shopfront");
                            data.put("city", ShopFrontState.getInstance().getLabel());
                            data.put("national_catid",  endData.optString("ncid"));
                            data.put("shopAsFlag",  endData.optString("asflg"));
                            data.put("shopEnFlag",  endData.optString("enflg"));
                            data.put("shopEnID",  endData.optString("enid"));


                            JSONObject opts = new JSONObject();
                            opts.put("header_type", "shop_result");
                            HomepageHelper.launchSearchTag(data, opts, activity);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
            }
            catch (Exception e)
            {}
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View imageView = LayoutInflater.from(context).inflate(R.layout.industrymarketshimmer,parent, false);
            return new BannerHolder(imageView);
        }
    }

    /**
     * Card of TopProductAdapter: name, price, quote link, image and the tappable container.
     */
    private class ProductHolder4 extends RecyclerView.ViewHolder
    {
        JdCustomTextView name;
        JdCustomTextView price;
        JdCustomTextView quote;
        ImageView image;
        LinearLayout container;

        public ProductHolder4(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.lin_product);
            price=itemView.findViewById(R.id.lin_qty);
            quote=itemView.findViewById(R.id.divider);
            image=itemView.findViewById(R.id.fabindexButton);
            container=itemView.findViewById(2131366998);
        }
    }

    /**
     * B2B top product cards. Each shows "pname", a two-part price, an optional get-quote link to
     * "rfqlink", and the image. Tapping the card logs "ctid_19_" plus endname under "b2bhome" and
     * opens ProductDetailFragment2 with the product's url values.
     */
    private class TopProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        Context context;
        JSONArray products;

        public TopProductAdapter(Context context,JSONArray products)
        {
            SpeechLogger.logWarning("Manish", "bind top products TopProductAdapter : "+products);
            this.context=context;
            this.products=products;
        }

        @Override
        public int getItemCount() {
            return products.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
        {
            try
            {
                final JSONObject item = products.optJSONObject(position);
                if (item != null)
                {
                    ((ProductHolder4)holder).name.setText(item.optString("pname",""));

                    if (item.optString("price", "").trim().length() > 0)
                    {
                        try{
                            ((ProductHolder4)holder).price.setVisibility(View.VISIBLE);

                            String priceText = item.optString("price","");

                            String p1="";
                            // "500/Piece" becomes "₹ 500" in 16 sp bold with one colour, followed
                            // by " / Piece" in 13 sp normal weight with another. Text without "/"
                            // makes index 1 throw, and the catch shows the raw text instead.
                            p1=priceText.split("/")[0];
                            String p2=p1;
                            p1=" / "+priceText.split("/")[1];

                            p2="₹ "+p2;
                            SpannableString secondSS = new SpannableString(p2);
                            SpannableString firstSS = new SpannableString(p1);

                            secondSS.setSpan(new AbsoluteSizeSpan(16,true), 0, p2.length(), 0);
                            secondSS.setSpan(new StyleSpan(Typeface.BOLD), 0, p2.length(), 0);
                            secondSS.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, p2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            firstSS.setSpan(new AbsoluteSizeSpan(13,true), 0, p1.length(), 0);
                            firstSS.setSpan(new StyleSpan(Typeface.NORMAL), 0, p1.length(), 0);
                            firstSS.setSpan(new ForegroundColorSpan(Color.parseColor("#788798")), 0, p1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            ((ProductHolder4)holder).price.setText(TextUtils.concat(secondSS, firstSS));
                        }
                        catch (Exception e)
                        {
                            ((ProductHolder4)holder).price.setVisibility(View.VISIBLE);
                            ((ProductHolder4)holder).price.setText(item.optString("price", ""));
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        ((ProductHolder4)holder).price.setVisibility(View.GONE);
                    }

                    if (item.optString("getquote", "").trim().length() > 0)
                    {
                        ((ProductHolder4)holder).quote.setVisibility(View.VISIBLE);
                        ((ProductHolder4)holder).quote.setText(item.optString("getquote", ""));

                        ((ProductHolder4)holder).quote.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                try
                                {
                                    AnalyticsTracker.getInstance().trackEvent("b2bhome", "ctid_19_Get Quotes");
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }

                                try {
                                    if (item.optString("rfqlink", "").trim().length() > 0)
                                        HomepageHelper.openB2bLink(activity, "", item.optString("rfqlink", ""),"");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    else
                    {
                        ((ProductHolder4)holder).quote.setVisibility(View.GONE);
                    }

                    DrawableRequestBuilder<String> requestCreator = Glide.with(context).load(item.optString("img",""));
                    // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
                    DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
                    requestCreator.diskCacheStrategy(diskCacheStrategy);
                    requestCreator.placeholder(2131233045);
                    requestCreator.crossFade();
                    requestCreator.dontAnimate();
                    requestCreator.into(((ProductHolder4)holder).image);

                    ((ProductHolder4)holder).container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                JSONObject endData = item.optJSONObject("urlparams");
                                try
                                {
                                    String cat = "";
                                    if(endData.optString("endname").trim().length() > 0)
                                    {
                                        cat = "ctid_19_"+endData.optString("endname").trim().replace(" ","");
                                    }
                                    else
                                    {
                                        cat = "ctid_19_";
                                    }

                                    AnalyticsTracker.getInstance().trackEvent("b2bhome",cat);
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }

                                ProductDetailFragment2 mProductDetailFragment=new ProductDetailFragment2();
                                // The detail screen gets this adapter's TabSearchListener as its
                                // tab listener.
                                mProductDetailFragment.setTabListener(ShopFrontAdapter.this.callback);

                                Bundle bundle = new Bundle();
                                bundle.putString("shopCase","spcall");
                                bundle.putString("shopAsFlag","1");
                                bundle.putString("shopEnFlag","1");
                                bundle.putString("shopEnid",endData.optString("enid"));
                                bundle.putString("national_catid",endData.optString("ncid"));
                                bundle.putString("shopSearch",endData.optString("endname"));
                                // The raw price string is passed on, not the styled one.
                                bundle.putString("pricetext",item.optString("price",""));

                                try {

                                    JSONObject searchData = new JSONObject();
                                    searchData.put("name", endData.optString("endname"));
                                    searchData.put("thumbnail", item.optString("img",""));

                                    bundle.putString("jsondata", searchData.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String logText="launchProductResultPageFragment bundle data : "+bundle;
                                String tag="ProductDetailB2BFragment";
                                VectorApp.getInstance().openFragmentActivity(activity, mProductDetailFragment, bundle, tag, new JSONObject());
                            }
                            catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View productView = LayoutInflater.from(context).inflate(R.layout.mk_fingerprint_dialog_container,parent, false);
            return new ProductHolder4(productView);
        }
    }


    /**
     * Holder for an expandable section: title, list, container, arrow icon and footer.
     */
    public class ExpandableRowHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RecyclerView list;
        private LinearLayout container;
        private AppCompatImageView arrowIcon;
        private RelativeLayout footer;
        public ExpandableRowHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.section_name_text_view);
            this.list = (RecyclerView)itemView.findViewById(R.id.section_container_list);
            this.container = (LinearLayout)itemView.findViewById(R.id.item_container_layout);
            JdCustomTextView inc_dec_decriptor = itemView.findViewById(R.id.inc_dec_decriptor);
            this.arrowIcon = (AppCompatImageView) itemView.findViewById(R.id.arrow_icon);
            this.footer = itemView.findViewById(R.id.footer);
        }
    }

    /**
     * Row of ProductListAdapter: image, title, key-value text, rating, timings (shown in
     * cityText), and the call, best-price and RFQ areas.
     */
    private class ProductHolder2 extends RecyclerView.ViewHolder{
        ImageView productImage;
        JdCustomTextView nameText, brandText, ratingText, cityText, callText, quoteText;
        LinearLayout actionsLayout;
        RelativeLayout callLayout, bestPriceLayout, rfqLayout;

        public ProductHolder2(@NonNull View itemView) {
            super(itemView);
            this.nameText = (JdCustomTextView) itemView.findViewById(R.id.product_title);
            this.brandText = (JdCustomTextView)itemView.findViewById(R.id.brand_name);
            this.ratingText = (JdCustomTextView) itemView.findViewById(R.id.rating);
            this.cityText = (JdCustomTextView) itemView.findViewById(R.id.place);
            this.callText = (JdCustomTextView)itemView.findViewById(R.id.call_now_text_view);
            this.quoteText = (JdCustomTextView)itemView.findViewById(R.id.get_best_price_text_view);
            this.productImage = (ImageView)itemView.findViewById(R.id.product_image_view);
            this.actionsLayout = (LinearLayout)itemView.findViewById(R.id.action_layout);
            this.callLayout = (RelativeLayout)itemView.findViewById(R.id.call_now_layout);
            this.bestPriceLayout = (RelativeLayout)itemView.findViewById(R.id.best_price_layout);
            this.rfqLayout = (RelativeLayout) itemView.findViewById(R.id.rfq_container_layout);
        }
    }

    /**
     * Three-column menu tiles for bindGridSection: label and image from "lbl" and "img", an
     * optional get-quote link, and a tap that logs "ctid_3_" plus endname and launches a
     * shop_result search.
     */
    private class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        JSONArray items;
        private DisplayMetrics metrics;
        /**
         * Tile width in px; 0 means the constructor could not compute it.
         */
        int columnWidth = 0;

        public SubCategoryAdapter(Context context, JSONArray menuItems) {
            this.context = context;
            this.items = menuItems;
            try {
                metrics = VectorApp.getInstance().getResources().getDisplayMetrics();
                int padding = (int) HomepageHelper.dpToPx(10.0F,activity);
                columnWidth = metrics.widthPixels - padding ;
                // For 1080 px at density 3: (1080 - 30) / 3 = 350 px per tile.
                columnWidth = (columnWidth / 3);
            }catch (Exception e){ e.printStackTrace();}
        }

        @Override
        public int getItemCount() {
            return items.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder != null){
                if (holder instanceof MenuItemHolder){
                    try {
                        final JSONObject item = (JSONObject) items.get(position);
                        if (item != null){
                            // getString throws on a missing "lbl" or "img", skipping the rest of
                            // the tile through the catch below.
                            if (item.getString("lbl") != null && item.getString("lbl").trim().length() > 0){
                                ((MenuItemHolder) holder).labelText.setText(item.getString("lbl"));
                            }
                            if (item.getString("img") != null && item.getString("img").trim().length() > 0){
                                BitmapRequestBuilder mainRequest = Glide.with(context)
                                        .load(item.getString("img"))
                                        .asBitmap();
                                mainRequest.centerCrop()
                                        .dontAnimate();
                                mainRequest.placeholder(R.drawable.ic_image_bg);
                                mainRequest.into(((MenuItemHolder) holder).iconView);
                            }
                            if (item.optString("getquote","").trim().length() > 0){
                                ((MenuItemHolder)holder).quoteText.setText(item.optString("getquote",""));
                                ((MenuItemHolder)holder).quoteText.setVisibility(View.VISIBLE);
                                ((MenuItemHolder)holder).quoteText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            if (item.optString("rfqlink","").trim().length() > 0){
                                                HomepageHelper.openUrl(activity,item.optString("rfqlink",""),item.optString("lbl",""));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }else{
                                ((MenuItemHolder)holder).quoteText.setVisibility(View.GONE);
                            }
                            ((MenuItemHolder)holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    JSONObject urlParams = item.optJSONObject("urlparams");
                                    try {
                                        String endPt = "";
                                        String platePos = "ctid_3_";

                                        if (urlParams.optString("endname").trim().length() > 0) {
                                            endPt = urlParams.optString("endname").trim().replace(" ", "");
                                            platePos += endPt;
                                        }
                                        AnalyticsTracker.getInstance().trackEvent(pageName, platePos);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (urlParams != null) {
                                        try {
                                            JSONObject obj=new JSONObject();
                                            obj.put("type","shop_result");
                                            obj.put("frmhotkey",true);
                                            obj.put("value",urlParams.optString("endname",""));
                                            obj.put("shopSearch",urlParams.optString("endname",""));
                                            obj.put("shopCase","spcall");
                                            obj.put("shopSType","shopfront");
                                            obj.put("city", ShopFrontState.getInstance().getLabel());
                                            obj.put("ncatid",urlParams.optString("ncid",""));
                                            obj.put("national_catid",urlParams.optString("ncid",""));
                                            obj.put("shopAsFlag",urlParams.optString("asflg",""));
                                            obj.put("shopEnFlag",urlParams.optString("enflg",""));
                                            obj.put("shopEnID",urlParams.optString("enid",""));

                                            JSONObject jsonObject=new JSONObject();
                                            jsonObject.put("header_type","shop_result");
                                            HomepageHelper.launchSearchTag(obj,jsonObject,activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            SpeechLogger.logWarning("ShopDev"," sub cat item click : "+e.toString());
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        SpeechLogger.logWarning("ShopDev","SubCategoryListAdapter online shop menu adapter ex: "+e.toString());
                    }
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MenuItemHolder holder = new MenuItemHolder(LayoutInflater.from(context).inflate(R.layout.menu_item_layout,parent,false));
            try {
                // If the width was not computed, the tile keeps the layout's own size.
                if (columnWidth != 0){
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(columnWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.itemLayout.setLayoutParams(layoutParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return holder;
        }
    }

    /**
     * Listing rows for the results table. The constructor turns the JSON into ResultPageItem rows
     * with HomepageHelper.parseListings; binding fills image, title, rating, timings, key-value
     * text and the action buttons chosen by mode. A tap on a row's RFQ area hands the item to
     * listener.setResultFilter.
     */
    private class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        Context context;
        int itemCount = 0;
        ArrayList<ResultPageItem> products = new ArrayList<>();
        /**
         * Action mode from the host: 0 hides the actions, 1 shows call and best price, 2 call
         * only, 3 best price only.
         */
        int mode = 0;
        /**
         * Texts of the call and best-price buttons.
         */
        String primaryLabel = "";
        String secondaryLabel = "";
        /**
         * Button backgrounds: A and C for mode 1, B for mode 2, D for mode 3.
         */
        int iconResA, iconResB, iconResC, iconResD;

        private ProductListAdapter(Context context, JSONObject json, int mode, String primaryLabel, String secondaryLabel) {
            try {

                this.context = context;
                this.mode = mode;
                this.primaryLabel = primaryLabel;
                this.secondaryLabel = secondaryLabel;
                // The row count comes from the "data" array while the rows come from
                // parseListings; a row past the parsed list fails in onBindViewHolder's catch and
                // stays blank.
                itemCount = json.optJSONArray("data").length();

                iconResA = R.drawable.ic_general_call;
                iconResB = R.drawable.ic_call_now;
                iconResC = R.drawable.ic_best_price;
                iconResD = R.drawable.ic_get_best_price;
                try {
                    for (int i = 0; i < itemCount; i++) {
                        try {
                            products = HomepageHelper.parseListings(json);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }catch (Exception e){ e.printStackTrace();}
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {

                final ProductHolder2 productHolder = (ProductHolder2)holder;
                final ResultPageItem item = products.get(position);

                //Set Product image
                try {
                    DrawableRequestBuilder mainRequest = Glide.with(context)
                            .load(item.getImageUrl());
                    mainRequest.centerCrop()
                    .crossFade();
                    mainRequest.placeholder(R.drawable.ic_image_bg);
                    // A failed load sets the placeholder drawable as background; a loaded image
                    // gets a white background behind it.
                    mainRequest.listener(new RequestListener<String,GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            try {
                                productHolder.productImage.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.ic_image_bg));
                            } catch (Exception e1) {}
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            productHolder.productImage.setBackgroundColor(Color.parseColor("#ffffff"));
                            return false;
                        }
                    });
                    mainRequest.into(productHolder.productImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Populate Product Title
                productHolder.nameText.setText(item.getTitle());

                //set product rating
                try {
                    // Plain rating text wins; the HTML rating is used only when the text is blank.
                    if (item.getRatingText() != null && item.getRatingText().trim().length() > 0) {
                        SpannableString finalRatin = new SpannableString(item.getRatingText());
                        finalRatin.setSpan(new AbsoluteSizeSpan(13, true), 0, finalRatin.length(), 0);
                        finalRatin.setSpan(new StyleSpan(Typeface.NORMAL), 0, finalRatin.length(), 0);
                        finalRatin.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, finalRatin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        productHolder.ratingText.setVisibility(View.VISIBLE);
                        productHolder.ratingText.setMaxLines(2);
                        productHolder.ratingText.setEllipsize(TextUtils.TruncateAt.END);
                        productHolder.ratingText.setText(finalRatin);
                    } else {
                        if (item.getRatingHtml() != null && item.getRatingHtml().trim().length() > 0) {
                            HtmlImageGetter imageGetter = new HtmlImageGetter(activity, productHolder.ratingText);
                            Spanned markedUp;
                            SpannableString finalRatin;
                            // On Android 7.0 and later the flags make divs, paragraphs and list
                            // items break onto separate lines; earlier versions use the older
                            // overload with the image getter.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                markedUp = Html.fromHtml(item.getRatingHtml(), Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH, imageGetter, null);
                                finalRatin = new SpannableString(markedUp);
                            } else {
                                markedUp = Html.fromHtml(item.getRatingHtml(), imageGetter, null);
                                finalRatin = new SpannableString(markedUp);
                            }
                            // Both rating paths apply the same 13 sp, normal weight, single-colour
                            // styling.
                            finalRatin.setSpan(new AbsoluteSizeSpan(13, true), 0, finalRatin.length(), 0);
                            finalRatin.setSpan(new StyleSpan(Typeface.NORMAL), 0, finalRatin.length(), 0);
                            finalRatin.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, finalRatin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            productHolder.ratingText.setVisibility(View.VISIBLE);
                            productHolder.ratingText.setMaxLines(2);
                            productHolder.ratingText.setEllipsize(TextUtils.TruncateAt.END);
                            productHolder.ratingText.setText(finalRatin);
                        }
                    }
                } catch (Exception e) {
                    productHolder.ratingText.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                //set opening-closing timings
                try {
                    if (item.getTimingsJson() != null && item.getTimingsJson().trim().length() > 0) {
                        try {
                            // Timings are a JSON array of which only the first two entries are
                            // used. [{"displayName":"Open: ","displayValue":"9
                            // AM"},{"displayName":"Close: ","displayValue":"9 PM"}] shows "Open: 9
                            // AM" and, on the next line, "Close: 9 PM", with the names in bold.
                            JSONArray openClose = new JSONArray(item.getTimingsJson());
                            if (openClose.length() > 0) {
                                productHolder.cityText.setVisibility(View.VISIBLE);
                                SpannableString finaltext = new SpannableString("");
                                SpannableString alltext = new SpannableString("");
                                SpannableString finaltext2 = new SpannableString("");
                                SpannableString alltext2 = new SpannableString("");
                                for (int j = 0; j < openClose.length(); j++) {
                                    if (j == 0) {
                                        JSONObject openObj = (JSONObject) openClose.get(j);
                                        String jsonString = openObj.optString("displayName");
                                        String jsonString2 = openObj.optString("displayValue");

                                        finaltext = new SpannableString(jsonString);
                                        alltext = new SpannableString(jsonString2);

                                        finaltext.setSpan(new StyleSpan(Typeface.BOLD), 0, jsonString.length(), 0);
                                        alltext.setSpan(new StyleSpan(Typeface.NORMAL), 0, jsonString2.length(), 0);
                                    } else {
                                        if (j == 1) {
                                            JSONObject closeObj = (JSONObject) openClose.get(j);
                                            String closeString = closeObj.optString("displayName");
                                            String closeString2 = closeObj.optString("displayValue");

                                            finaltext2 = new SpannableString(closeString);
                                            alltext2 = new SpannableString(closeString2);

                                            finaltext2.setSpan(new StyleSpan(Typeface.BOLD), 0, closeString.length(), 0);
                                            alltext2.setSpan(new StyleSpan(Typeface.NORMAL), 0, closeString2.length(), 0);
                                        }
                                    }
                                }
                                // With a single entry the second line is empty, leaving a trailing
                                // newline.
                                productHolder.cityText.setText(TextUtils.concat(finaltext, alltext, "\n", finaltext2, alltext2));
                            }
                        } catch (Exception e) {
                            productHolder.cityText.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    productHolder.cityText.setVisibility(View.GONE);
                    e.printStackTrace();
                }


                //set product short description
                try {
                    if (item != null && item.getKeyValue() != null && item.getKeyValue().getKey() != null && item.getKeyValue().getKey().trim().length() > 0) {
                        productHolder.brandText.setVisibility(View.VISIBLE);

                        // Sizes are applied only when both key and value sizes parse; a size of 0
                        // keeps the view's own text size.
                        int finalKeySize = 0, finalValueSize = 0;
                        try {
                            if (item.getKeyValue().getKeySize() != null && item.getKeyValue().getKeySize().trim().length() > 0 && item.getKeyValue().getValueSize() != null && item.getKeyValue().getValueSize().trim().length() > 0) {
                                finalKeySize = Integer.valueOf(item.getKeyValue().getKeySize());
                                finalValueSize = Integer.valueOf(item.getKeyValue().getValueSize());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        /* Key_Value_List */
                        String key = item.getKeyValue().getKey();
                        String value =item.getKeyValue().getValue();

                        SpannableString keyText = new SpannableString(key);
                        SpannableString valueText = new SpannableString(value);

                        if (finalKeySize != 0)
                            keyText.setSpan(new AbsoluteSizeSpan(finalKeySize, true), 0, key.length(), 0);
                        keyText.setSpan(new StyleSpan(Typeface.BOLD), 0, key.length(), 0);
                        keyText.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (finalValueSize != 0)
                            valueText.setSpan(new AbsoluteSizeSpan(finalValueSize, true), 0, value.length(), 0);
                        valueText.setSpan(new StyleSpan(Typeface.NORMAL), 0, value.length(), 0);
                        valueText.setSpan(new ForegroundColorSpan(Color.parseColor("#788798")), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        productHolder.brandText.setText(TextUtils.concat(keyText, valueText));
                    } else {
                        productHolder.brandText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    productHolder.brandText.setVisibility(View.GONE);
                }

                //set action layout
                try {
                    // Modes other than 0 to 3 keep the actions visible but leave their buttons as
                    // inflated.
                    if(mode == 0){
                        productHolder.actionsLayout.setVisibility(View.GONE);
                    }else{
                        productHolder.actionsLayout.setVisibility(View.VISIBLE);
                    }
                    if (mode == 1) {            // mode CALL NOW + GET BEST PRICE
                        productHolder.actionsLayout.setVisibility(View.VISIBLE);
                        // Weight sum 2 lets the two buttons share the row; modes 2 and 3 use 1 for
                        // a single button.
                        productHolder.actionsLayout.setWeightSum(2.0f);

                        //Configure Call now button
                        productHolder.callLayout.setVisibility(View.VISIBLE);
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), productHolder.callLayout, iconResA);
                        //Configure Get best Price button
                        productHolder.bestPriceLayout.setVisibility(View.VISIBLE);
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), productHolder.bestPriceLayout, iconResC);

                        productHolder.callText.setText(primaryLabel);
                        productHolder.quoteText.setText(secondaryLabel);

                        productHolder.callLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Argument order: the item's contact number goes in as
                                    // pstatus, its doc id as docId and its title as mob_no; see
                                    // showContactOptions.
                                    showContactOptions(item.getContact(), activity, item.getContactNumber(), item.getDocId(), item.getTitle(),item);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        productHolder.bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    AnalyticsTracker.getInstance().trackEvent(pageName, "b2b_Get Best Price");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //Open Best price requirement Screen
                                try {
                                    // getAttrId is passed as the link to open.
                                    HomepageHelper.openB2bLink(activity,"",item.getAttrId(),"");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if (mode == 2) {             //mode CALL NOW
                        productHolder.actionsLayout.setVisibility(View.VISIBLE);

                        productHolder.actionsLayout.setWeightSum(1.0f);
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), productHolder.callLayout, iconResB);
                        productHolder.callLayout.setVisibility(View.VISIBLE);
                        productHolder.callText.setText(primaryLabel);
                        productHolder.bestPriceLayout.setVisibility(View.GONE);
                        productHolder.callLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    showContactOptions(item.getContact(), activity, item.getContactNumber(), item.getDocId(), item.getTitle(),item);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Rows are recycled here, so the hidden button's listener is cleared to
                        // drop one left from an earlier bind.
                        productHolder.bestPriceLayout.setOnClickListener(null);
                    }
                    else if (mode == 3) {            // mode GET BEST PRICE
                        productHolder.actionsLayout.setVisibility(View.VISIBLE);
                        productHolder.actionsLayout.setWeightSum(1.0f);

                        //Hide Call-now button
                        productHolder.callLayout.setVisibility(View.GONE);
                        //Configure Get best Price button
                        productHolder.bestPriceLayout.setVisibility(View.VISIBLE);
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), productHolder.bestPriceLayout, iconResD);

                        productHolder.quoteText.setText(secondaryLabel);
                        productHolder.callLayout.setOnClickListener(null);
                        productHolder.bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    AnalyticsTracker.getInstance().trackEvent(pageName, "b2b_Get Best Price");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //Open Best price requirement Screen
                                try {
                                    HomepageHelper.openB2bLink(activity,"",item.getAttrId(),"");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    productHolder.actionsLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                //Open RFQ Screen on product click
                productHolder.rfqLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // listener must be set; otherwise the tap only prints the error.
                            listener.setResultFilter(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.rfq_b2b_item_layout,parent,false);
            return new ProductHolder2(itemView);
        }
    }
}
