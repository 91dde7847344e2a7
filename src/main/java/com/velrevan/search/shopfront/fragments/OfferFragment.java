/*
 * Shows shop offers in a vertical RecyclerView with pull to refresh. onCreateView only inflates
 * the layout. onViewCreated sets up the list, creates an OfferAdapter over an empty offer list and
 * asks it for page 1; pull to refresh asks for page 1 again. onResume relabels views owned by the
 * host and shows the cart count. onDestroyView detaches the adapter and layout manager and drops
 * both references.
 */
package com.velrevan.search.shopfront.fragments;

import android.app.Fragment;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.shopfront.adapters.OfferAdapter;
import com.velrevan.search.shopfront.models.OnlineShopOffer;
import com.velrevan.search.shopfront.util.Decorator;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.shopfront.util.Util;

import java.util.ArrayList;
import java.util.List;

public class OfferFragment extends Fragment {

    private OfferAdapter offerAdapter;
    public TextView titleView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private List<OnlineShopOffer> offers;
    public ImageButton cartButton;
    /**
     * Views owned by the host; onResume uses titleView, filterLayout and cartCountView only when
     * they are non-null.
     */
    public LinearLayout filterLayout;
    public TextView cartCountView;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        SystemLog.logDebug("OfferFragment","onViewCreated() called",true);
        recyclerView = (RecyclerView)v.findViewById(R.id.recyclerview);
        recyclerView.setBackgroundResource(R.color.shop_card_background);
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefresh);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                SystemLog.logDebug("OfferFragment","onViewCreated():called->Refresh",true);
                // Pull to refresh requests page 1 again. The spinner stops as soon as loadOffers
                // returns.
                offerAdapter.loadOffers(1,true);
                swipeRefresh.setRefreshing(false);
            }
       });

        //*-- Setup layout for list items. ---*//
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Fixed size tells RecyclerView that changes to the adapter's contents do not change the
        // RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new Decorator.Divider(getActivity()));

        offers = new ArrayList<>();
        // The adapter gets the empty list and this RecyclerView; the first request passes false,
        // and pull to refresh passes true.
        offerAdapter = new OfferAdapter(getActivity(), offers, recyclerView);
        // The dialog is shown just before the first load starts.
        Util.getInstance().showDialog2();
        offerAdapter.loadOffers(1,false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        SystemLog.logDebug("OfferFragment","onCreateView() called Card View:",true);
        // With a null parent, the layout parameters of the XML root are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.shopfront_recyclerview, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(titleView!=null)
            titleView.setText("Offers");

        if(filterLayout!=null)
            filterLayout.setVisibility(View.GONE);

        int cartItemCount = Util.getInstance().getCartCount(getActivity());
        SystemLog.logDebug("OfferFragment","onResume() called mCartTextView:"+cartCountView+" cartItemCount:"+cartItemCount,true);
        // A count above zero is shown on the badge; zero or less hides the badge with INVISIBLE,
        // which keeps its space.
        if (cartCountView != null && cartItemCount > 0) {
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText(String.valueOf(cartItemCount));
        }else if (cartCountView != null) {
            cartCountView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SystemLog.logDebug("OfferFragment","onDestroyView() called",true);
        if(recyclerView!=null) {
            // The adapter and layout manager are detached before the reference is dropped, so they
            // can be released with the destroyed view.
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
            recyclerView=null;
        }
        offerAdapter=null;
    }

}
