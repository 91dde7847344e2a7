package com.velrevan.search.b2b;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.detailpage.ReportErrorActivity;
import com.velrevan.search.detailpage.timeslots.JsonWrapper;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.BuffetAdapter;
import com.velrevan.search.detailpage.VideoPagerAdapter;
import com.velrevan.search.detailpage.ServicesAdapter;
import com.velrevan.search.detailpage.DetailsDefaultModel;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.Analytics;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter for the business detail page sections. Each holder type keeps the Sectiontab it was
 * built for, and the bind helpers read the section's use node and names from that tab.
 */
public class DetailSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, ResponseCallback, PlaybackOptionsListener, SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {
    public VideoPagerAdapter detailListener;
    AllReviewsAdapter reviewHelper;
    private BusinessDetailsFragment fragment = null;
    private ArrayList<Sectiontab> sectionTabs;
    private PopupWindow popupWindow;
    private String searchText = "";
    private int catalogueMode = 0;
    private boolean isExpanded = false;
    String[] reactionKeys = {
            "like$1",
            "love$2",
            "haha$3",
            "wow$4",
            "sad$5",
            "angry$6"
    };
    private int reactionIndex = 0;

    private float overallRating;
    private int arrowRotation = 0;
    List<QuickinfoBean> quickInfoList = null;
    int arrowRotation2 = 0;
    private boolean imageLoaded;
    public int columnCount = 1;
    public int maxItems = 3;
    public DetailsDefaultModel actionHandler;
    public NewDetailsPojo detailsPojo;
    public ResultPageItem resultPage;
    private JSONObject businessJson;
    private LinearLayoutManager layoutManager;
    private int lastPosition;
    private int selectedIndex;
    private JsonWrapper dataProvider;

    public DetailSectionAdapter(ArrayList<Sectiontab> sectionTabs, BusinessDetailsFragment fragment, NewDetailsPojo detailsPojo, ResultPageItem resultPage, JSONObject businessJson) {
        this.sectionTabs = sectionTabs;
        this.fragment = fragment;
        this.detailsPojo = detailsPojo;
        this.resultPage = resultPage;
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float density1 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float density2 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        this.businessJson = businessJson;
    }


    /**
     * A new horizontal layout manager and BuffetAdapter are made on every bind, so a recycled
     * holder always shows the current buffet list.
     */
    private void bindBuffetsList(SingleRecyclerHolder holder) {
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(horizontalLayoutManager);
        BuffetAdapter contactAdapter = new BuffetAdapter(detailsPojo.getResults().getNewBuffets());
        holder.recyclerView.setAdapter(contactAdapter);
    }

    /**
     * Logs the report event and then opens ReportErrorActivity with the business name, doc id,
     * paid status and city.
     */
    private void reportIssue(View btnReport) {
        // Any analytics failure is caught here, so the report screen still opens.
        try {
            HashMap<String, String> reportedissue = new HashMap<>();
            reportedissue.put(Analytics.PARAM_PAGE, "dtlpg");
            reportedissue.put(Analytics.PARAM_ACTION, "reportissue");
            // The vertical parameter is sent only when isHotel is exactly "1". A null value or any
            // other value leaves it out.
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1"))
                reportedissue.put(Analytics.PARAM_VERTICAL,"71");
            Analytics.getInstance().trackEvent(reportedissue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent report = new Intent(fragment.getActivity(), ReportErrorActivity.class);
        report.putExtra("comp_name", detailsPojo.getResults().getName());
        report.putExtra("doc_id", detailsPojo.getDocId());
        report.putExtra("paid_status", detailsPojo.getResults().getPaidstatus());
        report.putExtra("city", detailsPojo.getResults().getCity());
        fragment.getActivity().startActivity(report);
        // Android applies overridePendingTransition only when it is called right after
        // startActivity, so this order must stay.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Builds the quick-info block for a section. Rows come from profile, abouthotel or quickinfo,
     * chosen by the tab's use node. Any other node falls back to quickinfo. A null use node
     * throws, and the outer catch ends binding with nothing shown.
     */
    private void bindProfileSection(ExpandableViewHolder holder, boolean isProfileSection) {
        try {
            String useNode = "profile section==="+holder.section.getTabname();

            if (holder.section.getUsenode().equalsIgnoreCase("profile")) {
                quickInfoList = detailsPojo.getResults().getProfile();
            } else if (holder.section.getUsenode().equalsIgnoreCase("abouthotel")) {
                quickInfoList = detailsPojo.getResults().getAbouthotel();
            } else {
                quickInfoList = detailsPojo.getResults().getQuickinfo();
            }

            // Holders are recycled, so old rows are cleared before the early returns below. A null
            // or empty list leaves the layout empty, with its visibility unchanged.
            holder.arrowLayout.removeAllViews();

            if (quickInfoList == null) return;
            if (!(quickInfoList.size() > 0)) return;

            View profileView = fragment.getActivity().getLayoutInflater().inflate(R.layout.arrow_layout_header, null, false);

            // The localized tab name wins when it is non-empty. Otherwise the plain tab name is
            // used. If both are empty, the layout's default header text stays.
            if (holder.section.getTabnameln() != null && holder.section.getTabnameln().length() > 0) {
                ((JdCustomTextView) profileView.findViewById(R.id.headercontent)).setText(holder.section.getTabnameln());
            } else if (holder.section.getTabname() != null && holder.section.getTabname().length() > 0) {
                ((JdCustomTextView) profileView.findViewById(R.id.headercontent)).setText(holder.section.getTabname());
            }

            ((AppCompatImageView) profileView.findViewById(R.id.btndown)).setRotation(arrowRotation);
            LinearLayout llarrowcontent = profileView.findViewById(R.id.llarrowcontent);
            View viewbelow = profileView.findViewById(R.id.viewbelow);
            JdCustomTextView viewAll = profileView.findViewById(R.id.viewAll);
            // The divider under the header appears only for the abouthotel node.
            if(holder.section.getUsenode().equalsIgnoreCase("abouthotel")) {
                viewbelow.setVisibility(View.VISIBLE);
            }else{
                viewbelow.setVisibility(View.GONE);
            }

            boolean hasProfileChild = false;
            boolean profileBound = false;
            try {
                if (quickInfoList != null && !quickInfoList.isEmpty()) {
                    hasProfileChild = true;

                    // Seven or more rows are cut to the first five, and "view all" is shown. Up to
                    // six rows are all listed. For example, 8 rows show 5, and 6 rows show 6.
                    if (quickInfoList.size() > 6) {
                        // subList returns a view backed by the original list. The quickInfoList
                        // field keeps pointing at this five-item view after binding.
                        quickInfoList = quickInfoList.subList(0, 5);
                        viewAll.setVisibility(View.VISIBLE);
                        viewAll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The sheet is built from detailsPojo and the section, not from
                                // the trimmed list.
                                DetailSectionSheet detailSectionSheet = DetailSectionSheet.newInstance(detailsPojo, fragment, holder.section);

                                fragment.showCatalogueAboutUs(detailSectionSheet);
                            }
                        });
                    } else {
                        viewAll.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < quickInfoList.size(); i++) {
                        QuickinfoBean qed = quickInfoList.get(i);
                        String name = qed.getName();
                        String value = qed.getValue();

                        View itemView;
                        // Type "1" rows use the profile content layout. Every other or missing
                        // type uses service_info.
                        if (qed.getType() != null && qed.getType().trim().equalsIgnoreCase("1"))
                            itemView = fragment.getActivity().getLayoutInflater().inflate(R.layout.profile_content_layout, null);
                        else
                            itemView = fragment.getActivity().getLayoutInflater().inflate(R.layout.service_info, null);

                        TextView txtTitle = itemView.findViewById(R.id.txtTitle);
                        TextView txtValue = itemView.findViewById(R.id.txtValue);
                        RelativeLayout parent = itemView.findViewById(R.id.parent);
                        RecyclerView rvImages = itemView.findViewById(R.id.rvImages);
                        ImageView imgViewNA = itemView.findViewById(R.id.imgViewNA);
                        // When hideReport is "1", the NA image is hidden only if the banner was
                        // shown. Otherwise it keeps its layout default. For any other hideReport
                        // value it is always hidden.
                        if(fragment.hideReport.equals("1")){
                            if(fragment.bannerShown){
                                imgViewNA.setVisibility(View.GONE);
                            }
                        }else{
                        imgViewNA.setVisibility(View.GONE);}
                        // a failure while filling title or value does not stop the row
                        try {
                            if (name != null && name.length() > 0) {
                                // Only abouthotel titles go through ImageLoaderHelper.bindText.
                                // Other sections set the name as plain text.
                                if (holder.section.getUsenode().equalsIgnoreCase("abouthotel")) {
                                    ImageLoaderHelper.bindText(fragment.getActivity(),name,txtTitle,false,false,this,-1,false,false,-1,200,this);
                                }else {
                                    txtTitle.setText(name);
                                }
                            } else {
                                txtTitle.setVisibility(View.GONE);
                            }

                            if (value != null && value.length() > 0) {
                                txtValue.setText(value);
                                if(holder.section.getUsenode().equalsIgnoreCase("abouthotel")){
                                    txtValue.setTextColor(fragment.getActivity().getResources().getColor(R.color.profilenewsectition));
                                }
                            } else {
                                txtValue.setVisibility(View.GONE);
                            }
                        } catch (Exception ignored) {
                        }

                        // Type "3" marks an offer: the value turns red and the row opens the
                        // offer. Type "1" opens the quick-info link, and type "4" shows an image
                        // strip.
                        if (qed.getType() != null && qed.getType().trim().length() > 0 && qed.getType().equalsIgnoreCase("3")) {
                            txtValue.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.redoffer));
                            final QuickinfoBean handler = qed;
                            itemView.setOnClickListener(v -> openOffers(handler, v));
                        }
                        if (qed.getType() != null && qed.getType().trim().length() > 0 && qed.getType().equalsIgnoreCase("1")) {
                            final QuickinfoBean handler = qed;
                            itemView.setOnClickListener(v -> openQuickInfoLink(handler, v));
                        }
                        if (qed.getType() != null && qed.getType().trim().length() > 0 && qed.getType().equalsIgnoreCase("4")) {
                            final QuickinfoBean handler = qed;
                            rvImages.setVisibility(View.VISIBLE);
                            // A type "4" row gets a negative left padding of 20 px, which pulls
                            // its content left.
                            parent.setPadding(-20, 0, 0, 0);
                            // With no images, the strip stays visible but has no adapter.
                            if (handler.getImages() != null && handler.getImages().size() > 0) {
                                ImageGalleryAdapter adapter = new ImageGalleryAdapter(handler.getImages(), 1, detailsPojo);
                                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                rvImages.setLayoutManager(horizontalLayoutManager);
                                rvImages.setAdapter(adapter);
                            }


                        } else {
                            rvImages.setVisibility(View.GONE);
                        }

                        llarrowcontent.addView(itemView);
                    }
                    // Set only after every row is added. An exception partway leaves it false and
                    // hides the row container.
                    profileBound = true;
                } else {
                    llarrowcontent.setVisibility(View.GONE);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                llarrowcontent.setVisibility(View.GONE);
            }

            LinearLayout llarrowcontent2 = profileView.findViewById(R.id.llarrowcontent2);
            boolean hasMetaChild = false;
            try {
                List<ResultsBean.ServicesBean> listdata2 = detailsPojo.getResults().getServicesBeanList();
                // Service entries are listed only when the quick-info rows were also present.
                if (listdata2 != null && !listdata2.isEmpty() && hasProfileChild) {
                    hasMetaChild = true;
                    int actualLength = listdata2.size();
                    String len = "actualLength:" + actualLength;
                    int shownLength = 9;
                    // The down arrow is hidden in both branches. The only difference is that
                    // shownLength drops to the real size when there are nine or fewer entries.
                    if (actualLength > 9) {
                        profileView.findViewById(R.id.btndown).setVisibility(View.GONE);
                    } else {
                        profileView.findViewById(R.id.btndown).setVisibility(View.GONE);
                        shownLength = actualLength;
                    }
                    // without the flag at most nine entries are listed
                    if (!isProfileSection) {
                        actualLength = shownLength;
                    }
                    for (int i = 0; i < actualLength; i++) {
                        ResultsBean.ServicesBean data1 = listdata2.get(i);
                        String att = data1.getAtt();
                        String val = data1.getVal();
                        final View tempView = fragment.getActivity().getLayoutInflater().inflate(R.layout.profile_upper_layout, null, false);
                        TextView txtFacility = tempView.findViewById(R.id.txtFacility);
                        if (val != null && !val.isEmpty()) {
                            // An entry with a value is shown as "att:val", for example
                            // "Parking:Yes". Without a value only att is shown.
                            txtFacility.setText(att + ":" + val);
                        } else {
                            txtFacility.setText(att);
                        }
                        llarrowcontent2.addView(tempView);
                    }
                    profileView.findViewById(R.id.btndown).setOnClickListener(v -> {
                        toggleExpand(isProfileSection, holder, v);
                    });
                } else {
                    llarrowcontent2.setVisibility(View.GONE);
                }
            } catch (Exception e2) {
                hasMetaChild = false;
                e2.printStackTrace();
                llarrowcontent2.setVisibility(View.GONE);
            }

            // The title row's weight sum equals the number of filled blocks, 0 to 2. For example,
            // quick info plus services gives 2. Zero hides the whole block.
            int addedCount = ((profileBound) ? 1 : 0) + ((hasMetaChild) ? 1 : 0);
            if (addedCount > 0) {
                ((LinearLayout) profileView.findViewById(R.id.llTitle)).setWeightSum(addedCount);
                holder.arrowLayout.addView(profileView);
                holder.arrowLayout.setVisibility(View.VISIBLE);
            } else {
                profileView.setVisibility(View.GONE);
                holder.arrowLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // binding stops silently on error
        }
    }
    /**
     * Shows at most three service values across the JSON keys and offers "more" when values are
     * left over.
     */
    private void bindServicesSection(CollapsibleSectionHolder holder, JSONObject ServicesObject,String mTabname) {
        String logName = null;
        try {
            logName="Manish services called display section json : "+ServicesObject;
            logName="Manish services called display section tabname : "+mTabname;

            LinearLayout tm = holder.container;
            // Holders are recycled, so earlier rows are removed first.
            tm.removeAllViews();

            if (ServicesObject != null) {
                // True when the "Services" array is missing or empty. In that case Amenities is
                // listed like any other key.
                boolean isServicesEmpty = (ServicesObject == null || ServicesObject.optJSONArray("Services") == null || ServicesObject.optJSONArray("Services").length() <= 0);
                boolean isMoreVisible = false;
                int itemCountNs = 0;
                Iterator<String> keys = ServicesObject.keys();

                // The key loop stops once three values are counted. "More" is set only when one
                // key's array pushes the count past three. For example, keys with 2 and 3 values
                // give a count of 5 and show "more". A first key with exactly 3 values stops the
                // loop without "more", even if other keys follow.
                while (keys.hasNext() && itemCountNs < 3) {

                    View itemView1 = fragment.getActivity().getLayoutInflater().inflate(R.layout.common_service_shown_horiz, null, false);
                    String Key = keys.next();

                    // amenities are skipped when services are present
                    if (!isServicesEmpty && Key.equalsIgnoreCase("Amenities"))
                        continue;
                    logName="Manish services called display section key: "+mTabname;

                    // A key whose value is not an array still adds an empty row, but it adds
                    // nothing to the count.
                    JSONArray valueArray = ServicesObject.optJSONArray(Key);

                    TextView line1 = itemView1.findViewById(R.id.inner_textl);

                    line1.setVisibility(View.GONE);

                    logName="Manish services called display section valuearray: "+mTabname;

                    if (valueArray != null) {

                        LinearLayout value_containerlayout = itemView1.findViewById(R.id.value_container);
                        View mviewline = itemView1.findViewById(R.id.viewbottomline);
                        mviewline.setVisibility(View.GONE);

                        for (int i = 0; i < valueArray.length(); i++) {
                            JSONObject methodObject = valueArray.optJSONObject(i);
                            // A non-object entry throws here. The outer catch then ends binding,
                            // and rows already added stay.
                            String method = methodObject.optString("att","");

                            View methodTextView1 = fragment.getActivity().getLayoutInflater().inflate(R.layout.common_line_details, null, false);
                            TextView textofline = methodTextView1.findViewById(R.id.inner_text);
                            TextView textofline2 = methodTextView1.findViewById(com.peldelia.R.id.text2);
                            textofline.setText(method);
                            textofline2.setVisibility(View.GONE);
                            itemCountNs++;
                            if (itemCountNs <= 3) {
                                value_containerlayout.addView(methodTextView1);
                            } else {
                                isMoreVisible = true;
                            }
                        }
                    }

                    tm.addView(itemView1);
                }
                if (isMoreVisible) {
                    holder.moreButton.setVisibility(View.VISIBLE);

                    holder.moreButton.setOnClickListener(v -> {
                        // The sheet gets the full services JSON, including Amenities and values
                        // beyond the first three.
                        String data = ServicesObject.toString();
                         String section = mTabname;
                        DetailsBottomSheet sheet = DetailsBottomSheet.newInstance("Key_MultiValues", data, section, detailsPojo, fragment);
                        fragment.showCommonFragment(sheet);
                    });
                } else {
                    holder.moreButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            logName="Manish services called display section exception: "+e.toString();

        }
    }


    /**
     * Shows up to three name/value rows and opens the sub page for the rest.
     */
    private void bindDetailSection(CollapsibleSectionHolder holder, JSONArray data, String currentTabName, String currentTabName2) {
        holder.container.removeAllViews();

        if (data != null && data.length() > 0) {
            int len = 0;
            try {
                len = data.length();
                // actionText is hidden only when there are more than three rows. Otherwise its
                // visibility is left unchanged.
                if (data.length() > 3) {
                    holder.moreButton.setVisibility(View.VISIBLE);
                    holder.actionText.setVisibility(View.GONE);
                    holder.moreButton.setOnClickListener(v -> {
                        openSubPage(currentTabName, data, currentTabName2, v);
                    });
                } else {
                    holder.moreButton.setVisibility(View.GONE);
                }

                if (len > 3) {
                    len = 3;
                }

                for (int i = 0; i < len; i++) {
                    View itemView = fragment.getActivity().getLayoutInflater().inflate(R.layout.details_item_layout, null);
                    LinearLayout llContainer = itemView.findViewById(R.id.ll_inner_detailst);
                    TextView textName = itemView.findViewById(R.id.inner_textl);
                    JSONObject obj = data.optJSONObject(i);
                    textName.setText(obj.optString("name"));
                    // A value containing "|~|" is split on "~", and every "|" is removed from each
                    // piece. For example, "Cash|~|Card" becomes "Cash|" and "|Card", shown as
                    // "Cash" and "Card".
                    if (obj.optString("val").contains("|~|")) {
                        String[] valModal = obj.optString("val").split("~");
                        if (valModal != null && valModal.length > 0) {
                            for (int j = 0; j < valModal.length; j++) {

                                TextView textval = fragment.getActivity().getLayoutInflater().inflate(R.layout.catalogue_bulletlist, null, false).findViewById(R.id.inner_text);
                                if (valModal[j].contains("|")) {
                                    textval.setText(valModal[j].replace("|", ""));
                                } else {
                                    textval.setText(valModal[j]);
                                }

                                llContainer.addView(textval);
                            }
                        }
                    } else {
                        TextView textval = fragment.getActivity().getLayoutInflater().inflate(R.layout.catalogue_bulletlist, null, false).findViewById(R.id.inner_text);
                        textval.setText(obj.optString("val"));
                        llContainer.addView(textval);
                    }
                    holder.container.addView(itemView);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the localized tab name when it is non-empty. With no "services" object in the details
     * JSON, a no-data toast is shown.
     */
    private void openServicesDialog(Sectiontab currentTabName, View v) {
        if (fragment.detailsJson.optJSONObject("services") != null) {
            String section = currentTabName.getTabnameln() != null && currentTabName.getTabnameln().length() > 0 ? currentTabName.getTabnameln() : currentTabName.getTabname();
            DetailsBottomSheet sheet = DetailsBottomSheet.newInstance("Key_MultiValues", fragment.detailsJson.optJSONObject("services").toString(), section, detailsPojo,fragment);
            fragment.showCommonFragment(sheet);
        }else{
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_data));
        }
    }

    /**
     * Two-column grid of services, capped at twelve.
     */
    private void bindServicesGrid(HeaderViewHolder holder) {
        if (detailsPojo.getResults().getServicesBeanList() != null && detailsPojo.getResults().getServicesBeanList().size() > 0) {
            // A localized name made only of blanks falls back to the plain tab name.
            holder.titleText.setText((holder.section.getTabnameln() != null && !holder.section.getTabnameln().isEmpty() && !holder.section.getTabnameln().trim().isEmpty()) ? holder.section.getTabnameln() : holder.section.getTabname());
            List<ResultsBean.ServicesBean> facilitiesarray = null;
            GridLayoutManager layoutManagerg = new GridLayoutManager(fragment.getActivity(), 2);
            holder.recyclerView.setLayoutManager(layoutManagerg);
            // Above twelve entries, the grid shows the first twelve and the subtitle shows the
            // remainder. For example, 15 services gives "+3" followed by the "more" string.
            if (detailsPojo.getResults().getServicesBeanList().size() > 12) {
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.subtitleText.setText("+" + (detailsPojo.getResults().getServicesBeanList().size() - 12) + " "+ VectorApp.getInstance().getResources().getString(R.string.button_more));
                facilitiesarray = detailsPojo.getResults().getServicesBeanList().subList(0, 12);
                holder.container.setVisibility(View.VISIBLE);
                holder.subtitleText.setOnClickListener(v -> openServices(holder, v));
            } else {
                facilitiesarray = detailsPojo.getResults().getServicesBeanList();
                holder.container.setVisibility(View.GONE);
                holder.subtitleText.setVisibility(View.GONE);
            }
            ServicesAdapter adapter = new ServicesAdapter(facilitiesarray, true);
            holder.recyclerView.setAdapter(adapter);
        } else {
            // With no services, the whole content layout is hidden.
            holder.contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for the services grid section.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public Sectiontab section;
        public JdCustomTextView titleText;
        public JdCustomTextView subtitleText;
        public RecyclerView recyclerView;
        public LinearLayout contentLayout;
        public View container;

        public HeaderViewHolder(View view, Sectiontab section) {
            super(view);
            this.section = section;
            container = view.findViewById(R.id.parent_layout);
            contentLayout = view.findViewById(R.id.contentLayout);
            titleText = view.findViewById(R.id.services_title);
            recyclerView = view.findViewById(R.id.services_recycler);
            subtitleText = view.findViewById(R.id.subtitle_text);
        }
    }

    /**
     * Holder for sections that list up to three rows with a "more" button.
     */
    public class CollapsibleSectionHolder extends RecyclerView.ViewHolder {

        public Sectiontab section;
        public JdCustomTextView titleText;
        public JdCustomTextView moreButton;
        public JdCustomTextView countText;
        private View divider;
        public RelativeLayout badgeLayout;
        public JdCustomTextView actionText;
        public LinearLayout container;

        public CollapsibleSectionHolder(View view, Sectiontab section) {
            super(view);
            container = view.findViewById(R.id.detailsll);
            moreButton = view.findViewById(R.id.more_button);
            this.section = section;
            LinearLayout customHeadercontainer = view.findViewById(R.id.customHeadercontainer);
            countText = view.findViewById(R.id.count_text);
            badgeLayout = view.findViewById(R.id.badge_layout);
            titleText = view.findViewById(R.id.section_title);
            actionText = view.findViewById(R.id.action_text);
            divider = view.findViewById(R.id.viewbottomline);
            // Count and badge start hidden and the divider starts visible. Bind code can change
            // these afterwards.
            countText.setVisibility(View.GONE);
            badgeLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder whose arrowLayout receives the profile block built in bindProfileSection.
     */
    public class ExpandableViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout arrowLayout;
        public Sectiontab section;

        public ExpandableViewHolder(View view, Sectiontab section) {
            super(view);

            arrowLayout = view.findViewById(R.id.arrowLayout);
            JdCustomTextView arrowLayoutText = view.findViewById(R.id.headercontent);
            this.section = section;
        }
    }

    /**
     * Holder with one horizontal list, used for buffets.
     */
    public class SingleRecyclerHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public SingleRecyclerHolder(View view) {
            super(view);
            JdCustomTextView headerTitle = view.findViewById(R.id.header_title);
            recyclerView = view.findViewById(R.id.horizontal_recycler);
        }
    }

    private class NestedListViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        JdCustomTextView titleText;
        Sectiontab tab;

        public NestedListViewHolder(@NonNull View view, Sectiontab tab) {
            super(view);
            this.tab = tab;
            recyclerView = view.findViewById(R.id.recyclerView);
            titleText = view.findViewById(R.id.title_text);
        }
    }
}
