/*
 * Renders a product description section inside a RecyclerView row. bindSection first shows the
 * section title, then picks one of three states: a shimmer while the product detail is still
 * loading, a hidden zero-height container when the description is blank, or the description parsed
 * from HTML, trimmed, restyled and capped at four lines. When the fourth line is cut off, the icon
 * opens the full description. Tapping it logs analytics and lead events, posts a StringPair on the
 * EventBus and opens ProductDetailsFragment. The shimmer is toggled only through showShimmer and
 * hideShimmer, and both do nothing when the layout has no shimmer container.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.HtmlImageGetter;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailModel;
import com.velrevan.search.jdmart.ProductDetails.model.Sections;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ProductDescriptionViewHolder extends RecyclerView.ViewHolder{

    private TextView descriptionText, titleText;

    private AppCompatImageView viewAllIcon;

    private RelativeLayout descriptionContainer;

    private int descriptionContainerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    private ShimmerFrameLayout shimmerContainer;

    public ProductDescriptionViewHolder(@NonNull View itemView) {
        super(itemView);

        this.descriptionText = itemView.findViewById(R.id.description_text);

        this.viewAllIcon = itemView.findViewById(R.id.view_all_icon);

        this.titleText = itemView.findViewById(R.id.title_text);

        this.descriptionContainer = itemView.findViewById(R.id.description_container);

        if (descriptionContainer != null && descriptionContainer.getLayoutParams() != null)
            descriptionContainerHeight = descriptionContainer.getLayoutParams().height;

        this.shimmerContainer = itemView.findViewById(R.id.shimmer_container);

    }

    /**
     * Removes only trailing whitespace, which HTML parsing tends to leave as newlines after
     * closing block tags. For example, "ab \n\n" has length 5 and the loop stops at index 1, so
     * subSequence(0, 2) gives "ab". All-whitespace input ends with i at -1 and yields an empty
     * sequence, and null becomes "".
     */
    public static CharSequence trimTrailingWhitespace(CharSequence source) {

        if(source == null)
            return "";

        int i = source.length();

        // loop back to the first non-whitespace character
        while(--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }

        // Here i is the index of the last non-whitespace character, or -1 if there is none.
        return source.subSequence(0, i+1);
    }

    /**
     * Stops the animation before hiding the container so it does not keep running off screen. The
     * null check covers layouts without a shimmer_container.
     */
    public void hideShimmer() {

        if (shimmerContainer != null) {
            shimmerContainer.stopShimmer();
            shimmerContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Holders are recycled, so title, icon and container visibility are reset first. Otherwise a
     * previous row's state would carry over. Any exception, including a null sections, falls to
     * the outer catch, which hides the description container.
     */
    public void bindSection(Activity activity, ProductDetailAdapterModel model, boolean loading, String city, String areaName, Sections sections) {

        try {

            titleText.setVisibility(View.VISIBLE);

            titleText.setText(sections.getName());

            viewAllIcon.setVisibility(View.VISIBLE);

            // The container stays hidden unless a later branch shows it, so a missing model with
            // loading false leaves only the title visible.
            descriptionContainer.setVisibility(View.GONE);

            ViewGroup.LayoutParams containerParams = descriptionContainer.getLayoutParams();
            if (containerParams != null && containerParams.height != descriptionContainerHeight) {
                containerParams.height = descriptionContainerHeight;
                descriptionContainer.setLayoutParams(containerParams);
            }

            // With no detail model yet, the shimmer is shown inside the container only while
            // loading is true, and binding stops here.
            if(model == null || model.getProductDetailModel() == null) {

                if(loading) {
                    descriptionContainer.setVisibility(View.VISIBLE);
                    showShimmer();
                }

                return;
            }

            ProductDetailModel productDetailModel = model.getProductDetailModel();

            // Hide shimmer when content is available
            hideShimmer();

            // A null or whitespace-only description keeps the container GONE from the reset above
            // and also sets its height to 0. If the layout params cannot be changed, the catch
            // forces GONE again.
            if(productDetailModel.getPdesc() == null || productDetailModel.getPdesc().trim().length() <= 0) {
                try {

                    ViewGroup.LayoutParams layoutParams = descriptionContainer.getLayoutParams();

                    layoutParams.height = 0;

                    descriptionContainer.setLayoutParams(layoutParams);

                } catch (Exception e) {
                    descriptionContainer.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                return;
            }

            descriptionContainer.setVisibility(View.VISIBLE);

            String textDescription = productDetailModel.getPdesc();

            // Images referenced in the HTML are resolved through HtmlImageGetter, which is bound
            // to descriptionText.
            HtmlImageGetter imageGetter = new HtmlImageGetter(activity, descriptionText);

            SpannableString spannableString;
            // API 24 and later use the compact mode, which separates block elements with single
            // newlines. Older versions use the legacy two-argument parser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Spanned spannedDescription = Html.fromHtml(textDescription, Html.FROM_HTML_MODE_COMPACT, imageGetter, null);

                spannableString = new SpannableString(trimTrailingWhitespace(spannedDescription));
            }else {
                Spanned spannedDescription = Html.fromHtml(textDescription, imageGetter, null);

                spannableString = new SpannableString(trimTrailingWhitespace(spannedDescription));
            }

            // The size (13, with true meaning dip units), normal style and dark colour are applied
            // over the whole text, on top of any spans produced from the HTML.
            spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, spannableString.length(), 0);
            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString.length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Four lines is the cap that the view-all check below relies on.
            descriptionText.setMaxLines(4);

            descriptionText.setText((spannableString));

            try {
                // The icon stays active only when exactly four lines are shown and the fourth
                // (index 3) has ellipsized characters. Before the TextView has been laid out,
                // getLineCount returns 0, so the icon is hidden.
                if (descriptionText.getLineCount() == 4 && descriptionText.getLayout().getEllipsisCount(3) > 0) {
                    viewAllIcon.setVisibility(View.VISIBLE);
                    // The click work is split into three blocks. Failures in analytics or in the
                    // ProductDetailActivity cast are caught separately, so the description page
                    // still opens.
                    viewAllIcon.setOnClickListener(view -> {
                        try {

                            Bundle bundle = new Bundle();

                            bundle.putString("page_type",DeepLinkRouter.b2bPdpSource);

                            bundle.putString("cta_name", "View_Description");

                            bundle.putString("product_name", model.getProductName());

                            bundle.putString("seller_name", model.getResultPageListModel().getSellerName());

                            AppLogger2.logMessage("Firebase Click:: Description::" + bundle);

                            AnalyticsEvents.trackEvent("pid_page_interaction", bundle);

                            LeadsTracker.getInstance().sendB2bLeadCall("description_viewall", DeepLinkRouter.b2bPdpSource, city, areaName,
                                    ((ProductDetailActivity)activity).searchId, "", "",
                                    ((ProductDetailActivity)activity).searchReferral, 0, productDetailModel.getCommonEventData());

                            // send click event to analytics
                            AnalyticsTracker.getInstance().trackClick("b2bsfdtlpg", "more_description");

                        } catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            // Failures while posting the event are ignored so navigation
                            // continues.
                            EventBus.getDefault().post(new StringPair("b2bsfdtlpg", "description"));
                        } catch (Exception ignored) {

                        }

                        // The fragment receives the raw HTML description rather than the rendered,
                        // truncated text.
                        ProductDetailsFragment productDetailsFragment = new ProductDetailsFragment();

                        Bundle bundle = new Bundle();

                        bundle.putString("description", productDetailModel.getPdesc());

                        bundle.putString("pid", productDetailModel.getId());

                        bundle.putString("productName", productDetailModel.getDisplayname());

                        bundle.putString("city", city);

                        // The docid is passed only when it is non-blank.
                        if(model != null && model.getResultPageListModel() != null && model.getResultPageListModel().getDocId() != null && model.getResultPageListModel().getDocId().trim().length() > 0)
                            bundle.putString("docid", model.getResultPageListModel().getDocId());

                        VectorApp.getInstance().openFragment(activity, productDetailsFragment, bundle, DeepLinkRouter.productDetailDescPage, new JSONObject());

                    });

                } else {
                    viewAllIcon.setVisibility(View.GONE);
                }
            }catch (Exception e){
                // Any failure while measuring the layout hides the icon instead of leaving it
                // active.
                viewAllIcon.setVisibility(View.GONE);
                e.printStackTrace();
            }

        } catch (Exception e) {
            descriptionContainer.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }
    
    /**
     * Starts the animation and shows the container, mirroring hideShimmer. The null check covers
     * layouts without the view.
     */
    public void showShimmer() {
        if (shimmerContainer != null) {
            shimmerContainer.startShimmer();
            shimmerContainer.setVisibility(View.VISIBLE);
        }
    }
    
}
