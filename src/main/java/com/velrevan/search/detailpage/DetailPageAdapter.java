package com.velrevan.search.detailpage;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.detailpage.timeslots.JsonWrapper;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.social.ImageLoaderHelper;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.WebChromeListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter for the detail page sections, each described by a Sectiontab. The bind helpers read from
 * detailsPojo and detailFragment, so both must be set before any section is bound.
 */
public class DetailPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, ResponseCallback, PlaybackOptionsListener, SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {

    private static final String TAG = "a4";
    public int initialCount = 1;
    public int maxVisibleItems = 3;
    AllReviewsAdapter reviewCallback;
    public DetailsDefaultModel companyInfo;
    private DetailsPageFragment detailFragment = null;
    private String redirectUrl = "";
    private int selectedIndex = 0;
    private ArrayList<Sectiontab> sectionTabs;
    public NewDetailsPojo detailsPojo;
    public ResultPageItem resultPage;
    private LinearLayoutManager layoutManager;
    private float density;
    private int currentPosition;
    private int detailType;
    public VideoPagerAdapter detailHelper;
    private JsonWrapper bottomSheetHelper;
    private boolean busy = false;
    private boolean isExpanded;
    private JSONObject detailJson;
    String[] reactions = new String[]{"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    private int reactionIndex = 0;
    private int rotation = 0;
    ActionRowHolder headerHolder;
    List<QuickinfoBean> quickInfoList = null;
    private PopupWindow popupWindow;
    int tabPosition = 0;

    public DetailPageAdapter(ArrayList<Sectiontab> sectionTabs, DetailsPageFragment fragment, NewDetailsPojo detailPojo, ResultPageItem resultPage,JSONObject jsonObject) {
        this.sectionTabs = sectionTabs;
        this.detailFragment = fragment;
        this.detailsPojo = detailPojo;
        this.resultPage = resultPage;
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float density1 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float density2 = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        detailJson=jsonObject;
    }




  /**
   * A new horizontal LinearLayoutManager is made on every bind because one LayoutManager can be
   * attached to only one RecyclerView at a time. This local shadows the layoutManager field.
   */
  private void bindBuffets(DetailPageAdapter.BuffetViewHolder buffetViewHolder) {
        LinearLayoutManager layoutManager =  new LinearLayoutManager(detailFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
        buffetViewHolder.bufferList.setLayoutManager(layoutManager);

        BuffetAdapter buffetAdapter = null;
        // The buffet list comes straight from the results, so the row reflects whatever
        // getNewBuffets() holds at bind time.
        buffetAdapter = new BuffetAdapter(detailsPojo.getResults().getNewBuffets());
        buffetViewHolder.bufferList.setAdapter(buffetAdapter);

    }


    /**
     * Opens the offers bottom sheet for a type "3" quick-info row. Analytics runs in its own try
     * block, so a tracking failure never stops the sheet from opening.
     */
    private void openQuickinfoLink(QuickinfoBean item, View view) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsTracker.KEY_SCREEN, "dtlpg");
            map.put(AnalyticsTracker.KEY_ACTION, "offers");
            // The hotel key is added only when isHotel() is exactly "1". A null or any other value
            // sends the event without it.
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                map.put(AnalyticsTracker.KEY_HOTEL, "71");
            }
            AnalyticsTracker.getInstance().trackEvent(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Any exception while building or showing the sheet is swallowed, so a bad URL or name
            // gives no feedback.
            OffersBottomSheet bottomSheetFragment = OffersBottomSheet.newInstance(item.getUrl(), item.getName(), detailFragment.docId);
            detailFragment.showOffersFragment(bottomSheetFragment);
        } catch (Exception e) {
        }
    }


    /**
     * Builds the quick-info pane and, below it, up to nine services. getUsenode() chooses the
     * source list: "profile", "abouthotel", or quick info for anything else. The match ignores
     * case. Every failure is swallowed, so a broken section simply renders partly or not at all.
     */
    private void bindQuickinfoSection(final DetailPageAdapter.ActionRowHolder actionRowHolder, final boolean isProfileViewAll) {
        Boolean flag = false;
        try {
            // The holder is kept so code outside this method can reach the last bound quick-info
            // row.
            headerHolder = actionRowHolder;

            String profile = "profile section===" + actionRowHolder.sectionTab.getTabname();
            if (actionRowHolder.sectionTab.getUsenode().equalsIgnoreCase("profile")) {
                quickInfoList = detailsPojo.getResults().getProfile();
            } else if (actionRowHolder.sectionTab.getUsenode().equalsIgnoreCase("abouthotel")) {
                quickInfoList = detailsPojo.getResults().getAbouthotel();
            }
            else {
                quickInfoList = detailsPojo.getResults().getQuickinfo();
            }

            // Old rows are cleared before the empty-list returns below. A recycled holder
            // therefore never shows another section's rows.
            actionRowHolder.content.removeAllViews();

            if (quickInfoList == null) return;
            if (quickInfoList.size() <= 0) return;

            LayoutInflater inflater = detailFragment.getActivity().getLayoutInflater();
            View detailsListView = inflater.inflate(R.layout.tabbigpane, null, false);
            // The title prefers getTabnameln() when it is non-empty and falls back to
            // getTabname(). If both are empty, the layout's default text stays.
            if (actionRowHolder.sectionTab.getTabnameln() != null && actionRowHolder.sectionTab.getTabnameln().length() > 0) {
                JdCustomTextView title_tab_name = (JdCustomTextView) detailsListView.findViewById(R.id.str_section_name);
                title_tab_name.setText(actionRowHolder.sectionTab.getTabnameln());
            } else if (actionRowHolder.sectionTab.getTabname() != null && actionRowHolder.sectionTab.getTabname().length() > 0) {
                JdCustomTextView title_tab_name = (JdCustomTextView) detailsListView.findViewById(R.id.str_section_name);
                title_tab_name.setText(actionRowHolder.sectionTab.getTabname());
            }
            AppCompatImageView arrow = detailsListView.findViewById(R.id.viewAllArrow);
            // The current rotation value is reapplied on each bind, so the arrow keeps its
            // orientation when the row is rebound.
            arrow.setRotation(rotation);
            final LinearLayout inflaterLayout = (LinearLayout) detailsListView.findViewById(R.id.ll_bigpane);
            View divider = detailsListView.findViewById(2131363147);
            // Only the "abouthotel" pane shows the divider. Every other node hides it, which
            // matters for recycled views.
            if (actionRowHolder.sectionTab.getUsenode().equalsIgnoreCase("abouthotel")) {
                divider.setVisibility(View.VISIBLE);
            } else divider.setVisibility(View.GONE);

            // Number of visible sub-sections, used as the weight sum of the container
            int sectionCount = 1;

            // Quick info
            try {

                if (quickInfoList != null && !quickInfoList.isEmpty()) {
                    flag = true;
                    for (int i = 0; i < quickInfoList.size(); i++) {
                        QuickinfoBean quickInfo = quickInfoList.get(i);
                        String name = quickInfo.getName();
                        String value = quickInfo.getValue();

                        View v;
                        // Type "1" rows use the profile layout and open a URL when clicked. Type
                        // "3" rows open the offers sheet. Any other type is shown with no click
                        // action.
                        if (quickInfo.getType() != null && quickInfo.getType().trim().equalsIgnoreCase("1")) {
                            v = detailFragment.getActivity().getLayoutInflater().inflate(R.layout.layout_profileview, null);
                        } else {
                            v = detailFragment.getActivity().getLayoutInflater().inflate(R.layout.layout_quickinfoactions, null);
                        }
                        TextView jdtvName = (JdCustomTextView) v.findViewById(R.id.jd_cutvtxt_name);
                        TextView jdtvValue = (JdCustomTextView) v.findViewById(R.id.jd_cutvtxt_value);
                        ImageView cross_button = (AppCompatImageView) v.findViewById(R.id.jd_cutvtxt_cross_button);

                        // The remove button stays visible only when listingEditFlag is "1" and the
                        // listing has not been updated yet. listingEditFlag must not be null here.
                        if (!detailFragment.listingEditFlag.equals("1")) {
                            cross_button.setVisibility(View.GONE);
                        } else if (detailFragment.listingUpdated) {
                            cross_button.setVisibility(View.GONE);
                        }
                        try {
                            if (name != null && name.length() > 0) {
                                // For "abouthotel", the name is passed to ImageLoaderHelper rather
                                // than set as plain text, and the value is coloured green.
                                if (actionRowHolder.sectionTab.getUsenode().equalsIgnoreCase("abouthotel")) {
                                    ImageLoaderHelper.load(detailFragment.getActivity(), name, jdtvName, false, false, this, -1, false, false, -1, 200, this);
                                } else {
                                    jdtvName.setText(name);
                                }
                            } else {
                                jdtvName.setVisibility(View.GONE);
                            }
                            if (value != null && value.length() > 0) {
                                jdtvValue.setText(value);
                                if (actionRowHolder.sectionTab.getUsenode().equalsIgnoreCase("abouthotel")) {
                                    jdtvValue.setTextColor(detailFragment.getActivity().getResources().getColor(R.color.green));
                                }
                            } else {
                                jdtvValue.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                        if (quickInfo.getType() != null && quickInfo.getType().trim().length() > 0 && quickInfo.getType().equalsIgnoreCase("3")) {
                            jdtvValue.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.dialogprimary));
                            v.setOnClickListener(item -> openQuickinfoLink(quickInfo, item));
                        }
                        // The type check is trimmed before matching "1" and "3", but
                        // equalsIgnoreCase runs on the untrimmed value. A padded "1 " therefore
                        // gets the profile layout but no click action.
                        if (quickInfo.getType() != null && quickInfo.getType().trim().length() > 0 && quickInfo.getType().equalsIgnoreCase("1")) {
                            v.setOnClickListener(item -> openQuickinfoUrl(quickInfo, item));
                        }
                        inflaterLayout.addView(v);
                    }
                } else {
                    inflaterLayout.setVisibility(View.GONE);
                    sectionCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                inflaterLayout.setVisibility(View.GONE);
                sectionCount = 0;
            }

            // Services
            LinearLayout inflaterLayout_services;
            // If the services layout cannot be fetched, the method returns before the pane is
            // added. Nothing is then shown for this row.
            try {
                inflaterLayout_services = (LinearLayout) detailsListView.findViewById(R.id.ll_services);
            } catch (Exception e) {
                return;
            }
            try {
                List<ResultsBean.ServicesBean> profileList = detailsPojo.getResults().getServicesBeanList();
                // Services render only when quick-info rows were rendered (flag), even if the
                // services list has entries.
                if (profileList != null && !profileList.isEmpty() && flag) {

                    int actualLength = profileList.size();
                    String bsdd = "actualLength:" + actualLength;
                    // At most 9 services unless the full list was requested
                    int visibleCount;
                    // At most 9 services are shown, for example 9 of 14. isProfileViewAll lifts
                    // the cap to the full list size. The arrow is hidden in both branches.
                    if (actualLength > 9) {
                        detailsListView.findViewById(R.id.viewAllArrow).setVisibility(View.GONE);
                        visibleCount = 9;
                    } else {
                        detailsListView.findViewById(R.id.viewAllArrow).setVisibility(View.GONE);
                        visibleCount = actualLength;
                    }

                    if (isProfileViewAll) {
                        visibleCount = actualLength;
                    }

                    for (int index = 0; index < visibleCount; ++index) {
                        ResultsBean.ServicesBean bean = profileList.get(index);
                        final String att = bean.getAtt();
                        String val = bean.getVal();

                        final View attributes_values = detailFragment.getActivity().getLayoutInflater().inflate(R.layout.detailattvalpane, null, false);
                        JdCustomTextView value = (JdCustomTextView) attributes_values.findViewById(R.id.txt_attri_value);
                        // An entry with a value is shown as "att:val". One with no value shows att
                        // alone.
                        if (val != null && !val.isEmpty()) {
                            value.setText(att + ":" + val);
                        } else {

                            value.setText(att);
                        }

                        inflaterLayout_services.addView(attributes_values);
                    }
                    // The arrow toggles between the capped and full list. It passes the current
                    // isProfileViewAll so the handler can flip it.
                    detailsListView.findViewById(R.id.viewAllArrow).setOnClickListener(item -> toggleExpand(isProfileViewAll, actionRowHolder, item));
                    sectionCount++;
                } else {
                    inflaterLayout_services.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                inflaterLayout_services.setVisibility(View.GONE);
                e.printStackTrace();
            }

            if (sectionCount > 0) {
                final LinearLayout mainContainer = (LinearLayout) detailsListView.findViewById(2131367028);
                mainContainer.setWeightSum(sectionCount);
                actionRowHolder.content.addView(detailsListView);
                actionRowHolder.content.setVisibility(View.VISIBLE);
            } else {
                detailsListView.setVisibility(View.GONE);
                actionRowHolder.content.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private void openQuickinfoUrl(QuickinfoBean item, View view) {
        HomepageHelper.openUrl(detailFragment.getActivity(), item.getUrl(), item.getName());

    }


    /**
     * Acts on the fourth entry (index 3) of buttonList, which must be a VerticalDataBean with a
     * non-empty button_url list. Otherwise the first line throws before any branch runs.
     */
    private void onBookActionClick(List buttonList, View view){
        VerticalDataBean.ButtonUrlBean buttonUrlBean = ((VerticalDataBean) buttonList.get(3)).getButton_url().get(0);
        // Button text "book a cab", in any case, opens the taxi screen with the listing's
        // coordinates and name as the destination.
        if (((VerticalDataBean) buttonList.get(3)).getButton_text() != null && (((VerticalDataBean) buttonList.get(3)).getButton_text().trim().length() > 0) && ((VerticalDataBean) buttonList.get(3)).getButton_text().equalsIgnoreCase("book a cab")){
            Intent intent = new Intent(detailFragment.getActivity(), TaxiLandingPage.class);
            intent.putExtra("tolatitude", detailsPojo.getResults().getComplat());
            intent.putExtra("tolongitude", detailsPojo.getResults().getComplong());
            intent.putExtra("tolocation", detailsPojo.getResults().getName());
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is not an
            // activity task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            detailFragment.getActivity().startActivity(intent);
        }else{
            JSONArray pricesResults;
            // Hotels with price results open the prices sheet. This needs non-empty button text,
            // isHotel() equal to "1", and priceResults already loaded on the fragment.
            if (((VerticalDataBean) buttonList.get(3)).getButton_text() != null && ((VerticalDataBean) buttonList.get(3)).getButton_text().trim().length() > 0 && detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")
                    && (pricesResults = detailFragment.priceResults) != null)
            {
                if (pricesResults != null) {
                    HotelDetailsSheet customBottomSheetDialogFragment = HotelDetailsSheet.newDetailsInstance("Hotel_Prices", pricesResults.toString(), VectorApp.getInstance().getResources().getString(R.string.hotelprices), detailsPojo, detailFragment);
                    customBottomSheetDialogFragment.setHotelCallback(detailFragment);
                    detailFragment.showCommonFragment(customBottomSheetDialogFragment);
                }
            }else{
                // The URL entry's own text becomes the page title when both its text and URL are
                // present. Otherwise the button text is used with the same URL.
                if (buttonUrlBean.getText() != null && buttonUrlBean.getText().trim().length() > 0 && buttonUrlBean.getUrl() != null && buttonUrlBean.getUrl().length() > 0) {
                    HomepageHelper.openUrl(detailFragment.getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
                } else {
                    HomepageHelper.openUrl(detailFragment.getActivity(), buttonUrlBean.getUrl(), ((VerticalDataBean) buttonList.get(3)).getButton_text());
                }
            }
        }
        // The click is tracked after every branch, and a tracking failure is ignored.
        try {
            AnalyticsTracker.getInstance().trackClick("dtpg", buttonUrlBean.getText(), detailsPojo.getDocId());
        } catch (Exception ex) {
        }
    }

    /**
     * Row holder for quick-info style sections. The Sectiontab is fixed when the holder is
     * created, so a holder must only be reused for the same tab.
     */
    public class ActionRowHolder extends RecyclerView.ViewHolder {
        public Sectiontab sectionTab;
        public LinearLayout content;

        public ActionRowHolder(View itemView, Sectiontab tab) {
            super(itemView);
            content = (LinearLayout) itemView.findViewById(R.id.llImageViewHolder);
            JdCustomTextView title = (JdCustomTextView) itemView.findViewById(R.id.str_section_name);
            sectionTab = tab;
        }
    }




    /**
     * Renders the keys of servicesObject, with at most three attribute values shown in total.
     * objectCount counts values across all keys, not keys. Once more than three values are seen,
     * titleText opens a sheet holding the full object.
     */
    private void bindServicesSection(DetailPageAdapter.DetailsTabViewHolder staticViewHolder, JSONObject servicesObject, String header) {

        try {
            int objectCount = 0;
            boolean shouldBreak = false;
            // Amenities are skipped when a non-empty Services list is present
            boolean hasServices = false;
            LinearLayout parentLayout = staticViewHolder.container;
            // The container is cleared first so a recycled holder keeps no rows from an earlier
            // bind.
            parentLayout.removeAllViews();
            if (servicesObject != null) {
                Iterator<String> keys = servicesObject.keys();

                // Amenities are skipped only when "Services" is a non-empty array. If Services is
                // missing or empty, Amenities are shown.
                if (servicesObject != null && servicesObject.optJSONArray("Services") != null && servicesObject.optJSONArray("Services").length() > 0) {
                    hasServices = true;
                }
                // Keys come in JSONObject iteration order. Because the count is checked only here,
                // a key's values are all counted inside the inner loop. For example, with four
                // values under the first key, three are added, the fourth sets shouldBreak, and
                // the loop then ends.
                while (keys.hasNext() && objectCount < 3) {
                    LayoutInflater inflater = detailFragment.getActivity().getLayoutInflater();
                    LinearLayout itemHolder = (LinearLayout) inflater.inflate(R.layout.layout_attribute_details_list, null, false);

                    String object = keys.next();
                    if (hasServices) {
                        if (object.equalsIgnoreCase("Amenities")) {
                            continue;
                        }
                    }
                    String xyzq = "Arjun services called display section key: "+header;
                    JSONArray valueArray = servicesObject.optJSONArray(object);

                    TextView valueText = (JdCustomTextView) itemHolder.findViewById(R.id.tv_attribute_name);
                    valueText.setVisibility(View.GONE);
                    String asasa = "Arjun services called display section valuearray: "+header;

                    // Keys whose value is not an array still add an empty holder, which uses up a
                    // slot in the layout.
                    if (valueArray != null) {
                        LinearLayout secondHolder = (LinearLayout) itemHolder.findViewById(R.id.attributesLayout);
                        View view = (View) itemHolder.findViewById(R.id.divider);
                        view.setVisibility(View.GONE);
                        for (int valueCount = 0; valueCount < valueArray.length(); ++valueCount) {
                            JSONObject attributeObject = valueArray.optJSONObject(valueCount);
                            String att = attributeObject.optString("att", "");

                            LayoutInflater valueInflater = detailFragment.getActivity().getLayoutInflater();
                            View secondValueLayout = valueInflater.inflate(R.layout.layout_simple_attribute, null, false);

                            TextView secondValue = (JdCustomTextView) secondValueLayout.findViewById(R.id.tv_attribute_key);
                            secondValue.setText(att);
                            TextView undertxt = (JdCustomTextView) secondValueLayout.findViewById(com.peldelia.R.id.text2);
                            undertxt.setVisibility(View.GONE);

                            objectCount++;
                            if (objectCount <= 3) {
                                secondHolder.addView(secondValueLayout);
                            } else {
                                shouldBreak = true;
                            }
                        }
                    }
                    parentLayout.addView(itemHolder);
                }

                // titleText acts as a "view all" link. It is shown only when values were left out,
                // and it must be hidden otherwise because the holder may be recycled.
                if (shouldBreak) {
                    staticViewHolder.titleText.setVisibility(View.VISIBLE);
                    staticViewHolder.titleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String purpose = servicesObject.toString();
                            String title = header;
                            HotelDetailsSheet customBottomSheetDialogFragment = HotelDetailsSheet.newDetailsInstance("Key_MultiValues", purpose, title, detailsPojo, detailFragment);
                            customBottomSheetDialogFragment.setHotelCallback(detailFragment);
                            detailFragment.showCommonFragment(customBottomSheetDialogFragment);
                        }
                    });
                } else {
                    staticViewHolder.titleText.setVisibility(View.GONE);
                }
            }

        } catch (Exception ex) {
            String eddfbsd ="Arjun services called display section exception: " + ex.toString();
        }

    }

    /**
     * Shows up to three name/value rows from jsonArray. When there are more, titleText opens the
     * full list through openDetailList and actionText is hidden. A null or empty array leaves the
     * container empty.
     */
    private void bindKeyValueSection(DetailPageAdapter.DetailsTabViewHolder staticViewHolder, JSONArray jsonArray, String header, String purpose) {
        staticViewHolder.container.removeAllViews();
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                int actualLength = jsonArray.length();
                int visibleLength;
                if (jsonArray.length() > 3) {
                    visibleLength = 3;
                    staticViewHolder.titleText.setVisibility(View.VISIBLE);
                    staticViewHolder.actionText.setVisibility(View.GONE);
                    staticViewHolder.titleText.setOnClickListener(v -> openDetailList(header, jsonArray, purpose, v));
                } else {
                    visibleLength = actualLength;
                    staticViewHolder.titleText.setVisibility(View.GONE);
                }

                for (int j = 0; j < visibleLength; ++j) {
                    LayoutInflater inflater = detailFragment.getActivity().getLayoutInflater();
                    View layout = inflater.inflate(R.layout.layout_standard_attribute, null);

                    LinearLayout layoutDisplay = (LinearLayout) layout.findViewById(2131367494);
                    TextView key = (JdCustomTextView) layout.findViewById(R.id.tv_attribute_name);

                    // Each entry is expected to be an object with "name" and "val". A non-object
                    // entry makes optJSONObject return null, and the catch then stops the
                    // remaining rows.
                    JSONObject object = jsonArray.optJSONObject(j);

                    key.setText(object.optString("name"));

                    // Values joined with "|~|" are shown as separate bullets
                    if (object.optString("val").contains("|~|")) {
                        String[] valuesArray = object.optString("val").split("~");
                        if (valuesArray != null && valuesArray.length > 0) {
                            for (int k = 0; k < valuesArray.length; ++k) {
                                inflater = detailFragment.getActivity().getLayoutInflater();
                                View bulletLayout = inflater.inflate(R.layout.layout_bullets, null, false);

                                TextView value = (JdCustomTextView) bulletLayout.findViewById(R.id.tv_attribute_key);
                                if (valuesArray[k].contains("|")) {
                                    value.setText(valuesArray[k].replace("|", ""));
                                } else {
                                    value.setText(valuesArray[k]);
                                }
                                layoutDisplay.addView(value);
                            }
                        }
                    } else {
                        inflater = detailFragment.getActivity().getLayoutInflater();
                        View bulletLayout = inflater.inflate(R.layout.layout_bullets, null, false);
                        TextView value = (JdCustomTextView) bulletLayout.findViewById(R.id.tv_attribute_key);
                        value.setText(object.optString("val"));
                        layoutDisplay.addView(value);
                    }
                    staticViewHolder.container.addView(layout);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    public class DetailsTabViewHolder extends RecyclerView.ViewHolder {
        public Sectiontab sectionTab;
        public JdCustomTextView titleText;
        public JdCustomTextView subtitleText;
        public RelativeLayout detailsLayout;
        public JdCustomTextView valueText;
        public JdCustomTextView actionText;
        public LinearLayout container;
        private View divider;

        /**
         * Subtitle and details views start hidden and the divider visible. Binders must show them
         * explicitly when needed.
         */
        public DetailsTabViewHolder(View itemView, Sectiontab tab) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_attributes);
            titleText = (JdCustomTextView) itemView.findViewById(R.id.title_text);
            sectionTab = tab;
            LinearLayout title_sub_layout = (LinearLayout) itemView.findViewById(R.id.sub_title_ll);
            subtitleText = (JdCustomTextView) itemView.findViewById(R.id.text1);
            detailsLayout = (RelativeLayout) itemView.findViewById(R.id.detailsLayout);
            valueText = (JdCustomTextView) itemView.findViewById(R.id.detailsOptionText);
            actionText = (JdCustomTextView) itemView.findViewById(R.id.actionText);
            divider = itemView.findViewById(R.id.divider);
            subtitleText.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the horizontal buffet list. Its layout manager and adapter are set in bindBuffets, not
     * here.
     */
    public class BuffetViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView bufferList;

        public BuffetViewHolder(View itemView) {
            super(itemView);


            JdCustomTextView titleText = (JdCustomTextView) itemView.findViewById(2131367327);


            bufferList = (RecyclerView) itemView.findViewById(R.id.buffetView);

        }
    }
}
