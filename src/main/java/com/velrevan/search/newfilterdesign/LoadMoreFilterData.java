package com.velrevan.search.newfilterdesign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.restaurant.RestaurantFilter;
import com.velrevan.search.resultpagepackage.ResultPageActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the next level of a category filter (filter.php) and opens what it holds: the filter page
 * (or, for the restaurant modes 1 and 2, the cuisines screen) when there are several rows, the
 * result list of the one row when there is one, and a what-where search when there are none.
 * The vmapid form is started by the caller with execute; the id form starts itself and opens the
 * result list directly when the row has no further level ("hasFilter" not "1").
 */
public class LoadMoreFilterData extends AsyncTask<String, Void, JSONObject> {

    /** Cancelled when the load ends, if the caller set it. */
    public Dialog dialog;

    private final Context context;
    private final String listingId;
    private final String vendorId;
    private final String category;
    private final String iconUrl;
    private final String level;
    private final boolean fromVmapId;
    private int mode;
    private String catId = "";
    private ProgressBar progressBar;
    private ImageView redirectIcon;

    /**
     * The next level of a landing row given by its vmapid. mode 1 and 2 open the cuisines screen
     * with that state, 0 the filter page.
     */
    public LoadMoreFilterData(Context context, String vmapId, String vendorId, String category, String iconUrl, String level, int mode) {
        this.context = context;
        this.listingId = vmapId;
        this.vendorId = vendorId;
        this.category = category;
        this.iconUrl = iconUrl;
        this.level = level;
        this.mode = mode;
        this.fromVmapId = true;
    }

    /**
     * The next level of a category row given by its nid; starts at once. areaFlowType is the
     * row's "area_flow_type", sent with the request.
     */
    public LoadMoreFilterData(Context context, String nid, String catId, String vendorId, String category, String hasFilter, String level, Dialog dialog, String areaFlowType) {
        this.context = context;
        this.listingId = nid;
        this.catId = catId;
        this.vendorId = vendorId;
        this.category = category;
        this.iconUrl = "";
        this.level = level;
        this.dialog = dialog;
        this.fromVmapId = false;
        if ("1".equals(hasFilter)) {
            execute(areaFlowType);
        } else {
            finishLoading();
            openResults(catId, category);
        }
    }

    /** The row's spinner and arrow: the arrow comes back when the load ends. */
    public void setProgressViews(ProgressBar progressBar, ImageView redirectIcon) {
        this.progressBar = progressBar;
        this.redirectIcon = redirectIcon;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        String city = Prefs.getDecryptedString(context, Prefs.searchCity);
        String url = LocalList.apiPathRead + "filter.php"
                + (fromVmapId ? "?vmapid=" : "?id=") + listingId
                + "&vid=" + vendorId
                + "&search=" + Uri.encode(category)
                + "&level=" + level
                + "&city=" + Uri.encode(city)
                + "&max=20&pg_no=1&filter=cur";
        if (params.length > 0 && params[0] != null && !params[0].isEmpty()) {
            url += "&area_flow_type=" + params[0];
        }
        url += LocalList.wapParam + LocalList.nativeParam + LocalList.versionParam;
        try {
            new JSONParser(context);
            return JSONParser.fetch(url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject response) {
        finishLoading();
        if (response == null) {
            LocalList.showToast(context, context.getString(R.string.error_message));
            return;
        }
        JSONArray results = response.optJSONArray("results");
        if (results == null || results.length() == 0 || "0".equals(response.optString("totalNumberofResults"))) {
            Intent intent = new Intent(context, ResultPageActivity.class);
            intent.putExtra("docId", "");
            intent.putExtra("search", response.optString("search", category));
            intent.putExtra("case", "what_where");
            intent.putExtra("stype", "what_where");
            startActivity(intent);
        } else if (results.length() == 1) {
            JSONObject row = results.optJSONObject(0);
            openResults(row.optString("catId", catId), row.optString("Category", category));
        } else if (mode == 1 || mode == 2) {
            Intent intent = new Intent(context, RestaurantFilter.class);
            intent.putExtra("is_come_from_cuisines", true);
            intent.putExtra("mstate", mode);
            intent.putExtra("vid", vendorId);
            intent.putExtra("cuisineResponse", response.toString());
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, FilterPageActivity.class);
            intent.putExtra("id", listingId);
            intent.putExtra("vid", vendorId);
            intent.putExtra("search", category);
            intent.putExtra("level", level);
            intent.putExtra("icon_url", iconUrl);
            intent.putExtra("frmLandingPage", fromVmapId);
            intent.putExtra("jsonobject", response.toString());
            startActivity(intent);
        }
    }

    /** The result list of one category, as a filter row without further levels opens it. */
    private void openResults(String docId, String search) {
        Intent intent = new Intent(context, ResultPageActivity.class);
        intent.putExtra("docId", docId);
        intent.putExtra("search", search);
        intent.putExtra("case", "spcall");
        intent.putExtra("stype", "category_list");
        startActivity(intent);
    }

    private void startActivity(Intent intent) {
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.wp_activity_slide_in_left, R.anim.wp_activity_slide_out_left);
        }
    }

    private void finishLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (redirectIcon != null) {
            redirectIcon.setVisibility(View.VISIBLE);
        }
    }
}
