/*
 * Shows the B2B landing tab. It builds a header with search, share, notification, menu, AR and
 * close controls, then requests landing data for the city and area passed in its arguments and
 * renders the returned cards in a RecyclerView through a ShopFrontAdapter. Replies arrive through
 * the ResponseCallback methods, which tell the live landing call, a cache-tagged variant and the
 * share call apart by their tag string. A failure sets loadState to 2, and either a sticky
 * FlagArgument event on the EventBus or the retry button then reloads. When the footer carries
 * requirement info, a post-requirement card is styled from it and slid in or out as the list
 * scrolls.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.arView.ARActivity;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.movieresultpage.model.MovieRatings;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.advancebestdeal.FormConfig;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageBanner;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.shopfront.model.CategoryData;
import com.velrevan.search.shopfront.adapter.ShopFrontAdapter;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.events.FlagArgument;
import com.velrevan.search.social.events.DefaultFlag;
import com.velrevan.search.social.events.ShareEvent;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with EventBus in both onCreate and onCreateView. It also serves as the callback
 * for its own network requests and as the listener of the ShopFrontAdapter it creates.
 */
public class B2bLandingFragment extends BaseFragment implements  ResponseCallback, TabSearchListener {

    /**
     * Inflated once and kept for the life of the instance; a later onCreateView on the same
     * fragment returns it instead of building a new hierarchy.
     */
    private View rootView;
    private Context context;
    private AppCompatMultiAutoCompleteTextView searchField;
    private AppCompatImageView shareButton;
    private RecyclerView resultsRecyclerView;
    private LinearLayoutManager layoutManager;
    private ShopFrontAdapter resultsAdapter = null;
    /**
     * Parsed landing cards keyed by each item's cdpos string, cleared before every render; a
     * repeated cdpos within one reply replaces the earlier card.
     */
    private HashMap<String, CategoryData> cardItems = new HashMap<>();
    private RelativeLayout emptyLayout;
    private RelativeLayout errorLayout;
    private JdCustomTextView retryButton;
    private int loadState=1;   // 2 after a failed landing call, 1 otherwise
    private ShimmerFrameLayout shimmerLayout;
    RelativeLayout searchBar;
    /**
     * Read from the CITY and AREA arguments in onCreateView and sent with every landing request;
     * city also goes into the share URL and is stored next to the cached landing data.
     */
    private String city="",area="";
    /**
     * Running sum of every vertical scroll delta since the view was created, compared against a 30
     * px threshold to decide where the requirement card sits.
     */
    int scrollOffset=0;
    CardView rfqCard;
    /**
     * Tracks which side of the threshold the card was last moved for, so a slide animation starts
     * only when the scroll sum crosses 30 px.
     */
    boolean rfqCardShown=false;
    private RelativeLayout notificationLayout;
    private TextView notificationBadge;
    private RelativeLayout arLayout;
    private RelativeLayout optionsLayout;
    private AppCompatImageView menuButton;
    private JdCustomTextView rfqButtonText;
    private AppCompatImageView rfqIcon;
    // Set once the enter animation has ended, so the flag is posted only once
    private boolean animationEnded = false;
    /**
     * Request tag for the share-URL call; onResponseSuccess matches incoming tags against it
     * case-insensitively to route the reply to handleShareResponse.
     */
    public static String shareRequestCode = "share_url_requestcode";


    //region ------------------------------------------------------------ onCreateAnimation Method -------------------------------------------------------

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        super.onCreateAnimation(transit,enter,nextAnim);
        String message = "onAnimationStart onCreateAnimation called ==== transit==" + transit + " enter==" + enter + "  nextAnim==" + nextAnim;
        // With no animation resource, the base class result is returned and nothing is ever posted
        // from here.
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        } else {
            // The loaded animation gets a listener so that the end of the enter or exit transition
            // can be reported.
            Animation anim = AnimationUtils.loadAnimation(getContext(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    String message = "onAnimationStart 1  start is called ====" + animation;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    String message = "onAnimationStart 0 endis called ====" + animation;
                    // animationEnded is never reset, so postEvent runs at most once per fragment
                    // instance, however many transitions follow.
                    if (!animationEnded) {
                        animationEnded = true;
                        try {
                            // Any exception thrown by postEvent is swallowed, so the transition
                            // itself still completes normally.
                            postEvent(new DefaultFlag(true));
                        } catch (Exception e) {}
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            return anim;
        }
    }
    //endregion

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // onCreate has usually registered already; this guard registers again after onDestroyView
        // has unregistered, while avoiding the exception EventBus throws on a second registration
        // of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Reuse path: the cached hierarchy is returned with the shimmer hidden and no new landing
        // request, so the earlier cards stay on screen untouched.
        if(rootView!=null){
            shimmerLayout.setVisibility(View.GONE);
            return rootView;
        }

        rootView = inflater.inflate(R.layout.b2b_landingfragment, container,false);

        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmerabc);
        // The shimmer is shown before the rest of the header is wired and stays until
        // renderLandingData hides it or showErrorState replaces it with the error view.
        showShimmer();

        context=getActivity();
        menuButton=rootView.findViewById(R.id.menubutton);
        menuButton.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.dashclick).setVisibility(View.GONE);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    VectorApp.getInstance().openSideMenu(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });



        HomepageHelper.init(getContext());
        shareButton=rootView.findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                try {
                    // Tracking failures are caught on their own so that the share request below is
                    // still sent.
                    AnalyticsTracker.getInstance().trackEvent("b2bhome","topshare");
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // The reply comes back to onResponseSuccess tagged with shareRequestCode and is
                // passed on to handleShareResponse.
                AnalyticsTracker.getInstance().sendRequest(HomepageHelper.createShareService(),buildShareParams(),B2bLandingFragment.shareRequestCode,B2bLandingFragment.this);
            }
        });
        searchField=rootView.findViewById(R.id.sdsearchbar_field);
        searchBar=(RelativeLayout)rootView.findViewById(R.id.searchbar);
        searchField.setHint(VectorApp.getInstance().getResources().getString(R.string.search_hint));
        searchField.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf"));
        searchField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only ACTION_DOWN is handled: it opens AutoSuggest and returns true, which
                // consumes the touch so the field itself never gains focus or raises the keyboard;
                // every other action returns false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        Intent suggestSearchFragment = new Intent(getActivity(), AutoSuggest.class);
                        if (VectorApp.getInstance().getCurrentActivity() instanceof HomeActivity){
                            suggestSearchFragment.putExtra("Homeactivity",true);
                        }
                        suggestSearchFragment.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, "");
                        suggestSearchFragment.putExtra("b2bstate",1);
                        startSearchWithTransition(searchBar,suggestSearchFragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                return false;
            }
        });



        notificationBadge = (TextView)rootView.findViewById(R.id.notification_txt);
        notificationLayout = (RelativeLayout)rootView.findViewById(R.id.notification_layout);
        try {
            // A failure while setting up the badge is caught so that the close button, AR entry
            // and list below are still wired.
            setupNotificationBadge(notificationBadge,notificationLayout,getActivity());
        } catch (Exception e)
        {
            e.printStackTrace();}

        try {
            // Close button - exits the b2b tab
            rootView.findViewById(R.id.header_cross_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each branch checks isFinishing first; a host that is neither a HomeActivity
                    // nor a DefaultSearchTabActivity makes the button do nothing.
                    if (!getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).closeSearchResults(true);
                    } else if (!getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                        HomepageHelper.closeSearchTab(getActivity(), true);
                    }
                }
            });
        } catch (Exception  e){
        }

        arLayout= (RelativeLayout) rootView.findViewById(R.id.arlayout);
        try {
            // Any exception from the support check hides the AR entry rather than showing it.
            if( HomepageHelper.isArSupported(getActivity())){
                arLayout.setVisibility(View.VISIBLE);
            }else {
                arLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            arLayout.setVisibility(View.GONE);
        }

        arLayout.setVisibility(View.GONE);
        arLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Support is checked again at click time, so a click on an unsupported device
                    // opens nothing.
                    if( HomepageHelper.isArSupported(getActivity())) {
                        Intent intent = new Intent(getActivity(), ARActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



        optionsLayout=(RelativeLayout)rootView.findViewById(R.id.options_layout);

        optionsLayout.setOnClickListener(v ->onOptionsClicked(v));

        resultsRecyclerView=rootView.findViewById(R.id.recyclerview);
        emptyLayout=rootView.findViewById(R.id.empty_view);
        errorLayout=rootView.findViewById(R.id.error_view);
        rfqCard=rootView.findViewById(R.id.card);
        rfqButtonText=(JdCustomTextView)rootView.findViewById(R.id.tvskiploc);
        rfqIcon=(AppCompatImageView)rootView.findViewById(R.id.favicon);
        retryButton=rootView.findViewById(R.id.btn_retry);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        resultsRecyclerView.setLayoutManager(layoutManager);

        // getArguments() is expected to be non-null here; without CITY and AREA both fields become
        // null and are sent that way.
        city=getArguments().getString("CITY");
        area=getArguments().getString("AREA");


        // With frmcache set, the first request is posted 300 ms later on the main thread's looper;
        // both branches issue the same live call tagged b2blandingcall.
        if(getArguments().getBoolean("frmcache",false))
        {
            Handler mainHandler = new Handler();
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    fetchLandingData(false);
                }
            };
            mainHandler.postDelayed(myRunnable, 300);
        }
        else
        {
            fetchLandingData(false);
        }


        // Slides the requirement card in after scrolling down and back out near the top
        resultsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // Example: deltas of 20 and 15 give 35, crossing 30, so the card animates to
                    // translationY -40dp (-80 px at density 2); a following -10 brings the sum to
                    // 25 and the card animates to +40dp.
                    scrollOffset=scrollOffset+dy;
                    // A negative sum moves the card in neither direction, leaving it where the
                    // last animation put it.
                    if(scrollOffset>=0){
                        if(scrollOffset>=30){
                            if(!rfqCardShown){
                                rfqCardShown=true;
                                // The card is made visible before it slides up, even when
                                // renderLandingData found no requirement info to style it with.
                                rfqCard.setVisibility(View.VISIBLE);
                                rfqCard.animate()
                                        .translationY(-40 * VectorApp.getInstance().getResources().getDisplayMetrics().density)
                                        .setDuration( 500);
                            }
                        }else{
                            if(rfqCardShown){
                                rfqCardShown=false;
                                rfqCard.animate()
                                        .translationY(40 * VectorApp.getInstance().getResources().getDisplayMetrics().density)
                                        .setDuration( 500);
                            }
                        }
                    }
                } catch (Exception e) {
                    // On any exception the card is moved to its lower position if it was up, so a
                    // failure never leaves it raised.
                    if(rfqCardShown){
                        rfqCardShown=false;
                        rfqCard.animate()
                                .translationY(40 * VectorApp.getInstance().getResources().getDisplayMetrics().density)
                                .setDuration( 500);
                    }
                }

            }
        });



        return rootView;

    }

    /**
     * Resets loadState to 1 before each request, so only a failure reported after this call
     * re-enables the FlagArgument reload. The tag picked by fromcache decides how
     * onResponseSuccess treats the reply: the cache tag is rendered only with a true
     * results.status, the live tag whenever the reply is non-null. The LinkedHashMap keeps city
     * ahead of area in insertion order.
     */
    private void fetchLandingData(boolean fromcache) {

        loadState=1;
        LinkedHashMap<String, String> params=new LinkedHashMap<>();
        params.put("city",city);
        params.put("area",area);

        if(fromcache)
        {
            ResultPageApi.getInstance().fetchB2bLanding(HomepageHelper.createHomeService(), params, this, "b2blandingcall_frmCache", -1);
        }
        else
        {
            ResultPageApi.getInstance().fetchB2bLanding(HomepageHelper.createHomeService(), params, this, "b2blandingcall", -1);
        }

    }

    /**
     * Retry handler: when online it clears both overlay views, shows the list and shimmer again
     * and repeats the live request; offline it only shows the no-internet toast and leaves the
     * error view in place.
     */
    private void retryLoad(View view){
        if(ConnectivityChecker.getInstance().isConnected(getActivity())){
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            resultsRecyclerView.setVisibility(View.VISIBLE);
            showShimmer();
            fetchLandingData(false);
        }else{
            HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Only the EventBus registration is dropped here; the instance and its cached rootView
     * survive, and onCreateView registers again when the view returns.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try
        {
            EventBus.getDefault().unregister(this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Sticky, main-thread subscription, so a FlagArgument posted before registration is still
     * delivered on register. It reloads only while connected and after a failed call (loadState
     * 2); in any other state the event is ignored, and every exception is swallowed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)public void onEvent(final FlagArgument param) {
        try {
            if(ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())){
                if(loadState==2){
                    emptyLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    resultsRecyclerView.setVisibility(View.VISIBLE);
                    showShimmer();
                    fetchLandingData(false);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Any failed call, including the share or cache-tagged request, sets loadState to 2, but only
     * the live landing tag switches the screen to the error view; a null msg throws inside the try
     * and is caught.
     */
    @Override
    public void onResponseFailure(String msg) {
        try {
            loadState=2;
            if(msg.equalsIgnoreCase("b2blandingcall")){
                showErrorState();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject, String msg, int index) throws JSONException {
        try
        {
            // Tag matching ignores case; a reply whose tag matches none of the three branches is
            // dropped without effect.
            if(msg.equalsIgnoreCase("b2blandingcall")){
                // The live reply is rendered whenever it is non-null, but saved as the cached home
                // data, together with the city it was fetched for, only when results.status is
                // true.
                if(jsonObject!=null){
                    if(jsonObject.optJSONObject("results") != null && jsonObject.optJSONObject("results").optBoolean("status", false))
                    {
                        SharedPrefs.putString(VectorApp.getInstance(), SharedPrefs.b2bHomeDataKey, jsonObject.toString());
                        SharedPrefs.putString(VectorApp.getInstance(), SharedPrefs.b2bHomeDataCityKey, city);
                    }

                    renderLandingData(jsonObject);
                }
            }
            else if(msg.equalsIgnoreCase("b2blandingcall_frmCache"))
            {
                // The cache-tagged reply is saved and rendered only when results.status is true; a
                // null jsonObject throws here and is caught below.
                if((jsonObject.optJSONObject("results") != null) && (jsonObject.optJSONObject("results").optBoolean("status", false)))
                {
                    SharedPrefs.putString(VectorApp.getInstance(), SharedPrefs.b2bHomeDataKey, jsonObject.toString());
                    SharedPrefs.putString(VectorApp.getInstance(), SharedPrefs.b2bHomeDataCityKey, city);
                    renderLandingData(jsonObject);
                }
            }
            else if(msg.equalsIgnoreCase(B2bLandingFragment.shareRequestCode)){
                handleShareResponse(jsonObject);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fills the card map from results.data and hands it to the adapter, then styles the
     * requirement card from footerInfo.results.rfqInfo. The two halves are independent: a missing
     * data array or a failure while parsing the cards still lets the footer be processed.
     */
    private void renderLandingData(JSONObject jsonObject) {

        // Any render clears the failed state, even when the payload turns out to contain no cards.
        loadState=1;

        if(jsonObject!=null && jsonObject.optJSONObject("results") != null) {
            JSONArray mainArray=new JSONArray();
            mainArray = jsonObject.optJSONObject("results").optJSONArray("data");

            // An absent or empty data array leaves the previous cards, the map and the shimmer
            // exactly as they were.
            if (mainArray != null && mainArray.length() > 0) {

                try {
                    if (cardItems.size() > 0) {
                        cardItems.clear();
                    }
                    for (int index = 0; index < mainArray.length(); index++) {

                        CategoryData categoryData;

                        // Example: an item with cid 12, ctid 4, cdpos 3 and slide true becomes a
                        // CategoryData with total 12, id 4, count 3 and hasMore true, stored under
                        // the key "3".
                        JSONObject childObject = (JSONObject) mainArray.get(index);
                        categoryData = new CategoryData();

                        // getString throws JSONException for a missing key, and Integer.valueOf
                        // throws NumberFormatException for non-numeric text; either one exits the
                        // loop into the catch below, skipping the shimmer hide and the adapter
                        // update.
                        if (childObject.getString("cid") != null)
                            categoryData.setCategoryTotal(Integer.valueOf(childObject.optString("cid")));

                        if (childObject.getString("ctid") != null)
                            categoryData.setCategoryId(Integer.valueOf(childObject.optString("ctid")));

                        if (childObject.getString("cdpos") != null)
                            categoryData.setCategoryCount(Integer.valueOf(childObject.optString("cdpos")));

                        // hasMore is set only when slide is present; otherwise whatever default
                        // CategoryData holds remains.
                        if (childObject.has("slide"))
                            categoryData.setHasMore(childObject.optBoolean("slide", false));

                        if (childObject.optJSONObject("data") != null) {
                            categoryData.setData(childObject.optJSONObject("data"));
                        }
                        cardItems.put(childObject.getString("cdpos"), categoryData);
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideShimmer();
                        }
                    }, 10);

                    // An existing adapter is detached, refilled with the new map and attached
                    // again, which forces every card to rebind. The first render instead creates
                    // the adapter with this fragment as its listener and with stable ids enabled.
                    if (resultsAdapter != null) {
                        resultsRecyclerView.removeAllViews();
                        resultsRecyclerView.setAdapter(null);
                        resultsAdapter.setItems(cardItems);
                        resultsRecyclerView.setAdapter(resultsAdapter);
                    } else {
                        resultsAdapter = new ShopFrontAdapter(VectorApp.getInstance(), resultsRecyclerView, getActivity(),
                                cardItems, "", true, false, null);
                        resultsAdapter.setListener(this);
                        resultsAdapter.setHasStableIds(true);
                        resultsRecyclerView.setAdapter(resultsAdapter);
                    }

                    resultsRecyclerView.setVisibility(View.VISIBLE);

                } catch (Exception exe) {

                }
            }
        }
        // The requirement card is configured only when rfqInfo has a non-blank btnval; otherwise
        // its text, colors, icon, visibility and click listener are left as they were.
        if(jsonObject!=null && jsonObject.optJSONObject("footerInfo") != null)
        {
            JSONObject footerInfo=jsonObject.optJSONObject("footerInfo");
            if(footerInfo!=null && footerInfo.optJSONObject("results") != null)
            {
                JSONObject footerResults=footerInfo.optJSONObject("results");
                if(footerResults!=null && footerResults.optJSONObject("rfqInfo") != null && footerResults.optJSONObject("rfqInfo").optString("btnval","").trim().length()>0)
                {
                    // A blank btntxt falls back to the fixed label Post Requirement.
                    if(footerResults!=null && footerResults.optJSONObject("rfqInfo") != null && footerResults.optJSONObject("rfqInfo").optString("btntxt","").trim().length()>0)
                    {
                        rfqButtonText.setText(footerResults.optJSONObject("rfqInfo").optString("btntxt",""));
                    }
                    else
                    {
                        rfqButtonText.setText("Post Requirement");
                    }

                    try
                    {
                        if(footerResults!=null && footerResults.optJSONObject("rfqInfo") != null && footerResults.optJSONObject("rfqInfo").optString("txtcolor","").trim().length()>0)
                        {
                            // Color.parseColor throws IllegalArgumentException on an unrecognised
                            // color string; the catch then falls back to white, the same result as
                            // a blank txtcolor.
                            rfqButtonText.setTextColor(Color.parseColor(footerResults.optJSONObject("rfqInfo").optString("txtcolor","")));
                        }
                        else
                        {
                            rfqButtonText.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                    catch (Exception ex)
                    {
                        rfqButtonText.setTextColor(Color.parseColor("#ffffff"));
                        ex.printStackTrace();
                    }

                    try
                    {
                        if(footerResults!=null && footerResults.optJSONObject("rfqInfo") != null && footerResults.optJSONObject("rfqInfo").optString("icon","").trim().length()>0)
                        {
                            // A non-blank icon URL is loaded through Glide into rfqIcon,
                            // centre-cropped, disk-cached and cross-faded, with the bundled
                            // requirement icon shown until it loads. A blank URL or any exception
                            // sets that bundled icon directly.
                            DrawableRequestBuilder<String> thumbnailRequest =
                                    Glide.with(VectorApp.getInstance())
                                            .load(footerResults.optJSONObject("rfqInfo").optString("icon",""));
                            thumbnailRequest.centerCrop();
                            thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                            thumbnailRequest.crossFade();
                            thumbnailRequest.placeholder(R.drawable.icon_post_requirement);
                            thumbnailRequest.into(rfqIcon);
                        }
                        else
                        {
                            rfqIcon.setImageResource(R.drawable.icon_post_requirement);
                        }
                    }
                    catch (Exception ex)
                    {
                        rfqIcon.setImageResource(R.drawable.icon_post_requirement);
                        ex.printStackTrace();
                    }

                    try
                    {
                        if(footerResults!=null && footerResults.optJSONObject("rfqInfo") != null &&footerResults.optJSONObject("rfqInfo").optString("bgcolor","").trim().length()>0)
                        {
                            // Same fallback rule for the background: a blank or unparsable bgcolor
                            // uses the fixed default color.
                            rfqCard.setCardBackgroundColor(Color.parseColor( footerResults.optJSONObject("rfqInfo").optString("bgcolor","")));
                        }
                        else
                        {
                            rfqCard.setCardBackgroundColor(Color.parseColor( "#fe610c"));
                        }

                    }
                    catch (Exception ex)
                    {
                        rfqCard.setCardBackgroundColor(Color.parseColor( "#fe610c"));
                        ex.printStackTrace();
                    }



                    rfqCard.setVisibility(View.VISIBLE);

                    try
                    {
                        // Adds 80dp of bottom padding so the last cards can scroll up past the
                        // bottom edge, and turns clipToPadding off so items are still drawn inside
                        // the padded strip while scrolling.
                        resultsRecyclerView.setPadding(0, 0, 0, (int)HomepageHelper.dpToPx(80, getActivity()));
                        resultsRecyclerView.setClipToPadding(false);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }


                    // Every render replaces the click listener. It reads btnval and the raw btntxt
                    // from the footerResults captured by that render, so when btntxt was blank the
                    // form receives an empty string even though the button shows the fallback
                    // label.
                    rfqCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try
                            {
                                AnalyticsTracker.getInstance().trackEvent("b2bhome","Post Requirement");
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            try
                            {
                                HomepageHelper.openRequirementForm(getActivity(),"",footerResults.optJSONObject("rfqInfo").optString("btnval",""),footerResults.optJSONObject("rfqInfo").optString("btntxt",""));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }

    }




    /**
     * Starts the intent for a result with request code 111 through the hosting activity, so the
     * result goes to the activity's onActivityResult rather than to this fragment's. On Lollipop
     * and later it also sets transition=true and animates transitionView as a shared element named
     * autosuggest; earlier versions start with no transition.
     */
    public void startSearchWithTransition(View transitionView, Intent intent) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            intent.putExtra("transition", true);
            Pair<View, String> p1 = Pair.create(transitionView, "autosuggest");
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), p1);
            getActivity().startActivityForResult(intent, 111,
                    options.toBundle());
        } else {
            getActivity().startActivityForResult(intent, 111);
        }
    }


    /**
     * The callbacks from here through applyAdvancedFilter, like several further down, have empty
     * bodies, so the landing page does nothing when they are called.
     */
    @Override
    public void showSearchResponse(JSONObject jsonObject) {

    }

    @Override
    public void showMovieDetails(MovieRatings ratings) {

    }

    @Override
    public void showTabBar() {


    }

    @Override
    public void setLoadingState(boolean flag) {

    }

    @Override
    public void showFilterSheet() {

    }


    @Override
    public void showResultFilter(ResultPageItem filter) {

    }

    @Override
    public void showSortOptions() {

    }

    @Override
    public void clearSelection() {

    }

    @Override
    public void closeFilterSheet() {

    }

    @Override
    public void notifyDataChanged() {

    }

    @Override
    public void resetSearch() {

    }

    @Override
    public void clearFilters() {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void dismissDialogs() {

    }


    @Override
    public void refreshList() {

    }


    @Override
    public void scrollToTop() {

    }


    @Override
    public void reloadTopics() {

    }

    @Override
    public void setTabVisible(boolean visible, int tagIndex) {

    }

    @Override
    public void refreshTabs() {

    }

    @Override
    public void hideKeyboard() {

    }

    @Override
    public void openCategorySearch(String catId, String catName, JSONObject object, String param, String type,
                                   String profileType) {

    }

    @Override
    public void trackTabSelection(String tabTag, String page, String categoryType) {

    }

    @Override
    public void applyAdvancedFilter(ResultPageBanner banner) {

    }

    public void setTabListener(TabSearchListener listener) {

    }

    /**
     * Called from the enter-animation listener with DefaultFlag(true), at most once per instance.
     */
    public void postEvent(DefaultFlag flag) {

    }

    @Override
    public void onCreateView(Bundle bundle) {

    }


    @Override
    public void openSubTab(String id, String primaryTab, String searchType, String isPStageCall) {

    }

    /**
     * Registers before any view exists, so a sticky FlagArgument is delivered at once; with
     * loadState still at its initial 1, onEvent ignores it. The exception from a duplicate
     * registration is caught and printed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows both the empty and the error overlays over a hidden list, stops the shimmer and binds
     * the retry button to retryLoad, replacing any earlier listener; any exception is swallowed.
     */
    private void showErrorState(){
        try {
            emptyLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
            resultsRecyclerView.setVisibility(View.GONE);
            hideShimmer();
            retryButton.setOnClickListener(view -> retryLoad(view));
        } catch (Exception e) {}
    }

    /**
     * The share-URL request parameters of this page, as the share button sends them.
     */
    public LinkedHashMap<String, String> getShareParams() {
        return buildShareParams();
    }

    /**
     * Builds the insert request for a share link. Name and mobile come from SharedPrefs, or are
     * empty strings when absent; wap is 1, and url is the city's b2b page percent-encoded by
     * Uri.encode. Example: city Pune gives https%3A%2F%2Fwww.listings.example%2FPune%2Fb2b. If an
     * exception occurs, the map is returned holding whatever was put before it.
     */
    public LinkedHashMap<String,String> buildShareParams(){
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        try {
            String url = "https://www.listings.example/" + city + "/b2b";
            params.put("case", "insert");
            params.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            params.put("wap", "1");
            params.put("url", Uri.encode(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Reads share_text and share_url from results.data and passes them to
     * SocialCardBinder.shareWithAppList. A null or empty response, or an empty data object, does
     * nothing. A response without a results object throws NullPointerException here, and
     * onResponseSuccess catches it.
     */
    private void handleShareResponse(JSONObject resposne){
        if (resposne != null && resposne.length() > 0)
        {
            JSONObject shareData = resposne.optJSONObject("results").optJSONObject("data");
            SpeechLogger.logWarning("Dev", "onshare response : " + shareData);
            if (shareData != null && shareData.length() > 0)
            {
                String shareText = shareData.optString("share_text");
                String shareUrl = shareData.optString("share_url");

                try {
                    SocialCardBinder.getInstance().shareWithAppList(
                            getActivity(), shareUrl, shareText, "", "3", null, false);
                } catch (Exception ex) {
                }
            }
        }
    }



    @Override
    public void showNoNetwork() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showAdResponse(JSONObject adResponse) {
        if (adResponse != null) {
            try {
                getChildFragmentManager().beginTransaction();
                String msg = "onChildAdapterItemClick type : " + adResponse.optString("type") + " " + adResponse;
                String type = adResponse.optString("type");
                String msg2 = "onChildAdapterItemClick type : " + type;
                Bundle bs = new Bundle();
                // c starts at the largest char value, 65535, which stands for no match.
                char c = 65535;
                int hashCode = type.hashCode();
                // c becomes 1 only when the hash equals the constant tested first and type is
                // exactly b2bproductdetail. It becomes 0 only when the hash equals the second
                // constant and type is exactly b2bproductresult; the equals calls settle each
                // match.
                if (hashCode != -1208412946) {
                    if (hashCode == -807615302 && type.equals("b2bproductresult")) {
                        c = 0;
                    }
                } else if (type.equals("b2bproductdetail")) {
                    c = 1;
                }
                // Any other type leaves c at 65535, so neither launch below runs.
                if (c != 0) {
                    if (c == 1) {
                        JSONObject params = new JSONObject();
                        // The detail path tags the response object itself with the b2b tab key and
                        // passes a new, empty params object to launchSearchTag.
                        adResponse.put(HomeActivity.currentTabKey, "b2b");
                        HomepageHelper.launchSearchTag(adResponse, params, getActivity());
                    }
                } else if (adResponse.optBoolean("isB2BResult", false)) {
                    JSONObject searchProps = new JSONObject();
                    try
                    {
                        String value = "b2b";
                        searchProps.put(HomeActivity.currentTabKey, value);
                        searchProps.put("isB2BResult", true);
                    }
                    catch(JSONException ex)
                    {
                        ex.printStackTrace();
                    }
                    String search = adResponse.optString("search");
                    HomepageHelper.handleDeepLink(getActivity(), "spcall", "b2b", search, "", "", "0", "0", city, area, "-1", "flt1", searchProps);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                String s = "onChildAdapterItemClick exception  : " + ex.toString();
            }
        }
    }

    @Override
    public void openSortDialog() {

    }

    @Override
    public void openBestDeal(FormConfig formConfig, String reqType, String inapp, String comeFrom) {

    }


    //region ---------------------------------------------------------------- showShimmer Method  -------------------------------------------------------------
    public void showShimmer() {
        // Does nothing until onCreateView has bound shimmerLayout.
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }
    //endregion

    //region ---------------------------------------------------------------- hideShimmer Method  -------------------------------------------------------------

    public void hideShimmer() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }
    //endregion

    //region---------------------------------------------------------------------B2BBadge------------------------------------------------------------------------

    public void setupNotificationBadge(final TextView notification_txt, RelativeLayout notification_layout,final Activity context)
    {
        try
        {
            // The unread count is a string stored under a per-country key, with in as the default
            // country. If either view is null, nothing is shown and no click listener is set.
            String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            if (notification_txt != null && notification_layout != null)
            {
                try {
                    // Example: a stored 150 shows 99+, a stored 7 shows 7, and 0 or a negative
                    // value hides the badge. A non-numeric value makes parseInt throw, which
                    // leaves the badge as it was.
                    if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("NEW_NOTIFICATION_COUNT", country), "0")) > 99)
                    {
                        notification_txt.setText("99+");
                        notification_txt.setVisibility(View.VISIBLE);
                    }
                    else if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("NEW_NOTIFICATION_COUNT", country), "0")) > 0)
                    {
                        notification_txt.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("NEW_NOTIFICATION_COUNT", country), "0"));
                        notification_txt.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        notification_txt.setVisibility(View.GONE);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                // The click listener is attached even when reading the count failed above.
                notification_layout.setOnClickListener(view -> onNotificationClicked(notification_txt, context, view));

            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        try
        {
            // Neither requestCode nor resultCode is checked. Whenever a result arrives while
            // connected and logged in, the stored count is zeroed, the badge is hidden and the
            // notifications fragment opens. The login started from onNotificationClicked with
            // request code 1 is one route into this method.
            if(ConnectivityChecker.getInstance().isConnected(getActivity()))
            {
                if (HomepageHelper.isLoggedIn())
                {
                    try
                    {
                        SharedPrefs.putString(VectorApp.getInstance(), HomepageHelper.getCountryKey("NEW_NOTIFICATION_COUNT", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                        notificationBadge.setVisibility(View.GONE);
                    }
                    catch (Exception ex){}

                    try {
                        NotificationFragment notificationFragment = new NotificationFragment();
                        Bundle args = new Bundle();
                        VectorApp.getInstance().openFragment(getActivity(), notificationFragment, args, "notification", new JSONObject());
                    } catch (Exception e) {
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    //endregion

    //region------------------------------------------------------- OptionsClicked -------------------------------------------------------------------
    private void onOptionsClicked(View v){
        HomepageHelper.openOptionsMenu(getActivity(), 7009, true);
    }
    //endregion

    //region ------------------------------------------------------------ onNotificationClicked ----------------

    private void onNotificationClicked(final TextView notification_txt, final Activity context, View v) {
        try {
            AnalyticsTracker.getInstance().trackEvent("b2bhome", "notifications");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For a logged-in user the count is reset to 0 and the badge hidden before the
        // notifications fragment opens. The reset has its own try, so a failure there still lets
        // the fragment open.
        if (HomepageHelper.isLoggedIn()) {
            try {
                SharedPrefs.putString(VectorApp.getInstance(), HomepageHelper.getCountryKey("NEW_NOTIFICATION_COUNT", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                notification_txt.setVisibility(View.GONE);
            } catch (Exception ex) {
            }

            NotificationFragment notificationFragment = new NotificationFragment();
            Bundle args = new Bundle();
            VectorApp.getInstance().openFragment(context, notificationFragment, args, "notification", new JSONObject());

        } else {

            // Not logged in: open login first; onActivityResult opens the notifications afterwards
            Intent homeActivity = new Intent(context, LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "notificationsfromlogin");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            homeActivity.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            // Started from the fragment rather than its activity, so the login result is delivered
            // to this fragment's onActivityResult with request code 1.
            startActivityForResult(homeActivity, 1);
        }
    }

    /**
     * Told by the tab host that a share finished; the landing has nothing to update.
     */
    public void handleShareEvent(ShareEvent event) {
    }

    //endregion
}
