/*
 * Lets the user pick one option per variant group of a product and returns the product that
 * matches the picks. The "variant" extra is parsed into ordered option groups from
 * details.universal, while details.specs is a tree nested one level per group, keyed by option
 * titles, whose innermost objects hold product fields. selectedValueList keeps one chosen title
 * per group position. Each click or upfront preset stores a choice, re-flags the options of the
 * later groups against the specs tree and, when every choice resolves to a nested object,
 * refreshes the header. The done button returns that object's fields as the activity result and
 * finishes.
 */
package com.velrevan.search.shopfront.productVariant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.LocaleHelper;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.RatingBar;
import com.velrevan.search.shopfront.model2.ItemGroup;
import com.velrevan.search.shopfront.model2.ShopDetail;
import com.velrevan.search.shopfront.productdetail.ProductVariantAdapter;
import com.velrevan.search.shopfront.productdetail.VariantOptionAdapter;
import com.velrevan.search.shopfront.util.LogUtil;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements VariantOptionCallback and is handed to ProductVariantAdapter as both its context and
 * its callback, so option clicks arrive in onOptionClicked.
 */
public class ShopSelectVariant extends BaseActivity implements VariantOptionAdapter.VariantOptionCallback {
    private static final String TAG = "VariantDev";
    private RelativeLayout variantContainer;
    private TextView titleText7;
    private AppCompatImageView backButton;
    private RecyclerView variantList;
    private LinearLayoutManager layoutManager;
    /**
     * variantGroups and displayGroups hold the same ItemGroup objects in the same order, and the
     * size of variantGroups is the group count.
     */
    private ArrayList<ItemGroup> variantGroups;
    private ArrayList<ItemGroup> displayGroups;
    private ProductVariantAdapter variantAdapter;
    private TextView doneButton;
    /**
     * Maps a group title to the value set by a click or a preset. Automatic switches made in
     * updateAvailableOptions change only selectedValueList, not this map.
     */
    private HashMap<String, String> selectedValues;
    private Context context;
    private ImageView productImage;
    private TextView productNameText;
    private TextView guaranteePriceText;
    /**
     * Group titles in display order, so the i-th upfront preset entry is looked up under the i-th
     * group's title.
     */
    private ArrayList<String> specKeys;
    /**
     * One entry per group position, "" until a value is set. Read in order, the entries form the
     * key path into specsJson.
     */
    private ArrayList<String> selectedValueList;
    private TextView reviewCountText, ratingText;
    private RatingBar ratingBar;
    /**
     * Starts as an empty object so a walk before loading does not dereference null. loadVariants
     * replaces it with details.specs, which becomes null when that key is absent.
     */
    private JSONObject specsJson = new JSONObject();

    @Override
    public void attachBaseContext(Context newBase) {
        // The saved "user_lang" value, defaulting to "en", wraps the base context before super
        // receives it, so this activity's resources resolve in that language.
        String savedLang = SharedPrefs.getStringOrDefault(newBase, "user_lang", "en");

        super.attachBaseContext(
                LocaleHelper.wrapWithSavedLanguage(newBase, savedLang));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.full_container_layout);
        getLayoutInflater().inflate(R.layout.justrated_shop_expanded_layout, frameLayout);
        // bottomBar and loadingLayout are inherited from BaseActivity and are hidden on this
        // screen.
        bottomBar.setVisibility(View.GONE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        HomepageHelper.applyStatusBarStyle(this);

        context = this;

        loadingLayout.setVisibility(View.GONE);

        variantList = findViewById(R.id.variantList);
        variantContainer = findViewById(R.id.variantView);
        titleText7 = findViewById(R.id.Timetext1);
        doneButton = findViewById(R.id.doneButton);


        productImage = findViewById(R.id.productImage);
        productNameText = findViewById(R.id.productTextName);
        guaranteePriceText = findViewById(R.id.guaranteePriceText);
        backButton = findViewById(R.id.backIcon);

        // The rating widgets are hidden because this screen shows no rating.
        findViewById(R.id.rate).setVisibility(View.GONE);
        findViewById(R.id.productRateLayout).setVisibility(View.GONE);

        reviewCountText = findViewById(R.id.reviewCount);
        ratingBar = findViewById(R.id.ratingBar);
        ratingText = findViewById(R.id.averageRating);

        reviewCountText.setVisibility(View.GONE);
        ratingBar.setVisibility(View.GONE);
        ratingText.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        variantList.setLayoutManager(layoutManager);

        variantContainer.setVisibility(View.GONE);
        titleText7.setText(VectorApp.getInstance().getResources().getString(R.string.select_option));

        variantGroups = new ArrayList<>();
        displayGroups = new ArrayList<>();
        selectedValues = new HashMap<>();
        specKeys = new ArrayList<>();
        selectedValueList = new ArrayList<>();

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithVariant(true);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            // A missing or malformed "variant" extra throws here and is caught, which leaves the
            // list empty.
            JSONObject object = new JSONObject(getIntent().getStringExtra("variant"));
            loadVariants(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ArrayList<String> getSelectedOptions() {
        return selectedValueList;
    }

    @Override
    public int getSelectedIndex() {
        return variantGroups.size();
    }

    @Override
    public void onOptionClicked(int groupPosition, int itemPosition) {
        // Example: groups Color and Size with specs {"Red":{"M":{...}}}. Clicking Red stores it at
        // position 0, and updateAvailableOptions(0) finds M as a key under Red, so it switches
        // Size from "" to M. The walk Red→M then reaches a product object, and the header
        // refreshes.
        ItemGroup group = displayGroups.get(groupPosition);
        ShopDetail item = group.getItems().get(itemPosition);

       // The choice must be stored before updateAvailableOptions, because the descent for each
       // later group reads the choices of all the groups before it.
       selectedValueList.set(groupPosition, item.getTitle());
        selectedValues.put(group.getTitle(), item.getTitle());

        updateAvailableOptions(groupPosition);

        variantAdapter.notifyDataSetChanged();
        SpeechLogger.logWarning(TAG, "Variant chnage call : onSelectVariant");
        // Refreshes the header only when every choice resolves to a nested object; otherwise
        // nothing visible changes.
        finishWithVariant(false);
    }

    private void updateAvailableOptions(int changedIndex) {
        try {
            JSONObject json;
            SpeechLogger.logWarning(TAG, "onSelectionOfVariant method mspecsobject : " + specsJson);
            // Only groups after changedIndex are re-evaluated, and choices at or before it stay as
            // they are. A switch made at group i feeds the descent for group i + 1.
            for (int i = changedIndex + 1; i < variantGroups.size(); i++) {
                ItemGroup nextGroup = displayGroups.get(i);
                ArrayList<ShopDetail> options = nextGroup.getItems();

                json = specsJson;
                // Each pass descends one level of specsJson, so json ends as the nested entry for
                // the values selected in groups 0 to i - 1.
                for (int j = 0; j < i; j++) {
                    json = json != null ? json.optJSONObject(selectedValueList.get(j)) : null;
                }
                SpeechLogger.logWarning(TAG, "onSelectionOfVariant json : " + json);

                ArrayList<String> issue = new ArrayList<>();
                for (int k = 0; k < options.size(); k++) {
                    ShopDetail item = options.get(k);

                    boolean enabled = true;
                    // An option whose title is a key at this level gets its open flag set to false
                    // and is collected in issue. All others get true. When the path is broken,
                    // json is null and every option is marked open.
                    if (json != null && json.keys() != null) {
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (item.getTitle().equals(key)) {
                                enabled = false;
                            }
                        }
                    }

                    if (!enabled) {
                        issue.add(item.getTitle());
                    }
                    item.setOpen(enabled);
                    displayGroups.set(i, nextGroup);
                }

                SpeechLogger.logWarning(TAG, "onSelectionOfVariant : " + issue.toString());

                // When issue is empty, the selection is left as it is and the next group is
                // recomputed.
                if (!issue.isEmpty() && !issue.contains(selectedValueList.get(i))) {
                    // Selected option not allowed → switch to first available
                    selectedValueList.set(i, issue.get(0));
                }
            }

        } catch (Exception e) {
            SpeechLogger.logWarning(TAG, "onSelectionOfVariant method mspecsobject exception : " + e.toString());
            e.printStackTrace();
        }
    }

    private void loadVariants(JSONObject jsonObject) {
        try {
            SpeechLogger.logWarning(TAG, "Variant JSON object : " + jsonObject);

            // optJSONObject yields null when details has no specs object. Later walks then end at
            // null and the header is never updated.
            specsJson = jsonObject.getJSONObject("details").optJSONObject("specs");

            // Each universal entry is an object whose first key is the group title and whose value
            // is an array of single-key option objects.
            for (int i = 0; i < jsonObject.getJSONObject("details").getJSONArray("universal").length(); i++) {
                ItemGroup group = new ItemGroup();
                group.setItems(new ArrayList<>());
                JSONArray array;

                JSONObject jsonObject2 = jsonObject.getJSONObject("details").getJSONArray("universal").optJSONObject(i);
                // The group title is the first key of the entry
                Iterator<String> groupKeys = jsonObject2.keys();
                String name;
                if (groupKeys.hasNext()) {
                    name = groupKeys.next();
                } else {
                    name = "";
                }

                group.setTitle(name);
                array = jsonObject2.getJSONArray(name);

                // For an option object such as {"Red":"x"}, the key becomes the title and its
                // value the subtitle. Every option starts with its open flag false.
                for (int j = 0; j < array.length(); j++) {
                    JSONObject jsonObject3 = array.optJSONObject(j);

                    ShopDetail detail = new ShopDetail();
                    Iterator<String> itemKeys = jsonObject3.keys();
                    String title;
                    if (itemKeys.hasNext()) {
                        title = itemKeys.next();
                    } else {
                        title = "";
                    }

                    detail.setTitle(title);
                    detail.setSubtitle(jsonObject3.optString(title));
                    detail.setOpen(false);
                    group.getItems().add(detail);
                }

                // Appending to these three collections in step keeps index i tied to group i in
                // every list.
                selectedValues.put(name, "");
                specKeys.add(name);
                selectedValueList.add("");

                variantGroups.add(group);
                displayGroups.add(group);
            }

            // The adapter is created once, with an empty JSONObject as its last argument, and is
            // refreshed on later loads.
            if (variantList.getAdapter() == null) {
                variantAdapter = new ProductVariantAdapter(this, this, displayGroups, new JSONObject());
                variantList.setAdapter(variantAdapter);
                variantAdapter.notifyDataSetChanged();
            }
            else {
                variantAdapter.notifyDataSetChanged();
            }

            // Presets run after the adapter exists, because applyUpfrontSpecs calls
            // notifyDataSetChanged on it.
            applyUpfrontSpecs(jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyUpfrontSpecs(JSONObject jsonObject) {
        try {
            // Presets apply only when upfront is an object holding a non-empty spec array.
            // Otherwise the list stays unselected.
            if (jsonObject.has("upfront")
                    && jsonObject.get("upfront") instanceof JSONObject
                    && jsonObject.getJSONObject("upfront") != null
                    && jsonObject.getJSONObject("upfront").has("spec")
                    && jsonObject.getJSONObject("upfront").get("spec") instanceof JSONArray
                    && jsonObject.getJSONObject("upfront").getJSONArray("spec").length() > 0) {

                JSONArray upfront = jsonObject.getJSONObject("upfront").getJSONArray("spec");

                // Entry i presets group i by reading the key named after that group. An array
                // longer than the group count throws on specKeys.get, the exception is caught, and
                // the header refresh below is skipped.
                for (int i = 0; i < upfront.length(); i++) {
                    JSONObject item = upfront.optJSONObject(i);
                    selectedValues.put(specKeys.get(i), item.optString(specKeys.get(i)));
                    selectedValueList.set(i, item.optString(specKeys.get(i)));

                    // This call may switch the choices of later groups, but the next iteration
                    // overwrites group i + 1 with its own preset value.
                    updateAvailableOptions(i);
                    variantAdapter.notifyDataSetChanged();
                }
                finishWithVariant(false);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateHeader(JSONObject selectedObject) {
        try {
            // The image URL and the display name come from the object the selections resolved to,
            // with a placeholder shown while the image loads.
            BitmapRequestBuilder builder = Glide.with(context).load(selectedObject.optString("image")).asBitmap();
            builder.centerCrop();
            builder.placeholder(R.drawable.ic_placeholder);
            builder.into(productImage);
            productNameText.setText(selectedObject.optString("pdisp"));

            // The guarantee price is shown unless it is empty or equals "0.00" in any letter case.
            if (selectedObject.optString("jdguarantee_price") != null && !selectedObject.optString("jdguarantee_price").isEmpty()&& selectedObject.optString("jdguarantee_price").length() > 0 && !selectedObject.optString("jdguarantee_price").equalsIgnoreCase("0.00")) {
                guaranteePriceText.setText(selectedObject.optString("jdguarantee_price"));
                guaranteePriceText.setVisibility(View.VISIBLE);
            }
            else {
                guaranteePriceText.setVisibility(View.GONE);
            }

            productImage.setVisibility(View.VISIBLE);
            productNameText.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            SpeechLogger.logWarning(TAG, "Exception update header " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * With selectedVariant true, the resolved product is returned to the caller and the activity
     * closes. With false, only the header is refreshed.
     */
    private void finishWithVariant(boolean selectedVariant) {
        try {

            // Walk the nested specs by each selected value
            JSONObject specs = specsJson;
            int count = 0;
            // A choice with no nested object makes optJSONObject return null. The next pass then
            // throws on null, the inner catch swallows it, and specs stays null through the
            // remaining passes.
            while (count < selectedValueList.size()) {
                try {
                    specs = specs.optJSONObject(selectedValueList.get(count));
                } catch (Exception e) {
                }
                count++;
            }

            // When the selection is incomplete or unmatched, the method returns without setting a
            // result, so pressing done does nothing.
            if(specs == null){
                return;
            }
            if (selectedVariant) {

                Intent data = new Intent();
                data.putExtra("product_id", specs.optString("product_id"));
                data.putExtra("pdisp", specs.optString("pdisp"));
                data.putExtra("national_catid", specs.optString("national_catid"));
                data.putExtra("image", specs.optString("image"));
                LogUtil.logInfoFor(this,"onSelectionAllVariant() called:shopdocid:"+getIntent().getStringExtra("shopDocId"),true);
                // shopDocId and productPosition are passed through from the launching intent so
                // the caller can place the result, and productPosition defaults to 0 when absent.
                data.putExtra("shopDocId", getIntent().getStringExtra("shopDocId"));
                data.putExtra("productPosition",getIntent().getIntExtra("productPosition",0));

                setResult(RESULT_OK, data);
                finish();
            } else {
                updateHeader(specs);
            }

        } catch (Exception e) {
            SpeechLogger.logWarning(TAG, "onSelectionAllVariant Exception : " + e.toString());
            e.printStackTrace();
        }
    }
}
