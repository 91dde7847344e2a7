/*
 * Builds a vertically scrolling shop landing list where position 0 is a header holding an offers
 * banner pager and a horizontal strip of popular products, and every later position shows one menu
 * section with a horizontal strip of its categories. loadMenu fetches page 1 of the menu over
 * Retrofit, parses the JSON into OnlineShopMenu and OnlineShopCategory objects, and then replaces
 * or extends menuList before attaching or refreshing this adapter on the outer RecyclerView.
 * OnlineShopCategoryScrollListner asks for further pages when the last row comes into view, gated
 * by callInProgress, which the menu callback sets back to true. Taps on the nested strips pass
 * through OnListItemTouchListner to OnItemClickListner, which opens a result page, a tyre/battery
 * screen or a filter fragment. Offer results arrive at ShopFrontAPIListner, which shows a progress
 * placeholder or the pager and starts a timer that cycles banner pages on the UI thread.
 */
package com.velrevan.search.shopfront.landingpage.adapter;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.shopfront.fragments.OnlineShopFilterFragment;
import com.velrevan.search.shopfront.landingpage.model.OnlineShopCategory;
import com.velrevan.search.shopfront.landingpage.model.OnlineShopMenu;
import com.velrevan.search.shopfront.landingpage.model.OnlineShopProduct;
import com.velrevan.search.shopfront.models.OnlineShopOffer;
import com.velrevan.search.shopfront.shopResult.ShopResultPage;
import com.velrevan.search.shopfront.util.APIObserver;
import com.velrevan.search.shopfront.util.OffersCallback;
import com.velrevan.search.shopfront.util.Decorator;
import com.velrevan.search.shopfront.util.OnlineShopViewHolderFactory;
import com.velrevan.search.shopfront.util.OnlineShopViewHolderFactory.HeaderViewHolder;
import com.velrevan.search.shopfront.util.OnlineShopViewHolderFactory.ItemViewHolder;
import com.velrevan.search.shopfront.util.OnlineShopViewHolderFactory.OnlineShopViewHolder;
import com.velrevan.search.shopfront.util.ShopFrontConstants;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.shopfront.util.Util;
import com.velrevan.search.tyresBatteries.TyresBatteriesActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public class OnlineShopMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header views handed to each OnlineShopFilterFragment opened from a category tap; they are
     * assigned from outside and only read in OnItemClickListner.
     */
    public TextView subtitleView;
    public TextView titleView;
    public LinearLayout categoryContainer;
    /**
     * Taken from the "offeravailable" value of page 1 of the menu response, true only when that
     * value is 1.
     */
    public boolean offerAvailable;
    /**
     * Needed for the fragment transaction on category taps, and banner rotation only starts when
     * it is non-null.
     */
    public Activity activity;
    /**
     * Outer field read and written by every RunnableTask of this adapter, so they all advance one
     * shared banner counter.
     */
    private int carouselPosition = 0;
    /**
     * Page last requested; starts at 1, is pre-incremented by the scroll listener before each
     * further request and reset to 1 on refresh.
     */
    private int pageNumber;
    /**
     * Set true in the constructor and only logged in getItemCount; the row count does not depend
     * on it.
     */
    private boolean footerVisible;
    private Context context;
    /**
     * Outer list that the first successful menu response attaches this adapter to.
     */
    private RecyclerView recyclerView;
    private ShopFrontAPIListner offerListener;
    /**
     * One decoration instance with spacing 60 is added to every nested strip created here.
     */
    private Decorator.SpaceDecorator spaceDecorator;
    /**
     * Gate for paging: the scroll listener loads only while it is true and sets it false first;
     * only the success callback of a menu request sets it true, so it starts false and no
     * scroll-triggered load happens before the first page returns.
     */
    private boolean callInProgress;
    /**
     * Backing data for rows 1..n, where row r shows menuList.get(r - 1); a refresh swaps in a new
     * list object instead of clearing this one.
     */
    private List<OnlineShopMenu> menuList;
    /**
     * Created empty here; the header builds its product strip only once this list has entries.
     */
    private List<OnlineShopProduct> popularProducts;
    private RunnableTask carouselRunnable = new RunnableTask();
    // ArrayList for ShopResultList
    private ArrayList<String> productNames = new ArrayList<String>();
    /**
     * These lists are sent whole as string-array extras, alongside the tapped position, when a
     * popular product is tapped.
     */
    private ArrayList<String> productImages = new ArrayList<String>();
    private ArrayList<String> shopEnids = new ArrayList<String>();
    private ArrayList<String> productIds = new ArrayList<String>();
    private ArrayList<String> productStars = new ArrayList<String>();
    private ArrayList<String> productRatings = new ArrayList<String>();
    private ArrayList<String> shopSearches = new ArrayList<String>();
    private ArrayList<String> shopNationalCatids = new ArrayList<String>();
    private OnlineShopViewHolderFactory viewHolderFactory;
    private OnItemClickListner itemClickListener;
    /**
     * A single touch listener instance is shared by the header's product strip and every category
     * strip.
     */
    private OnListItemTouchListner touchListener;
    /**
     * Assigned only by the scroll listener itself on its first scroll callback; used to reset its
     * paging counter on refresh and to detach it in finalize.
     */
    private OnlineShopCategoryScrollListner scrollListener;

    /**
     * Rejects a null context with a NullPointerException. Because every collection is created
     * here, getItemCount returns 1 (the header alone) before any menu page arrives.
     */
    public OnlineShopMenuAdapter(Context context, RecyclerView recyclerView) {
        if (context != null) {
            pageNumber = 1;
            footerVisible = true;
            this.context = context;
            this.recyclerView = recyclerView;
            this.offerListener = new ShopFrontAPIListner();
            this.spaceDecorator = new Decorator.SpaceDecorator(60);
            this.menuList = new ArrayList<>();
            this.popularProducts = new ArrayList<>();
            this.viewHolderFactory = new OnlineShopViewHolderFactory();
            this.itemClickListener = new OnItemClickListner();
            // Built after itemClickListener because it captures that instance; building it first
            // would store a null listener and taps would never be dispatched.
            this.touchListener = new OnListItemTouchListner(this.context, itemClickListener);

        } else {
            throw new NullPointerException("OnlineShopMenuAdapter: Context can not be null:" + context);
        }
    }

    /**
     * The task first runs after 100 ms and then every 5000 ms on the Timer's own thread; a null
     * task schedules nothing. A TimerTask can be scheduled only once, and a second schedule of the
     * same task throws IllegalStateException, which is why ShopFrontAPIListner guards the call
     * with firstLoad.
     */
    public static void scheduleViewPagerTask(Timer timer, ViewPagerTimerTask viewPagerRunnable) {
        if (viewPagerRunnable != null) {
            timer.schedule(viewPagerRunnable, 100, 5000);
        }
    }

    /**
     * Type 1 is the header and type 2 a menu row; these numbers must match the cases in
     * onCreateViewHolder and the bytes passed to the view holder factory.
     */
    @Override
    public final int getItemViewType(int position) {
        SystemLog.logDebug("OnlineShopMenuAdapter", "getItemViewType() called position:" + position, true);
        // position 0 is the header, every other row is a menu item
        return position != 0 ? 2 : 1;
    }

    /**
     * One header row plus one row per menu, so 5 menus give 6 rows and an empty list gives 1.
     */
    @Override
    public final int getItemCount() {
        SystemLog.logDebug("OnlineShopMenuAdapter", "getItemCount():" + (menuList.size() + 1) + " isFooterVisible:" + footerVisible, true);

        return menuList.size() + 1;
    }

    /**
     * Inflates the header or a menu row and wires its nested horizontal RecyclerView with the
     * shared decoration, the shared touch listener, a fixed size and a horizontal layout manager.
     * For the header it also hands the pager and stub to offerListener, which later offer
     * callbacks draw into.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SystemLog.logDebug("OnlineShopMenuAdapter", "onCreateViewHolder()->parent:" + parent + " View Type:" + viewType, true);
        OnlineShopViewHolder viewHolder;
        switch (viewType) {
            case 1:
                SystemLog.logDebug("OnlineShopMenuAdapter", "onCreateViewHolder()->Header View Type:", true);
                View offerView = LayoutInflater.from(context).inflate(R.layout.shop_popular_product_layout, parent, false);
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) OnlineShopViewHolderFactory.create((byte) 1, offerView);
                viewHolder = headerViewHolder;
               /* for product in Recycler view*/
                headerViewHolder.getRecyclerView().addItemDecoration(spaceDecorator);
                headerViewHolder.getRecyclerView().addOnItemTouchListener(touchListener);
                // offerListener keeps only the most recently created header's pager and stub, so
                // offers are always drawn into the last header built.
                offerListener.viewPager = headerViewHolder.bannerPager;
                if (offerListener.viewPager != null) {
                    // Passing true draws pages in reverse order, so nearer pages overlap farther
                    // ones while ZoomOutPageTransformer scales them.
                    offerListener.viewPager.setPageTransformer(true, offerListener.pageTransformer);
                }
                offerListener.placeholderStub = headerViewHolder.offersStub;
                headerViewHolder.getRecyclerView().setHasFixedSize(true);
                // Keeps a layout manager already set by the inflated layout instead of replacing
                // it.
                if (headerViewHolder.getRecyclerView().getLayoutManager() == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    headerViewHolder.getRecyclerView().setLayoutManager(linearLayoutManager);
                }

                break;
            case 2:
                SystemLog.logDebug("OnlineShopMenuAdapter", "onCreateViewHolder()->Item View Type:", true);
                View view = LayoutInflater.from(context).inflate(R.layout.shop_menu_item_layout, parent, false);
                ItemViewHolder itemViewHolder = (ItemViewHolder) OnlineShopViewHolderFactory.create((byte) 2, view);
                viewHolder = itemViewHolder;
                // Registers the shared touch listener so category taps reach OnItemClickListner
                // through the strip's own id.
                itemViewHolder.getRecyclerView().addOnItemTouchListener(touchListener);
                itemViewHolder.getRecyclerView().addItemDecoration(spaceDecorator);
                itemViewHolder.getRecyclerView().setHasFixedSize(true);

                if (itemViewHolder.getRecyclerView().getLayoutManager() == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    itemViewHolder.getRecyclerView().setLayoutManager(linearLayoutManager);
                }

                break;

            default:
                // Any type other than 1 or 2 is a programming error, since getItemViewType returns
                // only those two.
                throw new RuntimeException("OnlineShopMenuAdapter:View Holder Type Mismatch");
        }

        return viewHolder;
    }

    /**
     * For the header, registers the offer listener and starts an offer request, then fills the
     * product strip; for a menu row, shows the menu's subtitle and fills its category strip. The
     * offer request is fired on every bind of position 0, including rebinds after scrolling back.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SystemLog.logDebug("OnlineShopMenuAdapter", "onBindViewHolder()", true);

        if (holder instanceof HeaderViewHolder) {
            SystemLog.logDebug("OnlineShopMenuAdapter", "onBindViewHolder()->HeaderViewHolder:", true);
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            try {
                // The listener must be registered before the request is issued so that the
                // OffersCallback result has somewhere to go.
                APIObserver.getInstance().addShopFrontOfferListener(offerListener);
                APIObserver observer = APIObserver.getInstance();
                SystemLog.logDebug("APIObserver", "loadOffers() called type:1", true);
                APIObserver.APIShopOffer offerApi = new RestAdapter.Builder()
                        .setEndpoint("https://shop.example/10aug2016/").build()
                        .create(APIObserver.APIShopOffer.class);
                // Offer request: typed params for type 1, page "0" and the current city title from
                // Util.
                Map<String, String> offerParams = ShopFrontConstants.buildTypedParams(1);
                offerParams.put("pg_no", "0");
                offerParams.put("city", Util.getInstance().title);
                offerApi.getParameters(offerParams, new OffersCallback(observer));
            } catch (Exception ex) {
                SystemLog.logError("OnlineShopMenuAdapter", "Exception:onBindViewHolder()-> APIObserver.getInstance().addShopFrontOfferAPIListner:" + ex, true);
            }

            // The first bind creates the product adapter over the shared popularProducts list;
            // later binds only notify it, so the list must be changed in place rather than
            // swapped.
            if (popularProducts != null && popularProducts.size() > 0) {


                headerViewHolder.indicatorLayout.setVisibility(View.VISIBLE);
                SystemLog.logDebug("OnlineShopMenuAdapter", "popular products available headerViewHolder.getRecyclerView().getAdapter():" + headerViewHolder.getRecyclerView().getAdapter(), true);
                if (headerViewHolder.getRecyclerView().getAdapter() == null) {

                    headerViewHolder.getRecyclerView().setAdapter(new OnlineShopProductAdapter(context, popularProducts));
                } else {
                    headerViewHolder.getRecyclerView().getAdapter().notifyDataSetChanged();
                }
            }


        } else {
            SystemLog.logDebug("OnlineShopMenuAdapter", "onBindViewHolder() item view holder:" +
                    "mCategoryList.get(position-1).getCategoryName():" + menuList.get(position - 1).subtitle, true);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Menu rows are offset by the header: position 3 shows menuList.get(2).
            itemViewHolder.getTitleView().setText(menuList.get(position - 1).subtitle);
            itemViewHolder.getRecyclerView().setHasFixedSize(true);
            OnlineShopCategoryAdapter adapter = null;
            List<OnlineShopCategory> shopCategories = menuList.get(position - 1).categories;
            if (shopCategories != null) {
                // A recycled holder already has a category adapter, so its list is swapped and
                // notified instead of allocating a new adapter.
                if (itemViewHolder.getRecyclerView().getAdapter() == null) {
                    adapter = new OnlineShopCategoryAdapter(context, shopCategories);
                    itemViewHolder.getRecyclerView().setAdapter(adapter);
                } else {
                    adapter = (OnlineShopCategoryAdapter) itemViewHolder.getRecyclerView().getAdapter();
                    adapter.categories = shopCategories;
                    adapter.notifyDataSetChanged();
                }
                // Stores the menu index on the strip's adapter so a tap can find its menu; e.g.
                // binding position 4 stores 3, read back as menuPosition in OnItemClickListner.
                adapter.count = position - 1;
            }
        }
    }

    /**
     * Runs only when the garbage collector finalizes this adapter, with no set timing. It passes
     * null to APIObserver's listener registration, detaches the scroll listener and empties both
     * data lists.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        APIObserver.getInstance().addShopFrontOfferListener(null);
        offerListener = null;
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        if (menuList != null) {
            menuList.clear();
        }
        if (popularProducts != null) {
            popularProducts.clear();
        }

    }

    /**
     * Requests one menu page with typed params for type 3, the page number and the city title,
     * then on success reads the body into a string, builds menus from "results"/"menudt", and
     * either replaces menuList (refresh) or appends to it. The finally block reopens paging and
     * dismisses the progress dialog whatever the parsing outcome.
     */
    private void loadMenuPage(final int pageNo, final boolean isRefresh) {
        SystemLog.logDebug("OnlineShopMenuAdapter", "loadOnlineShopMenu() called", true);
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://shop.example/10aug2016/").build();
        APIShopMenu interfaceAPI = restAdapter.create(APIShopMenu.class);
        // Use Retrofit REST adapter to generate our request.
        Map<String, String> params = ShopFrontConstants.buildTypedParams(3);
        params.put("pg_no", String.valueOf(pageNo));
        params.put("city", Util.getInstance().title);
        interfaceAPI.getParameters(params, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                String line = null;
                StringBuilder response_output = null;
                InputStream inputStream = null;
                BufferedReader br1 = null;
                SystemLog.logDebug("OnlineShopMenuAdapter", "loadOnlineShopMenu success() called url:" + response.getUrl(), true);
                try {
                    try {
                        inputStream = response.getBody().in();
                        response_output = new StringBuilder();

                        SystemLog.logDebug("OnlineShopMenuAdapter", "created input stream", true);
                        br1 = new BufferedReader(new InputStreamReader(inputStream));
                        SystemLog.logDebug("OnlineShopMenuAdapter", "BufferedReader:" + br1, true);


                        // readLine strips line breaks, so lines are joined without separators,
                        // which does not change how the JSON parses.
                        while ((line = br1.readLine()) != null) {
                            response_output.append(line);
                        }

                    } catch (Exception ex) {
                        SystemLog.logError("OnlineShopMenuAdapter", "Exception:StringBuilder:" + ex, true);
                    } finally {
                        if (br1 != null) {
                            try {
                                br1.close();
                            } catch (IOException ex) {
                                SystemLog.logDebug("OnlineShopMenuAdapter", "Exception:" + ex, true);
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException ex) {
                                SystemLog.logDebug("OnlineShopMenuAdapter", "Exception:" + ex, true);
                            }
                        }
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(response_output.toString());

                        SystemLog.logDebug("OnlineShopMenuAdapter", "loadOnlineShopMenu() called before menudt", true);
                        // Without a "results" key nothing changes apart from the finally block
                        // below.
                        if (jsonObject.has("results")) {


                            // The offer flag is read only from page 1, so later pages cannot
                            // change it; refreshes also request page 1.
                            if (pageNo == 1) {

                                try {
                                    // optInt gives 0 when the key is missing or not a number, so
                                    // the flag is false then; a string "1" is coerced and gives
                                    // true.
                                    offerAvailable = jsonObject.getJSONObject("results").optInt("offeravailable") == 1;
                                } catch (Exception ex) {
                                    SystemLog.logError("OnlineShopMenuAdapter", "loadShopMenu() called->offer flag Exception:" + ex, true);
                                }
                            }

                            // "menudt" must be a JSONArray; any other type skips the whole update,
                            // leaving menuList and the adapter untouched.
                            if (jsonObject.getJSONObject("results").has("menudt") && jsonObject.getJSONObject("results").get("menudt") instanceof JSONArray) {
                                JSONArray menuArray = jsonObject.getJSONObject("results").getJSONArray("menudt");
                                List<OnlineShopMenu> tempList = new ArrayList<>();
                                SystemLog.logDebug("OnlineShopMenuAdapter", "loadOnlineShopMenu() called after menudt: menu list size with json:" + menuArray.length(), true);
                                for (int i = 0; i < menuArray.length(); i++) {
                                    // optJSONObject returns null for an entry that is not an
                                    // object; the has() call then throws, the per-entry catch logs
                                    // it, and the loop moves to the next entry.
                                    JSONObject childJson = menuArray.optJSONObject(i);
                                    try {
                                        SystemLog.logDebug("OnlineShopMenuAdapter", "loadOnlineShopMenu() called before child", true);
                                        // Menus whose "child" is missing, not an array or empty
                                        // are dropped, so 4 entries with one empty child give 3
                                        // rows.
                                        if (childJson.has("child") && childJson.get("child") instanceof JSONArray && childJson.getJSONArray("child").length() > 0) {

                                            OnlineShopMenu onlineShopCategory = new OnlineShopMenu();
                                            // JSON keys are stored into fields as written here
                                            // (title gets "mid", subtitle gets "mname", and so
                                            // on); the field names do not match the keys, so check
                                            // this mapping before relying on a field elsewhere.
                                            onlineShopCategory.title = childJson.optString("mid");
                                            onlineShopCategory.subtitle = childJson.optString("mname");
                                            onlineShopCategory.url = childJson.optString("m_pid");
                                            onlineShopCategory.iconUrl = childJson.optString("display_flag");
                                            onlineShopCategory.description = childJson.optString("catid");

                                            JSONArray categoryArray = childJson.getJSONArray("child");

                                            List<OnlineShopCategory> shopCategories = new ArrayList<>();
                                            SystemLog.logDebug("OnlineShopMenuAdapter", "loadOnlineShopMenu() called after child", true);
                                            for (int j = 0; j < categoryArray.length(); j++) {
                                                // A non-object category gives null here and the next
                                                // line throws, which the per-menu catch logs,
                                                // dropping the whole menu rather than that one
                                                // category.
                                                JSONObject categoryObject = categoryArray.optJSONObject(j);
                                                OnlineShopCategory category = new OnlineShopCategory();
                                                category.nationalCatId = categoryObject.optString("national_catid");
                                                category.categoryName = categoryObject.optString("catname");
                                                category.qqCategoryName = categoryObject.optString("qq_catname");
                                                category.categoryId = categoryObject.optString("qq_catid");
                                                category.bannerPath = categoryObject.optString("banner_path");
                                                category.asFlag = categoryObject.optString("asflg");
                                                category.shopLevel = categoryObject.optString("lvl");
                                                category.vendorId = categoryObject.optString("vid");
                                                // optString stores an empty string for any missing
                                                // key, so each category field is a non-null String.
                                                category.enFlag = categoryObject.optString("enflg");

                                                shopCategories.add(category);
                                            }
                                            onlineShopCategory.categories = shopCategories;

                                            tempList.add(onlineShopCategory);

                                            SystemLog.logDebug("OnlineShopMenuAdapter", "loadOnlineShopMenu() called prepared menu", true);
                                        }

                                    } catch (Exception ex) {
                                        SystemLog.logDebug("OnlineShopMenuAdapter", "loadOnlineShopMenu->Category success() called exception:" + ex, true);
                                    }
                                }
                                SystemLog.logDebug("OnlineShopMenuAdapter", "loadOnlineShopMenu->Category success() called menuList size:" + menuList.size(), true);

                                // A refresh swaps in the new list, resets the page to 1 and clears
                                // the scroll listener's previousTotal so paging restarts; any
                                // other load appends this page's menus.
                                if (isRefresh) {
                                    menuList = tempList;
                                    pageNumber = 1;
                                    if (scrollListener != null) {
                                        scrollListener.previousTotal = 0;
                                    }
                                } else {
                                    menuList.addAll(tempList);
                                }
                                // The first successful page attaches this adapter to the list;
                                // later pages notify whatever adapter the list currently holds.
                                if (recyclerView.getAdapter() == null) {
                                    recyclerView.setAdapter(OnlineShopMenuAdapter.this);
                                } else {
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }

                            }
                        }

                    } catch (Exception ex) {
                        SystemLog.logDebug("OnlineShopMenuAdapter", "loadOnlineShopMenu success() called exception:" + ex, true);
                    }
                } finally {
                    // Set in finally so that paging is reopened even when the body could not be
                    // read or parsed.
                    callInProgress = true;
                    Util.getInstance().dismissDialog();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                SystemLog.logDebug("OnlineShopMenuAdapter", "RetrofitError:" + retrofitError + " message:" + retrofitError.getMessage() + " url:" + retrofitError.getUrl()
                        , true);
            }
        });
    }

    /**
     * Always loads page 1; isRefresh true replaces the current menus, while false appends page 1's
     * menus to whatever menuList already holds.
     */
    public final void loadMenu(boolean isRefresh) {
        SystemLog.logDebug("OnlineShopMenuAdapter", "onCreate() called after loadOnlineShopPopularProducts", true);
        loadMenuPage(1, isRefresh);
        SystemLog.logDebug("OnlineShopMenuAdapter", "onCreate() called after loadOnlineShopMenu", true);
    }

    /**
     * encodeValues = true encodes query values, so a city title containing spaces or '&' is sent
     * whole.
     */
    private interface APIShopMenu {
        @GET("/shop_home.php")
        void getParameters(@QueryMap(encodeValues = true) Map<String, String> params, Callback<Response> response);

    }

    private interface APIShopPopularProduct {
        @GET("/shop_home.php")
        void getParameters(@QueryMap(encodeValues = false) Map<String, String> params, Callback<Response> response);

    }

    /**
     * The position argument is the page's offset from the centred page: 0 is centred, -1 and 1 are
     * one full page left or right, and anything beyond is hidden with alpha 0.
     */
    private class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public final void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0F);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // For a 1000x600 page at scale 0.9 the margins are 30 and 50, so a page at
                // position 0.1 is moved by -50 + 15 = -35 px, pulling the shrunken page back
                // toward the centre.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0F);
            }
        }
    }

    /**
     * Moves the banner pager one page per tick, wrapping to the first page after the last.
     * ShopFrontAPIListner sets viewPager and pageCount before scheduling; with pageCount 0 every
     * tick takes the reset branch and shows page 0.
     */
    private class RunnableTask implements Runnable {
        ViewPager viewPager;
        int pageCount;

        @Override
        public void run() {
            // With pageCount 3 the indices passed are 0, 1, 2, then 0 on reset, then 1, 2, ...
            // again. The reset also advances the counter past page 0.
            if (carouselPosition < pageCount) {
                // setCurrentItem touches views, so this runnable must run on the UI thread;
                // ViewPagerTimerTask posts it there with runOnUiThread.
                viewPager.setCurrentItem(carouselPosition);
                carouselPosition = carouselPosition + 1;
            } else {
                carouselPosition = 0;
                viewPager.setCurrentItem(carouselPosition);
                carouselPosition = 1;
            }
        }

        @Override
        protected void finalize() throws Throwable {
            // Drops the pager reference once the task is finalized.
            super.finalize();
            this.viewPager = null;
        }
    }

    /**
     * Runs on the Timer's background thread and hops to the UI thread for each page change; a tick
     * before both fields are assigned does nothing.
     */
    private class ViewPagerTimerTask extends TimerTask {
        Activity activity;
        RunnableTask pageRunnable;

        @Override
        public void run() {
            if (activity != null && pageRunnable != null) {
                activity.runOnUiThread(pageRunnable);
            }
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            activity = null;
            pageRunnable = null;
        }
    }

    /**
     * Receives offer results from APIObserver and draws them into the pager and placeholder stub
     * assigned in onCreateViewHolder. It owns one RunnableTask and one ViewPagerTimerTask, reused
     * across updates, and firstLoad makes sure the timer is scheduled once per listener.
     */
    private class ShopFrontAPIListner implements APIObserver.IShopFrontAPIListner {

        ViewPager viewPager;
        ViewStub placeholderStub;
        ZoomOutPageTransformer pageTransformer = new ZoomOutPageTransformer();
        private View placeholderView;
        private boolean firstLoad = true;
        /**
         * Updated in place on each offer update, so a running timer picks up a new pageCount
         * without being rescheduled.
         */
        private RunnableTask pageRunnable = new RunnableTask();
        private ViewPagerTimerTask pageTimerTask = new ViewPagerTimerTask();

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            pageTimerTask = null;
            pageRunnable = null;
            if (viewPager != null) {
                viewPager.setPageTransformer(false, null);
                viewPager = null;
            }
            placeholderStub = null;
            placeholderView = null;
        }

        @Override
        public void onOffersLoaded(List<OnlineShopOffer> shopOffers) {
            SystemLog.logDebug("OnlineShopMenuAdapter", "onLoadStart() called", true);
            if (viewPager != null) {
                // Keeps two pages on each side of the current one built, so the zoom transform has
                // neighbours to draw.
                viewPager.setOffscreenPageLimit(2);
                if (shopOffers != null && shopOffers.size() > 0) {
                    if (placeholderView != null) {
                        placeholderView.setVisibility(View.GONE);
                    }
                    viewPager.setVisibility(View.VISIBLE);
                    SystemLog.logDebug("OnlineShopMenuAdapter", "onLoadStart() adapter:" + viewPager.getAdapter(), true);
                    if (viewPager.getAdapter() == null) {
                        viewPager.setAdapter(new ImagePageAdapter(shopOffers, context));
                    }
                } else {
                    // A ViewStub removes itself from its parent when inflated, so a null parent
                    // means the progress view already exists and is reused from placeholderView.
                    if (placeholderStub.getParent() != null) {
                        placeholderStub.setLayoutResource(R.layout.shop_progress_view);
                        placeholderView = placeholderStub.inflate();
                    }
                    placeholderView.setVisibility(View.VISIBLE);
                    ((ProgressBar) placeholderView.findViewById(R.id.progress_bar)).setIndeterminate(true);
                }
            }

        }

        @Override
        public void onOffersUpdated(List<OnlineShopOffer> shopOffers) {
            SystemLog.logDebug("OnlineShopMenuAdapter", "onLoadFinish() called", true);
            if (placeholderView != null) {
                placeholderView.setVisibility(View.GONE);
            }

            viewPager.setVisibility(View.VISIBLE);
            if (activity != null && viewPager != null) {
                // pageCount follows the list size, so 4 offers make the carousel cycle through
                // indices 0 to 3.
                pageRunnable.pageCount = shopOffers.size();
                pageRunnable.viewPager = viewPager;

                pageTimerTask.activity = activity;
                pageTimerTask.pageRunnable = pageRunnable;
                // The timer task can be scheduled only once, so later updates rely on the fields
                // set just above instead of scheduling again.
                if (firstLoad) {
                    scheduleViewPagerTask(new Timer(), pageTimerTask);
                    firstLoad = false;

                }
                SystemLog.logDebug("OnlineShopMenuAdapter", "onLoadFinish() adapter:" + viewPager.getAdapter(), true);
                if (viewPager.getAdapter() == null) {
                    viewPager.setAdapter(new ImagePageAdapter(shopOffers, context));
                } else {
                    viewPager.getAdapter().notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onOffersFailed(RetrofitError error) {
            SystemLog.logError("OnlineShopMenuAdapter", "onLoadError() called:" + error, true);
        }

    }

    /**
     * Watches touches on a nested strip and reports a single tap on a child as an item click with
     * that child's adapter position. It always returns false, so the strip still scrolls and its
     * children still receive every event.
     */
    public static class OnListItemTouchListner extends RecyclerView.SimpleOnItemTouchListener {

        private String tag = OnListItemTouchListner.class.getSimpleName();
        private GestureDetector gestureDetector;
        private OnItemClickListener clickListener;

        /**
         * With this constructor the detector and listener stay null, and the check order in
         * onInterceptTouchEvent keeps the detector from being used.
         */
        public OnListItemTouchListner() {
        }

        public OnListItemTouchListner(Context context, OnItemClickListener mClickListener) {
            this.clickListener = mClickListener;
            // The detector reports true only for a single tap's up event, so a tap fires one click
            // while drags and flings fire none.
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

        }

        @Override
        public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());
            // clickListener is checked before the detector is called, which keeps the no-argument
            // form from touching a null detector; the detector only sees events that land on a
            // child.
            if (childView != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                // Passes the strip itself as the view, which is why OnItemClickListner dispatches
                // on the strip's id; getChildAdapterPosition can be -1 while the strip is changing
                // its layout.
                clickListener.onItemClick(rv, rv.getChildAdapterPosition(childView));
            }
            return false;
        }


        @Override
        public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
            SystemLog.logDebug(tag, "onTouchEvent called", true);
        }

        public static interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
    }

    /**
     * Dispatches taps on the id of the nested strip. A popular-product tap opens ShopResultPage
     * with the tapped position and the product lists; a category tap looks up its menu and
     * category, then opens the tyre/battery screen or a filter fragment depending on the
     * category's asFlag. Both paths first check the connection and show a toast when offline.
     */
    public class OnItemClickListner implements OnListItemTouchListner.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            SystemLog.logDebug("OnlineShopMenuAdapter", "onItemClick()  called:position:" + position, true);
            switch (view.getId()) {
                case R.id.shop_popuplatproduct_recycler:
                    SystemLog.logDebug("OnlineShopMenuAdapter", "onItemClick()  popular_product_recycler_view called:position:", true);
                    try {
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {
                            Intent intent = new Intent(context, ShopResultPage.class);
                            intent.putExtra("pos", position);
                            intent.putStringArrayListExtra("productNameArray", productNames);
                            intent.putStringArrayListExtra("productImageArray", productImages);

                            intent.putStringArrayListExtra("productStarArray", productStars);
                            intent.putStringArrayListExtra("productRatingsArray", productRatings);

                            intent.putStringArrayListExtra("shopSearchArray", shopSearches);
                            intent.putStringArrayListExtra("shopEnidArray", shopEnids);
                            intent.putStringArrayListExtra("shopNationalCatidArray", shopNationalCatids);

                            intent.putExtra("shopModelAdapter", true);
                            intent.putExtra(LocalList.shopCaseKey, "spcall");
                            intent.putExtra(LocalList.shopSTypeKey, "category_list");
                            intent.putExtra("shopDocId", "");
                            intent.putExtra(LocalList.shopAsFlagKey, "1");
                            intent.putExtra(LocalList.shopEnFlagKey, "1");
                            intent.putExtra("bestdeal_show_multi_cat", false);
                            intent.putExtra("mod_skipdealers", false);
                            intent.putExtra("city", Util.getInstance().title);

                            // NEW_TASK lets the activity start from a context that may not be an
                            // Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                        }
                    } catch (Exception ex) {
                        SystemLog.logError("OnlineShopMenuAdapter", "onItemClick() on product-> Exception:" + ex, true);
                    }


                    break;
                case R.id.shop_category_recycler_view:
                    try {
                        SystemLog.logDebug("OnlineShopMenuAdapter", "onItemClick() category_Recycler_view called:", true);
                        // The cast holds because category strips receive an
                        // OnlineShopCategoryAdapter in onBindViewHolder; a strip bound without
                        // categories has no adapter, and the resulting exception is logged by the
                        // outer catch.
                        OnlineShopCategoryAdapter categoryAdapter = (OnlineShopCategoryAdapter) ((RecyclerView) view).getAdapter();
                        // Menu index stored during binding; together with the tap position it
                        // selects the category, e.g. menuPosition 2 and position 5 read
                        // menuList.get(2).categories.get(5).
                        int menuPosition = categoryAdapter.count;
                        SystemLog.logDebug("OnlineShopMenuAdapter", "Menu position:" + menuPosition + " item position:" + position, true);

                        try {
                            ConnectionDetector.getInstance();
                            if (ConnectionDetector.isConnected()) {
                                int asflg = 1;
                                try {
                                    // asFlag "3" parses to 3 and opens the tyre/battery screen; an
                                    // empty or non-numeric value throws, and asflg stays 1,
                                    // sending the tap to the filter fragment.
                                    asflg = Integer.parseInt(menuList.get(menuPosition).categories.get(position).asFlag);
                                } catch (NumberFormatException ex) {
                                    SystemLog.logDebug("OnlineShopMenuAdapter", "onItemClick() category_Recycler_view called:asflag exception:" + ex, true);
                                }
                                switch (asflg) {
                                    case 2:
                                    case 3:
                                    case 4:
                                        // Carries the category's asFlag, enFlag and
                                        // qqCategoryName; the category's other fields are not
                                        // sent.
                                        Intent tyreBatteryIntent = new Intent(context, TyresBatteriesActivity.class);
                                        tyreBatteryIntent.putExtra(LocalList.shopAsFlagKey, menuList.get(menuPosition).categories.get(position).asFlag);
                                        tyreBatteryIntent.putExtra(LocalList.shopEnFlagKey, menuList.get(menuPosition).categories.get(position).enFlag);
                                        tyreBatteryIntent.putExtra("search", menuList.get(menuPosition).categories.get(position).qqCategoryName);
                                        context.startActivity(tyreBatteryIntent);
                                        break;

                                    default:
                                        OnlineShopFilterFragment filterFragment = new OnlineShopFilterFragment();
                                        Bundle mapArguments = new Bundle();
                                        SystemLog.logDebug("OnlineShopMenuAdapter", "mMenuList.get(menuPosition).getCategoryList().get(position).getCategoryId():"
                                                + menuList.get(menuPosition).categories.get(position).categoryId, true);
                                        SystemLog.logDebug("OnlineShopMenuAdapter", "mMenuList.get(menuPosition).getCategoryList().get(position).getLvl():"
                                                + menuList.get(menuPosition).categories.get(position).shopLevel, true);
                                        SystemLog.logDebug("OnlineShopMenuAdapter", "mMenuList.get(menuPosition).getCategoryList().get(position).getQQCategoryName():"
                                                + menuList.get(menuPosition).categories.get(position).qqCategoryName, true);
                                        // Arguments reuse the JSON key names each value came from,
                                        // so the fragment reads them under the same keys.
                                        mapArguments.putString("qq_catid", menuList.get(menuPosition).categories.get(position).categoryId);
                                        mapArguments.putString("asflg", menuList.get(menuPosition).categories.get(position).asFlag);
                                        mapArguments.putString("vid", menuList.get(menuPosition).categories.get(position).vendorId);
                                        mapArguments.putString("lvl", menuList.get(menuPosition).categories.get(position).shopLevel);
                                        mapArguments.putString("catname", menuList.get(menuPosition).categories.get(position).categoryName);
                                        mapArguments.putString("enflg", menuList.get(menuPosition).categories.get(position).enFlag);
                                        filterFragment.setArguments(mapArguments);
                                        filterFragment.setHeaderViews(categoryContainer, titleView, menuList.get(menuPosition).categories.get(position).qqCategoryName, subtitleView);
                                        // Requires activity to be set; when it is null the
                                        // exception is caught and logged and no fragment opens.
                                        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
                                        // add rather than replace keeps the landing page
                                        // underneath, and addToBackStack lets Back remove the
                                        // fragment again.
                                        fragmentTransaction.add(R.id.shop_landing_page_tag, filterFragment, filterFragment.getClass().getSimpleName());
                                        fragmentTransaction.addToBackStack(null);
                                        fragmentTransaction.commit();
                                        break;
                                }
                            } else {
                                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                            }
                        } catch (Exception ex) {
                            SystemLog.logError("OnlineShopMenuAdapter", "Exception on category click:" + ex, true);
                        }
                    } catch (Exception ex) {
                        SystemLog.logError("OnlineShopMenuAdapter", "onItemClick on category list-> Exception:", true);
                    }


                    break;
            }
        }
    }

    /**
     * Loads the next menu page when the last item comes into view. adapter must be assigned before
     * the first scroll callback.
     */
    public class OnlineShopCategoryScrollListner extends RecyclerView.OnScrollListener {
        OnlineShopMenuAdapter adapter;
        /**
         * Item count at which the last page request fired; a refresh resets it to 0.
         */
        int previousTotal;
        private byte visibleItemCount;
        private int totalItemCount;
        private int firstVisibleItem;
        private LinearLayoutManager layoutManager;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleItemCount = (byte) recyclerView.getChildCount();
            SystemLog.logDebug("OnlineShopMenuAdapter", "onScrolled(): visibleItemCount:" + (int) visibleItemCount, true);
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Registers itself with the adapter on every scroll so refresh and finalize can reach
            // it.
            adapter.scrollListener = this;
            totalItemCount = layoutManager.getItemCount();
            SystemLog.logDebug("OnlineShopMenuAdapter", "onScrolled(): totalItemCount:" + totalItemCount, true);
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            SystemLog.logDebug("OnlineShopMenuAdapter", "onScrolled(): firstVisibleItem:" + firstVisibleItem, true);
            SystemLog.logDebug("OnlineShopMenuAdapter", "onScrolled(): previousTotal:" + previousTotal, true);


            // Fires when the last row is on screen: with 11 rows, first visible 7 and 4 children,
            // 11 <= 11 holds.
            if (totalItemCount <= (firstVisibleItem + visibleItemCount)) {
                // Blocks repeat requests for the same item count; if a page adds no menus, the
                // count stays equal to previousTotal and paging stops.
                if (previousTotal < totalItemCount) {
                    SystemLog.logDebug("OnlineShopMenuAdapter", "isCallNeeded:" + adapter.callInProgress + " mPageNumber:" + adapter.pageNumber, true);
                    if (adapter.callInProgress) {
                        adapter.callInProgress = false;
                        // Closes the gate before the request and pre-increments the page, so after
                        // page 1 the next request asks for page 2; previousTotal moves only when a
                        // request actually fires.
                        adapter.loadMenuPage(++adapter.pageNumber, false);
                        previousTotal = totalItemCount;
                    }
                }
            }
        }
    }

}
