/*
 * Shows a product's variant headings (for example a colour and a size) as a list, keeps one chosen
 * value per heading, and returns the product that the full choice leads to. onCreate reads the
 * JSON in the "variant" extra. parseVariants builds one model per heading from details.universal
 * and keeps details.specs, a tree whose level i is keyed by the value picked for heading i. Each
 * pick goes through onVariantSelected, which records it, lets refreshOptions flag later headings'
 * options and move their picks onto an existing path, then previews the product through
 * applySelection. Done walks the same tree and hands the leaf's fields back as the activity
 * result.
 */
package com.velrevan.search.shopfront.shopfrontvariant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.utils.NavigationDrawer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Lets the user pick a product variant and returns the chosen product to the caller.</p>
 */

public class ShopSelectVariant extends NavigationDrawer implements SelectVariantListAdapter.SelectVariantListAdapterListner {

    private RecyclerView recyclerView;
    /**
     * Models for each heading in universal order; visibleVariants holds the very same instances,
     * so availability flags set through one list show in the other.
     */
    private ArrayList<SelectVariantModel> allVariants;
    private ArrayList<SelectVariantModel> visibleVariants;

    private SelectVariantAdapter variantAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Heading text to chosen value, starting at "" for each heading and updated alongside
     * selectedValues.
     */
    private HashMap<String, String> selectionMap;
    /**
     * Headings in universal order; index i here matches index i in selectedValues and depth i in
     * the specs tree.
     */
    private ArrayList<String> variantKeys;
    /**
     * One chosen value per heading, "" until chosen; this is the path that applySelection and
     * refreshOptions descend through rootSpecs.
     */
    private ArrayList<String> selectedValues;
    private LinearLayout bottomPanel;
    private TextView titleView, nameView, priceView;
    private ImageButton backButton, closeButton;
    private TextView doneView;
    private ImageView imageView;
    private Context context;
    /**
     * Replaced by details.specs during parsing, or by null when that key is missing or not an
     * object, in which case no selection ever resolves to a product.
     */
    private JSONObject rootSpecs = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.holder_frame_layout);

        getLayoutInflater().inflate(R.layout.activity_shop_select_variant_layout, frameLayout);
        // Hides the bottom bar, toolbar and action bar inherited from NavigationDrawer; this
        // layout supplies its own title and close views.
        bottomBar.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        getSupportActionBar().hide();
        context = this;
        recyclerView = (RecyclerView) findViewById(R.id.select_variant_recycler_view);
        bottomPanel = (LinearLayout) findViewById(R.id.select_variant_bottom_panel);
        backButton = (ImageButton) findViewById(R.id.toolbar_back);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        doneView = (TextView) findViewById(R.id.select_variant_done);
        imageView = (ImageView) findViewById(R.id.select_variant_image);
        nameView = (TextView) findViewById(R.id.select_variant_name);
        priceView = (TextView) findViewById(R.id.select_variant_effective_price);
        closeButton = (ImageButton) findViewById(R.id.toolbar_close);
        ((ImageView) findViewById(R.id.select_variant_jd_guarantee_image)).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.select_variant_rating)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.select_variant_original_price)).setVisibility(View.GONE);
        ((RatingBar) findViewById(R.id.select_variant_rating_stars)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.select_variant_rating_vote_count)).setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        bottomPanel.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the back button's space in the header row.
        backButton.setVisibility(View.INVISIBLE);
        titleView.setText("Select Variant");

        allVariants = new ArrayList<>();
        visibleVariants = new ArrayList<>();
        selectionMap = new HashMap<>();
        variantKeys = new ArrayList<>();
        selectedValues = new ArrayList<>();

        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns a result only when the chosen values lead through the specs tree to an
                // object; otherwise the tap does nothing and the screen stays open. With no
                // headings the specs root itself is returned.
                applySelection(true);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A missing or malformed "variant" extra throws here and is only logged, leaving the list
        // without an adapter.
        try {
            parseVariants(new JSONObject(getIntent().getStringExtra("variant")));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Descends rootSpecs one level per heading using selectedValues in order, stopping early when
     * a level is missing; picks ["Red", "64GB"] reach specs.Red.64GB. With isDemand the leaf's
     * product_id, pdisp, national_catid and image, plus shopDocId and productPosition copied from
     * the launching intent, become the RESULT_OK data and the activity finishes; otherwise the
     * leaf only refreshes the preview image, name and price.
     */
    private void applySelection(boolean isDemand) {
        JSONObject mCheck = rootSpecs;
        int index = 0;
        while (index < selectedValues.size() && mCheck != null) {
            mCheck = mCheck.optJSONObject(selectedValues.get(index));
            System.out.println("On Selection " + selectedValues.get(index) + " ");
            index++;
        }
        JSONObject returnObject = mCheck;

        if (returnObject != null) {
            if (isDemand) {
                Intent returnedIntent = new Intent();
                returnedIntent.putExtra("product_id", returnObject.optString("product_id"));
                returnedIntent.putExtra("pdisp", returnObject.optString("pdisp"));
                returnedIntent.putExtra("national_catid", returnObject.optString("national_catid"));
                returnedIntent.putExtra("image", returnObject.optString("image"));
                SystemLog.logDebug(this,"onSelectionAllVariant() called:shopdocid:"+getIntent().getStringExtra("shopDocId"));
                returnedIntent.putExtra("shopDocId", getIntent().getStringExtra("shopDocId"));
                // productPosition falls back to 0 when the launching intent did not carry it.
                returnedIntent.putExtra("productPosition",getIntent().getIntExtra("productPosition", 0));
                setResult(Activity.RESULT_OK, returnedIntent);
                finish();
            } else {
                // Picasso shows the placeholder drawable while the leaf's image URL loads.
                Picasso.with(context).load(returnObject.optString("image")).placeholder(R.drawable.jdloader).into(imageView, null);
                nameView.setText(returnObject.optString("pdisp"));
                // The price line shows only for a non-empty value other than "0.00"; a missing key
                // yields an empty string from optString and hides it.
                if (returnObject.optString("jdguarantee_price") != null && !returnObject.optString("jdguarantee_price").isEmpty() && returnObject.optString("jdguarantee_price").length() > 0 && !returnObject.optString("jdguarantee_price").equalsIgnoreCase("0.00")) {
                    priceView.setText(returnObject.optString("jdguarantee_price"));
                    priceView.setVisibility(View.VISIBLE);
                } else {
                    priceView.setVisibility(View.GONE);
                }
                imageView.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Each universal entry is an object whose first key is the heading and whose value is an array
     * of one-key objects mapping an option value to its image URL. Any failure, such as a missing
     * details object, is logged and ends parsing with the headings read so far, before the adapter
     * is attached.
     */
    private void parseVariants(JSONObject object) {
        try {
            rootSpecs = object.getJSONObject("details").optJSONObject("specs");

            for (int position = 0; position < object.getJSONObject("details").getJSONArray("universal").length(); position++) {
                {
                    SelectVariantModel selectItem = new SelectVariantModel();
                    selectItem.options = new ArrayList<>();
                    JSONObject aSelect = object.getJSONObject("details").getJSONArray("universal").optJSONObject(position);
                    // Only the first key the iterator yields is used; further keys in the entry
                    // are ignored.
                    Iterator<String> tempIter = aSelect.keys();
                    String tempKey = "";
                    while (tempIter.hasNext()) {
                        String key = tempIter.next();
                        tempKey = key;
                        break;
                    }
                    selectItem.heading = tempKey;

                    JSONArray tempArray = aSelect.getJSONArray(tempKey);
                    for (int index = 0; index < tempArray.length(); index++) {
                        JSONObject tempObject = tempArray.optJSONObject(index);

                        SelectVariantListModel option = new SelectVariantListModel();
                        tempIter = tempObject.keys();
                        tempKey = "";
                        while (tempIter.hasNext()) {
                            String key = tempIter.next();
                            tempKey = key;
                            break;
                        }
                        option.value = tempKey;
                        option.imageUrl = tempObject.optString(tempKey);
                        // Every option starts available; refreshOptions flags them once an earlier
                        // heading is chosen.
                        option.unavailable = false;
                        selectItem.options.add(option);

                    }

                    // The list-based collections grow in step so one index names the same heading
                    // in each; the map is keyed by heading text, so a repeated heading keeps a
                    // single entry.
                    selectionMap.put(selectItem.heading, "");
                    variantKeys.add(selectItem.heading);
                    selectedValues.add("");
                    allVariants.add(selectItem);
                    visibleVariants.add(selectItem);
                }
            }
            // The adapter is built once over visibleVariants, so later changes to that list and
            // its models reach it through notifyDataSetChanged.
            if (recyclerView.getAdapter() == null) {
                variantAdapter = new SelectVariantAdapter(this, this, visibleVariants);
                recyclerView.setAdapter(variantAdapter);
            }
            variantAdapter.variantListAdapter.notifyDataSetChanged();

            // Runs after the adapter exists because applyUpfrontSpecs notifies it.
            applyUpfrontSpecs(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Preselects values from upfront.spec, an array whose entry i holds the value for heading i
     * under that heading's name. Each entry is applied before refreshOptions(i) runs, so a later
     * entry overrides any value that refresh put in for its heading; the preview is updated once
     * at the end. Entries beyond the number of headings make variantKeys.get throw, which is
     * logged after the earlier entries are applied, and the preview step is skipped.
     */
    private void applyUpfrontSpecs(JSONObject object) {
        try {
            if (object.has("upfront") && object.get("upfront") instanceof JSONObject && object.getJSONObject("upfront") != null && object.getJSONObject("upfront").has("spec") && object.getJSONObject("upfront").get("spec") instanceof JSONArray && object.getJSONObject("upfront").getJSONArray("spec").length() > 0) {
                JSONArray tempArray = object.getJSONObject("upfront").getJSONArray("spec");
                LocalList.logMessage("Kiran here jhjkj" + tempArray.toString());
                for (int index = 0; index < tempArray.length(); index++) {
                    JSONObject jsonObject = tempArray.optJSONObject(index);
                    LocalList.logMessage("Kiran here jhjkj " + variantKeys.get(index) + jsonObject.toString());
                    selectionMap.put(variantKeys.get(index), jsonObject.optString(variantKeys.get(index)));
                    selectedValues.set(index, jsonObject.optString(variantKeys.get(index)));
                    refreshOptions(index);
                    variantAdapter.variantListAdapter.notifyDataSetChanged();
                }
                applySelection(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-flags availability for each heading after modifiedIndex. mCheck descends one spec level
     * per earlier heading, and indexToCheck remembers how far it has gone so each level is walked
     * once. Example: specs {Red:{64:…}, Blue:{128:…}} with Blue picked at index 0: heading 1
     * reaches {128:…}, 64 becomes unavailable, and a pick of 64 or "" is replaced by 128, which
     * the next heading then descends through. A missing level ends the loop, leaving the remaining
     * headings unchanged.
     */
    private void refreshOptions(int modifiedIndex) {
        JSONObject mCheck = rootSpecs;
        LocalList.logMessage("Kiran jjhkjjkj " + modifiedIndex + " " + mCheck + " ");
        int indexToCheck = 0;
        for (int selectionIndex = modifiedIndex + 1; selectionIndex < allVariants.size(); selectionIndex++) {

            SelectVariantModel currentModel = visibleVariants.get(selectionIndex);

            ArrayList<SelectVariantListModel> options = currentModel.options;

            LocalList.logMessage("Kiran jjhkjjkj mVariantKeys " + selectedValues.get(0));
            for (int checkIndex = indexToCheck; checkIndex < selectionIndex && mCheck != null; checkIndex++) {


                mCheck = mCheck.optJSONObject(selectedValues.get(checkIndex));
                indexToCheck++;

            }
            if (mCheck == null) {
                return;
            }
            ArrayList<String> tempListA=new ArrayList<>();
            for (int index = 0; index < options.size(); index++) {
                boolean shouldHide = true;
                SelectVariantListModel option = options.get(index);
                LocalList.logMessage("Kiran key name" + option.value);

                Iterator<String> tempIterator = mCheck.keys();

                while (tempIterator.hasNext()) {

                    String key = tempIterator.next();

                    // Exact, case-sensitive match between the option value and a key at the
                    // reached level.
                    if (option.value.equals(key)) {
                        shouldHide = false;

                    }

                }
                LocalList.logMessage("match found " + shouldHide);
                if(!shouldHide){
                    tempListA.add(option.value);
                }
                option.unavailable=shouldHide;

                visibleVariants.set(selectionIndex, currentModel);

            }
            // Replacing the value here makes the next heading descend along an existing path. With
            // no available option the value is left as it is.
            if(!tempListA.isEmpty() && !tempListA.contains(selectedValues.get(selectionIndex))){
                selectedValues.set(selectionIndex,tempListA.get(0));
            }
        }

    }

    /**
     * Adapter callback with the heading position and the option position within it. Only headings
     * after the changed one are re-flagged; that heading's own options and earlier headings keep
     * their flags.
     */
    @Override
    public final void onVariantSelected(int variantKey, int variantSubKey) {
        SelectVariantModel currentModel = visibleVariants.get(variantKey);
        SelectVariantListModel option = currentModel.options.get(variantSubKey);
        selectedValues.set(variantKey, option.value);
        selectionMap.put(currentModel.heading, option.value);
        refreshOptions(variantKey);
        variantAdapter.variantListAdapter.notifyDataSetChanged();
        applySelection(false);
    }

    /**
     * Returns the number of headings, not the position of a selection.
     */
    @Override
    public final int getSelectedIndex() {
        return allVariants.size();
    }

    /**
     * Hands out the live list rather than a copy, so later changes here are visible to the caller.
     */
    @Override
    public final ArrayList<String> getSelectedValues() {
        return selectedValues;
    }

}
