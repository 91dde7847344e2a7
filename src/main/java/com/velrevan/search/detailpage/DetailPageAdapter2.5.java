/*
 * Builds the rows of a business detail page in a RecyclerView, turning parsed detail data and raw
 * JSON sections into inflated views. bindTab rebuilds a card from the quick-info list chosen by
 * the section's usenode, plus a column of service tags. toggleTab tracks the tap, flips the arrow
 * and rebinds that card with the opposite expanded state. bindServices and bindSectionArray fill
 * HiddenTitleHolder rows from JSON, show at most three entries, and wire the holder's key link to
 * a fuller view. The fields fragment and details must be set before any bind runs, and
 * quickInfoList, expanded and arrowRotation are shared by every row bound through this adapter.
 */
package com.velrevan.search.detailpage;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.listeners.ClickListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.TextLayoutHelper;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PageLoadListener;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.WebChromeCallbacks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each bind method dereferences fragment and details without a null check, so both must be
 * assigned first. Most of that work sits inside try blocks that swallow failures.
 */
public class DetailPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResultCallback2, SocialActionListener, JsBridge, WebChromeCallbacks, PageLoadListener, ReviewTabListener, LockStateListener, ClickListener, SocialActionListener2 {

    public DetailPageController controller;
    /**
     * Holds the TabHolder most recently passed to bindTab; each bind overwrites it.
     */
    TabHolder headerHolder;
    DetailPageFragment fragment = null;
    /**
     * Alternates between 0 and 180, because toggleTab sets it to 180 minus its current value.
     * bindTab applies it as the rotation of the card's arrow image.
     */
    private int arrowRotation = 0;
    /**
     * Reassigned on every bindTab call to the list for that section's usenode, so it reflects
     * whichever tab was bound last.
     */
    List<QuickinfoBean> quickInfoList = null;
    /**
     * A single flag shared by every multi-value row in every card. Any Read More / Read Less tap
     * flips it for all of them.
     */
    boolean expanded = false;
    /**
     * Only its width is read here: hasWidth and fitsWidth both test it.
     */
    Rect visibleRect = new Rect();
    public NewDetailsPojo details;
    public ResultPageModel resultModel;

    /**
     * Title row whose contentLayout is filled by bindServices or bindSectionArray. Those methods
     * show keyView when there are more entries than the row displays.
     */
    public class HiddenTitleHolder extends RecyclerView.ViewHolder {
        private View dividerView;
        public TextView actionView;
        public LinearLayout contentLayout;
        public TextView extraView;
        public TextView hiddenView;
        public TextView keyView;
        public View rootView;
        public Sectiontab section;

        public HiddenTitleHolder(View view, Sectiontab section2) {
            super(view);
            this.rootView = view;
            this.contentLayout = (LinearLayout) view.findViewById(com.visa.R.id.linearLayout);
            this.keyView = (TextView) view.findViewById(2131366201);
            // keyView is the link that opens the full list. It is shown only when a section
            // overflows its three visible entries.
            this.section = section2;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(com.visa.R.id.titleLayout);

            this.hiddenView = (TextView) view.findViewById(com.visa.R.id.hidden);

            this.extraView = (TextView) view.findViewById(com.visa.R.id.menuOption);

            this.actionView = (TextView) view.findViewById(com.visa.R.id.actionKey);

            this.dividerView = view.findViewById(com.visa.R.id.divider);

            // Every new holder starts with the hidden label gone and the divider visible; the bind
            // methods do not change either view.
            this.hiddenView.setVisibility(View.GONE);
            this.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the horizontal list that bindBuffets fills.
     */
    public class BuffetHolder extends RecyclerView.ViewHolder {
        public RecyclerView itemList;

        public BuffetHolder(View view) {
            super(view);
            TextView titleView = (TextView) view.findViewById(com.visa.R.id.text1);
            this.itemList = (RecyclerView) view.findViewById(com.visa.R.id.itemsList);
        }
    }

    public class ContainerHolder extends RecyclerView.ViewHolder {
        public View rootView;
        private final RelativeLayout contentLayout;

        public ContainerHolder(View view) {
            super(view);
            this.rootView = view;
            this.contentLayout = (RelativeLayout) view.findViewById(com.visa.R.id.container);
        }
    }

    /**
     * The section decides which quick-info list bindTab reads. contentLayout receives the single
     * card that bindTab builds for this holder.
     */
    public class TabHolder extends RecyclerView.ViewHolder {
        public LinearLayout contentLayout;
        public Sectiontab section;

        public TabHolder(View view, Sectiontab section2) {
            super(view);
            this.contentLayout = (LinearLayout) view.findViewById(com.visa.R.id.profile_layout);
            TextView titleView = (TextView) view.findViewById(com.visa.R.id.readtext);
            this.section = section2;
        }
    }

    /**
     * Does nothing unless the fragment is resumed. The nudge's y is the anchor's top on screen
     * plus 3 dp converted to pixels by HomepageUtils.dpToPx. For example, an anchor at 400 px on a
     * density-2 screen gives 406.
     */
    private void showVoucherTip(RatingHolder ratingHolder, boolean shouldNotify) {
        if (fragment.isResumed()) {
            int[] iArr = new int[2];
            ratingHolder.anchor.getLocationOnScreen(iArr);
            int y = (int) (((float) iArr[1]) + HomepageUtils.dpToPx((float) 3, fragment.getActivity()));
            // The nudge is shown only when shouldNotify is false, and x is passed as 0.
            if (!shouldNotify) {
                new StringBuilder("here 1 ").append(visibleHeightPercent(ratingHolder.section));
                HomepageUtils.showNudgeOncePerDay(fragment.getActivity(), com.visa.R.layout.voucher_nudge, ratingHolder.anchor, fragment.getString(com.visa.R.string.voucher_nudge_text), "Voucher", 0, y, true, 26, false);
            }
        }
    }

    /**
     * Returns true only when the visible width is at least 2 and below i. With i = 400, a width of
     * 300 gives true, while widths of 400, 1 or 0 give false.
     */
    private Boolean fitsWidth(int i) {
        if (visibleRect.width() >= i || visibleRect.width() <= 1) {
            return false;
        }

        return true;
    }

    /**
     * Creates a new horizontal layout manager (orientation 0) and a new BuffetAdapter on every
     * bind. The adapter is fed the buffets from details.
     */
    private void bindBuffets(BuffetHolder buffetHolder) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getActivity(), 0, false);
        buffetHolder.itemList.setLayoutManager(linearLayoutManager);
        BuffetAdapter buffetAdapter = new BuffetAdapter(details.getResults().getNewBuffets());
        buffetHolder.itemList.setAdapter(buffetAdapter);
    }

    /**
     * z is the expanded state captured when the card was built. Tracking failures never block the
     * toggle, because the outer catch swallows them.
     */
    private void toggleTab(boolean z, TabHolder tabHolder, View view) {

        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            // The inner try lets the event still fire when the pincode or data city lookup throws.
            try {
                tracker.setPincode(details.getResults().getSpincode());
                tracker.setDataCity(details.getResults().getData_city());
            } catch (Exception unused) {
            }
            tracker.trackEvent("more_info", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
        } catch (Exception unused2) {
        }
        // Produces 0 → 180 → 0 across successive taps, so the arrow flips on every rebind.
        this.arrowRotation = 180 - this.arrowRotation;

        // Rebinding with the opposite of z means a collapsed card (z false) comes back expanded,
        // and the reverse. The new card's listener captures the new value.
        if (!z) {

            bindTab(tabHolder, true);
        } else {
            bindTab(tabHolder, false);
        }

    }


    /**
     * True when the visible rectangle has any positive width.
     */
    private Boolean hasWidth() {
        return Boolean.valueOf(visibleRect.width() > 0);
    }

    /**
     * Rebuilds the card from scratch on every call, in this order. It picks the quick-info list,
     * clears the old views, inflates the card and fills the quick-info column. It then fills the
     * services column, capped at nine tags unless z is true, and sizes the columns. The card is
     * attached only if at least one column has content.
     */
    private void bindTab(final TabHolder tabHolder, final boolean z) {
        View inflate;
        LinearLayout linearLayout;
        try {
            headerHolder = tabHolder;

            new StringBuilder("profile section===").append(tabHolder.section.getTabname());
            // usenode is compared case-insensitively. "profile" and "abouthotel" choose their own
            // lists, and any other value falls back to quickinfo. A null usenode throws here, and
            // the catch returns before the old views are cleared.
            if (tabHolder.section.getUsenode().equalsIgnoreCase("profile")) {
                this.quickInfoList = this.details.getResults().getProfile();

            } else if (tabHolder.section.getUsenode().equalsIgnoreCase("abouthotel")) {
                this.quickInfoList = this.details.getResults().getAbouthotel();

            } else {
                this.quickInfoList = this.details.getResults().getQuickinfo();

            }
            // Clearing happens before the empty checks, so a null or empty list leaves the section
            // blank without changing its visibility.
            tabHolder.contentLayout.removeAllViews();
            if (this.quickInfoList == null) {
                return;
            }
            if (this.quickInfoList.size() <= 0) {
                return;
            }
            inflate = fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.activity_tab_card, null, false);
            // The localized tabnameln wins when it is non-empty, and tabname is used otherwise. If
            // both are empty, the layout's default title stays.
            if (tabHolder.section.getTabnameln() == null || tabHolder.section.getTabnameln().length() <= 0) {
                if (tabHolder.section.getTabname() != null && tabHolder.section.getTabname().length() > 0) {
                    ((TextView) inflate.findViewById(com.visa.R.id.readtext)).setText(tabHolder.section.getTabname());
                }
            } else {
                ((TextView) inflate.findViewById(com.visa.R.id.readtext)).setText(tabHolder.section.getTabnameln());
            }
            ((AppCompatImageView) inflate.findViewById(com.visa.R.id.becomesurgeon)).setRotation((float) this.arrowRotation);
            // linearLayout is the quick-info column. The edit control is shown only for the
            // "abouthotel" section.
            linearLayout = (LinearLayout) inflate.findViewById(com.visa.R.id.information_linear);
            View editView = inflate.findViewById(com.visa.R.id.edit_Linear);
            if (tabHolder.section.getUsenode().equalsIgnoreCase("abouthotel")) {
                editView.setVisibility(View.VISIBLE);
            } else {
                editView.setVisibility(View.GONE);
            }
        } catch (Exception unused) {
            // Any failure in the header setup returns with nothing added to contentLayout.
            return;
        }
        // set once the quick info list has been walked, even if it failed part way
        boolean hasQuickInfo = false;
        // one weight unit per column shown: quick info and services
        int visibleSections = 0;
        try {
            if (this.quickInfoList == null || this.quickInfoList.isEmpty()) {
                linearLayout.setVisibility(View.GONE);
            } else {
                // hasQuickInfo also gates the services column below: services are drawn only when
                // quick info exists.
                hasQuickInfo = true;
                for (int i2 = 0; i2 < this.quickInfoList.size(); i2++) {
                    final QuickinfoBean quickinfoBean = this.quickInfoList.get(i2);
                    final String name = quickinfoBean.getName();
                    final String value = quickinfoBean.getValue();
                    List<Object> valuearr = quickinfoBean.getValuearr();
                    ArrayList<Object> shownValues;
                    // The cast assumes valuearr is an ArrayList. A list of any other type throws
                    // here, and the outer catch then hides the whole quick-info column.
                    if (valuearr != null && quickinfoBean.getValuearr().size() > 0) {
                        shownValues = (ArrayList<Object>) quickinfoBean.getValuearr();
                    } else {
                        shownValues = null;
                    }
                    View view2;
                    // A non-empty valuearr gives a vertical list with a Read More toggle.
                    // Otherwise the row is a single name/value pair.
                    if (quickinfoBean.getValuearr() != null && quickinfoBean.getValuearr().size() > 0) {
                        view2 = fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.activity_multiple_values, null);
                        final RecyclerView recyclerView = (RecyclerView) view2.findViewById(com.visa.R.id.textIconRecycler);
                        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), 1, false));

                        TextView textView2 = (TextView) view2.findViewById(com.visa.R.id.keyText);
                        final TextView textView3 = (TextView) view2.findViewById(com.visa.R.id.readmoreText);
                        if (name != null && name.length() > 0) {
                            textView2.setText(name);
                        } else {
                            textView2.setVisibility(View.GONE);
                        }
                        try {
                            // More than five values get a toggle. When collapsed, only the first
                            // five are listed with "Read More"; when expanded, all are listed with
                            // "Read Less". For example, 8 values collapsed show 5 rows, and 4
                            // values show no toggle.
                            if (shownValues.size() > 5) {
                                if (this.expanded) {
                                    textView3.setText("Read Less");

                                } else {
                                    ArrayList<Object> arrayList = new ArrayList<>();
                                    for (int d = 0; d < 5; d++) {
                                        arrayList.add(shownValues.get(d));
                                    }
                                    textView3.setText("Read More");
                                    shownValues = arrayList;
                                }
                                textView3.setVisibility(View.VISIBLE);
                            } else {
                                textView3.setVisibility(View.GONE);
                            }
                            // If this block throws, the list is left without an adapter, but the
                            // row is still added to the column.
                            recyclerView.setAdapter(new InfoRowAdapter(shownValues));
                        } catch (Exception unused) {
                        }
                        textView3.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                // Flips the shared flag, so other multi-value rows pick up the new
                                // state on their next bind. toggleReadMore is given the full
                                // valuearr, not the trimmed copy.
                                DetailPageAdapter2.this.expanded ^= true;
                                DetailPageAdapter2.this.toggleReadMore((ArrayList<Object>) quickinfoBean.getValuearr(), recyclerView, textView3);
                            }
                        });
                    } else {
                        // A type of "1" (trimmed, case-insensitive) uses the icon layout. Any
                        // other type, including null, uses the service item layout.
                        if (quickinfoBean.getType() == null || !quickinfoBean.getType().trim().equalsIgnoreCase("1")) {
                            view2 = fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.activity_service_item, null);
                        } else {
                            view2 = fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.activity_icon_item, null);
                        }
                        TextView textView4 = (TextView) view2.findViewById(com.visa.R.id.keyText);
                        TextView textView5 = (TextView) view2.findViewById(com.visa.R.id.readmoreText);
                        AppCompatImageView imageView = (AppCompatImageView) view2.findViewById(com.visa.R.id.imgRightSign);
                        // The tick image stays visible only when reportErrorFlag is "1" and the
                        // fragment is not editable. A null reportErrorFlag throws and hides the
                        // column.
                        if (!fragment.reportErrorFlag.equals("1")) {
                            imageView.setVisibility(View.GONE);
                        } else if (fragment.isEditable) {
                            imageView.setVisibility(View.GONE);
                        }
                        try {
                            if (name != null && name.length() > 0) {
                                // For "abouthotel", names go through TextLayoutHelper's
                                // collapsible text, with this adapter passed as its listeners.
                                // Other sections set the name as plain text.
                                if (tabHolder.section.getUsenode().equalsIgnoreCase("abouthotel")) {

                                    TextLayoutHelper.setCollapsibleText(fragment.getActivity(), name, textView4, false, false, this, -1, false, false, -1, 200, this);
                                } else {
                                    textView4.setText(name);
                                }
                            } else {
                                textView4.setVisibility(View.GONE);
                            }
                            if (value != null && value.length() > 0) {
                                textView5.setText(value);
                                if (tabHolder.section.getUsenode().equalsIgnoreCase("abouthotel")) {
                                    textView5.setTextColor(fragment.getActivity().getResources().getColor(com.visa.R.color.TrendyBlack));
                                }
                            } else {
                                textView5.setVisibility(View.GONE);
                            }
                        } catch (Exception unused) {
                        }
                        // Rows of type "3" show their value in green and call trackOffers when
                        // tapped.
                        if (quickinfoBean.getType() != null && quickinfoBean.getType().trim().length() > 0) {
                            if (quickinfoBean.getType().equalsIgnoreCase("3")) {
                                textView5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), com.visa.R.color.lightGreen));
                                view2.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        trackOffers(quickinfoBean, view);
                                    }
                                });
                            }
                        }
                        // Rows of type "1" call openBeanUrl when tapped.
                        if (quickinfoBean.getType() != null && quickinfoBean.getType().trim().length() > 0) {
                            if (quickinfoBean.getType().equalsIgnoreCase("1")) {
                                view2.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        openBeanUrl(quickinfoBean, view);
                                    }
                                });
                            }
                        }
                    }
                    linearLayout.addView(view2);
                }
                // Reached only after every row was added. The quick-info column then counts as one
                // weight unit.
                visibleSections = 1;
            }
        } catch (Exception e) {
            // A failure part way hides the column and leaves visibleSections at 0. hasQuickInfo is
            // already true, so services can still render.
            try {
                e.printStackTrace();
                linearLayout.setVisibility(View.GONE);
            } catch (Exception unused) {
                return;
            }
        }
        LinearLayout linearLayout2;
        try {
            // This is the services column of the same inflated card.
            linearLayout2 = (LinearLayout) inflate.findViewById(com.visa.R.id.featureTab_linear);
        } catch (Exception unused) {
            return;
        }
        try {
            List<ResultsBean.ServicesBean> servicesBeanList = this.details.getResults().getServicesBeanList();
            // Services are drawn only when the list is non-empty and quick info was present.
            if (servicesBeanList != null && !servicesBeanList.isEmpty() && hasQuickInfo) {
                int size = servicesBeanList.size();
                new StringBuilder("actualLength:").append(size);

                // The cap is nine tags when collapsed, and all tags when z is true. For example,
                // 12 services show 9 collapsed and 12 expanded, while 6 services show 6 either
                // way.
                int i5 = 9;
                if (size > 9) {
                    // Both branches hide the arrow image, whatever the service count.
                    inflate.findViewById(com.visa.R.id.becomesurgeon).setVisibility(View.GONE);
                } else {
                    inflate.findViewById(com.visa.R.id.becomesurgeon).setVisibility(View.GONE);
                    i5 = size;
                }
                if (z) {
                    i5 = size;
                }
                int i6 = 0;
                while (i6 < i5) {
                    ResultsBean.ServicesBean servicesBean = servicesBeanList.get(i6);
                    String att = servicesBean.getAtt();
                    String val = servicesBean.getVal();
                    View inflate2 = fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.profile_quickinfo_featurelayout, null, false);
                    TextView textView6 = (TextView) inflate2.findViewById(com.visa.R.id.light_feature_tag);
                    // The tag reads att alone when val is null or empty, and "att:val" otherwise.
                    // For example, "Wifi" and "Free" become "Wifi:Free".
                    if (val == null || val.isEmpty()) {
                        textView6.setText(att);
                    } else {
                        textView6.setText(att + ":" + val);
                    }
                    linearLayout2.addView(inflate2);
                    i6++;
                }
                // The listener captures this bind's z, so a tap rebinds with the opposite state
                // through toggleTab.
                inflate.findViewById(com.visa.R.id.becomesurgeon).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        toggleTab(z, tabHolder, view);
                    }
                });
                // Services add a second weight unit, giving a weight sum of 2 when both columns
                // are shown.
                visibleSections++;
            } else {
                linearLayout2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            try {
                linearLayout2.setVisibility(View.GONE);
                e.printStackTrace();
            } catch (Exception unused) {
                return;
            }
        }
        // The weight sum equals the number of filled columns, so each column takes an equal share.
        // With no filled column, the card is not added and the section is hidden.
        if (visibleSections > 0) {
            try {
                ((LinearLayout) inflate.findViewById(com.visa.R.id.buttonsides_layout)).setWeightSum((float) visibleSections);
                tabHolder.contentLayout.addView(inflate);
                tabHolder.contentLayout.setVisibility(View.VISIBLE);
            } catch (Exception unused) {
            }
        } else {
            try {
                inflate.setVisibility(View.GONE);
                tabHolder.contentLayout.setVisibility(View.GONE);
            } catch (Exception unused) {
            }
        }
    }


    /**
     * The tapped view is ignored; the call only forwards the fragment to openPhotoUpload.
     */
    private void onReload(View view) {
        openPhotoUpload(fragment);
    }

    /**
     * Renders the "att" values of each JSON array in the object, at most three in total across all
     * keys. The key link is shown when more exist, and tapping it opens a HotelPriceSheetFragment
     * holding the whole object.
     */
    private void bindServices(final HiddenTitleHolder hiddenTitleHolder, final JSONObject jSONObject, final String str) {
        try {
            LinearLayout linearLayout = hiddenTitleHolder.contentLayout;
            linearLayout.removeAllViews();
            if (jSONObject != null) {
                Iterator keys = jSONObject.keys();
                boolean z = false;
                int i = 0;
                // i2 is 1 when there is no non-empty "Services" array and 0 when there is one. The
                // "Amenities" key is shown only when i2 is 1, that is, when no Services are
                // listed.
                int i2 = (jSONObject == null || jSONObject.optJSONArray("Services") == null || jSONObject.optJSONArray("Services").length() <= 0) ? 1 : 0;
                // i counts attributes across all keys, not per key. No new key starts once three
                // are counted, but a key already started keeps counting past three.
                while (keys.hasNext() && i < 3) {
                    // A group layout is inflated for every key read, including a skipped
                    // "Amenities", whose layout is simply dropped.
                    LinearLayout linearLayout2 = (LinearLayout) fragment.getActivity().getLayoutInflater().inflate(2131558996, null, false);
                    String str2 = (String) keys.next();
                    if (i2 != 0 || !str2.equalsIgnoreCase("Amenities")) {
                        new StringBuilder("Alex services called display section key: ").append(str);
                        JSONArray optJSONArray = jSONObject.optJSONArray(str2);
                        ((TextView) linearLayout2.findViewById(com.visa.R.id.key)).setVisibility(View.GONE);
                        new StringBuilder("Alex services called display section valuearray: ").append(str);
                        if (optJSONArray != null) {
                            LinearLayout linearLayout3 = (LinearLayout) linearLayout2.findViewById(2131365524);
                            linearLayout2.findViewById(com.visa.R.id.divider).setVisibility(View.GONE);
                            int i3 = 0;
                            while (i3 < optJSONArray.length()) {
                                // Each array element must be a JSON object. A non-object element
                                // yields null, the call throws, and the outer catch ends the bind
                                // with the rows added so far.
                                String optString = optJSONArray.optJSONObject(i3).optString("att", "");
                                View inflate = fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.text_textview_new_layout, null, false);
                                ((TextView) inflate.findViewById(com.visa.R.id.key_textview)).setText(optString);
                                ((TextView) inflate.findViewById(com.visa.R.id.text2)).setVisibility(View.GONE);
                                i++;
                                // Only the first three attributes are added. Any further attribute
                                // sets z, which reveals the key link. For example, five Services
                                // show three, and z becomes true.
                                if (i <= 3) {
                                    linearLayout3.addView(inflate);
                                } else {
                                    z = true;
                                }
                                i3++;
                            }
                        }
                        linearLayout.addView(linearLayout2);
                    }
                }
                // When there is overflow, the link is shown and the method returns. Otherwise the
                // link is hidden.
                if (z) {
                    hiddenTitleHolder.keyView.setVisibility(View.VISIBLE);
                    hiddenTitleHolder.keyView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            String json = jSONObject.toString();
                            String key = str;
                            // The sheet receives the whole JSON object as a string, the section
                            // key, the details and the fragment. The fragment is also set as the
                            // sheet's listener.
                            HotelPriceSheetFragment newInstance = HotelPriceSheetFragment.newInstance("Key_MultiValues", json, key, details, fragment);
                            newInstance.setListener(fragment);
                            fragment.showCommonFragment(newInstance);
                        }
                    });
                    return;
                }
                hiddenTitleHolder.keyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            "Alex services called display section exception: ".concat(e.toString());
        }
    }



    /**
     * Shows at most three name/val pairs from the array. With more than three, the key link opens
     * showPricesDialog with the full array and the action view is hidden. With three or fewer, the
     * action view's visibility is left as it was.
     */
    private void bindSectionArray(final HiddenTitleHolder hiddenTitleHolder, final JSONArray jSONArray, final String str, final String str2) {
        hiddenTitleHolder.contentLayout.removeAllViews();
        if (jSONArray != null && jSONArray.length() > 0) {
            try {
                int length = jSONArray.length();
                if (jSONArray.length() > 3) {
                    hiddenTitleHolder.keyView.setVisibility(View.VISIBLE);
                    hiddenTitleHolder.actionView.setVisibility(View.GONE);
                    hiddenTitleHolder.keyView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            showPricesDialog(str, jSONArray, str2, view);
                        }
                    });
                } else {
                    hiddenTitleHolder.keyView.setVisibility(View.GONE);
                }
                // The number of rows drawn is the smaller of the array length and 3; for example,
                // length 7 draws 3 and length 2 draws 2.
                int i = 3;
                if (length <= 3) {
                    i = length;
                }
                for (int i2 = 0; i2 < i; i2++) {
                    View inflate = fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.value_key_layout, null);
                    LinearLayout linearLayout = (LinearLayout) inflate.findViewById(com.visa.R.id.values_linear_layout);
                    TextView textView = (TextView) inflate.findViewById(com.visa.R.id.key);
                    // Each element must be a JSON object. A non-object element throws, and the
                    // catch keeps the rows already added.
                    JSONObject optJSONObject = jSONArray.optJSONObject(i2);
                    textView.setText(optJSONObject.optString("name"));
                    // A val containing "|~|" is split on "~" and each piece has its "|" removed.
                    // For example, "A|~|B" splits into "A|" and "|B", which become "A" and "B",
                    // each in its own text view.
                    if (optJSONObject.optString("val").contains("|~|")) {
                        String[] split = optJSONObject.optString("val").split("~");
                        if (split != null && split.length > 0) {
                            for (int i3 = 0; i3 < split.length; i3++) {
                                TextView textView2 = (TextView) fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.value_message_layout, null, false).findViewById(com.visa.R.id.key_textview);
                                if (split[i3].contains("|")) {
                                    textView2.setText(split[i3].replace("|", ""));
                                } else {
                                    textView2.setText(split[i3]);
                                }
                                linearLayout.addView(textView2);
                            }
                        }
                    } else {
                        // A val without the marker is shown whole in one text view.
                        TextView textView3 = (TextView) fragment.getActivity().getLayoutInflater().inflate(com.visa.R.layout.value_message_layout, null, false).findViewById(com.visa.R.id.key_textview);
                        textView3.setText(optJSONObject.optString("val"));
                        linearLayout.addView(textView3);
                    }
                    hiddenTitleHolder.contentLayout.addView(inflate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
