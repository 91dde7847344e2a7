/*
 * Renders filter rows from a JSONArray of category objects and sends taps to the right next
 * screen. Each row holder owns one FilterItemClickListener; onBindViewHolder tells it the row's
 * current position, and on click it re-reads that item to choose a target: login or favourites, a
 * taxi page, a link, a deeper filter level, or search results. updateData swaps the items and icon
 * path without notifying, so the caller must call notifyDataSetChanged. Banner and carousel
 * holders draw from the response object given to the constructor and from a fixed list of
 * placeholder banners.
 */
package com.velrevan.search.filters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.favourites.FavoriteActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.justdialcarousel.CarouselAdapter;
import com.velrevan.search.justdialcarousel.CarouselSectionHolder;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * The row objects; getItemCount, binding and click routing all index into this array by
     * adapter position.
     */
    private JSONArray items;
    private Activity activity;
    /**
     * FilterFragment passes its vid here; it is forwarded as the first argument when opening a
     * deeper filter level.
     */
    private String searchQuery;
    private String iconPath;
    private boolean hasFooter;
    /**
     * Receives the fragment's hot_key_name; when it has text, clicks are logged under "filterpg"
     * as pageName_catname.
     */
    private String pageName;
    private String area = "";
    private String city = "";
    private boolean isB2B = false;
    private boolean fromHotkey = false;

    /**
     * Fills banners with ten placeholder listings whose action is "banner"; the carousel holder
     * binds them.
     */
    public FilterAdapter2(Activity activity, JSONArray items, String searchQuery, String pageName, RecyclerView recyclerView, String mImagePath, JSONObject resultObj, String city, String area, boolean isb2b) {
        this.hasFooter = false;
        this.isB2B = false;
        this.fromHotkey = false;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.searchQuery = searchQuery;
        this.iconPath = mImagePath;
        this.response = resultObj;
        this.pageName = pageName;
        this.city = city;
        this.area = area;
        this.isB2B = isb2b;
        for (int j = 0; j < 10; j++) {
            BusinessListing businessListing = new BusinessListing();
            businessListing.setAction("banner");
            banners.add(businessListing);
        }
        String message = "mIconPath=" + iconPath;
    }

    public void setFromHotkey(boolean fromHotkey) {
        this.fromHotkey = fromHotkey;
    }

    /**
     * One instance per holder. position stays -1 until the first bind, and while it is negative a
     * click does nothing.
     */
    public class FilterItemClickListener implements View.OnClickListener {
        int position = -1;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (position >= 0) {
                try {
                    // Analytics failures are swallowed so that tracking can never block navigation
                    // below.
                    JSONObject filterObject = items.optJSONObject(position);
                    if (filterObject != null) {
                        if (FilterAdapter2.this.pageName != null && FilterAdapter2.this.pageName.trim().length() > 0) {
                            AnalyticsTracker.getInstance().trackEvent("filterpg", FilterAdapter2.this.pageName + "_" + filterObject.optString("catname", ""));
                        }
                    }
                } catch (Exception p) {

                }
                String clickMessage = "Onclick filter item  7678: " + isB2B + " " + items.optJSONObject(position);


                // Branches are checked in order and the first match wins: doctor flag, n_catid,
                // link, then orig_child_present "1" or "0". An item matching none of them does
                // nothing. For the doctor flag, a stored jd_user_number leads to FavoriteActivity
                // when online and nothing when offline; without one, LoginActivity opens with
                // calledFrom "favorites".
                boolean isDoctorOptionClicked = items.optJSONObject(position).optBoolean("is_doctor_flag_available");
                String doctorMessage = "isDoctorOptionClicked :" + isDoctorOptionClicked;
                if (isDoctorOptionClicked) {
                    if (PrefUtil.getStringDefault(activity, "jd_user_number", "").length() > 0) {
                        if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                            Intent mIntent = new Intent(activity, FavoriteActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(mIntent);
                        }
                    } else {
                        Intent mIntent1 = new Intent(activity, LoginActivity.class);
                        mIntent1.putExtra("calledFrom", "favorites");
                        activity.startActivity(mIntent1);
                    }
                } else if (items.optJSONObject(position).optString("n_catid", "").trim().equals("10136697")) {

                    Intent intent = new Intent(activity, TaxiLandingPage.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.animation_coming_up, R.anim.animation_leaving_up);
                } else if (items.optJSONObject(position).optString("link", "").trim().length() > 0) {
                    if ("1".equalsIgnoreCase(items.optJSONObject(position).optString("inapp", ""))) {
                        AnalyticsTracker.getInstance().openLinkInApp(activity, items.optJSONObject(position).optString("link", ""), null, HomepageUtils.pendingUrl);
                    } else {
                        try {
                            List<String> path = Uri.parse(items.optJSONObject(position).optString("link", "")).getPathSegments();
                            if (path != null && path.size() >= 2 && path.get(1).equals("ods")) {
                                AnalyticsTracker.getInstance().openLinkInApp(activity, items.optJSONObject(position).optString("link", ""), null, HomepageUtils.pendingUrl);
                            } else if (path != null && path.size() >= 2 && path.get(1).equals("ods")) {
                                AnalyticsTracker.getInstance().openLinkInApp(activity, items.optJSONObject(position).optString("link", ""), null, HomepageUtils.pendingUrl);
                            } else if (path != null && path.size() >= 1 && path.get(0).equals("shop-online")) {
                                AnalyticsTracker.getInstance().openLinkInApp(activity, items.optJSONObject(position).optString("link", ""), null, HomepageUtils.pendingUrl);
                            } else {
                                HomepageUtils.launchInternalWebview(activity, items.optJSONObject(position).optString("link"), items.optJSONObject(position).optString("catdname"));
                            }
                        } catch (Exception e) {
                            HomepageUtils.launchInternalWebview(activity, items.optJSONObject(position).optString("link"), items.optJSONObject(position).optString("catdname"));
                        }
                    }
                } else if (items.optJSONObject(position).optString("orig_child_present", "").equals("1")) {


                    String hotkeyMessage = "Onclick filter item fromhotkay : " + fromHotkey;


                    if (isB2B) {
                        HomepageUtils.openFilterFragmentWithHotkey(activity, searchQuery, "", items.optJSONObject(position).optString("vmapid", ""), items.optJSONObject(position).optString("catname"), city, area, 2, items.optJSONObject(position).optString("catdnameln"), false, "", fromHotkey);
                    } else {

                        HomepageUtils.openFilterFragmentWithHotkey(activity, searchQuery, "", items.optJSONObject(position).optString("vmapid", ""), items.optJSONObject(position).optString("catname"), city, area, 2, items.optJSONObject(position).optString("catdnameln"), false, "", fromHotkey);
                    }

                } else if (items.optJSONObject(position).optString("orig_child_present", "").equals("0")) {

                    String hotkeyMessage = "Onclick filter item fromhotkay yqtuquq uuyiyw uyuyi : " + fromHotkey;

                    JSONObject jCat = new JSONObject();

                    try {

                        jCat.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                        jCat.put("hotkeysearch", fromHotkey);
                        jCat.put("from_page", "flt1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    HomepageUtils.openSearchResult(activity, "spcall", "category_list",
                            items.optJSONObject(position).optString("catname"), "",
                            items.optJSONObject(position).optString("n_catid"), items.optJSONObject(position).optString("area_flow_type"), items.optJSONObject(position).optString("search_flow_type"), city, area, "-1", HomepageUtils.pendingUrl, jCat);


                }
            }
        }
    }

    /**
     * Placeholder carousel data, filled once by the constructor.
     */
    ArrayList<BusinessListing> banners = new ArrayList<>();

    /**
     * Type 1 rows use the B2B layout when isB2B is set and get a fresh click listener; types 0, 3
     * and 2 build banner, carousel and load-more holders. Any other type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.layout_tabbar_banner, parent, false);
            holder = new BannerHolder(view);

        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.justdial_carousel_layout, parent, false);
            holder = new CarouselSectionHolder(view);
        } else if (viewType == 1) {
            View view;
            if (isB2B) {
                view = inflater.inflate(R.layout.filter_item_layout_b2b, parent, false);
            } else {
                view = inflater.inflate(R.layout.filter_item_layout, parent, false);
            }
            FilterItemClickListener clickListener = new FilterItemClickListener();
            holder = new FilterItemHolder(view, clickListener);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.loadmore_layout, parent, false);
            holder = new PlainHolder(view);
        }
        return holder;
    }

    /**
     * hasFooter is set false in the constructor and nothing here changes it, so every position
     * maps to type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (hasFooter && (position > items.length())) {
            return 2;
        }
        return 1;
    }

    /**
     * Replacing iconPath here means loadItemImage's https prefixing starts again from the raw
     * value. The response is not replaced, so the banner and the mydoc check keep reading the
     * constructor's response.
     */
    public void updateData(JSONArray filterdata, String icomPath) {
        this.items = filterdata;
        this.iconPath = icomPath;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The banner image loads only when results has both banner_path and img with text; the URL
        // is their plain concatenation. This holder needs a non-null response.
        if (holder instanceof BannerHolder) {
            BannerHolder bholder = (BannerHolder) holder;
            if (this.response.optJSONObject("results") != null && this.response.optJSONObject("results").optString("banner_path", "").trim().length() > 0 && this.response.optJSONObject("results").optString("img", "").trim().length() > 0) {
                Glide.with(activity).load(this.response.optJSONObject("results").optString("banner_path", "") + (this.response.optJSONObject("results").optString("img", ""))).into(bholder.imageView);
            }
        } else if (holder instanceof CarouselSectionHolder) {
            // Clears the nested list before attaching a new horizontal CarouselAdapter, so a
            // recycled holder never keeps the previous carousel. The title is always hidden.
            CarouselSectionHolder cholder = (CarouselSectionHolder) holder;
            cholder.innerRecyclerView.removeAllViews();
            cholder.innerRecyclerView.setLayoutManager(null);
            cholder.innerRecyclerView.setAdapter(null);
            cholder.titleText.setVisibility(View.GONE);
            if (cholder.innerRecyclerView.getLayoutManager() == null) {
                LinearLayoutManager human =
                        new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                cholder.innerRecyclerView.setLayoutManager(human);
                CarouselAdapter p = new CarouselAdapter(activity, banners, "", "", HomepageUtils.pendingUrl);
                cholder.innerRecyclerView.setAdapter(p);
            }

        } else if (holder instanceof FilterItemHolder) {
            bindFilterItem((FilterItemHolder) holder, position);
        }
    }

    /**
     * Counts one row per element of items, plus one footer when hasFooter is set.
     */
    @Override
    public int getItemCount() {
        if (hasFooter) {
            return items.length() + 1;
        }
        return items.length() + 0;
    }

    /**
     * The whole row layout forwards taps to the holder's listener, which onBindViewHolder moves to
     * each new position.
     */
    class FilterItemHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ImageView itemImage;
        private FilterItemClickListener clickListener;
        private RelativeLayout itemLayout;
        private RelativeLayout headerLayout;
        private TextView attrText;
        private TextView sectionHeaderText;

        public FilterItemHolder(View itemView, FilterItemClickListener listener) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.txtFilterTitle);
            sectionHeaderText = (TextView) itemView.findViewById(R.id.sectionHeaderText);
            itemImage = (ImageView) itemView.findViewById(R.id.imgFilterIcon);
            headerLayout = (RelativeLayout) itemView.findViewById(R.id.news_layout_dict);
            TextView dropIcon = (TextView) itemView.findViewById(R.id.tv_action_drop);
            attrText = (TextView) itemView.findViewById(R.id.attrText);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.newsholder);
            clickListener = listener;
            itemLayout.setOnClickListener(clickListener);
        }
    }

    class BannerHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public BannerHolder(View itemView) {
            super(itemView);
            TextView test = itemView.findViewById(R.id.txtBannerurl_models_jd);
            imageView = itemView.findViewById(R.id.consultImagebanner);
        }
    }

    class PlainHolder extends RecyclerView.ViewHolder {
        public PlainHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Visibility is set explicitly in each branch because holders are recycled across different
     * kinds of rows.
     */
    private void bindFilterItem(FilterItemHolder holder, final int position) {
        int mydoc = 0;
        // results.mydoc is checked only for position 0; a non-zero value replaces item 0's content
        // with a fixed doctor-consult title and icon. The click still routes by item 0's own
        // fields.
        if (position == 0 && this.response != null && this.response.optJSONObject("results") != null) {
            mydoc = this.response.optJSONObject("results").optInt("mydoc", 0);
        }
        JSONObject item = items.optJSONObject(position);
        holder.clickListener.setPosition(position);
        if (mydoc != 0) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.sectionHeaderText.setVisibility(View.GONE);
            holder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.mdoc));
            holder.attrText.setVisibility(View.GONE);
            holder.itemImage.setVisibility(View.VISIBLE);
            holder.itemImage.setImageDrawable(null);
            holder.itemImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_doctorconsultlogo));
        } else {
            try {
                boolean is_section_header = item.optBoolean("is_section_header", false);
                String s = this.getClass().getSimpleName();
                String headerMessage = "Sam textAlpha landingpage: " + item.optBoolean("is_section_header");
                // A section header with a blank vmsg hides everything and collapses the row; with
                // text, only the header caption is shown.
                if (is_section_header) {
                    if (item.optString("vmsg") == null || item.optString("vmsg").trim().isEmpty()) {
                        holder.headerLayout.setVisibility(View.GONE);
                        holder.sectionHeaderText.setVisibility(View.GONE);
                        holder.itemImage.setVisibility(View.GONE);
                    } else {
                        holder.headerLayout.setVisibility(View.GONE);

                        if (item != null) {
                            String sectionHeaderText = item.optString("vmsg");
                            s = this.getClass().getSimpleName();
                            String vmsgMessage = "Sam textAlpha : " + item.optString("vmsg");

                            if (sectionHeaderText != null && !sectionHeaderText.trim().isEmpty()) {
                                holder.sectionHeaderText.setText(sectionHeaderText);
                                holder.sectionHeaderText.setVisibility(View.VISIBLE);

                            } else {
                                holder.sectionHeaderText.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    holder.headerLayout.setVisibility(View.VISIBLE);
                    holder.sectionHeaderText.setVisibility(View.GONE);
                    try {
                        // The localized catdnameln is used only when a user_lang preference is
                        // stored and the item has catdnameln; otherwise catdname is used. Both are
                        // rendered as HTML.
                        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "").trim().length() > 0 && item.optString("catdnameln", "") != null && item.optString("catdnameln", "").trim().length() > 0) {
                            holder.titleText.setText(Html.fromHtml(item.optString("catdnameln")));
                        } else {
                            holder.titleText.setText(Html.fromHtml(item.optString("catdname")));
                        }
                    } catch (Exception e) {
                        holder.titleText.setText(Html.fromHtml(item.optString("catdname")));
                    }
                    // attr_search is checked after HTML is stripped, so markup with no visible
                    // text does not count as non-empty.
                    if (!Html.fromHtml(item.optString("attr_search")).toString().isEmpty()) {
                        holder.attrText.setVisibility(View.VISIBLE);
                        holder.attrText.setText(Html.fromHtml(item.optString("attr_search")));
                    } else {
                        holder.attrText.setVisibility(View.GONE);
                    }
                    // The image is cleared before the asynchronous load so a recycled row never
                    // briefly shows the previous item's icon.
                    holder.itemImage.setImageDrawable(null);
                    try {
                        loadItemImage(item, holder);
                    } catch (Exception ignored) {
                        // ignore
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }
    }

    private void loadItemImage(JSONObject item, FilterItemHolder holder) {
        String imageName = item.optString("img");
        String message = "imageName=" + imageName;
        if (iconPath == null || iconPath.trim().isEmpty() || !(iconPath.trim().length() > 0) || ((iconPath.startsWith("https://")) || iconPath.contains("https://") || iconPath.startsWith("http://"))) {
        } else {
            iconPath = "https://" + iconPath;
        }
        if (iconPath == null || iconPath.trim().isEmpty() || !(iconPath.trim().length() > 0)) {
            holder.itemImage.setVisibility(View.GONE);
        } else {
            String imageUrl = iconPath + imageName;
            holder.itemImage.setVisibility(View.VISIBLE);
            Glide.with(activity).load(imageUrl).into(holder.itemImage);
        }
    }

    /**
     * Set once by the constructor and read by the banner binding and the mydoc check.
     */
    private JSONObject response = null;

}
