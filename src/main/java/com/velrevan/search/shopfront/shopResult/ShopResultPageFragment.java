package com.velrevan.search.shopfront.shopResult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.shopfront.ShopResultModel;
import com.velrevan.search.shopfront.ShoppingCommonCall;
import com.velrevan.search.shopfront.shopResult.shopModels.ShopJSONModel;
import com.velrevan.search.shopfront.shopResult.shopResultAdapters.ShopResultImageAdapter;
import com.velrevan.search.shopfront.shopResult.shopViewHolder.ShopResultFooterHolder;
import com.velrevan.search.shopfront.shopResult.shopViewHolder.ShopResultHeaderHolder;
import com.velrevan.search.shopfront.shopResult.shopViewHolder.ShopResultItemHolder;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.SearchTracker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * One product of ShopResultPage's pager: the product (images, rating, specifications, reviews,
 * buy and get-quotes) as a header row, its first sellers as rows, and a footer with the product's
 * similar products and the link to all sellers. The loaded replies are handed to the page through
 * ShopResultPageInterface, so a page that comes back into view shows them without a new request.
 */
public class ShopResultPageFragment extends Fragment implements ShopResultImageAdapter.ShopResultImageListener {

    /** The page that keeps each product's replies by pager position. */
    public interface ShopResultPageInterface {
        void setShopModel(ShopJSONModel model, int pos);

        ShopJSONModel getShopModel(int pos);
    }

    /** The sellers search; values are sent as given, so callers encode them. */
    public interface VendorAPI {
        @GET("/searchziva.php")
        void getParamaters(@QueryMap(encodeValues = false) LinkedHashMap<String, String> params, Callback<Response> callback);
    }

    /** The measured heights (dp) of the list and of the page, kept for the header row. */
    static class SizeHolder {
        float contentHeight;
        float rootHeight;
    }

    Context context;
    Activity activity;
    View rootView;
    View contentView;
    View loadingLayout;
    View errorLayout;
    View emptyLayout;
    ViewGroup variantContainer;
    Dialog progressDialog;
    GestureDetector gestureDetector;
    SearchTracker searchTracker;
    SizeHolder sizeHolder = new SizeHolder();
    float contentHeight;
    float rootHeight;

    JSONObject productData = new JSONObject();
    String productJsonText;
    String vendorJson;
    String uriToDetail = "";
    ArrayList<String> imageUrls = new ArrayList<>();
    ArrayList<ShopResultModel> shopResultData = new ArrayList<>();
    ArrayList<String> detailIds = new ArrayList<>();
    int pageCount = 1;
    int slideIndex = 0;
    /** 0 while the images slide on their own; a touch on an image stops them. */
    int slideState = 0;
    String myRating = "";

    String city = "", area = "", searchQuery = "", docId = "", catId = "", nationalCatId = "";
    String shopCase = "", shopSType = "", shopAsFlag = "", shopEnFlag = "", shopUdid = "";
    String enIdPrefix = "", enIdSuffix = "", shopJdPrice = "";
    String nearMeLatitude = "", nearMeLongitude = "";
    boolean bestDealMultiCat;
    boolean skipToDealers;

    private int productPosition;
    private RecyclerView recyclerView;
    private ShopResultAdapter adapter;
    private ViewPager imagePager;
    private Timer slideTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shop_result_page_fragment, container, false);
        context = getActivity();
        activity = getActivity();
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");
        searchTracker = new SearchTracker(context);
        contentView = rootView.findViewById(R.id.contentView);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        rootView.findViewById(R.id.retryButton).setOnClickListener(new ShopResultPageFragment$4(this));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                openZoom();
                return true;
            }
        });
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ShopResultPageFragment$12(this));

        readArguments(getArguments());
        ShopJSONModel saved = getActivity() instanceof ShopResultPageInterface
                ? ((ShopResultPageInterface) getActivity()).getShopModel(productPosition) : null;
        if (saved != null && saved.firstJson != null && !getArguments().getBoolean("localisReloadNeeded", false)) {
            vendorJson = saved.firstJson.toString();
            showProduct(saved.firstJson);
        } else {
            reloadData();
        }
        return rootView;
    }

    private void readArguments(Bundle args) {
        city = Prefs.getDecryptedString(context, Prefs.CITY);
        area = Prefs.getDecryptedString(context, Prefs.AREA);
        searchQuery = args.getString("shopSearch", "");
        docId = args.getString("shopDocId", "");
        nationalCatId = args.getString("national_catid", "");
        catId = nationalCatId;
        shopCase = args.getString(LocalList.SHOP_CASE, "");
        shopSType = args.getString(LocalList.SHOP_STYPE, "");
        shopAsFlag = args.getString(LocalList.SHOP_AS_FLAG, "");
        shopEnFlag = args.getString(LocalList.SHOP_EN_FLAG, "");
        enIdPrefix = args.getString(LocalList.SHOP_EN_ID, "");
        shopUdid = args.getString("shopUdid", "");
        nearMeLatitude = args.getString("nearMeLatitude", "");
        nearMeLongitude = args.getString("nearMeLongitude", "");
        bestDealMultiCat = args.getBoolean("bestdeal_show_multi_cat", false);
        skipToDealers = args.getBoolean("mod_skipdealers", false);
        productPosition = args.getInt("productPosition", 0);
    }

    /** Requests the product and its first sellers again, showing the loading view meanwhile. */
    void reloadData() {
        ConnectionDetector.getInstance();
        if (!ConnectionDetector.isConnected()) {
            showErrorLayout();
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", Uri.encode(city));
        params.put("area", Uri.encode(area));
        params.put("case", shopCase);
        params.put("stype", shopSType);
        params.put("search", Uri.encode(searchQuery));
        params.put("docid", docId);
        params.put("sortby", Uri.encode(getArguments().getString("sortByText", "")));
        params.put("mobileid", Prefs.getStringOrDefault(context, Prefs.MOBILE_ID, ""));
        params.put("isdcode", LocalList.isdCode);
        params.put("udid", shopUdid);
        params.put("asflg", shopAsFlag);
        params.put("enflg", shopEnFlag);
        params.put("enid", enIdPrefix + enIdSuffix);
        params.put("lat", nearMeLatitude);
        params.put("long", nearMeLongitude);
        params.put("national_catid", nationalCatId);
        params.put("wap", "1");
        params.put("source", "2");
        params.put("version", LocalList.APP_VERSION);
        params.put("native", "1");
        params.put("max", "5");
        params.put("pg_no", "1");
        VendorAPI api = new RestAdapter.Builder().setEndpoint(LocalList.apiPathRead).build().create(VendorAPI.class);
        api.getParamaters(params, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                uriToDetail = response.getUrl();
                try {
                    vendorJson = readBody(response);
                    JSONObject json = new JSONObject(vendorJson);
                    if (getActivity() instanceof ShopResultPageInterface) {
                        ShopJSONModel model = new ShopJSONModel();
                        model.firstJson = json;
                        ((ShopResultPageInterface) getActivity()).setShopModel(model, productPosition);
                    }
                    showProduct(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorLayout();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                LocalList.logMessage("retrofit error " + error);
                showErrorLayout();
            }
        });
    }

    static String readBody(Response response) throws Exception {
        StringBuilder output = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line);
            }
        } finally {
            reader.close();
        }
        return output.toString();
    }

    /** Fills the page from a sellers reply: product, image list, seller rows. */
    private void showProduct(JSONObject json) {
        productData = json;
        JSONObject detail = json.optJSONObject("productDetail");
        productJsonText = json.toString();
        imageUrls.clear();
        shopResultData.clear();
        detailIds.clear();
        if (detail != null) {
            JSONArray images = detail.optJSONArray("paimage");
            for (int i = 0; images != null && i < images.length(); i++) {
                imageUrls.add(images.optString(i));
            }
            if (detail.optString("national_catid").length() > 0) {
                nationalCatId = detail.optString("national_catid");
            }
            shopJdPrice = detail.optString("jdguarantee_price");
        }
        if (json.optString("catid").length() > 0) {
            catId = json.optString("catid");
        }
        JSONObject myRatingJson = json.optJSONObject("myrating");
        if (myRatingJson != null) {
            myRating = myRatingJson.optString("star");
        }
        try {
            int total = Integer.parseInt(json.optString("totalNumberofResults"));
            pageCount = total % 10 == 0 ? total / 10 : total / 10 + 1;
        } catch (NumberFormatException e) {
            pageCount = 1;
        }
        JSONArray results = json.optJSONArray("results");
        for (int i = 0; results != null && i < results.length(); i++) {
            JSONObject row = results.optJSONObject(i);
            ShopResultModel model = new ShopResultModel();
            model.docId = row.optString("docId");
            model.name = row.optString("name");
            model.compRating = row.optString("compRating");
            model.totalReviews = row.optString("totalReviews");
            model.totalRatings = row.optString("totalRatings", row.optString("totalReviews"));
            model.star = row.optString("compRating");
            model.verified = row.optString("verified");
            model.pqt = row.optString("pqt");
            model.price = row.optString("pqt");
            shopResultData.add(model);
            detailIds.add(model.docId);
        }
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        if (detail == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        adapter = new ShopResultAdapter(this);
        recyclerView.setAdapter(adapter);
        startSlides();
    }

    /** Shows the error view with its retry button, and closes the progress dialog. */
    void showErrorLayout() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The buy flow of the product: the delivery address when logged in, the register page (which
     * comes back with "shopResultBuy") when not.
     */
    void openBuyFlow(JSONObject productObject) {
        JSONObject detail = productObject.optJSONObject("productDetail");
        try {
            Prefs.putString(context, "com_head_name", detail.optString("displayname"));
            Prefs.putString(context, "com_head_rat", detail.optJSONObject("rating").optString("totratings"));
            Prefs.putString(context, "com_head_verified", "0");
            Prefs.putString(context, "com_head_star", detail.optJSONObject("rating").optString("star"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Prefs.hasKey(context, Prefs.LOGGED_IN) && Prefs.getBooleanValue(context, Prefs.LOGGED_IN)) {
            new ShoppingCommonCall(context).openDeliveryAddress(activity, progressDialog, detail.optString("id"), "jdguarantee", true, false);
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Intent intent = new Intent(context, RegisterPage.class);
            intent.putExtra("returnTo", "shopResultBuy");
            intent.putExtra("curDocId", "jdguarantee");
            intent.putExtra("curPid", detail.optString("id"));
            intent.putExtra("jdbuyvalue", true);
            activity.startActivityForResult(intent, 1);
        }
    }

    /** The header's buy button: the buy flow of this page's product. */
    private void buyNow() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        openBuyFlow(productData);
    }

    /** Clears what the last reply filled before it is requested again. */
    private void clearResults() {
        shopResultData.clear();
        detailIds.clear();
        imageUrls.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showSlide(int index) {
        if (imagePager != null && index < imageUrls.size()) {
            imagePager.setCurrentItem(index, true);
        }
    }

    private void startSlides() {
        stopSlides();
        if (imageUrls.size() > 1) {
            slideTimer = new Timer();
            slideTimer.schedule(new ShopResultPageFragment$2(this), 3000, 3000);
        }
    }

    private void stopSlides() {
        if (slideTimer != null) {
            slideTimer.cancel();
            slideTimer = null;
        }
    }

    /** Opens the product's images full screen at the one shown. */
    private void openZoom() {
        if (imageUrls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, Zoomimage.class);
        intent.putStringArrayListExtra("imgSet", imageUrls);
        intent.putExtra("imgPos", imagePager == null ? 0 : imagePager.getCurrentItem());
        startActivity(intent);
    }

    @Override
    public boolean onImageTouch(MotionEvent event, int position) {
        slideState = 1;
        slideIndex = position;
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            startSlides();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopSlides();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7 && data != null && data.hasExtra("rating")) {
            myRating = data.getStringExtra("rating");
            if (adapter != null) {
                adapter.notifyItemChanged(0);
            }
        }
    }

    static void access$7800(ShopResultPageFragment fragment, int index) {
        fragment.showSlide(index);
    }

    static void access$8500(ShopResultPageFragment fragment) {
        fragment.clearResults();
    }

    static void access$10100(ShopResultPageFragment fragment) {
        fragment.buyNow();
    }

    /** Header (the product), one row per seller, and the footer (similar products, all sellers). */
    static class ShopResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final ShopResultPageFragment this$0;

        ShopResultAdapter(ShopResultPageFragment fragment) {
            this.this$0 = fragment;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 1 : position == this$0.shopResultData.size() + 1 ? 3 : 2;
        }

        @Override
        public int getItemCount() {
            return this$0.shopResultData.size() + 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 1) {
                return new ShopResultHeaderHolder(inflater.inflate(R.layout.shop_result_page_header, parent, false));
            } else if (viewType == 3) {
                return new ShopResultFooterHolder(inflater.inflate(R.layout.shop_result_page_footer, parent, false));
            }
            return new ShopResultItemHolder(inflater.inflate(R.layout.shopfront_list_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ShopResultHeaderHolder) {
                bindHeader((ShopResultHeaderHolder) holder);
            } else if (holder instanceof ShopResultFooterHolder) {
                bindFooter((ShopResultFooterHolder) holder);
            } else {
                bindItem((ShopResultItemHolder) holder, position - 1);
            }
        }

        private void bindHeader(ShopResultHeaderHolder holder) {
            ShopResultPageFragment fragment = this$0;
            View view = holder.itemView;
            JSONObject detail = fragment.productData.optJSONObject("productDetail");
            ((TextView) view.findViewById(R.id.productName)).setText(detail.optString("displayname"));
            fragment.imagePager = (ViewPager) view.findViewById(R.id.productImagePager);
            fragment.imagePager.setAdapter(new ShopResultImageAdapter(fragment.context, fragment.imageUrls, fragment));
            fragment.imagePager.setOnTouchListener(new ShopResultPageFragment$9(fragment));
            RatingBar ratingBar = (RatingBar) view.findViewById(R.id.productRatingBar);
            if (!fragment.myRating.isEmpty()) {
                ratingBar.setRating(Float.parseFloat(fragment.myRating));
            }
            ratingBar.setOnRatingBarChangeListener(new ShopResultPageFragment$ShopResultAdapter$11(this));
            view.findViewById(R.id.specsButton).setOnClickListener(new ShopResultPageFragment$ShopResultAdapter$16(this, fragment.productData));
            view.findViewById(R.id.reviewsButton).setOnClickListener(new ShopResultPageFragment$ShopResultAdapter$14(this, fragment.productData));
            view.findViewById(R.id.friendReviewsButton).setOnClickListener(new ShopResultPageFragment$ShopResultAdapter$15(this, fragment.productData));
            view.findViewById(R.id.getQuotesButton).setOnClickListener(new ShopResultPageFragment$ShopResultAdapter$7(this));
            view.findViewById(R.id.buyButton).setOnClickListener(new ShopResultPageFragment$13(fragment));
            View guaranteeBuy = view.findViewById(R.id.jdBuyButton);
            guaranteeBuy.setVisibility(LocalList.hasJdGuarantee(fragment.productData) ? View.VISIBLE : View.GONE);
            guaranteeBuy.setOnClickListener(new ShopResultPageFragment$8(fragment, fragment.productData));
            fragment.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ShopResultPageFragment$ShopResultAdapter$3(this, holder));
        }

        private void bindItem(ShopResultItemHolder holder, int index) {
            ShopResultModel model = this$0.shopResultData.get(index);
            holder.titleView.setText(model.name);
            if (model.compRating.length() > 0 && !model.compRating.equals("0")) {
                holder.categoryView.setVisibility(View.VISIBLE);
                holder.categoryView.setText(model.compRating);
                holder.ratingBar.setRating(Float.parseFloat(model.compRating));
            } else {
                holder.categoryView.setVisibility(View.GONE);
                holder.ratingBar.setRating(0);
            }
            if (model.totalReviews.length() > 0 && !model.totalReviews.equals("0")) {
                holder.addressView.setVisibility(View.VISIBLE);
                holder.addressView.setText(model.totalReviews + (model.totalReviews.equals("1") ? " Rating" : " Ratings"));
            } else {
                holder.addressView.setVisibility(View.GONE);
            }
            holder.contactView.setVisibility("1".equals(model.verified) ? View.VISIBLE : View.GONE);
            if (model.price.length() > 0 && !model.price.startsWith("0")) {
                holder.reviewCountView.setVisibility(View.VISIBLE);
                holder.reviewCountView.setText(LocalList.formatPrice(model.price.split("\\.")[0]));
                holder.openStatusView.setVisibility(View.VISIBLE);
                holder.openStatusView.setOnClickListener(new ShopResultPageFragment$ShopResultAdapter$6(this, model, index));
            } else {
                holder.reviewCountView.setVisibility(View.INVISIBLE);
                holder.openStatusView.setVisibility(View.GONE);
            }
            holder.cardContainer.setOnClickListener(new ShopResultPageFragment$ShopResultAdapter$5(this, model, index));
        }

        private void bindFooter(ShopResultFooterHolder holder) {
            int sellers = this$0.shopResultData.size();
            TextView moreLink = (TextView) holder.footerLayout.findViewById(R.id.moreLink);
            moreLink.setOnClickListener(new ShopResultPageFragment$ShopResultAdapter$1(this, this$0.productPosition));
            moreLink.setVisibility(sellers > 2 ? View.VISIBLE : View.GONE);
            holder.moreContainer.setOnClickListener(new ShopResultPageFragment$ShopResultAdapter$2(this, holder));
            this$0.variantContainer = (ViewGroup) holder.footerLayout.findViewById(R.id.variantContainer);
            View similarContent = detach(holder.listLayout);
            View sellersContent = detach(holder.secondContainer);
            holder.footerLayout.findViewById(2131690428).setOnClickListener(new ShopResultPageFragment$ShopResultAdapter$12(this, similarContent, holder, sellers, moreLink));
            holder.footerLayout.findViewById(2131690431).setOnClickListener(new ShopResultPageFragment$ShopResultAdapter$13(this, sellersContent, holder, sellers, moreLink));
            this$0.variantContainer.removeAllViews();
            this$0.variantContainer.addView(similarContent);
            loadSimilar(holder);
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        /** Products of the same category, shown in the footer's list. */
        private void loadSimilar(ShopResultFooterHolder holder) {
            holder.loaderContainer.setVisibility(View.VISIBLE);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("city", Uri.encode(this$0.city));
            params.put("case", "spcall");
            params.put("stype", "category_list");
            params.put("docid", this$0.nationalCatId);
            params.put("search", Uri.encode(this$0.productData.optJSONObject("productDetail").optString("name")));
            params.put("wap", "1");
            params.put("source", "2");
            params.put("version", LocalList.APP_VERSION);
            params.put("native", "1");
            params.put("max", "5");
            VendorAPI api = new RestAdapter.Builder().setEndpoint(LocalList.apiPathRead).build().create(VendorAPI.class);
            api.getParamaters(params, new ShopResultPageFragment$ShopResultAdapter$18(this, holder));
        }

        /** Fits the header into the height the page leaves over the list. */
        private void fitHeader(ShopResultHeaderHolder holder) {
            float density = this$0.getResources().getDisplayMetrics().density;
            int height = (int) ((this$0.rootHeight - this$0.contentHeight) * density);
            if (height > 0) {
                holder.itemView.setMinimumHeight(height);
            }
        }

        /** Shows the names of a similar-products reply in the footer's list. */
        private void showSimilar(Response response, ShopResultFooterHolder holder) throws Exception {
            JSONArray results = new JSONObject(readBody(response)).optJSONArray("results");
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; results != null && i < results.length(); i++) {
                names.add(results.optJSONObject(i).optString("name"));
            }
            holder.variantList.setAdapter(new ArrayAdapter<>(this$0.context, android.R.layout.simple_list_item_1, names));
            holder.emptyText.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
            holder.loaderContainer.setVisibility(View.GONE);
        }

        static void access$3300(ShopResultAdapter adapter, ShopResultHeaderHolder holder) {
            adapter.fitHeader(holder);
        }

        static void access$3600(ShopResultAdapter adapter, Response response, ShopResultFooterHolder holder) throws Exception {
            adapter.showSimilar(response, holder);
        }
    }
}
