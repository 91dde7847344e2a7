/*
 * Bottom sheet with a product's whole description, opened from the "read more" link of the
 * product detail row (ProductDetailViewHolder). bindDetails hands it the page model before it
 * is shown; the close icon dismisses it.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.R;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel;

public class ProductDetailSheet extends BottomSheetDialogFragment {

    private ProductDetailAdapterModel model;

    /** The host activity is the page the sheet is opened over; the sheet reads only the model. */
    public void bindDetails(ProductDetailAdapterModel model, ProductDetailActivity activity) {
        this.model = model;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_detail_sheet, container, false);
        TextView titleText = view.findViewById(R.id.tv_title);
        TextView descriptionText = view.findViewById(R.id.tv_description);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        if (model != null && model.getResultPageListModel() != null) {
            if (model.getProductDetailModel() != null && model.getProductDetailModel().getDisplayname() != null) {
                titleText.setText(model.getProductDetailModel().getDisplayname());
            } else {
                titleText.setText(model.getResultPageListModel().getName());
            }
            descriptionText.setText(model.getResultPageListModel().getDescription());
        }
        return view;
    }
}
