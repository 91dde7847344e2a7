/*
 * Shows the detail page for one business listing inside a host activity, which must implement
 * OnHeadlineSelectedListener; onAttach casts the host to that interface and keeps it, along with
 * the activity as context. onCreateView finds the views and reads the fragment arguments. It then
 * either binds data the host has already cached for this position or requests the listing over
 * Volley. Both routes end in loadDetails, which fills the header, the call, map, share and action
 * controls, the image pager and bindDetails, hands the JSON to DetailPageScrollLay.populate, and
 * starts the friends-rating and owner-info requests. Most fields are state shared between these
 * binders and the click listeners they install, such as companyName, docId, the coordinates, the
 * phone lists, isFavorite and pendingAction; a tap made before the data arrives stores its wish in
 * pendingAction until bindDetails carries it out and clears it.
 */
package com.velrevan.search.newdetailpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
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
import android.view.WindowManager;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.velrevan.search.VectorApp;
import android.text.Html;
import android.util.Log;
import android.view.View.OnClickListener;
import com.velrevan.search.forms.Bestdeal;
import com.velrevan.search.shopfront.CompanyShopProductPage;
import com.velrevan.search.shopfront.ShopResultModel;
import com.velrevan.search.utils.Dialogs;
import com.velrevan.search.utils.SearchTracker;
import com.velrevan.search.utils.SearchTracker.ClickTracker;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import android.content.ComponentName;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import com.android.volley.Request;
import com.velrevan.search.forms.RateBusiness;
import com.velrevan.search.utils.viewPagerTransformer.ViewPagerZoomOutSlideTransformer;
import com.velrevan.search.forms.SendEnquirybyMail;
import com.velrevan.search.referral.SearchClient;
import com.velrevan.search.uploadimages.UploadImagesForBuisness;
import java.text.SimpleDateFormat;
import java.util.Locale;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import com.velrevan.search.detailpage.FloatingActionButton;
import com.velrevan.search.utils.DeprecatedAPIHandler;
import java.net.HttpURLConnection;
import java.net.URL;
import net.norlalix.map.Constants;
import com.velrevan.search.eraserMap.controller.MainActivity;
import android.animation.Animator;
import android.os.AsyncTask;
import android.os.Build;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import com.velrevan.search.forms.EditListing;
import com.velrevan.search.favourites.FavoriteActivity;
import java.net.URLEncoder;

public class DetailPageFragment extends Fragment {

    /**
     * Handler tied to the looper of the thread that constructs the fragment.
     */
    public Handler handler = new Handler();
    /**
     * Holds the company's star rating text from compRating or comprating; it is parsed with
     * Float.parseFloat for ratingBar and passed on as starRating and companystar.
     */
    String areaName = "";
    /**
     * Image URLs for the pager, filled and de-duplicated by setupImagePager and kept index-aligned
     * with itemTitles; cleared in onCreateView so a rebuilt view starts empty.
     */
    ArrayList<String> itemList = new ArrayList<>();
    ArrayList<String> itemList2 = new ArrayList<>();
    boolean isVerified = false;
    /**
     * Set to true in loadDetails when docId appears among the verified user's stored owner doc
     * ids, and forwarded to the image upload and edit-listing screens.
     */
    private boolean isOwner = false;

    /**
     * Listing id sent in every request and intent of this page; taken from modelData on the
     * result-page path or from the argumentdocid argument otherwise.
     */
    String docId;
    String city;
    /**
     * Parsed from the "position" string argument; keys every call on listener and makes the Volley
     * request tags unique per page.
     */
    int position;
    /**
     * Address line shown in addressText: NewAddress on the result-page path, otherwise landmark
     * and area joined by a comma; also sent as compAddress, companyaddress and area to other
     * screens.
     */
    String area2 = "";
    /**
     * Plain area text, used as the fallback area handed to the image adapter and as the address
     * extra of the enquiry screen.
     */
    private String address = "";
    String reviewCount = "0";
    String companyName = "";
    String sourceName = "";
    /**
     * Optional string arguments; each is copied only when present and non-blank, so a missing one
     * stays "".
     */
    private String comingDates = "";
    private String movieId = "";
    /**
     * Holds the productJson argument.
     */
    private String clickSource = "";
    /**
     * Top-level national_catid of the detail response, passed to the best-deal screen.
     */
    String nationalCatId = "";
    /**
     * data_city value appended to the deals, friends-rating and edit-listing URLs.
     */
    private String dataCity = "";
    /**
     * Copied from the vpfs argument and sent unchanged as a query parameter of the detail request.
     */
    private String vpfs = "";

    /**
     * Sharerating value set in bindDetails; because loadDetails calls bindDetails before
     * scrollLayout.populate, populate receives the current response's value.
     */
    String extraInfo = "";
    /**
     * Kept as strings; filled from companyGeocodes in bindModel and overwritten by complat and
     * complong in loadDetails; openDirections parses them with Double.parseDouble.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * "1" for a verified listing, "0" otherwise or when the check throws; forwarded to the map
     * screen and the vertical buttons.
     */
    private String verifiedFlag = "";
    /**
     * Image shown for the company on the map screen: first catalogue image, else thumbnail, else
     * the video URL with .flv replaced by .jpg.
     */
    private String catalogueImage = "";
    /**
     * Action chosen by a tap before the data was bound: "workinghour", "alsolistedin", "share",
     * "ratethis" or "photo". bindDetails acts on it and resets it to "", and the back key on the
     * progress dialog clears it as well.
     */
    private String pendingAction = "";
    /**
     * paidstatus of the listing, read only when rateThis is present; sent to the image upload
     * screen.
     */
    private String paidStatus = "0";
    /**
     * Both come from arguments and are sent as bd_captiontype and bd_msgtype in the detail
     * request.
     */
    private String bdCaptionType = "";
    private String bdMsgType = "";

    private String extraText;
    private String extraValue = "";
    /**
     * Number dialled by the single-number path and sent to the map screen as contact: VNumber when
     * present, otherwise the first entry of phoneNumbers.
     */
    private String phoneNumber = "";
    /**
     * mobileNumbers holds only mobile entries; phoneNumbers holds every number in the order
     * landline, toll-free, mobile.
     */
    private ArrayList<String> mobileNumbers = new ArrayList<>();
    private ArrayList<String> phoneNumbers = new ArrayList<>();

    /**
     * Parallel to phoneNumbers, one type code per number, and handed with it to the numbers
     * dialogs; the two lists must always grow together so index i refers to the same number in
     * both.
     */
    private ArrayList<Integer> phoneTypes = new ArrayList<>();
    /**
     * Current favourite state; the favourite text's click listener reads it to choose between
     * adding and removing.
     */
    private boolean isFavorite;
    /**
     * Set when IsDeal is 1; then dealsText opens the deals web page instead of scrolling to
     * dealsLayout.
     */
    private boolean hasDeals = false;
    private boolean hasExtraItem = false;
    private boolean useEvents = false;
    private boolean clearArea = false;
    private boolean skipToDealers = false;
    /**
     * From the isMovieButtonClick argument; offers Book Tickets and, once the first layout pass is
     * done, scrolls to bookingLayout.
     */
    private boolean bookMovie = false;
    /**
     * True only when the frmresultPage argument is true; selects the modelData path, makes
     * bindModel run first, and keeps loadDetails from rebinding the address and catalogue image.
     */
    private boolean fromResultPage = false;
    /**
     * Set in bindModel and loadDetails when rateThis is "1"; together with flagT it decides which
     * of the rate, closed and action containers show.
     */
    private boolean canRate = false;
    /**
     * Read by pageChangeListener: iconView stays visible on page 0 only when this is true.
     */
    private boolean showIconOnFirstPage = false;

    /**
     * Raw text of the last friends-rating response that carried a non-empty frating object.
     */
    String lastQuery = "";
    /**
     * Holds the number of pager items rather than a page index; the next button hides once the
     * current item equals this minus one.
     */
    private int currentPage;
    /**
     * Screen size in pixels from the default display; a quarter of containerWidth pads each side
     * of the action container, so 1080 px gives 270 px on the left and on the right.
     */
    private int containerWidth;
    private int screenHeight;
    /**
     * Last detail response bound by loadDetails, including its "results" object; AddToFavSync,
     * setupImagePager and the Edit Listing tab read it later.
     */
    private JSONObject resultJson = null;

    /**
     * Both are set in onAttach, which runs before onCreateView, so every later method can use
     * them.
     */
    Context context;
    private Activity activity;
    private JSONParser jsonParser;
    private DetailPageUtil detailPageUtil;
    /**
     * Shared policy for the owner-info, friends-rating and favourite-delete requests: a 40000 ms
     * timeout, one retry and multiplier 1.0, so in Volley's DefaultRetryPolicy the retry waits
     * 40000 + 40000 × 1.0 = 80000 ms.
     */
    private RetryPolicy retryPolicy;

    /**
     * Replaced by a fresh dialog on each tap that needs data; bindDetails and deleteFavorite
     * dismiss whichever dialog this field holds at that moment.
     */
    private Dialog progressDialog;
    // Views
    private RelativeLayout rootLayout;

    /**
     * Overlay behind the floating menu; a tap on it, or on any row added to actionsContainer,
     * calls collapseMenu, which hides it.
     */
    public RelativeLayout menuLayout;
    private RelativeLayout headerLayout;
    /**
     * Given a "1" or "0" tag for the check-in state and scrollLayout's check-in listener, both in
     * updateRatingSection2.
     */
    public RelativeLayout bottomBar;
    private RelativeLayout errorLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout bookingLayout;
    /**
     * Friends-rating summary; hidden whenever the rating data, the privacy setting or rateThis
     * does not allow it.
     */
    RelativeLayout detailsLayout;
    private RelativeLayout countryLayout;

    private ScrollView scrollView;

    private View contentView;
    private View headerView;
    /**
     * Header background layers that fade out as the page scrolls, driven by the scroll listener in
     * onCreateView.
     */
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

    /**
     * Floating action menu that showOwnerActions fills with owner buttons; setupActionButton adds
     * each button to it.
     */
    public FloatingActionMenu actionMenu;

    private ViewPager imagePager;
    private DetailPageVerticalButtonSection verticalButtonSection;
    /**
     * Built in onCreateView over the inflated view; loadDetails passes it the full response, and
     * updateRatingSection2 sets its rating and check-in state.
     */
    public DetailPageScrollLay scrollLayout;
    Button actionButton2;
    /**
     * Display density used to turn dp into pixels, for example 50 dp at density 2.0 is 100 px.
     */
    private float density;

    /**
     * The host activity seen through its callback interface; set in onAttach.
     */
    OnHeadlineSelectedListener listener;

    /**
     * Last dial intent built by a call button.
     */
    Intent dialIntent = null;

    ArrayList<String> itemList3 = new ArrayList<>();

    // Shows the icon only while the first image page is selected
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public final void onPageSelected(int page) {
            // pageChangeListener is attached to the pager in setupImagePager.
            if (page == 0 && showIconOnFirstPage) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = inflater.inflate(R.layout.fragmentdetailpage, container, false);
        favoriteText = (TextViewWithImages) contentView.findViewById(R.id.actionFavText);
        actionMenu = (FloatingActionMenu) contentView.findViewById(R.id.menu_actions);
        // The menu closes when the user touches outside it.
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

        // context is already set here because onAttach runs before onCreateView.
        this.density = this.context.getResources().getDisplayMetrics().density;
        //volley retry policy
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
        jsonParser = new JSONParser(this.context);
        // Created early so the back-key listener attached further down has a dialog to act on.
        progressDialog = CustomProgressDialog.createProgressDialog(getActivity(), "Loading please wait..");
        scrollLayout = new DetailPageScrollLay(context, getActivity(), contentView);
        verticalButtonSection = new DetailPageVerticalButtonSection(getActivity().getApplicationContext(), getActivity());
        // containsKey plus getBoolean with a false default means only an explicit true selects the
        // result-page path.
        if (getArguments().containsKey("frmresultPage") && getArguments().getBoolean("frmresultPage", false)) {
            fromResultPage = true;
        }
        // (true, true) shows the content layout with the loading bar and hides the error layout
        // while the data is fetched.
        setProgressVisible(true, true);
        // The country layout shows only when the dial code in LocalList.isdCode is 0091.
        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            countryLayout.setVisibility(View.VISIBLE);
        } else {
            countryLayout.setVisibility(View.GONE);
        }
        //set click listeners
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back in the toolbar finishes the whole host activity, not just this fragment.
                activity.finish();
            }
        });

        // The image lists start empty each time the view is built, so a recreated view does not
        // keep earlier pager items.
        itemList.clear();
        itemList2.clear();
        itemList3.clear();

        DisplayMetrics metrics = new DisplayMetrics();
        // Screen size in raw pixels from the activity's default display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        containerWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        // The top margin equals the status bar height so the layout starts below it.
        params.setMargins(0, LocalList.getStatusBarHeight(activity), 0, 0);
        rootLayout.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
        // Header height is 50 dp plus the status bar; at density 3.0 with a 72 px status bar that
        // is 150 + 72 = 222 px.
        params2.height = (int) (50 * density) + LocalList.getStatusBarHeight(activity);
        headerView.setLayoutParams(params2);
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the overlay behind the floating menu closes it.
                collapseMenu();
            }
        });
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                // The header fades in over the first stretch of scrolling. With a 600 px header,
                // density 2.0 and a 50 px status bar the divisor is 600 - (100 + 50) = 450, so
                // scrollY 225 gives 0.5 before LocalList.clamp01 is applied.
                int scrollY = scrollView.getScrollY();
                ViewHelper.setAlpha(headerView, (LocalList.clamp01(scrollY / (float) (headerLayout.getHeight() - ((int) (50 * density) + LocalList.getStatusBarHeight(activity))))));
                // Only an alpha of exactly 0 makes the header background transparent; any other
                // value gives dark grey.
                if (headerView.getAlpha() == 0) {
                    headerView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                } else {
                    headerView.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_grey));
                }
                // The name and the two parallax layers use the same ratio with a 100 dp offset
                // instead: with the numbers above, 225 / (600 - 200) = 0.5625, passed through
                // clamp01 for the name and clampInverse for the parallax views.
                ViewHelper.setAlpha(nameText, LocalList.clamp01(scrollY / (float) (headerLayout.getHeight() - ((int) (100 * density)))));
                ViewHelper.setAlpha(parallaxViewA, LocalList.clampInverse(scrollY / (float) (headerLayout.getHeight() - ((int) (100 * density)))));
                ViewHelper.setAlpha(parallaxViewB, LocalList.clampInverse(scrollY / (float) (headerLayout.getHeight() - ((int) (100 * density)))));

                // A fully faded name is set GONE so it takes no room in the header.
                if (nameText.getAlpha() == 0) {
                    nameText.setVisibility(View.GONE);
                } else {
                    nameText.setVisibility(View.VISIBLE);
                }

            }
        });
        // Any exception while reading arguments or starting the load lands in the catch at the
        // end, which shows the error layout with its retry text.
        try {
            if (fromResultPage) {
                // Result-page path: the listing summary arrives as a JSON string in the modelData
                // argument.
                JSONObject jd = new JSONObject(getArguments().getString("modelData"));
                docId = jd.optString("docId");
                city = jd.optString("city");
                // A non-blank NewAddress becomes both address and area2; otherwise both keep their
                // empty defaults.
                if (jd.has("NewAddress") && jd.optString("NewAddress") != null && !jd.optString("NewAddress").trim().isEmpty()
                        && jd.has("city") && jd.optString("city") != null && !jd.optString("city").trim().isEmpty()) {
                    address = jd.optString("NewAddress");
                    area2 = jd.optString("NewAddress");
                } else if (jd.has("NewAddress") && jd.optString("NewAddress") != null && !jd.optString("NewAddress").trim().isEmpty()) {
                    address = jd.optString("NewAddress");
                    area2 = jd.optString("NewAddress");
                }


            } else if (getArguments().containsKey("jsonavailable") && getArguments().getBoolean("jsonavailable", false)) {

                // Preloaded path: the listing is the "results" object of the JSON string in the
                // json argument.
                JSONObject bd = new JSONObject(getArguments().getString("json")).optJSONObject("results");

                docId = getArguments().getString("argumentdocid");
                city = bd.optString("city");
                if (bd.has("data_city") && bd.optString("data_city") != null && !bd.optString("data_city").trim().isEmpty()) {
                    dataCity = bd.optString("data_city");
                }

                // area2 joins landmark and area with a comma, so "Near Station" and "North Market"
                // give "Near Station, North Market"; a lone area stands by itself.
                if (bd.has("landmark") && bd.optString("landmark") != null && !bd.optString("landmark").trim().isEmpty()) {
                    area2 = bd.optString("landmark");
                }

                if (bd.has("area") && bd.optString("area") != null && !bd.optString("area").trim().isEmpty()) {
                    // The bare area also goes into address.
                    address = bd.optString("area");

                    if (area2 != null && area2.length() > 0)
                        area2 += ", " + bd.optString("area");
                    else area2 = bd.optString("area");
                }

            }
            addressText.setText(area2);
            // A missing or non-numeric position throws here, which skips every later step and
            // shows the error layout.
            position = Integer.parseInt(getArguments().getString("position"));
            // The optional arguments below are read the same way: strings only when non-blank,
            // booleans only when true.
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
                // The search text is spoken, with voiceArea appended when that argument exists.
                LocalList.speakText(context, getArguments().getString("search") + " " + getArguments().getString("voiceArea"));
            } else {
                LocalList.speakText(context, getArguments().getString("search"));
            }

            SystemLog.logDebug(this, "fromResultPage:" + fromResultPage + "getArguments().containsKey(jsonavailable)" + getArguments().containsKey("jsonavailable"));

            //getting data
            if (fromResultPage) {
                // LocalList.lspgKey is a shared value recording which path opened the page, "lspg"
                // here and "dtpg" below.
                LocalList.lspgKey = "lspg";
                // Data the host already cached for this position is used before any network call.
                // bindModel first fills the views from the modelData summary, then either
                // loadDetails binds the cached response or requestDetailPage fetches one.
                if (listener.getDetail(position) != null) {
                    bindModel();
                    // Arguments go into loadDetails by position, and it passes them on to
                    // scrollLayout.populate.
                    loadDetails(listener.getDetail(position), getArguments().getString("search"), docId, city, comingDates, movieId, clickSource, skipToDealers, position);
                } else {
                    bindModel();
                    requestDetailPage(getArguments().getString("search"), docId, city, comingDates, movieId, clickSource, skipToDealers, useEvents, clearArea, position);
                }

            } else if (getArguments().containsKey("jsonavailable") && getArguments().getBoolean("jsonavailable", false)) {
                LocalList.lspgKey = "dtpg";
                // The preloaded path skips bindModel and binds either the host's cached response
                // or the json argument itself.
                if (listener.getDetail(position) != null) {
                    loadDetails(listener.getDetail(position), getArguments().getString("search"), docId, city, comingDates, movieId, clickSource, skipToDealers, position);
                } else {
                    loadDetails(new JSONObject(getArguments().getString("json")), getArguments().getString("search"), docId, city, comingDates, movieId, clickSource, skipToDealers, position);
                }
            }
            try {
                // Backing out of the progress dialog drops any waiting action, so bindDetails will
                // not act on it later; returning false leaves the key to the dialog's normal
                // handling.
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) pendingAction = "";
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The pay button opens the payment web page for this listing when a user mobile is
            // stored; otherwise it saves the doc id and company name in prefs and opens
            // RegisterPage with a returnTo extra. Offline it only shows a toast.
            actionButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String JD_URI = "";
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        if (Prefs.hasKey(context, "UserMobile") && Prefs.getDecryptedString(context, "UserMobile").length() > 0) {
                            // The company name is Uri-encoded because it goes into the query
                            // string.
                            JD_URI = "https://wap.directory.example/pay/payment/merchant_mobile_company_search_qr?mobile=" + Prefs.getStringOrDefault(context, "UserMobile", "") + "&owner=1" + LocalList.commonQueryParams
                                    + "&docid=" + docId + "&compname=" + Uri.encode(companyName) + LocalList.hideHeaderParam;
                            Intent intent = new Intent(context, InAppWebView.class);
                            intent.putExtra("JD_URI", JD_URI);
                            intent.putExtra("JD_URI_TITLE", "Directory Pay");
                            context.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                        } else {
                            Intent intent = new Intent(context, RegisterPage.class);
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


            // With deals the text opens the deals web page in the in-app browser; without them it
            // only scrolls to the deals section.
            dealsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hasDeals) {
                        String url_deals = "";


                        // city and dataCity are Uri-encoded; docId is appended as is.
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
                    // Retry shows the loading state again and repeats the request with the same
                    // arguments, only when a connection is available.
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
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
            setProgressVisible(false, true);
        }
        return contentView;
    }

    /**
     * The two flags give three states: layoutIsContent false shows loadingLayout and hides the
     * content whatever the first flag is; (true, true) shows the content with the loading bar and
     * no error; (false, true) shows the content with the error layout and no loading bar.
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
        // Runs before onCreateView; everything later relies on activity, context and listener
        // being set here.
        try {
            this.activity = activity;
            this.context = activity;
            // This makes sure that the container activity has implemented
            // the callback interface. If not, it throws an exception
            listener = (OnHeadlineSelectedListener) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
            // A host without the interface fails the cast; the exception is rethrown with the
            // activity named in its message.
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }


    /**
     * Callbacks the host activity provides so several detail pages can share state by position: it
     * keeps the detail response, favourite state and cached rating JSON, and receives the name and
     * favourite changes made here.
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

    String cityName;
    String categoryName = "";

    @Override
    public void onResume() {
        // Keeps the soft keyboard hidden while the page is showing.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();
        // Runs after onCreateView on every resume, so nameText ends up with the stored user name
        // for a verified mobile, or "Guest".
        if (Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanValue(context, "mobiVerified")) {
            String firstName = Prefs.getDecryptedString(context, Prefs.jdName);
            nameText.setText(firstName);
        } else {
            nameText.setText("Guest");
        }
    }

    /**
     * Two jobs in one: the top half fills the friends-rating summary in detailsLayout from the
     * rating response, and the bottom half configures scrollLayout's rate and check-in controls
     * from that response and the listing data. Each half has its own catch, so a failure in the
     * first still lets the second run.
     */
    private void updateRatingSection2(JSONObject result, JSONObject businessData) {
        try {
            SystemLog.logDebug("DetailPageFragment", "updateRatingSection() called:" + result, true);
            // UserPrivacy defaults to "A"; only "N", in any case, hides the friends summary.
            String userPrivacy = Prefs.getStringOrDefault(context, "UserPrivacy", "A");

            if (!userPrivacy.equalsIgnoreCase("N")) {
                // The summary needs a non-empty frating object whose total is present and not "0"
                // and whose ratings object is non-empty; every other case hides detailsLayout.
                if (result != null && result.has("frating") && result.get("frating") instanceof JSONObject
                        && result.optJSONObject("frating").length() > 0) {
                    lastQuery = result.toString();

                    JSONObject fratingObj = result.optJSONObject("frating");
                    if (fratingObj.has("total") && !fratingObj.optString("total").isEmpty() && !fratingObj.optString("total").equalsIgnoreCase("0")) {
                        if (fratingObj.has("ratings") && fratingObj.get("ratings") instanceof JSONObject
                                && fratingObj.optJSONObject("ratings") != null && fratingObj.optJSONObject("ratings").length() > 0) {
                            String reviewerName = fratingObj.optJSONObject("ratings").optString("reviewer_name");
                            String comment = fratingObj.optJSONObject("ratings").optString("review_rate");
                            String contact = fratingObj.optJSONObject("ratings").optString("reviewer_mobile");
                            String total = fratingObj.optString("total");
                            // The reviewer name, mobile, rate and total from frating go to
                            // DetailPageUtil.bindRating together with the views it fills.
                            detailPageUtil.bindRating(areaText, detailsLayout, reviewerName, contact, comment, "", "", total, reviewsContainer, scrollView);
                        } else {
                            detailsLayout.setVisibility(View.GONE);
                        }
                    } else {
                        detailsLayout.setVisibility(View.GONE);
                    }
                } else {
                    detailsLayout.setVisibility(View.GONE);
                }
            } else {
                detailsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            detailsLayout.setVisibility(View.GONE);
        }

        DetailPageScrollLay scrollLay = this.scrollLayout;
        RelativeLayout bar = this.bottomBar;
        // scrollLayout gets the listing data before its flags and views are set below.
        scrollLay.detailJson = businessData;
        try {
            // A closeddown_flag of "1" marks the listing closed and hides the check-in view.
            if (businessData.has("closeddown_flag") && businessData.optString("closeddown_flag").equalsIgnoreCase("1")) {
                scrollLay.isClosedDown = true;
                scrollLay.checkInView.setVisibility(View.GONE);
            } else {
                scrollLay.isClosedDown = false;
                scrollLay.checkInView.setVisibility(View.VISIBLE);
            }
            String rateThis = LocalList.getJsonString(businessData, "rateThis");
            // Only rateThis "1" shows the rate section; any other value hides both the rate
            // section and check-in.
            if (rateThis != null && !rateThis.trim().isEmpty() && rateThis.equalsIgnoreCase("1")) {
                scrollLay.ratingPending = false;
                scrollLay.rateThisLayout.setVisibility(View.VISIBLE);
                if (scrollLay.isClosedDown) {
                    scrollLay.checkInView.setVisibility(View.GONE);
                } else {
                    scrollLay.checkInView.setVisibility(View.VISIBLE);
                }
                try {
                    if (!Prefs.getStringOrDefault(scrollLay.context, "UserPrivacy", "A").equalsIgnoreCase("N")
                            && result != null && result.length() > 0
                            && result.has("frating") && result.get("frating") instanceof JSONObject
                            && result.optJSONObject("frating").length() > 0) {
                        JSONObject fratingObj = result.optJSONObject("frating");
                        if (fratingObj.has("totJdReviews") && fratingObj.optString("totJdReviews") != null
                                && !fratingObj.optString("totJdReviews").trim().isEmpty()) {
                            // totJdReviews "12" gives the label "Friends' Ratings (12)" and is
                            // also kept in scrollLayout.
                            scrollLay.friendsRatingText.setText("Friends' Ratings (" + fratingObj.optString("totJdReviews") + ")");
                            scrollLay.totalJdReviews = fratingObj.optString("totJdReviews");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // checkin "1" shows the active check-in icon and tags bottomBar "1"; anything else
                // shows the disabled icon and tags it "0". bottomBar then gets scrollLayout's
                // CheckInClickListener.
                if (result != null && result.length() > 0 && result.has("checkin")
                        && result.optString("checkin") != null
                        && result.optString("checkin").trim().equalsIgnoreCase("1")) {
                    scrollLay.checkInText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.detail_checkin, 0, 0, 0);
                    bar.setTag("1");
                } else {
                    scrollLay.checkInText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.detail_checkin_disabled,
                            0, 0, 0);
                    bar.setTag("0");
                }
                bar.setOnClickListener(scrollLay.new CheckInClickListener(this));
                // Only a verified user sees their own name and earlier rating.
                if (Prefs.hasKey(scrollLay.context, "mobiVerified") && Prefs.getBooleanValue(scrollLay.context, "mobiVerified")) {
                    scrollLay.userNameText.setText(Prefs.getDecryptedString(scrollLay.context, Prefs.jdName));
                    Float rating = 0.0F;
                    if (result != null && result.length() > 0 && result.has("myrating")
                            && result.get("myrating") instanceof JSONObject
                            && result.optJSONObject("myrating").length() > 0) {
                        if (result.optJSONObject("myrating").has("review_rate")
                                && result.optJSONObject("myrating").optString("review_rate") != null
                                && !result.optJSONObject("myrating").optString("review_rate").trim().isEmpty()) {
                            if (result.optJSONObject("myrating").has("reviewer_photo")
                                    && result.optJSONObject("myrating").optString("reviewer_photo") != null
                                    && !result.optJSONObject("myrating").optString("reviewer_photo").trim().isEmpty()) {
                                // The photo path is checked for "/he" before "/she"; other URLs
                                // load with a round transformation of radius 64 and the red
                                // profile icon as placeholder and error image.
                                String photoUrl = result.optJSONObject("myrating").optString("reviewer_photo");
                                // default avatars are chosen by the gender hint in the photo path
                                if (photoUrl.contains("/he")) {
                                    RequestCreator creator = Picasso.with(scrollLay.context)
                                            .load(R.drawable.male_default).centerInside();
                                    creator.fit();
                                    creator.into(scrollLay.profileImage, null);
                                } else if (photoUrl.contains("/she")) {
                                    RequestCreator creator = Picasso.with(scrollLay.context)
                                            .load(R.drawable.female_default).centerInside();
                                    creator.fit();
                                    creator.into(scrollLay.profileImage, null);
                                } else {
                                    Picasso.with(scrollLay.context).load(photoUrl).placeholder(R.drawable.red_profile_icon)
                                            .error(R.drawable.red_profile_icon)
                                            .transform(new RoundedTransformation(64)).resizeDimen(2131362015, 2131362015).centerCrop()
                                            .into(scrollLay.profileImage, null);
                                }
                            }
                            if (result.optJSONObject("myrating").optString("review_rate") != null
                                    && !result.optJSONObject("myrating").optString("review_rate").trim().isEmpty()) {
                                // review_rate "4" gives 4.0; a non-numeric value throws and leaves
                                // the rest of this block to the catch.
                                rating = Float.parseFloat(result.optJSONObject("myrating").optString("review_rate"));
                            }
                            LocalList.logMessage("Karan detail page activity result : " + businessData.optString("name")
                                    + " =============== " + rating);
                            scrollLay.mainRatingBar.setRating(rating);
                        }
                    } else {
                        // With no earlier rating of the user's own the bar is set to 0.
                        scrollLay.mainRatingBar.setRating(rating);
                    }
                }
                // The change listener is attached after the setRating calls above, so on first
                // binding those values do not reach ratingChangeListener.
                scrollLay.mainRatingBar.setOnRatingBarChangeListener(scrollLay.ratingChangeListener);
                // scrollLayout's DelayedRatingRunnable runs 1500 ms later on the current thread's
                // looper.
                new Handler().postDelayed(scrollLay.new DelayedRatingRunnable(), 1500L);
                scrollLay.rateActionView.setOnClickListener(scrollLay.new RatingViewClickListener());
            } else {
                scrollLay.ratingPending = false;
                scrollLay.rateThisLayout.setVisibility(View.GONE);
                scrollLay.checkInView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the detail search URL and queues it with Volley; a response with a "results" object
     * goes to loadDetails, and offline shows the error layout.
     */
    private void requestDetailPage(final String name, final String docId, final String city, final String companyName, final String area, final String category, final boolean hasRating, final boolean rateTag, final boolean extra, final int pos) {
        try {
            StringBuilder requestBuilder = new StringBuilder();
            // The query carries the search text, doc id, case=detail, city, dial code, the stored
            // mobile and device id, a fixed encoded list for mvbksrc, the vpfs and best-deal
            // fields, and the common parameters.
            requestBuilder.append(LocalList.apiPathRead)
                    .append(context.getResources().getString(R.string.searchz)).append("?search=")
                    .append(Uri.encode(getArguments().getString("search"))).append("&docid=").append(docId).append("&case=detail").append("&city=")
                    .append(Uri.encode(city)).append("&isdcode=").append(LocalList.isdCode).append("&login_mobile=")
                    .append(Prefs.getDecryptedString(context, "UserMobile")).append("&udid=").append(Prefs.getDecryptedString(context, "Udid")).append("&mvbksrc=").append(Uri.encode("ft,pvr,cinemax,fc"))
                    .append("&vpfs=").append(vpfs)
                    .append("&bd_msgtype=").append(bdMsgType)
                    .append("&bd_captiontype=").append(bdCaptionType)
                    .append(LocalList.commonQueryParams);

            // Best-deal searches add their category id.
            if (getArguments().getBoolean("isbestd", false)) {
                requestBuilder.append("&search_bdcatid=").append(getArguments().getString("bestD_Catid"));
            }
            // Shop searches add the shop entity id, category and price from the arguments.
            if (getArguments().getBoolean("isshop", false)) {
                requestBuilder.append("&enid=").append(getArguments().getString(LocalList.shopEnIdKey)).append("&shpcatid=").append(getArguments().getString("shpcatid")).append("&shpprice=").append(getArguments().getString("shpprice"));
            }
            LocalList.logMessage("Detail Page API : " + requestBuilder.toString());
            ConnectionDetector.getInstance();
            if (ConnectionDetector.isConnected()) {
                // Same 40000 ms timeout, one retry and multiplier 1.0 as the shared policy.
                DefaultRetryPolicy detailRetryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
                JsonObjectRequest detailRequest = new JsonObjectRequest(requestBuilder.toString(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only a response whose "results" is a JSON object is bound; anything else
                        // leaves the page as it is.
                        if (response != null) {
                            try {
                                if (response.has("results") && response.get("results") instanceof JSONObject
                                        && response.getJSONObject("results") != null) {
                                    DetailPageFragment.this.loadDetails(response, name, docId, city, companyName, area, category, hasRating, pos);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                // One tag per position: any earlier request for this page is cancelled before the
                // new one is queued, and caching is off with the shared Volley cache cleared so
                // the detail is fetched fresh.
                String tag = "Detail Page Fragment " + position;
                detailRequest.setRetryPolicy(detailRetryPolicy);
                try {
                    detailRequest.setShouldCache(false);
                    VectorApp.getInstance().cancelPendingRequests(tag);
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VectorApp.getInstance().addToRequestQueue(detailRequest, tag);
            } else {
                // Offline shows the error layout with its retry text.
                setProgressVisible(false, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	private TextView detailText;
	private TextView actionButton;
	private TextView subtitleText;
	/**
	 * Passed to the numbers dialogs; it holds 0 unless assigned elsewhere.
	 */
	private int catIndex;
	public RelativeLayout mainLayout;
	public DetailPageScrollLay detailScrollLayout;
	private TextView categoryView;
	private String extraTitle = "";
	private String extraSubtitle = "";
	private String sourceId = "";
	/**
	 * Set to true when closeddown_flag is "0", meaning the listing is open; it decides whether
	 * closedContainer shows.
	 */
	private boolean flagT = false;

	// Binds the company details passed in the "modelData" argument to the views.
	private void bindModel() {

		try {
			// Re-parses the modelData summary the result page sent, so the views fill before the
			// full detail arrives.
			JSONObject object=new JSONObject(getArguments().getString("modelData"));

			// A name is used only when the value is a non-empty String.
			if(object.has("name")&&object.get("name") instanceof String&&object.optString("name")!=null&&object.optString("name").length()>0){
				companyName = object.optString("name");
			
			try {
				nameText.setText(companyName);
				// Favourite when the summary's favflag is "1" or the host already marks this
				// position; the host's Boolean may be null, so it is checked before unboxing.
				if ((LocalList.hasValue(object, "favflag") && LocalList.getValue(object, "favflag").equalsIgnoreCase("1"))
						|| (listener.isFavouriteAt(position) != null && listener
								.isFavouriteAt(position))) {
					isFavorite = true;
					
						// The bracketed marker after the name selects the detail_favselected
						// drawable; the non-favourite text uses detail_fav.
						favoriteText.setText(companyName
								+ " [img src=detail_favselected/]");
					
					// The host records the state so other pages at this position agree.
					listener.setFavourite(position, true);

				} else {
					isFavorite = false;
					favoriteText.setText(companyName
							+ " [img src=detail_fav/]");
					listener.setFavourite(position, false);
				}
			} catch (Exception e) {
				favoriteText.setText(companyName);
				nameText.setText(companyName);
				e.printStackTrace();
			}

			// The tap is tracked, then a favourite is removed on the server and a non-favourite is
			// added, both through updateFavorite with local false.
			favoriteText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try{
							ClickTracker tk = new ClickTracker();
							tk.execute(SearchTracker.DETAIL_PAGE,
									SearchTracker.FAVORITE,
									Prefs.getString(context,
											Prefs.CITY,
											""));
						} 
						catch (Exception e)
						{
							e.printStackTrace();
						}
						if (isFavorite) {
							updateFavorite(context, companyName, false, true);
						} else {
							if (isFavorite == false) {
								updateFavorite(context, companyName, false,
										false);
							}
						}
					}
				});

			// The host's label for this position is replaced by the company name.
			listener.setItemText(position, companyName);
			}

			// catalogueImage priority: with a non-empty Catalogue, the first "dn" base plus the
			// first res entry's "it", e.g. "base/" + "shop1.jpg" gives "base/shop1.jpg"; otherwise
			// thumbnail; otherwise video with ".flv" swapped for ".jpg", so "clip.flv" becomes
			// "clip.jpg".
			if(object.has("Catalogue")&&object.get("Catalogue") instanceof JSONObject&&object.optJSONObject("Catalogue")!=null&&
					object.optJSONObject("Catalogue").length()>0){
				JSONObject obj=object.optJSONObject("Catalogue");
				if(obj.has("dn")&&obj.get("dn") instanceof JSONArray&&obj.optJSONArray("dn").length()>0&&obj.has("res")&&obj.get("res") instanceof JSONArray&&obj.optJSONArray("res").length()>0){
					catalogueImage=obj.optJSONArray("dn").optString(0)+obj.optJSONArray("res").getJSONObject(0).optString("it");
				}else if(object.has("thumbnail")&&object.optString("thumbnail")!=null&&!object.optString("thumbnail").trim().isEmpty()){
					catalogueImage=object.optString("thumbnail");
				}else if(object.has("video")&&object.optString("video")!=null&&object.optString("video").trim().length()>0){
					catalogueImage=object.optString("video").replace(".flv", ".jpg");
				}
			}
			else if(object.has("thumbnail")&&object.optString("thumbnail")!=null&&!object.optString("thumbnail").trim().isEmpty()){
				catalogueImage=object.optString("thumbnail");
			}else if(object.has("video")&&object.optString("video")!=null&&object.optString("video").trim().length()>0){
				catalogueImage=object.optString("video").replace(".flv", ".jpg");
			}
			try {

				if (object.has("companyGeocodes")&&object.get("companyGeocodes") instanceof String&&object.optString("companyGeocodes")!=null&&object.optString("companyGeocodes").length()>0) {
					// companyGeocodes is "latitude,longitude", so "12.5,77.25" gives latitude
					// "12.5" and longitude "77.25"; a value without a comma throws on get(1), and
					// the catch below skips the rest of this block.
					List<String> items = Arrays.asList(object.optString("companyGeocodes")
							.split(","));
					latitude = items.get(0);
					longitude = items.get(1);
				}
				if (object.has("compRating")&&object.get("compRating") instanceof String&&object.optString("compRating")!=null&&object.optString("compRating").length()>0) {
					// The star rating text goes into areaName.
					areaName=object.optString("compRating");
				}

				// With totalReviews present the count, bar and rating text show: "1" gives "1
				// Rating" and "1 Review", "5" gives "5 Ratings" and "5 Review". A non-numeric
				// count throws and the rest of this block is skipped.
				if (object.has("totalReviews")&&object.get("totalReviews") instanceof String&&object.optString("totalReviews")!=null&&object.optString("totalReviews").length()>0) {
					reviewCount=object.optString("totalReviews");
					categoryView.setVisibility(View.VISIBLE);
					ratingBar.setVisibility(View.VISIBLE);
					ratingText.setVisibility(View.VISIBLE);
					if (Integer.parseInt(object.optString("totalReviews")) == 1) {
						categoryView.setText(object.optString("totalReviews")
								+ " Rating");
						emailText.setText(LocalList.getValue(object,
								"totalReviews") + " Review");
						

					}

					else if (Integer.parseInt(object.optString("totalReviews")) > 1) {
						categoryView.setText(object.optString("totalReviews")
								+ " Ratings");
						emailText.setText(LocalList.getValue(object,
								"totalReviews") + " Review");

						
					}
					// A whole number gets ".0" added, so "4" shows as "4.0" while "4.5" stays as
					// is.
					if(areaName.contains("."))
					ratingText.setText(areaName);
					else
						ratingText.setText(areaName+".0");
					// An empty or non-numeric rating throws here, skipping the rest of this block.
					ratingBar.setRating(Float
							.parseFloat(areaName));
					emailText.setClickable(true);
					emailText.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.detail_reviewes, 0, 0);
					emailText.setTextColor(ContextCompat.getColor(context, R.color.blue));
					// The review label scrolls to the reviews list after tracking the tap.
					emailText.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							try{
								ClickTracker tk = new ClickTracker();
								tk.execute(SearchTracker.DETAIL_PAGE,
										SearchTracker.REVIEWS,
										Prefs.getString(activity,
												Prefs.USER_CITY,
												""));
							} 
							catch (Exception e)
							{
								e.printStackTrace();
							}
							LocalList
									.scrollToViewWithOffset(context,
											reviewsContainer, scrollView,scrollView);
						}
					});

				} else {
					// Without totalReviews the rating views hide and the review label turns black,
					// plain and not clickable.
					categoryView.setVisibility(View.GONE);
					ratingBar.setVisibility(View.GONE);
					ratingText.setVisibility(View.GONE);
					emailText.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.detail_reviewes, 0, 0);
					emailText.setClickable(false);
					emailText.setTextColor(ContextCompat.getColor(context, R.color.black));
					emailText.setText("Review");

					
				}
				// The address shows with the landmark in parentheses on a second line when there
				// is one, so "12 Main Rd" with "Near Park" gives "12 Main Rd\n(Near Park)";
				// tapping it opens directions.
				if(object.has("address")&&object.get("address") instanceof String&&object.optString("address")!=null&&object.optString("address").length()>0){
					addressText2.setVisibility(View.VISIBLE);
					addressText2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							openDirections();
						}
					});
					String testarea;
					if ((object.has("mappointer")&&object.get("mappointer") instanceof String&&object.optString("mappointer")!=null&&object.optString("mappointer").length()>0)
							&& object.optString("mappointer").equalsIgnoreCase("1")) {
						if (LocalList.hasValue(object,"landmark")) {
							testarea = LocalList.getValue(object, "address") + "\n("
									+ LocalList.getValue(object, "landmark") + ")";
							Log.e("alex", "testarea:1 " + testarea);
						} else {
							testarea = LocalList.getValue(object,"address");
							Log.e("alex", "testarea:2 " + testarea);
						}
					} else {
						if (LocalList.hasValue(object,"landmark")) {
							testarea = LocalList.getValue(object, "address") + "\n("
									+ LocalList.getValue(object, "landmark") + ")";
							// Only this branch marks the address not clickable, after its
							// directions listener was set above.
							addressText2.setClickable(false);
							Log.e("alex", "testarea:3 " + testarea);
						} else {
							testarea = LocalList.getValue(object,
									"address");
							Log.e("alex", "testarea:4 " + testarea);
						}

					}
					addressText2.setText(Html.fromHtml(testarea));
				}else{
					addressText2.setVisibility(View.GONE);
				}

				// verified "1" shows the badge, with the jdverified2 drawable swapped in at
				// density 1.0 or lower.
				try {
					if ((LocalList.hasValue(object,
							"verified"))
							&& (LocalList.getValue(object,
									"verified").equalsIgnoreCase("1"))) {
						isVerified = true;
						verifiedIcon.setVisibility(View.VISIBLE);
						if (context.getResources().getDisplayMetrics().density <= 1.0f) {
							verifiedIcon.setImageDrawable(null);
							verifiedIcon
									.setImageDrawable(ContextCompat.getDrawable(context,
											R.drawable.jdverified2));
						}
						verifiedFlag = "1";

					} else {
						verifiedFlag = "0";
						verifiedIcon.setVisibility(View.GONE);

					}
				} catch (Exception e) {
					verifiedFlag = "0";
					verifiedIcon.setVisibility(View.GONE);
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// optString gives "" for a missing key, so a missing or other mappointer lands
				// here and disables the map action; the coordinate check inside applies the same
				// disabled look.
				if (object.optString("mappointer") == null
						|| (!object.optString("mappointer")
								.equalsIgnoreCase("1"))) {
					mapText.setTextColor(ContextCompat.getColor(context, R.color.black));
					mapText.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.detail_map_disabled, 0, 0);
					mapText.setClickable(false);
					try {
						if (latitude == null || longitude == null
								|| latitude.startsWith("0.0")
								|| longitude.startsWith("0.0")) {
							mapText.setTextColor(ContextCompat.getColor(context,
									R.color.black));
							mapText.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.detail_map_disabled, 0, 0);
							mapText.setClickable(false);

						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// The map action is live only for mappointer "1" and coordinates not starting with
				// "0.0"; latitude "0.0" keeps it disabled even with mappointer "1".
				if ((object.optString("mappointer") != null
						&& (object.optString("mappointer").trim().length() > 0)
						&& (object.optString("mappointer")
								.equalsIgnoreCase("1"))
						&& (latitude != null && longitude != null
								&& !latitude.startsWith("0.0") && !longitude
									.startsWith("0.0")))) {
					mapText.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.detail_map, 0, 0);
					mapText.setTextColor(ContextCompat.getColor(context, R.color.blue));
					mapText.setClickable(true);
					mapText.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try{
								ClickTracker tk = new ClickTracker();
								tk.execute(SearchTracker.DETAIL_PAGE,
										SearchTracker.MAP,
										Prefs.getString(context,
												Prefs.CITY,
												""));
							} 
							catch (Exception e)
							{
								e.printStackTrace();
							}
							openDirections();

						}
					});
				}

			} catch (Exception e) {
				// Any failure leaves the map action disabled with a listener that does nothing.
				e.printStackTrace();
				mapText.setTextColor(ContextCompat.getColor(context, R.color.black));
				mapText.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.detail_map_disabled, 0, 0);
				mapText.setClickable(false);
				mapText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			}
			// Landline numbers are type 0, mobile numbers type 1.
			if(object.has("an")&&object.get("an") instanceof JSONObject&&object.getJSONObject("an").has("l")&&object.getJSONObject("an").get("l") instanceof String&&object.getJSONObject("an").optString("l").trim().length()>0){
				String[] phoneStr = object.getJSONObject("an").optString("l").split(",");
				for (int i = phoneStr.length; i > 0; i--) {
					this.phoneNumbers.add(phoneStr[(phoneStr.length - i)]);
					this.phoneTypes.add(Integer.valueOf(0));
				}
			}
			// Mobiles from "m" are added after the landlines, into both lists, with type 1.
			if(object.has("an")&&object.get("an") instanceof JSONObject&&object.getJSONObject("an").has("m")&&object.getJSONObject("an").get("m") instanceof String&&object.getJSONObject("an").optString("m").trim().length()>0){
				String[] phoneStr = object.getJSONObject("an").optString("m").split(",");
				for (int i = phoneStr.length; i > 0; i--) {
					this.mobileNumbers.add(phoneStr[(phoneStr.length - i)]);
					this.phoneNumbers.add(phoneStr[(phoneStr.length - i)]);
					this.phoneTypes.add(Integer.valueOf(1));
				}
			}
			try {
				// A non-blank VNumber wins over every other number and is dialled directly.
				if (object.has("VNumber")&&object.optString("VNumber")!=null&&!object.optString("VNumber").trim().isEmpty()) {
					callText.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.detail_phone, 0, 0);
					callText.setTextColor(ContextCompat.getColor(context,
							R.color.blue));
					phoneNumber = object.optString("VNumber");
					callText.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Prefs.putBoolean(context,
									Prefs.CALL_MADE, true);
							try{
								ClickTracker tk = new ClickTracker();
								tk.execute(SearchTracker.DETAIL_PAGE,
										SearchTracker.CALL,
										Prefs.getString(context,
												Prefs.CITY, ""));
							} 
							catch (Exception e)
							{
								e.printStackTrace();
							}
							// ACTION_DIAL only opens the dialer with the number filled in; it does
							// not place the call.
							dialIntent = new Intent(Intent.ACTION_DIAL);
							dialIntent.setData(Uri.parse("tel:"+phoneNumber));
							dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(dialIntent);

						}
					});
				} 
				else if (phoneNumbers.size() == 0 && object.has("VNumber")&&(object.optString("VNumber") == null||object.optString("VNumber").isEmpty())) {
					// No listed numbers and no usable VNumber leave the call action disabled.
					callText.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.detail_call_disabled, 0, 0);
					callText.setTextColor(ContextCompat.getColor(context,
							R.color.black));
					callText.setClickable(false);

				} 

				else if (phoneNumbers.size() == 0 && !object.has("VNumber")) {
					callText.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.detail_call_disabled, 0, 0);
					callText.setTextColor(ContextCompat.getColor(context,
							R.color.black));
					callText.setClickable(false);

				}
				else {
					// Otherwise the first listed number is remembered; a tap with more than one
					// number opens a chooser dialog with the numbers and their types, and with
					// exactly one dials it.
					phoneNumber = phoneNumbers.get(0);
					callText.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Prefs.putBoolean(context,
									Prefs.CALL_MADE, true);
							try{
								ClickTracker tk = new ClickTracker();
								tk.execute(SearchTracker.DETAIL_PAGE,
										SearchTracker.CALL,
										Prefs.getString(context,
												Prefs.CITY, ""));
							} 
							catch (Exception e)
							{
								e.printStackTrace();
							}
							if (phoneNumbers.size() > 1) {
								Dialogs.showNumbersDialog(activity, phoneNumbers,
										phoneTypes, companyName, catIndex,
										containerWidth);

							} else {
								dialIntent = new Intent(Intent.ACTION_DIAL);
								dialIntent.setData(Uri.parse("tel:"
										+ phoneNumbers.get(0)));
								dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(dialIntent);
							}

						}
					});
				}
			} catch (Exception ex) {
				callText.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.detail_call_disabled, 0, 0);
				callText.setTextColor(ContextCompat.getColor(context,
						R.color.black));
				callText.setClickable(false);
				ex.printStackTrace();
			}
			// Only an Integer value of 1 passes this check; the string "1" does not.
			if(object.has("shopfrontFlag")&&object.get("shopfrontFlag") instanceof Integer&&String.valueOf(object.optInt("shopfrontFlag"))!=null&&
					!String.valueOf(object.optInt("shopfrontFlag")).isEmpty()&&!String.valueOf(object.optInt("shopfrontFlag")).equalsIgnoreCase("null")
					&&String.valueOf(object.optInt("shopfrontFlag")).equalsIgnoreCase("1")){
				// The primary action is the first match in this chain: shop front, vertical
				// buttons, a true boolean isbookmovie, an integer isbookmovie of 1, the
				// movie-button argument, a best-deal text; with none the action views hide.
				actionContainer.setVisibility(View.VISIBLE);
				actionText.setVisibility(View.VISIBLE);
				// A quarter of the screen width on each side narrows the button to the middle
				// half, e.g. 270 px each side on a 1080 px screen.
				actionContainer.setPadding(containerWidth / 4, 0,
						containerWidth / 4, 0);
				actionText.setText("Shop Online");
				secondaryActionText.setVisibility(View.GONE);

				actionText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The company header values are saved to prefs before the shop page opens.
						try {
							Prefs.putString(context,
									"com_head_name", companyName);
							Prefs.putString(context,
									"com_head_rat",
									LocalList.optValue(object,"totalReviews"));
							Prefs.putString(context,
									"com_head_verified",
									LocalList.optValue(object,"verified"));
							Prefs.putString(context,
									"com_head_star",
									LocalList.optValue(object,"comprating"));


							Prefs.putString(context,
									"fromprofile_street",
									object.optString("street"));
							Prefs.putString(context,
									"fromprofile_area",
									object.optString("area"));

							Prefs.putString(context,
									"com_docid", docId);
							Prefs.putString(context,
									Prefs.CITY, city);
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						try {
							Intent intent = new Intent(context,
									CompanyShopProductPage.class);
							Bundle bd=new Bundle();
							ShopResultModel model=new ShopResultModel();
							model.name=companyName;
							model.rating=LocalList.optValue(object,"comprating");
							model.totalReviews=LocalList.optValue(object,"totalReviews");
							model.verified=LocalList.optValue(object,"verified");
							model.docId=docId;
							bd.putParcelable("vendorprofile",model);
							intent.putExtras(bd);
							intent.putExtra("compname", companyName);
							intent.putExtra("docid", docId);
							intent.putExtra(LocalList.ARGUMENT_KEY, getArguments().getString(LocalList.ARGUMENT_KEY));
							// The shop filter array comes from shopfront.filter; if reading it or
							// starting the page fails, the catch scrolls to the shop section
							// instead.
							intent.putExtra("filterArray",object.optJSONObject("shopfront").optJSONArray("filter").toString());
							context.startActivity(intent);

						} catch (Exception ex) {
							ex.printStackTrace();
							LocalList
									.scrollToViewWithOffset(context,
											shopContainer , scrollView,scrollView);
						}

					}
				});

			}else if(object.has("vertical_data")&&object.get("vertical_data") instanceof JSONArray
					&&object.getJSONArray("vertical_data")!=null&&object.getJSONArray("vertical_data").length()>0){

				try {
					// The vertical button section builds its own buttons into the action
					// container.
					verticalButtonSection.populateVerticalButtons(object.getJSONArray("vertical_data"),
							containerWidth, actionContainer, actionText,secondaryActionText, object.optString("docId"),
							companyName, areaName, reviewCount, verifiedFlag,object.optString("iscab"));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}else if(object.has("isbookmovie")&&object.get("isbookmovie") instanceof Boolean&&object.optBoolean("isbookmovie")){
				actionContainer.setVisibility(View.VISIBLE);
				actionContainer.setPadding(containerWidth / 4, 0,
						containerWidth / 4, 0);
				actionText.setVisibility(View.VISIBLE);
				actionText.setText("Book Tickets");
				secondaryActionText.setVisibility(View.GONE);
				actionText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Book Tickets scrolls to the booking section on this page rather than
						// opening another screen.
						LocalList
								.scrollToViewWithOffset(context,
										bookingLayout, scrollView,scrollView);

					}
				});
			}else if(object.has("isbookmovie")&&object.get("isbookmovie") instanceof Integer&&object.optInt("isbookmovie")==1){
				actionContainer.setVisibility(View.VISIBLE);
				actionContainer.setPadding(containerWidth / 4, 0,
						containerWidth / 4, 0);
				actionText.setVisibility(View.VISIBLE);
				actionText.setText("Book Tickets");
				secondaryActionText.setVisibility(View.GONE);
				actionText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						LocalList
								.scrollToViewWithOffset(context,
										bookingLayout, scrollView,scrollView);

					}
				});
			}else if (bookMovie) {
				actionContainer.setVisibility(View.VISIBLE);
				actionContainer.setPadding(containerWidth / 4, 0,
						containerWidth / 4, 0);
				actionText.setVisibility(View.VISIBLE);
				actionText.setText("Book Tickets");
				secondaryActionText.setVisibility(View.GONE);
				actionText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						LocalList
								.scrollToViewWithOffset(context,
										bookingLayout, scrollView,scrollView);

					}
				});
			}
			/*-------------------------Best Deal Flag is Code starts here-------------------------------*/
			else if(object.has("bd_detailshow")&&object.get("bd_detailshow") instanceof JSONObject&&object.optJSONObject("bd_detailshow").length()>0
					&&object.optJSONObject("bd_detailshow").has("bd_text")&&!object.optJSONObject("bd_detailshow").optString("bd_text").isEmpty()){
				actionContainer.setVisibility(View.VISIBLE);
				secondaryActionText.setVisibility(View.GONE);
				actionContainer.setPadding(containerWidth / 4, 0,containerWidth / 4, 0);
				actionText.setVisibility(View.VISIBLE);
				actionText.setText(object.optJSONObject("bd_detailshow").optString("bd_text"));
				actionText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The best-deal screen gets the category id from the host activity's
						// intent when present, and the category array with name and address when
						// the array is non-empty.
						Intent bestDealEvent = new Intent(activity,Bestdeal.class);
						if (getActivity().getIntent().hasExtra("catid")&&getActivity().getIntent().getStringExtra("catid")!=null&&!getActivity().getIntent().getStringExtra("catid").isEmpty())
							bestDealEvent.putExtra("result_page_data",getActivity().getIntent().getStringExtra("catid"));
						if(object.optJSONObject("bd_detailshow").optJSONArray("catarray").length()>0){
							bestDealEvent.putExtra("catarray",object.optJSONObject("bd_detailshow").optJSONArray("catarray").toString());
							bestDealEvent.putExtra("compName", ""+companyName);
							bestDealEvent.putExtra("compAddress", ""+area2);
						}
						bestDealEvent.putExtra("paidstatus",object.optString("paidstatus"));
						bestDealEvent.putExtra("docid", docId);
						bestDealEvent.putExtra("showList",false);
						bestDealEvent.putExtra("bestDealname",object.optJSONObject("bd_detailshow").optString("bd_text"));
						bestDealEvent.putExtra("CategoryName",companyName);
						bestDealEvent.putExtra("nationalCatId",nationalCatId);
						// Started with NEW_TASK and CLEAR_TOP and a card-flip transition.
						bestDealEvent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(bestDealEvent);
						activity.overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_right_out);
					}
				});
			}
			/*-------------------------Best Deal Flag is Code ends here-------- -----------------------------*/
			else{
				actionContainer.setVisibility(View.GONE);
				secondaryActionText.setVisibility(View.GONE);
				actionText.setVisibility(View.GONE);
			}

			// Tapping the info row before data is bound shows a progress dialog and queues
			// "workinghour"; bindDetails later scrolls to the hours or the booking section or
			// shows a toast, and replaces this listener when the data carries opennow.
			infoLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try{
						ClickTracker tk = new ClickTracker();
						tk.execute(SearchTracker.DETAIL_PAGE,
								SearchTracker.WORKING_HOURS,
								Prefs.getString(activity,
										Prefs.CITY, ""));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					progressDialog = CustomProgressDialog.createProgressDialog(
							activity, "Loading please wait..");

					progressDialog.show();
					pendingAction="workinghour";

				}
			});

			// Queues "alsolistedin"; bindDetails scrolls to the also-listed section when the data
			// has entries, otherwise shows a toast.
			alsoListedContainer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						progressDialog = CustomProgressDialog
								.createProgressDialog(activity, "Loading please wait..");
						progressDialog.show();
						pendingAction="alsolistedin";
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});

			// No action is queued here, so the dialog is dismissed by the last branch of
			// bindDetails' pending-action handling.
			aboutText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						progressDialog = CustomProgressDialog
								.createProgressDialog(activity, "Loading please wait..");
						progressDialog.show();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});
			actionButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						progressDialog = CustomProgressDialog
								.createProgressDialog(activity, "Loading please wait..");
						progressDialog.show();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});
			// Queues "share"; bindDetails opens the share chooser when sharedt_url is valid,
			// otherwise shows a toast.
			shareText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try{
						ClickTracker tk = new ClickTracker();
						tk.execute(SearchTracker.DETAIL_PAGE,
								SearchTracker.SHARE,
								Prefs.getString(context,
										Prefs.CITY, ""));
					} 
					catch (Exception e)
					{
						e.printStackTrace();
					}
					try {
						progressDialog = CustomProgressDialog
								.createProgressDialog(activity, "Loading please wait..");
						progressDialog.show();
						pendingAction="share";
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});
			// The container is shown first, then the rate and closed flags below may hide it
			// again, overriding the action chain above.
			actionContainer
			.setVisibility(View.VISIBLE);

			// canRate needs rateThis "1" and flagT needs closeddown_flag "0". Rateable and open
			// shows the closed and rate containers; rateable and not open hides the action and
			// closed containers but keeps rate; not rateable hides all three.
			if (object.has("rateThis")&&object.optString("rateThis")!=null&&object.optString("rateThis").equalsIgnoreCase("1"))
				canRate = true;
			if (object.has("closeddown_flag")&&object.optString("closeddown_flag")!=null&&object.optString("closeddown_flag").equalsIgnoreCase("0"))
				flagT = true;

			if (canRate) {
				if (flagT)
					closedContainer
					.setVisibility(View.VISIBLE);
				else {
					actionContainer
					.setVisibility(View.GONE);
					closedContainer
					.setVisibility(View.GONE);
				}
				rateContainer
				.setVisibility(View.VISIBLE);
			} else {
				rateContainer
				.setVisibility(View.GONE);
				closedContainer
				.setVisibility(View.GONE);
				actionContainer
				.setVisibility(View.GONE);
			}

			rateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.detail_rate, 0,0,0);
			rateText.setOnClickListener(new OnClickListener() {
				public void onClick(View paramAnonymousView) {
					try {
						progressDialog = CustomProgressDialog.createProgressDialog(activity, "Loading please wait..");
						progressDialog.show();
						// Queues "ratethis"; bindDetails then opens the rating screen.
						pendingAction= "ratethis";
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


    private TextView addressView;
    private String extraA = "";
    String shareRatingUrl = "";
    private String area = "";

    /**
     * Main binder for a full detail response. It reads the "results" object into fields and views,
     * starts the owner-info check, sets the favourite, address, rating, share, verified, map,
     * phone and action controls, builds the image pager and calls bindDetails, then gives the
     * response to the host and to scrollLayout.populate and starts the friends-rating step.
     * latitude, longitude and isFavorite shadow the fields of the same names, which the body
     * reaches through this; those parameters, with area_name and name, are only forwarded to
     * populate.
     */
    private void loadDetails(JSONObject resultJson, String query, String docid, final String latitude, final String longitude, final String area_name, String name, boolean isFavorite, final int position) {


        try {
            this.resultJson = resultJson;

            // A "results" value that is not a non-empty object skips all binding below, but
            // populate and the steps after it still run; a missing "results" key throws and skips
            // everything.
            if (this.resultJson.get("results") instanceof JSONObject && this.resultJson.optJSONObject("results").length() > 0) {
                final JSONObject data = this.resultJson.getJSONObject("results");

                // national_catid sits at the top level, beside "results".
                if (this.resultJson.has("national_catid"))
                    nationalCatId = this.resultJson.optString("national_catid");
                shareRatingUrl = LocalList.getJsonString(data, "Sharerating");
                // The name comes from name, then a valid aka replaces it; the literal text "null"
                // is not used.
                companyName = LocalList.optValidString(data, "name");
                this.areaName = LocalList.optValidString(data, "comprating");
                city = LocalList.optValidString(data, "city");
                area = data.optString("area");

                if (data.has("data_city") && data.optString("data_city") != null && !data.optString("data_city").trim().isEmpty()) {
                    dataCity = data.optString("data_city");
                }


                // IsDeal 1 turns on the deals link and its label.
                if (data.has("IsDeal") && data.optInt("IsDeal") == 1) {
                    hasDeals = true;

                    dealsText.setText("Deals & Offers");
                }

                if (data.optString("aka") != null && !data.optString("aka").equalsIgnoreCase("null") && !data.optString("aka").isEmpty())
                    companyName = data.optString("aka");


                try {

                    // Owner check for a verified user: a case-insensitive match of docId in the
                    // stored list sets isOwner and, when online, asks owner_info. The response, or
                    // null on error, no match or no stored list, goes to populateOwnerActions.
                    if (Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanValue(context, "mobiVerified")) {


                        if (Prefs.hasKey(context, "ownerInfoDocID") && Prefs.getDecryptedString(context, "ownerInfoDocID") != null && !Prefs.getDecryptedString(context, "ownerInfoDocID").trim().isEmpty()) {

                            // the stored value is a JSON array of the doc ids the verified user owns
                            String regVendorId = Prefs.getDecryptedString(context, "ownerInfoDocID");
                            JSONArray myJSONArray = new JSONArray(regVendorId);

                            for (int idx = 0; idx < myJSONArray.length(); idx++) {
                                if (myJSONArray.get(idx).toString().equalsIgnoreCase(docId)) {
                                    this.isOwner = true;
                                    break;
                                }
                            }

                            if (isOwner) {

                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {

                                    StringBuilder sbVNum = new StringBuilder();

                                    sbVNum.append(LocalList.apiPathRead);
                                    sbVNum.append("owner_info.php");
                                    sbVNum.append("?docid=");
                                    sbVNum.append(docId);
                                    sbVNum.append("&mobile=");
                                    sbVNum.append(Prefs.getDecryptedString(context, "UserMobile"));
                                    sbVNum.append(LocalList.commonQueryParams);
                                    sbVNum.append("&owner=");
                                    sbVNum.append("1");

                                    LocalList.logMessage("Alex ownerInfo API : " + sbVNum.toString());

                                    Request VnumRequest = new JsonObjectRequest(sbVNum.toString(),
                                            new Response.Listener<JSONObject>() {
                                                @Override
                                                public void onResponse(JSONObject response) {

                                                    populateOwnerActions(response, false);

                                                }
                                            },
                                            new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    populateOwnerActions(null, false);
                                                }
                                            });
                                    // Tag per position so a second load of this page cancels the
                                    // earlier owner request.
                                    String detVNumTag = "Detail Page owner" + " " + this.position;
                                    VnumRequest.setRetryPolicy(this.retryPolicy);
                                    try {
                                        VnumRequest.setShouldCache(false);
                                        VectorApp.getInstance().cancelPendingRequests((Object) (detVNumTag));
                                        VectorApp.getInstance().getRequestQueue().getCache().clear();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    VectorApp.getInstance().addToRequestQueue(VnumRequest, detVNumTag);
                                } else {

                                    populateOwnerActions(null, false);

                                }
                            } else {
                                populateOwnerActions(null, false);

                            }

                        } else
                            populateOwnerActions(null, false);
                    } else {
                        populateOwnerActions(null, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    // Favourite when show_fav and favactive are both "1", or when the host already
                    // marks this position.
                    if ((data.optString("show_fav") != null && (data.optString("show_fav").equalsIgnoreCase("1")) && (data.optString("favactive") != null && (data.optString("favactive").equalsIgnoreCase("1")))) || (listener.isFavouriteAt(this.position) != null && listener.isFavouriteAt(this.position))) {
                        this.isFavorite = true;
                        nameText.setText(companyName);

                        favoriteText.setText(companyName + " [img src=detail_favselected/]");

                        listener.setFavourite(this.position,
                                true);


                    } else {
                        this.isFavorite = false;
                        nameText.setText(companyName);

                        favoriteText.setText(companyName + " [img src=detail_fav/]");

                        listener.setFavourite(this.position,
                                false);
                    }


                    favoriteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.favoriteButtonLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Removes when currently a favourite, adds otherwise.
                            if (DetailPageFragment.this.isFavorite)
                                updateFavorite(context, companyName, false, true);
                            else if (!DetailPageFragment.this.isFavorite) {
                                updateFavorite(context, companyName, false, false);
                            }


                        }
                    });


                } catch (Exception e) {
                    favoriteText.setText(companyName + " [img src=detail_fav/]");
                    nameText.setText(companyName);

                    e.printStackTrace();
                }


                listener.setItemText(this.position, companyName);

                try {
                    // These overwrite any coordinates bindModel took from companyGeocodes;
                    // optString yields "" for a missing key.
                    this.latitude = data.optString("complat");
                    this.longitude = data.optString("complong");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // On the result-page path bindModel has already set the address, so it is left
                // alone here.
                if (!fromResultPage) {

                    if (LocalList.hasValidString(data, "address")) {
                        addressText2.setVisibility(View.VISIBLE);

                        String addreText = "";

                        if (data.optString("mappointer").equalsIgnoreCase("1")) {
                            if (LocalList.hasValidString(data, "landmark"))
                                addreText = LocalList.getJsonString(data, "address") + "\n(" + LocalList.getJsonString(data, "landmark") + ")";
                            else
                                addreText = LocalList.getJsonString(data, "address");

                        } else {
                            if (LocalList.hasValidString(data, "landmark")) {
                                addreText = LocalList.getJsonString(data, "address") + "\n(" + LocalList.getJsonString(data, "landmark") + ")";
                                addressText2.setClickable(false);
                            } else {
                                addreText = LocalList.getJsonString(data, "address");
                                addressText2.setClickable(false);
                            }
                        }


                        // Same address format as bindModel: the landmark goes in parentheses on a
                        // second line.
                        addressText2.setText(Html.fromHtml(addreText));


                        addressText2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                openDirections();

                            }
                        });
                    } else {
                        addressText2.setVisibility(View.GONE);
                    }
                }

                // Ratings show only for a positive numeric totalReviews and a non-blank star
                // rating. A non-numeric count throws here, and since only the outer catch
                // surrounds this, the rest of loadDetails is skipped.
                if (LocalList.hasValidString(data, "totalReviews") && Integer.parseInt(LocalList.getJsonString(data, "totalReviews")) > 0 && this.areaName != null && this.areaName.trim().length() > 0) {
                    reviewCount = LocalList.getJsonString(data, "totalReviews");
                    categoryView.setVisibility(View.VISIBLE);
                    ratingBar.setVisibility(View.VISIBLE);
                    ratingText.setVisibility(View.VISIBLE);

                    // "1" gives "1 Rating", "3" gives "3 Ratings".
                    if (Integer.parseInt(LocalList.getJsonString(data, "totalReviews")) == 1)
                        categoryView.setText(LocalList.getJsonString(data, "totalReviews") + " Rating");
                    else if (Integer.parseInt(LocalList.getJsonString(data, "totalReviews")) > 1)
                        categoryView.setText(LocalList.getJsonString(data, "totalReviews") + " Ratings");

                    if (this.areaName.contains(".")) {
                        ratingText.setText(this.areaName);
                    } else {
                        ratingText.setText(this.areaName + ".0");
                    }


                    ratingBar.setRating(Float.parseFloat(this.areaName));

                    emailText.setClickable(true);
                    emailText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_reviewes, 0, 0);
                    emailText.setTextColor(ContextCompat.getColor(context, R.color.ButtonTextColor));
                    emailText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.reviewLabel, Prefs.getStringOrDefault(activity, Prefs.searchCity, ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LocalList.scrollToViewWithOffset(context, reviewsContainer, scrollView, scrollView);
                        }
                    });
                } else {
                    categoryView.setVisibility(View.GONE);
                    ratingBar.setVisibility(View.GONE);
                    ratingText.setVisibility(View.GONE);
                    emailText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_reviewes, 0, 0);
                    emailText.setTextColor(ContextCompat.getColor(context, R.color.title));
                    emailText.setText("Review");
                    emailText.setClickable(false);
                    emailText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }

                // Sharing needs a valid sharedt_url and an open listing, with closeddown_flag
                // given either as the string "0" or the integer 0.
                if (LocalList.hasValidString(data, "sharedt_url") && (data.has("closeddown_flag") && data.get("closeddown_flag") instanceof String && data.optString("closeddown_flag") != null && data.optString("closeddown_flag").equalsIgnoreCase("0") || data.has("closeddown_flag") && data.get("closeddown_flag") instanceof Integer && data.optInt("closeddown_flag") == 0)) {
                    sourceName = LocalList.getJsonString(data, "twitterNode");
                    shareText.setClickable(true);

                    shareText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.shareLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A boolean pref flag is set on every share tap, after the tap is
                            // tracked.
                            Prefs.putBoolean2(context, Prefs.shareJdApp, true);


                            PackageManager pm = context.getPackageManager();

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");

                            List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);

                            List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

                            // one labeled send intent per app that can share plain text
                            for (int iconIndex = 0; iconIndex < resInfo.size(); iconIndex++) {
                                ResolveInfo ri = resInfo.get(iconIndex);
                                String packageName = ri.activityInfo.packageName;

                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                                intent.setType("text/plain");

                                // Packages whose name contains "twitter" get only the short
                                // twitterNode text, or the link when it is missing; others get the
                                // company as subject and a message with the link.
                                if (packageName.contains("twitter")) {

                                    if (LocalList.hasValidString(data, "twitterNode")) {
                                        intent.putExtra(Intent.EXTRA_TEXT, LocalList.getJsonString(data, "twitterNode"));
                                    } else {
                                        intent.putExtra(Intent.EXTRA_TEXT, LocalList.getJsonString(data, "sharedt_url"));
                                    }
                                } else {
                                    intent.putExtra(Intent.EXTRA_SUBJECT, companyName);
                                    intent.putExtra(Intent.EXTRA_TEXT, "Hey,\nCheckout the details for " + companyName + " on Findly.\n" + LocalList.getJsonString(data, "sharedt_url"));
                                }

                                // Each target keeps its own app label and icon in the chooser.
                                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                            }

                            // The chooser is based on a mailto SENDTO intent so mail apps appear,
                            // and the per-app intents are added as EXTRA_INITIAL_INTENTS.
                            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:"));
                            intent.putExtra("android.intent.extra.SUBJECT", companyName);
                            intent.putExtra("android.intent.extra.TEXT", "Hey,\nCheckout the details for " + companyName + " on Findly.\n" + LocalList.getJsonString(data, "sharedt_url"));
                            context.startActivity(Intent.createChooser(intent, "Share Via").putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()])));
                        }
                    });
                } else {
                    shareText.setClickable(false);
                    shareText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                }


                try {
                    // getString throws when verified is missing, which the catch treats as
                    // unverified; contains("1") accepts "1".
                    if (data.getString("verified").contains("1")) {
                        isVerified = true;
                        verifiedIcon.setVisibility(View.VISIBLE);
                        if (context.getResources().getDisplayMetrics().density <= 1) {
                            verifiedIcon.setImageDrawable(null);
                            verifiedIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jdverified2));
                        }
                        verifiedFlag = "1";
                    } else {
                        verifiedFlag = "0";
                        verifiedIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    verifiedFlag = "0";
                    verifiedIcon.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                try {
                    // Same map rules as in bindModel, read from the response's complat and
                    // complong.
                    if (!(data.optString("mappointer") != null && data.optString("mappointer").equalsIgnoreCase("1"))) {
                        mapText.setTextColor(ContextCompat.getColor(context, R.color.title));
                        mapText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_map_disabled, 0, 0);
                        mapText.setClickable(false);
                        mapText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });

                        try {
                            if (data.optString("complat") == null || data.optString("complong") == null || data.optString("complat").startsWith("0.0") || data.optString("complong").startsWith("0.0")) {

                                mapText.setTextColor(ContextCompat.getColor(context, R.color.title));
                                mapText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_map_disabled, 0, 0);
                                mapText.setClickable(false);
                                mapText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (data.optString("mappointer") != null && data.optString("mappointer").trim().length() > 0 && data.optString("mappointer").equalsIgnoreCase("1") && data.optString("complat") != null && data.optString("complong") != null && !data.optString("complat").startsWith("0.0") && !data.optString("complong").startsWith("0.0")) {


                        mapText.setTextColor(ContextCompat.getColor(context, R.color.ButtonTextColor));
                        mapText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_map, 0, 0);
                        mapText.setClickable(true);
                        mapText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.mapButtonLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                openDirections();

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mapText.setTextColor(ContextCompat.getColor(context, R.color.title));
                    mapText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_map_disabled, 0, 0);
                    mapText.setClickable(false);
                    mapText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }

                // The lists are cleared first so a repeated bind does not duplicate numbers; they
                // then fill in the order contact, toll-free, mobile.
                mobileNumbers.clear();
                phoneNumbers.clear();
                phoneTypes.clear();
                // phone type 0 marks landline and toll-free numbers, 1 marks mobile numbers
                if (LocalList.hasValidString(data, "contact")) {
                    String[] phones = LocalList.getJsonString(data, "contact").split(",");
                    for (int i = phones.length; i > 0; i--) {
                        phoneNumbers.add(phones[phones.length - i]);
                        phoneTypes.add(0);
                    }
                }
                if (LocalList.hasValidString(data, "tollfree")) {
                    String[] phones = LocalList.getJsonString(data, "tollfree").split(",");
                    for (int i = phones.length; i > 0; i--) {
                        phoneNumbers.add(phones[phones.length - i]);
                        phoneTypes.add(0);
                    }
                }
                if (LocalList.hasValidString(data, "mobile")) {
                    String[] mobiles = LocalList.getJsonString(data, "mobile").split(",");
                    for (int i = mobiles.length; i > 0; i--) {
                        mobileNumbers.add(mobiles[mobiles.length - i]);
                        phoneNumbers.add(mobiles[mobiles.length - i]);
                        phoneTypes.add(1);
                    }
                }

                try {

                    // As in bindModel, a non-blank VNumber is dialled directly and the listed
                    // numbers are not offered.
                    if (this.resultJson.getJSONObject("results").has("VNumber") && this.resultJson.optJSONObject("results").optString("VNumber") != null && !this.resultJson.optJSONObject("results").optString("VNumber").trim().isEmpty()) {

                        callText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_phone, 0, 0);
                        callText.setTextColor(ContextCompat.getColor(context, R.color.ButtonTextColor));
                        phoneNumber = this.resultJson.optJSONObject("results").optString("VNumber");
                        callText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Prefs.putBoolean2(context, Prefs.shareJdApp, true);

                                try {
                                    new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.callLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                dialIntent = new Intent(Intent.ACTION_DIAL);
                                dialIntent.setData(Uri.parse("tel:" + phoneNumber));
                                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(dialIntent);

                            }
                        });
                    } else if (phoneNumbers.size() == 0 && (this.resultJson.getJSONObject("results").has("VNumber") && (this.resultJson.getJSONObject("results").optString("VNumber") == null || this.resultJson.getJSONObject("results").optString("VNumber").isEmpty()))) {
                        callText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_call_disabled, 0, 0);
                        callText.setTextColor(ContextCompat.getColor(context, R.color.title));
                        callText.setClickable(false);
                    } else if (phoneNumbers.size() == 0 && !(this.resultJson.getJSONObject("results").has("VNumber"))) {
                        callText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_call_disabled, 0, 0);
                        callText.setTextColor(ContextCompat.getColor(context, R.color.title));
                        callText.setClickable(false);

                    } else {
                        callText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_phone, 0, 0);
                        callText.setTextColor(ContextCompat.getColor(context, R.color.ButtonTextColor));

                        phoneNumber = phoneNumbers.get(0);
                        callText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Prefs.putBoolean2(context, Prefs.shareJdApp, true);

                                try {
                                    new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.callLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // More than one number opens the detail dialog with all numbers
                                // and their types.
                                if (phoneNumbers.size() > 1) {
                                    Dialogs.showDetailDialog(activity, phoneNumbers, phoneTypes, companyName, catIndex, containerWidth);
                                } else {

                                    dialIntent = new Intent(Intent.ACTION_DIAL);
                                    dialIntent.setData(Uri.parse("tel:" + phoneNumbers.get(0)));
                                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(dialIntent);
                                }

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_call_disabled, 0, 0);
                    callText.setTextColor(ContextCompat.getColor(context, R.color.title));
                    callText.setClickable(false);
                    callText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }

                try {
                    // smaller action labels below xhdpi screens
                    int dens = (int) (activity.getResources().getDisplayMetrics().density * 160f);
                    // The value is density × 160: density 2.0 gives 320 and keeps the default
                    // size, density 1.5 gives 240 and drops both labels to 13 sp.
                    if (dens < 320) {
                        actionText.setTextSize(13);
                        secondaryActionText.setTextSize(13);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Same action chain as bindModel, without the integer isbookmovie branch.
                if (data.has("shopfrontFlag") && data.get("shopfrontFlag") instanceof Integer && String.valueOf(data.optInt("shopfrontFlag")) != null && !String.valueOf(data.optInt("shopfrontFlag")).isEmpty() && !String.valueOf(data.optInt("shopfrontFlag")).equalsIgnoreCase("null") && String.valueOf(data.optInt("shopfrontFlag")).equalsIgnoreCase("1")) {
                    actionContainer.setVisibility(View.VISIBLE);
                    actionContainer.setPadding(containerWidth / 4, 0, containerWidth / 4, 0);
                    actionText.setVisibility(View.VISIBLE);
                    actionText.setText("Shop Online");
                    secondaryActionText.setVisibility(View.GONE);
                    actionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                Prefs.putString2(context, "com_head_name", companyName);
                                Prefs.putString2(context, "com_head_rat", LocalList.optValidString(data, "totalReviews"));
                                Prefs.putString2(context, "com_head_verified", LocalList.optValidString(data, "verified"));
                                Prefs.putString2(context, "com_head_star", LocalList.optValidString(data, "comprating"));
                                Prefs.putString2(context,
                                        "fromprofile_street", data.optString("street"));

                                Prefs.putString2(context,
                                        "fromprofile_area", data.optString("area"));
                                Prefs.putString2(context, "com_docid", docId);
                                // The listing's city is written into the shared search-city pref.
                                Prefs.putString2(context, Prefs.searchCity, city);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                Intent intent = new Intent(context, CompanyShopProductPage.class);
                                Bundle bundle = new Bundle();

                                ShopResultModel pagerItemDetail = new ShopResultModel();
                                pagerItemDetail.companyName = companyName;
                                pagerItemDetail.rating = LocalList.optValidString(data, "comprating");
                                pagerItemDetail.totalReviews = LocalList.optValidString(data, "totalReviews");
                                pagerItemDetail.verified = LocalList.optValidString(data, "verified");
                                pagerItemDetail.docId = docId;

                                bundle.putParcelable("vendorprofile", pagerItemDetail);
                                intent.putExtras(bundle);

                                intent.putExtra("compname", companyName);
                                intent.putExtra("docid", docId);
                                intent.putExtra(LocalList.shopEnIdKey, getArguments().getString(LocalList.shopEnIdKey));
                                intent.putExtra("filterArray", data.optJSONObject("shopfront").optJSONArray("filter").toString());
                                context.startActivity(intent);
                                // Returning here keeps the fallback scroll below for the case
                                // where building or starting the shop intent throws.
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // the shop page could not be opened, show the shop section instead
                            LocalList.scrollToViewWithOffset(context, shopContainer, scrollView, scrollView);
                        }
                    });
                } else if (data.has("vertical_data") && data.get("vertical_data") instanceof JSONArray && data.getJSONArray("vertical_data") != null && data.getJSONArray("vertical_data").length() > 0) {

                    try {
                        verticalButtonSection.populateVerticalButtons(data.getJSONArray("vertical_data"), containerWidth, actionContainer, actionText, secondaryActionText, docId, companyName, areaName, reviewCount, verifiedFlag, data.optString("iscab"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (data.has("isbookmovie") && data.get("isbookmovie") instanceof Boolean && data.optBoolean("isbookmovie")) {

                    actionContainer.setVisibility(View.VISIBLE);
                    actionContainer.setPadding(containerWidth / 4, 0, containerWidth / 4, 0);
                    actionText.setVisibility(View.VISIBLE);
                    actionText.setText("Book Tickets");
                    secondaryActionText.setVisibility(View.GONE);
                    actionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LocalList.scrollToViewWithOffset(context, bookingLayout, scrollView, scrollView);
                        }
                    });
                } else if (bookMovie) {

                    actionContainer.setVisibility(View.VISIBLE);
                    actionContainer.setPadding(containerWidth / 4, 0, containerWidth / 4, 0);
                    actionText.setVisibility(View.VISIBLE);
                    actionText.setText("Book Tickets");
                    secondaryActionText.setVisibility(View.GONE);
                    actionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LocalList.scrollToViewWithOffset(context, bookingLayout, scrollView, scrollView);
                        }
                    });
                } else if (data.has("bd_detailshow") && data.get("bd_detailshow") instanceof JSONObject && data.optJSONObject("bd_detailshow").length() > 0 && data.optJSONObject("bd_detailshow").has("bd_text") && !data.optJSONObject("bd_detailshow").optString("bd_text").isEmpty()) {

                    actionContainer.setVisibility(View.VISIBLE);
                    secondaryActionText.setVisibility(View.GONE);
                    actionContainer.setPadding(containerWidth / 4, 0, containerWidth / 4, 0);
                    actionText.setVisibility(View.VISIBLE);
                    actionText.setText(data.optJSONObject("bd_detailshow").optString("bd_text"));
                    actionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LocalList.logMessage("Sam 12345 rttyttyhtht ");

                            Intent bestDeal = new Intent(activity, Bestdeal.class);

                            // Here the category id from the host intent excludes the catarray
                            // extras; they are sent only when no category id is present.
                            if (getActivity().getIntent().hasExtra("catid") && getActivity().getIntent().getStringExtra("catid") != null && !getActivity().getIntent().getStringExtra("catid").isEmpty()) {
                                bestDeal.putExtra("result_page_data", getActivity().getIntent().getStringExtra("catid"));
                            } else if (data.optJSONObject("bd_detailshow").optJSONArray("catarray").length() > 0) {
                                bestDeal.putExtra("catarray", data.optJSONObject("bd_detailshow").optJSONArray("catarray").toString());
                                bestDeal.putExtra("compName", "" + companyName);
                                bestDeal.putExtra("compAddress", "" + area);
                            }
                            bestDeal.putExtra("paidstatus", data.optString("paidstatus"));
                            bestDeal.putExtra("docid", docId);
                            bestDeal.putExtra("showList", false);
                            bestDeal.putExtra("bestDealname", data.optJSONObject("bd_detailshow").optString("bd_text"));
                            bestDeal.putExtra("CategoryName", companyName);
                            bestDeal.putExtra("nationalCatId", nationalCatId);

                            bestDeal.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(bestDeal);
                            activity.overridePendingTransition(R.anim.fade_intwo, R.anim.fade_outtwo);
                        }
                    });
                } else {
                    actionContainer.setVisibility(View.GONE);
                    actionText.setVisibility(View.GONE);
                    secondaryActionText.setVisibility(View.GONE);
                }

                // Not on the result-page path, where bindModel already chose catalogueImage; this
                // variant falls back to videoUrl.
                if (!fromResultPage) {


                    if (data.has("Catalogue") && data.get("Catalogue") instanceof JSONObject && data.optJSONObject("Catalogue") != null && data.optJSONObject("Catalogue").length() > 0) {
                        JSONObject catalogueData = data.optJSONObject("Catalogue");

                        if (catalogueData.has("dn") && catalogueData.get("dn") instanceof JSONArray && catalogueData.optJSONArray("dn").length() > 0 && catalogueData.has("res") && catalogueData.get("res") instanceof JSONArray && catalogueData.optJSONArray("res").length() > 0)
                            catalogueImage = catalogueData.optJSONArray("dn").optString(0) + catalogueData.optJSONArray("res").getJSONObject(0).optString("it");
                        else if (data.has("videoUrl") && data.optString("videoUrl") != null && data.optString("videoUrl").trim().length() > 0)
                            catalogueImage = data.optString("videoUrl").replace(".flv", ".jpg");
                    } else if (data.has("videoUrl") && data.optString("videoUrl") != null && data.optString("videoUrl").trim().length() > 0)
                        catalogueImage = data.optString("videoUrl").replace(".flv", ".jpg");
                }

                // A Catalogue object builds the pager with the video URL, or ""; without one a
                // non-blank videoUrl builds it with a null catalogue; with neither the arrows
                // hide.
                if (data.has("Catalogue") && data.get("Catalogue") instanceof JSONObject && data.optJSONObject("Catalogue") != null && data.getJSONObject("Catalogue").length() > 0) {
                    if (data.has("videoUrl") && data.optString("videoUrl") != null && !data.optString("videoUrl").trim().isEmpty()) {
                        setupImagePager(data.optJSONObject("Catalogue"), data.optString("videoUrl"));
                    } else {
                        setupImagePager(data.optJSONObject("Catalogue"), "");
                    }
                } else if (data.has("videoUrl") && data.optString("videoUrl") != null && !data.optString("videoUrl").trim().isEmpty()) {
                    setupImagePager(null, data.optString("videoUrl"));
                } else {

                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }

                try {

                    // Every branch binds the same "results" object; they differ only in that a
                    // rateable, unpaid listing with dial code 0091 leaves rateContainer as it was.
                    // A rateThis or paidstatus that is missing or not a String throws, and the
                    // catch binds with the container shown.
                    if (data.has("rateThis")) {
                        String str = (String) data.get("rateThis");
                        paidStatus = (String) data.get("paidstatus");

                        if ((str.equals("1")) && (paidStatus.equals("0")) && (LocalList.isdCode.equalsIgnoreCase("0091"))) {
                            bindDetails(this.resultJson.getJSONObject("results"));
                        } else {
                            rateContainer.setVisibility(View.VISIBLE);
                            bindDetails(data);
                        }
                    } else {
                        rateContainer.setVisibility(View.VISIBLE);
                        bindDetails(data);
                    }

                } catch (Exception e) {
                    rateContainer.setVisibility(View.VISIBLE);
                    bindDetails(data);
                }

                // The host keeps the whole response under this page's position string.
                listener.putJsonValue(resultJson,
                        getArguments().getString("position"));

                actionContainer.setVisibility(View.VISIBLE);
                // A rateable listing is also saved to the recent companies list with its name,
                // address and rating.
                if (data.has("rateThis") && data.optString("rateThis") != null && data.optString("rateThis").equalsIgnoreCase("1")) {
                    canRate = true;
                    LocalList.saveRecentCompany(activity, docid, companyName, area2, this.areaName);
                }

                if (data.has("closeddown_flag") && data.optString("closeddown_flag") != null && data.optString("closeddown_flag").equalsIgnoreCase("0")) {
                    flagT = true;
                }

                // Same rate and closed rules as in bindModel.
                if (canRate) {
                    if (flagT) {
                        closedContainer.setVisibility(View.VISIBLE);
                    } else {
                        closedContainer.setVisibility(View.GONE);
                        actionContainer.setVisibility(View.GONE);
                    }
                    rateContainer.setVisibility(View.VISIBLE);
                } else {
                    rateContainer.setVisibility(View.GONE);
                    closedContainer.setVisibility(View.GONE);
                    actionContainer.setVisibility(View.GONE);
                }

                rateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.detail_rate, 0, 0, 0);
                // Here the rate text opens the rating screen directly, replacing the
                // pending-action listener bindModel set.
                rateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.rateThisLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(activity, RateBusiness.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("docid", docId);
                        intent.putExtra("compName", companyName);
                        intent.putExtra("area", data.optString("area"));
                        intent.putExtra("shareurl", LocalList.optValidString(data, "Sharerating"));
                        intent.putExtra(RateBusiness.twitterNodeKey, LocalList.optValidString(data, "twitterNode"));
                        context.startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });
            }

            // populate receives the full response and this method's forwarded parameters, the shop
            // keys from the arguments with "" as default, the share rating in extraInfo, and
            // dataCity.
            scrollLayout.populate(this.resultJson, contentView, query, docid, latitude, longitude, area_name, name, isFavorite, position, this.progressDialog, getArguments().getString(LocalList.shopCaseKey, ""), getArguments().getString(LocalList.shopSTypeKey, ""), getArguments().getString(LocalList.shopAsFlagKey, ""), getArguments().getString(LocalList.shopEnFlagKey, ""), getArguments().getString(LocalList.shopEnIdKey, ""), extraInfo, scrollLayout, dataCity);

            // (false, false) hides the content layout and shows loadingLayout.
            setProgressVisible(false, false);

            String needRating = LocalList.optValidString(this.resultJson.getJSONObject("results"), "rateThis");

            // Rateable listings get the friends-rating section: the host's cached rating JSON when
            // it has one, otherwise a getfrating request whose response is bound with the same
            // listing data; other listings hide detailsLayout.
            if (needRating != null && !needRating.trim().isEmpty() && needRating.equalsIgnoreCase("1")) {


                if (listener.getCachedJson(this.position) != null) {

                    JSONObject ratThisJSON = listener.getCachedJson(this.position);

                    updateRatingSection2(ratThisJSON, this.resultJson.getJSONObject("results"));
                } else {

                    final JSONObject data = this.resultJson.getJSONObject("results");

                    final StringBuilder sb = new StringBuilder();
                    sb.append(LocalList.apiPathWrite);
                    sb.append("getfrating.php?");
                    sb.append("login_mobile=");
                    sb.append(Prefs.getStringOrDefault(context, "UserMobile", ""));
                    sb.append("&docid=");
                    sb.append(docid);
                    sb.append("&udid=");
                    sb.append(Prefs.getStringOrDefault(context, "Udid", ""));
                    sb.append("&case=detail");
                    sb.append("&isdcode=");
                    sb.append(LocalList.isdCode);
                    sb.append("&city=");
                    sb.append(Prefs.getDecryptedString(context, Prefs.searchCity));
                    sb.append(LocalList.dataCityParam);
                    sb.append(dataCity);
                    sb.append(LocalList.commonQueryParams);

                    LocalList.logMessage("BlueBar API :  :  " + sb.toString());

                    Request blueBarRequest = new JsonObjectRequest(sb.toString(),
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {

                                    updateRatingSection2(response, data);
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }
                            });
                    // Tag per position; unlike the detail request, this one leaves the Volley
                    // cache alone.
                    String blueBarTag = "detailFriendrating" + String.valueOf(this.position);
                    blueBarRequest.setRetryPolicy(retryPolicy);
                    try {
                        blueBarRequest.setShouldCache(false);
                        VectorApp.getInstance().cancelPendingRequests((Object) (blueBarTag));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    VectorApp.getInstance().addToRequestQueue(blueBarRequest, blueBarTag);
                }
            } else {
                detailsLayout.setVisibility(View.GONE);
            }

            try {
                if (getArguments().containsKey("jsonavailable") && getArguments().getBoolean("jsonavailable", false)) {

                    // A preloaded page opened with writereview jumps straight to the rating
                    // screen.
                    if (getArguments().containsKey("writereview") && getArguments().getBoolean("writereview", false)) {

                        try {
                            new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.rateThisLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intentTwo = new Intent(activity, RateBusiness.class);
                        intentTwo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentTwo.putExtra("docid", docId);
                        intentTwo.putExtra("compName", companyName);
                        intentTwo.putExtra("area", this.resultJson.getJSONObject("results").optString("area"));
                        intentTwo.putExtra("shareurl", LocalList.optValidString(this.resultJson.getJSONObject("results"), "Sharerating"));
                        intentTwo.putExtra(RateBusiness.twitterNodeKey, LocalList.optValidString(this.resultJson.getJSONObject("results"), "twitterNode"));
                        context.startActivity(intentTwo);
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (getArguments().containsKey("jsonavailable") && getArguments().getBoolean("jsonavailable", false)) {

                    // A preloaded page opened with showmap opens directions at once.
                    if (getArguments().containsKey("showmap") && getArguments().getBoolean("showmap", false)) {

                        try {
                            new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.mapDirLabel, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        openDirections();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call so the scroll happens once,
                    // after layout has given the booking section a position.
                    scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (bookMovie)
                        LocalList.scrollToViewWithOffset(context, bookingLayout, scrollView, scrollView);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Base chosen from the catalogue's "dn" list and handed to the image adapter.
	 */
	private String selectedDn="";
	ArrayList<String> dnList = new ArrayList<String>();
	/**
	 * Titles parallel to itemList: entry i titles image i.
	 */
	private ArrayList<String> itemTitles= new ArrayList<String>();
	

	/**
	 * Fills the image lists and the pager. The "dn" bases go to dnList; the imageUrl argument is
	 * added first when non-blank and new; then each res entry's "io" is added with its "it" title
	 * unless already present. It then picks selectedDn, sets the arrow buttons, finds the area for
	 * the adapter and installs the adapter and transformer. A failure inside the first try still
	 * lets the arrow and adapter steps run.
	 */
	private void setupImagePager(JSONObject bookNowOrangeDetails, String imageUrl) 
	{
		try 
		{
			
			if(bookNowOrangeDetails.has("dn") && bookNowOrangeDetails.get("dn") instanceof JSONArray && bookNowOrangeDetails.optJSONArray("dn").length()>0)
			{
				int  moreImagelen= bookNowOrangeDetails.optJSONArray("dn").length();
				// dnList is rebuilt on each call, skipping empty entries.
				dnList.clear();
				for (int i = 0; i < moreImagelen; i++) 
				{
					if(bookNowOrangeDetails.optJSONArray("dn").optString(i)!=null && !bookNowOrangeDetails.optJSONArray("dn").optString(i).isEmpty())
						dnList.add(bookNowOrangeDetails.optJSONArray("dn").optString(i));
				}
			}
			// Only a new, non-blank imageUrl is added; it shows iconView and sets hasExtraItem.
			if (!imageUrl.trim().isEmpty()&&!itemList.contains(imageUrl)) 
			{
				iconView.setVisibility(View.VISIBLE);
				hasExtraItem=true;
				itemList.add(imageUrl);
				itemTitles.add(imageUrl);
			}
			else
				iconView.setVisibility(View.GONE);
				
			if (bookNowOrangeDetails.has("res") && bookNowOrangeDetails.get("res") instanceof JSONArray && bookNowOrangeDetails.optJSONArray("res").length()>0) 
			{
				for (int i=0;i<bookNowOrangeDetails.optJSONArray("res").length();i++)
				{
					// Duplicates by "io" are skipped, keeping the first title: two entries with io
					// "a.jpg" and titles "A" and "B" give one item titled "A".
					if(!itemList.contains(bookNowOrangeDetails.optJSONArray("res").getJSONObject(i).optString("io")))
					{
						itemList.add(bookNowOrangeDetails.optJSONArray("res").getJSONObject(i).optString("io"));
						itemTitles.add(bookNowOrangeDetails.optJSONArray("res").getJSONObject(i).optString("it"));
					}
				}
			}
			
			try
			{
				// A single base is used as is; with several, the random pick below is given size -
				// 1 as its argument.
				if(dnList.size()==1)
					selectedDn=dnList.get(0);
				else if(dnList.size()>1)
				{
					// pick one of the "dn" entries at random, falling back to the first
					try
					{
						selectedDn=dnList.get(LocalList.randomUpTo(dnList.size()-1));
					}
					catch (Exception e) 
					{
						selectedDn=dnList.get(0);
						e.printStackTrace();
					}
				}
			}
			catch (Exception e) 
			{
				if(dnList.size()==1)
					selectedDn=dnList.get(0);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		// Two or more items start with only the next arrow, since the pager opens on item 0; one
		// or none hides both arrows.
		currentPage=itemList.size();
		if(currentPage>1)
		{
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
		}
		else 
		{
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		}
		
		prevButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// After moving back, reaching item 0 hides the previous arrow.
				imagePager.setCurrentItem(imagePager.getCurrentItem() - 1);
				if(imagePager.getCurrentItem()==0)
				{
					prevButton.setVisibility(View.GONE);
					nextButton.setVisibility(View.VISIBLE);
				}
				else 
				{
					prevButton.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.VISIBLE);
				}
			}
		});
		
		nextButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// After moving forward, reaching the last item hides the next arrow: with 3 items,
				// going from 1 to 2 matches 3 - 1.
				imagePager.setCurrentItem(imagePager.getCurrentItem() + 1);
				if(imagePager.getCurrentItem()==currentPage-1)
				{
					nextButton.setVisibility(View.GONE);
					prevButton.setVisibility(View.VISIBLE);
				}
				else 
				{
					nextButton.setVisibility(View.VISIBLE);
					prevButton.setVisibility(View.VISIBLE);
				}
			}
		});
		
		String cityTocheck ="";
		try
		{
			// The adapter gets the response's area, or address when that is blank.
			if(resultJson!=null && resultJson.has("results") && resultJson.get("results") instanceof JSONObject && resultJson.optJSONObject("results").has("area") && resultJson.optJSONObject("results").optString("area")!=null && !resultJson.optJSONObject("results").optString("area").trim().isEmpty())
				cityTocheck =resultJson.optJSONObject("results").optString("area");
			else
				cityTocheck ="";
			if (cityTocheck == null || cityTocheck.equalsIgnoreCase(""))
			{
				cityTocheck=address;
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		imagePager.setOnPageChangeListener(pageChangeListener);
		
		// The adapter receives the lists together with the chosen base and the listing's name, doc
		// id and area.
		DetailPageImageAdapter imageAdapter=new DetailPageImageAdapter(context, activity,bookNowOrangeDetails, imageUrl, itemList, itemTitles, selectedDn, companyName, docId, cityTocheck) ;
		imagePager.setAdapter(imageAdapter);
		// true draws the pages in reverse order while the transformer runs.
		imagePager.setPageTransformer(true, new ViewPagerZoomOutSlideTransformer());
	}
	

    private TextView titleText;
    private View rootView;

    /**
     * Fills the review label, hours, attribute row and message or share button from the "results"
     * object, sets the header tap, then carries out and clears any pendingAction, dismissing the
     * progress dialog.
     */
    private void bindDetails(final JSONObject message)
    {
        try
        {
            SystemLog.logDebug(this, "message json:" + message);

            // extraInfo is set here so populate, called later in loadDetails, gets it.
            extraInfo = LocalList.getJsonString(message, "Sharerating");

            // Review counts show only for a rateable, open listing: "1" gives "1 Review" and "7"
            // gives "7 Reviews"; every other case shows a grey, plain "Review".
            if(message.optString("rateThis")!=null && message.optString("rateThis").trim().equalsIgnoreCase("1") && message.has("closeddown_flag") && message.optString("closeddown_flag").equalsIgnoreCase("0"))
            {
                if(LocalList.hasValidString(message,"totalReviews") && Integer.parseInt(LocalList.getJsonString(message, "totalReviews"))>0)
                {
                    if (Integer.parseInt(LocalList.getJsonString(message, "totalReviews")) == 1) {
                        emailText.setText(LocalList.getJsonString(message, "totalReviews") + " Review");
                    } else if (Integer.parseInt(LocalList.getJsonString(message, "totalReviews")) > 1) {
                        emailText.setText(LocalList.getJsonString(message, "totalReviews") + " Reviews");
                    }
                    if (areaName.contains("."))
                    {
                        ratingText.setText(areaName);
                    } else
                    {
                        ratingText.setText(areaName + ".0");
                    }
                    ratingBar.setRating(Float.parseFloat(areaName));
                    emailText.setClickable(true);
                    emailText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_reviewes, 0, 0);
                    emailText.setTextColor(ContextCompat.getColor(context,R.color.blue_common));

                    emailText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                SearchTracker.ClickTracker clickTracker = new SearchTracker.ClickTracker();
                                clickTracker.execute(SearchTracker.detailPageLabel,
                                        SearchTracker.reviewLabel, Prefs.getStringOrDefault(activity,Prefs.searchCity,""));
                            }catch(Exception e) {
                                e.printStackTrace();
                            }
                            LocalList.scrollToViewWithOffset(context,reviewsContainer, scrollView, scrollView);


                        }
                    });
                }
                else
                {
                    emailText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_reviewes, 0, 0);
                    emailText.setTextColor(ContextCompat.getColor(context,R.color.textcolor_gray));
                    emailText.setText("Review");
                    emailText.setClickable(false);
                    emailText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {

                        }
                    });
                }


            }else
            {
                emailText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_reviewes, 0, 0);
                emailText.setTextColor(ContextCompat.getColor(context,R.color.textcolor_gray));
                emailText.setText("Review");
                emailText.setClickable(false);
                emailText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {

                    }
                });

            }


            // A non-blank opennow other than "0" shows "Open Now" in green and makes the info row
            // scroll to the hours; otherwise "Closed Now" in red with the row not clickable.
            if(message.has("opennow"))
            {
                if (message.optString("opennow") != null && !message.optString("opennow").trim().isEmpty() && !message.optString("opennow").trim().equals("0"))
                {
                    addressView.setText("Open Now");
                    addressView.setTextColor(ContextCompat.getColor(context,R.color.bg_green_searchlist));
                    infoLayout.setClickable(true);
                    infoLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {

                            try {
                                SearchTracker.ClickTracker clickTracker = new SearchTracker.ClickTracker();
                                clickTracker.execute(SearchTracker.detailPageLabel,
                                        SearchTracker.hoursOpenLabel, Prefs.getStringOrDefault(activity,Prefs.searchCity,""));
                            }catch(Exception e) {
                                e.printStackTrace();
                            }
                            LocalList.scrollToViewWithOffset(context,hoursLayout, scrollView, scrollView);
                        }
                    });


                }else {
                    addressView.setText("Closed Now");
                    addressView.setTextColor(ContextCompat.getColor(context,R.color.bg_red_newdetailpage));
                    infoLayout.setClickable(false);
                    infoLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {

                        }
                    });

                }
                if (message.has("HoursOfOperation") && message.optString("HoursOfOperation") != null && !message.optString("HoursOfOperation").trim().isEmpty())
                {

                    // Today's weekday name in English, e.g. "Monday".
                    String dayOfTheWeek = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(System.currentTimeMillis());

                    infoLayout.setVisibility(View.VISIBLE);

                    // Show today's timings, or the first entry if today is not listed
                    boolean flag=true;
                    // Shows the first comma-separated entry that contains today's name, ignoring
                    // case, with the name and ":-" removed: "Monday:-10am-8pm" becomes ":
                    // 10am-8pm" in lower case. With no match the first entry is shown unchanged.
                    for(int i=0;i<message.optString("HoursOfOperation").split(",").length;i++)
                    {


                            if(message.optString("HoursOfOperation").split(",")[i].toLowerCase().contains(dayOfTheWeek.toLowerCase())){

                                String timings=message.optString("HoursOfOperation").split(",")[i].toLowerCase().replace(dayOfTheWeek.toLowerCase(),"");
                                timings=timings.replace(":-","");

                                cityText.setText(": "+timings);
                                flag=false;
                                break;
                            }


                    }
                    if(flag){

                        cityText.setText(": " + message.optString("HoursOfOperation").split(",")[0]);
                    }

                } else
                {
                    infoLayout.setVisibility(View.GONE);
                }

            }else {
                infoLayout.setVisibility(View.GONE);
            }

            // The attribute row uses the first match of node1, node2, price_tag_d and YOE; with
            // none it shows "Established" and "-". For a node, its first key in iteration order is
            // the label and that key's value the text.
            if (message.has("attr_data") && message.get("attr_data") instanceof JSONObject && message.optJSONObject("attr_data") != null && message.optJSONObject("attr_data").length() > 0) {
                JSONObject jsonObject = message.optJSONObject("attr_data");
                if (jsonObject.has("node1") && jsonObject.get("node1") instanceof JSONObject && jsonObject.optJSONObject("node1") != null && jsonObject.optJSONObject("node1").length() > 0) {
                    String key = jsonObject.optJSONObject("node1").keys().next();
                    String value = jsonObject.optJSONObject("node1").optString(key);

                    distanceText.setText(key);
                    categoryText.setText(value);
                    // The currency icon follows the dial code: 0091 rupee, 001 or 0001 dollar, 044
                    // pound, any other none.
                    if (LocalList.isdCode.equalsIgnoreCase("0091"))
                    {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_rupee, 0, 0, 0);
                    } else if (LocalList.isdCode.equalsIgnoreCase("001") || LocalList.isdCode.equalsIgnoreCase("0001"))
                    {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_dollar, 0, 0, 0);
                    } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_pound, 0, 0, 0);
                    } else {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else if (jsonObject.has("node2") && jsonObject.get("node2") instanceof JSONObject && jsonObject.optJSONObject("node2") != null && jsonObject.optJSONObject("node2").length() > 0)
                {
                    String key = jsonObject.optJSONObject("node2").keys().next();
                    String value = jsonObject.optJSONObject("node2").optString(key);

                    distanceText.setText(key);
                    categoryText.setText(value);
                    if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_rupee, 0, 0, 0);
                    } else if (LocalList.isdCode.equalsIgnoreCase("001") || LocalList.isdCode.equalsIgnoreCase("0001")) {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_dollar, 0, 0, 0);
                    } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_pound, 0, 0, 0);
                    } else
                    {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else if (message.has("price_tag_d") && message.get("price_tag_d") instanceof String && message.optString("price_tag_d") != null && message.optString("price_tag_d").trim().length() > 0)
                {
                    distanceText.setText("Price Range");
                    categoryText.setText(message.optString("price_tag_d"));
                    if (LocalList.isdCode.equalsIgnoreCase("0091"))
                    {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_rupee, 0, 0, 0);
                    } else if (LocalList.isdCode.equalsIgnoreCase("001") || LocalList.isdCode.equalsIgnoreCase("0001"))
                    {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_dollar, 0, 0, 0);
                    } else if (LocalList.isdCode.equalsIgnoreCase("044"))
                    {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_pound, 0, 0, 0);
                    } else
                    {
                        categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    alsoListedContainer.setClickable(false);
                } else if (message.has("YOE") && message.optString("YOE") != null && !message.optString("YOE").trim().isEmpty())
                {
                    distanceText.setText("Established");
                    categoryText.setText(message.optString("YOE"));
                    categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    alsoListedContainer.setClickable(false);
                } else
                {
                    distanceText.setText("Established");
                    categoryText.setText("-");
                    categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    alsoListedContainer.setClickable(false);
                }
            } else if (message.has("price_tag_d") && message.get("price_tag_d") instanceof String && message.optString("price_tag_d") != null && message.optString("price_tag_d").trim().length() > 0)
            {
                distanceText.setText("Price Range");
                categoryText.setText(message.optString("price_tag_d"));
                if (LocalList.isdCode.equalsIgnoreCase("0091"))
                {
                    categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_rupee, 0, 0, 0);
                } else if (LocalList.isdCode.equalsIgnoreCase("001") || LocalList.isdCode.equalsIgnoreCase("0001"))
                {
                    categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_dollar, 0, 0, 0);
                } else if (LocalList.isdCode.equalsIgnoreCase("044"))
                {
                    categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_pound, 0, 0, 0);
                } else
                {
                    categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                alsoListedContainer.setClickable(false);
            } else if (message.has("YOE") && message.optString("YOE") != null && !message.optString("YOE").trim().isEmpty())
            {
                distanceText.setText("Established");
                categoryText.setText(message.optString("YOE"));
                categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                alsoListedContainer.setClickable(false);
            } else
            {
                distanceText.setText("Established");
                categoryText.setText("-");
                categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                alsoListedContainer.setClickable(false);
            }


            // Dial code 0091 makes this button Message, enabled for an open listing with an email
            // or mobile; every other code makes it Share, built the same way as the toolbar share.
            if (LocalList.isdCode.equalsIgnoreCase("0091"))
            {
                actionButton.setText("Message");

                if (message.has("closeddown_flag") && message.optString("closeddown_flag", "0").equalsIgnoreCase("0") && (LocalList.hasValidString(message, "email") || LocalList.hasValidString(message, "mobile")))
                {
                    actionButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_sms, 0, 0);
                    actionButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {

                            try {
                                SearchTracker.ClickTracker clickTracker = new SearchTracker.ClickTracker();
                                clickTracker.execute(SearchTracker.detailPageLabel,
                                        SearchTracker.sendEnquirySubLabel, Prefs.getStringOrDefault(context,Prefs.searchCity,""));
                            }catch(Exception e) {
                                e.printStackTrace();
                            }


                            Intent send_mail = new Intent(context, SendEnquirybyMail.class);
                            send_mail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            send_mail.putExtra("docId", docId);
                            send_mail.putExtra("compName", companyName);
                            send_mail.putExtra("totalRating", message.optString("totalReviews"));
                            send_mail.putExtra("starRating", areaName);
                            send_mail.putExtra("address", address);
                            context.startActivity(send_mail);
                            activity.overridePendingTransition(R.anim.slide_up, R.anim.do_nothing);
                        }
                    });
                } else
                {
                    actionButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_sms_disabled, 0, 0);
                    actionButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {

                        }
                    });
                }
            } else
            {
                actionButton.setText("Share");

                sourceName = LocalList.getJsonString(message, "twitterNode");


                // The single | evaluates both sides, with the same result as ||.
                if (LocalList.hasValidString(message, "sharedt_url") && ((message.has("closeddown_flag") && message.get("closeddown_flag") instanceof String && message.optString("closeddown_flag") !=null && message.optString("closeddown_flag").equalsIgnoreCase("0") ) | (message.has("closeddown_flag") && message.get("closeddown_flag") instanceof Integer && message.optInt("closeddown_flag") ==(0) ) ))
                {
                    actionButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.share_detail_black, 0, 0);
                    actionButton.setClickable(true);
                    actionButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {

                            try {
                                SearchTracker.ClickTracker clickTracker = new SearchTracker.ClickTracker();
                                clickTracker.execute(SearchTracker.detailPageLabel,
                                        SearchTracker.shareLabel, Prefs.getStringOrDefault(context,Prefs.searchCity,""));
                            }catch(Exception e) {
                                e.printStackTrace();
                            }
                            Prefs.putBoolean(context, Prefs.shareJdApp, true);

                            // Same per-app chooser as in loadDetails, here filled only when at
                            // least one app handles text/plain.
                            List<Intent> targetedShareIntents;
                            targetedShareIntents = new ArrayList<Intent>();
                            PackageManager pm = context.getPackageManager();
                            Intent share = new Intent(android.content.Intent.ACTION_SEND);
                            share.setType("text/plain");
                            List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
                            if (!resInfo.isEmpty()) {
                                for (int i = 0; i < resInfo.size(); i++) {

                                    // Wrap each share target in a LabeledIntent with its own label and icon
                                    ResolveInfo ri = resInfo.get(i);
                                    String packageName = ri.activityInfo.packageName;
                                    Intent targetedShareIntent = new Intent();
                                    targetedShareIntent.setAction(android.content.Intent.ACTION_SEND);
                                    targetedShareIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                                    targetedShareIntent.setType("text/plain");
                                    if (packageName.contains("twitter")) {
                                        if (LocalList.hasValidString(message, "twitterNode")) {
                                            targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, LocalList.getJsonString(message, "twitterNode"));
                                        } else {
                                            targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, LocalList.getJsonString(message, "sharedt_url"));
                                        }
                                    } else {
                                        targetedShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, companyName);
                                        targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey,\nCheckout the details for " + companyName + " on Justdial.\n" + LocalList.getJsonString(message, "sharedt_url"));
                                    }

                                    targetedShareIntents.add(new LabeledIntent(targetedShareIntent, packageName, ri.loadLabel(pm), ri.icon));

                                }
                            }
                            Intent mail = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                            mail.putExtra(android.content.Intent.EXTRA_SUBJECT, companyName);
                            mail.putExtra(android.content.Intent.EXTRA_TEXT, "Hey,\nCheckout the details for " + companyName + " on Justdial.\n" + LocalList.getJsonString(message, "sharedt_url"));
                            Intent chooserIntent = Intent.createChooser(mail, "Share Via");
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new LabeledIntent[targetedShareIntents.size()]));
                            context.startActivity(chooserIntent);
                        }
                    });
                } else
                {
                    actionButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.share_detail_disabled, 0, 0);
                    actionButton.setTextColor(ContextCompat.getColor(context,R.color.blue_common));
                    actionButton.setClickable(false);
                    actionButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {

                        }
                    });
                }
            }

            // The header opens the photo upload screen only for a rateable, open listing;
            // otherwise it is made not clickable with a listener that does nothing.
            if(message.optString("rateThis")!=null && message.optString("rateThis").trim().equalsIgnoreCase("1") && message.has("closeddown_flag") && message.optString("closeddown_flag").equalsIgnoreCase("0"))
            {

                headerView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {

                        Intent intent = new Intent(activity, UploadImagesForBuisness.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("docid", docId);
                        intent.putExtra("compName", companyName);
                        intent.putExtra("paid_status", paidStatus);
                        intent.putExtra("totalRating", message.optString("totalReviews"));
                        intent.putExtra("starRating", areaName);
                        intent.putExtra("isOwner", isOwner);
                        intent.putExtra(Prefs.isOwner, isOwner);
                        context.startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.do_nothing);
                    }
                });
            }else
            {
                headerView.setClickable(false);
                headerView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {

                    }
                });

            }

            // Run the action that was requested before the details were loaded
            try
            {
                // workinghour: hours text present scrolls to the hours, a non-empty showTimings
                // array scrolls to the booking section, otherwise a toast; each case dismisses the
                // dialog.
                if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("workinghour") && LocalList.hasValidString(message, "HoursOfOperation"))
                {
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    pendingAction = "";
                    LocalList.scrollToViewWithOffset(context,hoursLayout, scrollView, scrollView);
                } else if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("workinghour") && message.has("showTimings") && message.get("showTimings") instanceof JSONArray && message.getJSONArray("showTimings") != null && message.getJSONArray("showTimings").length() > 0)
                {
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    pendingAction = "";
                    LocalList.scrollToViewWithOffset(context,bookingLayout, scrollView, scrollView);
                } else if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("workinghour"))
                {
                    LocalList.showToast(context, "workinghours feature is not available for particular company");
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    pendingAction = "";
                }

                // alsolistedin scrolls to the also-listed section when AlsoListedIn has entries,
                // otherwise a toast.
                if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("alsolistedin") && message.has("AlsoListedIn") && message.get("AlsoListedIn") instanceof JSONArray && message.getJSONArray("AlsoListedIn") != null && message.getJSONArray("AlsoListedIn").length() > 0)
                {
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    pendingAction = "";
                    LocalList.scrollToViewWithOffset(context,alsoListedLayout, scrollView, scrollView);
                } else if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("alsolistedin"))
                {
                    pendingAction = "";
                    LocalList.showToast(context, "alsolistedin feature is not available for particular company");
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                }

                // ratethis opens the rating screen; it does not dismiss the dialog itself, but
                // after clearing pendingAction the final else below does.
                if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("ratethis")) {
                    pendingAction = "";
                    Intent intent = new Intent(activity, RateBusiness.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("docid", docId);
                    intent.putExtra("compName", companyName);
                    intent.putExtra("area", message.optString("area"));
                    intent.putExtra("shareurl", LocalList.optValidString(message, "Sharerating"));
                    intent.putExtra(RateBusiness.twitterNodeKey, LocalList.optValidString(message, "twitterNode"));
                    context.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.do_nothing);
                }
                // photo opens the upload screen, only for an open listing.
                if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("photo") && (message.has("closeddown_flag") && message.optString("closeddown_flag").equalsIgnoreCase("0")) )
                {
                    pendingAction = "";
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    Intent intent = new Intent(activity, UploadImagesForBuisness.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("docid", docId);
                    intent.putExtra("compName", companyName);
                    intent.putExtra("paid_status", paidStatus);
                    intent.putExtra("totalRating", message.optString("totalReviews"));
                    intent.putExtra(Prefs.isOwner, isOwner);
                    intent.putExtra("starRating", areaName);
                    context.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.do_nothing);
                }

                // share builds its text and chooser through SearchClient when sharedt_url is
                // valid, otherwise a toast.
                if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("share") && LocalList.hasValidString(message, "sharedt_url"))
                {
                    pendingAction = "";
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }

                    new SearchClient(context);

                    String shareRating = "";
                    try
                    {
                        shareRating = LocalList.getJsonString(message, "sharedt_url");
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    Intent intent = Intent.createChooser(
                            SearchClient.buildShareIntent("Hey,\n" + "Checkout the details for " + companyName + " on Justdial." + "\n" + shareRating, companyName), "Share via");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (pendingAction != null && pendingAction.trim().length() > 0 && pendingAction.equalsIgnoreCase("share"))
                {
                    pendingAction = "";
                    LocalList.showToast(context, "share feature is not available for particular company");
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                } else
                {
                    // Reached by every earlier branch that cleared pendingAction and by an empty
                    // one, so any dialog still showing is dismissed here.
                    pendingAction = "";
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                }
                // Cleared once more so no action survives this binding.
                pendingAction = "";
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public Handler JD_Handler=new Handler();
    private TextView jobName;
    OnHeadlineSelectedListener mCallback;


    /**
     * Four modes by (local, deleteListener). (false, false) adds on the server through
     * AddToFavSync and (false, true) removes through deleteFavorite, each only for a verified,
     * online user; unverified users go to RegisterPage with request code 1 or 2. (true, false) and
     * (true, true) only confirm a finished add or delete with a toast.
     */
    public final void updateFavorite(Context ctx, String companyName, boolean local,
            boolean deleteListener) {
        try {
            if (!local && !deleteListener) {

                try {
                    if (Prefs.hasKey(ctx, "mobiVerified")
                            && Prefs.getBooleanValue(ctx, "mobiVerified")) {
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {
                            new AddToFavSync().execute();
                        } else {
                            LocalList.showToast(
                                    ctx,
                                    "Your Internet connection is unstable, Please try again later.");
                        }

                    } else {
                        String msgToShow = "To add "
                                + companyName
                                + " to your Favorites please enter your name and number for verification";
                        Intent i = new Intent(ctx, RegisterPage.class);
                        i.putExtra("returnTo", "AddFavourites");
                        i.putExtra("favmsgToShow", msgToShow);
                        i.putExtra("position", 0);

                        // Started from the fragment so onActivityResult here gets the result; code
                        // 1 means add.
                        startActivityForResult(i, 1);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (!local && deleteListener) {

                if (Prefs.hasKey(ctx, "mobiVerified")
                        && Prefs.getBooleanValue(ctx, "mobiVerified")) {
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        deleteFavorite();
                    } else {
                        LocalList.showToast(
                                ctx,
                                "Your Internet connection is unstable, Please try again later.");
                    }

                } else {
                    String msgToShow = "To delete "
                            + companyName
                            + " from your Favorites please enter your name and number for verification";
                    Intent i = new Intent(ctx, RegisterPage.class);
                    i.putExtra("returnTo", "AddFavourites");
                    i.putExtra("favmsgToShow", msgToShow);
                    i.putExtra("position", 0);

                    // Code 2 means delete; onActivityResult then calls deleteFavorite.
                    startActivityForResult(i, 2);
                }
            } else if (local && !deleteListener) {
                // A confirmed add also sets a boolean pref flag before the toast.
                Prefs.putBoolean2(ctx, Prefs.shareJdApp, true);
                LocalList.showToast(activity, companyName
                        + " has been added to your favorite list.");
            } else if (local && deleteListener) {
                LocalList.showToast(activity, companyName
                        + " has been deleted from your favorite list.");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Sends the deactivate request, with the URL path and parameters depending on the dial code. A
     * "results" object with message "done" clears the favourite state, tells the host, dismisses
     * the dialog and shows the delete toast; any other reply shows an error toast.
     */
    private void deleteFavorite() {
        StringBuilder sb = new StringBuilder();
        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            sb.append(LocalList.apiPathWrite)
                    .append("favoriteud.php?mobile=").append(Prefs.getStringOrDefault(context, "UserMobile", "")).append("&docid=")
                    .append(docId).append("&caseud=deact").append("&isdcode=")
                    .append(LocalList.isdCode).append(LocalList.commonQueryParams);
        } else {
            sb.append(LocalList.apiPathWrite)
                    .append("favourites/upFavourites?mobile=").append(Prefs.getStringOrDefault(context, "UserMobile", "")).append("&docid=")
                    .append(docId).append("&caseud=deact").append("&isdcode=")
                    .append(LocalList.isdCode).append("&v=7&mobtype=3&login_mobile=")
                    .append(Prefs.getStringOrDefault(context, "UserMobile", "")).append(LocalList.commonQueryParams);
        }

        LocalList.logMessage("favDeleteAPI : " + sb.toString());

        JsonObjectRequest request = new JsonObjectRequest(sb.toString(),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject results) {

                        try {
                            if(results.get("results") instanceof JSONObject)
                                {
                                    if (results.optJSONObject("results").optString("message") != null
                                            && !results.optJSONObject("results").optString("message").trim().isEmpty()
                                            && results.optJSONObject("results").optString("message").equalsIgnoreCase("done"))
                                        {

                                            isFavorite = false;
                                            favoriteText.setText(companyName + " [img src=detail_fav/]");
                                            listener.setFavourite(position, false);
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            // local true only shows the confirmation toast.
                                            updateFavorite(context, companyName, true, true);
                                        }
                                     else
                                    {
                                        LocalList.showToast(context, "some error occured try again later");
                                    }
                                }
                               else
                                {
                                    LocalList.showToast(context, "some error occured try again later");
                                }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(final VolleyError error) {

                    }

                });

        request.setRetryPolicy(retryPolicy);
        try {
            request.setShouldCache(false);
            // A fixed tag, so a second delete queued before the first finishes cancels the first.
            VectorApp.getInstance().cancelPendingRequests("delete fav");
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(request,
                "delete fav");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);

        // After a successful registration the add or delete the user asked for runs.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                AddToFavSync addToFavSync = new AddToFavSync();
                addToFavSync.execute();
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                deleteFavorite();
            }

        }
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


        /**
         * Launches the map screen with directions to this listing. Constants.mapLaunchMode is a
         * shared static set to 2 first. An empty or non-numeric latitude or longitude throws in
         * parseDouble and nothing opens.
         */
        public final void openDirections() {
        try

        {
            Constants.mapLaunchMode = 2;
            Intent mapS;
            mapS = new Intent(context, MainActivity.class);
            // The map screen draws the way to destLat/destLon and titles it with destName.
            mapS.putExtra("destLat", Double.parseDouble(latitude));
            mapS.putExtra("destLon", Double.parseDouble(longitude));
            mapS.putExtra("destName", companyName);
            mapS.putExtra("companyname",companyName);
            mapS.putExtra("companystar", areaName);
            mapS.putExtra("companyrat",reviewCount);
            mapS.putExtra("companyverified", verifiedFlag);
            mapS.putExtra("docId",docId);
            mapS.putExtra("city",city);
            mapS.putExtra("companyaddress", area2);
            mapS.putExtra("companyimage", catalogueImage);
            mapS.putExtra("companylat", latitude);
            mapS.putExtra("companylong", longitude);
            mapS.putExtra("frmdetailPage", true);
            mapS.putExtra("notshowreverse",true);
            mapS.putExtra("contact", phoneNumber);
            mapS.putExtra("setCurrentLocation", true);
            mapS.putExtra("ToLocationSet", true);
            // The current location and the API base values are copied in as extras too.
            mapS.putExtra("Constants.Current_location_lat", Constants.currentLocationLat);
            mapS.putExtra("Constants.Current_location_long", Constants.currentLocationLong);
            mapS.putExtra("LocalList.apiPathRead", LocalList.apiPathRead);
            mapS.putExtra("LocalList.baseUrl", LocalList.baseUrl);
            mapS.putExtra("LocalList.apiPathWrite", LocalList.apiPathWrite);
            mapS.putExtra("LocalList.isdCode", LocalList.isdCode);
            mapS.putExtra("isDirection", true);

            mapS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mapS);
            getActivity().overridePendingTransition(R.anim.slide_up, R.anim.pullout_fromslide_left);
        } catch(
                Exception e)

        {
            e.printStackTrace();
        }
    }

    /**
     * Styles a floating button with one colour for every state and adds it to actionMenu. With
     * isjdPay it becomes the pay button; otherwise its label, icon and link come from the action
     * JSON.
     */
    final void setupActionButton(FloatingActionButton actionButton,JSONObject imageView,boolean isjdPay)
    {
            try{
                Drawable drawable;
                actionButton.setButtonSize(1);
                actionButton.setColorNormal(ContextCompat.getColor(context, R.color.action_circle_color));
                actionButton.setColorPressed(ContextCompat.getColor(context, R.color.action_circle_color));
                actionButton.setColorRipple(ContextCompat.getColor(context, R.color.action_circle_color));
                actionButton.setColorFilter(ContextCompat.getColor(context, R.color.action_circle_color));
                actionButton.setColorDisabled(ContextCompat.getColor(context, R.color.action_circle_color));
                actionButton.setShadowColor(ContextCompat.getColor(context, R.color.action_circle_color));
                if(isjdPay)
                {
                    actionButton.setLabelText("Jd Pay");
                    drawable=ContextCompat.getDrawable(context, R.drawable.detailtogglejdpay);
                    actionButton.setImageDrawable(drawable);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           actionMenu.close(true);
                            try {
                                String jdpayurl = "https://wap.example/jdpay/payment?mobile=" + Prefs.getStringOrDefault(context, "UserMobile", "") + "&owner=1" + LocalList.hideHeaderParam + "&docid=" + docId
                                        + "&compname=" + companyName + LocalList.commonQueryParams;
                                Intent jdpayInsideIntent = new Intent(context, InAppWebView.class);
                                jdpayInsideIntent.putExtra("JD_URI", jdpayurl);
                                jdpayInsideIntent.putExtra("JD_URI_TITLE", "JD Pay");
                                context.startActivity(jdpayInsideIntent);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.pullout_fromslide_left);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
                else {
                    // The icon is a local drawable named "detailtoggle" plus the label in lower
                    // case without spaces, so "Upgrade To Pay" gives "detailtoggleupgradetopay";
                    // failing that a remote icon; failing that the default drawable.
                    actionButton.setLabelText(imageView.optString("label"));
                    int resId = 0;
                    String img = "detailtoggle" + imageView.optString("label").trim().toLowerCase().replaceAll(" ", "");
                    resId = context.getResources().getIdentifier(
                            img, "drawable", context.getPackageName());
                    if (resId != 0) {
                        drawable=ContextCompat.getDrawable(context, resId);
                    } else if ((imageView.has("icon")) && imageView.optString("icon") != null && !imageView.optString("icon").trim().isEmpty()) {
                        String iconurl = imageView.optString("icon");
                        // The remote icon is read with a blocking HttpURLConnection on the calling
                        // thread, then scaled by density: 48 × 48 px at density 2.0 becomes 96 ×
                        // 96.
                        URL url = new URL(iconurl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.connect();
                        Bitmap bmp = BitmapFactory.decodeStream(connection.getInputStream());
                        // set the density
                        DisplayMetrics dm = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                        // create a virtual resource
                        AssetManager amgr = getContext().getAssets();
                        Resources res = new Resources(amgr, dm, null);
                        int width = (int) (bmp.getWidth() * context.getResources().getDisplayMetrics().density);
                        int height = (int) (bmp.getHeight() * context.getResources().getDisplayMetrics().density);
                        Bitmap bmp2x = Bitmap.createScaledBitmap(bmp, width, height, true);
                        drawable=new BitmapDrawable(res, bmp2x);
                    } else {
                        drawable=ContextCompat.getDrawable(context, R.drawable.detailtoggleupgradetopay);
                    }
                    actionButton.setImageDrawable(drawable);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           actionMenu.close(true);
                            try {
                                // A link already holding "?" gets the parameters appended starting
                                // with LocalList.source1Param; one without gets "?source=1" first.
                                // The user's name and mobile are added in both cases.
                                String upgradetopayurl = (imageView.optString("url").contains("?")) ? imageView.optString("url") + LocalList.source1Param + LocalList.versionParam + LocalList.wapParam + LocalList.nativeParam + "&name=" + Prefs.getDecryptedString(context, Prefs.jdName) + "&mobile=" + Prefs.getDecryptedString(context, Prefs.userMobile) : imageView.optString("url") + "?source=1" + LocalList.versionParam + LocalList.wapParam + LocalList.nativeParam + "&name=" + Prefs.getDecryptedString(context, Prefs.jdName) + "&mobile=" + Prefs.getDecryptedString(context, Prefs.userMobile);
                                Intent upgradetopay = new Intent(context, InAppWebView.class);
                                upgradetopay.putExtra("JD_URI_TITLE", imageView.optString("label"));
                                upgradetopay.putExtra("JD_URI", upgradetopayurl);
                                DetailPageFragment.this.startActivity(upgradetopay);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.pullout_fromslide_left);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                }
                actionMenu.addMenuButton(actionButton);
            }catch(Exception e)
            {
                e.printStackTrace();
            }
    }

    /*
    Adds all the owner's action rows dynamically, followed by a divider and the quick actions.
     */

    private void populateOwnerActions(JSONObject response, final boolean isOwner) {
        // Existing rows are dropped first so repeated calls do not stack rows. With isOwner false
        // the five generic tabs are built and the response is not read.
        actionsContainer.removeAllViews();
        if (isOwner) {
            try {
                if (response != null && response.has("results") && response.get("results") instanceof JSONObject && response.getJSONObject("results") != null) {
                    if (response.getJSONObject("results").has("ownerinfo") && response.getJSONObject("results").optInt("ownerinfo") == 1) {
                        JSONObject ownerocategory = response.getJSONObject("results");
                        int resId = 0;
                        if (ownerocategory.has("actions") && ownerocategory.get("actions") instanceof JSONArray && ownerocategory.getJSONArray("actions") != null && ownerocategory.getJSONArray("actions").length() > 0) {
                            JSONArray actions = ownerocategory.getJSONArray("actions");
                            for (int i = 0; i < actions.length(); i++) {
                                //Ensure that we have a URL to send the user to.
                                final JSONObject action = actions.getJSONObject(i);
                                // Actions without a url are skipped.
                                if (action.has("url") && action.optString("url") != null && !action.optString("url").trim().isEmpty())
                                {
                                    LinearLayout.LayoutParams rl_mainlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    rl_mainlayout.setMargins((int) (12 * context.getResources().getDisplayMetrics().density), 0, (int) (12 * context.getResources().getDisplayMetrics().density), 0);


                                    LinearLayout.LayoutParams iconParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                                    final LinearLayout actionLayout = new LinearLayout(context);
                                    // All rows but the last get an underline background.
                                    if (i != actions.length() - 1) {
                                        DeprecatedAPIHandler.setBackground(actionLayout, ((ContextCompat.getDrawable(context, R.drawable.view_underline))));
                                    } else {
                                        DeprecatedAPIHandler.setBackground(actionLayout, null);
                                    }
                                    actionLayout.setLayoutParams(rl_mainlayout);
                                    actionLayout.setGravity(Gravity.CENTER_VERTICAL);
                                    actionLayout.setPadding((int)(4 *context.getResources().getDisplayMetrics().density),(int) (8 * context.getResources().getDisplayMetrics().density),(int) (4 *context.getResources().getDisplayMetrics().density),(int) (8 * context.getResources().getDisplayMetrics().density));
                                    actionLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    ImageView actionIconView = new ImageView(context);

                                    actionIconView.setLayoutParams(iconParms);
                                    resId = 0;
                                    String label = action.optString("label").trim().toLowerCase().replaceAll(" ", "");
                                    String img = "";
                                    try {
                                        img = action.optString("img");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }


                                    // The local drawable is looked up by the label in lower case
                                    // without spaces, e.g. "Edit Photos" gives "editphotos"; when
                                    // none exists the remote icon is used, and when that is blank
                                    // too a default icon is used if the action has no img either.
                                    resId = context.getResources().getIdentifier(label, "drawable", context.getPackageName());
                                    if (resId != 0) {
                                        Picasso.with(context).load(resId).into(actionIconView, null);
                                    } else if (action.optString("icon") != null && !action.optString("icon").trim().isEmpty()) {
                                        Picasso.with(context).load(action.optString("icon").trim()).into(actionIconView, null);
                                    } else if (img == null || img.isEmpty()) {
                                        Picasso.with(context).load(R.drawable.default_doctor).into(actionIconView, null);
                                    }

                                    final TextView actionLabelTextView = new TextView(context);
                                    actionLabelTextView.setText(action.optString("label"));

                                    actionLabelTextView.setLayoutParams(iconParms);
                                    actionLabelTextView.setPadding((int)(16* context.getResources().getDisplayMetrics().density),(int) (4 *context.getResources().getDisplayMetrics().density),(int) (8 * context.getResources().getDisplayMetrics().density),(int) (4 *context.getResources().getDisplayMetrics().density));
                                    // Label ids run from 0 to the action count minus one.
                                    actionLabelTextView.setId(i);

                                    actionLabelTextView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                                    actionLabelTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_black_grey_text_color));
                                    // getDimension returns pixels, so dividing by density gives
                                    // the value setTextSize expects, e.g. 28 px at density 2.0
                                    // gives 14.
                                    actionLabelTextView.setTextSize(context.getResources().getDimension(R.dimen.next_text_label_size) / context.getResources().getDisplayMetrics().density);

                                    actionLayout.addView(actionIconView);
                                    actionLayout.addView(actionLabelTextView);

                                    actionLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The menu closes before the link opens.
                                    collapseMenu();
                                    try {
                                        ConnectionDetector.getInstance();
                                        if (ConnectionDetector.isConnected()) {
                                            String upgradetopayurl = (action.optString("url").contains("?")) ? action.optString("url") + LocalList.source1Param + LocalList.wapVersionParam + "&name=" + Prefs.getDecryptedString(context, Prefs.jdName) + "&mobile=" + Prefs.getDecryptedString(context, Prefs.userMobile) : action.optString("url") + "?source=1" + LocalList.wapVersionParam + "&name=" + Prefs.getDecryptedString(context, Prefs.jdName) + "&mobile=" + Prefs.getDecryptedString(context, Prefs.userMobile);
                                            Intent upgradetopay = new Intent(context, InAppWebView.class);
                                            upgradetopay.putExtra("JD_URI_TITLE", action.optString("label"));
                                            upgradetopay.putExtra("JD_URI", upgradetopayurl);
                                            context.startActivity(upgradetopay);
                                            activity.overridePendingTransition(R.anim.slide_up, R.anim.pullout_fromslide_left);
                                        } else {
                                            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                }
                            });
                                    actionsContainer.addView(actionLayout);
                                }
                            }
                        }
                        }
                    }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            View view = new View(context);

            // A 4 dp bar between the owner rows and the quick actions.
            view.setMinimumHeight((int) (4 * context.getResources().getDisplayMetrics().density));
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.fav_out_bg));
            actionsContainer.addView(view);
            addQuickActions();
        } else {

            buildActionTabs();
        }
    }

    private void addQuickActions() {
        // Adds the quick action tabs: Ask Friend, Check In and Write Review
        try{
            // Three rows: Ask Friend, Check In, Write Review; only Write Review opens a screen,
            // the other two show a toast.
            for(int i=0;i<3;i++) { final int actionIndex=i;
                LinearLayout.LayoutParams rl_mainlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rl_mainlayout.setMargins((int) (12 * context.getResources().getDisplayMetrics().density), 0, (int) (12 * context.getResources().getDisplayMetrics().density), 0);


                LinearLayout.LayoutParams iconParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                final LinearLayout actionLayout = new LinearLayout(context);
                if (i!=2) {
                    DeprecatedAPIHandler.setBackground(actionLayout, ((ContextCompat.getDrawable(context, R.drawable.view_underline))));
                } else {
                    DeprecatedAPIHandler.setBackground(actionLayout, null);
                }
                actionLayout.setLayoutParams(rl_mainlayout);
                actionLayout.setGravity(Gravity.CENTER_VERTICAL);
                actionLayout.setPadding((int)(4 *context.getResources().getDisplayMetrics().density),(int) (8 * context.getResources().getDisplayMetrics().density),(int) (4 *context.getResources().getDisplayMetrics().density),(int) (8 * context.getResources().getDisplayMetrics().density));
                actionLayout.setOrientation(LinearLayout.HORIZONTAL);
                ImageView actionIconView = new ImageView(context);
                final TextView actionLabelTextView = new TextView(context);
                if(i==0)
                {
                    actionLabelTextView.setText("Ask Friend");
                    Picasso.with(context).load(R.drawable.askfriend_home).into(actionIconView, null);

                }
                else if(i==1)
                {
                    actionLabelTextView.setText("Check In");
                    Picasso.with(context).load(R.drawable.checkin).into(actionIconView, null);

                }else {
                    actionLabelTextView.setText("Write Review");
                    Picasso.with(context).load(R.drawable.writereview).into(actionIconView, null);

                }

                actionIconView.setLayoutParams(iconParms);

                actionLabelTextView.setLayoutParams(iconParms);

                actionLabelTextView.setPadding((int)(16* context.getResources().getDisplayMetrics().density),(int) (4 *context.getResources().getDisplayMetrics().density),(int) (8 * context.getResources().getDisplayMetrics().density),(int) (4 *context.getResources().getDisplayMetrics().density));
                // Label ids 932 to 934.
                actionLabelTextView.setId(932+i);

                actionLabelTextView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                actionLabelTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_black_grey_text_color));

                actionLabelTextView.setTextSize(context.getResources().getDimension(R.dimen.next_text_label_size) / context.getResources().getDisplayMetrics().density);

                actionLayout.addView(actionIconView);
                actionLayout.addView(actionLabelTextView);

                actionLayout.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        collapseMenu();

                                                        if(actionIndex==0)
                                                        {
                                                            LocalList.showToast(context,"Coming soon...");
                                                        }
                                                        else if(actionIndex==1)
                                                        {
                                                            LocalList.showToast(context,"Coming soon...");
                                                        }
                                                        else if(actionIndex==2)
                                                        {
                                                            Intent rateIntent = new Intent(
                                                                    context,
                                                                    RateBusiness.class);
                                                            rateIntent
                                                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            rateIntent.putExtra("docid", docId);
                                                            rateIntent.putExtra("compName", companyName);
                                                            rateIntent.putExtra("fromWriteReview", true);
                                                            rateIntent.putExtra("area", area2);
                                                            context.startActivity(rateIntent);
                                                        }

                                                    }
                                                });
                actionsContainer.addView(actionLayout);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


    }


    private TextView ratingsText;

    /**
     * Five rows in order Favorites, Ask Friend, Check In, Write Review, Edit Listing, with label
     * ids 932 to 936 and no underline on the last. An exception in one row stops the loop, so the
     * later rows are not added.
     */
    private void buildActionTabs() {
        for (int i = 0; i < 5; i++) {
            try {
                LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                margin.setMargins((int) (12 * context.getResources().getDisplayMetrics().density), 0,
                        (int) (12 * context.getResources().getDisplayMetrics().density), 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

               final int tab = i;

                LinearLayout linearLayout = new LinearLayout(context);
                if (tab != 4)
                    DeprecatedAPIHandler.setBackground(linearLayout, ContextCompat.getDrawable(context, R.drawable.view_underline));
                else
                    DeprecatedAPIHandler.setBackground(linearLayout, null);
                linearLayout.setLayoutParams(margin);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setPadding((int) (4 * context.getResources().getDisplayMetrics().density),
                        (int) (8 * context.getResources().getDisplayMetrics().density),
                        (int) (4 * context.getResources().getDisplayMetrics().density),
                        (int) (8 * context.getResources().getDisplayMetrics().density));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                ImageView imageView = new ImageView(context);
                TextView textView = new TextView(context);
                if (tab == 0) {
                    textView.setText("Favorites");
                    Picasso.with(context).load(R.drawable.favourite_home).into(imageView, null);
                } else if (tab == 1) {
                    textView.setText("Ask Friend");
                    Picasso.with(context).load(R.drawable.askfriend_home).into(imageView, null);
                } else if (tab == 2) {
                    textView.setText("Check In");
                    Picasso.with(context).load(R.drawable.checkin).into(imageView, null);
                } else if (tab == 3) {
                    textView.setText("Write Review");
                    Picasso.with(context).load(R.drawable.writereview).into(imageView, null);
                } else if (tab == 4) {
                    textView.setText("Edit Listing");
                    Picasso.with(context).load(R.drawable.editlisting_home).into(imageView, null);
                }
                imageView.setLayoutParams(params);
                textView.setLayoutParams(params);
                textView.setPadding((int) (16 * context.getResources().getDisplayMetrics().density),
                        (int) (4 * context.getResources().getDisplayMetrics().density),
                        (int) (8 * context.getResources().getDisplayMetrics().density),
                        (int) (4 * context.getResources().getDisplayMetrics().density));

                textView.setId(932 + tab);
                textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                textView.setTextColor(ContextCompat.getColor(context, R.color.black_60));
                textView.setTextSize(context.getResources().getDimension(R.dimen.abc_text_size_body_1_material) / context.getResources().getDisplayMetrics().density);

                linearLayout.addView(imageView);
                linearLayout.addView(textView);

                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        collapseMenu();
                        if (tab == 0) {
                            // Favorites opens the favourites list for a verified user when online
                            // and does nothing offline; unverified users go to RegisterPage.
                            if (Prefs.hasKey(context, "mobiVerified") &&
                                    Prefs.getBooleanValue(context, "mobiVerified")) {
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    Intent i = new Intent(context, FavoriteActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(i);
                                }
                            } else {
                                Intent i = new Intent(context, RegisterPage.class);
                                i.putExtra("returnTo", "Favourites");
                                i.putExtra("position", 0);
                                startActivity(i);
                                activity.overridePendingTransition(R.anim.trans_fade_in, R.anim.trans_fade_out);
                            }
                        } else if (tab == 1) {
                            LocalList.showToast(context, "Coming soon...");
                        } else if (tab == 2) {
                            LocalList.showToast(context, "Coming soon...");
                        } else if (tab == 3) {
                            Intent intent = new Intent(context, RateBusiness.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("docid", docId);
                            intent.putExtra("compName", companyName);
                            intent.putExtra("fromWriteReview", true);
                            intent.putExtra("area", area2);
                            activity.startActivity(intent);
                        } else if (tab == 4) {
                            try {
                                // optInt reads "1" and 1 alike; a positive closeddown_flag shows a
                                // closed toast instead of the edit screen.
                                if (resultJson.optJSONObject("results").has("closeddown_flag") &&
                                        resultJson.optJSONObject("results").optInt("closeddown_flag") > 0) {
                                    LocalList.showToast(context, companyName + " is closed.");
                                } else {
                                    openEditListing(DetailPageFragment.this, resultJson.optJSONObject("results"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                actionsContainer.addView(linearLayout);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }


    }

    /**
     * Closes the overlay menu. The button with id fabButton rotates from -45° back to 0° over 200
     * ms around its centre, with fillAfter keeping the final angle. On Lollipop and later the
     * overlay shrinks with a circular reveal; older versions load a fade-out animation and hide
     * the overlay at once.
     */
    public final void collapseMenu() {
        RotateAnimation rotateAnim = new RotateAnimation(-45.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(200);
        rotateAnim.setFillEnabled(true);
        rotateAnim.setFillAfter(true);
        getActivity().findViewById(R.id.fabButton).startAnimation(rotateAnim);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // get the center for the clipping circle
            int cx = (menuLayout.getLeft() + menuLayout.getRight()) / 2;
            // With left 0, right 1080 and bottom 1800 the circle is centred at (540, 1800), and
            // the start radius max(1080, 1800) is 1800.
            int cy = menuLayout.getBottom();
            // get the initial radius for the clipping circle
            int initialRadius = Math.max(menuLayout.getWidth(), menuLayout.getHeight());
            // create the animation (the final radius is zero)
            Animator anim = ViewAnimationUtils.createCircularReveal(menuLayout, cx, cy, initialRadius, 0);
            menuLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.black_transparent_8));
            // start the animation; the view is hidden when it ends
            anim.setDuration(200);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.start();
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    menuLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out_anim);
            menuLayout.startAnimation(animation);
            menuLayout.setVisibility(View.GONE);
        }
    }

    // Shows the owner's action buttons in the floating menu, or the plain button when there are none.
    static void showOwnerActions(DetailPageFragment fragment, JSONObject object) {
        // With ownerinfo 1 and a non-empty actions array the floating menu is rebuilt: old buttons
        // go, actionButton2 hides, and the menu shows the pay button first, then the actions that
        // have a url. Every other case, including an exception, hides the menu and shows
        // actionButton2.
        try {
            if (object != null && object.has("results") && object.get("results") instanceof JSONObject
                    && object.getJSONObject("results") != null) {
                JSONObject results = object.getJSONObject("results");
                if (results.has("ownerinfo") && results.optInt("ownerinfo") == 1) {
                    if (results.has("actions") && results.get("actions") instanceof JSONArray
                            && results.getJSONArray("actions") != null
                            && results.getJSONArray("actions").length() > 0) {
                        FloatingActionMenu menu = fragment.actionMenu;
                        // remove the action buttons added before
                        menu.close(true);
                        // Buttons are collected first and removed afterwards, since removing
                        // children while walking their indexes would skip some; menuButton and
                        // toggleImage stay.
                        List<FloatingActionButton> buttons = new ArrayList<>();
                        for (int i = 0; i < menu.getChildCount(); i++) {
                            View child = menu.getChildAt(i);
                            if (child != menu.menuButton && child != menu.toggleImage
                                    && child instanceof FloatingActionButton) {
                                buttons.add((FloatingActionButton) child);
                            }
                        }
                        for (FloatingActionButton button : buttons) {
                            menu.removeView(button.getLabelView());
                            menu.removeView(button);
                            // buttonCount is lowered in step with each button removed.
                            menu.buttonCount--;
                        }
                        fragment.actionButton2.setVisibility(View.GONE);
                        fragment.actionMenu.setVisibility(View.VISIBLE);
                        fragment.setupActionButton(new FloatingActionButton(fragment.context), null, true);
                        JSONArray actions = results.getJSONArray("actions");
                        int count = actions.length();
                        // Only the first five actions are considered and ones without a url are
                        // skipped, so 7 actions with 2 url-less ones among the first five add 3
                        // buttons after the pay button.
                        if (count > 5) {
                            count = 5;
                        }
                        for (int i = 0; i < count; i++) {
                            JSONObject action = actions.getJSONObject(i);
                            if (action.has("url") && action.optString("url") != null
                                    && !action.optString("url").trim().isEmpty()) {
                                fragment.setupActionButton(new FloatingActionButton(fragment.context), action, false);
                            }
                        }
                    } else {
                        fragment.actionMenu.setVisibility(View.GONE);
                        fragment.actionButton2.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.actionMenu.setVisibility(View.GONE);
                    fragment.actionButton2.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.actionMenu.setVisibility(View.GONE);
                fragment.actionButton2.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.actionMenu.setVisibility(View.GONE);
            fragment.actionButton2.setVisibility(View.VISIBLE);
        }
    }

    // Opens the edit listing page: a web page for India, the native form elsewhere.
    static void openEditListing(DetailPageFragment fragment, JSONObject resultObject) {
        try {
            new SearchTracker.ClickTracker().execute(new String[]{SearchTracker.detailPageLabel,
                    SearchTracker.editListLabel, Prefs.getStringOrDefault(fragment.context, Prefs.searchCity, "")});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The 0091 branch puts the doc id, city, data city, name, owner flag, paid state, rateThis
        // and verified value into the editor URL; the other branch copies the address and contact
        // fields as extras.
        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            String mPaidStatus = resultObject.optString("paidstatus");
            String mRateThis = resultObject.optString("rateThis");
            // verified defaults to "0", and a blank value also becomes "0".
            String jvnID = resultObject.optString("verified","0").trim();
            if(jvnID.isEmpty()) {
                jvnID = "0";
            }
            Intent intent = new Intent(fragment.context, InAppWebView.class);
            String mEditURL = LocalList.appUserIdUrlAlt
                    + "el.php?docid=" + fragment.docId
                    + "&city=" + Uri.encode(Prefs.getDecryptedString(fragment.context, Prefs.searchCity))
                    + LocalList.dataCityParam + Uri.encode(fragment.dataCity) + "&cont=" + resultObject.optString("name")
                    + "&owner=" + fragment.isOwner + "&paidstatus=" + mPaidStatus + "&ratethis=" + mRateThis + "&jvn=" + jvnID + "&case=user"+ LocalList.hideHeaderParam
                    + "&m=1&old=1&ip=" + Prefs.getDecryptedString(fragment.context, Prefs.udid)
                    + "&name=" + Prefs.getDecryptedString(fragment.context, Prefs.jdName)
                    + "&mobile=" + Prefs.getDecryptedString(fragment.context, Prefs.userMobile)
                    + LocalList.source1Param + LocalList.wapVersionParam;
            intent.putExtra("JD_URI", mEditURL);
            Log.e("detailpage", "edit listing =" + mEditURL);
            intent.putExtra("JD_URI_TITLE", "Edit Listing");
            fragment.context.startActivity(intent);
            fragment.activity.overridePendingTransition(R.anim.activity_open_scale,
                    R.anim.slide_out_bottom);
        } else {
            Intent editListing = new Intent(fragment.context, EditListing.class);
            editListing.putExtra("docid", fragment.docId);
            editListing.putExtra("compName", resultObject.optString("name"));
            editListing.putExtra("totalRating", resultObject.optString("totalReviews"));
            editListing.putExtra("starRating", resultObject.optString("comprating"));
            editListing.putExtra("editCity", resultObject.optString("city"));
            editListing.putExtra(Prefs.isOwner, fragment.isOwner);

            try {

                // optString returns "" rather than null for a missing key, so each of these extras
                // is always put, possibly empty.
                if (resultObject.optString("building") != null)
                    editListing.putExtra("Building", resultObject.optString("building"));

                if (resultObject.optString("street") != null)
                    editListing.putExtra("Street", resultObject.optString("street"));

                if (resultObject.optString("area") != null)
                    editListing.putExtra("Area", resultObject.optString("area"));

                if (resultObject.optString("landmark") != null)
                    editListing.putExtra("Landmark", resultObject.optString("landmark"));

                if (resultObject.optString("pincode") != null)
                    editListing.putExtra("Pincode", resultObject.optString("pincode"));

                if (resultObject.optString("Website") != null)
                    editListing.putExtra("Website", resultObject.optString("website"));

                if (resultObject.optString("contact") != null)
                    editListing.putExtra("PhoneNumber", resultObject.optString("contact"));

                if (resultObject.optString("mobile") != null)
                    editListing.putExtra("MobileNumber", resultObject.optString("mobile"));

                if (resultObject.optString("email") != null)
                    editListing.putExtra("Email", resultObject.optString("email"));

                if (resultObject.optString("fax") != null)
                    editListing.putExtra("Fax", resultObject.optString("fax"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            editListing.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.context.startActivity(editListing);
        }
    }

    /**
     * Sends the add-favourite request on a background thread, then updates the favourite state
     * back on the main thread.
     */
    public class AddToFavSync extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // Runs off the main thread; the result is always null.
            return sendFavouriteRequest();
        }

        @Override
            protected void onPostExecute (Object result){
                super.onPostExecute((Long) result);
                // isAdded skips the UI update when the fragment has been detached in the meantime;
                // otherwise the state becomes favourite, the host is told, and the add toast
                // shows.
                if(isAdded()) {
                    try {
                        isFavorite = true;
                        favoriteText.setText(companyName + " [img src=detail_favselected/]");
                        listener.setFavourite(position, isFavorite);
                        updateFavorite(context, companyName, true, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onPreExecute () {
                super.onPreExecute();
            }

            private Long sendFavouriteRequest () {
                try {
                    JSONObject userJson = resultJson.getJSONObject("results");
                    StringBuilder addFavUri = new StringBuilder();

                    if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                        // With dial code 0091 the update endpoint named by R.string.favUpdt is
                        // used when show_fav and favactive differ ("1" and "0", or "0" and "1"),
                        // since && binds tighter than ||; otherwise add_favorite. Other codes use
                        // the favourites/addFavourite path.
                        if (userJson.optString("show_fav") != null && userJson.optString("show_fav").equalsIgnoreCase("1") &&
                                userJson.optString("favactive") != null && userJson.optString("favactive").equalsIgnoreCase("0") ||
                                userJson.optString("show_fav") != null && userJson.optString("show_fav").equalsIgnoreCase("0") &&
                                        userJson.optString("favactive") != null && userJson.optString("favactive").equalsIgnoreCase("1")) {
                            // The saved area is URL-encoded as UTF-8.
                            addFavUri.append(LocalList.apiPathWrite).append(getResources().getString(R.string.favUpdt)).append("?&caseud=act&docid=")
                                    .append(docId).append("&area=").append(URLEncoder.encode(Prefs.getDecryptedString(context, Prefs.area), "UTF-8"))
                                    .append("&name=").append(Uri.encode(Prefs.getStringOrDefault(context, "JdName", "")))
                                    .append("&email=&mobile=").append(Prefs.getStringOrDefault(context, "UserMobile", ""))
                                    .append("&udid=").append(Prefs.getStringOrDefault(context, "Udid", ""))
                                    .append("&isdcode=").append(LocalList.isdCode).append(LocalList.commonQueryParams);
                        } else {
                            addFavUri.append(LocalList.apiPathWrite).append("add_favorite.php?what=").append(Uri.encode(companyName))
                                    .append("&docid=").append(docId).append("&area=").append(URLEncoder.encode(Prefs.getDecryptedString(context, Prefs.area), "UTF-8"))
                                    .append("&name=").append(Uri.encode(Prefs.getStringOrDefault(context, "JdName", "")))
                                    .append("&email=&mobile=").append(Prefs.getStringOrDefault(context, "UserMobile", ""))
                                    .append("&email=&udid=").append(Prefs.getStringOrDefault(context, "Udid", ""))
                                    .append("&isdcode=").append(LocalList.isdCode).append(LocalList.commonQueryParams);
                        }
                    } else {
                        addFavUri.append(LocalList.apiPathWrite).append("favourites/addFavourite?what=").append(Uri.encode(companyName))
                                .append("&docid=").append(docId).append("&name=").append(Uri.encode(Prefs.getStringOrDefault(context, "JdName", ""))).append("&email=&mobile=")
                                .append(Prefs.getStringOrDefault(context, "UserMobile", "")).append("&udid=").append(Prefs.getStringOrDefault(context, "Udid", "")).append("&area=")
                                .append(URLEncoder.encode(Prefs.getDecryptedString(context, Prefs.area), "UTF-8"))
                                .append("&isdcode=").append(LocalList.isdCode).append(LocalList.commonQueryParams);
                    }
                    LocalList.logMessage("addFavUri : " + addFavUri.toString());

                    // The finished URL is sent through JSONParser.makeRequest.
                    JSONParser.makeRequest(addFavUri.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }
}
