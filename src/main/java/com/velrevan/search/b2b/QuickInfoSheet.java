/*
 * Shows one section of a details record in a bottom sheet. The section's node picks the list of
 * name/value rows from the results: "profile", "abouthotel", or quick info for any other node.
 * populateSections inflates one section view with a row per entry and then adds up to nine service
 * lines below the rows. newInstance puts the details and section into the arguments and stores the
 * host fragment in the sheet. onCreateView reads the arguments back, wires the dismiss and
 * call buttons, sets the place name and builds the section. The arrow click flips the indicator
 * rotation and rebuilds the whole section.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.CallOptionsSheet2;
import com.velrevan.search.detailpage.OffersBottomSheet;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.listeners.ClickListener;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.TextLayoutHelper;
import com.peldelia.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class QuickInfoSheet extends BottomSheetDialogFragment implements SocialActionListener2, ClickListener
{
    /**
     * Assigned in onCreateView. populateSections clears it and refills it with at most one section
     * view each time it runs.
     */
    public LinearLayout container;
    public Sectiontab sectionTab;
    /**
     * Reassigned on every populateSections call from whichever results list the section's node
     * selects.
     */
    List<QuickinfoBean> quickInfoList = null;
    /**
     * The fragment this sheet was made for by newInstance, used for its activity, statusFlag,
     * statusChecked, source and showOffersDialog; a sheet the system recreates has none.
     */
    private B2bDetailsFragment host;
    private NewDetailsPojo detailsPojo;
    /**
     * Only ever 0 or 180, because each toggle computes 180 minus the current value.
     */
    private int arrowRotation=0;

    private void onArrowClick(View target)
    {
        // Example: 0 becomes 180 and 180 becomes 0. The section is rebuilt so the freshly inflated
        // indicator gets the new rotation.
        arrowRotation = 180 - arrowRotation;
        populateSections();
    }


    /**
     * Passes an empty JSON object to the call sheet. The cast means the activity must be an
     * AppCompatActivity so the support fragment manager is available.
     */
    public static void showContactSheet(Activity activity, ArrayList<PhoneNumberData> contactData,int height, int width, String docID, String calltpe,String paidstatus)
    {
        JSONObject jsonObject = new JSONObject();
        CallOptionsSheet2 dialog = CallOptionsSheet2.newInstance(activity, contactData, height, width, docID, calltpe, paidstatus, jsonObject);
        dialog.show(((AppCompatActivity)activity).getSupportFragmentManager(), "CallBottomSheetLayout");
    }

    private void populateSections()
    {
        // Gates the services block: it is set only when the row list was non-empty, including when
        // a row failed.
        boolean otheroption = false;
        // number of filled blocks, used as the weight sum of the section
        int sectionCount = 0;
        try
        {
            String st = "profile section===" + sectionTab.getTabname();

            // A null usenode throws here, and the outer catch logs it before the container has
            // been cleared.
            if(sectionTab.getUsenode().equalsIgnoreCase("profile"))
            {
                quickInfoList = detailsPojo.getResults().getProfile();
            }
            else if(sectionTab.getUsenode().equalsIgnoreCase("abouthotel"))
            {
                quickInfoList = detailsPojo.getResults().getAbouthotel();
            }
            else
            {
                quickInfoList = detailsPojo.getResults().getQuickinfo();
            }

            String st1 = "profile section===quickinfoList"+quickInfoList;

            // Remove all previous sections.
            container.removeAllViews();
            // A null or empty list returns right after the clear, so no section and no services
            // are shown and the container's visibility is left unchanged.
            if(quickInfoList == null)
            {
                return;
            }

            if(quickInfoList.size()<=0)
            {
                return;
            }
            // Inflated without a parent, so the view is attached only later, when the final count
            // allows it.
            View sectionView = host.getActivity().getLayoutInflater().inflate(R.layout.section_item_b2b,null,false);


            // The localized tab name wins; if both names are empty, the title keeps the layout's
            // own text.
            if (sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0) {
                ((TextView) sectionView.findViewById(R.id.c2t)).setText(sectionTab.getTabnameln());
            } else if (sectionTab.getTabname() != null && sectionTab.getTabname().length() > 0) {
                ((TextView) sectionView.findViewById(R.id.c2t)).setText(sectionTab.getTabname());
            }


            ((AppCompatImageView)sectionView.findViewById(R.id.indicator)).setRotation(arrowRotation);


            LinearLayout quickInfoView = sectionView.findViewById(R.id.section_items);
            View seperater=sectionView.findViewById(R.id.top_seperator);
            // Only the "abouthotel" section shows the top separator.
            if(sectionTab.getUsenode().equalsIgnoreCase("abouthotel"))
            {
                seperater.setVisibility(View.VISIBLE);
            }
            else
            {
                seperater.setVisibility(View.GONE);
            }

            try
            {
                if (quickInfoList != null && !quickInfoList.isEmpty())
                {
                    // Set when a row throws, which hides the row list and keeps it out of the
                    // weight count.
                    boolean itemFailed = false;

                    for (int i = 0; i < quickInfoList.size(); i++)
                    {
                        QuickinfoBean quickinfo = quickInfoList.get(i);
                        String attributeName = quickinfo.getName();
                        String attributeValue = quickinfo.getValue();
                        String atype = quickinfo.getType();
                        View sectionItemView;
                        // Type "1" rows use an alternate layout. The null check on atype keeps
                        // trim from failing on rows without a type.
                        if ((atype!=null) && quickinfo.getType().trim().equalsIgnoreCase("1"))
                        {
                            sectionItemView = host.getActivity().getLayoutInflater().inflate(R.layout.section_sub_item2_b2b, null);

                        }
                        else
                        {

                            sectionItemView = host.getActivity().getLayoutInflater().inflate(R.layout.section_sub_item_b2b, null);

                        }

                        TextView attNameTxt = sectionItemView.findViewById(R.id.attr_name);
                        TextView attValueTxt = sectionItemView.findViewById(R.id.attr_value);
                        RecyclerView images=sectionItemView.findViewById(R.id.quick_images);
                        RelativeLayout RelativePl = sectionItemView.findViewById(R.id.relative_pl);
                        RelativeLayout relativePl = sectionItemView.findViewById(R.id.relative_pl);
                        AppCompatImageView exclaim=sectionItemView.findViewById(R.id.exclaim);

                        try
                        {
                            String type;
                            // The exclaim icon keeps its layout visibility only when statusFlag is
                            // "1" and statusChecked is false; every other combination hides it. A
                            // null statusFlag throws here and counts as a failed row.
                            if(host.statusFlag.equals("1"))
                            {

                                if(host.statusChecked)
                                {
                                    exclaim.setVisibility(View.GONE);
                                }

                            }
                            else
                            {
                                exclaim.setVisibility(View.GONE);
                            }

                            // a failure while binding the texts does not stop the item
                            try
                            {
                                if (attributeName != null && attributeName.length() > 0)
                                {

                                    // In "abouthotel", names go through TextLayoutHelper with this
                                    // sheet as both listeners; other sections set the name as
                                    // plain text.
                                    if (sectionTab.getUsenode().equalsIgnoreCase("abouthotel")) {

                                        TextLayoutHelper.applyText(host.getActivity(), attributeName, attNameTxt, false, false,QuickInfoSheet.this, -1, false, false, -1, 200, QuickInfoSheet.this);

                                    }
                                    else
                                    {
                                        attNameTxt.setText(attributeName);
                                    }
                                }
                                else
                                {
                                    attNameTxt.setVisibility(View.GONE);
                                }

                                // An empty or null value hides the value view. Only "abouthotel"
                                // values are recoloured black.
                                if (attributeValue != null && attributeValue.length() > 0)
                                {
                                    attValueTxt.setText(attributeValue);

                                    if (sectionTab.getUsenode().equalsIgnoreCase("abouthotel")) {

                                        attValueTxt.setTextColor(host.getActivity().getResources().getColor(R.color.black));
                                    }
                                }
                                else
                                {
                                    attValueTxt.setVisibility(View.GONE);
                                }
                            }
                            catch (Exception ignored)
                            {
                            }

                            // The type checks are independent ifs. "3" colours the value green and
                            // opens offers, "1" opens the row's URL, and "4" shows the image
                            // strip. Any other type, or no type, hides the strip.
                            if (quickinfo.getType() != null && quickinfo.getType().trim().length() > 0)
                            {
                                type = quickinfo.getType();

                                if (type.equalsIgnoreCase("3")) {
                                    attValueTxt.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.light_green));
                                    sectionItemView.setOnClickListener(v -> {


                                        onQuickInfoClick(quickinfo, v);

                                    });
                                }
                                if (type.equalsIgnoreCase("1"))
                                {
                                    sectionItemView.setOnClickListener(v -> {

                                        HomepageUtils.openUrl(host.getActivity(),quickinfo.getUrl(),quickinfo.getName());

                                    });
                                }


                                //set images
                                if (type.equalsIgnoreCase("4"))
                                {
                                    images.setVisibility(View.VISIBLE);
                                    // Rows with images get a negative left padding of 20 px on the
                                    // row container.
                                    relativePl.setPadding(-20,0,0,0);
                                    // The adapter and horizontal layout manager are attached only
                                    // when images exist; otherwise the strip is visible but empty.
                                    if (quickinfo.getImages() != null && quickinfo.getImages().size() > 0) {
                                        B2bImageAdapter b2bImageAdapter = new B2bImageAdapter(quickinfo.getImages(),1,detailsPojo);
                                        LinearLayoutManager lm = new LinearLayoutManager(host.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                        images.setLayoutManager(lm);
                                        images.setAdapter(b2bImageAdapter);
                                    }
                                } else {
                                    images.setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                images.setVisibility(View.GONE);
                            }

                            // A row is added only after all its binding steps succeed.
                            quickInfoView.addView(sectionItemView);
                        }
                        catch (Exception e)
                        {
                            // One failing row hides the whole row list and stops the loop. Rows
                            // added before the failure stay inside the hidden view.
                            e.printStackTrace();
                            quickInfoView.setVisibility(View.GONE);
                            itemFailed = true;
                            break;
                        }
                    }
                    // Services still follow after a failure because otheroption is set regardless
                    // of itemFailed. Only a complete list counts as one weight unit.
                    otheroption = true;
                    sectionCount = itemFailed ? 0 : 1;
                }
                else
                {
                    quickInfoView.setVisibility(View.GONE);
                    otheroption = false;
                    sectionCount = 0;
                }
            }
            catch (Exception e)
            {
                // the services are still shown after a failed item list
                quickInfoView.setVisibility(View.GONE);
                otheroption = true;
                sectionCount = 0;
                e.printStackTrace();
            }

            LinearLayout services = sectionView.findViewById(R.id.section_sub_items_line);
            try
            {
                List<ResultsBean.ServicesBean> servicesBeanList = detailsPojo.getResults().getServicesBeanList();

                // Services are listed only when a row list existed, so an empty list ends in the
                // else branch.
                if (servicesBeanList != null && !servicesBeanList.isEmpty() && otheroption)
                {
                    int actualLength = servicesBeanList.size();

                    String s1 = "actualLength:" + actualLength;
                    // At most nine services are shown. The indicator is hidden in both branches.
                    if (actualLength > 9)
                    {
                        sectionView.findViewById(R.id.indicator).setVisibility(View.GONE);
                        actualLength = 9;
                    } else {
                        sectionView.findViewById(R.id.indicator).setVisibility(View.GONE);
                    }

                    // Each service shows "att:val", for example "Delivery" and "Yes" give
                    // "Delivery:Yes"; an empty or null value leaves att alone.
                    for (int i = 0; i < actualLength; i++)
                    {

                        ResultsBean.ServicesBean beanObj = servicesBeanList.get(i);
                        String att = beanObj.getAtt();
                        String val = beanObj.getVal();

                        View sectionItemView = host.getActivity().getLayoutInflater().inflate(R.layout.servicexml, null, false);
                        TextView special = sectionItemView.findViewById(R.id.sponsored_item);


                        if (val != null && !val.isEmpty())
                            special.setText(att + ":" + val);
                        else
                            special.setText(att);
                        services.addView(sectionItemView);
                    }

                    // Clicking the indicator toggles the rotation and rebuilds the section from
                    // scratch.
                    sectionView.findViewById(R.id.indicator).setOnClickListener(v -> {
                        onArrowClick(v);

                    });
                    // With rows and services both shown, the count reaches 2; with only one of
                    // them it is 1.
                    sectionCount++;
                }
                else
                {
                    services.setVisibility(View.GONE);
                }
            }
            catch (Exception e)
            {
                services.setVisibility(View.GONE);
                e.printStackTrace();
            }

            // The weight sum equals the number of visible blocks, so two blocks share the space
            // equally. A count of 0 hides the section and the container instead of adding it.
            if (sectionCount > 0)
            {
                ((LinearLayout)sectionView.findViewById(R.id.muzaffarNagar)).setWeightSum(sectionCount);
                container.addView(sectionView);
                container.setVisibility(View.VISIBLE);
            }
            else {
                sectionView.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
            }
        }



        catch (Exception e)
        {
            // Failures outside the inner blocks, such as null details, are logged; by then the
            // container may already have been cleared.
            e.printStackTrace();
        }
    }

    /**
     * Filter changes are accepted and ignored.
     */
    @Override
    public void onFilterChanged(int categoryId, boolean isAscending, boolean openNowFilter, boolean ratingFilter, boolean priceFilter, int distanceFilter)
    {

    }

    /**
     * Refresh requests are accepted and ignored.
     */
    public void onRefresh() {

    }

    /**
     * Details and section travel through the serializable arguments, while the host is kept only
     * in the sheet's field.
     */
    public static QuickInfoSheet newInstance(NewDetailsPojo details, B2bDetailsFragment b2bDetailsFragment, Sectiontab sectionTab)
    {
        QuickInfoSheet fragment = new QuickInfoSheet();
        Bundle bundle = new Bundle();
        fragment.host = b2bDetailsFragment;
        bundle.putSerializable("newDetailsPojo", details);
        bundle.putSerializable("sectiontab", sectionTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Logs an offers action for the details page, adding vertical "71" for hotels, then opens the
     * offers sheet through the host. A tracking failure does not block the sheet, and a failure
     * opening it is logged.
     */
    private void onQuickInfoClick(QuickinfoBean quickinfo, View v)
    {
        try {
            HashMap<String, String> params1 = new HashMap<>();
            params1.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");
            params1.put(AnalyticsTracker.PARAM_ACTION, "offers");

            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1"))
                params1.put(AnalyticsTracker.PARAM_VERTICAL, "71");
            AnalyticsTracker.getInstance().track(params1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            OffersBottomSheet dialog = OffersBottomSheet.newInstance(quickinfo.getUrl(), quickinfo.getName(), host.docId, detailsPojo);
            host.showOffersDialog(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Forces the sheet to the expanded state as soon as it is shown instead of opening partly
     * collapsed.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    /**
     * The container, details and section must be set before populateSections runs at the end,
     * since it reads all three.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_quick_info,container,false);

       String st="mNewDetailsPojo==="+v;
        // Read the details and the section from the arguments
        this.container = v.findViewById(R.id.sponsored_item_clgvendor);
        detailsPojo = (NewDetailsPojo) getArguments().getSerializable("newDetailsPojo");
        sectionTab = (Sectiontab) getArguments().getSerializable("sectiontab");

        String st1="mNewDetailsPojo==="+detailsPojo+"  mJson"+sectionTab;
        // Closes the sheet; any failure while dismissing is swallowed.
        v.findViewById(R.id.dismiss_quick_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    dismiss();
                }catch (Exception e){}

            }
        });

        try{
            v.findViewById(R.id.android_back_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }catch (Exception e){}


        // Share is always hidden. The call icon is shown first and hidden again when the
        // conditions below fail.
        v.findViewById(R.id.action_share_location).setVisibility(View.GONE);

        v.findViewById(R.id.directActicon).setVisibility(View.VISIBLE);


        // The call icon stays only when contacts exist and the closed-down flag is not "2"; a null
        // flag counts as open.
        if(detailsPojo.getResults().getContactList() != null && !detailsPojo.getResults().getContactList().isEmpty())
        {
            if(detailsPojo.getResults().getCloseddown_flag()==null || !detailsPojo.getResults().getCloseddown_flag().equals("2")) {

                v.findViewById(R.id.directActicon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int width = displayMetrics.widthPixels;
                        int height = displayMetrics.heightPixels;

                        // One contact is called directly using the extra value of the first entry.
                        // More than one opens the contact sheet with the screen's width and
                        // height.
                        if(detailsPojo.getResults().getContactList() != null && detailsPojo.getResults().getContactList().size() == 1) {

                            LeadsTracker.getInstance().startCall(getActivity(), detailsPojo.getResults().getContactList().get(0).getExtra());

                        }else if(detailsPojo.getResults().getContactList() != null && detailsPojo.getResults().getContactList().size() > 1){

                            // The contacts are copied into an ArrayList because showContactSheet
                            // takes that type.
                            ArrayList<PhoneNumberData> contactData = new ArrayList<PhoneNumberData>(detailsPojo.getResults().getContactList());

                            showContactSheet(getActivity(), contactData,height,width, detailsPojo.getDocId(),"dtlpg",detailsPojo.getResults().getPaidstatus());
                        }

                    }
                });
            }else{
                v.findViewById(R.id.directActicon).setVisibility(View.GONE);
            }
        }else{
            v.findViewById(R.id.directActicon).setVisibility(View.GONE);
        }

        TextView placeNameTxt = v.findViewById(R.id.place_name_txt);
        // The localized name is preferred; an empty or null one falls back to the plain name.
        placeNameTxt.setText((detailsPojo.getResults().getNameln() != null && detailsPojo.getResults().getNameln().length() > 0) ? detailsPojo.getResults().getNameln() : detailsPojo.getResults().getName());


        // Builds the section last, after the arguments and container are in place.
        populateSections();
        return v;
    }
}
