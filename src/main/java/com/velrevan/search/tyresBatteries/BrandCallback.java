/*
 * Handles the reply to the brand request by reading the body into a JSON object and filling the
 * activity's brand list with All, followed by each brand name. It then rebuilds the brand panel as
 * rows of two checkboxes, each half the screen width wide. The left box of each row gets a
 * BrandAllCheckListener and the right box gets a BrandCheckListener. Both listeners hold this
 * callback so they can reach the activity's shared lists, checkbox map and search box. Rows
 * alternate between a light gray and a white background. A failed request or a parsing error
 * closes the progress dialog, and a failed request also shows a toast.
 */
package com.velrevan.search.tyresBatteries;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.DeprecatedAPIHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BrandCallback implements Callback<Response> 
{
    /**
     * Shared with the listeners created below, which read and change the activity's fields through
     * it.
     */
    final TyresBatteriesActivity activity;

    BrandCallback(TyresBatteriesActivity activity) 
    {
        this.activity=activity;
    }

    @Override
    public void success(Response response, Response response2) {
        Log.e("Jordan","url="+response.getUrl());
        try {
            InputStream inputStream = response.getBody().in();
            BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
            // Lines are joined without separators; JSON treats line breaks only as whitespace, so
            // the parsed object is unaffected.
            StringBuilder total = new StringBuilder();
            String line = r.readLine();
            while (line != null) {
                total.append(line);
                line = r.readLine();
            }
            activity.brandJson = new JSONObject(total.toString());
            Log.e("Jordan","JsonObject="+activity.brandJson);
            /** brand json data...to display brand selection list*/
            JSONArray  mBrandJsonArray=activity.brandJson.optJSONArray("brands");
            // All is appended ahead of this reply's names; nothing in this method clears the list
            // before it.
            activity.brands.add("All");
            for(int i=0;i<mBrandJsonArray.length();i++)
            {
                JSONObject mVarientJsonObject=mBrandJsonArray.optJSONObject(i);
                activity.brands.add(mVarientJsonObject.optString("brand"));
            }//for//
            try {

                Log.e("jordan", "mTypeBrandList=" + activity.brands+"sixe="+activity.brands.size());
                // All four panels are emptied and the previous selection is dropped, so the screen
                // shows only the brand rows built below.
                activity.makeLayout.removeAllViews();
                activity.modelLayout.removeAllViews();
                activity.variantLayout.removeAllViews();
                activity.brandLayout.removeAllViews();
                activity.selectedBrands.clear();
                int width = activity.context.getResources().getDisplayMetrics().widthPixels;
                // i steps by two per row and j counts rows. With brands [All, A, B], the first row
                // (j = 0, gray) shows All and A. The second row (j = 1, white) shows B alone,
                // because i + 1 equals the size.
                for (int i = 0, j = 0; i < activity.brands.size(); i += 2, j++) {
                    Log.e("jordan", "mTypeBrandList=" + activity.brands);
                    activity.brandLayout.setVisibility(View.VISIBLE);
                    activity.brandLayout.setFocusableInTouchMode(true);
                    activity.brandLayout.requestFocus();
                    RelativeLayout layout = new RelativeLayout(activity.context);
                    if (j % 2 == 0) {
                        Log.e("jordan", "even position");
                        layout.setBackgroundColor(DeprecatedAPIHandler.getColor(activity.getBaseContext(), R.color.lite_gray_bg));
                    } else {
                        Log.e("jordan", "odd position");
                        layout.setBackgroundColor(DeprecatedAPIHandler.getColor(activity.getBaseContext(), R.color.white));
                    }
                    ViewGroup.LayoutParams layoutParams =
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams params;
                    final RelativeLayout r1 = new RelativeLayout(activity.context);
                    // The id is what the right cell's RIGHT_OF rule points at; 1000 plus the even
                    // index gives each row's left cell its own id.
                    r1.setId(1000 + i);
                    params = new RelativeLayout.LayoutParams(width / 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    r1.setLayoutParams(params);

                    LayoutInflater mInflater = LayoutInflater.from(activity.context);
                    View view1 = mInflater.inflate(R.layout.tyresbattery_item, null, false);

                    final RelativeLayout rl = (RelativeLayout) view1.findViewById(R.id.item_view);
                    final TextView mTitile = (TextView) view1.findViewById(R.id.tv_title);
                    final CheckBox checkBox = (CheckBox) view1.findViewById(R.id.check_box);

                    // Boxes are keyed by their position in brands; the check listeners hand this
                    // map to setAllChecked.
                    activity.brandChecks.put(i, checkBox);
                    mTitile.setText(activity.brands.get(i));
                    final int finalI = i;
                    checkBox.setClickable(true);
                    /** This listener is call when user select list item*/
                    checkBox.setOnCheckedChangeListener(new BrandAllCheckListener(this,rl));
                    r1.addView(rl);
                    layout.addView(r1);

                    final RelativeLayout r2 = new RelativeLayout(activity.context);
                    params = new RelativeLayout.LayoutParams(width / 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.RIGHT_OF, (1000 + i));
                    r2.setLayoutParams(params);

                    View view2 = mInflater.inflate(R.layout.tyresbattery_item, null, false);
                    final RelativeLayout rl2 = (RelativeLayout) view2.findViewById(R.id.item_view);
                    final TextView mTitile2 = (TextView) view2.findViewById(R.id.tv_title);
                    final CheckBox checkBox2 = (CheckBox) view2.findViewById(R.id.check_box);

                    // The right box is registered only when the row has a second brand, so
                    // setAllChecked reaches real brands only.
                    checkBox2.setClickable(true);
                    if (i + 1 != activity.brands.size()) {
                        activity.brandChecks.put(i + 1, checkBox2);
                        mTitile2.setText(activity.brands.get(i + 1));
                        r2.addView(rl2);
                    }//if//
                    /** This listener is call when user select list item*/
                    checkBox2.setOnCheckedChangeListener(new BrandCheckListener(this,finalI, rl2));
                    layout.addView(r2);
                    Log.e("jordan", "mTypeList=" + activity.selectedBrands);
                    activity.brandLayout.addView(layout);
                    // brands holds at least All, so the loop runs at least once and the dialog is
                    // closed when the first row is added.
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                // A failure while building rows is only logged; rows already added stay on screen.
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Any error from the request lands here; the dialog is closed and the user is asked to
        // retry.
        error.getMessage();

        Log.e("Jordan","error="+error.getMessage());
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        LocalList.showToast(activity.context, "Your Internet connection is unstable, Please try again later.");
    }
}//main class//
