/*
 * Shows a list of filter entries in a RecyclerView, optionally with images and a trailing footer
 * row, and turns a tap on an entry into navigation. The constructor takes the items and the search
 * context (city, area, keyword). The setters for hot-key origin, editor mode and footer should be
 * called before rows are bound or tapped, because the click handler reads those fields at tap
 * time. Binding fills each row's text and image and gives the row's position to that holder's
 * click listener. On a click, the entry's own fields decide between opening a URL, opening a
 * nested filter, or starting a category or B2B search, each through either DeepLinkRouter or the
 * older helpers depending on the callback's router flag.
 */
package com.velrevan.search.filters;

import android.app.Activity;
import android.os.SystemClock;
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
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.DeepLinkRouter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter uses the list passed to the constructor directly, replacing this empty default;
     * every position given to a click listener indexes into that list.
     */
    private ArrayList<FilterItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    private String headerImageUrl;
    /**
     * When true, one extra footer row is counted after the last item.
     */
    private boolean footerEnabled = false;
    private String city;
    private String area;
    private String keyword;
    /**
     * Appended to "flt" to form the from_page value sent with every navigation, so the default
     * gives "flt2"; setHotKeyFrom replaces it.
     */
    private String fromPage = "2";
    /**
     * Queried on each click through isRouterEnabled to choose DeepLinkRouter over AnalyticsTracker
     * or HomepageUtils.
     */
    private FilterCallback filterConfig;

    /**
     * Prefix joined with each item's image path; loadImage may rewrite this field in place.
     */
    String imageBaseUrl = "https://media.host.example/";
    /**
     * Chooses the row layout with or without an image and whether images load. On click it decides
     * whether the plain search is a default or a B2B search, and it is also passed on to nested
     * filters.
     */
    boolean showImages = false;
    /**
     * Selects the hot-key variants of the filter openers and is written into the search extras.
     */
    private boolean hotKeySearch = false;
    private boolean editorMode = false;

    public FilterAdapter(Activity activity, ArrayList<FilterItem> items, RecyclerView rv, String headerImageUrl, String city, String area, String keyword, FilterCallback filterConfig, boolean showImg) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.headerImageUrl = headerImageUrl;
        this.city = city;
        this.area = area;
        this.keyword = keyword;
        this.filterConfig = filterConfig;
        this.showImages = showImg;
    }

    /**
     * Sets the hot-key flag and the page tag that later clicks read; a tap already handled is not
     * affected.
     */
    public void setHotKeyFrom(boolean isHotKeyFrom, String from_page){
        DebugLog.logPair("Kiran", "On back pressed filterpage getArguments setFrmHoteKey ");
        this.hotKeySearch = isHotKeyFrom;
        this.fromPage = from_page;
    }

    public void enableFooter(boolean b) {
        footerEnabled = b;
    }

    @Override
    public int getItemCount() {
        // Example: five items with the footer on give six rows, and the sixth is the footer.
        return footerEnabled ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the item count is the footer (type 2); every other position is
        // an item row (type 1).
        if (footerEnabled && position >= items.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            if (headerImageUrl != null && headerImageUrl.trim().length() > 0)
                Glide.with(activity).load(headerImageUrl).into(((HeaderViewHolder) holder).headerImageView);
        } else if (holder instanceof FilterItemViewHolder) {
            FilterItemViewHolder itemHolder = (FilterItemViewHolder) holder;
            // Visibility is reset on each bind because holders are recycled and may still carry
            // the state of a previous row.
            itemHolder.subtitleView.setVisibility(View.GONE);
            itemHolder.contentLayout.setVisibility(View.VISIBLE);
            // The listener belongs to the holder, so it must be told which item the holder now
            // shows; without this, a recycled row would open the entry it displayed before.
            itemHolder.clickListener.setPosition(position);

            itemHolder.descriptionView.setText(Html.fromHtml(items.get(position).getDisplayName()));
            // The accessibility description is the rendered display text followed directly by the
            // item's info string, with no separator.
            itemHolder.clickLayout.setContentDescription(Html.fromHtml(items.get(position).getDisplayName()) + items.get(position).getInfo());

            if (showImages) {
                loadImage(items.get(position).getImagePath(), itemHolder);
            } else {
                itemHolder.imageView.setVisibility(View.GONE);
            }
        }
    }

    private void loadImage(String imageUrl, FilterItemViewHolder itemHolder) {

        // An empty or blank base hides the image instead of building a URL from the path alone.
        if (imageBaseUrl != null && !imageBaseUrl.trim().isEmpty() && imageBaseUrl.trim().length() > 0) {

            if (!(imageBaseUrl.startsWith("https://") || imageBaseUrl.contains("https://")))
                imageBaseUrl = "https://" + imageBaseUrl;

            // The item's image path is appended unchanged, so the base must end with whatever
            // separator the path needs.
            String url = imageBaseUrl + imageUrl;
            itemHolder.imageView.setVisibility(View.VISIBLE);

            DrawableRequestBuilder<String> thumbnailRequest = Glide.with(activity).load(url);
            thumbnailRequest.dontAnimate();
            // The error placeholder drawable is given to the request before the request is bound
            // to the row's image view.
            thumbnailRequest.placeholder(R.drawable.ic_error_placeholder);

            thumbnailRequest.into(itemHolder.imageView);
        } else {
            itemHolder.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 inflates the header layout; types 1 and 2 match what getItemViewType returns, and
        // any other type gets null.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.filter_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view;
            // The layout is chosen from showImages when the holder is created, so holders that
            // already exist keep their layout if the flag changes later.
            if (showImages) {
                view = inflater.inflate(R.layout.filter_item_img, parent, false);
            } else {
                view = inflater.inflate(R.layout.filter_item, parent, false);
            }
            // Each item holder gets its own listener instance, which every bind then points at a
            // position.
            return new FilterItemViewHolder(view, new FilterItemClickListener());
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.filter_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Shared by every row's listener, so the one-second debounce covers the whole list: a tap on
     * any row within a second of the previous accepted tap is ignored.
     */
    private long lastClickTime = 0;

    class FilterItemViewHolder extends RecyclerView.ViewHolder {
        private TextView descriptionView;
        private TextView subtitleView;
        private ImageView imageView;
        private RelativeLayout contentLayout, clickLayout;
        private FilterItemClickListener clickListener;

        public FilterItemViewHolder(View v, FilterItemClickListener listener) {
            super(v);

            descriptionView = (TextView) v.findViewById(R.id.desc);
            subtitleView = (TextView) v.findViewById(R.id.subtitle);
            imageView = (ImageView) v.findViewById(R.id.image);
            contentLayout = (RelativeLayout) v.findViewById(R.id.borderLayout);
            clickLayout = (RelativeLayout) v.findViewById(R.id.clickLayout);
            clickListener = listener;
            // Only the click layout reacts to taps, not the whole row view.
            clickLayout.setOnClickListener(clickListener);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View v) {
            super(v);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView headerImageView;

        public HeaderViewHolder(View v) {
            super(v);
            TextView titleTextView = (TextView) v.findViewById(R.id.title);
            // The header image is loaded into this view in onBindViewHolder when headerImageUrl is
            // not blank.
            headerImageView = (ImageView) v.findViewById(R.id.headerImage);
        }
    }

    public class FilterItemClickListener implements View.OnClickListener {
        /**
         * Stays -1 until the first bind sets it.
         */
        int position = -1;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            // mis-clicking prevention, using threshold of 1000 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            // The time is stored only for accepted taps, so a burst of rapid taps is measured from
            // the first one.
            lastClickTime = SystemClock.elapsedRealtime();

            // Without a connection, no navigation is attempted and a no-internet message is shown
            // instead.
            if (NetworkUtils.getInstance().isConnected(activity)) {
                // Any exception thrown during dispatch is printed and swallowed, so the tap simply
                // does nothing.
                try {
                    DebugLog.logPair("Kiran","Filter onClick hsghghs jjjhkjhk : " + hotKeySearch + " "+items.get(position).getUrl()+" "+items.get(position).getUrlType()+items.get(position).toString());
                    if (position < 0)
                        return;

                    // Dispatch order: a non-blank URL wins over everything; otherwise a filter
                    // flag of "1" opens a nested filter; otherwise a search is started.
                    if (items.get(position).getUrl() != null && items.get(position).getUrl().trim().length() > 0) {

                        // A URL type of "0" goes through AnalyticsTracker with HomepageUtils'
                        // fallback URL; any other type, including null, opens a web page titled
                        // with the search name.
                        if ("0".equals(items.get(position).getUrlType())) {
                            AnalyticsTracker.getInstance().openUrl(activity, items.get(position).getUrl(), null, HomepageUtils.fallbackUrl);
                        } else {
                            HomepageUtils.openWebPage(activity, items.get(position).getUrl(), items.get(position).getSearchName());
                        }
                    } else if (items.get(position).getFilterFlag() != null && items.get(position).getFilterFlag().equals("1")) {
                        DebugLog.logPair("Kiran", "Filter onClick 2: " + hotKeySearch);
                        DebugLog.logPair("Kiran", "Filter onClick hsghghs jjjhkjhk ghghgjh: " + hotKeySearch);
                        // The nested filter receives the same keyword, city, area and image
                        // setting, so the next level keeps this page's context.
                        if (filterConfig.isRouterEnabled()) {
                            if (hotKeySearch) {
                                DeepLinkRouter.getInstance().openFilterWithHotKey(activity, keyword, items.get(position).getKey(), "", items.get(position).getDisplayName(),
                                        city, area, items.get(position).getParams(), showImages, items.get(position).getInfo(), hotKeySearch, "flt"+fromPage);
                            } else {
                                DeepLinkRouter.getInstance().openFilter(activity, keyword, items.get(position).getKey(), "",
                                        items.get(position).getDisplayName(), city, area, items.get(position).getParams(), showImages, items.get(position).getInfo(), "flt"+fromPage);
                            }
                        } else {
                            if (hotKeySearch) {
                                AnalyticsTracker.from(activity).openFilterWithHotKey(activity, keyword, items.get(position).getKey(), "", items.get(position).getDisplayName(),
                                        city, area, items.get(position).getParams(), showImages, items.get(position).getInfo(), hotKeySearch, "flt"+fromPage);
                            } else {
                                AnalyticsTracker.from(activity).openFilter(activity, keyword, items.get(position).getKey(), "", items.get(position).getDisplayName(),
                                        city, area, items.get(position).getParams(), showImages, items.get(position).getInfo(), "flt"+fromPage);
                            }
                        }
                    } else {

                        // Without images the entry starts a default-type search; with images it
                        // starts a B2B search marked with isB2BResult.
                        if (!showImages) {
                            JSONObject searchParams = new JSONObject();
                            try {
                                searchParams.put(HomeActivity.SEARCH_TYPE_KEY, HomeActivity.SEARCH_TYPE_DEFAULT);
                                searchParams.put("hotkeysearch", hotKeySearch);
                                searchParams.put("city", city);
                                searchParams.put("area", area);
                                searchParams.put("from_page", "flt"+fromPage);
                                if (editorMode) {
                                    searchParams.put("editor", true);
                                }
                            } catch (JSONException e) {
                                // If building the extras fails, the search still starts with
                                // whatever keys were already put.
                                e.printStackTrace();
                            }

                            // Both paths send "-1" and the same item fields, but only the
                            // HomepageUtils path also passes genKeyT.
                            if (filterConfig.isRouterEnabled()) {
                                DeepLinkRouter.startCategorySearch(activity, "spcall", "category_list", items.get(position).getSearchName(), items.get(position).getInfo(),
                                        items.get(position).getKey(), items.get(position).getCode(),
                                        items.get(position).getTag(), city, area, "-1", searchParams);
                            } else {
                                HomepageUtils.startSearch(activity, "spcall", "category_list", items.get(position).getSearchName(), items.get(position).getInfo(),
                                        items.get(position).getKey(), items.get(position).getCode(),
                                        items.get(position).getTag(), city, area, "-1", HomepageUtils.genKeyT, searchParams);
                            }
                        } else {
                            JSONObject searchParams = new JSONObject();
                            try {
                                searchParams.put(HomeActivity.SEARCH_TYPE_KEY, "b2b");
                                searchParams.put("isB2BResult", true);
                                searchParams.put("hotkeysearch", hotKeySearch);
                                searchParams.put("city", city);
                                searchParams.put("area", area);
                                if (editorMode) {
                                    searchParams.put("editor", true);
                                }
                                searchParams.put("from_page", "flt"+fromPage);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (filterConfig.isRouterEnabled()) {
                                DeepLinkRouter.startB2bSearch(activity, "spcall", "b2b", items.get(position).getSearchName(), items.get(position).getInfo(),
                                        items.get(position).getKey(), items.get(position).getCode(),
                                        items.get(position).getTag(), city, area, "-1", HomepageUtils.genKeyT, searchParams);
                            } else {
                                HomepageUtils.startSearch(activity, "spcall", "b2b", items.get(position).getSearchName(), items.get(position).getInfo(),
                                        items.get(position).getKey(), items.get(position).getCode(),
                                        items.get(position).getTag(), city, area, "-1", HomepageUtils.genKeyT, searchParams);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                HomepageUtils.showMessage(activity, VectorApp.getInstance().getResources().getString(R.string.text_no_internet));
            }
        }
    }

    /**
     * Sets whether the search extras of later clicks carry "editor": true.
     */
    public void setEditorMode(boolean isEditorMode) {
        DebugLog.logPair("Kiran", "On back pressed filterpage getArguments setFrmHoteKey ");
        this.editorMode = isEditorMode;
    }
}
