/*
 * Shows one image's detail screen as a vertical list with two cells: a header with the image,
 * banner and business info, and a grid of catalogue photos. On view creation the fragment reads
 * the "image_data" argument, builds the adapter with it and requests details for its docId. The
 * response callback parses the business, builds its contact list, attaches the catalogue and hands
 * the result to the adapter before refreshing. Until that response arrives the adapter holds no
 * details, so header text and the grid stay at layout defaults, and taps that read details end in
 * a caught exception and do nothing.
 */
package com.velrevan.search.imagedetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.books.CardPreviewAdapter;
import com.velrevan.search.books.FeedItem;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.entity.SearchEntity;
import com.velrevan.search.resultpage.RatingBar;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.social.imageAndVideoUploading.GridSpacingDecoration;
import com.velrevan.search.tracking.LeadsTracker;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the response listener for its own detail request, so loadImageDetails passes this as the
 * callback and results come back through onResponseSuccess and onResponseFailure.
 */
public class ImageDetailFragment extends BaseFragment implements ResponseListener {
    private View rootView;
    private RecyclerView recyclerView;
    private ImageAdapter adapter;
    private SearchEntity imageData;
    /**
     * Stays empty when no image data was passed, and an empty docid is then sent in the request.
     */
    private String docId = "";
    /**
     * Starts as an empty object and is replaced by the parsed response. populateContacts reads its
     * docId and name while building contact entries.
     */
    public NewDetailsPojo details = new NewDetailsPojo();
    /**
     * Holds the "results" object from the last response handled by populateContacts.
     */
    public JSONObject results;

    /**
     * Order matters here: imageData must be read from the arguments before the adapter is built,
     * because the adapter keeps that reference for sizing and loading the header image. The
     * request is started last, after the adapter is attached, so notifyDataSetChanged in the
     * callback has a bound list to refresh. If "image_data" is missing, imageData stays null and
     * so does the adapter's copy.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.image_cell_detail, viewGroup, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        if (getArguments() != null && getArguments().containsKey("image_data")) {
            imageData = getArguments().getParcelable("image_data");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(VectorApp.getInstance(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ImageAdapter(imageData, getActivity());
        recyclerView.setAdapter(adapter);
        if(imageData != null){
            docId = imageData.getEntityId();
        }
        loadImageDetails();
        return rootView;
    }

    /**
     * Empty override of the base fragment's hook; all setup happens in the inflating onCreateView
     * above.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    /**
     * Parses the whole response into details, then fills contacts and extra JSON-backed fields
     * through populateContacts, then sets the requested docId. populateContacts therefore sees
     * whatever docId the parsed object carried before this overwrite. The catalogue is parsed
     * separately from results.Catalogue and set on the results bean. The adapter is updated only
     * when a "results" object exists. Any exception is logged, and
     * the screen simply keeps its pre-response state. A null result does nothing.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String tag, int RequestCode) throws JSONException {
        Gson jsonMapper = new Gson();
        if (result != null) {
            try {
                details = jsonMapper.fromJson(result.toString(), NewDetailsPojo.class);
                populateContacts(result, details.getResults());
                details.setDocId(docId);
                JSONObject resultsObject = result.optJSONObject("results");
                if (resultsObject != null) {
                    JSONObject catalougeObject = resultsObject.optJSONObject("Catalogue");
                    if (catalougeObject != null && !catalougeObject.toString().isEmpty()) {
                        ResultsBean.CatalogueBean catalogueBean = jsonMapper.fromJson(catalougeObject.toString(), ResultsBean.CatalogueBean.class);
                        details.getResults().setCatalogue(catalogueBean);
                    }
                    adapter.setDetails(details);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failures are ignored, so the header and grid keep whatever they showed before the request.
     */
    @Override
    public void onResponseFailure(String error) {
    }

    /**
     * Sends only the docid parameter, tagged "image_detail" with request code -1. The response is
     * delivered to this fragment's onResponseSuccess.
     */
    public void loadImageDetails(){
        LinkedHashMap<String, String> requestHashMap = new LinkedHashMap<>();
        requestHashMap.put("docid", docId);

        ResultPageApi.getInstance().fetchDetailData(HomepageUtils.buildSearchApi(), requestHashMap,
                this, "image_detail", -1);
    }

    /**
     * Builds the phone list in a fixed order: virtual numbers, then contact, then mobile, then
     * toll-free. Each field is either comma-separated or a single value. Every entry stores the
     * raw number via setExtra, its kind via setRegion, the docId via setName and the business name
     * via setNumber. Example: VNumber "111,222" and mobile "333" give three entries, two virtual
     * then one mobile. An empty field adds nothing. A missing "results" object makes this throw,
     * and the caller catches it.
     */
    public void populateContacts(JSONObject jsonObject, ResultsBean resultsBean) {

        results = jsonObject.optJSONObject("results");
        JSONObject catalogueObject = results.optJSONObject("Catalogue");

        List<PhoneNumberData> numberList = new ArrayList<>();

        // contact and VNumber default to empty explicitly, and mobile and tollfree use optString's
        // empty default. The contains and isEmpty checks below therefore never see null.
        String contact = jsonObject.optJSONObject("results").optString("contact", "");
        String mob = jsonObject.optJSONObject("results").optString("mobile");
        String tollFree = jsonObject.optJSONObject("results").optString("tollfree");
        String vNumber = jsonObject.optJSONObject("results").optString("VNumber", "");

        String[] vList = null;
        String[] contactList = null;
        String[] mbileList = null;
        String[] tollList = null;

        // String.split drops trailing empty pieces, so "111,222," yields two numbers. An empty
        // piece between commas, as in "111,,222", is kept and becomes an entry with an empty
        // number.
        if (vNumber.contains(",")) {
            vList = vNumber.split(",");
        } else if (!vNumber.isEmpty()) {
            PhoneNumberData phoneNumberData = new PhoneNumberData();
            phoneNumberData.setExtra(vNumber);
            phoneNumberData.setRegion(PhoneNumberData.vNumberType);
            phoneNumberData.setName(details.getDocId());
            phoneNumberData.setNumber(details.getResults().getName());
            numberList.add(phoneNumberData);
        }

        if (vList != null && vList.length > 0) {
            for (String temp : vList) {
                PhoneNumberData phoneNumberData = new PhoneNumberData();
                phoneNumberData.setExtra(temp);
                phoneNumberData.setRegion(PhoneNumberData.vNumberType);
                phoneNumberData.setName(details.getDocId());
                phoneNumberData.setNumber(details.getResults().getName());
                numberList.add(phoneNumberData);
            }
        }


        if (contact.contains(",")) {
            contactList = contact.split(",");
        } else if (!contact.isEmpty()) {
            PhoneNumberData phoneNumberData = new PhoneNumberData();
            phoneNumberData.setExtra(contact);
            phoneNumberData.setRegion(PhoneNumberData.contactType);
            phoneNumberData.setName(details.getDocId());
            phoneNumberData.setNumber(details.getResults().getName());
            numberList.add(phoneNumberData);

        }

        if (contactList != null && contactList.length > 0) {
            for (String temp : contactList) {
                PhoneNumberData phoneNumberData = new PhoneNumberData();
                phoneNumberData.setExtra(temp);
                phoneNumberData.setRegion(PhoneNumberData.contactType);
                phoneNumberData.setName(details.getDocId());
                phoneNumberData.setNumber(details.getResults().getName());
                numberList.add(phoneNumberData);
            }
        }



        if (mob.contains(",")) {
            mbileList = mob.split(",");
        } else if (!mob.isEmpty()) {
            PhoneNumberData phoneNumberData = new PhoneNumberData();
            phoneNumberData.setExtra(mob);
            phoneNumberData.setRegion(PhoneNumberData.mobileType);
            phoneNumberData.setName(details.getDocId());
            phoneNumberData.setNumber(details.getResults().getName());
            numberList.add(phoneNumberData);
        }

        if (mbileList != null && mbileList.length > 0) {
            for (String temp : mbileList) {
                PhoneNumberData phoneNumberData = new PhoneNumberData();
                phoneNumberData.setExtra(temp);
                phoneNumberData.setRegion(PhoneNumberData.mobileType);
                phoneNumberData.setName(details.getDocId());
                phoneNumberData.setNumber(details.getResults().getName());
                numberList.add(phoneNumberData);
            }
        }


        if (tollFree.contains(",")) {
            tollList = tollFree.split(",");
        } else if (!tollFree.isEmpty()) {
            PhoneNumberData phoneNumberData = new PhoneNumberData();
            phoneNumberData.setExtra(tollFree);
            phoneNumberData.setRegion(PhoneNumberData.tollFreeType);
            phoneNumberData.setName(details.getDocId());
            phoneNumberData.setNumber(details.getResults().getName());
            numberList.add(phoneNumberData);
        }

        if (tollList != null && tollList.length > 0) {
            for (String temp : tollList) {
                PhoneNumberData phoneNumberData = new PhoneNumberData();
                phoneNumberData.setExtra(temp);
                phoneNumberData.setRegion(PhoneNumberData.tollFreeType);
                phoneNumberData.setName(details.getDocId());
                phoneNumberData.setNumber(details.getResults().getName());
                numberList.add(phoneNumberData);
            }
        }

        // The video and both rating charts are stored as raw JSON strings on the results bean, and
        // only when present as objects.
        if (results.optJSONObject("video") != null) {
            resultsBean.setVideo(results.optJSONObject("video").toString());
        }

        if (results.optJSONObject("overallRatingsChart") != null) {
            resultsBean.setOverallRatingsChartBean(results.optJSONObject("overallRatingsChart").toString());
        }
        if (results.optJSONObject("ratingsOverTimeChart") != null) {
            resultsBean.setRatingsOverTimeChartBean(results.optJSONObject("ratingsOverTimeChart").toString());
        }
        // showTimings is written through details rather than resultsBean. The caller passes
        // details.getResults(), so both refer to the same bean.
        details.getResults().setShowTimingsBean(results.optString("showTimings",""));

        // Replaces the bean's contact list; callContact later branches on this list's size.
        resultsBean.setContactList(numberList);
    }


    /**
     * Always shows exactly two rows: position 0 is the detail header and position 1 is the photo
     * grid. The header is driven by imageData from the start, and the grid and business text by
     * details once setDetails has run.
     */
    static class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Catalogue image items built by setDetails; empty until the response is handled.
         */
        private ArrayList<FeedItem> items = new ArrayList<>();
        /**
         * spacing, padding and includeEdge are passed to each GridSpacingDecoration added to the
         * photo grid.
         */
        int spacing = 3;
        int padding = 0;
        boolean includeEdge = true;
        /**
         * Set once setDetails runs. It lets the grid hide its placeholder when a response arrived
         * but had no catalogue images.
         */
        boolean hasData = false;
        private SearchEntity imageData;
        private NewDetailsPojo details;
        private Activity activity;

        public ImageAdapter(SearchEntity imageListData, FragmentActivity resultsPage) {
            imageData = imageListData;
            activity = resultsPage;
        }
        /**
         * The header's image size is computed from imageData's width and height, with element 0
         * used as width and element 1 as height. Sizing failures, such as a null imageData, are
         * caught and logged, and the layout size is left unchanged. Business text, rating, reviews
         * and the share handler are filled only once details is set.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DetailHolder) {
                DetailHolder detailHolder = (DetailHolder) holder;
                try {
                    ViewGroup.LayoutParams params = detailHolder.imageView.getLayoutParams();
                    ArrayList<Integer> size = HomepageUtils.computeFitImageSize(VectorApp.getInstance().getForegroundActivity(), imageData.getTotal(), imageData.getIndex());
                    params.width = size.get(0);
                    params.height = size.get(1);
                    detailHolder.imageView.setLayoutParams(params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The header image loads only for a non-blank URL. Both listeners return false, so
                // Glide still places the bitmap or error into the target itself.
                if (imageData != null && imageData.getUrl() != null && imageData.getUrl().trim().length() > 0) {
                    BitmapRequestBuilder thumbnailRequest = Glide
                            .with(VectorApp.getInstance()).load(imageData.getUrl()).asBitmap();
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequest.placeholder(R.drawable.placeholder);
                    thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                            return false;
                        }
                    });
                    thumbnailRequest.into(((DetailHolder) holder).imageView);
                }
                // The image and the card both open the same detail landing tab; see openDetail.
                detailHolder.imageView.setOnClickListener(view -> {
                    openDetail(view);
                });
                detailHolder.cardLayout.setOnClickListener(view -> {
                    openDetailCard(view);
                });

                // The banner uses the same URL as the header image and is requested without the
                // blank check above.
                BitmapRequestBuilder thumbnailRequest = Glide
                        .with(VectorApp.getInstance()).load(imageData != null ? imageData.getUrl() : null).asBitmap();
                thumbnailRequest.fitCenter();
                thumbnailRequest.placeholder(R.drawable.placeholder);
                thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                        return false;
                    }
                });
                thumbnailRequest.into(detailHolder.bannerImage);

                ((DetailHolder) holder).backButton.setOnClickListener(view -> VectorApp.getInstance().getForegroundActivity().onBackPressed());

                ((DetailHolder) holder).divider.setVisibility(View.GONE);

                ((DetailHolder) holder).callButton.setOnClickListener(view -> {
                    onCallClick(view);
                });

                if (details != null) {
                    if (HomepageUtils.isNonEmpty(details.getResults().getName())) {
                        detailHolder.nameText.setText(details.getResults().getName());
                    }

                    if (details.getResults().getArea() != null && details.getResults().getArea().trim().length() > 0) {
                        detailHolder.areaText.setText(details.getResults().getArea());
                    }

                    // A rating of "0" is shown as a centred dash on a white rating background
                    // instead of the number. Any non-blank rating, including "0", is still parsed
                    // into the star bar, and a non-numeric rating only logs the parse error.
                    if (details.getResults().getRating() != null && details.getResults().getRating().trim().length() > 0) {
                        if (details.getResults().getRating().equalsIgnoreCase("0")) {
                            detailHolder.ratingText.setGravity(Gravity.CENTER);
                            detailHolder.ratingText.setText("  -  ");
                            HomepageUtils.applyBackground(VectorApp.getInstance(), detailHolder.ratingText, R.drawable.drawable_ratings_white);
                        } else {
                            detailHolder.ratingText.setText(details.getResults().getRating());
                        }
                        try {
                            detailHolder.ratingBar.setStar(Float.parseFloat(details.getResults().getRating()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        detailHolder.ratingLayout.setVisibility(View.VISIBLE);

                    }
                    if (details.getResults().getTotalReviews() != null && details.getResults().getTotalReviews().trim().length() > 0) {
                        // A trimmed value of length 1 starting with "1" uses the singular review
                        // string; every other count, such as "12" or "0", uses the plural string.
                        if (details.getResults().getTotalReviews().startsWith("1") && details.getResults().getTotalReviews().trim().length() == 1) {
                            detailHolder.reviewsText.setText(details.getResults().getTotalReviews() + " " + VectorApp.getInstance().getResources().getString(R.string.reveiw_string));
                        } else {
                            detailHolder.reviewsText.setText(details.getResults().getTotalReviews() + " " + VectorApp.getInstance().getResources().getString(R.string.reviews_string));
                        }

                    }

                    // The share tap does nothing unless a non-blank share URL exists, because the
                    // listener is attached only then.
                    if (details.getResults().getSharedt_url() != null && details.getResults().getSharedt_url().trim().length() > 0) {
                        detailHolder.shareButton.setOnClickListener(view -> {
                            onShareClick(view);
                        });
                    }
                }

            } else if (holder instanceof GridHolder) {
                GridHolder gridHolder = (GridHolder) holder;
                // Up to six images fill a three-column grid with no "tap for more" control. For
                // example, five images show two rows. Seven or more use the same grid and also
                // show the tap-for-more container, which opens the full viewer.
                if (items != null && items.size() > 0) {
                    gridHolder.placeholder.setVisibility(View.GONE);
                    gridHolder.gridContainer.setVisibility(View.VISIBLE);

                    if (items.size() <= 6) {
                        GridLayoutManager layoutManager = new GridLayoutManager(VectorApp.getInstance(), 3);
                        if (gridHolder.photoList.getItemDecorationCount() == 0)
                            gridHolder.photoList.addItemDecoration(new GridSpacingDecoration(spacing, padding, includeEdge));
                        gridHolder.photoList.setLayoutManager(layoutManager);
                        CardPreviewAdapter adapter = new CardPreviewAdapter(items, activity);
                        gridHolder.photoList.setAdapter(adapter);
                        gridHolder.placeholder.setVisibility(View.GONE);
                        gridHolder.photoList.setVisibility(View.VISIBLE);
                    } else if (items.size() > 6) {
                        gridHolder.viewAllText.setText(VectorApp.getInstance().getResources().getString(R.string.tap_for_more));
                        gridHolder.viewAllContainer.setVisibility(View.VISIBLE);
                        GridLayoutManager layoutManager = new GridLayoutManager(VectorApp.getInstance(), 3);
                        if (gridHolder.photoList.getItemDecorationCount() == 0)
                            gridHolder.photoList.addItemDecoration(new GridSpacingDecoration(spacing, padding, includeEdge));
                        gridHolder.photoList.setLayoutManager(layoutManager);
                        CardPreviewAdapter adapter = new CardPreviewAdapter(items, activity);
                        gridHolder.photoList.setAdapter(adapter);
                        gridHolder.placeholder.setVisibility(View.GONE);
                        gridHolder.photoList.setVisibility(View.VISIBLE);
                        gridHolder.viewAllContainer.setOnClickListener(view -> {
                            openImageViewer(view);
                        });
                    }


                } else {
                   // With no images, the placeholder is hidden only after a response has been
                   // handled. Before that it stays as inflated.
                   if(hasData==true){
                       gridHolder.placeholder.setVisibility(View.GONE);
                   }
                }
            }
        }

        /**
         * With exactly one contact, posts a call request carrying the docId, business name, the
         * number, the running city, country code and user name from preferences. It then places
         * the call and logs a "dtlpg"/"call" event. The vnumber flag is "1" only when that single
         * entry is a virtual number. With several contacts and no message bean, a bottom sheet
         * lists them, sized from the screen metrics read first. An empty or null list falls
         * through to the last branch, which makes no call. All exceptions are swallowed.
         */
        private void callContact() {
            try {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;
                if (details.getResults().getContactList() != null && details.getResults().getContactList().size() == 1) {
                    LinkedHashMap<String, String> requestHashMap = new LinkedHashMap<>();
                    requestHashMap.put("contractid", details.getDocId());
                    requestHashMap.put("companyName", details.getResults().getName());
                    requestHashMap.put("phoneNo", details.getResults().getContactList().get(0).getExtra());
                    requestHashMap.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    requestHashMap.put("vnumber", details.getResults().getContactList().get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                    requestHashMap.put("wap", "1");
                    requestHashMap.put("isdcode", "isdcode");
                    requestHashMap.put("mobtyp", "2");
                    requestHashMap.put("source", "2");
                    requestHashMap.put("native", "1");
                    requestHashMap.put("version", "1309");
                    requestHashMap.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    requestHashMap.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), requestHashMap, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                    LeadsTracker.getInstance().callNumber(activity, details.getResults().getContactList().get(0).getExtra());
                    AnalyticsTracker.getInstance().trackEvent("dtlpg", "call", details.getDocId());
                } else if (details.getResults().getContactList() != null && details.getResults().getContactList().size() > 1 &&
                        (details.getResults().getMessageBean() == null || details.getResults().getMessageBean().size() == 0)) {

                    DialogManager.getInstance().showBottomSheetWithTags(activity,
                            new ArrayList<>(details.getResults().getContactList()), screenHeight, screenWidth, details.getDocId(), "imgPg", details.getResults().getPaidstatus());

                } else {
                    String tttt = "333333  " + details.getResults().getContactList();
                }
            } catch (Exception e){
            }
        }

        /**
         * Opens the business landing tab using its name under HomeActivity.valueKey, its docId as
         * "id" and a "detail" header type. Before details is set, the resulting exception is
         * caught and the tap does nothing.
         */
        private void openDetail(View view){
            JSONObject title = new JSONObject();
            try {
                title.put(HomeActivity.valueKey, details.getResults().getName());
                title.put("id", details.getDocId());
                JSONObject config = new JSONObject();
                config.put("header_type", "detail");
                HomepageUtils.openLandingTab(title, config, activity);
            } catch (Exception e) {
            }
        }

        /**
         * Builds the same request as openDetail, so tapping the card and tapping the image lead to
         * the same place.
         */
        private void openDetailCard(View view){
            JSONObject title = new JSONObject();
            try {
                title.put(HomeActivity.valueKey, details.getResults().getName());
                title.put("id", details.getDocId());
                JSONObject config = new JSONObject();
                config.put("header_type", "detail");
                HomepageUtils.openLandingTab(title, config, activity);
            } catch (Exception ex) {
            }
        }

        private void onCallClick(View view){
            callContact();
        }

        /**
         * Only reachable once the listener is attached in onBindViewHolder, which requires a
         * non-blank share URL.
         */
        private void onShareClick(View view){
            ShareManager.getInstance().share(activity, details.getResults().getSharedt_url(), "", "", "1", null, false);
        }

        /**
         * Passes name, area and docId, plus catalogue data when present, to the image viewer with
         * a slide-in transition. It reads details before the null check. This is only reached from
         * the tap-for-more container, which exists only after setDetails has run.
         */
        private void openImageViewer(View view){
            Intent intent = new Intent(activity,
                    ImageViewerActivity.class);
            intent.putExtra("name", details.getResults().getName());
            intent.putExtra("area", details.getResults().getArea());
            intent.putExtra("doc_id", details.getDocId());

            try {
                if (details != null && details.getCatalogueData() != null) {
                    intent.putExtra("imagedata", details.getCatalogueData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.pay_anim_slide_in_right,
                    R.anim.pay_anim_slide_out_left);
        }

        /**
         * Fixed at two rows whether or not data has arrived, so both cells render before the
         * response.
         */
        @Override
        public int getItemCount() {
            return 2;
        }

        /**
         * Position 0 maps to type 0 (detail header) and every other position to type 1 (grid);
         * onCreateViewHolder uses the same split.
         */
        @Override
        public int getItemViewType(int id) {
            return id == 0 ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view;
            if (i == 0) {
                view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.detail_cell, viewGroup, false);
                return new DetailHolder(view);
            } else {
                view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.grid_cell, viewGroup, false);
                return new GridHolder(view);
            }
        }

        /**
         * Called from the fragment's response handler. It expects getResults to be non-null;
         * otherwise the exception reaches the caller's catch. A null getCatalogue adds no items.
         * Each image URL is the first "dn" entry followed by an entry's "io" value; for example, prefix "P/" and io
         * "a.jpg" give "P/a.jpg". Items are appended without clearing, so calling this twice
         * duplicates the grid. The caller must call notifyDataSetChanged afterwards.
         */
        public void setDetails(NewDetailsPojo resultdData) {
            this.details = resultdData;
            this.hasData = true;
            if(details.getResults().getCatalogue() != null && details.getResults().getCatalogue().getRes() !=null && details.getResults().getCatalogue().getRes().size() > 0){
                for (int i = 0; i < details.getResults().getCatalogue().getRes().size(); i++) {
                    String url = details.getResults().getCatalogue().getDn().get(0) + details.getResults().getCatalogue().getRes().get(i).getIo();
                    FeedItem imageModel = new FeedItem(); // creating object instance
                    imageModel.setImageUrl(url);
                    imageModel.setItemType(5);
                    imageModel.setDetails(details);

                    this.items.add(imageModel);
                }
            }
        }

        /**
         * Caches the header cell's views once per inflation so each bind only sets values and
         * listeners.
         */
        private class DetailHolder extends RecyclerView.ViewHolder {

            private ImageView imageView;
            private TextView nameText;
            private TextView areaText;
            private TextView ratingText;
            private TextView reviewsText;
            private ImageView bannerImage;
            private AppCompatImageView backButton;
            private AppCompatImageView shareButton;
            private LinearLayout ratingLayout;
            private LinearLayout callButton;
            private View divider;
            private RelativeLayout cardLayout;
            private RatingBar ratingBar;

            public DetailHolder(View itemView) {
                super(itemView);

                areaText = itemView.findViewById(R.id.comp_address);
                nameText = itemView.findViewById(R.id.name);
                ratingText = itemView.findViewById(R.id.card_rating);
                reviewsText = itemView.findViewById(R.id.card_reviews);
                imageView = itemView.findViewById(R.id.image);
                TextView titleText = itemView.findViewById(R.id.title);
                TextView subTitleText = itemView.findViewById(R.id.subtitle);
                backButton = itemView.findViewById(R.id.back_arrow);
                bannerImage = itemView.findViewById(R.id.banner_image);
                TextView bodyText = itemView.findViewById(R.id.body);
                TextView footerText = itemView.findViewById(R.id.footer);
                backButton = itemView.findViewById(R.id.back_arrow);
                shareButton = itemView.findViewById(R.id.share_btn);
                LinearLayout infoLayout = itemView.findViewById(R.id.list_lay);
                callButton = itemView.findViewById(R.id.call_linear_layout);
                ratingBar = itemView.findViewById(R.id.rating_bar);
                divider = itemView.findViewById(R.id.divider);
                ratingLayout = itemView.findViewById(R.id.ratings_layout);
                cardLayout = itemView.findViewById(R.id.card_layout);

            }
        }

        /**
         * Holds the photo grid, its loading placeholder and the tap-for-more controls for the
         * second row.
         */
        private class GridHolder extends RecyclerView.ViewHolder {
            public TextView viewAllText;
            public RelativeLayout viewAllContainer;
            public TextView gridContainer;
            RecyclerView photoList;
            RelativeLayout placeholder;

            /**
             * Looks up the grid views once; visibility is decided in onBindViewHolder from the
             * item count and hasData.
             */
            public GridHolder(View itemView) {
                super(itemView);
                photoList = itemView.findViewById(R.id.photo_recyclerView);
                placeholder = itemView.findViewById(R.id.card_placeholder);
                ImageView detailImage = itemView.findViewById(R.id.details_image_view);
                viewAllContainer = itemView.findViewById(R.id.image_view_all_layout);
                viewAllText = itemView.findViewById(R.id.tap_for_more_text_view);
                gridContainer = itemView.findViewById(R.id.subtitle);
            }
        }
    }
}
