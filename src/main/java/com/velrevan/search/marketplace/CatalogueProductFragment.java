/*
 * A store's marketplace catalogue: the products of the business in "docid", fetched as the b2b
 * catalogue does (searchType vcatalogue, tab products) and listed through MarketPlaceResultAdapter.
 * Arguments: CITY, AREA, PINCODE, ADDRESSID, LAT, LON, docid, and an optional ADDRESS
 * (SavedAddress as Gson JSON). A row's add-to-cart comes back to openProductCart, which adds the product
 * through CartManager; after the pincode confirmation dialog addToCartFlag makes it proceed.
 */
package com.velrevan.search.marketplace;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.CatalogueCallback;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.marketplace.adapters.MarketPlaceResultAdapter;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatalogueProductFragment extends Fragment implements ResponseCallback, CartCallback {

    private static final String PRODUCTS_TAG = "CATALOGUE_PRODUCT";

    public String city = "";
    public String area = "";
    public String pincode = "";
    public String addressId = "";
    public String latitude = "";
    public String longitude = "";
    public String docId = "";
    /** Set by the pincode confirmation dialog: the next add goes ahead ("proceed"). */
    public boolean addToCartFlag = false;
    private SavedAddress addressData;
    /** The catalogue screen hosting this tab, and its callback (set by CataloguePagerAdapter). */
    private CatalogueCallback callback;
    private CatalogueFragment2 catalogueFragment;

    private final ArrayList<MarketPlaceResultPageListModel> productList = new ArrayList<>();
    private final LinkedHashMap<String, JSONObject> eventDataMap = new LinkedHashMap<>();
    private RecyclerView recyclerView;
    private GridLayoutManager gridManager;
    private ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            city = args.getString("CITY", "");
            area = args.getString("AREA", "");
            pincode = args.getString("PINCODE", "");
            addressId = args.getString("ADDRESSID", "");
            latitude = args.getString("LAT", "");
            longitude = args.getString("LON", "");
            docId = args.getString("docid", "");
            // CataloguePagerAdapter sends the address as Gson JSON.
            if (HomepageUtils.isNonEmpty(args.getString("ADDRESS"))) {
                addressData = VectorApp.getInstance().formParams.fromJson(args.getString("ADDRESS"), SavedAddress.class);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        gridManager = new GridLayoutManager(inflater.getContext(), 1);
        recyclerView.setLayoutManager(gridManager);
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
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("searchType", "vcatalogue");
        params.put("docid", docId);
        params.put("limit", "15");
        params.put("tab", "products");
        params.put("pageno", "1");
        ResultPageApi.getInstance().fetchB2bResponse(PrefKeys.createResultApi(), params, this, PRODUCTS_TAG, -1);
    }

    public void setCallback(CatalogueCallback callback) {
        this.callback = callback;
    }

    public void setCatalogueFragment(CatalogueFragment2 catalogueFragment) {
        this.catalogueFragment = catalogueFragment;
    }

    public SavedAddress getAddressData() {
        return addressData;
    }

    /** The event data the product's row carried, keyed by pid; empty when it had none. */
    public JSONObject getEventData(MarketPlaceResultPageListModel item) {
        JSONObject data = eventDataMap.get(item.getPid());
        return data != null ? data : new JSONObject();
    }

    public void showCatalogProgress() {
        showProgress();
    }

    /** Adds one of the product to the cart. */
    public void openProductCart(MarketPlaceResultPageListModel item, int position) {
        CartManager cartManager = CartManager.getInstance();
        cartManager.setPageListModel(item);
        cartManager.addToCart(getActivity(), null, false, addToCartFlag, city, area, pincode, addressId, "1", this,
                addressData, getEventData(item), latitude, longitude, DeepLinkRouter.detailPageTag, position);
        addToCartFlag = false;
    }

    @Override
    public void onResponseSuccess(JSONObject response, String source, int filters) {
        hideProgress();
        if (!PRODUCTS_TAG.equals(source) || response == null || getActivity() == null) {
            return;
        }
        JSONObject results = response.optJSONObject("results");
        JSONArray data = results != null ? results.optJSONArray("data") : null;
        productList.clear();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                MarketPlaceResultPageListModel product = VectorApp.getInstance().formParams.fromJson(obj.toString(), MarketPlaceResultPageListModel.class);
                productList.add(product);
                if (obj.optJSONObject("event_data") != null) {
                    eventDataMap.put(product.getPid(), obj.optJSONObject("event_data"));
                }
            }
        }
        String imagePath = results != null ? results.optString("imgpath", "") : "";
        recyclerView.setAdapter(new MarketPlaceResultAdapter(this, getActivity(), productList, gridManager, imagePath, null));
    }

    @Override
    public void onResponseFailure(String error) {
        hideProgress();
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
    }

    @Override
    public void onCartRefresh() {
    }

    @Override
    public void onCartCountUpdated(int pos) {
    }

    @Override
    public void showPopupMessage(String message) {
        HomepageUtils.showCustomToast(getActivity(), message);
    }

    @Override
    public void onAddOnSuccess(JSONObject result, String message) {
        showPopupMessage(message);
    }
}
