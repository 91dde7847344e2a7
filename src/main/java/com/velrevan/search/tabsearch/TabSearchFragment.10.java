/*
 * Fills the footer of a listing's detail page with a call card and an action card, built from a
 * NewDetailsPojo. The caller passes the MovieDetailFragment that owns the detail list. Every click
 * listener follows the same order: it logs an analytics event, sets the pincode and data city on
 * LeadsTracker, logs a lead, and then acts through that fragment (its adapter, its detailRecycler,
 * its detailsJson, its priceArray or its best-deal methods). The public footer views (callCard,
 * actionCard, actionText2, actionContainer) must already be assigned before bindDetailFooter runs,
 * because it only changes their visibility, text and listeners.
 */
package com.velrevan.search.tabsearch;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.base.TabsData;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.detailsbean.BdDetailsShowBean;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.detailpage.MovieDetailFragment;
import com.velrevan.search.detailpage.HotelPriceSheetFragment;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three listener interfaces. Of its members, only the footer card fields and
 * bindDetailFooter are used in the code here.
 */
public class TabSearchFragment extends Fragment implements BaseDataObjectListener, TabSearchCallback, ResponseListener {
    /**
     * Neither key is final, so any code can reassign it at runtime.
     */
    public static  String shareUrlRequestCode = "share_url_requestcode";
    public static String headerTabDataKey = "header_tab_data";
    private RelativeLayout layoutMiddle;
    private RelativeLayout failLayout;
    private AppCompatTextView titleText;
    private AppCompatImageView backButton;
    private AppCompatImageView closeButton;
    private TextView headerText;
    private RecyclerView resultList;
    private boolean isLoading;
    AppCompatAutoCompleteTextView searchInput;
    AppCompatAutoCompleteTextView locationInput;
    private String lastQuery = "";
    private AppCompatTextView countText3;
    private RecyclerView resultsRecycler;
    ArrayList<TabsData.Tabs> tabs = new ArrayList<>();
    private TextView titleText2;
    private TextView headerText2;
    private RelativeLayout layoutMiddle2;
    private RelativeLayout filterLayout;
    private RelativeLayout moreLayout;
    private LinearLayout tabContainer;
    /**
     * Holds both footer cards. bindDetailFooter can set it to GONE but never sets it back to
     * VISIBLE, so a later call that shows a card does not make it reappear.
     */
    public LinearLayout actionContainer;
    private RelativeLayout layoutMiddle1;
    private int selectedTabIndex;
    public TextView actionText2;
    RelativeLayout containerLayout;
    public FloatingActionButton floatingButton;
    public CardView callCard;
    public CardView actionCard;
    private CenterLayoutManager centerLayoutManager;

    /**
     * Reads details.getResults() many times with no null check, so the results object must be
     * present. Each listener captures detailFragment and details, so a click always acts on the
     * objects passed in the call that set that listener.
     */
    public void bindDetailFooter(MovieDetailFragment detailFragment, NewDetailsPojo details) {
            // Call button in the footer, hidden when there is no contact or the listing is closed down
            if (details.getResults().getContactList() != null && !details.getResults().getContactList().isEmpty() && !(details.getResults().getCloseddown_flag() != null && details.getResults().getCloseddown_flag().equals("2"))) {
                // For example, a contact list with one number and a closed-down flag of null shows
                // the card, while the same list with flag "2" hides it.
                callCard.setVisibility(View.VISIBLE);
                callCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the fragment's adapter is not yet set, the click does nothing at all,
                        // not even the analytics and lead logging.
                        if (detailFragment.adapter != null) {
                            try {
                                HashMap valueMap = new HashMap();
                                valueMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                valueMap.put(AnalyticsTracker.KEY_ACTION, "Call_footer");
                                // The vertical id "71" is added only when isHotel is exactly "1".
                                // Any failure while logging only prints a stack trace, so the call
                                // still goes ahead.
                                if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                                    valueMap.put(AnalyticsTracker.KEY_VERTICAL_ID, "71");
                                }
                                AnalyticsTracker.getInstance().trackEvent(valueMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                LeadsTracker tracker = LeadsTracker.getInstance();
                                // A failure while setting pincode or data city is swallowed on its
                                // own, so trackLead still runs without them.
                                try {
                                    tracker.setPincode(details.getResults().getSpincode());
                                    tracker.setDataCity(details.getResults().getData_city());
                                } catch (Exception e) {
                                }
                                tracker.trackLead("Call_footer", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), detailFragment.searchReferrer,0);
                            } catch (Exception e) {
                            }
                            // The call starts only after both tracking steps, and those steps can
                            // never stop it, because their exceptions are caught.
                            detailFragment.adapter.onCallClick();
                        }
                    }
                });
            } else {
                callCard.setVisibility(View.GONE);
            }

            BdDetailsShowBean bdDetailShowBean;
            List<VerticalDataBean> verticalList = null;
            // An exception here leaves verticalList null, and the footer then treats the listing
            // as having no vertical action.
            try {
                verticalList = details.getResults().getVertical_dataBean();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            bdDetailShowBean = details.getResults().getBd_detailshowBean();


            // Vertical data takes priority over the best-deal bean. Only the first vertical item
            // supplies the button label and drives what the click does.
            if (verticalList != null && verticalList.size() > 0) {
                actionCard.setVisibility(View.VISIBLE);
                VerticalDataBean verticalDataBean = verticalList.get(0);
                actionText2.setText(verticalDataBean.getButton_text());
                // verticalList is assigned twice, so it is not effectively final and cannot be
                // captured by the anonymous listener. This final copy can be.
                final List<VerticalDataBean> verticalItems = verticalList;
                actionCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            HashMap valueMap = new HashMap();
                            valueMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                            // The action name comes from the label shown when the click happens.
                            // For example, "Book Now" is logged as "Book Now_footer".
                            valueMap.put(AnalyticsTracker.KEY_ACTION, actionText2.getText().toString() + "_footer");
                            if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                                valueMap.put(AnalyticsTracker.KEY_VERTICAL_ID, "71");
                            }
                            AnalyticsTracker.getInstance().trackEvent(valueMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            try {
                                tracker.setPincode(details.getResults().getSpincode());
                                tracker.setDataCity(details.getResults().getData_city());
                            } catch (Exception e) {
                            }
                            tracker.trackLead(actionText2.getText().toString() + "_footer", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), detailFragment.searchReferrer,0);
                        } catch (Exception e) {
                        }
                        // Takes the first button URL of the first vertical item. An empty or
                        // missing list leaves buttonUrlBean null, because the exception is
                        // swallowed.
                        VerticalDataBean.ButtonUrlBean buttonUrlBean = null;
                        try {
                            if (verticalItems.get(0).getButton_url() != null && verticalItems.get(0).getButton_url().get(0) != null) {
                                buttonUrlBean = verticalItems.get(0).getButton_url().get(0);
                            }
                        } catch (Exception e) {
                        }
                        VerticalDataBean verticalDataBean = verticalItems.get(0);
                        // Checks the cases in order: the "movies" flag, then aggregatorCall "1",
                        // then a hotel with prices, and finally a cab booking or a web link. Only
                        // the first case that matches runs.
                        if (verticalDataBean.getFlag() != null && verticalDataBean.getFlag().length() > 0 && verticalDataBean.getFlag().equals("movies")) {
                            // Movies: scroll the detail list to the show timings
                            ((LinearLayoutManager) detailFragment.detailRecycler.getLayoutManager()).scrollToPositionWithOffset(detailFragment.showTimingsPosition, 20);
                        } else if (verticalDataBean != null && verticalDataBean.getAggregatorCall() != null && verticalDataBean.getAggregatorCall().equals("1")) {
                            // Aggregator: enrich every button url with the listing details and show the choice dialog
                            List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
                            try {
                                // Re-parses the raw vertical_data string from detailsJson, so
                                // every click works on a fresh JSONArray. The put calls below
                                // therefore never change detailsJson itself.
                                JSONArray vertical_json_array = new JSONArray(detailFragment.detailsJson.optString("vertical_data"));
                                JSONObject vertical_json_obj = vertical_json_array.optJSONObject(0);
                                JSONArray button_url_Array = vertical_json_obj.optJSONArray("button_url");
                                // Each flag defaults to "0" when its key is absent.
                                String inapp_flag = vertical_json_obj.optString("inapp", "0");
                                String tp_flag = vertical_json_obj.optString("tp", "0");
                                String aggregator_flag = vertical_json_obj.optString("aggregatorCall", "0");
                                // Each button object gets the listing's city, area, paid status,
                                // search id, referral, doc id, name and ds, plus position 0, ll
                                // "dtlpg" and li "website_redirection". The dialog receives these
                                // enriched objects.
                                for (int i = 0; i < button_url_Array.length(); i++) {
                                    button_url_Array.optJSONObject(i).put("city", details.getResults().getCity());
                                    button_url_Array.optJSONObject(i).put("area", details.getResults().getArea());
                                    button_url_Array.optJSONObject(i).put("paidstatus", details.getResults().getPaidstatus());
                                    button_url_Array.optJSONObject(i).put("searchid", details.getSearch_id());
                                    button_url_Array.optJSONObject(i).put("searchrefferal", details.getSearchreferal());
                                    button_url_Array.optJSONObject(i).put("docid", details.getDocId());
                                    button_url_Array.optJSONObject(i).put("cname", details.getResults().getName());
                                    button_url_Array.optJSONObject(i).put("position", 0);
                                    button_url_Array.optJSONObject(i).put("ds", details.getResults().getDs());
                                    button_url_Array.optJSONObject(i).put("ll", "dtlpg");
                                    button_url_Array.optJSONObject(i).put("li", "website_redirection");
                                    jsonObjects.add(button_url_Array.optJSONObject(i));
                                }

                                // The dialog is shown only if parsing and the whole loop finish. A
                                // JSONException skips the dialog and goes straight to the
                                // button-click tracking.
                                DialogManager.showResultsFragmentDialog(detailFragment, jsonObjects, details.getResults().getContactList(), inapp_flag, tp_flag, aggregator_flag, details);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                if (buttonUrlBean != null) {
                                    // Logs the first button's text against the doc id after the
                                    // dialog has been requested.
                                    AnalyticsTracker.getInstance().trackButtonClick("dtlpg", buttonUrlBean.getText(), details.getDocId());
                                }
                            } catch (Exception ex) {
                            }
                        } else if (verticalItems.get(0).getButton_text() != null && verticalItems.get(0).getButton_text().trim().length() > 0 && details.getResults().isHotel() != null && details.getResults().isHotel().equals("1") && detailFragment.priceArray != null) {
                            if (detailFragment.priceArray != null) {
                                // Passes the price array as its JSON string, with a title taken
                                // from the hotel_price_text resource.
                                HotelPriceSheetFragment fragment = HotelPriceSheetFragment.newInstance("Hotel_Prices", detailFragment.priceArray.toString(), VectorApp.getInstance().getResources().getString(R.string.hotel_price_text), details, detailFragment);
                                fragment.setDetailFragment(detailFragment);
                                detailFragment.showPriceSheet(fragment);
                            }
                        } else {
                            // Null when there is no button URL bean. The later branches check the
                            // bean before they use this value.
                            String buttonUrl = buttonUrlBean != null ? buttonUrlBean.getUrl() : null;
                            // Matches "book a cab" without regard to case. It opens the taxi page
                            // with the listing's coordinates and name as the destination.
                            if (verticalItems.get(0).getButton_text() != null && verticalItems.get(0).getButton_text().trim().length() > 0 && verticalItems.get(0).getButton_text().equalsIgnoreCase("book a cab")) {
                                Intent intent = new Intent(getActivity(), TaxiLandingPage.class);
                                intent.putExtra("tolatitude", details.getResults().getComplat());
                                intent.putExtra("tolongitude", details.getResults().getComplong());
                                intent.putExtra("tolocation", details.getResults().getName());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(intent);
                            } else {
                                String buttonText = "";
                                try {
                                    // This case needs both a non-blank text and a non-empty URL.
                                    // The page title is the listing name when the URL has a scheme
                                    // and, once lowercased, contains either of the two listing
                                    // paths. For example, a URL ending in "/streaming/abc" gets
                                    // the listing name; any other URL gets the button's own text.
                                    if (buttonUrlBean != null && buttonUrlBean.getText() != null && buttonUrlBean.getText().trim().length() > 0 && buttonUrlBean.getUrl() != null && buttonUrlBean.getUrl().length() > 0) {
                                        Uri uri = Uri.parse(buttonUrl);
                                        if (buttonUrl != null && uri.getScheme() != null && (buttonUrl.toLowerCase(Locale.getDefault()).contains("www.listings.example/streaming") || buttonUrl.toLowerCase(Locale.getDefault()).contains("www.listings.example/entertainment"))) {
                                            buttonText = details.getResults().getName();
                                        } else {
                                            buttonText = buttonUrlBean.getText();
                                        }
                                        HomepageUtils.launchInternalWebview(getActivity(), buttonUrlBean.getUrl(), buttonText);
                                    } else if (buttonUrlBean != null && buttonUrlBean.getUrl() != null && buttonUrlBean.getUrl().length() > 0) {
                                        Uri uri = Uri.parse(buttonUrl);
                                        if (buttonUrl != null && uri.getScheme() != null && (buttonUrl.toLowerCase(Locale.getDefault()).contains("www.listings.example/streaming") || buttonUrl.toLowerCase(Locale.getDefault()).contains("www.listings.example/entertainment"))) {
                                            buttonText = details.getResults().getName();
                                        } else {
                                            buttonText = verticalItems.get(1).getButton_text();
                                        }
                                        HomepageUtils.launchInternalWebview(getActivity(), buttonUrlBean.getUrl(), buttonText);
                                    }
                                } catch (Exception ex) {
                                    if (buttonUrlBean != null && buttonUrlBean.getText() != null && buttonUrlBean.getText().trim().length() > 0) {
                                        HomepageUtils.launchInternalWebview(getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
                                    } else {
                                        HomepageUtils.launchInternalWebview(getActivity(), buttonUrlBean.getUrl(), verticalItems.get(0).getButton_text());
                                    }
                                }
                            }
                            // Logs the button click for both the cab path and the web-link path,
                            // but only when a button URL bean exists.
                            try {
                                if (buttonUrlBean != null) {
                                    AnalyticsTracker.getInstance().trackButtonClick("dtlpg", buttonUrlBean.getText(), details.getDocId());
                                }
                            } catch (Exception ex) {
                            }
                        }

                        // Runs after every action-card click, whichever case ran. Each click
                        // therefore logs two leads: the "label_footer" one above and this one,
                        // which uses the first item's li value.
                        try {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            try {
                                tracker.setPincode(details.getResults().getSpincode());
                                tracker.setDataCity(details.getResults().getData_city());
                            } catch (Exception e) {
                            }
                            tracker.trackLead(verticalItems.get(0).getLi(), "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), detailFragment.searchReferrer,0);
                        } catch (Exception e) {
                        }
                    }
                });
            } else if (bdDetailShowBean != null) {
                // Best-deal button when no vertical action is configured
                if (bdDetailShowBean != null) {
                    // The label prefers bd_text_ln when HomepageUtils finds it non-empty,
                    // otherwise it falls back to bd_text.
                    actionCard.setVisibility(View.VISIBLE);
                    actionText2.setVisibility(View.VISIBLE);
                    String buttonLabel = "";
                    if (HomepageUtils.isNonEmpty(bdDetailShowBean.getBd_text_ln())) {
                        buttonLabel = bdDetailShowBean.getBd_text_ln();
                    } else {
                        buttonLabel = bdDetailShowBean.getBd_text();
                    }
                    // The label is rendered as HTML, so markup in the text appears as styling
                    // rather than as literal tags.
                    actionText2.setText(Html.fromHtml(buttonLabel));
                    actionCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                HashMap valueMap = new HashMap();
                                valueMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                valueMap.put(AnalyticsTracker.KEY_ACTION, actionText2.getText().toString() + "_footer");
                                if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                                    valueMap.put(AnalyticsTracker.KEY_VERTICAL_ID, "71");
                                }
                                AnalyticsTracker.getInstance().trackEvent(valueMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                LeadsTracker tracker = LeadsTracker.getInstance();
                                try {
                                    tracker.setPincode(details.getResults().getSpincode());
                                    tracker.setDataCity(details.getResults().getData_city());
                                } catch (Exception e) {
                                }
                                tracker.trackLead(actionText2.getText().toString() + "_footer", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), detailFragment.searchReferrer,0);
                            } catch (Exception e) {
                            }

                            // A complete user profile opens the best deal directly. Otherwise the
                            // fragment's best-deal flow starts first.
                            if (HomepageUtils.isUserProfileComplete()) {
                                VectorApp.getInstance().getForegroundActivity();
                                detailFragment.openBestDeal(false);
                            } else {
                                detailFragment.startBestDealFlow();
                            }
                        }
                    });

                }
            } else {
                // With neither a vertical action nor a best-deal bean, the action card is hidden.
                actionCard.setVisibility(View.GONE);
            }
            // The container is hidden only when both cards are GONE. If either card is visible,
            // the container keeps whatever visibility it already had.
            if (actionCard.getVisibility() == View.GONE && callCard.getVisibility() == View.GONE) {
                actionContainer.setVisibility(View.GONE);
            }
    }

}
