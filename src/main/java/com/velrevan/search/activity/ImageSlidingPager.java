/*
 * A full-screen, portrait-only gallery that pages through a business's photos and videos,
 * optionally grouped into tabs, with like, report and add-photo controls and a footer of call,
 * deal and WhatsApp actions. The items come from one of four sources: a category map handed over
 * on the application object, a serialized list extra, a review list cached under a time key, or a
 * network fetch whose callback fills imageItems. bindCurrentItem rebuilds the adapter and page
 * listener whenever the list changes, and selectedPosition is the shared index that like, report
 * and share act on. Footer actions read resultJson, which comes from a "newData" extra or from a
 * second fetch saved by storeNewData. Actions that need a complete profile open the login screen
 * with a "calledFrom" tag, and onActivityResult resumes the matching action from that tag.
 */
package com.velrevan.search.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.ImageLikeReport;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.b2b.NamedValue;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.UploadImageActivity;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.detailsbean.ResultPageMessageModel;
import com.velrevan.search.detailpage.DismissListener;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.detailpage.ReportBottomSheetFragment;
import com.velrevan.search.listener.ClickListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.ResponseHandler;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.TextLayoutHelper;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import java.io.Serializable;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own callback target: share, like-status and report replies arrive in
 * onResponseSuccess, image fetches in onApiResponse, and the text helper and social callbacks get
 * this activity as their listener.
 */
public class ImageSlidingPager extends AppCompatActivity implements SocialActionListener2, ResponseHandler, ClickListener, ResponseListener {
    private AppCompatImageView shareButton;
    private ViewPager viewPager;
    private TextView callTextView;
    private TextView whatsappTextView;
    private TextView bestDealTextView;
    private TabLayout tabLayout;
    private ImageView reportButton;
    private ImageView likeButton;
    FloatingActionButton addPhotoButton;
    /**
     * Insertion-ordered copy of the category-to-items map, so tab order and the numeric tab
     * indexes follow the order in which the map was filled.
     */
    private LinkedHashMap<String, ArrayList<ReviewPhoto>> tabItemsMap;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Tab chosen on entry. At 0 the items are bound at once in onCreate; any other value is bound
     * later, when setupTabs' posted selection fires onTabSelected.
     */
    private int selectedTabIndex;
    /**
     * Start page taken from the "position" extra and used by the first bindCurrentItem call; it is
     * set back to 0 once that first binding has happened.
     */
    private int currentIndex;
    private String companyName;
    private String companyArea;
    /**
     * Footer data as a JSON string holding call numbers, bd_params, bd_detailshow and
     * vertical_data; null until the "newData" extra or the business_images_new response supplies
     * it.
     */
    private String resultJson;
    /**
     * Action to finish after login: -1 none, 0 like, 1 report. Only the get_like branch of
     * onResponseSuccess reads it.
     */
    private int pendingAction = -1;

    private CardView bestDealCard;
    private CardView whatsappCard;
    private CardView callCard;
    private TextView counterView;
    private TextView titleView;
    private TextView areaView;
    private TextView descriptionView;
    private TextView captionView;
    private TextView primaryTextView;
    private TextView secondaryTextView;
    /**
     * Items of the tab on screen. A tab change replaces it, and in slider mode bindCurrentItem
     * appends one add-photo placeholder item.
     */
    private ArrayList<ReviewPhoto> imageItems = new ArrayList<>();
    /**
     * Index into imageItems of the visible page, reduced modulo the list size. Like, report, share
     * and the overlay buttons all act on this item.
     */
    private int selectedPosition;
    /**
     * Tab label, which may carry a suffix in brackets; every tracking position and the share link
     * use only the text before the first "(".
     */
    public String selectedTab = "All";
    public boolean isService = false;
    public boolean isMarketplace = false;
    public boolean isFromDetail = false;
    /**
     * Slider mode: adds the add-photo placeholder page, excludes it from the counter and lets the
     * like, report and add-photo buttons appear.
     */
    private boolean isFromImageSlider = false;
    private String searchReferral = "";
    /**
     * Like and report state for each image pid. get_like replies fill it, and toggleLike and
     * toggleReport change it before the server replies.
     */
    private LinkedHashMap<String, ImageLikeReport> likeStatusMap = new LinkedHashMap<>();

    @Override
    public void attachBaseContext(Context newBase) {
        // The saved language, "en" by default, wraps the base context before super is called, so
        // every resource this activity loads resolves in that locale.
        String lang = PrefUtil.getStringDefault(newBase, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.setLocale(newBase, lang));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for a signed-in user and a non-blank VERIFICATIONOBJ extra; the requestCode is
        // never checked, so the "calledFrom" tag alone picks the action to resume.
        if (HomepageUtils.isUserProfileComplete() && data != null && data.getStringExtra("VERIFICATIONOBJ") != null
                && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
            try {

                JSONObject aObject = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                // If resultJson is still null an empty object is parsed, so the footer branches
                // find no data while the like, report and upload branches still run.
                JSONObject result = new JSONObject(resultJson != null ? resultJson : "{}");
                if (aObject.optString("calledFrom", "").equals("b2blink")) {
                    // The b2blink tag opens the deal's rfqlink in the in-app web view, titled with
                    // bd_heading.
                    String websiteUrl = result.optJSONObject("bd_detailshow").optString("rfqlink");
                    String bdText = result.optJSONObject("bd_detailshow").optString("bd_heading");
                    HomepageUtils.launchInternalWebview(ImageSlidingPager.this,websiteUrl,bdText);
                }
                else if(aObject.optString("calledFrom", "").equals("best_deal"))
                {
                    openBestDeal(result,aObject.optString("bd_text","best_deal"));
                }
                else if(aObject.optString("calledFrom", "").equals("whatsapp"))
                {
                    // Tracks the chat lead and launches WhatsApp first; then openWhatsapp with
                    // isPostJd = !isFromDetail either opens the deal fragment in message mode
                    // (detail page) or only logs the chat link.
                    openWhatsappChat();
                    if(isFromDetail)
                        openWhatsapp(result,false);
                    else
                        openWhatsapp(result,true);
                }
                else if(aObject.optString("calledFrom", "").equals("upload_image"))
                {
                    if (HomepageUtils.isUserProfileComplete()) {
                        openUploadImage();
                    }
                }
                else if(aObject.optString("calledFrom", "").equals("LikeClicked"))
                {

                    // The get_like branch of onResponseSuccess reads this flag and likes the
                    // visible image only if it is not already liked, so logging in never removes
                    // an existing like.
                    pendingAction = 0; // 0 for like , 1 for report
                    fetchLikeStatus();
                }
                else if(aObject.optString("calledFrom", "").equals("ReportClicked"))
                {

                    // Same hand-off for report: the report sheet opens only if the visible image
                    // is not already reported.
                    pendingAction = 1; // 0 for like , 1 for report
                    fetchLikeStatus();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reverses the slide direction used to enter the gallery.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws; the flags
        // that follow make the window full screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_image_sliding_pager);

        viewPager = findViewById(R.id.detail_viewpager_images);
        callCard = (CardView)findViewById(R.id.call_btn_container);
        bestDealCard = (CardView)findViewById(R.id.best_deal_bottom_container);
        whatsappCard = (CardView)findViewById(R.id.whatsapp_btn_container);
        bestDealTextView = findViewById(R.id.bestdeal_text);
        whatsappTextView = findViewById(R.id.whatsapp_text);
        callTextView = findViewById(R.id.call_text);
        tabLayout = findViewById(R.id.image_gallery_tab);
        likeButton = findViewById(R.id.like_button);
        reportButton = findViewById(R.id.report_button);
        addPhotoButton = findViewById(R.id.add_photo_button);
        try {

            // catlgType "service" marks a service catalogue: loadImages then sends type
            // serviceCatalogue, and the footer, call and share handlers skip their EventBus posts.
            if(getIntent().getStringExtra("catlgType")!=null && getIntent().getStringExtra("catlgType").length()>0 && getIntent().getStringExtra("catlgType").equalsIgnoreCase("service"))
            {
                isService = true;
            }

        }
        catch (Exception ex)
        {

        }
        try {

            // fromMp selects the marketplace path: type "marketplace" in loadImages and the
            // shop-online form of the share link.
            if(getIntent().getBooleanExtra("fromMp",false))
            {
                isMarketplace = getIntent().getBooleanExtra("fromMp",false);
            }

        }
        catch (Exception ex)
        {

        }

        try {

            // fromDetail switches the tracking page names and positions, the lead tracker calls,
            // the share link form and the WhatsApp flow, and drops the type parameter from
            // loadImages.
            if(getIntent().getBooleanExtra("fromDetail",false))
            {
                isFromDetail = getIntent().getBooleanExtra("fromDetail",false);
            }

        }
        catch (Exception ex)
        {

        }

        try {

            // Without this extra, slider mode stays off and the like, report and add-photo buttons
            // are hidden just below.
            if(getIntent().getBooleanExtra("isFromImageSlider",false))
            {
                isFromImageSlider = getIntent().getBooleanExtra("isFromImageSlider",false);
            }

        }
        catch (Exception ex)
        {

        }
        // With "newData" the footer data arrives with the intent; otherwise a fetch tagged
        // business_images_new runs, and its reply fills resultJson and binds the footer through
        // storeNewData.
        if (getIntent().getStringExtra("newData") != null) {
            resultJson = getIntent().getStringExtra("newData");
        } else {
            loadImages(getIntent().getStringExtra("doc_id"), "business_images_new");
        }
        if (getIntent().getStringExtra("searchreferal") != null) {
            searchReferral = getIntent().getStringExtra("searchreferal");
        }
        companyName = getIntent().getStringExtra("name");
        companyArea = getIntent().getStringExtra("area");
        // Both currentIndex and selectedPosition start at the requested page, so like and share
        // act on that page before any swipe.
        currentIndex = getIntent().getIntExtra("position", 0);
        selectedPosition = currentIndex;
        titleView = findViewById(R.id.title_text);
        areaView = findViewById(R.id.area_text);
        counterView = findViewById(R.id.counter);
        descriptionView = findViewById(R.id.description_text);
        captionView = findViewById(R.id.caption_text);
        shareButton = findViewById(R.id.share_btn);
        secondaryTextView = findViewById(R.id.secondary_text);
        primaryTextView = findViewById(R.id.primary_text);
        // A blank or missing name still sets empty text, clearing whatever the layout shows.
        if (companyName != null && companyName.trim().length() > 0)
            titleView.setText(companyName);
        else
            titleView.setText("");

        if (companyArea != null && companyArea.trim().length() > 0)
            areaView.setText(companyArea);
        else
            areaView.setText("");


        // The category map on the application object is used first. It is copied here because it
        // is cleared at the end of this branch, which makes it a one-time hand-off.
        if (VectorApp.getInstance().resultsByCategory.size() > 0) {
            tabItemsMap = new LinkedHashMap<>(VectorApp.getInstance().resultsByCategory);
            selectedTabIndex = getIntent().getIntExtra("selectedIndex", 0);
            selectedTab = getIntent().getStringExtra("selectedTab");

            // A case-insensitive literal search: if the requested tab mentions "video", it is
            // replaced by the first map key that contains "video", and that key's index. With keys
            // "All(12)", "Photos(8)", "Videos(4)" and tab "video", the result is "Videos(4)" and
            // index 2.
            if(Pattern.compile(Pattern.quote("video"), Pattern.CASE_INSENSITIVE).matcher(selectedTab).find())
            {
                int count=0;
                for (Map.Entry<String, ArrayList<ReviewPhoto>> entry : tabItemsMap.entrySet()) {
                    String key = entry.getKey();
                    if(Pattern.compile(Pattern.quote("video"), Pattern.CASE_INSENSITIVE).matcher(key).find())
                    {
                        selectedTab = key;

                        if(count<tabItemsMap.size())
                        {
                            selectedTabIndex = count;
                        }
                        else {

                            selectedTabIndex = tabItemsMap.size()-1;
                        }

                        break;

                    }
                    count++;

                }
            }
            try {
                // Uses the requested tab's list; when the name is not a key, it falls back to the
                // first entry. Any exception leaves imageItems empty.
                if (tabItemsMap.get(selectedTab) != null)
                    imageItems = new ArrayList<>(tabItemsMap.get(selectedTab));
                else {
                    Map.Entry<String, ArrayList<ReviewPhoto>> firstEntry = tabItemsMap.entrySet().iterator().next();
                    imageItems = new ArrayList<>(tabItemsMap.get(firstEntry.getKey()));
                }

            } catch (Exception ex) {

            }

            // A tab strip is built only when there are at least two categories; with one category
            // the items are shown without tabs.
            if (tabItemsMap.size() > 1)
                setupTabs();

            // TabLayout selects the first tab on its own while the listener is not yet attached,
            // and reselecting it calls the empty onTabReselected, so index 0 has to be bound here
            // directly.
            if (selectedTabIndex == 0) {
                bindCurrentItem();
                // Reset only after binding, because bindCurrentItem uses currentIndex as the start
                // page.
                currentIndex = 0;
            }

            fetchLikeStatus();
            VectorApp.getInstance().resultsByCategory.clear();
        } else if (getIntent().getSerializableExtra("imagedata") != null) {
            // A serialized list from the intent is copied, so appending the placeholder does not
            // change the extra's list.
            imageItems = new ArrayList<>((ArrayList<ReviewPhoto>) getIntent().getSerializableExtra("imagedata"));
            bindCurrentItem();
        } else if (getIntent().getLongExtra("time", 0) > 0) {
            // Reviews cached on the application object under the "time" key; onDestroy removes
            // that entry.
            imageItems = VectorApp.getInstance().getReviews(getIntent().getLongExtra("time", 0));
            bindCurrentItem();
        } else {
            // Last fallback: a fetch tagged business_images, whose reply in onApiResponse appends
            // items and then binds them.
            loadImages(getIntent().getStringExtra("doc_id"), "business_images");
        }

        bindFooterActions();

        // INVISIBLE rather than GONE keeps the footer's space in the layout, and the report toast
        // uses the footer's height as its offset.
        if (getIntent().getBooleanExtra("isFromReview", false) || getIntent().getBooleanExtra("hideFooter", false)) {
            findViewById(R.id.footerArea).setVisibility(View.INVISIBLE);
        }


        addPhotoButton.setOnClickListener(this::onAddPhotoClicked);

        // Hidden at start outside slider mode; the page listener and bindCurrentItem apply the
        // full visibility rule again for each item.
        if (!isFromImageSlider) {
            addPhotoButton.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
            reportButton.setVisibility(View.GONE);
        }

        likeButton.setOnClickListener(this::onLikeClicked);

        reportButton.setOnClickListener(this::onReportClicked);
    }

    /**
     * A signed-in user reports at once; otherwise login opens with "ReportClicked", and
     * onActivityResult continues through the get_like reply.
     */
    private void onReportClicked(View view) {

        if (HomepageUtils.isUserProfileComplete()) {
            toggleReport();

        } else {

            openLogin("ReportClicked");
        }
    }

    /**
     * Same gate for like, with the "LikeClicked" tag.
     */
    private void onLikeClicked(View view) {

        if (HomepageUtils.isUserProfileComplete()) {

            toggleLike();
        } else {

            openLogin("LikeClicked");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // With no "time" extra this asks to remove key 0, and any failure is ignored, so the
            // activity always finishes closing.
            VectorApp.getInstance().removeCachedReviews(getIntent().getLongExtra("time", 0));
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HomepageUtils.onActivityResumed(this);
    }

    /**
     * Dispatches on request id. The share-link reply opens the share sheet, get_like fills
     * likeStatusMap and finishes a pending action, and post_report shows the server message.
     * post_like replies match no branch and are ignored.
     */
    @Nullable
    @Override
    public void onResponseSuccess(JSONObject genericResponse, String requestId, int apiVertical) throws JSONException {

        // The image fetches of loadImages are read by onApiResponse.
        if (requestId.equalsIgnoreCase("business_images") || requestId.equalsIgnoreCase("business_images_new")) {
            onApiResponse(genericResponse, requestId);
        } else if (requestId.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE)) {
            try {

                handleShareResponse(genericResponse);
            } catch (Exception ex) {
            }
        } else if (requestId.equals("get_like")) {
            try {
                // Only err_code "0" counts as success. Each key of "data" is a pid, and only
                // values that are objects are parsed by Gson into ImageLikeReport; other values
                // are skipped. Server entries overwrite any optimistic local ones.
                if (genericResponse != null && "0".equals(genericResponse.optString("err_code", ""))) {
                    JSONObject dataObj = genericResponse.optJSONObject("data");
                    if (dataObj != null) {
                        for (Iterator<String> iter = dataObj.keys(); iter.hasNext(); ) {

                            String key = iter.next();
                            if (dataObj.get(key) instanceof JSONObject)

                            {
                                ImageLikeReport report = VectorApp.getInstance().formParams.fromJson(dataObj.getJSONObject(key).toString(), ImageLikeReport.class);
                                likeStatusMap.put(key, report);
                            }
                        }

                        // Finishes the pending login action on the visible item. For example, with
                        // pendingAction 0 and like "0", toggleLike switches it to "1" and posts
                        // it; with like already "1" nothing is sent. Report works the same way
                        // with pendingAction 1.
                        if (likeStatusMap.get(imageItems.get(selectedPosition).getPid()) != null) {

                            ImageLikeReport report = likeStatusMap.get(imageItems.get(selectedPosition).getPid()) ;

                                if ((pendingAction == 0) && (!report.getUser_liked().equals("1"))) {

                                toggleLike();
                            }

                            else if((pendingAction == 1) && (!report.getReported().equals("1"))) {

                                toggleReport();


                            }
                            // Icons are refreshed from the map after any toggle, so they show the
                            // final state.
                            updateLikeIcons(likeStatusMap.get(imageItems.get(selectedPosition).getPid()));
                        }
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }else if (requestId.equals("post_report")) {
            // The toast is shifted up by the footer's height so it appears above the footer
            // buttons; a blank msg shows nothing.
            if (genericResponse!= null) {

                try {
                    if(genericResponse.optString("msg","").trim().length()>0)
                    {
                        HomepageUtils.showToastWithYOffset(this,genericResponse.optString("msg",""),findViewById(R.id.footerArea).getHeight());
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

            }
        }
    }

    private void showPager() {
        viewPager.setVisibility(View.VISIBLE);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onShareClicked(View view) {
        shareImage();
    }

    private void onAddPhotoClicked(View view) {
        openUploadImage();
    }

    private void selectCurrentTab() {
        // Called through tabLayout.post so the tabs exist and are laid out when the stored index
        // is selected.
        tabLayout.getTabAt(selectedTabIndex).select();
    }

    private void onWhatsappClicked(JSONObject result, View view) {

        // A signed-in user goes through the same two steps as the "whatsapp" branch of
        // onActivityResult: track and launch WhatsApp, then openWhatsapp with isPostJd =
        // !isFromDetail.
        if (HomepageUtils.isUserProfileComplete()) {
            openWhatsappChat();
            if (isFromDetail)
                openWhatsapp(result, false);
            else
                openWhatsapp(result, true);
        } else {
            // Not signed in: login opens with the "whatsapp" tag so onActivityResult can repeat
            // this action afterwards.
            Intent loginIntent = new Intent(this, LoginActivity.class);

            JSONObject customObject = new JSONObject();
            try {
                customObject.put("calledFrom", "whatsapp");
                customObject.put("bd_text", customObject.optString("whatsapp"));
            } catch (JSONException e) {
                e.printStackTrace();
            }


            loginIntent.putExtra("VERIFICATIONOBJ", customObject.toString());
            startActivityForResult(loginIntent, 994);


        }
    }

    /**
     * "1" shows the filled icon and any other value the outline icon. A null field throws inside
     * the try, and both icons keep their current image.
     */
    private void updateLikeIcons(ImageLikeReport report) {
        try {
            if (report.getUser_liked().equals("1"))
                HomepageUtils.setImageResourceCompat(this, likeButton, R.drawable.dil_like_fill);
            else
                HomepageUtils.setImageResourceCompat(this, likeButton, R.drawable.dil_like_unfill);

            if (report.getReported().equals("1"))
                HomepageUtils.setImageResourceCompat(this, reportButton, R.drawable.dil_report_fill);
            else
                HomepageUtils.setImageResourceCompat(this, reportButton, R.drawable.dil_report_unfill);
        } catch (Exception ex) {
        }
    }

    /**
     * Rebuilds everything that depends on imageItems and currentIndex: texts, counter, a new
     * adapter, the start page, the back and share handlers and a page-change listener. It runs on
     * first load, after a network load and on every tab change.
     */
    private void bindCurrentItem() {

        // Every text lookup checks the index against the list first, so an index past the end
        // hides the text instead of throwing.
        if (currentIndex < imageItems.size() && (imageItems.get(currentIndex).getDescription() != null && imageItems.get(currentIndex).getDescription().trim().length() > 0)) {
            descriptionView.setVisibility(View.VISIBLE);
            TextLayoutHelper.applyText(this, imageItems.get(currentIndex).getDescription().trim(), descriptionView, false, false, this, -1, false, false,-1,this);
        }
        else
            descriptionView.setVisibility(View.GONE);


        if (currentIndex < imageItems.size() && (imageItems.get(currentIndex).getCaption() != null && imageItems.get(currentIndex).getCaption().trim().length() > 0))
        {

            try{
                // The rich-text helper formats the caption; if it throws, the raw caption is shown
                // as plain text.
                TextLayoutHelper.applyText(this, imageItems.get(currentIndex).getCaption().trim(), captionView, false, false, this, -1, false, false,-1,this);
            }

            catch (Exception ex)
            {
                captionView.setText(imageItems.get(currentIndex).getCaption());

            }
            captionView.setVisibility(View.VISIBLE);
        }
        else
            captionView.setVisibility(View.GONE);

        try{
            // Primary and secondary texts are set only when non-null, so a null value keeps the
            // previous item's text.
            if (currentIndex < imageItems.size() && (imageItems.get(currentIndex).getPrimaryText() != null))
                primaryTextView.setText(imageItems.get(currentIndex).getPrimaryText());
            if (currentIndex < imageItems.size() && (imageItems.get(currentIndex).getSecondaryText() != null))
                secondaryTextView.setText(imageItems.get(currentIndex).getSecondaryText());
        }
        catch (Exception ex)
        {

        }

        // The list is scanned for an existing placeholder so that rebinding the same list never
        // adds a second one.
        if (isFromImageSlider) {
            boolean addPhoto = false;

            for (int i = 0; i < imageItems.size(); i++) {

                if (imageItems.get(i).isAddPhoto())
                    addPhoto = true;
            }

            // Append a placeholder page for adding a photo
            if (!addPhoto) {
                ReviewPhoto photo = new ReviewPhoto();
                photo.setAddPhoto(true);
                imageItems.add(photo);

            }

            // The counter leaves out the placeholder: 3 photos plus the placeholder make size 4
            // and show "1/3".
            counterView.setText((currentIndex + 1) + "/" + (imageItems.size() - 1));
        } else
            counterView.setText((currentIndex + 1) + "/" + imageItems.size());
        // A new FragmentStatePagerAdapter on each bind drops the pages built for the previous
        // list.
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Pages start at currentIndex rather than in the middle of the virtual range, so swiping
        // backward stops at page 0 while swiping forward repeats the list.
        viewPager.setCurrentItem(currentIndex);

        // The pager is shown 400 ms later; tab selection makes it INVISIBLE before rebinding, and
        // this reveals it again.
        viewPager.postDelayed(() -> showPager(), 400);
        findViewById(R.id.back_btn).setOnClickListener(this::onBackClicked);
        shareButton.setOnClickListener(this::onShareClicked);
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {


                if (isFromImageSlider) {

                    if ((currentIndex + 1) != imageItems.size()) {

                        counterView.setText((currentIndex + 1) + "/" + (imageItems.size() - 1));
                    }
                } else
                    counterView.setText((currentIndex + 1) + "/" + imageItems.size());

                try {

                    // Maps the virtual page to a real item. With 5 items, page 12 gives item 2 and
                    // the counter shows "3/5"; in slider mode, with 4 photos plus the placeholder,
                    // it shows "3/4", and the placeholder page leaves the counter as it was.
                    Integer itemPosition = position % imageItems.size();
                    if (isFromImageSlider) {

                        if ((itemPosition + 1) != imageItems.size()) {

                            counterView.setText((itemPosition + 1) + "/" + (imageItems.size() - 1));
                        }
                    } else
                        counterView.setText((itemPosition + 1) + "/" + imageItems.size());


                    // Like, report and share from now on act on this item.
                    selectedPosition = itemPosition;

                    if (imageItems.get(itemPosition).getPrimaryText() != null)
                        primaryTextView.setText(imageItems.get(itemPosition).getPrimaryText());
                    if (imageItems.get(itemPosition).getSecondaryText() != null)
                        secondaryTextView.setText(imageItems.get(itemPosition).getSecondaryText());

                    if (likeStatusMap.get(imageItems.get(itemPosition).getPid()) != null)

                        updateLikeIcons(likeStatusMap.get(imageItems.get(itemPosition).getPid()));

                    // Add-photo, like and report appear only in slider mode, on a non-video item,
                    // while the tab area is visible.
                    if (!isFromImageSlider || imageItems.get(itemPosition).isVideo() || findViewById(R.id.tabArea).getVisibility() != View.VISIBLE) {
                        addPhotoButton.setVisibility(View.GONE);
                        likeButton.setVisibility(View.GONE);
                        reportButton.setVisibility(View.GONE);
                    } else {

                        addPhotoButton.setVisibility(View.VISIBLE);
                        likeButton.setVisibility(View.VISIBLE);
                        reportButton.setVisibility(View.VISIBLE);

                    }

                    // Moving to the add-photo placeholder also hides the tab area and the buttons.
                    if(imageItems.get(itemPosition).isAddPhoto())
                    {
                        hideOverlay();
                    }
                } catch (Exception ex) {

                }

                int itemIndex = imageItems.isEmpty() ? position : position % imageItems.size();
                if (itemIndex < imageItems.size() && (imageItems.get(itemIndex).getDescription() != null && imageItems.get(itemIndex).getDescription().trim().length() > 0)) {
                    descriptionView.setText(imageItems.get(itemIndex).getDescription());
                    descriptionView.setVisibility(View.VISIBLE);
                }
                else
                    descriptionView.setVisibility(View.GONE);

                if (itemIndex < imageItems.size() && (imageItems.get(itemIndex).getCaption() != null && imageItems.get(itemIndex).getCaption().trim().length() > 0))
                {

                    try{
                        TextLayoutHelper.applyText(ImageSlidingPager.this, imageItems.get(itemIndex).getCaption().trim(), captionView, false, false, ImageSlidingPager.this, -1, false, false,-1,ImageSlidingPager.this);
                    }

                    catch (Exception ex)
                    {

                        captionView.setText(imageItems.get(itemIndex).getCaption());
                    }


                    captionView.setVisibility(View.VISIBLE);
                }
                else
                    captionView.setVisibility(View.GONE);

                // instantiateItem returns the page fragment the adapter already holds, or creates
                // it, so both neighbours pause and the current page resumes. The casts hold
                // because getItem only ever returns MediaPageFragment.
                int prevPosition = position - 1;
                int nextPosition = position + 1;

                // Pause previous fragment's video
                if (prevPosition >= 0) {
                    MediaPageFragment oldFragment = (MediaPageFragment) pagerAdapter.instantiateItem(viewPager, prevPosition);
                    if (oldFragment != null) {
                        oldFragment.pauseVideo();
                    }
                }

                // Pause upcoming fragment's video
                if (nextPosition >= 0 && nextPosition < imageItems.size()) {
                    if (position < imageItems.size()) {
                        MediaPageFragment nextFragment = (MediaPageFragment) pagerAdapter.instantiateItem(viewPager, nextPosition);
                        if (nextFragment != null) {
                            nextFragment.pauseVideo();
                        }
                    }
                }

                // Resume current fragment's video
                MediaPageFragment currentFragment = (MediaPageFragment) pagerAdapter.instantiateItem(viewPager, position);
                if (currentFragment != null) {
                    currentFragment.resumeVideo();
                }

                try {
                    if (resultJson != null && resultJson.length() > 0) {

                        // Each page change is tracked as "Image_" plus the raw page number, only
                        // when footer data exists, since the tracker reads bd_params from it.
                        trackGalleryEvent("gallery", "Image_" + position, new JSONObject(resultJson));
                    }
                } catch (Exception ex) {
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        try {

            // Shows the start item's like and report state if it has already been fetched.
            if (likeStatusMap.get(imageItems.get(selectedPosition).getPid()) != null)

                updateLikeIcons(likeStatusMap.get(imageItems.get(selectedPosition).getPid()));
        } catch (Exception ex) {

        }


        // Same visibility rule as in the page listener, applied to the item shown right after
        // binding.
        if (!isFromImageSlider || (imageItems.get(selectedPosition).isVideo()

        ) || (findViewById(R.id.tabArea).getVisibility() != View.VISIBLE)) {
            addPhotoButton.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
            reportButton.setVisibility(View.GONE);
        } else {

            addPhotoButton.setVisibility(View.VISIBLE);
            likeButton.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Switches the visible item's like at once, in the map and on the icon, then posts the new
     * value with tag post_like. An image not yet in the map gets a new entry built from fixed
     * values and a filled icon. Failures are printed; the local change stays.
     */
    private void toggleLike() {
        try {
            String pid = imageItems.get(selectedPosition).getPid();

            String likeStatus = "0";
            if (likeStatusMap.get(pid) != null) {

                if (likeStatusMap.get(pid).getUser_liked().equals("1")) {

                    likeStatusMap.get(pid).setUser_liked("0");
                    HomepageUtils.setImageResourceCompat(this,likeButton, R.drawable.dil_like_unfill);
                    likeStatus = "0";

                } else {
                    likeStatusMap.get(pid).setUser_liked("1");
                    HomepageUtils.setImageResourceCompat(this,likeButton, R.drawable.dil_like_fill);
                    likeStatus = "1";

                }
            } else {
                ImageLikeReport report = new ImageLikeReport("1", "1", "0");

                likeStatusMap.put(pid, report);
                HomepageUtils.setImageResourceCompat(this,likeButton, R.drawable.dil_like_fill);
                likeStatus = "1";
            }

            try {
                LinkedHashMap<String, String> mParams = new LinkedHashMap<>();

                // The post carries the doc id, case "feed", the new like value "0" or "1" and the
                // pid of the item shown when the post is sent.
                mParams.put("docid", getIntent().getStringExtra("doc_id"));
                mParams.put("case", "feed");
                mParams.put("like", likeStatus);
                mParams.put("pid", imageItems.get(selectedPosition).getPid());

                ResultPageApi.getInstance().fetchTopRated(HomepageUtils.createMarchApi(), mParams, this, "post_like");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    /**
     * Unreporting happens at once and posts report "0" with empty text. Reporting opens a bottom
     * sheet and pauses the current page's video as a user pause; dismissing the sheet resumes it,
     * and submitting marks the pid as reported and posts the entered text.
     */
    private void toggleReport() {

        try {
            String pid = imageItems.get(selectedPosition).getPid();

            if (likeStatusMap.get(pid) != null)

            {
                if (likeStatusMap.get(pid).getReported().equals("1")) {
                    likeStatusMap.get(pid).setReported("0");
                    HomepageUtils.setImageResourceCompat(this,reportButton, R.drawable.dil_report_unfill);

                    postReport("", "0");
                } else {

                    ReportBottomSheetFragment report = new ReportBottomSheetFragment();
                    report.setReportListener(new DismissListener() {
                        @Override
                        public void onDismiss() {
                            try {
                                MediaPageFragment oldFragment = (MediaPageFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                                if (oldFragment != null) {
                                    oldFragment.resumeAfterPause();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                        @Override
                        public void onSelected(@NonNull String text) {
                            // pid was captured when the sheet opened, so the map entry changed is
                            // that of the image shown at that moment.
                            likeStatusMap.get(pid).setReported("1");
                            HomepageUtils.setImageResourceCompat(ImageSlidingPager.this,reportButton, R.drawable.dil_report_fill);

                            postReport(text, "1");
                        }
                    });
                    report.show(getSupportFragmentManager(), "report");
                    try {
                        MediaPageFragment oldFragment = (MediaPageFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                        if (oldFragment != null) {
                            oldFragment.pauseByUser();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }

                }
            } else {


                // No cached state for this pid yet, so the report is treated as "not reported" and
                // the sheet opens.
                ReportBottomSheetFragment report = new ReportBottomSheetFragment();
                report.setReportListener(new DismissListener() {
                    @Override
                    public void onDismiss() {
                        try {
                            MediaPageFragment oldFragment = (MediaPageFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                            if (oldFragment != null) {
                                oldFragment.resumeAfterPause();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onSelected(@NonNull String text) {

                        // A new map entry is made only on submit, so cancelling the sheet leaves
                        // no state for this pid.
                        ImageLikeReport ss = new ImageLikeReport("0", "0", "1");
                        likeStatusMap.put(pid, ss);
                        HomepageUtils.setImageResourceCompat(ImageSlidingPager.this,reportButton, R.drawable.dil_report_fill);
                        postReport(text, "1");


                    }

                });
                report.show(getSupportFragmentManager(), "report");
                try {
                    MediaPageFragment oldFragment = (MediaPageFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                    if (oldFragment != null) {
                        oldFragment.pauseByUser();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Page fragments for the gallery; the virtual page count lets the list repeat endlessly.
     */
    class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // One item shows one page with no repetition; in slider mode it gives 2 pages. Any
            // other size, empty included, gives Integer.MAX_VALUE, and getItem reduces the page
            // number modulo the size.
            if (isFromImageSlider && imageItems.size() == 1)
                return 2;
            else if (imageItems.size() == 1)
                return 1;
            else
                return Integer.MAX_VALUE;
        }

        @Override
        public Fragment getItem(int pos) {
            // The page number is taken modulo the list size, so page 7 of a 3-item list shows item
            // 1. On an empty list the modulo throws, the catch swallows it, and the fragment gets
            // no item.
            Fragment fragment = new MediaPageFragment();
            Bundle args = new Bundle();


            try {
                Integer position = pos % imageItems.size();
                args.putSerializable("imagedata", (Serializable) imageItems.get(position));
                args.putInt("position", position);

                // The placeholder page also gets the doc id and company name, which it needs to
                // start an upload.
                if (isFromImageSlider && (imageItems.get(position).isAddPhoto())) {

                    args.putBoolean("addPhoto", true);
                    args.putString("doc_id", getIntent().getStringExtra("doc_id"));
                    args.putString("compName", companyName);

                }
            } catch (Exception ex) {

            }
            fragment.setArguments(args);
            return fragment;
        }

    }


    @Override
    public void onSocialAction(int eventIndex, boolean share, boolean like, boolean query, boolean leadSubmitted, int eventId) {

    }

    @Override
    public void onActionCompleted() {

    }

    /**
     * Asks for the like and report state of this listing's images; the get_like reply fills
     * likeStatusMap, keyed by pid, and finishes a pending like or report.
     */
    private void fetchLikeStatus() {
        try {
            LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
            mParams.put("docid", getIntent().getStringExtra("doc_id"));
            mParams.put("case", "get_like");
            ResultPageApi.getInstance().fetchSimpleResult(HomepageUtils.createMarchApi(), mParams, this, "get_like");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the report flag, "1" to report or "0" to undo, with the text and the pid of the item
     * currently selected; the post_report reply is shown as a toast in onResponseSuccess.
     */
    private void postReport(String text, String like) {
        try {
            LinkedHashMap<String, String> mParams = new LinkedHashMap<>();

            mParams.put("docid", getIntent().getStringExtra("doc_id"));
            mParams.put("report_text", text);
            mParams.put("report", like);
            mParams.put("case", "report");
            mParams.put("pid", imageItems.get(selectedPosition).getPid());

            ResultPageApi.getInstance().fetchSimpleResult(HomepageUtils.createMarchApi(), mParams, this, "post_report");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests the business's images when online; offline it shows the no-network message and
     * closes the gallery. The tag passed in decides how onApiResponse handles the reply:
     * business_images builds items, business_images_new only saves footer data.
     */
    private void loadImages(String docId, String tag) {

        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {


            LinkedHashMap<String, String> mParams = new LinkedHashMap<>();

            mParams.put("docid", docId);
            try {
                if (getIntent().getStringExtra("category_name") != null) {
                    String category = getIntent().getStringExtra("category_name");
                    mParams.put("catname", category);
                }
                // A national category id also sends fromres "1".
                if (getIntent().getStringExtra("nationalCatId") != null) {
                    String category = getIntent().getStringExtra("nationalCatId");
                    mParams.put("national_catid", category);
                    mParams.put("fromres", "1");
                }

            } catch (Exception ex) {

            }
            // From the detail page no type is sent; otherwise marketplace wins over service, and
            // the plain catalogue is the default.
            if (!isFromDetail) {
                if (isMarketplace)
                    mParams.put("type", "marketplace");

                else if (isService)
                    mParams.put("type", "serviceCatalogue");

                else
                    mParams.put("type", "catalogue");
            }

            try {
                // Saved user city and area, empty when unset, go with every request.
                String city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", "");
                String area = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "");
                mParams.put("city", city);
                mParams.put("area", area);
            }
            catch (Exception ex)
            {

            }


            ResultPageApi.getInstance().fetchImage(HomepageUtils.buildApiClientMarch2023(), mParams, this, tag);



        } else {


            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_no_net_result));
            finish();
        }
    }

    /** A reply that comes through the ResponseHandler form goes the same way as the others. */
    @Override
    public void onJsonResponse(JSONObject successJson, String tag) {
        try {
            onResponseSuccess(successJson, tag, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String error) {

    }

    /**
     * Adds one tab per map key in map order, in the regular font. The listener is attached after
     * the tabs, so TabLayout's automatic selection of the first tab does not trigger a rebind.
     */
    private void setupTabs() {
        tabLayout.setVisibility(View.VISIBLE);
        int i = 0;
        for (Map.Entry<String, ArrayList<ReviewPhoto>> entry : tabItemsMap.entrySet()) {
            String key = entry.getKey();


            tabLayout.addTab(tabLayout.newTab());
            tabLayout.getTabAt(i).setText(key);
            setTabTypeface(tabLayout.getTabAt(i), ResourcesCompat.getFont(tabLayout.getTabAt(i).view.getContext(), R.font.jd_poppins_regular));
            i++;
        }

        tabLayout.post(() -> selectCurrentTab());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    viewPager.setVisibility(View.INVISIBLE);

                    try {
                        // If the page being left is a video, the pager first moves one page away,
                        // to page 1 from page 0 when there are more pages, else one page back, and
                        // the overlay is restored.
                        MediaPageFragment oldFragment = (MediaPageFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());

                        if (oldFragment.isVideoPage) {

                            if (viewPager.getCurrentItem() == 0 && pagerAdapter.getCount() > 1)
                                viewPager.setCurrentItem(1);
                            else if (viewPager.getCurrentItem() > 0)
                                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                            showOverlay();
                        }


                    } catch (Exception ex) {

                    }


                    setTabTypeface(tab, ResourcesCompat.getFont(tab.view.getContext(), R.font.jd_poppins_semibold));
                    // The new tab's list replaces the items, with the tab text as key; with no
                    // match the list stays empty. selectedPosition is set to the start page and
                    // bindCurrentItem runs before currentIndex is reset, so the first binding from
                    // a posted selection still opens and acts at the requested position.
                    imageItems.clear();
                    if (tabItemsMap.get(tab.getText()) != null)
                        imageItems = new ArrayList<>(tabItemsMap.get(tab.getText().toString()));
                    selectedPosition = currentIndex;
                    bindCurrentItem();
                    currentIndex = 0;
                    selectedTab = tab.getText().toString();
                } catch (Exception ex) {

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTypeface(tab, ResourcesCompat.getFont(tab.view.getContext(), R.font.jd_poppins_regular));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * TabLayout has no typeface setter, so the font is applied to every TextView child of the
     * tab's view: semibold when selected, regular when not.
     */
    private void setTabTypeface(TabLayout.Tab tab, Typeface typeface) {
        try {
            for (int j = 0; j < tab.view.getChildCount(); j++) {
                View tabViewChild = tab.view.getChildAt(j);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds the footer from resultJson. Call shows when cancall is "1" and at least one number
     * exists. The deal card uses the first of three sources: vertical_data, an rfqlink in
     * bd_detailshow, or a bd_detailshow deal. WhatsApp shows when the first message model has
     * showFooter "1". With no footer data, all cards keep their layout state.
     */
    private void bindFooterActions() {
        if (resultJson != null && resultJson.length() > 0) {

            try {
                JSONObject result = new JSONObject(resultJson);


                if (result.optString("cancall") != null && result.optString("cancall").length() > 0 && result.optString("cancall").equalsIgnoreCase("1")) {
                    if (buildContactList(result) != null && buildContactList(result).size() > 0) {
                        callCard.setVisibility(View.VISIBLE);
                        callCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callOwner(result);
                            }
                        });
                    } else
                        callCard.setVisibility(View.GONE);
                } else
                    callCard.setVisibility(View.GONE);

                JSONArray verticalData = result.optJSONArray("vertical_data");
                if (verticalData != null && verticalData.length() > 0) {
                    try {
                        bestDealTextView.setText(verticalData.optJSONObject(0).optString("button_text"));
                    } catch (Exception ex) {
                    }
                    bestDealCard.setVisibility(View.VISIBLE);
                    bestDealCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!isMarketplace && !isService) {
                                try {
                                    // Outside marketplace and service catalogues each footer tap
                                    // also posts a named event on the default EventBus.
                                    EventBus.getDefault().post(new NamedValue("get_best_price_image_gallery"));
                                } catch (Exception e) {
                                }
                            }
                            trackGalleryEvent("gallery", verticalData.optJSONObject(0).optString("button_text"), result);

                            // For aggregatorCall "1", each button_url entry is extended in place
                            // with business and tracking fields and shown in a results dialog
                            // together with the contact list; otherwise the first button's url is
                            // opened in the web view.
                            if (verticalData != null && verticalData.optJSONObject(0).optString("aggregatorCall")!=null && verticalData.optJSONObject(0).optString("aggregatorCall").equals("1")){
                                List<JSONObject> resultData = new ArrayList<>();
                                try{
                                    JSONObject aggItem=result.optJSONArray("vertical_data")
                                            .optJSONObject(0);
                                    JSONArray itemArray=  aggItem.optJSONArray("button_url");
                                    String inApp = aggItem.optString("inapp","0");
                                    String tp = aggItem.optString("tp","0");
                                    String aggregatorCall = aggItem.optString("aggregatorCall","0");
                                    for (int z = 0; z < itemArray.length(); z++) {
                                        itemArray.optJSONObject(z).put("city", result.optJSONObject("bd_params").optString("city"));
                                        itemArray.optJSONObject(z).put("area", result.optJSONObject("bd_params").optString("area"));
                                        itemArray.optJSONObject(z).put("paidstatus", result.optJSONObject("bd_params").optString("paidstatus"));
                                        itemArray.optJSONObject(z).put("searchid", result.optString("search_id"));
                                        itemArray.optJSONObject(z).put("docid", getIntent().getStringExtra("doc_id"));
                                        itemArray.optJSONObject(z).put("cname", companyName);
                                        itemArray.optJSONObject(z).put("position", 0);
                                        itemArray.optJSONObject(z).put("ds", result.optString("ds"));
                                        itemArray.optJSONObject(z).put("ll", "image");
                                        itemArray.optJSONObject(z).put("li", "website_redirection");

                                        resultData.add(itemArray.optJSONObject(z));
                                    }
                                    DialogManager.showResultsDialog(ImageSlidingPager.this,resultData, buildContactList(result),  inApp,  tp,  aggregatorCall,
                                            getIntent().getStringExtra("doc_id"));
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {
                                try {
                                    JSONObject objSelectedData = result.optJSONArray("vertical_data").optJSONObject(0);
                                    // button_url may be an array, whose first element's url is
                                    // used, or a plain string, which is used as the url itself.
                                    if (objSelectedData.has("button_url") && objSelectedData.optJSONArray("button_url") != null && objSelectedData.optJSONArray("button_url").length() > 0
                                            && objSelectedData.optJSONArray("button_url").optJSONObject(0).optString("url").length() > 0) {
                                        String websiteUrl = objSelectedData.optJSONArray("button_url").optJSONObject(0).optString("url");
                                        if (websiteUrl != null && websiteUrl.trim().length() > 0)
                                            HomepageUtils.launchInternalWebview(ImageSlidingPager.this, websiteUrl, objSelectedData.optString("button_text"));
                                    } else {
                                        String websiteUrl = objSelectedData.optString("button_url");
                                        if (websiteUrl != null && websiteUrl.trim().length() > 0)
                                            HomepageUtils.launchInternalWebview(ImageSlidingPager.this, websiteUrl, objSelectedData.optString("button_text"));
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        }
                    });


                } else if (result.optJSONObject("bd_detailshow") != null && result.optJSONObject("bd_detailshow").length() > 0 && result.optJSONObject("bd_detailshow").optString("rfqlink") != null && result.optJSONObject("bd_detailshow").optString("rfqlink").length() > 0) {
                    bestDealCard.setVisibility(View.VISIBLE);
                    bestDealTextView.setText(result.optJSONObject("bd_detailshow").optString("bd_heading", "Best Deal"));
                    bestDealCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!isMarketplace && !isService) {
                                try {
                                    EventBus.getDefault().post(new NamedValue("get_best_price_image_gallery"));
                                } catch (Exception e) {
                                }
                            }
                            try {
                                String pagename = "b2b_catalogue";
                                trackLeadEvent("gallery", result.optJSONObject("bd_detailshow").optString("bd_heading"), result,
                                        "get_best_price","Image_"+"Get Best Price", pagename
                                );

                                String websiteUrl = result.optJSONObject("bd_detailshow").optString("rfqlink");
                                // Appends with "&", so rfqlink must already have a query part:
                                // "...?x=1" becomes
                                // "...?x=1&pagename=b2b_catalogue&leadtype=get_best_price&position=Image_Get
                                // Best Price".
                                websiteUrl += "&pagename=" + pagename + "&leadtype=get_best_price&position=Image_Get Best Price";
                                String bdText = result.optJSONObject("bd_detailshow").optString("bd_heading");
                                HomepageUtils.launchInternalWebview(ImageSlidingPager.this, websiteUrl, bdText);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                } else if (result.optJSONObject("bd_detailshow") != null) {
                    if (result.optJSONObject("bd_detailshow") != null) {
                        bestDealCard.setVisibility(View.VISIBLE);
                        String bdText = result.optJSONObject("bd_detailshow").optString("bd_text");
                        try {
                            bestDealTextView.setText(bdText);
                        } catch (Exception ex) {
                        }
                        bestDealCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!isMarketplace && !isService) {
                                    try {
                                        EventBus.getDefault().post(new NamedValue("bestdeal_image_gallery"));
                                    } catch (Exception e) {
                                    }
                                }
                                // The deal form needs a complete profile; otherwise login opens
                                // with the "best_deal" tag and onActivityResult opens the deal
                                // afterwards.
                                if (HomepageUtils.isUserProfileComplete()) {
                                    openBestDeal(result, bdText);
                                } else {

                                    requireLoginForBestDeal();
                                }

                            }
                        });
                    }
                } else {
                    bestDealCard.setVisibility(View.GONE);
                }

                // The WhatsApp card depends on the "listMsgpop" extra, not on resultJson, but it
                // is only set up when footer data exists.
                if (getIntent().getSerializableExtra("listMsgpop") != null && ((((ArrayList<ResultPageMessageModel>) getIntent().getSerializableExtra("listMsgpop")).size() > 0)) && (((ArrayList<ResultPageMessageModel>) getIntent().getSerializableExtra("listMsgpop")).get(0).getShowFooter().equals("1"))) {
                    try {
                        whatsappCard.setVisibility(View.VISIBLE);
                        whatsappCard.setOnClickListener(view -> onWhatsappClicked(result, view));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            // All three cards sharing the row get 13sp labels so they fit; with fewer cards, 14sp.
            if (callCard.getVisibility() == View.VISIBLE && bestDealCard.getVisibility() == View.VISIBLE && whatsappCard.getVisibility() == View.VISIBLE) {
                callTextView.setTextSize(13);
                bestDealTextView.setTextSize(13);
                whatsappTextView.setTextSize(13);
            } else {
                callTextView.setTextSize(14);
                bestDealTextView.setTextSize(14);
                whatsappTextView.setTextSize(14);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Builds a web link to the selected photo from city, name, area, doc id, tab and pid, using
     * the detail, marketplace or default catalogue path. It sends the link with case "insert", and
     * handleShareResponse opens the share sheet from the reply.
     */
    private void shareImage() {
        String pselectedId = "", mSelectedString = "", city = "", area = "";

        try {
            if(imageItems.get(selectedPosition)!=null && imageItems.get(selectedPosition).getPid()!=null && imageItems.get(selectedPosition).getPid().length()>0)
                pselectedId = imageItems.get(selectedPosition).getPid();
            if(getIntent().getStringExtra("area")!=null && getIntent().getStringExtra("area").length()>0)
                area = getIntent().getStringExtra("area");
            if(getIntent().getStringExtra("city")!=null && getIntent().getStringExtra("city").length()>0)
                city = getIntent().getStringExtra("city");
        }
        catch (Exception ex){
            // If the selected item cannot be read, for example an index past the list end, nothing
            // is shared.
            return;
        }
        try {
            // The bracket suffix is dropped from the tab label: "Photos(8)" becomes "Photos".
            if (selectedTab.contains("(")) {
                mSelectedString = selectedTab.substring(0, selectedTab.indexOf("("));

            } else {
                mSelectedString = selectedTab;

            }
        } catch (Exception ex) {

        }


        String docId = getIntent().getStringExtra("doc_id");
        try {
            // Dots in the doc id become hyphens in the link path.
            docId = docId.replace(".", "-");
        } catch (Exception ex) {
        }
        String link = "";
        if (isFromDetail)
            link = "https://www.directory.example/" + city + "/"+ companyName+" in "+area+"/" + docId + "_BZDET/photos?newAddress="+area+"&search="+companyName+"&type=" + mSelectedString + "&tab=" + mSelectedString+"&pselect="+pselectedId;
        else if (isMarketplace)
            link = "https://www.directory.example/shop-online/" + city + "/"+companyName+" in "+area+"/" + docId + "_BZDET/catalogue/photos?newAddress="+area+"&search="+companyName+"&type=" + mSelectedString + "&source=sf_catalogue&tab=" + mSelectedString+"&pselect="+pselectedId;
        else
        {
            try
            {
                EventBus.getDefault().post(new NamedValue("share_image_gallery"));
            }
            catch (Exception ex)
            {

            }
            link = "https://www.directory.example/mart/" + city + "/" + companyName+" in "+area+"/" + docId + "_BZDET/catalogue/photos?newAddress="+area+"&search="+companyName+"&type=" + mSelectedString + "&tab=" + mSelectedString+"&pselect="+pselectedId;
        }
        // All spaces become hyphens, so name "Blue Cafe" and area "Main Road" give the path
        // segment "Blue-Cafe-in-Main-Road".
        link = link.replace(" ", "-");
        try {

            LinkedHashMap<String, String> mParams = new LinkedHashMap<>();


            mParams.put("case", "insert");
            mParams.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            mParams.put("wap", "1");
            // The whole link is percent-encoded, so it travels as a single parameter value.
            mParams.put("url", Uri.encode(link));
            mParams.put("tab", mSelectedString);
            mParams.put("pselect", pselectedId);
            AnalyticsTracker.getInstance().sendRequest(HomepageUtils.buildApiClientMarch2023(), mParams, ResultPageFragment.SHARE_URL_REQUEST_CODE, this);
        } catch (Exception ex) {
        }
    }

    /**
     * Reads results.data.share_text and share_url; a reply without "results" throws here, and the
     * try in onResponseSuccess catches it, so no share sheet opens.
     */
    private void handleShareResponse(JSONObject response) {
        if (response != null && response.length() > 0) {
            JSONObject results = response.optJSONObject("results");
            JSONObject data = results.optJSONObject("data");
            if (data != null && data.length() > 0) {
                String text = data.optString("share_text");
                String link = data.optString("share_url");
                try{
                    ShareManager.getInstance().shareContent(this, link, text, "", "3", null, false);

                } catch (Exception e) {
                }
            }


        }
    }

    /**
     * Three paths. A non-blank callalocation builds a CallRequest and hands it to allocateCall.
     * Otherwise, one number is dialled directly, logged to the call API and counted in analytics.
     * Several numbers open a picker sheet and return. No numbers do nothing.
     */
    private void callOwner(JSONObject response) {
        if (!isMarketplace && !isService) {
            try {
                EventBus.getDefault().post(new NamedValue("call_image_gallery"));
            } catch (Exception ex) {

            }
        }
        ActionInfo actionInfo = new ActionInfo();
        try {
            actionInfo.setVNumber(response.optString("VNumber"));
            actionInfo.setContact(response.optString("contact"));
            actionInfo.setMobile(response.optString("mobile"));
            actionInfo.setTollFree(response.optString("tollfree"));
        } catch (Exception e) {
        }
        String mSelectedString = "";
        try {
            if (selectedTab.contains("(")) {
                mSelectedString = selectedTab.substring(0, selectedTab.indexOf("("));

            } else {
                mSelectedString = selectedTab;

            }
        } catch (Exception ex) {

        }
        ArrayList<PhoneNumberData> mContactList;
        try {
            if (response.optString("callalocation") != null && response.optString("callalocation").trim().length() > 0) {
                CallRequest callRequestModel = new CallRequest();
                try {
                    // A Gson round trip gives the request its own copy of the action info rather
                    // than the local object.
                    String actionInfoJson = VectorApp.getInstance().formParams.toJson(actionInfo);
                    ActionInfo actionInfoCopy = VectorApp.getInstance().formParams.fromJson(actionInfoJson, ActionInfo.class);
                    callRequestModel.setActionInfo(actionInfoCopy);
                } catch (Exception e) {
                }
                callRequestModel.setDocId(getIntent().getStringExtra("doc_id"));
                callRequestModel.setCompName(companyName);
                callRequestModel.setPaidStatus(response.optJSONObject("bd_params").optString("paidstatus"));
                callRequestModel.setBCity(response.optJSONObject("bd_params").optString("bcity"));
                callRequestModel.setBArea(response.optJSONObject("bd_params").optString("barea"));
                callRequestModel.setBdParams(response.optJSONObject("bd_params"));
                callRequestModel.setBd(response.optJSONObject("bd_params").optString("bd"));
                callRequestModel.setAskMobile(response.optJSONObject("bd_params").optString("ask_mobile"));
                callRequestModel.setSearchId(response.optString("search_id"));
                // Detail-page calls are tagged gallery_image/dtlpg; catalogue calls use
                // b2bcatalogue_gallery_image/b2b_catalogue and "Image_" positions.
                if(isFromDetail) {
                    callRequestModel.setFrmpg("gallery_image");
                    callRequestModel.setPageName("dtlpg");
                    callRequestModel.setLeadType("call");
                    if (mSelectedString.trim().length() > 0)
                        callRequestModel.setPosition("gallery_footer_" + mSelectedString + "_call now");
                    else
                        callRequestModel.setPosition("gallery_footer_call now");

                    trackLeadEvent("gallery", "call", response, "call", "gallery_footer_" + mSelectedString + "_call now", "dtlpg");
                }
                else
                {
                    callRequestModel.setFrmpg("b2bcatalogue_gallery_image");
                    callRequestModel.setPageName("b2b_catalogue");
                    callRequestModel.setLeadType("call");
                    if (mSelectedString.trim().length() > 0)
                        callRequestModel.setPosition("Image_" + mSelectedString + "_Call");
                    else
                        callRequestModel.setPosition("Image_Call");

                    trackLeadEvent("gallery", "call", response, "call",  "Image_" + mSelectedString + "_Call","b2bcatalogue_gallery_image");

                }

                DeepLinkRouter.getInstance().allocateCall(response.optString("callalocation"), callRequestModel, this);
                return;
            }
            else {

                AppLogger2.logMessage("sam here call in");
                mContactList = buildContactList(response);
                // Only a single number is dialled at once; the call-logging and analytics blocks
                // below are reached only on this path.
                if (mContactList.size() == 1) {
                    if(isFromDetail)
                        trackLeadEvent("gallery", "call", response, "call",  "gallery_footer_" + mSelectedString + "_call now","dtlpg");

                    else
                        trackLeadEvent("gallery", "call", response, "call",  "Image_" + mSelectedString + "_Call","b2bcatalogue_gallery_image");

                    LeadsTracker.getInstance().callNumber(this, mContactList.get(0).getNumber());
                } else {
                    if (mContactList.size() > 0) {
                        trackGalleryEvent("gallery", "number_list", response);
                        JSONObject apiObject = new JSONObject();

                        AppLogger2.logMessage("sam here call list  " + response.optJSONObject("bd_params"));

                        apiObject.put("search_id", response.optString("search_id"));
                        // With ask_mobile "1" the picker also gets the call tags, the magic name
                        // "bdcall" and bd_params as "apiobject".
                        if (response.optJSONObject("bd_params") != null && response.optJSONObject("bd_params").optString("ask_mobile", "0").equalsIgnoreCase("1")) {
                            if(isFromDetail)
                            {
                                apiObject.put("frmpg", "gallery_image");
                                apiObject.put("pagename", "dtlpg");
                                apiObject.put("leadtype", "call");
                                if (mSelectedString.trim().length() > 0)
                                    apiObject.put("position", "gallery_footer_" + mSelectedString + "_call now");
                                else
                                    apiObject.put("position", "gallery_footer_call now");

                            }
                            else
                            {
                                apiObject.put("frmpg", "b2bcatalogue_gallery_image");
                                apiObject.put("pagename", "b2b_catalogue");
                                apiObject.put("leadtype", "call");
                                if (mSelectedString.trim().length() > 0)
                                    apiObject.put("position", "Image_" + mSelectedString + "_Call");
                                else
                                    apiObject.put("position", "Image_Call");

                            }
                            apiObject.put("magicname", "bdcall");
                            apiObject.put("ask_mobile", "1");
                            if (response.optJSONObject("bd_params") != null)
                                apiObject.put("apiobject", response.optJSONObject("bd_params"));
                        }

                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        // Screen size in pixels, used to size the picker sheet.
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int height = displayMetrics.heightPixels;
                        int width = displayMetrics.widthPixels;

                        if (response.optJSONObject("bd_params") != null && response.optJSONObject("bd_params").length() > 0) {
                            if(isFromDetail) {
                                DialogManager.getInstance().showBottomSheetSized(this, mContactList, height, width,
                                        getIntent().getStringExtra("doc_id"), "gallery_image", response.optJSONObject("bd_params").optString("paidstatus"),
                                        apiObject, null);
                            }
                            else
                            {
                                DialogManager.getInstance().showBottomSheetSized(this, mContactList, height, width,
                                        getIntent().getStringExtra("doc_id"), "b2bcatalogue_gallery_image", response.optJSONObject("bd_params").optString("paidstatus"),
                                        apiObject, null);


                            }
                        }
                        else
                        {
                            if(isFromDetail) {
                                DialogManager.getInstance().showBottomSheetSized(this, mContactList, height, width,
                                        getIntent().getStringExtra("doc_id"), "gallery_image", "",
                                        apiObject, null);
                            }
                            else
                            {
                                DialogManager.getInstance().showBottomSheetSized(this, mContactList, height, width,
                                        getIntent().getStringExtra("doc_id"), "b2bcatalogue_gallery_image", "",
                                        apiObject, null);


                            }

                        }
                    }
                    // Several numbers or none end here, so the call log below only ever uses the
                    // one dialled number.
                    return;
                }
            }
        } catch (Exception ex) {
            return;
        }

        try {
            // Every bd_params value is copied as a string, and hncatid is copied again as ncatid
            // (optString gives "" rather than null). Fixed caller, contact and tracking fields
            // follow.
            LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
            try {
                if (response.optJSONObject("bd_params") != null) {
                    Iterator<String> iter = response.optJSONObject("bd_params").keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        try {

                            parameters.put(key, response.optJSONObject("bd_params").get(key).toString());
                        } catch (JSONException e) {

                        }
                    }


                    if (response.optJSONObject("bd_params").optString("hncatid") != null)
                        parameters.put("ncatid",response.optJSONObject("bd_params").optString("hncatid"));
                }
            }
            catch (Exception ex)
            {

            }
            parameters.put("pstatus", response.optJSONObject("bd_params").optString("paidstatus"));
            parameters.put("search_id", response.optString("search_id"));
            parameters.put("contractid", mContactList.get(0).getDocId());
            parameters.put("companyName", mContactList.get(0).getCompanyName());
            parameters.put("phoneNo", mContactList.get(0).getNumber());
            parameters.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
            parameters.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", ""));
            // vnumber is "1" and calltype "vn" when the dialled number came from VNumber; any
            // other type gives "0" and "an".
            parameters.put("vnumber", mContactList.get(0).getType().equals(PhoneNumberData.vNumberType) ? "1" : "0");
            parameters.put("wap", "1");
            parameters.put("isdcode", "isdcode");
            parameters.put("mobtyp", "2");
            parameters.put("source", "2");
            if(!isFromDetail) {
                parameters.put("ll", "b2bcatalogue_gallery_image");
                parameters.put("frmpg", "b2bcatalogue_gallery_image");
                parameters.put("pagename", "b2b_catalogue");
                parameters.put("leadtype", "call");
                if (mSelectedString.trim().length() > 0)
                    parameters.put("position", "Image_" + mSelectedString + "_Call");
                else
                    parameters.put("position", "Image_Call");
            }
            else {

                parameters.put("ll", "gallery_image");
                parameters.put("frmpg", "gallery_image");
                parameters.put("pagename", "dtlpg");
                parameters.put("leadtype", "call");
                if (mSelectedString.trim().length() > 0)
                    parameters.put("position", "gallery_footer_" + mSelectedString + "_call now");
                else
                    parameters.put("position", "gallery_footer_call now");
            }
            parameters.put("bcity", response.optJSONObject("bd_params").optString("bcity"));
            parameters.put("barea", response.optJSONObject("bd_params").optString("barea"));
            parameters.put("native", "1");
            parameters.put("version", "1309");
            parameters.put("loginid", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
            parameters.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
            parameters.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            if (mContactList.get(0).getType().equals(PhoneNumberData.vNumberType))
                parameters.put("calltype", "vn");
            else
                parameters.put("calltype", "an");

            // Errors while building or posting are swallowed, so the call already started is not
            // affected.
            CallApiClient.getInstance().postCallApi(CallApiClient.createService(), parameters, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);


        } catch (Exception ex) {
        }

        try {
            JSONObject apiObject = new JSONObject();
            apiObject.put("search_id", response.optString("search_id"));
            // With ask_mobile "1", the same call tags merged with bd_params are also passed to the
            // SMS link logger.
            if (response.optJSONObject("bd_params").optString("ask_mobile", "0").equalsIgnoreCase("1")) {
                if(isFromDetail)
                {
                    apiObject.put("frmpg", "gallery_image");
                    apiObject.put("pagename", "dtlpg");
                    apiObject.put("leadtype", "call");
                    if (mSelectedString.trim().length() > 0)
                        apiObject.put("position", "gallery_footer_" + mSelectedString + "_call now");
                    else
                        apiObject.put("position", "gallery_footer_call now");

                }
                else
                {
                    apiObject.put("frmpg", "b2bcatalogue_gallery_image");
                    apiObject.put("pagename", "b2b_catalogue");
                    apiObject.put("leadtype", "call");
                    if (mSelectedString.trim().length() > 0)
                        apiObject.put("position", "Image_" + mSelectedString + "_Call");
                    else
                        apiObject.put("position", "Image_Call");

                }
                apiObject.put("magicname", "bdcall");
                apiObject.put("ask_mobile", "1");
                if (response.optJSONObject("bd_params") != null)
                    apiObject.put("apiobject", response.optJSONObject("bd_params"));
                HomepageUtils.mergeJsonParams(apiObject, response.optJSONObject("bd_params"));
                HomepageUtils.logSmsLink(apiObject);
            }
            LinkedHashMap<String, String> fields = new LinkedHashMap<>();

            String callType;
            if (mContactList.get(0).getType().equals(PhoneNumberData.vNumberType))
                callType = "VN_Calls";
            else
                callType = "Non_VN_Calls";

            // The event name adds the current search text: a VN number while searching "plumber"
            // logs "VN_Calls_plumber".
            if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0)
                callType = callType + "_" + VectorApp.getInstance().getCurrentSearchText();

            fields.put("event", callType);
            fields.put("ll", "b2bcatalogue");
            if (mContactList.get(0).getType().equals(PhoneNumberData.vNumberType))
                fields.put("calltype", "VN");
            else
                fields.put("calltype", "Actual");
            HomepageUtils.addCommonParams(fields);
            VectorApp.getInstance().logAnalyticsEvent(this, fields, callType);
        } catch (Exception ex) {
        }

    }


    /**
     * Sends a lead event with city, area, search id, paid status and doc id from the footer data.
     * Detail pages use the given hierarchy; catalogue pages always use "b2b_gallery". Without
     * bd_params the call throws, the catch swallows it, and nothing is sent.
     */
    public void trackLeadEvent(String hierarchy, String action, JSONObject result, String leadType,  String position, String pageName) {
        try {
            if (isFromDetail) {
                LeadsTracker.getInstance().sendLeadWithDeduction(
                        action,
                        hierarchy,
                        result.optJSONObject("bd_params").optString("bcity"),

                        result.optJSONObject("bd_params").optString("area"),

                        result.optString("search_id"),

                        result.optJSONObject("bd_params").optString("paidstatus"),

                        getIntent().getStringExtra("doc_id"),

                        companyName, result.optString("ds"),
                        searchReferral, 0, leadType, position, pageName);

            } else {

                LeadsTracker.getInstance().sendLeadWithDeduction(
                        action,
                        "b2b_gallery",
                        result.optJSONObject("bd_params").optString("bcity"),

                        result.optJSONObject("bd_params").optString("area"),

                        result.optString("search_id"),

                        result.optJSONObject("bd_params").optString("paidstatus"),

                        getIntent().getStringExtra("doc_id"),

                        companyName, result.optString("ds"),
                        searchReferral, 0,leadType, position, pageName);

            }
        } catch (Exception e) {
        }
    }
    /**
     * Same split as trackLeadEvent, for gallery clicks that carry no lead type, position or page
     * name.
     */
    public void trackGalleryEvent(String hierarchy, String action, JSONObject result) {
        try {
            if (isFromDetail) {
                LeadsTracker.getInstance().sendLeadClick(
                        action,
                        hierarchy,
                        result.optJSONObject("bd_params").optString("bcity"),

                        result.optJSONObject("bd_params").optString("area"),

                        result.optString("search_id"),

                        result.optJSONObject("bd_params").optString("paidstatus"),

                        getIntent().getStringExtra("doc_id"),

                        companyName, result.optString("ds"),
                        searchReferral, 0);

            } else {

                LeadsTracker.getInstance().sendLeadClick(

                        action,
                        "b2b_gallery",
                        result.optJSONObject("bd_params").optString("bcity"),

                        result.optJSONObject("bd_params").optString("area"),

                        result.optString("search_id"),

                        result.optJSONObject("bd_params").optString("paidstatus"),

                        getIntent().getStringExtra("doc_id"),

                        companyName, result.optString("ds"),
                        searchReferral, 0);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Collects numbers in this order: toll-free, contact, mobile, then VNumber, each split on
     * commas, with blank pieces dropped and the rest kept untrimmed. "111, ,222" gives two
     * entries. The order matters because callOwner dials and tags index 0.
     */
    public ArrayList<PhoneNumberData> buildContactList(JSONObject response) {
        ActionInfo actionInfo = new ActionInfo();
        try {
            actionInfo.setVNumber(response.optString("VNumber"));
            actionInfo.setContact(response.optString("contact"));
            actionInfo.setMobile(response.optString("mobile"));
            actionInfo.setTollFree(response.optString("tollfree"));
        } catch (Exception e) {
        }
        ArrayList<PhoneNumberData> mContactList = new ArrayList<>();
        if (actionInfo.getTollFree() != null && actionInfo.getTollFree().trim().length() > 0) {
            String[] tollFreeNumberArray = actionInfo.getTollFree().split(",");
            if (tollFreeNumberArray != null && tollFreeNumberArray.length > 0) {
                for (String tollFreeNumber : tollFreeNumberArray) {
                    if (tollFreeNumber.trim().length() > 0) {
                        PhoneNumberData phoneNumberData = new PhoneNumberData();
                        phoneNumberData.setNumber(tollFreeNumber);
                        phoneNumberData.setType(PhoneNumberData.tollFreeType);
                        phoneNumberData.setDocId(getIntent().getStringExtra("doc_id"));
                        phoneNumberData.setCompanyName(companyName);
                        mContactList.add(phoneNumberData);
                    }
                }
            }
        }
        if (actionInfo.getContact() != null && actionInfo.getContact().trim().length() > 0) {
            String[] numberArray = actionInfo.getContact().split(",");
            if (numberArray != null && numberArray.length > 0) {
                for (String number : numberArray) {
                    if (number.trim().length() > 0) {
                        PhoneNumberData phoneNumberData = new PhoneNumberData();
                        phoneNumberData.setNumber(number);
                        phoneNumberData.setType(PhoneNumberData.contactType);
                        phoneNumberData.setDocId(getIntent().getStringExtra("doc_id"));
                        phoneNumberData.setCompanyName(companyName);
                        mContactList.add(phoneNumberData);
                    }
                }
            }
        }
        if (actionInfo.getMobile() != null && actionInfo.getMobile().trim().length() > 0) {
            String[] mobileArray = actionInfo.getMobile().split(",");
            if (mobileArray != null && mobileArray.length > 0) {
                for (String mobile : mobileArray) {
                    if (mobile.trim().length() > 0) {
                        PhoneNumberData phoneNumberData = new PhoneNumberData();
                        phoneNumberData.setNumber(mobile);
                        phoneNumberData.setType(PhoneNumberData.mobileType);
                        phoneNumberData.setDocId(getIntent().getStringExtra("doc_id"));
                        phoneNumberData.setCompanyName(companyName);
                        mContactList.add(phoneNumberData);
                    }
                }
            }
        }
        if (actionInfo.getVNumber() != null && actionInfo.getVNumber().trim().length() > 0) {
            String[] mobileArray = actionInfo.getVNumber().split(",");
            if (mobileArray != null && mobileArray.length > 0) {
                for (String mobile : mobileArray) {
                    if (mobile.trim().length() > 0) {
                        PhoneNumberData phoneNumberData = new PhoneNumberData();
                        phoneNumberData.setNumber(mobile);
                        phoneNumberData.setType(PhoneNumberData.vNumberType);
                        phoneNumberData.setDocId(getIntent().getStringExtra("doc_id"));
                        phoneNumberData.setCompanyName(companyName);
                        mContactList.add(phoneNumberData);
                    }
                }
            }
        }

        return mContactList;
    }

    public void onApiResponse(JSONObject response, String requestTag) {
        // Each photo's full and thumbnail URLs join the first "dn" entry with the "io" or "it"
        // path: prefix "P/" and "a.jpg" give "P/a.jpg". Items are appended to the current list.
        if (requestTag.equalsIgnoreCase("business_images")) {
            try {
                JSONArray nodeCode = response.optJSONArray("dn");
                JSONArray resArray = response.optJSONArray("res");
                for (int i = 0; i < resArray.length(); ++i) {
                    JSONObject object = resArray.getJSONObject(i);
                    ReviewPhoto photo = new ReviewPhoto();
                    photo.setImgUrl(nodeCode.optString(0).concat(object.getString("io")));
                    photo.setThumbnail(nodeCode.optString(0).concat(object.getString("it")));
                    photo.setImageName(object.getString("in"));
                    photo.setId(object.optString("id", ""));
                    photo.setPid(object.optString("pid"));
                    photo.setUploadBy(object.optString("upload_by"));
                    photo.setCreateDate(object.optString("create_date"));
                    imageItems.add(photo);
                }

                // Videos are appended after all photos, so they come last in swipe order.
                if (response.optJSONArray("Video") != null) {

                    JSONArray videoArray = response.optJSONArray("Video");
                    for (int i = 0; i < videoArray.length(); ++i) {
                        JSONObject object = videoArray.optJSONObject(i);
                        ReviewPhoto photo = new ReviewPhoto();

                        photo.setThumbnail(object.optString("thumb"));
                        photo.setVideoUrl(object.optString("url"));
                        photo.setPid(object.optString("pid"));
                        photo.setVideo(true);
                        imageItems.add(photo);
                    }
                }
                // Binding only after both loops puts every fetched item into the first adapter.
                bindCurrentItem();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (requestTag.equalsIgnoreCase("business_images_new")) {
            try {
                // This reply only supplies footer data; the images come from another source.
                storeNewData(response);
                if (getIntent().hasExtra("imagedata")) {
                    getIntent().getSerializableExtra("imagedata");
                }

            } catch (Exception ex) {
            }
        }
    }
    /**
     * Keeps only the footer keys, in the same shape as a "newData" extra, so every footer handler
     * can parse resultJson the same way.
     */
    private void storeNewData(JSONObject response) {
        JSONObject send = new JSONObject();
        try {
            send.put("vertical_data", response.optJSONArray("vertical_data"));
            send.put("bd_params", response.optJSONObject("bd_params"));
            send.put("bd_detailshow", response.optJSONObject("bd_detailshow"));
            send.put("callalocation", response.optString("callalocation"));
            send.put("contact", response.optString("contact"));
            send.put("mobile", response.optString("mobile"));
            send.put("tollfree", response.optString("tollfree"));
            send.put("VNumber", response.optString("VNumber"));
            send.put("ask_mobile", response.optString("ask_mobile"));
            send.put("cancall", response.optString("cancall"));
            send.put("ds", response.optString("ds"));
            send.put("search_id", response.optString("search_id"));
            resultJson = send.toString();
            bindFooterActions();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int currentItemIndex() {
        // Reduces the pager's virtual page to an item index; an empty list makes the modulo throw.
        return viewPager.getCurrentItem() % imageItems.size();
    }
    /**
     * Hides the tab area, the tab strip and all three item buttons together; the page listener
     * calls it on the placeholder page.
     */
    public void hideOverlay() {
        findViewById(R.id.tabArea).setVisibility(View.GONE);
        findViewById(R.id.image_gallery_tab).setVisibility(View.GONE);
        addPhotoButton.setVisibility(View.GONE);
        likeButton.setVisibility(View.GONE);
        reportButton.setVisibility(View.GONE);
    }

    public void showOverlay() {
        findViewById(R.id.tabArea).setVisibility(View.VISIBLE);
        findViewById(R.id.image_gallery_tab).setVisibility(View.VISIBLE);
        // The item buttons come back only in slider mode and for a non-video item, judged by
        // currentIndex.
        if (isFromImageSlider && (!imageItems.get(currentIndex).isVideo() && (findViewById(R.id.tabArea).getVisibility() == View.VISIBLE))) {

            addPhotoButton.setVisibility(View.VISIBLE);
            likeButton.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Switches the tab area and tab strip separately; in slider mode, for a non-video item, the
     * buttons follow the tab area, and for a video they keep their state.
     */
    public void toggleOverlay(){
        try {
            if(findViewById(R.id.tabArea)!=null) {
                if (findViewById(R.id.tabArea).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.tabArea).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tabArea).setVisibility(View.VISIBLE);

                }
            }
            if(findViewById(R.id.image_gallery_tab)!=null) {
                if (findViewById(R.id.image_gallery_tab).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.image_gallery_tab).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.image_gallery_tab).setVisibility(View.VISIBLE);

                }
            }
            if (isFromImageSlider && !(imageItems.get(selectedPosition).isVideo())) {
                if ((findViewById(R.id.tabArea).getVisibility() == View.VISIBLE)) {

                    addPhotoButton.setVisibility(View.VISIBLE);
                    likeButton.setVisibility(View.VISIBLE);
                    reportButton.setVisibility(View.VISIBLE);
                } else {
                    addPhotoButton.setVisibility(View.GONE);
                    likeButton.setVisibility(View.GONE);
                    reportButton.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception ex)
        {

        }
    }

    public void openChatLink(JSONObject response) {
        try {
            JSONObject apiObject = new JSONObject();
            JSONObject bdApi = response.optJSONObject("bd_params");
            // These chat fields are written into the bd_params object of the response itself, so
            // the caller's JSON keeps them afterwards.
            bdApi.put("b2b", "1");
            bdApi.put("magicname", "bdchat");
            bdApi.put("frmpg", "catalog");
            bdApi.put("vid", "311");
            // is_verified "1" is added only for a complete profile; the page fields depend on
            // isFromDetail before everything is merged and passed to the SMS link logger.
            if(HomepageUtils.isUserProfileComplete())
                apiObject.put("is_verified", "1");
            apiObject.put("magicname", "bdchat");
            if (isFromDetail) {
                apiObject.put("ll", "gallery");
                apiObject.put("frmpg", "gallery");
            } else {
                apiObject.put("ll", "b2bcatalogue");
                apiObject.put("frmpg", "catalog");
                apiObject.put("pagename", "b2b_catalogue");
                apiObject.put("leadtype", "whatsapp");
                apiObject.put("position", "Image_Chat");


            }
            if(HomepageUtils.isUserProfileComplete())
                apiObject.put("is_verified", "1");

            HomepageUtils.mergeJsonParams(apiObject, bdApi);
            HomepageUtils.logSmsLink(apiObject);
        }catch (Exception e){
        }
    }


    public void openWhatsappChat() {
        try{
            String mSelectedString = "";
            // The chat lead is tracked only when footer data exists, with lead type "call" and a
            // "_chat" position.
            if (resultJson != null && resultJson.length() > 0) {

                try {
                    if (selectedTab.contains("(")) {
                        mSelectedString = selectedTab.substring(0, selectedTab.indexOf("("));

                    } else {
                        mSelectedString = selectedTab;

                    }
                } catch (Exception ex) {

                }
                if(isFromDetail)
                trackLeadEvent("gallery", "whatsapp", new JSONObject(resultJson), "call","gallery_footer_"+mSelectedString+"_chat","dtlpg");
                else {
                    trackLeadEvent("gallery", "whatsapp", new JSONObject(resultJson), "call","Image_"+mSelectedString+"_chat","b2bcatalogue_gallery_image");

                }
            }
        }
        catch (Exception ex)
        {

        }
        List<ResultPageMessageModel> listMessageModels = (ArrayList<ResultPageMessageModel>) getIntent().getSerializableExtra("listMsgpop");


        if (listMessageModels != null && listMessageModels.size() > 0) {
            // The default target is the first number of the first message model.
            String smsURL = "whatsapp://send?phone=" + listMessageModels.get(0).getmNumberList().get(0);
            try {
                if (listMessageModels.get(0).getUrl() != null && listMessageModels.get(0).getUrl().trim().length() > 0) {
                    URL url = new URL(listMessageModels.get(0).getUrl());
                    Map<String, String> query_pairs = new LinkedHashMap<String, String>();
                    String query = url.getQuery();
                    String[] pairs = query.split("&");
                    for (String pair : pairs) {
                        int idx = pair.indexOf("=");
                        // A pair without "=" or a URL with no query throws before smsURL is
                        // rebuilt, so the number-only target is used.
                        query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                    }

                    smsURL = "whatsapp://send?";
                    int i = 0;
                    for (Map.Entry<String, String> entry : query_pairs.entrySet()) {
                        if (i == 0)
                            smsURL += Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                        else
                            smsURL += "&" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                        i++;
                    }
                }
            } catch (Exception ex) {

            }
            try {
                Intent intent = Intent.parseUri(smsURL, Intent.URI_ANDROID_APP_SCHEME);

                // WhatsApp starts only when some app can handle the intent; otherwise nothing
                // happens.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * A complete profile records an add_photo event and opens the upload screen for this doc id
     * with a slide-up transition. Otherwise login opens with the "upload_image" tag, and
     * onActivityResult reopens upload afterwards.
     */
    public void openUploadImage() {
        try {
            if (HomepageUtils.isUserProfileComplete()) {
                try {
                    HashMap<String, String> fields = new HashMap<>();
                    fields.put(AnalyticsTracker.SCREEN_KEY, "image_gallery");
                    fields.put(AnalyticsTracker.ACTION_KEY, "add_photo");
                    AnalyticsTracker.getInstance().trackEvent(fields);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Intent intent = new Intent(this, UploadImageActivity.class);
                // NEW_TASK with CLEAR_TOP starts the upload screen with those task flags instead
                // of a plain start.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("docid", getIntent().getStringExtra("doc_id"));
                intent.putExtra("ll", "add_photo");
                intent.putExtra("li", "upload_photo");
                intent.putExtra("compName", companyName);
                startActivity(intent);
                overridePendingTransition(R.anim.bottom_up, R.anim.bottom_down);
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("calledFrom", "upload_image");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                startActivityForResult(intent, 994);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Opens the deal form fragment with business details from bd_params and bd_detailshow, lead
     * type bd_submit on dtlpg, and tracks the lead. Without bd_params a lookup throws, the catch
     * only logs, and no fragment opens.
     */
    public void openBestDeal(JSONObject response, String bdText)
    {
        try{
            String detailText;
            if (response.optJSONObject("bd_detailshow") != null) {
                detailText =  response.optJSONObject("bd_detailshow").optString("bd_text");
            }
            else detailText = "";
            String mSelectedString = "";

            AppLogger2.logMessage("bestdeal app call");
            BestDealFragment fragment = new BestDealFragment();
            Bundle arg = new Bundle();
            if (response.optJSONObject("bd_detailshow") != null)
                arg.putString("bd_detail_show", response.optJSONObject("bd_detailshow").toString());
            arg.putString("docid", getIntent().getStringExtra("doc_id"));
            arg.putString("paidstatus", response.optJSONObject("bd_params").optString("paidstatus"));
            JSONArray catPathArray = null;
            try {
                catPathArray = response.optJSONObject("bd_detailshow").optJSONArray("catidarray");
                // The category name comes from the first catidarray entry; if it is missing, that
                // argument is simply left out.
                arg.putString("category_name", catPathArray.getJSONObject(0).optString("catname"));
            } catch (Exception ex) {

            }
            arg.putString("comp_name", companyName);
            arg.putString("comp_address", response.optJSONObject("bd_params").optString("barea"));
            arg.putString("nationalCatId", response.optJSONObject("bd_params").optString("hncatid"));
            arg.putString("BD_DETAIL_CITY", response.optJSONObject("bd_params").optString("bcity"));
            arg.putString("bd_text", detailText);
            arg.putBoolean("IS_FROM_DETAIL_PAGE", true);
            JSONObject lApiObject = null;
            try {
                lApiObject = response.optJSONObject("bd_params");
                if (lApiObject != null && lApiObject.has("frmpg")) {
                    // The object is bd_params inside the given response, so frmpg "gallery" stays
                    // in that JSON for later footer taps that share it.
                    lApiObject.remove("frmpg");
                }
                if (lApiObject != null) {
                    lApiObject.put("frmpg", "gallery");
                }



                arg.putString("bd_api_object", lApiObject.toString());
            } catch (Exception ex) {

            }

            arg.putString("pagename", "dtlpg");
            arg.putString("leadtype", "bd_submit");
            try {
                if (selectedTab.contains("(")) {
                    mSelectedString = selectedTab.substring(0, selectedTab.indexOf("("));

                } else {
                    mSelectedString = selectedTab;

                }
            } catch (Exception ex) {

            }
            // Tab "Photos(8)" and text "best_deal" give "gallery_footer_Photos_best_deal"; with no
            // tab, "gallery_footer_best_deal".
            if (mSelectedString.trim().length() > 0)
                arg.putString("position", "gallery_footer_" + mSelectedString + "_" + bdText);
            else
                arg.putString("position", "gallery_footer_" + bdText);
            try {
                trackLeadEvent("gallery", "bestdeal", response, "bd_submit","gallery_footer_" + mSelectedString + "_" + bdText,"dtlpg");

            } catch (Exception ex) {

            }
            arg.putString("magic_name", "bestdeal");

            VectorApp.getInstance().openFragmentScreen(this, fragment, arg, "bestdealfragment", new JSONObject());
        }
        catch (Exception ex)
        {
            AppLogger2.logMessage("bestdeal  call");
        }
    }
    /**
     * Opens login with the "best_deal" tag under the request code shared by every login launch
     * here.
     */
    public void requireLoginForBestDeal() {
        Intent loginIntent = new Intent(this, LoginActivity.class);

        JSONObject customObject = new JSONObject();
        try {
            customObject.put("calledFrom", "best_deal");
            JSONObject detailShow = resultJson != null ? new JSONObject(resultJson).optJSONObject("bd_detailshow") : null;
            customObject.put("bd_text", detailShow != null ? detailShow.optString("bd_text") : "best_deal");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        loginIntent.putExtra("VERIFICATIONOBJ", customObject.toString());
        startActivityForResult(loginIntent, 994);

    }
    /**
     * With isPostJd only the chat link is logged. Otherwise it opens the deal fragment in message
     * mode: lead type whatsapp, a "_chat" position, frommsg true and the message list from the
     * intent.
     */
    public void openWhatsapp(JSONObject response,Boolean isPostJd) {
        try{
            if(isPostJd) {
                openChatLink(response);
                return;
            }
            AppLogger2.logMessage("what app call");
            String bdText="";
            if (response.optJSONObject("bd_detailshow") != null) {
                bdText =  response.optJSONObject("bd_detailshow").optString("bd_text");
            }
            String mSelectedString = "";
            BestDealFragment fragment = new BestDealFragment();
            Bundle arg = new Bundle();
            if (response.optJSONObject("bd_detailshow") != null)
                arg.putString("bd_detail_show", response.optJSONObject("bd_detailshow").toString());
            arg.putString("docid", getIntent().getStringExtra("doc_id"));
            arg.putString("paidstatus", response.optJSONObject("bd_params").optString("paidstatus"));
            JSONArray catPathArray = null;
            try {
                catPathArray = response.optJSONObject("bd_detailshow").optJSONArray("catidarray");
                arg.putString("category_name", catPathArray.getJSONObject(0).optString("catname"));
            } catch (Exception ex) {

            }
            arg.putString("comp_name", companyName);
            arg.putString("comp_address", response.optJSONObject("bd_params").optString("barea"));
            arg.putString("nationalCatId", response.optJSONObject("bd_params").optString("hncatid"));
            arg.putString("BD_DETAIL_CITY", response.optJSONObject("bd_params").optString("bcity"));
            arg.putString("bd_text", bdText);
            arg.putBoolean("IS_FROM_DETAIL_PAGE", true);
            JSONObject lApiObject = null;
            try {
                lApiObject = response.optJSONObject("bd_params");
                if (lApiObject != null && lApiObject.has("frmpg")) {
                    lApiObject.remove("frmpg");
                }
                if (lApiObject != null) {
                    lApiObject.put("frmpg", "gallery");
                }



                // Unlike openBestDeal, the API object is added only when bd_params exists.
                if (lApiObject != null) {
                    arg.putString("bd_api_object", lApiObject.toString());
                }
            } catch (Exception ex) {

            }

            arg.putString("pagename", "dtlpg");
            arg.putString("leadtype", "whatsapp");
            try {
                if (selectedTab.contains("(")) {
                    mSelectedString = selectedTab.substring(0, selectedTab.indexOf("("));

                } else {
                    mSelectedString = selectedTab;

                }
            } catch (Exception ex) {

            }
            if (mSelectedString.trim().length() > 0)
                arg.putString("position", "gallery_footer_" + mSelectedString + "_chat");
            else
                arg.putString("position", "gallery_footer_chat");

            arg.putBoolean("frommsg", true);
            arg.putString("magic_name", "&magicname=bdmsg");
            arg.putSerializable("message_list", getIntent().getSerializableExtra("listMsgpop"));
            VectorApp.getInstance().openFragmentScreen(this, fragment, arg, "bestdealfragment", new JSONObject());
        }
        catch (Exception ex)
        {
            AppLogger2.logMessage("whats app call"+ex.toString());
        }
    }

    /**
     * Shared login launcher: the tag is the only data passed, and onActivityResult uses it to
     * resume the action.
     */
    public void openLogin(String from)
    {
        Intent loginIntent = new Intent(this, LoginActivity.class);

        JSONObject customObject = new JSONObject();
        try {
            customObject.put("calledFrom", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loginIntent.putExtra("VERIFICATIONOBJ", customObject.toString());
        startActivityForResult(loginIntent, 994);
    }
}
