package com.velrevan.search.b2b;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.detailpage.timeslots.JsonWrapper;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.Overallscore;
import com.velrevan.search.detailpage.detailsbean.Scoreslider;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.SliderAdapter;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.favourites.PhoneNumberSpan;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.listeners.DeviceCredentialHelper;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.WebChromeListener;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the business detail page sections from detailsPojo into their own view holders, and
 * answers clicks on section tabs. Most binders read detailsPojo.getResults() without a null check,
 * so detailsPojo must be populated before any bind runs.
 */
public class DetailSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, ResponseCallback, PlaybackOptionsListener, SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {
    private String searchText = "";
    private BusinessDetailsFragment fragment = null;
    public int columnCount = 1, maxItems = 3;
    public NewDetailsPojo detailsPojo;
    private int selectedIndex;
    private JsonWrapper dataProvider;
    AllReviewsAdapter reviewHelper;

    /**
     * Holder for the buyer interaction grid. The Sectiontab is fixed when the holder is created,
     * so it describes the section the holder was made for.
     */
    private class BuyerInteractionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        JdCustomTextView titleText;
        LinearLayout container;
        Sectiontab section;

        public BuyerInteractionViewHolder(View itemView, Sectiontab sectionTab) {
            super(itemView);
            section = sectionTab;
            recyclerView = itemView.findViewById(R.id.keyView);
            titleText = itemView.findViewById(R.id.buyerInteractionTitle);
            container = itemView.findViewById(R.id.buyerInteractionContainer);
        }
    }

    private class NestedListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        JdCustomTextView titleText;
        Sectiontab tab;

        public NestedListViewHolder(@NonNull View itemView, Sectiontab sectionTab) {
            super(itemView);
            tab = sectionTab;
            recyclerView = itemView.findViewById(R.id.imageList);
            titleText = itemView.findViewById(R.id.title);
        }
    }

    public class SectionListViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView sectionList;
        private JdCustomTextView sectionTitle;
        private View rootView;

        public SectionListViewHolder(View itemView) {
            super(itemView);
            sectionList = itemView.findViewById(R.id.sectionList);
            sectionTitle = itemView.findViewById(R.id.sectionTitle);
            rootView = itemView;
        }
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private final LinearLayout contactContainer;

        public ContactViewHolder(View itemView, Sectiontab sectionTab) {
            super(itemView);
            // This field shadows ViewHolder.itemView and holds the same view that was passed to
            // super.
            this.itemView = itemView;
            contactContainer = itemView.findViewById(R.id.crf_contact_number_container);
        }
    }

    private class RatingViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView firstText, ratingLabel, ratingCount, fourthText, extraInfoView;
        public RecyclerView chipList;
        public Sectiontab tab;

        public RatingViewHolder(@NonNull View itemView, Sectiontab sectionTab) {
            super(itemView);
            firstText = itemView.findViewById(R.id.rat_title);
            ratingLabel = itemView.findViewById(R.id.rat_category);
            ratingCount = itemView.findViewById(R.id.rat_total_votes);
            fourthText = itemView.findViewById(R.id.rating_text);
            extraInfoView = itemView.findViewById(R.id.extraInfo);
            chipList = itemView.findViewById(R.id.slider_list);
            tab = sectionTab;
        }
    }

    public class RatingHolder extends RecyclerView.ViewHolder {
        public final RecyclerView ratingList;
        public JdCustomTextView titleText;
        public RelativeLayout headerLayout;
        public LinearLayout container;

        public RatingHolder(View itemView) {
            super(itemView);
            ratingList = itemView.findViewById(R.id.rat_list);
            titleText = itemView.findViewById(R.id.heading);
            headerLayout = itemView.findViewById(R.id.header_block);
            container = itemView.findViewById(R.id.rat_container);
        }
    }

    public class ButtonsViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout buttonLayout;

        protected ButtonsViewHolder() {
            super(null);
        }
    }

    /**
     * The title prefers the localized tab name (tabnameln) and falls back to tabname. When both
     * are null or empty, the title keeps whatever text it already had.
     */
    private void bindBuyerInteraction(BuyerInteractionViewHolder holder, Sectiontab sectionTab) {
        try {
            if (sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0) {
                holder.titleText.setText(sectionTab.getTabnameln());
            } else if (sectionTab.getTabname() != null && sectionTab.getTabname().length() > 0) {
                holder.titleText.setText(sectionTab.getTabname());
            }
            // Lays the attributes out three to a row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.getActivity(), 3);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            if (detailsPojo.getResults().getBuyerInteration() != null && detailsPojo.getResults().getBuyerInteration().size() > 0) {
                List<Attribute> attributes = detailsPojo.getResults().getBuyerInteration();
                KeyValueAdapter keyValueAdapter = new KeyValueAdapter(attributes);
                holder.recyclerView.setAdapter(keyValueAdapter);
            } else {
                holder.container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.container.setVisibility(View.GONE);
        }

    }

    private void bindCertificates(NestedListViewHolder nestedListViewHolder, Sectiontab sectionTab) {
        if (sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0) {
            nestedListViewHolder.titleText.setText(sectionTab.getTabnameln());
        } else if (sectionTab.getTabname() != null && sectionTab.getTabname().length() > 0) {
            nestedListViewHolder.titleText.setText(sectionTab.getTabname());
        }
        // Certificates show only when the certificate list exists and has at least one entry.
        // Otherwise the list is left untouched.
        if (detailsPojo.getResults() != null && detailsPojo.getResults().getCeertificateDetail() != null) {
            if (detailsPojo.getResults().getCeertificateDetail().getCertificateList() != null && detailsPojo.getResults().getCeertificateDetail().getCertificateList().size() > 0) {
                ImageGalleryAdapter imageGalleryAdapter = new ImageGalleryAdapter(detailsPojo.getResults().getCeertificateDetail().getCertificateList(), 0, detailsPojo);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                nestedListViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                nestedListViewHolder.recyclerView.setAdapter(imageGalleryAdapter);
            }
        }
    }

    private void showDialog(String docId, Sectiontab tabName, String title, View view) {
        // The bottom sheet is given the raw JSON object stored under the tab's usenode key,
        // serialized to a string.
        DetailsBottomSheet detailsBottomSheet = DetailsBottomSheet.newInstance(docId, fragment.detailsJson.optJSONObject(tabName.getUsenode()).toString(), title, detailsPojo, fragment);
        fragment.showCommonFragment(detailsBottomSheet);
    }

    /**
     * Shows all numbers in one row. The order is contact, then mobile, then toll-free, then
     * vnumber. Each field may hold several numbers separated by commas. For example, contact "a,b"
     * and mobile "c" give "a,  b,  c". A field with no comma is added only when it is non-empty.
     * Every field must be non-null.
     */
    private void bindContacts(ContactViewHolder viewHolder) {
        // Clears the container first, so rebinding a recycled holder does not stack a second row.
        viewHolder.contactContainer.removeAllViews();
        ArrayList<String> list = new ArrayList<>();
        String contact = detailsPojo.getResults().getContact();
        String mobile = detailsPojo.getResults().getMobile();
        String tollfree = detailsPojo.getResults().getTollfree();
        String vnumber = detailsPojo.getResults().getVNumber();
        String[] arr1 = null, arr2 = null, arr3 = null;
        String[] arr4 = null;
        if (contact.contains(",")) {
            arr1 = contact.split(",");
        } else {
            if (!contact.isEmpty())
                list.add(contact);
        }
        if (arr1 != null) {
            for (String item : arr1) {
                list.add(item);
            }
        }
        if (mobile.contains(",")) {
            arr2 = mobile.split(",");
        } else {
            if (!mobile.isEmpty())
                list.add(mobile);
        }
        if (arr2 != null) {
            for (String item : arr2) {
                list.add(item);
            }
        }
        if (tollfree.contains(",")) {
            arr3 = tollfree.split(",");
        } else {
            if (!tollfree.isEmpty())
                list.add(tollfree);
        }
        if (arr3 != null) {
            for (String item : arr3) {
                list.add(item);
            }
        }
        if (vnumber.contains(",")) {
            arr4 = vnumber.split(",");
        } else {
            if (!vnumber.isEmpty())
                list.add(vnumber);
        }
        if (arr4 != null) {
            for (String item : arr4) {
                list.add(item);
            }
        }
        // With no numbers at all, the container stays empty.
        if (!list.isEmpty()) {
            View convertView = fragment.getLayoutInflater().inflate(R.layout.new_contact_number_list_item, null);
            ImageView crf_call_icon = convertView.findViewById(com.peldelia.R.id.icon);
            TextView contactView = convertView.findViewById(R.id.itemNameTextView);
            crf_call_icon.setImageDrawable(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.call_icon_green));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (int j = 0; j < list.size(); j++) {
                String item = list.get(j);
                // The item may carry HTML. The spans cover the rendered text, while
                // PhoneNumberSpan still receives the raw item string.
                SpannableString number = new SpannableString(Html.fromHtml(item));
                number.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, number.length(), 0);
                number.setSpan(new PhoneNumberSpan(item, fragment.getActivity()), 0, number.length(), 0);
                number.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.dial_color)), 0, number.length(), 34);
                builder.append(number);
                // The separator goes between numbers only, never after the last one.
                if (j != list.size() - 1)
                    builder.append(",  ");
            }
            // The font is loaded from assets again on every bind.
            Typeface tfSemiBold = Typeface.createFromAsset(fragment.getActivity().getAssets(), "fonts/OpenSans-Semibold.ttf");
            contactView.setTypeface(tfSemiBold);
            // LinkMovementMethod routes taps to clickable spans in the text. Without it, such
            // spans ignore touches.
            contactView.setMovementMethod(LinkMovementMethod.getInstance());
            contactView.setText(builder, TextView.BufferType.SPANNABLE);
            viewHolder.contactContainer.addView(convertView);
        }
    }

    /**
     * Each part of the overall score is hidden when its value is null or empty. The rating label
     * is set as plain text, while the other three are parsed as HTML.
     */
    private void bindRatingSection(RatingViewHolder ratingViewHolder, Sectiontab sectionTab) {
        if (sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0) {
            ratingViewHolder.firstText.setText(sectionTab.getTabnameln());
        } else if (sectionTab.getTabname() != null && sectionTab.getTabname().length() > 0) {
            ratingViewHolder.firstText.setText(sectionTab.getTabname());
        }
        if (detailsPojo.getResults().getScoreslider() != null) {
            Scoreslider scoreslider = detailsPojo.getResults().getScoreslider();
            if (scoreslider.getOverallscore() != null) {
                Overallscore overallscore = scoreslider.getOverallscore();
                if (overallscore.getRat() != null && overallscore.getRat().length() > 0) {
                    ratingViewHolder.ratingLabel.setText(overallscore.getRat());
                } else {
                    ratingViewHolder.ratingLabel.setVisibility(View.GONE);
                }
                if (overallscore.getRattype() != null && overallscore.getRattype().length() > 0) {
                    ratingViewHolder.ratingCount.setText(Html.fromHtml(overallscore.getRattype()));
                } else {
                    ratingViewHolder.ratingCount.setVisibility(View.GONE);
                }
                if (overallscore.getTnctext() != null && overallscore.getTnctext().length() > 0) {
                    ratingViewHolder.fourthText.setText(Html.fromHtml(overallscore.getTnctext()));
                } else {
                    ratingViewHolder.fourthText.setVisibility(View.GONE);
                }
                if (overallscore.getExtrainfo() != null && overallscore.getExtrainfo().length() > 0) {
                    ratingViewHolder.extraInfoView.setText(Html.fromHtml(overallscore.getExtrainfo()));
                } else {
                    ratingViewHolder.extraInfoView.setVisibility(View.GONE);
                }
            }
            // The horizontal slider chips are set only when the slider list is non-empty.
            if (scoreslider.getSlider() != null && scoreslider.getSlider().size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                ratingViewHolder.chipList.setLayoutManager(linearLayoutManager);
                SliderAdapter sliderAdapter = new SliderAdapter(scoreslider.getSlider());
                ratingViewHolder.chipList.setAdapter(sliderAdapter);
            }
        }
    }

    /**
     * Handles tab clicks in a fixed order. "Edit this listing" is matched case-insensitively
     * against tabname, not the localized name. After that come "Website" tabs with a usenode, then
     * "Web_Redirect" tabs. Any other action does nothing.
     */
    private void onTabClicked(Sectiontab sectionTab, View view) {
        String title = sectionTab.getTabname();
        String docId = sectionTab.getUsenode();
        if (title != null && title.equalsIgnoreCase("Edit this listing")) {
            try {
                HashMap<String, String> extras = new HashMap<>();
                extras.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                extras.put(AnalyticsTracker.KEY_ACTION, "editlisting");
                // The category "71" is added to the event only when isHotel is exactly "1".
                if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                    extras.put(AnalyticsTracker.KEY_CATEGORY, "71");
                }
                AnalyticsTracker.getInstance().logEvent(extras);

            } catch (Exception e) {
                e.printStackTrace();
            }
            String editUrl = HomepageHelper.buildRedirectUrl(sectionTab.getRedirectionUrl(), fragment.getActivity());
            HomepageHelper.openWebViewWithTitle(fragment.getActivity(), editUrl, VectorApp.getInstance().getResources().getString(R.string.reqd_call_back));
        } else {
            String typeViewAction = sectionTab.getTypeViewAction();
            String redirectionUrl = sectionTab.getRedirectionUrl();
            // For website tabs, usenode is the key in detailsJson that holds the target URL. A
            // missing key yields an empty string.
            if (!docId.isEmpty() && sectionTab.getTypeViewAction().equalsIgnoreCase("Website")) {
                String website = fragment.detailsJson.optString(docId, "");
                // Only the "website" key goes through openWebsite. Every other key opens through
                // openUrl.
                if (docId.equals("website")) {
                    HomepageHelper.openWebsite(fragment.getActivity(), website, 0);
                    try {
                        AnalyticsTracker.getInstance().logClickEvent("dtpg", "visit my website", detailsPojo.getDocId());
                    } catch (Exception e) {
                    }
                } else {
                    HomepageHelper.openUrl(fragment.getActivity(), fragment.detailsJson.optString(docId, ""), "");
                    try {
                        AnalyticsTracker.getInstance().logClickEvent("dtpg", "visit my website", detailsPojo.getDocId());
                    } catch (Exception e) {
                    }
                }
            } else if (typeViewAction != null && typeViewAction.equalsIgnoreCase("Web_Redirect")) {
                String redirectionMessage = "redirection_url1===" + redirectionUrl;

                // Only URLs containing "jdpay" are gated by login and app lock. Other redirects
                // open directly.
                if (redirectionUrl != null && redirectionUrl.contains("jdpay")) {
                    try {
                        HashMap<String, String> extras = new HashMap<>();
                        extras.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                        extras.put(AnalyticsTracker.KEY_ACTION, "jdpay");
                        if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                            extras.put(AnalyticsTracker.KEY_CATEGORY, "71");
                        }
                        AnalyticsTracker.getInstance().logEvent(extras);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A user with a number on record goes through the lock check. Anyone else is
                    // sent to login first.
                    if (HomepageHelper.hasUserNumber()) {
                        // The URL is kept in searchText. Only the lock-off path below opens it
                        // right away.
                        searchText = redirectionUrl;
                        // With no islockenable value stored, the user is asked to set up the lock
                        // instead of opening the page.
                        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null) != null) {
                            // "0" means the app lock is off, so the page opens without credential check
                            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null) != null && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null).length() > 0 && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null).equalsIgnoreCase("0")) {
                                if (searchText != null && searchText.length() > 0) {
                                    HomepageHelper.openUrl(fragment.getActivity(), searchText, "");
                                }
                            } else {
                                // Any stored value other than "0" requires device credential
                                // authentication, and the fragment receives the result.
                                DeviceCredentialHelper.getInstance().authenticate(fragment.getActivity(), fragment);
                            }
                        } else {
                            promptLockSetup();
                        }
                    } else {
                        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                        // Login receives the origin and the target URL as a JSON string. This lets
                        // the flow know it came from jd_pay and which URL was requested.
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("calledFrom", "jd_pay");
                            obj.put("url", redirectionUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
                        // The login result returns to the fragment's onActivityResult with request
                        // code 994, so any handler there has to match that code.
                        fragment.startActivityForResult(intent, 994);


                    }


                } else {
                    HomepageHelper.openUrl(fragment.getActivity(), redirectionUrl, "");
                }
            }
        }
    }

}
