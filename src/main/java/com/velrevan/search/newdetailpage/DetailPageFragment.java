package com.velrevan.search.newdetailpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.resultpagepackage.FloatingActionMenu;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.TextViewWithImages;
import com.nineoldandroids.view.ViewHelper;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Detail page for a single listing. The host activity must implement OnHeadlineSelectedListener,
 * and the data comes either from a result-page model or from JSON passed in the arguments.
 */
public class DetailPageFragment extends Fragment {

    public Handler handler = new Handler();
    String areaName = "";
    ArrayList<String> itemList = new ArrayList<>();
    private ArrayList<String> itemList2 = new ArrayList<>();
    boolean isVerified = false;
    private boolean isOwner = false;

    String docId;
    String city;
    int position;
    String area2 = "";
    private String address = "";
    String reviewCount = "0";
    String companyName = "";
    String sourceName = "";
    private String comingDates = "";
    private String movieId = "";
    private String clickSource = "";
    String nationalCatId = "";
    private String dataCity = "";
    private String vpfs = "";

    private String extraInfo = "";
    private String latitude = "";
    private String longitude = "";
    private String verifiedFlag = "";
    private String catalogueImage = "";
    private String pendingAction = "";
    private String paidStatus = "0";
    private String bdCaptionType = "";
    private String bdMsgType = "";

    private String extraText;
    private String extraValue = "";
    private String phoneNumber = "";
    private ArrayList<String> mobileNumbers = new ArrayList<>();
    private ArrayList<String> phoneNumbers = new ArrayList<>();

    private ArrayList<Integer> phoneTypes = new ArrayList<>();
    private boolean isFavorite;
    private boolean hasDeals = false;
    private boolean hasExtraItem = false;
    private boolean useEvents = false;
    private boolean clearArea = false;
    private boolean skipToDealers = false;
    private boolean bookMovie = false;
    private boolean fromResultPage = false;
    private boolean canRate = false;
    private boolean showIconOnFirstPage = false;

    String lastQuery = "";
    private int currentPage;
    private int containerWidth;
    private int screenHeight;
    private JSONObject resultJson = null;

    Context context;
    private Activity activity;
    private JSONParser jsonParser;
    private DetailPageUtil detailPageUtil;
    private RetryPolicy retryPolicy;

    private Dialog progressDialog;
    // Views
    private RelativeLayout rootLayout;

    public RelativeLayout menuLayout;
    private RelativeLayout headerLayout;
    public RelativeLayout bottomBar;
    private RelativeLayout errorLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout bookingLayout;
    RelativeLayout detailsLayout;
    private RelativeLayout countryLayout;

    private ScrollView scrollView;

    private View contentView;
    private View headerView;
    private View parallaxViewA;
    private View parallaxViewB;

    private LinearLayout infoLayout;
    private LinearLayout dealsLayout;
    private LinearLayout actionContainer;
    private LinearLayout actionsContainer;
    private LinearLayout loadingLayout;
    private LinearLayout reviewsContainer;
    private LinearLayout hoursLayout;
    private LinearLayout alsoListedLayout;
    private LinearLayout shopContainer;
    private LinearLayout rateContainer;
    private LinearLayout alsoListedContainer;
    private LinearLayout closedContainer;

    private RatingBar ratingBar;

    private ProgressBar loadingBar;

    private TextView rateText;
    private TextView aboutText;
    private TextView mapText;
    private TextView dealsText;
    private TextView emailText;
    private TextView actionText;
    private TextView ratingText;
    private TextView categoryText;
    private TextView distanceText;
    private TextView retryText;
    private TextView nameText;
    private TextView callText;
    private TextView phoneNumberText;
    private TextView infoText;
    private TextView subTitleText;
    private TextView addressText;
    private TextView addressText2;
    private TextViewWithImages favoriteText;
    private TextView secondaryActionText;
    private TextView cityText;
    private TextView areaText;
    private TextView shareText;
    private TextView backText;
    private TextView headerText;

    private ImageButton prevButton;
    private ImageButton nextButton;

    private ImageView iconView;
    private ImageView verifiedIcon;

    public FloatingActionMenu actionMenu;

    private ViewPager imagePager;
    private DetailPageVerticalButtonSection verticalButtonSection;
    public DetailPageScrollLay scrollLayout;
    Button actionButton2;
    private float density;

    OnHeadlineSelectedListener listener;

    Intent dialIntent = null;

    ArrayList<String> itemList3 = new ArrayList<>();

    // Shows the icon only while the first image page is selected
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public final void a(int page) {
            if (page == 0 && showIconOnFirstPage) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }

        @Override
        public final void b(int state) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        contentView = inflater.inflate(R.layout.fragmentdetailpage, container, false);
        favoriteText = (TextViewWithImages) contentView.findViewById(R.id.actionFavText);
        actionMenu = (FloatingActionMenu) contentView.findViewById(R.id.menu_actions);
        actionMenu.setClosedOnTouchOutside(true);
        actionMenu.setIconAnimated(false);
        headerText = (TextView) contentView.findViewById(R.id.toolbartTextViewResTitle2);
        nameText = (TextView) contentView.findViewById(R.id.toolbartTextViewResTitle);
        callText = (TextView) contentView.findViewById(R.id.phoneActionText);
        phoneNumberText = (TextView) contentView.findViewById(R.id.phoneNumberText);
        mapText = (TextView) contentView.findViewById(R.id.gotoMapTextAction);
        rateText = (TextView) contentView.findViewById(R.id.rateTextAction);
        addressText2 = (TextView) contentView.findViewById(R.id.addressText);
        emailText = (TextView) contentView.findViewById(R.id.emailTextAction);
        dealsText = (TextView) contentView.findViewById(R.id.dealsText);
        aboutText = (TextView) contentView.findViewById(R.id.aboutTextAction);
        infoText = (TextView) contentView.findViewById(2131690170);
        distanceText = (TextView) contentView.findViewById(R.id.distanceText);
        categoryText = (TextView) contentView.findViewById(R.id.categoryText);
        subTitleText = (TextView) contentView.findViewById(2131690166);
        actionText = (TextView) contentView.findViewById(R.id.actionText1);
        secondaryActionText = (TextView) contentView.findViewById(R.id.actionText2);
        retryText = (TextView) contentView.findViewById(R.id.errorRetryText);
        ratingText = (TextView) contentView.findViewById(R.id.ratingTextAction);
        addressText = (TextView) contentView.findViewById(R.id.actionAddressText);
        shareText = (TextView) contentView.findViewById(R.id.toolbartShareText);
        cityText = (TextView) contentView.findViewById(R.id.cityText);
        backText = (TextView) contentView.findViewById(R.id.toolbartBackText);
        areaText = (TextView) contentView.findViewById(R.id.areaText);
        imagePager = (ViewPager) contentView.findViewById(R.id.imageViewPager);
        verifiedIcon = (ImageView) contentView.findViewById(R.id.verifiedIcon);
        iconView = (ImageView) contentView.findViewById(R.id.typeDetailsIcon);
        actionButton2 = (Button) contentView.findViewById(R.id.actionBtn);
        prevButton = (ImageButton) contentView.findViewById(R.id.prevButton);
        nextButton = (ImageButton) contentView.findViewById(R.id.nextButton);
        loadingLayout = (LinearLayout) contentView.findViewById(R.id.loadingLayout);
        actionContainer = (LinearLayout) contentView.findViewById(R.id.actionContainer);
        reviewsContainer = (LinearLayout) contentView.findViewById(R.id.reviewsContainer);
        hoursLayout = (LinearLayout) contentView.findViewById(R.id.openingHoursLayoutParent);
        alsoListedLayout = (LinearLayout) contentView.findViewById(R.id.alsoListedLayout);
        shopContainer = (LinearLayout) contentView.findViewById(R.id.shopContainer);
        alsoListedContainer = (LinearLayout) contentView.findViewById(R.id.alsoListedContainer);
        dealsLayout = (LinearLayout) contentView.findViewById(R.id.dealsLayout);
        infoLayout = (LinearLayout) contentView.findViewById(R.id.detailsMainContent);
        actionsContainer = (LinearLayout) contentView.findViewById(R.id.moreActionsLayout);
        rateContainer = (LinearLayout) contentView.findViewById(R.id.rateContainer);
        closedContainer = (LinearLayout) contentView.findViewById(R.id.closedContainer);
        menuLayout = (RelativeLayout) contentView.findViewById(R.id.menu_layout);
        rootLayout = (RelativeLayout) contentView.findViewById(R.id.mainDetailsLayout);
        headerLayout = (RelativeLayout) contentView.findViewById(R.id.headerLayout);
        bookingLayout = (RelativeLayout) contentView.findViewById(R.id.bookingLayout);
        errorLayout = (RelativeLayout) contentView.findViewById(R.id.errorLayout);
        detailsLayout = (RelativeLayout) contentView.findViewById(R.id.detailsLayout);
        countryLayout = (RelativeLayout) contentView.findViewById(R.id.countryLayout);
        contentLayout = (RelativeLayout) contentView.findViewById(R.id.contentLayout);
        bottomBar = (RelativeLayout) contentView.findViewById(R.id.bottomBar);
        headerView = contentView.findViewById(R.id.actionBar);
        parallaxViewA = contentView.findViewById(R.id.parallaxBg);
        parallaxViewB = contentView.findViewById(R.id.parallaxFg);
        ratingBar = (RatingBar) contentView.findViewById(R.id.rating);
        loadingBar = (ProgressBar) contentView.findViewById(R.id.detailLoadingBar);
        scrollView = (ScrollView) contentView.findViewById(R.id.scrollView);
        detailPageUtil = new DetailPageUtil(context, scrollLayout);

        this.density = this.context.getResources().getDisplayMetrics().density;
        //volley retry policy
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
        jsonParser = new JSONParser(this.context);
        progressDialog = CustomProgressDialog.createProgressDialog(getActivity(), "Loading please wait..");
        scrollLayout = new DetailPageScrollLay(context, getActivity(), contentView);
        verticalButtonSection = new DetailPageVerticalButtonSection(getActivity().getApplicationContext(), getActivity());
        // Both the key and a true value are required; a false or absent flag leaves fromResultPage
        // false.
        if (getArguments().containsKey("frmresultPage") && getArguments().getBoolean("frmresultPage", false)) {
            fromResultPage = true;
        }
        setProgressVisible(true, true);
        // The country layout shows only when the ISD code is "0091", compared ignoring case.
        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            countryLayout.setVisibility(View.VISIBLE);
        } else {
            countryLayout.setVisibility(View.GONE);
        }
        //set click listeners
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the whole host activity, not just this fragment.
                activity.finish();
            }
        });

        // The fragment instance outlives its view, so these lists are emptied each time the view
        // is recreated, not only on first creation.
        itemList.clear();
        itemList2.clear();
        itemList3.clear();

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        containerWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        // Top margin equal to the status bar height keeps the root layout from drawing under it.
        params.setMargins(0, LocalList.getStatusBarHeight(activity), 0, 0);
        rootLayout.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
        // Toolbar height is 50dp plus the status bar. Example: density 2.0 and a 48 px status bar
        // give 100 + 48 = 148 px. The scroll listener subtracts the same sum, so the two must
        // change together.
        params2.height = (int) (50 * density) + LocalList.getStatusBarHeight(activity);
        headerView.setLayoutParams(params2);
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapseMenu();
            }
        });
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                int scrollY = scrollView.getScrollY();
                // Header fade ratio is scrollY over the header height minus the toolbar height.
                // Example: density 2.0, status bar 48 px and header 400 px give 400 - (100 + 48) =
                // 252, so scrollY 126 gives 0.5.
                ViewHelper.a(headerView, (LocalList.clamp01(scrollY / (float) (headerLayout.getHeight() - ((int) (50 * density) + LocalList.getStatusBarHeight(activity))))));
                // Only an alpha of exactly 0 switches to the transparent background, so any
                // partial fade already paints the dark grey.
                if (headerView.getAlpha() == 0) {
                    headerView.setBackgroundColor(ContextCompat.b(context, R.color.transparent));
                } else {
                    headerView.setBackgroundColor(ContextCompat.b(context, R.color.dark_grey));
                }
                // The title and both parallax layers share one ratio whose offset is 100dp rather
                // than the toolbar height. Example: density 2.0 with a 400 px header gives 400 -
                // 200 = 200, so scrollY 100 gives 0.5.
                ViewHelper.a(nameText, LocalList.clamp01(scrollY / (float) (headerLayout.getHeight() - ((int) (100 * density)))));
                ViewHelper.a(parallaxViewA, LocalList.clampInverse(scrollY / (float) (headerLayout.getHeight() - ((int) (100 * density)))));
                ViewHelper.a(parallaxViewB, LocalList.clampInverse(scrollY / (float) (headerLayout.getHeight() - ((int) (100 * density)))));

                // GONE instead of INVISIBLE takes the faded title out of layout entirely. It comes
                // back once its alpha is above 0.
                if (nameText.getAlpha() == 0) {
                    nameText.setVisibility(View.GONE);
                } else {
                    nameText.setVisibility(View.VISIBLE);
                }

            }
        });
        // Any exception while reading arguments or JSON lands in the catch below, which shows the
        // error layout with its retry text.
        try {
            if (fromResultPage) {
                // modelData must be valid JSON; otherwise the JSONException goes to the outer
                // catch.
                JSONObject jd = new JSONObject(getArguments().getString("modelData"));
                docId = jd.optString("docId");
                city = jd.optString("city");
                // Both branches assign NewAddress to address and area2, so the city test does not
                // change the result. A blank NewAddress leaves both at their previous values,
                // empty strings at first.
                if (jd.has("NewAddress") && jd.optString("NewAddress") != null && !jd.optString("NewAddress").trim().isEmpty()
                        && jd.has("city") && jd.optString("city") != null && !jd.optString("city").trim().isEmpty()) {
                    address = jd.optString("NewAddress");
                    area2 = jd.optString("NewAddress");
                } else if (jd.has("NewAddress") && jd.optString("NewAddress") != null && !jd.optString("NewAddress").trim().isEmpty()) {
                    address = jd.optString("NewAddress");
                    area2 = jd.optString("NewAddress");
                }


            } else if (getArguments().containsKey("jsonavailable") && getArguments().getBoolean("jsonavailable", false)) {

                // If "results" is absent, optJSONObject returns null and the next optString call
                // throws. The outer catch then shows the error layout.
                JSONObject bd = new JSONObject(getArguments().getString("json")).optJSONObject("results");

                // In this path docId comes from the argument, not from the JSON.
                docId = getArguments().getString("argumentdocid");
                city = bd.optString("city");
                if (bd.has("data_city") && bd.optString("data_city") != null && !bd.optString("data_city").trim().isEmpty()) {
                    dataCity = bd.optString("data_city");
                }

                if (bd.has("landmark") && bd.optString("landmark") != null && !bd.optString("landmark").trim().isEmpty()) {
                    area2 = bd.optString("landmark");
                }

                // area2 becomes "landmark, area" when both are present. Example: "Near Station"
                // and "West End" give "Near Station, West End". With no landmark it is just the
                // area.
                if (bd.has("area") && bd.optString("area") != null && !bd.optString("area").trim().isEmpty()) {
                    address = bd.optString("area");

                    if (area2 != null && area2.length() > 0)
                        area2 += ", " + bd.optString("area");
                    else area2 = bd.optString("area");
                }

            }
            addressText.setText(area2);
            // position must be a decimal string. A missing or non-numeric value throws
            // NumberFormatException, which the outer catch handles.
            position = Integer.parseInt(getArguments().getString("position"));
            // Optional string arguments replace their defaults only when present and non-blank.
            if (getArguments().containsKey("comingDates") && getArguments().getString("comingDates") != null
                    && !getArguments().getString("comingDates").trim().isEmpty()) {
                comingDates = getArguments().getString("comingDates");
            }
            if (getArguments().containsKey("movieId") && getArguments().getString("movieId") != null
                    && !getArguments().getString("movieId").trim().isEmpty()) {
                movieId = getArguments().getString("movieId");
            }
            if (getArguments().containsKey("productJson") && getArguments().getString("productJson") != null
                    && !getArguments().getString("productJson").trim().isEmpty()) {
                clickSource = getArguments().getString("productJson");
            }
            // Boolean flags are assigned only when true, so an explicit false keeps the field's
            // default of false.
            if (getArguments().containsKey("skiptodealers") && getArguments().getBoolean("skiptodealers", false)) {
                skipToDealers = getArguments().getBoolean("skiptodealers", false);
            }
            if (getArguments().containsKey("usevents") && getArguments().getBoolean("usevents", false)) {
                useEvents = getArguments().getBoolean("usevents", false);
            }
            if (getArguments().containsKey("isMovieButtonClick") && getArguments().getBoolean("isMovieButtonClick", false)) {
                bookMovie = getArguments().getBoolean("isMovieButtonClick", false);
            }
            if (getArguments().containsKey("also_list_clear_area") && getArguments().getBoolean("also_list_clear_area", false)) {
                clearArea = getArguments().getBoolean("also_list_clear_area", false);
            }
            if (getArguments().containsKey("vpfs") && getArguments().getString("vpfs") != null
                    && !getArguments().getString("vpfs").trim().isEmpty()) {
                vpfs = getArguments().getString("vpfs");
            }
            if (getArguments().containsKey("bdCaptionType") && getArguments().getString("bdCaptionType") != null
                    && !getArguments().getString("bdCaptionType").trim().isEmpty()) {
                bdCaptionType = getArguments().getString("bdCaptionType");
            }
            if (getArguments().containsKey("bdMsgType") && getArguments().getString("bdMsgType") != null
                    && !getArguments().getString("bdMsgType").trim().isEmpty()) {
                bdMsgType = getArguments().getString("bdMsgType");
            }



            /* voice search **/
            if (getArguments().getString("voiceArea") != null) {
                LocalList.speakText(context, getArguments().getString("search") + " " + getArguments().getString("voiceArea"));
            } else {
                LocalList.speakText(context, getArguments().getString("search"));
            }

            SystemLog.logDebug(this, "fromResultPage:" + fromResultPage + "getArguments().containsKey(jsonavailable)" + getArguments().containsKey("jsonavailable"));

            //getting data
            if (fromResultPage) {
                LocalList.lspgKey = "lspg";
                if (listener.getDetail(position) != null) {
                    bindModel();
                    loadDetails(listener.getDetail(position), getArguments().getString("search"), docId, city, comingDates, movieId, clickSource, skipToDealers, position);
                } else {
                    bindModel();
                    requestDetailPage(getArguments().getString("search"), docId, city, comingDates, movieId, clickSource, skipToDealers, useEvents, clearArea, position);
                }

            } else if (getArguments().containsKey("jsonavailable") && getArguments().getBoolean("jsonavailable", false)) {
                // The JSON path never makes a request here: it falls back to the "json" argument.
                // When neither flag is set, no load call is made and the progress state stays as
                // set above.
                LocalList.lspgKey = "dtpg";
                if (listener.getDetail(position) != null) {
                    loadDetails(listener.getDetail(position), getArguments().getString("search"), docId, city, comingDates, movieId, clickSource, skipToDealers, position);
                } else {
                    loadDetails(new JSONObject(getArguments().getString("json")), getArguments().getString("search"), docId, city, comingDates, movieId, clickSource, skipToDealers, position);
                }
            }
            try {
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back on the progress dialog drops any pending action. Returning false
                        // lets the dialog still handle the key itself.
                        if (keyCode == KeyEvent.KEYCODE_BACK) pendingAction = "";
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            actionButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String JD_URI = "";
                    ConnectionDetector.getInstance();
                    // Payment opens only with a connection. Otherwise a toast is shown and nothing
                    // else happens.
                    if (ConnectionDetector.isConnectedToInternet()) {
                        // A stored, non-empty UserMobile goes straight to the payment web view.
                        // Without it, the user is sent to registration.
                        if (Prefs.hasKey(context, "UserMobile") && Prefs.getDecryptedString(context, "UserMobile").length() > 0) {
                            JD_URI = "https://wap.directory.example/pay/payment/merchant_mobile_company_search_qr?mobile=" + Prefs.getStringOrDefault(context, "UserMobile", "") + "&owner=1" + LocalList.commonQueryParams
                                    + "&docid=" + docId + "&compname=" + Uri.encode(companyName) + LocalList.hideHeaderParam;
                            Intent intent = new Intent(context, InAppWebView.class);
                            intent.putExtra("JD_URI", JD_URI);
                            intent.putExtra("JD_URI_TITLE", "Directory Pay");
                            context.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                        } else {
                            Intent intent = new Intent(context, RegisterPage.class);
                            // The docId and company name are written to prefs before registration
                            // starts, alongside the "detailPageJDPay" return marker.
                            Prefs.putString2(context, "jdPayDetailPageCompanyDocID", docId);
                            Prefs.putString2(context, "jdPayDetailPageCompanyName", companyName);
                            intent.putExtra("returnTo", "detailPageJDPay");
                            intent.putExtra("position", 0);
                            intent.putExtra("citymap", Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                            context.startActivity(intent);
                        }

                    } else {
                        LocalList.showToast(context,
                                "Your Internet connection is unstable, Please try again later.");
                    }

                }
            });


            dealsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With deals the page opens the deals web view; without them the tap only
                    // scrolls to the deals section.
                    if (hasDeals) {
                        String url_deals = "";


                        url_deals = "http://deals.directory.example/in/index.html?" + "docid=" + docId + "&city=" + Uri.encode(city) + LocalList.dataCityParam + Uri.encode(dataCity) + LocalList.source1Param + LocalList.wapVersionParam;

                        Intent dealsIntent = new Intent(context, InAppWebView.class);
                        dealsIntent.putExtra("JD_URI_TITLE", "Deals & Offers");
                        dealsIntent.putExtra("JD_URI", url_deals);
                        startActivity(dealsIntent);
                        activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                    } else {
                        LocalList.scrollToViewWithOffset(context,
                                dealsLayout, scrollView, scrollView);
                    }
                }
            });


            retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnectedToInternet()) {
                        // The progress state is set before the request is sent, so the error
                        // layout is hidden while retrying.
                        setProgressVisible(true, true);
                        requestDetailPage(getArguments().getString("search"), docId, city, comingDates, movieId, clickSource, skipToDealers, useEvents, clearArea, position);
                    } else {
                        LocalList.showToast(context,
                                "Your Internet connection is unstable, Please try again later.");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // apiRequestState false keeps the content layout but swaps the loading bar for the
            // error layout.
            setProgressVisible(false, true);
        }
        return contentView;
    }

    /**
     * With layoutIsContent true, the content layout is shown and apiRequestState chooses loading
     * bar or error layout. With it false, only the full loading layout shows, and the bar and
     * error views keep their previous state.
     */
    private void setProgressVisible(boolean apiRequestState, boolean layoutIsContent) {
        if (layoutIsContent) {
            contentLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            if (apiRequestState) {
                errorLayout.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
            } else {
                loadingBar.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        } else {
            contentLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // onCreateView reads activity and context for density, parser, metrics and finishing,
            // so both must be set here first.
            this.activity = activity;
            this.context = activity;
            // This makes sure that the container activity has implemented
            // the callback interface. If not, it throws an exception
            listener = (OnHeadlineSelectedListener) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }


    /**
     * Callbacks the host supplies. Every method is keyed by the page position, which putJsonValue
     * and saveJsonValue take as a String.
     */
    public interface OnHeadlineSelectedListener {
        void setItemText(int position, String name);

        Boolean isFavouriteAt(int position);

        void setFavourite(int position, Boolean fav);

        void putJsonValue(JSONObject json, String Position);

        JSONObject getDetail(int position);

        void saveJsonValue(JSONObject json, String Position);

        JSONObject getCachedJson(int position);
    }
}
