package com.velrevan.search.detailpage;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.model.ResultDetails;
import com.velrevan.search.detailpage.detailsbean.AlsoListedInBean;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.SharedPrefs;
import com.velrevan.search.webview.WebChromeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for detail-page rows. It binds the also-listed-in and amenities sections and handles
 * call and button clicks. Most members dereference detailFragment and detailsPojo, so both must be
 * set before binding or clicks.
 */
public class DetailPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements
        SelectionListener,
        ResponseCallback,
        PlaybackOptionsListener,
        SocialCallback,
        JsBridgeCallbacks,
        WebChromeListener,
        PageFinishedListener,
        ReviewActionListener,
        SecurityCallback,
        SearchCallback {

    public DetailsDefaultModel companyInfo;
    ImageHolder headerHolder;
    public NewDetailsPojo detailsPojo;
    private DetailsPageFragment detailFragment = null;
    AllReviewsAdapter reviewCallback;
    List<QuickinfoBean> quickInfoList = null;
    /**
     * Raw detail JSON, used only for localized category names. When it is null, those labels fall
     * back to the bean values.
     */
    private JSONObject detailJson;

    /**
     * Holds up to three amenity texts; countView carries the third.
     */
    public class AmenitiesViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout amenitiesContainer, actionLayout;
        public Sectiontab sectionTab;
        public JdCustomTextView firstAmenityText, secondAmenityText, countView;

        public AmenitiesViewHolder(View itemView, Sectiontab sectionTab) {
            super(itemView);
            this.firstAmenityText = itemView.findViewById(R.id.text1);
            this.secondAmenityText = itemView.findViewById(com.peldelia.R.id.text2);
            this.countView = itemView.findViewById(R.id.primary_action);
            JdCustomTextView supportingAction = itemView.findViewById(R.id.supporting_action);
            LinearLayout textContainer = itemView.findViewById(R.id.text);
            this.actionLayout = itemView.findViewById(R.id.actions);
            JdCustomTextView supportingText = itemView.findViewById(R.id.supporting_text);
            this.sectionTab = sectionTab;
            this.amenitiesContainer = itemView.findViewById(R.id.tab_content);
        }
    }

    public class IconRowHolder extends RecyclerView.ViewHolder {
        public Sectiontab sectionTab;
        public ImageView iconView;
        public JdCustomTextView labelText;
        private View bottomView, itemView;

        public IconRowHolder(View itemView, Sectiontab sectionTab) {
            super(itemView);
            this.iconView = itemView.findViewById(com.peldelia.R.id.icon);
            this.labelText = itemView.findViewById(R.id.text1);
            this.itemView = itemView;
            this.bottomView = itemView.findViewById(R.id.ripple);
            this.sectionTab = sectionTab;
        }
    }

    public class AlsoListedViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout alsoListedContainer;
        public TableLayout alsoListedTable;

        public AlsoListedViewHolder(View itemView) {
            super(itemView);
            this.alsoListedTable = itemView.findViewById(R.id.tblAlsoListed);
            this.alsoListedContainer = itemView.findViewById(R.id.ll_AlsoListedContainer);
        }
    }

    /**
     * Analytics and the call itself sit in separate try blocks, so a tracking failure never stops
     * the call. The outer catch swallows every call-path failure silently.
     */
    private void callBusiness() {
        try {

            HashMap<String, String> properties = new HashMap<>();
            properties.put(AnalyticsTracker.PAGE_KEY, "dtlpg");
            properties.put(AnalyticsTracker.ACTION_KEY, "call");
            // The vertical tag is added only when isHotel is exactly "1".
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1"))
                properties.put(AnalyticsTracker.VERTICAL_KEY, "71");
            AnalyticsTracker.getInstance().trackEvent(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A non-blank call location routes the call through FeedActionHandler. ResultDetails
            // setters are used as slots: title holds the doc id, address the paid status, phone
            // the national category id, and website the ask-mobile flag.
            if (detailsPojo.getResults().getCallalocation() != null && detailsPojo.getResults().getCallalocation().trim().length() > 0) {

                ResultDetails detail = new ResultDetails();
                if (detailFragment.contactInfo != null)
                    detail.setFilterOption(detailFragment.contactInfo);
                detail.setTitle(detailsPojo.getDocId());
                detail.setSubtitle(detailsPojo.getResults().getName());
                detail.setArea("dtpg");
                // Inner tries leave a slot unset when bestDealObject or the fragment arguments are
                // missing, instead of aborting the call.
                try {
                    detail.setCity(detailFragment.bestDealObject.optString("bd"));
                } catch (Exception e) {
                }
                detail.setAddress(detailsPojo.getResults().getPaidstatus());
                try {
                    detail.setPhone(detailFragment.getArguments().getString("nationalCatId"));

                    detail.setDistance(detailsPojo.getResults().getName());
                } catch (Exception e) {
                }
                detail.setWebsite(detailsPojo.getResults().getAsk_mobile());
                FeedActionHandler.getInstance().openCallLocation(detailsPojo.getResults().getCallalocation(), detail, detailFragment.getActivity());


            } else {
                // Nothing happens if the fragment is detached or its activity is finishing. The
                // content view's size is passed to the contact dialogs.
                if (detailFragment != null && detailFragment.getActivity() != null && !detailFragment.getActivity().isFinishing()) {
                    int width = detailFragment.getActivity().getWindow()
                            .findViewById(android.R.id.content).getWidth();
                    int height = detailFragment.getActivity().getWindow()
                            .findViewById(android.R.id.content).getHeight();
                    // Exactly one contact: log the request and open the dialer directly. More than
                    // one with no message beans: show a chooser. Every other case falls to the
                    // last branch, which shows the same chooser.
                    if (detailsPojo.getResults().getContactList() != null && detailsPojo.getResults().getContactList().size() == 1) {
                        {
                            LinkedHashMap<String, String> map = new LinkedHashMap<>();

                            map.put("ll", "dtlpg");
                            map.put("frmpg", "dtpg");
                            map.put("pstatus", detailsPojo.getResults().getPaidstatus());
                            map.put("contractid", detailsPojo.getDocId());
                            map.put("companyName", detailsPojo.getResults().getName());
                            map.put("phoneNo", ((PhoneContact) detailsPojo.getResults().getContactList().get(0)).getNumber());
                            map.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_running_city", ""));
                            map.put("vnumber", ((PhoneContact) detailsPojo.getResults().getContactList().get(0)).getType().equals(PhoneContact.VNUMBER_TYPE)
                                    ? "1" : "0");
                            map.put("wap", "1");
                            map.put("isdcode", "isdcode");
                            map.put("mobtyp", "2");
                            map.put("source", "2");
                            try {
                                map.put("ncatid", detailFragment.getArguments().getString("nationalCatId"));
                            } catch (Exception e) {
                            }

                            try {
                                map.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_running_area", ""));
                                try {

                                    map.put("bd", detailFragment.bestDealObject.optString("bd"));
                                } catch (Exception e) {
                                }
                                map.put("ask_mobile", detailsPojo.getResults().getAsk_mobile());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            map.put("native", "1");

                            map.put("version", "762");

                            // The stored user number fills loginid, mobile and login_mobile, and
                            // the stored sid fills jduid, udid and sid.
                            map.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_user_number", ""));
                            map.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_running_country", "+91"));
                            map.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_user_name", ""));
                            map.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_user_number", ""));
                            map.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_user_number", ""));
                            map.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "sid", ""));
                            map.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "sid", ""));
                            map.put("sid", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "sid", ""));

                            // The request is logged before the dialer opens. ACTION_DIAL only
                            // pre-fills the number and does not place the call. NEW_TASK is set
                            // because the intent is built from an adapter.
                            PhoneRequester.isExpanded().requestPhone(PhoneRequester.createService(), map, PhoneRequester.isExpanded(), PhoneRequester.CALL_REQUEST_CODE, -1);
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + ((PhoneContact) detailsPojo.getResults().getContactList().get(0)).getNumber()));
                            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            detailFragment.getActivity().startActivity(callIntent);

                            // "1".equals tolerates a null ask_mobile flag. Only the "1" case sends
                            // the SMS or email link, with bestDealObject merged into the request.
                            if ("1".equals(detailsPojo.getResults().getAsk_mobile())) {
                                JSONObject apiObject = new JSONObject();
                                apiObject.put("frmpg" , "dtlpg");
                                apiObject.put("magicname", "bdcall");
                                if(HomepageHelper.hasUserNumber())
                                    apiObject.put("is_verified", "1");
                                HomepageHelper.mergeJson(apiObject, detailFragment.bestDealObject);
                                HomepageHelper.sendSmsEmailLink(apiObject);
                            }
                        }
                    } else if (detailsPojo.getResults().getContactList() != null && detailsPojo.getResults().getContactList().size() > 1 &&
                            (detailsPojo.getResults().getMessageBean() == null || detailsPojo.getResults().getMessageBean().size() == 0)) {
                        // The payload built here reaches the dialog only when ask_mobile is "1";
                        // otherwise the text-only dialog is used.
                        JSONObject obcu = new JSONObject();
                        try {
                            obcu.put("apiobject", detailFragment.bestDealObject);

                        } catch (Exception e) {
                        }
                        try {

                            if(HomepageHelper.hasUserNumber())
                                obcu.put("is_verified", "1");
                            HomepageHelper.mergeJson(obcu, detailFragment.bestDealObject);
                            obcu.put("magicname", "bdcall");
                            if(HomepageHelper.hasUserNumber())
                                obcu.put("is_verified", "1");
                        } catch (Exception e) {
                        }
                        if ("1".equals(detailsPojo.getResults().getAsk_mobile())) {
                            DialogHelper.getInstance().showSortDialogWithJson(detailFragment.getActivity(), new ArrayList<>(detailsPojo.getResults().getContactList()), height, width, detailsPojo.getDocId(), "dtpg", detailsPojo.getResults().getPaidstatus(), obcu);
                        } else {
                            DialogHelper.getInstance().showSortDialogWithTexts(detailFragment.getActivity(), new ArrayList<>(detailsPojo.getResults().getContactList()), height, width, detailsPojo.getDocId(), "dtpg", detailsPojo.getResults().getPaidstatus());

                        }
                    } else {
                        JSONObject obcu = new JSONObject();
                        try {
                            obcu.put("apiobject", detailFragment.bestDealObject);

                        } catch (Exception e) {
                        }
                        try {

                            HomepageHelper.mergeJson(obcu, detailFragment.bestDealObject);
                            obcu.put("magicname", "bdcall");
                        } catch (Exception e) {
                        }
                        if ("1".equals(detailsPojo.getResults().getAsk_mobile())) {
                            DialogHelper.getInstance().showSortDialogWithJson(detailFragment.getActivity(), new ArrayList<>(detailsPojo.getResults().getContactList()), height, width, detailsPojo.getDocId(), "dtpg", detailsPojo.getResults().getPaidstatus(), obcu);
                        } else {
                            DialogHelper.getInstance().showSortDialogWithTexts(detailFragment.getActivity(), new ArrayList<>(detailsPojo.getResults().getContactList()), height, width, detailsPojo.getDocId(), "dtpg", detailsPojo.getResults().getPaidstatus());

                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private void onHeaderClick(View v) {
        openPhotoUpload(detailFragment);
    }


    /**
     * Always reads the first VerticalDataBean and its first button URL, so sectionContent must
     * hold at least one bean with a non-empty button_url list. Otherwise get() throws here, before
     * any branch runs, and nothing in this method catches it.
     */
    private void handleButtonClick(List sectionContent, View v) {
        int pos = 0;

        VerticalDataBean.ButtonUrlBean urlBean = ((VerticalDataBean) sectionContent.get(pos)).getButton_url().get(pos);


        VerticalDataBean aggCallVDBean = (VerticalDataBean) sectionContent.get(0);
        if (aggCallVDBean != null && aggCallVDBean.getAggregatorCall() != null && aggCallVDBean.getAggregatorCall().equals("1")) {


            List<JSONObject> vendors = new ArrayList<>();


            JSONArray jsonArray;
            try {
                // The aggregator path reads the raw vertical_data JSON from resultsObject rather
                // than the bean, because the phone dialog takes JSONObject vendors plus the inapp,
                // tp and aggregatorCall flags, each defaulting to "0". If vertical_data is absent,
                // optString gives "" and new JSONArray("") throws JSONException, so no dialog
                // appears.
                JSONObject obj = new JSONArray(detailFragment.resultsObject.optString("vertical_data")).optJSONObject(0);
                jsonArray = obj.optJSONArray("button_url");
                String cap = obj.optString("inapp", "0");
                String tpProviders = obj.optString("tp", "0");
                String isAgg = obj.optString("aggregatorCall", "0");

                for (int i = 0; i < jsonArray.length(); i++) {
                    vendors.add(jsonArray.optJSONObject(i));
                }
                DialogHelper.showPhoneDialogForFragment(detailFragment, vendors, detailsPojo.getResults().getContactList(), cap, tpProviders, isAgg);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Click tracking has its own try, so it runs even when the vendor dialog could not be
            // built.
            try {
                AnalyticsTracker.getInstance().trackButtonClick("dtpg", urlBean.getText(), detailsPojo.getDocId());
            } catch (Exception e) {
            }
        } else {
            // A hotel button with text and loaded priceResults opens the price sheet and returns
            // early. This skips both URL handling and click tracking.
            if (((VerticalDataBean) sectionContent.get(pos)).getButton_text() != null && ((VerticalDataBean) sectionContent.get(pos)).getButton_text().trim().length() > 0 && detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")
                    && detailFragment.priceResults != null) {
                if (detailFragment.priceResults != null) {
                    String hotelModule = "Hotel_Prices";
                    HotelDetailsSheet hotel = HotelDetailsSheet.newDetailsInstance(hotelModule, detailFragment.priceResults.toString(), VectorApp.getInstance().getResources().getString(R.string.hotel_price_add_modal), detailsPojo, detailFragment);
                    hotel.setHotelCallback(detailFragment);
                    detailFragment.showCommonFragment(hotel);
                }
                return;
            }

            String h = urlBean.getUrl();
            // Matched case-insensitively. The taxi page receives the business coordinates and name
            // as the destination.
            if (((VerticalDataBean) sectionContent.get(pos)).getButton_text() != null && ((VerticalDataBean) sectionContent.get(pos)).getButton_text().trim().length() > 0 && ((VerticalDataBean) sectionContent.get(pos)).getButton_text().equalsIgnoreCase("book a cab")) {

                Intent taxiActivity = new Intent(detailFragment.getActivity(), TaxiLandingPage.class);
                taxiActivity.putExtra("tolatitude", detailsPojo.getResults().getComplat());
                taxiActivity.putExtra("tolongitude", detailsPojo.getResults().getComplong());
                taxiActivity.putExtra("tolocation", detailsPojo.getResults().getName());
                taxiActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                detailFragment.getActivity().startActivity(taxiActivity);
            } else {
                String header = "";
                Uri deeplinkUri;
                try {
                    // With both text and URL, the header is the button text, except for the pages
                    // named below. With a URL and no text, the header comes from the next branch.
                    // With an empty URL, nothing opens but the click is still tracked.
                    if (urlBean.getText() != null && urlBean.getText().trim().length() > 0 && urlBean.getUrl() != null && urlBean.getUrl().length() > 0) {

                        header = urlBean.getText();

                        deeplinkUri = Uri.parse(h);
                        // streaming and entertainment pages are titled with the business name
                        if (h != null && deeplinkUri.getScheme() != null
                                && (h.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/streaming")
                                || h.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/entertainment"))) {
                            header = detailsPojo.getResults().getName();
                        }

                        HomepageHelper.openUrl(detailFragment.getActivity(), urlBean.getUrl(), header);
                    } else if (urlBean.getUrl() != null && urlBean.getUrl().length() > 0) {


                        String h_url = urlBean.getUrl();
                        deeplinkUri = Uri.parse(h_url);
                        if (h_url != null && deeplinkUri.getScheme() != null
                                && (h_url.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/streaming")
                                || h_url.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/entertainment"))) {
                            header = detailsPojo.getResults().getName();
                        } else {
                            // Only this branch reads a second bean. If sectionContent has a single
                            // entry, get(1) throws and the catch below still opens the URL, titled
                            // with the first bean's button text.
                            header = ((VerticalDataBean) sectionContent.get(1)).getButton_text();
                        }
                        HomepageHelper.openUrl(detailFragment.getActivity(), urlBean.getUrl(), header);
                    }
                } catch (Exception e) {
                    if (urlBean.getText() != null && urlBean.getText().trim().length() > 0)
                        HomepageHelper.openUrl(detailFragment.getActivity(), urlBean.getUrl(), urlBean.getText());
                    else
                        HomepageHelper.openUrl(detailFragment.getActivity(), urlBean.getUrl(), ((VerticalDataBean) sectionContent.get(pos)).getButton_text());
                }
            }
            try {
                AnalyticsTracker.getInstance().trackButtonClick("dtpg", urlBean.getText(), detailsPojo.getDocId());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows at most five rows. Example: 3 entries give 3 categories; exactly 4 give 4 categories
     * and no link; 5 or 12 give 4 categories plus a "view all" link in the fifth row.
     */
    private void bindAlsoListedIn(AlsoListedViewHolder generalViewHolderObj) {
        try {
            List<AlsoListedInBean> alsoListedInBeanList = detailsPojo.getResults().getAlsoListedIn();
            // The holder is recycled, so old rows are cleared before new ones are added.
            generalViewHolderObj.alsoListedContainer.removeAllViews();
            if (alsoListedInBeanList != null && !alsoListedInBeanList.isEmpty()) {

                int alsoListedInCount = alsoListedInBeanList.size();
                if (alsoListedInBeanList.size() > 4)
                    alsoListedInCount = 5;
                if (alsoListedInCount > 0) {
                    for (int i = 0; i < alsoListedInCount; i++) {
                        AlsoListedInBean alsoListedInBean = alsoListedInBeanList.get(i);
                        String category = alsoListedInBean.getCategory();
                        View view;
                        if (!detailFragment.listingEditFlag.equals("1"))
                            view = detailFragment.getActivity().getLayoutInflater().inflate(R.layout.cataloguetext, null);
                        else if (detailFragment.listingUpdated)
                            view = detailFragment.getActivity().getLayoutInflater().inflate(R.layout.cataloguetext, null);
                        else
                            view = detailFragment.getActivity().getLayoutInflater().inflate(R.layout.cataloguetext, null);

                        JdCustomTextView addCatalogueText = view.findViewById(R.id.addCatlog);
                        addCatalogueText.setVisibility(View.GONE);
                        TextView onlyCatalogueText = view.findViewById(R.id.onlyCatalogue);

                        // The label prefers "categoryln" from the raw detailJson at the same
                        // index, falling back to "category" when it is empty. This relies on the
                        // JSON array and the bean list being in the same order. If detailJson or
                        // the array is missing, the exception falls back to the bean's category.
                        if (i != 4) {
                            try {
                                onlyCatalogueText.setText(detailJson.optJSONArray("AlsoListedIn").optJSONObject(i).optString("categoryln") != null
                                        && detailJson.optJSONArray("AlsoListedIn").optJSONObject(i).optString("categoryln").length() > 0 ?
                                        detailJson.optJSONArray("AlsoListedIn").optJSONObject(i).optString("categoryln")
                                        : detailJson.optJSONArray("AlsoListedIn").optJSONObject(i).optString("category"));
                            } catch (Exception e) {
                                onlyCatalogueText.setText(category);
                            }
                            // Each category row captures its own bean, so clicks report the row
                            // that was tapped.
                            onlyCatalogueText.setOnClickListener(v -> onAlsoListedInClick(alsoListedInBean, v));
                        } else {
                            // the fifth slot links to the full category list
                            onlyCatalogueText.setTextColor(detailFragment.getActivity().getResources().getColor(R.color.v2_jd_blue));
                            onlyCatalogueText.setText(VectorApp.getInstance().getResources().getString(R.string.view_all_categories));
                            onlyCatalogueText.setOnClickListener(v -> openAlsoListedIn(v));

                        }
                        generalViewHolderObj.alsoListedContainer.addView(view);
                    }

                    generalViewHolderObj.alsoListedTable.setVisibility(View.VISIBLE);
                } else {
                    generalViewHolderObj.alsoListedContainer.setVisibility(View.GONE);
                    generalViewHolderObj.alsoListedTable.setVisibility(View.GONE);
                }
            } else {
                generalViewHolderObj.alsoListedContainer.setVisibility(View.GONE);
                generalViewHolderObj.alsoListedTable.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            generalViewHolderObj.alsoListedContainer.setVisibility(View.GONE);
            generalViewHolderObj.alsoListedTable.setVisibility(View.GONE);
        }

    }

    /**
     * Reads the array named by amenitiesLabel from the fragment's resultsObject. A missing or
     * empty array collapses the container to zero height and hides it.
     */
    private void bindAmenities(AmenitiesViewHolder holder, String amenitiesLabel, String sectionHeader) {
        try {

            JSONArray detailJsonArray = detailFragment.resultsObject.optJSONArray(amenitiesLabel);
            if (detailJsonArray == null || detailJsonArray.length() == 0) {
                ViewGroup.LayoutParams layoutParams = holder.amenitiesContainer.getLayoutParams();
                layoutParams.height = 0;
                holder.amenitiesContainer.setLayoutParams(layoutParams);
                holder.amenitiesContainer.setVisibility(View.GONE);
            }


            if (detailJsonArray != null) {
                String obs = "Alex Amenities JSONArray : " + detailJsonArray.toString();
                // With exactly two amenities the action row is hidden. With three or more it keeps
                // whatever visibility it already had.
                if (detailJsonArray.length() == 2)
                    holder.actionLayout.setVisibility(View.GONE);

                // At most three entries are bound: the first two go to the two text views and the
                // third to countView. Example: 5 amenities show only the first three.
                int amenityLength = detailJsonArray.length() > 3 ? 3 : detailJsonArray.length();
                for (int j = 0; j < amenityLength; j++) {
                    String text = detailJsonArray.optString(j);
                    if (j == 0) {
                        holder.firstAmenityText.setText(text);
                    } else if (j == 1) {
                        holder.secondAmenityText.setText(text);
                    } else if (j == 2) {
                        holder.countView.setText(text);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
