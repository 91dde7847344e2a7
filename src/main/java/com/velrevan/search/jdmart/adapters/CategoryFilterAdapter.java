/*
 * Shows filter items in a RecyclerView, with an optional header row of popular categories first
 * and an optional footer row last. getItemCount and getItemViewType work out the row layout from
 * the sizes of filterItems and popularCategories and from the footerEnabled flag. When the header
 * exists, onBindViewHolder moves each position back by one so it indexes filterItems. Each item
 * row has one FilterClickListener whose index is refreshed on every bind. A tap logs analytics,
 * records a lead, and then opens a web page, a deeper search level or category results, depending
 * on the item's fields.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.filters.FilterItem;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.bestdeal.PopularCategoryHolder2;
import com.velrevan.search.jdmart.model.PopularCatData;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;

public class CategoryFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing data for item rows. The constructor replaces it with the caller's list, so rows read
     * that same list at bind time and at click time.
     */
    private ArrayList<FilterItem> filterItems = new ArrayList<>();

    /**
     * Its size decides whether position 0 is a header row. It must be non-null, because
     * getItemCount, getItemViewType and onBindViewHolder all call size() on it.
     */
    private ArrayList<PopularCatData> popularCategories = new ArrayList<>();

    /**
     * Adds one footer row at the end when true, and is changed here only through enableFooter.
     * getItemCount reads it directly, so the caller must notify the adapter after changing it.
     */
    private boolean footerEnabled = false;

    private String categoryHeader = "";

    String imageBaseUrl = "https://images.example/";

    /**
     * When false, item rows hide their image view instead of loading an image.
     */
    boolean showImages = false;


    private Activity activity;

    private LayoutInflater inflater;
    private String trackingSource;
    private String trackingMedium;

    public CategoryFilterAdapter(Activity activity, ArrayList<FilterItem> filterItems, RecyclerView recycerview, String data, String trackingSource, String trackingMedium, String imgPath, boolean showImages, final ArrayList<PopularCatData> mPopularCategories, String categoryHeader) {
        this.activity = activity;
        // The inflater is created once from the activity and reused for item and footer rows.
        this.inflater = LayoutInflater.from(this.activity);
        this.filterItems = filterItems;
        this.trackingSource = trackingSource;
        this.trackingMedium = trackingMedium;
        this.showImages = showImages;
        this.categoryHeader = categoryHeader;
        this.popularCategories = mPopularCategories;
        JdMartUtils.log("Alex here println " + popularCategories);
    }


    /**
     * Loads [url], given relative to the image base URL, into the holder's image,
     * e.g. loadImage("img.png").
     */
    private void loadImage(String url, FilterViewHolder holder) {
        // Loads only when the base is non-blank. Otherwise it sets R.drawable.no_cate_img
        // directly, without a network request.
        if (imageBaseUrl != null && !imageBaseUrl.trim().isEmpty() && imageBaseUrl.trim().length() > 0) {
            if (!imageBaseUrl.startsWith("https://") && !imageBaseUrl.contains("https://") && !imageBaseUrl.startsWith("http://")) {
                imageBaseUrl = "https://" + imageBaseUrl;
            }
            String imageUrl = imageBaseUrl + url;
            holder.image.setVisibility(View.VISIBLE);
            // dontAnimate and error are applied to the same Glide builder before into() starts the
            // load for this holder's image view.
            DrawableRequestBuilder req = Glide.with(activity).load(imageUrl);
            req.dontAnimate();
            req.error(R.drawable.no_cate_img);
            req.into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.no_cate_img);
        }
    }

    public void enableFooter(boolean enable) {
        footerEnabled = enable;
    }

    @Override
    public int getItemCount() {

        // The starting 1 stands for the header or footer slot. With 5 filter items: header plus
        // footer gives 7, header only gives 6, footer only gives 6, and neither gives 5.
        int totalItemCount = 1;
        if (footerEnabled) {
            if(popularCategories.size() > 0){
                totalItemCount = (filterItems.size()) + totalItemCount + 1;
            }
            else {
                totalItemCount = filterItems.size() + totalItemCount ;
            }

        } else {
            if(popularCategories.size() > 0){
                totalItemCount = filterItems.size() + totalItemCount;
            }
            else {
                totalItemCount = filterItems.size();
            }

        }

        JdMartUtils.log("Alex here itemcount "+totalItemCount);
        return totalItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        JdMartUtils.log("Alex here itemviewtype " + position);

        // With a header, row 0 is the header, rows 1 to size are items, and the next row is the
        // footer. For 5 items with the footer on, position 6 is TYPE_FOOTER.
        if(popularCategories.size() > 0){
            if (position == 0) {
                return TYPE_HEADER;
            } else if (footerEnabled && position > filterItems.size()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        else {
            // Without a header, items fill positions 0 to size-1, so the footer is the position
            // equal to size, e.g. position 5 for 5 items.
            if (footerEnabled && position >= filterItems.size()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Only item rows are bound here. The header is filled when it is created, and the footer
        // carries no data.
        if (holder instanceof FilterViewHolder) {

            // Removes the header slot to turn the adapter position into a filterItems index, e.g.
            // adapter position 1 becomes index 0.
            if (popularCategories.size() > 0) {
                position = position - 1;
            }

            JdMartUtils.log("Alex here println " + position);


            FilterViewHolder clicndd = (FilterViewHolder)holder;

            // The badge is always hidden and the content always shown, which resets whatever state
            // a recycled holder carried.
            clicndd.badge.setVisibility(View.GONE);
            clicndd.contentLayout.setVisibility(View.VISIBLE);
            // The holder reuses its listener, so the index must be refreshed on every bind.
            // Otherwise a tap would act on the row this view showed before.
            clicndd.clickListener.setPosition(position);

            // Display names are parsed as HTML, so any markup in them renders as styled text.
            clicndd.title.setText(Html.fromHtml(filterItems.get(position).getDisplayName()));
            if (showImages) {
                loadImage(filterItems.get(position).getImage(), (FilterViewHolder) holder);
            } else {
                ((FilterViewHolder) holder).image.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        JdMartUtils.log("clicked on product=>" + viewType);

        if (viewType == TYPE_ITEM) {
            View filterLayout = inflater.inflate(R.layout.model_filter_item, parent, false);
            // Each item row gets a fresh FilterClickListener, which the holder attaches to its
            // click area.
            return new FilterViewHolder(filterLayout, new FilterClickListener());
        }

        else if (viewType == TYPE_HEADER) {

            // The header is bound immediately with the current popularCategories, because
            // onBindViewHolder ignores holders that are not FilterViewHolder.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_cat_item_view, parent, false);
            PopularCategoryHolder2 categoryHolder = new PopularCategoryHolder2(view);
            categoryHolder.bindPopularCategories(activity,this.popularCategories);

            return categoryHolder;
        }
        else if (viewType == TYPE_FOOTER) {
            View footerLayout = inflater.inflate(R.layout.view_filter_footer_button, parent, false);
            return new FooterViewHolder(footerLayout);
        }

        return null;
    }

    private static final int TYPE_HEADER = -1;

    private static final int TYPE_ITEM = -2;

    private static final int TYPE_FOOTER = -3;


    /**
     * Looks up the row's views once, and attaches the supplied listener to the click area once,
     * when the holder is created.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView badge;
        private ImageView image;
        private RelativeLayout contentLayout;
        private RelativeLayout clickArea;
        private FilterClickListener clickListener;

        public FilterViewHolder(View itemView, FilterClickListener filterClickListener) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_title);
            badge = (TextView) itemView.findViewById(R.id.item_badge);
            image = (ImageView) itemView.findViewById(R.id.cate_image);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
            clickArea = (RelativeLayout) itemView.findViewById(R.id.click);
            this.clickListener = filterClickListener;
            clickArea.setOnClickListener(clickListener);
        }

    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Sends a menu_click analytics event with fixed page_type and menu_position values plus the
     * given header and item name.
     */
    public void logMenuClick(String menuHeader, String menuName) {
        Bundle nbundle = new Bundle();
        nbundle.putString("page_type", "b2bflt");
        nbundle.putString("menu_position", "categorycard");
        nbundle.putString("menu_header", menuHeader);
        nbundle.putString("menu_name", menuName);

        JdMartUtils.log("Firebase:: Bundle::" + nbundle);
        AnalyticsEvents.trackEvent("menu_click", nbundle);

    }

    public class FilterClickListener implements View.OnClickListener {
        /**
         * Stays -1 until the first bind. onBindViewHolder then sets it to the filterItems index,
         * after the header shift.
         */
        int position = -1;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            JdMartUtils.log("filter item clicked");
            // Runs before the connectivity check, so the menu click is recorded even when offline.
            logMenuClick(categoryHeader, filterItems.get(position).getName());
            if (NetworkUtils.getInstance().isConnected(activity)) {
                LeadsTracker mLeadsTracker = LeadsTracker.getInstance();

                mLeadsTracker.setPincode("000000");

                JdMartUtils.log("tracker call" + "category_" + categoryHeader);
                // The lead is tagged with the section header prefixed by category_, together with
                // the item's tracking id, category id and category label.
                mLeadsTracker.trackLead("category_" + categoryHeader, DeepLinkRouter.b2bCategoryFilterSection, trackingSource, trackingMedium,
                        filterItems.get(position).getTrackingId(), "", filterItems.get(position).getCatId(),
                        filterItems.get(position).getCategoryLabel(),0);
                // Analytics failures are swallowed here, so they cannot prevent the navigation
                // step below.
                try {

                    if (filterItems != null &&
                            filterItems.get(position).getDisplayName() != null && filterItems.get(position).getDisplayName().trim().length() > 0) {
                        AnalyticsTracker.getInstance().logEvent("b2b_category_filter_sec", "category_" + filterItems.get(position).getDisplayName());
                    }

                } catch (Exception ex) {
                }

                try {
                    if (position >= 0) {
                        // Routing order: a non-blank web URL wins and opens the internal web view.
                        // Otherwise, hasNextLevel equal to "1" opens a deeper search. Anything
                        // else opens category results.
                        if (filterItems.get(position).getWebUrl() != null && filterItems.get(position).getWebUrl().trim().length() > 0) {
                            HomepageUtils.launchInternalWebview(activity, filterItems.get(position).getWebUrl(), "");
                        } else {
                            if (filterItems.get(position).getHasNextLevel() != null && filterItems.get(position).getHasNextLevel().equals("1")) {
                                // Falls back to level 1 when nextLevel is missing or not an
                                // integer. For example, "3" gives level 3, while "abc" or null
                                // keeps 1.
                                int level = 1;

                                try {
                                    level = Integer.parseInt(filterItems.get(position).getNextLevel());
                                } catch (Exception e) {
                                }

                                // City and area come from stored preferences. For each, the value
                                // read with getString2 for the same key is the default passed to
                                // getStringDefault.
                                DeepLinkRouter.getInstance().openJdMartSearch(activity, "311", "", "", filterItems.get(position).getName(),
                                        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")),
                                        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area")),
                                        level,
                                        filterItems.get(position).getName(), true,
                                        filterItems.get(position).getCatId(), filterItems.get(position).getJdmUrl(),
                                        "b2b_fil");
                            } else {
                                try {
                                    DeepLinkRouter.getInstance().openCategoryResults(activity, trackingSource, trackingMedium,
                                            filterItems.get(position).getName(), AutoSuggest.MODE_2, false,
                                            filterItems.get(position).getJdmUrl(), "b2bflt");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // An offline tap only shows the no_connection toast, with no lead tracking and no
                // navigation.
                HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.no_connection));
            }
        }
    }
}
