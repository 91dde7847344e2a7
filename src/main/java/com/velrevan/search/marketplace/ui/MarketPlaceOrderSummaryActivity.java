/*
 * The marketplace order summary. Started with "page", "from_page" and, after a buy-now,
 * "mp_order_id". It loads the order's cart from mpcart.php and lists its stores through
 * StoreAdapter; a store's schedule button asks for its delivery slots, which open in a bottom
 * sheet through TimeSlotAdapter2, and the chosen slot is saved for that store.
 */
package com.velrevan.search.marketplace.ui;

import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.marketplace.adapters.StoreAdapter;
import com.velrevan.search.marketplace.adapters.TimeSlotAdapter2;
import com.velrevan.search.marketplace.model.CartDataModel;
import com.velrevan.search.marketplace.model.ScheduleDeliveryModel;
import com.velrevan.search.marketplace.model.ScheduleDeliverySlotsList;
import com.velrevan.search.marketplace.model.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketPlaceOrderSummaryActivity extends AppCompatActivity {

    private String orderId = "";
    private String fromPage = "";
    /** Key of the slot the slot sheet reports as selected; saved when the sheet is confirmed. */
    private String scheduledDate = "";

    private ProgressBar progressBar;
    private StoreAdapter storeAdapter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra("mp_order_id") != null) {
            orderId = getIntent().getStringExtra("mp_order_id");
        }
        if (getIntent().getStringExtra("from_page") != null) {
            fromPage = getIntent().getStringExtra("from_page");
        }
        FrameLayout root = new FrameLayout(this);
        RecyclerView storeList = new RecyclerView(this);
        storeList.setLayoutManager(new LinearLayoutManager(this));
        storeAdapter = new StoreAdapter(new ArrayList<>(), this);
        storeList.setAdapter(storeAdapter);
        root.addView(storeList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        root.addView(progressBar, lp);
        setContentView(root);
        trackEvent("summary");
        loadSummary();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private LinkedHashMap<String, String> baseParams(String action) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cart_action", action);
        params.put("vertical", "marketplace");
        params.put("device_id", Settings.Secure.getString(VectorApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("orderid", orderId);
        HomepageUtils.addCommonParams(params);
        return params;
    }

    /** Loads the order's stores and products. */
    private void loadSummary() {
        showGstProgress();
        disposables.add(ApiUtils.getMarketPlaceJSon2020()
                .fetchMpCart(baseParams("summary"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideGstProgress();
                    try {
                        JSONObject cart = result.body().optJSONObject("results").optJSONObject("cart");
                        CartDataModel model = VectorApp.getInstance().formParams.fromJson(cart.toString(), CartDataModel.class);
                        List<Store> stores = model.getStores() != null ? model.getStores() : new ArrayList<>();
                        storeAdapter.setStores(stores);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> hideGstProgress()));
    }

    public void showGstProgress() {
        progressBar.setVisibility(android.view.View.VISIBLE);
    }

    private void hideGstProgress() {
        progressBar.setVisibility(android.view.View.GONE);
    }

    public void trackEvent(String label) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("click", label);
            params.put("page", "ordersummary");
            params.put("from_page", fromPage);
            VectorApp.getInstance().logAnalyticsEvent(this, params, "mp_order_summary");
        } catch (Exception ignored) {
        }
    }

    public void setScheduledDate(String key) {
        scheduledDate = key;
    }

    /** Asks for the store's delivery dates and slots and shows them in a sheet. */
    public void fetchDeliverySlots(String supplierId, String docId) {
        LinkedHashMap<String, String> params = baseParams("DeliverySlots");
        params.put("case", "schedule_delivery");
        params.put("supplier_id", supplierId);
        params.put("docid", docId);
        disposables.add(ApiUtils.getMarketPlaceJSon2020()
                .fetchMpCart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideGstProgress();
                    try {
                        JSONArray dates = result.body().optJSONObject("results").optJSONArray("dates");
                        List<ScheduleDeliveryModel> models = VectorApp.getInstance().formParams.fromJson(dates.toString(),
                                new TypeToken<List<ScheduleDeliveryModel>>() { }.getType());
                        showSlots(models, supplierId);
                    } catch (Exception e) {
                        HomepageUtils.showCustomToast(this, result.body() != null ? result.body().optJSONObject("error") != null ? result.body().optJSONObject("error").optString("msg") : "" : "");
                    }
                }, error -> hideGstProgress()));
    }

    private void showSlots(List<ScheduleDeliveryModel> dates, String supplierId) {
        scheduledDate = "";
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView slotText = new TextView(this);
        LinearLayout dateRow = new LinearLayout(this);
        RecyclerView slotGrid = new RecyclerView(this);
        slotGrid.setLayoutManager(new GridLayoutManager(this, 3));
        List<ScheduleDeliverySlotsList> firstSlots = new ArrayList<>();
        for (ScheduleDeliveryModel date : dates) {
            if (date.isSelected() || firstSlots.isEmpty()) {
                firstSlots = date.getSlots();
            }
        }
        TimeSlotAdapter2 slotAdapter = new TimeSlotAdapter2(firstSlots, this, slotText);
        slotGrid.setAdapter(slotAdapter);
        for (ScheduleDeliveryModel date : dates) {
            TextView dateView = new TextView(this);
            dateView.setText(date.getDisplayDate());
            dateView.setPadding(24, 24, 24, 24);
            dateView.setOnClickListener(v -> slotAdapter.setSlots(date.getSlots()));
            dateRow.addView(dateView);
        }
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            saveSchedule(supplierId);
            sheet.dismiss();
        });
        layout.addView(dateRow);
        layout.addView(slotGrid);
        layout.addView(slotText);
        layout.addView(confirm);
        sheet.setContentView(layout);
        sheet.show();
    }

    private void saveSchedule(String supplierId) {
        LinkedHashMap<String, String> params = baseParams("saveSchedule");
        params.put("case", "schedule_delivery");
        params.put("supplier_id", supplierId);
        params.put("scheduled_date", scheduledDate);
        showGstProgress();
        disposables.add(ApiUtils.getMarketPlaceJSon2020()
                .postMpCart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> loadSummary(), error -> hideGstProgress()));
    }
}
