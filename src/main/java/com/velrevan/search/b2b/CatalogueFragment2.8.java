/*
 * Runs a catalogue screen for one business inside HomeActivity or DefaultSearchTabActivity.
 * onCreateView inflates the layout once, caches it in rootView, and copies the fragment arguments
 * into fields: location, referrer, flags and an optional ResultPageData model. It fills the header
 * card's rating and banner, then loads data 300 ms later: loadCatalogueTab in marketplace mode
 * (fromFlow) and loadCommonCatalogue otherwise. onResponseSuccess routes each reply by request
 * type to the binding and tracking code. The lifecycle methods send visibility events for the host
 * activity through EventBus, and onResume and onStop also switch DefaultSearchTabActivity's
 * selected tab.
 */
package com.velrevan.search.b2b;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.detailsbean.CompnayInfoNew;
import com.velrevan.search.detailpage.detailsbean.FooterInfo;
import com.velrevan.search.detailpage.BusinessSummary;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.fingerprint.KeyguardHelper;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.resultpage.MRatingBar;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.events.HomeVisibilityEvent;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.tracking.StringPair;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogueFragment2 extends Fragment implements ResponseListener, CatalogueCallback, LockStateListener {
    /**
     * Read with optString by the top-card call handler and by lead tracking in onResponseSuccess;
     * while it is null, those calls throw inside try blocks that swallow the error, so the
     * tracking step is skipped.
     */
    public JSONObject compData;
    LinearLayout chatLayout, footerLayout, ratingLayout, addressLayout, bottomBarLayout, attrLayout, buttonRowLayout;
    RelativeLayout detailsContainer, bottomBar;

    TextView addressText, phoneText, titleText, addressText2, footerTitle, categoryText, timingText, firstButtonTextFooter, addressView, distanceText2;
    ImageView firstButtonIcon, bannerImage;
    MRatingBar ratingBar;
    CardView cardView;
    AppCompatImageView backButton, closeButton, callButton, callButton2, mapButton, hiddenBadge, closeButton2;
    AppCompatImageView cartButton, favoriteButton, attrIconRight, attrIconLeft;
    private ShimmerFrameLayout shimmerLayout;
    private RecyclerView recyclerView;
    CenterLayoutManager layoutManager;

    public ViewPager viewPager;
    private View rootView, contentView;
    private TextView discountTextView, distanceText, priceText;
    private View dividerView;
    private CardView headerCard, contactCard, actionCard;
    LinearLayout callButtonLayout, bottomLayout2;
    private CataloguePagerAdapter pagerAdapter;

    private FooterInfo footerInfo;
    /**
     * Opened in the browser by onLockEnable(false), and only when it is non-empty.
     */
    private String pendingLink;
    /**
     * Copied from the CATALOGUE_TAB argument; it is "" when the argument is absent.
     */
    private String preselectedTab;

    /**
     * Backing list for the catalogue tabs; it starts empty.
     */
    ArrayList<CatalogueTab> tabItems = new ArrayList<>();
    /**
     * These default to empty strings and are overwritten only when the matching argument key is
     * present or, for LAT and LON, non-blank.
     */
    public String searchId, city = "", area2 = "", pincode = "",
            latitude = "", longitude = "", searchQuery = "";
    /**
     * Stays null unless the ADDRESS argument parses and its postal code equals pincode.
     */
    public SavedAddress savedAddress = null;

    String companyName, area, ratingValue, companyPic, companyArea, docId;
    String catalogueName = "";
    ResultPageData model = new ResultPageData();
    /**
     * Set to true only when a "modeldata" argument is present; onResponseSuccess checks it before
     * parsing a replacement model from the response.
     */
    boolean hasModel = false;

    int tabIndex = 0;
    public String catalogueNcid = "";
    /**
     * Defaults to "2"; replaced only by a non-empty "bd" argument.
     */
    public String bdFlag = "2";
    public String productId = "";
    /**
     * Replaced by a non-empty from_page argument, then set to "" when it is blank or equals
     * "google" in any case.
     */
    public String fromPage = "others";
    private Boolean fromAutoSuggest = Boolean.FALSE;

    /**
     * Marketplace mode, taken from the "marketplace" argument. It selects the "Products" name,
     * loadCatalogueTab, handleSfCallButton, hidden host bars and tab 21 on resume.
     */
    public boolean fromFlow = false;

    /**
     * Set only when the arguments contain HomepageUtils.EXTRA_PARAM_KEY; otherwise both stay "".
     */
    private String extraKey = "", extraValue = "";
    public JSONObject extraJson = null;
    public String dataSource, searchReferrer = "";

    CompnayInfoNew companyInfo = null;
    /**
     * actionButton, callNumber and callDetails are the three values handed to handleSfCallButton
     * when the call button is tapped in marketplace mode.
     */
    FooterInfo.Btnval actionButton = null;
    String callNumber = "";
    BusinessSummary callDetails = null;
    /**
     * Makes sure the autosuggest search lead is sent at most once per fragment instance. It is set
     * by the first CATALOGUE_COMMON response, even one with a null result.
     */
    private boolean catalogueLogged = false;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When the fragment comes back with its view still cached, the cached view is returned as
        // is. Arguments are not re-read and nothing is reloaded; only a visibility event carrying
        // true goes to the host activity.
        if (rootView != null) {
            try {

                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                    EventBus.getDefault().n(new HomeVisibilityEvent(true));
                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                    EventBus.getDefault().n(new DefaultSearchVisibilityEvent(true));
                }

            } catch (Exception e) {

            }

            return rootView;
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(2131558766, container, false);

        viewPager = rootView.findViewById(2131362904);
        // Keeps up to three pages on each side of the current page alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        recyclerView = rootView.findViewById(2131362905);

        backButton = rootView.findViewById(2131362244);
        callButton = rootView.findViewById(2131368604);
        ratingLayout = rootView.findViewById(2131367729);
        closeButton = rootView.findViewById(2131368382);
        LinearLayout topLayout = rootView.findViewById(2131362053);
        callButtonLayout = rootView.findViewById(2131362707);
        // INVISIBLE rather than GONE, so the row keeps its layout space while hidden.
        callButtonLayout.setVisibility(View.INVISIBLE);
        AppCompatImageView shareButton = rootView.findViewById(2131364447);
        contactCard = rootView.findViewById(2131362723);
        headerCard = rootView.findViewById(2131364636);
        actionCard = rootView.findViewById(2131362966);
        LinearLayout storeLayout = rootView.findViewById(2131362718);
        footerLayout = rootView.findViewById(2131365894);
        contentView = rootView.findViewById(2131368600);
        hiddenBadge = rootView.findViewById(2131365464);
        hiddenBadge.setVisibility(View.GONE);
        chatLayout = rootView.findViewById(2131362384);
        addressLayout = rootView.findViewById(2131362698);
        buttonRowLayout = rootView.findViewById(2131366809);
        discountTextView = rootView.findViewById(2131369985);
        distanceText = rootView.findViewById(2131366201);
        dividerView = rootView.findViewById(2131363291);
        closeButton2 = rootView.findViewById(2131362967);
        firstButtonIcon = rootView.findViewById(2131362755);
        favoriteButton = rootView.findViewById(2131362380);
        bottomLayout2 = rootView.findViewById(2131362971);
        priceText = rootView.findViewById(2131369438);

        // The referrer is read again further down, just before the from_page suffix is appended.
        searchReferrer = HomepageUtils.pageReferrer;

        // From here on getArguments() is used without a null check. A missing key leaves
        // fromAutoSuggest at FALSE.
        if (getArguments().getBoolean("fromAutoSuggest", false)) {

            fromAutoSuggest = getArguments().getBoolean("fromAutoSuggest", false);
        }
        // In marketplace mode this logs the catalogue_sf analytics event and sends a visibility
        // event carrying false to whichever host activity is running.
        if (getArguments().getBoolean("marketplace", false)) {
            AppLogger2.logMessage("sam here data " + fromFlow);
            fromFlow = getArguments().getBoolean("marketplace", false);
            if (fromFlow) {
                try {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("pages", "catalogue_sf");
                    VectorApp.getInstance().logAnalyticsEvent(getActivity(), params, "catalogue_sf");

                } catch (Exception e) {
                }
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {

                    EventBus.getDefault().n(new HomeVisibilityEvent(false));

                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {

                    EventBus.getDefault().n(new DefaultSearchVisibilityEvent(false));
                }
            } else {
                buttonRowLayout.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            }
        }

        try {
            // Parsed only when the queryjson string is non-blank; malformed JSON prints a stack
            // trace and leaves extraJson null.
            if (getArguments() != null && getArguments().getString("queryjson") != null && getArguments().getString("queryjson").trim().length() > 0) {
                extraJson = new JSONObject(getArguments().getString("queryjson"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getArguments() != null && getArguments().containsKey(HomepageUtils.EXTRA_PARAM_KEY)) {
            extraKey = getArguments().getString(HomepageUtils.EXTRA_PARAM_KEY);
            extraValue = getArguments().getString(HomepageUtils.EXTRA_PARAM_VALUE);
        }

        // The catalogue name depends only on marketplace mode.
        if (fromFlow) {
            catalogueName = "Products";
        } else {
            catalogueName = "Home";
        }

        if (getArguments().containsKey("CITY")) {
            AppLogger2.logMessage("sam here data 1" + fromFlow);
            city = getArguments().getString("CITY", "");
        }

        if (getArguments().containsKey("AREA")) {
            AppLogger2.logMessage("sam here data 2" + fromFlow);

            area2 = getArguments().getString("AREA", "");
        }

        if (getArguments().containsKey("PINCODE")) {
            AppLogger2.logMessage("sam here data 3" + fromFlow);

            pincode = getArguments().getString("PINCODE", "");
        }

        // The address id from ADDRESSID goes into searchQuery; a matching saved address below can
        // replace it.
        if (getArguments().containsKey("ADDRESSID")) {
            AppLogger2.logMessage("sam here data 4" + fromFlow);
            searchQuery = getArguments().getString("ADDRESSID", "");
        }

        // LAT and LON are copied only when non-blank after trimming, so blank values keep the ""
        // defaults.
        if (getArguments().getString("LAT", "").trim().length() > 0) {
            AppLogger2.logMessage("sam here data 5" + latitude);

            latitude = getArguments().getString("LAT", "");
            AppLogger2.logMessage("sam here data 5" + latitude);

        }
        if (getArguments().getString("LON", "").trim().length() > 0) {
            AppLogger2.logMessage("sam here data 6" + fromFlow);
            longitude = getArguments().getString("LON", "");
        }

        // The ADDRESS string is parsed as JSON and then deserialized into SavedAddress through
        // formParams.fromJson. For example, with PINCODE "400001" and an address whose postal code
        // is "400001", savedAddress is set and searchQuery becomes its address id. A different
        // postal code leaves both fields as they were, and any parse failure is ignored.
        try {
            if (getArguments().getString("ADDRESS", "").trim().length() > 0) {
                JSONObject object = new JSONObject(getArguments().getString("ADDRESS", ""));
                SavedAddress address = VectorApp.getInstance().formParams.fromJson(object.toString(), SavedAddress.class);
                if (pincode.equals(address.getPostalCode())) {
                    // Use the saved address only when it belongs to the requested pincode
                    savedAddress = address;
                    searchQuery = address.getAddressId();
                }
            }
        } catch (Exception e) {

        }

        // from_page is taken only when non-null and non-empty; otherwise fromPage keeps "others".
        if (getArguments().getString("from_page") != null && getArguments().getString("from_page").length() > 0) {
            fromPage = getArguments().getString("from_page");
            AppLogger2.logMessage("sam here data2 " + fromPage);

        }

        searchReferrer = HomepageUtils.pageReferrer;

        try {

            // Example: a pageReferrer of "home" with fromPage "deals" gives "home|deals". With
            // fromPage "Google" the referrer stays "home" and fromPage becomes "".
            if (fromPage != null && fromPage.trim().length() > 0 && !"google".equalsIgnoreCase(fromPage)) {
                searchReferrer = searchReferrer + "|" + fromPage;

            } else {

                fromPage = "";
            }
        } catch (Exception e) {

        }

        try {
            if (getArguments().getString("bd") != null && getArguments().getString("bd").length() > 0) {
                bdFlag = getArguments().getString("bd");
            }
        } catch (Exception e) {
        }

        // Read again by the picture-in-picture branch below, which passes the same CATALOGUE_TAB
        // value to playVideo.
        preselectedTab = getArguments().getString("CATALOGUE_TAB", "");

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The close button always calls openSearchInStore, whatever the mode.
                openSearchInStore();

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Outside marketplace mode, back logs a "back" menu click and calls
                    // fetchCatalogue("back") before the activity is refreshed; in marketplace mode
                    // it only refreshes.
                    if (!fromFlow) {
                        logMenuClick("back");
                        fetchCatalogue("back");
                    }
                    VectorApp.getInstance().refreshActivity(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        shimmerLayout = rootView.findViewById(2131368741);
        cardView = rootView.findViewById(2131364431);
        timingText = rootView.findViewById(2131364635);
        firstButtonTextFooter = rootView.findViewById(2131362722);
        bottomBarLayout = rootView.findViewById(2131362724);
        // Horizontal, not reversed, layout manager for recyclerView.
        layoutManager = new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        detailsContainer = rootView.findViewById(2131363296);
        bottomBar = rootView.findViewById(2131363293);

        titleText = rootView.findViewById(2131368082);
        bannerImage = rootView.findViewById(2131363203);
        footerTitle = rootView.findViewById(2131363213);
        addressView = rootView.findViewById(2131363195);
        attrIconRight = rootView.findViewById(2131365959);
        addressText = rootView.findViewById(2131367725);
        ratingBar = rootView.findViewById(2131367708);
        phoneText = rootView.findViewById(2131367720);
        attrLayout = rootView.findViewById(2131366680);
        // Starts INVISIBLE so the attribute row keeps its space until it is shown.
        attrLayout.setVisibility(View.INVISIBLE);
        attrIconLeft = rootView.findViewById(2131370497);
        cartButton = rootView.findViewById(2131365512);
        addressText2 = rootView.findViewById(2131363401);
        categoryText = rootView.findViewById(2131364398);
        callButton2 = rootView.findViewById(2131363209);
        categoryText.setVisibility(View.GONE);
        mapButton = rootView.findViewById(2131365478);
        distanceText2 = rootView.findViewById(2131362963);

        // Each button is wired to the handler named in its method reference.
        mapButton.setOnClickListener(this::onLogoClicked);
        callButton.setOnClickListener(this::onShareButtonClicked);

        try {
            // If the cast of "modeldata" fails, the catch resets hasModel to false, since it was
            // already set to true just before. The model's current info is also stored as its
            // initial info.
            if (getArguments() != null && getArguments().getSerializable("modeldata") != null) {
                hasModel = true;
                model = (ResultPageData) getArguments().getSerializable("modeldata");
                try {
                    model.setModelInfo(model.getModelInfo());
                    model.setInitialModelInfo(model.getModelInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            hasModel = false;
            e.printStackTrace();
        }


        docId = getArguments().getString("docid");

        try {
            companyName = getArguments().getString("name");
            area = getArguments().getString("area");
            ratingValue = getArguments().getString("rating");
            companyPic = getArguments().getString("image");
            companyArea = getArguments().getString("totalRating");

            if (getArguments() != null && getArguments().getString("pid") != null && getArguments().getString("pid").trim().length() > 0) {
                productId = getArguments().getString("pid");
            }
            // The footer title keeps its layout text when no name is passed.
            if (companyName != null && companyName.length() > 0)
                footerTitle.setText(companyName);

            // companyArea holds the "totalRating" count. "1" gives "1 Rating" and "25" gives "25
            // Ratings". A null, empty or "0" count shows "-" with zero stars and hides the count
            // text. The rating row is visible in both branches.
            if (companyArea != null && companyArea.length() > 0 && !companyArea.equalsIgnoreCase("0")) {
                ratingLayout.setVisibility(View.VISIBLE);

                if (ratingValue != null && ratingValue.length() > 0) {
                    addressText.setText(ratingValue);
                    // A rating that Float cannot parse still shows as text; only the star bar is
                    // left unchanged.
                    try {
                        ratingBar.setStar(Float.parseFloat(ratingValue));
                    } catch (Exception ex) {
                    }
                }

                if (companyArea.equalsIgnoreCase("1")) {
                    phoneText.setText(companyArea + " Rating");
                } else {
                    phoneText.setText(companyArea + " Ratings");
                }

            } else {
                ratingLayout.setVisibility(View.VISIBLE);
                addressText.setText("-");
                try {
                    ratingBar.setStar(0);
                } catch (Exception ex) {
                }
                phoneText.setVisibility(View.GONE);
            }


            if (companyPic != null && companyPic.length() > 0) {

                // Loaded with Glide, with DiskCacheStrategy.ALL caching both the source and the
                // transformed image on disk.
                Glide.with(VectorApp.getInstance()).load(companyPic)
                        .G()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .X(2131233722)
                        .M()
                        .into(bannerImage);
            }
            String data = "data===name===" + companyName + " area-==" + area + "rating===" + ratingValue + " image==" + companyPic;
        } catch (Exception e) {

        }

        // Picture-in-picture video
        try {
            // Video playback starts only when "pip" is true and "videourl" is non-blank; a missing
            // "seektime" starts from 0.
            if (getArguments() != null && getArguments().getBoolean("pip", false) && getArguments().getString("videourl", "").trim().length() > 0) {
                playVideo(getArguments().getString("videourl", ""), getArguments().getLong("seektime", 0), getArguments().getString("CATALOGUE_TAB", ""));
            }
        } catch (Exception e) {

        }

        // The Handler is built on the calling thread's looper, which is the main thread here, so
        // the load runs on the UI thread 300 ms after the view is built. onResponseSuccess binds
        // the replies for the CATALOGUE_TAB and CATALOGUE_COMMON request types.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fromFlow) {
                    // Marketplace
                    loadCatalogueTab();
                } else {
                    loadCommonCatalogue();

                }
            }
        }, 300);

        callButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Marketplace mode calls handleSfCallButton with the fields set for it. The
                    // other path logs and tracks the tap, then calls handleCallButton with the
                    // first call button from footerInfo, passing that button's own paid flag.
                    if (fromFlow) {
                        AppLogger2.logMessage("sam here call ");
                        handleSfCallButton(actionButton, getActivity(), callNumber, callDetails);
                    } else {
                        try {
                            // Logging and lead tracking each sit in their own empty catch, so a
                            // tracking failure never stops the call itself.
                            logCallInteraction("call_topcard");
                        } catch (Exception e) {

                        }
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        try {
                            tracker.setSpinCode(compData.optString("spincode", ""));
                            tracker.setDataCity(compData.optString("data_city", ""));

                            tracker.sendDocLeadClick("call_topcard", DeepLinkRouter.b2bCataloguePage, compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"),
                                    compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0, companyInfo.getResults().getEventdat());
                        } catch (Exception e) {

                        }

                        // If footerInfo has not been loaded yet, this throws; the outer catch
                        // prints it and nothing happens on the tap.
                        handleCallButton(footerInfo.getResults().getCallInfo().getBtnval().get(0), getActivity(), footerInfo.getResults().getCallInfo().getBtnval().get(0).getPaid(), companyInfo, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // In its own try, so an unregister failure does not prevent the visibility reset
            // below.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // When the view is destroyed, the host activity gets a visibility event carrying
            // false, whatever the mode.
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {

                EventBus.getDefault().n(new HomeVisibilityEvent(false));

            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {

                EventBus.getDefault().n(new DefaultSearchVisibilityEvent(false));
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Sticky subscriber run on the main thread, so the most recent StringPair is also delivered
     * when registration happens. Only pairs for the catalogue page are logged, for example action
     * "whatsapp" becomes "share_whatsapp"; a null page throws into the empty catch.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StringPair pair) {
        try {
            if (pair.getPage().equals(DeepLinkRouter.b2bCataloguePage)) {
                logMenuClick("share_" + pair.getAction());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLockEnable(Boolean isEnable) {
        // true asks KeyguardHelper for a credential prompt with this fragment as listener. false
        // opens pendingLink directly when it is non-empty. dismissDialogFragment runs in both
        // cases.
        if (isEnable) {
            KeyguardHelper.getInstance().launchCredentialPromptFor(getActivity(), this);
        } else {
            if (pendingLink != null && pendingLink.length() > 0) {
                HomepageUtils.openUrlInBrowser(getActivity(), pendingLink);
            }
        }
        dismissDialogFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResponseFailure(String requestType) {
        try {
            // Only a CATALOGUE_HOME failure shows the connection error; failures for other request
            // types are ignored.
            if (requestType.equalsIgnoreCase("CATALOGUE_HOME")) {
                onConnectionError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject result, String requestType, int responseCode) throws JSONException {
        // Request types are compared ignoring case.
        if (requestType.equalsIgnoreCase("CATALOGUE_COMMON")) {
            if (result != null) {
                hideProgressBar();
                // The progress bar is hidden before binding, and binding comes before the
                // impression lead.
                bindData(result);

                LeadsTracker tracker = LeadsTracker.getInstance();
                try {
                    tracker.setSpinCode(compData.optString("spincode", ""));
                    tracker.setDataCity(compData.optString("data_city", ""));
                    // If the response has no event_data object, calling toString on the null
                    // throws; the catch drops the impression lead and nothing else is affected.
                    tracker.sendDocLeadClick("impression_main", DeepLinkRouter.b2bCataloguePage, compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"),
                            compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0, result.optJSONObject("event_data").toString());
                } catch (Exception e) {

                }

                try {
                    // A model passed in through the arguments is replaced by one parsed from
                    // compInfo_new.results, but only when both nested objects exist.
                    if (hasModel && result != null && result.optJSONObject("compInfo_new") != null && result.optJSONObject("compInfo_new").optJSONObject("results") != null) {
                        model = parseListing(result.optJSONObject("compInfo_new").optJSONObject("results"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            try {
                // Runs on the first CATALOGUE_COMMON reply even when result was null. The search
                // lead is sent only for screens opened from autosuggest.
                if (!catalogueLogged) {
                    catalogueLogged = true;
                    if (fromAutoSuggest) {
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        try {
                            tracker.setSpinCode(compData.optString("spincode", ""));
                            tracker.setDataCity(compData.optString("data_city", ""));
                        } catch (Exception e) {

                        }

                        tracker.sendSearchLead("listing"
                                , "searchbox", compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"),
                                compData.optString("docid"), compData.optString("name"), dataSource, searchReferrer, 0);
                    }
                }
            } catch (Exception e) {

            }

        } else if (requestType.equalsIgnoreCase(TabSearchFragment.shareUrlRequestCode)) {
            // Reply to the share-URL request, identified by TabSearchFragment.shareUrlRequestCode,
            // is passed to shareResultText.
            shareResultText(result);

        } else if (requestType.equalsIgnoreCase("CATALOGUE_TAB")) {
            hideProgressBar();
            result.toString();
            // Tab catalogue replies are bound by bindCatalogueData once the progress bar is
            // hidden.
            bindCatalogueData(result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The keyboard is hidden with a delay, and any failure is ignored so the rest of
            // onResume still runs.
            HomepageUtils.hideKeyboardDelayed(getActivity());
        } catch (Exception ignored) {}

        try {
            // Marketplace mode sends false to the host activity and selects tab 21 in
            // DefaultSearchTabActivity. Otherwise the host activity gets true.
            if (fromFlow) {

                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {

                    EventBus.getDefault().n(new HomeVisibilityEvent(false));

                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {

                    EventBus.getDefault().n(new DefaultSearchVisibilityEvent(false));
                }
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                    ((DefaultSearchTabActivity) getActivity()).selectTab(21);
                }
            }else {
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {

                    EventBus.getDefault().n(new HomeVisibilityEvent(true));

                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {

                    EventBus.getDefault().n(new DefaultSearchVisibilityEvent(true));
                }
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        try {

            // In either mode the host activity gets a visibility event carrying false when the
            // fragment stops.
            if (fromFlow) {

                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {

                    EventBus.getDefault().n(new HomeVisibilityEvent(false));

                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {

                    EventBus.getDefault().n(new DefaultSearchVisibilityEvent(false));
                }

            }else{
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {

                    EventBus.getDefault().n(new HomeVisibilityEvent(false));

                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {

                    EventBus.getDefault().n(new DefaultSearchVisibilityEvent(false));
                }
            }
            // After the visibility event, DefaultSearchTabActivity is switched to tab 4; any
            // exception here is swallowed.
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                ((DefaultSearchTabActivity) getActivity()).selectTab(4);
            }

        } catch (Exception e) {
        }

    }

}
