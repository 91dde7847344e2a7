/*
 * Shows one product's order form, collects a delivery address and quantity through a
 * ProductDetailAdapter in a RecyclerView, and sends either a new order or an update of an existing
 * one through JdMartApiManager. onCreateView binds the views and reads the arguments. For a new
 * order it builds the adapter at once; for an update it first calls loadProductDetails, whose
 * reply arrives in onResponseSuccess under the action "pdata" and builds the adapter there. The
 * address arrives as a sticky ServiceState EventBus event, and the adapter is handed this
 * fragment, so the public fields and the mark/clear/reset methods are its hooks into the state
 * that placeOrder reads. A successful "placeOrder" reply swaps the form for a confirmation panel.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.fragments.TransactionDataFragment;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ProductDetails.model.FooterInfo;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailModel;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.model.Pdorderdata;
import com.velrevan.search.jdmart.orderdetails.OrderDetailsFragment;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.social.events.HomeVisibilityEvent;
import com.velrevan.search.util.DampedCosineInterpolator;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.Calendar;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the ResponseListener for both of its requests, which are told apart only by the action
 * string passed with each call.
 */
public class ProductDetailFragment extends Fragment implements ResponseListener {

    private AnimatedVectorDrawableCompat checkAnimCompat;
    private AnimatedVectorDrawable checkAnim;
    private AppCompatImageView checkIcon;
    private AppCompatImageView successIcon;
    private RelativeLayout successLayout;
    private CardView transactionCard;
    private RelativeLayout formLayout;
    private TextView dateText;
    private TextView detailText;
    private TextView subtitleText;
    private TextView openOrderText;
    private TextView qtyText;
    private TextView actionText;
    private TextView titleText;
    private AppCompatImageView backButton;
    private RelativeLayout contentLayout;
    /**
     * Quantity sent in placeOrder and shown on the confirmation; this class only reads it, so it
     * is set through the reference handed to the adapter.
     */
    public int quantity;
    /**
     * Quantity string kept from the "productdetail" argument in update mode, so it can be put back
     * on the model that the "pdata" reply replaces.
     */
    private String qty = "";
    private CardView placeOrderCard;
    private RecyclerView itemsRecycler;
    private TextView productNameText;
    private ImageView productImage;
    private TextView amountText;
    private TextView orderIdText;
    private View rootView = null;
    /**
     * Index into shippingPreferences whose entry becomes "Shipping Preference" in the order's
     * addinfo.
     */
    public int shippingIndex;
    public String shippingDate = "";
    public JSONArray shippingPreferences = new JSONArray();
    public ResultPageData vendor = new ResultPageData();
    private Pdorderdata orderData;
    public ProductDetailModel productDetail = new ProductDetailModel();
    private String address = "";
    SavedAddress selectedAddress;
    private String imagePath="";
    public String productId="";
    public String docId="";
    /**
     * True only when the "isUpdateOrder" argument was set; switches placeOrder to the update
     * request and gates the place-order click on hasAddressAck or itemSelected.
     */
    private boolean isUpdate;
    public LinearLayout actionLayout;
    /**
     * In update mode these three flags decide whether actionLayout shows leftbg or leftbgf, and
     * hasAddressAck or itemSelected must be true before a click sends the update.
     */
    private boolean hasAddressAck, addressReceived, itemSelected;
    /**
     * transId comes from the "trnsid" argument and is sent with update and "pdetails" requests;
     * orderId stays empty until a placeOrder reply carries a trans_id.
     */
    String orderId = "", transId = "";

    private TextView priceText;
    /**
     * Unformatted total as last passed to setTotalPrice; placeOrder formats it again for addinfo,
     * and the confirmation shows it raw.
     */
    public String totalPrice = "";
    boolean isBusy;
    /**
     * Unit price sent as "price" in the order's in_data entry; only read in this class.
     */
    public long price;
    public String orderRemark = "";
    ProductDetailAdapter adapter;
    Dialog progressDialog;

    /**
     * Passes on the system insets with the top inset set to 0 and left, right and bottom kept, so
     * the layout gets no status bar padding but still pads for the navigation bar; e.g. insets (0,
     * 63, 0, 126) reach rootView as (0, 0, 0, 126).
     */
    private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        return ViewCompat.onApplyWindowInsets(rootView, insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registered in onCreate and released in onDestroy, so the sticky ServiceState handler
            // is live for the whole fragment lifetime; EventBus throws on a second registration,
            // and that exception is ignored here.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here, since the fragment manager attaches the returned
        // view.
        rootView = inflater.inflate(R.layout.order_summary_layout, container, /* attachToRoot */ false);
        contentLayout = (RelativeLayout)rootView.findViewById(2131364787);
        this.titleText = (TextView)rootView.findViewById(2131364710);
        this.actionText = (TextView)rootView.findViewById(2131366929);
        this.qtyText = (TextView)rootView.findViewById(2131369095);
        this.productImage = (ImageView)rootView.findViewById(R.id.imageview);
        this.amountText = (TextView)rootView.findViewById(2131362141);
        try {
            // Routes inset dispatch through applyWindowInsets for this view.
            ViewCompat.setOnApplyWindowInsetsListener (rootView, (v, insets) -> applyWindowInsets (v, insets));
        }catch (Exception e){ e.printStackTrace(); }

        // Runs after every layout pass, so the keyboard check below runs many times while the view
        // is shown.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                try {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = rootView.getRootView().getHeight();
                    // r.bottom is the position above soft keypad or device button.
                    // if keypad is shown, the r.bottom is smaller than that before.
                    int keypadHeight = screenHeight - (r.bottom - r.top);
                    // A gap of 200 pixels or less counts as no keyboard, so only a real keyboard
                    // triggers the visibility events below.
                    if (keypadHeight <= 200) {
                        return;
                    }
                    try {
                        JdMartUtils.log("sam here default onResume catalogue");
                        // Which visibility event is posted depends on the host activity type; any
                        // other host gets no event.
                        if (getActivity() != null && !getActivity().isFinishing() &&
                                getActivity() instanceof HomeActivity) {
                            EventBus.getDefault().post( new HomeVisibilityEvent ( true ) );

                        } else if (getActivity() != null && !getActivity().isFinishing() &&
                                getActivity() instanceof DefaultSearchTabActivity) {
                            EventBus.getDefault().post( new DefaultSearchVisibilityEvent (true ) );
                        }
                    }catch (Exception e){}
                    try {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                    }catch (Exception e){
                        try {
                            e.printStackTrace();
                        }catch (Exception e1){e1.printStackTrace();}

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        actionLayout = (LinearLayout) rootView.findViewById(2131367130);
        priceText = (TextView) rootView.findViewById(2131369678);
        placeOrderCard = (CardView) rootView.findViewById(2131367129);
        this.orderIdText = (TextView) rootView.findViewById(2131366925);
        transactionCard = (CardView) rootView.findViewById(2131363323);
        this.formLayout = (RelativeLayout) rootView.findViewById(2131366928);
        this.successLayout = (RelativeLayout) rootView.findViewById(2131366922);
        successIcon = (AppCompatImageView) rootView.findViewById(2131369543);
        checkIcon = (AppCompatImageView) rootView.findViewById(2131369541);
        productNameText = (TextView) rootView.findViewById(R.id.product_name);
        itemsRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        this.subtitleText = (TextView) rootView.findViewById(2131369522);
        this.detailText = (TextView) rootView.findViewById(2131368540);
        this.dateText = (TextView) rootView.findViewById(2131363571);
        // Uses container's context, so this expects the fragment to be added into a container and
        // not shown without one.
        itemsRecycler.setLayoutManager(new LinearLayoutManager(container.getContext(),
                LinearLayoutManager.VERTICAL, false));

        backButton = (AppCompatImageView) rootView.findViewById(2131364713);
        openOrderText = (TextView) rootView.findViewById(2131370663);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        HomepageUtils.hideKeyboardIfActive (getActivity ());
                        getActivity().onBackPressed();
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        });
        // Opens the order detail for orderId, which is filled in only after a successful
        // placeOrder reply.
        openOrderText.setOnClickListener(this::openOrderDetail);

        // Every argument is optional; a missing key leaves the field's default from its
        // declaration in place.
        if (getArguments() != null) {
            if (getArguments().getSerializable("vendor") != null)
                vendor = (ResultPageData) getArguments().getSerializable("vendor");

            if (getArguments().getSerializable("productdetail") != null)
                productDetail = (ProductDetailModel) getArguments().getSerializable("productdetail");


            if (getArguments().getSerializable("footerInfo") != null) {
                FooterInfo productDetail = (FooterInfo) getArguments().getSerializable("footerInfo");
            }
            if (getArguments().getString("address") != null) {
                address=getArguments().getString("address");
            }
            if (getArguments().getString("image_path") != null) {
                imagePath=getArguments().getString("image_path");
            }

            if (getArguments().getString("askmobile") != null) {
                String askmobile=getArguments().getString("askmobile");
            }

            if (getArguments().getString("smslink") != null) {
                String smsLink=getArguments().getString("smslink");
            }
            if (getArguments().getString("pid") != null) {
                productId=getArguments().getString("pid");
                JdMartUtils.log ("alex here pid "+productId);
            }
            if (getArguments().getString("docid") != null) {
                docId=getArguments().getString("docid");
            }
            // The shipping preferences arrive as a JSON array string; if parsing fails the array
            // stays empty and placeOrder leaves out "Shipping Preference".
            if (getArguments().getString("shipping_preference") != null) {
                try {
                    shippingPreferences = new JSONArray(getArguments().getString("shipping_preference", ""));
                } catch (Exception e) { e.printStackTrace(); }
            }if (getArguments().getString("shipping_date") != null) {
                shippingDate = getArguments().getString("shipping_date");
            }
            if (getArguments().getString("trnsid") != null) {
                transId = getArguments().getString("trnsid");
            }
            // Update mode relabels the button, keeps the passed quantity, and loads product and
            // order data from the server; the adapter is then built in the "pdata" branch of
            // onResponseSuccess, not here.
            if (getArguments().getBoolean("isUpdateOrder", false)) {
                isUpdate = true;
                actionText.setText("Update Order");
                if (productDetail.getQty() != null)
                    qty = productDetail.getQty();
                loadProductDetails();
                JdMartUtils.log ("kim here addenn"+address);
                actionLayout.setBackgroundResource(R.drawable.leftbg);
            }
            // Fields outlive the view, so when the view is rebuilt while the fragment instance
            // survives the adapter already exists; it is reused and the stored address and
            // non-zero total are applied again.
            if (adapter != null ){
                if (selectedAddress != null && selectedAddress.getFullAddress() != null && selectedAddress.getFullAddress ().trim().length()>0) {
                    address = selectedAddress.getFullAddress ();
                    adapter.setLocation(selectedAddress);
                    actionLayout.setBackgroundResource(R.drawable.leftbgf);
                }
                if(adapter.totalPrice!=0){
                    setTotalPrice(String.valueOf(adapter.totalPrice));
                }
                itemsRecycler.setAdapter(adapter);
            }else {

                // For a new order the adapter is built at once from the arguments; in update mode
                // the adapter is still null here, so the list stays empty until the "pdata" reply.
                if (!isUpdate) {
                    adapter = new ProductDetailAdapter(getActivity(), address, productDetail, vendor, imagePath, this, itemsRecycler, shippingDate, shippingPreferences.toString());
                    if (selectedAddress != null && selectedAddress.getFullAddress() != null && selectedAddress.getFullAddress().trim().length() > 0) {
                        address = selectedAddress.getFullAddress();
                        adapter.setLocation(selectedAddress);
                        if( !isUpdate )
                         { JdMartUtils.log ("alex here 1");
                             actionLayout.setBackgroundResource(R.drawable.leftbgf);
                         }
                    }
                }
                itemsRecycler.setAdapter(adapter);
            }
        }

        // Fills the header from the product model; the image URL is imagePath followed by the
        // first image entry, e.g. "base/" and "p1.jpg" give "base/p1.jpg".
        try {
            if (productDetail != null) {
                if (productDetail.getDisplayname() != null && productDetail.getDisplayname().length() > 0)
                    productNameText.setText(productDetail.getDisplayname());


                if (productDetail != null && productDetail.getPaimage() != null &&
                        productDetail.getPaimage().size() > 0) {
                    String productImageUrl = imagePath + productDetail.getPaimage().get(0);
                    JdMartUtils.log ("alex here its "+productImageUrl);
                    ImageLoader.getInstance().loadImageWithDefaultListener(productImage,
                            productImageUrl,
                            0, 0,
                            ImageLoader.SCALE_ROUNDED,
                            R.mipmap.no_image, Priority.HIGH);

                }
            }
        }catch (Exception e){e.printStackTrace();}



        // Sends only when not busy, an address is set, and the adapter does not report belowMoq;
        // otherwise the else branch picks a message, checking the address before the quantity.
        placeOrderCard.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                JdMartUtils.log ("alex here addres "+address);
                if (!isBusy && address != null && address.trim ().length() > 0
                        && itemsRecycler != null && itemsRecycler.getAdapter () != null
                        && !((ProductDetailAdapter) itemsRecycler.getAdapter ()).belowMoq  ) {
                    try {
                        JdMartUtils.log ("alex here update 0"+hasAddressAck);
                        // In update mode a valid click still sends nothing until an address
                        // acknowledgement or an item selection has been recorded, and no message
                        // is shown then.
                        if(!isUpdate)
                            placeOrder();
                        else{
                            JdMartUtils.log ("alex here update ");
                            if(hasAddressAck||itemSelected)
                                placeOrder();
                        }

                    }catch (Exception e){e.printStackTrace();}
                } else {
                    if (address == null || address.trim().length() == 0) {
                        Toast.makeText(getActivity(), "Please select an address to continue.", Toast.LENGTH_SHORT).show();
                        try {
                            itemsRecycler.smoothScrollToPosition(0);
                        }catch (Exception e){e.printStackTrace();}
                    } else if (itemsRecycler == null || itemsRecycler.getAdapter () == null
                            || ((ProductDetailAdapter) itemsRecycler.getAdapter ()).belowMoq ) {
                        // The MOQ message needs both belowMoq and quantityError; belowMoq alone,
                        // or a missing adapter, falls to the generic add-item message.
                        if (itemsRecycler != null && itemsRecycler.getAdapter () != null
                                && ((ProductDetailAdapter) itemsRecycler.getAdapter ()).belowMoq
                                && ((ProductDetailAdapter) itemsRecycler.getAdapter ()).quantityError ) {
                            Toast.makeText (getActivity (), "Selected Quantity can not be less than MOQ.", Toast.LENGTH_SHORT).show ();
                        } else {
                            Toast.makeText(getActivity(), "Please add some item to continue.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        transactionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TransactionDataFragment fragment = new TransactionDataFragment();
                    Bundle b = new Bundle();
                    // Opens the transaction screen with an empty bundle and empty JSON data.
                    VectorApp.getInstance().openFragmentScreen(getActivity(), fragment, b, "transcationdata", new JSONObject());

                }catch (Exception e){e.printStackTrace();}
            }
        });
        try{
            // Applies resize mode again now that the view exists, then forces a layout so the new
            // mode takes effect.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            rootView.requestLayout();
        }catch (Exception e){}
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Sticky, so a ServiceState posted before registration is still delivered, and it is delivered
     * on the main thread because the handler touches views.
     */
    @Subscribe( // set the call to listen for an event
            sticky = true, // set listener for a sticky event
            threadMode = ThreadMode.MAIN)
    public void onEvent( ServiceState addressEvent ) {
        // set listen for an address response
        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String an = "addressEvent is called "+addressEvent.isRefreshed ();
            JdMartUtils.log ("alex here addree "+addressEvent.getService ()+" "+(addressEvent.getService () != null ? addressEvent.getService ()
                    .getFullAddress () : null));
            // A refreshed event carries nothing to apply; it is only cleared so it is not
            // delivered again.
            if (addressEvent != null && addressEvent.isRefreshed ()) {

                EventBus.getDefault().removeStickyEvent(addressEvent);
                return;
            }
            // Applies only events that carry a SavedAddress; in update mode a received address
            // counts as the acknowledgement that lets the update be sent.
            if( addressEvent != null && addressEvent.getService() != null ) {
                addressReceived = true;
                if( isUpdate ){
                    hasAddressAck = true;
                    actionLayout.setBackgroundResource(R.drawable.leftbgf);
                }
                setDeliveryAddress (addressEvent.getService ());
            }
            // Clearing the sticky event keeps the same address from being delivered again to a
            // later registration.
            EventBus.getDefault().removeStickyEvent(addressEvent);
        }catch (Exception e){
        }

    }
    /**
     * In update mode, goes back to the leftbg background and drops the address acknowledgement
     * only when neither an address event nor an item selection has been recorded; in new-order
     * mode it does nothing.
     */
    public void resetActionButton(){
        if( isUpdate ){
            if( !addressReceived && !itemSelected ){
                hasAddressAck = false;
                 JdMartUtils.log ("kim here err enable");
                actionLayout.setBackgroundResource( R.drawable.leftbg );
            }
            else
                actionLayout.setBackgroundResource(R.drawable.leftbgf);
        }
    }
    /**
     * Clears the item selection in update mode; the button stays leftbgf while an address
     * acknowledgement or received address remains.
     */
    public void clearItemSelected(){
        if( isUpdate) {
            itemSelected = false;
            if( !hasAddressAck && !addressReceived )
                actionLayout.setBackgroundResource( R.drawable.leftbg );
            else
                actionLayout.setBackgroundResource(R.drawable.leftbgf);

        }
    }
    /**
     * In update mode this alone allows the update to be sent; in new-order mode it only changes
     * the background, and only after an address event has arrived.
     */
    public void markAddressSelected(){
        if( isUpdate ) {
            hasAddressAck = true;
            actionLayout.setBackgroundResource(R.drawable.leftbgf);
        }
        else{
            if( addressReceived )
                actionLayout.setBackgroundResource(R.drawable.leftbgf);
        }
    }

    /**
     * In update mode an item selection is enough for the click guard to send the update.
     */
    public void markItemSelected(){
        if( isUpdate) {
            itemSelected = true;
            actionLayout.setBackgroundResource(R.drawable.leftbgf);
        }
    }
    /**
     * Stores the address text used by placeOrder and the SavedAddress kept across view rebuilds,
     * then passes a non-blank address to the adapter and copies the adapter's non-zero total into
     * the price label.
     */
    public void setDeliveryAddress( SavedAddress savedAddress ){
        try {
            JdMartUtils.log("lee update Address : " + savedAddress.getFullAddress ());
            address = savedAddress.getFullAddress ();
            selectedAddress = savedAddress;
            if (selectedAddress != null && selectedAddress.getFullAddress ( ) != null && selectedAddress.getFullAddress ().trim().length()>0) {
                // Expects the adapter to exist here; if it is null the catch ends the method with
                // only address and selectedAddress updated.
                adapter.setLocation(selectedAddress);
                if( !isUpdate )
                actionLayout.setBackgroundResource(R.drawable.leftbgf);
            }
            if(adapter.totalPrice!=0){
                setTotalPrice(String.valueOf(adapter.totalPrice));
            }
            if(adapter!=null)adapter.notifyDataSetChanged();
        }catch (Exception e){e.printStackTrace();}
    }

    public void setTotalPrice( String price ){
        try{
            // The label shows the rupee sign followed by the formatted number; if formatting
            // throws, totalPrice keeps its old value because it is stored after the label.
            priceText.setText("\u20B9 " + HomepageUtils.formatIndianNumber ( price ));
            this.totalPrice = price;
        }catch (Exception e){e.printStackTrace();}
    }
    private void openOrderDetail(View view) {
        Fragment fragment = new OrderDetailsFragment();
        Bundle b = new Bundle();
        // The bundle is set as the fragment's arguments and also handed to openFragmentScreen with
        // the order-detail tag.
        b.putString("orderId", orderId);
        fragment.setArguments(b);
        VectorApp.getInstance().openFragmentScreen(getActivity(), fragment, b, DeepLinkRouter.manageOrderDetailTag, new JSONObject());

    }

    /**
     * Builds one order request; its reply comes back to onResponseSuccess or onResponseFailure
     * with the action "placeOrder".
     */
    private void placeOrder(){
        try {
            JdMartUtils.log ("alex here updat 1");
            HomepageUtils.hideKeyboardDelayed ( getActivity () );
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // An update reuses the transaction id from the arguments, while a new order sends only
            // the set_order search type.
            if( isUpdate ){
                params.put( "searchType", "update");
                params.put( "case", "update");
                params.put( "transid", transId);
            }else{
                params.put( "searchType", "set_order");
            }

            params.put( "module", "orderonline");
            // The user's name and number come from stored preferences and are sent as empty
            // strings when absent.
            params.put( "user_name", PrefUtil.getStringDefault (VectorApp.getInstance(),
                    "jd_user_name", ""));
            params.put( "user_mob", PrefUtil.getStringDefault(VectorApp.getInstance(),
                    "jd_user_number", ""));
            params.put( "user_address", address );
            params.put( "jdescrow", "1");

            // addinfo is a readable summary of the order, separate from the numeric fields in
            // data1.
            JSONObject addInfo = new JSONObject();
            addInfo.put("Product Name", productDetail.getDisplayname ());
            addInfo.put("Product Price", "Rs. "+productDetail.getJdPrice ());

            // With a MOQ unit the quantity becomes text, e.g. 5 and "kg" give "5 kg"; without one
            // the number 5 is stored as is.
            if( productDetail.getMoqunit() != null )
                addInfo.put("Product Qty", quantity+" "+productDetail.getMoqunit());
            else
            addInfo.put("Product Qty", quantity);
            // The total is formatted again here, e.g. a stored total of "1200" appears with the
            // "Rs. " prefix and the "/-" suffix around its formatted form.
            addInfo.put("Total Amount", "Rs. "+ HomepageUtils.formatIndianNumber (totalPrice)+"/-");
            addInfo.put("Order Remark", orderRemark );
            addInfo.put( "Shipping Address", address );
            // An index outside shippingPreferences throws, and the catch leaves this key out while
            // the rest of the order is still sent.
            try{addInfo.put( "Shipping Preference", shippingPreferences.get( shippingIndex ) ); }
            catch (Exception e){e.printStackTrace();}

            JSONObject data1 = new JSONObject();
            data1.put("docid", vendor.getTitle ());
            data1.put("pid", productDetail.getId ());
            data1.put("price", this.price);
            data1.put("qty", quantity);
            data1.put("addinfo", addInfo);

            JSONArray array = new JSONArray();
            array.put( data1 );

            // The single order entry is sent as a JSON array string under in_data.
            params.put( "in_data", array.toString ());

            try {
                // The dialog is built from the application context and shown before the request;
                // it is dismissed in onResponseSuccess when a trans_id comes back, or on failure.
                progressDialog = DialogUtils.createProgressDialog(VectorApp.getInstance(),
                        VectorApp.getInstance().getResources().getString(R.string.on_progress));
                if(progressDialog!=null)if (!progressDialog.isShowing()) progressDialog.show();
            }catch (Exception e){}

            isBusy = true;
            ( JdMartApiManager.getInstance() )
                    .fetchGooglePlacesAlt( HomepageUtils.buildWinApiService(), params,
                            this, "placeOrder" );
        } catch ( Exception e ) {
            isBusy = false;
            try{e.printStackTrace();}catch (Exception e1){e1.printStackTrace();}
        }
    }
    /**
     * Asks for product and order details by the pid, docid and transid taken from the arguments;
     * the reply is handled under the action "pdata".
     */
    private void loadProductDetails() {
        JdMartUtils.log ("alex here pdatanew"+docId);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("searchType", "pdetails");
        params.put("pid", productId);
        params.put("docid", docId);
        params.put("transid", transId);

        ( JdMartApiManager.getInstance() )
                .fetchAutosuggestRetry( HomepageUtils.buildWinApiService(), params,
                        this, "pdata" );
    }

    /**
     * Action names are matched without regard to case; the API 21 requirement matches the platform
     * AnimatedVectorDrawable used in the confirmation.
     */
    @Override
    @RequiresApi(api = 21)
    public void onResponseSuccess(JSONObject response, String action, LinkedHashMap<String, String> params) {
        if( action.equalsIgnoreCase("placeOrder") ){
            try{
                // A reply counts as placed only when the first entry of "results" has a non-empty
                // trans_id; any other reply leaves the form and the progress dialog as they are.
                if( response != null &&
                        response.optJSONArray("results") != null &&
                        response.optJSONArray("results").optJSONObject(0).optString("trans_id", "").length() > 0) {
                    try{
                        if(progressDialog!=null)if (progressDialog.isShowing()) progressDialog.dismiss();
                        ;}catch (Exception e){}
                    // Storing the trans_id as orderId is what lets the open-order link show this
                    // order.
                    orderId = response.optJSONArray("results").optJSONObject(0).optString("trans_id", "");
                    this.orderIdText.setText("Order Id: "+orderId);
                    this.formLayout.setVisibility(View.GONE);
                    this.titleText.setText("Order Confirmation");
                    try{
                        this.backButton.setImageResource(R.drawable.cross);
                    }catch (Exception e){e.printStackTrace();}
                    amountText.setText("\u20B9 "+totalPrice);
                    this.qtyText.setText("Qty: "+quantity+" ");
                    Calendar cal = Calendar.getInstance();
                    StringBuilder sb = new StringBuilder();
                    // Month is zero-based in Calendar, so 1 is added; month, day and hour are not
                    // zero-padded, and the hour is the 24-hour value.
                    sb.append( String.valueOf(cal.get(Calendar.YEAR)) + "-" + String.valueOf( cal.get(Calendar.MONTH) + 1 ) + "-" + String.valueOf( cal.get(Calendar.DAY_OF_MONTH) ) + " " + cal.get(Calendar.HOUR_OF_DAY) + ":" );

                    // Only minutes get a leading zero, so 14 hours and 5 minutes in the afternoon
                    // read "14:05 pm".
                    if( cal.get(Calendar.MINUTE) < 10 )
                        sb.append( "0"+cal.get(Calendar.MINUTE) + " ");
                    else
                        sb.append( cal.get(Calendar.MINUTE) + " ");

                    // AM_PM equals 1 for Calendar.PM, so the suffix is "pm" then and "am"
                    // otherwise.
                    if( cal.get(Calendar.AM_PM) == 1 )
                        sb.append( "pm" );
                    else
                        sb.append( "am" );
                    this.dateText.setText(sb.toString());
                    // Appends the unit to the "Qty: 5 " text set above, giving "Qty: 5 kg".
                    if( productDetail.getMoqunit() != null )
                        qtyText.append( productDetail.getMoqunit() );
                    if (isUpdate) {
                        subtitleText.setText("Thank you for updating your order.");
                        detailText.setText("We have updated your deatils. Waiting for seller confirmation.");
                    }
                    this.successLayout.setVisibility(View.VISIBLE);
                    try {
                        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_in);
                        anim.setInterpolator(new DampedCosineInterpolator(0.2, 20.0));
                        successIcon.startAnimation(anim);

                        Drawable d = checkIcon.getDrawable();

                        // The check icon's drawable may be the compat or the platform animated
                        // vector, so each type is started its own way.
                        if (d instanceof AnimatedVectorDrawableCompat) {
                            checkAnimCompat = (AnimatedVectorDrawableCompat) d;
                            checkAnimCompat.start();
                        } else if (d instanceof AnimatedVectorDrawable) {
                            checkAnim = (AnimatedVectorDrawable) d;
                            checkAnim.start();

                        }
                    }catch (Exception e){}
                    // Marks the app as ready for a rating and then asks for the in-app review
                    // after a completed order.
                    PrefUtil.putBoolean2(VectorApp.getInstance(), "rate_app", Boolean.TRUE);
                    VectorApp.getInstance().requestReview(getActivity(), false, 0L);
                } else {
                    isBusy = false;
                }
            }catch (Exception e){isBusy = false; e.printStackTrace();}
        }
        else if( action.equalsIgnoreCase("pdata") ){
            if( response != null ){
                // productDetail replaces the model passed in the arguments, and order_detail
                // supplies the saved address and remark of the order being updated.
                JSONObject pdetail   = response.optJSONObject("productDetail");
                JSONObject pdata   = response.optJSONObject("order_detail");
                try {
                     productDetail = VectorApp.getInstance().formParams.fromJson(pdetail.toString(), ProductDetailModel.class);
                }catch (Exception e){
                    JdMartUtils.log ("alex parse err0 "+e.toString ());
                }
                // moq is copied from the raw JSON after parsing, and the quantity kept from the
                // arguments is put back because the new model does not carry it.
                if( pdetail != null )
                    productDetail.setMoq( pdetail.optString("moq"));
                if( qty != null )
                    productDetail.setQty(qty);

                JdMartUtils.log ("alex parse err "+(productDetail.getPrice () != null ? productDetail.getPrice ().getNode1 () : null));
                if(adapter!=null){
                    JdMartUtils.log ("alex parse err1 "+productDetail.getMoq ());
                    adapter.notifyDataSetChanged();
                }else {
                    // Only when the adapter is first built here is imagePath set to a fixed image
                    // host, replacing any image_path argument.
                    imagePath="https://content.jdmagicbox.com/";
                    adapter = new ProductDetailAdapter(getActivity(), address, productDetail, vendor, imagePath, this, itemsRecycler,shippingDate, shippingPreferences.toString());
                    if (selectedAddress != null && selectedAddress.getFullAddress() != null && selectedAddress.getFullAddress().trim().length() > 0) {
                            address = selectedAddress.getFullAddress ();
                        JdMartUtils.log ("alex here addre0 "+address);
                        adapter.setLocation(selectedAddress);
                    }
                    itemsRecycler.setAdapter (adapter);
                }

                // The order's saved address and remark seed the fields that placeOrder sends back
                // in the update.
                if( pdata == null )
                    return;
                orderData = VectorApp.getInstance().formParams.fromJson(pdata.toString(), Pdorderdata.class);
                SavedAddress selectedLocation = new SavedAddress();
                selectedLocation.setFullAddress(orderData.getAddress ());
                orderRemark = orderData.getOrderRemark ();

                if(adapter!=null){
                    JdMartUtils.log ("alex parse err1 "+productDetail.getMoq ());
                    adapter.notifyDataSetChanged();
                }

                // A non-blank saved address replaces the address field after the adapter has been
                // built, so placeOrder sends it even though the adapter was given the earlier
                // value.
                if( selectedLocation.getFullAddress() != null && selectedLocation.getFullAddress().trim().length()>0 ) {
                    address = selectedLocation.getFullAddress ();
                }
                 JdMartUtils.log ("alex here addre 1"+address);
                if( selectedLocation.getFullAddress() != null && selectedLocation.getFullAddress().trim().length() > 0 ) {
                }
            }
        }
    }

    /**
     * Both actions end up here on failure; a failed order also closes the progress dialog and
     * tells the user.
     */
    @Override
    public void onResponseFailure(String action) {
        JdMartUtils.log ("alex here api err");
        if( action != null && action.equalsIgnoreCase("placeOrder") ) {
            isBusy = false;
            try{
                if(progressDialog!=null)if (progressDialog.isShowing()) progressDialog.dismiss();
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            }catch (Exception e){e.printStackTrace();}
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getActivity() != null && !getActivity().isFinishing() &&
                    getActivity() instanceof HomeActivity) {
                // Tells the host activity's listeners that this screen is visible; which event is
                // posted depends on the host type.
                EventBus.getDefault().post( new HomeVisibilityEvent ( true ) );
            } else if (getActivity() != null && !getActivity().isFinishing() &&
                    getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post( new DefaultSearchVisibilityEvent ( true ) );
            }
        }catch (Exception e){}

    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (getActivity() != null && !getActivity().isFinishing() &&
                    getActivity() instanceof HomeActivity) {
                // The matching hidden event, posted from onStop so it pairs with the visible event
                // from onResume.
                EventBus.getDefault().post( new HomeVisibilityEvent ( false ) );
            } else if (getActivity() != null && !getActivity().isFinishing() &&
                    getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post( new DefaultSearchVisibilityEvent ( false ) );
            }
        }catch (Exception e){}

    }
}
