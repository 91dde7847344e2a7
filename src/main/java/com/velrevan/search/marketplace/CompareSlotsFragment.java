/*
 * Shows up to three compare slots, each with a product image, a name and a remove button, plus one
 * compare button whose label and action depend on how many products are selected. onViewCreated
 * looks up the views and calls refreshSlots. refreshSlots first resets every slot to its empty
 * hint and placeholder, then fills slots in the order given by selectedKeys, using the products in
 * productMap. When the fragment has arguments, both the map and the key list are read again from
 * them on every refresh. The remove buttons call back into the MarketPlaceResultPage given through
 * setResultPage, which is then asked to refresh the compare UI.
 */
package com.velrevan.search.marketplace;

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
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.newvoice.AppLogger;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CompareSlotsFragment extends BaseFragment {

    private android.widget.ImageView image0, image1, image2;
    private AppCompatImageView removeButton0, removeButton1, removeButton2;
    private TextView nameText0, nameText1, nameText2;
    private TextView compareButton;
    /**
     * Holds the product from the latest step of the loop in refreshSlots. Each listener captures
     * its own final copy because this field changes on the next iteration.
     */
    private MarketPlaceResultPageListModel lastProduct = new MarketPlaceResultPageListModel();
    /**
     * Keyed by the same strings held in selectedKeys. A key with no entry makes the lookup return
     * null, and the exception that follows ends the refresh through its catch, leaving the later
     * slots empty.
     */
    public HashMap<String, MarketPlaceResultPageListModel> productMap = new HashMap<>();
    private View rootView;
    private MarketPlaceResultPage resultPage;
    /**
     * Gives the selection order: index 0 fills the first slot, 1 the second and 2 the third.
     * Entries past index 2 match no branch and are not shown.
     */
    private ArrayList<String>selectedKeys;
    /**
     * Stores the map and redraws. If the fragment has arguments, refreshSlots replaces this map
     * with the one from the arguments, so the map passed here is used only when there are none.
     */
    public void setProducts(HashMap<String, MarketPlaceResultPageListModel> map){
        this.productMap = map;
        if (map != null) selectedKeys = new ArrayList<>(map.keySet());
        refreshSlots();
    }

    public void refreshSlots(){
        // Any exception in the reset or fill steps is swallowed by the catch at the end, so slots
        // already updated stay as they are.
        try {
            // Resets every slot first so that a slot whose product was removed goes back to the
            // hint and placeholder instead of keeping its old content.
            removeButton0.setVisibility(View.GONE);
            removeButton1.setVisibility(View.GONE);
            removeButton2.setVisibility(View.GONE);
            compareButton.setText(VectorApp.getInstance().getResources().getString(R.string.marketplace_add_product));
            compareButton.setBackgroundResource(R.drawable.marketplace_compare_add_border);
            compareButton.setOnClickListener(null);

            nameText0.setText(VectorApp.getInstance().getResources().getString(R.string.marketplace_add_product_hint));
            nameText0.setTextColor(Color.parseColor("#717171"));

            nameText1.setText(VectorApp.getInstance().getResources().getString(R.string.marketplace_add_product_hint));
            nameText1.setTextColor(Color.parseColor("#717171"));

            nameText2.setText(VectorApp.getInstance().getResources().getString(R.string.marketplace_add_product_hint));
            nameText2.setTextColor(Color.parseColor("#717171"));

            // With null, loadProductImage throws while checking the product and loads the
            // placeholder from its catch.
            loadProductImage(image0, null);
            loadProductImage(image1, null);
            loadProductImage(image2, null);

            // Both values are read back with unchecked casts. The keys "Hashmap" and "ArraySeq"
            // must match the ones used when the arguments were built.
            Bundle mArgs = getArguments();
            if(mArgs!=null){
                AppLogger.logPair("Arjun","Arjun compare fragment bundle "+mArgs);
                productMap =  (HashMap<String, MarketPlaceResultPageListModel>)mArgs.getSerializable("Hashmap");
                selectedKeys = (ArrayList<String>)mArgs.getSerializable("ArraySeq");
            }
            // After the loop the compare button reflects the highest slot filled. With one product
            // it stays in add mode. With two or three, the i == 1 and i == 2 branches switch it to
            // compare mode, and the later branch replaces the listener set by the earlier one.
            for ( int i=0;i<selectedKeys.size();i++){
                lastProduct = productMap.get(selectedKeys.get(i));
                AppLogger.logPair("Arjun","Arjun compare image "+lastProduct.getPaimage());

                if(i == 0){
                    nameText0.setText(lastProduct.getPdisp());
                    nameText0.setTextColor(Color.parseColor("#363d43"));
                    loadProductImage(image0, lastProduct);

                    removeButton0.setVisibility(View.VISIBLE);

                    // With a single selection the button shows the add-product label and only
                    // raises a toast, since a comparison needs a second product.
                    compareButton.setText(VectorApp.getInstance().getResources().getString(R.string.marketplace_add_product));
                    compareButton.setBackgroundResource(R.drawable.marketplace_compare_add_border);
                    compareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                             Toast.makeText(VectorApp.getInstance(), "Please select another product to compare", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Each slot's remove button drops the product shown in that slot
                    final MarketPlaceResultPageListModel product = lastProduct;
                    // Does nothing when no result page was set. Otherwise it passes the captured
                    // product to toggleCompare with false, then calls refreshCompareFragment.
                    removeButton0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(resultPage!=null){
                                resultPage.toggleCompare(product, false);
                                resultPage.refreshCompareFragment();
                            }
                        }
                    });

                }else if(i == 1){
                    nameText1.setText(lastProduct.getPdisp());
                    loadProductImage(image1, lastProduct);
                    nameText1.setTextColor(Color.parseColor("#363d43"));

                    removeButton1.setVisibility(View.VISIBLE);

                    // A second product enables comparing: the button switches to the compare-now
                    // label and background.
                    compareButton.setText(VectorApp.getInstance().getResources().getString(R.string.marketplace_compare_now));
                    compareButton.setBackgroundResource(R.drawable.marketplace_compare_button_bg);

                    compareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Tracking runs only when the host is MarketPlaceResultPage, and any
                            // exception from it is ignored so the compare screen still opens.
                            try {
                                if(getActivity()!=null && getActivity() instanceof MarketPlaceResultPage){
                                    ((MarketPlaceResultPage)getActivity()).trackCompareNow();
                                }
                            }catch (Exception e){}

                            // The whole productMap and the ordered key list go to
                            // CompareProductsMarketPlace under "data" and "arraySeq", so that
                            // screen receives the same order as the slots.
                            Intent i = new Intent(VectorApp.getInstance(), CompareProductsMarketPlace.class);
                            i.putExtra("data",productMap);
                            i.putExtra("arraySeq",selectedKeys);
                            startActivity(i);
                        }
                    });

                    final MarketPlaceResultPageListModel product = lastProduct;
                    removeButton1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(resultPage!=null){
                                resultPage.toggleCompare(product, false);
                                resultPage.refreshCompareFragment();
                            }
                        }
                    });
                }else if(i == 2){
                    // Repeats the second-slot setup for the third slot. Its compare listener
                    // replaces the identical one set at i == 1.
                    nameText2.setText(lastProduct.getPdisp());
                    loadProductImage(image2, lastProduct);
                    nameText2.setTextColor(Color.parseColor("#363d43"));

                    removeButton2.setVisibility(View.VISIBLE);
                    compareButton.setText(VectorApp.getInstance().getResources().getString(R.string.marketplace_compare_now));
                    compareButton.setBackgroundResource(R.drawable.marketplace_compare_button_bg);

                    compareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if(getActivity()!=null && getActivity() instanceof MarketPlaceResultPage){
                                    ((MarketPlaceResultPage)getActivity()).trackCompareNow();
                                }
                            }catch (Exception e){}

                            Intent i = new Intent(VectorApp.getInstance(), CompareProductsMarketPlace.class);
                            i.putExtra("data",productMap);
                            i.putExtra("arraySeq",selectedKeys);
                            startActivity(i);
                        }
                    });

                    final MarketPlaceResultPageListModel product = lastProduct;
                    removeButton2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(resultPage!=null){
                                resultPage.toggleCompare(product, false);
                                resultPage.refreshCompareFragment();
                            }
                        }
                    });
                }
            }
        }catch(Exception e){}
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned on later calls, so the same view tree, still
        // holding the slot state from the last refresh, is reused.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.marketplace_compare_slots, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameText0 = view.findViewById(R.id.slot_text_0);
        nameText1 = view.findViewById(R.id.slot_text_1);
        nameText2 =  view.findViewById(R.id.slot_text_2);
        compareButton = view.findViewById(R.id.compare_button);

        image0 = view.findViewById(R.id.slot_image_0);
        image1 = view.findViewById(R.id.slot_image_1);
        image2 = view.findViewById(R.id.slot_image_2);

        removeButton0 = view.findViewById(R.id.remove_button_0);
        removeButton1 = view.findViewById(R.id.remove_button_1);
        removeButton2 = view.findViewById(R.id.remove_button_2);


        // The empty listener makes the container clickable, so taps on it are consumed and do not
        // reach the views beneath it.
        view.findViewById(R.id.slots_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Fills the slots only after every view reference above is set, since refreshSlots touches
        // all of them.
        refreshSlots();
    }

    // A null product falls through to the placeholder image
    public void loadProductImage(ImageView image, MarketPlaceResultPageListModel product){
        // Only a non-empty path other than "null" or "0" is loaded, through buildImageUrl with
        // full disk caching, and gets one background color. Everything else gets the placeholder
        // and a different color, including a null product, which throws inside this check and
        // reaches the catch.
        try {
            if (product.getPaimage() != null && product.getPaimage().length() > 0 && !product.getPaimage().equalsIgnoreCase("null") && !product.getPaimage().equalsIgnoreCase("0")) {

                DrawableRequestBuilder r = Glide.with(VectorApp.getInstance())
                        .load(HomepageUtils.buildImageUrl(VectorApp.getInstance(), product.getPaimage(), ""));
                r.centerCrop();
                r.diskCacheStrategy(DiskCacheStrategy.ALL);
                r.into(image);
                image.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                Glide.with(VectorApp.getInstance())
                        .load(R.drawable.marketplace_image_temp)
                        .into(image);
                image.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
        }catch (Exception r){
            Glide.with(VectorApp.getInstance())
                    .load(R.drawable.marketplace_image_temp)
                    .into(image);
            image.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
    }

    /**
     * Needed by the remove buttons; without it their clicks do nothing.
     */
    public void setResultPage(MarketPlaceResultPage resultPage){
        this.resultPage = resultPage;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Makes the fragment's root view transparent. getView() must already return the inflated
        // view when this runs.
        getView().setBackgroundColor(VectorApp.getInstance().getColor(R.color.transparent));
    }
}
