/*
 * Feeds a paged search result list into a RecyclerView whose rows come in many kinds: banners,
 * best-price rails, category sliders, best-deal bars, city popups, supplier cards, product cards,
 * horizontal carousels of grouped products, a progress row and a loader/retry footer.
 * getItemViewType maps each ResultPageData to a negative code for a special row, or to its own
 * position for a content row. onCreateViewHolder inflates the matching layout, reading
 * items.get(viewType) for positional types, and onBindViewHolder fills it by holder class.
 * Fragment, layout mode and view mode should be set before rows are created, because creation
 * branches on them.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartResultFragment;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.SelectionListener;
import com.velrevan.search.jdmart.bestdeal.BestDealViewHolder;
import com.velrevan.search.jdmart.bestdeal.CategorySliderViewHolder;
import com.velrevan.search.jdmart.bestdeal.BusinessCardHolder;
import com.velrevan.search.jdmart.bestdeal.CityPopupHolder;
import com.velrevan.search.jdmart.bestdeal.ProductListingViewHolder;
import com.velrevan.search.jdmart.bestdeal.RecyclerItemHolder;
import com.velrevan.search.jdmart.bestdeal.SupplierViewHolder2;
import com.velrevan.search.jdmart.filter.ResultFragment;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.Banner;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.util.CenterZoomLayoutManager;

import in.juspay.hypersdk.R;

import java.util.ArrayList;
import com.google.gson.Gson;

/**
 * Content rows use their position as view type, so each content row has its own holder pool and is
 * only recycled for that same position. The special rows share the fixed codes -1, -3, -7, -9,
 * -11, -12 and -13.
 */
public class ProductListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null when the constructor runs, because attachSpanLookup installs the span
     * lookup on it straight away.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * When true, getItemCount reports one extra row past the list. getItemViewType gives that row
     * -1, and it is drawn as the pagination footer.
     */
    public boolean footerEnabled = false;
    /**
     * Read only when the footer is bound: true shows the loading layout, false shows the
     * tap-to-retry layout.
     */
    private boolean connected = true;
    /**
     * The same list object the caller passed in or gave to setItems; it is assigned, not copied,
     * so the caller's later changes show once they notify.
     */
    private ArrayList<ResultPageData> items = new ArrayList<>();
    private String productType = "";
    private String categoryName = "";
    private String sectionTitle = "";
    public String source;
    private String pageName = "";
    private String cityName = "";
    private String areaName ="";
    /**
     * Compared with AutoSuggest.MODE_1 in onCreateViewHolder; when equal, every row without a
     * negative code becomes a supplier card, whatever its child items.
     */
    private int viewMode = AutoSuggest.MODE_2;
    private Activity activity;
    private SelectionListener listener;
    public Fragment fragment = null;
    /**
     * Passed unchanged to CityPopupHolder.bind; set through setSpanInfo.
     */
    private int spanCount = 0, spanSize = 1;
    private OnPositionSelectedListener pageInfo;
    private String subCategory;
    private String cityCode;
    /**
     * Compared with the static linearLayoutType. Both start at 0, so rows use the linear layouts
     * until one of them is changed.
     */
    private int layoutMode = 0;
    /**
     * Static, so a value set here applies to every instance of this adapter at once.
     */
    public static int linearLayoutType;

    /** The result list's layouts, as JdMartResultFragment keeps them in "lastviewtype". */
    public static final int VIEW_TYPE_LIST = 0;
    public static final int VIEW_TYPE_GRID = 1;
    public static int defaultColumns = 1;
    /**
     * Gets retry() when the offline footer is tapped, and is passed to row holders and nested
     * adapters as their result page listener.
     */
    private ResultPageView retryHandler;
    /**
     * Set to true when the first row carries a non-empty category slider list, then passed to
     * nested adapters. Nothing in this class sets it back to false.
     */
    private boolean hasHeader = false;
    /**
     * Cleared and then set around the PagerSnapHelper attach in the linear carousel branch.
     */
    private boolean pagerSnapAttached = false;

    /**
     * The span lookup is installed as the last step. This works because field initializers,
     * including spanSizeLookup, run before the constructor body.
     */
    public ProductListAdapter3(Activity activity, GridLayoutManager gridLayoutManager,
                               ArrayList<ResultPageData> lst,
                               ResultPageView listener, String catgNam, String prodType,
                               String subcatNam, String ctyCod, String secName, String pgeNam,
                               String cityName,String areaName,
                               OnPositionSelectedListener onPositionSelected,String source) {
        this.activity = activity;
        this.gridLayoutManager = gridLayoutManager;
        items = lst;
        retryHandler = listener;
        categoryName = catgNam;
        productType = prodType;
        subCategory = subcatNam;
        cityCode = ctyCod;
        sectionTitle = secName;
        pageName = pgeNam;
        this.cityName = cityName;
        this.areaName = areaName;
        this.pageInfo = onPositionSelected;
        this.source = source;
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float scaledDensity = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        attachSpanLookup();
    }

    /**
     * Holder for the -7 progress row; its layout needs no data, so onBindViewHolder has no branch
     * for it.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(@NonNull View itemView, Activity activity) {
            super(itemView);
        }
    }

    /**
     * getItemCount adds at most one row past the list, so only the footer can sit here; with 10
     * items the footer is position 10.
     */
    private boolean isFooterPosition(int position) {
        return position >= items.size();
    }

    public void enableFooter(boolean b) {
        footerEnabled = b;
    }

    public void setSource(String source) {
    }

    /**
     * With 20 items and the footer on this gives 21; with the footer off it gives 20, and an empty
     * list gives 0.
     */
    @Override
    public int getItemCount() {
        if (footerEnabled) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first so items.get is never called at an index past the end of
        // the list.
        if (footerEnabled) {
            if (position >= items.size()) {
                return -1;
            }
        }

        // The checks run in a fixed order and the first match wins. A row with both a banner and
        // best-price info shows as a banner (-3). A progress index other than -1 beats everything
        // else.
        if (items.get(position) != null && items.get(position).getProgressIndex() != -1) {
            return -7;
        }

        if (items.get(position) != null && items.get(position).getBanner() != null) {
            return -3;
        }

        if (items.get(position) != null && items.get(position).getBestPriceInfo() != null) {
            return -9;
        }

        if (items.get(position) != null && items.get(position).getBestDeal() != null) {
            return -12;
        }

        if (items.get(position) != null && items.get(position).getCityPopup() != null) {
            return -13;
        }

        // An empty slider list does not count and falls through to a content row.
        if (items.get(position) != null && items.get(position).getCategorySliders() != null &&
                items.get(position).getCategorySliders().size() > 0) {
            return -11;
        }
        // The position itself becomes the view type. onCreateViewHolder depends on this when it
        // reads the row back with items.get(viewType).
        return position;

    }

    /**
     * Nothing is notified here, so the footer shows the new state only when it is next rebound.
     */
    public void isConnected(boolean connected) {
        this.connected = connected;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Dispatches on the holder's class, not on the view type, so each branch must match what
     * onCreateViewHolder returned for that position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JdMartUtils.log("multiple items position=>" + position);
        JdMartUtils.log("holder =>" + holder);

        if (holder instanceof ProductListingViewHolder) {
            final ResultPageData data = items.get(position);
            ProductListingViewHolder vh = (ProductListingViewHolder) holder;
            // setPosition is given the layout mode here, not the row position.
            vh.setPosition(layoutMode);
            JdMartUtils.log("position =>" + position);
            // When the first row is a category slider, the first product card sits at position 1,
            // so the tooltip goes there; otherwise it goes on position 0. Reading items.get(0)
            // needs a non-empty list, which holds whenever a row is being bound.
            if (items.get(0).getCategorySliders() != null && items.get(0).getCategorySliders().size() > 0) {
                if (position == 1) {
                    JdMartUtils.log("position 1=>" + position);
                    vh.showTooltipDelayed(activity);
                }
            }else if (position == 0) {
                JdMartUtils.log("position 2=>" + position);
                vh.showTooltipDelayed(activity);
            }
            // Unlike the supplier branch, the fragment is handed over before bind.
            vh.setFragment(fragment);
            vh.bind(data, activity, retryHandler, pageInfo, position, cityName,areaName);
        } else if (holder instanceof BannerViewHolder) {
            ResultPageData data = items.get(position);
            // Any exception in banner binding, such as a null banner, is swallowed. The row then
            // keeps whatever its views already showed.
            try {
                final Banner banner = data.getBanner();
                BannerViewHolder vh = (BannerViewHolder) holder;
                // Banner width is the screen width minus 40dp of margin; at 1080 px and density 3
                // that is 1080 - 120 = 960 px.
                float screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - 1 * (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 40.0f);
                RelativeLayout.LayoutParams mParam = (RelativeLayout.LayoutParams) vh.bannerImage.getLayoutParams();
                mParam.width = (int) screenWidth;
                try {
                    // A "w:h" ratio sets height = width * h / w, so "16:9" at 960 px gives 540 px.
                    // A blank ratio, or an exception from a missing colon or a non-numeric part,
                    // falls back to 85dp (255 px at density 3).
                    String ratio = banner.getAspectRatio();
                    if (ratio != null && ratio.trim().length() > 0) {
                        float widthMultiplier = Float.valueOf(ratio.split(":")[0]);
                        float heightMultiplier = Float.valueOf(ratio.split(":")[1]);
                        mParam.height = (int) (screenWidth * (heightMultiplier / widthMultiplier));
                    } else {
                        mParam.height = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 85.0f);
                    }
                } catch (Exception ex) {
                    mParam.height = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 85.0f);
                }
                vh.bannerImage.setLayoutParams(mParam);
                ImageLoader.getInstance().loadImage(vh.bannerImage, banner.getImageUrl(), 0,
                        0, ImageLoader.SCALE_NONE,
                        R.drawable.bg_place_holder_square, Priority.HIGH);

                vh.bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Link type 1 goes to the deep-link handler, with
                        // HomepageUtils.fallbackUrl as the fallback. Any other type opens the
                        // trimmed link in the in-app webview.
                        if (banner.getLinkType().longValue() == 1) {
                            AnalyticsTracker.getInstance().handleDeepLink(activity, banner.getLink().trim(), null, HomepageUtils.fallbackUrl);
                        } else {
                            HomepageUtils.launchInternalWebview(activity, banner.getLink().trim(), "Acme Directory");
                        }
                    }
                });

            } catch (Exception ignored) {
            }

        } else if (holder instanceof BestPriceViewHolder) {
            // The whole best-price bind is in one try, so a failure part-way can leave the title,
            // button text or click listener unset.
            try {
                final ResultPageData data = items.get(position);
                ((BestPriceViewHolder) holder).titleView.setText(data.getBestPriceInfo().getHeading());
                ((BestPriceViewHolder) holder).actionView.setText(data.getBestPriceInfo().getButtonText());
                ((BestPriceViewHolder) holder).actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DebugLog.logInfo("click check", "alex here click");
                        // The hosting fragment gets "abd_verified" before the page opens, through
                        // trackAction or onError depending on which fragment type the adapter
                        // was given. For any other fragment nothing is sent.
                        if(fragment instanceof JdMartResultFragment){
                            ((JdMartResultFragment) fragment).trackAction("abd_verified");
                        }else if(fragment instanceof com.velrevan.search.jdmart.filter.ResultFragment){
                            ((com.velrevan.search.jdmart.filter.ResultFragment) fragment).onError("abd_verified");
                        }
                        // The tracking parameters are joined with "&", not "?". For example
                        // "u?q=1" at position 3 becomes
                        // "u?q=1&pagename=b2b_srsltpg&leadtype=get_best_price&position=3". The
                        // position is the one captured at bind time.
                        String url = (data.getBestPriceInfo().getUrl()).trim() + "&pagename=b2b_srsltpg&leadtype=get_best_price&position=" + position;
                        HomepageUtils.launchInternalWebview(activity, url, "Acme Directory");
                    }
                });
            } catch (Exception ignored) {
            }
        } else if (holder instanceof CategorySliderViewHolder) {
            try {
                final ResultPageData data = items.get(position);
                ((CategorySliderViewHolder) holder).bindSliders(activity, data.getCategorySliders());
            } catch (Exception ignored) {
            }
        } else if (holder instanceof RetryViewHolder) {
            // While connected the footer shows the loading layout, and its click listener is
            // removed so taps do nothing. When offline it shows the retry layout; tapping the
            // message calls retryHandler.retry(), and any exception from that is swallowed.
            if (connected) {

                ((RetryViewHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
                ((RetryViewHolder) holder).retryLayout.setVisibility(View.GONE);
                ((RetryViewHolder) holder).messageView.setOnClickListener(null);

            } else {

                ((RetryViewHolder) holder).loadingLayout.setVisibility(View.GONE);
                ((RetryViewHolder) holder).retryLayout.setVisibility(View.VISIBLE);
                ((RetryViewHolder) holder).messageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            retryHandler.retry();
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        } else if (holder instanceof SupplierViewHolder2) {
            final ResultPageData data = items.get(position);
            SupplierViewHolder2 vh = (SupplierViewHolder2) holder;
            JdMartUtils.log("position =>" + position);
            // Uses the same tooltip placement rule as product cards: position 1 after a category
            // slider header, otherwise position 0.
            if(items.get(0).getCategorySliders() !=null && items.get(0).getCategorySliders().size()>0){
                if(position == 1) {
                    JdMartUtils.log("position 1=>" +position);
                    vh.scheduleCallTooltip(activity);
                }
            }else if(position == 0) {
                JdMartUtils.log("position 2=>" +position);
                vh.scheduleCallTooltip(activity);
            }
            // Here bind runs before setFragment, the reverse of the product card branch.
            vh.bind(data, activity, retryHandler, pageInfo, position, cityName,areaName);
            vh.setFragment(fragment);
        } else if (holder instanceof BestDealViewHolder) {
            final ResultPageData data = items.get(position);
            ((BestDealViewHolder) holder).bind(activity, data);
        }else if(holder instanceof CityPopupHolder){
            // Needs the selection listener, span settings and fragment, which come from
            // setListener, setSpanInfo and setFragment.
            final ResultPageData data = items.get(position);
            ((CityPopupHolder)holder).bind(activity,data,listener,spanCount,spanSize,fragment);
        } else if (holder instanceof B2bBannerViewHolder) {
            // Only -9 rows created while the fragment was a JdMartResultFragment get this holder;
            // others get BestPriceViewHolder.
            ResultPageData data = items.get(position);
            ((B2bBannerViewHolder) holder).bindItem(data.getBestPriceInfo(), activity, position);
        }
    }

    /**
     * Branches are tried in order: negative codes first, then viewMode, then positional rows.
     * items.get(viewType) is valid for the positional rows only because getItemViewType returned
     * their position.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        JdMartUtils.log("sam here onCreateViewHolder" + viewType);
        {
            if (viewType == -1) {
                //footer for pagination loader
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.retry_loader_view, parent, false);
                return new RetryViewHolder(itemView);
            } else if (viewType == -7) {
                // progress row
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.footer_progress_bar_layout, parent, false);
                return new ProgressViewHolder(itemView, activity);

            } else if (viewType == -9) {
                JdMartUtils.log("advanced best deal called=>");
                // For -9 the holder depends on the fragment at creation time. A
                // JdMartResultFragment gets the B2B loader row; any other fragment, or null, gets
                // the best-price rail. Because of this, setFragment must come before the first
                // layout pass.
                if (this.fragment != null && this.fragment instanceof JdMartResultFragment) {
                    View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_b2b_b_loader, parent, false);
                    return new B2bBannerViewHolder(itemView, activity, retryHandler);
                } else {
                    View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_best_price_rail, parent, false);
                    return new BestPriceViewHolder(itemView);
                }
            } else if (viewType == -3) {
                // banner
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.jdmart_slider_3, parent, false);
                return new BannerViewHolder(itemView);
            } else if (viewType == -11) {
                // category slider
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.product_slider_layout, parent, false);
                return new CategorySliderViewHolder(itemView);
            } else if (viewType == -12) {
                // best deal category bar
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_best_deal_categorie_bar, parent, false);
                return new BestDealViewHolder(itemView);
            }else if (viewType == -13) {
                // city popup
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_city_popup, parent, false);
                return new CityPopupHolder(itemView);
            } else if (viewMode == AutoSuggest.MODE_1) {
                // supplier view
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.r_product_list_item3, parent, false);
                // The listing context strings go into the holder at creation, so changing them
                // later does not reach supplier cards already built.
                return new SupplierViewHolder2(itemView, categoryName, productType,
                        subCategory, cityCode, sectionTitle, pageName, source);
            } else if (items.get(viewType) != null && items.get(viewType).getChildItems() != null && items.get(viewType).getChildItems().size() > 0) {
                // A row with a non-empty child list becomes a nested horizontal carousel. In
                // linear layout mode it is a paged product strip; otherwise it is a centre-zoom
                // card list with a tab strip above it.
                if ((layoutMode == linearLayoutType)) {
                    // multiple items
                    View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_brand_product_card_horizontal, parent, false);
                    RecyclerItemHolder holder = new RecyclerItemHolder(v, source,layoutMode);
                    try {
                        pagerSnapAttached=false;
                        // The inherited adapter and layout manager are cleared before a fresh
                        // horizontal LinearLayoutManager is installed.
                        holder.recyclerView.setAdapter(null);
                        holder.recyclerView.setLayoutManager(null);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                        holder.recyclerView.setLayoutManager(layoutManager);
                        if (!pagerSnapAttached) {
                            pagerSnapAttached = true;
                            // PagerSnapHelper makes the strip settle on one item per fling.
                            // attachToRecyclerView throws if the RecyclerView already has another
                            // fling listener, and a freshly inflated view has none.
                            new PagerSnapHelper().attachToRecyclerView(holder.recyclerView);
                        }
                        if (items.get(0).getCategorySliders() !=null && items.get(0).getCategorySliders().size()>0){
                            hasHeader = true;
                        }
                        if (holder.recyclerView.getAdapter() == null) {
                            JdMartUtils.log("background need to add");
                            JdMartUtils.log("result list data=>"+ new Gson().toJson(items.get(viewType).getChildItems()));
                            // The nested adapter receives the child list plus the RecyclerView,
                            // the holder and viewType (the parent row's position) it lives in, and
                            // gets the fragment now.
                            JdMartResultPageAdapter adapter = new JdMartResultPageAdapter(layoutMode,activity, items.get(viewType).getChildItems(), retryHandler, pageInfo, source, cityName, areaName,
                                    holder.recyclerView, holder, viewType,hasHeader);
                            adapter.setFragment(fragment);

                            holder.recyclerView.setAdapter(adapter);
                        } else {
                            holder.recyclerView.getAdapter().notifyDataSetChanged();
                        }
                        holder.recyclerView.setVisibility(View.VISIBLE);
                        holder.container.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return holder;
                } else {
                    // multiple items
                    View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_jdmart_card, parent, false);
                    final BusinessCardHolder holder = new BusinessCardHolder(v, source,layoutMode);
                    try {
                        holder.recyclerView.setAdapter(null);
                        holder.recyclerView.setLayoutManager(null);
                        // A CenterZoomLayoutManager with its own PagerSnapHelper gives a
                        // horizontal card list that stops on one card at a time.
                        CenterZoomLayoutManager layoutManager = new CenterZoomLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                        holder.recyclerView.setLayoutManager(layoutManager);
                        PagerSnapHelper snapHelper = new PagerSnapHelper();
                        snapHelper.attachToRecyclerView(holder.recyclerView);

                        holder.secondRecyclerView.setAdapter(null);
                        holder.secondRecyclerView.setLayoutManager(null);
                        LinearLayoutManager stripManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                        holder.secondRecyclerView.setLayoutManager(stripManager);
                        // The tab strip gets the same child list, a starting index of 0 and the
                        // card RecyclerView.
                        TabStripAdapter stripAdapter = new TabStripAdapter(activity, items.get(viewType).getChildItems(), 0, holder.recyclerView);
                        holder.secondRecyclerView.setAdapter(stripAdapter);
                        if (items.get(0).getCategorySliders() !=null && items.get(0).getCategorySliders().size()>0){
                            hasHeader = true;
                        }

                        if (holder.recyclerView.getAdapter() == null) {
                            JdMartResultPageAdapter adapter = new JdMartResultPageAdapter(layoutMode,activity, items.get(viewType).getChildItems(), retryHandler, pageInfo, source, cityName, areaName,
                                    holder.recyclerView, holder, viewType,hasHeader);
                            adapter.setFragment(fragment);
                            holder.recyclerView.setAdapter(adapter);
                        } else {
                            holder.recyclerView.getAdapter().notifyDataSetChanged();
                        }
                        holder.recyclerView.setVisibility(View.VISIBLE);
                        // Reading child index 0 cannot go out of range, because this branch is
                        // entered only when the child list is non-empty.
                        holder.bindCard(items.get(viewType).getChildItems().get(0), activity, retryHandler);

                        if (layoutMode == linearLayoutType) {
                            holder.containerLayout.setVisibility(View.VISIBLE);
                            holder.headerView.setVisibility(View.GONE);
                        } else {
                            holder.containerLayout.setVisibility(View.GONE);
                            try {
                                holder.headerView.setVisibility(View.VISIBLE);
                                // Counts the children beyond the first one; 5 children give "+4
                                // more".
                                int count = items.get(viewType).getChildItems().size() - 1;
                                holder.headerView.setText("+" + count + " more");

                                holder.headerView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        // The holder is returned even if any step above failed, so a carousel can
                        // show part of its setup.
                        e.printStackTrace();
                    }
                    return holder;
                }
            } else {
                // single items
                if (layoutMode == linearLayoutType) {
                    // A single product row uses the linear or grid layout, and the holder is given
                    // the matching mode string. The fragment is set here and again on every bind.
                    View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.r_product_list_itemlist_linear, parent, false);
                    ProductListingViewHolder holder = new ProductListingViewHolder(itemView, source, "linear",false);
                    holder.setFragment(fragment);
                    return holder;
                } else {
                    View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.r_product_list_itemlist, parent, false);
                    ProductListingViewHolder holder = new ProductListingViewHolder(itemView, source, "grid",false);
                    holder.setFragment(fragment);
                    return holder;
                }
            }
        }
    }

    /**
     * The loading and retry layouts are both inflated; onBindViewHolder shows one of them based on
     * connected.
     */
    public static class RetryViewHolder extends RecyclerView.ViewHolder {
        private TextView messageView;
        private RelativeLayout retryLayout, loadingLayout;

        public RetryViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.messageView);
            retryLayout = itemView.findViewById(R.id.retry_layout);
            loadingLayout = itemView.findViewById(R.id.loading_layout);
        }
    }

    /**
     * bannerImage's layout params must be RelativeLayout.LayoutParams, because onBindViewHolder
     * casts them to that to size the banner.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView bannerImage;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerImage = (ImageView) itemView.findViewById(R.id.iv_banner);
        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. Only the title
     * and action views are used in binding.
     */
    public class BestPriceViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, actionView;

        public BestPriceViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.jdhomet_discoverContentTv);
            actionView = (TextView) itemView.findViewById(R.id.jdhomet_seeAllTv);
            RelativeLayout layout = itemView.findViewById(R.id.layout);
            LinearLayout border = itemView.findViewById(R.id.fgh);
        }
    }

    /**
     * The footer spans every column, and all other rows, carousels and banners included, take one.
     * With span count 2 and 10 items, positions 0-9 take one column each and the footer at 10
     * takes both.
     */
    public int getSpanSize2(int position) {
        if (isFooterPosition(position)) {
            return gridLayoutManager.getSpanCount();
        }

        return 1;
    }


    /**
     * Delegates to getSpanSize2, so the lookup always follows the current list size and footer
     * position.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Footer spans the full row, others span a single column
            return ProductListAdapter3.this.getSpanSize2(position);
        }
    };

    /**
     * The ID is the position, so a row's ID changes whenever rows before it are added or removed.
     */
    @Override
    public long getItemId(int p) {
        return p;
    }

    /**
     * Swaps in a new list reference without notifying; the caller must notify the adapter
     * afterwards.
     */
    public void setItems(ArrayList<ResultPageData> items_) {
        this.items = items_;
    }

    public void setFragment(Fragment frg) {
        this.fragment = frg;
    }

    /**
     * Read in onCreateViewHolder and passed to setPosition on bind. Carousels and product rows
     * already created keep the layout they were built with.
     */
    public void setLayoutMode(int layoutType) {
        this.layoutMode = layoutType;
    }

    /**
     * Replaces any span lookup already installed on the grid layout manager.
     */
    public void attachSpanLookup() {
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    /**
     * Despite the parameter name, this sets viewMode, which is compared with AutoSuggest.MODE_1
     * when holders are created.
     */
    public void setViewMode(int viewType) {
        this.viewMode = viewType;
    }

    /**
     * Stored only to be passed to CityPopupHolder.bind for city popup rows.
     */
    public void setSpanInfo(int spanCount_, int spanSize_) {
        this.spanCount = spanCount_;
        this.spanSize = spanSize_;
    }
}
