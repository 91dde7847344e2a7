/*
 * The user's saved addresses (SavedAddress rows through jdmart's AddressAdapter) for a marketplace
 * cart or buy-now flow, or a service order. Arguments, as the cart and product screens send them:
 * CITY, AREA, PINCODE, oid, fromCartpage, fromBuynow, frommarketplace, addtocartjson. Picking a
 * serviceable row goes back to the caller with "addressid" and "address" (RESULT_OK), or, for a
 * service order, is sent to the server for the order. Rows open the map screen to edit (request
 * 200, its result comes back here) and ask deleteAddress to remove an address.
 */
package com.velrevan.search.odsaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.bestdeal.AddressAdapter;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressFragment extends Fragment implements ResponseCallback {

    private static final String GET_ADDRESS_TAG = "REQUEST_GET_ADDRESS";
    private static final String SELECT_ADDRESS_TAG = "REQUEST_SELECT_ADDRESS";
    private static final String DELETE_ADDRESS_TAG = "REQUEST_DELETE_ADDRESS";

    private String oid = "";
    private String city = "";
    private String area = "";
    private String pincode = "";
    private boolean fromBuyNow = false;
    private Boolean fromCartPage = false;
    private boolean fromMarketplace = false;
    private String addToCartJsonString = "";
    /** Set by the first pending (serviceable 2) row bound, so only that row shows the warning. */
    private boolean pendingAddressAction = false;
    /** Kept until the delete reply arrives, to take the row out of the list. */
    private int deletePosition = -1;

    private final ArrayList<SavedAddress> addresses = new ArrayList<>();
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
            pincode = args.getString("PINCODE", "");
            fromBuyNow = args.getBoolean("fromBuynow", false);
            fromCartPage = args.getBoolean("fromCartpage", false);
            fromMarketplace = args.getBoolean("frommarketplace", false);
            addToCartJsonString = args.getString("addtocartjson", "");
        }
        if (!HomepageUtils.isNonEmpty(city)) {
            city = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_city");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.address_fragment, container, false);
        headerText = view.findViewById(R.id.tv_header);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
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

    public boolean isPendingAddressAction() {
        return pendingAddressAction;
    }

    public void setPendingAddressAction(boolean pendingAddressAction) {
        this.pendingAddressAction = pendingAddressAction;
    }

    public boolean isFromBuyNow() {
        return fromBuyNow;
    }

    public Boolean getFromCartPage() {
        return fromCartPage;
    }

    public boolean isFromMarketplace() {
        return fromMarketplace;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getPincode() {
        return pincode;
    }

    public String getAddToCartJsonString() {
        return addToCartJsonString;
    }

    /**
     * Lead tracking, not an error display: li comes already prefixed for its flow
     * ("Buynow_existingaddress", "Cart_existingaddress").
     */
    public void onError(String li) {
        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            leadsTracker.setPincode(pincode);
            leadsTracker.sendNewLeadsCall(li, DeepLinkRouter.sfAddress, city, area, "", "", "", "", 0);
        } catch (Exception e) {
        }
    }

    /**
     * A service order sends the pick to the server for the order; otherwise the address goes back
     * to the caller as "addressid" and "address".
     */
    public void onAddressSelected(SavedAddress address) {
        if (HomepageUtils.isNonEmpty(oid)) {
            progressBar.setVisibility(View.VISIBLE);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("oid", oid);
            params.put("addrId", address.getAddressId());
            params.put("data_city", city);
            ResultPageApi.getInstance().selectAddress(params, this, SELECT_ADDRESS_TAG);
        } else if (getActivity() != null) {
            Intent result = new Intent();
            result.putExtra("addressid", address.getAddressId());
            result.putExtra("address", (Serializable) address);
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
        }
    }

    /**
     * Sends case "del" for the address, on the request the address form sends its "ins" and
     * "updt" cases with; the row at position goes when the server accepts.
     */
    public void deleteAddress(SavedAddress address, int position) {
        try {
            deletePosition = position;
            progressBar.setVisibility(View.VISIBLE);
            JSONObject dataObject = new JSONObject();
            dataObject.put("jduid", address.getUserId());
            dataObject.put("addrid", address.getAddressId());
            JSONArray dataArray = new JSONArray();
            dataArray.put(dataObject);
            String country = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_running_country", "in");
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("data", dataArray.toString());
            params.put("case", "del");
            params.put("jduid", PrefUtil.getStrPref(VectorApp.getInstance(), HomepageUtils.countryKey("jd_user_udid", country), ""));
            params.put("addrid", address.getAddressId());
            params.put("url_city", PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_city"));
            ResultPageApi.getInstance().fetchTabsData(params, this, DELETE_ADDRESS_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Back from the edit screen (200): an edited address is the one picked, else the list reloads. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getSerializableExtra("address") instanceof SavedAddress) {
                onAddressSelected((SavedAddress) data.getSerializableExtra("address"));
            } else {
                fetchAddresses();
            }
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
            pendingAddressAction = false;
            JSONArray results = response.optJSONArray("results");
            if (results != null) {
                for (int i = 0; i < results.length(); i++) {
                    JSONObject obj = results.optJSONObject(i);
                    if (obj != null) {
                        addresses.add(new Gson().fromJson(obj.toString(), SavedAddress.class));
                    }
                }
            }
            String header = response.optString("header", "");
            headerText.setText(response.optString("headerText", header));
            recyclerView.setAdapter(new AddressAdapter(getActivity(), addresses, city, area, header, this));
        } else if (SELECT_ADDRESS_TAG.equals(source)) {
            if (response.optInt("err_code", 1) == 0) {
                getActivity().onBackPressed();
            } else {
                HomepageUtils.showMessage(getActivity(), response.optString("msg", ""));
            }
        } else if (DELETE_ADDRESS_TAG.equals(source)) {
            if (response.optInt("err_code", 1) == 0 && deletePosition >= 0 && deletePosition < addresses.size()) {
                addresses.remove(deletePosition);
                pendingAddressAction = false;
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                HomepageUtils.showMessage(getActivity(), response.optString("msg", ""));
            }
            deletePosition = -1;
        }
    }

    @Override
    public void onResponseFailure(String error) {
        progressBar.setVisibility(View.GONE);
    }
}
