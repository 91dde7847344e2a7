/*
 * Shows a product's price tiers as a grid of price and quantity cells, followed by one full-width
 * minimum order quantity (MOQ) row when the model has a non-blank MOQ. The constructor fixes the
 * row count and installs a span lookup on the given GridLayoutManager, so spanSizeFor decides how
 * many columns each row takes. Each row gets its own view type, equal to its position. Cells are
 * filled once, in onCreateViewHolder rather than on bind, using that type as the row index.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailsPpoqModel;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailsPrangeModel;

public class PriceRangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ProductDetailsPpoqModel productModel;

    /**
     * Row total fixed at construction: the tier count, plus one when an MOQ row is shown. It stays
     * 0 when the model or its tier list is null or empty.
     */
    private  int  itemCount = 0;

    private boolean hasMoq = false;
    private GridLayoutManager layoutManager;

    public PriceRangeAdapter(Activity activity, ProductDetailsPpoqModel productModel, GridLayoutManager gridLayoutManager) {
        this.activity = activity;
        this.productModel = productModel;
        layoutManager = gridLayoutManager;
        if (productModel != null && productModel.getPrange() != null &&
                productModel.getPrange().size() > 0) {

            this.itemCount = productModel.getPrange().size();

            if (productModel.getMoq()!=null && productModel.getMoq().trim().length()>0) {
                hasMoq = true;
                this.itemCount = this.itemCount + 1;
            }

            // Only attached when there are rows. This relies on spanSizeLookup already existing,
            // which holds because field initializers run before the constructor body.
            attachSpanSizeLookup();
        }
    }

    /**
     * Any index at or past the tier count is the MOQ row, so calling this needs a non-null tier
     * list.
     */
    private boolean isMoqPosition(int position) {
        return position >= productModel.getPrange().size();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Example with two columns, three tiers and an MOQ (count 4): positions 0 to 2 take one column
     * each and the MOQ at position 3 takes both. With three tiers and no MOQ (count 3, odd), the
     * last tier at position 2 spans the full row so it is not left half-width.
     */
    public int spanSizeFor(int pos) {
        if (isMoqPosition(pos) && hasMoq) {
            return layoutManager.getSpanCount();
        }

        if (pos == itemCount - 1 && itemCount % 2 == 1) {
            return layoutManager.getSpanCount();
        }

        return 1;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_price_range, parent, false);
        PriceViewHolder viewHolder = new PriceViewHolder(view);

        if (position == itemCount - 1 && hasMoq) {
            viewHolder.bindMoq(productModel.getMoq());
        } else {
            viewHolder.bindPriceRange(productModel.getPrange().get(position));
        }

        return viewHolder;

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

    @Override
    public int getItemViewType(int position) {
        // A distinct type for each position keeps RecyclerView from giving a holder filled for one
        // row to another row. This matters because onBindViewHolder does nothing.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    private class PriceViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout productPriceLayout;
        private TextView priceView, qtyView;


        public PriceViewHolder(@NonNull View itemView) {
            super(itemView);

            productPriceLayout = itemView.findViewById(R.id.productPriceLayout);

            priceView = itemView.findViewById(R.id.product_price_one);
            qtyView = itemView.findViewById(R.id.productQty);
        }

        private void bindPriceRange(ProductDetailsPrangeModel item) {
            try {
                if (item != null) {
                    priceView.setText(item.getPrice());
                    qtyView.setText(item.getQty());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Restyles the shared cell layout for the MOQ row: it adds the "MOQ: " prefix, hides the
         * quantity, and sets 13dp medium-weight text with a 6dp bottom margin. The margin cast
         * expects the price view to sit inside a LinearLayout. Any failure is printed, and the row
         * keeps the steps done before it.
         */
        private void bindMoq(String moq) {
            try {
                priceView.setText("MOQ: " + moq);
                qtyView.setVisibility(View.GONE);
                priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                Typeface typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.inter_medium);
                priceView.setTypeface(typeface);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) priceView.getLayoutParams();
                layoutParams.setMargins(0,0,0, (int) HomepageUtils.dpToPx(6,activity));
                priceView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
