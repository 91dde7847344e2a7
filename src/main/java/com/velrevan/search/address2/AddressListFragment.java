/*
 * The user's saved addresses, to pick one for an order. Arguments: CITY, AREA, PINCODE, and either
 * "oid" (an on-demand service order, as AddressBottomSheet handles it) or the marketplace flags
 * (fromCartpage, fromBuynow, frommarketplace). The list comes from the same request as
 * AddressBottomSheet's and is shown through AddressAdapter, whose rows call selectAddressById.
 * For a service order the pick is sent to the server for the order and, as the address form does it,
 * the order goes on to its slots (the schedule screen, case service_shedule); for
 * a buy now (fromBuynow) the pick goes with "addtocartjson" to CartManager's buy-now add, as the
 * address form does it for a new address, and its answer opens the order summary; for the rest of
 * the marketplace the pick goes back to the caller as the address form does it ("addressid" and
 * "address", RESULT_OK). The add-address row opens the address form as the tree does (the map screen
 * with addDirection) with the same arguments; an address saved there for the caller goes back as a pick.
 */
package com.velrevan.search.address2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.address.Address2;
import com.velrevan.search.address.AddressAdapter;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.marketplace.CartCallback;
import com.velrevan.search.marketplace.CartManager;
import com.velrevan.search.ondemandservice.OdsLandingActivity;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.webview.PrefUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListFragment extends Fragment implements ResponseCallback, CartCallback {

    private static final String GET_ADDRESS_TAG = "getaddresslist";
    private static final String SELECT_ADDRESS_TAG = "selectaddresslist";

    private String oid = "";
    private String addrId = "";
    private String city = "";
    private String area = "";
    private boolean fromBuyNow = false;
    private String addToCartJson = "{}";
    private final ArrayList<Address2> addresses = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView headerText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            oid = args.getString("oid", "");
            city = args.getString("CITY", "");
            area = args.getString("AREA", "");
            fromBuyNow = args.getBoolean("fromBuynow", false);
            addToCartJson = args.getString("addtocartjson", "{}");
        }
        if (!HomepageUtils.isNonEmpty(city)) {
            city = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_city");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        headerText = new TextView(inflater.getContext());
        headerText.setPadding(32, 32, 32, 16);
        TextView addAddress = new TextView(inflater.getContext());
        addAddress.setText(R.string.add_new_address);
        addAddress.setPadding(32, 16, 32, 16);
        addAddress.setOnClickListener(v -> openAddressForm());
        FrameLayout listFrame = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        listFrame.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(inflater.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        listFrame.addView(progressBar, lp);
        root.addView(headerText);
        root.addView(addAddress);
        root.addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fetchAddresses();
    }

    private void fetchAddresses() {
        progressBar.setVisibility(View.VISIBLE);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("oid", oid);
        params.put("data_city", city);
        ResultPageApi.getInstance().fetchMyJdResultsAsync(params, this, GET_ADDRESS_TAG);
    }

    /** The form, as the tree opens it: the map screen with addDirection and the list's arguments. */
    private void openAddressForm() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        if (getArguments() != null) {
            intent.putExtras(getArguments());
        }
        intent.putExtra("addDirection", true);
        intent.putExtra("fromjdmart", !HomepageUtils.isNonEmpty(oid));
        startActivityForResult(intent, 200);
    }

    /** Back from the form (200) with a saved address: it goes back to the caller as a pick does. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /** A row's select action. */
    public void selectAddressById(String addrId, Address2 address) {
        if (HomepageUtils.isNonEmpty(oid)) {
            this.addrId = addrId;
            progressBar.setVisibility(View.VISIBLE);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("oid", oid);
            params.put("addrId", addrId);
            params.put("data_city", city);
            ResultPageApi.getInstance().selectAddress(params, this, SELECT_ADDRESS_TAG);
        } else if (fromBuyNow) {
            try {
                CartManager.getInstance().addToCart(getActivity(), null, true, false, address.getCity(), address.getArea(),
                        address.getPincode(), addrId, "1", this, null, new JSONObject(addToCartJson), "", "", DeepLinkRouter.sfAddress, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (getActivity() != null) {
            Intent result = new Intent();
            result.putExtra("addressid", addrId);
            result.putExtra("address", (Serializable) address);
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String source, int filters) {
        progressBar.setVisibility(View.GONE);
        if (response == null || getActivity() == null) {
            return;
        }
        if (GET_ADDRESS_TAG.equals(source)) {
            addresses.clear();
            JSONArray results = response.optJSONArray("results");
            if (results != null) {
                for (int i = 0; i < results.length(); i++) {
                    JSONObject obj = results.optJSONObject(i);
                    if (obj != null) {
                        addresses.add(new Gson().fromJson(obj.toString(), Address2.class));
                    }
                }
            }
            String header = response.optString("header", "");
            headerText.setText(response.optString("headerText", header));
            recyclerView.setAdapter(new AddressAdapter(getActivity(), addresses, city, area, header, this));
        } else if (SELECT_ADDRESS_TAG.equals(source)) {
            if (response.optInt("err_code", 1) == 0) {
                Bundle bundle = new Bundle(getArguments());
                bundle.putString("addrId", addrId);
                bundle.putString("mNcatid", bundle.getString("ncatid", ""));
                bundle.putString("case", "service_shedule");
                Intent intent = new Intent(getActivity(), OdsLandingActivity.class);
                intent.putExtra("bundle", bundle);
                intent.putExtra("fragmenttype", "reshedulefrg");
                startActivity(intent);
            } else {
                HomepageUtils.showMessage(getActivity(), response.optString("msg", ""));
            }
        }
    }

    @Override
    public void onResponseFailure(String error) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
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
    }

    @Override
    public void onAddOnSuccess(JSONObject result, String message) {
    }
}
