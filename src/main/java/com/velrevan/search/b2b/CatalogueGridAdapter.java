/*
 * Feeds a grid RecyclerView with a list of TabListData rows followed by one trailing loader row,
 * and picks a layout for each row from its result model and its ctid. The constructor installs a
 * span lookup on the shared GridLayoutManager. With it, the loader, the header (ctid -100) and
 * each row that has no result model and a ctid of zero or more fill the whole width, while result
 * cards take one span. Because getItemViewType returns the position, onCreateViewHolder receives
 * each row's index and builds it there, binding several row kinds on the spot; onBindViewHolder
 * fills only video cards and the header. Category rows host a nested horizontal adapter whose taps
 * log an analytics event and then either open a category dialog or ask the click listener to
 * switch tabs.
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
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.StateListener;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.TabListData;
import com.velrevan.search.detailpage.detailsbean.TabListItemData;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.ItemProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.Gson;

/**
 * As an ItemProvider, getItem hands out the TabListData at a position, or null for the loader row
 * and any out-of-range index.
 */
public class CatalogueGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider {

    /**
     * The constructor replaces this empty list with the caller's own list object, so the row count
     * always equals the caller's current size plus one.
     */
    private ArrayList<TabListData> tabItems = new ArrayList<>();
    SearchCallback itemClickListener;
    /**
     * Must be non-null before construction ends, because the constructor installs the span lookup
     * on it and spanSizeFor reads its span count.
     */
    private GridLayoutManager gridLayoutManager;
    private Activity activity;
    Fragment parentFragment;
    /**
     * Read for the header's "results"."srvHdTxt" text and passed to result cards; if it is null,
     * the header bind throws inside the catch and the header text stays unset.
     */
    JSONObject resultsJson;
    StateListener tracker;

    public CatalogueGridAdapter(Activity context, ArrayList<TabListData> tabItems, SearchCallback itemClickListener, Fragment dialogContext, GridLayoutManager gridLayoutManager, StateListener tracker, JSONObject resultsJson) {
        this.activity = context;
        this.tabItems = tabItems;
        this.itemClickListener = itemClickListener;
        this.parentFragment = dialogContext;
        this.gridLayoutManager = gridLayoutManager;
        this.resultsJson = resultsJson;
        this.tracker = tracker;
        // Installed in the constructor so that the very first layout pass already sizes rows
        // through spanSizeFor.
        attachSpanLookup();
    }

    /**
     * Returns the pixel width of one column after the dp margin is taken off the screen width;
     * e.g. a 1080 px screen whose margin converts to 90 px with 4 per row gives (1080 - 90) / 4 =
     * 247, with integer division dropping the half. Any exception, including itemsPerRow of 0,
     * yields 0.
     */
    public static int computeColumnWidth(Activity context, int itemsPerRow, int paddingDp) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int margin = (int) HomepageHelper.convertDpToPixel(paddingDp, context);
            int columnWidth = (metrics.widthPixels - margin) / itemsPerRow; // size in pixels
            return columnWidth;
        } catch (Exception ignore) {
        }

        return 0;
    }

    /**
     * The only index at or past the list size that RecyclerView asks about is size itself, the
     * trailing loader row.
     */
    private boolean isFooterPosition(int position) {
        return position >= tabItems.size();
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        return getTabItem(position);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the loader row, so an empty list still shows a single loader.
        return (tabItems.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The loader gets -1; every other row gets its own position as its view type, so
        // onCreateViewHolder sees the row index and a holder is never recycled into another
        // position.
        return isFooterPosition(position) ? -1 : position;
    }

    /**
     * Turns each object in the "banners" array into a TabListItemData through Gson; a null
     * jsonData, a missing array or non-object entries give an empty or shorter list rather than an
     * error.
     */
    public ArrayList<TabListItemData> parseBanners(JSONObject jsonData) {
        ArrayList<TabListItemData> list = new ArrayList<>();
        JSONArray banners = jsonData != null ? jsonData.optJSONArray("banners") : null;
        if (banners == null) {
            return list;
        }
        for (int counter = 0; counter < banners.length(); ++counter) {
            JSONObject bannerJsonObject = banners.optJSONObject(counter);
            if (null != bannerJsonObject) {
                TabListItemData bannerData = new Gson().fromJson(bannerJsonObject.toString(), TabListItemData.class);
                list.add(bannerData);
            }
        }
        return list;
    }

    /**
     * With a span count of 2, a result card returns 1 and sits half-width, while the loader, a
     * header row (ctid -100) or a model-less row with ctid 1 returns 2 and spans the row;
     * model-less rows with other negative ctids return 1.
     */
    public int spanSizeFor(int position) {
        if (isFooterPosition(position)) {
            return gridLayoutManager.getSpanCount();
        } else if (tabItems.get(position).getResultPageListModel() == null && tabItems.get(position).getCtid() >= 0) {
            return gridLayoutManager.getSpanCount();
        } else if (tabItems.get(position).getResultPageListModel() == null && tabItems.get(position).getCtid() == -100) {
            return gridLayoutManager.getSpanCount();
        } else {
            return 1;
        }
    }

    /**
     * Range-checked access, so the loader index and negative positions give null instead of
     * throwing.
     */
    public TabListData getTabItem(int position) {
        try {
            if (position >= 0 && position < tabItems.size())
                return tabItems.get(position);
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Delegates to spanSizeFor so that the sizing rule lives in one public method.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return spanSizeFor(position);
        }
    };

    public void attachSpanLookup() {
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    /**
     * Only video cards and the header are filled here; category, banner and plain result rows were
     * bound when created, which holds because each holder is tied to one index by its view type.
     * Any exception is swallowed and leaves the row as it is.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof B2bVideoViewHolder) {
                B2bVideoViewHolder cardHolder = (B2bVideoViewHolder) holder;
                ResultPageItem item = new ResultPageItem(tabItems.get(position).getResultPageListModel());
                // Repeats the no-aspect-ratio setting made at creation before the result item is
                // bound.
                cardHolder.setUseAspectRatio(false);
                cardHolder.bindResultItem(activity, item, false, resultsJson);
                cardHolder.bindItem(position, tabItems.get(position).getResultPageListModel().getVideoData(), tracker);
            }
            if (holder instanceof HeaderViewHolder) {

                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                JSONObject result = resultsJson.optJSONObject("results");
                // optString returns an empty string for a missing key, so the length check routes
                // absent or empty text to the fixed fallback title.
                if (result != null && result.optString("srvHdTxt") != null && result.optString("srvHdTxt").length() > 0) {
                    headerHolder.headerText.setText(result.optString("srvHdTxt"));
                } else {
                    headerHolder.headerText.setText("Popular Products");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Holds the single text view of the header row, whose text is set in onBindViewHolder.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private JdCustomTextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.item_catalog_header_text_view);
        }
    }

    /**
     * The int received here is the view type, which is -1 for the loader and otherwise the row's
     * position in tabItems.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        if (position == -1) {
            View loaderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loader_view, parent, false);

            return new RecyclerView.ViewHolder(loaderView) {
            };
        } else {
            if (tabItems.get(position).getResultPageListModel() != null) {
                // A result model whose header text is not blank becomes a video card with its play
                // button shown; any other result model becomes a plain result row that is bound
                // right away.
                if (tabItems.get(position).getResultPageListModel().getHeader() != null && tabItems.get(position).getResultPageListModel().getHeader().getText() != null && tabItems.get(position).getResultPageListModel().getHeader().getText().trim().length() > 0) {
                    View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_result_card_list_horizontal, parent, false);
                    B2bVideoViewHolder cardHolder = new B2bVideoViewHolder(itemView, itemClickListener);
                    cardHolder.setUseAspectRatio(false);
                    cardHolder.enableAnimation();
                    cardHolder.playButton.setVisibility(View.VISIBLE);
                    return cardHolder;
                } else {
                    View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.list_layout_result_item, parent, false);
                    B2bResultViewHolder2 cardHolder = new B2bResultViewHolder2(itemView, itemClickListener);
                    ResultPageItem item = new ResultPageItem(tabItems.get(position).getResultPageListModel());
                    cardHolder.bind(activity, item, resultsJson);
                    return cardHolder;
                }
            } else {
                // Model-less rows branch on ctid: -100 gives the header, 1 a category strip, 10 a
                // banner slider, and anything else a loader view.
                if (tabItems.get(position).getCtid() == -100) {
                    return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalogue_right_tabs_header, parent, false));
                } else if (tabItems.get(position).getCtid() == 1) {
                    CategoryRowViewHolder holder = new CategoryRowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_bar, parent, false));
                    bindCategoryRow(holder, position);
                    return holder;
                } else if (tabItems.get(position).getCtid() == 10) {

                    JSONObject jsonData = tabItems.get(position).getJsonData();
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_slider, parent, false);

                    BannerSliderViewHolder bannerSliderViewHolder = new BannerSliderViewHolder(v);
                    // Wraps the parsed banners in a new TabListData, because the slider is bound
                    // from a TabListData rather than from the raw JSON.
                    TabListData bannerSliderItem = new TabListData();

                    bannerSliderItem.setData(parseBanners(jsonData));

                    bannerSliderViewHolder.bindBanner(activity, bannerSliderItem, parentFragment);
                    return bannerSliderViewHolder;
                } else {
                    // Anonymous holder around the loader layout, used for unknown ctids as well as
                    // the footer.
                    View loaderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loader_view, parent, false);
                    return new RecyclerView.ViewHolder(loaderView) {

                    };
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself as the id.
        return position;
    }

    /**
     * Nested adapter for one horizontal category strip, with one cell per entry of the
     * "thumbnails" array it was given.
     */
    private class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private JSONArray thumbnails;

        public CategoryListAdapter(Context context, JSONArray thumbNails) {
            this.context = context;
            this.thumbnails = thumbNails;
        }

        @Override
        public int getItemCount() {
            return thumbnails.length();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_online_shop_cat_adapter, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            if (holder != null && holder instanceof CategoryViewHolder) {
                try {
                    ViewGroup.LayoutParams params = ((CategoryViewHolder) holder).itemLayout.getLayoutParams();
                    // Width from four columns less a 30 dp margin, so about four cells fit across
                    // the screen.
                    params.width = CatalogueGridAdapter.computeColumnWidth(activity, 4, 30);

                    ((CategoryViewHolder) holder).itemLayout.setLayoutParams(params);
                    final JSONObject thumb = (JSONObject) thumbnails.get(position);
                    String message = "Cat List : " + position + thumb;

                    // Entries with a blank "lbl" are hidden, and so is any entry whose binding
                    // throws, as the catch below does.
                    if (null != thumb.optString("lbl") && thumb.optString("lbl").trim().length() > 0) {
                        ((CategoryViewHolder) holder).itemLayout.setVisibility(View.VISIBLE);
                        if (position == 0) {
                            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int) HomepageHelper.convertDpToPixel(70f, context), (int) HomepageHelper.convertDpToPixel(115f, context));
                            lp1.setMargins((int) HomepageHelper.convertDpToPixel(20f, context), 0, 0, 0);
                        }
                        if (thumb.optString("lbl") != null && thumb.optString("lbl").trim().length() > 0) {
                            ((CategoryViewHolder) holder).labelText.setText(thumb.optString("lbl"));
                        }

                        if (thumb.optString("img") != null && thumb.optString("img").trim().length() > 0) {
                            ((CategoryViewHolder) holder).thumbImage.setBorderColor(Color.parseColor("#e4eaef"));
                            ((CategoryViewHolder) holder).thumbImage.setBorderWidth(2);
                            // Loads the "img" URL with centre crop and a cross-fade, showing the
                            // placeholder drawable until it arrives; a blank URL shows that
                            // drawable directly.
                            DrawableRequestBuilder<String> requestBuilder = Glide
                                    .with(context)
                                    .load(thumb.optString("img"));
                            requestBuilder.centerCrop();
                            requestBuilder.crossFade();
                            requestBuilder.placeholder(R.drawable.d_shop_zomato_pay_bg).into(((CategoryViewHolder) holder).thumbImage);
                        } else {
                            ((CategoryViewHolder) holder).thumbImage.setBorderColor(Color.parseColor("#e4eaef"));
                            ((CategoryViewHolder) holder).thumbImage.setBorderWidth(2);
                            ((CategoryViewHolder) holder).thumbImage.setImageResource(R.drawable.d_shop_zomato_pay_bg);
                        }
                        ((CategoryViewHolder) holder).clickArea.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    String eventCategory = "b2bcatalogue";
                                    String eventValue = "";
                                    // The event value strips spaces from the label, e.g. "Home
                                    // Decor" becomes "ctid_1_HomeDecor"; a blank label gives just
                                    // "ctid_1_".
                                    if (thumb.optString("lbl", "").trim().length() > 0) {
                                        eventValue = "ctid_1_" + thumb.optString("lbl", "").trim().replace(" ", "");
                                    } else {
                                        eventValue = "ctid_1_";
                                    }
                                    AnalyticsTracker.getInstance().logEvent(eventCategory, eventValue);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Entries with "allcat" equal to 1 open a CategoryDialogFragment,
                                // replacing any fragment already tagged "dialog" and adding the
                                // transaction to the back stack so Back closes it.
                                if (thumb != null && (thumb.optInt("allcat", 0) == 1)) {
                                    try {
                                        FragmentTransaction ft = parentFragment.getChildFragmentManager().beginTransaction();
                                        Fragment prev = parentFragment.getChildFragmentManager().findFragmentByTag("dialog");
                                        if (prev != null) {
                                            ft.remove(prev);
                                        }
                                        ft.addToBackStack(null);

                                        CategoryDialogFragment categoryDialogFragment = new CategoryDialogFragment();
                                        Bundle args = new Bundle();
                                        // The dialog receives "urlparams"."enid" as DOCID; if
                                        // "urlparams" is absent the call throws and the catch only
                                        // prints the trace, so no dialog is shown.
                                        args.putString("DOCID", thumb.optJSONObject("urlparams").optString("enid"));
                                        categoryDialogFragment.setArguments(args);
                                        categoryDialogFragment.show(ft, "dialog");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    if (itemClickListener != null) {
                                        // Other entries switch tabs only when the click listener
                                        // is a CatalogueFragment and the entry has "urlparams";
                                        // otherwise the tap does nothing beyond the analytics
                                        // event.
                                        if (itemClickListener instanceof CatalogueFragment && thumb.optJSONObject("urlparams") != null) {
                                            String message = "ncid 12345" + "====" + thumb.optJSONObject("urlparams").optString("enid");
                                            itemClickListener.notifyTabChanged(thumb.optJSONObject("urlparams").optString("enid"));
                                        }
                                    }
                                }

                            }
                        });
                    } else {
                        ((CategoryViewHolder) holder).itemLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ((CategoryViewHolder) holder).itemLayout.setVisibility(View.GONE);
                    String message = "CatListAdapter online shop menu adapter ex: " + e.toString();
                }
            }
        }

        /**
         * Holds the rounded thumbnail, the label, the tappable area and the layout that is hidden
         * for blank entries.
         */
        private class CategoryViewHolder extends RecyclerView.ViewHolder {
            private ImageViewRounded thumbImage;
            private TextView labelText;
            private LinearLayout clickArea, itemLayout;

            private CategoryViewHolder(View view) {
                super(view);
                thumbImage = (ImageViewRounded) view.findViewById(R.id.item_category_menu_thumb);
                labelText = (TextView) view.findViewById(R.id.item_category_name);
                clickArea = (LinearLayout) view.findViewById(R.id.click_area);
                itemLayout = (LinearLayout) view.findViewById(R.id.item_category_layout);
            }
        }
    }

    /**
     * Holder for a category strip row; its nested list gets 10 pixels of left padding.
     */
    public class CategoryRowViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView thumbList;
        private LinearLayout rowContainer;

        public CategoryRowViewHolder(View view) {
            super(view);

            thumbList = (RecyclerView) view.findViewById(R.id.recycler_category_thumbs);
            rowContainer = (LinearLayout) view.findViewById(R.id.category_bar_layout);
            thumbList.setPadding(10, 0, 0, 0);

        }
    }

    /**
     * A row with no JSON data is hidden. A row with data stays visible, but it only gets a
     * horizontal CategoryListAdapter when "thumbnails" is present and non-empty.
     */
    private void bindCategoryRow(final CategoryRowViewHolder holder, final int position) {
        try {
            if (holder != null && tabItems.get(position).getJsonData() != null) {
                holder.rowContainer.setVisibility(View.VISIBLE);
                JSONObject jsonData = tabItems.get(position).getJsonData();
                if (jsonData.optJSONArray("thumbnails") != null && jsonData.optJSONArray("thumbnails").length() > 0) {
                    JSONArray thumbs = jsonData.optJSONArray("thumbnails");
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.thumbList.setLayoutManager(layoutManager);
                    final CategoryListAdapter adapter = new CategoryListAdapter(activity, thumbs);
                    holder.thumbList.setAdapter(adapter);
                    // Turns off nested scrolling for the inner list so it does not share scroll
                    // events with the outer grid.
                    holder.thumbList.setNestedScrollingEnabled(false);
                }
            } else {
                holder.rowContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            String message = "bindCatList exception : " + e.toString();
        }
    }

}
