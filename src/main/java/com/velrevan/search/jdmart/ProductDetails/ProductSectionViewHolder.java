/*
 * Binds one product-detail section row: a title, a nested preview list driven by
 * ProductPreviewAdapter, a view-all button and a shimmer. bindSection picks one of three states:
 * real preview data with the section title, placeholder rows while defaultItemCount is positive,
 * or a hidden section. When the model reports more specifications than the preview holds, the
 * view-all button logs analytics and lead events. It then opens ProductDetailFragment3 with the
 * pid, productName, city and optional docid arguments that fragment reads. Any exception during
 * binding hides the shimmer and the whole section.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailModel;
import com.velrevan.search.jdmart.ProductDetails.model.Sections;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.analytics.AnalyticsEvents;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ProductSectionViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView previewRecyclerView;
    private AppCompatImageView viewAllButton;
    private TextView sectionTitle;
    private RelativeLayout sectionLayout;
    private ShimmerFrameLayout shimmerLayout;

    public ProductSectionViewHolder(@NonNull View itemView) {
        super(itemView);
        previewRecyclerView = itemView.findViewById(R.id.section_item_rv);
        viewAllButton = itemView.findViewById(R.id.section_item_view_all_btn);
        sectionTitle = itemView.findViewById(R.id.section_item_title_tv);
        sectionLayout = itemView.findViewById(R.id.section_recycler_item);
        shimmerLayout = itemView.findViewById(R.id.preview_layout_shimmer);
    }


    public void hideShimmer() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }

    public void bindSection(final Activity activity, final ProductDetailAdapterModel adapterModel, final String city, final int defaultItemCount, final String area, final Sections sections) {
        try {
            // Data counts as present only when the display value list is non-empty; the preview
            // rows themselves come from getPreviewValueNew.
            if (adapterModel != null && adapterModel.getProductDetailModel() != null && adapterModel.getProductDetailModel().getDisplayValue() != null && adapterModel.getProductDetailModel().getDisplayValue().size() > 0) {
                final ProductDetailModel productDetailModel = adapterModel.getProductDetailModel();
                hideShimmer();
                sectionTitle.setVisibility(View.VISIBLE);
                sectionTitle.setText(sections.getName());
                // A fresh single-column grid manager is attached on every bind, because this
                // holder is reused for other sections.
                previewRecyclerView.setLayoutManager(null);
                previewRecyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
                ProductPreviewAdapter productPreviewAdapter = new ProductPreviewAdapter(activity, productDetailModel.getPreviewValueNew(),defaultItemCount);
                previewRecyclerView.setAdapter(productPreviewAdapter);
                previewRecyclerView.setNestedScrollingEnabled(false);
                sectionLayout.setVisibility(View.VISIBLE);
                // Example: 4 preview rows against speccnt 12 show the button, while speccnt 4
                // hides it.
                if (productDetailModel.getPreviewValueNew().size() < productDetailModel.getSpeccnt()) {
                    viewAllButton.setVisibility(View.VISIBLE);

                    viewAllButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Bundle bundle = new Bundle();
                                // Analytics failures are swallowed, so they never stop the
                                // specification screen from opening.
                                bundle.putString(AnalyticsEvents.getPageType(), DeepLinkRouter.b2bPdpSource);
                                bundle.putString("cta_name", "View_specs");
                                bundle.putString("product_name", adapterModel.getProductName());
                                bundle.putString("seller_name", adapterModel.getResultPageListModel().getSellerName());
                                AppLogger2.logMessage("Firebase Click:: Specs:: "+bundle);
                                AnalyticsEvents.trackEvent(AnalyticsEvents.getPidPageInteraction(),bundle);
                            } catch (Exception e) {

                            }
                            try {
                                // Casts the activity to ProductDetailActivity for its searchId and
                                // searchReferral; with any other activity the cast throws, and the
                                // lead and tracker events are skipped and only logged.
                                LeadsTracker.getInstance().sendNewLeadsCallWithTrd("click_specification_viewall", DeepLinkRouter.b2bPdpSource, city, area,
                                        ((ProductDetailActivity) activity).searchId, "", "", ((ProductDetailActivity) activity).searchReferral, 0,productDetailModel.getCommonEventData());
                                AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "Spec_details");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                EventBus.getDefault().post(new StringPair("b2bsfdtlpg", "specification"));
                            } catch (Exception e) {

                            }

                            // These argument keys must match what ProductDetailFragment3 reads:
                            // pid for the request and share URL, and productName, city and docid
                            // for the share URL.
                            ProductDetailFragment3 productDetailFragment3 = new ProductDetailFragment3();
                            Bundle bundle = new Bundle();
                            bundle.putString("pid", productDetailModel.getId());
                            bundle.putString("productName",productDetailModel.getDisplayname());
                            bundle.putString("city", city);
                            // docid is added only when it is non-blank; otherwise the share URL
                            // has no docid parameter.
                            if (adapterModel != null && adapterModel.getResultPageListModel() != null && adapterModel.getResultPageListModel().getDocId() != null && adapterModel.getResultPageListModel().getDocId().trim().length() > 0) {
                                bundle.putString("docid", adapterModel.getResultPageListModel().getDocId());
                            }
                            VectorApp.getInstance().openFragmentScreen(activity, productDetailFragment3, bundle, DeepLinkRouter.productDetailSpecificationTag, new JSONObject());
                        }
                    });

                } else {
                    viewAllButton.setVisibility(View.GONE);
                }
            } else if (defaultItemCount > 0) {
                // Placeholder branch: a null list makes every preview row start its shimmer, and
                // the section title is not touched.
                previewRecyclerView.setLayoutManager(null);
                previewRecyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
                ProductPreviewAdapter productPreviewAdapter = new ProductPreviewAdapter(activity,null, defaultItemCount);
                previewRecyclerView.setAdapter(productPreviewAdapter);
                previewRecyclerView.setNestedScrollingEnabled(false);
                sectionLayout.setVisibility(View.VISIBLE);
                viewAllButton.setVisibility(View.GONE);
            } else {
                // With no data and no placeholder count, the whole section collapses.
                sectionLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            hideShimmer();
            sectionLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
