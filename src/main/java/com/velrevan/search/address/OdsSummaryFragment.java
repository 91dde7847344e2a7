/*
 * The order summary of an on-demand service order. Its arguments give the order (oid), the
 * category (ncatid) and the city (CITY). It fetches summary_pg for the order and shows the cards
 * through SummaryPageAdapter; the cards call back here to change a service's quantity, remove the
 * coupon, log in and continue to the address step.
 */
package com.velrevan.search.address;

import android.app.Activity;
import android.content.Intent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.address2.AddressListFragment;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.models.SummaryPage.SummaryPageModelKt;
import com.velrevan.search.ondemandservice.OdsLandingActivity;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.webview.PrefUtil;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OdsSummaryFragment extends Fragment implements ResponseCallback {

    private static final String SUMMARY_TAG = "summary";
    private static final String CART_TAG = "cart_key";
    private static final int LOGIN_REQUEST = 1210;

    /** The order shown; CouponFragment is opened with it. */
    public String orderId = "";
    private String ncatid = "";
    private String city = "";

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SummaryPageAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            orderId = args.getString("oid", "");
            ncatid = args.getString("ncatid", "");
            city = args.getString("CITY", "");
        }
        if (city == null || city.trim().length() == 0) {
            city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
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
        fetchSummary("");
    }

    /**
     * Fetches the summary of the order. A non-empty couponToRemove asks the server to take that
     * coupon off the order first.
     */
    public void fetchSummary(String couponToRemove) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("oid", orderId);
        params.put("ncatid", ncatid);
        params.put("city", city);
        params.put("data_city", city);
        if (couponToRemove != null && couponToRemove.trim().length() > 0) {
            params.put("removecoupon", couponToRemove);
        }
        ResultPageApi.getInstance().fetchSummary(PrefKeys.getApiClient(), params, this, SUMMARY_TAG, -1);
    }

    public void removeCoupon(String couponCode) {
        fetchSummary(couponCode);
    }

    /** Sets a service's quantity in the order, as the service list does; the summary then reloads. */
    public void addToCart(String serviceId, int quantity, int groupPosition, int itemPosition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        try {
            JSONObject item = new JSONObject();
            item.put("sId", serviceId);
            item.put("qty", quantity);
            item.put("ncatid", ncatid);
            JSONArray detail = new JSONArray();
            detail.put(item);
            params.put("sDetail", detail.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("ncatid", ncatid);
        params.put("oid", orderId);
        params.put("city", city);
        params.put("data_city", city);
        ResultPageApi.getInstance().addToCart(params, this, CART_TAG, serviceId, quantity, groupPosition, itemPosition);
    }

    /** Sends a logged-out user to login; the summary reloads when they come back. */
    public void openLoginForCart() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        JSONObject verification = new JSONObject();
        try {
            verification.put("calledFrom", "ods_summary");
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("VERIFICATIONOBJ", verification.toString());
        startActivityForResult(intent, LOGIN_REQUEST);
    }

    /** Continues to the address step of the order. */
    public void proceedToCheckout() {
        Bundle bundle = new Bundle();
        bundle.putString("oid", orderId);
        bundle.putString("ncatid", ncatid);
        bundle.putString("CITY", city);
        if (getActivity() instanceof OdsLandingActivity) {
            ((OdsLandingActivity) getActivity()).openFragment(new AddressListFragment(), bundle);
        } else {
            Intent intent = new Intent(getActivity(), OdsLandingActivity.class);
            intent.putExtra("bundle", bundle);
            intent.putExtra("fragmenttype", "addressfragment");
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST && resultCode == Activity.RESULT_OK) {
            fetchSummary("");
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String source, int filters) {
        if (CART_TAG.equals(source)) {
            fetchSummary("");
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (response == null || getActivity() == null || recyclerView == null) {
            return;
        }
        SummaryPageModelKt summary = VectorApp.getInstance().formParams.fromJson(response.toString(), SummaryPageModelKt.class);
        if (adapter == null) {
            adapter = new SummaryPageAdapter(getActivity(), summary, this, orderId, ncatid);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setSummaryPage(summary);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponseFailure(String error) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
