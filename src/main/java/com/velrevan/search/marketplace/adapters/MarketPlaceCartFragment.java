/*
 * The marketplace cart screen. Its arguments give the location (CITY, AREA, PINCODE, ADDRESSID,
 * ADDRESS, LAT, LON, from_page). It loads the cart and the saved-for-later list from mpcart.php
 * and shows them through CartAdapter: the address row, each store heading with its products, the
 * subtotal and the checkout summary, then the saved stores with their products. The row holders
 * call back here to change quantities, remove or move items and track their taps; every change
 * goes through CartManager and reloads the cart.
 */
package com.velrevan.search.marketplace.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.marketplace.CartCallback;
import com.velrevan.search.marketplace.CartManager;
import com.velrevan.search.marketplace.model.CartDataModel;
import com.velrevan.search.marketplace.model.Product;
import com.velrevan.search.marketplace.model.SelectedAddress;
import com.velrevan.search.marketplace.model.Store;
import com.velrevan.search.marketplace.model.Summary;
import com.velrevan.search.ondemandservice.SavedAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class MarketPlaceCartFragment extends Fragment implements CartCallback {

    public String city = "";
    public String area = "";
    public String pincode = "";
    public String addressId = "";
    public String latitude = "";
    public String longitude = "";
    /** The delivery address shown in the address row; empty until one is chosen. */
    public String addressText = "";
    public String fromPage = "";
    /** Comma-separated dcPids of the unavailable items that place order moves to save for later. */
    public String selectedDcPid = "";
    public SavedAddress addressData;
    /** Products in the cart (not the saved ones), in row order. */
    public List<Product> cartProducts = new ArrayList<>();
    public Summary summary;
    /** Number of cart stores and of cart products. */
    public int sectionCount;
    public int totalCount;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private CartAdapter adapter;
    private CartDataModel cartModel;
    private CartDataModel savedModel;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            city = args.getString("CITY", "");
            area = args.getString("AREA", "");
            pincode = args.getString("PINCODE", "");
            addressId = args.getString("ADDRESSID", "");
            addressText = args.getString("ADDRESS", "");
            latitude = args.getString("LAT", "");
            longitude = args.getString("LON", "");
            fromPage = args.getString("from_page", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(inflater.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        root.addView(progressBar, lp);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackPageView("cart");
        loadCart();
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    /** Fetches the cart and the saved-for-later list, then redraws the rows. */
    public void loadCart() {
        showProgressBar();
        disposables.add(ApiUtils.getMarketPlaceJSon2020()
                .fetchMpCart(cartParams("view", "cart"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    cartModel = parseCart(result.body());
                    loadSaved();
                }, error -> {
                    hideProgress();
                    showRows();
                }));
    }

    private void loadSaved() {
        disposables.add(ApiUtils.getMarketPlaceJSon2020()
                .fetchMpCart(cartParams("view", "save_for_later"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    savedModel = parseCart(result.body());
                    hideProgress();
                    showRows();
                }, error -> {
                    hideProgress();
                    showRows();
                }));
    }

    private LinkedHashMap<String, String> cartParams(String action, String type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cart_action", action);
        params.put("vertical", "marketplace");
        params.put("type", type);
        params.put("device_id", Settings.Secure.getString(VectorApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("pincode", pincode);
        params.put("city", city);
        params.put("address_id", addressId);
        params.put("lat", latitude);
        params.put("long", longitude);
        HomepageUtils.addCommonParams(params);
        return params;
    }

    /** The cart sits under results.cart, as in the add-to-cart response. */
    private CartDataModel parseCart(JSONObject body) {
        try {
            JSONObject cart = body.optJSONObject("results").optJSONObject("cart");
            return VectorApp.getInstance().formParams.fromJson(cart.toString(), CartDataModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Lays the rows out for CartAdapter: the cart stores come first in the adapter's store list,
     * the saved stores after them, and positionMap points each row at [store, product].
     */
    private void showRows() {
        if (getActivity() == null || recyclerView == null) {
            return;
        }
        CartDataModel combined = new CartDataModel();
        List<Store> stores = new ArrayList<>();
        LinkedHashMap<Integer, Integer> viewTypes = new LinkedHashMap<>();
        LinkedHashMap<Integer, ArrayList<Integer>> positionMap = new LinkedHashMap<>();
        ArrayList<Product> changedProducts = new ArrayList<>();
        cartProducts = new ArrayList<>();
        summary = cartModel != null ? cartModel.getSummary() : null;
        sectionCount = 0;
        totalCount = 0;
        int position = 0;
        if (cartModel != null && cartModel.getStores() != null && !cartModel.getStores().isEmpty()) {
            SelectedAddress selected = summary != null ? summary.getSelectedAddress() : null;
            if (selected != null && selected.getAddress() != null) {
                addressText = selected.getAddress();
                if (selected.getAddrid() != null) {
                    addressId = selected.getAddrid();
                }
            }
            List<String> priceChanged = summary != null ? summary.getPriceChangeProducts() : null;
            viewTypes.put(position++, 1);
            for (Store store : cartModel.getStores()) {
                int storeIndex = stores.size();
                stores.add(store);
                sectionCount++;
                positionMap.put(position, list(storeIndex, 0));
                viewTypes.put(position++, 2);
                List<Product> products = store.getProducts() != null ? store.getProducts() : new ArrayList<>();
                for (int j = 0; j < products.size(); j++) {
                    Product product = products.get(j);
                    cartProducts.add(product);
                    totalCount++;
                    if (priceChanged != null && priceChanged.contains(product.getDcPid())) {
                        changedProducts.add(product);
                    }
                    positionMap.put(position, list(storeIndex, j));
                    viewTypes.put(position++, 3);
                }
            }
            viewTypes.put(position++, 4);
            viewTypes.put(position++, 5);
        } else {
            viewTypes.put(position++, 6);
        }
        if (savedModel != null && savedModel.getStores() != null) {
            boolean first = true;
            for (Store store : savedModel.getStores()) {
                int storeIndex = stores.size();
                stores.add(store);
                positionMap.put(position, list(storeIndex, 0));
                viewTypes.put(position++, first ? 9 : 7);
                first = false;
                List<Product> products = store.getProducts() != null ? store.getProducts() : new ArrayList<>();
                for (int j = 0; j < products.size(); j++) {
                    positionMap.put(position, list(storeIndex, j));
                    viewTypes.put(position++, 8);
                }
            }
        }
        combined.withStores(stores).withSummary(summary != null ? summary : new Summary());
        if (adapter == null) {
            adapter = new CartAdapter(getActivity(), combined, viewTypes, this, addressText, changedProducts, combined, positionMap);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(combined, viewTypes, addressText, changedProducts, combined, positionMap);
        }
    }

    private static ArrayList<Integer> list(int store, int product) {
        ArrayList<Integer> l = new ArrayList<>();
        l.add(store);
        l.add(product);
        return l;
    }

    public void showProgressBar() {
        showProgress();
    }

    /** Sets a product's quantity in the cart. */
    public void updateQuantity(String dcPid, String supplierId, String quantity) {
        LinkedHashMap<String, String> params = itemParams("update", "cart", dcPid, supplierId);
        params.put("quantity", quantity);
        CartManager.getInstance().requestCartUpdate(params, "marketplaceupdatecart", -1, this);
    }

    /** Removes an item from the cart ("cart") or from the saved list ("save_for_later"). */
    public void removeCartItem(String dcPid, String supplierId, String type) {
        if ("cart".equals(type)) {
            CartManager.getInstance().removeFromCart(getActivity(), dcPid, supplierId, -1, this);
        } else {
            CartManager.getInstance().requestCartUpdate(itemParams("remove", type, dcPid, supplierId), "marketplaceremovecart", -1, this);
        }
    }

    /** Moves an item to the list named by target ("cart" or "save_for_later"). */
    public void modifyCartItem(String action, String target, Store store, Product product) {
        CartManager.getInstance().requestCartUpdate(itemParams(action, target, product.getDcPid(), store.getSupplierId()), "marketplacemovecart", -1, this);
    }

    /** Moves the selected unavailable items to save for later, so the order can go on. */
    public void moveToSaveForLater() {
        LinkedHashMap<String, String> params = itemParams("move", "save_for_later", selectedDcPid, "");
        selectedDcPid = "";
        CartManager.getInstance().requestCartUpdate(params, "marketplacemovecart", -1, this);
    }

    private LinkedHashMap<String, String> itemParams(String action, String type, String dcPids, String supplierId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cart_action", action);
        params.put("vertical", "marketplace");
        params.put("type", type);
        params.put("device_id", Settings.Secure.getString(VectorApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("dc_pids", dcPids);
        params.put("supplier_id", supplierId);
        params.put("pincode", pincode);
        return params;
    }

    /** Scrolls to the checkout summary at the end of the cart rows. */
    public void scrollToCheckout() {
        if (recyclerView != null && adapter != null) {
            int last = -1;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItemViewType(i) == 5) {
                    last = i;
                }
            }
            if (last >= 0) {
                recyclerView.smoothScrollToPosition(last);
            }
        }
    }

    /** Records which section of the cart the user went into. */
    public void selectSection(String section) {
        trackClick(section);
    }

    public void trackClick(String label) {
        track("click", label);
    }

    public void trackAction(String label) {
        track("action", label);
    }

    public void trackEvent(String label) {
        track("event", label);
    }

    public void trackPageView(String page) {
        track("page", page);
    }

    private void track(String kind, String label) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(kind, label);
            params.put("page", DeepLinkRouter.cartTag);
            VectorApp.getInstance().logAnalyticsEvent(getActivity(), params, "mp_cart");
        } catch (Exception ignored) {
        }
    }

    /** Back from the address screen (10008) or login (1210): take the chosen address and reload. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 10008 && data != null) {
            if (data.getSerializableExtra("address") instanceof SavedAddress) {
                addressData = (SavedAddress) data.getSerializableExtra("address");
                addressText = addressData.getFullAddress() != null ? addressData.getFullAddress() : addressText;
            }
            String id = data.getStringExtra("addressid") != null ? data.getStringExtra("addressid") : data.getStringExtra("addrId");
            if (id != null && id.trim().length() > 0) {
                addressId = id;
            }
        }
        if (requestCode == 10008 || requestCode == 1210) {
            loadCart();
        }
    }

    @Override
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCartAdded() {
        loadCart();
    }

    @Override
    public void onCartRefresh() {
        loadCart();
    }

    @Override
    public void onCartCountUpdated(int pos) {
        loadCart();
    }

    @Override
    public void showPopupMessage(String message) {
        HomepageUtils.showCustomToast(getActivity(), message);
    }

    @Override
    public void onAddOnSuccess(JSONObject result, String message) {
        showPopupMessage(message);
        loadCart();
    }
}
