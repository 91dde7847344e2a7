/*
 * Shows similar products in a grid, with an optional full-width footer row after the items. The
 * footer shows either a loading indicator or a retry prompt. Product rows are bound through
 * ProductDetailViewHolder2, using the product and catalogue codes passed to the constructor. The
 * caller toggles the footer with enableFooter and the network state with isConnected, then
 * refreshes the adapter. Tapping retry calls back into SimilarProductsFragment.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageView;

import java.util.ArrayList;

public class ResultGridAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private ArrayList<ResultPageData> items;
    GridLayoutManager layoutManager;
    OnPositionSelectedListener helper;
    ResultPageView listener;

    /**
     * When true, one extra row is counted after the items and drawn as the footer.
     */
    public boolean footerEnabled;
    private SimilarProductsFragment parentFragment;
    /**
     * Chooses the footer's look: loading when true, retry when false.
     */
    public boolean connected;
    private String productCode="";

    public ResultGridAdapter(Activity activity, ArrayList<ResultPageData> items, GridLayoutManager gridLayoutManager, SimilarProductsFragment similarProductsFragment,String prdCode,String catalogueAggregateProductCode,ResultPageView callback,OnPositionSelectedListener help) {
        this.activity = activity;
        this.items = items;
        this.layoutManager = gridLayoutManager;
        this.parentFragment = similarProductsFragment;
        footerEnabled = false;
        connected = true;
        productCode = prdCode;
        catalogId = catalogueAggregateProductCode;
        listener = callback;
        helper = help;

        // spanSizeLookup is already set here because field initializers, including catalogId's
        // empty default, run before this constructor body. The same order is why the catalogId
        // assignment above survives the field's later declaration.
        attachSpanSizeLookup();
    }

    public void enableFooter(boolean enable) {
        footerEnabled = enable;
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows nothing, not even the footer. Example: 5 items with the
        // footer on give 6 rows, with the footer at position 5.
        if(items!=null && items.size()>0) {
            return footerEnabled ? items.size() + 1: items.size();
        }else{
            return  0;
            }
       }


    @Override
    public int getItemViewType(int position) {
        // Only two types are produced: 2 for the footer row and 1 for product cards.
        if ((position == getItemCount() - 1) && footerEnabled) {
            return 2;
        } else {
            return 1;
        }
    }

    public void isConnected(boolean isConnected) {
        connected = isConnected;
    }

    /**
     * The footer spans every column; each product card takes one.
     */
    public int spanSizeFor(int position) {
        if ((position == getItemCount() - 1) && footerEnabled) {
            return layoutManager.getSpanCount();
        } else {
            return 1;
        }
    }

    public void attachSpanSizeLookup() {
        layoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return spanSizeFor(position);
        }
    };
    private String catalogId="";

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductDetailViewHolder2) {
            ((ProductDetailViewHolder2) holder).bindProductCard(items.get(position), activity, listener, helper, 0,productCode,catalogId);
        } else if (holder instanceof FooterViewHolder) {
            // When connected, shows the spinner and clears any earlier retry listener, so a
            // recycled footer cannot trigger a retry. When disconnected, shows the retry layout
            // and makes a tap on the message call the fragment's retry, ignoring any failure.
            if (connected) {
                ((FooterViewHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).retryLayout.setVisibility(View.GONE);
                ((FooterViewHolder) holder).messageView.setOnClickListener(null);
            } else {
                ((FooterViewHolder) holder).loadingLayout.setVisibility(View.GONE);
                ((FooterViewHolder) holder).retryLayout.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).messageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            parentFragment.retry();
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        if (type == 0) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_product_slider, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        } else if (type == 2) {
            // Footer and product rows inflate from the application context rather than the
            // parent's.
            LayoutInflater inflater = LayoutInflater.from(VectorApp.getInstance());
            View view = inflater.inflate(R.layout.footer_loading, parent, false);
            return new FooterViewHolder(view);
        } else {
            LayoutInflater inflater = LayoutInflater.from(VectorApp.getInstance());
            View view = inflater.inflate(R.layout.item_suggestion_product, parent, false);
            return new ProductDetailViewHolder2(view);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView messageView;
        private RelativeLayout retryLayout, loadingLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.loading_text);
            retryLayout = itemView.findViewById(R.id.footer_retry_layout);
            loadingLayout = itemView.findViewById(R.id.footer_loading_layout);
        }
    }


}
