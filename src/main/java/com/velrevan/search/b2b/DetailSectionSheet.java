/*
 * Shows one section of a business's detail data inside a bottom sheet that opens fully expanded.
 * newInstance stores the details and the section tab in the argument Bundle and keeps a direct
 * reference to the host fragment. onCreateView reads the arguments back, finds the content
 * container, wires the close and call buttons, sets the title and then calls populateSection.
 * populateSection picks a list of name/value entries by the tab's node name, inflates one row per
 * entry with behaviour chosen by the entry's type, and adds up to nine service lines. It builds
 * everything with the host's activity and reads the host's report flags, and the arrow button
 * rebuilds the whole section through onArrowClick.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.detailpage.CallOptionsSheet2;
import com.velrevan.search.detailpage.OffersBottomSheet;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.ImageLoaderHelper;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.peldelia.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DetailSectionSheet extends BottomSheetDialogFragment implements PlaybackOptionsListener, SearchCallback {

    /**
     * Set by newInstance, which must run before the view is created; a sheet the system recreates
     * has none.
     */
    private BusinessDetailsFragment host;

    /**
     * Read back from the arguments in onCreateView; its usenode decides which entry list
     * populateSection shows and whether the about-hotel styling applies.
     */
    public Sectiontab section;
    /**
     * The llSectionContent layout of this sheet; populateSection empties it on every call and adds
     * at most one inflated section view.
     */
    public LinearLayout container;

    /**
     * The entry list chosen by the latest populateSection call; it is replaced on each call, so it
     * never carries over from an earlier section.
     */
    List<QuickinfoBean> quickinfos = null;
    private NewDetailsPojo details;
    /**
     * Rotation in degrees given to the arrow image; onArrowClick moves it between 0 and 180.
     */
    private int arrowAngle = 0;

    /**
     * Rebuilds the container in four guarded stages: choose the list and inflate the section view,
     * fill the entry rows, fill the services, then attach or hide. A failure in the first stage
     * returns without attaching anything, while later failures hide only their own block and carry
     * on.
     */
    private void populateSection() {
        LinearLayout layout;
        View sectionView;
        try {
            String s = "profile section===" + section.getTabname();
            // Node names compare case-insensitively: "profile" and "abouthotel" read their own
            // lists, and any other value falls back to the general quick-info list.
            if (section.getUsenode().equalsIgnoreCase("profile"))
                quickinfos = details.getResults().getProfile();
            else if (section.getUsenode().equalsIgnoreCase("abouthotel"))
                quickinfos = details.getResults().getAbouthotel();
            else
                quickinfos = details.getResults().getQuickinfo();

            String s1 = "profile section===quickinfoList" + quickinfos;

            // Clearing happens before the null and empty checks, so a section with no entries
            // leaves the container without children instead of showing the previous build.
            container.removeAllViews();

            if (quickinfos == null)
                return;

            if (quickinfos.size() <= 0)
                return;

            sectionView = host.getActivity().getLayoutInflater().inflate(R.layout.layout_quik_view, null, false);

            // The localized tab name wins when non-empty, then the plain name; if both are empty
            // the title keeps the text the layout gives it.
            if (section.getTabnameln() != null && section.getTabnameln().length() > 0)
                ((JdCustomTextView) sectionView.findViewById(R.id.quickInfoTitle)).setText(section.getTabnameln());
            else if (section.getTabname() != null && section.getTabname().length() > 0)
                ((JdCustomTextView) sectionView.findViewById(R.id.quickInfoTitle)).setText(section.getTabname());

            ((AppCompatImageView) sectionView.findViewById(R.id.arrowImage)).setRotation(arrowAngle);

            layout = sectionView.findViewById(R.id.quickInfo);

            View flExtraInfo = sectionView.findViewById(R.id.flExtraInfo);

            // The extra-info frame appears only for about-hotel sections and is hidden for all
            // other nodes.
            if(section.getUsenode().equalsIgnoreCase("abouthotel")) {
                flExtraInfo.setVisibility(View.VISIBLE);
            }
            else {
                flExtraInfo.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Counts the blocks that got filled, one for entry rows and one for services, so it ends
        // at 0, 1 or 2; it becomes the weight sum of mainContent, and 0 hides the container.
        int weight = 0;
        boolean isQuickInfoExist = false;
        try {


            if (quickinfos == null || quickinfos.isEmpty()) {
                layout.setVisibility(View.GONE);

            } else {
                // Set before the rows are built and gating the services block later, so services
                // show only in a section that has entries.
                isQuickInfoExist = true;
                for (int i = 0; i < quickinfos.size(); i++) {
                    QuickinfoBean quickinfo = quickinfos.get(i);
                    String name = quickinfo.getName();
                    String value = quickinfo.getValue();
                    View quickInfo;

                    // Type "1" uses its own row layout and, further down, opens the entry's URL on
                    // tap; every other type uses the standard row.
                    if (quickinfo.getType() != null && quickinfo.getType().trim().equalsIgnoreCase("1")) {
                        quickInfo = host.getActivity().getLayoutInflater().inflate(
                                R.layout.layout_quick_infoxy, null);
                    } else {
                        quickInfo = host.getActivity().getLayoutInflater().inflate(
                                R.layout.layout_quick_info, null);
                    }

                    TextView txt1 = (JdCustomTextView) quickInfo.findViewById(R.id.txt1);
                    TextView txt2 = (JdCustomTextView) quickInfo.findViewById(R.id.txt2);
                    RecyclerView listImages = (RecyclerView) quickInfo.findViewById(R.id.ivListImages);
                    RelativeLayout ctl = (RelativeLayout) quickInfo.findViewById(R.id.ctl);
                    ctl = (RelativeLayout) quickInfo.findViewById(R.id.ctl);
                    ImageView offers_report = (AppCompatImageView) quickInfo
                            .findViewById(R.id.offers_report);
                    // The report icon stays visible only when the host's hideReport is "1" and no
                    // banner is shown; every other combination hides it.
                    if (!host.hideReport
                            .equals("1")) {
                        offers_report.setVisibility(View.GONE);
                    } else {
                        if (host.bannerShown)
                            offers_report.setVisibility(View.GONE);
                    }

                    // A failure while filling the texts skips only this part of the row
                    try {
                        // In about-hotel sections the name goes to ImageLoaderHelper.load with
                        // txt1 as the target, passing this sheet as both listeners, instead of
                        // being set as plain text.
                        if (name != null && name.length() > 0) {
                            if (section.getUsenode().equalsIgnoreCase("abouthotel"))
                                ImageLoaderHelper.load(host.getActivity(),name,txt1,false,false,this,-1,false,false,-1,200,this);
                            else
                                txt1.setText(name);
                        } else {
                            txt1.setVisibility(View.GONE);
                        }

                        // An empty or null value hides the second text, so the row then shows only
                        // the name.
                        if (value != null && value.length() > 0) {
                            txt2.setText(value);
                            if(section.getUsenode().equalsIgnoreCase("abouthotel"))
                                txt2.setTextColor(host.getActivity().getResources().getColor(R.color.tagTextColor));
                        } else {
                            txt2.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }

                    // Type "3" rows get a blue value and open the offers sheet on tap through
                    // onQuickInfoClick.
                    if (quickinfo.getType() != null && quickinfo.getType().trim().length() > 0 && quickinfo.getType().trim().equalsIgnoreCase("3")) {
                        txt2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blue));
                        quickInfo.setOnClickListener(v -> onQuickInfoClick(quickinfo, v));
                    }

                    if (quickinfo.getType() != null && quickinfo.getType().trim().length() > 0 && quickinfo.getType().trim().equalsIgnoreCase("1")) {
                        quickInfo.setOnClickListener(v -> HomepageHelper.openUrl(host.getActivity(), quickinfo.getUrl(), quickinfo.getName()));
                    }

                    // Type "4" rows show a horizontal image strip and shift ctl 20 pixels left;
                    // with a null or empty image list the strip stays visible but gets no adapter.
                    if (quickinfo.getType() != null && quickinfo.getType().trim().length() > 0 && quickinfo.getType().trim().equalsIgnoreCase("4")) {
                        listImages.setVisibility(View.VISIBLE);
                        ctl.setPadding(-20, 0, 0, 0);
                        if (quickinfo.getImages() != null && quickinfo.getImages().size() > 0) {
                            ImageGalleryAdapter adapter = new ImageGalleryAdapter(quickinfo.getImages(), 1, details);
                            listImages.setLayoutManager(new LinearLayoutManager(host.getActivity(), LinearLayoutManager.HORIZONTAL, false));
                            listImages.setAdapter(adapter);
                        }
                    } else {
                        listImages.setVisibility(View.GONE);
                    }

                    // Rows are appended in list order; weight grows by one once the loop finishes,
                    // not per row.
                    layout.addView(quickInfo);
                }
                weight = weight + 1;
            }

        } catch (Exception e) {
            // Rows added before the failure stay inside the now hidden layout; if the failure came
            // after isQuickInfoExist was set, services can still be shown below.
            try {
                e.printStackTrace();
                layout.setVisibility(View.GONE);
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }

        LinearLayout services;
        try {
            services = sectionView.findViewById(R.id.services);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {

            List<ResultsBean.ServicesBean> servicesList = details.getResults().getServicesBeanList();
            // Services need a non-empty list and at least one entry row from the block above.
            if (servicesList != null && !servicesList.isEmpty() && isQuickInfoExist) {
                int noOfServices = servicesList.size();
                String s = "actualLength:" + noOfServices;
                // At most nine service lines are shown, so 14 services display the first 9; the
                // arrow image is hidden whatever the count.
                if (noOfServices > 9) {
                    sectionView.findViewById(R.id.arrowImage).setVisibility(View.GONE);
                    noOfServices = 9;


                } else {
                    sectionView.findViewById(R.id.arrowImage).setVisibility(View.GONE);
                }
                for (int j = 0; j < noOfServices; j++) {
                    ResultsBean.ServicesBean servicesBean = servicesList.get(j);
                    String serviceName = servicesBean.getAtt();
                    String serviceValue = servicesBean.getVal();
                    View sectionServices = host.getActivity().getLayoutInflater().inflate(R.layout.layout_services_sub_view, null, false);
                    TextView data = sectionServices.findViewById(R.id.data);
                    // A value joins the attribute with a colon, so attribute "Parking" with value
                    // "Yes" reads "Parking:Yes"; without a value only the attribute shows.
                    if (serviceValue != null && !serviceValue.isEmpty()) {
                        data.setText(serviceName + ":" + serviceValue);
                    } else {
                        data.setText(serviceName);
                    }
                    services.addView(sectionServices);
                }
                // A tap on the arrow rebuilds the whole section, because populateSection always
                // starts from an empty container.
                sectionView.findViewById(R.id.arrowImage).setOnClickListener(v -> onArrowClick(v));
                weight = weight + 1;


            } else {
                services.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            // A failure while adding services hides the services block and leaves weight without
            // its second increment.
            try {
                services.setVisibility(View.GONE);
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }

        // Entry rows alone give weight 1 and rows with services give 2; the section view is
        // attached and the container shown only in these cases.
        if (weight > 0) {
            try {
                ((LinearLayout) (sectionView.findViewById(R.id.mainContent))).setWeightSum(weight);
                container.addView(sectionView);
                container.setVisibility(View.VISIBLE);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When no block was filled the container is hidden, so the sheet shows only its header
            // and buttons.
            try {
                sectionView.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Details and tab go through the argument Bundle as Serializable values, which onCreateView
     * reads back; the host is set straight on the new instance.
     */
    public static DetailSectionSheet newInstance(NewDetailsPojo newDetailsPojo,BusinessDetailsFragment host, Sectiontab section) {
        DetailSectionSheet fragment = new DetailSectionSheet();
        Bundle args = new Bundle();
        fragment.host = host;
        args.putSerializable("newDetailsPojo", newDetailsPojo);
        args.putSerializable("sectiontab", section);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Two separate try blocks mean a failing analytics call still lets the offers sheet open.
     */
    private void onQuickInfoClick(QuickinfoBean quickinfo, View v) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsTracker.KEY_PAGE,
                    "dtlpg");
            map.put(AnalyticsTracker.KEY_ACTION,
                    "offers");
            // Hotels add item id "71" to the event; any other business sends only page and action.
            if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1"))
                map.put(AnalyticsTracker.KEY_ITEM_ID,
                        "71");

            AnalyticsTracker.getTracker().track(map);
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            // The offers sheet gets the entry's URL and name plus the host's docId, and the host
            // decides how to show it.
            OffersBottomSheet sheet = OffersBottomSheet.newInstance(quickinfo.getUrl(),
                    quickinfo.getName(), host.docId);

            host.showOffers(sheet);
        } catch (Exception e) {

        }
    }

    /**
     * 180 minus the angle flips between states: 0 becomes 180 and 180 becomes 0, then the section
     * is rebuilt to show the new rotation.
     */
    private void onArrowClick(View v) {
        arrowAngle = 180 - arrowAngle;
        populateSection();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // design_bottom_sheet is the Material frame holding the sheet content, which is
                // the view BottomSheetBehavior controls.
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                // The sheet opens fully expanded
                // instead of peeking.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.quick_info_expanded_layout, container, false);

        String s = "mNewDetailsPojo===" + view;
        // The container must be set before populateSection runs at the end of this method, since
        // that method clears and fills it.
        this.container = (LinearLayout) view.findViewById(R.id.llSectionContent);

        // Arguments exist only when the sheet was made through newInstance; the details and tab
        // read here feed the buttons, the title and populateSection.
        this.details = (NewDetailsPojo) getArguments().getSerializable("newDetailsPojo");
        this.section = (Sectiontab) getArguments().getSerializable("sectiontab");
        String s1 = "mNewDetailsPojo===" + details + "  mJson" + section;

        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dismiss();
                } catch (Exception e) {

                }
            }
        });

        try {
            view.findViewById(R.id.ivShare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } catch (Exception e) {

        }

        // The wallet button is always hidden, while the call button is shown now and hidden again
        // below if calling is not possible.
        view.findViewById(R.id.ivWallet).setVisibility(View.GONE);
        view.findViewById(R.id.ivCall).setVisibility(View.VISIBLE);

        // Calling is offered only when the contact list is non-empty and the closed-down flag is
        // not "2"; otherwise the call button is hidden.
        if ((this.details.getResults().getContactList() != null && !this.details.getResults().getContactList().isEmpty()) && !(this.details.getResults().getCloseddown_flag() != null && this.details.getResults().getCloseddown_flag().equals("2"))) {
            view.findViewById(R.id.ivCall).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;
                    // One contact opens the dialer with that number filled in, since ACTION_DIAL
                    // does not place the call; more than one opens a chooser sheet sized to the
                    // screen's pixel width and height.
                    if (details.getResults().getContactList() != null && details.getResults().getContactList().size() == 1) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + details.getResults().getContactList().get(0).getNumber()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    } else if (details.getResults().getContactList() != null && details.getResults().getContactList().size() > 1) {
                        // The contacts are copied into a new ArrayList because showCallSheet takes
                        // that type.
                        showCallSheet(getActivity(), new ArrayList<>(details.getResults().getContactList()), screenHeight, screenWidth, details.getDocId(), "dtlpg", details.getResults().getPaidstatus());
                    }
                }
            });
        } else {
            view.findViewById(R.id.ivCall).setVisibility(View.GONE);
        }

        JdCustomTextView tvTitle = (JdCustomTextView) view.findViewById(R.id.tvTitle);
        // The localized business name wins when non-empty; otherwise the plain name is shown.
        tvTitle.setText(details.getResults().getNameln() != null && details.getResults().getNameln().length() > 0 ? details.getResults().getNameln() : details.getResults().getName());
        // Runs last, after details, section and container are all set, because populateSection
        // reads all three.
        populateSection();

        return view;
    }

    /**
     * Shows the call chooser sheet with an empty JSON object; the activity must be an
     * AppCompatActivity, since the cast supplies the support FragmentManager used to show it.
     */
    public static void showCallSheet(Activity activity,
                                     ArrayList<PhoneNumberData> contacts, int screenHeight,
                                     int screenWidth, String itemId, String page, String paidstatus) {
        CallOptionsSheet2 sheet = CallOptionsSheet2.newInstance(activity,
                contacts, screenHeight, screenWidth, itemId, page, paidstatus, new JSONObject());

        AppCompatActivity appActivity = (AppCompatActivity) activity;

        FragmentManager fragmentManager = appActivity.getSupportFragmentManager();
        sheet.show(fragmentManager, "CallBottomSheetLayout");
    }

    /**
     * Required by SearchCallback; this sheet takes no action on success or failure.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure2() {

    }

    /**
     * Required by PlaybackOptionsListener, since the sheet passes itself to
     * ImageLoaderHelper.load; changes are ignored here.
     */
    @Override
    public void onPlaybackOptionsChanged(int position, boolean shuffle, boolean repeat, boolean repeatAll, boolean crossfade, int initialDuration) {

    }
}
