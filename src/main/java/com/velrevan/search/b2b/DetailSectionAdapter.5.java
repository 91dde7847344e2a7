package com.velrevan.search.b2b;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.DetailsDefaultModel;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.OpstringBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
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
import org.json.JSONObject;

// Adapter for the rows of the business detail page.
public class DetailSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, ResponseCallback, PlaybackOptionsListener, SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {
    AllReviewsAdapter reviewsAdapter;
    public DetailsDefaultModel actionHandler;
    public NewDetailsPojo detailsPojo;
    private float overallRating;

    private String searchText = "";
    private BusinessDetailsFragment fragment = null;

    private int reactionIndex = 0;

    private int selectedIndex;
    int arrowRotation2 = 0;
    public int columnCount = 1;
    public int maxItems = 3;

    public class IconTextSectionHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView text;
        public Sectiontab section;

        /**
         * Views are looked up once per holder. The section is fixed when the holder is created,
         * not at bind time.
         */
        public IconTextSectionHolder(View itemView, Sectiontab section) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.label);
            this.section = section;

        }
    }

    public class IconTextDividerViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView label;
        public Sectiontab section;

        private View itemView, divider;

        public IconTextDividerViewHolder(View itemView, Sectiontab section) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            label = itemView.findViewById(R.id.label);
            this.itemView = itemView;
            divider = itemView.findViewById(R.id.custom_divider);
            this.section = section;


        }
    }

    public class ImageTextHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView statusText;
        public JdCustomTextView hoursText;
        public ImageView clockIcon;
        public AppCompatImageView arrowIcon;
        public Sectiontab section;

        public View itemView;


        public ImageTextHolder(View itemView, Sectiontab section) {
            super(itemView);
            this.itemView = itemView;
            this.section = section;
            statusText = itemView.findViewById(R.id.status_text);
            hoursText = itemView.findViewById(R.id.hours_text);
            clockIcon = itemView.findViewById(R.id.clock_icon);
            arrowIcon = itemView.findViewById(R.id.arrow_icon);
        }
    }

    public class IconGroupHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView nameText;
        public ImageView shareIcon1, shareIcon2, shareIcon3, shareIcon4, shareIcon5;
        public Sectiontab section;

        /**
         * Always exactly five share icon slots, looked up by fixed ids.
         */
        public IconGroupHolder(View itemView, Sectiontab section) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            nameText = itemView.findViewById(R.id.label);

            shareIcon1 = itemView.findViewById(R.id.share_icon_1);
            shareIcon2 = itemView.findViewById(R.id.share_icon_2);
            shareIcon3 = itemView.findViewById(R.id.share_icon_3);
            shareIcon4 = itemView.findViewById(R.id.share_icon_4);
            shareIcon5 = itemView.findViewById(R.id.share_icon_5);
            this.section = section;
        }
    }


    private void bindRatings(FullDetailHolder fullDetailHolder) {
        // Stars show only for a non-empty rating other than "0". Anything else hides the star
        // view.
        if (detailsPojo.getResults().getComprating() != null && detailsPojo.getResults().getComprating().length() > 0 && !detailsPojo.getResults().getComprating().equalsIgnoreCase("0")) {
            float star = Float.parseFloat(detailsPojo.getResults().getComprating());
            fullDetailHolder.ratingStars.setStar(star);
        } else {
            fullDetailHolder.ratingStars.setVisibility(View.GONE);
        }

        try {
            if (detailsPojo.getResults().getTotalReviews() != null && detailsPojo.getResults().getTotalReviews().trim().length() > 0 && !detailsPojo.getResults().getTotalReviews().equals("0")) {


                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {

                        ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.light_blue));
                        ds.setUnderlineText(false);
                    }
                };
                if (detailsPojo.getResults().getTotalReviews() != null && detailsPojo.getResults().getTotalReviews().length() > 0 && !detailsPojo.getResults().getTotalReviews().equalsIgnoreCase("0")) {
                    // A non-numeric count throws here and skips the rest of the method. Counts
                    // above 1 use reviw_text, and a count of exactly 1 uses review_text.
                    if (Integer.parseInt(detailsPojo.getResults().getTotalReviews()) > 1) {
                        fullDetailHolder.reviewsCountText.setText(detailsPojo.getResults().getTotalReviews() + " " + VectorApp.getInstance().getResources().getString(R.string.reviw_text));
                    } else {
                        fullDetailHolder.reviewsCountText.setText(detailsPojo.getResults().getTotalReviews() + " " + VectorApp.getInstance().getResources().getString(R.string.review_text));
                    }
                } else {
                    fullDetailHolder.reviewsLayout.setVisibility(View.GONE);
                }

            }
            // The rating entry point exists only when the review count is exactly "0". A null
            // count throws here, and the catch below ends the method.
            if (detailsPojo.getResults().getTotalReviews().equals("0")) {
                if (detailsPojo != null && detailsPojo.getResults().getRateThis() != null && !detailsPojo.getResults().getRateThis().equals("0")) {

                    fullDetailHolder.reviewsCountText.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Only ACTION_DOWN opens rating or login. Returning true consumes
                            // every touch event, so the text gets no normal click handling.
                            if (event.getAction() == MotionEvent.ACTION_DOWN)

                            {
                                // A stored user number counts as logged in. Without one, login
                                // runs first and is passed the current overall rating.
                                if (HomepageHelper.hasUserNumber()) {
                                    RatingFragment ratingFragment = new RatingFragment();
                                    Bundle b = new Bundle();
                                    b.putString("doc_id", fragment.docId);
                                    b.putString("business_name", detailsPojo.getResults().getName());
                                    b.putString("business_area", detailsPojo.getResults().getArea());
                                    b.putFloat("over_all_rating", overallRating);
                                    b.putString("paid_status",detailsPojo.getResults().getPaidstatus());
                                    // 995 is the request code the target fragment gets back when
                                    // the rating screen returns a result.
                                    ratingFragment.setTargetFragment(fragment, 995);
                                    VectorApp.getInstance().openFragmentActivity(fragment.getActivity(), ratingFragment, b, "rateBusiness", new JSONObject());

                                }
                                else if (!HomepageHelper.hasUserNumber()) {
                                    fragment.loginForRatings(overallRating);
                                }

                            }
                            return true;
                        }
                    });
                } else {
                    fullDetailHolder.rootView.findViewById(R.id.reviews_text).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }


    }


    /**
     * addrArray needs at least five entries. Only the fifth is opened, as a URL, in the fragment's
     * activity.
     */
    private void openDirections(String[] addrArray, View view) {
        HomepageHelper.openUrl2(fragment.getActivity(), addrArray[4], "");
    }
    private void bindOpeningHours(ImageTextHolder holder) {
        try {
            OpstringBean opstringBean = detailsPojo.getResults().getOpstringBean();
            String timing = "";
            String status = "";
            String hours = detailsPojo.getResults().getHoursOfOperation();

            if (opstringBean != null) {
                // An empty status hides the whole opening section. The hours text below is still
                // filled and can still get a listener.
                if (!opstringBean.getStatus().isEmpty()) {
                    timing = opstringBean.getTiming();
                    status = opstringBean.getStatus();

                    if (detailsPojo.getResults().getOpennow() != null && detailsPojo.getResults().getOpennow().equals("1")) {
                        // The colour span covers only the status word. For example, status "Open"
                        // and timing "9-6" give "Open 9-6" with characters 0 to 4 coloured. Green
                        // means opennow is "1"; any other value gives red.
                        SpannableString spannable = new SpannableString(status + " " + timing);
                        spannable.setSpan(new ForegroundColorSpan(fragment.getActivity().getResources().getColor(R.color.green)), 0, status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.statusText.setText(spannable);
                        // Cleared here and refilled below from hoursOfOperation when that is
                        // non-empty.
                        holder.hoursText.setText("");
                    } else {
                        SpannableString spannable = new SpannableString(status + " " + timing);
                        spannable.setSpan(new ForegroundColorSpan(fragment.getActivity().getResources().getColor(R.color.red)), 0, status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.statusText.setText(spannable);
                        holder.hoursText.setText("");
                    }
                } else {
                    holder.itemView.findViewById(R.id.opening_section).setVisibility(View.GONE);
                }

                if (hours.trim().length() > 0) {
                    // Each comma starts a new line, so "Mon 9-5,Tue 9-5" shows as two lines.
                    String modifiedTimings = hours.replace(",", "\n");
                    holder.hoursText.setText(modifiedTimings);

                    holder.itemView.findViewById(R.id.opening_section).setOnClickListener(new View.OnClickListener() {
                        // Expanded state belongs to this listener instance. Each rebind attaches a
                        // new listener, so the row starts collapsed again.
                        public boolean isSelected = false;
                        @Override
                        public void onClick(View v) {
                            try {
                                HashMap<String, String> analyticsDataMap = new HashMap<>();
                                analyticsDataMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                analyticsDataMap.put(AnalyticsTracker.KEY_ACTION, "time");

                                // Hotel listings add category 71 to the event. The same rule is
                                // used for the call and address-map events.
                                if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                                    analyticsDataMap.put(AnalyticsTracker.KEY_CATEGORY, "71");
                                }
                                AnalyticsTracker.getInstance().trackEvent(analyticsDataMap);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Flips the shared field between 0 and 180 on every tap. It lives on
                            // the adapter, not the listener, so every opening-hours row reads the
                            // same value.
                            arrowRotation2 = 180 - arrowRotation2;
                            if (!isSelected) {
                                isSelected = true;

                                // Expands only when there is hours text to show. The rotation
                                // above has already flipped even when this branch is skipped.
                                if (!holder.hoursText.getText().toString().isEmpty()) {
                                    holder.hoursText.setVisibility(View.VISIBLE);
                                    holder.arrowIcon.setRotation(arrowRotation2);
                                }
                            } else {
                                isSelected = false;
                                holder.arrowIcon.setRotation(arrowRotation2);
                                holder.hoursText.setVisibility(View.GONE);
                            }
                        }


                    });
                } else {
                    // With no hours, the row gets no click listener and the status loses its
                    // compound drawables, so it cannot expand.
                    holder.itemView.findViewById(R.id.opening_section).setOnClickListener(null);
                    holder.statusText.setCompoundDrawables(null, null, null, null);
                }



            } else {
                // Without an opstring bean the section is hidden entirely, whatever
                // hoursOfOperation holds.
                holder.itemView.findViewById(R.id.opening_section).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callBusiness() {
        try {
            HashMap<String, String> analyticsDataMap = new HashMap<>();
            analyticsDataMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
            analyticsDataMap.put(AnalyticsTracker.KEY_ACTION, "call");
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                analyticsDataMap.put(AnalyticsTracker.KEY_CATEGORY, "71");
            }
            AnalyticsTracker.getInstance().trackEvent(analyticsDataMap);
        } catch (Exception e) {
            // A failure in analytics still lets the call go ahead. The method returns early only
            // if printing the stack trace itself throws.
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                return;
            }
        }
        try {
            // Does nothing when the fragment is detached or its activity is finishing. This keeps
            // the dialog and dialer from starting against a dead activity.
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                // Content-view size is passed to the contact dialog for sizing. It is 0 if the
                // content view has not been laid out yet.
                int parentWidth = fragment.getActivity().getWindow().findViewById(android.R.id.content).getWidth();
                int parentHeight = fragment.getActivity().getWindow().findViewById(android.R.id.content).getHeight();
                // With exactly one contact, the call is first reported through PhoneRequester,
                // then the dialer opens with that number. ACTION_DIAL only fills in the number and
                // does not place the call.
                if (detailsPojo.getResults().getContactList() != null && detailsPojo.getResults().getContactList().size() == 1) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    map.put("ll", "dtlpg");
                    map.put("frmpg", "catalog");
                    map.put("pstatus", detailsPojo.getResults().getPaidstatus());
                    map.put("contractid", detailsPojo.getDocId());
                    map.put("companyName", detailsPojo.getResults().getName());
                    map.put("phoneNo", detailsPojo.getResults().getContactList().get(0).getProvider());
                    map.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    // "1" only when the single contact's type equals VNUMBER_TYPE.
                    map.put("vnumber", detailsPojo.getResults().getContactList().get(0).getType().equals(PhoneContact.VNUMBER_TYPE) ? "1" : "0");
                    map.put("wap", "1");
                    map.put("isdcode", "isdcode");
                    map.put("mobtyp", "2");
                    map.put("source", "2");
                    map.put("native", "1");
                    map.put("version", "762");
                    // loginid, mobile and login_mobile all come from the same stored user number.
                    // jduid, udid and sid all come from the stored "sid".
                    map.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    // Country code falls back to "+91" when none is stored.
                    map.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    map.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    map.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    map.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    map.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    map.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    map.put("sid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    map.put("bd", "2");
                    PhoneRequester.clearStack().requestPhone(PhoneRequester.createService(), map, PhoneRequester.clearStack(), PhoneRequester.CALL_REQUEST_CODE, -1);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + detailsPojo.getResults().getContactList().get(0).getProvider()));
                    // NEW_TASK lets the dialer start as a separate task from this activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.getActivity().startActivity(intent);
                } else {
                    // Both branches open the same contact picker with a copy of the contact list.
                    // A message bean does not change what is shown.
                    if (detailsPojo.getResults().getContactList() != null && detailsPojo.getResults().getContactList().size() > 1 && (detailsPojo.getResults().getMessageBean() == null || detailsPojo.getResults().getMessageBean().size() == 0)) {
                        DialogHelper.getInstance().showSortDialogWithTexts(fragment.getActivity(), new ArrayList<>(detailsPojo.getResults().getContactList()), parentHeight, parentWidth, detailsPojo.getDocId(), "dtlpg", detailsPojo.getResults().getPaidstatus());
                    } else {
                        DialogHelper.getInstance().showSortDialogWithTexts(fragment.getActivity(), new ArrayList<>(detailsPojo.getResults().getContactList()), parentHeight, parentWidth, detailsPojo.getDocId(), "dtlpg", detailsPojo.getResults().getPaidstatus());
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private void openAddressMap(View view) {
        try {
            HashMap<String, String> analyticsDataMap = new HashMap<>();
            analyticsDataMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
            analyticsDataMap.put(AnalyticsTracker.KEY_ACTION, "address_map");

            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                analyticsDataMap.put(AnalyticsTracker.KEY_CATEGORY, "71");
            }

            AnalyticsTracker.getInstance().trackEvent(analyticsDataMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the analytics event fails.
        requestLocation(detailsPojo);
    }

    private class NestedListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        JdCustomTextView titleText;
        Sectiontab tab;

        /**
         * The tab is fixed when the holder is created. The nested list and title are looked up
         * from this row's layout.
         */
        public NestedListViewHolder(@NonNull View itemView, Sectiontab tab) {
            super(itemView);
            this.tab = tab;
            recyclerView = itemView.findViewById(R.id.recycler_view);
            titleText = itemView.findViewById(R.id.title_text);
        }
    }
}
