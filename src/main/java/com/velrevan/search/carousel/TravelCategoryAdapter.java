/*
 * Shows travel categories from a JSON array as fixed-width tiles, each with a name, an optional
 * image and a click action. The type string selects the tile layout and, for "scroltype", limits
 * the list to five rows. A tap logs an analytics event and then, depending on the category's
 * fields, opens the taxi landing page, a link, a filter fragment or a category deep link. City,
 * area and searchText are passed unchanged to those screens.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Each element is read with optJSONObject by adapter position; a null array makes getItemCount
     * return zero.
     */
    private JSONArray categories;
    private String city;
    private String area;
    private String searchText;
    private String imageBaseUrl;
    private int itemWidth;
    private String type;


    public TravelCategoryAdapter(Activity activity, JSONArray categories, String imageBaseUrl, String city, String area, String searchText, String type) {
        this.activity = activity;
        this.categories = categories;
        this.city = city;
        this.area = area;
        this.searchText = searchText;
        this.imageBaseUrl = imageBaseUrl;
        this.type = type;
        // A fifth of the screen width in pixels, so five tiles fill one row; on a screen 1080
        // pixels wide each tile is 216 pixels.
        itemWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / 5;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private JdCustomTextView nameView;
        private LinearLayout container;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.category_trending_icon);
            nameView = itemView.findViewById(R.id.category_trending_name);
            container = itemView.findViewById(R.id.category_trending_container);
        }

    }

    private void onCategoryClick(final int position, View view) {
        try {
            // The event label uses the localized name catdnameln. If logging throws, the error is
            // printed and navigation still goes ahead.
            AnalyticsTracker.getInstance().logEvent("travelflt", "category_" + categories.optJSONObject(position).optString("catdnameln"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // The branches are tried in order and only the first match runs: the fixed n_catid, then a
        // non-blank link, then orig_child_present of "1", then of "0". Any other
        // orig_child_present value does nothing.
        if (categories.optJSONObject(position).optString("n_catid", "").trim().equals("10136697")) {
            Intent intent = new Intent(activity, TaxiLandingPage.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_up_tab, R.anim.down_slide);
        } else if (categories.optJSONObject(position).optString("link", "").trim().length() > 0) {
            HomepageHelper.openUrl(activity, categories.optJSONObject(position).optString("link"), categories.optJSONObject(position).optString("catdname"));
        } else if (categories.optJSONObject(position).optString("orig_child_present", "").equals("1")) {
            // Opens the filter screen with the category's vmapid, catname and catnameln together
            // with the current city, area and searchText.
            HomepageHelper.openFilterFragment(activity, searchText, "", categories.optJSONObject(position).optString("vmapid", ""), categories.optJSONObject(position).optString("catname"),
                    city, area, 2, categories.optJSONObject(position).optString("catnameln"),false,"");
        } else if (categories.optJSONObject(position).optString("orig_child_present", "").equals("0")) {
            // The deep link carries a JSON object mapping HomeActivity's current tab key to the
            // search tab name. If put fails, the object is sent empty.
            JSONObject panindiaObject = new JSONObject();
            try {
                panindiaObject.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            HomepageHelper.handleDeepLink(activity, "spcall", "category_list",
                    categories.optJSONObject(position).optString("catname"), "", categories.optJSONObject(position).optString("n_catid"),
                    categories.optJSONObject(position).optString("area_flow_type"), categories.optJSONObject(position).optString("search_flow_type"),
                    city, area, "-1", "flt", panindiaObject);
        }
    }

    private void loadImage(JSONObject categoryItem, CategoryViewHolder categoryViewHolder) {
        String imagePath = categoryItem.optString("img");
        String imageParam = "imageName=" + imagePath;

        if (imageBaseUrl != null && !imageBaseUrl.trim().isEmpty() && imageBaseUrl.trim().length() > 0) {

            if (!imageBaseUrl.startsWith("https://") && !imageBaseUrl.contains("https://") && !imageBaseUrl.startsWith("http://")) {
                imageBaseUrl = "https://" + imageBaseUrl;
            }
            // The img value is appended directly, so any separator between the base and the image
            // name has to be part of the base.
            imagePath = imageBaseUrl + imagePath;
            categoryViewHolder.imageView.setVisibility(View.VISIBLE);
            Glide.with(activity).load(imagePath).into(categoryViewHolder.imageView);
        } else {
            // With a null or blank base URL no image is loaded and the icon is hidden.
            categoryViewHolder.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (categories != null) {
            // The scrolling strip shows at most five categories
            if (type.equalsIgnoreCase("scroltype")) {
                if (categories.length() > 5) {
                    return 5;
                } else {
                    return categories.length();
                }
            } else {
                return categories.length();
            }
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        JSONObject categoryItem = categories.optJSONObject(position);
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

        try {
            // The localized name catdnameln is shown only when a user_lang preference is set and
            // that name is non-blank; otherwise catdname is shown. Both are parsed as HTML.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "").trim().length() > 0 && categoryItem.optString("catdnameln", "") != null && categoryItem.optString("catdnameln", "").trim().length() > 0) {
                categoryViewHolder.nameView.setText(Html.fromHtml(categoryItem.optString("catdnameln")));
            } else {
                categoryViewHolder.nameView.setText(Html.fromHtml(categoryItem.optString("catdname")));
            }
        } catch (Exception exception) {
            exception.printStackTrace();

        }

        try {
            loadImage(categoryItem, categoryViewHolder);
        } catch (Exception exception) {

        }

        try {
            ViewGroup.LayoutParams layoutParams = categoryViewHolder.container.getLayoutParams();
            // Every tile gets the width computed in the constructor, overriding the width given in
            // the inflated layout.
            layoutParams.width = itemWidth;
            categoryViewHolder.container.setLayoutParams(layoutParams);
        } catch (Exception e) {

        }

        // The listener captures the position passed to this bind call.
        categoryViewHolder.container.setOnClickListener(view -> {
            onCategoryClick(position, view);
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // "scroltype" is matched ignoring case, here and in getItemCount, so the scroll layout and
        // the five-row cap always go together.
        if (type.equalsIgnoreCase("scroltype")) {
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.category_travel_scroll_layout, parent, false);
            return new CategoryViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.category_trending_layout, parent, false);
            return new CategoryViewHolder(itemView);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is reused only for
        // the same position.
        return position;
    }
}
