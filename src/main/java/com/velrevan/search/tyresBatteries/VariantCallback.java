/*
 * Handles the reply to the variant request by parsing the body and appending each car entry's
 * variant name to the activity's variant list. It then rebuilds the variant panel as rows of two
 * selectable items. Selection is single-choice: activity.modelIndex holds the position of the
 * chosen variant, or -1 when none is chosen. The left item of each row uses the inline click
 * handler below, and the right item uses VariantClickListener; both follow the same three cases. A
 * click stores the item's label as the selected variant, hides the variant panel and asks the
 * activity for the brand list. After the rows are built, a stored selection is checked again, and
 * the finally block closes the progress dialog.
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

class VariantCallback implements Callback<Response>
{
    /**
     * Shared with VariantClickListener, which reaches the activity's variant state through it.
     */
    final TyresBatteriesActivity activity;

    VariantCallback(TyresBatteriesActivity activity) 
    {
        this.activity=activity;
    }

    @Override
    public void success(Response response, Response response2) {
        Log.e("Jordan","url="+response.getUrl());
        try {
            InputStream inputStream = response.getBody().in();
            BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder total = new StringBuilder();
            String line = r.readLine();
            while (line != null) {
                total.append(line);
                line = r.readLine();
            }
            activity.variantJson = new JSONObject(total.toString());
            Log.e("Jordan","mVarientJsonObject="+activity.variantJson);
            /** variant json data...to display varient selection list*/
            JSONArray  mVarientJsonArray=activity.variantJson.optJSONArray("car");
            for(int i=0;i<mVarientJsonArray.length();i++)
            {
                JSONObject mVarientJsonObject=mVarientJsonArray.optJSONObject(i);
                activity.variants.add(mVarientJsonObject.optString("variant"));
            }//for//
            try {
                Log.e("jordan", "mVerientList=" + activity.variants+"sixe="+activity.variants.size());
                // Every panel is emptied so only the rebuilt variant rows show; the variant list
                // and the stored selection are left as they are, and the re-highlight after the
                // loop relies on that.
                activity.makeLayout.removeAllViews();
                activity.modelLayout.removeAllViews();
                activity.variantLayout.removeAllViews();
                activity.brandLayout.removeAllViews();
                int width = activity.context.getResources().getDisplayMetrics().widthPixels;
                // i is the left item's position and j the row number. Five variants give the rows
                // (0,1), (2,3) and (4) with gray, white and gray backgrounds.
                for (int i = 0, j = 0; i < activity.variants.size(); i += 2, j++) {
                    activity.variantLayout.setVisibility(View.VISIBLE);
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
                    // The id lets the right cell's RIGHT_OF rule place it beside this one within
                    // the row.
                    r1.setId(1000 + i);
                    params = new RelativeLayout.LayoutParams(width / 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    r1.setLayoutParams(params);
                    LayoutInflater mInflater = LayoutInflater.from(activity.context);
                    View view1 = mInflater.inflate(R.layout.tyresbattery_item, null, false);

                    final RelativeLayout rl = (RelativeLayout) view1.findViewById(R.id.item_view);
                    final TextView mTitile = (TextView) view1.findViewById(R.id.tv_title);
                    final CheckBox checkBox = (CheckBox) view1.findViewById(R.id.check_box);
                    // Boxes are kept by list position so the selection code can reach any item's
                    // box by index.
                    activity.variantChecks.put(i, checkBox);
                    mTitile.setText(activity.variants.get(i));

                    final int finalI = i;
                    // Left items change the selection through a click on their whole layout, not
                    // through the checkbox.
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The box is looked up in the map at click time, so the handler uses
                            // whatever is stored under this position then.
                            CheckBox checkBox = activity.variantChecks.get(finalI);
                            TextView mTitile = (TextView) rl.getChildAt(1);

                            // First case: nothing is chosen yet, so this item becomes the choice,
                            // and its position is saved under key 3 of checkedIndexes for the
                            // re-highlight after a rebuild.
                            if (activity.modelIndex == -1) {
                                if (checkBox != null) {
                                    checkBox.setChecked(true);
                                }
                                activity.modelIndex = finalI;
                                activity.variantChecks.put(activity.modelIndex, checkBox);
                                activity.checkedIndexes.put(3, activity.modelIndex);
                                Log.e("Jordan", "mSelecetedPostion if=" + activity.modelIndex);
                            } else if (activity.modelIndex == finalI) {
                                if (checkBox != null) {
                                    checkBox.setChecked(false);
                                }
                                activity.variantChecks.put(activity.modelIndex, checkBox);
                                activity.modelIndex = -1;
                                Log.e("Jordan", "mSelecetedPostion else if =" + activity.modelIndex);
                            } else {
                                Log.e("Jordan", "mSelecetedPostion=" + activity.modelIndex);
                                Log.e("Jordan", "newSelectedPosition=" + finalI);
                                CheckBox traversedCheckBox = activity.variantChecks.get(activity.modelIndex);
                                if (traversedCheckBox != null) {
                                    traversedCheckBox.setChecked(false);
                                }
                                if (checkBox != null) {
                                    checkBox.setChecked(true);
                                }
                                activity.variantChecks.put(activity.modelIndex, traversedCheckBox);
                                activity.variantChecks.put(finalI, checkBox);
                                activity.checkedIndexes.put(3, finalI);
                                Log.e("Jordan", "lastSelectedCheckBox=" + traversedCheckBox);
                                Log.e("Jordan", "newSelectedCheckBox=" + checkBox);
                                activity.modelIndex = finalI;
                            }//else//
                            // This runs in all three cases, so even a clearing click stores the
                            // label as the selected variant and moves on to the brand list.
                            activity.selectedVariant =mTitile.getText().toString();
                            activity.selectedValues.put(3, activity.selectedVariant);
                            // The variant panel is emptied and hidden, and the brand panel is
                            // shown and focused, before showBrandList starts the next step.
                            activity.variantLayout.removeAllViews();
                            activity.variantLayout.setVisibility(View.GONE);
                            activity.brandLayout.setVisibility(View.VISIBLE);
                            activity.brandLayout.setFocusableInTouchMode(true);
                            activity.brandLayout.requestFocus();
                            activity.showBrandList();
                            Log.e("jordan", "mVerientString=" + activity.selectedVariant);
                            Log.e("jordan", "last selected position1=" + finalI);
                        }
                    });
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
                    // The right box is stored under i + 1 even when the row has no second variant;
                    // with an odd count, the map then holds one box past the end of the list.
                    activity.variantChecks.put(i + 1, checkBox2);
                    if (i + 1 != activity.variants.size()) {
                        mTitile2.setText(activity.variants.get(i + 1));
                        r2.addView(rl2);
                    }//if//
                    // Receives the row's left index; VariantClickListener adds one to reach this
                    // item's position.
                    rl2.setOnClickListener(new VariantClickListener(this,i, rl2));
                    layout.addView(r2);
                    activity.variantLayout.addView(layout);
                    // The dialog is closed once the first row is on screen, and finally closes it
                    // too if no row was built.
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }//for
                /** to highlight the user selected list item*/
                if (activity.selectedVariant != null && activity.selectedVariant.length() > 0) {
                    Log.e("Jordan", "mVerientString1=" + activity.selectedVariant);
                    // Key 3 of checkedIndexes holds the last chosen position, so that box is
                    // checked again after the rebuild; if no box is found the call throws and the
                    // inner catch logs it.
                    CheckBox checkBox = activity.variantChecks.get(activity.checkedIndexes.get(3));
                    Log.e("Jordan", "checkBox=" + checkBox);
                    if (!checkBox.isChecked()) {
                        checkBox.setChecked(true);
                    }
                }//if//
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success and after any caught error, so the dialog is closed in both
            // outcomes.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {

        // A failed request closes the dialog and asks the user to retry; the panels and lists are
        // left untouched.
        Log.e("Jordan", "variant request failed=" + error.getMessage());
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        LocalList.showToast(activity.context, "Your Internet connection is unstable, Please try again later.");
    }
}//main class//
