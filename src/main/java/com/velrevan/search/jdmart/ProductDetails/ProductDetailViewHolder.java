/*
 * Renders one product-detail row in a RecyclerView: the product name, a description with a
 * tappable read-more link, a verified badge, the price line, quantity and ask-price controls, and
 * a business tag. bind is the single entry point and picks a price source in a fixed order. When
 * the detail model has a display name, it uses a price-range grid, then the detail model's single
 * price. Otherwise it tries the adapter model's price model, its price JSON, its plain price text,
 * and finally the listing's line-five offer. The shimmer placeholder is stopped as soon as a price
 * source is drawn, and it is restarted only when the caller reports data still pending. After the
 * price, bind wires the ask-price and quantity controls, which lead to requestQuote and
 * showQuantityDialog, and it ends by drawing the business tag.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.FontIndexSpan;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.PhoneNumberHintSheet;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.tracking.LeadsTracker;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.AnimateGifMode;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps child views looked up once in the constructor. RecyclerView reuses holders, and bind
 * changes only the views a given model reaches, so a view that a branch leaves alone keeps
 * whatever the previous item set on it.
 */
public class ProductDetailViewHolder extends RecyclerView.ViewHolder {

    /**
     * Outer row layout. bind hides it for a null model and shows it again once a display name or
     * product name is available.
     */
    private RelativeLayout container;
    private TextView productNameView, priceView, askPriceView;
    /**
     * Two-column grid of price tiers. It is shown instead of priceView when the detail model
     * carries price ranges.
     */
    private RecyclerView priceRangeList;
    private TextView subtitleView,descriptionView;
    /**
     * Loading placeholder, started by showShimmer and stopped by hideShimmer.
     */
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Holds the chosen quantity unit. requestQuote joins its text to quantityInput's text with a
     * space.
     */
    private TextView answerView;
    private RelativeLayout answerContainer;
    /**
     * verifiedIcon follows the listing's verified flag, arrowIcon carries the animated ask-price
     * arrow, and tagImage shows an image business tag.
     */
    private AppCompatImageView verifiedIcon,arrowIcon,tagImage;
    private EditText quantityInput;
    private RelativeLayout quantityContainer;
    /**
     * Coloured text tag. bindBusinessTag hides it whenever an image tag is shown instead.
     */
    private TextView tagView;

    /**
     * Looks up every child once so bind does no lookups. An id missing from the inflated layout
     * leaves its field null, which is why the shimmer methods check for null.
     */
    public ProductDetailViewHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        productNameView = itemView.findViewById(R.id.productNameView);
        priceView = itemView.findViewById(R.id.priceBodyView);
        priceRangeList = itemView.findViewById(R.id.price_range_list);
        askPriceView = itemView.findViewById(R.id.askPriceView);
        answerView = itemView.findViewById(R.id.answerView);
        answerContainer = itemView.findViewById(R.id.answerContainer);
        quantityInput = itemView.findViewById(R.id.quantityInput);
        quantityContainer = itemView.findViewById(R.id.quantityContainer);
        arrowIcon = itemView.findViewById(R.id.arrowIcon);
        verifiedIcon = itemView.findViewById(R.id.verifiedIcon);
        subtitleView = itemView.findViewById(R.id.subtitleView);
        descriptionView = itemView.findViewById(R.id.descriptionView);
        shimmerLayout = itemView.findViewById(R.id.shimmerLayout);
        tagImage = itemView.findViewById(R.id.tagImage);
        tagView = itemView.findViewById(R.id.tagView);

    }
    /**
     * Fills the row from the model. Each stage sits in a try block that prints and swallows
     * exceptions, so a malformed field only skips or blanks its own part of the row.
     * isShimmerPending matters only in the fallback path when no price could be drawn. callingFrom
     * and callingSource are passed unchanged to the best-price request and to lead tracking.
     */
    public void bind(Activity activity, ProductDetailAdapterModel model, boolean isShimmerPending, String callingFrom,String callingSource){
        try {
            // A null model collapses the whole row, and the early return also skips the business
            // tag.
            if(model == null){
                container.setVisibility(View.GONE);
                return;
            }
            // The subtitle is overwritten only when present, so a missing subtitle keeps the text
            // from the previously bound item.
            if (model.getResultPageListModel() != null && model.getResultPageListModel().getSubtitle() != null)
                subtitleView.setText(model.getResultPageListModel().getSubtitle());
            if (model.getResultPageListModel() != null && model.getResultPageListModel().getDescription() != null && model.getResultPageListModel().getDescription() != null) {
                // The trimmed length decides truncation, but the cut is taken from the untrimmed
                // text. For a 40-character description, characters 0 to 23 are kept, followed by
                // "..." and the read-more suffix.
                if (model.getResultPageListModel().getDescription().trim().length() > 25) {
                    String suffixText = VectorApp.getInstance().getResources().getString(R.string.readMore);
                    SpannableString readMoreSpannableStr = new SpannableString(suffixText);
                    SpannableStringBuilder detailText = new SpannableStringBuilder();
                    detailText.append(model.getResultPageListModel().getDescription().substring(0, 24));
                    detailText.append("...");
                    // Tapping read more opens ProductDetailSheet with the whole model. The cast to
                    // ProductDetailActivity ties this holder to that host. The sheet is shown
                    // through whichever support fragment manager the activity type offers.
                    readMoreSpannableStr.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ProductDetailSheet detailSheet = new ProductDetailSheet();
                            detailSheet.bindDetails(model, (ProductDetailActivity) activity);
                            if (activity instanceof AppCompatActivity) {
                                detailSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(), "detail");
                            } else if (activity instanceof FragmentActivity) {
                                detailSheet.show(((FragmentActivity) activity).getSupportFragmentManager(), "detail");
                            }
                        }

                        // Keeps the colour set by the span below but turns off the default link
                        // underline.
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, 0, readMoreSpannableStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The spans cover only the read-more suffix, so just that part is styled and
                    // tappable, not the description text.
                    readMoreSpannableStr.setSpan(new FontIndexSpan(13), 0, readMoreSpannableStr.length(), 0);
                    readMoreSpannableStr.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.homeBlueColor2)), 0, readMoreSpannableStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    detailText.append(readMoreSpannableStr);
                    descriptionView.setVisibility(View.VISIBLE);
                    // LinkMovementMethod is what routes taps to the ClickableSpan; without it the
                    // read-more text would not respond.
                    descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
                    descriptionView.setText(detailText, TextView.BufferType.SPANNABLE);
                } else {
                    String suffixText = VectorApp.getInstance().getResources().getString(R.string.readMore);
                    SpannableString readMoreSpannableStr = new SpannableString(suffixText);
                    SpannableStringBuilder detailText = new SpannableStringBuilder();
                    detailText.append(model.getResultPageListModel().getDescription());
                    detailText.append("...");
                    readMoreSpannableStr.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ProductDetailSheet detailSheet = new ProductDetailSheet();
                            detailSheet.bindDetails(model, (ProductDetailActivity) activity);
                            if (activity instanceof AppCompatActivity) {
                                detailSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(), "detail");
                            } else if (activity instanceof FragmentActivity) {
                                detailSheet.show(((FragmentActivity) activity).getSupportFragmentManager(), "detail");
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, 0, readMoreSpannableStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    readMoreSpannableStr.setSpan(new FontIndexSpan(13), 0, readMoreSpannableStr.length(), 0);
                    readMoreSpannableStr.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.homeBlueColor2)), 0, readMoreSpannableStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    detailText.append(readMoreSpannableStr);
                    descriptionView.setVisibility(View.VISIBLE);
                    descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
                    descriptionView.setText(detailText, TextView.BufferType.SPANNABLE);
                }
            }
            // Only the exact value "1" shows the badge and any other non-null value hides it. A
            // null flag leaves the badge as the previous item left it.
            if (model.getResultPageListModel() != null && model.getResultPageListModel().getVerifiedFlag() != null) {
                if (model.getResultPageListModel().getVerifiedFlag().trim().length() > 0 && model.getResultPageListModel().getVerifiedFlag().equals("1")) {
                    verifiedIcon.setVisibility(View.VISIBLE);
                } else {
                    verifiedIcon.setVisibility(View.GONE);
                }
            }
            priceView.setOnClickListener(null);
            // A non-blank display name selects the detail-model path. Otherwise the else branch
            // uses the product name and price fields stored directly on the adapter model.
            if (model.getProductDetailModel() != null && model.getProductDetailModel().getDisplayname() != null && model.getProductDetailModel().getDisplayname().trim().length()>0 ) {
                container.setVisibility(View.VISIBLE);
                if (model.getProductDetailModel().getDisplayname() != null && model.getProductDetailModel().getDisplayname().length() > 0)
                    productNameView.setText(model.getProductDetailModel().getDisplayname());
                // Price ranges take priority over a single price. The grid is shown, priceView is
                // hidden, and the shimmer stops first.
                if (model.getProductDetailModel().getPpoq() != null && model.getProductDetailModel().getPpoq().getPrange() != null && model.getProductDetailModel().getPpoq().getPrange().size() > 0) {
                    try {
                        hideShimmer();
                        priceRangeList.setVisibility(View.VISIBLE);
                        priceView.setVisibility(View.GONE);
                        // The grid has two columns. The same layout manager instance is also given
                        // to PriceRangeAdapter, together with the whole ppoq object.
                        GridLayoutManager linearLayoutManager = new GridLayoutManager(activity, 2);
                        priceRangeList.setLayoutManager(linearLayoutManager);
                        PriceRangeAdapter priceRangeAdapter = new PriceRangeAdapter(activity, model.getProductDetailModel().getPpoq(), linearLayoutManager);
                        priceRangeList.setAdapter(priceRangeAdapter);
                        // Turning nested scrolling off lets the grid move with the outer list
                        // instead of scrolling on its own.
                        priceRangeList.setNestedScrollingEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (model.getProductDetailModel() != null && model.getProductDetailModel().getPrice() != null && ((model.getProductDetailModel().getPrice().getNode1() != null && model.getProductDetailModel().getPrice().getNode1().length() > 0) || (model.getProductDetailModel().getPrice().getNode2() != null && model.getProductDetailModel().getPrice().getNode2().length() > 0))) {
                    try {
                        hideShimmer();
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        String mainText = model.getProductDetailModel().getPrice().getNode1();
                        String subText = model.getProductDetailModel().getPrice().getNode2();

                        // Both sizes default to 13 and are read as dip by the AbsoluteSizeSpans
                        // below. Parsing stops at the first failure. With node1font "18" and an
                        // unparsable node2font, the main text uses 18 and the sub text stays at
                        // 13.
                        int mainTextSize = 13, subTextSize = 13;
                        try {
                            mainTextSize = Integer.valueOf(model.getProductDetailModel().getPrice().getNode1font());
                            subTextSize = Integer.valueOf(model.getProductDetailModel().getPrice().getNode2font());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JdMartUtils.log("price=>" + 1);
                        SpannableString mainTextSpannable = new SpannableString(mainText);
                        SpannableString subTextSpannable = new SpannableString(subText);

                        // Main part gets a dip size, FontSpan and a near-black colour.
                        mainTextSpannable.setSpan(new AbsoluteSizeSpan(mainTextSize, true), 0, mainText.length(), 0);
                        mainTextSpannable.setSpan(new FontSpan(16), 0, mainTextSpannable.length(), 0);
                        mainTextSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 0, mainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        subTextSpannable.setSpan(new AbsoluteSizeSpan(subTextSize, true), 0, subText.length(), 0);
                        // This span takes pixels, so 13 is scaled by display density; at density
                        // 2.0 the sub text is set to 26 px.
                        subTextSpannable.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, subTextSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        subTextSpannable.setSpan(new FontSpan(14), 0, subTextSpannable.length(), 0);
                        subTextSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, subText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // Main and sub text are joined with no separator, so any spacing between
                        // amount and unit must already be in the server strings.
                        spannableStringBuilder.append(mainTextSpannable);
                        spannableStringBuilder.append(subTextSpannable);
                        // The detail model's strike price is tried first, and the listing's strike
                        // price only when the first is empty. Either one is appended after two
                        // spaces, so "450/Piece" with strike "500" reads "450/Piece  500".
                        // Exceptions here are caught separately, so the price is still set below.
                        try {
                            if (model.getProductDetailModel().getPrice() != null && model.getProductDetailModel().getPrice().getStrikeprice().trim().length() > 0) {
                                JdMartUtils.log("price=>" + 2);
                                Spannable spannableString = new SpannableString(model.getProductDetailModel().getPrice().getStrikeprice());
                                spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new FontSpan(16), 0, spannableString.length(), 0);
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableStringBuilder.append("  ");
                                spannableStringBuilder.append(spannableString);
                            } else if (model.getResultPageListModel() != null && model.getResultPageListModel().getStrikePrice() != null && model.getResultPageListModel().getStrikePrice().trim().length() > 0) {
                                JdMartUtils.log("price=>" + 3);
                                Spannable spannableString = new SpannableString(model.getResultPageListModel().getStrikePrice());
                                spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new FontSpan(14), 0, spannableString.length(), 0);
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableStringBuilder.append("  ");
                                spannableStringBuilder.append(spannableString);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Set even if the strike step failed. The range grid is hidden only
                        // afterwards, at the end of this branch.
                        priceView.setText(spannableStringBuilder);
                        priceView.setVisibility(View.VISIBLE);
                        // When noprice is 1, the price text becomes a tap target. A tap posts a
                        // StringPair event on the default EventBus and then asks the host activity
                        // for the best price.
                        if (model != null && model.getProductDetailModel() != null && model.getProductDetailModel().getNoprice() == 1) {
                            priceView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // A failed post is ignored so that the best-price request
                                        // below still runs.
                                        EventBus.getDefault().post(new StringPair("b2bsfdtlpg", "rfq"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        // Requires a ProductDetailActivity that is not finishing
                                        // and a non-null footer info. The empty string is
                                        // forwarded as the final argument.
                                        if (activity != null && activity instanceof ProductDetailActivity && !activity.isFinishing() && model.getFooterInfo() != null) {
                                            ((ProductDetailActivity) activity).requestBestPrice(model.getFooterInfo(),callingFrom,callingSource,"");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        // The range grid is hidden here, after the single price is drawn, so a
                        // recycled holder that showed ranges does not show both.
                        priceRangeList.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A display name is present but no price could be drawn from the detail model,
                    // so the placeholder and both price views are cleared.
                    hideShimmer();
                    priceView.setVisibility(View.GONE);
                    priceRangeList.setVisibility(View.GONE);
                }
            } else{
                if (model.getProductName() != null && model.getProductName().length() > 0) {
                    container.setVisibility(View.VISIBLE);
                    productNameView.setText(model.getProductName());
                    priceRangeList.setVisibility(View.GONE);
                }
                // Structured price model. Main and sub text are both bold at 13 dip, and the
                // listing's strike price is appended after two spaces when present.
                if(model.getPriceModel() != null) {
                    hideShimmer();
                    try {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        String mainText = model.getPriceModel().getMainText();
                        String subText = model.getPriceModel().getSubText();

                        SpannableString mainTextSpannable = new SpannableString(mainText);
                        SpannableString subTextSpannable = new SpannableString(subText);

                        mainTextSpannable.setSpan(new AbsoluteSizeSpan(13, true), 0, mainText.length(), 0);
                        mainTextSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, mainTextSpannable.length(), 0);
                        mainTextSpannable.setSpan(new FontSpan(16), 0, mainTextSpannable.length(), 0);
                        mainTextSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 0, mainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        subTextSpannable.setSpan(new AbsoluteSizeSpan(13, true), 0, subText.length(), 0);
                        subTextSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, subText.length(), 0);
                        subTextSpannable.setSpan(new FontSpan(14), 0, subTextSpannable.length(), 0);
                        subTextSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spannableStringBuilder.append(mainTextSpannable);
                        spannableStringBuilder.append(subTextSpannable);
                        try {
                            if(model.getResultPageListModel() != null && model.getResultPageListModel().getStrikePrice() != null && model.getResultPageListModel().getStrikePrice().trim().length()>0){
                                Spannable spannableString = new SpannableString(model.getResultPageListModel().getStrikePrice());
                                spannableString.setSpan(new StrikethroughSpan(),0,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                                spannableString.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new FontSpan(14), 0, spannableString.length(), 0);
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableStringBuilder.append("  ");
                                spannableStringBuilder.append(spannableString);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                        priceView.setText(spannableStringBuilder);
                        // The view becomes visible only for non-empty text. An empty result leaves
                        // visibility unchanged, and the line-five fallback below checks that
                        // visibility.
                        if (priceView.getText().toString().length() > 0) {
                            priceView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any formatting failure hides the price view, which lets the line-five
                        // fallback below take over.
                        priceView.setVisibility(View.GONE);
                    }
                }else if(model.getPriceJSON() != null  && model.getPriceJSON().trim().length()>0){
                    hideShimmer();
                    try {
                        // A JSON parse failure is only printed and leaves priceView as it was.
                        JSONObject jsonObject = new JSONObject(model.getPriceJSON());
                        if(jsonObject.optString("node1","").trim().length()>0) {
                            String mainText = jsonObject.optString("node1","");
                            String subText = jsonObject.optString("node2","");

                            SpannableString mainTextSpannable = new SpannableString(mainText);
                            SpannableString subTextSpannable = new SpannableString(subText);

                            mainTextSpannable.setSpan(new AbsoluteSizeSpan(13, true), 0, mainText.length(), 0);
                            mainTextSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, mainText.length(), 0);
                            mainTextSpannable.setSpan(new FontSpan(16), 0, mainTextSpannable.length(), 0);
                            mainTextSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 0, mainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            subTextSpannable.setSpan(new AbsoluteSizeSpan(13, true), 0, subText.length(), 0);
                            subTextSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, subText.length(), 0);
                            subTextSpannable.setSpan(new FontSpan(14), 0, subTextSpannable.length(), 0);
                            subTextSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // TextUtils.concat keeps the spans of both parts in the joined text,
                            // so each part keeps its own colour and font.
                            priceView.setText(TextUtils.concat(mainTextSpannable, subTextSpannable));
                            if (priceView.getText().toString().length() > 0) {
                                priceView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            priceView.setVisibility(View.GONE);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                } else if (model.getPriceText() != null && model.getPriceText().trim().length() > 0) {
                    hideShimmer();
                    if (model.getPriceText().trim().length() > 0) {
                        try {
                            String prValue = model.getPriceText();
                            // Only the first two pieces around "/" are used: "500/Piece" gives
                            // prefix "500" and suffix " / Piece". Text without a "/" makes index 1
                            // throw, and the catch then hides the price view.
                            String prefix = prValue.split("/")[0];
                            String suffix = " / "+ prValue.split("/")[1];

                            // The rupee sign and a space go before the amount, so the final main
                            // part reads "₹ 500" for the example above.
                            prefix = "₹ "+prefix;

                            SpannableString mainTextSpannable = new SpannableString(prefix);
                            SpannableString subTextSpannable = new SpannableString(suffix);

                            mainTextSpannable.setSpan(new AbsoluteSizeSpan(13, true), 0, prefix.length(), 0);
                            mainTextSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, prefix.length(), 0);
                            mainTextSpannable.setSpan(new FontSpan(16), 0, mainTextSpannable.length(), 0);
                            mainTextSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            subTextSpannable.setSpan(new AbsoluteSizeSpan(13, true), 0, suffix.length(), 0);
                            subTextSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, suffix.length(), 0);
                            subTextSpannable.setSpan(new FontSpan(14), 0, subTextSpannable.length(), 0);
                            subTextSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            priceView.setText(TextUtils.concat(mainTextSpannable,subTextSpannable));
                            if (priceView.getText().toString().length() > 0) {
                                priceView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            priceView.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }else{
                        priceView.setVisibility(View.GONE);
                    }
                }
                // Any exception while checking or drawing the fallback ends with the shimmer
                // hidden, so the placeholder never stays on after a failure.
                try {
                    // No price shown yet: fall back to the listing's line-five offer text
                    if (priceView.getVisibility() == View.GONE) {
                        // The line-five text is used only when all of these hold: the listing
                        // exists; its price flag is null, blank or "0"; the line-five object
                        // exists; and node1 or node2 is non-blank.
                        if (model.getResultPageListModel() != null && (model.getResultPageListModel().getPriceFlag() == null || (model.getResultPageListModel().getPriceFlag() != null && model.getResultPageListModel().getPriceFlag().trim().length() == 0) || ((model.getResultPageListModel().getPriceFlag().trim().length() > 0 && model.getResultPageListModel().getPriceFlag().equalsIgnoreCase("0")))) && model.getResultPageListModel().getLineFiveObject() != null && (model.getResultPageListModel().getLineFiveObject().getNode1().trim().length() > 0 || model.getResultPageListModel().getLineFiveObject().getNode2().trim().length() > 0)) {
                            hideShimmer();
                            try {
                                LineFiveObject lineFiveObject = model.getResultPageListModel().getLineFiveObject();
                                // node2 is placed before node1, so node2 "Upto " and node1 "20%
                                // off" display as "Upto 20% off". It is shown as bold grey 13 dip
                                // text.
                                String mainOfferText = lineFiveObject.getNode2() + lineFiveObject.getNode1();
                                SpannableString spannableString = new SpannableString(mainOfferText);
                                spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, spannableString.length(), 0);
                                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);
                                spannableString.setSpan(new FontSpan(14), 0, spannableString.length(), 0);
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                priceView.setText(spannableString);
                                if(priceView.getText().toString().length() > 0) {
                                    priceView.setVisibility(View.VISIBLE);
                                }
                            }catch(Exception e){
                                priceView.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                        }else if(model.getResultPageListModel() != null && (model.getResultPageListModel().getPriceFlag() == null || ((model.getResultPageListModel().getPriceFlag().trim().length()==0)  || model.getResultPageListModel().getPriceFlag().equalsIgnoreCase("0")) || model.getResultPageListModel().getLineFiveObject() == null || (model.getResultPageListModel().getLineFiveObject().getNode1() == null || (model.getResultPageListModel().getLineFiveObject().getNode2() == null )) || (model.getResultPageListModel().getLineFiveObject().getNode1().trim().length() == 0 || model.getResultPageListModel().getLineFiveObject().getNode2().trim().length() == 0 ))){
                            hideShimmer();
                        } else {
                            // Reached when the listing model is null, or when its price flag is
                            // set to something other than "0" and both line-five nodes are filled.
                            // Only then does a pending load keep the placeholder animating.
                            if(isShimmerPending){
                                showShimmer();
                            }
                        }
                    }
                }catch(Exception e){
                    hideShimmer();
                }
            }
            // Runs on both paths once the price has been settled. The ask-price label takes the
            // server text only when no price is visible.
            try {
                if (priceView.getVisibility() == View.GONE && model.getProductDetailModel() != null && model.getProductDetailModel().getPrice() != null && model.getProductDetailModel().getPrice().getAskPrice() != null && model.getProductDetailModel().getPrice().getAskPrice().length() > 0) {
                    askPriceView.setText(model.getProductDetailModel().getPrice().getAskPrice());
                }
                // A non-empty quantity question list turns on the ask-price button, the animated
                // arrow and the quantity input. Only the first question feeds the hint check and
                // the preset answer.
                if (model.getProductDetailModel() != null && model.getProductDetailModel().getQuantity_ques() != null && model.getProductDetailModel().getQuantity_ques().size() > 0) {
                    askPriceView.setVisibility(View.VISIBLE);
                    // Ion loads the arrow as an animated GIF directly into arrowIcon.
                    Ion.with(arrowIcon).error(0).animateGif(AnimateGifMode.ANIMATE).load("https://akam.cdn.jdmagicbox.com/images/icontent/newwap/newprot_w/arrow-blue-jdmart.gif").withBitmapInfo();
                    arrowIcon.setVisibility(View.VISIBLE);
                    quantityContainer.setVisibility(View.VISIBLE);
                    if (model.getProductDetailModel().getQuantity_ques().get(0).getQuest() != null && model.getProductDetailModel().getQuantity_ques().get(0).getQuest().trim().length() > 0) {
                        // The hint is the fixed word Quantity. The question text only decides
                        // whether a hint is set at all.
                        quantityInput.setHint("Quantity");
                    }
                    // A preset answer from the first question fills the unit row and makes it
                    // visible. Otherwise answerView keeps its current text.
                    if (model.getProductDetailModel().getQuantity_ques().get(0).getAnsw() != null && model.getProductDetailModel().getQuantity_ques().get(0).getAnsw().trim().length() > 0) {
                        answerContainer.setVisibility(View.VISIBLE);
                        answerView.setText(model.getProductDetailModel().getQuantity_ques().get(0).getAnsw());
                    }
                    // Tapping the unit row opens the quantity picker. Tapping ask price submits or
                    // starts a quote using the current input.
                    answerContainer.setOnClickListener(v -> {
                        showQuantityDialog(model, activity, v);
                    });
                    askPriceView.setOnClickListener(v -> {
                        requestQuote(activity, model,callingFrom,callingSource, v);
                    });
                } else {
                    askPriceView.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.GONE);
                    quantityContainer.setVisibility(View.GONE);
                    answerContainer.setVisibility(View.GONE);
                }
            } catch (Exception e){
                e.printStackTrace();
                // Any exception in this block returns from bind before bindBusinessTag runs. A
                // null detail model skips the quantity controls instead.
                return;
            }
        }catch(Exception e){
            e.printStackTrace();
            return;
        }
        // The tag is drawn in its own try block so that its failures cannot undo the rest of the
        // row.
        try {
            bindBusinessTag(model,activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows at most one of a coloured text tag or a tag image. When both a colour and an image are
     * supplied, the image branch runs second and hides the text tag.
     */
    private void bindBusinessTag(ProductDetailAdapterModel model, Activity activity) {
        // Both views are hidden only when both fields are null. Blank strings fall through and
        // leave the views as they were.
        if (model.getTag_image() == null && model.getBg_colour() == null) {
            tagView.setVisibility(View.GONE);
            tagImage.setVisibility(View.GONE);
        } else {
            try {
                if (model.getBg_colour() != null && !model.getBg_colour().trim().isEmpty()) {
                    tagView.setVisibility(View.VISIBLE);
                    tagImage.setVisibility(View.GONE);
                    // The background is reset to the shared drawable before it is recoloured. The
                    // cast below relies on that drawable being a GradientDrawable.
                    tagView.setBackgroundResource(R.drawable.detail_small_tag_bg_with_border_detail);
                    if (model.getBg_colour() != null && !model.getBg_colour().trim().isEmpty()) {
                        GradientDrawable gd = (GradientDrawable) tagView.getBackground();
                        gd.setColor(Color.parseColor(model.getBg_colour()));
                    }
                    // Both colours go through Color.parseColor, so they must be in a form it
                    // accepts, such as "#RRGGBB". A bad value throws and is only logged.
                    tagView.setTextColor(Color.parseColor(model.getTxt_colour()));
                    tagView.setText(model.getTagName());
                }
                if (model.getTag_image() != null && !model.getTag_image().trim().isEmpty()) {
                    // URLs containing ".gif" are played once through Ion. Anything else goes to
                    // the shared ImageLoader with rounded scaling and normal priority.
                    if (model.getTag_image().contains(".gif")) {
                        Ion.with(tagImage).error(0).animateGif(AnimateGifMode.ANIMATE_ONCE).load(model.getTag_image()).withBitmapInfo();
                    } else {
                        ImageLoader.getInstance().loadImageOrGif(tagImage, model.getTag_image(), 0, 2, ImageLoader.SCALE_ROUNDED, 0, Priority.NORMAL);
                    }
                    tagImage.setVisibility(View.VISIBLE);
                    tagView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                JdMartUtils.log("business tag exception=>" + e.getMessage());
            }
        }
    }

    /**
     * With a complete profile, submits a best-price quote for the first quantity question.
     * Otherwise it opens the number-login sheet carrying that question and the answer in its event
     * data. The answer is the typed quantity, a space and the chosen unit, so "10" and "Kg" give
     * "10 Kg". A lead is tracked in both cases.
     */
    private void requestQuote(Activity activity, ProductDetailAdapterModel model,String callingFrom,String callingSource, View v) {
        if (HomepageUtils.isUserProfileComplete()) {
            ((ProductDetailActivity) activity).submitBestPriceQuote(model.getProductDetailModel().getQuantity_ques().get(0), quantityInput.getText().toString() + " " + answerView.getText().toString());
        } else {
            // A JSONException while filling the event data is printed, and the sheet still opens
            // with whatever fields were added.
            JSONObject eventData = new JSONObject();
            try {
                eventData.put("calledFrom", "b2binsert");
                eventData.put("quantityquest", model.getProductDetailModel().getQuantity_ques().get(0));
                eventData.put("ans", quantityInput.getText().toString() + " " + answerView.getText().toString());
                eventData.put("hidegooglefacebooklogin", true);
            }catch(JSONException e){
                e.printStackTrace();
            }
            PhoneNumberHintSheet phoneNumberHintSheet = new PhoneNumberHintSheet();
            // The sheet receives the source key "pdp_ask_price", the event data and 100 as its
            // verification arguments.
            phoneNumberHintSheet.setVerificationArgs("pdp_ask_price", eventData, 100);
            // Here the activity is cast straight to FragmentActivity, unlike the instanceof checks
            // used for the other sheets.
            phoneNumberHintSheet.show(((FragmentActivity) activity).getSupportFragmentManager(), "login_number");
        }
        // Tracking runs after either branch. The search id falls back to an empty string when the
        // host has none, and any tracking failure is silently dropped.
        try {
            LeadsTracker.getInstance().sendLeadWithPosition("get_qoute", "b2b_pdp", callingFrom, callingSource,
                    activity instanceof ProductDetailActivity && ((ProductDetailActivity)activity).searchId != null ? ((ProductDetailActivity)activity).searchId: "", model.getResultPageListModel().getCompanyId(),
                    ((ProductDetailActivity)activity).docId,
                    model.getResultPageListModel().getCompanyName(), model.getResultPageListModel().getCategoryName(),
                    model.getResultPageListModel().getListingType(), 0,
                    model.getProductDetailModel().getEventData(), "get_best_price", "get_qoute_card", "b2b_pdp");
        }catch (Exception e){}
    }

    /**
     * Opens QuantityPickerSheet with the full question list and the answer view, using whichever
     * support fragment manager the activity type offers. An activity of neither type gets no
     * sheet.
     */
    private void showQuantityDialog(ProductDetailAdapterModel model, Activity activity, View v) {
        QuantityPickerSheet quantityPickerSheet = new QuantityPickerSheet();
        quantityPickerSheet.bindOptions(model.getProductDetailModel().getQuantity_ques(), answerView);
        if (activity instanceof AppCompatActivity) {
            quantityPickerSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(), "activity");
        } else if (activity instanceof FragmentActivity) {
            quantityPickerSheet.show(((FragmentActivity)activity).getSupportFragmentManager(), "activity");
        }
    }

    /**
     * Starts the animation before making the layout visible. Nothing happens if the layout lookup
     * returned null.
     */
    public void showShimmer(){
        if(shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the animation and removes the placeholder from layout. It is called before any price
     * is drawn, so a loaded row never shows both the placeholder and the price.
     */
    public void hideShimmer(){
        if(shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }
}
