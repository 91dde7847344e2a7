/*
 * Builds a mixed catalogue page on a RecyclerView grid. Each TabListData row becomes a header, a
 * horizontal strip of category thumbnails, a product card or a banner carousel, chosen by its
 * ctid, and one extra position at the end shows a progress footer. getItemViewType returns the
 * position itself, so onCreateViewHolder receives the row index and both inflates and fills the
 * row there. The adapter shares the caller's GridLayoutManager: it installs a span lookup that
 * widens the footer and model-less rows to the full grid, and the product-card branch changes the
 * manager's span count. Thumbnail taps are tracked and forwarded to CatalogueCallback.updateTab.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.CatalogueOwner;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.TabListData;
import com.velrevan.search.detailpage.detailsbean.TabListItemData;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.marketplace.viewholder.CarouselViewHolder;
import com.velrevan.search.marketplace.viewholder.ProductViewHolder2;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.ItemProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * As an ItemProvider, getItemAt maps a position to its TabListData through getTabData.
 */
public class CatalogueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider {

    Fragment fragment;
    private Activity activity;
    private GridLayoutManager gridLayoutManager;
    /**
     * The constructor replaces this empty list with the list it is given and keeps that same
     * object, so the caller's list size drives getItemCount and every index lookup.
     */
    private ArrayList<TabListData> items = new ArrayList<>();
    CatalogueCallback callback;
    /**
     * Raw catalogue JSON handed unchanged to every product card that is created.
     */
    private JSONObject catalogueData = null;

    CatalogueOwner owner;


    /**
     * gridLayoutManager must not be null, because applySpanLookup installs this adapter's span
     * lookup on it before the constructor returns.
     */
    public CatalogueAdapter(Activity activity, ArrayList<TabListData> items, CatalogueCallback callback, Fragment fragment, GridLayoutManager gridLayoutManager, CatalogueOwner catOwner, ArrayList<MarketPlaceResultPageListModel> resultPageListModels, String type, String inputType, String slText, JSONObject catalogueData) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
        this.fragment = fragment;
        this.gridLayoutManager = gridLayoutManager;
        owner = catOwner;
        this.catalogueData = catalogueData;
        applySpanLookup();

    }

    /**
     * Shows the container whenever the item has JSON data. A fresh horizontal LinearLayoutManager
     * and a CatListAdapter are attached only when the "thumbnails" array exists and has at least
     * one entry, so an empty or missing array leaves a visible container with no adapter. Nested
     * scrolling is turned off so the inner strip does not join the outer list's nested scrolling.
     * Any exception is swallowed and the row stays as inflated.
     */
    private void bindThumbnails(ThumbnailViewHolder holder, int position) {
        try {
            if (holder != null && items.get(position).getJsonData() != null) {
                holder.thumbnailContainer.setVisibility(View.VISIBLE);

                JSONObject objthumbnailsData = items.get(position).getJsonData();
                if (objthumbnailsData.optJSONArray("thumbnails") != null && objthumbnailsData.optJSONArray("thumbnails").length() > 0) {
                    JSONArray jsonarraythumbnail = objthumbnailsData.optJSONArray("thumbnails");
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.thumbnailRecycler.setLayoutManager(linearLayoutManager);
                    CatListAdapter catListAdapter = new CatListAdapter(activity, jsonarraythumbnail);
                    holder.thumbnailRecycler.setAdapter(catListAdapter);
                    holder.thumbnailRecycler.setNestedScrollingEnabled(false);
                }
            } else {
                // Rows without JSON data collapse and take no space.
                holder.thumbnailContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // ignore error
        }
    }

    // Each position has its own view type, so the rows are bound in onCreateViewHolder.
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {


    }

    @Override
    public long getItemId(int index) {
        // Ids are plain positions, matching the one-view-type-per-position scheme.
        return index;
    }

    @Override
    public int getItemCount() {
        // One slot past the items is the progress footer, so an empty list still reports a count
        // of 1.
        return items.size() + 1;
    }

    /**
     * Divides the usable screen width evenly among spanCount columns. paddingPx is converted with
     * HomepageUtils.dpToPx and subtracted from the display width in pixels, then integer division
     * drops any remainder. For example, a width of 1080, a converted padding of 90 and spanCount 4
     * give (1080 - 90) / 4 = 247. If anything throws, including a spanCount of 0 dividing by zero,
     * the method returns 0.
     */
    public static int computeSpanWidth(Activity activity, int spanCount, int paddingPx) {
        int width = 0;

        try {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            width = metrics.widthPixels - (int) HomepageUtils.dpToPx(paddingPx, activity);
            width = width / spanCount;
        } catch (Exception e) {

        }

        return width;
    }

    @Override
    public int getItemViewType(int position) {
        // With three items, positions 0 to 2 report types 0 to 2 and position 3 reports -1. No two
        // rows share a type, so a recycled holder only ever comes back for the position it was
        // built for.
        if (isFooterPosition(position)) {
            return -1;
        }
        return position;
    }

    @Nullable
    @Override
    public Object getItemAt(int position) {

        // Goes through getTabData, so positions past the items give null.
        return getTabData(position);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View v) {
            super(v);
            TextView titleView = v.findViewById(R.id.arrow_header_top_title);
        }
    }

    /**
     * Turns each non-null object of the "banners" array into a TabListItemData, keeping array
     * order. Each object is re-serialised to a string and passed with TabListItemData.class to the
     * app's jsonParser.fromJson. Null entries are skipped. A null object or a missing "banners"
     * array gives an empty list.
     */
    public ArrayList<TabListItemData> parseBanners(JSONObject object) {
        ArrayList<TabListItemData> banners = new ArrayList<>();
        JSONArray carouselsObject = object != null ? object.optJSONArray("banners") : null;
        for (int i = 0; carouselsObject != null && i < carouselsObject.length(); i++) {
            JSONObject object1 = carouselsObject.optJSONObject(i);
            if (object1 != null) {
                TabListItemData carouselData = VectorApp.getInstance().formParams.fromJson(object1.toString(), TabListItemData.class);
                banners.add(carouselData);
            }
        }
        JdMartUtils.log("sam here tablist data-1 " + banners);
        return banners;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 is the footer type from getItemViewType; every other viewType is an index into items.
        if (viewType == -1) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.gp_layout_progress_horizontal_bottom, parent, false)) {
            };
        }

        // ctid picks the row kind: -100 header, 1 thumbnail strip, 20 product card, 10 banner
        // carousel. Any other ctid falls through to a plain progress row.
        if (items.get(viewType).getCtid() == -100) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gp_arrow_header_top, parent, false);
            return new HeaderViewHolder(view);
        } else if (items.get(viewType).getCtid() == 1) {
            View thumbnailViewholder = LayoutInflater.from(parent.getContext()).inflate(R.layout.gp_product_thum_layout, parent, false);
            ThumbnailViewHolder thumbnailViewHolder = new ThumbnailViewHolder(thumbnailViewholder);

            bindThumbnails(thumbnailViewHolder, viewType);

            return thumbnailViewHolder;

        } else if (items.get(viewType).getCtid() == 20) {
            // Switches the shared grid to one column as soon as a product card is created. After
            // that, both the full-span and single-span results of getSpanSizeFor equal 1, so every
            // row fills the width.
            gridLayoutManager.setSpanCount(1);

            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.product_card_horizontal, parent, false);
            ProductViewHolder2 productViewHolder2 = new ProductViewHolder2(view);
            // The fragment must be a MarketPlaceHomeFragment here, because the cast supplies the
            // image path. viewType is passed as the card's position.
            productViewHolder2.bind(fragment, activity, items.get(viewType).getMarketPlaceResultPageListModel(), ((MarketPlaceHomeFragment) fragment).getImagePath(), viewType, catalogueData);

            return productViewHolder2;
        } else if (items.get(viewType).getCtid() == 10) {
            // The item's JSON should carry the "banners" array read by parseBanners. The parsed list
            // is wrapped in a new TabListData for the carousel.
            JSONObject data = items.get(viewType).getJsonData();

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gp_product_banner_layout, parent, false);
            CarouselViewHolder carouselViewHolder = new CarouselViewHolder(view);
            TabListData tabListData = new TabListData();

            tabListData.setData(parseBanners(data));
            carouselViewHolder.bind(activity, tabListData, fragment);
            return carouselViewHolder;
        }


        // Unknown ctids get the plain horizontal progress layout, which differs from the footer's
        // bottom progress layout.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.gp_layout_progress_horizontal, parent, false)) {
        };

    }


    /**
     * Holds the inner horizontal list and its wrapper; bindThumbnails shows or hides the wrapper.
     */
    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView thumbnailRecycler;
        private LinearLayout thumbnailContainer;

        public ThumbnailViewHolder(View view) {
            super(view);
            thumbnailRecycler = view.findViewById(R.id.cat_img_list_recycler);
            thumbnailContainer = view.findViewById(R.id.container);

            // setPadding takes raw pixels, so this 10-pixel left inset is not scaled by screen
            // density.
            thumbnailRecycler.setPadding(10, 0, 0, 0);

        }
    }



    /**
     * Any position at or past the end of items counts as the footer, though only items.size()
     * itself is ever laid out.
     */
    private boolean isFooterPosition(int position) {
           return position >= items.size();

    }

    /**
     * Returns the grid span for a position: the footer and rows without a
     * result page model take the full width, all other rows take one column.
     *
     * @param position view holder position
     * @return integer value of span of this position.
     */
    public int getSpanSizeFor(int position) {
        if (isFooterPosition(position)) {
            return gridLayoutManager.getSpanCount();
        }

        // On a 2-column grid, the footer, a model-less row with ctid 10 and a model-less header
        // with ctid -100 all give 2, while a row with a result page model gives 1. A model-less
        // row with any other negative ctid also gives 1.
        if (items.get(position).getResultPageListModel() == null &&
                items.get(position).getCtid() >= 0) {
            return gridLayoutManager.getSpanCount();
        }else if(items.get(position).getResultPageListModel() == null &&
                items.get(position).getCtid() == -100){
            return gridLayoutManager.getSpanCount();
        }
        return 1;
    }

    public TabListData getTabData(int index) {
        try {
            // Only indexes 0 through items.size() - 1 are looked up. An index that get rejects
            // throws inside the try and also gives null.
            if (index >= 0 && index < items.size())
                return items.get(index);
        } catch (Exception e) {
            // ignore error
        }

        return null;
    }

    public void applySpanLookup() {
        // setSpanSizeLookup replaces any earlier lookup on this manager, so span sizes come from
        // this adapter from here on.
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
    }


    /**
     * A field initialiser, so it already exists when the constructor calls applySpanLookup.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return getSpanSizeFor(position);
        }
    };


    /**
     * Backs the horizontal thumbnail strip, with one cell per entry of the given JSON array. Each
     * entry is read for "lbl", "img", "link" and "allcat".
     */
    private class CatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private JSONArray categories;
        private Context context;

        public CatListAdapter(Context activity, JSONArray categories) {
            context = activity;
            this.categories = categories;
        }

        @Override
        public int getItemCount() {

            // The array must not be null, since its length is read directly.
            return categories.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder != null && holder instanceof CatViewHolder) {

                // Any exception while binding hides the cell instead of breaking the strip.
                try {
                    ViewGroup.LayoutParams lParams = ((CatViewHolder) holder).container.getLayoutParams();
                    // Each cell is a quarter of the screen width after 30 units of padding, so
                    // about four cells fit across. The width is recomputed on every bind.
                    lParams.width = computeSpanWidth(activity, 4, 30);
                    ((CatViewHolder) holder).container.setLayoutParams(lParams);

                    JSONObject category = (JSONObject) categories.get(position);
                    // Cells with a missing or blank label are hidden and get no click handler.
                    if (category.optString("lbl") != null && category.optString("lbl").trim().length() > 0) {
                        ((CatViewHolder) holder).container.setVisibility(View.VISIBLE);

                        if (position == 0) {
                            RelativeLayout.LayoutParams menuContLP = new RelativeLayout.LayoutParams((int) HomepageUtils.dpToPx(70, context),
                                    (int) HomepageUtils.dpToPx(115, context));
                            menuContLP.setMargins((int) HomepageUtils.dpToPx(20, context), 0, 0, 0);
                        }

                        if (category.optString("lbl") != null && category.optString("lbl").trim().length() > 0) {
                            ((CatViewHolder) holder).label.setText(category.optString("lbl"));
                        }
                        // With an image URL the picture is loaded through Glide into the rounded
                        // view; without one the placeholder drawable is set directly. Both paths
                        // draw the same border colour with width 2.
                        if (category.optString("img") != null && category.optString("img").trim().length() > 0) {
                            ((CatViewHolder) holder).image.setBorderColor(Color.parseColor("#e4eaef"));
                            ((CatViewHolder) holder).image.setBorderWidth(2);
                            DrawableRequestBuilder<String> thumbnail = Glide
                                    .with(context)
                                    .load(category.optString("img"));
                            thumbnail.centerCrop();
                            thumbnail.dontAnimate();
                            thumbnail.placeholder(R.drawable.image_placeholder);
                            thumbnail.into(((CatViewHolder) holder).image);
                        } else {
                            ((CatViewHolder) holder).image.setBorderColor(Color.parseColor("#e4eaef"));
                            ((CatViewHolder) holder).image.setBorderWidth(2);
                            ((CatViewHolder) holder).image.setImageResource(R.drawable.image_placeholder);
                        }
                        ((CatViewHolder) holder).clickArea.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    String ga = "";
                                    String ctid="ctid_1_";
                                    // The analytics label is "ctid_1_" plus the trimmed label with
                                    // spaces removed, so "Steel Pipes" becomes
                                    // "ctid_1_SteelPipes". A tracking failure is only printed and
                                    // does not stop the tap.
                                    if(category.optString("lbl","").trim().length()>0){
                                        ga= category.optString("lbl","").trim().replace(" ","");
                                        ctid+=ga;
                                    }
                                    String clevent=ctid;
                                    AnalyticsTracker.getInstance().trackEvent("b2bcatalogue",clevent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                // Both branches read the cpfQuery parameter from the entry's link
                                // and pass it, with the position captured at bind time, to
                                // callback.updateTab. This happens only when the hosting fragment
                                // is a MarketPlaceHomeFragment. When allcat is 1, a failure is
                                // caught and printed; otherwise no exception is caught here.
                                if (category != null && category.optInt("allcat", 0) == 1) {
                                    try {
                                        if (fragment != null && fragment instanceof MarketPlaceHomeFragment) {
                                            Uri uri = Uri.parse(category.optString("link"));

                                            String cpfQuery = uri.getQueryParameter("cpfQuery");
                                            callback.updateTab(cpfQuery,position);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    if (fragment != null && fragment instanceof MarketPlaceHomeFragment) {
                                        Uri uri = Uri.parse(category.optString("link"));
                                        String cpfQuery = uri.getQueryParameter("cpfQuery");
                                        callback.updateTab(cpfQuery,position);
                                    }

                                }
                            }
                        });
                    } else {
                        ((CatViewHolder) holder).container.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ((CatViewHolder) holder).container.setVisibility(View.GONE);
                }

            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every cell uses the same layout; viewType is ignored.
            return new CatViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.gp_cat_menu_product_thumbnail_items, parent, false));
        }

        /**
         * The views are looked up once per holder. container is the view resized and hidden while
         * binding, and clickArea takes the tap.
         */
        private class CatViewHolder extends RecyclerView.ViewHolder {

            private ImageViewRounded image;
            private TextView label;
            private LinearLayout container;
            private LinearLayout clickArea;


            private CatViewHolder(View view) {
                super(view);

                image = (ImageViewRounded) view.findViewById(R.id.label_logo);
                label = (TextView) view.findViewById(R.id.online_menu_txt);
                clickArea = view.findViewById(R.id.parent_click);
                container = (LinearLayout) view.findViewById(R.id.layMenuContainer);

            }
        }

    }

}
