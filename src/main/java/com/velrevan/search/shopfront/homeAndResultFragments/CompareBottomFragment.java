/*
 * Shows a bottom bar of up to three product slots for a side-by-side comparison and a button that
 * changes with how many are filled. The host passes in product details (setProducts) and a
 * listener for removals (setCallback). The fragment then redraws the slots from a map keyed by id
 * and an ordered id list, which may come from its arguments. Removing a product goes back to the
 * host, which refreshes the list. With two or three products, the button opens CompareProducts
 * with the same map and id list.
 */
package com.velrevan.search.shopfront.homeAndResultFragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.shopfront.homeAndResultController.CompareProducts;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultFragment;
import com.velrevan.search.shopfront.model.ProductDetails;

import java.util.ArrayList;
import java.util.HashMap;

public class CompareBottomFragment extends BaseFragment {

    private TextView compareButton;

    private AppCompatImageView removeButton1;
    private AppCompatImageView removeButton2;
    private AppCompatImageView removeButton3;

    private TextView productName1;
    private TextView productName2;
    private TextView productName3;

    private ImageView productImage1;
    private ImageView productImage2;
    private ImageView productImage3;

    /**
     * Product details keyed by id; productIds gives the order that decides which slot each product
     * fills.
     */
    public HashMap<String, ProductDetails> productMap = new HashMap<String, ProductDetails>();
    private ArrayList<String> productIds;

    private ProductDetails currentProduct = new ProductDetails();

    /**
     * Receives remove requests from the slot buttons; it must be set before any remove button is
     * tapped.
     */
    private ProductResultFragment callback;


    public void setCallback(ProductResultFragment callback) {
        this.callback = callback;
    }

    /**
     * Left empty; views are inflated and bound in the framework onCreateView and onViewCreated
     * below.
     */
    @Override
    public void onCreateView(Bundle bundle) {

    }


    /**
     * The stored map can still be replaced inside refreshCompareViews when the fragment has
     * arguments, because the arguments win.
     */
    public void setProducts(HashMap<String, ProductDetails> productMap) {
        this.productMap = productMap;
        refreshCompareViews();
    }


    /**
     * Resets all three slots to the empty state, then fills one slot per id in order. The compare
     * button is not reset, so with zero products it keeps its previous text and listener. The
     * whole body sits in one try that swallows any exception, which ends the redraw where it
     * stopped.
     */
    public void refreshCompareViews() {

        try {
            removeButton1.setVisibility(View.GONE);
            removeButton2.setVisibility(View.GONE);
            removeButton3.setVisibility(View.GONE);


            productName1.setText(VectorApp.getInstance().getResources().getString(R.string.newly_added_product));
            productName1.setTextColor(Color.parseColor("#788798"));

            productName2.setText(VectorApp.getInstance().getResources().getString(R.string.newly_added_product));
            productName2.setTextColor(Color.parseColor("#788798"));

            productName3.setText(VectorApp.getInstance().getResources().getString(R.string.newly_added_product));
            productName3.setTextColor(Color.parseColor("#788798"));

            // A null product makes loadProductImage throw on getPrice, so its catch branch shows
            // the placeholder with the grey background.
            loadProductImage(productImage1, null);
            loadProductImage(productImage2, null);
            loadProductImage(productImage3, null);

            Bundle bundle = getArguments();
            // When arguments exist, both the map and the order list are read from them under
            // "Hashmap" and "ArraySeq", overwriting whatever setProducts stored.
            if(bundle!=null)
            {
                SpeechLogger.logWarning("Devon", "Devon compare fragment bundle " + bundle);
                productMap = (HashMap<String, ProductDetails>) bundle.getSerializable("Hashmap");
                productIds = (ArrayList<String>) bundle.getSerializable("ArraySeq");
            }

            // If productIds was never set, size() throws here and the silent catch leaves the
            // three slots in their empty state. An id missing from the map gives a null product,
            // which throws at getPrice in the log call.
            for(int i=0;i<productIds.size();i++)
            {
                final ProductDetails product = productMap.get(productIds.get(i));
                // Kept in a field as well as the final local; each click listener captures the
                // local, so every remove button removes its own product.
                currentProduct = product;
                SpeechLogger.logWarning("Devon", "Devon compare image " + product.getPrice());
                // Only indices 0 to 2 have slots; a fourth or later id is read but changes nothing
                // on screen. The button state is set by the last slot filled: one product gives a
                // grey button that only shows a toast, two or three give the blue compare action.
                switch (i){
                    case 0: productName1.setText(product.getSubtitle());
                        productName1.setTextColor(Color.parseColor("#363d43"));
                        loadProductImage(productImage1, currentProduct);
                        removeButton1.setVisibility(View.VISIBLE);
                        compareButton.setText(VectorApp.getInstance().getResources().getString(R.string.add_another_product));
                        compareButton.setBackgroundResource(R.drawable.grey_button_bg);

                        compareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(VectorApp.getInstance(), "Please select another product to compare", Toast.LENGTH_SHORT).show();
                            }
                        });

                        removeButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The fragment does not change its own map; the host removes the
                                // item and then calls back to refresh the list.
                                callback.toggleCompareItem(product, false);
                                callback.refreshCompareList();
                            }
                        });
                        break;
                    case 1: productName2.setText(product.getSubtitle());
                        loadProductImage(productImage2, currentProduct);
                        productName2.setTextColor(Color.parseColor("#363d43"));
                        removeButton2.setVisibility(View.VISIBLE);

                        // From this point two products are enough to compare, so this slot and
                        // slot three share the same button setup.
                        compareButton.setText(VectorApp.getInstance().getResources().getString(R.string.compare));
                        compareButton.setBackgroundResource(R.drawable.blue_button_bg);

                        compareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(VectorApp.getInstance(), CompareProducts.class);
                                // HashMap and ArrayList are Serializable, so both go into the
                                // Intent as extras, under keys different from the argument keys
                                // read above.
                                i.putExtra("data", productMap);
                                i.putExtra("arraySeq", productIds);
                                startActivity(i);
                            }
                        });

                        removeButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callback.toggleCompareItem(product, false);
                                callback.refreshCompareList();
                            }
                        });
                        break;
                    case 2:

                        productName3.setText(product.getSubtitle());
                        loadProductImage(productImage3, currentProduct);
                        productName3.setTextColor(Color.parseColor("#363d43"));
                        removeButton3.setVisibility(View.VISIBLE);

                        compareButton.setText(VectorApp.getInstance().getResources().getString(R.string.compare));
                        compareButton.setBackgroundResource(R.drawable.blue_button_bg);

                        compareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(VectorApp.getInstance(), CompareProducts.class);
                                i.putExtra("data", productMap);
                                i.putExtra("arraySeq", productIds);
                                startActivity(i);
                            }
                        });

                        removeButton3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callback.toggleCompareItem(product, false);
                                callback.refreshCompareList();
                            }
                        });
                        break;


                }
            }



        }catch (Exception e)
        {

        }

    }


    /**
     * Loads the slot image with Glide from a URL built from the product. A missing product, or a
     * getPrice value that is null, empty, or equal to "null" or "0" (any case), shows the
     * placeholder drawable instead. For example, a price of "0" takes the else branch and gets the
     * grey background.
     */
    public void loadProductImage(ImageView imageView, ProductDetails product) {

        try {
            // Each check runs only if the one before it passes, so equalsIgnoreCase is never
            // called on a null string.
            if (product.getPrice() != null && product.getPrice().length() > 0 && !product.getPrice().equalsIgnoreCase("null") && !product.getPrice().equalsIgnoreCase("0")) {
                // The getPrice value is handed to buildImageUrl as the image source, with an empty
                // string as the third argument.
                String imageUrl = HomepageHelper.buildImageUrl(VectorApp.getInstance(), product.getPrice(), "");

                DrawableRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance())
                        .load(imageUrl);
                requestBuilder.centerCrop();
                // DiskCacheStrategy.ALL caches both the original and the resized image, so
                // redrawing the slots does not download the image again.
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);

                requestBuilder.into(imageView);

                // A loaded image gets a white background, while the placeholder gets grey, so the
                // two states look different.
                imageView.setBackgroundColor(Color.parseColor("#ffffff"));

            } else {
                Glide.with(VectorApp.getInstance())
                        .load(R.drawable.prod_placehold)
                        .into(imageView);

                imageView.setBackgroundColor(Color.parseColor("#e5e5e5"));
            }

        } catch (Exception e) {

            Glide.with(VectorApp.getInstance())
                    .load(R.drawable.prod_placehold)
                    .into(imageView);

            imageView.setBackgroundColor(Color.parseColor("#e5e5e5"));
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.compare_bottom_fragment, container, false);
    }

    /**
     * Binds every slot view before refreshCompareViews runs, because the refresh uses these fields
     * directly.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        productName1 = (TextView) view.findViewById(R.id.product_name_1);
        productName2 = (TextView) view.findViewById(R.id.product_name_2);
        productName3 = (TextView) view.findViewById(R.id.product_name_3);
        compareButton = (TextView) view.findViewById(R.id.compare_button);
        productImage1 = (ImageView) view.findViewById(R.id.img_view_1);
        productImage2 =  (ImageView) view.findViewById(R.id.img_view_2);
        productImage3 = (ImageView) view.findViewById(R.id.img_view_3);

        removeButton1 = (AppCompatImageView) view.findViewById(R.id.remove_view_1);
        removeButton2 = (AppCompatImageView) view.findViewById(R.id.remove_view_2);
        removeButton3 = (AppCompatImageView) view.findViewById(R.id.remove_view_3);

        // Registering a listener makes view4 clickable, so taps on it are consumed here and not
        // passed to views behind it.
        view.findViewById(R.id.view4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        refreshCompareViews();
    }
}
