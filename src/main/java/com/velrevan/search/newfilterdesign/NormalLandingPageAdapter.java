/*
 * Backs a landing-page ListView whose rows come from a JSONArray of category objects, and also
 * owns that list's click handling, which it installs in its constructor. getView draws each row as
 * a section header, as a category row with a remote icon, or, at adapter position 0 when the
 * header object's mydoc is non-zero, as a fixed My Doctor row. A click maps the list position back
 * to a JSON row, since the list carries one header view ahead of the rows. By the row's flags it
 * then opens favourites, registration, the cab page or an in-app web page, or starts a
 * LoadMoreFilterData task to go one level deeper. The row's spinner and arrow views carry the
 * loading state from the click to that task.
 */
package com.velrevan.search.newfilterdesign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.favourites.FavoriteActivity;
import com.velrevan.search.utils.SearchTracker;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalLandingPageAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * Reassigned on every getView call to the holder of the row being drawn, so it carries nothing
     * from one row to the next.
     */
    private ViewHolder holder;
    private Activity activity;
    JSONArray items;
    private Context context;
    private String searchId;
    private ListView listView;
    String iconPath;
    /**
     * Read only when adapter position 0 is drawn, where a non-zero mydoc swaps that row for the My
     * Doctor row, so it must be non-null by then.
     */
    private JSONObject headerJson=null;

    public NormalLandingPageAdapter(Context context, Activity act,
                                    JSONArray items, String csid, ListView listView, String iconPath, JSONObject object) {
        this.activity = act;
        this.items = items;
        this.context = context;
        this.searchId = csid;
        this.listView = listView;
        this.iconPath = iconPath;
        this.headerJson = object;
        Log.e(getClass().getSimpleName(), "mIconPath=" + this.iconPath);

        // The listener is set on the list that is passed in, so building a second adapter for the
        // same list replaces the first one's click handling.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                Log.e(NormalLandingPageAdapter.this.getClass().getSimpleName(), "normalLandingPageClicked Called");
                try {

                    // List position 0 is the banner header view, so a click there does nothing;
                    // position n maps to items[n-1], e.g. position 3 reads items[2].
                    if(position!=0) {

                        ProgressBar progressBar = (ProgressBar) arg1.findViewById(R.id.pbCatLoading);
                        ImageView ivSubCatRedirect = (ImageView) arg1.findViewById(R.id.ivSubCatRedirect);
                        // The spinner replaces the arrow while the click is handled; several
                        // branches below restore them, and the filter branches hand both views to
                        // LoadMoreFilterData.
                        progressBar.setVisibility(View.VISIBLE);
                        ivSubCatRedirect.setVisibility(View.GONE);

                        JSONObject jsonObject = items.getJSONObject(position-1); // -1 because of header
                        Log.e("Devon ", "filterPageJsonObject=" + jsonObject);
                        boolean isDoctorFlagAvailable =jsonObject.optBoolean("is_doctor_flag_available");
                        boolean isSectionHeader=jsonObject.optBoolean("is_section_header");

                        final int vertflag = jsonObject.optInt("uflag");

                        if(isDoctorFlagAvailable) {
                            if (progressBar != null && progressBar.isShown()) {
                                progressBar.setVisibility(View.GONE);
                            }

                            // Both the key check and the stored boolean must hold; a verified user
                            // with no connection gets no screen from this click.
                            if (Prefs.hasKey(context, "mobiVerified")
                                    && Prefs.getBoolean(context, "mobiVerified")) {
                                ConnectionDetector.initConnectionState(context);
                                if(ConnectionDetector.isConnected())
                                {
                                    Intent i = new Intent(context, FavoriteActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(i);
                                }

                            } else {
                                // Unverified users go to RegisterPage with returnTo set to
                                // Favourites and position 0.
                                Intent intent = new Intent(context,
                                        RegisterPage.class);

                                intent.putExtra("returnTo", "Favourites");
                                intent.putExtra("position", 0);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(2131034181, 2131034182);
                            }

                        }
                        else if(isSectionHeader)
                        {
                            Log.e(NormalLandingPageAdapter.this.getClass().getSimpleName(), "Section Header Called");
                        }
                        else if (vertflag == 1) {

                            progressBar.setVisibility(View.GONE);
                            ivSubCatRedirect.setVisibility(View.VISIBLE);

                            Intent intent = new Intent(context,
                                    CabLandingPage.class);
                            intent.putExtra("response", jsonObject.toString());

                            intent.putExtra("hot_key_name", "Cabs");


                            context.startActivity(intent);

                        } else if (jsonObject != null && jsonObject.optString("link") != null && !jsonObject.optString("link").isEmpty()) {

                            String link = jsonObject.optString("link");
                            String vmapid = jsonObject.optString("vmapid");

                            progressBar.setVisibility(View.GONE);
                            ivSubCatRedirect.setVisibility(View.VISIBLE);

                            String catdname = jsonObject.optString("catdname");
                            // The page opens directly when a mobile number is stored or when the
                            // ISD code is anything but 0091; with 0091 and no stored mobile,
                            // RegisterPage is opened instead, carrying the link, title and vmapid
                            // as extras.
                            if ((Prefs.hasKey(context,
                                    "UserMobile") && Prefs
                                    .getString(context,
                                            "UserMobile").length() > 0)
                                    || !LocalList.isdCode
                                    .equalsIgnoreCase("0091")) {


                                final Intent intent = new Intent(context,
                                        InAppWebView.class);

                                // Only for 0091 is the link extended with the stored mobile and
                                // name, each URI-encoded, plus fixed wap, source, native and
                                // version parameters, all joined with a leading &.
                                if (LocalList.isdCode
                                        .equalsIgnoreCase("0091")) {
                                    link = link + "&mobile="
                                            + Uri.encode(Prefs.getString(
                                            context,
                                            "UserMobile",
                                            ""))
                                            + "&name="
                                            + Uri.encode(Prefs.getString(
                                            context,
                                            "JdName",
                                            ""))
                                            + "&wap=1" + "&source=1" + "&native=1" + "&version="+ LocalList.appVersion;
                                }
                                intent.putExtra("is_caching_needed", LocalList.isCachingNeeded(vmapid));
                                intent.putExtra("JD_URI", link);
                                intent.putExtra("JD_URI_TITLE",
                                        catdname);
                                context.startActivity(intent);
                                activity.overridePendingTransition(2131034178, 2131034179);
                            } else {
                                Intent intent = new Intent(context, RegisterPage.class);
                                intent.putExtra("returnTo",
                                        "HotkeyVerify");
                                intent.putExtra("vertUri", link);
                                intent.putExtra("vertTxt", catdname);
                                intent.putExtra("vid", vmapid);
                                context.startActivity(intent);

                            }

                        } else {

                            // The tracker call has its own try so that a failure there cannot stop
                            // the drill-down below.
                            try {
                                SearchTracker.HotKeyTracker hotKeyTracker = new SearchTracker.HotKeyTracker();
                                hotKeyTracker.execute(Prefs.getString(context, "search"), Prefs.getString(context, "area"), "search", "3");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // getString throws JSONException when vmapid is absent, ending the
                            // click in the outer catch; a vmapid of "0" takes the n_catid path
                            // instead.
                            if (jsonObject.getString("vmapid") != null && !jsonObject.getString("vmapid").equalsIgnoreCase("0")){

                                // optString with a "" fallback never returns null, so an empty
                                // level is the case that falls back to level 2.
                                String level = jsonObject.optString("level","");
                                if (level == null || level.isEmpty()) {
                                    level = "2";
                                }

                                // The task gets the row's vmapid, the adapter's searchId, the
                                // row's name, image and level; the progress views are attached
                                // before execute is called.
                                LoadMoreFilterData loadFilter = new LoadMoreFilterData(context, jsonObject.getString("vmapid"), searchId, jsonObject.getString("catdname"), jsonObject.optString("img"), level,0);
                                loadFilter.setProgressViews(progressBar,ivSubCatRedirect);
                                loadFilter.execute(new String[]{});
                            } else {
                                String level = jsonObject.optString("level", "");
                                if (level != null && level.isEmpty()) {
                                    level = "2";
                                }

                                // Rows without a vmapid are looked up by n_catid with an empty
                                // second id, passing child_present through unchanged.
                                LoadMoreFilterData loadFilter = new LoadMoreFilterData(context, jsonObject.optString("n_catid"),  "", searchId, jsonObject.getString("catdname"), jsonObject.optString("child_present"), level, null, "0");
                                loadFilter.setProgressViews(progressBar,ivSubCatRedirect);
                                // Without a further level the constructor has already opened the
                                // results and never runs, so the spinner is given back here.
                                if (loadFilter.getStatus() == AsyncTask.Status.PENDING) {
                                    progressBar.setVisibility(View.GONE);
                                    ivSubCatRedirect.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    }
                } catch (JSONException e) {

                    // Any JSONException, such as an index past the array or a missing vmapid or
                    // catdname, ends the click here with only a stack trace.
                    e.printStackTrace();
                }
            }

        });


    }

    public int getCount() {

        // Counts every JSON row including section headers; the banner header view is added to the
        // ListView separately and is not part of this count.
        return this.items.length();
    }

    /**
     * Rows are read from items by position, so neither getItem nor item ids are relied on.
     */
    public Object getItem(int position) {

        return null;
    }

    public long getItemId(int position) {

        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per row, but never fewer than one, since ListView rejects a count below 1.
        // With getItemViewType returning the position, a recycled view only returns to its own
        // position; e.g. with 5 rows, the view built for row 3 is reused only for row 3.
        return Math.max(1, this.getCount());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public View getView(int position, View convertView,
                        ViewGroup parent) {

        // The inflater is fetched once from the activity and kept for later calls.
        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        int doctorFlag=0;


        // New views get a holder stored as their tag; recycled views hand back that same holder.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.adapter_sub_category_page, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // doctorFlag starts at 0 on every call, so only position 0 can become the My Doctor row.
        if(position==0)
        {
            doctorFlag=headerJson.optInt("mydoc",0);
        }

        // optJSONObject gives null for a missing or non-object entry; the optBoolean call below
        // then throws, and the catch returns the view as it is.
        JSONObject j = items.optJSONObject(position);
        // headerText is looked up on every call because the ViewHolder constructor does not set
        // it.
        holder.headerText = (TextView) convertView.findViewById(R.id.tvHeader);

        if(doctorFlag==0) {
            holder.rowLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.selector_view_underline));

            try {
                // A section-header row hides the category layout, shows only its vmsg text and
                // returns before any icon work.
                if(j.optBoolean("is_section_header",false)){
                    holder.rowLayout.setVisibility(View.GONE);
                    if(j!=null){
                        String mHeader=j.optString("vmsg");
                        holder.headerText.setText(mHeader);
                    }
                    holder.headerText.setVisibility(View.VISIBLE);
                    return convertView;
                }
                else {
                    holder.rowLayout.setVisibility(View.VISIBLE);
                    holder.headerText.setVisibility(View.GONE);
                    // catdname is rendered as HTML, and the old icon is cleared so that nothing
                    // shows until the new one loads.
                    holder.titleText.setText(Html.fromHtml(j.optString("catdname")));
                    holder.iconView.setImageDrawable(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return convertView;
            }

            try {
                // getString throws when img is missing, which skips the icon load through the
                // empty catch below.
                Log.d("Devon", "loadIconFromUrl name=" + j.getString("img").replaceAll(".png", ""));

                String imageName=j.optString("img");

                Log.e(getClass().getSimpleName(),"imageName="+imageName);

                // With a null or blank iconPath, the icon stays cleared.
                if(iconPath!=null && !iconPath.trim().isEmpty() && iconPath.trim().length()>0)
                {
                    if (!iconPath.startsWith("http://") && !iconPath.contains("http://")
                            && !iconPath.startsWith("https://")) {
                        iconPath="http://"+iconPath;
                    }

                    String url = iconPath+imageName;
                    Log.d("Devon", "loadIconFromUrl url=" + url);

                    holder.iconView.setVisibility(View.VISIBLE);


                    Picasso.with(context).load(url).into(holder.iconView, null);


                }



            } catch (Exception e) {
            }
        }
        else
        {
            //doctor layout

            holder.rowLayout.setVisibility(View.VISIBLE);
            // The My Doctor row ignores the JSON at position 0 and uses a fixed title and a local
            // heart icon.
            holder.headerText.setVisibility(View.GONE);
            holder.titleText.setText("My Doctor");

            holder.rowLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.selector_view_underline));
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageDrawable(null);

            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.doctor_heart_icon));
        }
        return convertView;
    }

    /**
     * Caches the row's title, icon and layout views; getView fills in headerText on each call.
     */
    public class ViewHolder {
        private TextView titleText,headerText;
        private ImageView iconView;
        private RelativeLayout rowLayout;

        public ViewHolder(View v) {
            titleText = (TextView) v.findViewById(R.id.tvSubCatName);
            iconView = (ImageView) v.findViewById(R.id.ivSubCatImg);
            rowLayout = (RelativeLayout) v.findViewById(R.id.lytsubDetails);

        }

    }
}
