/*
 * Lists the other sellers of a product for MoreSellersFragment: each row shows the seller's name,
 * area, rating and price, and a tap opens that seller's catalogue for the product. A footer row
 * follows while more pages may come: a spinner when connected, a retry text (which asks the
 * fragment to fetch again) when not.
 */
package com.velrevan.search.marketplace.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.marketplace.productdetail.model.ProductDetail;
import com.velrevan.search.marketplace.ui.MoreSellersFragment;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.resultpage.ResultPageData;

import java.util.ArrayList;

public class MarketPlaceMoreSellersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SELLER = 0;
    private static final int TYPE_FOOTER = 1;

    private final Activity activity;
    private final ArrayList<ResultPageData> items;
    private final ProductDetail productDetail;
    private final String city;
    private final String area;
    private final String pincode;
    private final MoreSellersFragment fragment;
    private boolean footerEnabled;
    private boolean connected = true;

    public MarketPlaceMoreSellersAdapter(Activity activity, ArrayList<ResultPageData> items, ProductDetail productDetail,
                                         String city, String area, String pincode, MoreSellersFragment fragment) {
        this.activity = activity;
        this.items = items;
        this.productDetail = productDetail;
        this.city = city;
        this.area = area;
        this.pincode = pincode;
        this.fragment = fragment;
    }

    /** Shows the footer row after the sellers while more pages may follow. */
    public void enableFooter(boolean enabled) {
        footerEnabled = enabled;
    }

    /** Whether the last fetch reached the server; the footer offers a retry when not. */
    public void isConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public int getItemCount() {
        return items.size() + (footerEnabled ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? TYPE_SELLER : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SELLER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_seller, parent, false);
            return new SellerHolder(view);
        }
        FrameLayout footer = new FrameLayout(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FooterHolder(footer);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SellerHolder) {
            ((SellerHolder) holder).bind(items.get(position));
        } else if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind();
        }
    }

    class SellerHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView areaText;
        private final TextView ratingText;
        private final TextView priceText;

        SellerHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_seller_name);
            areaText = itemView.findViewById(R.id.txt_seller_area);
            ratingText = itemView.findViewById(R.id.txt_seller_rating);
            priceText = itemView.findViewById(R.id.txt_seller_price);
        }

        void bind(ResultPageData seller) {
            setTextOrHide(nameText, seller.getName());
            setTextOrHide(areaText, seller.getAreaName());
            setTextOrHide(ratingText, seller.getRatingText());
            setTextOrHide(priceText, seller.getPriceText());
            itemView.setOnClickListener(v -> DeepLinkRouter.getInstance().openCatalogueFromItem(seller, activity, city, area, pincode,
                    "", (SavedAddress) null, "", "", DeepLinkRouter.searchResultPageTag, ""));
        }

        private void setTextOrHide(TextView view, String text) {
            if (text != null && text.trim().length() > 0) {
                view.setVisibility(View.VISIBLE);
                view.setText(text);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        private final FrameLayout container;

        FooterHolder(FrameLayout itemView) {
            super(itemView);
            container = itemView;
        }

        void bind() {
            container.removeAllViews();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            if (connected) {
                container.addView(new ProgressBar(container.getContext()), lp);
            } else {
                TextView retry = new TextView(container.getContext());
                retry.setText(R.string.retry);
                retry.setOnClickListener(v -> fragment.retry());
                container.addView(retry, lp);
            }
        }
    }
}
