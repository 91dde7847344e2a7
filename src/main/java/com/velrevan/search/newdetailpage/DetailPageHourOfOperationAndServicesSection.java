/*
 * Builds the services and attributes rows of a detail page as views created in code and appended
 * to containers the caller supplies. addTextViews turns each string into a small grey TextView.
 * addAttributes walks a JSON object whose keys each hold an array of attribute entries, and for
 * each entry with a non-blank "att" it adds a vertical block with an icon above a label. Icons are
 * fetched through Picasso from a remote folder, falling back first to a bundled drawable named
 * after the image and then to the noattrib drawable. The only shared state is the constructor's
 * Context, used for resources, density and Picasso.
 */
package com.velrevan.search.newdetailpage;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailPageHourOfOperationAndServicesSection {

    Context context;

    public DetailPageHourOfOperationAndServicesSection(Context context){
        this.context = context;
    }

    /**
     * Adds one TextView per array entry, in array order, and an empty array adds nothing. Padding
     * is given in dp and multiplied by density, so at density 2 it becomes 2px at the sides and
     * 8px at top and bottom.
     */
    public final void addTextViews(final String[] mTextViews, LinearLayout servicesContainer) {
        for(int i=0; i<mTextViews.length; i++){

            String serviceText = mTextViews[i];
            TextView rowTextView = new TextView(context);
            rowTextView.setText(serviceText);
            rowTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rowTextView.setPadding((int) (1 * context.getResources().getDisplayMetrics().density), (int) (4 * context.getResources().getDisplayMetrics().density), (int) (1 * context.getResources().getDisplayMetrics().density), (int) (4 * context.getResources().getDisplayMetrics().density));
            rowTextView.setId(i);
            rowTextView.setTypeface(Typeface.create("sans-serif",Typeface.NORMAL));
            rowTextView.setTextColor(context.getResources().getColor(R.color.ligherdarkgrey));
            // getDimension returns pixels, and dividing by density gives a number that setTextSize
            // reads as sp; a 14dp dimension at density 2 gives 28px, then 14.
            rowTextView.setTextSize(context.getResources().getDimension(R.dimen.services_text_size) / context.getResources().getDisplayMetrics().density);
            servicesContainer.addView(rowTextView);

        }
    }


    /**
     * Each key's value is read as an array of objects with "att", "val" and "image" fields. A key
     * whose value is not an array makes getJSONArray throw, and the outer catch skips only that
     * key.
     */
    public final void addAttributes(JSONObject attributesArray, LinearLayout dynamicAttribContainer) {


        Iterator<String> iter = attributesArray.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {

                JSONArray arry = attributesArray.getJSONArray(key);

                for (int i = 0; i < arry.length(); i++) {
                    // A missing "att" or a non-object entry leaves attrib empty, so the check
                    // below drops that entry.
                    String attrib = "";
                    try {

                        attrib = arry.getJSONObject(i).optString("att");
                    } catch (JSONException e) {
                        attrib = "";
                        e.printStackTrace();
                    }
                    String values = "";
                    try {
                        values = arry.getJSONObject(i).optString("val");
                    } catch (Exception e) {
                        values = "";
                        e.printStackTrace();
                    }

                    // Only entries with non-blank attribute text produce a view; the value and
                    // image are optional.
                    if (attrib != null && attrib.trim().length() > 0) {

                        String imgName = null;
                        try {
                            imgName = arry.optJSONObject(i).optString("image", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LinearLayout mainAttribLLView = new LinearLayout(context);
                        LinearLayout.LayoutParams mainAttribLLViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        mainAttribLLView.setId(i);
                        mainAttribLLView.setLayoutParams(mainAttribLLViewParams);
                        mainAttribLLView.setOrientation(LinearLayout.VERTICAL);
                        mainAttribLLView.setGravity(Gravity.CENTER);

                        // Icon slot is 24dp by 36dp with weight 1, which is 72 by 108 pixels at
                        // density 3.
                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int) (24 * context.getResources().getDisplayMetrics().density), (int) (36 * context.getResources().getDisplayMetrics().density), 1.0f);
                        final ImageView imageButton = new ImageView(context);
                        imageButton.setLayoutParams(imageParams);
                        // The icon gets id 100 + i, while its block and label both get i.
                        imageButton.setId(100 + i);
                        final String imgnam = imgName;
                        try {
                            if (imgName != null && !imgName.trim().isEmpty()) {
                                // The remote icon is requested by file name with noattrib as
                                // placeholder; a blank name skips the request and shows noattrib
                                // directly.
                                Picasso.with(context).load("http://icons.example/icon/attrib_new/android/" + imgName).placeholder(R.drawable.noattrib).into(imageButton, new Callback()

                                {
                                    @Override
                                    public final void onSuccess() {

                                    }


                                    // Falls back to a bundled drawable of the same name when the download fails
                                    @Override
                                    public final void onError() {

                                        try {
                                            // Removing the ".png" text gives a resource name for
                                            // getIdentifier, which returns 0 when no such drawable
                                            // exists; "wifi.png" looks up drawable "wifi".
                                            String imgnam1 = imgnam.replaceAll(".png", "");
                                            int resId = context.getResources().getIdentifier(imgnam1, "drawable", context.getPackageName());
                                            if (resId != 0) {
                                                Picasso.with(context).load(resId).error(R.drawable.noattrib).into(imageButton, null);
                                            } else {
                                                Picasso.with(context).load(R.drawable.noattrib).into(imageButton, null);
                                            }
                                        } catch (Exception ee) {
                                            Picasso.with(context).load(R.drawable.noattrib).into(imageButton, null);
                                            ee.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                Picasso.with(context).load(R.drawable.noattrib).into(imageButton, null);
                            }
                        } catch (Exception e) {

                            // Any exception while building the request still leaves the slot
                            // showing noattrib.
                            Picasso.with(context).load(R.drawable.noattrib).into(imageButton, null);
                            e.printStackTrace();
                        }
                        mainAttribLLView.addView(imageButton);

                        TextView subAttributeView = new TextView(context);
                        subAttributeView.setLayoutParams(mainAttribLLViewParams);
                        subAttributeView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                        subAttributeView.setTextSize(context.getResources().getDimension(R.dimen.services_text_size) / context.getResources().getDisplayMetrics().density);
                        subAttributeView.setId(i);
                        subAttributeView.setTextColor(context.getResources().getColor(R.color.dark_grey));
                        subAttributeView.setPadding((int) (12 * context.getResources().getDisplayMetrics().density), (int) (4 * context.getResources().getDisplayMetrics().density), (int) (12 * context.getResources().getDisplayMetrics().density), (int) (4 * context.getResources().getDisplayMetrics().density));

                        // A value is appended only when it is non-blank and not the text "null" in
                        // any case: att "Parking" with val "Free" shows "Parking - Free", while
                        // val "" or "NULL" shows just "Parking".
                        if (values.trim().length() > 0 && !values.toLowerCase().trim().equalsIgnoreCase("null")) {
                            subAttributeView.setText(attrib + " - " + values);
                        } else {
                            subAttributeView.setText(attrib);
                        }
                        mainAttribLLView.addView(subAttributeView);

                        // Each block is appended to the caller's container, so calling this twice
                        // on the same container adds the rows again.
                        dynamicAttribContainer.addView(mainAttribLLView);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

}
