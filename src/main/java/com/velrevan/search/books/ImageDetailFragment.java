/*
 * Shows the detail screen for one image search result as a two-row list: a header row with the
 * image, name, area, rating, reviews, call and share actions, and a grid row of catalogue images.
 * When its view is created, the fragment reads a SearchEntity from its arguments, builds the
 * adapter and requests details for that entity's id. The response comes back through
 * onResponseSuccess on this same fragment. That callback parses the JSON with Gson into the shared
 * details object. It then runs fillContacts to build the phone list and copy video, chart and
 * timing JSON onto the results record, and finally hands the object to the adapter and refreshes
 * it. The adapter's click handlers for calling, sharing, opening the business page and viewing all
 * catalogue images read that same object, so they only have data once a response has been applied.
 */
package com.velrevan.search.books;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.resultpage.RatingBar;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.entity.SearchEntity;
import com.velrevan.search.grid.GridSpacingItemDecoration;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is both the view owner and the ResponseCallback for its own detail request, so
 * fetchImageDetail and onResponseSuccess form one round trip and share the fields below.
 */
public class ImageDetailFragment extends BaseFragment implements ResponseCallback {

    /**
     * Starts empty and is replaced by the entity id in onCreateView when image_data is present; if
     * the argument is missing, the request is sent with an empty docid.
     */
    private String docId = "";
    /**
     * The SearchEntity passed in through the fragment arguments under image_data; it is also
     * handed to the adapter, which reads its URL, total and index for the header image.
     */
    private SearchEntity imageData;
    private View rootView;
    private RecyclerView recyclerView;
    private ImageDetailAdapter adapter;
    /**
     * Public and replaced wholesale on each successful response, so fillContacts must run after
     * the Gson parse has assigned it, because it reads the name and doc id from this field.
     */
    public NewDetailsPojo details = new NewDetailsPojo();
    /**
     * Holds the results object of the last response, set at the start of fillContacts.
     */
    public JSONObject resultsJson;

    /**
     * Sends the doc id as the only parameter; LinkedHashMap keeps insertion order, and the tag
     * image_detail with request id -1 is what arrives back in the callbacks.
     */
    public void fetchImageDetail() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("docid", docId);
        ResultPageApi.getInstance().fetchData(PrefKeys.buildImageSearchApi(), params, this, "image_detail", -1);
    }

    /**
     * Order matters here: Gson first fills details, fillContacts then reads details and writes
     * onto its results record, and only after that is the doc id overwritten and the catalogue
     * replaced. The adapter is refreshed only when the response has a results object; a response
     * without one parses but leaves the screen unchanged.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String apiTag, int requestId) throws JSONException {
        Gson mapper = new Gson();
        if (response != null) {
            try {
                // Any field the Gson model lacks is simply dropped. The whole previous details
                // object is discarded, so nothing from an earlier response survives.
                details = mapper.fromJson(response.toString(), NewDetailsPojo.class);
                // If results is absent, fillContacts throws on the null resultsJson; the catch
                // below then swallows it before the adapter is touched.
                fillContacts(response, details.getResults());
                // fillContacts runs before this line, so the contact labels carry the doc id as
                // parsed from the response, not the entity id set here. Any exception in this
                // block, including a null imageData, is logged and leaves the adapter as it
                // was.
                details.setDocId(imageData.getEntityId());
                JSONObject results = response.optJSONObject("results");
                if (results != null) {
                    // The catalogue is parsed again from its own JSON object into CatalogueBean
                    // and set on the results record, so it replaces whatever the whole-response
                    // parse produced for that field.
                    JSONObject catalogueObj = results.optJSONObject("Catalogue");
                    if (catalogueObj != null && !catalogueObj.toString().isEmpty()) {
                        ResultsBean.CatalogueBean catalogueBean = mapper.fromJson(catalogueObj.toString(), ResultsBean.CatalogueBean.class);
                        details.getResults().setCatalogue(catalogueBean);
                    }
                    // setDetails also builds the catalogue image items, so it has to run before
                    // notifyDataSetChanged for the grid row to see them.
                    adapter.setDetails(details);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * A failed request changes nothing: the adapter keeps a null details object, so the header
     * shows only the image and the grid row shows no items.
     */
    @Override
    public void onResponseFailure(String apiTag) {

    }

    // Builds the contact list from the comma-separated number fields of the response
    public void fillContacts(JSONObject values, ResultsBean record) {
        // The phone number goes into setNumber, setCompanyName receives the business name and
        // setDocId the doc id; makeCall dials getNumber(). Contacts are appended in the order
        // VNumber, contact, mobile, tollfree, which decides which one is index 0.
        resultsJson = values.optJSONObject("results");
        // The resulting local value is not read anywhere below.
        JSONObject jsonObject = resultsJson.optJSONObject("Catalogue");
        List<PhoneNumberData> contacts = new ArrayList<>();
        // Reads from values rather than resultsJson, but it is the same results object. mobile and
        // tollfree use org.json's one-argument optString, which returns an empty string when the
        // key is missing, so the isEmpty checks below also cover absent keys.
        String contactStr = values.optJSONObject("results").optString("contact", "");
        String mobileStr = values.optJSONObject("results").optString("mobile");
        String tollfreeStr = values.optJSONObject("results").optString("tollfree");
        String vnoumberStr = values.optJSONObject("results").optString("VNumber", "");
        String[] vNumberarr = null;
        String[] contactArr = null;
        String[] mobileArr = null;
        String[] tollfreeArr = null;


        if (vnoumberStr.contains(",")) {
            vNumberarr = vnoumberStr.split(",");
        } else if (!vnoumberStr.isEmpty()) {
            // Each contact copies the doc id and business name from the freshly parsed details. At
            // this point the doc id is the value from the response JSON, before onResponseSuccess
            // overwrites it with the entity id.
            PhoneNumberData vContact = new PhoneNumberData();
            vContact.setNumber(vnoumberStr);
            vContact.setType(PhoneContact.VNUMBER_TYPE);
            vContact.setDocId(details.getDocId());
            vContact.setCompanyName(details.getResults().getName());
            contacts.add(vContact);
        }

        // The array is only non-null when the string contained a comma, so the single-value branch
        // above and this loop never both add contacts for the same field.
        if (vNumberarr != null) {
            for (String provider : vNumberarr) {
                PhoneNumberData vContact = new PhoneNumberData();
                vContact.setNumber(provider);
                vContact.setType(PhoneContact.VNUMBER_TYPE);
                vContact.setDocId(details.getDocId());
                vContact.setCompanyName(details.getResults().getName());
                contacts.add(vContact);
            }
        }

        if (contactStr.contains(",")) {
            contactArr = contactStr.split(",");
        } else if (!contactStr.isEmpty()) {
            PhoneNumberData vContact = new PhoneNumberData();
            vContact.setNumber(contactStr);
            vContact.setType(PhoneContact.CONTACT_TYPE);
            vContact.setDocId(details.getDocId());
            vContact.setCompanyName(details.getResults().getName());
            contacts.add(vContact);
        }

        if (contactArr != null) {
            for (String provider : contactArr) {
                PhoneNumberData vContact = new PhoneNumberData();
                vContact.setNumber(provider);
                vContact.setType(PhoneContact.CONTACT_TYPE);
                vContact.setDocId(details.getDocId());
                vContact.setCompanyName(details.getResults().getName());
                contacts.add(vContact);
            }
        }

        if (mobileStr.contains(",")) {
            mobileArr = mobileStr.split(",");
        } else if (!mobileStr.isEmpty()) {
            PhoneNumberData vContact = new PhoneNumberData();
            vContact.setNumber(mobileStr);
            vContact.setType(PhoneContact.MOBILE_TYPE);
            vContact.setDocId(details.getDocId());
            vContact.setCompanyName(details.getResults().getName());
            contacts.add(vContact);
        }

        if (mobileArr != null) {
            for (String provider : mobileArr) {
                PhoneNumberData vContact = new PhoneNumberData();
                vContact.setNumber(provider);
                vContact.setType(PhoneContact.MOBILE_TYPE);
                vContact.setDocId(details.getDocId());
                vContact.setCompanyName(details.getResults().getName());
                contacts.add(vContact);
            }
        }

        if (tollfreeStr.contains(",")) {
            tollfreeArr = tollfreeStr.split(",");
        } else if (!tollfreeStr.isEmpty()) {
            PhoneNumberData vContact = new PhoneNumberData();
            vContact.setNumber(tollfreeStr);
            vContact.setType(PhoneContact.TOLLFREE_TYPE);
            vContact.setDocId(details.getDocId());
            vContact.setCompanyName(details.getResults().getName());
            contacts.add(vContact);
        }

        if (tollfreeArr != null) {
            for (String provider : tollfreeArr) {
                PhoneNumberData vContact = new PhoneNumberData();
                vContact.setNumber(provider);
                vContact.setType(PhoneContact.TOLLFREE_TYPE);
                vContact.setDocId(details.getDocId());
                vContact.setCompanyName(details.getResults().getName());
                contacts.add(vContact);
            }
        }

        // Video and the two chart objects are stored on the record as raw JSON strings rather than
        // parsed beans; a missing key leaves the record's existing value untouched.
        JSONObject video = resultsJson.optJSONObject("video");
        if (video != null) {
            record.setVideo(video.toString());
        }

        JSONObject overallRatingsChartBean = resultsJson.optJSONObject("overallRatingsChart");
        if (overallRatingsChartBean != null) {
            record.setOverallRatingsChartBean(overallRatingsChartBean.toString());
        }

        JSONObject ratingsOverTimeChart = resultsJson.optJSONObject("ratingsOverTimeChart");
        if (ratingsOverTimeChart != null) {
            record.setRatingsOverTimeChartBean(ratingsOverTimeChart.toString());
        }
        // Writes through details.getResults(), which is the same object passed in as record when
        // called from onResponseSuccess. A missing key stores an empty string.
        details.getResults().setShowTimingsBean(resultsJson.optString("showTimings", ""));

        // Always replaces the contact list, even with an empty one. An empty list later makes
        // makeCall take neither the dial nor the picker branch.
        record.setContactList(contacts);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The argument must be read before the adapter is built, because the adapter keeps the
        // entity reference it is given here.
        rootView = inflater.inflate(R.layout.item_read_receipt, container, false);
        recyclerView = rootView.findViewById(R.id.detail_recycler);
        if (getArguments() != null && getArguments().containsKey("image_data")) {
            imageData = getArguments().getParcelable("image_data");
        }

        // A vertical list; the adapter always reports two rows, so this shows the header row above
        // the catalogue grid row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ImageDetailAdapter(imageData, getActivity());
        recyclerView.setAdapter(adapter);

        if (imageData != null) {
            docId = imageData.getEntityId();
        }

        // The request is issued on every view creation, so recreating the view fetches the details
        // again.
        fetchImageDetail();
        return rootView;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    /**
     * Two fixed rows. Row 0 is the header, bound from imageData and, once setDetails has run, from
     * details. Row 1 is the catalogue grid, bound from items. Click handlers are attached during
     * binding and call private methods that read details when clicked.
     */
    static class ImageDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int TYPE_DETAIL = 0;
        private final int TYPE_CATALOGUE = 1;

        private SearchEntity imageData;
        private NewDetailsPojo details;
        /**
         * Catalogue images built by setDetails, one FeedItem per catalogue result.
         */
        private ArrayList<FeedItem> items = new ArrayList<>();
        /**
         * Spacing, offset and edge flag handed to GridSpacingItemDecoration for the catalogue
         * grid.
         */
        int gridSpacing = 3;
        int gridOffset = 0;
        boolean includeEdge = true;
        /**
         * Set by setDetails regardless of catalogue content; the grid row uses it to hide the
         * empty view once a response has been applied, even with zero items.
         */
        boolean hasCatalogue = false;
        private Activity activity;

        public ImageDetailAdapter(SearchEntity imageData, FragmentActivity activity) {
            this.imageData = imageData;
            this.activity = activity;
        }

        // One number: log the call and open the dialer; several numbers: let the user pick one
        private void makeCall() {
            // Every failure in here, including a null details before the response arrives, is
            // swallowed without a trace, so a tap simply does nothing.
            try {
                // Screen height and width are only used to size the number picker dialog in the
                // multi-number branch.
                DisplayMetrics displaymetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                final int height = displaymetrics.heightPixels;
                final int width = displaymetrics.widthPixels;

                // Exactly one contact: the call is first reported through PhoneRequester with the
                // business, number, user and session values from shared preferences, then the
                // dialer is opened. A list of two contacts goes to the picker instead.
                if (details.getResults().getContactList() != null && details.getResults().getContactList().size() == 1) {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("contractid", details.getDocId());
                    params.put("companyName", details.getResults().getName());
                    params.put("phoneNo", details.getResults().getContactList().get(0).getNumber());
                    params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    // Reports 1 only when the single contact came from the VNumber field of the
                    // response, otherwise 0.
                    params.put("vnumber", details.getResults().getContactList().get(0).getType().equals(PhoneContact.VNUMBER_TYPE) ? "1" : "0");
                    params.put("wap", "1");
                    params.put("isdcode", "isdcode");
                    params.put("mobtyp", "2");
                    params.put("source", "2");
                    params.put("native", "1");
                    params.put("version", "762");
                    params.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    params.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    params.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    params.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    params.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    params.put("sid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    PhoneRequester.getInstance().requestPhone(PhoneRequester.createService(), params, PhoneRequester.getInstance(), PhoneRequester.CALL_REQUEST_CODE, -1);
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, so no call permission is needed. The tel: URI is built from
                    // the raw number string as stored by fillContacts.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + details.getResults().getContactList().get(0).getNumber()));
                    // NEW_TASK lets the dialer start as its own task from this activity reference.
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(callIntent);
                    AnalyticsTracker.getInstance().trackEvent("dtpg", "call", details.getDocId());
                } else if (details.getResults().getContactList() != null && details.getResults().getContactList().size() > 1
                        && (details.getResults().getMessageBean() == null || details.getResults().getMessageBean().size() == 0)) {
                    // The number sheet takes the numbers as PhoneContact rows (provider the number,
                    // label the doc id, number the business name).
                    ArrayList<PhoneContact> contactList = new ArrayList<PhoneContact>();
                    // Each PhoneContact gets the number as provider, the contact type, the doc id
                    // and the business name. The picker gets the list in fillContacts order, so
                    // VNumber entries come first.
                    for (PhoneNumberData number : details.getResults().getContactList()) {
                        PhoneContact contact = new PhoneContact();
                        contact.setProvider(number.getNumber());
                        contact.setType(number.getType());
                        contact.setDocId(number.getDocId());
                        contact.setName(number.getCompanyName());
                        contactList.add(contact);
                    }
                    DialogHelper.getInstance().showSortDialogWithTexts(activity, contactList, height, width, details.getDocId(), "imgPg", details.getResults().getPaidstatus());
                } else {
                    // Reached when the list is null or empty, or when several numbers exist
                    // alongside a non-empty message list; nothing is shown in that case.
                    String msg = "333333  " + details.getResults().getContactList();
                }
            } catch (Exception e) {
            }
        }

        /**
         * Builds a search-tag payload of the business name under HomeActivity.valueKey and the doc
         * id, with a detail header type, and hands it to PrefKeys.launchSearchTag. If details is
         * still null the exception is ignored and nothing opens.
         */
        private void openDetail(View view) {
            JSONObject object = new JSONObject();
            try {
                object.put(HomeActivity.valueKey, details.getResults().getName());
                object.put("id", details.getDocId());
                JSONObject headerObj = new JSONObject();
                headerObj.put("header_type", "detail");
                PrefKeys.launchSearchTag(object, headerObj, activity);
            } catch (Exception e) {
                //ignored    
            }
        }

        /**
         * Builds exactly the same payload as openDetail; it is the handler for the detail
         * container, while openDetail handles the main image.
         */
        private void openDetailFromImage(View view) {
            JSONObject object = new JSONObject();
            try {
                object.put(HomeActivity.valueKey, details.getResults().getName());
                object.put("id", details.getDocId());
                JSONObject headerObj = new JSONObject();
                headerObj.put("header_type", "detail");
                PrefKeys.launchSearchTag(object, headerObj, activity);
            } catch (Exception e) {
                //ignored    
            }
        }

        private void onCallClick(View view) {
            makeCall();
        }

        /**
         * Only wired up when a non-blank share URL exists, so the URL passed here is never empty
         * at click time.
         */
        private void shareDetails(View view) {
            SocialCardBinder.getInstance().shareWithAppList(activity, details.getResults().getSharedt_url(), "", "", "1", null, false);
        }

        /**
         * Reached only from the view-all container, which is shown only when more than six
         * catalogue items exist, so details is already set when this runs.
         */
        private void openImageViewer(View view) {
            Intent intent = new Intent(activity, ImageViewerActivity.class);
            intent.putExtra("name", details.getResults().getName());
            intent.putExtra("area", details.getResults().getArea());
            intent.putExtra("doc_id", details.getDocId());
            try {
                // Catalogue data is optional; without it the viewer still starts, with only name,
                // area and doc id.
                if (details != null && details.getCatalogueData() != null) {
                    intent.putExtra("imagedata", details.getCatalogueData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.startActivity(intent);
            // The transition is applied right after startActivity so the viewer slides in instead
            // of using the default animation.
            activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DetailHolder) {
                DetailHolder detailHolder = (DetailHolder) holder;
                try {
                    // The header image size comes from PrefKeys.calculateGridSize for the entity's
                    // position (index) among total results: element 0 is the width, element 1 the
                    // height. Any failure keeps the layout's own size.
                    ViewGroup.LayoutParams params = detailHolder.mainImage.getLayoutParams();
                    ArrayList<Integer> dimensions = PrefKeys.calculateGridSize(VectorApp.getInstance().getResumedActivity(), imageData.getTotal(), imageData.getIndex());
                    params.width = dimensions.get(0);
                    params.height = dimensions.get(1);
                    detailHolder.mainImage.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The main image loads only for a non-blank URL and caches both source and resized
                // bitmaps on disk. A blank URL leaves the view showing whatever it had.
                if (imageData.getUrl() != null && imageData.getUrl().trim().length() > 0) {
                    BitmapRequestBuilder thumbnailRequest = Glide.with(VectorApp.getInstance())
                            .load(imageData.getUrl()).asBitmap();
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequest.placeholder(2131232743);
                    // Both callbacks return false, so Glide applies its default handling: the
                    // bitmap or error drawable goes into the target as usual.
                    thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }

                    });
                    thumbnailRequest.into(detailHolder.mainImage);
                }
                detailHolder.mainImage.setOnClickListener(view -> openDetail(view));
                detailHolder.detailContainer.setOnClickListener(view -> openDetailFromImage(view));

                // The banner loads the same URL with no blank check and without animation, so it
                // appears at once over the placeholder rather than fading in.
                BitmapRequestBuilder thumbnailRequest = Glide.with(VectorApp.getInstance())
                        .load(imageData.getUrl()).asBitmap();
                thumbnailRequest.dontAnimate();
                thumbnailRequest.placeholder(2131232743);
                thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                thumbnailRequest.into(detailHolder.bannerImage);

                // Goes back through whichever activity the app reports as resumed, not through the
                // activity held by the adapter.
                detailHolder.backButton.setOnClickListener(view -> VectorApp.getInstance().getResumedActivity().onBackPressed());
                detailHolder.divider.setVisibility(View.GONE);
                detailHolder.callLayout.setOnClickListener(view -> onCallClick(view));

                // Everything below needs the parsed response; before it arrives, the header shows
                // only images and click targets.
                if (details != null) {
                    if (PrefKeys.isNotEmptyString(details.getResults().getName()))
                        detailHolder.nameText.setText(details.getResults().getName());

                    if (details.getResults().getArea() != null && details.getResults().getArea().trim().length() > 0) {
                        detailHolder.titleText.setText(details.getResults().getArea());
                    }

                    if (details.getResults().getRating() != null && details.getResults().getRating().trim().length() > 0) {
                        // A rating of exactly "0" is shown as a centered dash with a different
                        // background instead of the number.
                        if (details.getResults().getRating().equalsIgnoreCase("0")) {
                            detailHolder.ratingText.setGravity(Gravity.CENTER);
                            detailHolder.ratingText.setText("  -  ");
                            PrefKeys.setViewBackground(VectorApp.getInstance(), detailHolder.ratingText, 2131233120);
                        } else {
                            detailHolder.ratingText.setText(details.getResults().getRating());
                        }
                        // The star bar takes the same string as a float; a non-numeric rating
                        // leaves the stars unset but still shows the text and the layout.
                        try {
                            detailHolder.ratingBar.setStar(Float.parseFloat(details.getResults().getRating()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        detailHolder.ratingLayout.setVisibility(View.VISIBLE);
                    }

                    if (details.getResults().getTotalReviews() != null && details.getResults().getTotalReviews().trim().length() > 0) {
                        // Only a total of exactly "1" picks the first string; "12" starts with 1
                        // but has length 2, so it takes the other string.
                        if (details.getResults().getTotalReviews().startsWith("1") && details.getResults().getTotalReviews().trim().length() == 1) {
                            detailHolder.reviewsText.setText(details.getResults().getTotalReviews() + " " + VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lbl_pay_use_pay_pin));
                        } else {
                            detailHolder.reviewsText.setText(details.getResults().getTotalReviews() + " " + VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lbl_ptr_bank));

                        }
                    }

                    if (details.getResults().getSharedt_url() != null && details.getResults().getSharedt_url().trim().length() > 0) {
                        detailHolder.shareButton.setOnClickListener(view -> shareDetails(view));
                    }
                }
            } else if (holder instanceof GridHolder) {
                GridHolder catdHolder = (GridHolder) holder;
                // Two cases, both with a three-column grid over the full item list. Up to six
                // items (for example four) show the grid alone. Seven or more also show a view-all
                // container that opens the image viewer.
                if (items != null && items.size() > 0) {
                    catdHolder.emptyContainer.setVisibility(View.GONE);
                    catdHolder.countText.setVisibility(View.VISIBLE);
                    if (items.size() <= 6) {
                        GridLayoutManager layoutManager = new GridLayoutManager(VectorApp.getInstance(), 3);
                        // Rebinding calls this again, and the count check stops a second spacing
                        // decoration from stacking on the same RecyclerView.
                        if (catdHolder.gridRecycler.getItemDecorationCount() == 0)
                            catdHolder.gridRecycler.addItemDecoration(new GridSpacingItemDecoration(gridSpacing, gridOffset, includeEdge));
                        catdHolder.gridRecycler.setLayoutManager(layoutManager);
                        CardPreviewAdapter adapter = new CardPreviewAdapter(items, activity);
                        catdHolder.gridRecycler.setAdapter(adapter);
                        catdHolder.emptyContainer.setVisibility(View.GONE);
                        catdHolder.gridRecycler.setVisibility(View.VISIBLE);
                    } else if (items.size() > 6) {
                        catdHolder.viewAllText.setText(VectorApp.getInstance().getResources().getString(R.string.notify_me));
                        catdHolder.viewAllContainer.setVisibility(View.VISIBLE);
                        GridLayoutManager layoutManager = new GridLayoutManager(VectorApp.getInstance(), 3);
                        if (catdHolder.gridRecycler.getItemDecorationCount() == 0)
                            catdHolder.gridRecycler.addItemDecoration(new GridSpacingItemDecoration(gridSpacing, gridOffset, includeEdge));
                        catdHolder.gridRecycler.setLayoutManager(layoutManager);
                        CardPreviewAdapter adapter = new CardPreviewAdapter(items, activity);
                        catdHolder.gridRecycler.setAdapter(adapter);
                        catdHolder.emptyContainer.setVisibility(View.GONE);
                        catdHolder.gridRecycler.setVisibility(View.VISIBLE);
                        catdHolder.viewAllContainer.setOnClickListener(view -> openImageViewer(view));
                    }
                } else if (hasCatalogue) {
                    catdHolder.emptyContainer.setVisibility(View.GONE);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Position 0 maps to the header layout and every other position to the grid layout;
            // see getItemViewType.
            if (viewType == TYPE_DETAIL) {
                View holder = LayoutInflater.from(VectorApp.getInstance())
                        .inflate(R.layout.dialog_licenses, parent, false);
                return new DetailHolder(holder);
            } else {
                View holder = LayoutInflater.from(VectorApp.getInstance())
                        .inflate(R.layout.dialog_schedule_delivery, parent, false);
                return new GridHolder(holder);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_DETAIL;
            } else {
                return TYPE_CATALOGUE;
            }
        }

        private class GridHolder extends RecyclerView.ViewHolder {
            RecyclerView gridRecycler;
            RelativeLayout emptyContainer;
            public RelativeLayout viewAllContainer;
            public JdCustomTextView viewAllText;
            public JdCustomTextView countText;


            /**
             * The empty animation view is looked up here but not kept in a field.
             */
            public GridHolder(View holder) {
                super(holder);
                gridRecycler = holder.findViewById(R.id.grid_recycler);
                emptyContainer = holder.findViewById(R.id.empty_container);
                ImageView emptyAnim = holder.findViewById(R.id.empty_img_anim);
                viewAllContainer = holder.findViewById(R.id.view_all_container);
                viewAllText = holder.findViewById(R.id.view_all_text);
                countText = holder.findViewById(R.id.catd_count_txt);
            }
        }

        private class DetailHolder extends RecyclerView.ViewHolder {
            private JdCustomTextView titleText;
            private JdCustomTextView nameText;
            private JdCustomTextView reviewsText;
            private JdCustomTextView ratingText;
            private RelativeLayout detailContainer;
            private RatingBar ratingBar;
            private ImageView mainImage;
            private View divider;
            private LinearLayout ratingLayout;
            private ImageView bannerImage;
            private AppCompatImageView backButton;
            
            private AppCompatImageView shareButton;
            private LinearLayout callLayout;

            /**
             * Some views are looked up into locals and not kept. backButton is assigned twice from
             * the same id, and the second lookup has the same result.
             */
            public DetailHolder(View holder) {
                super(holder);
                titleText = holder.findViewById(R.id.image_title_text);
                nameText = holder.findViewById(R.id.image_place_text);
                ratingText = holder.findViewById(R.id.rating_value_txt);
                reviewsText = holder.findViewById(R.id.rating_text);
                mainImage = holder.findViewById(com.peldelia.R.id.image);
                JdCustomTextView titleView = holder.findViewById(com.peldelia.R.id.title);
                JdCustomTextView countView = holder.findViewById(R.id.catd_count_txt);
                backButton = holder.findViewById(R.id.detail_back_btn);
                bannerImage = holder.findViewById(R.id.image_background);
                JdCustomTextView labelText = holder.findViewById(2131365108);
                JdCustomTextView captionText = holder.findViewById(R.id.connection_error_lay);
                backButton = holder.findViewById(R.id.detail_back_btn);
                shareButton = holder.findViewById(R.id.detail_share_btn);
                LinearLayout infoLayout = holder.findViewById(2131364476);
                callLayout = holder.findViewById(R.id.call_img_container);
                ratingBar = holder.findViewById(R.id.ratingbar);
                divider = holder.findViewById(R.id.divider);
                ratingLayout = holder.findViewById(R.id.rating_layout);
                detailContainer = holder.findViewById(R.id.detail_container);
            }
        }

        /**
         * If getCatalogue() is null, details and hasCatalogue are still set and no catalogue
         * items are added.
         */
        public void setDetails(NewDetailsPojo details) {
            this.details = details;

            hasCatalogue = true;
            if (this.details.getResults().getCatalogue() != null && this.details.getResults().getCatalogue().getRes() != null && this.details.getResults().getCatalogue().getRes().size() > 0) {
                for (int i = 0; i < this.details.getResults().getCatalogue().getRes().size(); i++) {
                    // Each image URL is the first entry of getDn() followed by the entry's getIo()
                    // value. For example, a first entry of "base/" and an io of "a.jpg" give
                    // "base/a.jpg". Items are appended to the existing list, tagged with type 5,
                    // and each carries a reference to the whole details object.
                    String catalogueUrl = this.details.getResults().getCatalogue().getDn().get(0) + this.details.getResults().getCatalogue().getRes().get(i).getIo();
                    FeedItem item = new FeedItem();
                    item.setImageUrl(catalogueUrl);
                    item.setItemType(5);
                    item.setDetails(this.details);
                    items.add(item);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at two, so the header and grid rows exist even before any response, and both
            // are bound from whatever state the adapter holds.
            return 2;
        }
    }

}
