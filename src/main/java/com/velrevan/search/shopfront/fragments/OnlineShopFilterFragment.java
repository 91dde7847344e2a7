/*
 * Shows a shop-front filter page for one category: a horizontal list of popular products, a
 * three-column grid of top brands and an optional "choose me" filter panel inflated from a
 * ViewStub. The host must call setHeaderViews before the view is created, because onViewCreated
 * writes into those header views at once. onViewCreated sets up the lists and, when online, hands
 * a ChooseMeCallback to FilterPage, which fills the lists as results arrive. Taps on list items
 * reach OnItemClickListner through OnListItemTouchListner, and the buttons use FiltePageListner;
 * each opens ShopResultPage or ShowModelList with extras built from FilterPage data and static
 * fields. ShowResultListner is one shared instance per process that the latest choose-me load
 * points at its activity and adapter, and onDestroyView clears it only when it still points at
 * this fragment's activity.
 */
package com.velrevan.search.shopfront.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.shopfront.ShowModelList;
import com.velrevan.search.shopfront.adapters.ChooseMeAdapter;
import com.velrevan.search.shopfront.adapters.TopBrandsAdapter;
import com.velrevan.search.shopfront.landingpage.FilterPage;
import com.velrevan.search.shopfront.landingpage.adapter.OnlineShopProductAdapter;
import com.velrevan.search.shopfront.landingpage.model.OnlineShopProduct;
import com.velrevan.search.shopfront.models.BrandModel;
import com.velrevan.search.shopfront.models.ChooseMe;
import com.velrevan.search.shopfront.shopResult.ShopResultPage;
import com.velrevan.search.shopfront.util.Decorator;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.shopfront.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class OnlineShopFilterFragment extends Fragment {

    /**
     * Passed as the enable flag to most SystemLog calls; being static, it is also readable from
     * the static nested listener classes below.
     */
    private static boolean logEnabled = true;
    private RecyclerView popularProductsView;
    private RecyclerView topBrandsView;
    private OnListItemTouchListner popularProductsTouchListener;
    private TextView headerTextView;
    private LinearLayout headerCardView;
    /**
     * Title given to setHeaderViews; besides the header it feeds the "Find The Right ... !" label
     * and the shopSearch extra of the view-all-brands button.
     */
    private String categoryNameText;
    private final String comeFromShopKey = "is_come_from_shop_online";
    private FilterPage filterPage;
    private Button viewAllBrandsButton, viewAllProductsButton;
    /**
     * Category name reported by onLoadStart2; only the view-all-products button sends it.
     */
    private String shopSearch;
    /**
     * Static so the static ShowResultListner can read them without a fragment reference; every
     * onCreateView overwrites them, so they always hold the latest instance's arguments.
     * categoryId alone is set by onLoadStart2, and until that runs it holds whatever the last load
     * stored, or null.
     */
    private static String shopCatId, asFlag, shopLevel, vendorId, categoryId, categoryName, enFlag;
    /**
     * Cart badge from the host, filled in onResume.
     */
    private TextView resultCountView;

    /**
     * getArguments() must be non-null here. The six argument strings are copied into the static
     * fields before the layout is returned, and the layout is not attached because the fragment
     * manager attaches it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SystemLog.logDebug("OnlineShopFilterFragment", "onCreateView() called Card View:", true);
        View view = inflater.inflate(R.layout.that_is_ready_layout_mainpage, container, false);
        shopLevel = getArguments().getString("lvl");
        asFlag = getArguments().getString("asflg");
        vendorId = getArguments().getString("vid");
        categoryName = getArguments().getString("catname");
        shopCatId = getArguments().getString("qq_catid");
        enFlag = getArguments().getString("enflg");

        return view;
    }

    /**
     * Stores views owned by the host, not by this fragment's layout. It must run before
     * onViewCreated, which dereferences headerTextView and headerCardView without null checks.
     */
    public final void setHeaderViews(LinearLayout containerView, TextView headerTextView, String headerTitle, TextView resultCountView) {

        SystemLog.logDebug("OnlineShopFilterFragment", "setHeaderViews() called Card View:" + containerView + " textview:" + headerTextView + " category name:" + headerTitle, true);
        this.headerCardView = containerView;
        this.headerTextView = headerTextView;
        this.categoryNameText = headerTitle;
        this.resultCountView = resultCountView;

    }

    /**
     * Order matters: the FilterPage and the callback must exist before loadFilterPage runs, and
     * the progress dialog opened here is closed by onTopBrandsLoaded, onLoadError2 or the offline
     * branch.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        SystemLog.logDebug("OnlineShopFilterFragment", "onViewCreated() called", true);

        // A new FilterPage for each view, so its result lists belong to this view and are read
        // later by the item-click and view-all handlers.
        filterPage = new FilterPage(getActivity());

        headerTextView.setText(categoryNameText);
        headerCardView.setVisibility(View.VISIBLE);

        // set button objects for showing view all Prod and Brands
        viewAllBrandsButton = (Button) view.findViewById(R.id.view_all_brands);
        viewAllProductsButton = (Button) view.findViewById(R.id.view_all_prod);

        // Each button gets its own FiltePageListner, which tells the two apart by view id.
        viewAllBrandsButton.setOnClickListener(new FiltePageListner());
        viewAllProductsButton.setOnClickListener(new FiltePageListner());

        // set recycler view list and it's properties for popular products
        popularProductsView = (RecyclerView) view.findViewById(R.id.popular_product_recycler_view);
        // Kept in a field so onDestroyView can remove it; the top-brands listener below is not
        // kept and is left on its RecyclerView.
        popularProductsTouchListener = new OnListItemTouchListner(getActivity(), new OnItemClickListner());
        popularProductsView.addOnItemTouchListener(popularProductsTouchListener);
        popularProductsView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        popularProductsView.setLayoutManager(mLayoutManager);

        // Spacing between popular product cards; onDestroyView removes all decorations again.
        RecyclerView.ItemDecoration decoration = new Decorator.SpaceDecorator(60);
        popularProductsView.addItemDecoration(decoration);

        // set recycler view list and it's properties for Top Brands
        topBrandsView = (RecyclerView) view.findViewById(R.id.top_brands_recycler_view);
        topBrandsView.addOnItemTouchListener(new OnListItemTouchListner(getActivity(), new OnItemClickListner()));
        topBrandsView.setHasFixedSize(true);
        // The brand grid has three columns, so brand n sits in row n / 3 and column n % 3 (brand 4
        // is in row 1, column 1).
        GridLayoutManager layoutManagerTopBrands = new GridLayoutManager(getActivity(), 3);
        topBrandsView.setLayoutManager(layoutManagerTopBrands);
        // Keeps the grid out of nested scrolling with its parents.
        topBrandsView.setNestedScrollingEnabled(false);

        Util.getInstance().showDialog2();

        // The instance returned by getInstance() is discarded and isConnected() is called
        // statically; the bare getActivity() call has no effect on the result.
        ConnectionDetector.getInstance();
        getActivity();
        if (ConnectionDetector.isConnected()) {
            // The callback must be set before loading so every result method of this load reaches
            // it; the id passed is the same "qq_catid" argument stored in shopCatId.
            ChooseMeCallback callback1 = new ChooseMeCallback(view);
            filterPage.callback = callback1;
            filterPage.loadFilterPage(getArguments().getString("qq_catid"));

        } else {
            // Offline: the dialog opened above is closed here because no callback will close it,
            // and popping the back stack leaves the page.
            SystemLog.logDebug("OnlineShopFilterFragment", "onViewCreated() called net connection fail", true);
            LocalList.showToast(getActivity(), "Your Internet connection is unstable, Please try again later.");
            Util.getInstance().dismissDialog();
            getFragmentManager().popBackStack();
        }

    }

    /**
     * Refreshes the cart badge each time the fragment resumes, so a count changed on another
     * screen shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        SystemLog.logDebug("OnlineShopFilterFragment", "onResume() called", logEnabled);
        try {
            Util.getInstance();
            int count = Util.getCartCount(getActivity());
            // A count of zero or less hides the badge with INVISIBLE, which keeps its space in the
            // layout, instead of showing "0".
            if (resultCountView != null && count > 0) {
                resultCountView.setVisibility(View.VISIBLE);
                resultCountView.setText(String.valueOf(count));
            } else {
                resultCountView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Any exception while reading or showing the count is logged and swallowed, so resume
            // carries on.
            SystemLog.logDebug("OnlineShopFilterFragment", "onResume() Exception:" + e, true);
        }
    }

    /**
     * Undoes the setup in onViewCreated and nulls the RecyclerView fields; the callback methods
     * check those fields for null, so results that still arrive after this point leave the views
     * alone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SystemLog.logDebug("OnlineShopFilterFragment", "onDestroyView() called", logEnabled);
        if (topBrandsView != null) {
            topBrandsView.setAdapter(null);
            // Removing index 0 until the count reaches zero clears every decoration, since each
            // removal shifts the rest down.
            while (topBrandsView.getItemDecorationCount() > 0)
                topBrandsView.removeItemDecorationAt(0);
            topBrandsView.setLayoutManager(null);
        }
        topBrandsView = null;

        if (popularProductsView != null) {
            popularProductsView.setAdapter(null);
            // Only this touch listener can be removed, because it is the only one held in a field.
            popularProductsView.removeOnItemTouchListener(popularProductsTouchListener);
            while (popularProductsView.getItemDecorationCount() > 0)
                popularProductsView.removeItemDecorationAt(0);
            popularProductsView.setLayoutManager(null);
        }
        popularProductsView = null;

        if (viewAllProductsButton != null)
            viewAllProductsButton.setOnClickListener(null);

        if (viewAllBrandsButton != null)
            viewAllBrandsButton.setOnClickListener(null);

        // Detaches the callback from FilterPage before dropping the reference.
        if(filterPage != null) {
            filterPage.callback = null;
            filterPage = null;
        }

        // The singleton outlives this fragment. It is cleared only if its context is still this
        // activity, compared by reference, so it is left alone when a newer fragment in another
        // activity has taken it over.
        ShowResultListner showResultListner = ShowResultListner.getInstance();
        if (showResultListner.context == getActivity()) {
            showResultListner.context = null;
            showResultListner.adapter = null;
        }
    }


    /**
     * Callback receiving the popular products, top brands and choose-me filters
     * loaded for the shop front filter page.
     */
    class ChooseMeCallback extends FilterPage.IChooseMeCallback {

        /**
         * Root of the fragment's layout, used to find the result layouts and the two ViewStubs.
         */
        private View parentView;
        /**
         * Both progress fields stay null unless onLoadStart2 ran with status true.
         */
        private ProgressBar progressBar;
        private View viewProgressBar;

        public ChooseMeCallback(View view) {
            this.parentView = view;
        }

        /**
         * A null or empty list leaves product_layout as it is. On the first delivery an adapter is
         * built over productList; later deliveries only call notifyDataSetChanged on that adapter
         * and do not hand it the new list.
         */
        @Override
        public final void onProductsLoaded(List<OnlineShopProduct> productList) {
            SystemLog.logDebug("OnlineShopFilterFragment", "mPopularProductRecyclerView:" + popularProductsView, logEnabled);
            if (parentView != null && productList != null && productList.size() > 0) {
                LinearLayout productLayout = (LinearLayout) parentView.findViewById(R.id.product_layout);
                productLayout.setVisibility(View.VISIBLE);
                if (popularProductsView != null) {
                    // The adapter is null on the first delivery after onViewCreated, since
                    // onDestroyView also resets it to null.
                    if (popularProductsView.getAdapter() == null)
                        popularProductsView.setAdapter(new OnlineShopProductAdapter(getActivity(), productList));
                    else
                        popularProductsView.getAdapter().notifyDataSetChanged();
                }
            }
        }

        /**
         * Same pattern as onProductsLoaded, but the brand layout is shown even when topBrandsView
         * has already been released.
         */
        @Override
        public final void onTopBrandsLoaded(List<BrandModel> brandList) {
            SystemLog.logDebug("OnlineShopFilterFragment", "mTopBrandRecyclerView:" + topBrandsView, logEnabled);
            if (brandList != null && brandList.size() > 0) {
                if (parentView != null) {
                    LinearLayout brandsLayout = (LinearLayout) parentView.findViewById(R.id.top_brands_layout);
                    brandsLayout.setVisibility(View.VISIBLE);
                }
                if (topBrandsView != null) {
                    if (topBrandsView.getAdapter() == null)
                        topBrandsView.setAdapter(new TopBrandsAdapter(brandList, getActivity()));
                    else
                        topBrandsView.getAdapter().notifyDataSetChanged();
                }
            }
            // Outside the size check, so the progress dialog closes on the success path even for
            // an empty or null brand list.
            Util.getInstance().dismissDialog();
        }

        /**
         * data must be non-null, since its size is logged first.
         */
        @Override
        public final void onChooseMeLoaded(List<ChooseMe> data) {
            SystemLog.logDebug("OnlineShopFilterFragment", "onLoadFinished() called:list" + data.size(), true);
            if (progressBar != null)
                progressBar.setIndeterminate(false);
            // viewProgressBar is used without a null check, so this depends on onLoadStart2 having
            // run earlier with status true.
            viewProgressBar.setVisibility(View.GONE);

            if (parentView != null) {
                // A ViewStub inflates only once and then leaves the view tree, so this method
                // expects one delivery per fragment view.
                ViewStub stub = (ViewStub) parentView.findViewById(R.id.top_stub);
                stub.setLayoutResource(R.layout.choose_me_layout);
                View view = stub.inflate();

                RecyclerView recyclerListMain = (RecyclerView) view.findViewById(R.id.choose_me_recycler_list);
                TextView chooseMeLable = (TextView) view.findViewById(R.id.title_lable);
                chooseMeLable.setText("Find The Right " + categoryNameText + " !");
                TextView showResultView = (TextView) view.findViewById(R.id.show_result_view);
                Button viewAll = (Button) view.findViewById(R.id.choose_me_view_all);
                // Both the result link and the view-all button share the singleton listener, which
                // tells them apart by view id.
                showResultView.setOnClickListener(ShowResultListner.getInstance());
                viewAll.setOnClickListener(ShowResultListner.getInstance());
                // Points the singleton at this activity; the last fragment to load choose-me data
                // owns it until its onDestroyView.
                ShowResultListner.getInstance().context = getActivity();
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity());
                horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                RecyclerView.ItemDecoration decoration = new Decorator.SpaceDecorator(30);

                recyclerListMain.addItemDecoration(decoration);
                recyclerListMain.setHasFixedSize(true);
                recyclerListMain.setLayoutManager(horizontalLayoutManager);

                if (recyclerListMain != null) {
                    if (recyclerListMain.getAdapter() == null) {
                        SystemLog.logDebug("OnlineShopFilterFragment", "onLoadFinished() called Adapter null", true);
                        recyclerListMain.setAdapter(new ChooseMeAdapter(getActivity(), data));
                    } else {
                        recyclerListMain.getAdapter().notifyDataSetChanged();
                    }
                    // Stored on the singleton so its click handler can read the adapter's
                    // checkedItems; the cast assumes the adapter set above.
                    ShowResultListner.getInstance().adapter = ((ChooseMeAdapter) recyclerListMain.getAdapter());
                    SystemLog.logDebug("OnlineShopFilterFragment", "setAdapter() called:" + ShowResultListner.getInstance().adapter, logEnabled);
                }
            }

        }

        /**
         * Called at the start of a load. The name and id it stores feed the view-all buttons, so
         * both buttons and the choose-me view-all send null or an older value if they are tapped
         * before this runs.
         */
        @Override
        public final void onLoadStart2(boolean status, String category_name, String category_id) {
            SystemLog.logDebug("OnlineShopFilterFragment", "onLoadStart() called isChooseMeEnable:" + status, logEnabled);
            shopSearch = category_name;
            categoryId = category_id;
            // With status false no loading bar is inflated, and onChooseMeLoaded will then fail on
            // viewProgressBar.
            if (status && parentView != null) {
                ViewStub stub = (ViewStub) parentView.findViewById(R.id.loading_stub);
                stub.setLayoutResource(R.layout.loading_item_layout);
                viewProgressBar = stub.inflate();
                progressBar = (ProgressBar) viewProgressBar.findViewById(R.id.progBarLoad);
                progressBar.setIndeterminate(true);
            }
        }

        @Override
        public final void onLoadError2(RetrofitError error, int policy) {
            SystemLog.logError("OnlineShopFilterFragment", "onLoadError() called:" + error, logEnabled);
            // The progress dialog closes for every policy, before the policy decides what else
            // happens.
            Util.getInstance().dismissDialog();
            // Policy 1 toasts and leaves the screen. Policy 2 only hides the inline progress bar
            // when onLoadStart has inflated it. Any other policy only closes the dialog.
            switch (policy) {
                case 1:
                    LocalList.showToast(getActivity(), "Your Internet connection is unstable, Please try again later.");
                    getActivity().onBackPressed();
                    break;
                case 2:
                    if (progressBar != null) {
                        progressBar.setIndeterminate(false);
                        viewProgressBar.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        /**
         * Drops the view references when the callback is finalized; finalization has no set time.
         */
        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            viewProgressBar = null;
            progressBar = null;
            parentView = null;
        }
    }

    /**
     * seperate class implementing OnItemTouchListener for handling the click event on popular products and top brands of shop front main page .
     */

    public static class OnListItemTouchListner extends RecyclerView.SimpleOnItemTouchListener {
        /**
         * Null when built with the no-arg constructor, and cleared in finalize.
         */
        private OnItemClickListener itemClickListener;
        private GestureDetector gestureDetector;
        private String tag = "OnListItemTouchListner";

        /**
         * Receives the RecyclerView that was touched, not the child, plus the child's adapter
         * position.
         */
        public interface OnItemClickListener {
            void onItemClick3(View view, int position);
        }

        /**
         * Leaves both the listener and the detector null; onInterceptTouchEvent checks
         * itemClickListener first, so the null detector is never used.
         */
        public OnListItemTouchListner() {

        }

        /**
         * The detector's onTouchEvent returns true when onSingleTapUp fires at the end of a tap,
         * so drags and flings do not count as clicks.
         */
        public OnListItemTouchListner(Context context, OnItemClickListener listener) {
            this.itemClickListener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    return true;
                }
            });
        }

        /**
         * The child is found from the touch point, and the click is reported only when all three
         * checks pass, with the detector checked last.
         */
        @Override
        public final boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
            View childView = view.findChildViewUnder(event.getX(), event.getY());
            if (childView != null && itemClickListener != null && gestureDetector.onTouchEvent(event)) {
                // getChildAdapterPosition can give RecyclerView.NO_POSITION (-1) for a child being
                // removed, and the handlers receive that value as-is.
                itemClickListener.onItemClick3(view, view.getChildAdapterPosition(childView));
            }
            // Returning false never takes over the gesture, so the list still scrolls and its
            // children still get their touches.
            return false;
        }

        @Override
        public final void onTouchEvent(RecyclerView view, MotionEvent event) {
            SystemLog.logDebug(tag, "onTouchEvent called", logEnabled);
        }

        /**
         * Clears the listener and detector when the object is finalized.
         */
        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            SystemLog.logDebug(tag, "finalize() called", logEnabled);

            gestureDetector = null;
            itemClickListener = null;
        }
    }

    /**
     * Non-static so it can use getActivity(), getArguments() and this fragment's filterPage.
     */
    public class OnItemClickListner implements OnListItemTouchListner.OnItemClickListener {

        @Override
        public final void onItemClick3(View v, final int position) {
            SystemLog.logDebug("OnlineShopFilterFragment", "onItemClick()  called:position:" + position, logEnabled);
            // v is the RecyclerView passed by OnListItemTouchListner, so the case is chosen by
            // which list was tapped.
            switch (v.getId()) {
                // Opens ShopResultPage with the tapped position and seven parallel lists from
                // filterPage; the position is sent as-is and is not checked against the list sizes
                // here.
                case R.id.popular_product_recycler_view:
                    SystemLog.logDebug("OnlineShopFilterFragment", "onItemClick()  popular_product_recycler_view called:" + "position:" + position, logEnabled);
                    try {
                        ConnectionDetector.getInstance();
                        getActivity();
                        if (ConnectionDetector.isConnected()) {
                            Intent intent = new Intent(getActivity(), ShopResultPage.class);
                            intent.putExtra("pos", position);
                            intent.putStringArrayListExtra("productNameArray", filterPage.displayNames);
                            intent.putStringArrayListExtra("productImageArray", filterPage.imageUrls);
                            intent.putStringArrayListExtra("productStarArray", filterPage.ratings);
                            intent.putStringArrayListExtra("productRatingsArray", filterPage.ratingCounts);
                            intent.putStringArrayListExtra("shopSearchArray", filterPage.productNames);
                            intent.putStringArrayListExtra("shopEnidArray", filterPage.productIds);
                            intent.putStringArrayListExtra("shopNationalCatidArray", filterPage.categoryIds);
                            intent.putExtra("shopModelAdapter", true);
                            intent.putExtra(LocalList.shopCaseKey, "spcall");
                            intent.putExtra(LocalList.shopSTypeKey, "category_list");
                            intent.putExtra("shopDocId", "");
                            intent.putExtra(LocalList.shopAsFlagKey, getArguments().getString("asflg"));
                            intent.putExtra(LocalList.shopEnFlagKey, "1");
                            intent.putExtra("bestdeal_show_multi_cat", false);
                            intent.putExtra("mod_skipdealers", false);
                            intent.putExtra("city", Util.getInstance().title);
                            // FLAG_ACTIVITY_NEW_TASK starts the result page as a new task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            LocalList.showToast(getActivity(), "Your Internet connection is unstable, Please try again later.");
                        }
                    } catch (Exception e) {
                        // Any exception while building or starting the intent is logged, and the
                        // tap then does nothing.
                        SystemLog.logError("OnlineShopFilterFragment", "onItemClick() on product_recycler_view-> Exception:" + e, true);
                    }
                    break;

                // position indexes filterPage.topBrands directly. A position of -1 or one past the
                // end makes get() throw before startActivity, and the catch below logs it.
                case R.id.top_brands_recycler_view:
                    try {
                        ConnectionDetector.getInstance();
                        getActivity();
                        if (ConnectionDetector.isConnected()) {
                            SystemLog.logDebug("OnlineShopFilterFragment", "onItemClick()  top_brands_recycler_view called:" + "position:" + position, logEnabled);
                            Intent intent = new Intent(getActivity(), ShowModelList.class);
                            intent.putExtra(LocalList.shopCaseKey, "spcall");
                            intent.putExtra(LocalList.shopSTypeKey, "category_list");
                            SystemLog.logDebug("OnlineShopFilterFragment", "mFilterPage.getTopBrandList().get(position).getEnFlag()" + filterPage.topBrands.get(position).enFlag, logEnabled);
                            SystemLog.logDebug("OnlineShopFilterFragment", "mFilterPage.getTopBrandList().get(position).getCategoryId()" + filterPage.topBrands.get(position).genioCatId, logEnabled);
                            intent.putExtra(LocalList.shopAsFlagKey, filterPage.topBrands.get(position).asFlag);
                            intent.putExtra(LocalList.shopEnFlagKey, filterPage.topBrands.get(position).enFlag);
                            // Brand-specific extras come from the tapped BrandModel, unlike the
                            // view-all buttons, which use the static fields.
                            intent.putExtra("category_id", filterPage.topBrands.get(position).genioCatId);
                            intent.putExtra("city", Util.getInstance().title);
                            intent.putExtra("shopSearch", filterPage.topBrands.get(position).brandName);
                            intent.putExtra("from_pop_prods", false);
                            intent.putExtra("frmLandingPage", false);
                            startActivity(intent);
                        } else {
                            LocalList.showToast(getActivity(), "Your Internet connection is unstable, Please try again later.");
                        }
                    } catch (Exception e) {
                        SystemLog.logError("OnlineShopFilterFragment", "onItemClick() on top_brands_recycler_view-> Exception:" + e, true);
                    }
                    break;
            }
        }
    }


    /**
     * on Click listenrs for the view all link for the brands and for the products displayed
     */
    private class FiltePageListner implements View.OnClickListener {

        /**
         * Both buttons open ShowModelList with the same case and type and an asFlag of "1"; they
         * differ only in the shopSearch value sent.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.view_all_brands:
                    try {
                        ConnectionDetector.getInstance();
                        getActivity();
                        if (ConnectionDetector.isConnected()) {
                            Intent intent = new Intent(getActivity(), ShowModelList.class);
                            intent.putExtra(LocalList.shopCaseKey, "spcall");
                            intent.putExtra(LocalList.shopSTypeKey, "category_list");
                            intent.putExtra(LocalList.shopAsFlagKey, "1");
                            // enFlag is the "enflg" argument, while category_id comes from
                            // onLoadStart2, not from the arguments.
                            intent.putExtra(LocalList.shopEnFlagKey, enFlag);
                            intent.putExtra("category_id", categoryId);
                            intent.putExtra(LocalList.shopAsFlagKey, "1");
                            intent.putExtra("city", Util.getInstance().title);
                            // The brands button searches by the header title set through
                            // setHeaderViews.
                            intent.putExtra("shopSearch", categoryNameText);
                            startActivity(intent);
                        } else {
                            LocalList.showToast(getActivity(), "Your Internet connection is unstable, Please try again later.");
                        }
                    } catch (Exception e) {
                        SystemLog.logError("OnlineShopFilterFragment", "FiltePageListner onclick():" + e, logEnabled);
                        // Only the brands branch closes the progress dialog when an exception is
                        // caught.
                        Util.getInstance().dismissDialog();
                    }

                    break;

                case R.id.view_all_prod:
                    try {
                        ConnectionDetector.getInstance();
                        getActivity();
                        if (ConnectionDetector.isConnected()) {
                            Intent intent = new Intent(getActivity(), ShowModelList.class);
                            intent.putExtra(LocalList.shopCaseKey, "spcall");
                            intent.putExtra(LocalList.shopSTypeKey, "category_list");
                            intent.putExtra(LocalList.shopAsFlagKey, "1");
                            intent.putExtra(LocalList.shopEnFlagKey, enFlag);
                            intent.putExtra("category_id", categoryId);
                            intent.putExtra("city", Util.getInstance().title);
                            // The products button searches by the category name from onLoadStart2.
                            intent.putExtra("shopSearch", shopSearch);
                            startActivity(intent);
                        } else {
                            LocalList.showToast(getActivity(), "Your Internet connection is unstable, Please try again later.");
                        }
                    } catch (Exception e) {
                        SystemLog.logError("OnlineShopFilterFragment", "FiltePageListner onclick():" + e, logEnabled);
                    }
                    break;
            }
        }
    }

    /**
     * show result list view for applying filter to the preference
     */

    public static class ShowResultListner implements View.OnClickListener {

        /**
         * Created on first use and kept for the life of the process, shared by every fragment
         * instance.
         */
        private static ShowResultListner instance;
        /**
         * Set by onChooseMeLoaded and cleared by onDestroyView; a null context skips launching in
         * both cases below.
         */
        Context context;
        /**
         * Adapter whose checkedItems map holds the user's choose-me picks.
         */
        ChooseMeAdapter adapter;

        private ShowResultListner() {

        }

        /**
         * Synchronized so concurrent first calls cannot create two instances.
         */
        public static synchronized ShowResultListner getInstance() {
            if (instance == null) {
                instance = new ShowResultListner();
            }
            return instance;
        }
        @Override
        public void onClick(View v) {
            SystemLog.logDebug("OnlineShopFilterFragment", "show result onClick() called", true);
            // Early offline exit with a toast; the view-all case checks connectivity again before
            // launching.
            if (context != null) {
                ConnectionDetector.getInstance();
                if (!ConnectionDetector.isConnected()) {
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                    return;
                }
            }
            // Without an adapter set by onChooseMeLoaded the click does nothing. When
            // context is null the connectivity check above is skipped, and neither case below
            // launches anything.
            if (adapter == null)
                return;
            // The map is read before the switch, so a null map stops the click with a
            // NullPointerException that the cases' try blocks cannot catch.
            Map<String, ChooseMe> chooseMeMap = adapter.checkedItems;
            SystemLog.logDebug("OnlineShopFilterFragment", "chooseMeMap size:" + chooseMeMap.size() + " context:" + context, logEnabled);

            switch (v.getId()) {
                // Same destination as the view-all-products button, but searches by the "catname"
                // argument instead of onLoadStart2's name.
                case R.id.choose_me_view_all:
                    if (context != null) {
                        try {
                            ConnectionDetector.getInstance();
                            if (ConnectionDetector.isConnected()) {
                                Intent intent = new Intent(context, ShowModelList.class);
                                intent.putExtra(LocalList.shopCaseKey, "spcall");
                                intent.putExtra(LocalList.shopSTypeKey, "category_list");
                                intent.putExtra(LocalList.shopAsFlagKey, "1");
                                intent.putExtra(LocalList.shopEnFlagKey, enFlag);
                                intent.putExtra("category_id", categoryId);
                                intent.putExtra("city", Util.getInstance().title);
                                intent.putExtra("shopSearch", categoryName);
                                context.startActivity(intent);
                            } else {
                                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                            }
                        } catch (Exception e) {
                            SystemLog.logError("OnlineShopFilterFragment", "View All() click exception:" + e, logEnabled);
                        }
                    }
                    break;
                // Builds two filter strings from the checked entries and opens ShowModelList with
                // them; nothing opens when no entry is checked.
                case R.id.show_result_view:
                    StringBuilder appliedFilterBuilder = new StringBuilder();
                    StringBuilder selectedFilterBuilder = new StringBuilder();
                    try {
                        // Becomes true once any checked entry is seen, even when that entry has no
                        // flag names, and only then does the activity start.
                        boolean isApplied = false;
                        if (context != null) {
                            if (chooseMeMap != null && chooseMeMap.size() != 0) {
                                SystemLog.logDebug("OnlineShopFilterFragment", "setAdapter() called:" + adapter, logEnabled);

                                List<String> appliedList = new ArrayList<String>();
                                List<String> selectedList = new ArrayList<String>();

                                boolean isFirstAppliedElement = true;
                                boolean isFirstSelectedElemenet = true;
                                SystemLog.logDebug("OnlineShopFilterFragment", "click on show result text view:" + "size->" + chooseMeMap.size(), logEnabled);
                                // The order of entries, and so of the joined values, follows the
                                // map's iteration order.
                                for (Map.Entry<String, ChooseMe> entry : chooseMeMap.entrySet()) {
                                    SystemLog.logDebug("OnlineShopFilterFragment", "is selected:" + entry.getValue().checked, logEnabled);
                                    if (entry.getValue().checked) {
                                        SystemLog.logDebug("OnlineShopFilterFragment", "entry.getValue().checkBoxKeySet():" + entry.getValue().getFlagNames(), logEnabled);
                                        Iterator<String> keyIterator = entry.getValue().getFlagNames().iterator();
                                        while (keyIterator.hasNext()) {
                                            String key = keyIterator.next();
                                            SystemLog.logDebug("OnlineShopFilterFragment", "entry.getValue().getDataMap():" + entry.getValue().pairs, logEnabled);
                                            SystemLog.logDebug("OnlineShopFilterFragment", "entry.getValue().getDataMap().get(key):" + entry.getValue().pairs.get(key), logEnabled);
                                            // Each flag name is looked up in pairs, and the pair
                                            // found supplies the parent key and the value.
                                            String parentKey = entry.getValue().pairs.get(key).key;
                                            SystemLog.logDebug("OnlineShopFilterFragment", "Key:" + parentKey, logEnabled);
                                            String valueKey = entry.getValue().pairs.get(key).value;
                                            SystemLog.logDebug("OnlineShopFilterFragment", "Value:" + valueKey, logEnabled);
                                            //append to filter_applied key if item valued enabled
                                            if (entry.getValue().enabled) {
                                                if (isFirstAppliedElement) {
                                                    isFirstAppliedElement = false;
                                                    // The first applied pair writes its key and value,
                                                    // and each later one adds only its value: pairs
                                                    // (k,v1), (k,v2) give "k|@|v1|!|v2", and a later
                                                    // pair's own key is not written.
                                                    appliedFilterBuilder.append(parentKey).append("|@|").append(valueKey);
                                                } else
                                                    appliedFilterBuilder.append("|!|").append(valueKey);
                                            } else {
                                                // Checked but not enabled entries add parent keys
                                                // joined by commas, for example "a,b"; the same key
                                                // can appear twice.
                                                if (isFirstSelectedElemenet) {
                                                    isFirstSelectedElemenet = false;
                                                    selectedFilterBuilder.append(parentKey);
                                                } else
                                                    selectedFilterBuilder.append(",").append(parentKey);
                                            }
                                        }
                                        isApplied = true;
                                    }
                                }
                                SystemLog.logDebug("OnlineShopFilterFragment", "appliedFilterBuilder:" + appliedFilterBuilder.toString() + " selectedFilterBuilder:" + selectedFilterBuilder, logEnabled);
                                // Reached when at least one entry was checked; both strings may
                                // still be empty, for example when every checked entry has no flag
                                // names.
                                if (isApplied) {
                                    Intent intent = new Intent(context, ShowModelList.class);
                                    intent.putExtra("filter_applied", appliedFilterBuilder.toString());
                                    intent.putExtra("filter_selected", selectedFilterBuilder.toString());
                                    intent.putExtra("filter_from_shop_front", true);
                                    intent.putExtra(LocalList.shopCaseKey, "spcall");
                                    // Unlike the other launches, this one uses the "shopfront"
                                    // type and passes the fragment's arguments (level, asFlag,
                                    // vendor id, "qq_catid" as both category extras) instead of
                                    // onLoadStart2's values.
                                    intent.putExtra(LocalList.shopSTypeKey, "shopfront");
                                    intent.putExtra("shop_level", shopLevel);
                                    intent.putExtra("city", Util.getInstance().title);
                                    intent.putExtra(LocalList.shopAsFlagKey, asFlag);
                                    intent.putExtra("shopCatID", shopCatId);
                                    intent.putExtra("category_id", shopCatId);
                                    intent.putExtra("vid", vendorId);
                                    SystemLog.logDebug("OnlineShopFilterFragment", "search for showModel List:" + categoryName, logEnabled);
                                    intent.putExtra("shopSearch", categoryName);
                                    context.startActivity(intent);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while building the strings, such as a missing pair, is
                        // logged, and no activity starts.
                        SystemLog.logError("OnlineShopFilterFragment", "chooseMeMap() click exception:" + e, logEnabled);
                    }
                    break;
            }
        }
    }

}
