/*
 * Feeds a grid RecyclerView with a list of TabListData rows followed by one loading footer. Each
 * row's view type is its own position, so onCreateViewHolder reads the row directly to choose a
 * layout. A row with a ResultPageModel becomes a catalogue card, video or plain. Otherwise ctid
 * picks a header, a horizontal thumbnail strip or a banner tab pager. Most of these rows are bound
 * once at creation; onBindViewHolder only refreshes video catalogue cards and the header text. The
 * span lookup gives the footer and most non-catalogue rows the full grid width, while catalogue
 * cards take one column each.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.VideoPlayerCallback;
import com.velrevan.search.detailpage.detailsbean.TabListData;
import com.velrevan.search.detailpage.detailsbean.TabListItemData;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.ItemProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class B2bCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider {

    private Activity activity;
    JSONObject data;
    CatalogueCallback listener;
    VideoPlayerCallback parser;
    /**
     * Its span count sets the width of full-width rows; it must be the manager the RecyclerView
     * uses, since the constructor installs the span lookup on it.
     */
    private GridLayoutManager gridManager;
    private ArrayList<TabListData> tabList = new ArrayList<>();
    /**
     * Delegates on every call, so span sizes always reflect the current tabList and span count.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return getSpanSizeForPosition(position);
        }
    };
    /**
     * Search context passed unchanged to the catalogue holders.
     */
    private String locationKey, searchKey, sourceTag;
    Fragment fragment;

    /**
     * The caller's list is stored itself rather than copied, so later changes to it reach the
     * adapter once notified; attachSpanLookup runs last because it needs gridManager assigned.
     */
    public B2bCategoryAdapter(Activity activity, ArrayList<TabListData> tabList, CatalogueCallback listener, Fragment fragment, GridLayoutManager gridManager,
                              VideoPlayerCallback video_parser, JSONObject data, String search_key, String location_key, String sourced) {
        new ArrayList<>();
        this.activity = activity;
        this.tabList = tabList;
        this.listener = listener;
        this.fragment = fragment;
        this.gridManager = gridManager;
        this.data = data;
        this.parser = video_parser;
        this.searchKey = search_key;
        this.locationKey = location_key;
        this.sourceTag = sourced;
        attachSpanLookup();
    }

    /**
     * The footer sits one past the last row, so any position at or beyond tabList.size() counts as
     * footer; with an empty list, position 0 is the footer.
     */
    private boolean isFooterPosition(int position) {
        return position >= tabList.size();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the loading footer, so an empty tabList still gives a count of 1.
        return tabList.size() + 1;
    }

    /**
     * Since every row has its own view type, RecyclerView never hands a holder made for one row to
     * another row, which is what lets onCreateViewHolder bind most rows only once.
     */
    @Override
    public int getItemViewType(int position) {
        // The trailing footer uses -1, every other row uses its own position as view type
        return isFooterPosition(position) ? -1 : position;
    }

    @Override
    @Nullable
    public Object getItem(int position) {
        // Serves ItemProvider through getTabListData, so it yields null wherever that method does.
        return getTabListData(position);
    }

    /**
     * Turns each object in the banners array into a TabListItemData through the app's shared
     * formParams converter; entries that are not objects are skipped, so the result can be shorter
     * than the array.
     */
    public ArrayList<TabListItemData> parseBanners(JSONObject jsonData) {
        ArrayList<TabListItemData> arrayList = new ArrayList<>();

        JSONArray bannerDataArray = jsonData != null ? jsonData.optJSONArray("banners") : null;
        if (bannerDataArray == null) {
            return arrayList;
        }

        for (int i = 0; i < bannerDataArray.length(); i++) {
            JSONObject itemData = bannerDataArray.optJSONObject(i);
            if (itemData != null) {
                TabListItemData tabListItemData = VectorApp.getInstance().formParams.fromJson(itemData.toString(), TabListItemData.class);
                arrayList.add(tabListItemData);
            }
        }

        return arrayList;
    }

    /**
     * Only video catalogue cards and the header are handled here; thumbnail strips, tab pagers and
     * plain catalogue cards were filled in onCreateViewHolder. Any exception is swallowed and the
     * holder is left as it was.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof B2bCatalogueViewHolder) {
                B2bCatalogueViewHolder b2bCatalogueView = (B2bCatalogueViewHolder) holder;
                ResultPageModel resultPageListModel = tabList.get(position).getResultPageListModel();
                b2bCatalogueView.setResizeEnabled(false);
                b2bCatalogueView.bind(activity, resultPageListModel, false, data);
                b2bCatalogueView.setData(position, tabList.get(position).getResultPageListModel().getVideoData(), parser, searchKey, locationKey, sourceTag);
            }
            if (holder instanceof CategoryHeaderHolder) {
                try {
                    CategoryHeaderHolder headerholder = (CategoryHeaderHolder) holder;
                    JSONObject results = data.optJSONObject("results");
                    // optString returns an empty string for a missing key, so the fixed title is
                    // used when results is absent or srvHdTxt is empty.
                    if (results != null && results.optString("srvHdTxt") != null && results.optString("srvHdTxt").length() > 0) {
                        headerholder.headerText.setText(results.optString("srvHdTxt"));
                    } else {
                        headerholder.headerText.setText("Popular Products");
                    }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Only the footer produces -1, so it gets the loading layout; every other viewType is an
        // index into tabList.
        if (viewType == -1)
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false)) {
            };


        // A row with a ResultPageModel always becomes a catalogue card whatever its ctid; ctid is
        // checked only when the model is null.
        if (tabList.get(viewType).getResultPageListModel() != null) {
            // A non-blank video URL selects the image-layout card with its overlay and visible
            // play button; a missing or blank URL falls through to the horizontal card.
            if (tabList.get(viewType).getResultPageListModel().getVideoData() != null && tabList.get(viewType).getResultPageListModel().getVideoData().getUrl() != null && tabList.get(viewType).getResultPageListModel().getVideoData().getUrl().trim().length() > 0) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.b2b_catalogue_list_image_layout, parent, false);
                B2bCatalogueViewHolder vh = new B2bCatalogueViewHolder(view, listener);
                vh.setResizeEnabled(false);
                vh.enableOverlay();
                vh.playButton.setVisibility(View.VISIBLE);
                return vh;
            } else {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.b2b_catalogue_horizontal_list_item_layout, parent, false);
                CatalogueViewHolder catalogueholder = new CatalogueViewHolder(view, listener);
                ResultPageData resultPageListModel = tabList.get(viewType).getResultPageListModel();
                // This card is bound here, once, with the full data and search context, because
                // its unique view type keeps it on this row.
                catalogueholder.bind(activity, resultPageListModel, data, searchKey, locationKey, sourceTag);
                return catalogueholder;
            }
        } else if (tabList.get(viewType).getCtid() == -100) {
            // ctid -100 marks the section header; its title is set later in onBindViewHolder.
            return new CategoryHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_header_layout, parent, false));
        } else if (tabList.get(viewType).getCtid() == 1) {

            // ctid 1 is a horizontal strip of category tiles, filled right away from the row's
            // JSON.
            ThumbnailListHolder holder = new ThumbnailListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.thumbnail_list_layout, parent, false));
            bindThumbnails(holder, viewType);
            return holder;
        } else if (tabList.get(viewType).getCtid() == 10) {

            // For ctid 10 the row JSON's banners array is parsed into a new TabListData, which
            // goes to the tab pager together with the fragment.
            JSONObject itemData = tabList.get(viewType).getJsonData();

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tabs, parent, false);
            TabPagerViewHolder tabPagerViewHolder = new TabPagerViewHolder(view);

            TabListData tabListData = new TabListData();
            tabListData.setData(parseBanners(itemData));
            tabPagerViewHolder.bindTabs(activity, tabListData, fragment);

            return tabPagerViewHolder;
        } else {
            // Any other ctid without a model falls back to a plain loading row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_list_item, parent, false)) {
            };
        }
    }

    /**
     * Full width goes to the footer and to rows without a model whose ctid is 0 or more, or
     * exactly -100; everything else takes one column. With a span count of 2, a header row (ctid
     * -100) returns 2, a catalogue card returns 1, and a model-less row with ctid -5 also returns
     * 1.
     */
    public int getSpanSizeForPosition(int position) {
        if (isFooterPosition(position)) {
            return gridManager.getSpanCount();
        }

        if (tabList.get(position).getResultPageListModel() == null && tabList.get(position).getCtid() >= 0) {
            return gridManager.getSpanCount();
        } else if (tabList.get(position).getResultPageListModel() == null && tabList.get(position).getCtid() == -100) {
            return gridManager.getSpanCount();
        }

        return 1;
    }

    /**
     * Only positions 0 to tabList.size() - 1 are looked up, and anything else, including the
     * footer position past the last index, returns null.
     */
    public TabListData getTabListData(int position) {
        try {
            if (position >= 0 && position < tabList.size()) {
                return tabList.get(position);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Installs the position-based span lookup on gridManager; the constructor calls it once.
     */
    public void attachSpanLookup() {
        gridManager.setSpanSizeLookup(spanSizeLookup);
    }

    /**
     * Ids equal positions, so an id names a row only while no rows are inserted, removed or moved.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the horizontal tile list and its wrapping container; bindThumbnails fills it as soon
     * as it is created.
     */
    public class ThumbnailListHolder extends RecyclerView.ViewHolder {
        private RecyclerView thumbnailList;
        private LinearLayout container;

        public ThumbnailListHolder(View view) {
            super(view);
            this.thumbnailList = view.findViewById(R.id.thumbnailList);
            this.container = view.findViewById(R.id.container);
            // The padding is in raw pixels, on the left only.
            thumbnailList.setPadding(10, 0, 0, 0);

        }

    }

    /**
     * Static, so it keeps no reference to the adapter; onBindViewHolder writes headerText
     * directly.
     */
    public static class CategoryHeaderHolder extends RecyclerView.ViewHolder {
        private TextView headerText;

        public CategoryHeaderHolder(View view) {
            super(view);
            this.headerText = (TextView) view.findViewById(R.id.headerTitle);
        }
    }

    /**
     * Hides the container when the row has no JSON. Otherwise it shows the container and, if the
     * thumbnails array is present and non-empty, attaches a new horizontal CategoryListAdapter
     * over it. Exceptions are caught and not rethrown.
     */
    private void bindThumbnails(ThumbnailListHolder holder, int position) {
        try {
            if (holder == null || tabList.get(position).getJsonData() == null) {
                holder.container.setVisibility(View.GONE);
                return;
            }
            holder.container.setVisibility(View.VISIBLE);
            JSONObject jsonData = tabList.get(position).getJsonData();
            if (jsonData.optJSONArray("thumbnails") != null && jsonData.optJSONArray("thumbnails").length() > 0) {
                JSONArray thumbnailArray = jsonData.optJSONArray("thumbnails");
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                holder.thumbnailList.setLayoutManager(linearLayoutManager);
                CategoryListAdapter thumbListAdapter = new CategoryListAdapter(this.activity, thumbnailArray);
                holder.thumbnailList.setAdapter(thumbListAdapter);
                // With nested scrolling off, the horizontal strip does not take part in the outer
                // grid's nested scrolling.
                holder.thumbnailList.setNestedScrollingEnabled(false);
            }
        } catch (Exception e) {
            String message = "bindCatList exception : " + e.toString();
        }
    }

    /**
     * Integer division drops any remainder. For example, if dpToPx turns 30 into 90 px, a 1080 px
     * screen with 4 columns gives 990 / 4 = 247. Any failure, such as a null activity, returns 0.
     */
    public static int getColumnWidth(Activity activity, int columns, int padding) {
        // Column width for the screen width minus the given horizontal padding in dp
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int paddingdp = (int) HomepageUtils.dpToPx(padding, activity);
            int deviceWidth = displayMetrics.widthPixels - paddingdp;
            return deviceWidth / columns;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Inner rather than static because it reads the outer activity, fragment and listener when
     * binding and handling taps; one instance is made for each thumbnail strip, over that row's
     * JSON array.
     */
    private class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private JSONArray categories;

        public CategoryListAdapter(Context context, JSONArray categories) {
            this.context = context;
            this.categories = categories;
        }

        @Override
        public int getItemCount() {
            // Counts every entry, including those later hidden for having no label.
            return categories.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder != null && holder instanceof CatListHolder) {
                try {
                    // Each tile is sized to a quarter of the screen width after 30 dp of padding,
                    // so about four tiles are visible at once.
                    int columnWidth = getColumnWidth(B2bCategoryAdapter.this.activity, 4, 30);
                    ViewGroup.LayoutParams catParams = ((CatListHolder) holder).itemContainer.getLayoutParams();
                    catParams.width = columnWidth;
                    ((CatListHolder) holder).itemContainer.setLayoutParams(catParams);
                    final JSONObject category = (JSONObject) this.categories.get(position);
                    String message = "Cat List : " + position + category;

                    // Entries with a blank lbl stay in the list but collapse to GONE. The VISIBLE
                    // call below is needed because a recycled holder may have been hidden by such
                    // an entry.
                    if (category.optString("lbl") == null || category.optString("lbl").trim().length() <= 0) {
                        ((CatListHolder) holder).itemContainer.setVisibility(View.GONE);
                        return;
                    }
                    ((CatListHolder) holder).itemContainer.setVisibility(View.VISIBLE);

                    if (position == 0) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) HomepageUtils.dpToPx(70, this.context), (int) HomepageUtils.dpToPx(115, this.context));
                        params.setMargins((int) HomepageUtils.dpToPx(20, this.context), 0, 0, 0);
                    }
                    if (category.optString("lbl") != null && category.optString("lbl").trim().length() > 0) {
                        ((CatListHolder) holder).label.setText(category.optString("lbl"));
                    }

                    // With an img URL, Glide loads it into the image after the S, M and X calls
                    // configure the request; without one, the drawable si is shown directly. The
                    // border is the same either way.
                    if (category.optString("img") != null && category.optString("img").trim().length() > 0) {
                        ((CatListHolder) holder).image.setBorderColor(Color.parseColor("#e4eaef"));
                        ((CatListHolder) holder).image.setBorderWidth(2);
                        DrawableRequestBuilder<String> thumbnailRequest = Glide.with(this.context).load(category.optString("img"));
                        thumbnailRequest.centerCrop();
                        thumbnailRequest.dontAnimate();
                        thumbnailRequest.placeholder(R.drawable.si);
                        thumbnailRequest.into(((CatListHolder) holder).image);
                    } else {
                        ((CatListHolder) holder).image.setBorderColor(Color.parseColor("#e4eaef"));
                        ((CatListHolder) holder).image.setBorderWidth(2);
                        ((CatListHolder) holder).image.setImageResource(R.drawable.si);
                    }

                    ((CatListHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            // The analytics label is ctid_1_ followed by the trimmed lbl with
                            // spaces removed; for lbl "Steel Pipes" it is ctid_1_SteelPipes. A
                            // tracking failure is printed and does not stop the navigation below.
                            try {
                                String catlabel = "ctid_1_";
                                if (category != null && category.optString("lbl", "") != null && category.optString("lbl", "").trim().length() > 0) {
                                    catlabel += category.optString("lbl", "").trim().replace(" ", "");
                                }
                                AnalyticsTracker.getInstance().trackEvent("b2bcatalogue", catlabel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // allcat 1 opens the full category dialog; any other entry passes its
                            // enid to the listener instead.
                            if (category != null && category.optInt("allcat", 0) == 1) {
                                try {
                                    FragmentTransaction ft = B2bCategoryAdapter.this.fragment.getChildFragmentManager().beginTransaction();
                                    Fragment prev = B2bCategoryAdapter.this.fragment.getChildFragmentManager().findFragmentByTag("dialog");
                                    if (prev != null) {
                                        ft.remove(prev);
                                    }
                                    // Because the show transaction is added to the back stack,
                                    // pressing back undoes it.
                                    ft.addToBackStack(null);
                                    CategoryListDialog dialogFragment = new CategoryListDialog();
                                    Bundle args = new Bundle();
                                    // The dialog gets the entry's urlparams enid under DOCID; if
                                    // urlparams is missing the call throws, the exception is
                                    // caught below and no dialog opens.
                                    args.putString("DOCID", category.optJSONObject("urlparams").optString("enid"));
                                    dialogFragment.setArguments(args);
                                    dialogFragment.show(ft, "dialog");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // Only a CatalogueFragment2 listener receives the tag; for any
                                // other listener, or an entry without urlparams, the tap does
                                // nothing beyond the analytics event.
                                if (listener != null && listener instanceof CatalogueFragment2 && category.optJSONObject("urlparams") != null) {

                                    String message = "ncid 12345====" + category.optJSONObject("urlparams").optString("enid");
                                    listener.handleTag(category.optJSONObject("urlparams").optString("enid"));
                                }

                            }


                        }
                    });
                } catch (Exception e) {
                    ((CatListHolder) holder).itemContainer.setVisibility(View.GONE);
                    String message = "CatListAdapter online shop menu adapter ex: " + e.toString();
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every entry uses the same layout and view type, so holders are recycled across
            // entries, which is why binding resets visibility and size each time.
            return new CatListHolder(LayoutInflater.from(context).inflate(R.layout.category_list_item_layout, parent, false));
        }

        /**
         * container takes the tap, while itemContainer is the part that is resized and hidden.
         */
        private class CatListHolder extends RecyclerView.ViewHolder {

            private ImageViewRounded image;
            private TextView label;
            private LinearLayout container, itemContainer;

            private CatListHolder(View view) {
                super(view);

                this.image = (ImageViewRounded) view.findViewById(R.id.catImage);
                this.label = (TextView) view.findViewById(R.id.catlabel);
                this.container = (LinearLayout) view.findViewById(R.id.imageContainer);
                this.itemContainer = (LinearLayout) view.findViewById(R.id.itemContainer);
            }
        }
    }
}
