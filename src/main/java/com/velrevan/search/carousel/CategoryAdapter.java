/*
 * Shows category tiles from a JSONArray, each a fifth of the screen wide, with a localized or
 * default name and an optional icon. A tap logs analytics and then routes to a taxi page, a web
 * view, a filter screen or a search result, depending on the tile's JSON fields. In "scroltype"
 * layout a different item layout is inflated and at most the first five entries are shown. Label,
 * icon and width are each bound in their own try block, so one failing step does not stop the
 * others.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private JSONArray items;
    private String imageBaseUrl;
    private String flowType;
    private String referrer;
    private String searchQuery;
    private String layoutType;
    /**
     * Fixed at construction. A 1080-pixel-wide display gives 216 per tile.
     */
    private int itemWidth ;

    public CategoryAdapter(Activity context, JSONArray data, String url, String flow_type, String ref, String query, String type) {
        this.activity = context;
        this.items = data;
        this.flowType = flow_type;
        this.referrer = ref;
        this.searchQuery = query;
        this.imageBaseUrl = url;
        this.layoutType = type;
        itemWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / 5;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The comparison ignores case, so "ScrolType" also selects category_item_2.
        if (layoutType.equalsIgnoreCase("scroltype")) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_2, parent, false);
            return new CategoryViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
            return new CategoryViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {
        final int position = pos;

        final JSONObject data = items.optJSONObject(pos);

        CategoryViewHolder hld = (CategoryViewHolder) holder;


        try {
            // The localized catdnameln is used only when the user_lang preference and catdnameln
            // are both non-blank; otherwise catdname is used. Html.fromHtml renders any markup or
            // entities in the name.
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "").trim().length() > 0 && (data.optString("catdnameln", "") != null && data.optString("catdnameln", "").trim().length() > 0)) {
                hld.labelView.setText(Html.fromHtml(data.optString("catdnameln")));
            } else {
                hld.labelView.setText(Html.fromHtml(data.optString("catdname")));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            bindImage(data, hld);
        }catch (Exception e){}

        try {
            // The width is forced on every bind, overriding whatever the inflated layout set.
            ViewGroup.LayoutParams params = hld.container.getLayoutParams();
            params.width = itemWidth;
            hld.container.setLayoutParams(params);
        } catch (Exception e) {
        }

        // The same position serves both as the JSON index and as homePos, which is reported as
        // menu_position.
        hld.container.setOnClickListener((v) -> {
            onCategoryClick(position, position, v);
        });

    }

    private void onCategoryClick( int position, int homePos, View view) {

        try {
            // The counter name uses catdnameln, so a tile without a localized name logs just
            // "category_".
            AnalyticsTracker.getInstance().logCounter("travelflt", "category_" + items.optJSONObject(position).optString("catdnameln"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The menu_name reported is catname, not the displayed name.
            Bundle bundle = new Bundle();
            bundle.putString(AnalyticsEvents.getPageType(), "Travel_hmpg");
            bundle.putString("menu_position", String.valueOf(homePos));
            bundle.putString("menu_header", "");
            bundle.putString("menu_name", items.optJSONObject(position).optString("catname"));
            bundle.putString("sub_menu_name", "");
            AppLogger2.logMessage("Alex here flights 2" + bundle.toString());
            AnalyticsEvents.trackEvent(AnalyticsEvents.getMenuClick(),bundle);
        } catch (Exception e) {
        }

        // Routing runs in order: one fixed n_catid opens TaxiLandingPage; otherwise a non-blank
        // link opens a web view titled catdname; otherwise orig_child_present decides. Any
        // orig_child_present other than "1" or "0" makes the tap do nothing beyond analytics.
        if (items.optJSONObject(position).optString("n_catid", "").trim().equals("10136697")) {

            Intent i = new Intent(activity, TaxiLandingPage.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        } else if (items.optJSONObject(position).optString("link", "").trim().length() > 0) {

            HomepageUtils.launchInternalWebview(activity, items.optJSONObject(position).optString("link"), items.optJSONObject(position).optString("catdname"));
        } else {
            if (items.optJSONObject(position).optString("orig_child_present", "").equals("1")) {
                // Child categories open the filter screen keyed by vmapid, with the adapter's
                // query, flow type and referrer.
                HomepageUtils.openFilterFragment(activity ,searchQuery, "", items.optJSONObject(position).optString("vmapid",""), items.optJSONObject(position).optString("catname"), flowType, referrer, 2, items.optJSONObject(position).optString("catnameln"), false, "");
            } else if (items.optJSONObject(position).optString("orig_child_present", "").equals("0")) {
                // Tells openSearchResult which tab is current, using HomeActivity's key and search
                // tab name.
                JSONObject object = new JSONObject();
                try {
                    object.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Leaf categories go straight to a search by catname and n_catid, carrying that
                // tile's own area and search flow types.
                HomepageUtils.openSearchResult(activity, "spcall", "category_list", items.optJSONObject(position).optString("catname"), "", items.optJSONObject(position).optString("n_catid"), items.optJSONObject(position).optString("area_flow_type"), items.optJSONObject(position).optString("search_flow_type"), flowType, referrer, "-1", HomepageUtils.pendingUrl, object);

            }
        }

    }

    private void bindImage(JSONObject data, CategoryViewHolder hld) {
        String image = data.optString("img");
        String image_name = "imageName=" + image;
        // With no base URL the icon is hidden for every tile.
        if (imageBaseUrl != null && !imageBaseUrl.trim().isEmpty()&&imageBaseUrl.trim().length()>0) {
            if (!(imageBaseUrl.startsWith("https://") || imageBaseUrl.contains("https://"))) {
                imageBaseUrl = "https://" + imageBaseUrl;
            }
            // The img value is appended with no separator, so any slash has to come from the base
            // or the image name.
            String finalImage = imageBaseUrl + image;


            hld.iconView.setVisibility(View.VISIBLE);
            Glide.with(activity).load(finalImage).into(hld.iconView);
        }else{
            hld.iconView.setVisibility(View.GONE);
        }
    }

    /**
     * Every position is its own view type, so holders are never recycled across positions;
     * onCreateViewHolder ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {


        // A null array shows nothing. For example, "scroltype" with eight entries shows five, and
        // any other layout shows all eight.
        if (items != null) {
            if (layoutType.equalsIgnoreCase("scroltype")) {

                if (items.length() > 5) {
                    return 5;
                } else {
                    return items.length();
                }
            } else {
                return items.length();
            }
        } else {
            return 0;
        }
    }


    /**
     * A non-static inner class, so the adapter reads its private views directly.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView labelView;
        private LinearLayout container;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.category_icon);
            labelView = itemView.findViewById(R.id.category_label);
            container = itemView.findViewById(R.id.category_container);
        }
    }

}
