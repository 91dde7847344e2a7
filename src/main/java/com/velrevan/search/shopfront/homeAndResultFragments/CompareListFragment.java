/*
 * Lists the products chosen for comparison in a vertical RecyclerView, with each row showing
 * image, name and price. onViewCreated binds the views, reads the product map and a last product
 * from the arguments, and then calls setupRecyclerView. That method copies the map's keys into
 * productIds and stores the item count before attaching the adapter. Tapping a row records the
 * product in lastProduct and calls the controller's toggleCompare with false, then
 * sendCompareList. On destroy, lastProduct goes back to toggleCompare with true. setController
 * must therefore run before any tap and before the fragment is destroyed.
 */
package com.velrevan.search.shopfront.homeAndResultFragments;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.shopfront.model.Product2;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultFragment;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class CompareListFragment extends BaseFragment {
    private LinearLayout containerLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CompareAdapter adapter;
    private HashMap<String, Product2> productMap = new HashMap<>();
    private ArrayList<String> productIds = new ArrayList<>();
    /**
     * Snapshot of the map size that getItemCount returns. It has to be assigned before the adapter
     * is attached, because unboxing a null Integer throws.
     */
    private Integer itemCount;
    private ProductResultFragment controller;
    private View closeButton;
    private ImageView headerImageView;
    /**
     * Starts as the "LastProduct" argument, is overwritten on every row tap, and is handed to the
     * controller in onDestroy.
     */
    private Product2 lastProduct;

    private void setupRecyclerView() {
        try {
            // Rows follow HashMap key iteration order, which is unspecified. The compare tray, by
            // contrast, uses an explicit ordered id list.
            itemCount = productMap.size();
            Set<String> keys = productMap.keySet();
            for (String productId : keys) {
                DebugLog.logVerbose("Alex hashmap keys : " + productId);
                productIds.add(productId);
            }
            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is attached last so that the layout pass already finds itemCount and
            // productIds filled.
            adapter = new CompareAdapter();
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    public void setController(ProductResultFragment productResultFragment) {
        controller = productResultFragment;
    }

    public class CompareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The position selects an id from productIds, and bindCompareItem looks that id up in
            // productMap.
            bindCompareItem((CompareViewHolder) holder, productIds.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_compare_product, parent, false);
            return new CompareViewHolder(view);
        }
    }

    /**
     * Fills one row from the product with that id and makes the row's underline view remove that
     * product through the controller.
     */
    public void bindCompareItem(CompareViewHolder viewHolder, String productId) {
        final Product2 product = productMap.get(productId);
        String price;
        String originalPrice;
        loadProductImage(viewHolder.productImageView, product);
        viewHolder.nameView.setText(product.getName());
        // The price row appears only for a non-blank price. The struck-through original price
        // appears only when its formatted text differs; for example, "1499.00" and "1499.99" both
        // cut to "1499", compare equal, and hide it.
        if (product.getPrice() != null && product.getPrice().trim().length() > 0) {
            price = formatPrice(product.getPrice());
            originalPrice = formatPrice(product.getOriginalPrice());
            if (!price.equalsIgnoreCase(originalPrice)) {
                viewHolder.originalPriceView.setVisibility(View.VISIBLE);
                viewHolder.originalPriceView.setText(originalPrice);
                // The strike-through flag is ORed into the view's existing paint flags, so the
                // other flags stay set.
                viewHolder.originalPriceView.setPaintFlags(viewHolder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder.originalPriceView.setVisibility(View.GONE);
            }
            viewHolder.priceView.setVisibility(View.VISIBLE);
            viewHolder.priceView.setText(price);

        } else {
            viewHolder.priceView.setVisibility(View.GONE);
            viewHolder.originalPriceView.setVisibility(View.GONE);
        }
        viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the controller calls so that onDestroy can pass back the last
                // product the user tapped.
                lastProduct = product;
                controller.toggleCompare(product, false);
                controller.openCompare();
            }
        });
    }

    public class CompareViewHolder extends RecyclerView.ViewHolder {
        private ImageView productImageView;
        private TextView nameView, priceView, originalPriceView;
        private TextView itemContainer;

        public CompareViewHolder(View view) {
            super(view);
            productImageView = (ImageView) view.findViewById(R.id.productImageView);
            // The tap target is this underline TextView, not the whole row.
            itemContainer = (TextView) view.findViewById(R.id.hrnUnderlineView);
            nameView = (TextView) view.findViewById(R.id.productMainTitleTextView);
            priceView = (TextView) view.findViewById(R.id.finalPriceView);
            originalPriceView = (TextView) view.findViewById(R.id.originalPriceView);
        }
    }

    public String formatPrice(String price) {
        // Keeps only the text before the first dot, so "1499.75" becomes "1499". That part then
        // gets Indian digit grouping and a rupee sign prefix.
        String price_ = price.split("\\.")[0];
        return "\u20B9 " + HomepageUtils.formatIndianNumber2(price_);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_compare_list_product, container, false);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy and passes lastProduct with true. That is either the last tapped
        // row or the product given in the arguments.
        controller.toggleCompare(lastProduct, true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerLayout = (LinearLayout) view.findViewById(R.id.compareListContainer);
        recyclerView = (RecyclerView) view.findViewById(R.id.compareRecyclerView);
        closeButton = view.findViewById(R.id.compareListFragmentClose);
        headerImageView = (ImageView) view.findViewById(R.id.compareBackLayout);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        headerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Without arguments, productMap stays empty and the list shows no rows.
        Bundle args = getArguments();
        if (args != null) {
            DebugLog.logPair("Alex", "Alex compare fragment bundle " + args);
            lastProduct = (Product2) args.getSerializable("LastProduct");
            productMap = (HashMap<String, Product2>) args.getSerializable("Hashmap");
        }
        setupRecyclerView();
    }

    /**
     * Applies the same URL checks as the compare tray. The fallback loads a drawable by numeric
     * resource id, and every path uses a white background.
     */
    public void loadProductImage(ImageView imageView, Product2 product) {
        try {
            if (product.getImageUrl() != null && product.getImageUrl().length() > 0 && !product.getImageUrl().equalsIgnoreCase("null") && !product.getImageUrl().equalsIgnoreCase("0")) {
                Glide.with(VectorApp.getInstance())
                        .load(HomepageUtils.resolveImageUrl(VectorApp.getInstance(), product.getImageUrl(), ""))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
                imageView.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                Glide.with(VectorApp.getInstance())
                        .load(2131233378)
                        .into(imageView);
                imageView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            Glide.with(VectorApp.getInstance())
                    .load(2131233378)
                    .into(imageView);
            imageView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
}
