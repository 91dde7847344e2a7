/*
 * Turns a server response listing car makes into a two-column grid of checkable cells and wires
 * each cell to the make click listeners. success reads the whole body, parses it as a JSON object
 * and appends each string of its "car" array to the activity's make list. It then empties all four
 * step containers and builds one row per pair of makes. Each built checkbox is stored in
 * makeChecks under its item index, which the click listeners later look up. The progress dialog is
 * dismissed on success, on read or parse errors, and on network failure.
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

class MakeResponseCallback implements Callback<Response> {
    /**
     * Screen whose lists, layouts, selection maps and dialog this callback reads and fills; the
     * click listeners reach the same activity through this field.
     */
    final TyresBatteriesActivity activity;

    MakeResponseCallback(TyresBatteriesActivity tyresBatteriesActivity) {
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
            // Lines are joined with no separator, so line breaks in the body are dropped before
            // parsing.
            while (line != null) {
                stringResponse = stringResponse + line;
                line = reader.readLine();
            }
            this.activity.makeJson = new JSONObject(stringResponse);
            Log.e("Dev", "JsonObject=" + this.activity.makeJson);
            // optJSONArray gives null when "car" is missing or not an array; the length call then
            // throws and the outer catch dismisses the dialog.
            JSONArray jArray = this.activity.makeJson.optJSONArray("car");
            for (int ii = 0; ii < jArray.length(); ii++) {
                // Entries are appended to makes, which is not cleared here, so the grid covers
                // whatever the list already held plus this response.
                activity.makes.add(jArray.optString(ii));
            }
            try {
                activity.makeLayout.removeAllViews();
                activity.modelLayout.removeAllViews();
                activity.variantLayout.removeAllViews();
                activity.brandLayout.removeAllViews();
                int width = this.activity.context.getResources().getDisplayMetrics().widthPixels;
                int h = 0;
                int row = 0;
                // two items per row: h is the left item, h + 1 the right one
                while (h < activity.makes.size()) {
                    RelativeLayout layout = new RelativeLayout(activity.context);
                    // Rows alternate background colour by row parity: even rows use white_button,
                    // odd rows the card colour.
                    if (row % 2 == 0) {
                        Log.e("dev", "even position");
                        layout.setBackgroundColor(DeprecatedAPIHandler.a(activity.getBaseContext(), R.color.white_button));
                    } else {
                        Log.e("dev", "odd position");
                        layout.setBackgroundColor(DeprecatedAPIHandler.a(activity.getBaseContext(), R.color.category_title_card_color_white));
                    }
                    activity.makeLayout.setVisibility(View.VISIBLE);
                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    RelativeLayout leftParams = new RelativeLayout(activity.context);
                    // The left container's id is h + 1000 so the right container of the same row
                    // can be placed beside it.
                    leftParams.setId(h + 1000);
                    leftParams.setLayoutParams(new RelativeLayout.LayoutParams(width / 2, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    View leftParent = LayoutInflater.from(activity.context).inflate(R.layout.titlebar_settings, null, false);
                    RelativeLayout sampleLayoutLeft = (RelativeLayout) leftParent.findViewById(R.id.layout);
                    TextView textView = (TextView) leftParent.findViewById(R.id.txt_title_setting);
                    CheckBox checkBox = (CheckBox) leftParent.findViewById(R.id.chk_setting);
                    activity.makeChecks.put(h, checkBox);
                    textView.setText((CharSequence) activity.makes.get(h));
                    Log.e("dev", "position odd= " + activity.makes.get(h) + " postion= " + h);
                    leftParams.addView(leftParent);
                    layout.addView(leftParams);
                    sampleLayoutLeft.setOnClickListener(new MakeLeftClickListener(this, h, sampleLayoutLeft));
                    RelativeLayout rightTempParams = new RelativeLayout(this.activity.context);
                    RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(width / 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Rule 1 is RelativeLayout.RIGHT_OF, placing the right half to the right of
                    // the left container with id h + 1000.
                    rightParams.addRule(1, h + 1000);
                    rightTempParams.setLayoutParams(rightParams);
                    LayoutInflater rightInflator = LayoutInflater.from(this.activity.context);
                    View rightParent = rightInflator.inflate(R.layout.titlebar_settings, null, false);
                    RelativeLayout sampleLayoutRight = (RelativeLayout) rightParent.findViewById(R.id.layout);
                    TextView textView1 = (TextView) rightParent.findViewById(R.id.txt_title_setting);
                    CheckBox checkBoxRight = (CheckBox) rightParent.findViewById(R.id.chk_setting);
                    // With an odd count the last row's right checkbox is still stored under index
                    // size, but its view is not added. Example: 5 makes give rows h = 0, 2, 4; in
                    // the last row index 5 is stored, yet nothing is shown on the right.
                    activity.makeChecks.put(h + 1, checkBoxRight);
                    if (h + 1 != activity.makes.size()) {
                        textView1.setText((CharSequence) activity.makes.get(h + 1));
                        rightTempParams.addView(rightParent);
                    }
                    layout.addView(rightTempParams);
                    activity.makeLayout.addView(layout);
                    // The right listener receives h, the row's left index, and adds 1 itself to
                    // reach its item.
                    sampleLayoutRight.setOnClickListener(new MakeRightClickListener(this, h, sampleLayoutRight));
                    // The dialog closes once the first row is drawn, or after the loop with no makes.
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    h += 2;
                    row++;
                }
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                // Restores the check mark on a previously chosen make, using the index stored
                // under key 1 of checkedIndexes.
                if (activity.selectedMake != null && activity.selectedMake.length() > 0) {
                    CheckBox checkBoxRight = activity.makeChecks.get(activity.checkedIndexes.get(1));
                    if (!checkBoxRight.isChecked()) {
                        checkBoxRight.setChecked(true);
                    }
                }
            } catch (Exception e) {
                // Errors while building views are only printed here; unlike the outer catch, this
                // one does not dismiss the dialog.
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Reached on read or parse errors, including a missing "car" array, and closes the
            // dialog so it does not stay open.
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
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        LocalList.showToast(activity.context, "Your Internet connection is unstable, Please try again later.");
    }
}
