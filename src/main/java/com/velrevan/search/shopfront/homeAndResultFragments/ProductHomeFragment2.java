/*
 * Shopping home screen. It builds a header with menu, share, search, AR, notification and location
 * controls, shows a shimmer placeholder, and asks ResultPageApi for the home sections under the
 * tag "shop_home_menu_tag". On success, each entry of results.data becomes a CategoryData keyed by
 * its cdpos string, and the map goes to a new ShopFrontAdapter. The adapter reports taps through
 * showAdResponse, whose "type" field picks the screen to open. A failed load sets loadState to 2
 * and shows the error views; the retry button or a sticky RefreshEvent2 then reloads. The share
 * request reuses the same response callbacks and is told apart by the shareRequestCode tag.
 */
package com.velrevan.search.shopfront.homeAndResultFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.arView.ARActivity;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.movieresultpage.review.FilterAdapter;
import com.velrevan.search.newvoice.AppLogger;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageBannerModel2;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.SliderImage;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.banner.ServicePack;
import com.velrevan.search.restaurants.RestaurantListFragment;
import com.velrevan.search.shopfront.model.CategoryData;
import com.velrevan.search.shopfront.adapter.ShopFrontAdapter;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultFragment;
import com.velrevan.search.shopfront.util.Util;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.events.RefreshEvent2;
import com.velrevan.search.social.events.ShareEvent;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductHomeFragment2 extends BaseFragment implements ResponseListener, TabSearchCallback {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ShopFrontAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private ShimmerFrameLayout shimmerLayout;
    private Context context;
    View rootView;
    RelativeLayout emptyLayout,errorLayout;
    TextView retryButton;
    RelativeLayout searchLayout;
    private RelativeLayout menuLayout;
    private AppCompatImageView menuIcon;
    private AppCompatImageView shareIcon;
    private RelativeLayout arLayout,notificationLayout,locationLayout;
    /**
     * Passed to every SystemLog call in this class as its enable switch.
     */
    private boolean  loggable = true;
    /**
     * Rebuilt from scratch on each successful parse. Keys are cdpos strings, so two entries with
     * the same cdpos keep only the later one. A HashMap does not keep insertion order.
     */
    private HashMap<String, CategoryData> productSections = new HashMap<>();
    private AppCompatMultiAutoCompleteTextView searchBox;
    private TextView notificationBadge;
    /**
     * 1 while a home request is in flight or has succeeded, 2 after any failure callback; only
     * onEvent reads it, to decide whether a reload is needed.
     */
    private int loadState = 1 ;
    private RelativeLayout filterLayout;
    private TextView filterTitle,filterLabel;
    private ImageButton filterBackButton;
    /**
     * Makes the animation-end hook call handleShareEvent at most once for this instance.
     */
    private boolean transitionDone = false;
    /**
     * Used both as the request tag for the share API and as the value onResponseSuccess compares
     * against to route the share reply.
     */
    public static String shareRequestCode = "share_url_requestcode";
    /**
     * Filled from preferences in onCreateView, with an empty string when the stored value is
     * missing or empty; used in the share URL and the B2B search call.
     */
    private String city,area;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registered here and unregistered in onDestroyView. EventBus throws if the same
            // instance is registered twice, and the catch keeps that from ending creation.
            EventBus.getDefault().register(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        super.onCreateAnimation(transit, enter, nextAnim);
        Animation animation = null;
        String msg = "onAnimationStart onCreateAnimation called ==== transit=="+transit+" enter=="+enter +"  nextAnim=="+nextAnim;
        // 0 means no custom animation resource was requested, so the default behaviour is used and
        // no end hook is attached.
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        // The resource is loaded here rather than left to the framework so that a listener can be
        // attached to it.
        animation = AnimationUtils.loadAnimation(getContext(), nextAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                String msg = "onAnimationStart 1  start is called ====" + animation;

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                String msg = "onAnimationStart 0 endis called ====" + animation;
                // enter is not checked, so whichever animation ends first, enter or exit, triggers
                // the single handleShareEvent call.
                if(!transitionDone){
                    transitionDone = true;
                    try {
                        handleShareEvent(new ShareEvent(true));
                    }
                    catch (Exception e)
                    {

                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.logPair("Alex","On create product home fragment");
		SystemLog.logDebug("ProductHomeFragment", "onViewCreated() called", loggable);
	}
    /**
     * Must be called before onCreateView, because the RecyclerView's LinearLayoutManager is built
     * from this context.
     */
    public void setContext(Context context) {

        this.context = context;
    }

    /**
     * Stores header views owned by the host; openCategories hands them unchanged to
     * ProductCategoryFragment, so they should be set before that call.
     */
    public void setFilterViews(RelativeLayout filterLayout,TextView titleText,ImageButton backButton,TextView doneText)
    {
        this.filterLayout = filterLayout;
        this.filterTitle = titleText;
        this.filterBackButton = backButton;
        this.filterLabel = doneText;
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated hierarchy is kept across view recreation. When the fragment comes back, it
        // returns the same views, listeners and adapter without sending a new request of its own.
        if (rootView != null) {
            try {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_product_home_2,container,false);
        rootView.findViewById(R.id.effect).setVisibility(View.GONE);
        menuLayout = rootView.findViewById(R.id.header_menu_layout);
		menuIcon = rootView.findViewById(R.id.header_menu_layout_drawer);
        menuLayout.setVisibility(View.VISIBLE);
        // Tapping the menu area opens the host's navigation drawer.
        menuLayout.setOnClickListener(this::openMenuDrawer);
        shareIcon = rootView.findViewById(R.id.shareIcon);
        // Share tracks the tap, then asks the API for a share link. The reply arrives in
        // onResponseSuccess with apiTag equal to shareRequestCode and is handled by
        // handleShareResponse.
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("b2bhome", "topshare");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                AnalyticsTracker.getInstance().shareData(HomepageUtils.buildApiClientMarch2023(), buildShareParams(),shareRequestCode,ProductHomeFragment2.this);
            }
        });
		searchBox = rootView.findViewById(R.id.search_box);
        searchLayout = rootView.findViewById(R.id.search_layout);
		searchBox.setHint(VectorApp.getInstance().getResources().getString(R.string.buy_flowers_gifts));
        searchBox.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.regular));
        // The search box never takes typed input here; a touch launches AutoSuggest instead.
        searchBox.setOnTouchListener(this::onSearchTouch);
        notificationBadge = rootView.findViewById(R.id.notification_badge);
        notificationLayout = rootView.findViewById(R.id.notification_layout);
		try
		{
			// Sets the badge count from preferences and binds the notification tap. onResume
			// repeats this so the count stays current.
			updateNotificationBadge(notificationBadge, notificationLayout, getActivity());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try {
			// The drawer icon gets its own listener, which returns to the home screen. This
			// differs from menuLayout's listener, which opens the drawer. Only HomeActivity and
			// DefaultSearchTabActivity hosts react.
			rootView.findViewById(R.id.header_menu_layout_drawer).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!getActivity().isFinishing() && getActivity() instanceof HomeActivity)
					{
						((HomeActivity) getActivity()).resetToHome(true);
					}
					else if (!getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity)
					{
						HomepageUtils.openHomeActivity(getActivity(),true);
					}
				}
			});
		}
		catch (Exception e)
		{

		}

        arLayout = rootView.findViewById(R.id.ar_layout);

        try {
            // The AR entry is shown only when HomepageUtils reports a proximity sensor; any
            // exception while checking hides it.
            if (HomepageUtils.hasProximitySensor(getActivity())) {
                arLayout.setVisibility(View.VISIBLE);
            } else {
                arLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            arLayout.setVisibility(View.GONE);
           e.printStackTrace();
        }
        arLayout.setOnClickListener(this::openArView);
        locationLayout = rootView.findViewById(R.id.location_label_header_layout);
        locationLayout.setOnClickListener(this::openLocationPicker);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        swipeRefresh = rootView.findViewById(R. id.swipe_refresh);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        errorLayout = rootView.findViewById(R.id.error_layout);
        retryButton = rootView.findViewById(R.id.retry);
        shimmerLayout = rootView.findViewById(R.id.shimmer_layout);
        // The shimmer is shown before the request starts and is hidden only by a successful parse
        // or by onConnectionError.
        showProgressBar();
        try {
            // Pull-to-refresh only logs and stops the spinner; it does not fetch the home data
            // again.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

						SystemLog.logDebug("ProductHomeFragment", "onViewCreated():called->Refresh", loggable);
                    swipeRefresh.setRefreshing(false);
                }
            });

            // Uses the context given to setContext.
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);

        	// Both branches issue the same request. getArguments() is dereferenced here, so
        	// missing arguments throw into the catch below; then no request is sent, city and area
        	// stay unset, and the cart is cleared.
        	if (getArguments().getBoolean("frmcache", false))
        	{
				loadHomeData();
        	}
        	else
			{
				loadHomeData();
			}
            // For example, if "jd_running_city" is absent or "", city becomes "", and the share
            // URL carries an empty city value.
            city = (PrefUtil.getString2(getContext(),"jd_running_city")!=null &&  PrefUtil.getString2(getContext(),"jd_running_city").length()>0)? PrefUtil.getString2(getContext(),"jd_running_city") :	"";
           area = (PrefUtil.getString2(getContext(),"jd_running_area")!=null &&  PrefUtil.getString2(getContext(),"jd_running_area").length()>0)? PrefUtil.getString2(getContext(),"jd_running_area") :	"";
        } catch (Exception e) {
            e.printStackTrace();
			SystemLog.logDebug("ProductHomeFragment", "onViewCreated():Exception :"+e, loggable);
            // Any failure during this setup empties the shared cart map.
            Util.getInstance().cache.clear();
        }

        return rootView;

    }

    @Override
    public void onPageSelected() {

    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // After this, RefreshEvent2 posts, sticky ones included, no longer reach this
            // instance.
            EventBus.getDefault().unregister(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Bound to the retry button by onConnectionError. It reloads only when a network is available;
     * otherwise it shows a toast and leaves the error views in place.
     */
    private void retryLoad(View view)
    {
        if(NetworkUtils.getInstance().isNetworkAvailable(getActivity()))
        {
            // The list is made visible again before the shimmer and the request, undoing what
            // onConnectionError hid.
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            showProgressBar();
            loadHomeData();
        }
        else
        {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(),VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
        }
    }

    private void openMenuDrawer(View view)
    {
        try {
            AnalyticsTracker.getInstance().trackEvent("header", "menu");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Opens the drawer only when the host is HomeActivity or DefaultSearchTabActivity and
            // its drawerLayout is non-null; otherwise nothing happens.
            if (getActivity()!=null && getActivity() instanceof HomeActivity && ((HomeActivity)getActivity()).drawerLayout!=null)
            {
                ((HomeActivity)getActivity()).drawerLayout.openDrawer(Gravity.START);
            }
            else if (getActivity()!=null && getActivity() instanceof DefaultSearchTabActivity && ((DefaultSearchTabActivity)getActivity()).drawerLayout!=null)
            {
                ((DefaultSearchTabActivity)getActivity()).drawerLayout.openDrawer(Gravity.START);
            }
        }
        catch (Exception e)
        {

        }
    }
    private boolean onSearchTouch(View view,MotionEvent event)
    {
        // Acting on ACTION_DOWN and returning true consumes the gesture, so the box never gains
        // focus. Other actions return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // The extras tell AutoSuggest that it was opened from the shopping tab. "Homeactivity"
            // is added only when the foreground activity is a HomeActivity.
            Intent intent = new Intent(getActivity(), AutoSuggest.class);
            if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                intent.putExtra("Homeactivity", true);
            }
            intent.putExtra(HomeActivity.currentTabKey, "SHOPPING");
            intent.putExtra("shop_online", 1);
            intent.putExtra("from_page","shopping_filter");
            startTransitionActivity(searchLayout,intent);
            return true;
        }
        return false;
    }
    public void startTransitionActivity(View fromView, Intent intent) {
        // On API 21 and above, the search bar is shared with the new screen under the transition
        // name "autosuggest", and the "transition" extra tells the target about it. Older versions
        // get a plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.putExtra("transition", true);
            androidx.core.util.Pair<View, String> pair = androidx.core.util.Pair.create(fromView, "autosuggest");
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair);
            // Started through the activity with request code 111, so the result goes to the host
            // activity's onActivityResult, not this fragment's.
            getActivity().startActivityForResult(intent, 111, options.toBundle());
        } else {
            getActivity().startActivityForResult(intent, 111);
        }
    }
    private void openArView(View view)
    {
        try {
            // The sensor is checked again at tap time. REORDER_TO_FRONT brings an existing
            // ARActivity forward instead of stacking another copy, and the fade pair replaces the
            // default transition.
            if (HomepageUtils.hasProximitySensor(getActivity())) {
                Intent intent = new Intent(getActivity(), ARActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void openLocationPicker(View view)
    {
        // Passes the host activity and 7007 to HomepageUtils.openIfPermitted.
        HomepageUtils.openIfPermitted(getActivity(),7007);
    }
    public void openCategories() {
        AnalyticsTracker.getInstance().trackEvent("sflpg", "SF_Categories");
        // ProductCategoryFragment is added on top in fragment_holder, not swapped in, so this fragment
        // stays underneath. Back navigation pops it because the transaction is on the back stack.
        ProductCategoryFragment obj = new ProductCategoryFragment();
        obj.setHeaderViews(filterLayout,filterTitle,filterBackButton,filterLabel);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_holder, obj, "Cat fragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
		try {
			// A second analytics event is sent after the commit, under a different category from
			// the one at the start of the method.
			AnalyticsTracker.getInstance().trackEvent("shopping_hmpg", "categories");
		} catch (Exception e) {
		}
    }

    public void openOffers() {
        // Only records analytics and a log line; no offers screen is opened from here.
        AnalyticsTracker.getInstance().trackEvent("sflpg", "SF_Offers");
        try {
				SystemLog.logDebug("ProductHomeFragment", "offerOnClick() called 2", loggable);
        } catch (Exception e) {
				SystemLog.logError("ProductHomeFragment", "clickOffer() called Exception:"+e, loggable);
        }
    }
    private void loadHomeData()
    {
        // Marks the load as in flight before the request. The parameter map is empty; the tag lets
        // onResponseFailure recognise this request, and -1 is sent as the position.
        loadState = 1;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        ResultPageApi.getInstance().
                fetchShoppingHomePage(HomepageUtils.buildApiClientMarch2023(),
                        params,this,"shop_home_menu_tag",-1);
    }
    @Override
    public void onResponseFailure(String errorMessage) {

       try {
           // loadState becomes 2 for every failure, but the error views appear only when the
           // string received equals the home request tag.
           loadState = 2;
           if (errorMessage.equalsIgnoreCase("shop_home_menu_tag")) {
               onConnectionError();
           }
       }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void onResponseSuccess(JSONObject result, String apiTag,int position) throws JSONException {
        try {
            // The tag is checked first, so a share reply is never parsed as home data. Both
            // remaining branches parse the same way, whatever "frmcache" holds.
            if (apiTag.equalsIgnoreCase(shareRequestCode)) {
                handleShareResponse(result);
            } else if (getArguments().getBoolean("frmcache", false)) {
                parseHomeResponse(result);

            } else {
                parseHomeResponse(result);
            }
        }
        catch (Exception E)
        {

        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        try {
            VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // requestCode and resultCode are not checked. Any result delivered here, such as the login
        // started with request code 1 from openNotifications, opens notifications if a network is
        // available and the profile is now complete.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (!NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
                return;
            }
            if (!HomepageUtils.isUserProfileComplete()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Country defaults to "in", so the reset key is "NEW_NOTIFICATION_COUNT" joined with
            // "in" when no country is stored. This matches the key updateNotificationBadge reads.
            String m_jdCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", m_jdCountry), "0");
            notificationBadge.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        try {
            NotificationFragment notification = new NotificationFragment();
            Bundle args = new Bundle();
            VectorApp.getInstance().openFragmentScreen(getActivity(), notification, args, "notification", new JSONObject());
        } catch (Exception e) {
        }
    }

    @Override
    public void showAdResponse(JSONObject jsonObject) {

            // Entry point for adapter taps. jsonObject's "type" picks the destination; a null
            // object or an unlisted type does nothing, and any exception in a branch is caught at
            // the end.
            if (jsonObject != null) {
                try {
                    androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    String msg = "onChildAdapterItemClick type : "+jsonObject.optString("type")+" "+jsonObject ;

                    String header = jsonObject.optString("type");
                    String msg1 = "onChildAdapterItemClick type : "+header;
                    Bundle bundle = new Bundle();
                    switch (header) {
                        case  "shop_details" :
                            if(getActivity()!=null)
                            {
                                JSONObject object1 = new JSONObject();
                                // The product's values come from a Bundle stored in the JSON under
                                // "bundleData". That same bundle is passed on to the landing
                                // activity.
                                bundle = (Bundle) jsonObject.opt("bundleData");
                                String msg2 = "Product detail bundle onChildAdapterItemClick : "+jsonObject ;

                                try {

                                    object1.put(HomeActivity.valueKey, bundle.getString("productName",""));
                                    object1.put("title", bundle.getString("productName",""));
                                    object1.put("searchterm", bundle.getString("productName",""));
                                    object1.put("frmhotkey",false);
                                    object1.put("pid", bundle.getString("shopEnID",""));
                                    // The second put replaces the first, so "frmhotkey" is sent as
                                    // true.
                                    object1.put("frmhotkey",true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                JSONObject tabJson = new JSONObject();
                                tabJson.put("header_type", "shop_detail");
                                HomepageUtils.startLandingActivity(object1,tabJson,getActivity(),bundle);
                            }
                            break;
                         case  "shop_allCat" :
                             AnalyticsTracker.getInstance().trackEvent("sflpg", "SF_Categories");
                            ProductCategoryFragment categoryFragment = new ProductCategoryFragment();
                            categoryFragment.setCallback(this);
                            // Uses the empty Bundle created above and opens on the foreground
                            // activity rather than getActivity().
                            VectorApp.getInstance().openFragmentScreen(VectorApp.getInstance().getForegroundActivity(),categoryFragment,bundle,"productallcat",new JSONObject());
                            break;
                        case  "shop_result" :
                             ProductResultFragment fragment = new ProductResultFragment();
                            fragment.setTabSearch(this);
                            JSONObject obj =  new JSONObject();
                            obj.put("header_type","shop_result");
                            // The landing tab is opened from the incoming JSON plus a
                            // "shop_result" header.
                            HomepageUtils.openLandingTab(jsonObject,obj,getActivity());
                            String msg2 = "bundle object from onChildAdapterItemClick : "+jsonObject ;
                            break;
                         case "shop_limited_result" :
                            LimitedResultFragment limitedOffersFragment = new LimitedResultFragment();
                            limitedOffersFragment.setCallback(this);
                            // Limited results, restaurant cuisines and fashion intermediate all
                            // read their arguments from the "bundle" key rather than "bundleData".
                            bundle = (Bundle) jsonObject.opt("bundle");
                            VectorApp.getInstance().openFragmentScreen(VectorApp.getInstance().getForegroundActivity(),limitedOffersFragment,bundle,"productlimitedresult",new JSONObject());
                            break;
                        case "shop_offers" :
                            ProductsOfferFragment offersFragment = new ProductsOfferFragment();
                            offersFragment.setCallback(this);
                            VectorApp.getInstance().openFragmentScreen(VectorApp.getInstance().getForegroundActivity(),offersFragment,bundle,"productoffer",new JSONObject());
                            break;
                        case "restaurant_cuisines" :
                            RestaurantListFragment restaurantListFragment = new RestaurantListFragment();
                            restaurantListFragment.setCallback(this);
                            bundle = (Bundle) jsonObject.opt("bundle");
                            VectorApp.getInstance().openFragmentScreen(VectorApp.getInstance().getForegroundActivity(),restaurantListFragment,bundle,"restaurant_cuisines",new JSONObject());
                            break;
                        case "fashion_intermediate" :
                            ProductHomeFragment productIntermediateFragment = new ProductHomeFragment();
                            productIntermediateFragment.setTabListener(this);
                            bundle = (Bundle) jsonObject.opt("bundle");
                            VectorApp.getInstance().openFragmentScreen(VectorApp.getInstance().getForegroundActivity(),productIntermediateFragment,bundle,"fashion_intermediate",new JSONObject());
                            break;
                         case  "b2bproductresult" :
                            // Opens the B2B search only when "isB2BResult" is true, using the
                            // "search" term and the city and area cached in onCreateView.
                            if (jsonObject.optBoolean("isB2BResult",false)) {
                                JSONObject jsonHeader = new JSONObject();
                                try {
                                    jsonHeader.put(HomeActivity.currentTabKey, "b2b");
                                    jsonHeader.put("isB2BResult", true);
                                } catch (JSONException jsonException) {
                                    jsonException.printStackTrace();
                                }
                                HomepageUtils.openSearchResult(getActivity(),"spcall", "b2b", jsonObject.optString("search"), "", "", "0", "0", city, area, "-1", HomepageUtils.genKeyT, jsonHeader);
                            }
                            break;
                        case  "b2bproductdetail" :
                            JSONObject jsonHeader = new JSONObject();
                            // Here the tab key is written into the incoming object itself, and the
                            // header object stays empty.
                            jsonObject.put(HomeActivity.currentTabKey, "b2b");
                            HomepageUtils.openLandingTab(jsonObject, jsonHeader,getActivity());
                            break;
                        case "shop_intermediate" :
                            JSONObject object10 = new JSONObject();
                            try {

                                object10.put(HomeActivity.valueKey,jsonObject.optString("search_term"));
                                object10.put("title", jsonObject.optString("search_term"));
                                object10.put("searchterm", jsonObject.optString("search_term"));
                                object10.put("frmhotkey",true);
                                // filter_type always ends up as "shop_intermediate", because the
                                // switch matched on this same "type" value.
                                object10.put("filter_type", jsonObject.optString("type"));
                                object10.put("gid", jsonObject.optString("gid"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JSONObject object11 = new JSONObject();
                            object11.put("header_type", "shop_intermediate");
                            HomepageUtils.openLandingTab(object10, object11,getActivity());
                            break;
                        case "detail" :
                            JSONObject object2 = new JSONObject();
                            String msg3 = "result jsonObj 2==="+jsonObject;
                            object2.put("header_type", "detail");
                            // Works on the fragment's own arguments Bundle, so the header tab data
                            // stays in this fragment's arguments afterwards. A value that is not a
                            // BaseClass throws on the cast and lands in the outer catch.
                            bundle = getArguments();
                            bundle.putSerializable(TabSearchFragment.headerTabDataKey, (BaseClass) jsonObject.opt(TabSearchFragment.headerTabDataKey));
                            String msg4 = "result jsonObj 3==="+jsonObject;
                            HomepageUtils.startLandingActivity(jsonObject,object2,getActivity(),bundle);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    /**
     * This and the callback methods that follow down to openWebPage are empty; calls to
     * them have no effect on this screen.
     */
    @Override
    public void showErrorResponse(JSONObject jsonObject) {

    }

    @Override
    public void onResume2() {

    }

    @Override
    public void closeSearch() {

    }

    @Override
    public void onLocationChanged() {

    }

    @Override
    public void onItemSelected(ServicePack servicePack, String s, String s1) {

    }

    @Override
    public void onFilterSelected(ServicePack servicePack) {

    }

    @Override
    public void setTabEnabled(boolean b, int i) {

    }

    @Override
    public void setLoading(Boolean showProgressBar) {

    }

    @Override
    public void reloadPage() {

    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void onRefresh2() {

    }

    @Override
    public void showResultDetails(ResultPageModel resultPageModel) {

    }

    @Override
    public void showLoginPrompt() {

    }

    @Override
    public void updateDetails(ResultPageModel jsonObject, JSONObject responseJson,String from) {

    }

    @Override
    public void dismissDialogs() {

    }

    @Override
    public void updateResults(ArrayList<ResultPageBannerModel2> data, JSONObject responseJson, String from) {

    }

    @Override
    public void showNoResults() {

    }

    @Override
    public void resetSearch() {

    }

    @Override
    public void setSwipeEnabled(boolean isEnabled) {

    }

    @Override
    public void clearResults() {

    }

    @Override
    public void clearFilters() {

    }

    @Override
    public void showFilterResult(String title, String where, JSONObject mobileJsonNew, String selFiltername, String from, String selectedFilterType) {

    }

    @Override
    public void showBestDeal(DealForm jsonObject, String title, String where, String responseJson) {

    }

    @Override
    public void hideKeyboard() {

    }

    @Override
    public void showBanner(SliderImage sliderImage) {

    }

    @Override
    public void scrollToNextTab() {
    }

    @Override
    public void notifyTabChanged() {

    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onNoResults() {
    }

    @Override
    public void showSortBar() {
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void navigateToProfile() {
    }

    @Override
    public void openSearchPage(String searchTerm, String title, String searchType, String cityName, String articleType) {
    }

    @Override
    public void openShareDialog(String s, String s1, String s2, String s3) {
    }

    @Override
    public void openWebPage(String s, String s1, String s2, String s3) {
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // While this screen is resumed, the host's active tab is set to TAB_REQUEST_CODE_B;
            // onPause sets it to maxVisibleTabs.
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.TAB_REQUEST_CODE_B);
        } catch (Exception e) {
        }
        try {
			updateNotificationBadge(notificationBadge, notificationLayout, getActivity());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.maxVisibleTabs);
        } catch (Exception e) {
        }

    }


    @Override
    public void openSortDialog() {
        // The only visible effect is to show the menu icon.
        menuIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void applyMovieFilter(FilterAdapter filterAdapter) {

    }
     /**
      * Reads the per-country unread count from preferences. For example, "150" shows "99+", "7"
      * shows "7", and "0" or a negative value hides the badge.
      */
     public void updateNotificationBadge(TextView textView,RelativeLayout notificationLayout,Activity activity)
     {
		 try
		 {
			 String m_jdCountry = "";
			 m_jdCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
			 // If either view is null, the badge is left alone and no tap listener is bound.
			 if (textView !=null && notificationLayout !=null)
			 {
				 try {

							 if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", m_jdCountry), "0")) > 99) {
								 textView.setText("99+");
								 textView.setVisibility(View.VISIBLE);
							 } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", m_jdCountry), "0")) > 0) {
								 textView.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", m_jdCountry), "0"));
								 textView.setVisibility(View.VISIBLE);
							 } else {
								 textView.setVisibility(View.GONE);
							 }

				 } catch (Exception e) {
					 e.printStackTrace();
				 }
				 // Each call replaces the earlier listener with one bound to the views and
				 // activity passed in.
				 notificationLayout.setOnClickListener(v -> openNotifications(textView, activity, v));
			 }
		 }
		 catch (Exception e)
		 {
			 e.printStackTrace();
		 }
	}
	private void openNotifications(TextView notificationBadge, Activity activity,View v)
	{
		// With a complete profile, the stored count is reset to "0", the badge is hidden and
		// NotificationFragment opens. Otherwise, login starts first.
		if (HomepageUtils.isUserProfileComplete())
		{
			try {
				String m_jdCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
				PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", m_jdCountry), "0");
				notificationBadge.setVisibility(View.GONE);
			}
			catch (Exception e)
			{
			}
			NotificationFragment notification = new NotificationFragment();
			Bundle args = new Bundle();
			VectorApp.getInstance().openFragmentScreen(activity, notification, args, "notification", new JSONObject());

		} else {
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			JSONObject verificationObjectJson = new JSONObject();
			try {
				verificationObjectJson.put("calledFrom", "notificationsfromlogin");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			loginIntent.putExtra("VERIFICATIONOBJ", verificationObjectJson.toString());
			// Started from the fragment with request code 1, so the result returns to this
			// fragment's onActivityResult, which then opens notifications.
			startActivityForResult(loginIntent, 1);
		}
	}
	private void parseHomeResponse(JSONObject obj)
	{
        try {
            AppLogger.logPair("Alex","Producthomefragment response : "+obj.toString());
        	// Only results.data is used. A missing or empty array leaves the shimmer running and
        	// the current adapter in place.
        	if (obj !=null && obj.optJSONObject("results")!=null) {
                JSONArray dataArray = new JSONArray();
                dataArray = obj.optJSONObject("results").optJSONArray("data");
                if (dataArray != null && dataArray.length() > 0) {
						try {
							// Cleared before refilling, so a reload replaces the old sections
							// instead of merging with them.
							if (productSections.size() > 0) {
								productSections.clear();
							}
                            AppLogger.logPair("Alex","Producthomefragment response data not null ");
							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject data = (JSONObject) dataArray.get(i);
								CategoryData item = new CategoryData();
								// getString throws when cid, ctid or cdpos is missing, and
								// Integer.valueOf throws on a non-numeric value. Either way, the
								// inner catch stops the whole loop, and no adapter is built for
								// that response.
								if (data.getString("cid")!=null) {
                                    item.setCid(Integer.valueOf(data.optString("cid")));
                                }
								if (data.getString("ctid")!=null) {
                                    item.setCtid(Integer.valueOf(data.optString("ctid")));
                                }
                                if (data.getString("cdpos")!=null) {
                                    item.setCdpos(Integer.valueOf(data.optString("cdpos")));
                                }
                                // For example,
                                // {"cid":"12","ctid":"3","cdpos":"1","slide":true,"data":{...}}
                                // gives an item with cid 12, ctid 3, cdpos 1 and slide true,
                                // stored under key "1". Without "slide", the item keeps its
                                // default.
                                if (data.has("slide")) {
                                    item.setSlide(data.optBoolean("slide",false));
                                }
                                if(data.optJSONObject("data")!=null) {
                                    item.setData(data.optJSONObject("data"));
                                }
								productSections.put(data.getString("cdpos"), item);
							}
                            // A new adapter is built on every successful parse. It is handed this
                            // fragment as its callback so taps come back through showAdResponse.
                            adapter = new ShopFrontAdapter(VectorApp.getInstance(),recyclerView,getActivity(),productSections,"",false,false,null);
                            adapter.setCallback(this);
                            adapter.setHasStableIds(true);
                            recyclerView.setAdapter(adapter);
							// The shimmer is hidden only after the adapter is attached.
							hideProgressBar();
						}
						catch (Exception e)
						{
                            AppLogger.logPair("Alex","Producthomefragment response Exception inside "+e.toString());
						}
				}
			}
		}
		catch (Exception e)
		{
        }
	}
     private void handleShareResponse(JSONObject shareResponse)
    {
        // Expects the shape results.data with "share_text" and "share_url". Nothing is shared when
        // the data object is missing or empty.
        if (shareResponse != null && shareResponse.length() > 0) {
            JSONObject result = shareResponse.optJSONObject("results").optJSONObject("data");
            String msg = "onshare response : " + result;
            if (result != null && result.length() > 0) {
                String s_msg = result.optString("share_text");
                String url = result.optString("share_url");
                try {
                    ShareManager.getInstance().shareContent(getActivity(), url, s_msg, "", "3", null, false);
                } catch (Exception e) {
                }
            }
        }
    }
    /**
     * The null check covers calls made before onCreateView has inflated the shimmer.
     */
    public void showProgressBar() {
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }
    private void onConnectionError()
    {
        try {
            // Shows both the empty and the error layouts, hides the list, stops the shimmer and
            // binds the retry button to retryLoad.
            emptyLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            hideProgressBar();
            retryButton.setOnClickListener(this::retryLoad);
        }
        catch (Exception e)
        {
        }
    }
    public LinkedHashMap<String, String> buildShareParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        try {
            // The cached city and area go into a shop-online page URL. Uri.encode escapes its ?
            // and & so they are not read as separate request parameters.
            String url =  "https://www.storefront.example/Shop-Online?city="+city+"&area="+area;
            // The LinkedHashMap keeps the order of case, name, wap and url as inserted. The user
            // name defaults to "" when none is stored.
            params.put("case", "insert");
            params.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            params.put("wap", "1");
            params.put("url", Uri.encode(url));
        } catch (Exception e) {

            e.printStackTrace();
        }
        return params;
    }
    /**
     * Sticky delivery means the last posted RefreshEvent2 also arrives at registration in
     * onCreate. loadState is still 1 then, so a stale event starts no reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 event) {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()))
            {
                // Reloads only when the last attempt failed and a network is now available. A load
                // in flight or already shown is left alone.
                if (loadState == 2) {
                    emptyLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    showProgressBar();
                    loadHomeData();
                }
            }
        }
        catch (Exception e)
        {

        }
    }
    /**
     * Called only from the animation-end listener in onCreateAnimation, at most once per instance.
     */
    public void handleShareEvent(ShareEvent event)
    {
        //Do nothing here
    }
    public void openPopularProducts()
    {
        // Fixed arguments select the popular-products listing: case "pp", an empty category id,
        // the shopping flag set and a display title.
        Bundle args = new Bundle();
        args.putString("case", "pp");
        args.putString("qq_catid", "");
        args.putString("shopAsFlag", "1");
        args.putString("shopSearch", "Popular Products");
        args.putBoolean("from_pop_prods",true);
        Fragment productResultFragment = new ProductResultFragment();
        productResultFragment.setArguments(args);
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Added on top in fragment_holder with the tag "HomeActivity" and put on the back stack,
        // so Back returns to this screen.
        transaction.add(R.id.fragment_holder, productResultFragment, "HomeActivity");
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
