package com.velrevan.search.shopfront.homeAndResultFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The explore-more screen of a shop front product section ("shop_limited_result"): every element
 * of the section's "jsonArray" as a grid, under "header_name". A tap sends the product to the
 * host as "shop_details", as the section's own slots do.
 */
public class LimitedResultFragment extends Fragment {

    private TabSearchCallback tabListener;
    private JSONArray items = new JSONArray();

    public void setCallback(TabSearchCallback tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.limited_result_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            try {
                items = new JSONArray(args.getString("jsonArray", "[]"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((TextView) view.findViewById(R.id.header_title)).setText(args.getString("header_name", ""));
        }
        AppCompatImageView backButton = view.findViewById(R.id.title_close);
        backButton.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(new ItemAdapter());
    }

    /** The bundle the product result page reads, filled from the element's "urlparams". */
    private void openProduct(JSONObject urlParams, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("sortByText", "top");
        bundle.putString("nearMeLatitude", "");
        bundle.putString("nearMeLongitude", "");
        bundle.putString("shopCase", "spcall");
        bundle.putString("shopSType", "category_list");
        bundle.putString("shopDocId", SharedPrefs.getString2(VectorApp.getInstance(), "docid"));
        bundle.putString("shopUdid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "Udid", ""));
        bundle.putString("shopAsFlag", "1");
        bundle.putString("shopEnFlag", "1");
        bundle.putBoolean("bestdeal_show_multi_cat", false);
        bundle.putBoolean("mod_skipdealers", false);
        bundle.putBoolean("vendorForm", false);
        bundle.putInt("productPosition", position);
        bundle.putString("national_catid", urlParams.optString("catid"));
        bundle.putString("productName", urlParams.optString("pdname"));
        bundle.putString("shopSearch", urlParams.optString("pdname"));
        bundle.putString("shopEnID", urlParams.optString("pid"));
        bundle.putBoolean("proRating", false);
        try {
            JSONObject sendBundle = new JSONObject();
            sendBundle.put("type", "shop_details");
            sendBundle.put("bundleData", bundle);
            if (tabListener != null) {
                tabListener.showAdResponse(sendBundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.limited_result_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            JSONObject item = items.optJSONObject(position);
            if (item == null) {
                return;
            }
            holder.nameView.setText(item.optString("pdname", ""));
            String price = item.optString("lcomprice", "0");
            if (price.length() > 0 && !price.equalsIgnoreCase("0")) {
                holder.priceView.setVisibility(View.VISIBLE);
                holder.priceView.setText("₹ " + HomepageHelper.formatWithCommas(price));
            } else {
                holder.priceView.setVisibility(View.GONE);
            }
            holder.storeView.setText(item.optString("fromstore", ""));
            Glide.with(VectorApp.getInstance()).load(item.optString("img", "")).asBitmap().centerCrop()
                    .placeholder(2131233045).dontAnimate().into(holder.imageView);
            holder.itemView.setOnClickListener(v -> {
                JSONObject urlParams = item.optJSONObject("urlparams");
                if (urlParams != null) {
                    openProduct(urlParams, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.length();
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView nameView;
        final TextView priceView;
        final TextView storeView;

        ItemHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.product_image);
            nameView = view.findViewById(R.id.product_name);
            priceView = view.findViewById(R.id.product_price);
            storeView = view.findViewById(R.id.product_store);
        }
    }
}
