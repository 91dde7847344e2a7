/*
 * Runs a three-row order screen for one product. Row 0 shows the shipping address, row 1 shows the
 * product with its price, quantity stepper, totals and shipping option, and row 2 holds a
 * free-text remark. The adapter keeps the order state: quantity, minimum quantity, unit and total
 * price, and the chosen shipping index. Every change to that state is copied into the
 * ProductDetailFragment passed in and reported through markAddressSelected, markItemSelected,
 * clearItemSelected or resetActionButton. The constructor computes the starting quantity and
 * total, and the view holders' listeners then keep the fields, the visible totals and the fragment
 * in step. Outside code changes the address through setLocation and the shipping choice through
 * setSelectedShippingIndex.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.VectorApp;
import com.velrevan.search.address2.AddressListFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailModel;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailPriceModel;
import com.velrevan.search.ondemandservice.OdsLandingActivity;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageData;
import com.visa.R;

import java.util.List;

import org.json.JSONArray;

/**
 * The holders read and write the fields below directly, so the adapter is the one shared store of
 * order state; getItemCount and getItemViewType together fix the list at exactly three rows, one
 * per holder type.
 */
public class ProductDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Host used for toasts, runOnUiThread, showing the shipping dialog and launching the address
     * screen; its concrete type decides how the dialog and the address list are opened.
     */
    private Activity activity;
    /**
     * A non-empty value means an address is known: the address row shows it and the product row
     * reads "To be negotiated" instead of asking for one. setLocation replaces it.
     */
    private String shippingAddress = "";
    /**
     * Prefix joined directly to the first product image path, with no separator added between
     * them.
     */
    private String imageBaseUrl = "";
    private ProductDetailModel productDetail;
    private ResultPageData productInfo;
    /**
     * Receives every quantity, price, total, remark and shipping-index change; the constructor
     * reads its orderRemark before anything else, so it must not be null.
     */
    ProductDetailFragment detailsListener;
    /**
     * Scrolled by the remark inputs so that the field being edited stays on screen.
     */
    private RecyclerView recyclerView;
    /**
     * Lower bound for the quantity: 1 unless the product supplies a non-zero MOQ. The minus button
     * stops at it and losing focus raises smaller entries to it.
     */
    int moq = 1;
    /**
     * Current quantity. It can sit below moq while the user is typing, in which case belowMoq and
     * quantityError record that state.
     */
    int quantity = 1;
    /**
     * Quantity already on the product when the screen opened; stays 1 when none was given.
     * Stepping or typing back to it calls resetActionButton instead of markAddressSelected.
     */
    int originalQuantity = 1;
    /**
     * Recomputed as unitPrice × quantity in long arithmetic after every change, e.g. 120 × 5 =
     * 600, and handed to the fragment as a decimal string.
     */
    public long totalPrice = 0;
    /**
     * The product's JD price, read once in the constructor and used for every total.
     */
    long unitPrice = 0;
    /**
     * Kept from onCreateViewHolder so setSelectedShippingIndex can update the shipping text
     * without a rebind; null until row 1 has been created.
     */
    ProductViewHolder productHolder;
    /**
     * Set when the typed quantity is under moq or the field is empty, and cleared when a value at
     * or above moq is typed.
     */
    public boolean belowMoq = false;
    /**
     * Last address handed to setLocation.
     */
    SavedAddress location;
    /**
     * Baseline remark: typing back to exactly this text calls clearItemSelected, while any other
     * non-blank text calls markItemSelected.
     */
    private String originalRemarks = "";
    /**
     * True only when a number below moq was typed; an empty field sets belowMoq but leaves this
     * false.
     */
    public boolean quantityError = false;
    /**
     * Text shown in the product row's remarks layout, which is hidden when this is blank.
     */
    String remarks = "";
    /**
     * JSON array text whose entries are read as strings and picked by selectedShippingIndex.
     */
    String shippingOptions = "";
    /**
     * Position of the chosen shipping entry, mirrored into the fragment's shippingIndex.
     */
    public int selectedShippingIndex = 0;

    /**
     * Derives the starting quantity. A missing or blank qty falls back to a non-zero MOQ, or else
     * 1. A given qty becomes both quantity and originalQuantity, while moq still comes from the
     * product. E.g. qty "" with MOQ 5 gives quantity 5; qty "3" with MOQ 5 gives quantity 3 with
     * moq 5, already under the minimum.
     */
    public ProductDetailAdapter(final Activity activity, final String shippingAddress, final ProductDetailModel productDetail, final ResultPageData resultPageData, String imageBaseUrl, final ProductDetailFragment detailsListener, final RecyclerView recyclerView, final String remarks, final String shippingOptions) {
        this.activity = activity;
        this.shippingAddress = shippingAddress;
        this.productDetail = productDetail;
        this.productInfo = resultPageData;
        this.imageBaseUrl = imageBaseUrl;
        this.detailsListener = detailsListener;
        this.recyclerView = recyclerView;
        this.remarks = remarks;
        this.shippingOptions = shippingOptions;
        // The product row's bind replaces this baseline again whenever the fragment's remark is
        // non-blank.
        this.originalRemarks = detailsListener.orderRemark;
        try {
            if (productDetail == null || productDetail.getQty() == null || productDetail.getQty().trim().length() <= 0) {
                JdMartUtils.log("ravi here moq2 " + this.moq);
                if (productDetail != null && productDetail.getMoq() != null && productDetail.getMoq() != 0) {
                    final int intValue = productDetail.getMoq();
                    this.moq = intValue;
                    this.quantity = intValue;
                    // The fragment is told the same starting quantity so both sides begin equal.
                    detailsListener.quantity = this.quantity;
                }
                else {
                    // With no usable MOQ the order starts at a single unit and the lower bound is
                    // 1.
                    detailsListener.quantity = 1;
                    this.moq = 1;
                    this.quantity = 1;
                }
            }
            else {
                JdMartUtils.log("ravi here moq1 " + this.moq);
                try {
                    // A non-numeric qty leaves quantity and originalQuantity at 1 and only prints
                    // the stack trace; the fragment below still receives 1.
                    this.quantity = Integer.valueOf(productDetail.getQty());
                    this.originalQuantity = Integer.valueOf(productDetail.getQty());
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                detailsListener.quantity = this.quantity;
                // An explicit qty does not override moq, so the starting quantity may lie under
                // it.
                if (productDetail != null && productDetail.getMoq() != null && productDetail.getMoq() != 0) {
                    this.moq = productDetail.getMoq();
                }
            }
            // A null productDetail reaches this line through the fallback branch and throws here.
            // The outer catch then leaves unitPrice and totalPrice at 0 and setTotalPrice is never
            // called.
            final long n = productDetail.getJdPrice();
            this.unitPrice = n;
            detailsListener.price = n;
            // The int quantity is widened to long before multiplying, e.g. 4 × 2500 = 10000, so
            // large totals do not wrap as int would.
            this.totalPrice = this.quantity * n;
            detailsListener.setTotalPrice(String.valueOf(this.totalPrice));
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
        }
    }
    
    /**
     * Each holder reads adapter fields inside bind, so rebinding any row redraws it from the
     * current state; the position argument is not needed.
     */
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int n) {
        if (viewHolder instanceof AddressViewHolder) {
            final AddressViewHolder addressViewHolder = (AddressViewHolder)viewHolder;
            addressViewHolder.bind();
        }
        else if (viewHolder instanceof ProductViewHolder) {
            final ProductViewHolder productViewHolder = (ProductViewHolder)viewHolder;
            productViewHolder.bind();
        }
        else if (viewHolder instanceof RemarksViewHolder) {
            final RemarksViewHolder remarksViewHolder = (RemarksViewHolder)viewHolder;
            remarksViewHolder.bind();
        }
    }
    
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int n) {
        // Type 0 is the address row, 1 the product row and 2 the remarks row. Because
        // getItemViewType returns the position and there are three items, the placeholder branch
        // is never reached.
        if (n == 0) {
            final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.summary_address_item, viewGroup, false);
            return new AddressViewHolder(inflate);
        }
        if (n == 1) {
            final View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.summary_additem_item, viewGroup, false);
            // The product holder is remembered so later shipping changes can reach its views
            // directly.
            return this.productHolder = new ProductViewHolder(inflate2);
        }
        if (n == 2) {
            final View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.summary_orderremark_item, viewGroup, false);
            return new RemarksViewHolder(inflate3);
        }
        return new PlaceholderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.type_dummy, viewGroup, false));
    }
    
    /**
     * Records the index in both the adapter and the fragment, then re-parses shippingOptions to
     * show the chosen entry. An index past the array end makes getString throw; the catch keeps
     * the old text while the new index stays stored.
     */
    public void setSelectedShippingIndex(final int n) {
        this.selectedShippingIndex = n;
        this.detailsListener.shippingIndex = this.selectedShippingIndex;
        try {
            // Before row 1 exists only the index is stored, and that row's first bind shows the
            // matching entry.
            if (this.productHolder != null) {
                try {
                    final JSONArray jsonArray = new JSONArray(this.shippingOptions);
                    // An empty array leaves the text unchanged.
                    if (jsonArray.length() > 0) {
                        this.productHolder.shippingAddressText.setText((CharSequence)jsonArray.getString(this.selectedShippingIndex));
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
    
    /**
     * Only stores the address; the address row and the shipping status change on the next bind,
     * because this method does not notify the adapter. A null location throws here.
     */
    public void setLocation(final SavedAddress location) {
        this.shippingAddress = location.getFullAddress();
        this.location = location;
    }
    
    /**
     * Fixed at three rows: address, product and remarks.
     */
    public int getItemCount() {
        return 3;
    }
    
    /**
     * The identity mapping makes each row's view type equal to its position.
     */
    public int getItemViewType(final int n) {
        return n;
    }
    
    /**
     * Row 2 holds a remark input with a character counter, and every edit is written straight into
     * the fragment's orderRemark.
     */
    private class RemarksViewHolder extends RecyclerView.ViewHolder {
        TextView remarksCounter;
        EditText remarksInput;
        
        public RemarksViewHolder(@NonNull final View view) {
            super(view);
            this.remarksInput = view.findViewById(R.id.remarksEt);
            this.remarksCounter = view.findViewById(R.id.rem_count);
        }
        
        /**
         * Restores a non-blank saved remark and its untrimmed length, so "Fragile" shows 7/200,
         * and then attaches the touch, click and text listeners.
         */
        public void bind() {
            try {
                final String orderRemark = ProductDetailAdapter.this.detailsListener.orderRemark;
                if (orderRemark != null && orderRemark.trim().length() > 0) {
                    this.remarksInput.setText((CharSequence)ProductDetailAdapter.this.detailsListener.orderRemark);
                    this.remarksCounter.setText((CharSequence)(ProductDetailAdapter.this.detailsListener.orderRemark.length() + "/200"));
                }
                // While the input has focus, the parent is asked not to intercept touches, so
                // drags scroll the text inside the field rather than the list. A masked action of
                // ACTION_SCROLL hands interception back and consumes the event.
                this.remarksInput.setOnTouchListener((View.OnTouchListener)new View.OnTouchListener() {
                    public boolean onTouch(final View view, final MotionEvent motionEvent) {
                        if (RemarksViewHolder.this.remarksInput.hasFocus()) {
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                                view.getParent().requestDisallowInterceptTouchEvent(false);
                                return true;
                            }
                        }
                        return false;
                    }
                });
                // Posting defers the check until after the click's own focus handling. If focus
                // still has not arrived, the list scrolls to row 2 and focus is requested
                // explicitly.
                this.remarksInput.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                    public void onClick(final View view) {
                        try {
                            new Handler().post((Runnable)new Runnable() {
                                @Override
                                public void run() {
                                    if (!RemarksViewHolder.this.remarksInput.hasFocus()) {
                                        ProductDetailAdapter.this.recyclerView.smoothScrollToPosition(2);
                                        RemarksViewHolder.this.remarksInput.requestFocus();
                                    }
                                }
                            });
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                this.remarksInput.addTextChangedListener((TextWatcher)new TextWatcher() {
                    public void afterTextChanged(final Editable editable) {
                        try {
                            // Non-blank text becomes the order remark and the counter shows the
                            // trimmed length, so "  ok  " shows 2/200. Text equal to
                            // originalRemarks, untrimmed, clears the item mark and any difference
                            // sets it.
                            if (editable.toString().trim().length() > 0) {
                                ProductDetailAdapter.this.detailsListener.orderRemark = editable.toString();
                                RemarksViewHolder.this.remarksCounter.setText((CharSequence)(editable.toString().trim().length() + "/200"));
                                if (ProductDetailAdapter.this.originalRemarks.equals(ProductDetailAdapter.this.detailsListener.orderRemark)) {
                                    ProductDetailAdapter.this.detailsListener.clearItemSelected();
                                }
                                else {
                                    ProductDetailAdapter.this.detailsListener.markItemSelected();
                                }
                            }
                            else {
                                // Blank text stores an empty remark. The mark is cleared only when
                                // the original was blank too, because erasing a stored remark
                                // counts as a change.
                                ProductDetailAdapter.this.detailsListener.orderRemark = "";
                                if (ProductDetailAdapter.this.originalRemarks.trim().length() == 0) {
                                    ProductDetailAdapter.this.detailsListener.clearItemSelected();
                                }
                                else {
                                    ProductDetailAdapter.this.detailsListener.markItemSelected();
                                }
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    
                    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }
                    
                    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }
                });
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Row 1 holds the product details, the price lines, the quantity stepper, the totals, the
     * shipping option and a remark input of its own; all of its listeners edit the outer adapter's
     * order state.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView companyText;
        AppCompatImageView decreaseButton;
        TextView displayNameText;
        EditText quantityInput;
        AppCompatImageView increaseButton;
        TextView moqText;
        ImageView productImage;
        TextView totalText;
        TextView previewText;
        TextView priceText;
        TextView priceWithUnitText;
        TextView unitSubtotalText;
        TextView subtotalText;
        TextView shippingStatusText;
        AppCompatEditText remarksInput;
        TextView remarksCounterText;
        TextView shippingAddressText;
        TextView remarksText;
        LinearLayout remarksLayout;
        RelativeLayout shippingLayout;
        
        /**
         * remarksEt and rem_count are the same ids the remarks row uses; here they resolve inside
         * the product row's own layout.
         */
        public ProductViewHolder(@NonNull final View view) {
            super(view);
            this.companyText = view.findViewById(R.id.compNameTxt);
            this.displayNameText = view.findViewById(R.id.res_nameTxt);
            this.priceText = view.findViewById(R.id.total_tv);
            this.quantityInput = view.findViewById(R.id.et_qty);
            this.totalText = view.findViewById(R.id.qty_price);
            this.previewText = view.findViewById(R.id.previewValueTxt);
            this.priceWithUnitText = view.findViewById(R.id.pricePluoUnit);
            this.moqText = view.findViewById(R.id.resMoqTxt);
            this.productImage = view.findViewById(R.id.res_img);
            this.decreaseButton = view.findViewById(R.id.qty_minus);
            this.increaseButton = view.findViewById(R.id.qty_plus);
            this.unitSubtotalText = view.findViewById(R.id.priceMulByNu);
            this.subtotalText = view.findViewById(R.id.subtotal_price);
            this.shippingStatusText = view.findViewById(R.id.text2);
            this.remarksInput = view.findViewById(R.id.remarksEt);
            this.remarksCounterText = view.findViewById(R.id.rem_count);
            this.shippingAddressText = view.findViewById(R.id.shipping_address_tv);
            this.remarksText = view.findViewById(R.id.available_slot_tv);
            this.remarksLayout = view.findViewById(R.id.remarks_layout);
            this.shippingLayout = view.findViewById(R.id.shipping_address_lyt);
        }
        
        /**
         * Fills the product details first and then attaches listeners. Each section has its own
         * try, so one failing section does not stop the later ones, and the outer try covers the
         * rest.
         */
        public void bind() {
            try {
                // The company line appears only when the result-page data carries a non-empty
                // company name; otherwise the view keeps its layout text.
                if (ProductDetailAdapter.this.productInfo != null && ProductDetailAdapter.this.productInfo.getCompanyName() != null && ProductDetailAdapter.this.productInfo.getCompanyName().length() > 0) {
                    final TextView companyText = this.companyText;
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Company: ");
                    sb.append(ProductDetailAdapter.this.productInfo.getCompanyName());
                    companyText.setText((CharSequence)sb.toString());
                }
                if (ProductDetailAdapter.this.productDetail != null && ProductDetailAdapter.this.productDetail.getDisplayname() != null && ProductDetailAdapter.this.productDetail.getDisplayname().length() > 0) {
                    this.displayNameText.setText((CharSequence)ProductDetailAdapter.this.productDetail.getDisplayname());
                }
                // Only the first image is shown. Its path is appended to imageBaseUrl and loaded
                // at high priority, with a drawable resource passed as the default.
                if (ProductDetailAdapter.this.productDetail != null && ProductDetailAdapter.this.productDetail.getPaimage() != null && ProductDetailAdapter.this.productDetail.getPaimage().size() > 0) {
                    final String string = ProductDetailAdapter.this.imageBaseUrl + ProductDetailAdapter.this.productDetail.getPaimage().get(0);
                    ImageLoader.getInstance().loadImageWithDefaultListener(this.productImage, string, 0, 0, ImageLoader.DEFAULT_MODE, 2131233722, Priority.HIGH);
                }
                // The input starts at the adapter's quantity, which may already be under moq when
                // a qty was supplied.
                this.quantityInput.setText((CharSequence)String.valueOf(ProductDetailAdapter.this.quantity));
                // The filter admits only values from 1 to 99999999. setText passes through it too,
                // so a number outside that range given to setText is replaced by empty text.
                this.quantityInput.setFilters(new InputFilter[] { new QuantityInputFilter("1", "99999999") });
                // priceText is built only when preview values exist; otherwise a later branch
                // fills priceWithUnitText instead, so each product uses one of the two price
                // views.
                if (ProductDetailAdapter.this.productDetail != null && ProductDetailAdapter.this.productDetail.getPreviewValueNew() != null && ProductDetailAdapter.this.productDetail.getPreviewValueNew().size() > 0) {
                    // When neither price node has text, the raw JD price is shown with no currency
                    // sign, formatting or unit.
                    if (ProductDetailAdapter.this.productDetail == null || ProductDetailAdapter.this.productDetail.getPrice() == null || ((ProductDetailAdapter.this.productDetail.getPrice().getNode1() == null || ProductDetailAdapter.this.productDetail.getPrice().getNode1().length() <= 0) && (ProductDetailAdapter.this.productDetail.getPrice().getNode2() == null || ProductDetailAdapter.this.productDetail.getPrice().getNode2().length() <= 0))) {
                        if (ProductDetailAdapter.this.productDetail != null) {
                            this.priceText.setText((CharSequence)String.valueOf(ProductDetailAdapter.this.productDetail.getJdPrice()));
                        }
                    }
                    else {
                        // Builds "₹ " plus the formatted unit price in 15 dip bold dark text,
                        // followed by " / " and the unit in 12 dip bold grey. The unit part stays
                        // empty when moqunit is blank.
                        try {
                            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            String concat = "";
                            final StringBuilder sb2 = new StringBuilder();
                            sb2.append("₹ ");
                            sb2.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.unitPrice)));
                            final String priceString = sb2.toString();
                            if (ProductDetailAdapter.this.productDetail != null && ProductDetailAdapter.this.productDetail.getMoqunit() != null && ProductDetailAdapter.this.productDetail.getMoqunit().trim().length() > 0) {
                                final StringBuilder sb3 = new StringBuilder();
                                sb3.append(" / ");
                                sb3.append(ProductDetailAdapter.this.productDetail.getMoqunit());
                                concat = sb3.toString();
                            }
                            final SpannableString priceSpan = new SpannableString(priceString);
                            final SpannableString unitSpan = new SpannableString(concat);
                            priceSpan.setSpan((Object)new AbsoluteSizeSpan(15, true), 0, priceString.length(), 0);
                            priceSpan.setSpan((Object)new StyleSpan(Typeface.BOLD), 0, priceString.length(), 0);
                            priceSpan.setSpan((Object)new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            unitSpan.setSpan((Object)new AbsoluteSizeSpan(12, true), 0, concat.length(), 0);
                            unitSpan.setSpan((Object)new StyleSpan(Typeface.BOLD), 0, concat.length(), 0);
                            unitSpan.setSpan((Object)new ForegroundColorSpan(Color.parseColor("#788798")), 0, concat.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.append((CharSequence)priceSpan);
                            spannableStringBuilder.append((CharSequence)unitSpan);
                            // A failure while adding the struck-out price still shows the price built so far
                            try {
                                final ProductDetailPriceModel price = ProductDetailAdapter.this.productDetail.getPrice();
                                // The product's own strike price wins, and the result-page strike
                                // price is used only when the product has none. The struck text is
                                // sized at 12 × screen density in pixels, truncated, e.g. density
                                // 2.75 gives 33 px, and two spaces separate it from the price.
                                if (price != null && ProductDetailAdapter.this.productDetail.getPrice().getStrikeprice().trim().length() > 0) {
                                    final Spannable spannable = new SpannableString(ProductDetailAdapter.this.productDetail.getPrice().getStrikeprice());
                                    spannable.setSpan((Object)new StrikethroughSpan(), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannable.setSpan((Object)new AbsoluteSizeSpan((int)(12 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannable.setSpan((Object)new FontSpan(1), 0, spannable.length(), 0);
                                    spannable.setSpan((Object)new ForegroundColorSpan(Color.parseColor("#717171")), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableStringBuilder.append((CharSequence)"  ").append((CharSequence)spannable);
                                }
                                else if (ProductDetailAdapter.this.productInfo != null && ProductDetailAdapter.this.productInfo.getStrikePrice() != null && ProductDetailAdapter.this.productInfo.getStrikePrice().trim().length() > 0) {
                                    final Spannable spannable2 = new SpannableString(ProductDetailAdapter.this.productInfo.getStrikePrice());
                                    spannable2.setSpan((Object)new StrikethroughSpan(), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannable2.setSpan((Object)new AbsoluteSizeSpan((int)(12 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannable2.setSpan((Object)new FontSpan(1), 0, spannable2.length(), 0);
                                    spannable2.setSpan((Object)new ForegroundColorSpan(Color.parseColor("#717171")), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableStringBuilder.append((CharSequence)"  ").append((CharSequence)spannable2);
                                }
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            this.priceText.setText((CharSequence)spannableStringBuilder);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                try {
                    // The grand total uses the constructor's totalPrice, so it reflects the
                    // starting quantity until a listener recomputes it.
                    this.totalText.setText((CharSequence)("₹ " + HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice))));
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                try {
                    // This is the constructor's remarks string, not the fragment's order remark,
                    // and it has its own layout that is shown only when the string is non-blank.
                    if (ProductDetailAdapter.this.remarks != null && ProductDetailAdapter.this.remarks.trim().length() > 0) {
                        this.remarksText.setText((CharSequence)ProductDetailAdapter.this.remarks);
                        this.remarksLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        this.remarksLayout.setVisibility(View.GONE);
                    }
                    // The shipping row appears only when shippingOptions parses to a non-empty
                    // array. Blank text, an empty array, a parse error or an out-of-range index
                    // all hide it.
                    if (ProductDetailAdapter.this.shippingOptions != null && ProductDetailAdapter.this.shippingOptions.trim().length() > 0) {
                        try {
                            final JSONArray jsonArray = new JSONArray(ProductDetailAdapter.this.shippingOptions);
                            if (jsonArray.length() > 0) {
                                this.shippingAddressText.setText((CharSequence)jsonArray.getString(ProductDetailAdapter.this.selectedShippingIndex));
                                this.shippingLayout.setVisibility(View.VISIBLE);
                                // Opens the option picker with the raw JSON under "array" and the
                                // current index under "pos", with this adapter as its listener. An
                                // AppCompatActivity is itself a FragmentActivity, so the second
                                // test catches only other FragmentActivity hosts, and a plain
                                // Activity host shows nothing.
                                this.shippingLayout.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                                    public void onClick(final View view) {
                                        try {
                                            final OptionsDialogFragment optionsDialogFragment = new OptionsDialogFragment();
                                            final Bundle arguments = new Bundle();
                                            arguments.putString("array", ProductDetailAdapter.this.shippingOptions);
                                            arguments.putInt("pos", ProductDetailAdapter.this.selectedShippingIndex);
                                            optionsDialogFragment.setArguments(arguments);
                                            optionsDialogFragment.setCancelable(true);
                                            optionsDialogFragment.setListener(ProductDetailAdapter.this);
                                            if (ProductDetailAdapter.this.activity instanceof AppCompatActivity) {
                                                optionsDialogFragment.show(((AppCompatActivity)ProductDetailAdapter.this.activity).getSupportFragmentManager(), "shippingDialog");
                                            }
                                            else if (ProductDetailAdapter.this.activity instanceof FragmentActivity) {
                                                optionsDialogFragment.show(((FragmentActivity)ProductDetailAdapter.this.activity).getSupportFragmentManager(), "shippingDialog");
                                            }
                                        }
                                        catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                            }
                            else {
                                this.shippingLayout.setVisibility(View.GONE);
                            }
                        }
                        catch (Exception ex3) {
                            ex3.printStackTrace();
                            this.shippingLayout.setVisibility(View.GONE);
                        }
                    }
                    else {
                        this.shippingLayout.setVisibility(View.GONE);
                    }
                }
                catch (Exception ex4) {
                    ex4.printStackTrace();
                }
                try {
                    // The preview text joins entries as "element 0: element 2". With two or more
                    // entries the loop takes entries 0 to 2 as far as they exist, e.g. [Color,_,Red],
                    // [Size,_,L], [Pack,_,10] give "Color: Red, Size: L, Pack: 10"; two entries give
                    // "Color: Red, Size: L" and a single entry gives just "Color: Red".
                    if (ProductDetailAdapter.this.productDetail != null && ProductDetailAdapter.this.productDetail.getPreviewValueNew() != null && ProductDetailAdapter.this.productDetail.getPreviewValueNew().size() > 0) {
                        try {
                            if (ProductDetailAdapter.this.productDetail.getPreviewValueNew().size() >= 2) {
                                String text = "";
                                for (int i = 0; i <= 2 && i < ProductDetailAdapter.this.productDetail.getPreviewValueNew().size(); ++i) {
                                    if (i == 0) {
                                        final StringBuilder sb4 = new StringBuilder();
                                        sb4.append((String)((List)ProductDetailAdapter.this.productDetail.getPreviewValueNew().get(i)).get(0));
                                        sb4.append(": ");
                                        sb4.append((String)((List)ProductDetailAdapter.this.productDetail.getPreviewValueNew().get(i)).get(2));
                                        text = sb4.toString();
                                    }
                                    else {
                                        final StringBuilder sb5 = new StringBuilder();
                                        sb5.append(text);
                                        sb5.append(", ");
                                        sb5.append((String)((List)ProductDetailAdapter.this.productDetail.getPreviewValueNew().get(i)).get(0));
                                        sb5.append(": ");
                                        sb5.append((String)((List)ProductDetailAdapter.this.productDetail.getPreviewValueNew().get(i)).get(2));
                                        text = sb5.toString();
                                    }
                                }
                                this.previewText.setText((CharSequence)text);
                                this.previewText.setVisibility(View.VISIBLE);
                            }
                            else if (ProductDetailAdapter.this.productDetail.getPreviewValueNew().size() == 1) {
                                final StringBuilder sb6 = new StringBuilder();
                                sb6.append((String)((List)ProductDetailAdapter.this.productDetail.getPreviewValueNew().get(0)).get(0));
                                sb6.append(": ");
                                sb6.append((String)((List)ProductDetailAdapter.this.productDetail.getPreviewValueNew().get(0)).get(2));
                                this.previewText.setText((CharSequence)sb6.toString());
                                this.previewText.setVisibility(View.VISIBLE);
                            }
                            else {
                                this.previewText.setVisibility(View.GONE);
                            }
                        }
                        catch (Exception ex6) {
                            // Any failure while reading the entries hides the preview rather than
                            // showing partial text.
                            this.previewText.setVisibility(View.GONE);
                            ex6.printStackTrace();
                        }
                    }
                    else if (ProductDetailAdapter.this.productDetail != null && ProductDetailAdapter.this.productDetail.getPrice() != null && ((ProductDetailAdapter.this.productDetail.getPrice().getNode1() != null && ProductDetailAdapter.this.productDetail.getPrice().getNode1().length() > 0) || (ProductDetailAdapter.this.productDetail.getPrice().getNode2() != null && ProductDetailAdapter.this.productDetail.getPrice().getNode2().length() > 0))) {
                        try {
                            final StringBuilder sb7 = new StringBuilder();
                            String concat2 = "";
                            sb7.append("₹ ");
                            sb7.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.unitPrice)));
                            final String string2 = sb7.toString();
                            if (ProductDetailAdapter.this.productDetail != null && ProductDetailAdapter.this.productDetail.getMoqunit() != null && ProductDetailAdapter.this.productDetail.getMoqunit().trim().length() > 0) {
                                final StringBuilder sb8 = new StringBuilder();
                                sb8.append(" / ");
                                sb8.append(ProductDetailAdapter.this.productDetail.getMoqunit());
                                concat2 = sb8.toString();
                            }
                            final Spannable spannable3 = new SpannableString((CharSequence)string2);
                            final Spannable spannable4 = new SpannableString((CharSequence)concat2);
                            spannable3.setSpan((Object)new AbsoluteSizeSpan(17, true), 0, string2.length(), 0);
                            spannable3.setSpan((Object)new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable4.setSpan((Object)new AbsoluteSizeSpan(14, true), 0, concat2.length(), 0);
                            spannable4.setSpan((Object)new ForegroundColorSpan(Color.parseColor("#788798")), 0, concat2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            this.priceWithUnitText.setText(TextUtils.concat(new CharSequence[] { spannable3, spannable4 }));
                            this.priceWithUnitText.setVisibility(View.VISIBLE);
                        }
                        catch (Exception ex5) {
                            ex5.printStackTrace();
                        }
                        // The MOQ text reads e.g. "MOQ: 5 Piece". With no MOQ the view is still
                        // made visible, but its text is left as the layout had it.
                        this.moqText.setVisibility(View.VISIBLE);
                        if (ProductDetailAdapter.this.productDetail.getMoq() != null && ProductDetailAdapter.this.productDetail.getMoq() != 0) {
                            final TextView moqText = this.moqText;
                            final StringBuilder sb9 = new StringBuilder();
                            sb9.append("MOQ: ");
                            sb9.append(ProductDetailAdapter.this.productDetail.getMoq());
                            sb9.append(" ");
                            sb9.append(ProductDetailAdapter.this.productDetail.getMoqunit());
                            moqText.setText((CharSequence)sb9.toString());
                        }
                    }
                }
                catch (Exception ex6) {
                    ex6.printStackTrace();
                }
                // Steps down by one unless the quantity equals moq exactly, where a toast refuses.
                // Each step recomputes the total, rewrites three total views and the input, and
                // tells the fragment, e.g. unit 120 at quantity 6 gives 600 at quantity 5.
                this.decreaseButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                    public void onClick(final View view) {
                        try {
                            if (ProductViewHolder.this.getAdapter().quantity != ProductViewHolder.this.getAdapter().moq) {
                                final ProductDetailAdapter adapter = ProductViewHolder.this.getAdapter();
                                --adapter.quantity;
                                ProductDetailAdapter.this.detailsListener.quantity = adapter.quantity;
                                adapter.totalPrice = adapter.unitPrice * adapter.quantity;
                                final TextView totalText = ProductViewHolder.this.totalText;
                                final StringBuilder sb = new StringBuilder();
                                sb.append("₹ ");
                                sb.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                                totalText.setText((CharSequence)sb.toString());
                                // setText on the input also runs the quantity watcher, which
                                // parses this same value and updates the state and the fragment
                                // again.
                                ProductViewHolder.this.quantityInput.setText((CharSequence)String.valueOf(ProductViewHolder.this.getAdapter().quantity));
                                final TextView unitSubtotalText = ProductViewHolder.this.unitSubtotalText;
                                final StringBuilder sb2 = new StringBuilder();
                                sb2.append("₹ ");
                                sb2.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                                unitSubtotalText.setText((CharSequence)sb2.toString());
                                final TextView subtotalText = ProductViewHolder.this.subtotalText;
                                final StringBuilder sb3 = new StringBuilder();
                                sb3.append("₹ ");
                                sb3.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                                subtotalText.setText((CharSequence)sb3.toString());
                                ProductDetailAdapter.this.detailsListener.setTotalPrice(String.valueOf(ProductDetailAdapter.this.totalPrice));
                                final StringBuilder sb4 = new StringBuilder();
                                sb4.append("krsna qty ");
                                sb4.append(ProductDetailAdapter.this.originalQuantity);
                                sb4.append(" ");
                                sb4.append(ProductDetailAdapter.this.quantity);
                                JdMartUtils.log(sb4.toString());
                                // Returning to originalQuantity calls resetActionButton, and any
                                // other value at or above moq calls markAddressSelected. E.g. a
                                // screen opened at 5 that steps 6 → 5 is reset.
                                if (ProductDetailAdapter.this.originalQuantity != ProductDetailAdapter.this.quantity) {
                                    final StringBuilder sb5 = new StringBuilder();
                                    sb5.append("krsna qty0 ");
                                    sb5.append(ProductDetailAdapter.this.originalQuantity);
                                    sb5.append(" ");
                                    sb5.append(ProductDetailAdapter.this.quantity);
                                    JdMartUtils.log(sb5.toString());
                                    if (ProductDetailAdapter.this.quantity >= ProductDetailAdapter.this.moq) {
                                        ProductDetailAdapter.this.detailsListener.markAddressSelected();
                                    }
                                }
                                else {
                                    JdMartUtils.log("ravi here err enable 4");
                                    ProductDetailAdapter.this.detailsListener.resetActionButton();
                                }
                            }
                            else {
                                Toast.makeText(ProductDetailAdapter.this.activity, (CharSequence)"Selected Quantity can not be less than MOQ.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                // Steps up by one using the same recompute, display and notify sequence as the
                // minus button, then applies the same originalQuantity comparison.
                this.increaseButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                    public void onClick(final View view) {
                        try {
                            final ProductDetailAdapter adapter = ProductViewHolder.this.getAdapter();
                            ++adapter.quantity;
                            ProductDetailAdapter.this.detailsListener.quantity = ProductViewHolder.this.getAdapter().quantity;
                            ProductViewHolder.this.getAdapter().totalPrice = ProductViewHolder.this.getAdapter().unitPrice * ProductViewHolder.this.getAdapter().quantity;
                            final TextView totalText = ProductViewHolder.this.totalText;
                            final StringBuilder sb = new StringBuilder();
                            sb.append("₹ ");
                            sb.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                            totalText.setText((CharSequence)sb.toString());
                            // As with the minus button, this setText also runs the quantity
                            // watcher.
                            ProductViewHolder.this.quantityInput.setText((CharSequence)String.valueOf(ProductViewHolder.this.getAdapter().quantity));
                            final TextView unitSubtotalText = ProductViewHolder.this.unitSubtotalText;
                            final StringBuilder sb2 = new StringBuilder();
                            sb2.append("₹ ");
                            sb2.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                            unitSubtotalText.setText((CharSequence)sb2.toString());
                            final TextView subtotalText = ProductViewHolder.this.subtotalText;
                            final StringBuilder sb3 = new StringBuilder();
                            sb3.append("₹ ");
                            sb3.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                            subtotalText.setText((CharSequence)sb3.toString());
                            ProductDetailAdapter.this.detailsListener.setTotalPrice(String.valueOf(ProductDetailAdapter.this.totalPrice));
                            if (ProductDetailAdapter.this.originalQuantity != ProductDetailAdapter.this.quantity) {
                                if (ProductDetailAdapter.this.quantity >= ProductDetailAdapter.this.moq) {
                                    ProductDetailAdapter.this.detailsListener.markAddressSelected();
                                }
                            }
                            else {
                                JdMartUtils.log("ravi here err enable 3");
                                ProductDetailAdapter.this.detailsListener.resetActionButton();
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                // Runs after every edit, including setText from the buttons, the focus handler and
                // its own runnable, and turns the text into the quantity, flags and totals.
                this.quantityInput.addTextChangedListener((TextWatcher)new TextWatcher() {
                    public void afterTextChanged(final Editable editable) {
                        // Detached while the text is rewritten so that setText does not re-enter this watcher
                        ProductViewHolder.this.quantityInput.removeTextChangedListener((TextWatcher)this);
                        try {
                            if (editable != null && editable.toString() != null && editable.toString().trim().length() > 0) {
                                // Text that does not parse as an int jumps to the catch at the end
                                // of this watcher.
                                final int intValue = Integer.valueOf(editable.toString());
                                // A value at or above moq is accepted: both flags clear, the
                                // quantity and the fragment update, and markAddressSelected fires
                                // only when the value differs from originalQuantity.
                                if (intValue >= ProductDetailAdapter.this.moq) {
                                    ProductDetailAdapter.this.belowMoq = false;
                                    ProductDetailAdapter.this.quantityError = false;
                                    ProductDetailAdapter.this.quantity = intValue;
                                    ProductDetailAdapter.this.detailsListener.quantity = intValue;
                                    if (ProductDetailAdapter.this.originalQuantity != intValue) {
                                        ProductDetailAdapter.this.detailsListener.markAddressSelected();
                                    }
                                    else {
                                        final StringBuilder sb = new StringBuilder();
                                        sb.append("ravi here err enable 2 ");
                                        sb.append(ProductDetailAdapter.this.originalQuantity);
                                        sb.append(" ");
                                        sb.append(ProductDetailAdapter.this.quantity);
                                        sb.append(" ");
                                        sb.append(ProductDetailAdapter.this.moq);
                                        JdMartUtils.log(sb.toString());
                                    }
                                    // unitPrice × quantity, e.g. 250 × 12 = 3000.
                                    ProductDetailAdapter.this.totalPrice = ProductDetailAdapter.this.unitPrice * ProductDetailAdapter.this.quantity;
                                    try {
                                        // The watcher already runs on the UI thread, so
                                        // runOnUiThread executes this at once while the watcher is
                                        // still detached. Rewriting the text normalises it, e.g.
                                        // "007" becomes "7", without re-entering.
                                        ProductDetailAdapter.this.activity.runOnUiThread((Runnable)new Runnable() {
                                            @Override
                                            public void run() {
                                                ProductViewHolder.this.quantityInput.setText((CharSequence)String.valueOf(ProductViewHolder.this.getAdapter().quantity));
                                                ProductDetailAdapter.this.detailsListener.setTotalPrice(String.valueOf(ProductDetailAdapter.this.totalPrice));
                                                final TextView totalText = ProductViewHolder.this.totalText;
                                                final StringBuilder sb = new StringBuilder();
                                                sb.append("₹ ");
                                                sb.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                                                totalText.setText((CharSequence)sb.toString());
                                                final TextView unitSubtotalText = ProductViewHolder.this.unitSubtotalText;
                                                final StringBuilder sb2 = new StringBuilder();
                                                sb2.append("₹ ");
                                                sb2.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                                                unitSubtotalText.setText((CharSequence)sb2.toString());
                                                final TextView subtotalText = ProductViewHolder.this.subtotalText;
                                                final StringBuilder sb3 = new StringBuilder();
                                                sb3.append("₹ ");
                                                sb3.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                                                subtotalText.setText((CharSequence)sb3.toString());
                                            }
                                        });
                                    }
                                    catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    if (ProductDetailAdapter.this.location != null && ProductDetailAdapter.this.location.getFullAddress() != null) {
                                        ProductDetailAdapter.this.location.getFullAddress().trim().length();
                                    }
                                }
                                else {
                                    // A value under moq is still stored and priced, but both flags
                                    // are set and the action button is reset. Its layout gets
                                    // another background drawable and a toast states the minimum.
                                    ProductDetailAdapter.this.quantity = intValue;
                                    ProductDetailAdapter.this.belowMoq = true;
                                    ProductDetailAdapter.this.quantityError = true;
                                    ProductDetailAdapter.this.detailsListener.quantity = intValue;
                                    ProductDetailAdapter.this.totalPrice = ProductDetailAdapter.this.unitPrice * intValue;
                                    JdMartUtils.log("ravi here err enable 1");
                                    ProductDetailAdapter.this.detailsListener.resetActionButton();
                                    try {
                                        ProductDetailAdapter.this.activity.runOnUiThread((Runnable)new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        });
                                    }
                                    catch (Exception ex2) {
                                        ex2.printStackTrace();
                                    }
                                    Toast.makeText(ProductDetailAdapter.this.activity, (CharSequence)"Selected Quantity can not be less than MOQ.", Toast.LENGTH_SHORT).show();
                                    ProductDetailAdapter.this.detailsListener.actionLayout.setBackgroundResource(R.drawable.catalogue_two_sided_rounded_frey);
                                }
                            }
                            else {
                                // An empty field sets belowMoq without quantityError and prices
                                // the order at moq, e.g. moq 10 at 45 gives 450. The input is left
                                // empty so the user can keep typing.
                                ProductDetailAdapter.this.belowMoq = true;
                                ProductDetailAdapter.this.quantityError = false;
                                ProductDetailAdapter.this.quantity = ProductDetailAdapter.this.moq;
                                ProductDetailAdapter.this.detailsListener.quantity = ProductDetailAdapter.this.moq;
                                ProductDetailAdapter.this.totalPrice = ProductDetailAdapter.this.unitPrice * ProductDetailAdapter.this.moq;
                                try {
                                    ProductDetailAdapter.this.activity.runOnUiThread((Runnable)new Runnable() {
                                        @Override
                                        public void run() {
                                            ProductDetailAdapter.this.detailsListener.setTotalPrice(String.valueOf(ProductDetailAdapter.this.totalPrice));
                                            final TextView totalText = ProductViewHolder.this.totalText;
                                            final StringBuilder sb = new StringBuilder();
                                            sb.append("₹ ");
                                            sb.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                                            totalText.setText((CharSequence)sb.toString());
                                            final TextView unitSubtotalText = ProductViewHolder.this.unitSubtotalText;
                                            final StringBuilder sb2 = new StringBuilder();
                                            sb2.append("₹ ");
                                            sb2.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                                            unitSubtotalText.setText((CharSequence)sb2.toString());
                                            final TextView subtotalText = ProductViewHolder.this.subtotalText;
                                            final StringBuilder sb3 = new StringBuilder();
                                            sb3.append("₹ ");
                                            sb3.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                                            subtotalText.setText((CharSequence)sb3.toString());
                                        }
                                    });
                                }
                                catch (Exception ex3) {
                                    ex3.printStackTrace();
                                }
                            }
                        }
                        catch (Exception ex4) {
                            // On any failure, such as text that Integer.valueOf rejects, the last
                            // stored quantity is kept and repriced and the toast and background
                            // change are shown; belowMoq is set only when the field is empty.
                            if (ProductViewHolder.this.quantityInput.getText() == null || ProductViewHolder.this.quantityInput.getText().toString().length() == 0) {
                                ProductDetailAdapter.this.belowMoq = true;
                                ProductDetailAdapter.this.quantityError = false;
                            }
                            final ProductDetailAdapter adapter = ProductViewHolder.this.getAdapter();
                            ProductDetailAdapter.this.detailsListener.quantity = adapter.quantity;
                            adapter.totalPrice = adapter.unitPrice * adapter.quantity;
                            final TextView unitSubtotalText2 = ProductViewHolder.this.unitSubtotalText;
                            final StringBuilder sb = new StringBuilder();
                            sb.append("₹ ");
                            sb.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                            unitSubtotalText2.setText((CharSequence)sb.toString());
                            final TextView subtotalText2 = ProductViewHolder.this.subtotalText;
                            final StringBuilder sb2 = new StringBuilder();
                            sb2.append("₹ ");
                            sb2.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                            subtotalText2.setText((CharSequence)sb2.toString());
                            ProductDetailAdapter.this.detailsListener.setTotalPrice(String.valueOf(ProductDetailAdapter.this.totalPrice));
                            Toast.makeText(ProductDetailAdapter.this.activity, (CharSequence)"Selected Quantity can not be less than MOQ.", Toast.LENGTH_SHORT).show();
                            ProductDetailAdapter.this.detailsListener.actionLayout.setBackgroundResource(R.drawable.catalogue_two_sided_rounded_frey);
                            ex4.printStackTrace();
                        }
                        // The watcher is re-attached only after all rewrites, and the cursor then
                        // moves to the end so typing continues after the last digit.
                        ProductViewHolder.this.quantityInput.addTextChangedListener((TextWatcher)this);
                        try {
                            ProductViewHolder.this.quantityInput.setSelection(ProductViewHolder.this.quantityInput.getText().length());
                        }
                        catch (Exception ex5) {
                            ex5.printStackTrace();
                        }
                    }
                    
                    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }
                    
                    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }
                });
                // On losing focus, a value under moq, an empty field or unparsable text is
                // replaced by moq, e.g. 3 with moq 10 becomes 10. That setText runs the quantity
                // watcher, which also refreshes totalText and notifies the fragment.
                this.quantityInput.setOnFocusChangeListener((View.OnFocusChangeListener)new View.OnFocusChangeListener() {
                    public void onFocusChange(final View view, final boolean hasFocus) {
                        if (!hasFocus) {
                            try {
                                if (ProductViewHolder.this.quantityInput.getText() != null && ProductViewHolder.this.quantityInput.getText().toString().length() > 0) {
                                    final int intValue = Integer.valueOf(ProductViewHolder.this.quantityInput.getText().toString());
                                    final int moq = ProductViewHolder.this.getAdapter().moq;
                                    if (intValue < moq) {
                                        ProductViewHolder.this.getAdapter().quantity = moq;
                                        ProductViewHolder.this.quantityInput.setText((CharSequence)String.valueOf(moq));
                                        final ProductDetailAdapter adapter = ProductViewHolder.this.getAdapter();
                                        ProductDetailAdapter.this.detailsListener.quantity = adapter.quantity;
                                        adapter.totalPrice = adapter.unitPrice * adapter.quantity;
                                        final TextView unitSubtotalText = ProductViewHolder.this.unitSubtotalText;
                                        final StringBuilder sb = new StringBuilder();
                                        sb.append("₹ ");
                                        sb.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                                        unitSubtotalText.setText((CharSequence)sb.toString());
                                        final TextView subtotalText = ProductViewHolder.this.subtotalText;
                                        final StringBuilder sb2 = new StringBuilder();
                                        sb2.append("₹ ");
                                        sb2.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                                        subtotalText.setText((CharSequence)sb2.toString());
                                        ProductDetailAdapter.this.detailsListener.setTotalPrice(String.valueOf(ProductDetailAdapter.this.totalPrice));
                                    }
                                }
                                else {
                                    final int moq = ProductViewHolder.this.getAdapter().moq;
                                    ProductViewHolder.this.getAdapter().quantity = moq;
                                    ProductViewHolder.this.quantityInput.setText((CharSequence)String.valueOf(moq));
                                    final ProductDetailAdapter adapter = ProductViewHolder.this.getAdapter();
                                    ProductDetailAdapter.this.detailsListener.quantity = adapter.quantity;
                                    adapter.totalPrice = adapter.unitPrice * adapter.quantity;
                                    final TextView unitSubtotalText = ProductViewHolder.this.unitSubtotalText;
                                    final StringBuilder sb = new StringBuilder();
                                    sb.append("₹ ");
                                    sb.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                                    unitSubtotalText.setText((CharSequence)sb.toString());
                                    final TextView subtotalText = ProductViewHolder.this.subtotalText;
                                    final StringBuilder sb2 = new StringBuilder();
                                    sb2.append("₹ ");
                                    sb2.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                                    subtotalText.setText((CharSequence)sb2.toString());
                                    ProductDetailAdapter.this.detailsListener.setTotalPrice(String.valueOf(ProductDetailAdapter.this.totalPrice));
                                }
                            }
                            catch (Exception ex) {
                                final int moq2 = ProductViewHolder.this.getAdapter().moq;
                                ProductViewHolder.this.getAdapter().quantity = moq2;
                                ProductViewHolder.this.quantityInput.setText((CharSequence)String.valueOf(moq2));
                                final ProductDetailAdapter adapter2 = ProductViewHolder.this.getAdapter();
                                ProductDetailAdapter.this.detailsListener.quantity = adapter2.quantity;
                                adapter2.totalPrice = adapter2.unitPrice * adapter2.quantity;
                                final TextView unitSubtotalText2 = ProductViewHolder.this.unitSubtotalText;
                                final StringBuilder sb3 = new StringBuilder();
                                sb3.append("₹ ");
                                sb3.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                                unitSubtotalText2.setText((CharSequence)sb3.toString());
                                final TextView subtotalText2 = ProductViewHolder.this.subtotalText;
                                final StringBuilder sb4 = new StringBuilder();
                                sb4.append("₹ ");
                                sb4.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                                subtotalText2.setText((CharSequence)sb4.toString());
                                ProductDetailAdapter.this.detailsListener.setTotalPrice(String.valueOf(ProductDetailAdapter.this.totalPrice));
                                ex.printStackTrace();
                            }
                        }
                    }
                });
                // The starting subtotals come from the current totalPrice. The shipping status
                // depends only on whether an address string is known.
                try {
                    final TextView unitSubtotalText = this.unitSubtotalText;
                    final StringBuilder sb = new StringBuilder();
                    sb.append("₹ ");
                    sb.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                    unitSubtotalText.setText((CharSequence)sb.toString());
                    final TextView subtotalText = this.subtotalText;
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append("₹ ");
                    sb2.append(HomepageUtils.formatIndianNumber(String.valueOf(ProductDetailAdapter.this.totalPrice)));
                    subtotalText.setText((CharSequence)sb2.toString());
                    if (ProductDetailAdapter.this.shippingAddress != null && ProductDetailAdapter.this.shippingAddress.trim().length() > 0) {
                        this.shippingStatusText.setText((CharSequence)"To be negotiated");
                    }
                    else {
                        this.shippingStatusText.setText((CharSequence)"Shipping address needed");
                    }
                }
                catch (Exception ex7) {
                    ex7.printStackTrace();
                }
            }
            catch (Exception ex8) {
                ex8.printStackTrace();
            }
            // The remark font comes from a font resource. This block sits outside the main try, so
            // the remark field is set up even when the sections above fail.
            try {
                this.remarksInput.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_regular));
                final String orderRemark = ProductDetailAdapter.this.detailsListener.orderRemark;
                // Each bind with a non-blank remark also resets originalRemarks to it, so the
                // comparison baseline follows the last bound remark.
                if (orderRemark != null && orderRemark.trim().length() > 0) {
                    this.remarksInput.setText((CharSequence)ProductDetailAdapter.this.detailsListener.orderRemark);
                    ProductDetailAdapter.this.originalRemarks = ProductDetailAdapter.this.detailsListener.orderRemark;
                    final StringBuilder sb3 = new StringBuilder();
                    sb3.append("ravi here orig remarks ");
                    sb3.append(ProductDetailAdapter.this.originalRemarks);
                    JdMartUtils.log(sb3.toString());
                    this.remarksCounterText.setText((CharSequence)(ProductDetailAdapter.this.detailsListener.orderRemark.length() + "/200"));
                }
                // Pins row 1 so that its bottom lines up with the list's bottom: the offset is the
                // list height minus the row height, e.g. 1800 − 1200 = 600 px from the top.
                // Nothing happens when row 1 is not laid out.
                this.remarksInput.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                    public void onClick(final View view) {
                        try {
                            new Handler().postDelayed((Runnable)new Runnable() {
                                @Override
                                public void run() {
                                    final View viewByPosition = ((LinearLayoutManager)ProductDetailAdapter.this.recyclerView.getLayoutManager()).findViewByPosition(1);
                                    if (viewByPosition != null) {
                                        ((LinearLayoutManager)ProductDetailAdapter.this.recyclerView.getLayoutManager()).scrollToPositionWithOffset(1, ProductDetailAdapter.this.recyclerView.getMeasuredHeight() - viewByPosition.getMeasuredHeight());
                                    }
                                }
                            }, 0L);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                // Compares against originalRemarks in the same way as the remarks row. Clearing
                // the text here keeps the previous orderRemark and changes the mark only when the
                // original was blank.
                this.remarksInput.addTextChangedListener((TextWatcher)new TextWatcher() {
                    public void afterTextChanged(final Editable editable) {
                        try {
                            if (editable.toString().trim().length() > 0) {
                                ProductDetailAdapter.this.detailsListener.orderRemark = editable.toString();
                                ProductViewHolder.this.remarksCounterText.setText((CharSequence)(editable.toString().trim().length() + "/200"));
                                final StringBuilder sb = new StringBuilder();
                                sb.append("ravi here orig remarks ");
                                sb.append(ProductDetailAdapter.this.originalRemarks);
                                JdMartUtils.log(sb.toString());
                                if (ProductDetailAdapter.this.originalRemarks.equals(ProductDetailAdapter.this.detailsListener.orderRemark)) {
                                    ProductDetailAdapter.this.detailsListener.clearItemSelected();
                                }
                                else {
                                    ProductDetailAdapter.this.detailsListener.markItemSelected();
                                }
                            }
                            else if (ProductDetailAdapter.this.originalRemarks.trim().length() == 0) {
                                ProductDetailAdapter.this.detailsListener.clearItemSelected();
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    
                    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }
                    
                    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }
                });
            }
            catch (Exception ex9) {
                ex9.printStackTrace();
            }
        }
        
        /**
         * Gives the listeners the outer adapter whose state they read and change.
         */
        final ProductDetailAdapter getAdapter() {
            return ProductDetailAdapter.this;
        }
    }
    
    /**
     * Row 0 shows either the saved address with the user's name or an add-address prompt, and both
     * open the same address list.
     */
    private class AddressViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout addAddressLayout;
        RelativeLayout addressLayout;
        TextView addressText;
        TextView userNameText;
        
        public AddressViewHolder(@NonNull final View view) {
            super(view);
            this.addAddressLayout = view.findViewById(R.id.add_address_layout);
            this.addressLayout = view.findViewById(R.id.address_layout);
            this.addressText = view.findViewById(R.id.addressText);
            this.userNameText = view.findViewById(R.id.name_text);
        }
        
        public void bind() {
            try {
                // Any non-empty address shows the address layout, even one made only of spaces.
                if (ProductDetailAdapter.this.shippingAddress != null && ProductDetailAdapter.this.shippingAddress.length() > 0) {
                    this.addressLayout.setVisibility(View.VISIBLE);
                    this.addAddressLayout.setVisibility(View.GONE);
                    this.addressText.setText((CharSequence)ProductDetailAdapter.this.shippingAddress);
                    this.userNameText.setText((CharSequence)VectorApp.getInstance().getUserName());
                }
                else {
                    this.addressLayout.setVisibility(View.GONE);
                    this.addAddressLayout.setVisibility(View.VISIBLE);
                }
                // Both layouts open the address list with a boolean flag set in its arguments.
                // Inside an OdsLandingActivity the fragment opens in place. Otherwise a new
                // OdsLandingActivity is started with the bundle and fragmenttype
                // "addressfragment", and flag 131072, FLAG_ACTIVITY_REORDER_TO_FRONT, brings an
                // existing instance forward before the custom transition plays.
                this.addAddressLayout.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                    public void onClick(final View view) {
                        try {
                            final Fragment fragment = new AddressListFragment();
                            final Bundle arguments = new Bundle();
                            arguments.putBoolean("fromJdmart", true);
                            fragment.setArguments(arguments);
                            if (ProductDetailAdapter.this.activity != null && ProductDetailAdapter.this.activity instanceof OdsLandingActivity) {
                                ((OdsLandingActivity)ProductDetailAdapter.this.activity).openFragment(fragment, arguments);
                            }
                            else {
                                final Intent intent = new Intent(ProductDetailAdapter.this.activity, OdsLandingActivity.class);
                                intent.putExtra("bundle", arguments);
                                intent.putExtra("fragmenttype", "addressfragment");
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                ProductDetailAdapter.this.activity.startActivity(intent);
                                ProductDetailAdapter.this.activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                // Tapping a shown address opens the same list as the add prompt, which is how the
                // address is changed.
                this.addressLayout.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                    public void onClick(final View view) {
                        try {
                            final Fragment fragment = new AddressListFragment();
                            final Bundle arguments = new Bundle();
                            arguments.putBoolean("fromJdmart", true);
                            fragment.setArguments(arguments);
                            if (ProductDetailAdapter.this.activity != null && ProductDetailAdapter.this.activity instanceof OdsLandingActivity) {
                                ((OdsLandingActivity)ProductDetailAdapter.this.activity).openFragment(fragment, arguments);
                            }
                            else {
                                final Intent intent = new Intent(ProductDetailAdapter.this.activity, OdsLandingActivity.class);
                                intent.putExtra("bundle", arguments);
                                intent.putExtra("fragmenttype", "addressfragment");
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                ProductDetailAdapter.this.activity.startActivity(intent);
                                ProductDetailAdapter.this.activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    // Accepts an edit only when the resulting number lies between the two bounds
    public class QuantityInputFilter implements InputFilter
    {
        /**
         * Bounds are given as strings and parsed once; non-numeric text makes the constructor
         * throw NumberFormatException.
         */
        private int maxValue;
        private int minValue;
        
        public QuantityInputFilter(final String s, final String s2) {
            this.minValue = Integer.parseInt(s);
            this.maxValue = Integer.parseInt(s2);
        }
        
        /**
         * Forms the candidate by appending the incoming text to the whole current text, whatever
         * the cursor position. It returns null to accept or "" to drop the edit, e.g. "12" plus
         * "3" checks 123. Text too long for an int fails to parse and is dropped. A deletion
         * passes an empty source, so the current text itself is checked.
         */
        public CharSequence filter(final CharSequence charSequence, final int n, final int n2, final Spanned spanned, final int n3, final int n4) {
            try {
                if (this.isInRange(this.minValue, this.maxValue, Integer.parseInt(new StringBuilder().append(spanned.toString()).append(charSequence.toString()).toString()))) {
                    return null;
                }
            }
            catch (NumberFormatException ex) {}
            return "";
        }
        
        /**
         * Accepts the bounds in either order, and both ends are inclusive, e.g. (1, 99999999)
         * accepts 1 and 99999999 but rejects 0.
         */
        private boolean isInRange(final int n, final int n2, final int n3) {
            if (n2 > n) {
                return n3 >= n && n3 <= n2;
            }
            return n3 >= n2 && n3 <= n;
        }
    }
}
