/*
 * Builds one list row per search result: getView inflates a fresh detail_item view, fills its
 * text, image, rating and price widgets from the ResultPageModel at that position, then wires a
 * single action path for the row. For listingType 0 rows, the path is chosen in a fixed order:
 * Shop Online, vertical buttons from addVerticalButtons, Book Tickets, Best Deal, and finally
 * Call. Shop Online fires a Volley detail request and opens either CompanyShopProductPage or
 * DetailPage from the reply. For listingType 1 rows, the row shows actual, offer and discount
 * prices instead. Several instance fields (verticalFlag, name1, starValue, phoneone, verticalCode)
 * are overwritten as per-row scratch values on each getView call, and showBlueBarRating reads them
 * only when the row's verticalFlag is "1".
 */
package net.norlalix.plus.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.downloadhelpers.RoundedCornersTransformation;
import com.velrevan.search.forms.Bestdeal;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.Menuimage;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.model.ResultPageModel;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.newdetailpage.DetailPage;
import com.velrevan.search.newdetailpage.MyClickableSpan;
import com.velrevan.search.shopfront.CompanyShopProductPage;
import com.velrevan.search.shopfront.ShopResultModel;
import com.velrevan.search.utils.BlueBarRating;
import com.velrevan.search.utils.SearchTracker;

import java.util.ArrayList;

import net.norlalix.map.Constants;
import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter over ResultPageModel rows; every click handler it installs captures the row's model
 * and starts the next screen itself through context or mapActivity.
 */
public class ResultAdapterView extends ArrayAdapter<ResultPageModel>
{

    /**
     * Sent to the detail and best-deal screens as catid / result_page_data; while it is null or
     * blank, rows show the first also_content category label, and otherwise they hide that label.
     */
    String categoryId;
    /**
     * Per-row scratch value written by getView just before the blue-bar check; it holds the
     * model's verticalFlag, or "0" when that is blank, and only "1" shows the blue bar.
     */
    private String verticalFlag;
    /**
     * Blue-bar name for the row being built; it is reset to "" at the start of each row's blue-bar
     * setup.
     */
    private String name1;

    /**
     * Blue-bar vertical code for the current row, forced to "0" when the model lacks blue-bar
     * data, which makes showBlueBarRating hide the bar.
     */
    private String verticalCode;
    private String phoneText;
    Context context;

    /**
     * Created inside the Shop Online response handler and dismissed on every path of that handler;
     * it is one shared field, so a newer response replaces the reference to an older dialog.
     */
    ProgressDialog loadingDialog;

    /**
     * App-wide Volley queue taken from VectorApp, so requests from this adapter share dispatch
     * with the rest of the app.
     */
    private RequestQueue requestQueue;

    /**
     * Shared by every Shop Online request; see the constructor for the timeout and retry values.
     */
    private RetryPolicy retryPolicy;

    /**
     * Same list handed to the ArrayAdapter superclass, so a position passed to getView indexes the
     * same model the adapter counts.
     */
    private ArrayList<ResultPageModel> dataModelArrayList;

    private String name2;
    private String starValue;
    private String phoneone;
    private String phonetwo;

    /**
     * Passed unchanged to DetailPage as "uritodetail" and "search"; searchQuery is also
     * Uri-encoded into the Shop Online detail URL.
     */
    String detailUri, searchQuery;

    /**
     * Used to start the best-deal, registration and vertical screens and to run their transition
     * animations; RegisterPage is started for result on it.
     */
    private MapActivity mapActivity;
    private String bestDealName;
    private String categoryName;

    /**
     * Carried through to DetailPage as extras without being read here.
     */
    String vpfs, bdCaptionType, bdMsgType;
    private String isdCode;
    /**
     * Currency prefix placed before listingType 0 price text; it is empty unless the ISD code was
     * "0091" when the adapter was built.
     */
    private String rs;
    /**
     * Handed to DetailPage as "resultObjectList"; the constructor replaces this empty initial list
     * with the caller's list.
     */
    ArrayList<String> resultObjectList = new ArrayList<>();
    /**
     * Records detail-page opens before DetailPage is launched; every call to it is wrapped so a
     * tracking failure never blocks navigation.
     */
    SearchTracker searchTracker;

    /**
     * Stores the caller's list and the context values that rows forward to other screens, sets up
     * networking, and fixes the currency prefix once for the adapter's lifetime.
     */
    public ResultAdapterView(ArrayList<ResultPageModel> data, Context context,
                             MapActivity mapActivity, String bestDealName, String categoryName, String detailUri, String searchQuery, String vpfs, String bdCaptionType, String bdMsgType, ArrayList<String> resultObjectList)
    {
        // Resource id 0 is harmless here because getView is overridden and inflates
        // R.layout.detail_item itself.
        super(context, 0, data);
        this.dataModelArrayList = data;
        this.context = context;
        this.mapActivity = mapActivity;
        this.bestDealName = bestDealName;
        this.categoryName = categoryName;
        this.detailUri = detailUri;
        this.resultObjectList = resultObjectList;
        this.searchQuery = searchQuery;
        this.bdMsgType = bdMsgType;
        this.vpfs = vpfs;
        this.bdCaptionType = bdCaptionType;
        searchTracker = new SearchTracker(context);
        // Volley DefaultRetryPolicy with a 40 000 ms first timeout, one retry and a backoff
        // multiplier of 1, so the retry's timeout grows to 40 000 + 40 000 × 1 = 80 000 ms.
        retryPolicy = new DefaultRetryPolicy(40 * 1000, 1, 1f);
        requestQueue = VectorApp.getInstance().getRequestQueue();

        // Raised on every construction; nothing in this class clears it.
        Constants.resultAdapterCreated=true;

        // Copied once here, so a later change to LocalList.isdCode does not change rs;
        // addVerticalButtons, by contrast, reads LocalList.isdCode fresh on every click.
        isdCode=LocalList.isdCode;
        // The constant-first equals leaves rs empty, with no exception, when isdCode is null.
        if ("0091".equals(isdCode))
        {
            // Trailing space separates symbol and amount: priceText "250" later renders as the
            // R.string.rs text, a space, then "250".
            rs=context.getString(R.string.rs)+" ";
        }
        else
        {
            rs="";
        }
    }

    /**
     * Ignores the recycled view argument and inflates a new row on every call, so no widget state
     * from an earlier row can leak in; the cost is one inflation per bind.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // Inflater comes from the adapter's stored context, which is also the context every click
        // handler later uses to start activities.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the list itself attaches the returned row.
        View rowView = inflater.inflate(R.layout.detail_item, parent, false);

        RelativeLayout bluebar = (RelativeLayout) rowView.findViewById(R.id.bluebar);
        ImageView pic = (ImageView) rowView.findViewById(R.id.resultbanner);
        ImageView menu = (ImageView) rowView.findViewById(R.id.menudownloads);
        TextView discount = (TextView) rowView.findViewById(R.id.discount);
        TextView totalrating = (TextView) rowView.findViewById(R.id.totalrating);
        TextView price = (TextView) rowView.findViewById(R.id.price);
        TextView strike = (TextView) rowView.findViewById(R.id.strike);
        TextView addr = (TextView) rowView.findViewById(R.id.compname);
        TextView specialProp = (TextView) rowView
                .findViewById(R.id.speciality);
        TextView rating = (TextView) rowView.findViewById(R.id.ratingcount);
        TextView address = (TextView) rowView.findViewById(R.id.addstring);
        TextView category = (TextView) rowView.findViewById(R.id.category);
        TextView jdnumber = (TextView) rowView.findViewById(R.id.bookbutton);
        TextView btn = (TextView) rowView.findViewById(R.id.bookbutton1);
        LinearLayout pricelayout = (LinearLayout) rowView.findViewById(R.id.pricelayout);
        TextView pricetextview = (TextView) rowView.findViewById(R.id.price1);
        TextView distance = (TextView) rowView.findViewById(R.id.distance);
        View view2 = rowView.findViewById(R.id.view2);
        TextView vtext = (TextView) rowView.findViewById(R.id.vtext);

        // This RatingBar shows the row's star value; the rating-count block further down can hide
        // it again.
        RatingBar b = (RatingBar) rowView.findViewById(R.id.bookbutton123);
        // Final so the anonymous click listeners below can capture the row's model.
        final ResultPageModel dataModel = dataModelArrayList.get(position);

        // Company name goes into the speciality view; when it is empty, the view keeps whatever
        // the layout provides.
        if (!(dataModel.compName.equals(""))
                && dataModel.compName.length() > 0) {
            specialProp
                    .setText(dataModel.compName);
        }
        // Menu-download icon shows only when verified is exactly "1"; any other value, including
        // empty, hides it.
        if(!(dataModel.verified.isEmpty()) && dataModel.verified.length() > 0 && dataModel.verified!=null){
            if (dataModel.verified.equals("1")) {

                menu.setVisibility(View.VISIBLE);
            }
            else {
                menu.setVisibility(View.GONE);
            }
        }else{
            menu.setVisibility(View.GONE);

        }
        // listingType 0 prices get the rs prefix and icon padding from curent_loc_icon_pdd; other
        // types show the raw text with zero padding, and an empty price hides the view.
        if(!(dataModel.priceText.equals("")) && dataModel.priceText.length() > 0) {
            if (dataModel.listingType==0) {
                pricetextview.setText(rs + dataModel.priceText);
                pricetextview.setCompoundDrawablePadding((int)context.getResources().getDimension(R.dimen.curent_loc_icon_pdd));
            }
            else {
                pricetextview.setText(dataModel.priceText);
                pricetextview.setCompoundDrawablePadding(0);
            }
        }
        else {
            pricetextview.setVisibility(View.GONE);
        }
        // The divider view2 appears only when both distance and price are non-empty; for example,
        // distance "2 km" with an empty price shows the distance but no divider.
        if(!(dataModel.distance.equals("")) && dataModel.distance.length() > 0) {
            distance.setText(dataModel.distance);
            if(!(dataModel.distance.isEmpty()) && !(dataModel.priceText.isEmpty())){
                view2.setVisibility(View.VISIBLE);
            }
            else {
                view2.setVisibility(View.GONE);
            }
        }
        else{
            distance.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }

        // A non-empty URL loads through Glide with rounded corners and the no-image drawable as
        // placeholder and error; a missing URL, or any exception while setting up the load, shows
        // the default banner.
        try {
            if(dataModel.imageUrl!=null && dataModel.imageUrl.length()>0){
                Glide.with(context).load(dataModel.imageUrl).bitmapTransform(new RoundedCornersTransformation(context)).placeholder(R.drawable.results_noimage).error(R.drawable.results_noimage).into(pic);
            }
            else{
                Glide.with(context).load(Integer.valueOf(R.drawable.default_banner_background)).into(pic);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Glide.with(context).load(Integer.valueOf(R.drawable.default_banner_background)).into(pic);
        }

        // Cleared explicitly so an empty address leaves a blank line rather than layout
        // placeholder text.
        if (!(dataModel.address.equals("")) && dataModel.address.length() > 0) {
            address.setText(dataModel.address);
        } else {
            address.setText("");
        }
        // Title is trimmed before both the emptiness test and display, so a title of only spaces
        // hides the view.
        if (!(dataModel.title.trim().equals("")) && dataModel.title != null) {
            addr.setVisibility(View.VISIBLE);
            addr.setText(dataModel.title.trim());
        } else {
            addr.setVisibility(View.GONE);
        }
        // Stored in the shared field that the blue-bar check reads a few lines below.
        if (!(dataModel.verticalFlag.equals("")) && dataModel.verticalFlag.length() > 0) {
            verticalFlag = dataModel.verticalFlag;
        } else {
            verticalFlag = "0";
        }

        // extraJson is parsed fresh on every bind; malformed JSON only logs and leaves jsonObject
        // null, which hides the category label.
        String en=null;
        if(dataModel.extraJson!=null) {
            en=dataModel.extraJson;
        }

        JSONObject jsonObject=null;
        if (en!=null) {
            try {
                jsonObject = new JSONObject(en);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The row reaches this test only when parsing succeeded.
        if (jsonObject!=null && (dataModel.extraJson.length()>0))
        {
            // If extraJson parses but has no non-empty also_content array, neither branch runs,
            // and the category view keeps its layout default.
            if (jsonObject.optJSONArray("also_content") != null && jsonObject.optJSONArray("also_content").length()>0) {
                if(categoryId==null ||categoryId.equals("") || categoryId.trim().length()<=0)
                {
                    // Only the first also_content entry is used; for example,
                    // [{"category_display":"Cafes"}, …] shows "Cafes".
                    category.setText(jsonObject.optJSONArray("also_content").optJSONObject(0).optString("category_display"));
                }
                else{
                    category.setVisibility(View.GONE);
                }
            }
        }
        else{
            category.setVisibility(View.GONE);
        }
        // Shared fields are reset per row so blue-bar values from a previously bound row cannot
        // carry over.
        name1 = "";
        name2 = "";
        starValue = "";
        phoneText = "";
        phoneone = "";
        phonetwo = "";
        // Blue-bar data is taken only when name, phone and vertical code are all non-null;
        // blueBarStars may still be null here, and showBlueBarRating turns that into "0".
        if (dataModel.blueBarName != null && dataModel.blueBarPhone != null && dataModel.blueBarVerticalCode != null) {
            name1 = dataModel.blueBarName;
            starValue = dataModel.blueBarStars;
            phoneone = dataModel.blueBarPhone;
            verticalCode = dataModel.blueBarVerticalCode;
        } else {
            name1 = "";
            starValue = "";
            phoneone = "";
            verticalCode = "0";
        }
        // Any exception while building the blue bar hides it instead of failing the whole row.
        try {
            if (verticalFlag.equals("1")) {

                showBlueBarRating(vtext, bluebar, name1, phoneone, starValue, phonetwo, phoneText, verticalCode);
            } else {
                bluebar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            bluebar.setVisibility(View.GONE);
        }

        // A non-zero rating shows both the numeric text and the bar; for example, "4" parses to
        // 4.0 and is displayed as "4.0".
        if (!(dataModel.starRating.equals("")) && dataModel.starRating.length() > 0 && Float.parseFloat(dataModel.starRating) != 0)
        {
            totalrating.setVisibility(View.VISIBLE);
            totalrating.setText(Float.parseFloat(dataModel.starRating)+"");
            b.setVisibility(View.VISIBLE);
            b.setRating(Float.parseFloat(dataModel.starRating));
        } else {
            // On zero or blank ratings the bar stays visible at 0 stars and the count label is
            // hidden here; the count block below may then hide the bar as well.
            totalrating.setVisibility(View.GONE);
            b.setVisibility(View.VISIBLE);
            rating.setVisibility(View.GONE);
            b.setRating(Float.parseFloat("0.0"));
        }
        // Count text uses the singular only for 1: "1" gives "1 Rating" and "12" gives "12
        // Ratings"; a zero or blank count hides both the label and the bar. After a zero star
        // rating, the label text is still set but stays hidden from the branch above.
        if (!(dataModel.ratingCount.equals("")) && dataModel.ratingCount.trim().length() > 0 && Integer.parseInt(dataModel.ratingCount.toString().trim()) > 0){
            if(Integer.parseInt(dataModel.ratingCount.trim()) ==1 ) {
                rating.setText(dataModel.ratingCount + " Rating");
            }
            else if(Integer.parseInt(dataModel.ratingCount.trim())>1) {
                rating.setText(dataModel.ratingCount + " Ratings");
            }
        }
        else {
            rating.setVisibility(View.GONE);
            b.setVisibility(View.GONE);
        }
        // Malformed verticalsJson is swallowed and leaves verticals null, so the vertical-button
        // branch is skipped and later branches are tried.
        JSONArray verticals=null;
        if (dataModel.verticalsJson!=null)
        {
            try {
                verticals=new JSONArray(dataModel.verticalsJson);
            } catch (Exception e) {

            }
        }

        // Ordinary listings: both action buttons start visible, prices are hidden, and the title
        // spans the full width centered. The chained checks below then pick exactly one action.
        if (dataModel.listingType == 0) {
            btn.setVisibility(View.VISIBLE);
            jdnumber.setVisibility(View.VISIBLE);
            strike.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
            pricelayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(0,0,0,0);
            addr.setLayoutParams(param);
            addr.setGravity(Gravity.CENTER);
            //check for type_flag of shop online vertical
            if(dataModel.shopOnlineFlag != null && !(dataModel.shopOnlineFlag.isEmpty()) && dataModel.shopOnlineFlag.equals("1"))
            {
                //create button for shop online
                btn.setText("Shop Online");
                btn.setVisibility(View.VISIBLE);
                // Only the Shop Online button remains for this row.
                jdnumber.setVisibility(View.GONE);
                btn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {
                            // Detail URL: search and city are Uri-encoded, docid, login_mobile and
                            // udid are inserted raw, and LocalList.commonQueryParams is appended
                            // straight after the mvbksrc value with no separator added here.
                            String url = LocalList.apiPathRead + context.getResources().getString(R.string.searchz) + "?" + "search=" + Uri.encode(searchQuery) + "&docid=" + dataModel.docId
                                    + "&case=detail" + "&city=" + Uri.encode(Prefs.getDecryptedString(context, "searchCity")) + "&login_mobile=" + Prefs.getStringOrDefault(context, "UserMobile", "") + "&udid=" + Prefs.getStringOrDefault(context, "Udid", "") + "&mvbksrc=" + Uri.encode("ft,pvr,cinemax,fc") +
                                    LocalList.commonQueryParams;

                            // Logs the full request URL through LocalList.logMessage.
                            LocalList.logMessage("DetailPage Api Call : " + url);

                            // Three-argument JsonObjectRequest, so Volley sends a GET; both the
                            // response and error listeners run on the main thread.
                            JsonObjectRequest jsObjRequest = new JsonObjectRequest(url,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject jsonObject) {
                                            try {
                                                // Dialog is shown as soon as a reply arrives, and
                                                // both the try and catch paths of this handler
                                                // dismiss it.
                                                loadingDialog = ProgressDialog.show(context, "Loading...", "dialog message", true);
                                                JSONObject results = jsonObject.getJSONObject("results");
                                                String shopfrontFlag = "0";
                                                // shopfrontFlag counts only when the server sends it
                                                // as a JSON integer; a string "1" leaves it "0" and
                                                // routes to DetailPage.
                                                if (results.has("shopfrontFlag") && results.get("shopfrontFlag") instanceof Integer) {
                                                    shopfrontFlag = String.valueOf(results.optInt("shopfrontFlag"));
                                                }
                                                // Only an integer shopfrontFlag of 1 opens the shop
                                                // page; every other value falls through to
                                                // DetailPage.
                                                if (results.has("shopfrontFlag") && results.get("shopfrontFlag") instanceof Integer
                                                        && shopfrontFlag != null && !shopfrontFlag.isEmpty() && !shopfrontFlag.equalsIgnoreCase("null") && shopfrontFlag.equalsIgnoreCase("1"))
                                                {
                                                    String compname = LocalList.optValidString(results, "name");
                                                    // City comes from the reply when it is a non-blank
                                                    // string, otherwise from the stored searchCity
                                                    // preference.
                                                    String searchcity = results.has("city") && ( results.get("city") instanceof String )  && (results.optString("city") != null) && !(results.optString("city").trim().isEmpty()) ? results.optString("city") : Prefs.getDecryptedString(context, Prefs.searchCity);
                                                    // Header values are saved to preferences before the
                                                    // shop page starts; a failure here is logged, and
                                                    // the launch still proceeds.
                                                    try {
                                                        Prefs.putString(context, "com_head_name", compname);
                                                        Prefs.putString(context, "com_head_rat", LocalList.optValidString(results, "totalReviews"));
                                                        Prefs.putString(context, "com_head_verified", LocalList.optValidString(results, "verified"));
                                                        Prefs.putString(context, "com_head_star", LocalList.optValidString(results, "comprating"));
                                                        Prefs.putString(context, "fromprofile_street", results.optString("street"));
                                                        Prefs.putString(context, "fromprofile_area", results.optString("area"));
                                                        Prefs.putString(context, "com_docid", dataModel.docId);
                                                        Prefs.putString(context, Prefs.searchCity, searchcity);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    // FLAG_ACTIVITY_NEW_TASK lets the launch work even
                                                    // when the adapter's context is not an Activity.
                                                    Intent merchantInfo = new Intent(context, CompanyShopProductPage.class);
                                                    merchantInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    Bundle shopinfo = new Bundle();
                                                    ShopResultModel shopResultModel = new ShopResultModel();
                                                    shopResultModel.companyName = compname;
                                                    shopResultModel.compRating = LocalList.optValidString(results, "comprating");
                                                    shopResultModel.totalReviews = LocalList.optValidString(results, "totalReviews");
                                                    shopResultModel.verified = LocalList.optValidString(results, "verified");
                                                    shopResultModel.docId = dataModel.docId;
                                                    // Rating, review and verified values are read again
                                                    // from results, so the Parcelable matches the
                                                    // preferences written above.
                                                    shopinfo.putParcelable("vendorprofile", shopResultModel);
                                                    merchantInfo.putExtras(shopinfo);
                                                    merchantInfo.putExtra("compname", compname);
                                                    merchantInfo.putExtra("docid", dataModel.docId);
                                                    // If results has no shopfront object or filter
                                                    // array, the next statement throws, and the catch
                                                    // below opens DetailPage instead of the shop page.
                                                    merchantInfo.putExtra(LocalList.shopEnIdKey, "");

                                                    //the filters are passed as a JSON string
                                                    merchantInfo.putExtra("filterArray", results.optJSONObject("shopfront").optJSONArray("filter").toString());
                                                    context.startActivity(merchantInfo);
                                                } else {
                                                    try{
                                                        // Tracked with the detailLabel and the fixed "6"/"0"
                                                        // arguments used by every DetailPage launch in this
                                                        // adapter.
                                                        searchTracker.trackSearch(dataModel.docId, "", SearchTracker.detailLabel, "6", "0");
                                                    }catch (Exception e1){
                                                        e1.printStackTrace();
                                                    }
                                                    // DetailPage receives the row position as a String
                                                    // in "pos" and fromBookButton false; the Book
                                                    // Tickets path differs only by sending true.
                                                    Intent i = new Intent(context, DetailPage.class);
                                                    i.putExtra("frmresultPage", true);
                                                    i.putExtra("resultAddress", false);
                                                    i.putExtra("search", searchQuery);
                                                    i.putExtra("uritodetail", detailUri);
                                                    i.putExtra("fromBookButton", false);
                                                    i.putExtra("pos",String.valueOf(position));
                                                    i.putExtra("vpfs", vpfs);
                                                    i.putExtra("bdCaptionType", bdCaptionType);
                                                    i.putExtra("bdMsgType", bdMsgType);
                                                    i.putExtra("catid", categoryId);
                                                    i.putExtra("resultObjectList",resultObjectList);
                                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    context.startActivity(i);
                                                    ((Activity) context).overridePendingTransition(R.anim.movetovisiblearea, R.anim.movetodownorforward);
                                                }
                                                // Reached only after one of the two launches
                                                // succeeds; otherwise the catch below dismisses the
                                                // dialog.
                                                loadingDialog.dismiss();
                                            } catch (Exception e) {
                                                // Any exception in reply handling, including a
                                                // missing "results" object, still sends the user to
                                                // DetailPage, after the tracking call.
                                                e.printStackTrace();
                                                loadingDialog.dismiss();
                                                try{
                                                    searchTracker.trackSearch(dataModel.docId, "", SearchTracker.detailLabel, "6", "0");
                                                }catch (Exception e1){
                                                    e1.printStackTrace();
                                                }
                                                Intent i = new Intent(context, DetailPage.class);
                                                i.putExtra("frmresultPage", true);
                                                i.putExtra("resultAddress", false);
                                                i.putExtra("search", searchQuery);
                                                i.putExtra("uritodetail", detailUri);
                                                i.putExtra("fromBookButton", false);
                                                i.putExtra("pos",String.valueOf(position));
                                                i.putExtra("vpfs", vpfs);
                                                i.putExtra("bdCaptionType", bdCaptionType);
                                                i.putExtra("bdMsgType", bdMsgType);
                                                i.putExtra("catid", categoryId);
                                                i.putExtra("resultObjectList",resultObjectList);
                                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(i);
                                                ((Activity) context).overridePendingTransition(R.anim.movetovisiblearea, R.anim.movetodownorforward);
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // the dialog is only shown once a response has arrived
                                            if (loadingDialog != null) {
                                                loadingDialog.dismiss();
                                            }
                                            // Network errors, including a timeout after the single
                                            // retry, also end at DetailPage, with no shop-front
                                            // check.
                                            try{
                                                searchTracker.trackSearch(dataModel.docId, "", SearchTracker.detailLabel, "6", "0");
                                            }catch (Exception e1){
                                                e1.printStackTrace();
                                            }
                                            Intent i = new Intent(context, DetailPage.class);
                                            i.putExtra("frmresultPage", true);
                                            i.putExtra("resultAddress", false);
                                            i.putExtra("search", searchQuery);
                                            i.putExtra("uritodetail", detailUri);
                                            i.putExtra("fromBookButton", false);
                                            i.putExtra("pos",String.valueOf(position));
                                            i.putExtra("vpfs", vpfs);
                                            i.putExtra("bdCaptionType", bdCaptionType);
                                            i.putExtra("bdMsgType", bdMsgType);
                                            i.putExtra("catid", categoryId);
                                            i.putExtra("resultObjectList",resultObjectList);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(i);
                                            ((Activity) context).overridePendingTransition(R.anim.movetovisiblearea, R.anim.movetodownorforward);

                                        }
                                    }
                            );
                            // Retry policy must be set before the request is queued, because the
                            // queue may start it at once.
                            jsObjRequest.setRetryPolicy(retryPolicy);
                            requestQueue.add(jsObjRequest);
                            }
                            else{
                              // When offline, no request is made and the row opens nothing.
                              LocalList.showToast(context,"Your Internet connection is unstable, Please try again later.");
                            }
                    }

                });
            }
            //check for vertical buttons
            else if(verticals!=null && verticals.length()>0)
            {
                // A blank docId leaves both buttons in the visible state set above with layout
                // text, and no click handler is installed.
                if(dataModel.docId!=null && !(dataModel.docId.isEmpty())){
                    addVerticalButtons(verticals, jdnumber, btn, dataModel.docId,context,dataModel.compName,dataModel.starRating,dataModel.totalRating,dataModel.verified);
                }


            }
            //check for book tickets button
            else if (dataModel.bookTicketFlag != null && !(dataModel.bookTicketFlag.trim().equalsIgnoreCase("")) && dataModel.bookTicketFlag.trim().length() > 0 && dataModel.bookTicketFlag.trim().equalsIgnoreCase("1")) {
                // Book Tickets reuses jdnumber and opens DetailPage directly with fromBookButton
                // true, with no network request.
                btn.setVisibility(View.GONE);
                jdnumber.setVisibility(View.VISIBLE);
                jdnumber.setText("Book Tickets");
                jdnumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            searchTracker.trackSearch(dataModel.docId, "", SearchTracker.detailLabel, "6", "0");
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                        Intent i = new Intent(context, DetailPage.class);
                        i.putExtra("frmresultPage", true);
                        i.putExtra("resultAddress", false);
                        i.putExtra("search", searchQuery);
                        i.putExtra("uritodetail", detailUri);
                        i.putExtra("fromBookButton", true);
                        i.putExtra("pos",String.valueOf(position));
                        i.putExtra("vpfs", vpfs);
                        i.putExtra("bdCaptionType", bdCaptionType);
                        i.putExtra("bdMsgType", bdMsgType);
                        i.putExtra("catid", categoryId);
                        i.putExtra("resultObjectList",resultObjectList);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                        ((Activity) context).overridePendingTransition(R.anim.movetovisiblearea, R.anim.movetodownorforward);
                   }
                });
            }
            //check for best deal button
            else if (MapActivity.showBestDeal && bestDealName != null && !bestDealName.trim().equalsIgnoreCase("")) {
                // Best Deal depends on the static MapActivity.showBestDeal flag plus a non-blank
                // bestDealName supplied by the caller.
                btn.setVisibility(View.GONE);
                jdnumber.setVisibility(View.VISIBLE);
                jdnumber.setText(bestDealName);
                jdnumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mapActivity, Bestdeal.class);
                        i.putExtra("showList", false);
                        i.putExtra("bestDealname", bestDealName);
                        i.putExtra("result_page_data", categoryId);
                        i.putExtra("CategoryName", categoryName);
                        // Global key set just before launch so the best-deal screen can read it
                        // from LocalList.
                        LocalList.lspgKey="lspg";
                        // CLEAR_TOP together with NEW_TASK brings an existing Bestdeal instance
                        // forward instead of stacking another.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mapActivity.startActivity(i);
                        mapActivity.overridePendingTransition(R.anim.mapmovetovisiblearea, R.anim.mapmovetodownorforward);
                    }
                });
            } //for normal jd number
            else {
                // Fallback: both buttons start hidden and appear only when some phone number
                // exists.
                btn.setVisibility(View.GONE);
                jdnumber.setVisibility(View.GONE);
                // Starts as an empty object, so optString returns "" for missing keys when
                // contactJson is null or malformed.
                JSONObject tfObj = new JSONObject();
                if (dataModel.contactJson != null) {
                    try {
                        tfObj = new JSONObject(dataModel.contactJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Call appears if any of five sources has a number: callNumber, phoneNumber, or
                // contact keys "t", "m" or "l".
                if ((dataModel.callNumber != null && !(dataModel.callNumber.isEmpty()))
                        || (dataModel.phoneNumber != null && !(dataModel.phoneNumber.isEmpty()))
                        || !(tfObj.optString("t").isEmpty())
                        || !(tfObj.optString("m").isEmpty())
                        || !(tfObj.optString("l").isEmpty())
                        ) {
                    jdnumber.setVisibility(View.VISIBLE);
                    jdnumber.setText("Call");
                    final JSONObject finalTfObj = tfObj;
                    jdnumber.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // Dial order is callNumber, then "t", "l", "m", and finally
                            // phoneNumber; for example, empty callNumber and "t" with "l"="0123"
                            // dials "0123".
                            String number = "";
                            try {
                            if (dataModel.callNumber != null && dataModel.callNumber.length() > 0) {
                                number = dataModel.callNumber;
                            }
                            else if(finalTfObj.optString("t") != null && finalTfObj.optString("t").length() > 0){
                                number = finalTfObj.optString("t");
                            }
                            else if(finalTfObj.optString("l") != null && finalTfObj.optString("l").length() > 0){
                                number = finalTfObj.optString("l");
                            }
                            else if(finalTfObj.optString("m") != null && finalTfObj.optString("m").length() > 0){
                                number = finalTfObj.optString("m");
                            }
                            else {
                                number = dataModel.phoneNumber;
                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if(!number.isEmpty())
                            {
                                // Dialing is delegated to MyClickableSpan with the chosen number
                                // and the adapter context.
                                MyClickableSpan jdphnumber = new MyClickableSpan(number, context);
                                jdphnumber.dial();
                            }
                        }
                    });
                }
            }

    }
        // Product-style listings hide both action buttons, show prices, and right-align the title
        // with an end margin of cat_tag_margin.
        if (dataModel.listingType == 1) {
            btn.setVisibility(View.GONE);
            jdnumber.setVisibility(View.GONE);
            strike.setVisibility(View.VISIBLE);
            price.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(0,0,(int)context.getResources().getDimension(R.dimen.cat_tag_margin),0);
            addr.setLayoutParams(param);
            addr.setGravity(Gravity.RIGHT);
            // Pricing runs only when both prices exist and actualPrice is non-empty; otherwise
            // price and strike stay visible with layout text.
            if (dataModel.offerPrice != null && dataModel.actualPrice != null && !(dataModel.actualPrice.isEmpty())) {
                float actprc = 0, actprc2 = 0;
                String actprc3 = "0";
                if (dataModel.actualPrice != null) {
                    // Prices are parsed as floats and later cut to int for display, so 799.9 shows
                    // as 799.
                    actprc = Float.parseFloat(dataModel.actualPrice);
                }
                if (dataModel.offerPrice != null) {
                    actprc2 = Float.parseFloat(dataModel.offerPrice);
                }
                // Discount stays the string "0" when the model has none and is shown verbatim with
                // a "%" suffix.
                if (dataModel.discountPercent != null) {
                    actprc3 = dataModel.discountPercent;
                }
                // actprc==0 && actprc==actprc2 means both prices are zero; then the price slot
                // becomes a Best Deal link opening the same screen as the Best Deal button.
                if (MapActivity.showBestDeal && bestDealName != null && !bestDealName.trim().equalsIgnoreCase("") && actprc==0 && actprc==actprc2)
                {
                    strike.setVisibility(View.GONE);
                    pricelayout.setVisibility(View.GONE);
                    price.setVisibility(View.VISIBLE);
                    price.setText(bestDealName);
                    price.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(mapActivity, Bestdeal.class);
                            i.putExtra("showList", false);
                            i.putExtra("bestDealname", bestDealName);
                            i.putExtra("result_page_data", categoryId);
                            i.putExtra("CategoryName", categoryName);
                            LocalList.lspgKey="lspg";
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mapActivity.startActivity(i);
                            mapActivity.overridePendingTransition(R.anim.mapmovetovisiblearea, R.anim.mapmovetodownorforward);
                        }
                    });
                }
                else if(actprc2>0 && actprc2<actprc)
                {
                    price.setVisibility(View.VISIBLE);
                    price.setText(context.getString(R.string.rs)+" "+(int) actprc2);
                    discount.setText(actprc3 + "%");
                    discount.setVisibility(View.VISIBLE);
                    pricelayout.setVisibility(View.VISIBLE);
                    strike.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    strike.setText(context.getString(R.string.rs)+" "+ (int) actprc);
                }
                else if(actprc2==actprc && actprc2!=0)
                {
                    pricelayout.setVisibility(View.VISIBLE);
                    discount.setVisibility(View.GONE);
                    strike.setVisibility(View.GONE);
                    price.setText(context.getString(R.string.rs)+" "+(int) actprc2);
                }
                else if (actprc==0 && actprc2==0 && actprc3.equals("0")){

                    price.setVisibility(View.GONE);
                    strike.setVisibility(View.GONE);
                    pricelayout.setVisibility(View.GONE);
                }

            }

        }

        // A freshly inflated row is returned every time, never the recycled one.
        return rowView;
    }


    /**
     * Turns the first two entries of verticals into buttons: entry 0 goes to jdnumber (unless its
     * text is "Shop online") and entry 1 goes to btn. The category parameter receives the row's
     * compName, which the Menu path forwards as "compName".
     */
    private void addVerticalButtons(final JSONArray verticals, final TextView jdnumber, final TextView btn, final String id, final Context context, final String category, final String rating, final String totalRating, final String verified) {
        // limit is min(length, 2); for example, five entries give 2 and one entry gives 1.
        int limit=0;
        if(verticals.length() < 2){
            limit=verticals.length();
        }
        else {
            limit=2;
        }
        for(int i=0;i<limit;i++){
            // An entry 0 with no button_text, or with text "Shop online" (trimmed, any case),
            // installs nothing, so jdnumber keeps its visible layout state.
            if (i==0 && verticals.optJSONObject(i)!=null && verticals.optJSONObject(i).length()>0)
            {
                if(LocalList.hasValidString(verticals.optJSONObject(i),"button_text") && !LocalList.getJsonString(verticals.optJSONObject(i),"button_text").trim().equalsIgnoreCase("Shop online")) {
                    jdnumber.setText(LocalList.getJsonString(verticals.optJSONObject(i), "button_text"));
                    jdnumber.setVisibility(View.VISIBLE);
                    final int finalI = i;
                    jdnumber.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // A missing type_flag is tracked as an empty vertical type, for
                                // example verticalLabel + "_".
                                String verticalType = (verticals.optJSONObject(finalI).has("type_flag") && verticals.optJSONObject(finalI).optString("type_flag")!=null) ? verticals.optJSONObject(finalI).getString("type_flag"): "";
                                // Click tracking runs before navigation, and its failures are
                                // logged without stopping the click.
                                new SearchTracker.ClickTracker().execute(new String[]{SearchTracker.restaurantPageLabel,SearchTracker.verticalLabel+"_"+verticalType,
                                        Prefs.getStringOrDefault(ResultAdapterView.this.context, Prefs.searchCity, "")});
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A button_url takes precedence over the Menu check; when offline,
                            // this path does nothing and shows no message.
                            if (LocalList.hasValidString(verticals.optJSONObject(finalI), "button_url")) {
                                String verticalURL = LocalList.getJsonString(verticals.optJSONObject(finalI), "button_url");
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    // Users go straight to the web view when their mobile is
                                    // verified or the ISD code is not "0091"; otherwise they are
                                    // sent to RegisterPage first.
                                    if ((Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanValue(context, "mobiVerified"))
                                            || !LocalList.isdCode.equalsIgnoreCase("0091")) {

                                        // For "0091" the stored mobile and name plus
                                        // LocalList.wapVersionParam are appended raw, so
                                        // button_url must already contain a query string for "&"
                                        // to join correctly.
                                        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                                            verticalURL += "&mobile=" + Prefs.getStringOrDefault(ResultAdapterView.this.context, "UserMobile", "") + "&name=" + Prefs.getStringOrDefault(ResultAdapterView.this.context, "JdName", "") + LocalList.wapVersionParam;
                                        }
                                        Intent intent = new Intent(context, InAppWebView.class);
                                        intent.putExtra("JD_URI", verticalURL);
                                        intent.putExtra("JD_URI_TITLE", LocalList.getJsonString(verticals.optJSONObject(finalI), "button_text"));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                        // Transition runs on mapActivity even though the start
                                        // went through context.
                                        mapActivity.overridePendingTransition(R.anim.movetovisiblearea, R.anim.movetodownorforward);
                                    } else {
                                        // Registration returns through mapActivity's result
                                        // handling with request code 1; "vertUri" already carries
                                        // wapVersionParam, and "vertTxt" holds the button's label.
                                        Intent intent = new Intent(ResultAdapterView.this.context, RegisterPage.class);
                                        intent.putExtra("returnTo", "VerticalVerify");
                                        intent.putExtra("vertUri", verticalURL + LocalList.wapVersionParam);
                                        intent.putExtra("vertTxt", jdnumber.getText().toString());
                                        mapActivity.startActivityForResult(intent, 1);
                                    }
                                }
                            }
                            else if(LocalList.getJsonString(verticals.optJSONObject(finalI),"button_text").equalsIgnoreCase("Menu") && LocalList.hasValidString(verticals.optJSONObject(finalI),"flag") && LocalList.getJsonString(verticals.optJSONObject(finalI),"flag").equalsIgnoreCase("1"))
                            {
                                try {
                                    // Menu entries with flag "1" open Menuimage with the row's
                                    // docId, name and ratings instead of a web page.
                                    Intent verticalList = new Intent(context, Menuimage.class);
                                    verticalList.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    verticalList.putExtra("docId", id);
                                    verticalList.putExtra("compName", category);
                                    verticalList.putExtra("totalRating", totalRating);
                                    verticalList.putExtra("starRating", rating);
                                    verticalList.putExtra("verfied", verified);
                                    context.startActivity(verticalList);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
            // Entry 1 has no "Shop online" filter and no click tracking, unlike entry 0, and
            // always makes btn visible.
            if(i==1 && verticals.optJSONObject(i)!=null && verticals.optJSONObject(i).length()>0)
            {
                btn.setText(LocalList.getJsonString(verticals.optJSONObject(i), "button_text"));
                btn.setVisibility(View.VISIBLE);
                final int finalI = i;
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same URL, registration and Menu routing as entry 0, applied to btn.
                        if (LocalList.hasValidString(verticals.optJSONObject(finalI), "button_url")) {
                            String verticalURL = LocalList.getJsonString(verticals.optJSONObject(finalI), "button_url");
                            ConnectionDetector.getInstance();
                            if (ConnectionDetector.isConnected()) {
                                if ((Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanValue(context, "mobiVerified"))
                                        || !LocalList.isdCode.equalsIgnoreCase("0091")){
                                    if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                                        verticalURL += "&mobile=" + Prefs.getStringOrDefault(ResultAdapterView.this.context, "UserMobile", "") + "&name=" + Prefs.getStringOrDefault(ResultAdapterView.this.context, "JdName", "") + LocalList.wapVersionParam;
                                    }
                                    // Logs the final vertical URL, including the appended mobile
                                    // and name when present.
                                    Log.d("ResultAdapter","vertical_url="+verticalURL);
                                    Intent intent = new Intent(context, InAppWebView.class);
                                    intent.putExtra("JD_URI", verticalURL);
                                    intent.putExtra("JD_URI_TITLE",LocalList.getJsonString(verticals.optJSONObject(finalI), "button_text"));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    mapActivity.overridePendingTransition(R.anim.movetovisiblearea, R.anim.movetodownorforward);
                                } else {
                                    Intent intent = new Intent(ResultAdapterView.this.context, RegisterPage.class);
                                    intent.putExtra("returnTo", "VerticalVerify");
                                    intent.putExtra("vertUri", verticalURL + LocalList.wapVersionParam);
                                    intent.putExtra("vertTxt", btn.getText().toString());

                                    mapActivity.startActivityForResult(intent, 1);

                                }
                            }
                        }
                        else if(LocalList.getJsonString(verticals.optJSONObject(finalI),"button_text").equalsIgnoreCase("Menu") && LocalList.hasValidString(verticals.optJSONObject(finalI),"flag") && LocalList.getJsonString(verticals.optJSONObject(finalI),"flag").equalsIgnoreCase("1"))
                        {
                            try {
                                Intent verticalList = new Intent(context, Menuimage.class);
                                verticalList.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                verticalList.putExtra("docId", id);
                                verticalList.putExtra("compName", category);
                                verticalList.putExtra("totalRating", totalRating);
                                verticalList.putExtra("starRating", rating);
                                verticalList.putExtra("verfied", verified);
                                context.startActivity(verticalList);
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
        // With a single vertical, only jdnumber is used, so btn is hidden; the caller never passes
        // an empty array.
        if(limit==1){
            btn.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the blue-bar name with a saved contact name when bbphone1 matches a stored number,
     * picks a star count, and shows the bar through BlueBarRating only when verticalCode parses to
     * a positive int; any other value hides it.
     */
    private void showBlueBarRating(TextView vtext, RelativeLayout bluebar, String bbname1, String bbphone1, String bbstars, String bbphone2, String bbtext, String verticalCode) {
        String starCount = "0";

        try {
            // jdNames and jdNumbers are parallel comma-separated preference strings, matched by
            // index.
            if (Prefs.hasKey(context, "jdNames") && !(bbphone1.isEmpty()) && bbphone1!=null) {
                String commaNames = Prefs.getStringOrDefault(context, "jdNames", "");
                String[] jdNames = commaNames.split(",");
                String commaNumbers = Prefs.getStringOrDefault(context, "jdNumbers", "");
                String[] jdNumbers = commaNumbers.split(",");
                // The first case-insensitive number match wins; names without a number at the same
                // index are skipped.
                for (int i = 0; i < jdNames.length; i++) {
                    if (jdNumbers.length > i) {
                        if (jdNumbers[i].equalsIgnoreCase(bbphone1)) {
                            bbname1 = jdNames[i];
                            // Text from "(" onward is dropped, so "Asha (work)" becomes "Asha ".
                            if (bbname1.contains("(")) {
                                bbname1 = bbname1.substring(0, bbname1.indexOf("("));
                            }
                            // Names longer than 21 characters after trimming are cut to their
                            // first 19 characters plus "..", so a 25-character name shows as 21
                            // characters.
                            if (bbname1.trim().length() > 21) {
                                bbname1 = bbname1.substring(0, 19) + "..";
                            }
                            break;
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Prefs.hasKey(context, "jdNames") && !(bbphone2.isEmpty()) && bbphone2!=null) {
                String commaNames = Prefs.getStringOrDefault(context, "jdNames", "");
                String[] jdNames = commaNames.split(",");
                String commaNumbers = Prefs.getStringOrDefault(context, "jdNumbers", "");
                String[] jdNumbers = commaNumbers.split(",");
                for (int i = 0; i < jdNames.length; i++) {
                    if (jdNumbers.length > i) {
                        if (jdNumbers[i].equalsIgnoreCase(bbphone2)) {
                            String bbname2 = jdNames[i];
                            if (bbname2.contains("(")) {
                                bbname2 = bbname2.substring(0, bbname2.indexOf("("));
                            }
                            if (bbname2.trim().length() > 21) {
                                bbname2 = bbname2.substring(0, 19) + "..";
                            }
                            break;
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            try {
                // Null or empty stars become "0" before they are passed to BlueBarRating.
                if (bbstars == null || bbstars.isEmpty() || bbstars.length() < 0) {
                    starCount = "0";
                } else {
                    starCount = bbstars;
                }
            } catch (Exception e) {
                starCount = "0";
            }

            try {
                if (bbtext == null || bbtext.isEmpty() || bbtext.length() < 0) {
                } else {

                    int temp = bbtext.length();
                }
            } catch (Exception e) {
            }
            try {

                try {
                    // Null or empty codes become "0", which hides the bar below.
                    if (verticalCode == null || verticalCode.isEmpty() || verticalCode.length() < 0) {
                        verticalCode = "0";
                    }
                } catch (Exception e) {
                    verticalCode = "0";
                }
                try {

                    // "3" shows the compact rating text with vertical 3; "0", a negative number or
                    // non-numeric text hides the bar.
                    if (Integer.parseInt(verticalCode) > 0) {
                        BlueBarRating.setCompactRatingText(context, vtext, bluebar, bbname1, starCount, Integer.parseInt(verticalCode));

                    } else {
                        bluebar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    bluebar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
