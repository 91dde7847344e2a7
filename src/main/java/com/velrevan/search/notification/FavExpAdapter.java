/*
 * Backs an expandable list of favourites built from a FavouritePojo. Groups at positions below the
 * category count read the categories array, and every later group reads the first Others entry;
 * each child row is one Data record. The constructor registers the adapter as the list's group and
 * child click listener. Group taps expand one group at a time, and child taps fetch a detail JSON
 * through the app-wide Volley queue before opening DetailPage. Each row also gets an action button
 * chosen from its data and a remove icon that reports back to the owning FavouriteFragment.
 */
package com.velrevan.search.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.newdetailpage.DetailPage;
import com.velrevan.search.newdetailpage.MyClickableSpan;
import com.velrevan.search.newfilterdesign.CabLandingPage;
import com.velrevan.search.notification.favModel.Categories;
import com.velrevan.search.notification.favModel.Data;
import com.velrevan.search.notification.favModel.FavouritePojo;
import com.velrevan.search.notification.favModel.Others;
import com.velrevan.search.notification.favModel.Vertical_data;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import com.velrevan.search.VectorApp;

import org.json.JSONObject;

/**
 * Acts as both the data source and the click handler of one ExpandableListView, so its group and
 * child positions must match the list's own positions.
 */
public class FavExpAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener
{
    private static final String TAG = FavExpAdapter.class.getSimpleName();
    Context context = null;
    ExpandableListView expandableListView = null;
    /**
     * Position of the group tapped most recently; -1 until the first group tap, and used to
     * collapse that group when another one is tapped.
     */
    private int lastGroupPosition = -1;
    FavouritePojo favouritePojo = null;
    /**
     * Number of leading category groups, taken from the categories array length in the constructor
     * and left at 0 when that array is null or empty.
     */
    int categoryGroupCount = 0;
    /**
     * Number of trailing Others groups, added to the category count in getGroupCount; stays 0 when
     * the Others array is null or empty.
     */
    int othersGroupCount = 0;
    /**
     * Rebuilt on every child tap, so it always holds the detail URL of the last tapped row.
     */
    private String detailUri = null;
    RequestQueue requestQueue = null;
    /**
     * Shows or hides the remove icon on every child row the next time rows are drawn; the
     * constructor starts it as false.
     */
    boolean showRemoveIcon = false;
    /**
     * Shared by the ticket booking request built in getChildView; onChildClick builds its own
     * local policy with the same values.
     */
    RetryPolicy retryPolicy;
    FavouriteFragment favouriteFragment;
    /**
     * Time of the last accepted remove tap, on the elapsedRealtime clock; one value is shared by
     * all rows.
     */
    private long lastClickTime=0;

    /**
     * Wires this adapter to the list before storing the data. Hiding the group indicator leaves
     * the expand/collapse arrow to the icon that getGroupView draws.
     */
    public FavExpAdapter(Context context, ExpandableListView expandableListView, FavouritePojo pojo, FavouriteFragment favouriteFragment){
        this.context = context;
        this.expandableListView = expandableListView;
        this.expandableListView.setOnChildClickListener(this);
        this.expandableListView.setOnGroupClickListener(this);
        this.expandableListView.setGroupIndicator(null);

        favouritePojo = pojo;
        showRemoveIcon = false;

        this.favouriteFragment = favouriteFragment;

        // Both counts are fixed here, so later changes to the pojo's arrays are not reflected in
        // getGroupCount until a new adapter is made.
        if(favouritePojo != null && favouritePojo.getCategories() !=null && favouritePojo.getCategories().length > 0){
            categoryGroupCount = favouritePojo.getCategories().length;
        }
        if(favouritePojo != null && favouritePojo.getOthers() !=null && favouritePojo.getOthers().length > 0){
            othersGroupCount = favouritePojo.getOthers().length;
        }

        LocalList.logMessage(TAG + " mCategoryGroupCount " + categoryGroupCount + " mOtherGroupCount " + othersGroupCount);

        // Volley policy with a 40000 ms timeout, one retry and a backoff multiplier of 1.0, so the
        // timeout does not grow on the retry.
        retryPolicy = new DefaultRetryPolicy(40000,1,
                (float) 1.0);

        // Uses the application-wide queue, so requests added here share it with the rest of the
        // app.
        requestQueue = VectorApp.getInstance().getRequestQueue();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
        SystemLog.logDebug(this, "onChildClick() called");
        // One-element arrays let the anonymous response listener read values that are assigned
        // after it is declared, since captured locals must be effectively final.
        final String[] docid = {null};
        final String[] category = {null};
        final String[] area = {null};
        favouriteFragment.showProgress();
        RetryPolicy retryPolicy = new DefaultRetryPolicy(40000,1,
                (float) 1.0);

        // Category groups index the categories array by the group position itself.
        if(isCategoryGroup(groupPosition)){
            detailUri = LocalList.apiPathRead + context.getResources().getString(R.string.searchz) + "?search=" + Uri.encode(favouritePojo.getCategories()[groupPosition].category)
                    + "&docid=" + favouritePojo.getCategories()[groupPosition].data[childPosition].docid
                    + "&case=detail" + "&city=" + Uri.encode(Prefs.getDecryptedString(context,"searchCity"))
                    + "&login_mobile=" + Prefs.getStringOrDefault(context,"UserMobile","")
                    + "&udid=" + Prefs.getStringOrDefault(context,"Udid", "")
                    + "&mvbksrc=" + Uri.encode("ft,pvr,cinemax,fc") + LocalList.commonQueryParams;

            category[0] = null;
            // The null checks only guard the extras passed to DetailPage; the URL above already
            // reads the same fields directly.
            if(categoryGroupCount > 0 && favouritePojo.getCategories()[groupPosition] != null && favouritePojo.getCategories()[groupPosition].category != null){
                category[0]= favouritePojo.getCategories()[groupPosition].category;
            }
            docid[0] = null;
            if(categoryGroupCount > 0 && favouritePojo.getCategories()[groupPosition] != null && favouritePojo.getCategories()[groupPosition].data != null && favouritePojo.getCategories()[groupPosition].data.length > 0 && favouritePojo.getCategories()[groupPosition].data[childPosition] != null
                    && favouritePojo.getCategories()[groupPosition].data[childPosition].docid != null){
                docid[0] = favouritePojo.getCategories()[groupPosition].data[childPosition].docid;
            }

            area[0] = null;
            if(categoryGroupCount > 0 && favouritePojo.getCategories()[groupPosition] != null && favouritePojo.getCategories()[groupPosition].data != null && favouritePojo.getCategories()[groupPosition].data.length > 0 && favouritePojo.getCategories()[groupPosition].data[childPosition] != null
                    && favouritePojo.getCategories()[groupPosition].data[childPosition].area != null){
                area[0] = favouritePojo.getCategories()[groupPosition].data[childPosition].area;
            }
        }else if(isOthersGroup(groupPosition)){
            // Every Others group reads index 0 of the Others array, whatever its group position.
            detailUri = LocalList.apiPathRead + context.getResources().getString(R.string.searchz) + "?search=" + Uri.encode(favouritePojo.getOthers()[0].category)
                    + "&docid=" + favouritePojo.getOthers()[0].data[childPosition].docid
                    + "&case=detail" + "&city=" + Uri.encode(Prefs.getDecryptedString(context,"searchCity"))
                    + "&login_mobile=" + Prefs.getStringOrDefault(context,"UserMobile","")
                    + "&udid=" + Prefs.getStringOrDefault(context,"Udid", "")
                    + "&mvbksrc=" + Uri.encode("ft,pvr,cinemax,fc") + LocalList.commonQueryParams;

            category[0] = null;
            if(othersGroupCount > 0 && favouritePojo.getOthers()[0] != null && favouritePojo.getOthers()[0].category != null){
                category[0]= favouritePojo.getOthers()[0].category;
            }
            docid[0] = null;
            if(othersGroupCount > 0 && favouritePojo.getOthers()[0] != null && favouritePojo.getOthers()[0].data != null && favouritePojo.getOthers()[0].data.length > 0 && favouritePojo.getOthers()[0].data[childPosition] != null
                    && favouritePojo.getOthers()[0].data[childPosition].docid != null){
                docid[0] = favouritePojo.getOthers()[0].data[childPosition].docid;
            }

            area[0] = null;
            if(othersGroupCount > 0 && favouritePojo.getOthers()[0] != null && favouritePojo.getOthers()[0].data != null && favouritePojo.getOthers()[0].data.length > 0 && favouritePojo.getOthers()[0].data[childPosition] != null
                    && favouritePojo.getOthers()[0].data[childPosition].area != null){
                area[0] = favouritePojo.getOthers()[0].data[childPosition].area;
            }
        }

        // Clears the shared builder and puts the tapped docid in it; a null docid is appended as
        // the text "null".
        if(LocalList.builderTwo.length() > 0){
            LocalList.builderTwo.delete(0,LocalList.builderTwo.length());
        }
        LocalList.builderTwo.append(docid[0]);

        LocalList.logMessage("mDetailUri : " + detailUri);
        JsonObjectRequest detailRequest = new JsonObjectRequest(detailUri, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // An empty JSON object is treated like a network failure and gets the same toast
                // as the error listener.
                if(response.length() > 0){
                    Intent intent = new Intent(context, DetailPage.class);
                    intent.putExtra("docid",docid[0]);
                    intent.putExtra("jsonavailable",true);
                    intent.putExtra("detailjson",response.toString());
                    intent.putExtra("search",category[0]);
                    intent.putExtra("area", area[0]);
                    intent.putExtra("pos", "0");
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.slide_out_up,R.anim.stay);
                }else{
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
            }
        });

        detailRequest.setRetryPolicy(retryPolicy);
        requestQueue.add(detailRequest);
        // The progress indicator is hidden as soon as the request is queued, not when the response
        // arrives.
        favouriteFragment.hideProgress();

        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // If the same group is tapped again, nothing is collapsed here, so the toggle below closes
        // it.
        if (groupPosition != lastGroupPosition) {
            parent.collapseGroup(lastGroupPosition);
        }

        lastGroupPosition = groupPosition;


        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition);
        }

        // Returning true consumes the tap, so the list does not run its own expand toggle on top
        // of the one done here.
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Uses the same mapping as getChildView, so a category child comes from its own group and
        // an Others child from index 0 of the Others array.
        if(isCategoryGroup(groupPosition)){
            return favouritePojo.getCategories()[groupPosition].data[childPosition];
        }
        else if (isOthersGroup(groupPosition)){
            return favouritePojo.getOthers()[0].data[childPosition];
        }else {
            return -1;
        }
    }

    /**
     * Any position below categoryGroupCount is a category group, and isOthersGroup covers every
     * other position. With 3 categories, positions 0 to 2 are categories and 3 onward are Others.
     */
    private boolean isCategoryGroup(int groupPosition) {
        return groupPosition < categoryGroupCount;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Caches the child row's views in the row's tag so recycled rows skip findViewById.
     */
    public class ChildViewHolder {
        TextView initials;
        TextView name;
        TextView address;
        ImageView removeIcon;
        TextView actionButton;
        View divider;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh holder is created on every call but replaced by the tagged one when a view is
        // recycled.
        ChildViewHolder holder = new ChildViewHolder();
        Data data = null;
        final Data secondaryMovieData;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.fav_expand_layout, null);

            holder.initials = convertView.findViewById(R.id.childInitial);
            holder.name = convertView.findViewById(R.id.childTitle);
            holder.address = convertView.findViewById(R.id.childContent);
            holder.actionButton = convertView.findViewById(R.id.actionButton);
            holder.removeIcon = convertView.findViewById(R.id.childCross);
            holder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(holder);
        } else
            holder = (ChildViewHolder) convertView.getTag();

        if (isCategoryGroup(groupPosition)) {
            // data stays null if the group's array is missing or empty, which later sends the
            // button to the invisible branch.
            if(categoryGroupCount > 0 && favouritePojo.getCategories()[groupPosition].data != null && favouritePojo.getCategories()[groupPosition].data.length > 0  && favouritePojo.getCategories()[groupPosition].data[childPosition] != null){
                data = favouritePojo.getCategories()[groupPosition].data[childPosition];
            }

        } else if (isOthersGroup(groupPosition)) {
            if(othersGroupCount > 0 && favouritePojo.getOthers()[0].data != null && favouritePojo.getOthers()[0].data.length > 0 && favouritePojo.getOthers()[0].data[childPosition] != null){
                data = favouritePojo.getOthers()[0].data[childPosition];
                if (data != null) {
                    LocalList.logMessage(TAG + " facvexp0 " + data.companyname);
                }
            }
        }

        if(data != null && data.companyname != null && !data.companyname.isEmpty()) {
            // Initials are at most two letters, built by getInitials from the untrimmed name; the
            // displayed name is trimmed.
            holder.initials.setText(getInitials(data.companyname));
            holder.name.setText(data.companyname.trim());
        }

        if (data != null && data.full_address != null) {
            holder.address.setText(data.full_address);
        }

        SystemLog.logDebug(this, "Data:"+data +"child vertical data:"+(data != null ? data.vertical_data : null));


        // Only the first vertical_data entry decides the button; its presence takes priority over
        // movie booking and calling.
        if(data != null && data.vertical_data != null && data.vertical_data.length >0) {
            final Vertical_data verticalData = data.vertical_data[0];
            holder.actionButton.setVisibility(View.VISIBLE);
            SystemLog.logDebug(this, "button text:" + data.vertical_data[0].button_text+" vertical child data:"+verticalData.button_text);

            if (data.vertical_data[0].button_text != null && !data.vertical_data[0].button_text.isEmpty()) {

                // A "shopfront" button is only relabelled "Shop Online". Any recycled listener is
                // cleared in this branch, and the onClick check below also excludes it.
                if (verticalData.button_text.equalsIgnoreCase("shopfront")) {
                    holder.actionButton.setText("Shop Online");
                    holder.actionButton.setOnClickListener(null);
                } else {

                    // Any other non-empty button text is shown as is and opens either the cab
                    // landing page or an in-app web page.
                    holder.actionButton.setText(data.vertical_data[0].button_text);

                    // A missing cab flag counts as "0", so such rows never go to the cab page.
                    final String cabFlag = data.iscab == null ? "0" : data.iscab;


                    holder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The cab landing page opens only when the flag is exactly "1" and the
                            // stored ISD code is "0091"; otherwise the button URL opens in
                            // InAppWebView with the entry's title.
                            if (!cabFlag.isEmpty() && cabFlag.equals("1") && LocalList.isdCode.equalsIgnoreCase("0091")) {
                                Intent secondIntent = new Intent(context, CabLandingPage.class);
                                secondIntent.putExtra("hot_key_name", "Cabs");
                                context.startActivity(secondIntent);
                            } else if (!verticalData.button_text.equalsIgnoreCase("shopfront")) {
                                Intent intent = new Intent(context, InAppWebView.class);
                                intent.putExtra("JD_URI", verticalData.button_url);
                                intent.putExtra("JD_URI_TITLE", verticalData.title);
                                intent.putExtra("Favorite", true);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_out_up, R.anim.stay);
                            }
                        }
                    });


                }

            }

        }else if(data != null && data.isbookmovie == 1){
            // The movie branch runs only when there is no vertical_data entry and isbookmovie is
            // 1; it fetches the movie detail before opening DetailPage in booking mode.
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("Book Tickets");
            // A final copy of the row's data is needed because the click listener runs later and
            // cannot capture the non-final local.
            secondaryMovieData = data;
            holder.actionButton.setOnClickListener((android.view.View.OnClickListener) new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String search = "";
                    if(isCategoryGroup(groupPosition)){
                        // The search term is the group's category name, and it is re-read from the
                        // pojo at click time, not at bind time.
                        search = favouritePojo.getCategories()[groupPosition].category;
                    }else if(isOthersGroup(groupPosition)){
                        search = favouritePojo.getOthers()[0].category;
                    }
                    Log.d(TAG,"WHAT TO SEARCH==="+search);

                    String docid = secondaryMovieData.docid;
                    String city = secondaryMovieData.data_city;

                    favouriteFragment.showProgress();
                    try {
                        String what = search;

                        String where = docid;




                        Resources res = context.getResources();
                        String searchurl = res.getString(R.string.searchz);
                        // Records the docid as the search history's first parameter, with an empty
                        // second one, case "detail" and previous page "9"; this runs in the
                        // background whether or not the detail fetch below starts.
                        new searchTracker().execute(new String[]{where, "", "detail", "9"});

                        // The row's city replaces the stored search city only when it is non-empty
                        // and not the literal text "null".
                        if (city != null && !city.equalsIgnoreCase("null") && city.length() > 0) {

                            Prefs.putString2(context, "searchCity",city);

                        }

                        ConnectionDetector.getInstance();
                        // When offline, nothing is requested and the progress indicator is hidden
                        // straight away.
                        if (ConnectionDetector.isConnected()) {
                            long currentTimeMillis = System.currentTimeMillis();
                            Time time = new Time();
                            time.set(currentTimeMillis);
                            time.format("%Y-%m-%d");

                            String uri;

                            // The city parameter comes from the row itself rather than from the
                            // stored preference; a null city makes the condition above false but
                            // is still passed to Uri.encode here.
                            uri = LocalList.apiPathRead + searchurl + "?search=" + Uri.encode(what) + "&docid=" + where + "&case=detail" + "&city=" + Uri.encode(city)
                                    + "&udid=" + Prefs.getDecryptedString(context, "Udid") + "&login_mobile=" + Prefs.getStringOrDefault(context,"UserMobile","") + "&wap=1"
                                    + "&source=2" + "&isdcode=" + LocalList.isdCode + "&version=" + LocalList.apiVersion + "&mvbksrc=" + Uri.encode("ft,pvr,cinemax,fc");


                            LocalList.logMessage("Movie Profile URI : "+uri);

                            final String finalDocid = docid;
                            final String finalWhat = what;
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(uri, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject responseJSON) {

                                    Intent intent = new Intent(context, DetailPage.class);
                                    intent.putExtra("bookmovie", true);
                                    intent.putExtra("shoponline", false);
                                    intent.putExtra("docid", finalDocid);
                                    intent.putExtra("jsonavailable", true);
                                    intent.putExtra("detailjson", responseJSON.toString());
                                    intent.putExtra("search", finalWhat);
                                    intent.putExtra("pos", "0");
                                    context.startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_out_up, R.anim.stay);

                                    // Progress is hidden only after the activity has been started,
                                    // and on the error path below.
                                    favouriteFragment.hideProgress();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    favouriteFragment.hideProgress();
                                }
                            });
                            jsonObjectRequest.setRetryPolicy(retryPolicy);
                            // Requests are tagged with the context, so cancelAll first drops any
                            // earlier tagged request still pending, such as one from a previous
                            // tap, before the new one is queued.
                            jsonObjectRequest.setTag(context);
                            requestQueue.cancelAll(context);
                            requestQueue.add(jsonObjectRequest);
                        } else {
                            favouriteFragment.hideProgress();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        favouriteFragment.hideProgress();
                    }
                }
            });
        }else {
            // The call branch needs all three number fields to be non-null; if any is null, or all
            // are empty, the button is hidden but still takes its space.
            if(data != null && data.mobile != null && data.vnumber != null && data.landline != null){
                if(data.mobile.isEmpty() && data.vnumber.isEmpty() && data.landline.isEmpty()){
                    holder.actionButton.setVisibility(View.INVISIBLE);
                }else{
                    String number = "";
                    // Number priority is vnumber, then mobile, then landline.
                    if(!data.vnumber.isEmpty()){
                        number = data.vnumber;
                    } else if(!data.mobile.isEmpty()){
                        String temp[] = data.mobile.split(",");
                        // The loop runs from index 0 to the last element, so it ends on the last
                        // comma-separated mobile. For "111,222", i=2 gives temp[0], then i=1 gives
                        // temp[1], leaving "222".
                        for(int i = temp.length ; i > 0 ; i--){
                            number = temp[temp.length - i];
                        }
                    }else if(!data.landline.isEmpty()){
                        number = data.landline;
                    }
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText("Call");
                    final String finalNumber = number;
                    holder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dialling is handed to MyClickableSpan with the chosen number and the
                            // context.
                            MyClickableSpan myClickableSpan = new MyClickableSpan(finalNumber,context);
                            myClickableSpan.dial();
                        }
                    });
                }
            } else {
                holder.actionButton.setVisibility(View.INVISIBLE);
            }
        }

        // One flag drives every row, so the remove icons appear or disappear together.
        if (showRemoveIcon == true) {
            LocalList.logMessage(TAG + " here ");
            holder.removeIcon.setVisibility(View.VISIBLE);
        } else {
            LocalList.logMessage(TAG + " here 123");
            holder.removeIcon.setVisibility(View.GONE);
        }





        // Final copy so the listener removes the record bound at draw time; a row with null data
        // ignores the tap.
        final Data clickData = data;
        holder.removeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ignore repeated taps within one second
                    if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                        return;
                    }
                    // Because lastClickTime is a field, a tap on any row's icon blocks taps on all
                    // rows for the next second.
                    lastClickTime = SystemClock.elapsedRealtime();
                    if(clickData != null) {
                        // The fragment receives the name, docid and both positions; the true
                        // argument is passed as is.
                        favouriteFragment.updateFavouriteList(clickData.companyname, clickData.docid, groupPosition, childPosition, true);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // The four initials backgrounds cycle by child position: position 5 gives 5 % 4 = 1, so
        // boxprofile2.
        if (childPosition % 4 == 0) {
            holder.initials.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.boxprofile1));
        } else if (childPosition % 4 == 1) {
            holder.initials.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.boxprofile2));
        } else if (childPosition % 4 == 2) {
            holder.initials.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.boxprofile3));
        } else if (childPosition % 4 == 3) {
            holder.initials.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.boxprofile4));
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a group whose array or data is null or empty, so that group expands to
        // nothing.
        if(isCategoryGroup(groupPosition)){
            if(categoryGroupCount > 0 && favouritePojo.getCategories()[groupPosition] != null && favouritePojo.getCategories()[groupPosition].data != null && favouritePojo.getCategories()[groupPosition].data.length > 0) {
                return favouritePojo.getCategories()[groupPosition].data.length;
            }
        }else if(isOthersGroup(groupPosition)){
            if(othersGroupCount > 0 && favouritePojo.getOthers()[0] != null && favouritePojo.getOthers()[0].data != null && favouritePojo.getOthers()[0].data.length > 0) {
                return favouritePojo.getOthers()[0].data.length;
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Follows the same mapping as getChild: each Others position returns the same first Others
        // object.
        if(isCategoryGroup(groupPosition)){
            return favouritePojo.getCategories()[groupPosition];
        } else if(isOthersGroup(groupPosition)){
            return favouritePojo.getOthers()[0];
        } else {
            return -1;
        }
    }

    @Override
    public int getGroupCount() {
        // Group positions run over categories first, then Others. For example, 3 categories and 1
        // Others entry give 4 groups.
        return categoryGroupCount+othersGroupCount;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are just positions, matching hasStableIds returning false.
        return groupPosition;
    }

    /**
     * Caches the group header's views in its tag, like ChildViewHolder does for rows.
     */
    public class GroupViewHolder {
        TextView title;
        ImageView indicator;
        ImageView image;
        TextView countText;
        View divider;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder = new GroupViewHolder();

        try {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.fav_group_layout, null);
                holder.title = convertView.findViewById(R.id.titletext);
                holder.image = convertView.findViewById(R.id.groupImage);
                holder.indicator = convertView.findViewById(R.id.groupIcon);
                holder.countText = convertView.findViewById(R.id.groupCount);
                holder.divider = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);

            } else

                holder = (GroupViewHolder) convertView.getTag();

            // Hiding the divider on position 0 keeps a line from drawing above the first header.
            if(groupPosition == 0){
                holder.divider.setVisibility(View.GONE);
            }else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            if(isCategoryGroup(groupPosition)){
                Categories categories = favouritePojo.getCategories()[groupPosition];

                // The title is set only when disp is non-empty; otherwise a recycled header keeps
                // its previous text.
                if (categoryGroupCount> 0 && categories != null && categories.disp != null && !categories.disp.isEmpty()){
                    holder.title.setText(categories.disp);
                }

                holder.image.setVisibility(View.VISIBLE);
                if (categoryGroupCount > 0 && categories != null && categories.image_path != null && !categories.image_path.isEmpty()) {
                    // Loads the category image into a square view sized from the t30 dimension,
                    // rounded with radius 24, and uses the no-image drawable while it loads.
                    Picasso.with(context)
                            .load(categories.image_path)
                            .placeholder(R.drawable.restaurant_noimage)
                            .transform(new RoundedTransformation(24))
                            .resizeDimen(R.dimen.t30, R.dimen.t30)
                            .centerCrop()
                            .into(holder.image, null);
               }
               holder.indicator.setImageResource(isExpanded ? R.drawable.menucollapse : R.drawable.menuexpand);
               // The count is shown in parentheses exactly as stored, even if it is null.
               holder.countText.setText("("+favouritePojo.getCategories()[groupPosition].count+")");

            }else if(isOthersGroup(groupPosition)){
                // Every Others group uses a fixed title and the placeholder image, since the
                // Others data provides neither.
                holder.title.setText("Others");
                Others others = favouritePojo.getOthers()[0];

                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.restaurant_noimage);
                holder.indicator.setImageResource(isExpanded ? R.drawable.menucollapse : R.drawable.menuexpand);

                // The count is set only when it is non-empty, so a recycled header may keep an
                // older count.
                if (othersGroupCount > 0 && others.count != null && !others.count.isEmpty()) {
                    holder.countText.setText("(" + others.count + ")");
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    private boolean isOthersGroup(int groupPosition) {
        return groupPosition >= categoryGroupCount;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Takes the first character of up to two non-empty space-separated words and upper-cases it.
     * "blue moon cafe" gives "BM", and a one-word name gives one letter; repeated spaces yield
     * empty parts that are skipped.
     */
    private static String getInitials(String companyname){
        String initials = "";
        for (String value : companyname.split(" "))
            if( value.length()>0 ){
                initials = initials + value.charAt(0);
                if(initials.length() == 2) {
                    break;
                }
            }

        return initials.toUpperCase();
    }

    /**
     * Sends a search-history entry on a background thread. It expects four parameters: what,
     * where, case and previous page, in that order.
     */
    public class searchTracker  extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            // The result is always null, since saveSearchHistory returns nothing useful and there
            // is no onPostExecute.
            return saveSearchHistory(params);
        }

        private String saveSearchHistory(String... params) {

            try {

                // Offline calls do nothing, and any exception, including a short params array, is
                // caught and printed.
                ConnectionDetector con = ConnectionDetector.getInstance(); if(ConnectionDetector.isConnected()){
                    JSONParser jParser = new JSONParser(context);

                    // params[0] and params[1] are URL-encoded as what and where, while case and
                    // previous page go in raw. User, login, city and location values come from the
                    // stored preferences.
                    String uri = LocalList.appUserIdUrl + context.getResources().getString(R.string.savesearchhistory) + "?userId=" + Prefs.getDecryptedString(context,"deviceId") + "&loginId=" + Prefs.getStringOrDefault(context,"UserMobile","") + "&what=" + Uri.encode(params[0]) + "&nType=&where=" + Uri.encode(params[1]) + "&city=" + Uri.encode(Prefs.getDecryptedString(context,"searchCity").toString()) + "&lat="+Prefs.getStringOrDefault(context,"lat","")+"&lon="+Prefs.getStringOrDefault(context,"lng","")+"&case="+params[2] + "&previouspage="+params[3]+"&wap=1&source=2&isdcode="+LocalList.isdCode;
                    jParser.fetchUrl(uri);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null is returned on every path, whether or not the request was sent.
            return null;
        }
    }
}
