/*
 * Shows a compare tray of up to three product slots and the button that starts a comparison.
 * refreshCompareViews first resets every slot to the empty "select" state. It then reads the
 * product map and the ordered id list from the fragment arguments and fills one slot per id, in
 * order. The button stays disabled with one product and opens the CompareProducts screen with two
 * or three. Each remove button calls toggleCompare with false and then sendCompareList on the
 * ProductResultFragment given through setController, so setController must be called before any
 * remove button is tapped. onViewCreated binds every view field and then runs the first refresh.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.shopfront.model.Product2;
import com.velrevan.search.shopfront.homeAndResultController.CompareProducts;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultFragment;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopCompareFragment extends BaseFragment {
    private TextView firstTitleView, secondTitleView, thirdTitleView;
    private ImageView productImageView1, productImageView2, productImageView3;
    private AppCompatImageView removeButton1, removeButton2, removeButton3;
    private TextView compareButton;
    /**
     * Products keyed by id. setProducts replaces the whole map, and refreshCompareViews replaces
     * it again from the arguments bundle when one is present.
     */
    public HashMap<String, Product2> productMap = new HashMap<>();
    /**
     * Gives the slot order, where the i-th id fills the i-th slot. It is only ever set from the
     * "ArraySeq" argument.
     */
    private ArrayList<String> productIds;
    /**
     * Scratch reference that the fill loop moves from product to product. Listeners capture their
     * own final copy because this field keeps changing.
     */
    private Product2 productr = new Product2();
    private ProductResultFragment controller;

    /**
     * Stores the map and redraws. If arguments exist, the refresh overwrites this map with the
     * bundled one, so the bundle takes precedence.
     */
    public void setProducts(HashMap<String, Product2> hm) {
        productMap = hm;
        refreshCompareViews();
    }

    public void refreshCompareViews() {
        try {
            // Every slot is reset before filling, so a slot past the current product count never
            // keeps a product that was shown earlier.
            removeButton1.setVisibility(View.GONE);
            removeButton2.setVisibility(View.GONE);
            removeButton3.setVisibility(View.GONE);
            firstTitleView.setText(VectorApp.getInstance().getResources().getString(R.string.label_select));
            firstTitleView.setTextColor(Color.parseColor("#717171"));
            secondTitleView.setText(VectorApp.getInstance().getResources().getString(R.string.label_select));
            secondTitleView.setTextColor(Color.parseColor("#717171"));
            thirdTitleView.setText(VectorApp.getInstance().getResources().getString(R.string.label_select));
            thirdTitleView.setTextColor(Color.parseColor("#717171"));
            // A null product makes loadProductImage fail inside its try, and its catch path shows
            // the placeholder image.
            loadProductImage(productImageView1, null);
            loadProductImage(productImageView2, null);
            loadProductImage(productImageView3, null);
            Bundle args = getArguments();
            if (args != null) {
                DebugLog.logPair("Alex", "Alex compare fragment bundle " + args);
                productMap = (HashMap<String, Product2>) args.getSerializable("Hashmap");
                productIds = (ArrayList<String>) args.getSerializable("ArraySeq");
            }
            // Fills one slot per id. Ids past the third match no case and are ignored. Any
            // exception, such as a missing list or a map entry without a product, lands in the
            // empty catch and leaves the slots filled up to that point.
            for (int i = 0; i < productIds.size(); i++) {
                productr = productMap.get(productIds.get(i));
                DebugLog.logPair("Alex", "Alex compare image " + productr.getImageUrl());
                // The compare button is rewritten on every pass, so its final state follows the
                // last slot filled. With one id, only case 0 runs and the button stays disabled
                // with a toast. With two or three ids, case 1 or case 2 runs last and enables the
                // comparison.
                switch (i) {
                    case 0: {
                        firstTitleView.setText(productr.getName());
                        firstTitleView.setTextColor(Color.parseColor("#111111"));
                        loadProductImage(productImageView1, productr);
                        removeButton1.setVisibility(View.VISIBLE);
                        compareButton.setText(VectorApp.getInstance().getResources().getString(R.string.select_product));
                        compareButton.setBackgroundResource(R.drawable.compare_bottom_disabled_button_background);
                        compareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(VectorApp.getInstance(), "Please select another product to compare", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Copied into a final local so the anonymous listener keeps this slot's
                        // product after productr moves on to the next id.
                        final Product2 product = productr;
                        removeButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The slot's views are not changed here. The controller receives
                                // the product with false and is then asked to send its compare
                                // list.
                                controller.toggleCompare(product, false);
                                controller.openCompare();
                            }
                        });
                        break;
                    }

                    case 1: {
                        secondTitleView.setText(productr.getName());
                        loadProductImage(productImageView2, productr);
                        secondTitleView.setTextColor(Color.parseColor("#111111"));
                        removeButton2.setVisibility(View.VISIBLE);
                        compareButton.setText(VectorApp.getInstance().getResources().getString(R.string.compare_product));
                        compareButton.setBackgroundResource(R.drawable.compare_bottom_button_background);
                        compareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The whole map and the ordered ids go along as extras, so
                                // CompareProducts gets the same data and order as this tray.
                                Intent intent = new Intent(VectorApp.getInstance(), CompareProducts.class);
                                intent.putExtra("data", productMap);
                                intent.putExtra("arraySeq", productIds);
                                startActivity(intent);

                            }
                        });
                        final Product2 product = productr;
                        removeButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                controller.toggleCompare(product, false);
                                controller.openCompare();
                            }
                        });
                        break;
                    }
                    case 2: {
                        thirdTitleView.setText(productr.getName());
                        loadProductImage(productImageView3, productr);
                        thirdTitleView.setTextColor(Color.parseColor("#111111"));
                        removeButton3.setVisibility(View.VISIBLE);
                        compareButton.setText(VectorApp.getInstance().getResources().getString(R.string.compare_product));
                        compareButton.setBackgroundResource(R.drawable.compare_bottom_button_background);
                        compareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(VectorApp.getInstance(), CompareProducts.class);
                                intent.putExtra("data", productMap);
                                intent.putExtra("arraySeq", productIds);
                                startActivity(intent);
                            }
                        });
                        final Product2 product = productr;
                        removeButton3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                controller.toggleCompare(product, false);
                                controller.openCompare();
                            }
                        });
                        break;
                    }

                }
            }
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_home_shop_compare, container, false);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firstTitleView = (TextView) view.findViewById(R.id.compareProductTextView1);
        secondTitleView = (TextView) view.findViewById(R.id.compareProductTextView2);
        thirdTitleView = (TextView) view.findViewById(R.id.compareProductTextView3);
        compareButton = (TextView) view.findViewById(R.id.compareProductButton);
        productImageView1 = (ImageView) view.findViewById(R.id.compareProductImageView1);
        productImageView2 = (ImageView) view.findViewById(R.id.compareProductImageView2);
        productImageView3 = (ImageView) view.findViewById(R.id.compareProductImageView3);
        removeButton1 = (AppCompatImageView) view.findViewById(R.id.removeProductButton1);
        removeButton2 = (AppCompatImageView) view.findViewById(R.id.removeProductButton2);
        removeButton3 = (AppCompatImageView) view.findViewById(R.id.removeProductButton3);

        view.findViewById(R.id.compareFragmentClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Runs only after every view field above is bound, because refreshCompareViews touches all
        // of them.
        refreshCompareViews();
    }

    /**
     * Loads the product image only when the URL is non-empty and is not the literal text "null" or
     * "0". Otherwise, or if anything throws (including a null product), it loads the placeholder
     * on a grey background; a real image gets a white background.
     */
    public void loadProductImage(ImageView imageView, Product2 product) {
        try {
            if (product.getImageUrl() != null && product.getImageUrl().length() > 0 && !product.getImageUrl().equalsIgnoreCase("null") && !product.getImageUrl().equalsIgnoreCase("0")) {
                // The stored URL is first turned into a loadable address by
                // HomepageUtils.resolveImageUrl. DiskCacheStrategy.ALL keeps both the source image
                // and the transformed image in Glide's disk cache.
                Glide.with(VectorApp.getInstance()).load(HomepageUtils.resolveImageUrl(VectorApp.getInstance(), product.getImageUrl(), "")).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                imageView.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                Glide.with(VectorApp.getInstance()).load(R.drawable.bg_medium_placeholder).into(imageView);
                imageView.setBackgroundColor(Color.parseColor("#e5e5e5"));
            }
        } catch (Exception e) {
            Glide.with(VectorApp.getInstance()).load(R.drawable.bg_medium_placeholder).into(imageView);
            imageView.setBackgroundColor(Color.parseColor("#e5e5e5"));
        }
    }

    /**
     * Holds the controller that the remove buttons call. If it is never set, a tap on a remove
     * button throws from inside the click handler.
     */
    public void setController(ProductResultFragment productResultFragment) {
        controller = productResultFragment;
    }
}
