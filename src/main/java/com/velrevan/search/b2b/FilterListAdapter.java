/*
 * Renders a JSONArray of category rows in a RecyclerView and routes a tap on a row to the matching
 * screen. onCreateViewHolder maps view-type codes to layouts, and onBindViewHolder binds by holder
 * class. Data rows go through bindCategoryItem, which sets the title, attribute line and icon.
 * Each data holder owns a FilterClickListener that receives the row position at bind time and
 * re-reads the same row from items when tapped. items and imageBaseUrl are shared by binding and
 * clicks, and setItems can replace both.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.favourites.FavoriteActivity;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselAdapter;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.justdialcarousel.CarouselViewHolder2;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and mapped to layouts in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_BANNER = 0;
    private static final int VIEW_TYPE_DATA = 1;
    private static final int VIEW_TYPE_PLACEHOLDER = 2;

    private static final int VIEW_TYPE_BANNER_SLIDER = 3;
    /**
     * Row data read both when binding and again when a row is tapped, so replacing it changes what
     * a click at a stored position opens.
     */
    private JSONArray items;
    private String searchSource;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * When true, the item count is one more than the number of rows.
     */
    private boolean hasExtraItem = false;
    private String imageBaseUrl;
    /**
     * Response object whose "results" part supplies the banner path and image and the mydoc flag
     * for the first row.
     */
    private JSONObject resultsJson = null;
    private boolean isB2BMode = false;

    private String sourceTag;
    private String sourceSubTag;

    public FilterListAdapter(Activity activity, final JSONArray items, String scrollData, String searchSource, RecyclerView recyclerView, String imageBaseUrl, final JSONObject resultsJsonParams1, String sourceTag, String sourceSubTag, boolean isB2BMode) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.items = items;
        this.imageBaseUrl = imageBaseUrl;
        this.resultsJson = resultsJsonParams1;
        this.searchSource = searchSource;
        this.sourceTag = sourceTag;
        this.sourceSubTag = sourceSubTag;
        this.isB2BMode = isB2BMode;

        // carouselItems is declared further down, but its initializer runs before this constructor
        // body, so the list already exists here. It is filled with ten entries of view type
        // "banner" for the nested carousel.
        for (int i = 0; i < 10; i++) {
            BusinessListing item = new BusinessListing();
            item.setViewType("banner");
            carouselItems.add(item);
        }

        String str = "mIconPath b2b landing filter=" + imageBaseUrl;
    }

    @Override
    public int getItemCount() {
        // With 5 rows this returns 6 when hasExtraItem is set and 5 otherwise.
        return hasExtraItem ? items.length() + 1 : items.length();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last row index get the progress layout; all others are data rows.
        if (hasExtraItem && position > items.length()) {
            return VIEW_TYPE_PLACEHOLDER;
        }
        return VIEW_TYPE_DATA;
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The banner image loads only when "results" has both a non-blank banner_path and a
        // non-blank img, joined as path + img.
        if (holder instanceof FilterBannerViewHolder) {
            if (resultsJson.optJSONObject("results") != null && resultsJson.optJSONObject("results").optString("banner_path", "").trim().length() > 0 && resultsJson.optJSONObject("results").optString("img", "").trim().length() > 0) {
                RequestManager mImageManager = Glide.with(activity);
                mImageManager.load(resultsJson.optJSONObject("results").optString("banner_path", "") + resultsJson.optJSONObject("results").optString("img", "")).into(((FilterBannerViewHolder) holder).bannerView);

            }
        } else if (holder instanceof CarouselViewHolder2) {
            CarouselViewHolder2 viewHolder = (CarouselViewHolder2) holder;
            // The nested list is cleared and its layout manager removed first, so the check below
            // always passes and every bind builds a fresh horizontal manager and CarouselAdapter.
            viewHolder.nestedRecycler.removeAllViews();
            viewHolder.nestedRecycler.setLayoutManager(null);
            viewHolder.nestedRecycler.setAdapter(null);

            viewHolder.titleView.setVisibility(View.GONE);

            if (viewHolder.nestedRecycler.getLayoutManager() == null) {

                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                viewHolder.nestedRecycler.setLayoutManager(mLayoutManager);
                CarouselAdapter adapter = new CarouselAdapter(activity, carouselItems, "", "", "flt");
                viewHolder.nestedRecycler.setAdapter(adapter);

            }

        } else if (holder instanceof FilterViewHolder) {
            bindCategoryItem((FilterViewHolder) holder, position);
        }

    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a code none of the branches handles.
        RecyclerView.ViewHolder holder = null;

        if (viewType == VIEW_TYPE_BANNER) {
            View view = inflater.inflate(R.layout.filter_banner_layout, parent, false);
            holder = new FilterBannerViewHolder(view);
        } else if (viewType == VIEW_TYPE_BANNER_SLIDER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_slider_layout, parent, false);
            holder = new CarouselViewHolder2(view);
        } else if (viewType == VIEW_TYPE_DATA) {
            View view = inflater.inflate(R.layout.filter_listitem_layout, parent, false);
            // Each data holder gets its own listener so it can remember the position last bound to
            // that holder.
            holder = new FilterViewHolder(view, new FilterClickListener());
        } else if (viewType == VIEW_TYPE_PLACEHOLDER) {
            View view = inflater.inflate(R.layout.category_progress_layout, parent, false);
            holder = new PlaceholderViewHolder(view);
        }
        return holder;
    }

    ArrayList<BusinessListing> carouselItems = new ArrayList<>();

    /**
     * No notify call is made here, so the caller must trigger the redraw after swapping data.
     */
    public void setItems(JSONArray items, String imageBaseUrl) {
        this.items = items;
        this.imageBaseUrl = imageBaseUrl;
    }

    class FilterBannerViewHolder extends RecyclerView.ViewHolder {

        private TextView subtitleView;
        private ImageView bannerView;

        public FilterBannerViewHolder(View view) {
            super(view);
            subtitleView = (TextView) view.findViewById(R.id.ttl_text_view);
            bannerView = (ImageView) view.findViewById(R.id.image_view);
        }
    }

    /**
     * Holds one category row; only rowLayout receives taps, and the divider is always hidden.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView, subtitleView;
        private TextView attrView;

        private ImageView iconView;
        private RelativeLayout rowLayout, headerLayout;
        private FilterClickListener clickListener;
        private View dividerView;


        public FilterViewHolder(View view, FilterClickListener clickListener) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.title_text_left);
            subtitleView = (TextView) view.findViewById(R.id.title_text);
            iconView = (ImageView) view.findViewById(R.id.grab_image_view);
            headerLayout = (RelativeLayout) view.findViewById(R.id.header_layout);
            TextView count = (TextView) view.findViewById(R.id.count_text_view);
            attrView = (TextView) view.findViewById(R.id.attr_search);

            rowLayout = (RelativeLayout) view.findViewById(R.id.row_layout);
            this.clickListener = clickListener;
            rowLayout.setOnClickListener(clickListener);

            dividerView = view.findViewById(R.id.divider1);
            dividerView.setVisibility(View.GONE);

        }
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Only position 0 reads the mydoc flag; a nonzero value turns that row into the nearby entry
     * with a fixed title and icon instead of its own data.
     */
    private void bindCategoryItem(FilterViewHolder holder, int position1) {
        int mydoc=0;
        if(0==position1&&null!=resultsJson&&null!=resultsJson.optJSONObject("results")){
            mydoc = resultsJson.optJSONObject("results").optInt("mydoc",0);
        }
        JSONObject item = items.optJSONObject(position1);
        // The position is set before any early return, so a tap always refers to the row this
        // holder was last bound to.
        holder.clickListener.setPosition(position1);

        if(mydoc==0) {
            try {
                boolean isHeader = item.optBoolean("is_section_header", false);

                getClass().getSimpleName();
                String str = "Devon textAlpha : " + item.optBoolean("is_section_header");
                holder.headerLayout.setVisibility(View.VISIBLE);

                holder.subtitleView.setVisibility(View.GONE);


                try {

                    // The localized catdnameln is used only when a user_lang preference is set and
                    // that field is non-blank; otherwise, or on any error, catdname is shown.
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "").trim().length() > 0 && null != item.optString("catdnameln", "") && item.optString("catdnameln", "").trim().length() > 0) {
                        holder.titleView.setText(Html.fromHtml(item.optString("catdnameln")));
                    } else {
                        holder.titleView.setText(Html.fromHtml(item.optString("catdname")));
                    }
                } catch (Exception e) {
                    holder.titleView.setText(Html.fromHtml(item.optString("catdname")));

                }

                // attr_search is rendered as HTML and hidden when its visible text is empty, which
                // includes a missing key because optString then returns "".
                if (!Html.fromHtml(item.optString("attr_search")).toString().isEmpty()) {
                    holder.attrView.setVisibility(View.VISIBLE);
                    holder.attrView.setText(Html.fromHtml(item.optString("attr_search")));
                } else {
                    holder.attrView.setVisibility(View.GONE);
                }
                // Cleared before the async load so a recycled row does not keep the previous row's
                // icon.
                holder.iconView.setImageDrawable(null);

            } catch (Exception e) {
                e.printStackTrace();
                // If the text binding fails, the icon load below is skipped as well.
                return;
            }

            try {
                loadBannerImage(item, holder);
            } catch (Exception e) {
            }
        } else{


            holder.headerLayout.setVisibility(View.VISIBLE);

            holder.subtitleView.setVisibility(View.GONE);
            holder.titleView.setText(VectorApp.getInstance().getResources().getString(R.string.near_by_title));
            holder.attrView.setVisibility(View.GONE);

            // The nearby row uses a bundled icon, so no network load is needed.
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageDrawable(null);
            holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.near_by_icon));

        }


    }

    private void loadBannerImage(JSONObject item, FilterViewHolder holder1) {
        String imageName = item.optString("img");
        String str = "imageName=" + imageName;

        // Without a base URL there is nothing to load, so the icon is hidden.
        if (imageBaseUrl != null && !imageBaseUrl.trim().isEmpty() && imageBaseUrl.trim().length() > 0) {
            if (!imageBaseUrl.startsWith("https://") && !imageBaseUrl.contains("https://") && !imageBaseUrl.startsWith("http://")) {
                imageBaseUrl = "https://" + imageBaseUrl;
            }

            // No separator is inserted, so the base must end with one unless img starts with one.
            String path = imageBaseUrl + imageName;

            holder1.iconView.setVisibility(View.VISIBLE);
            DrawableRequestBuilder<String> glideRequest = Glide.with(activity).load(path);
            glideRequest.crossFade();
            glideRequest.placeholder(R.drawable.image_placeholder);
            glideRequest.into(holder1.iconView);
        } else {
            holder1.iconView.setVisibility(View.GONE);
        }

    }

    /**
     * Position stays -1 until the row is bound, and a tap before that does nothing.
     */
    public class FilterClickListener implements View.OnClickListener {

        int position = -1;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override

        public void onClick(View view) {


            if (position >= 0) {
                try {

                    JSONObject filterItem = items.optJSONObject(position);


                    // The analytics event is sent only when a non-blank search source was given,
                    // labelled with the row's catname.
                    if (filterItem != null && null != searchSource && searchSource.trim().length() > 0) {
                        AnalyticsTracker.getInstance().trackEvent("b2b_filter", "category_" + filterItem.optString("catname", ""));
                    }
                } catch (Exception ex) {

                }

                String str = "Onclick filter item : " + isB2BMode + " " + items.optJSONObject(position);

                // Routing goes by the first match in this order: the doctor flag, then a fixed
                // n_catid, then a link, then nxtLvl, then orig_child_present equal to "0". A row
                // matching none of these does nothing.
                boolean isDoctorOptionClicked = items.optJSONObject(position).optBoolean("is_doctor_flag_available");

                getClass().getSimpleName();
                String str1 = "isDoctorOptionClicked :" + isDoctorOptionClicked;

                if (isDoctorOptionClicked) {
                    // A stored user number counts as logged in. When logged in, favourites open
                    // only while connected, and otherwise the tap does nothing. Without a number,
                    // login opens with a "favorites" origin.
                    if (SharedPrefs.getStringOrDefault(activity, "jd_user_number", "").length() > 0) {
                        if (ConnectivityChecker.getInstance().isConnected(activity)) {
                            Intent intent = new Intent(activity, FavoriteActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("calledFrom", "favorites");
                        activity.startActivity(intent);
                    }
                } else if (items.optJSONObject(position).optString("n_catid", "").trim().equals("10136697")) {
                    Intent intent = new Intent(activity, TaxiLandingPage.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_slide_left, R.anim.activity_back_slide_left);

                } else if (items.optJSONObject(position).optString("link", "").trim().length() > 0) {
                    // open the item's link
                    HomepageHelper.openUrl(activity,
                            items.optJSONObject(position).optString("link"),items.optJSONObject(position).optString("catdname")
                    );

                } else if (items.optJSONObject(position).optString("nxtLvl", "").trim().length() > 0) {
                    // Opens the next filter level for the row. The stored user city and area are
                    // used, falling back to the running city and area, and nxtLvl is parsed as the
                    // level number.
                    HomepageHelper.openFilterFragmentWithHotkey(activity,"311",
                            "",
                            "",
                            items.optJSONObject(position).optString("catdname"),
                            SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")),
                            SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area")),
                            Integer.parseInt(items.optJSONObject(position).optString("nxtLvl", "2"))
                            , items.optJSONObject(position).optString("catdname"), true, items.optJSONObject(position).optString("n_catid", ""), true);
                }
                else
                {
                    // A deep-link search runs only when orig_child_present is exactly "0"; any
                    // other value, including a missing key, leaves the tap with no effect.
                    if (items.optJSONObject(position).optString("orig_child_present", "").equals("0")) {
                        JSONObject intentExtra = new JSONObject();
                        try {
                            // Extras mark the result as a B2B hotkey search on the b2b tab; a
                            // failed put is only logged, and the deep link still runs.
                            intentExtra.put(HomeActivity.currentTabKey, "b2b");
                            intentExtra.put("isB2BResult", true);
                            intentExtra.put("hotkeysearch", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        HomepageHelper.handleDeepLink(activity,"spcall","b2b",items.optJSONObject(position).optString("catname"),"",items.optJSONObject(position).optString("n_catid"),items.optJSONObject(position).optString("area_flow_type"),items.optJSONObject(position).optString("search_flow_type"),sourceTag,sourceSubTag,"-1","flt",intentExtra);

                    }
                }
            }
        }
    }

}
