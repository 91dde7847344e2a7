/*
 * Fills one row of the product detail list with either recommended products in a horizontal strip
 * or the seller's other products in a three-column grid, chosen by showRecommended, or collapses
 * the row when hidden is set. Callers set the source, recommended and hidden values through the
 * setters before bind, because bind reads them to pick a branch and hands sourceId and sourceName
 * to the adapter it creates. Once an adapter exists, later binds only call notifyDataSetChanged,
 * so the first bind fixes the layout manager. Scroll listeners gather visible products into two
 * pid-keyed maps and send them to LeadsTracker as impressions. The view-all button either logs the
 * tap and asks the callback to refresh, or opens the seller catalogue screen.
 */
package com.velrevan.search.jdmart.ProductDetails;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailSimilarProductModel;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ProductDetailViewHolder3 extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;
    public AppCompatImageView viewAllButton;
    public TextView titleText;
    private RelativeLayout container;
    /**
     * Stays empty until setSource is called. It is sent with every impression and click event and
     * is passed to the adapter when the adapter is created.
     */
    String sourceId = "";
    String sourceName = "";
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Set by setRecommended. True selects the horizontal recommended strip and false selects the
     * grid of the seller's other products.
     */
    public boolean showRecommended;

    ProductDetailsCallback callback;

    /**
     * Looks up the row's views once. The callback is kept for the view-all visibility check and
     * for the refresh request.
     */
    public ProductDetailViewHolder3(@NonNull View itemView, ProductDetailsCallback callback) {
        super(itemView);
        new Rect();
        recyclerView = ((RecyclerView) itemView.findViewById(R.id.rv_similar_products));
        viewAllButton = ((AppCompatImageView) itemView.findViewById(R.id.similar_products_view_all));
        titleText = ((TextView) itemView.findViewById(R.id.ihc_title_textView));
        container = ((RelativeLayout) itemView.findViewById(R.id.similar_products_container));
        shimmerLayout = itemView.findViewById(R.id.shimmer_layout);
        this.callback = callback;
    }

    // Products and their event data collected for impression tracking, keyed by pid
    private LinkedHashMap<String, ProductDetailSimilarProductModel> impressionProducts = new LinkedHashMap<String, ProductDetailSimilarProductModel>();
    /**
     * Uses the same pid keys as impressionProducts. If a product's event data fails to parse, its
     * pid stays in impressionProducts with no entry here. Neither map is cleared in this class, so
     * each send carries everything collected so far.
     */
    private LinkedHashMap<String, JSONObject> impressionEventData = new LinkedHashMap<String, JSONObject>();

    /**
     * Shared by both listeners and never reset. Only the first onScrolled callback sends at once;
     * every later send comes from a scroll-idle event.
     */
    boolean impressionSent = false;

    // The one scroll listener currently registered by this holder
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Assigned only when the grid branch of bind creates the adapter. The grid scroll listener
     * reads its visible range from it.
     */
    GridLayoutManager gridLayoutManager;

    /**
     * On each scroll, records every laid-out product in the visible grid range whose impression
     * status is "4" or "0", then sends the maps. The first callback sends immediately, and after
     * that the maps are sent each time scrolling settles.
     */
    private void attachGridScrollListener() {
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                JdMartUtils.log("Alex here 1234 5550100000 sendJdTrkerProduct er " + firstVisiblePosition + " " + gridLayoutManager);

                try {
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out, and the i
                    // >= 0 check skips that index. The loop includes lastVisiblePosition, so
                    // with first 3 and last 8 it visits positions 3 to 8.
                    firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        // A product counts only when its view exists, the model has been bound and
                        // its impression status matches. Index i is read from the seller product
                        // list.
                        if (i >= 0 && gridLayoutManager.findViewByPosition(i) != null && productModel != null && productModel.getMoreFromThisSellerProducts().size() > 0 && ("4".equals(productModel.getMoreFromThisSellerProducts().get(i).getImpressionjdtracstatus()) || "0".equals(productModel.getMoreFromThisSellerProducts().get(i).getImpressionjdtracstatus()))) {
                            // Keyed by pid, so a product seen on several scrolls is stored once
                            // and keeps its first insertion position while its value is
                            // overwritten.
                            impressionProducts.put(productModel.getMoreFromThisSellerProducts().get(i).getPid(), productModel.getMoreFromThisSellerProducts().get(i));

                            try {
                                // Null or blank event data yields an empty JSONObject. Malformed
                                // JSON throws, and the empty catch leaves this pid without event
                                // data.
                                JSONObject jsonObject = (productModel.getMoreFromThisSellerProducts().get(i).getEventData() != null && productModel.getMoreFromThisSellerProducts().get(i).getEventData().trim().length() > 0) ? new JSONObject(productModel.getMoreFromThisSellerProducts().get(i).getEventData()) : new JSONObject();
                                impressionEventData.put(productModel.getMoreFromThisSellerProducts().get(i).getPid(), jsonObject);
                            } catch (Exception e) {

                            }
                        }
                    }

                    // RecyclerView also calls onScrolled with dx and dy of 0 after a layout pass,
                    // so this first send can happen before the user scrolls at all.
                    if (!impressionSent) {
                        impressionSent = true;
                        try {
                            LeadsTracker.getInstance().sendSimilarProductImpressions2(impressionProducts, productModel.getResultPageListModel().getTrackingId(), productModel.getResultPageListModel().getTrackingName(), sourceId, sourceName, "impression", DeepLinkRouter.b2bPdpSource, impressionEventData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles, the whole accumulated map is sent again, including
                // products already sent earlier.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Runs when scrolling stops
                    try {
                        LeadsTracker.getInstance().sendSimilarProductImpressions2(impressionProducts, productModel.getResultPageListModel().getTrackingId(), productModel.getResultPageListModel().getTrackingName(), sourceId, sourceName, "impression", DeepLinkRouter.b2bPdpSource, impressionEventData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Shared by both listeners. It is written inside the try block, and outside it is only read
     * for logging.
     */
    private int firstVisiblePosition;

    /**
     * Collects and sends the same way as the grid listener. The range comes from the
     * RecyclerView's current layout manager cast to LinearLayoutManager, and GridLayoutManager
     * also passes that cast because it is a subclass.
     */
    private void attachLinearScrollListener() {
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Runs when scrolling stops
                    try {
                        LeadsTracker.getInstance().sendSimilarProductImpressions2(impressionProducts, productModel.getResultPageListModel().getTrackingId(), productModel.getResultPageListModel().getTrackingName(), sourceId, sourceName, "impression", DeepLinkRouter.b2bPdpSource, impressionEventData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                JdMartUtils.log("Alex here 1234 5550100000 sendJdTrkerProduct er " + firstVisiblePosition + " " + gridLayoutManager);

                try {
                    // The layout manager is read from the view on every callback rather than from
                    // a field. A failed cast ends up in the outer empty catch.
                    firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        if (i >= 0 && ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(i) != null && productModel != null && productModel.getRecommendedProducts().size() > 0 && ("4".equals(productModel.getRecommendedProducts().get(i).getImpressionjdtracstatus()) || "0".equals(productModel.getRecommendedProducts().get(i).getImpressionjdtracstatus()))) {
                            impressionProducts.put(productModel.getRecommendedProducts().get(i).getPid(), productModel.getRecommendedProducts().get(i));

                            try {
                                JSONObject jsonObject = (productModel.getRecommendedProducts().get(i).getEventData() != null && productModel.getRecommendedProducts().get(i).getEventData().trim().length() > 0) ? new JSONObject(productModel.getRecommendedProducts().get(i).getEventData()) : new JSONObject();
                                impressionEventData.put(productModel.getRecommendedProducts().get(i).getPid(), jsonObject);
                            } catch (Exception e) {

                            }
                        }
                    }

                    if (!impressionSent) {
                        impressionSent = true;
                        try {
                            LeadsTracker.getInstance().sendSimilarProductImpressions2(impressionProducts, productModel.getResultPageListModel().getTrackingId(), productModel.getResultPageListModel().getTrackingName(), sourceId, sourceName, "impression", DeepLinkRouter.b2bPdpSource, impressionEventData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                }

            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Assigned only when the recommended or seller branch of bind runs. The scroll listeners read
     * this field, so it stays null on a holder that has only ever been hidden or bound with empty
     * lists.
     */
    private ProductDetailAdapterModel productModel;
    /**
     * Checked by both content branches, so a hidden row never shows products even when its lists
     * are filled.
     */
    boolean hidden = false;

    /**
     * First restores the container to visible with wrap-content height, then tries the recommended
     * branch, the seller branch and the hidden branch in that order. When none matches, for
     * example when the row is not hidden but the chosen list is empty, the container stays visible
     * and the shimmer is left as it was.
     */
    public void bind(Activity fragment, ProductDetailAdapterModel productModel) {
        try {
            container.setVisibility(View.VISIBLE);
            // New layout params replace any height of 0 left by the hidden branch on a recycled
            // holder.
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (productModel != null && showRecommended && productModel.getRecommendedProducts() != null && productModel.getRecommendedProducts().size() > 0 && !hidden) {
                try {
                    this.productModel = productModel;
                    // Content is available, so the loading shimmer is hidden and stopped.
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ArrayList<ProductDetailSimilarProductModel> productList = new ArrayList<>();
                productList = productModel.getRecommendedProducts();

                if (productList != null && productList.size() > 0) {
                    // With an existing adapter only a refresh is requested, and the layout manager
                    // and adapter from the first bind stay in place.
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        // Horizontal strip with nested scrolling turned off, so this list does not
                        // take part in the parent's nested scrolling.
                        recyclerView.setLayoutManager(new LinearLayoutManager(fragment, LinearLayoutManager.HORIZONTAL, false));
                        recyclerView.setNestedScrollingEnabled(false);
                        SimilarProductsAdapter adapter = new SimilarProductsAdapter(fragment, productList, showRecommended, productModel.getResultPageListModel(), sourceId, sourceName, productModel);
                        recyclerView.setAdapter(adapter);
                    }
                    try {
                        // View all appears only for more than three products when the callback
                        // allows it. For example, 4 products with isContentReady true show the
                        // button, while 3 products hide it.
                        if (productList != null && productList.size() > 3 && callback.isContentReady()) {
                            viewAllButton.setVisibility(View.VISIBLE);
                        } else {
                            viewAllButton.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The listener from any earlier bind is removed first, so only one stays
                    // registered on the RecyclerView.
                    attachLinearScrollListener();
                    try {
                        // Recommended view all sends the tap to three tracking calls and then asks
                        // the callback to refresh. This handler does not navigate.
                        viewAllButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("page_type", DeepLinkRouter.b2bPdpSource);
                                    bundle.putString("cta_name", "recommeded_viewall");
                                    bundle.putString("product_name", productModel.getProductName());
                                    bundle.putString("seller_name", productModel.getResultPageListModel().getSellerName());
                                    AnalyticsEvents.trackEvent("pid_page_interaction", bundle);
                                    // The search id and referral are taken from the first
                                    // recommended product, and this branch has already checked
                                    // that the list is not empty.
                                    LeadsTracker.getInstance().sendNewLeadsCallWithTrd("recommenededviewall", DeepLinkRouter.b2bPdpSource, sourceId, sourceName, productModel.getRecommendedProducts().get(0).getSearchid(), "", "", productModel.getRecommendedProducts().get(0).getSearchrefereal(), 0, productModel.getProductDetailModel().getCommonEventData());
                                    AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "recommended_products_viewall");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                               
                                // Kept in its own try so that a failure in the tracking calls
                                // above still lets the refresh run.
                                try {
                                    callback.refreshContent();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (productModel != null && !showRecommended && productModel.getMoreFromThisSellerProducts() != null && productModel.getMoreFromThisSellerProducts().size() > 0 && !hidden) {
                // Seller branch: requires showRecommended false, a non-empty seller product list
                // and hidden false.
                JdMartUtils.log("");
                try {
                    this.productModel = productModel;
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ArrayList<ProductDetailSimilarProductModel> productList = new ArrayList<>();
                productList = productModel.getMoreFromThisSellerProducts();

                if (productList != null && productList.size() > 0) {
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        // Three-column grid, kept in gridLayoutManager for the grid scroll
                        // listener. Unlike the horizontal strip, nested scrolling is left on here.
                        gridLayoutManager = new GridLayoutManager(fragment, 3);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        recyclerView.setNestedScrollingEnabled(true);
                        SimilarProductsAdapter adapter = new SimilarProductsAdapter(fragment, productList, showRecommended, productModel.getResultPageListModel(), sourceId, sourceName, productModel);
                        recyclerView.setAdapter(adapter);
                    }
                    try {
                        // This branch always hides view all, even when a recycled holder last
                        // showed it in the recommended branch.
                        viewAllButton.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    attachGridScrollListener();
                    // Logs the tap through several tracking calls, then opens the seller catalogue
                    // screen for the current product.
                    viewAllButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("page_type", DeepLinkRouter.b2bPdpSource);
                                bundle.putString("cta_name", "more_from_this_seller_viewall");
                                bundle.putString("product_name", productModel.getProductName());
                                bundle.putString("seller_name", productModel.getResultPageListModel().getSellerName());
                                AnalyticsEvents.trackEvent("pid_page_interaction", bundle);
                                LeadsTracker.getInstance().sendNewLeadsCallWithTrd("more_seller_viewall", DeepLinkRouter.b2bPdpSource, sourceId, sourceName, productModel.getRecommendedProducts().get(0).getSearchid(), "", "", productModel.getRecommendedProducts().get(0).getSearchrefereal(), 0, productModel.getProductDetailModel().getCommonEventData());
                                AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "recommended_products_viewall");
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    return;
                                }
                            }

                            // Placed after the first tracking block and wrapped separately, so a
                            // failure while logging does not stop the catalogue from opening.
                            try {
                                try {
                                    AnalyticsTracker.getInstance().logEvent("b2bsfdtlpg", "more_seller_viewall");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {

                                    EventBus.getDefault().post(new StringPair("b2bsfdtlpg", "more from this seller_all"));
                                } catch (Exception e) {
                                }


                                // The current product's pid goes into the catalogue arguments
                                // under "pid".
                                openProductFragment(productModel.getResultPageListModel(), fragment, productModel.getPid());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else if (hidden) {
                // Collapses the row by making it gone and giving it a height of 0. The layout
                // params reset at the top of the next bind undoes both.
                container.setVisibility(View.GONE);
                try {
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.height = 0;
                container.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the argument bundle for CatalogueFragment2 from the listing's seller data and asks
     * VectorApp to show it. Any failure is swallowed, so the tap may simply do nothing.
     */
    private void openProductFragment(ResultPageData resultPageListModel, Activity rootActivity, String pid) {
        try {
            Fragment fragment = new CatalogueFragment2();
            Bundle bundle = new Bundle();
            // The city comes from stored preferences, while the upper-case AREA key is always
            // empty.
            bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
            bundle.putString("AREA", "");
            // The listing's title is passed under docid.
            bundle.putString("docid", resultPageListModel.getTitle());
            bundle.putBoolean("fromResultPage", resultPageListModel.isFromResultPage());
            bundle.putString("name", resultPageListModel.getName());
            bundle.putString("area", resultPageListModel.getArea());
            bundle.putString("image", resultPageListModel.getImage());
            bundle.putString("rating", resultPageListModel.getRating());
            bundle.putString("totalRating", resultPageListModel.getTotalRating());
            bundle.putString("verified", resultPageListModel.getVerified());
            bundle.putSerializable("number", resultPageListModel.getNumber());
            bundle.putString("pid", pid);
            bundle.putString("from_page", DeepLinkRouter.b2bPdpSource);
            bundle.putString("SEARCH_REFERRAL_TYPE", resultPageListModel.getSearchReferralType());
            try {
                // A null or empty flag falls back to "0".
                if (resultPageListModel.getMcatFlag() != null && resultPageListModel.getMcatFlag().length() > 0) {
                    bundle.putString("mcatflg", resultPageListModel.getMcatFlag());
                } else {
                    bundle.putString("mcatflg", "0");
                }
            } catch (Exception e) {

            }

            try {
                bundle.putString(HomeActivity.valueKey, resultPageListModel.getSellerName());
                bundle.putString("IMAGE", resultPageListModel.getImage());
                bundle.putString("RATING", resultPageListModel.getRating());
                bundle.putString("RATECOUNT", resultPageListModel.getTotalRating());
                bundle.putString("VERIFIED", resultPageListModel.getVerified());
            } catch (Exception e) {

            }

            try {
                // Attribute data is serialized into a string, and a failure leaves attrdata out of
                // the bundle.
                bundle.putString("attrdata", VectorApp.getInstance().formParams.toJson(resultPageListModel.getAttrData()));
            } catch (Exception e) {
            }

            // The same bundle is set as the fragment's arguments and also passed to
            // openFragmentScreen.
            bundle.putBoolean("launchProductTab", true);
            fragment.setArguments(bundle);
            VectorApp.getInstance().openFragmentScreen(rootActivity, fragment, bundle, DeepLinkRouter.catalogueFragment, new JSONObject());
        } catch (Exception e) {
        }
    }


    /**
     * Must be called before the first bind for the adapter to receive these values. The listeners
     * and click handlers read the fields again at send time.
     */
    public void setSource(String sourceId, String sourceName) {
        this.sourceId = sourceId;
        this.sourceName = sourceName;
    }

    /**
     * Takes effect on the next bind, but the layout manager and adapter created by an earlier bind
     * are kept.
     */
    public void setRecommended(boolean recommended) {
        this.showRecommended = recommended;
    }

    /**
     * Read on the next bind, where true overrides both content branches and collapses the row.
     */
    public void setHidden(boolean hidden) {
        JdMartUtils.log("flag=>" + hidden);

        this.hidden = hidden;
    }
}
