/*
 * Reacts to screens that return to the search result list, and logs the list as a screen when it
 * is created. onActivityResult routes on request code and then result code. It can ask for the
 * device location after a one-second delay, reload the list with stay dates, act on a verification
 * payload whose calledFrom value opens a best-deal, bill-pay, rating, enquiry or messaging screen,
 * or rebind the list's adapter from scratch. Branches share resultItems, addressed by row index,
 * and resultAdapter3, where a shown header shifts adapter positions by one. The filterApplied and
 * isBestDealRowPending flags decide whether the first best-deal row is redrawn. Most steps swallow
 * their own exceptions, so a bad payload usually just does nothing.
 */
package com.velrevan.search.resultpage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.SendEnquiryByMail;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.detailpage.detailsbean.TabInfoData;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdpayupi.BillPayActivity;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * The fragment implements many callback interfaces so it can hand itself to helpers as the
 * listener, as the location calls below do with ResultPageFragment.this.
 */
public class ResultPageFragment extends Fragment implements
        JsonParseCallback, BestDealSubmitCallback, ContactsCallback, ActionListener, ResultPageView, FilterCallbacks {

    /**
     * The field is public and not final, so any code can reassign it. It is tested before the
     * literal codes 1234 and 1008, so if it were set to one of those, its own branch would win.
     */
    public static int LOCATION_PERMISSION_REQUEST_CODE = 1239;
    private TabInfoData tabInfoData;
    private FrameLayout carouselContainer;
    public String trackingId;
    /**
     * Forwarded as a string under bd_api_object when the best-deal screen opens from a row. When
     * it is null, toString throws inside a try and that key is simply left out.
     */
    public JSONObject bdApiObject;
    private int resultCount;
    private int firstVisibleCount;
    public String bdTextData;
    public String area;
    public BaseClass baseActivity;
    public String city;
    public String nationalCatId;
    private AppCompatImageView headerIcon;
    private RecyclerView filterRecycler;
    public String searchTerm;
    private RecyclerView resultRecycler;
    public String businessName;
    private ResultPageAdapter3 resultAdapter3;
    private View rootView2;
    private TextView titleView;
    public int nextPageIndex;
    public String categoryId;
    public String pageSource;
    public String docId;
    public String headerText;
    public List<String> adwordDocIds;
    ArrayList<Integer> dealOrder;
    int itemCount;
    private ArrayList<Object> listItems;
    private StringBuilder logBuilder;
    /**
     * Together with isBestDealRowPending, this gates the redraw of the first best-deal row after a
     * verification returns. Either flag being true is enough.
     */
    private boolean filterApplied;
    private boolean isBestDealRowPending;
    /**
     * Passed with resultCount to markReady when the adapter is rebound at the end of
     * onActivityResult.
     */
    private boolean expanded;
    private String searchType;
    private boolean fromHotkey;
    private HashMap<String, Integer> indexByDocId;
    private String callText;
    /**
     * The rows behind the list. Verification payloads reach a row either by scanning for the first
     * row that matches, or by the msgmodelpos index straight into this list.
     */
    private ArrayList<ResultPageModel> resultItems;
    private Integer helpfulPos;
    private Integer endPosition;
    private int dealCount;
    private int lastVisiblePosition;
    private boolean insertedTop;
    private String searchReferrer;
    private JSONObject extraParams;
    private boolean isLoginPending;
    private Boolean flagBoxed;
    private ArrayList<Integer> dirtyPositions;

    /**
     * Dispatches on requestCode first and resultCode second; the shared view rebind at the end is
     * reached only for some request codes of the final else branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        AppLogger2.logMessage("Result page data " + requestCode + " " + resultCode);

        // When request code 1078 comes back with a null intent, it fails this test and every later
        // test, and it returns inside the final else branch without touching the view.
        if (1078 == requestCode && intent != null) {
            try {
                // Any exception from the refresh is swallowed, so a failed refresh leaves the list
                // as it was.
                refreshOnReturn();
            } catch (Exception e) {
            }

        } else if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Result code 0 is Activity.RESULT_CANCELED and -1 is RESULT_OK. Any other result code
            // matches neither case and does nothing.
            switch (resultCode) {
                case 0: {
                    // On cancel, the carousel and list are made visible again, a hint to switch
                    // location on is shown, and the app-wide active flag is cleared.
                    carouselContainer.setVisibility(View.VISIBLE);
                    resultRecycler.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources()
                            .getString(R.string.please_switch_location_on), Toast.LENGTH_SHORT)
                            .show();
                    VectorApp.getInstance().setActive(false);
                }
                break;
                case -1: {
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources()
                            .getString(R.string.getting_location), Toast.LENGTH_SHORT)
                            .show();
                    // In this branch the progress dialog appears at once, before the delayed
                    // request. The 1234 branch below shows it only when its runnable runs.
                    showProgressDialog();
                    try {
                        // A Handler built with no looper binds to the calling thread's looper.
                        // getActivity() is read when the runnable fires one second later, not when
                        // it is posted.
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppSessionUtils.requestLocationFromActivity(getActivity(), LOCATION_PERMISSION_REQUEST_CODE, ResultPageFragment.this);
                            }
                        }, 1000);
                    } catch (Exception e) {

                    }
                }
            }
        } else if (requestCode == 1234) {
            // Mirrors the branch above, but detection goes through LocationHelper. The fragment is
            // passed in two listener roles, and 1234 is reused as the request code, so a later
            // result comes back to this same branch.
            switch (resultCode) {
                case 0: {
                    carouselContainer.setVisibility(View.VISIBLE);
                    resultRecycler.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources()
                            .getString(R.string.please_switch_location_on), Toast.LENGTH_SHORT)
                            .show();
                    VectorApp.getInstance().setActive(false);
                }
                break;
                case -1: {
                    Toast.makeText(getActivity(),
                            VectorApp.getInstance().getResources().getString(R.string.getting_location), Toast.LENGTH_SHORT).show();
                    try {
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showProgressDialog();
                                LocationHelper.getInstance().beginFragmentLocationDetection(getActivity(),
                                        ResultPageFragment.this, ResultPageFragment.this, 1234);
                            }
                        }, 1000);
                    } catch (Exception e) {

                    }
                }

            }
        } else if (requestCode == 1008) {
            // The outcome depends only on whether fine-location permission is granted now;
            // resultCode is not consulted.
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") ==
                    PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Gps ResultPageActivity", Toast.LENGTH_SHORT).show();
                AppSessionUtils.requestLocationFromActivityDefault(getActivity(), this);
            } else {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources()
                        .getString(R.string.please_switch_location_on), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            // Inside this branch, request code -1 skips straight to the rebind. 678 and 1003
            // always return early. 998 may open the web view and then rebinds. 4038 rebinds. Every
            // other code returns without change.
            if (requestCode != -1) {
                if (requestCode == 678) {
                    if (resultCode == -1 && intent != null) {
                        String inDate = "", outDate = "";
                        // Both dates are read as Serializable extras and cast to Date. They are
                        // read only when the result is OK and an intent is present.
                        Date in = (java.util.Date) intent.getSerializableExtra(
                                "checkIndate");
                        Date out = (java.util.Date) intent.getSerializableExtra(
                                "checkOutdate");

                        // The pattern gives a four-digit year, then a two-digit month and a
                        // two-digit day, joined by hyphens.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        inDate = simpleDateFormat.format(in);
                        outDate = simpleDateFormat.format(out);

                        // The stay dates are stored before resetState and loadFirstPage, so the
                        // reload runs with them already set.
                        setStayDates(inDate, outDate);
                        resetState();
                        loadFirstPage();
                    }
                    // Returns even when the result is not OK, so code 678 never reaches the
                    // adapter rebind.
                    return;
                }
                if (requestCode != 998) {
                    if (requestCode == 1003) {
                        // Only result code 7 goes on; any other value ends handling of code 1003
                        // here.
                        if (resultCode != 7) {
                            return;
                        }
                        AppLogger2.logMessage("Result page data1 " + intent);
                        // This path needs a network connection, a verified user and a non-blank
                        // VERIFICATIONOBJ string. If any of these is missing, control falls to the
                        // return below and nothing visible changes.
                        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity()) && HomepageUtils.isUserVerified()) {

                            if (intent != null && intent.getStringExtra("VERIFICATIONOBJ") != null && intent.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {

                                try {
                                    JSONObject obj;

                                    // If the payload is not valid JSON, the outer catch swallows
                                    // the error, so nothing happens at all.
                                    obj = new JSONObject(intent.getStringExtra("VERIFICATIONOBJ"));

                                    // The calledFrom value picks the branch. A missing key reads
                                    // as an empty string, which matches no branch but still
                                    // reaches the trailing redraw after the chain.
                                    if (obj.optString("calledFrom", "").equals("bestdeal")) {

                                        // This is the only redraw for calledFrom bestdeal, because
                                        // the trailing block after the chain skips that value.
                                        if (filterApplied || isBestDealRowPending) {
                                            // refresh the first row with a best-deal state; a shown header shifts rows by one
                                            int idx = -1;

                                            try {
                                                // Finds the first row whose best-deal status is not
                                                // -1, skipping null rows. If the scan throws, idx
                                                // stays -1 and no redraw happens.
                                                for (int i = 0; i < resultItems.size(); i++) {
                                                    if (resultItems.get(i) != null && resultItems.get(i).getBestDealStatus() != (-1)) {
                                                        idx = i;
                                                        break;
                                                    }
                                                }

                                            } catch (Exception ex) {

                                            }
                                            // The list position has to be converted to an adapter
                                            // position. Example: the first best-deal row is at
                                            // index 2; with a header shown, item 3 is redrawn, and
                                            // without one, item 2. If no row matches, nothing is
                                            // redrawn.
                                            if (resultAdapter3.isHeaderShown()) {
                                                if (idx >= 0) {
                                                    resultAdapter3.notifyItemChanged(idx + 1);
                                                }
                                            } else {
                                                if (idx >= 0) {
                                                    resultAdapter3.notifyItemChanged(idx);
                                                }
                                            }
                                        }

                                    } else if (obj.optString("calledFrom", "").equals("bestdealfromrow")) {
                                        // Unlike the bestdeal branch, this redraw needs only an
                                        // attached activity, not the filter or pending flags.
                                        if (getActivity() != null) {

                                            int idx = -1;

                                            try {
                                                for (int i = 0; i < resultItems.size(); i++) {
                                                    if (resultItems.get(i) != null && resultItems.get(i).getBestDealStatus() != (-1)) {
                                                        idx = i;
                                                        break;
                                                    }
                                                }
                                            } catch (Exception ex) {

                                            }

                                            if (resultAdapter3.isHeaderShown()) {
                                                if (idx >= 0) {
                                                    resultAdapter3.notifyItemChanged(idx + 1);
                                                }
                                            } else {
                                                if (idx >= 0) {
                                                    resultAdapter3.notifyItemChanged(idx);
                                                }
                                            }

                                            AppLogger2.logMessage("Result page data112 " + obj.toString());
                                        }

                                        BestDealFragment detailFragment = new BestDealFragment();

                                        // Mixes list-wide values (businessName, nationalCatId,
                                        // searchReferrer) with the company fields carried in the
                                        // payload.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("docid", obj.optString("docid"));
                                        bundle.putString("paidstatus", obj.optString("paidstatus"));
                                        bundle.putString("category_name", businessName);
                                        bundle.putString("comp_name", obj.optString("comp_name"));
                                        bundle.putString("comp_address", obj.optString("comp_address"));
                                        bundle.putString("nationalCatId", nationalCatId);
                                        bundle.putString("bd_text", getSubCategory());
                                        bundle.putString("bdtextdata", getLocationName());
                                        bundle.putString("bestDeal", getCountryCode());
                                        bundle.putString("sub_header_text", getCountryCode());
                                        bundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true);
                                        bundle.putString("magic_name", "bestdeal");
                                        bundle.putString("searchReferrer", searchReferrer);
                                        bundle.putString("pagename", "rsltpge");
                                        bundle.putString("leadtype", "bd_submit");
                                        bundle.putString("position", "listing_" + getSubCategory());

                                        try {
                                            // Kept in its own try so that a null bdApiObject drops
                                            // only this key and the screen still opens.
                                            bundle.putString("bd_api_object", bdApiObject.toString());
                                        } catch (Exception ex) {
                                        }

                                        VectorApp.getInstance().openFragmentScreen(getActivity(), detailFragment, bundle, "bestdealfragment", new JSONObject());

                                    } else if (obj.optString("calledFrom", "").equals("getbestpriceresult")) {
                                        {
                                            if (getActivity() != null) {
                                                // The bundle named pricebundle is handed to the new
                                                // best-deal screen unchanged; nothing is added to
                                                // it.
                                                Bundle bundle = intent.getBundleExtra("pricebundle");
                                                BestDealFragment bestDealFragment = new BestDealFragment();
                                                VectorApp.getInstance().openFragmentScreen(getActivity(), bestDealFragment, bundle, "bestdealfragment", new JSONObject());
                                            }
                                        }
                                    } else if (obj.optString("calledFrom", "").equals("fromjdcash")) {
                                        Intent intent1 = new Intent(getActivity(), BillPayActivity.class);
                                        intent1.putExtra("compname", obj.optString("compname"));
                                        intent1.putExtra("compaddress", obj.optString("compaddress"));
                                        intent1.putExtra("comparea", obj.optString("comparea"));
                                        intent1.putExtra("compcity", obj.optString("compcity"));
                                        intent1.putExtra("qrorder", obj.optString("qrorder"));
                                        try {
                                            // Falls back to an empty string when the payload has
                                            // no compimage.
                                            intent1.putExtra("compimage", obj.optString("compimage", ""));
                                        } catch (Exception e) {
                                        }
                                        intent1.putExtra("DOCID", obj.optString("DOCID"));
                                        getActivity().startActivity(intent1);
                                        getActivity().overridePendingTransition(R.anim.right_to_left_enter, R.anim.right_to_left_exit);
                                    } else if (obj.optString("calledFrom", "").equals("ratings")) {

                                        // The rating screen reads this bundle nested under the
                                        // intent extra named bundle, not as top-level extras.
                                        // national_cat_id comes from getTitle().
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isTabToRate", true);
                                        bundle.putString("doc_id", obj.optString("doc_id"));
                                        bundle.putString("business_name", obj.optString("business_name"));
                                        bundle.putString("business_area", obj.optString("business_area"));
                                        bundle.putString("paid_status", obj.optString("paid_status"));
                                        bundle.putString("ds", obj.optString("ds"));
                                        bundle.putString("searchreferal", obj.optString("searchreferal"));
                                        bundle.putString("search_id", obj.optString("search_id"));
                                        bundle.putString("national_cat_id", getTitle());
                                        bundle.putBoolean("limitUpload", true);

                                        Intent intent1 = new Intent(getActivity(), RatingAndReview.class);
                                        intent1.putExtra("bundle", bundle);
                                        getActivity().startActivity(intent1);
                                        getActivity().overridePendingTransition(R.anim.right_to_left_enter, R.anim.right_to_left_exit);

                                    } else if (obj.optString("calledFrom", "").equals("fromhotleads")) {
                                        // onCitySelected runs before the row update below, whether
                                        // or not any row carries hot-lead data.
                                        onCitySelected("https://win.listings.example/20march2020-live/ownerlead.php");

                                        // first row that carries hot-lead data
                                        int refpos = -1;

                                        try {
                                            // Finds the first row whose hot-lead data is not null.
                                            // If no row has it, refpos stays -1.
                                            for (int i = 0; i < resultItems.size(); i++) {
                                                if (resultItems.get(i) != null && resultItems.get(i).getHotLeadData() != null) {
                                                    refpos = i;
                                                    break;
                                                }
                                            }
                                        } catch (Exception ex) {

                                        }

                                        JSONObject jk = null;
                                        try {
                                            // Sets apicall to true on that row's JSON and writes
                                            // it back through the setter, then redraws that
                                            // position and the whole list. A failure here is
                                            // rethrown unchecked rather than swallowed, and that
                                            // includes the case where refpos is still -1.
                                            jk = resultItems.get(refpos).getHotLeadData();
                                            jk.put("apicall", true);
                                            resultItems.get(refpos).setHotLeadData(jk);
                                            resultAdapter3.notifyItemChanged(refpos);
                                            resultAdapter3.notifyDataSetChanged();

                                        } catch (Exception e) {
                                            throw new RuntimeException(e);
                                        }
                                    } else if (obj.optString("calledFrom", "").equals("enquiry")) {

                                        try {
                                            // optInt returns 0 when msgmodelpos is missing or not
                                            // a number, so a payload without it targets the first
                                            // row. An out-of-range index throws, the catch
                                            // swallows it, and no screen opens.
                                            int modPos = obj.optInt("msgmodelpos");

                                            Intent mail_callback = new Intent(getActivity(), SendEnquiryByMail.class);
                                            mail_callback.putExtra("ContractName", resultItems.get(modPos).getCompanyName());
                                            mail_callback.putExtra("ContractAddress", resultItems.get(modPos).getArea());
                                            // The DocID extra is filled from the row's getTitle()
                                            // value.
                                            mail_callback.putExtra("DocID", resultItems.get(modPos).getTitle());
                                            mail_callback.putExtra("City", resultItems.get(modPos).getCity());
                                            getActivity().startActivity(mail_callback);
                                        } catch (Exception ex) {

                                        }
                                    } else if (obj.optString("calledFrom", "").equals("whats_app")) {

                                        try {
                                            // Uses the same msgmodelpos rule as the enquiry
                                            // branch: a missing index means row 0, and a bad index
                                            // means nothing opens.
                                            int modPos = obj.optInt("msgmodelpos");
                                            ResultPageModel resultPageModel = resultItems.get(modPos);

                                            BestDealFragment detailFragment = new BestDealFragment();

                                            Bundle bundle = new Bundle();
                                            bundle.putString("docid", resultPageModel.getTitle());
                                            bundle.putString("paidstatus", resultPageModel.getPaidStatus());
                                            bundle.putString("category_name", getCategoryName());
                                            bundle.putString("comp_name", resultPageModel.getCompanyName());
                                            bundle.putString("comp_address", resultPageModel.getArea());
                                            bundle.putString("nationalCatId", getTitle());
                                            bundle.putString("BD_DETAIL_CITY", resultPageModel.getCity());
                                            bundle.putString("bd_text", getSubCategory());
                                            bundle.putString("bd_text_ln", getCityId());

                                            bundle.putString("data_city", resultPageModel.getCity());
                                            bundle.putString("data_area", resultPageModel.getArea());

                                            bundle.putString("bdtextdata", getLocationName());
                                            bundle.putString("bestDeal", getCountryCode());
                                            bundle.putString("sub_header_text", getCountryCode());
                                            // A Bundle keeps one value per key, so this value is
                                            // replaced by the second magic_name put a few lines
                                            // below.
                                            bundle.putString("magic_name", "bestdeal");
                                            bundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true);
                                            bundle.putString("searchReferrer", resultPageModel.getSearchReferrer());

                                            bundle.putString("pagename", "rsltpge");
                                            bundle.putString("leadtype", "whatsapp");
                                            bundle.putString("position", "listing_" + obj.optString("cta", ""));
                                            bundle.putBoolean("frommsg", true);

                                            // Overwrites the earlier magic_name, so the best-deal
                                            // screen receives only this value for that key.
                                            bundle.putString("magic_name", "&magicname=bdmsg");
                                            bundle.putSerializable("message_list", resultPageModel.getMessageList());

                                            try {
                                                // Starts from getRequestParams() and merges the
                                                // row's price JSON into it. The merged object is
                                                // sent as bd_api_object.
                                                JSONObject jk = getRequestParams();
                                                // the row's prices come wrapped in one extra character on each side
                                                String pricesStr = resultPageModel.getPrices();
                                                // Drops the first and last character before
                                                // unescaping. Example: a 10-character string keeps
                                                // characters 1 through 8. A null string, or one
                                                // shorter than two characters, throws; the catch
                                                // then leaves bd_api_object out, but the screen
                                                // still opens.
                                                pricesStr = pricesStr.substring(1, pricesStr.length() - 1);
                                                JSONObject jod = new JSONObject(DeepLinkRouter.unescapeJson(pricesStr));
                                                HomepageUtils.mergeJson(jk, jod);
                                                bundle.putString("bd_api_object", jk.toString());
                                            } catch (Exception ex) {
                                            }

                                            // This boolean key, magicname, is separate from the
                                            // magic_name string key set above.
                                            bundle.putBoolean("magicname", true);
                                            // requireActivity throws when the fragment is
                                            // detached. The enclosing catch swallows that, so no
                                            // screen opens.
                                            VectorApp.getInstance().openFragmentScreen(requireActivity(), detailFragment, bundle, "bestdealfragment", new JSONObject());

                                        } catch (Exception ex) {

                                        }

                                    }

                                    // A second redraw for every calledFrom value except bestdeal,
                                    // unknown values included. For bestdealfromrow this can redraw
                                    // the same row twice.
                                    if (!obj.optString("calledFrom", "").equals("bestdeal")) {
                                        AppLogger2.logMessage("Result page data11 " + obj.toString());
                                        if (filterApplied || isBestDealRowPending) {
                                            int idx = -1;

                                            try {
                                                for (int i = 0; i < resultItems.size(); i++) {
                                                    if (resultItems.get(i) != null && resultItems.get(i).getBestDealStatus() != (-1)) {
                                                        idx = i;
                                                        break;
                                                    }
                                                }
                                            } catch (Exception ex) {

                                            }
                                            if (resultAdapter3.isHeaderShown()) {
                                                if (idx >= 0) {
                                                    resultAdapter3.notifyItemChanged(idx + 1);
                                                }
                                            } else {
                                                if (idx >= 0) {
                                                    resultAdapter3.notifyItemChanged(idx);
                                                }
                                            }

                                        }
                                    }

                                } catch (Exception ex) {
                                }

                            }
                        }
                        return;
                    }
                    if (requestCode != 4038) {
                        return;
                    }
                } else if (resultCode == 2 && NetworkUtils.getInstance().isNetworkAvailable(getActivity()) && PrefUtil.hasKey(getActivity(),
                        "jd_user_number") && PrefUtil.getStringDefault(getActivity(), "jd_user_number", "").length() > 0) {
                    // Reached for code 998 only when the result code is 2, the network is up and a
                    // non-empty stored number exists. The URL and header extras are copied only
                    // when the returned intent has them.
                    Intent intent1Obj = new Intent(getActivity(), InternalWebview.class);

                    if (intent.hasExtra("fromLoginActivityURL")) {
                        intent.getStringExtra("fromLoginActivityURL");
                        intent1Obj.putExtra("url", intent.getStringExtra("fromLoginActivityURL"));
                    }

                    if (intent.hasExtra("fromLoginActivityHEADER")) {
                        intent.getStringExtra("fromLoginActivityHEADER");
                        intent1Obj.putExtra("header", intent.getStringExtra("fromLoginActivityHEADER"));
                    }

                    getActivity().startActivity(intent1Obj);
                    getActivity().overridePendingTransition(R.anim.right_to_left_enter, R.anim.right_to_left_exit);
                }

                flagBoxed.booleanValue();
            }

            // This rebind runs only for request codes -1, 998 and 4038 in the final else branch.
            // It resets the title to the generic results text.
            titleView.setText(getResources().getString(R.string.results));
            if (resultAdapter3 != null) {
                // The header count is set while the adapter is detached, so the next bind already
                // uses it.
                resultAdapter3.setHeaderCount(ResultPageAdapter3.VIEW_TYPE_HEADER);
                // Clearing the child views and detaching the adapter drops the views bound to the
                // old state. When the adapter is attached again, every row is bound anew with the
                // new header count and ready state.
                resultRecycler.removeAllViews();
                resultRecycler.setAdapter(null);
                // markReady is called before the adapter is reattached, so the first bind after
                // reattaching sees the expanded flag and the result count.
                resultAdapter3.markReady(expanded, resultCount);
                resultRecycler.setAdapter(resultAdapter3);
                resultAdapter3.notifyDataSetChanged();
            }
            // The progress bar is shown while the carousel and list stay visible, so the rebuilt
            // list appears under the loading indicator.
            rootView2.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            carouselContainer.setVisibility(View.VISIBLE);
            resultRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Creation only logs a screen view and a page view; no views or data are set up here.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Each logging call has its own try, so a failure in screen tracking neither skips the
        // page-view log nor stops the fragment from being created.
        try {
            VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
        } catch (Exception e) {
        }
        try {
            // A LinkedHashMap keeps insertion order, so the page-view parameters are passed in the
            // order they were put.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("pages", "results_page");
            VectorApp.getInstance().logPageView(getActivity(), map, "results_page");
        } catch (Exception e) {
        }
    }
}
