/*
 * Turns a server response listing car models into a two-column grid of checkable cells wired to
 * the model click listeners. success joins the body lines, parses a JSON object and appends the
 * "model" string of each object in its "car" array to the activity's model list. It then empties
 * all four step containers and builds one row per pair of models. Every checkbox is stored in
 * modelChecks under its item index. A model choice stored under key 2 is re-checked at the end,
 * and the dialog closes on success, on read or parse errors and on network failure.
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

class ModelResponseCallback implements Callback<Response> {
    /**
     * Activity holding the model list, containers, selection maps and dialog; the model click
     * listeners reach it through this field.
     */
    final TyresBatteriesActivity activity;

    ModelResponseCallback(TyresBatteriesActivity tyresBatteriesActivity) {
        this.activity = tyresBatteriesActivity;
    }

    /**
     * Only the first Response argument is read.
     */
    public void success(Response jsonData, Response response2) {
        Response result = jsonData;
        Log.e("Dev", "url=" + result.getUrl());
        try {
            InputStream stream = result.getBody().in();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line = reader.readLine();
            String stringResponse = "";
            while (line != null) {
                // Lines are concatenated with no separator, so line breaks vanish before parsing.
                stringResponse = stringResponse + line;
                line = reader.readLine();
            }
            this.activity.modelJson = new JSONObject(stringResponse);
            Log.e("Dev", "JsonObject=" + this.activity.modelJson);
            JSONArray jArray = this.activity.modelJson.optJSONArray("car");
            for (int ii = 0; ii < jArray.length(); ii++) {
                // Each array element must be an object, since optJSONObject returns null otherwise
                // and the call throws into the outer catch. Results are appended, because models
                // is not cleared here.
                activity.models.add(jArray.optJSONObject(ii).optString("model"));
            }
            try {
                Log.e("dev", "mItemModelArrayList=" + this.activity.models + "sixe=" + this.activity.models.size());
                activity.makeLayout.removeAllViews();
                activity.modelLayout.removeAllViews();
                activity.variantLayout.removeAllViews();
                activity.brandLayout.removeAllViews();
                int width = this.activity.context.getResources().getDisplayMetrics().widthPixels;
                int h = 0;
                int row = 0;
                // two items per row: h is the left item, h + 1 the right one
                while (h < activity.models.size()) {
                    // Visibility is set inside the loop, so with an empty list the model container
                    // is not made visible here.
                    activity.modelLayout.setVisibility(View.VISIBLE);
                    RelativeLayout layout = new RelativeLayout(this.activity.context);
                    if (row % 2 == 0) {
                        Log.e("dev", "even position");
                        layout.setBackgroundColor(DeprecatedAPIHandler.a(activity.getBaseContext(), R.color.white_button));
                    } else {
                        Log.e("dev", "odd position");
                        layout.setBackgroundColor(DeprecatedAPIHandler.a(activity.getBaseContext(), R.color.category_title_card_color_white));
                    }
                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    RelativeLayout leftParams = new RelativeLayout(activity.context);
                    // The id h + 1000 lets the right container of the same row anchor to this one.
                    leftParams.setId(h + 1000);
                    leftParams.setLayoutParams(new RelativeLayout.LayoutParams(width / 2, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    View leftParent = LayoutInflater.from(activity.context).inflate(R.layout.titlebar_settings, null, false);
                    RelativeLayout sampleLayoutLeft = (RelativeLayout) leftParent.findViewById(R.id.layout);
                    TextView textView = (TextView) leftParent.findViewById(R.id.txt_title_setting);
                    CheckBox checkBox = (CheckBox) leftParent.findViewById(R.id.chk_setting);
                    activity.modelChecks.put(h, checkBox);
                    textView.setText((CharSequence) activity.models.get(h));
                    sampleLayoutLeft.setOnClickListener(new ModelLeftClickListener(this, h, sampleLayoutLeft));
                    // Unlike the make grid, the inner layout found by id is added here, not the
                    // whole inflated view.
                    leftParams.addView(sampleLayoutLeft);
                    layout.addView(leftParams);
                    RelativeLayout rightTempParams = new RelativeLayout(activity.context);
                    RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(width / 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Rule 1 is RelativeLayout.RIGHT_OF, so the right half sits beside the left
                    // container.
                    rightParams.addRule(1, h + 1000);
                    rightTempParams.setLayoutParams(rightParams);
                    LayoutInflater rightInflator = LayoutInflater.from(this.activity.context);
                    View rightParent = rightInflator.inflate(R.layout.titlebar_settings, null, false);
                    RelativeLayout sampleLayoutRight = (RelativeLayout) rightParent.findViewById(R.id.layout);
                    TextView titleRight = (TextView) rightParent.findViewById(R.id.txt_title_setting);
                    CheckBox checkBoxRight = (CheckBox) rightParent.findViewById(R.id.chk_setting);
                    // For an odd count the last right checkbox is stored under index size but not
                    // shown. Example: 3 models give rows h = 0 and 2; index 3 is stored, and in
                    // that row only the left cell appears.
                    activity.modelChecks.put(h + 1, checkBoxRight);
                    if (h + 1 != activity.models.size()) {
                        titleRight.setText((CharSequence) activity.models.get(h + 1));
                        rightTempParams.addView(sampleLayoutRight);
                    }
                    // The listener is attached even when its cell is not added; it is passed h and
                    // adds 1 itself.
                    sampleLayoutRight.setOnClickListener(new ModelRightClickListener(this, h, sampleLayoutRight));
                    layout.addView(rightTempParams);
                    activity.modelLayout.addView(layout);
                    // The dialog closes once the first row is drawn, or after the loop with no models.
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    h += 2;
                    row++;
                }
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                if (activity.selectedModel != null && activity.selectedModel.length() > 0) {
                    // Re-checks the model whose index is stored under key 2 when a model name is
                    // already chosen.
                    CheckBox checkBoxRight = activity.modelChecks.get(activity.checkedIndexes.get(2));
                    if (!checkBoxRight.isChecked()) {
                        checkBoxRight.setChecked(true);
                    }
                }
            } catch (Exception e) {
                // View-building errors are only printed here; this catch does not dismiss the
                // dialog.
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Read and parse errors land here, and this catch also closes the dialog.
            e.printStackTrace();
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }

    /**
     * Dismisses the progress dialog and tells the user. No view changes.
     */
    public void failure(RetrofitError error) {
        error.getMessage();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        LocalList.showToast(activity.context, "Your Internet connection is unstable, Please try again later.");
    }
}
