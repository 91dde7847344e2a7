/*
 * Lists products in a vertical RecyclerView so that one can be picked for comparison.
 * onViewCreated reads the product map and the last product from the arguments. initList then
 * copies the map's keys into a list and attaches ProductAdapter, whose rows are filled by bindItem
 * using those keys. Tapping a row records it as lastProduct and calls toggleCompare with false on
 * the result page. onDestroy later calls toggleCompare with true for lastProduct, so setResultPage
 * must be called before the fragment is destroyed.
 */
package com.velrevan.search.marketplace;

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

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.newvoice.AppLogger;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ComparePickerFragment extends BaseFragment{

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ProductAdapter adapter;
    private MarketPlaceResultPage resultPage;
    /**
     * Replaced by the map from the arguments in onViewCreated; this default applies only when
     * there are no arguments.
     */
    private HashMap<String, MarketPlaceResultPageListModel> productMap = new HashMap<>();
    private MarketPlaceResultPageListModel lastProduct;
    private View blockerView;
    private LinearLayout container;
    /**
     * Holds the size of productMap as counted in initList. getItemCount unboxes it, so it must be
     * set before the adapter is queried.
     */
    private Integer itemCount;
    /**
     * Row order follows the HashMap's key iteration order, which is not the order in which
     * products were added.
     */
    private ArrayList<String> keys = new ArrayList<>();

    private void initList(){

        try {
            itemCount = productMap.size();
            for (String keyMap : productMap.keySet()) {
                AppLogger.logVerbose("Arjun hashmap keys : " + keyMap);
                keys.add(keyMap);
            }
            // The layout manager and adapter are attached only after keys and itemCount are ready,
            // because the adapter reads both.
            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ProductAdapter();
            recyclerView.setAdapter(adapter);
        }catch(Exception e){}
    }

    public void setResultPage(MarketPlaceResultPage pg){
        this.resultPage = pg;
    }

    /**
     * Looks up the product by key and fills the row. The price block appears only when a non-blank
     * price exists.
     */
    public void bindItem(ProductViewHolder holder, String keySelesected){
        final MarketPlaceResultPageListModel product = productMap.get(keySelesected);

        loadProductImage(holder.image, product);

        holder.nameView.setText(product.getPdisp());

        if(product.getPprice()!=null && product.getPprice().trim().length()>0) {
            String price = formatPrice(product.getPprice());
            // The comparison below happens after formatting, so decimals are dropped first. For
            // example, price "1299.00" and MRP "1299.99" both become the same text, and the MRP is
            // hidden.
            String mrp = formatPrice(product.getPmrp());

            // The MRP is shown struck through only when it differs from the price
            if (!price.equalsIgnoreCase(mrp)) {
                holder.mrpView.setVisibility(View.VISIBLE);
                holder.mrpView.setText(mrp);
                // OR-ing keeps the view's existing paint flags and adds strike-through.
                holder.mrpView.setPaintFlags(holder.mrpView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.mrpView.setVisibility(View.GONE);
            }

            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceView.setText(price);
        }else{
            holder.priceView.setVisibility(View.GONE);
            holder.mrpView.setVisibility(View.GONE);
        }

        holder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembered so that onDestroy can hand the last chosen product back to the result
                // page.
                lastProduct = product;
                if(resultPage!=null){
                    resultPage.toggleCompare(product, false);
                    resultPage.refreshCompareFragment();
                }
            }
        });
    }

    /**
     * Keeps only the part before the first dot, so "2499.75" becomes "2499". It passes that to
     * formatIndianNumber2 and prefixes the rupee sign and a space.
     */
    public String formatPrice(String priceVal){
        priceVal = priceVal.split("\\.")[0];
        priceVal = "\u20B9 "+HomepageUtils.formatIndianNumber2(priceVal);
        return priceVal;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.marketplace_compare_page, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Called with true for lastProduct, which is either the row last tapped or the product
        // from the arguments. resultPage is used without a check, so it must be set by now.
        resultPage.toggleCompare(lastProduct,true);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = view.findViewById(R.id.compare_page_container);
        recyclerView = view.findViewById(R.id.compare_page_recycler_view);
        blockerView = view.findViewById(R.id.compare_page_root_container);
        // Empty listeners on the root and the list container make them clickable, so taps are
        // consumed instead of reaching the screen beneath.
        blockerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        });
        view.findViewById(R.id.pickerViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is forwarded only when the host is MarketPlaceResultPage.
                if(getActivity()!=null && getActivity() instanceof MarketPlaceResultPage)
                getActivity().onBackPressed();
            }
        });

        // The keys "LastProduct" and "Hashmap" must match the ones used to build the arguments.
        Bundle mArgs = getArguments();
        if(mArgs!=null){
            lastProduct = (MarketPlaceResultPageListModel) mArgs.getSerializable("LastProduct");
            productMap = (HashMap<String, MarketPlaceResultPageListModel>) mArgs.getSerializable("Hashmap");
        }

        initList();
    }


    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }


    /**
     * Binds each position to the key at the same index in keys. The row count comes from itemCount
     * rather than from keys.
     */
    public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ProductViewHolder pHolder = (ProductViewHolder)holder;
            bindItem(pHolder, keys.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.marketplace_compare_product, parent, false);
            ProductViewHolder holder = new ProductViewHolder(view);
            return holder;
        }
    }

    /**
     * Uses the same path checks as the slot fragment's loader, but the placeholder here is
     * fragment_compare_temp. Every branch sets a white background, including a null product that
     * fails the check and lands in the catch.
     */
    public void loadProductImage(ImageView image, MarketPlaceResultPageListModel product){
        try{
            if(product.getPaimage()!=null && product.getPaimage().length()>0 && !product.getPaimage().equalsIgnoreCase("null") && !product.getPaimage().equalsIgnoreCase("0")) {

                DrawableRequestBuilder r = Glide.with(VectorApp.getInstance())
                        .load(HomepageUtils.buildImageUrl(VectorApp.getInstance(), product.getPaimage(), ""));
                r.centerCrop();
                r.diskCacheStrategy(DiskCacheStrategy.ALL);
                r.into(image);

                image.setBackgroundColor(Color.parseColor("#ffffff"));
            }else{
                Glide.with(VectorApp.getInstance())
                        .load(R.drawable.fragment_compare_temp)
                        .into(image);
                image.setBackgroundColor(Color.parseColor("#ffffff"));
            }

        }catch(Exception e){
            Glide.with(VectorApp.getInstance())
                    .load(R.drawable.fragment_compare_temp)
                    .into(image);
            image.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    /**
     * Holds one row's views; detailView is the tap target that picks the product.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder{

        private TextView detailView;
        private TextView mrpView;
        private TextView priceView;
        private TextView nameView;
        private ImageView image;

        public ProductViewHolder(View view){
            super(view);

            this.image = view.findViewById(R.id.imageview);
            this.detailView = view.findViewById(R.id.compare_product_view);
            this.nameView = view.findViewById(R.id.nameview);
            this.priceView = view.findViewById(R.id.priceview);
            this.mrpView = view.findViewById(R.id.mrpview);
        }
    }
}
