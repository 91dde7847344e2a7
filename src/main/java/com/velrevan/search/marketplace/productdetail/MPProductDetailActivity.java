/*
 * The marketplace product detail screen. It reads the product id and the location the caller sends
 * (pid, DOCID, PINCODE, CITY, AREA, LAT, LON, ADDRESSID, ADDRESS, pddata, queryjson, from_page ...),
 * asks ProductDetailViewModel for the product and shows its sections in one list through
 * ProductDetailAdapter; each section loads its own data through fireAndForgetNetworkCall. The view
 * holders reach back here for the location, the search context, tracking, and the sheets and pages
 * this screen opens (variants, rich content, gallery, Q&A, EMI, location picker, rating). The answers
 * of the cart requests its holders send come back here (onCartAnswer).
 */
package com.velrevan.search.marketplace.productdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.allreview.ReviewListFragment;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.eraserMap.ResultModels.DirectionModel;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.marketplace.CartCallback;
import com.velrevan.search.marketplace.CartManager;
import com.velrevan.search.marketplace.SelectPincode;
import com.velrevan.search.marketplace.model.AddToCartModel;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.marketplace.model.PinCodeSearchModel;
import com.velrevan.search.marketplace.productdetail.model.DetailImageVideoModel;
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel;
import com.velrevan.search.marketplace.productdetail.model.MpVendor;
import com.velrevan.search.marketplace.productdetail.model.QnaModel;
import com.velrevan.search.marketplace.productdetail.model.Section;
import com.velrevan.search.marketplace.productdetail.model.TabData;
import com.velrevan.search.marketplace.productdetail.model.SeeMoreDataQna;
import com.velrevan.search.marketplace.productdetail.model.VariantData;
import com.velrevan.search.marketplace.productdetail.model.Variants;
import com.velrevan.search.marketplace.productdetail.model.richcontent.RichContentModel;
import com.velrevan.search.marketplace.repository.MarketPlaceApi;
import com.velrevan.search.marketplace.repository.MpRepository;
import com.velrevan.search.marketplace.repository.RetrofitProvider;
import com.velrevan.search.marketplace.ui.AddToCartDialogFragment;
import com.velrevan.search.marketplace.ui.EmiDetailFragment;
import com.velrevan.search.marketplace.ui.MarketPlaceOrderSummaryActivity;
import com.velrevan.search.marketplace.ui.ProductVariantDialog;
import com.velrevan.search.marketplace.ui.QnaFragment;
import com.velrevan.search.marketplace.ui.RichContentBottomSheet;
import com.velrevan.search.marketplace.viewmodel.MarketPlaceViewModel;
import com.velrevan.search.marketplace.viewmodel.MarketPlaceViewModelFactory;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.reveiwnew.model.ReviewTags;
import com.velrevan.search.tracking.LeadsTracker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MPProductDetailActivity extends AppCompatActivity implements ReviewTabListener {

    /** Request code of the location picker (SelectPincode answers it under "data" or "detecteddata"). */
    private static final int SELECT_LOCATION = 999;
    /** Request code of the login that a guest's Buy now opens (VendorViewHolder). */
    private static final int LOGIN_FOR_BUY_NOW = 1208;

    private ProductDetailViewModel productDetailViewModel;
    private MarketPlaceViewModel viewModel;
    /** The product request; the view model keeps this map, so a new pid or location goes into it. */
    private LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();

    private RecyclerView recyclerView;
    /** The sections the list shows, in adapter order. */
    private List<Section> shownSections = new ArrayList<>();
    private ProgressBar progressBar;

    private String productId = "", docId = "";
    private String city = "", area = "", pincode = "", latitude = "", longitude = "", addressId = "";
    private SavedAddress addressData;
    private String fromPage = "";
    private String searchId = "", searchReferral = "", referralCode = "";
    private JSONObject extraJson = new JSONObject();
    private JSONObject productDetailJson = new JSONObject();
    private MarketPlaceResultPageListModel resultPageListModel;
    private MpProductDetailModel productDetailModel;
    private String redirection = "";

    private String sourceId = "";
    private long fcount = 0L;
    private float ratio = 0f;
    private boolean showPriceDetail = false;
    private boolean locationForCart = false;

    private ResultPageModel selectedVendor;
    private String cartActionUrl = "";
    private String sourceTag = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpproduct_details);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        HomepageUtils.setLightStatusBar(this);

        recyclerView = findViewById(R.id.product_detail_recycler);
        progressBar = findViewById(R.id.product_detail_progress);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        readExtras(getIntent());

        MpRepository repository = new MpRepository(new RetrofitProvider().buildRxRetrofit().create(MarketPlaceApi.class));
        Object retained = getLastCustomNonConfigurationInstance();
        if (retained instanceof LinkedHashMap) dataMap = (LinkedHashMap<String, String>) retained;
        else buildRequest();
        productDetailViewModel = new ViewModelProvider(this, new ProductDetailViewModelFactory(repository, dataMap)).get(ProductDetailViewModel.class);
        viewModel = new ViewModelProvider(this, new MarketPlaceViewModelFactory(repository)).get(MarketPlaceViewModel.class);

        // Until the product arrives, the header shows the listing model the caller sent.
        recyclerView.setAdapter(new ProductDetailAdapter(true, new ArrayList<Section>(), null, resultPageListModel, this));

        productDetailViewModel.getProdDetailData().observe(this, this::showProduct);
        productDetailViewModel.getJsonData().observe(this, json -> {
            if (json != null) productDetailJson = json;
        });
        productDetailViewModel.getAddToCart().observe(this, this::onCartAnswer);
        productDetailViewModel.getInternetConnection().observe(this, connection -> {
            if (connection != null && !connection.isInterNetConnected()) {
                progressBar.setVisibility(View.GONE);
                HomepageUtils.showToastSafely(this, getString(R.string.no_internet_connection));
            }
        });
        loadProduct();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return dataMap;
    }

    private void readExtras(Intent intent) {
        if (intent == null || intent.getExtras() == null) return;
        productId = stringExtra(intent, "pid");
        docId = stringExtra(intent, "DOCID");
        city = stringExtra(intent, "CITY");
        area = stringExtra(intent, "AREA");
        pincode = stringExtra(intent, "PINCODE");
        latitude = stringExtra(intent, "LAT");
        longitude = stringExtra(intent, "LON");
        addressId = stringExtra(intent, "ADDRESSID");
        fromPage = stringExtra(intent, "from_page");
        redirection = stringExtra(intent, "redirection");
        // ADDRESS comes as the address's JSON from most callers, as the SavedAddress itself from the
        // catalogue page.
        Object address = intent.getExtras().get("ADDRESS");
        if (address instanceof SavedAddress) {
            addressData = (SavedAddress) address;
        } else if (address instanceof String && !((String) address).trim().isEmpty()) {
            try {
                addressData = new Gson().fromJson((String) address, SavedAddress.class);
            } catch (Exception e) {
            }
        }
        try {
            String query = intent.getStringExtra("queryjson");
            if (query != null && query.trim().startsWith("{")) extraJson = new JSONObject(query);
        } catch (Exception e) {
        }
        try {
            Parcelable model = intent.getParcelableExtra("pddata");
            if (model instanceof MarketPlaceResultPageListModel) {
                resultPageListModel = (MarketPlaceResultPageListModel) model;
                searchId = nonNull(resultPageListModel.getSearchid());
                searchReferral = nonNull(resultPageListModel.getSearchrefferal());
                referralCode = nonNull(resultPageListModel.getSearchrefferalpage());
                if (docId.isEmpty()) docId = nonNull(resultPageListModel.getDocid());
            }
        } catch (Exception e) {
        }
        if (referralCode.isEmpty()) referralCode = fromPage;
    }

    private static String stringExtra(Intent intent, String key) {
        return nonNull(intent.getStringExtra(key));
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /** Fills the product request: the "pdetails" search for this pid at this location. */
    private void buildRequest() {
        Intent intent = getIntent();
        dataMap.clear();
        dataMap.put("searchType", "pdetails");
        dataMap.put("pid", productId);
        if (!docId.isEmpty()) dataMap.put("docid", docId);
        dataMap.put("pincode", pincode);
        dataMap.put("city", city);
        dataMap.put("area", area);
        dataMap.put("lat", latitude);
        dataMap.put("long", longitude);
        dataMap.put("address_id", addressId);
        if (!fromPage.isEmpty()) dataMap.put("from_page", fromPage);
        if (extraJson.length() > 0) dataMap.put("queryjson", extraJson.toString());
        if (intent != null) {
            for (String key : new String[]{"enid", "asflg", "enflg"}) {
                String value = intent.getStringExtra(key);
                if (value != null && !value.isEmpty()) dataMap.put(key, value);
            }
            if (intent.getBooleanExtra("frmautosuggest", false)) dataMap.put("frmautosuggest", "1");
            if (intent.getBooleanExtra("frmmainautosuggest", false)) dataMap.put("frmmainautosuggest", "1");
            if (intent.getBooleanExtra("fromcatalogue", false)) dataMap.put("fromcatalogue", "1");
        }
        HomepageUtils.addCommonParams(dataMap);
    }

    private void loadProduct() {
        progressBar.setVisibility(View.VISIBLE);
        productDetailViewModel.callProductDetailApi();
    }

    /** Shows the product's sections and starts the request of each one. */
    private void showProduct(MpProductDetailModel model) {
        progressBar.setVisibility(View.GONE);
        if (model == null || model.getProductDetail() == null) return;
        productDetailModel = model;
        if (HomepageUtils.isNonEmpty(model.getProductDetail().getSearch_id())) {
            searchId = model.getProductDetail().getSearch_id();
        }
        ArrayList<Section> sections = new ArrayList<>();
        if (model.getProductDetail().getSections() != null) {
            sections.addAll(model.getProductDetail().getSections());
        }
        for (Section section : sections) {
            productDetailViewModel.fireAndForgetNetworkCall(this, model, section);
        }
        shownSections = sections;
        recyclerView.setAdapter(new ProductDetailAdapter(false, sections, model, resultPageListModel, this));
    }

    /**
     * The answer of a cart request sent from this page (a seller's Add to cart or Buy now, an add-on),
     * taken as CartManager takes its own: after a buy now (progressData) the order's summary opens with
     * the answer's order id; code 101 asks to confirm, and the yes sends the request again with
     * proceed (addToCartConfirmed); any other answer shows the server's message.
     */
    private void onCartAnswer(AddToCartModel answer) {
        if (answer == null || answer.getError() == null || answer.getError().getCode() == null) return;
        int code = answer.getError().getCode();
        if (code == 0 && Boolean.TRUE.equals(productDetailViewModel.getProgressData().getValue()) && answer.getResults() != null) {
            Intent summary = new Intent(this, MarketPlaceOrderSummaryActivity.class);
            summary.putExtra("page", "summary");
            summary.putExtra("from_page", DeepLinkRouter.detailPageTag);
            summary.putExtra("mp_order_id", answer.getResults().getOrderid());
            startActivity(summary);
        } else if (code == 101) {
            AddToCartDialogFragment dialog = new AddToCartDialogFragment();
            dialog.setProductDetailArguments(answer.getError().getMsg(), this);
            dialog.show(getSupportFragmentManager(), "pincodematch");
        } else {
            HomepageUtils.showToastSafely(this, answer.getError().getMsg());
        }
    }

    /** The section tabs' tap: brings the section with the tab's id to the top of the list. */
    public void scrollToTab(TabData tab, int tabPosition) {
        for (int i = 0; i < shownSections.size(); i++) {
            if (tab.getId().equals(shownSections.get(i).getId())) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    public ProductDetailViewModel getProductDetailViewModel() {
        return productDetailViewModel;
    }

    public MarketPlaceViewModel getViewModel() {
        return viewModel;
    }

    public String getProductId() {
        return productId;
    }

    /** Switches the page to another product (a chosen variant) and loads it. */
    public void setProductId(String pid) {
        productId = pid;
        dataMap.put("pid", pid);
        loadProduct();
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getPincode() {
        return pincode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddressId() {
        return addressId;
    }

    public SavedAddress getAddressData() {
        return addressData;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getSearchReferral() {
        return searchReferral;
    }

    public String getReferralCode() {
        return referralCode;
    }

    /** The caller's query (queryjson), passed on to the pages opened from here. */
    public JSONObject getExtraJson() {
        return extraJson;
    }

    /** The product detail answer as the server sent it. */
    public JSONObject getProductDetailJson() {
        return productDetailJson;
    }

    /** The user's feedback id for this product, from the reviews answer. */
    public String getSourceId() {
        return sourceId;
    }

    public void updateFid(String fid) {
        sourceId = fid;
    }

    /** The review count (fcount) of the reviews answer. */
    public long getElapsedTime() {
        return fcount;
    }

    public void updateFcount(long count) {
        fcount = count;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRating(float rating) {
        ratio = rating;
    }

    public void setSelectedVendor(ResultPageModel vendor) {
        selectedVendor = vendor;
    }

    public void setCartActionUrl(String url) {
        cartActionUrl = url;
    }

    public void setSourceTag(String tag) {
        sourceTag = tag;
    }

    public void trackEvent(String event) {
        try {
            String name = productDetailModel != null ? productDetailModel.getProductDetail().getDisplayname() : "";
            LeadsTracker.getInstance().sendClickLead(event, DeepLinkRouter.MARKET_PLACE_DETAIL, city, area, searchId, name, "", searchReferral, 0);
        } catch (Exception e) {
        }
    }

    /** A lead on one seller of the product, with the seller's tracking data. */
    public void trackLeadsCall(ResultPageModel vendor, String event, JSONObject trd) {
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setPincode(pincode);
            tracker.sendNewLeadsCallWithTrd(event, DeepLinkRouter.MARKET_PLACE_DETAIL, city, area, searchId, vendor.getName(), "", searchReferral, 0, new JSONArray().put(trd));
        } catch (Exception e) {
        }
    }

    /**
     * Opens the pincode picker; the product is loaded again for the place picked. With
     * showPriceDetail the price sheet opens again once the new price is shown.
     */
    public void selectLocation(boolean fromCart, boolean showPriceDetail) {
        locationForCart = fromCart;
        this.showPriceDetail = showPriceDetail;
        Intent intent = new Intent(this, SelectPincode.class);
        intent.putExtra("marketplace", true);
        intent.putExtra("CITY", city);
        startActivityForResult(intent, SELECT_LOCATION);
    }

    /** True once after a location picked from the price sheet. */
    public boolean shouldShowPriceDetail() {
        boolean show = showPriceDetail;
        showPriceDetail = false;
        return show;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the login a guest's Buy now asked for: signed in, the buy now goes on.
        if (requestCode == LOGIN_FOR_BUY_NOW) {
            if (HomepageUtils.isLoggedIn()) productDetailViewModel.getProgressData().setValue(true);
            return;
        }
        if (requestCode != SELECT_LOCATION || resultCode != RESULT_OK || data == null) {
            showPriceDetail = false;
            return;
        }
        String newPincode;
        if (data.hasExtra("detecteddata")) {
            ArrayList<DirectionModel> detected = data.getParcelableArrayListExtra("detecteddata");
            if (detected == null || detected.isEmpty()) return;
            city = detected.get(0).getCity();
            area = detected.get(0).getArea();
            newPincode = detected.get(0).getPincode();
            latitude = detected.get(0).getLat();
            longitude = detected.get(0).getLng();
        } else if (data.hasExtra("data")) {
            ArrayList<PinCodeSearchModel> picked = data.getParcelableArrayListExtra("data");
            if (picked == null || picked.isEmpty()) return;
            city = picked.get(0).getCity();
            area = picked.get(0).getArea();
            newPincode = picked.get(0).getPincode();
            latitude = picked.get(0).getLat();
            longitude = picked.get(0).getLong();
        } else {
            return;
        }
        // The saved address belongs to the old pincode.
        if (newPincode == null || !newPincode.equals(pincode)) {
            addressData = null;
            addressId = "";
        }
        pincode = nonNull(newPincode);
        dataMap.put("pincode", pincode);
        dataMap.put("city", nonNull(city));
        dataMap.put("area", nonNull(area));
        dataMap.put("lat", nonNull(latitude));
        dataMap.put("long", nonNull(longitude));
        dataMap.put("address_id", addressId);
        if (locationForCart) productDetailViewModel.getCartStatus(dataMap);
        loadProduct();
    }

    public void openLogin() {
        HomepageUtils.openLogin(this);
    }

    /**
     * Called when the reviews answer arrives and again when a rating row receives it; a page opened
     * to write a review ("redirection" = "writereview") opens the rating screen unless the user has
     * already reviewed the product.
     */
    public void handleWriteReviewRedirect(boolean isMe) {
        if (!"writereview".equals(redirection)) return;
        if (isMe) {
            redirection = "";
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof RatingHolder) {
                redirection = "";
                ((RatingHolder) holder).openRatingScreen();
                return;
            }
        }
    }

    /** Removes one item of the product's add-ons from the cart and reloads the product. */
    public void removeFromCart(String dcPid, String supplierId) {
        CartManager.getInstance().removeFromCart(this, dcPid, supplierId, 0, new CartCallback() {
            @Override
            public void hideProgress() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void showProgress() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCartAdded() {
                loadProduct();
            }

            @Override
            public void onCartRefresh() {
                loadProduct();
            }

            @Override
            public void onCartCountUpdated(int pos) {
                loadProduct();
            }

            @Override
            public void showPopupMessage(String message) {
                HomepageUtils.showToastSafely(MPProductDetailActivity.this, message);
            }

            @Override
            public void onAddOnSuccess(JSONObject result, String message) {
                HomepageUtils.showToastSafely(MPProductDetailActivity.this, message);
            }
        });
    }

    public void showRichContentDialog(RichContentModel model, String title) {
        Bundle args = new Bundle();
        args.putSerializable("richcontent", model);
        args.putString("header", title);
        RichContentBottomSheet sheet = new RichContentBottomSheet();
        sheet.setArguments(args);
        sheet.show(getSupportFragmentManager(), "richcontentdialog");
    }

    public void showVariantDialog(Variants variants, String displayName, String imagePath, String dmrp, VariantData variant) {
        MpVendor vendor = productDetailViewModel.getVendorData().getValue();
        // Without a tapped variant the dialog opens on the product's first upfront choice.
        VariantData clicked = variant != null ? variant : variants.getUpfront().getSpec().get(0);
        ProductVariantDialog dialog = new ProductVariantDialog(variants, displayName, imagePath,
                vendor != null ? vendor.getSeeMoreData() : null, dmrp, productId, clicked);
        dialog.show(getSupportFragmentManager(), "variants");
    }

    /** Shows the product's pictures and videos full screen from the given one. */
    public void showImageGallery(MpProductDetailModel model, int position, List<DetailImageVideoModel> items, String imagePath) {
        ProductImageFragment gallery = new ProductImageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("imagePath", imagePath);
        gallery.setArguments(args);
        gallery.setData(items);
        // ProductImageFragment closes itself by this tag.
        addPage(gallery, "fragmnetId");
    }

    public void openQnaSeeMore(SeeMoreDataQna seeMoreData, String hdtext, String pid, QnaModel qnaModel) {
        Bundle args = new Bundle();
        args.putString("hdtext", hdtext);
        args.putString("pid", pid);
        args.putString("mCity", city);
        args.putString("mPincode", pincode);
        args.putString("mArea", area);
        args.putString("mSearchId", searchId);
        args.putString("productname", productDetailModel != null ? productDetailModel.getProductDetail().getDisplayname() : "");
        args.putString("searchreferral", searchReferral);
        args.putParcelable("qnadata", qnaModel);
        args.putSerializable("seemoredataQna", seeMoreData);
        QnaFragment fragment = new QnaFragment();
        fragment.setArguments(args);
        addPage(fragment, "qna");
    }

    /** Opens the EMI plans of the product's seller. */
    public void openSectionFragment(String actionUrl, String docid) {
        Bundle args = new Bundle();
        args.putString("CITY", city);
        args.putString("AREA", area);
        args.putString("PINCODE", pincode);
        args.putString("LAT", latitude);
        args.putString("LON", longitude);
        args.putString("docid", docid);
        args.putString("actionurl", actionUrl);
        EmiDetailFragment fragment = new EmiDetailFragment();
        fragment.setArguments(args);
        addPage(fragment, "emi");
    }

    private void addPage(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /** Shares the product's link. */
    public void recordSharedUrl() {
        if (productDetailModel == null || !HomepageUtils.isNonEmpty(productDetailModel.getProductDetail().getSharedtUrl())) return;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, productDetailModel.getProductDetail().getSharedtUrl());
        startActivity(Intent.createChooser(share, productDetailModel.getProductDetail().getDisplayname()));
    }

    /** Opens all reviews of the product, as the section's "view all" does. */
    private void openAllReviews(int position, String smode, String tag) {
        Bundle args = new Bundle();
        args.putString("DOCID", productId);
        args.putString("smode", smode);
        args.putInt("pos", position);
        args.putLong("fcount", fcount);
        args.putString("name", productDetailModel != null ? productDetailModel.getProductDetail().getDisplayname() : "");
        args.putString("area", area);
        args.putString("tagFiler", tag);
        args.putString(AllReviews.REVIEW_TYPE_KEY, "2");
        args.putBoolean("newDesign", true);
        VectorApp.getInstance().openFragmentScreen(this, new ReviewListFragment(), args, "allreview", new JSONObject());
    }

    @Override
    public void onTabClick(int position, String smode) {
        openAllReviews(position, smode, "");
    }

    @Override
    public void onTagSelected(ReviewTags tag) {
        openAllReviews(0, "po", tag.getName());
    }

    @Override
    public void onSortChanged(int type, int place) {
        openAllReviews(0, "po", "");
    }

    @Override
    public void onPhotoClick(int position, int reviewPosition) {
        openAllReviews(0, "po", "");
    }

    // The product page's review list has no filters; they live on the full list.
    @Override
    public void onFilterApplied(int position, boolean filterParam, boolean isRatingFilter,
                                boolean isRatingTabSelected, boolean allReviewSelected, int reviewCount) {
    }

    @Override
    public void onFilterChanged(String filterType, String filterValue) {
    }

    @Override
    public void onRetry() {
        loadProduct();
    }
}
