/*
 * Turns a business detail page into RecyclerView rows, one row for each Sectiontab in sectionTabs.
 * getItemViewType returns the position, so onCreateViewHolder reads the section at that index,
 * maps its type view and action strings to a numeric holder code, and inflates a matching holder.
 * onBindViewHolder then picks a bind method by the holder's class; that method reads detailsPojo,
 * the raw businessJson, and the host fragment's page JSON and review lists. Click handlers open
 * bottom sheets, web pages, login, rating, photo, map, call and share screens. Several fields
 * carry state between binds, clicks and callbacks, such as searchText, maxItems, columnCount,
 * lastPosition and the two arrow rotations.
 */
package com.velrevan.search.b2b;

import android.content.Intent;
import android.text.Spanned;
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
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageData;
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
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.allreview.AllReviewFragment;
import com.velrevan.search.detailpage.AlsoListedInFragment;
import com.velrevan.search.detailpage.DetailPageData;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.detailpage.detailsbean.AlsoListedInBean;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.webview.SharedPrefs;
import java.util.Locale;
import org.json.JSONException;
import com.velrevan.search.detailpage.OffersBottomSheet;
import com.velrevan.search.movieresultpage.MovieDate;
import com.velrevan.search.social.ShareManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TableLayout;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.allreview.ReviewModel;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.allreview.ReviewPhotoModel;
import com.velrevan.search.detailpage.ImageThumbAdapter;
import com.velrevan.search.detailpage.detailsbean.BdDetailsShowBean;
import com.velrevan.search.social.socialreaction.SocialReaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import com.velrevan.search.detailpage.detailsbean.OpstringBean;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.phone.PhoneRequester;
import java.util.LinkedHashMap;
import android.widget.ProgressBar;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.detailpage.UploadBusinessPhotos;
import com.velrevan.search.detailpage.detailsbean.RatingnewBean;
import com.velrevan.search.detailpage.ProgressAnimation;
import com.velrevan.search.detailpage.DoubleListAdapter;
import com.velrevan.search.detailpage.CircleCropTransformation;
import com.velrevan.search.util.AppUtils;
import java.util.Map;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.detailsbean.Overallscore;
import com.velrevan.search.detailpage.detailsbean.Scoreslider;
import com.velrevan.search.detailpage.SliderAdapter;
import com.velrevan.search.favourites.CallLinkSpan;
import com.velrevan.search.listeners.DeviceCredentialHelper;
import android.graphics.Bitmap;
import android.os.Handler;
import android.Manifest;
import android.app.FragmentManager;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.SendEnquiryByMail;
import com.velrevan.search.activity.ImageSlidingPager;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.listeners.SecurityDialogFragment;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.detailpage.DetailPageAdapter;
import com.velrevan.search.detailpage.timeslots.TimeSlotAdapter;
import com.velrevan.search.justdialcarousel.CarouselAdapter;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.justdialcarousel.CarouselViewHolder2;
import com.velrevan.search.social.video.CenterLayoutManager;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import androidx.viewpager.widget.ViewPager;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.movies.ListItem;
import com.google.gson.Gson;

public class DetailSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, ResponseCallback, PlaybackOptionsListener, SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {
    public VideoPagerAdapter detailListener;  // Popup for selecting a social reaction

    /**
     * Notified in onPlaybackOptionsChanged at one past the changed review index; it is a separate
     * field from reviewsAdapter, which bindRatingHolder fills.
     */
    AllReviewsAdapter reviewHelper;
    /**
     * Host fragment. Every inflater, activity lookup, intent start, bottom sheet and shared review
     * list in this adapter is reached through it, and most calls use fragment.getActivity()
     * without a null check, so binds and clicks expect the fragment to be attached.
     */
    private BusinessDetailsFragment fragment = null;
    /**
     * One entry per adapter row. getItemCount returns its size, and onCreateViewHolder indexes it
     * by view type, which equals the position.
     */
    private ArrayList<Sectiontab> sectionTabs;

    private PopupWindow popupWindow;  // Popup for selecting a social reaction
    /**
     * Redirect URL held between onTabClicked and the security dialog's onLockEnable callback;
     * shareDetails() with no arguments also opens it when it is not empty.
     */
    private String searchText = "";
    /**
     * Set to 0 or 1 in onCreateViewHolder when a catalogue or catalogue slider row is created; the
     * bind path picks its index from the section's use node instead.
     */
    private int catalogueMode = 0;
    /**
     * Set when the first WebViewHolder binds, so the web view's URL is loaded at most once for the
     * life of this adapter.
     */
    private boolean isExpanded = false;

    /**
     * Each key is a reaction name, then "$", then its emo type. showReactionPopup pairs the i-th
     * popup icon with the i-th key, so the icon for "love$2" sends emo type 2 to toggleLike.
     */
    String[] reactionKeys = {
            "like$1",
            "love$2",
            "haha$3",
            "wow$4",
            "sad$5",
            "angry$6"
    };
    /**
     * Sent as the "pos" bundle value when the all-reviews screen opens from the review section
     * header.
     */
    private int reactionIndex = 0;

    /**
     * Last star value the user picked. It goes into the RatingFragment bundle or to
     * loginForRatings, and the zero-review touch handler in bindRatings reuses it.
     */
    private float overallRating;
    /**
     * Rotation of the profile card's arrow. toggleExpand flips it between 0 and 180 before the
     * card is rebuilt, and bindProfileSection applies it to the new header.
     */
    private int arrowRotation = 0;
    /**
     * Rows of the current profile card. bindProfileSection reassigns it on every call and trims it
     * to a sublist when the list is long.
     */
    List<QuickinfoBean> quickInfoList = null;
    /**
     * Rotation for the opening-hours arrow, flipped between 0 and 180 on each click of the opening
     * section; every binding of that row shares this one value.
     */
    int arrowRotation2 = 0;
    /**
     * Set to true once the header avatar image has loaded.
     */
    private boolean imageLoaded;
    /**
     * Which date tab (1 to 5) bindTabs starts with the highlight drawable; a tab click stores its
     * own number here.
     */
    public int columnCount = 1;
    /**
     * Index in the date list of the selected date. bindTabs styles the tab whose list index equals
     * it as selected, and the time slot adapter is built or updated with it. The default 3 is the
     * first date tab, since tabs start at list index 3.
     */
    public int maxItems = 3;
    /**
     * Optional override data set by setDetailPage; bindHolder reads its image, company name, name
     * and area.
     */
    public DetailsDefaultModel actionHandler;
    public NewDetailsPojo detailsPojo;     // Holds all detail data for the business page
    public ResultPageData resultPage;     // Holds all detail data for the business page
    private JSONObject businessJson;       // JSON object containing business metadata
    /**
     * Vertical manager of the review list, created when the review section row is built;
     * onPlaybackOptionsChanged scrolls it.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the review section, recorded each time that row binds. Reaction popups
     * and long presses pass it on, so toggleLike can refresh that row after a change.
     */
    private int lastPosition;
    /**
     * Number (1 to 5) of the date tab clicked last.
     */
    private int selectedIndex;       // JSON object containing business metadata
    /**
     * Wrapper set by setDataProvider; bindRatingTab reads its JSON for a rating the user already
     * submitted.
     */
    private JsonWrapper dataProvider;

    /**
     * Stores the section list, host fragment, parsed details, result page data and raw business
     * JSON. The raw JSON supplies the localized "ln" variants of name, area, address and
     * categories that the parsed object is not asked for.
     */
    public DetailSectionAdapter(ArrayList<Sectiontab> sectionTabs, BusinessDetailsFragment fragment, NewDetailsPojo detailsPojo, ResultPageData resultPage, JSONObject businessJson) {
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
     * Fills the buffet row with a horizontal list of the page's new buffets; every bind sets a new
     * layout manager and a new adapter.
     */
    private void bindBuffetsList(BuffetHolder holder) {
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(horizontalLayoutManager);
        BuffetAdapter contactAdapter = new BuffetAdapter(detailsPojo.getResults().getNewBuffets());
        holder.recyclerView.setAdapter(contactAdapter);
    }

    /**
     * Logs a report-issue event, with vertical "71" added when the page is marked as a hotel, then
     * opens ReportErrorActivity with the business name, doc id, paid status and city. The
     * analytics step has its own try, so a logging failure still lets the screen open.
     */
    private void reportIssue(View btnReport) {
        try {
            HashMap<String, String> reportedissue = new HashMap<>();
            reportedissue.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");
            reportedissue.put(AnalyticsTracker.PARAM_ACTION, "reportissue");
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1"))
                reportedissue.put(AnalyticsTracker.PARAM_VERTICAL,"71");
            AnalyticsTracker.getInstance().trackEvent(reportedissue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent report = new Intent(fragment.getActivity(), ReportErrorActivity.class);
        report.putExtra("comp_name", detailsPojo.getResults().getName());
        report.putExtra("doc_id", detailsPojo.getDocId());
        report.putExtra("paid_status", detailsPojo.getResults().getPaidstatus());
        report.putExtra("city", detailsPojo.getResults().getCity());
        // The slide-in animation is applied right after the start call so it covers this screen
        // change.
        fragment.getActivity().startActivity(report);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Builds the quick info, profile or about-hotel card inside the holder's arrow layout. The use
     * node picks the row list, each row's type picks a layout and a click action, and below the
     * rows the services list adds "att:val" lines. isProfileSection decides whether all services
     * or at most nine are listed. The down arrow rebuilds the card with the opposite choice
     * through toggleExpand. Any error ends the bind silently.
     */
    private void bindProfileSection(ExpandableViewHolder holder, boolean isProfileSection) {
        try {
            String useNode = "profile section==="+holder.section.getTabname();

            // Use nodes "profile" and "abouthotel" read their own lists; any other use node falls
            // back to the quick info list.
            if (holder.section.getUsenode().equalsIgnoreCase("profile")) {
                quickInfoList = detailsPojo.getResults().getProfile();
            } else if (holder.section.getUsenode().equalsIgnoreCase("abouthotel")) {
                quickInfoList = detailsPojo.getResults().getAbouthotel();
            } else {
                quickInfoList = detailsPojo.getResults().getQuickinfo();
            }

            // Cleared before any early return, so a rebuild from toggleExpand never stacks a
            // second card on top of the first.
            holder.arrowLayout.removeAllViews();

            // With no rows nothing is added, and the arrow layout keeps whatever visibility it
            // had.
            if (quickInfoList == null) return;
            if (!(quickInfoList.size() > 0)) return;

            View profileView = fragment.getActivity().getLayoutInflater().inflate(R.layout.arrow_layout_header, null, false);

            // The localized tab name wins over the plain one; when both are empty the header keeps
            // the layout's own text.
            if (holder.section.getTabnameln() != null && holder.section.getTabnameln().length() > 0) {
                ((JdCustomTextView) profileView.findViewById(R.id.headercontent)).setText(holder.section.getTabnameln());
            } else if (holder.section.getTabname() != null && holder.section.getTabname().length() > 0) {
                ((JdCustomTextView) profileView.findViewById(R.id.headercontent)).setText(holder.section.getTabname());
            }

            ((AppCompatImageView) profileView.findViewById(R.id.btndown)).setRotation(arrowRotation);
            LinearLayout llarrowcontent = profileView.findViewById(R.id.llarrowcontent);
            View viewbelow = profileView.findViewById(R.id.viewbelow);
            JdCustomTextView viewAll = profileView.findViewById(R.id.viewAll);
            // The line under the card shows only for the about-hotel section.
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

                    // Long lists are cut before the loop. With 7 rows, subList(0, 5) keeps the
                    // first five, and the view-all link opens the full section in a
                    // DetailSectionSheet. Six or fewer rows are all shown and the link is hidden.
                    // The sublist replaces the shared quickInfoList field.
                    if (quickInfoList.size() > 6) {
                        quickInfoList = quickInfoList.subList(0, 5);
                        viewAll.setVisibility(View.VISIBLE);
                        viewAll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                        // Type "1" rows use the profile content layout and every other type uses
                        // the service info layout; both layouts must contain the ids looked up
                        // below.
                        if (qed.getType() != null && qed.getType().trim().equalsIgnoreCase("1"))
                            itemView = fragment.getActivity().getLayoutInflater().inflate(R.layout.profile_content_layout, null);
                        else
                            itemView = fragment.getActivity().getLayoutInflater().inflate(R.layout.service_info, null);

                        TextView txtTitle = itemView.findViewById(R.id.txtTitle);
                        TextView txtValue = itemView.findViewById(R.id.txtValue);
                        RelativeLayout parent = itemView.findViewById(R.id.parent);
                        RecyclerView rvImages = itemView.findViewById(R.id.rvImages);
                        ImageView imgViewNA = itemView.findViewById(R.id.imgViewNA);
                        // The not-available image keeps its layout visibility only when hideReport
                        // is "1" and no banner is shown; in every other case it is hidden.
                        if(fragment.hideReport.equals("1")){
                            if(fragment.bannerShown){
                                imgViewNA.setVisibility(View.GONE);
                            }
                        }else{
                        imgViewNA.setVisibility(View.GONE);}
                        // a failure while filling title or value does not stop the row
                        try {
                            if (name != null && name.length() > 0) {
                                // About-hotel titles go through ImageLoaderHelper.bindText with
                                // this adapter passed as the callback; other sections set plain
                                // text.
                                if (holder.section.getUsenode().equalsIgnoreCase("abouthotel")) {
                                    ImageLoaderHelper.bindText(fragment.getActivity(),name,txtTitle,false,false,this,-1,false,false,-1,200,this);
                                }else {
                                    txtTitle.setText(name);
                                }
                            } else {
                                txtTitle.setVisibility(View.GONE);
                            }

                            // An empty value hides the value text; about-hotel values also get the
                            // section's own colour.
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

                        // Type "3" rows are offers: red value text, and a click opens the offers
                        // sheet for that row's URL and name.
                        if (qed.getType() != null && qed.getType().trim().length() > 0 && qed.getType().trim().equalsIgnoreCase("3")) {
                            txtValue.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.redoffer));
                            final QuickinfoBean handler = qed;
                            itemView.setOnClickListener(v -> openOffers(handler, v));
                        }
                        // Type "1" rows open their URL in a page titled with the row name.
                        if (qed.getType() != null && qed.getType().trim().length() > 0 && qed.getType().trim().equalsIgnoreCase("1")) {
                            final QuickinfoBean handler = qed;
                            itemView.setOnClickListener(v -> openQuickInfoLink(handler, v));
                        }
                        // Type "4" rows show a horizontal gallery of the row's images (adapter
                        // mode 1) and shift the row 20 pixels left; a type "4" row with no images
                        // shows the gallery view empty. All other types hide the gallery.
                        if (qed.getType() != null && qed.getType().trim().length() > 0 && qed.getType().trim().equalsIgnoreCase("4")) {
                            final QuickinfoBean handler = qed;
                            rvImages.setVisibility(View.VISIBLE);
                            parent.setPadding(-20, 0, 0, 0);
                            if (handler.getImages() != null && handler.getImages().size() > 0) {
                                ImageGalleryAdapter adapter = new ImageGalleryAdapter(handler.getImages(), 1, detailsPojo);
                                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                rvImages.setLayoutManager(horizontalLayoutManager);
                                rvImages.setAdapter(adapter);
                            }


                        } else {
                            rvImages.setVisibility(View.GONE);
                        }

                        // Each row is added to the card's first content block in list order.
                        llarrowcontent.addView(itemView);
                    }
                    // Set only after the whole loop, so an exception in any row leaves the profile
                    // part uncounted in addedCount.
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
                // The services part is built only when the profile part had rows; otherwise it is
                // hidden.
                if (listdata2 != null && !listdata2.isEmpty() && hasProfileChild) {
                    hasMetaChild = true;
                    int actualLength = listdata2.size();
                    String len = "actualLength:" + actualLength;
                    // Nine is the cap when the flag is false. Example: 12 services with
                    // isProfileSection false list 9 lines, and with true all 12. With 5 services
                    // both cases list 5.
                    int shownLength = 9;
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
                        // Attribute and value join as "att:val", so "Wifi" and "Free" show
                        // "Wifi:Free"; an empty value shows the attribute alone.
                        if (val != null && !val.isEmpty()) {
                            txtFacility.setText(att + ":" + val);
                        } else {
                            txtFacility.setText(att);
                        }
                        llarrowcontent2.addView(tempView);
                    }
                    // The arrow passes the current flag, and toggleExpand rebuilds the card with
                    // its inverse.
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

            // Each part that produced content adds one weight, so the title row's weight sum is 1
            // or 2. When neither part did, the card is hidden and the arrow layout collapses.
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
     * Renders a multi-value services section from a JSON object whose keys are group names and
     * whose values are arrays of objects with an "att" field. At most three values are drawn
     * across all groups; the more button opens the whole object in a DetailsBottomSheet under the
     * tab name. Errors are caught and end the bind.
     */
    private void bindServicesSection(CollapsibleSectionHolder holder, JSONObject ServicesObject,String mTabname) {
        String logName = null;
        try {
            logName="Manish services called display section json : "+ServicesObject;
            logName="Manish services called display section tabname : "+mTabname;

            LinearLayout tm = holder.container;
            // Emptied first, so a rebind does not repeat rows; a null object leaves it empty and
            // the more button as it was.
            tm.removeAllViews();

            if (ServicesObject != null) {
                // Worked out once before the loop; when a non-empty "Services" array exists, the
                // loop below drops the "Amenities" key.
                boolean isServicesEmpty = (ServicesObject == null || ServicesObject.optJSONArray("Services") == null || ServicesObject.optJSONArray("Services").length() <= 0);
                boolean isMoreVisible = false;
                int itemCountNs = 0;
                Iterator<String> keys = ServicesObject.keys();

                // The key loop stops once three values are counted. "More" is set when one key's
                // array pushes the count past three, or when keys remain after the loop stops. For
                // example, keys with 2 and 3 values give a count of 5 and show "more". A first key
                // with exactly 3 values followed by other keys also shows "more".
                while (keys.hasNext() && itemCountNs < 3) {

                    // Each key gets a group view that will hold its value rows; it is inflated
                    // before the amenities check.
                    View itemView1 = fragment.getActivity().getLayoutInflater().inflate(R.layout.common_service_shown_horiz, null, false);
                    String Key = keys.next();

                    // amenities are skipped when services are present
                    if (!isServicesEmpty && Key.equalsIgnoreCase("Amenities"))
                        continue;
                    logName="Manish services called display section key: "+mTabname;

                    // optJSONArray gives null for a key whose value is not an array; that group
                    // view is then added with no rows.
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
                            // Each array element must be a JSON object; its "att" text, or "" when
                            // missing, is the row label.
                            String method = methodObject.optString("att","");

                            View methodTextView1 = fragment.getActivity().getLayoutInflater().inflate(R.layout.common_line_details, null, false);
                            TextView textofline = methodTextView1.findViewById(R.id.inner_text);
                            TextView textofline2 = methodTextView1.findViewById(com.peldelia.R.id.text2);
                            textofline.setText(method);
                            textofline2.setVisibility(View.GONE);
                            itemCountNs++;
                            // Values past the third are counted but not drawn; they only set
                            // isMoreVisible.
                            if (itemCountNs <= 3) {
                                value_containerlayout.addView(methodTextView1);
                            } else {
                                isMoreVisible = true;
                            }
                        }
                    }

                    // Group views are added even when the cap dropped all their rows.
                    tm.addView(itemView1);
                }
                if (itemCountNs >= 3 && keys.hasNext()) {
                    isMoreVisible = true;
                }
                if (isMoreVisible) {
                    holder.moreButton.setVisibility(View.VISIBLE);

                    // The click hands the full JSON text, not only the shown part, to the sheet,
                    // with type "Key_MultiValues" and the tab name.
                    holder.moreButton.setOnClickListener(v -> {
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
     * Renders a key/value list from the first three objects of data: a "name" line, then one or
     * more bullet lines from "val". With more than three items the more button opens all of data
     * in a sheet. Its first argument is currentTabName, which the caller passes as the action
     * type, and its third is currentTabName2, the tab name.
     */
    private void bindDetailSection(CollapsibleSectionHolder holder, JSONArray data, String currentTabName, String currentTabName2) {
        // Emptied first; a null or empty array leaves the section empty and the more button as it
        // was.
        holder.container.removeAllViews();

        if (data != null && data.length() > 0) {
            int len = 0;
            try {
                len = data.length();
                // Example: 5 items show the more button, hide the action text, and draw only items
                // 0 to 2.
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
                    // A value holding "|~|" is a list. Splitting on "~" and dropping every "|"
                    // gives its items, so "Wifi|~|Parking" becomes "Wifi" and "Parking".
                    if (obj.optString("val").contains("|~|")) {
                        String[] valModal = obj.optString("val").split("~");
                        if (valModal != null && valModal.length > 0) {
                            for (int j = 0; j < valModal.length; j++) {

                                // Each bullet is the TextView taken from a newly inflated bullet
                                // layout and moved into the item's inner container.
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
                        // A plain value becomes a single bullet.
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
     * Opens the page's "services" JSON object as a Key_MultiValues sheet titled with the section's
     * localized name, or the plain tab name when that is empty; without that object a short
     * no-data toast shows.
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
     * Shows the services as a two-column grid of at most twelve cells. Example: 15 services show
     * the first 12, a "+3" label followed by the button_more string, and the parent layout;
     * tapping the label opens the full services sheet. With twelve or fewer, label and parent
     * layout are hidden. With no services the content layout is hidden.
     */
    private void bindServicesGrid(HeaderViewHolder holder) {
        if (detailsPojo.getResults().getServicesBeanList() != null && detailsPojo.getResults().getServicesBeanList().size() > 0) {
            // The localized name is used only when it is not blank after trimming.
            holder.titleText.setText((holder.section.getTabnameln() != null && !holder.section.getTabnameln().isEmpty() && !holder.section.getTabnameln().trim().isEmpty()) ? holder.section.getTabnameln() : holder.section.getTabname());
            List<ResultsBean.ServicesBean> facilitiesarray = null;
            GridLayoutManager layoutManagerg = new GridLayoutManager(fragment.getActivity(), 2);
            holder.recyclerView.setLayoutManager(layoutManagerg);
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
            holder.contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for the services grid row: title, "+N more" label, grid list, content layout and
     * parent layout.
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
     * Holder for a titled section whose rows are added into a linear container, with a more
     * button; the count and badge views start hidden and the divider shown.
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
            countText.setVisibility(View.GONE);
            badgeLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder whose arrow layout receives the card built by bindProfileSection.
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
     * Holder for a single horizontal list; onCreateViewHolder gives it a CenterLayoutManager.
     */
    public class SingleRecyclerHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public SingleRecyclerHolder(View view) {
            super(view);
            JdCustomTextView headerTitle = view.findViewById(R.id.header_title);
            recyclerView = view.findViewById(R.id.horizontal_recycler);
        }
    }


    /**
     * Holder for the certifications row: title and horizontal image list.
     */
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

    /**
     * Review list adapter created by bindRatingHolder the first time the review section binds.
     */
    AllReviewsAdapter reviewsAdapter;

    private String selectedTab = "";
    private int currentPosition;




    /**
     * Base holder for the review section: review list, header that opens all reviews, title, and
     * outer container that collapses to zero height when there is nothing to show.
     */
    public class RatingHolder extends RecyclerView.ViewHolder {
        public final RecyclerView ratingList;
        public LinearLayout container;
        public RelativeLayout headerLayout;
        public JdCustomTextView titleText;

        public RatingHolder(View itemView) {
            super(itemView);
            ratingList = itemView.findViewById(R.id.ratinglst);
            titleText = itemView.findViewById(R.id.rtlone);
            headerLayout = itemView.findViewById(R.id.layoutHeader);
            container = itemView.findViewById(R.id.rating_container);
        }
    }


    /**
     * Holder with an icon, a title and a secondary view; the title and secondary view are found by
     * numeric resource ids.
     */
    public class IconTitleHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView titleText;
        private View rootView;
        private View secondaryView;
        public Sectiontab sectionTab;

        public IconTitleHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.icon = itemView.findViewById(com.peldelia.R.id.icon);
            this.titleText = itemView.findViewById(2131367096);
            this.rootView = itemView;
            this.secondaryView = itemView.findViewById(2131366749);
            this.sectionTab = sectiontab;
        }
    }




    /**
     * Binds the customer review section from the fragment's filter and review lists. The row
     * collapses when either list is empty or the business is closed down (flag "1"). Otherwise the
     * review adapter is created on the first bind and only notified on later binds, and the header
     * opens the all-reviews screen. Any exception ends the bind silently.
     */
    private void bindRatingHolder(final RatingHolder holder, int position) {
        String headerListText = "mHeaderSectionRatingList:" + fragment.filters;
        String reviewListText = "mAllReviewList:" + fragment.reviews;
        Exception e;
        try {

            // filters is sized before any null check, so it must be non-null; reviews may be null,
            // and then the row collapses.
            if (fragment.filters.size() <= 0 || fragment.reviews == null || fragment.reviews.size() <= 0) {
                holder.container.setVisibility(View.GONE);
                // Height 0 together with GONE keeps the row from taking space; the visible branch
                // below restores WRAP_CONTENT, since the same holder comes back for this position.
                ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
                lp.height = 0;
                holder.container.setLayoutParams(lp);
                return;


            } else if (this.detailsPojo.getResults().getCloseddown_flag().equals("1")) {
                holder.container.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
                lp.height = 0;
                holder.container.setLayoutParams(lp);
                return;

            } else {
                holder.container.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.container.setLayoutParams(layoutParams);

            }

            // Later binds reuse the adapter and only notify it, so the lists it was given must be
            // the same objects the fragment updates.
            if (holder.ratingList.getAdapter() != null) {
                holder.ratingList.getAdapter().notifyDataSetChanged();
            } else {
                // This adapter fills two listener slots, so the review list's events can reach the
                // callback methods further down.
                AllReviewsAdapter adapter = new AllReviewsAdapter(
                        VectorApp.getInstance(),
                        fragment.getActivity(),
                        fragment.reviews,
                        0,
                        this,
                        fragment.filters,
                        this,
                        "0",
                        detailsPojo.getDocId(),
                        detailsPojo.getResults().getName(),
                        detailsPojo.getResults().getArea(),
                        detailsPojo.getResults().getGdocids(),
                        detailsPojo.getResults().getPaidstatus(), fragment.userRatingCount, null
                );
                reviewsAdapter = adapter;
                holder.ratingList.setAdapter(adapter);
            }
            if (
                    detailsPojo != null && detailsPojo.getRatingFeedCount() != 0
            ) {
                holder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.see_all_rating));
            } else
                holder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.see_all_rating));
            // A null review list has already returned above, so in practice the header shows
            // whenever the rating feed count is not zero.
            if (fragment.reviews == null || detailsPojo.getRatingFeedCount() != 0) {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            HashMap<String, String> map = new HashMap<>();
                            map.put(AnalyticsTracker.PAGE_KEY, "dtlpg");

                            map.put(AnalyticsTracker.ACTION_KEY, "viewallrating");
                            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                                map.put(AnalyticsTracker.VERTICAL_KEY, "71");
                            }
                            AnalyticsTracker.getInstance().logEvent(map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The bundle carries the doc id, page source, reactionIndex as "pos", the
                        // user rating count, gdocids, name and area for the all-reviews screen.
                        Bundle mBundle = new Bundle();
                        mBundle.putString("DOCID", fragment.docId);
                        mBundle.putString("smode", fragment.pageSource);
                        mBundle.putInt("pos", reactionIndex);
                        mBundle.putLong("fcount", fragment.userRatingCount);
                        mBundle.putString("gdocids", detailsPojo.getResults().getGdocids());
                        mBundle.putString("name", detailsPojo.getResults().getName());
                        mBundle.putString("area", detailsPojo.getResults().getArea());
                        // The screen opens only while an activity is attached; the analytics step
                        // above runs either way.
                        if (fragment.getActivity() != null) {
                            AllReviewFragment allReviewFragment = new AllReviewFragment();

                            VectorApp.getInstance().openFragmentActivity(fragment.getActivity(), allReviewFragment, mBundle, "allreview", new JSONObject());
                        }
                    }
                });
            } else {
                holder.headerLayout.setVisibility(View.GONE);
            }

            return;
        } catch (Exception e3) {
            e = e3;

        }
    }

    private void onFragmentActionClick(View view) {
        openAddPhoto(fragment);
    }


    /**
     * Holder for the rate-this-business row: section icon, title, star bar, and the layout that
     * collapses when rating is not offered.
     */
    public class RatingHolder2 extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView titleText;
        public RatingBar ratingBar;
        public Sectiontab sectionTab;
        public View itemView;
        public View ratingLayout;

        public RatingHolder2(View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.itemView = itemView;
            this.sectionTab = sectiontab;
            this.icon = itemView.findViewById(com.peldelia.R.id.icon);
            this.titleText = itemView.findViewById(R.id.title_text);
            this.ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            this.ratingLayout = itemView.findViewById(R.id.rating_layout);
        }
    }

    /**
     * Loads the section icon and sets up the star bar. The bar starts from a submitted rating in
     * the data provider's JSON and is then replaced by the user's own rating from the friends
     * data; either one switches the title to the feedback text. Moving the stars opens the rating
     * screen, or login when no user number is stored.
     */
    private void bindRatingTab(final RatingHolder2 ratingHolder, final Sectiontab sectiontab) {
        int ratingSubmit = 0;
        String url = sectiontab.getImg();
        BitmapRequestBuilder requestBuilder =
                Glide.with(this.fragment.getActivity())
                        .load(url)
                        .asBitmap();

        // skipMemoryCache(true) keeps Glide from serving or storing this icon in its memory cache.
        requestBuilder
                .centerCrop()
                .skipMemoryCache(true)
                .into(ratingHolder.icon);

        if (this.dataProvider != null && this.dataProvider.getJson() != null) {
            String ratingSubmitText = " ratingSubmit====222" + this.dataProvider.getJson();
            // optBoolean gives false when "ratingsubmit" is absent, and optDouble gives NaN when
            // "ratingCount" is absent.
            if (this.dataProvider.getJson().optBoolean("ratingsubmit")) {
                ratingHolder.ratingBar.setStar((float) this.dataProvider.getJson().optDouble("ratingCount"));
                ratingSubmit = 1;
            }
        }
        try {
            DetailPageData friendsRatings = this.fragment.friendsRatings;
            DetailPageData.DetailInfo rating;
            String ratingValue;
            // The user's own rating ("myrating" review_rate) is the info's title. Null or empty
            // values are skipped. A value Float.parseFloat rejects throws, is caught below, and
            // leaves the earlier star in place.
            if (friendsRatings != null && (rating = friendsRatings.getInfo()) != null
                    && (ratingValue = rating.getTitle()) != null && !ratingValue.isEmpty()) {
                ratingHolder.ratingBar.setStar(Float.parseFloat(ratingValue));
                ratingSubmit = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title is always shown; only its text depends on whether a rating was found above.
        ratingHolder.titleText.setVisibility(View.VISIBLE);
        if (ratingSubmit != 0) {
            ratingHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.ratings_feedback));
        } else {
            ratingHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.rate_this_business));
        }
        // Fires on each star change. The value is kept in overallRating before the choice between
        // rating screen and login, so both paths see it.
        ratingHolder.ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            public void onRatingChange(float f) {


                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(AnalyticsTracker.PAGE_KEY, "dtlpg");

                    map.put(AnalyticsTracker.ACTION_KEY, "rate");
                    if (DetailSectionAdapter.this.detailsPojo.getResults().isHotel() != null && DetailSectionAdapter.this.detailsPojo.getResults().isHotel().equals("1")) {
                        map.put(AnalyticsTracker.VERTICAL_KEY, "71");
                    }
                    AnalyticsTracker.getInstance().logEvent(map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DetailSectionAdapter.this.overallRating = f;
                if (HomepageHelper.hasUserNumber()) {
                    RatingFragment ratingFragment = new RatingFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("doc_id", DetailSectionAdapter.this.fragment.docId);
                    bundle.putString("business_name", DetailSectionAdapter.this.detailsPojo.getResults().getName());
                    bundle.putString("business_area", DetailSectionAdapter.this.detailsPojo.getResults().getArea());
                    bundle.putFloat("over_all_rating", DetailSectionAdapter.this.overallRating);
                    bundle.putString("paid_status", DetailSectionAdapter.this.detailsPojo.getResults().getPaidstatus());
                    // Request code 995 makes the rating screen report its result back to the
                    // fragment.
                    ratingFragment.setResultTarget(DetailSectionAdapter.this.fragment, 995);
                    VectorApp.getInstance().openFragmentActivity(DetailSectionAdapter.this.fragment.getActivity(), ratingFragment, bundle, "rateBusiness", new JSONObject());
                    return;
                }
                // Without a stored user number the fragment starts login and carries the chosen
                // rating.
                DetailSectionAdapter.this.fragment.loginForRatings(DetailSectionAdapter.this.overallRating);
            }
        });
    }

    /**
     * Handles a tap on an also-listed-in category. It stores the business's city and area as the
     * running location, posts a city update, then opens the category list by deep link. Failures
     * in the location step are swallowed, so the deep link still runs.
     */
    private void onAlsoListedInClick(AlsoListedInBean alsoListedInBean, View view) {
        try {
            String city = this.detailsPojo.getResults().getCity();
            String runningArea = "";
            String runningCity;
            if (city != null && this.detailsPojo.getResults().getCity().trim().length() > 0) {
                runningCity = this.detailsPojo.getResults().getCity();
            } else {
                runningCity = "";
            }
            if (this.detailsPojo.getResults().getArea() != null && this.detailsPojo.getResults().getArea().trim().length() > 0) {
                runningArea = this.detailsPojo.getResults().getArea();
            }
            // The area is stored only when a city is present.
            if (runningCity != null && !runningCity.isEmpty()) {
                SharedPrefs.putString2(fragment.getActivity(), "jd_running_city", runningCity);
                SharedPrefs.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                if (runningArea != null && !runningArea.isEmpty()) {
                    SharedPrefs.putString2(fragment.getActivity(), "jd_running_area", runningArea);
                }
                sendCityUpdate();
            }
        } catch (Exception e) {
        }
        // The tab JSON tells the deep link to land on the search tab.
        JSONObject tab = new JSONObject();
        try {
            tab.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // The deep link carries the category name, its two ids, the business city and area, "-1"
        // and the source "als".
        HomepageHelper.handleDeepLink(fragment.getActivity(), "spcall", "category_list", alsoListedInBean.getCategory(), alsoListedInBean.getCatid(), alsoListedInBean.getNid(), "", "", this.detailsPojo.getResults().getCity(), this.detailsPojo.getResults().getArea(), "-1", "als", tab);
    }

    /**
     * Handles the first vertical button, reading entry 0 of the vertical data list. An aggregator
     * call opens the phone dialog from the raw vertical_data JSON; a "book a cab" label opens the
     * taxi page; anything else opens the button URL in a page. Each path logs the click.
     */
    private void onFirstVerticalClick(List list, View buttonBean) {
        String url;
        // Entry 0 and its first button URL must exist; they are read before any check.
        VerticalDataBean.ButtonUrlBean buttonUrlBean = ((VerticalDataBean) list.get(0)).getButton_url().get(0);
        // Aggregator flag "1" takes the dialog path and returns early.
        if (((VerticalDataBean) list.get(0)) == null || ((VerticalDataBean) list.get(0)).getAggregatorCall() == null || !((VerticalDataBean) list.get(0)).getAggregatorCall().equals("1")) {
            url = buttonUrlBean.getUrl();
        } else {
            List<JSONObject> aggregatorButtonUrl = new ArrayList<>();
            try {
                // vertical_data is kept as a JSON string in the page JSON and parsed here. Entry 0
                // gives the URL list and the "inapp", "tp" and "aggregatorCall" flags, each "0"
                // when missing.
                JSONArray jsonArray = new JSONArray(fragment.detailsJson.optString("vertical_data"));
                JSONObject aggregatorJsonObj = jsonArray.optJSONObject(0);
                JSONArray jsonAggregatorRedirectionUrl = aggregatorJsonObj.optJSONArray("button_url");
                String aggregatorInApp = aggregatorJsonObj.optString("inapp", "0");
                String aggregatorApiHitInd = aggregatorJsonObj.optString("tp", "0");
                String aggregatorCallInd = aggregatorJsonObj.optString("aggregatorCall", "0");
                for (int i = 0; i < jsonAggregatorRedirectionUrl.length(); i++) {
                    aggregatorButtonUrl.add(jsonAggregatorRedirectionUrl.optJSONObject(i));
                }
                // The dialog gets the raw URL objects plus the page's numbers converted to
                // PhoneContact.
                DialogHelper.showPhoneDialogForB2(fragment, aggregatorButtonUrl, toPhoneContacts(detailsPojo.getResults().getContactList()), aggregatorInApp, aggregatorApiHitInd, aggregatorCallInd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                AnalyticsTracker.getInstance().logButtonClick("dtpg", buttonUrlBean.getText(), this.detailsPojo.getDocId());
            } catch (Exception e) {
            }
            return;
        }
        // A label other than "book a cab", in any case, opens a URL; the taxi branch is at the
        // end.
        if (((VerticalDataBean) list.get(0)).getButton_text() == null || ((VerticalDataBean) list.get(0)).getButton_text().trim().length() <= 0 || !((VerticalDataBean) list.get(0)).getButton_text().equalsIgnoreCase("book a cab")) {
            try {
                // With both a label and a URL on the button bean, the label titles the page.
                if (!(buttonUrlBean.getText() == null || buttonUrlBean.getText().trim().length() <= 0 || buttonUrlBean.getUrl() == null || buttonUrlBean.getUrl().length() <= 0)) {
                    String urlTitle = buttonUrlBean.getText();
                    url = buttonUrlBean.getUrl();
                    Uri uri = Uri.parse(url);
                    // streaming and entertainment pages are titled with the business name
                    if (!(url == null || uri.getScheme() == null || (!url.toLowerCase(Locale.getDefault()).contains("www.listings.example/streaming") && !url.toLowerCase(Locale.getDefault()).contains("www.listings.example/entertainment")))) {
                        urlTitle = this.detailsPojo.getResults().getName();
                    }
                    HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), urlTitle);
                } else if (!(buttonUrlBean.getUrl() == null || buttonUrlBean.getUrl().length() <= 0)) {
                    String urlTitle = ((VerticalDataBean) list.get(0)).getButton_text();
                    url = buttonUrlBean.getUrl();
                    Uri uri = Uri.parse(url);
                    if (!(url == null || uri.getScheme() == null || (!url.toLowerCase(Locale.getDefault()).contains("www.listings.example/streaming") && !url.toLowerCase(Locale.getDefault()).contains("www.listings.example/entertainment")))) {
                        urlTitle = this.detailsPojo.getResults().getName();
                    }
                    HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), urlTitle);
                }
            } catch (Exception e2) {
                // On any failure above the URL still opens, titled with the bean label or, when
                // that is blank, the button text.
                if (buttonUrlBean.getText() == null || buttonUrlBean.getText().trim().length() <= 0) {
                    HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), ((VerticalDataBean) list.get(0)).getButton_text());
                } else {
                    HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
                }
            }
            try {
                AnalyticsTracker.getInstance().logButtonClick("dtpg", buttonUrlBean.getText(), this.detailsPojo.getDocId());
            } catch (Exception e) {
            }
            return;
        }
        // The taxi page gets the business coordinates and name as its destination.
        Intent intent = new Intent(fragment.getActivity(), TaxiLandingPage.class);
        intent.putExtra("tolatitude", this.detailsPojo.getResults().getComplat());
        intent.putExtra("tolongitude", this.detailsPojo.getResults().getComplong());
        intent.putExtra("tolocation", this.detailsPojo.getResults().getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.getActivity().startActivity(intent);
        try {
            AnalyticsTracker.getInstance().logButtonClick("dtpg", buttonUrlBean.getText(), this.detailsPojo.getDocId());
        } catch (Exception e) {
        }
    }

    /**
     * Opens the full also-listed-in screen for the doc id, city and area; the fifth, "Show All"
     * row is bound to it.
     */
    private void onShowAlsoListedIn(View view) {
        AlsoListedInFragment alsoListedInFragment = new AlsoListedInFragment();
        Bundle bundle = new Bundle();
        bundle.putString("doc_id", this.detailsPojo.getDocId());
        bundle.putString("city", this.detailsPojo.getResults().getCity());
        bundle.putString("area", this.detailsPojo.getResults().getArea());
        VectorApp.getInstance().openFragmentActivity(fragment.getActivity(), alsoListedInFragment, bundle, "showalsolistedin", new JSONObject());
    }

    /**
     * Same handling as the first button, for entry 1 of the list, with the checks in another
     * order. A non-aggregator entry goes to the "book a cab" or URL branches; an aggregator entry
     * opens the phone dialog. If the vertical_data JSON fails to parse, the button URL opens
     * instead.
     */
    private void onSecondVerticalClick(List list, View button) {
        Exception e;
        String url;
        // Entry 1 must have at least one button URL.
        List<VerticalDataBean.ButtonUrlBean> buttonUrls = ((VerticalDataBean) list.get(1)).getButton_url();
        VerticalDataBean.ButtonUrlBean buttonUrlBean = buttonUrls.get(0);
        if (((VerticalDataBean) list.get(1)) == null || ((VerticalDataBean) list.get(1)).getAggregatorCall() == null || !((VerticalDataBean) list.get(1)).getAggregatorCall().equals("1")) {
            if (((VerticalDataBean) list.get(1)).getButton_text() == null || ((VerticalDataBean) list.get(1)).getButton_text().trim().length() <= 0 || !((VerticalDataBean) list.get(1)).getButton_text().equalsIgnoreCase("book a cab")) {
                try {
                    if (!(buttonUrlBean.getText() == null || buttonUrlBean.getText().trim().length() <= 0 || buttonUrlBean.getUrl() == null || buttonUrlBean.getUrl().length() <= 0)) {
                        String urlTitle = buttonUrlBean.getText();
                        url = buttonUrlBean.getUrl();
                        Uri uri = Uri.parse(url);
                        if (!(url == null || uri.getScheme() == null || (!url.toLowerCase(Locale.getDefault()).contains("www.listings.example/streaming") && !url.toLowerCase(Locale.getDefault()).contains("www.listings.example/entertainment")))) {
                            urlTitle = this.detailsPojo.getResults().getName();
                        }
                        HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), urlTitle);
                    } else if (!(buttonUrlBean.getUrl() == null || buttonUrlBean.getUrl().length() <= 0)) {
                        String urlTitle = ((VerticalDataBean) list.get(1)).getButton_text();
                        url = buttonUrlBean.getUrl();
                        Uri uri = Uri.parse(url);
                        if (!(url == null || uri.getScheme() == null || (!url.toLowerCase(Locale.getDefault()).contains("www.listings.example/streaming") && !url.toLowerCase(Locale.getDefault()).contains("www.listings.example/entertainment")))) {
                            urlTitle = this.detailsPojo.getResults().getName();
                        }
                        HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), urlTitle);
                    }
                } catch (Exception e2) {
                    if (buttonUrlBean.getText() == null || buttonUrlBean.getText().trim().length() <= 0) {
                        HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), ((VerticalDataBean) list.get(1)).getButton_text());
                    } else {
                        HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
                    }
                }
                try {
                    AnalyticsTracker.getInstance().logButtonClick("dtpg", buttonUrlBean.getText(), this.detailsPojo.getDocId());
                    return;
                } catch (Exception e3) {
                    return;
                }
            }
            // "book a cab" opens the taxi page with the business as destination and returns
            // without logging.
            Intent intent = new Intent(fragment.getActivity(), TaxiLandingPage.class);
            intent.putExtra("tolatitude", this.detailsPojo.getResults().getComplat());
            intent.putExtra("tolongitude", this.detailsPojo.getResults().getComplong());
            intent.putExtra("tolocation", this.detailsPojo.getResults().getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.getActivity().startActivity(intent);
            return;
        }
        // Aggregator path for entry 1: its URLs and flags come from element 1 of the raw
        // vertical_data array.
        List<JSONObject> aggregatorButtonUrl = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(fragment.detailsJson.optString("vertical_data"));
            JSONObject aggregatorJsonObj = jsonArray.optJSONObject(1);
            JSONArray jsonAggregatorRedirectionUrl = aggregatorJsonObj.optJSONArray("button_url");
            String aggregatorInApp = aggregatorJsonObj.optString("inapp", "0");
            String aggregatorApiHitInd = aggregatorJsonObj.optString("tp", "0");
            String aggregatorCallInd = aggregatorJsonObj.optString("aggregatorCall", "0");
            for (int i = 0; i < jsonAggregatorRedirectionUrl.length(); i++) {
                aggregatorButtonUrl.add(jsonAggregatorRedirectionUrl.optJSONObject(i));
            }
            DialogHelper.showPhoneDialogForB2(fragment, aggregatorButtonUrl, toPhoneContacts(this.detailsPojo.getResults().getContactList()), aggregatorInApp, aggregatorApiHitInd, aggregatorCallInd);
        } catch (JSONException e32) {
            // A parse failure falls back to opening the button URL, titled with the bean label or
            // the button text.
            e32.printStackTrace();
            try {
                if (buttonUrlBean.getText() == null || buttonUrlBean.getText().trim().length() <= 0) {
                    HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), ((VerticalDataBean) list.get(1)).getButton_text());
                } else {
                    HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
                }
            } catch (Exception e22) {
            }
        }
        // The aggregator path logs the click on both outcomes.
        try {
            AnalyticsTracker.getInstance().logButtonClick("dtpg", buttonUrlBean.getText(), this.detailsPojo.getDocId());
        } catch (Exception e32) {
        }
    }

    /**
     * Finishes the host activity; bound to the header's back control.
     */
    private void onCloseClick(View view) {
        this.fragment.getActivity().finish();
    }

    /**
     * Third vertical button, entry 2. "book a cab" opens the taxi page; anything else opens the
     * button URL, titled by the bean label when both label and URL are present, else by the button
     * text. No aggregator or streaming-title check is made here.
     */
    private void onThirdVerticalClick(List list, View view) {
        VerticalDataBean.ButtonUrlBean buttonUrlBean = ((VerticalDataBean) list.get(2)).getButton_url().get(0);
        if (((VerticalDataBean) list.get(2)).getButton_text() == null || ((VerticalDataBean) list.get(2)).getButton_text().trim().length() <= 0 || !((VerticalDataBean) list.get(2)).getButton_text().equalsIgnoreCase("book a cab")) {
            if (buttonUrlBean.getText() == null || buttonUrlBean.getText().trim().length() <= 0 || buttonUrlBean.getUrl() == null || buttonUrlBean.getUrl().length() <= 0) {
                HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), ((VerticalDataBean) list.get(2)).getButton_text());
            } else {
                HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
            }
        } else {
            Intent intent = new Intent(fragment.getActivity(), TaxiLandingPage.class);
            intent.putExtra("tolatitude", this.detailsPojo.getResults().getComplat());
            intent.putExtra("tolongitude", this.detailsPojo.getResults().getComplong());
            intent.putExtra("tolocation", this.detailsPojo.getResults().getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.getActivity().startActivity(intent);
        }
        try {
            AnalyticsTracker.getInstance().logButtonClick("dtpg", buttonUrlBean.getText(), this.detailsPojo.getDocId());
        } catch (Exception e) {
        }
    }

    /**
     * Shares the business link; bound to the header's report button.
     */
    private void onRefreshClick(View view) {
        shareDetails(fragment);
    }

/**
 * Adapter rendering the sections of the business details page, such as
 * offers, services, date tabs, expandable sections and CTA buttons.
 *
 * Each section is supported with custom ViewHolder implementations.
 */
    /**
     * Handles a click on the CTA button: opens the taxi page for "book a cab",
     * otherwise the button's URL.
     */
    private void handleButtonClick(List<VerticalDataBean> customData, View view) {
        // Entry 3 of the list and its first button URL must exist.
        final VerticalDataBean.ButtonUrlBean buttonUrlBean = customData.get(3).getButton_url().get(0);
        if (customData.get(3).getButton_text() != null && customData.get(3).getButton_text().trim().length() > 0 && customData.get(3).getButton_text().equalsIgnoreCase("book a cab")) {
            Intent intent = new Intent(fragment.getActivity(), TaxiLandingPage.class);
            intent.putExtra("tolatitude", detailsPojo.getResults().getComplat());
            intent.putExtra("tolongitude", detailsPojo.getResults().getComplong());
            intent.putExtra("tolocation", detailsPojo.getResults().getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.getActivity().startActivity(intent);
        } else {
            if (buttonUrlBean.getText() != null && buttonUrlBean.getText().trim().length() > 0 && buttonUrlBean.getUrl() != null && buttonUrlBean.getUrl().length() > 0) {
                HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
            } else {
                HomepageHelper.openUrl(fragment.getActivity(), buttonUrlBean.getUrl(), customData.get(3).getButton_text());
            }
        }
        try {
            // This button logs through logClick, while the other three log through logButtonClick.
            AnalyticsTracker.getInstance().logClick("dtpg", buttonUrlBean.getText(), detailsPojo.getDocId());
        } catch (Exception e) {

        }
    }
    /**
     * Handles a click that opens the add-photo flow.
     */
    private void onRefreshClick2(View view) {
        openAddPhoto(fragment);
    }

    /**
     * Toggles expansion state of profile section and binds or updates UI.
     */
    private void toggleExpand(boolean isExpanded, ExpandableViewHolder holder, View view) {
        // Flips the arrow between 0 and 180 degrees; the rebuilt card reads this value.
        arrowRotation = 180 - arrowRotation;
        // The flag passed in is the current one and the card is rebuilt with its inverse, so each
        // tap moves between the nine-item services list and the full one.
        if (!isExpanded) {
            bindProfileSection(holder, true);
        } else {
            bindProfileSection(holder, false);
        }
    }

    /**
     * Opens a share dialog for the business details link.
     */
    private void shareDetails(BusinessDetailsFragment act) {
        try {
            // Only a non-blank share URL is shared; otherwise the tap does nothing.
            if (detailsPojo != null && detailsPojo.getResults() != null && detailsPojo.getResults().getSharedt_url() != null && detailsPojo.getResults().getSharedt_url().trim().length() > 0) {
                String msgToShare = "Ravi subject " + detailsPojo.getResults().getSharedt_url();
                ShareManager.getInstance().shareLink(act.getActivity(), detailsPojo.getResults().getSharedt_url(), "", "", "", null, false);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Shows the Offers bottom sheet and logs analytics.
     */
    private void openOffers(final QuickinfoBean quickInfo, View view) {
        try {
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
            dataMap.put(AnalyticsTracker.KEY_SECTION, "offers");
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                dataMap.put(AnalyticsTracker.KEY_VERTICAL, "71");
            }
            // Analytics errors are printed and do not stop the sheet from opening.
            AnalyticsTracker.getInstance().logEvent(dataMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The sheet gets the quick info row's URL, its name as title and the doc id.
            OffersBottomSheet bottomSheetFragment = OffersBottomSheet.newInstance(quickInfo.getUrl(), quickInfo.getName(), fragment.docId);
            fragment.showOffers(bottomSheetFragment);
        } catch (Exception e) {
            
        }
    }
    /**
     * Posts the user's current city and area through the home activity's helper.
     */
    private void sendCityUpdate() {
        try {
            // Without the home activity's helper nothing is posted.
            if (HomeActivity.dataHelper != null) {
                // The adapter is registered only around this one post and unregistered right after
                // it.
                HomeActivity.dataHelper.register(this);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cityupdated", true);
                // City and area prefer the user's chosen values and fall back to the running
                // values that onAlsoListedInClick just stored.
                jsonObject.put("city", SharedPrefs.getStringOrDefault(fragment.getActivity(), "jd_user_city", SharedPrefs.getStringOrDefault(fragment.getActivity(), "jd_running_city", "")));
                jsonObject.put("area", SharedPrefs.getStringOrDefault(fragment.getActivity(), "jd_user_area", SharedPrefs.getStringOrDefault(fragment.getActivity(), "jd_running_area", "")));
                HomeActivity.dataHelper.post(jsonObject);
                HomeActivity.dataHelper.unregister(this);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Opens the quick info URL.
     */
    private void openQuickInfoLink(final QuickinfoBean quickInfo, View view) {
        // The page is titled with the quick info row's name.
        HomepageHelper.openUrl(fragment.getActivity(), quickInfo.getUrl(), quickInfo.getName());
    }


    /**
     * Parses the string value and passes it to toggleLike.
     */
    private void updateTabFromString(String tabStr, int tabId, int score) {
        // tabStr must be a decimal integer. showReactionPopup passes the part after "$", so
        // "wow$4" arrives as "4" and becomes emo type 4. tabId becomes toggleLike's position and
        // score its adapter position.
        toggleLike(tabId, Integer.parseInt(tabStr), score);
    }

    /**
     * Opens a generic sub page as bottom sheet.
     */
    private void openSubPage(String header, JSONArray jsonArray, String itemid, View view) {
        // The sheet receives the header (the action type from bindDetailSection), the array as
        // text, and the tab name as its third argument.
        DetailsBottomSheet bottomSheetFragment = DetailsBottomSheet.newInstance(header, jsonArray.toString(), itemid, detailsPojo,fragment);
        fragment.showCommonFragment(bottomSheetFragment);
    }
    /**
     * Binds the date tabs and attaches click listeners to the selectable ones.
     */
    private void bindTabs(View view, ArrayList<? extends MovieDate> customData) {
            // Five date tabs are tagged 1 to 5, and each pairs a day-name text with a day-of-month
            // text.
            LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.tab1);
            JdCustomTextView txt1 = (JdCustomTextView) view.findViewById(R.id.txt1);
            JdCustomTextView txt11 = (JdCustomTextView) view.findViewById(R.id.txt11);
            ll1.setTag(1);
            JdCustomTextView txt2 = (JdCustomTextView) view.findViewById(R.id.txt2);
            JdCustomTextView txt22 = (JdCustomTextView) view.findViewById(R.id.txt22);
            LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.tab2);
            ll2.setTag(2);
            JdCustomTextView txt3 = (JdCustomTextView) view.findViewById(R.id.txt3);
            JdCustomTextView txt33 = (JdCustomTextView) view.findViewById(R.id.txt33);
            LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.tab3);
            ll3.setTag(3);
            JdCustomTextView txt4 = (JdCustomTextView) view.findViewById(R.id.txt4);
            JdCustomTextView txt44 = (JdCustomTextView) view.findViewById(R.id.txt44);
            LinearLayout ll4 = (LinearLayout) view.findViewById(R.id.tab4);
            ll4.setTag(4);
            JdCustomTextView txt5 = (JdCustomTextView) view.findViewById(R.id.txt5);
            JdCustomTextView txt55 = (JdCustomTextView) view.findViewById(R.id.txt55);
            LinearLayout ll5 = (LinearLayout) view.findViewById(R.id.tab5);
            ll5.setTag(5);
            // columnCount picks which tab starts with the highlight drawable and orange text; the
            // styling loop below then sets each dated tab again.
            if (columnCount == 2) {
                HomepageHelper.setViewBackground(VectorApp.getInstance(),ll2, R.drawable.white_rounded_border_orange);
              txt2.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
                txt22.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
            } else if (columnCount == 3) {
                HomepageHelper.setViewBackground(VectorApp.getInstance(),  ll3, R.drawable.white_rounded_border_orange);
                txt3.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
                txt33.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
            } else if (columnCount == 4) {
                HomepageHelper.setViewBackground(VectorApp.getInstance(), ll4, R.drawable.white_rounded_border_orange);
                txt4.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
                txt44.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
            } else if (columnCount == 5) {
                HomepageHelper.setViewBackground(VectorApp.getInstance(), ll5, R.drawable.white_rounded_border_orange);
                txt5.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
                txt55.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
            }else if (columnCount == 1) {
                HomepageHelper.setViewBackground(VectorApp.getInstance(), ll1, R.drawable.white_rounded_border_orange);
                txt1.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
                txt11.setTextColor(fragment.getActivity().getResources().getColor(R.color.orange));
            }
            // Dates start at list index 3: index 3 fills tab 1, index 4 tab 2, up to index 7 for
            // tab 5. Entries 0 to 2, and any past 7, are not shown.
            for (int i = 3; i < customData.size(); i++) {
               final MovieDate dateDetails = customData.get(i);
                final int k = i;
                if (i == 3) {
                    // Day names become three letters with a capital first letter, so "MONDAY"
                    // gives "Mon"; the name must have at least three characters, and this line is
                    // outside the try.
                    txt1.setText(dateDetails.getDayName().substring(0, 1).toUpperCase() + dateDetails.getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (dateDetails.getDayOfMonth() != null && dateDetails.getDayOfMonth().length() == 1) {
                            txt11.setText(dateDetails.getDayOfMonth());
                        } else {
                            txt11.setText(dateDetails.getDayOfMonth());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The selected date (maxItems equals its list index) gets white text on the
                    // highlight drawable; other selectable dates are dark on a white circle, and
                    // dates that cannot be selected are grey.
                    if (maxItems == k) {
                        txt1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_white));
                        txt11.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_white));
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), ll1, R.drawable.white_rounded_border_orange);
                    } else {
                        if (dateDetails.isSelectable()) {
                            txt1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_black_secondary));
                            txt11.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_black_secondary));
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), ll1, R.drawable.circle_white);
                        } else {
                            txt1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.product_light_grey_text));
                            txt11.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.product_light_grey_text));
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), ll1, R.drawable.circle_white);
                        }
                    }
                    // Only selectable dates get a click listener.
                    if (dateDetails.isSelectable()) {
                        final LinearLayout tab = ll1;
                        final JdCustomTextView txt = txt1;
                        final JdCustomTextView txt_ = txt11;
                        final int p = k;
                        ll1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                        // A click highlights this tab and stores its tab number in
                                        // columnCount and selectedIndex and its list index in
                                        // maxItems; the time slots use the new maxItems the next
                                        // time the movies row binds.
                                        HomepageHelper.setViewBackground(VectorApp.getInstance(),tab, R.drawable.white_rounded_border_orange);
                                        txt.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                        txt_.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                        columnCount = 1;
                                        selectedIndex = 1;
                                        int selectedPosition = p;
                                        int previous = maxItems;
                                        maxItems = selectedPosition;
                            }
                        });
                    }
                } else if (i == 4) {
                    // List index 4 fills tab 2 under the same rules as tab 1.
                    txt2.setText(dateDetails.getDayName().substring(0, 1).toUpperCase() + dateDetails.getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (dateDetails.getDayOfMonth() != null && dateDetails.getDayOfMonth().length() == 1) {
                            txt22.setText(dateDetails.getDayOfMonth());
                        } else {
                            txt22.setText(dateDetails.getDayOfMonth());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (maxItems == k) {
                        txt2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_white));
                        txt22.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_white));
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), ll2, R.drawable.white_rounded_border_orange);
                    } else {
                        if (dateDetails.isSelectable()) {
                            txt2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_black_secondary));
                            txt22.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_black_secondary));
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), ll2, R.drawable.circle_white);
                        } else {
                            txt2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.product_light_grey_text));
                            txt22.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.product_light_grey_text));
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), ll2, R.drawable.circle_white);
                        }
                    }
                    if (dateDetails.isSelectable()) {
                        final LinearLayout tab = ll2;
                        final JdCustomTextView txt = txt2;
                        final JdCustomTextView txt_ = txt22;
                        final int p = k;
                        ll2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                      HomepageHelper.setViewBackground(VectorApp.getInstance(),tab, R.drawable.white_rounded_border_orange);
                                    txt.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                    txt_.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                    // Tab 2 stores 2 in columnCount and selectedIndex and its list
                                    // index in maxItems.
                                    columnCount = 2;
                                    selectedIndex = 2;
                                    int selectedPosition = p;
                                    int previous = maxItems;
                                    maxItems = selectedPosition;
                            }
                        });
                    }
                } else if (i == 5) {
                    // List index 5 fills tab 3 under the same rules.
                    txt3.setText(dateDetails.getDayName().substring(0, 1).toUpperCase() + dateDetails.getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (dateDetails.getDayOfMonth() != null && dateDetails.getDayOfMonth().length() == 1) {
                            txt33.setText(dateDetails.getDayOfMonth());
                        } else {
                            txt33.setText(dateDetails.getDayOfMonth());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (maxItems == k) {
                        txt3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_white));
                        txt33.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_white));
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), ll3, R.drawable.white_rounded_border_orange);
                    } else {
                        if (dateDetails.isSelectable()) {
                            txt3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_black_secondary));
                            txt33.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_black_secondary));
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), ll3, R.drawable.circle_white);
                        } else {
                            txt3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.product_light_grey_text));
                            txt33.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.product_light_grey_text));
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), ll3, R.drawable.circle_white);
                        }
                    }
                    if (dateDetails.isSelectable()) {
                        final LinearLayout tab = ll3;
                        final JdCustomTextView txt = txt3;
                        final JdCustomTextView txt_ = txt33;
                        final int p = k;
                        ll3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                      HomepageHelper.setViewBackground(VectorApp.getInstance(),tab, R.drawable.white_rounded_border_orange);
                                    txt.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                    txt_.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                    columnCount = 3;
                                    columnCount = 3;
                                    selectedIndex = 3;
                                    int selectedPosition = p;
                                    int previous = maxItems;
                                    maxItems = selectedPosition;
                            }
                        });
                    }
                } else if (i == 6) {
                    // List index 6 fills tab 4 under the same rules.
                    txt4.setText(dateDetails.getDayName().substring(0, 1).toUpperCase() + dateDetails.getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (dateDetails.getDayOfMonth() != null && dateDetails.getDayOfMonth().length() == 1) {
                            txt44.setText(dateDetails.getDayOfMonth());
                        } else {
                            txt44.setText(dateDetails.getDayOfMonth());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (maxItems == k) {
                        txt4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_white));
                        txt44.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_white));
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), ll4, R.drawable.white_rounded_border_orange);
                    } else {
                        if (dateDetails.isSelectable()) {
                            txt4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_black_secondary));
                            txt44.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_black_secondary));
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), ll4, R.drawable.circle_white);
                        } else {
                            txt4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.product_light_grey_text));
                            txt44.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.product_light_grey_text));
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), ll4, R.drawable.circle_white);
                        }
                    }
                    if (dateDetails.isSelectable()) {
                        final LinearLayout tab = ll4;
                        final JdCustomTextView txt = txt4;
                        final JdCustomTextView txt_ = txt44;
                        final int p = k;
                        ll4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                      HomepageHelper.setViewBackground(VectorApp.getInstance(),tab, R.drawable.white_rounded_border_orange);
                                    txt.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                    txt_.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                    columnCount = 4;
                                    selectedIndex = 4;
                                    int selectedPosition = p;
                                    int previous = maxItems;
                                    maxItems = selectedPosition;
                            }
                        });
                    }
                } else if (i == 7) {
                    // List index 7 fills tab 5 under the same rules.
                    txt5.setText(dateDetails.getDayName().substring(0, 1).toUpperCase() + dateDetails.getDayName().substring(1, 3).toLowerCase());
                    try {
                        if (dateDetails.getDayOfMonth() != null && dateDetails.getDayOfMonth().length() == 1) {
                            txt55.setText(dateDetails.getDayOfMonth());
                        } else {
                            txt55.setText(dateDetails.getDayOfMonth());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (maxItems == k) {
                        txt5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_white));
                        txt55.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_white));
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), ll5, R.drawable.white_rounded_border_orange);
                    } else {
                        if (dateDetails.isSelectable()) {
                            txt5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_black_secondary));
                            txt55.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_black_secondary));
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), ll5, R.drawable.circle_white);
                        } else {
                            txt5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.product_light_grey_text));
                            txt55.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.product_light_grey_text));
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), ll5, R.drawable.circle_white);
                        }
                    }
                    if (dateDetails.isSelectable()) {
                        final LinearLayout tab = ll5;
                        final JdCustomTextView txt = txt5;
                        final JdCustomTextView txt_ = txt55;
                        final int p = k;
                        ll5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                      HomepageHelper.setViewBackground(VectorApp.getInstance(),tab, R.drawable.white_rounded_border_orange);
                                    txt.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                    txt_.setTextColor(fragment.getActivity().getResources().getColor(R.color.app_white));
                                    columnCount = 5;
                                    selectedIndex = 5;
                                    int selectedPosition = p;
                                    int previous = maxItems;
                                    maxItems = selectedPosition;
                            }
                        });
                    }
                }
            }
    }
    /**
     * Logs the services click and opens the services bottom sheet, or shows a
     * message when the page has no services.
     */
    private void openServices(HeaderViewHolder holder, View view) {
        try {
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
            dataMap.put(AnalyticsTracker.KEY_SECTION, "services");
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                dataMap.put(AnalyticsTracker.KEY_VERTICAL, "71");
            }
            AnalyticsTracker.getInstance().logEvent(dataMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sheet reads the page's raw "services" object, not the list shown in the grid.
        if (fragment.detailsJson.optJSONObject("services") != null) {
            String header = holder.section.getTabnameln() != null && holder.section.getTabnameln().length() > 0 ? holder.section.getTabnameln()
                    : holder.section.getTabname();
            DetailsBottomSheet bottomSheetFragment = DetailsBottomSheet.newInstance("Key_MultiValues", fragment.detailsJson.optJSONObject("services").toString(), header, detailsPojo, fragment);
            fragment.showCommonFragment(bottomSheetFragment);
        } else {
            HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_services_found));
        }
    }

    /**
     * ViewHolder for a row with status text, hours text and icons.
     */
    public class ImageTextHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public JdCustomTextView statusText,hoursText;
        public ImageView clockIcon;
        public AppCompatImageView arrowIcon;
        public Sectiontab section;

        public ImageTextHolder(View itemView, Sectiontab tab) {
            super(itemView);

            this.itemView = itemView;
            section = tab;
            statusText =(JdCustomTextView) itemView.findViewById(R.id.status_text);
            hoursText = (JdCustomTextView) itemView.findViewById(R.id.hours_text);
            clockIcon =(ImageView) itemView.findViewById(R.id.clock_icon);
            arrowIcon = (AppCompatImageView) itemView.findViewById(R.id.arrow_icon);
        }
    }

/**
 * Adapter for the sections of a business detail page.
 */
    /**
     * Updates the appropriate reaction count (like, love, etc.) for a given review model based on the clicked reaction type.
     *
     * @param model   The review model containing the reaction counts.
     * @param type    The reaction type constant from SocialReaction.
     * @param isAdded Whether the reaction is being added (+1) or removed (-1).
     */

    private void updateReactionCount(ReviewModel model, int type, boolean isAdded) {
        // Only the count for the matching reaction constant moves by one; a type matching none of
        // the six changes nothing.
        if (type == SocialReaction.LIKE) {
            if (isAdded) {
                model.getEmoCount().setLikeCount(model.getEmoCount().getLikeCount() + 1L);
            } else {
                model.getEmoCount().setLikeCount(model.getEmoCount().getLikeCount() - 1L);
            }
        } else if (type == SocialReaction.LOVE) {
            if (isAdded) {
                model.getEmoCount().setLoveCount(model.getEmoCount().getLoveCount() + 1L);
            } else {
                model.getEmoCount().setLoveCount(model.getEmoCount().getLoveCount() - 1L);
            }
        } else if (type == SocialReaction.HAHA) {
            if (isAdded) {
                model.getEmoCount().setHahaCount(model.getEmoCount().getHahaCount() + 1L);
            } else {
                model.getEmoCount().setHahaCount(model.getEmoCount().getHahaCount() - 1L);
            }
        } else if (type == SocialReaction.WOW) {
            if (isAdded) {
                model.getEmoCount().setWowCount(model.getEmoCount().getWowCount() + 1L);
            } else {
                model.getEmoCount().setWowCount(model.getEmoCount().getWowCount() - 1L);
            }
        } else if (type == SocialReaction.SAD) {
            if (isAdded) {
                model.getEmoCount().setSadCount(model.getEmoCount().getSadCount() + 1L);
            } else {
                model.getEmoCount().setSadCount(model.getEmoCount().getSadCount() - 1L);
            }
        } else if (type == SocialReaction.ANGRY) {
            if (isAdded) {
                model.getEmoCount().setAngryCount(model.getEmoCount().getAngryCount() + 1L);
            } else {
                model.getEmoCount().setAngryCount(model.getEmoCount().getAngryCount() - 1L);
            }
        }
    }

    /**
     * Opens social link 0; url needs at least one element.
     */
    private void openFirstLink(String[] url, View view) {
        HomepageHelper.openUrl2(fragment.getActivity(), url[0], "");
    }

    /**
     * Opens social link 1; url needs at least two elements.
     */
    private void openSecondLink(String[] url, View view) {
        HomepageHelper.openUrl2(fragment.getActivity(), url[1], "");
    }

    /**
     * Shows a popup window with reaction options (like, love, etc.) above the clicked view.
     *
     * @param tabIndex        Passed on with the chosen reaction.
     * @param point           The position on the screen where the popup should be shown.
     * @param positionInadapp Passed on with the chosen reaction.
     */
    private void showReactionPopup(int tabIndex, Point point, int positionInadapp) {
        LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupLayout = inflater.inflate(R.layout.reaction_popup, null, false);
        LinearLayout iconLayout = popupLayout.findViewById(R.id.llIcon);
        // Set up each icon in the popup layout to handle click events
        for (int i = 0; i < iconLayout.getChildCount(); i++) {
            // Every child of the icon row must be an AppCompatImageView, and there can be no more
            // children than reactionKeys has entries.
            AppCompatImageView imageView = (AppCompatImageView) iconLayout.getChildAt(i);
            final int index = i;
            // A tap closes the popup first, then maps the icon's index to reactionKeys. The "$" is
            // escaped because split takes a regular expression.
            imageView.setOnClickListener(view -> {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                String key = reactionKeys[index];
                updateTabFromString(key.split("\\$")[1], tabIndex, positionInadapp);
            });
        }
        // Each call makes a new popup and stores it in the field; an icon tap dismisses whichever
        // popup the field holds at that moment.
        popupWindow = new PopupWindow(fragment.getActivity());
        popupWindow.setContentView(popupLayout);
        // A background drawable is set so that touches outside the popup can close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 50 dp in pixels: at density 3.0 this is 150, so the popup is placed 150 pixels above and
        // 60 pixels left of the touch point.
        final int pop50 = (int) (fragment.getActivity().getResources().getDisplayMetrics().density * 50.0F);
        popupWindow.showAtLocation(popupLayout, Gravity.TOP, point.x - 60, point.y - pop50);
    }

    /**
     * Opens social link 2; url needs at least three elements.
     */
    private void openThirdLink(String[] url, View view) {
        HomepageHelper.openUrl2(fragment.getActivity(), url[2], "");
    }

    /**
     * ViewHolder class for displaying a catalogue section with a horizontal RecyclerView.
     */

    public class CatalogueViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        RelativeLayout container;

        public CatalogueViewHolder(View itemView, Sectiontab tab) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.listView);
            container = itemView.findViewById(R.id.llRefresh);
            JdCustomTextView tv_getrating = itemView.findViewById(R.id.tv_getrating);
            JdCustomTextView btnrefresh = itemView.findViewById(R.id.btnrefresh);
        }
    }

    /**
     * ViewHolder for a section with a title and a list.
     */
    private class PlainListHolder extends RecyclerView.ViewHolder {
        Sectiontab section;
        RecyclerView recyclerView;
        JdCustomTextView titleText;

        public PlainListHolder(@NonNull View itemView, Sectiontab section) {
            super(itemView);
            this.section = section;
            recyclerView = itemView.findViewById(2131362546);
            titleText = itemView.findViewById(2131362547);
        }
    }

    /**
     * ViewHolder for a section with a title, a list and an extra layout.
     */
    private class ListWithContainerHolder extends RecyclerView.ViewHolder {
        Sectiontab section;
        RecyclerView recyclerView;
        JdCustomTextView titleText;
        LinearLayout container;

        public ListWithContainerHolder(View itemView, Sectiontab section) {
            super(itemView);
            this.section = section;
            recyclerView = itemView.findViewById(2131362323);
            titleText = itemView.findViewById(2131362325);
            container = itemView.findViewById(2131362326);
        }
    }

    /**
     * Binds a catalogue-style section to a horizontal RecyclerView with a list of image items (e.g., products/catalogues).
     *
     * @param holder          The ViewHolder for catalogue section.
     * @param sectiontabIndex 0 for catalogue data, 1 for new catalogues.
     */
    private void bindCatalogueSection(CatalogueViewHolder holder, int sectiontabIndex) {
        try {
            // The add-photo strip shows only when rateThis is set and is not "0"; tapping it opens
            // the photo upload screen.
            if (detailsPojo.getResults().getRateThis() != null &&
                    !detailsPojo.getResults().getRateThis().isEmpty() &&
                    !detailsPojo.getResults().getRateThis().equals("0")) {
                holder.container.setVisibility(View.VISIBLE);
                holder.container.setOnClickListener(view -> onFragmentActionClick(view));
            } else {
                holder.container.setVisibility(View.GONE);
            }
            try {
                // Bind catalogue images if section index is 0
                if (sectiontabIndex == 0) {
                    if (detailsPojo.getCatalogueData() != null) {
                        // Up to eight thumbnails: 10 catalogue images give 8, and 5 give 5. An
                        // empty list hides the thumbnail list.
                        int photoCount = 8;
                        if (detailsPojo.getCatalogueData().size() > 0) {
                            if (detailsPojo.getCatalogueData().size() > 8) {
                                photoCount = 8;
                            } else {
                                photoCount = detailsPojo.getCatalogueData().size();
                            }
                            if (photoCount > 0) {
                                // The thumbnail adapter gets the details object, the number of
                                // thumbnails and the section index.
                                ImageThumbAdapter imageAdaptor = new ImageThumbAdapter(fragment.getActivity(), detailsPojo, photoCount, sectiontabIndex);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                holder.recyclerView.setLayoutManager(layoutManager);
                                holder.recyclerView.setAdapter(imageAdaptor);
                            } else {
                                holder.recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            holder.recyclerView.setVisibility(View.GONE);
                        }
                    }
                } else if (sectiontabIndex == 1) {
                    // Bind new catalogue items if section index is 1
                    if (detailsPojo.getResults().getNewCateLogs() != null) {
                        // New catalogues are capped at seven thumbnails: 9 give 7, and 4 give 4.
                        int photoCount = 7;
                        if (detailsPojo.getResults().getNewCateLogs().size() > 0) {
                            if (detailsPojo.getResults().getNewCateLogs().size() > 7) {
                                photoCount = 7;
                            } else {
                                photoCount = detailsPojo.getResults().getNewCateLogs().size();
                            }
                            if (photoCount > 0) {
                                ImageThumbAdapter imageAdaptor = new ImageThumbAdapter(fragment.getActivity(), detailsPojo, photoCount, sectiontabIndex);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                holder.recyclerView.setLayoutManager(layoutManager);
                                holder.recyclerView.setAdapter(imageAdaptor);
                            } else {
                                holder.recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            holder.recyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                // Any error while building the thumbnails hides the list; the add-photo strip set
                // above stays as it is.
                e.printStackTrace();
                holder.recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Catch and ignore any exceptions silently
        }
    }

    /**
     * Holder for the also-listed table section.
     */
    public class TableHolder extends RecyclerView.ViewHolder {
        public TableLayout alsoListedTable;
        public LinearLayout alsoListedContainer;

        public TableHolder(View itemView) {
            super(itemView);
            alsoListedTable = itemView.findViewById(R.id.alsoListedTabal);
            alsoListedContainer = itemView.findViewById(R.id.llAluso);
        }
    }

    /**
     * Review section holder. It adds nothing to RatingHolder, but onBindViewHolder checks for this
     * class to route the review bind and record lastPosition.
     */
    public class ExtendedHeaderHolder extends RatingHolder {
        public ExtendedHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * ViewHolder class for displaying an item with an icon, a label and a divider.
     */
    public class IconTextDividerViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView label;
        private View itemView;
        private View divider;
        public Sectiontab section;
        public LinearLayout rowLayout;
        public View clickTarget;

        /**
         * Holder for a tab row: icon, label, divider, row layout, and the target that takes the
         * tab click.
         */
        public IconTextDividerViewHolder(View itemView, Sectiontab section) {
            super(itemView);
            icon = itemView.findViewById(com.peldelia.R.id.icon);
            label = itemView.findViewById(R.id.tvName);
            this.itemView = itemView;
            divider = itemView.findViewById(R.id.divider);
            rowLayout = itemView.findViewById(R.id.row_layout);
            clickTarget = itemView.findViewById(R.id.click_target);
            this.section = section;
        }
    }

    /**
     * Holder for the card with an icon, a label and a divider (the download link row).
     */
    public class IconTextHolder extends RecyclerView.ViewHolder {
        public View row;
        public ImageView icon;
        public JdCustomTextView label;
        public View divider;
        public Sectiontab section;

        /**
         * Holder for the address row; the whole row copies the label, and the divider opens the
         * map.
         */
        public IconTextHolder(View itemView, Sectiontab section) {
            super(itemView);
            row = itemView;
            icon = itemView.findViewById(com.peldelia.R.id.icon);
            label = itemView.findViewById(R.id.tvName);
            divider = itemView.findViewById(R.id.divider);
            this.section = section;
        }
    }

    /**
     * Holder for the row of action buttons.
     */
    public class ButtonsViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout buttonLayout;

        protected ButtonsViewHolder() {
            super(null);
        }
    }

    /**
     * Fills the detail header: address, attribute labels and icons, qualification, name, area or
     * address with distance, favourite icon, rating text, then stars and review count through
     * bindRatings. Two separate try blocks swallow errors, so a failure in the address step does
     * not stop the rest. A failure inside the second block skips everything after it in that
     * block.
     */
    private void bindDetailsHeader(FullDetailHolder headerHolder, Sectiontab section) {
        try {
            // Bind address from JSON if available
            if (businessJson != null &&
                    businessJson.optString("addressln") != null &&
                    businessJson.optString("addressln").length() > 0) {
                headerHolder.addressText.setVisibility(View.VISIBLE);
                headerHolder.addressText.setText(businessJson.optString("addressln"));
            } else if (businessJson != null &&
                    businessJson.optString("address") != null &&
                    businessJson.optString("address").length() > 0) {
                // This branch sets the text without touching visibility.
                headerHolder.addressText.setText(businessJson.optString("address"));
            } else {
                headerHolder.addressText.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Catch and ignore any exceptions silently
        }
        try {
            // Setup views
            JdCustomTextView qualifications = headerHolder.headerView.findViewById(R.id.tvQualifiction);
            // Attribute section binding (icons and labels)
            if (detailsPojo.getResults().getAttrData() != null) {
                // Node 1 is HTML text with an optional colour string. Color.parseColor throws on a
                // string it cannot read, and the catch then skips the rest of this block.
                if (detailsPojo.getResults().getAttrData().getNode1() != null) {
                    headerHolder.attrNode1Text.setVisibility(View.VISIBLE);
                    if (detailsPojo.getResults().getAttrData().getNode1color() != null &&
                            detailsPojo.getResults().getAttrData().getNode1color().getColour() != null &&
                            detailsPojo.getResults().getAttrData().getNode1color().getColour().length() > 0) {
                        headerHolder.attrNode1Text.setTextColor(Color.parseColor(detailsPojo.getResults().getAttrData().getNode1color().getColour()));

                    }
                    headerHolder.attrNode1Text.setText(Html.fromHtml(detailsPojo.getResults().getAttrData().getNode1()));
                } else {
                    headerHolder.attrNode1Text.setVisibility(View.GONE);
                }

                // Node 3 is read by position: index 0 is a text, indexes 1 and 2 are icon URLs.
                // get(1) and get(2) run whenever the list is not empty, so a shorter list throws
                // into the catch.
                if (detailsPojo.getResults().getAttrData().getNode3() != null &&
                        detailsPojo.getResults().getAttrData().getNode3().size() > 0) {
                    if (detailsPojo.getResults().getAttrData().getNode3().get(0) != null &&
                            detailsPojo.getResults().getAttrData().getNode3().get(0).length() > 0) {
                        headerHolder.attrNode3Text.setVisibility(View.VISIBLE);
                        headerHolder.attrNode3Text.setText(detailsPojo.getResults().getAttrData().getNode3().get(0));
                    } else {
                        headerHolder.attrNode3Text.setVisibility(View.GONE);
                    }

                    if (detailsPojo.getResults().getAttrData().getNode3().get(1) != null &&
                            detailsPojo.getResults().getAttrData().getNode3().get(1).length() > 0) {
                        headerHolder.attrIcon1.setVisibility(View.VISIBLE);
                        BitmapRequestBuilder requestBuilder = Glide.with(fragment.getActivity())
                                .load(detailsPojo.getResults().getAttrData().getNode3().get(1)).asBitmap();
                        // Attribute icons are kept in Glide's disk cache and fitted inside their
                        // views.
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestBuilder.fitCenter();
                        requestBuilder.into(headerHolder.attrIcon1);
                    } else {
                        headerHolder.attrIcon1.setVisibility(View.GONE);
                    }

                    if (detailsPojo.getResults().getAttrData().getNode3().get(2) != null &&
                            detailsPojo.getResults().getAttrData().getNode3().get(2).length() > 0) {
                        headerHolder.attrIcon2.setVisibility(View.VISIBLE);
                        BitmapRequestBuilder requestBuilder = Glide.with(fragment.getActivity())
                                .load(detailsPojo.getResults().getAttrData().getNode3().get(2)).asBitmap();
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestBuilder.fitCenter();
                        requestBuilder.into(headerHolder.attrIcon2);
                    } else {
                        headerHolder.attrIcon2.setVisibility(View.GONE);
                    }
                } else {
                    headerHolder.attrNode3Container.setVisibility(View.GONE);
                }

                if (detailsPojo.getResults().getAttrData().getNode2() != null &&
                        detailsPojo.getResults().getAttrData().getNode2().length() > 0) {
                    headerHolder.attrNode2Text.setVisibility(View.VISIBLE);
                    headerHolder.attrNode2Text.setText(Html.fromHtml(detailsPojo.getResults().getAttrData().getNode2()));
                } else {
                    headerHolder.attrNode2Text.setVisibility(View.GONE);
                }

                // The divider between node 1 and node 2 shows only when both are not empty.
                if (detailsPojo.getResults().getAttrData().getNode1() != null &&
                        detailsPojo.getResults().getAttrData().getNode1().length() > 0 &&
                        detailsPojo.getResults().getAttrData().getNode2() != null &&
                        detailsPojo.getResults().getAttrData().getNode2().length() > 0) {
                    headerHolder.attrDivider.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.attrDivider.setVisibility(View.GONE);
                }

            } else {
                // With no attribute data only the empty view is hidden; the node views keep their
                // layout state.
                headerHolder.attrEmptyView.setVisibility(View.GONE);
            }

            // Display qualification info
            if (detailsPojo.getResults().getQualification() != null &&
                    !detailsPojo.getResults().getQualification().isEmpty()) {
                qualifications.setText(detailsPojo.getResults().getQualification());
                qualifications.setVisibility(View.VISIBLE);
            } else {
                qualifications.setVisibility(View.GONE);
            }

            if (detailsPojo.getResults() != null) {
                ResultsBean resultsBean = detailsPojo.getResults();

                // The localized name is preferred. optString returns "" for a missing key, so the
                // fallback covers both a missing and an empty value.
                if (businessJson.optString("nameln") != null &&
                        businessJson.optString("nameln").length() > 0) {
                    headerHolder.nameText.setText(businessJson.optString("nameln"));
                } else {
                    headerHolder.nameText.setText(businessJson.optString("name"));
                }

                // The address line is rebuilt here and replaces what the first block set: area
                // first, then full address, then city, else hidden. A non-empty distance is
                // appended after " - "; getDistance must not be null in the first two cases.
                if (resultsBean.getArea() != null &&
                        !resultsBean.getArea().equals("")) {
                    if (resultsBean.getDistance().equals("")) {
                        headerHolder.addressText.setVisibility(View.VISIBLE);
                        if (businessJson.optString("arealn") != null &&
                                businessJson.optString("arealn").length() > 0) {
                            headerHolder.addressText.setText(businessJson.optString("arealn"));
                        } else {
                            headerHolder.addressText.setText(businessJson.optString("area"));
                        }
                    } else {
                        headerHolder.addressText.setVisibility(View.VISIBLE);
                        if (businessJson.optString("arealn") != null &&
                                businessJson.optString("arealn").length() > 0) {
                            headerHolder.addressText.setText(businessJson.optString("arealn") + " - " + resultsBean.getDistance());
                        } else {
                            // The distance follows whichever area name is shown. Area "Sector 5"
                            // and distance "1.2 km" show as "Sector 5 - 1.2 km".
                            headerHolder.addressText.setText(businessJson.optString("area") + " - " + resultsBean.getDistance());
                        }
                    }
                } else if (resultsBean.getAddress() != null &&
                        !resultsBean.getAddress().isEmpty()) {
                    headerHolder.addressText.setVisibility(View.VISIBLE);
                    if (resultsBean.getDistance().equals("")) {
                        if (businessJson.optString("addressln") != null &&
                                businessJson.optString("addressln").length() > 0) {
                            headerHolder.addressText.setText(businessJson.optString("addressln"));
                        } else {
                            headerHolder.addressText.setText(businessJson.optString("address"));
                        }
                    } else {
                        if (businessJson.optString("addressln") != null &&
                                businessJson.optString("addressln").length() > 0) {
                            headerHolder.addressText.setText(businessJson.optString("addressln") + " - " + resultsBean.getDistance());
                        } else {
                            headerHolder.addressText.setText(businessJson.optString("address") + " - " + resultsBean.getDistance());
                        }
                    }
                } else if (resultsBean.getCity() != null &&
                        !resultsBean.getCity().isEmpty()) {
                    headerHolder.addressText.setText(resultsBean.getCity());
                    headerHolder.addressText.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.addressText.setVisibility(View.GONE);
                }

                // favactive "0" shows the empty icon; any other value, null included, shows the
                // filled one.
                if (resultsBean.getFavactive() != null &&
                        resultsBean.getFavactive().equals("0")) {
                    headerHolder.favIcon.setImageDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.f_empty));
                } else {
                    headerHolder.favIcon.setImageDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.f_filled));
                }

                // A rating such as "4" is printed again as "4.0" through Float; "0" or an empty
                // value hides the text.
                if (!(detailsPojo.getResults().getComprating().equals("0")) &&
                        !detailsPojo.getResults().getComprating().isEmpty()) {
                    headerHolder.ratingText.setText(String.valueOf(Float.parseFloat(detailsPojo.getResults().getComprating())));
                } else {
                    headerHolder.ratingText.setVisibility(View.GONE);
                }
                bindRatings(headerHolder);
            }
        } catch (Exception e) {
            // Catch and ignore any exceptions silently
        }
    }

    private void openFourthLink(String[] url, View view) {
        HomepageHelper.openUrl2(fragment.getActivity(), url[3], "");
    }

    private void openFifthLink(String[] url, View view) {
        // Needs url to have at least five elements.
        HomepageHelper.openUrl2(fragment.getActivity(), url[4], "");
    }

    /**
     * Binds the action buttons: vertical data buttons if present, else the best deal button.
     */
    private void bindButtons(ButtonsViewHolder holder) {
        // The button row and the four buttons are found by numeric ids.
        LinearLayout layout = holder.buttonLayout.findViewById(2131367268);
        List<VerticalDataBean> verticalData;
        try {
            verticalData = detailsPojo.getResults().getVertical_dataBean();
        } catch (Exception e) {
            e.printStackTrace();
            verticalData = null;
        }
        BdDetailsShowBean bdDetailsShowBean = detailsPojo.getResults().getBd_detailshowBean();
        // Vertical data wins over the best deal bean; with neither, the button row is hidden.
        if (verticalData != null && verticalData.size() > 0) {
            layout.setWeightSum(verticalData.size());
            TextView firstButton = holder.buttonLayout.findViewById(2131362309);
            TextView secondButton = holder.buttonLayout.findViewById(2131362310);
            TextView thirdButton = holder.buttonLayout.findViewById(2131362311);
            TextView fourthButton = holder.buttonLayout.findViewById(2131362312);
            final List<VerticalDataBean> buttonData = verticalData;
            // All four listeners are attached; each reads its own list entry when clicked.
            firstButton.setOnClickListener(view -> onFirstVerticalClick(buttonData, view));
            secondButton.setOnClickListener(view -> onSecondVerticalClick(buttonData, view));
            thirdButton.setOnClickListener(view -> onThirdVerticalClick(buttonData, view));
            fourthButton.setOnClickListener(view -> handleButtonClick(buttonData, view));
            // At most two buttons are shown
            int buttonCount;
            // Example: four entries give two buttons and a weight sum of 2, which replaces the
            // size set above; one entry gives a single button.
            if (verticalData.size() > 2) {
                buttonCount = 2;
            } else {
                buttonCount = verticalData.size();
            }
            layout.setWeightSum(buttonCount);
            for (int i = 0; i < buttonCount; i++) {
                // The i == 0 pass shows the first button alone; the i == 1 pass then shows the
                // first two.
                if (i == 0) {
                    firstButton.setText(verticalData.get(0).getButton_text());
                    firstButton.setVisibility(View.VISIBLE);
                    secondButton.setVisibility(View.GONE);
                    thirdButton.setVisibility(View.GONE);
                    fourthButton.setVisibility(View.GONE);
                }
                if (i == 1) {
                    VerticalDataBean firstBean = verticalData.get(0);
                    VerticalDataBean secondBean = verticalData.get(1);
                    firstButton.setText(firstBean.getButton_text());
                    secondButton.setText(secondBean.getButton_text());
                    firstButton.setVisibility(View.VISIBLE);
                    secondButton.setVisibility(View.VISIBLE);
                    thirdButton.setVisibility(View.GONE);
                    fourthButton.setVisibility(View.GONE);
                }
                if (i == 2) {
                    VerticalDataBean firstBean = verticalData.get(0);
                    VerticalDataBean secondBean = verticalData.get(1);
                    VerticalDataBean thirdBean = verticalData.get(2);
                    firstButton.setText(firstBean.getButton_text());
                    secondButton.setText(secondBean.getButton_text());
                    thirdButton.setText(thirdBean.getButton_text());
                    firstButton.setVisibility(View.VISIBLE);
                    secondButton.setVisibility(View.VISIBLE);
                    thirdButton.setVisibility(View.VISIBLE);
                    fourthButton.setVisibility(View.GONE);
                }
                if (i == 3) {
                    VerticalDataBean firstBean = verticalData.get(0);
                    VerticalDataBean secondBean = verticalData.get(1);
                    VerticalDataBean thirdBean = verticalData.get(2);
                    VerticalDataBean fourthBean = verticalData.get(3);
                    firstButton.setText(firstBean.getButton_text());
                    secondButton.setText(secondBean.getButton_text());
                    thirdButton.setText(thirdBean.getButton_text());
                    fourthButton.setText(fourthBean.getButton_text());
                }
            }
        } else if (bdDetailsShowBean != null) {
            if (bdDetailsShowBean != null) {
                layout.setWeightSum(1.0F);
                TextView bestDealButton = holder.buttonLayout.findViewById(2131362309);
                bestDealButton.setVisibility(View.VISIBLE);
                // The localized best deal text is preferred and is rendered as HTML.
                bestDealButton.setText(Html.fromHtml(HomepageHelper.isNotEmpty(bdDetailsShowBean.getBd_text_ln())
                        ? bdDetailsShowBean.getBd_text_ln() : bdDetailsShowBean.getBd_text()));
                bestDealButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Track the best deal click
                        try {
                            HashMap<String, String> params = new HashMap<>();
                            params.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");
                            params.put(AnalyticsTracker.PARAM_ACTION, "bestdeal");
                            if (detailsPojo.getResults().isHotel() != null
                                    && detailsPojo.getResults().isHotel().equals("1")) {
                                params.put(AnalyticsTracker.PARAM_VERTICAL, "71");
                            }
                            AnalyticsTracker.getInstance().trackEvent(params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A logged-in user has their state refreshed before the best deal screen
                        // opens; anyone else is sent to login for it.
                        if (HomepageHelper.isUserLoggedIn()) {
                            VectorApp.getInstance().refreshUserState();
                            String message = "BestDealFragment is called currentActivity==" + fragment.getActivity();
                            if (fragment.getActivity() != null) {
                                fragment.openBestDeal(false);
                            }
                        } else {
                            fragment.loginForBestDeal();
                        }
                    }
                });
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

// Adapter for the rows of the business detail page.
    public class IconTextSectionHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView text;
        public Sectiontab section;

        public IconTextSectionHolder(View itemView, Sectiontab section) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.label);
            this.section = section;

        }
    }

    /**
     * Holder for the social row: section icon, name and five share icons.
     */
    public class IconGroupHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView nameText;
        public ImageView shareIcon1, shareIcon2, shareIcon3, shareIcon4, shareIcon5;
        public Sectiontab section;

        /**
         * The five share icons are found by fixed ids; displaySocialNodes shows only as many as
         * there are images.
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


    /**
     * Sets the header stars from comprating and the review count text. With zero reviews and
     * rating allowed, touching the count opens the rating screen or login. With zero reviews and
     * rating not allowed, the reviews text view is hidden.
     */
    private void bindRatings(FullDetailHolder fullDetailHolder) {
        if (detailsPojo.getResults().getComprating() != null && detailsPojo.getResults().getComprating().length() > 0 && !detailsPojo.getResults().getComprating().equalsIgnoreCase("0")) {
            // comprating must parse as a float. This line is outside the try, so a bad value
            // throws to bindDetailsHeader, whose catch ends the header bind.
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
                    // More than one review uses the plural string: "12" gives "12 " plus
                    // reviw_text, and "1" gives "1 " plus review_text. A count that does not parse
                    // as an integer throws into the catch.
                    if (Integer.parseInt(detailsPojo.getResults().getTotalReviews()) > 1) {
                        fullDetailHolder.reviewsCountText.setText(detailsPojo.getResults().getTotalReviews() + " " + VectorApp.getInstance().getResources().getString(R.string.reviw_text));
                    } else {
                        fullDetailHolder.reviewsCountText.setText(detailsPojo.getResults().getTotalReviews() + " " + VectorApp.getInstance().getResources().getString(R.string.review_text));
                    }
                } else {
                    fullDetailHolder.reviewsLayout.setVisibility(View.GONE);
                }

            }
            // Counts are compared as text, so only the exact string "0" takes this path.
            if (detailsPojo.getResults().getTotalReviews().equals("0")) {
                if (detailsPojo != null && detailsPojo.getResults().getRateThis() != null && !detailsPojo.getResults().getRateThis().equals("0")) {

                    fullDetailHolder.reviewsCountText.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Acts on ACTION_DOWN only, and returns true for every event, so the
                            // text view takes all of its touches.
                            if (event.getAction() == MotionEvent.ACTION_DOWN)

                            {
                                if (HomepageHelper.hasUserNumber()) {
                                    RatingFragment ratingFragment = new RatingFragment();
                                    Bundle b = new Bundle();
                                    b.putString("doc_id", fragment.docId);
                                    b.putString("business_name", detailsPojo.getResults().getName());
                                    b.putString("business_area", detailsPojo.getResults().getArea());
                                    b.putFloat("over_all_rating", overallRating);
                                    b.putString("paid_status",detailsPojo.getResults().getPaidstatus());
                                    // This path registers the fragment with setTargetFragment and
                                    // request 995, where the star bar uses setResultTarget.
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
     * Opens element 4 of the array, so it needs at least five elements.
     */
    private void openDirections(String[] addrArray, View view) {
        HomepageHelper.openUrl2(fragment.getActivity(), addrArray[4], "");
    }
    /**
     * Shows the current status and timing, and a list of all opening hours that opens and closes
     * on tap. No opening data, or an empty status, hides the opening section. Errors are printed
     * and end the bind.
     */
    private void bindOpeningHours(ImageTextHolder holder) {
        try {
            OpstringBean opstringBean = detailsPojo.getResults().getOpstringBean();
            String timing = "";
            String status = "";
            String hours = detailsPojo.getResults().getHoursOfOperation();

            if (opstringBean != null) {
                // getStatus must not be null. An empty status hides the section, but the hours
                // list below is still filled.
                if (!opstringBean.getStatus().isEmpty()) {
                    timing = opstringBean.getTiming();
                    status = opstringBean.getStatus();

                    if (detailsPojo.getResults().getOpennow() != null && detailsPojo.getResults().getOpennow().equals("1")) {
                        // Only the status is coloured. With status "Open" and timing "till 9 pm"
                        // the text is "Open till 9 pm", and its first 4 characters are green when
                        // opennow is "1" and red otherwise.
                        SpannableString spannable = new SpannableString(status + " " + timing);
                        spannable.setSpan(new ForegroundColorSpan(fragment.getActivity().getResources().getColor(R.color.green)), 0, status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.statusText.setText(spannable);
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

                // Comma-separated hours become one line each, so "Mon 9-6,Tue 9-6" shows as two
                // lines; hours must not be null.
                if (hours.trim().length() > 0) {
                    String modifiedTimings = hours.replace(",", "\n");
                    holder.hoursText.setText(modifiedTimings);

                    holder.itemView.findViewById(R.id.opening_section).setOnClickListener(new View.OnClickListener() {
                        // The open/closed state lives in this listener, so each bind starts
                        // closed, while the arrow angle in arrowRotation2 is shared across binds.
                        public boolean isSelected = false;
                        @Override
                        public void onClick(View v) {
                            try {
                                HashMap<String, String> analyticsDataMap = new HashMap<>();
                                analyticsDataMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                analyticsDataMap.put(AnalyticsTracker.KEY_ACTION, "time");

                                if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                                    analyticsDataMap.put(AnalyticsTracker.KEY_CATEGORY, "71");
                                }
                                AnalyticsTracker.getInstance().trackEvent(analyticsDataMap);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Each click flips the arrow angle. Opening shows the hours only when
                            // they have text; closing always hides them.
                            arrowRotation2 = 180 - arrowRotation2;
                            if (!isSelected) {
                                isSelected = true;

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
                    // With no hours the section is not clickable, and the status text loses its
                    // compound drawables.
                    holder.itemView.findViewById(R.id.opening_section).setOnClickListener(null);
                    holder.statusText.setCompoundDrawables(null, null, null, null);
                }



            } else {
                holder.itemView.findViewById(R.id.opening_section).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a call event, then dials or lists the numbers. One number sends a call-tracking request
     * built from page and stored user values, then opens the dialler with that number. Other cases
     * open the number sheet sized to the content view. Nothing happens when the activity is gone
     * or finishing.
     */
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
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                return;
            }
        }
        try {
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                // The content view's size is measured for the number sheet.
                int parentWidth = fragment.getActivity().getWindow().findViewById(android.R.id.content).getWidth();
                int parentHeight = fragment.getActivity().getWindow().findViewById(android.R.id.content).getHeight();
                // Exactly one number takes the direct path.
                if (detailsPojo.getResults().getContactList() != null && detailsPojo.getResults().getContactList().size() == 1) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    map.put("ll", "dtlpg");
                    map.put("frmpg", "catalog");
                    map.put("pstatus", detailsPojo.getResults().getPaidstatus());
                    map.put("contractid", detailsPojo.getDocId());
                    map.put("companyName", detailsPojo.getResults().getName());
                    map.put("phoneNo", detailsPojo.getResults().getContactList().get(0).getNumber());
                    map.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    // "vnumber" is "1" when the number's type is the PhoneContact virtual-number
                    // type.
                    map.put("vnumber", detailsPojo.getResults().getContactList().get(0).getType().equals(PhoneContact.VNUMBER_TYPE) ? "1" : "0");
                    map.put("wap", "1");
                    map.put("isdcode", PrefKeys.getCountryDialCode(fragment.getActivity(), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
                    map.put("mobtyp", "2");
                    map.put("source", "2");
                    map.put("native", "1");
                    map.put("version", "762");
                    map.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    map.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    map.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    map.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    map.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    map.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    map.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    map.put("sid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    map.put("bd", "2");
                    // The tracking request goes out before the dialler opens; ACTION_DIAL only
                    // fills in the number and needs no call permission.
                    PhoneRequester.getInstance().requestPhone(PhoneRequester.createService(), map, PhoneRequester.getInstance(), PhoneRequester.CALL_REQUEST_CODE, -1);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + detailsPojo.getResults().getContactList().get(0).getNumber()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.getActivity().startActivity(intent);
                } else {
                    if (detailsPojo.getResults().getContactList() != null && detailsPojo.getResults().getContactList().size() > 1 && (detailsPojo.getResults().getMessageBean() == null || detailsPojo.getResults().getMessageBean().size() == 0)) {
                        DialogHelper.getInstance().showSortDialogWithTexts(fragment.getActivity(), toPhoneContacts(detailsPojo.getResults().getContactList()), parentHeight, parentWidth, detailsPojo.getDocId(), "dtlpg", detailsPojo.getResults().getPaidstatus());
                    } else {
                        DialogHelper.getInstance().showSortDialogWithTexts(fragment.getActivity(), toPhoneContacts(detailsPojo.getResults().getContactList()), parentHeight, parentWidth, detailsPojo.getDocId(), "dtlpg", detailsPojo.getResults().getPaidstatus());
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Logs an address-map event, then runs the location permission check in requestLocation.
     */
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
        requestLocation(detailsPojo);
    }

/**
 * Binds the detail page sections: rating bars, review summary, friends' ratings, rating chart,
 * "Also listed in" rows and amenities. It also opens the offers sheet and the photo upload screen.
 */
    // ViewHolder
    private class RatingViewHolder extends RecyclerView.ViewHolder {
        public Sectiontab tab;
        public JdCustomTextView firstText;
        public JdCustomTextView ratingLabel;
        public JdCustomTextView ratingCount;
        public JdCustomTextView fourthText;
        public JdCustomTextView extraInfoView;
        public RecyclerView chipList;
        public RatingViewHolder(@NonNull View itemView, Sectiontab tab) {
            super(itemView);
            firstText = itemView.findViewById(R.id.firstText);
            ratingLabel = itemView.findViewById(R.id.ratingLabel);
            ratingCount = itemView.findViewById(R.id.ratingCount);
            fourthText = itemView.findViewById(R.id.fourthText);
            extraInfoView = itemView.findViewById(R.id.extraInfoView);
            chipList = itemView.findViewById(R.id.chipList);
            this.tab = tab;
        }
    }

    /**
     * Holder for up to three amenity texts in a top and a bottom row, inside a container that
     * collapses when the section is empty.
     */
    public class AmenitiesViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView amenity1, amenity2, amenity3;
        public LinearLayout amenityRow;

        public LinearLayout amenitiesContainer;

        public Sectiontab tab;

        public AmenitiesViewHolder(View itemView, Sectiontab tab) {
            super(itemView);
            amenity1 = itemView.findViewById(R.id.amenity1);
            amenity2 = itemView.findViewById(com.peldelia.R.id.text2);
            amenity3 = itemView.findViewById(R.id.amenity3);
            JdCustomTextView amenityMore = itemView.findViewById(R.id.amenity_more);
            LinearLayout topRow = itemView.findViewById(R.id.top_row);
            amenityRow = itemView.findViewById(R.id.bottom_row);
            JdCustomTextView amenitiesTitle = itemView.findViewById(R.id.amenities_title);
            amenitiesContainer = itemView.findViewById(R.id.details_amenities);
            this.tab = tab;
        }
    }


    /** Fills the rating bars, the review summary, the friends' ratings and the rating chart. **/
    private void updateRatingBar(ScrollableRowHolder holder) {
        List<RatingnewBean> ratingList = detailsPojo.getResults().getRatingnewBeans();
        String raatingStr = "#updateRatingHorizontalBar ratingList:" + ratingList;

        if (ratingList != null) {
            try {
                // Up to four categories fill the bars: list index i goes to label, value and bar
                // i+1, and entries after the fourth are ignored.
                if (ratingList.size() > 0) {
                    holder.container.findViewById(R.id.rate_progress).setVisibility(View.VISIBLE);
                    for (int i = 0; i < ratingList.size(); i++) {
                        RatingnewBean ratingnewBean = ratingList.get(i);
                        switch (i) {
                            case 0:
                                TextView scoretext = holder.container.findViewById(R.id.label1);
                                TextView scoretextInt = holder.container.findViewById(R.id.val1);
                                ProgressBar progress1 = holder.container.findViewById(R.id.progress1);
                                float scoreVal = 0;
                                // Only the first bar checks for a null average; the other three
                                // expect it to be non-null.
                                if (ratingnewBean.getAvgrat() != null && !ratingnewBean.getAvgrat().isEmpty())
                                    scoreVal = Float.parseFloat(ratingnewBean.getAvgrat());
                                if (scoreVal != 0) {
                                    String mark = String.valueOf(scoreVal);
                                    // The value text is cut to three characters: 4.25 shows "4.2"
                                    // and 4.0 shows "4.0". A score of 0 leaves the text as it was.
                                    if (String.valueOf(scoreVal).trim().length() > 3) {
                                        scoretextInt.setText(mark.substring(0, 3));
                                    } else {
                                        scoretextInt.setText(mark);
                                    }
                                }
                                // The bar animates over one second from 0 to the score as a
                                // percentage of 5, so 3.5 fills to 70.
                                ProgressAnimation progressAnimation_1 = new ProgressAnimation(progress1, 0, (int) (100 * (scoreVal / 5)));
                                progressAnimation_1.setDuration(1000);
                                progress1.startAnimation(progressAnimation_1);
                                // Rate types are lowercased before AppUtils.capitalizeWords; only
                                // this first bar skips a missing type.
                                if (ratingnewBean.getRateType() != null && ratingnewBean.getRateType().trim().length() > 0)
                                    scoretext.setText(AppUtils.capitalizeWords(ratingnewBean.getRateType().toLowerCase()));
                                break;
                            case 1:
                                TextView scoretext_2 = holder.container.findViewById(R.id.label2);
                                TextView scoretextInt_2 = holder.container.findViewById(R.id.val2);
                                ProgressBar progress2 = holder.container.findViewById(R.id.progress2);
                                float scoreValue2 = 0;
                                if (!ratingnewBean.getAvgrat().isEmpty())
                                    scoreValue2 = Float.parseFloat(ratingnewBean.getAvgrat());
                                if (scoreValue2 != 0) {
                                    String mark = String.valueOf(scoreValue2);
                                    if (String.valueOf(scoreValue2).trim().length() > 3) {
                                        scoretextInt_2.setText(mark.substring(0, 3));
                                    } else {
                                        scoretextInt_2.setText(mark);
                                    }
                                }
                                ProgressAnimation progressAnimation_2 = new ProgressAnimation(progress2, 0, (int) (100 * (scoreValue2 / 5)));
                                progressAnimation_2.setDuration(1000);
                                progress2.startAnimation(progressAnimation_2);
                                scoretext_2.setText(AppUtils.capitalizeWords(ratingnewBean.getRateType().toLowerCase()));
                                break;
                            case 2:
                                TextView scoretext_3 = holder.container.findViewById(R.id.label3);
                                TextView scoretextInt_3 = holder.container.findViewById(R.id.val3);
                                ProgressBar progress3 = holder.container.findViewById(R.id.progress3);
                                float scoreValue3 = 0;
                                if (!ratingnewBean.getAvgrat().isEmpty())
                                    scoreValue3 = Float.parseFloat(ratingnewBean.getAvgrat());
                                if (scoreValue3 != 0) {
                                    String mark = String.valueOf(scoreValue3);
                                    if (String.valueOf(scoreValue3).trim().length() > 3) {
                                        scoretextInt_3.setText(mark.substring(0, 3));
                                    } else {
                                        scoretextInt_3.setText(mark);
                                    }
                                }
                                ProgressAnimation progressAnimation_3 = new ProgressAnimation(progress3, 0, (int) (100 * (scoreValue3 / 5)));
                                progressAnimation_3.setDuration(1000);
                                progress3.startAnimation(progressAnimation_3);
                                scoretext_3.setText(AppUtils.capitalizeWords(ratingnewBean.getRateType().toLowerCase()));
                                break;
                            case 3:
                                TextView scoretext_4 = holder.container.findViewById(R.id.label4);
                                TextView scoretextInt_4 = holder.container.findViewById(R.id.val4);
                                ProgressBar progress4 = holder.container.findViewById(R.id.progress4);
                                float scoreValue4 = 0;
                                if (!ratingnewBean.getAvgrat().isEmpty())
                                    scoreValue4 = Float.parseFloat(ratingnewBean.getAvgrat());
                                if (scoreValue4 != 0) {
                                    String mark = String.valueOf(scoreValue4);
                                    if (String.valueOf(scoreValue4).trim().length() > 3) {
                                        scoretextInt_4.setText(mark.substring(0, 3));
                                    } else {
                                        scoretextInt_4.setText(mark);
                                    }
                                }
                                ProgressAnimation progressAnimation_4 = new ProgressAnimation(progress4, 0, (int) (100 * (scoreValue4 / 5)));
                                progressAnimation_4.setDuration(1000);
                                progress4.startAnimation(progressAnimation_4);
                                scoretext_4.setText(AppUtils.capitalizeWords(ratingnewBean.getRateType().toLowerCase()));
                                break;
                        }
                    }
                } else
                    holder.container.findViewById(R.id.rate_progress).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            holder.container.findViewById(R.id.rate_progress).setVisibility(View.GONE);

        try {
            try {
                // The review text and the overall rating are set first; a rating of 0 or less
                // hides its view, and one that does not parse leaves it as it was.
                holder.reviewText.setText(detailsPojo.getResults().getRev_text());
                try {
                    Float comprating = Float.parseFloat(detailsPojo.getResults().getComprating());
                    if (comprating > 0) {
                        holder.ratingValue.setText(String.valueOf(comprating));
                    } else {
                        holder.ratingValue.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The review HTML and the confirmed-review count are filled only when the
                    // total review count is set and is not "0".
                    if (detailsPojo.getResults().getTotalReviews() != null && detailsPojo.getResults().getTotalReviews().trim().length() > 0 && !detailsPojo.getResults().getTotalReviews().equals("0")) {
                        final ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.newtheme_green));
                                ds.setUnderlineText(false);
                            }
                        };

                        Map<String, String> originalReviewMap = new LinkedHashMap<>();
                        if (detailsPojo.getResults().getReviewtextdata() != null && detailsPojo.getResults().getReviewtextdata().length() > 0) {
                            holder.reviewHtml.setText(Html.fromHtml(detailsPojo.getResults().getReviewtextdata()));
                        } else {
                            holder.reviewHtml.setVisibility(View.GONE);
                        }
                        if (HomepageHelper.isNotEmptyString(detailsPojo.getResults().getTotalReviews()) && !"0".equalsIgnoreCase(detailsPojo.getResults().getTotalReviews())) {
                            holder.reviewCountText.setText(detailsPojo.getResults().getTotalReviews() + " " + VectorApp.getInstance().getResources().getString(R.string.review_confirmed));
                        } else {
                            holder.reviewCountText.setText(VectorApp.getInstance().getResources().getString(R.string.review_confirmed));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception dc) {
                // ignored
            }

            // Friends who rated this business
            String friendsModelLog = "#updateRatingHorizontalBar ratingList mActivity.mFriendsRatingModel:" + fragment.friendsRatings;
            DetailPageData friendsModel = fragment.friendsRatings;
            // No friends data hides the friends line.
            if (friendsModel == null) {
                holder.friendsRatingLayout.setVisibility(View.GONE);
            } else {
                int friendCount = 0;
                String friendRating = "0";
                String friendName = "0";
                String friendNickName = "";
                String friendImageUrl = "";
                try {
                    // The friends' section ("frating"): its rating is the friends' review count
                    // and its item the friend shown (name, review_rate as price, photo as code).
                    DetailPageData.DetailContent friendsInfo = fragment.friendsRatings.getSection();
                    DetailPageData.DetailContent.ContentItem friend = friendsInfo.getDetailItem();
                    // The section's rating is the friends count that picks the wording below.
                    friendCount = friendsInfo.getRating();
                    if (friend != null) {
                        friendName = friend.getName();
                        friendRating = String.valueOf(friend.getPrice());
                        // pickName chooses between the empty nickname and the friend's name.
                        friendName = HomepageHelper.pickName(friendNickName, friendName);
                        friendImageUrl = friend.getCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String friendCountLog = "#updateRatingHorizontalBar ratingList mActivity.mFriendsRatingModel totalReviews:" + friendCount;
                String friendImageLog = "#updateRatingHorizontalBar ratingList mActivity.mFriendsRatingModel:" + fragment.friendsRatings + friendImageUrl;
                // A failed image load puts in the placeholder. Both listener methods return false,
                // so Glide still handles the target as usual.
                if (friendImageUrl != null) {
                    try {
                        if (friendImageUrl.trim().length() > 0) {
                            DrawableRequestBuilder<String> builder = Glide.with(fragment.getActivity()).load(friendImageUrl);
                            builder.transform(new CircleCropTransformation(VectorApp.getInstance()));
                            builder.listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    holder.friendImage.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_user_placeholder));
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            });
                            builder.into(holder.friendImage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // friendRating drops ".0", so 4.0 shows as "4/5". With 3 friends the line
                    // reads the name, "4/5" and "& 2" followed by other_friends; with 2 friends it
                    // uses the singular other_friend.
                    if (friendCount > 1) {
                        int otherFriends = friendCount - 1;
                        if (otherFriends == 1) {
                            AnalyticsTracker.with(fragment.getActivity()).setStyledText(fragment.getActivity(), "", friendName + " ", friendNickName, friendRating.replace(".0", "") + "/5 ", "& " + otherFriends + " " + VectorApp.getInstance().getResources().getString(R.string.other_friend), holder.friendsRatingText, AnalyticsTracker.STYLE_MULTIPLE, null, -1);
                            holder.friendsRatingLayout.setVisibility(View.VISIBLE);
                        } else {
                            AnalyticsTracker.with(fragment.getActivity()).setStyledText(fragment.getActivity(), "", friendName + " ", friendNickName, friendRating.replace(".0", "") + "/5 ", "& " + otherFriends + " " + VectorApp.getInstance().getResources().getString(R.string.other_friends), holder.friendsRatingText, AnalyticsTracker.STYLE_MULTIPLE, null, -1);
                            holder.friendsRatingLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (friendCount == 1) {
                        // A single friend uses the your_friend and rated_this strings around the
                        // name and rating.
                        AnalyticsTracker.with(fragment.getActivity()).setStyledText(fragment.getActivity(), VectorApp.getInstance().getResources().getString(R.string.your_friend) + " ", friendName + "  ", friendNickName, friendRating.replace(".0", "") + "/5 ", VectorApp.getInstance().getResources().getString(R.string.rated_this), holder.friendsRatingText, AnalyticsTracker.STYLE_SINGLE, null, -1);
                    } else {
                        holder.friendsRatingLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Rating chart
            if (fragment instanceof BusinessDetailsFragment) {
                // A non-empty rating trend fills the chart list and returns, which skips the hide
                // below.
                ArrayList<Double> ratingPercentages = fragment.ratingTrend;
                if (ratingPercentages != null && ratingPercentages.size() > 0) {
                    holder.ratingChartLayout.setVisibility(View.VISIBLE);
                    DoubleListAdapter chartAdapter = new DoubleListAdapter(fragment.ratingTrend);
                    holder.ratingChartList.setAdapter(chartAdapter);
                    return;
                }
            }
            holder.ratingChartLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * Also Listed In
    * */
    private void bindAlsoListedIn(DetailSectionAdapter.TableHolder holder) {
        // Lists up to four categories the business is also listed in, plus a "Show All" row when
        // there are more; each category opens its own category listing. Errors hide both the table
        // and the container.
        try {
            List<AlsoListedInBean> alsoListedInData = detailsPojo.getResults().getAlsoListedIn();
            holder.alsoListedContainer.removeAllViews();
            if (alsoListedInData == null || alsoListedInData.isEmpty()) {
                holder.alsoListedContainer.setVisibility(View.GONE);
                holder.alsoListedTable.setVisibility(View.GONE);
                return;
            }

            int itemCount = alsoListedInData.size() > 4 ? 5 : alsoListedInData.size(); // Show 4 items + "Show All"

            if (itemCount > 0) {
                // Example: 7 categories give 5 rows, the fifth being "Show All"; exactly 5 also
                // give four names and "Show All"; 3 give three names and no "Show All".
                for (int count = 0; count < itemCount; count++) {
                    AlsoListedInBean item = alsoListedInData.get(count);
                    String category = item.getCategory();
                    View layout;
                    if (!fragment.hideReport.equals("1")) {
                        layout = fragment.getActivity().getLayoutInflater().inflate(R.layout.custom_alsolistedin, null);
                    } else {
                        if (fragment.bannerShown) {
                            layout = fragment.getActivity().getLayoutInflater().inflate(R.layout.custom_alsolistedin, null);
                        } else {
                            layout = fragment.getActivity().getLayoutInflater().inflate(R.layout.custom_alsolistedin, null);
                        }
                    }
                    JdCustomTextView listingText = layout.findViewById(R.id.listingText);
                    // The listing text is always hidden; only the category text shows.
                    listingText.setVisibility(View.GONE);

                    final TextView categoryText = layout.findViewById(R.id.categoryText);
                    if (count == 4) {
                        //"Show All" item, style it differently
                        categoryText.setTextColor(fragment.getActivity().getResources().getColor(R.color.pureblack));
                        categoryText.setText(VectorApp.getInstance().getResources().getString(R.string.show_all));
                        categoryText.setOnClickListener(v -> onShowAlsoListedIn(v));
                    } else {
                        try {
                            // Use "categoryln" when it is set, else "category"
                            String finalCategory = ((businessJson.optJSONArray("AlsoListedIn").optJSONObject(count).optString("categoryln") != null && businessJson.optJSONArray("AlsoListedIn").optJSONObject(count).optString("categoryln").length() > 0) ? businessJson.optJSONArray("AlsoListedIn").optJSONObject(count).optString("categoryln") : businessJson.optJSONArray("AlsoListedIn").optJSONObject(count).optString("category"));
                            categoryText.setText(finalCategory);
                        } catch (Exception e) {
                            // Fall back to the category of the bean
                            categoryText.setText(category);
                        }

                        // The click passes this row's bean, so the deep link uses its category and
                        // ids.
                        categoryText.setOnClickListener(v -> {
                            onAlsoListedInClick(item, v);
                        });
                    }

                    holder.alsoListedContainer.addView(layout);
                }

                holder.alsoListedTable.setVisibility(View.VISIBLE);
            } else {
                holder.alsoListedContainer.setVisibility(View.GONE);
                holder.alsoListedTable.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.alsoListedContainer.setVisibility(View.GONE);
            holder.alsoListedTable.setVisibility(View.GONE);
        }
    }


    /**
     * Logs an offers event and opens the offers sheet from the tab's API call URL, with the tab
     * name as title and the doc id.
     */
    private void openTab(Sectiontab tab, View view) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsTracker.KEY_CATEGORY, "dtlpg");
            map.put(AnalyticsTracker.KEY_ACTION, "offers");
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1"))
                map.put(AnalyticsTracker.KEY_LABEL, "71");
            AnalyticsTracker.getInstance().logEvent(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OffersBottomSheet offersBottomSheet = OffersBottomSheet.newInstance(tab.getApicall(), tab.getTabname(), fragment.docId);
        fragment.showOffers(offersBottomSheet);
    }

    /**
     * Logs an add-photo event, then opens the photo upload screen. The screen gets the doc id,
     * name, paid status, review count, star rating and the owner flag; this parameter hides the
     * field of the same name.
     */
    private void openAddPhoto(BusinessDetailsFragment fragment) {

        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsTracker.KEY_CATEGORY, "dtlpg");
            map.put(AnalyticsTracker.KEY_ACTION, "addphoto");
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1"))
                map.put(AnalyticsTracker.KEY_LABEL, "71");
            AnalyticsTracker.getInstance().logEvent(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(fragment.getActivity(), UploadBusinessPhotos.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("docid", fragment.docId);
        intent.putExtra("compName", detailsPojo.getResults().getName());
        intent.putExtra("paid_status", detailsPojo.getResults().getPaidstatus());
        intent.putExtra("totalRating", detailsPojo.getResults().getTotalReviews());
        intent.putExtra("starRating", detailsPojo.getResults().getComprating());
        intent.putExtra("mIsVendorLoggedIn", fragment.isOwner);
        fragment.startActivity(intent);
        // The slide-up animation is applied right after the start call so it covers this screen
        // change.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay_in_place);
    }


    /**
     * Fills up to three amenity texts from the page JSON array under key. A missing or empty array
     * collapses the container to zero height. Exactly two entries hide the bottom row.
     */
    private void bindAmenities(AmenitiesViewHolder holder, String key, String sectionTitle) {

        try {
            JSONArray amenitiesArray = fragment.detailsJson.optJSONArray(key);
            if (amenitiesArray == null || amenitiesArray.length() == 0) {
                // Collapse container if no data
                ViewGroup.LayoutParams params = holder.amenitiesContainer.getLayoutParams();
                params.height = 0;
                holder.amenitiesContainer.setLayoutParams(params);
                holder.amenitiesContainer.setVisibility(View.GONE);
            }
            if (amenitiesArray != null) {
                String msg = "Alex Amenities JSONArray : " + amenitiesArray.toString();
                if (amenitiesArray.length() == 2) {
                    holder.amenityRow.setVisibility(View.GONE);
                }
                // Entries past the third are ignored, so 5 amenities fill three texts.
                int mount = amenitiesArray.length() > 3 ? 3 : amenitiesArray.length();
                for (int i = 0; i < mount; i++) {
                    String amenity = amenitiesArray.optString(i);
                    if (i == 0) {
                        holder.amenity1.setText(amenity);
                    } else if (i == 1) {
                        holder.amenity2.setText(amenity);
                    } else if (i == 2) {
                        holder.amenity3.setText(amenity);
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

    /**
     * Holder whose container receives the line of contact numbers.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private final LinearLayout contactContainer;

        public ContactViewHolder(View itemView, Sectiontab sectionTab) {
            super(itemView);
            this.itemView = itemView;
            contactContainer = itemView.findViewById(R.id.crf_contact_number_container);
        }
    }

    /**
     * Titles the buyer interaction row and fills a three-column grid with a copy of the attribute
     * list; an empty list or any error hides the container.
     */
    private void bindBuyerInteraction(BuyerInteractionViewHolder holder, Sectiontab sectionTab) {
        try {
            if (sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0) {
                holder.titleText.setText(sectionTab.getTabnameln());
            } else if (sectionTab.getTabname() != null && sectionTab.getTabname().length() > 0) {
                holder.titleText.setText(sectionTab.getTabname());
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.getActivity(), 3);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            if (detailsPojo.getResults().getBuyerInteration() != null && detailsPojo.getResults().getBuyerInteration().size() > 0) {
                List<Attribute> attributes = new ArrayList<>(detailsPojo.getResults().getBuyerInteration());
                KeyValueAdapter keyValueAdapter = new KeyValueAdapter(attributes);
                holder.recyclerView.setAdapter(keyValueAdapter);
            } else {
                holder.container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.container.setVisibility(View.GONE);
        }

    }

    /**
     * Titles the certifications row and shows certificate images in a horizontal gallery (adapter
     * mode 0); with no certificates the list is left as it is.
     */
    private void bindCertificates(NestedListViewHolder nestedListViewHolder, Sectiontab sectionTab) {
        if (sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0) {
            nestedListViewHolder.titleText.setText(sectionTab.getTabnameln());
        } else if (sectionTab.getTabname() != null && sectionTab.getTabname().length() > 0) {
            nestedListViewHolder.titleText.setText(sectionTab.getTabname());
        }
        if (detailsPojo.getResults() != null && detailsPojo.getResults().getCeertificateDetail() != null) {
            if (detailsPojo.getResults().getCeertificateDetail().getCertificateList() != null && detailsPojo.getResults().getCeertificateDetail().getCertificateList().size() > 0) {
                ImageGalleryAdapter imageGalleryAdapter = new ImageGalleryAdapter(detailsPojo.getResults().getCeertificateDetail().getCertificateList(), 0, detailsPojo);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                nestedListViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                nestedListViewHolder.recyclerView.setAdapter(imageGalleryAdapter);
            }
        }
    }

    /**
     * Opens a sheet for the JSON object under the tab's use node; docId is passed as the sheet's
     * first argument, and the node must hold an object.
     */
    private void showDialog(String docId, Sectiontab tabName, String title, View view) {
        DetailsBottomSheet detailsBottomSheet = DetailsBottomSheet.newInstance(docId, fragment.detailsJson.optJSONObject(tabName.getUsenode()).toString(), title, detailsPojo, fragment);
        fragment.showCommonFragment(detailsBottomSheet);
    }

    /**
     * Merges the contact, mobile, toll-free and virtual numbers into one line of tappable numbers.
     * Each field is split on commas and appended in that order, so contact "111,222" and mobile
     * "333" give 111, 222, 333. Empty fields add nothing. All four fields must be non-null.
     */
    private void bindContacts(ContactViewHolder viewHolder) {
        viewHolder.contactContainer.removeAllViews();
        ArrayList<String> list = new ArrayList<>();
        String contact = detailsPojo.getResults().getContact();
        String mobile = detailsPojo.getResults().getMobile();
        String tollfree = detailsPojo.getResults().getTollfree();
        String vnumber = detailsPojo.getResults().getVNumber();
        String[] arr1 = null, arr2 = null, arr3 = null;
        String[] arr4 = null;
        // String.split drops trailing empty pieces, so "111," adds only 111, while the empty
        // middle piece of "111,,222" is kept.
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
        // With no numbers nothing is added to the container, which was emptied above.
        if (!list.isEmpty()) {
            View convertView = fragment.getLayoutInflater().inflate(R.layout.new_contact_number_list_item, null);
            ImageView crf_call_icon = convertView.findViewById(com.peldelia.R.id.icon);
            TextView contactView = convertView.findViewById(R.id.itemNameTextView);
            crf_call_icon.setImageDrawable(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.call_icon_green));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (int j = 0; j < list.size(); j++) {
                String item = list.get(j);
                // The item may carry HTML. The spans cover the rendered text, while
                // CallLinkSpan still receives the raw item string.
                SpannableString number = new SpannableString(Html.fromHtml(item));
                number.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, number.length(), 0);
                number.setSpan(new CallLinkSpan(item, fragment.getActivity()), 0, number.length(), 0);
                number.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.dial_color)), 0, number.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.append(number);
                // Numbers are joined by a comma and two spaces, with none after the last.
                if (j != list.size() - 1)
                    builder.append(",  ");
            }
            // The font is loaded from the app's assets on every bind.
            Typeface tfSemiBold = Typeface.createFromAsset(fragment.getActivity().getAssets(), "fonts/OpenSans-Semibold.ttf");
            contactView.setTypeface(tfSemiBold);
            // LinkMovementMethod passes taps on to each number's CallLinkSpan.
            contactView.setMovementMethod(LinkMovementMethod.getInstance());
            contactView.setText(builder, TextView.BufferType.SPANNABLE);
            viewHolder.contactContainer.addView(convertView);
        }
    }

    /**
     * Fills the hotel score row: title, overall rating, rating type, terms and extra info (the
     * last three as HTML), each hidden when empty, plus a horizontal chip list from the slider
     * entries.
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
            if (scoreslider.getSlider() != null && scoreslider.getSlider().size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                ratingViewHolder.chipList.setLayoutManager(linearLayoutManager);
                SliderAdapter sliderAdapter = new SliderAdapter(scoreslider.getSlider());
                ratingViewHolder.chipList.setAdapter(sliderAdapter);
            }
        }
    }

    /**
     * Handles taps on a plain tab row. "Edit this listing" opens the edit page. A "Website" action
     * opens the page JSON value under the use node. "Web_Redirect" opens its URL, first checking
     * login and the app lock when the URL contains the payment marker checked below.
     */
    private void onTabClicked(Sectiontab sectionTab, View view) {
        String title = sectionTab.getTabname();
        String docId = sectionTab.getUsenode();
        // The tab name is compared as text, in any case.
        if (title != null && title.equalsIgnoreCase("Edit this listing")) {
            try {
                HashMap<String, String> extras = new HashMap<>();
                extras.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                extras.put(AnalyticsTracker.KEY_ACTION, "editlisting");
                if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                    extras.put(AnalyticsTracker.KEY_CATEGORY, "71");
                }
                AnalyticsTracker.getInstance().logEvent(extras);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // HomepageHelper builds the edit URL from the section's redirection URL.
            String editUrl = HomepageHelper.buildRedirectUrl(sectionTab.getRedirectionUrl(), fragment.getActivity());
            HomepageHelper.openWebViewWithTitle(fragment.getActivity(), editUrl, VectorApp.getInstance().getResources().getString(R.string.reqd_call_back));
        } else {
            String typeViewAction = sectionTab.getTypeViewAction();
            String redirectionUrl = sectionTab.getRedirectionUrl();
            // getTypeViewAction must be non-null whenever the use node is set.
            if (docId != null && !docId.isEmpty() && sectionTab.getTypeViewAction().equalsIgnoreCase("Website")) {
                String website = fragment.detailsJson.optString(docId, "");
                // The "website" node opens through openWebsite and other nodes open as a plain
                // URL; both log the same click.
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

                    // The URL waits in searchText while the lock state is settled. With no stored
                    // lock flag, the security dialog shows, and its onLockEnable opens the URL or
                    // prompts for credentials. Flag "0" opens it at once. Any other flag prompts
                    // for device credentials.
                    if (HomepageHelper.hasUserNumber()) {
                        searchText = redirectionUrl;
                        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null) != null) {
                            // "0" means the app lock is off, so the page opens without credential check
                            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null) != null && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null).length() > 0 && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null).equalsIgnoreCase("0")) {
                                if (searchText != null && searchText.length() > 0) {
                                    HomepageHelper.openUrl(fragment.getActivity(), searchText, "");
                                }
                            } else {
                                DeviceCredentialHelper.getInstance().startCredentialPromptFor(fragment.getActivity(), fragment);
                            }
                        } else {
                            showDialog();
                        }
                    } else {
                        // Users with no stored number log in first; the login request carries the
                        // URL and returns with code 994.
                        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("calledFrom", "jd_pay");
                            obj.put("url", redirectionUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
                        fragment.startActivityForResult(intent, 994);


                    }


                } else {
                    HomepageHelper.openUrl(fragment.getActivity(), redirectionUrl, "");
                }
            }
        }
    }

    private int currentIndex;

    /**
     * Binds the full business header: back and share controls, header text through
     * bindDetailsHeader, the price banner, then either a short result-card view from actionHandler
     * or the full set. The full set is the verified badge, catalogue more button, avatar, and the
     * call, map and menu or message actions.
     */
    private void bindHolder(FullDetailHolder holder) {
        View rootView = holder.root;
        Sectiontab sectionTab = holder.section;


        // The back control finishes the activity, and the report button shares the page.
        rootView.findViewById(R.id.video_back).setOnClickListener(v -> onCloseClick(v));
        rootView.findViewById(R.id.report_btn).setOnClickListener(v -> onRefreshClick(v));

        bindDetailsHeader(holder, sectionTab);

        // the first price entry's type decides which header views are styled and shown (the
        // same block as the result card's price line)
        if (resultPage != null && resultPage.getPriceList() != null && !resultPage.getPriceList().isEmpty() && resultPage.getPriceList().get(0) != null) {
            if (resultPage.getPriceList().get(0).getType() != null) {
                // Type 2 styles the header layout with title, price text and unit text, and hides
                // subtitle and banner.
                if (resultPage.getPriceList().get(0).getType() == 2) {
                    // Colours are strings read by Color.parseColor, for example "#FF0000".
                    if (resultPage.getPriceList().get(0).getBackgroundColor() != null && resultPage.getPriceList().get(0).getBackgroundColor().trim().length() > 0) {
                        holder.headerLayout.setBackgroundColor(Color.parseColor(resultPage.getPriceList().get(0).getBackgroundColor()));
                    }
                    if (resultPage.getPriceList().get(0).getTextColor() != null && resultPage.getPriceList().get(0).getTextColor().trim().length() > 0) {
                        holder.titleText.setTextColor(Color.parseColor(resultPage.getPriceList().get(0).getTextColor()));
                    }
                    if (resultPage.getPriceList().get(0).getText() != null && resultPage.getPriceList().get(0).getText().trim().length() > 0) {
                        holder.titleText.setText(resultPage.getPriceList().get(0).getText());
                        holder.headerLayout.setVisibility(View.VISIBLE);
                        holder.subtitleText.setVisibility(View.GONE);
                        holder.bannerLayout.setVisibility(View.GONE);
                        holder.titleText.setVisibility(View.VISIBLE);
                    } else {
                        holder.headerLayout.setVisibility(View.GONE);
                        holder.titleText.setVisibility(View.GONE);
                    }
                    if (resultPage.getPriceList().get(0).getPriceText() != null && resultPage.getPriceList().get(0).getPriceText().trim().length() > 0) {
                        holder.extraText.setText(resultPage.getPriceList().get(0).getPriceText());
                        holder.extraText.setVisibility(View.VISIBLE);
                    } else {
                        holder.extraText.setVisibility(View.GONE);
                    }
                    if (resultPage.getPriceList().get(0).getPriceColor() != null && resultPage.getPriceList().get(0).getPriceColor().trim().length() > 0) {
                        holder.extraText.setTextColor(Color.parseColor(resultPage.getPriceList().get(0).getPriceColor()));
                        holder.extraText2.setTextColor(Color.parseColor(resultPage.getPriceList().get(0).getPriceColor()));
                    }
                    if (resultPage.getPriceList().get(0).getUnitText() != null && resultPage.getPriceList().get(0).getUnitText().trim().length() > 0) {
                        holder.extraText2.setText(resultPage.getPriceList().get(0).getUnitText());
                        holder.extraText2.setVisibility(View.VISIBLE);
                    } else {
                        holder.extraText2.setVisibility(View.GONE);
                    }
                } else if (resultPage.getPriceList().get(0).getType() == 1) {
                    if (resultPage.getPriceList().get(0).getBackgroundColor() != null && resultPage.getPriceList().get(0).getBackgroundColor().trim().length() > 0) {
                        holder.bannerLayout.setBackgroundColor(Color.parseColor(resultPage.getPriceList().get(0).getBackgroundColor()));
                    }
                    if (resultPage.getPriceList().get(0).getTextColor() != null && resultPage.getPriceList().get(0).getTextColor().trim().length() > 0) {
                        holder.bannerText.setTextColor(Color.parseColor(resultPage.getPriceList().get(0).getTextColor()));
                    }
                    if (resultPage.getPriceList().get(0).getUnitText() != null && resultPage.getPriceList().get(0).getUnitText().trim().length() > 0) {
                        holder.infoText.setText(resultPage.getPriceList().get(0).getUnitText());
                        holder.infoText.setVisibility(View.VISIBLE);
                    } else {
                        holder.infoText.setVisibility(View.GONE);
                    }
                    if (resultPage.getPriceList().get(0).getPriceColor() != null && resultPage.getPriceList().get(0).getPriceColor().trim().length() > 0) {
                        holder.infoText.setTextColor(Color.parseColor(resultPage.getPriceList().get(0).getPriceColor()));
                        holder.infoText2.setTextColor(Color.parseColor(resultPage.getPriceList().get(0).getPriceColor()));
                    }
                    if (resultPage.getPriceList().get(0).getSubText() != null && resultPage.getPriceList().get(0).getSubText().trim().length() > 0) {
                        holder.infoText2.setText(resultPage.getPriceList().get(0).getSubText());
                        holder.infoText2.setVisibility(View.VISIBLE);
                    } else {
                        holder.infoText2.setVisibility(View.GONE);
                    }
                    if (resultPage.getPriceList().get(0).getText() != null && resultPage.getPriceList().get(0).getText().trim().length() > 0) {
                        holder.bannerText.setText(resultPage.getPriceList().get(0).getText());
                        holder.bannerLayout.setVisibility(View.VISIBLE);
                        holder.headerLayout.setVisibility(View.GONE);
                        holder.subtitleText.setVisibility(View.GONE);
                        holder.bannerText.setVisibility(View.VISIBLE);
                    } else {
                        holder.bannerLayout.setVisibility(View.GONE);
                        holder.bannerText.setVisibility(View.GONE);
                    }
                } else if (resultPage.getPriceList().get(0).getType() == 0) {
                    if (resultPage.getPriceList().get(0).getTextColor() != null && resultPage.getPriceList().get(0).getTextColor().trim().length() > 0) {
                        holder.subtitleText.setTextColor(Color.parseColor(resultPage.getPriceList().get(0).getTextColor()));
                    }
                    if (resultPage.getPriceList().get(0).getText() != null && resultPage.getPriceList().get(0).getText().trim().length() > 0) {
                        holder.subtitleText.setText(resultPage.getPriceList().get(0).getText());
                        holder.subtitleText.setVisibility(View.VISIBLE);
                        holder.bannerLayout.setVisibility(View.GONE);
                        holder.headerLayout.setVisibility(View.GONE);
                    } else {
                        holder.subtitleText.setVisibility(View.GONE);
                    }
                }
            }

        }

        // With a result-card section and an override image, only name and area are set and the
        // method returns early. The section's result flag is then cleared, so the next bind of
        // this row takes the full path.
        if (sectionTab.isResult() && actionHandler != null &&  actionHandler.getImage() != null ) {

            try
            {
                String name = null;

                // The company name wins, then the name, else an empty string.
                if ( actionHandler.getCompanyName() != null &&  actionHandler.getCompanyName().length() > 0)
                    name =  actionHandler.getCompanyName();
                else if (actionHandler.getName() != null && actionHandler.getName().length() > 0)
                    name = actionHandler.getName();
                else if (actionHandler.getName() == null || actionHandler.getName().length() <= 0)
                    name = "";

                holder.nameText.setText(name);

                String logText = "company name ====" + name;
                holder.areaText.setVisibility(View.VISIBLE);
                holder.areaText.setText(actionHandler.getArea() != null && actionHandler.getArea().length() > 0 ? actionHandler.getArea() : "");

            }
            catch (Exception ex)
            {
                holder.areaText.setVisibility(View.GONE);
            }


            List<ResultsBean.CatalogueBean.ResBean> resBeans = new ArrayList<>();
            ResultsBean.CatalogueBean catalogueBean = new ResultsBean.CatalogueBean();
            ResultsBean.CatalogueBean.ResBean bean = new ResultsBean.CatalogueBean.ResBean();
            bean.setIo(actionHandler.getImage());
            resBeans.add(0, bean);
            catalogueBean.setRes(resBeans);
            sectionTab.setResult(false);
            return;
        }

        // The verified badge shows only for the exact value "1".
        if (detailsPojo.getResults().getVerified() != null) {

            if (!detailsPojo.getResults().getVerified().isEmpty()) {
                if (detailsPojo.getResults().getVerified().equals("1")) {
                    rootView.findViewById(R.id.verify_icon).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.verify_icon).setVisibility(View.GONE);
                }
            } else {
                rootView.findViewById(R.id.verify_icon).setVisibility(View.GONE);
            }

        } else {
            rootView.findViewById(R.id.verify_icon).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.video_ic_drop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageHelper.showToastLow(VectorApp.getInstance(), "Notification Clicked");
            }
        });

        // The share button shares the business details link.
        rootView.findViewById(2131363494).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDetails(fragment);
            }
        });

        ResultsBean.CatalogueBean catalogueBean = null;

        if (detailsPojo != null && detailsPojo.getResults() != null && detailsPojo.getResults().getCatalogue() != null)
            catalogueBean = detailsPojo.getResults().getCatalogue();
        // With an override image, the first catalogue entry is replaced by a new one carrying the
        // override image and the old entry's "it" value. This changes the list inside detailsPojo.
        if (catalogueBean != null) {
            List<ResultsBean.CatalogueBean.ResBean> resBeans = catalogueBean.getRes();
            try {
                if (actionHandler != null && actionHandler.getImage() != null && actionHandler.getImage().length() > 0)
                    if (resBeans != null && resBeans.size() > 0) {
                        ResultsBean.CatalogueBean.ResBean bean = new ResultsBean.CatalogueBean.ResBean();
                        bean.setIo(actionHandler.getImage());
                        bean.setIt(resBeans.get(0).getIt());
                        resBeans.set(0, bean);
                    }
            } catch (Exception ex) {
            }


            try {
                // The more button opens photo upload unless both the "dn" list and the catalogue
                // entries are non-empty.
                if (catalogueBean != null && catalogueBean.getDn() != null && catalogueBean.getDn().size() > 0) {
                    if (resBeans != null && resBeans.size() > 0) {
                        holder.moreButton.setVisibility(View.GONE);
                        RecyclerView.Adapter catalogueAdapterr = holder.recyclerView.getAdapter();
                    } else {
                        holder.moreButton.setVisibility(View.VISIBLE);
                        holder.moreButton.setOnClickListener(v1 -> onRefreshClick2(v1));
                    }
                } else {
                    holder.moreButton.setVisibility(View.VISIBLE);
                    holder.moreButton.setOnClickListener(v1 -> onRefreshClick2(v1));
                }
            } catch (Exception ex) {

            }


        } else {
            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 0);
            } catch (Exception ex) {

            }

        }


        // The avatar loads from the user image URL. A failure hides the view; success shows it and
        // sets imageLoaded. Returning false lets Glide still set the image.
        BitmapRequestBuilder requestBuilder = Glide.with(fragment.getActivity())
                .load((detailsPojo.getResults().getUserimage()))
                .asBitmap();
        requestBuilder.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                holder.avatarView.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                imageLoaded = true;
                holder.avatarView.setVisibility(View.VISIBLE);
                return false;
            }
        });
        requestBuilder.into(holder.avatarView);


        // Calling is turned off when there are no numbers or the closed-down flag is "2";
        // otherwise the call container runs callBusiness.
        if (detailsPojo.getResults().getContactList() == null ||
                detailsPojo.getResults().getContactList().isEmpty() ||
                (detailsPojo.getResults().getCloseddown_flag() != null &&
                        detailsPojo.getResults().getCloseddown_flag().equals("2"))) {

            holder.callIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_detail_page_call_disabled));
            holder.callIcon.setClickable(false);
            holder.callIcon.setEnabled(false);
            holder.callContainer.findViewById(R.id.call_container).setClickable(false);
            holder.callContainer.findViewById(R.id.call_container).setEnabled(false);

        } else {
            holder.callContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBusiness();
                }
            });
        }

        // The map action is turned off without a map pointer (null, empty or "0") or when the
        // closed-down flag is "2"; otherwise it runs requestLocation and logs a direction event.
        if (detailsPojo.getResults().getMappointer() == null ||
                detailsPojo.getResults().getMappointer().isEmpty() ||
                detailsPojo.getResults().getMappointer().equals("0")) {

            holder.mapIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_detail_page_location_disabled));
            holder.mapIcon.setClickable(false);
            holder.mapIcon.setEnabled(false);
            holder.mapContainer.findViewById(R.id.location_container).setClickable(false);
            holder.mapContainer.findViewById(R.id.location_container).setEnabled(false);

        } else {
            if (detailsPojo.getResults().getCloseddown_flag() != null && detailsPojo.getResults().getCloseddown_flag().equals("2")) {
                holder.mapIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_detail_page_location_disabled));
                holder.mapIcon.setClickable(false);
                holder.mapIcon.setEnabled(false);
                holder.mapContainer.findViewById(R.id.location_container).setClickable(false);
                holder.mapContainer.findViewById(R.id.location_container).setEnabled(false);
            } else {
                holder.mapContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestLocation(detailsPojo);
                        try {
                            HashMap<String, String> map = new HashMap<>();
                            map.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                            map.put(AnalyticsTracker.KEY_ACTION, "direction");
                            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1"))
                                map.put(AnalyticsTracker.KEY_CATEGORY, "71");
                            AnalyticsTracker.getInstance().logEvent(map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        try {
            // The third action slot shows, in this order of preference: a catalogue label when
            // catalog_flag is "1", the first menu entry, a message option, an email enquiry, or a
            // turned-off message icon.
            if (detailsPojo.getResults() != null && detailsPojo.getResults().getCatalog_flag() != null && detailsPojo.getResults().getCatalog_flag().equalsIgnoreCase("1")) {
                try {
                    holder.menuIcon.setVisibility(View.VISIBLE);
                    holder.menuLabel.setText("Catalogue");
                    holder.messageContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Menu entries are read by position: 0 is the label, 1 the URL opened on click,
                // and 2 an optional icon URL loaded at 60 by 60.
                if (detailsPojo.getResults().getMenu() != null && detailsPojo.getResults().getMenu().size() > 0) {
                    holder.menuIcon.setVisibility(View.VISIBLE);
                    holder.menuLabel.setText(detailsPojo.getResults().getMenu().get(0));
                    if (detailsPojo.getResults().getMenu().size() > 2) {
                        if (detailsPojo.getResults().getMenu().get(2) != null && detailsPojo.getResults().getMenu().get(2).length() > 0) {
                            BitmapRequestBuilder thumbnailRequestt = Glide
                                    .with(VectorApp.getInstance())
                                    .load(detailsPojo.getResults().getMenu().get(2))
                                    .asBitmap();

                            {

                                thumbnailRequestt.centerCrop();
                                thumbnailRequestt.override(60, 60);
                                thumbnailRequestt.diskCacheStrategy(DiskCacheStrategy.ALL);
                                thumbnailRequestt.into(holder.menuIcon);
                            }
                        } else {
                            holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_detail_page_menu));
                        }
                    }
                    holder.messageContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                HashMap<String, String> map = new HashMap<>();
                                map.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                map.put(AnalyticsTracker.KEY_ACTION, "menu");
                                if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1"))
                                    map.put(AnalyticsTracker.KEY_CATEGORY, "71");
                                AnalyticsTracker.getInstance().logEvent(map);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (detailsPojo.getResults().getMenu().size() > 1) {
                                    HomepageHelper.openUrl(fragment.getActivity(), (detailsPojo.getResults().getMenu().get(1)), VectorApp.getInstance().getResources().getString(R.string.error_open_url));
                                    AnalyticsTracker.getInstance().logClick("dtpg", detailsPojo.getResults().getMenu().get(0), detailsPojo.getDocId());


                                }
                            } catch (Exception ex) {
                            }

                        }


                    });
                } else {
                    holder.menuIcon.setVisibility(View.VISIBLE);
                    // Closed-down flag "2" turns messaging off before any other check.
                    if (detailsPojo.getResults().getCloseddown_flag() != null && detailsPojo.getResults().getCloseddown_flag().equals("2")) {
                        holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_message_disabled));
                        holder.menuIcon.setClickable(false);
                        holder.menuIcon.setEnabled(false);
                        holder.messageContainer.findViewById(R.id.message_container).setClickable(false);
                        holder.messageContainer.findViewById(R.id.message_container).setEnabled(false);
                    } else if (detailsPojo.getResults().getmMessageModelList() != null && detailsPojo.getResults().getmMessageModelList().size() > 0
                            && !detailsPojo.getResults().getCloseddown_flag().equals("1")) {

                        // The first message model supplies the icon and label, with the message
                        // drop icon and the message_now string as fallbacks.
                        if (detailsPojo.getResults().getmMessageModelList().get(0) != null && detailsPojo.getResults().getmMessageModelList().get(0).getIcon() != null && detailsPojo.getResults().getmMessageModelList().get(0).getIcon().length() > 0) {
                            BitmapRequestBuilder thumbnailRequestt = Glide
                                    .with(VectorApp.getInstance())
                                    .load(detailsPojo.getResults().getmMessageModelList().get(0).getIcon())
                                    .asBitmap();

                            {

                                thumbnailRequestt.centerCrop();
                                thumbnailRequestt.override(60, 60);
                                thumbnailRequestt.diskCacheStrategy(DiskCacheStrategy.ALL);
                                thumbnailRequestt.into(holder.menuIcon);
                            }
                        } else {
                            holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_message_drop));
                        }
                        if (detailsPojo.getResults().getmMessageModelList().get(0) != null && detailsPojo.getResults().getmMessageModelList().get(0).getName() != null && detailsPojo.getResults().getmMessageModelList().get(0).getName().length() > 0) {
                            holder.menuLabel.setText(detailsPojo.getResults().getmMessageModelList().get(0).getName());
                        } else {
                            holder.menuLabel.setText(VectorApp.getInstance().getResources().getString(R.string.message_now));
                        }
                        holder.messageContainer.findViewById(R.id.message_container).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                    map.put(AnalyticsTracker.KEY_ACTION, "message");
                                    if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1"))
                                        map.put(AnalyticsTracker.KEY_CATEGORY, "71");
                                    AnalyticsTracker.getInstance().logEvent(map);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // The chat type is compared with one fixed string. That type
                                    // needs a stored user number before toggleLoading opens the
                                    // best deal flow; otherwise login starts with code 994.
                                    if (detailsPojo.getResults().getmMessageModelList().get(0).getChatType().equals("What's app")) {
                                        if (HomepageHelper.hasUserNumber()) {
                                            toggleLoading();
                                        } else {
                                            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                                            JSONObject verifyObj = new JSONObject();
                                            verifyObj.put("calledFrom", "whats_app");
                                            intent.putExtra(LoginActivity.verificationObjExtra, verifyObj.toString());
                                            fragment.startActivityForResult(intent, 994);
                                        }

                                    } else if (detailsPojo.getResults().getEmail() != null && !detailsPojo.getResults().getEmail().trim().isEmpty()) {
                                        // Otherwise an email on the page opens the enquiry mail
                                        // screen, again after login when needed; with neither, the
                                        // icon and container are turned off at click time.
                                        if (HomepageHelper.hasUserNumber()) {
                                            openEnquiryMail();
                                        } else {
                                            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                                            JSONObject verifyObj = new JSONObject();
                                            verifyObj.put("calledFrom", "enquiry_form");
                                            intent.putExtra(LoginActivity.verificationObjExtra, verifyObj.toString());
                                            fragment.startActivityForResult(intent, 994);
                                        }

                                    } else {
                                        holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_message_disabled));
                                        holder.menuIcon.setClickable(false);
                                        holder.menuIcon.setEnabled(false);
                                        holder.messageContainer.findViewById(R.id.message_container).setClickable(false);
                                        holder.messageContainer.findViewById(R.id.message_container).setEnabled(false);
                                    }

                                } catch (Exception e) {
                                    // the click is only logged when the message action fails
                                    try {
                                        AnalyticsTracker.getInstance().logClick("dtpg", "message", detailsPojo.getDocId());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    e.printStackTrace();
                                }

                            }


                        });
                    } else if (detailsPojo.getResults().getEmail() != null && !detailsPojo.getResults().getEmail().trim().isEmpty()
                            && !detailsPojo.getResults().getCloseddown_flag().equals("1")) {
                        // With no message models but an email, the message action opens the
                        // enquiry mail screen.
                        holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_message_drop));
                        holder.messageContainer.findViewById(R.id.message_container).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (HomepageHelper.hasUserNumber()) {
                                        openEnquiryMail();
                                    } else {
                                        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                                        JSONObject verifyObj = new JSONObject();
                                        verifyObj.put("calledFrom", "enquiry_form");
                                        intent.putExtra(LoginActivity.verificationObjExtra, verifyObj.toString());
                                        fragment.startActivityForResult(intent, 994);
                                    }

                                } catch (Exception ex) {
                                }
                            }
                        });
                    } else {
                        holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_message_disabled));
                        holder.menuIcon.setClickable(false);
                        holder.menuIcon.setEnabled(false);
                        holder.messageContainer.findViewById(R.id.message_container).setClickable(false);
                        holder.messageContainer.findViewById(R.id.message_container).setEnabled(false);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Fills the social row with its name, its icon and up to five share icons. The image list and
     * the link list come from comma-separated strings and are paired by position, so icon i opens
     * link i. Errors end the bind silently.
     */
    public void displaySocialNodes(IconGroupHolder holder, Sectiontab json)
    {
        try
        {
            String tag = "##displaySocialNodes "+"json:"+json;
            holder.nameText.setText(json.getTabnameln() != null && json.getTabnameln().length() > 0 ? json.getTabnameln() : json.getTabname());

            String iconUrl = json.getImg();
            BitmapRequestBuilder requestBuilder2 = Glide.with(VectorApp.getInstance())
                    .load(iconUrl)
                    .asBitmap();

            requestBuilder2.centerCrop();
            requestBuilder2.into(holder.icon);

            String ico1 = json.getSocialUrl();
            String url1 = json.getSociaImg();
            // getSocialUrl and getSociaImg must be non-null; a string with no comma splits into
            // one entry.
            final String links[] = ico1.split(",");

            String img[] = url1.split(",");
            // up to five share icons, one per image
            for(int i=0 ; i <img.length; i++)
            {
                if(i==0)
                {
                    BitmapRequestBuilder requestBuilder = Glide.with(fragment.getActivity())
                            .load(img[i])
                            .asBitmap();

                    requestBuilder.centerCrop();
                    requestBuilder.into(holder.shareIcon1);
                    holder.shareIcon1.setVisibility(View.VISIBLE);

                }
                else if(i==1)
                {
                    BitmapRequestBuilder requestBuilder = Glide.with(fragment.getActivity())
                            .load(img[i])
                            .asBitmap();

                    requestBuilder.centerCrop();
                    requestBuilder.into(holder.shareIcon2);
                    holder.shareIcon2.setVisibility(View.VISIBLE);

                }
                else if(i==2)
                {
                    BitmapRequestBuilder requestBuilder = Glide.with(fragment.getActivity())
                            .load(img[i])
                            .asBitmap();

                    requestBuilder.centerCrop();
                    requestBuilder.into(holder.shareIcon3);
                    holder.shareIcon3.setVisibility(View.VISIBLE);

                }
                else if(i==3)
                {
                    BitmapRequestBuilder requestBuilder = Glide.with(fragment.getActivity())
                            .load(img[i])
                            .asBitmap();

                    requestBuilder.centerCrop();
                    requestBuilder.into(holder.shareIcon4);
                    holder.shareIcon4.setVisibility(View.VISIBLE);

                }
                else if(i==4)
                {
                    BitmapRequestBuilder requestBuilder = Glide.with(fragment.getActivity())
                            .load(img[i])
                            .asBitmap();

                    requestBuilder.centerCrop();
                    requestBuilder.into(holder.shareIcon5);
                    holder.shareIcon5.setVisibility(View.VISIBLE);

                }

            }
            // Listeners are set on all five icons whatever the image count; each expects the link
            // list to reach its index.
            holder.shareIcon1.setOnClickListener((View view)->{
                openFirstLink(links,view);
            });
            holder.shareIcon2.setOnClickListener((View view)->{
                openSecondLink(links,view);
            });
            holder.shareIcon3.setOnClickListener((View view)->{
                openThirdLink(links,view);
            });
            holder.shareIcon4.setOnClickListener((View view)->{
                openFourthLink(links,view);
            });
            holder.shareIcon5.setOnClickListener((View view)->{
                openFifthLink(links,view);
            });
        }catch(Exception e){
        }
    }

    /**
     * Opens the social share screen for a review. With no stored user number it starts login with
     * code 994, and the login request carries the review id and type.
     */
    @Override
    public void openSocialShare(String revId,String type,View v)
    {
        if(!PrefKeys.hasUserNumber())
        {

            Intent i = new Intent(fragment.getActivity(), LoginActivity.class);
            JSONObject json = new JSONObject();
            try
            {
                json.put("calledFrom", "fromSocialShare");
                json.put("revid", revId);
                json.put("type", type);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String verifyData = json.toString();
            i.putExtra(LoginActivity.verificationObjExtra, verifyData);
            fragment.startActivityForResult(i, 994);
        }
        else
        {
            Intent intent = new Intent(fragment.getActivity(), SocialShareActivity.class);
            intent.putExtra("type",type);
            intent.putExtra("REVID",revId);
            fragment.getActivity().startActivity(intent);
        }
    }
    /**
     * Opens a review's photos. A review with one photo opens the sliding pager with the photo list
     * and the review position. Any other count opens the image viewer, with the photos converted
     * to ReviewPhoto and stored in VectorApp. Errors are ignored.
     */
    @Override
    public void onItemSelected(int position, int subPosition) {
        try {
            if (fragment.reviews.get(position).getPhotoList() != null && fragment.reviews.get(position).getPhotoList().size() == 1) {
                Intent intent = new Intent(fragment.getActivity(), ImageSlidingPager.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("imagedata", fragment.reviews.get(position).getPhotoList());
                intent.putExtra("name", detailsPojo.getResults().getName());
                intent.putExtra("area", detailsPojo.getResults().getArea());
                intent.putExtra("city", detailsPojo.getResults().getCity());
                intent.putExtra("position", position);
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                Intent intent = new Intent(fragment.getActivity(), ImageViewerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("doc_id", detailsPojo.getDocId());
                intent.putExtra("name", detailsPojo.getResults().getName());
                intent.putExtra("area", detailsPojo.getResults().getArea());
                intent.putExtra("city", detailsPojo.getResults().getCity());
                VectorApp.getInstance().setImages(toReviewPhotos(fragment.reviews.get(position).getPhotoList()), System.currentTimeMillis());
                intent.putExtra("time", System.currentTimeMillis());
                intent.putExtra("new_catelog", detailsPojo.getResults().getNewcatalog());
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        } catch (Exception e) {

        }
    }

    /**
     * The page's numbers in the form the number sheets take: PhoneContact keeps the dialled number
     * in provider, the doc id in label and the business name in number.
     */
    private ArrayList<PhoneContact> toPhoneContacts(List<PhoneNumberData> numbers) {
        ArrayList<PhoneContact> contacts = new ArrayList<>();
        for (PhoneNumberData number : numbers) {
            PhoneContact contact = new PhoneContact();
            contact.setProvider(number.getNumber());
            contact.setType(number.getType());
            contact.setDocId(number.getDocId());
            contact.setName(number.getName());
            contacts.add(contact);
        }
        return contacts;
    }

    /**
     * The review's photos in the form the image viewer reads from VectorApp.
     */
    private ArrayList<ReviewPhoto> toReviewPhotos(ArrayList<ReviewPhotoModel> photoList) {
        ArrayList<ReviewPhoto> photos = new ArrayList<>();
        for (ReviewPhotoModel model : photoList) {
            ReviewPhoto photo = new ReviewPhoto();
            photo.setCaption(model.getCaption());
            photo.setImgUrl(model.getImageUrl());
            photo.setThumbnail(model.getThumbnail());
            photo.setVideo(model.isVideo());
            photo.setVideoUrl(model.getVideoUrl());
            photos.add(photo);
        }
        return photos;
    }

    /**
     * A review tap shows the reaction popup at the touch point for that review, with the review
     * section's adapter position.
     */
    @Override
    public void onItemClick(int position, Point point) {
        onPointSelected(position, point, lastPosition);
    }
    /**
     * Opens the in-app route screen to the business. Destination coordinates are parsed from the
     * page and left out if they do not parse. The user values from VectorApp go under the custom
     * user keys when location is enabled and under the user keys otherwise. Dark mode is switched
     * on before the screen starts with request code 110.
     */
    public void openDirections() {
        Intent i = new Intent(fragment.getActivity(), com.velrevan.search.eraserMap.controller.MainActivity.class);

        try {
            i.putExtra("destLat", Double.parseDouble(detailsPojo.getResults().getComplat()));
            i.putExtra("destLon", Double.parseDouble(detailsPojo.getResults().getComplong()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (VectorApp.getInstance().isLocationEnabled) {
                i.putExtra("customuserLat", VectorApp.getInstance().getAccuracy());
                i.putExtra("customuserLon", VectorApp.getInstance().getAltitude());
            } else {
                i.putExtra("userLat", VectorApp.getInstance().getAccuracy());
                i.putExtra("userLon", VectorApp.getInstance().getAltitude());
            }
        } catch (Exception e) {
            i.putExtra("userLat", VectorApp.getInstance().getAccuracy());
            i.putExtra("userLon", VectorApp.getInstance().getAltitude());
        }

        i.putExtra("destName", detailsPojo.getResults().getName());
        i.putExtra("routeType", "routeDrive");
        i.putExtra("FRM_DETAILS_PAGE", true);
        VectorApp.getInstance().setDarkMode(true);
        fragment.startActivityForResult(i, 110);
    }

    /**
     * Opens the pending redirect URL held in searchText, if there is one.
     */
    public void shareDetails() {

        if (searchText.length() > 0) {

            PrefKeys.openUrl(fragment.getActivity(), searchText);
        }
    }

    /**
     * Adds, switches or removes the user's reaction on a review, then sends a like/unlike request.
     * Without a stored user number it starts login with code 997 and the review position and
     * reaction. Counts change locally, and the review row refreshes, before the request goes out.
     */
    public void toggleLike(int position, int emoType, int adapterPosition) {
        if (!PrefKeys.hasUserNumber()) {
            Intent i = new Intent(fragment.getActivity(), LoginActivity.class);
            JSONObject json = new JSONObject();
            try {
                json.put("calledFrom", "fromSocialLike");
                json.put("position", position);
                json.put("emoType", emoType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String verifyData = json.toString();
            i.putExtra(LoginActivity.verificationObjExtra, verifyData);
            fragment.startActivityForResult(i, 997);
        } else {

            ReviewModel review = fragment.reviews.get(position);
            // Emo type 0 is treated as 1, the first reaction.
            if(emoType==0)
            {
                emoType = 1;
            }

            LinkedHashMap<String, String> map = new LinkedHashMap<>();

            map.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            map.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid"));
            map.put("isdcode", PrefKeys.getCountryDialCode(fragment.getActivity(), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
            map.put("revid", String.valueOf(fragment.reviews.get(position).getReviewId()));
            map.put("revid", String.valueOf(fragment.reviews.get(position).getReviewId()));
            map.put("docid", fragment.docId);
            // Example: current reaction 2 and tap 2 sends unlike, lowers count 2 and the total.
            // Current 2 and tap 1 sends emo 1, moves one from count 2 to count 1 and keeps the
            // total. No reaction and tap 3 sends emo 3 and raises count 3 and the total.
            if (fragment.reviews.get(position).getMeCount() != 0) {
                // the same reaction again removes it, another one replaces it
                if (fragment.reviews.get(position).getMeCount() == emoType) {
                    map.put("unlike", "1");
                    updateReactionCount(review, emoType, false);
                    review.setMeCount(0);
                    review.setLikeCount(review.getLikeCount() - 1);
                } else if (fragment.reviews.get(position).getMeCount() != emoType) {
                    map.put("emo",String.valueOf(emoType));
                    updateReactionCount(review, (int) review.getMeCount(), false);

                    review.setMeCount(emoType);
                    review.setLikeCount(review.getLikeCount());
                    updateReactionCount(review, emoType, true);
                }
            } else {
                map.put("emo", String.valueOf(emoType));
                review.setMeCount(emoType);
                review.setLikeCount(review.getLikeCount() + 1);
                updateReactionCount(review, emoType, true);
            }
            // adapterPosition is the review section's row, so the whole section rebinds and its
            // list adapter is notified.
            notifyItemChanged(adapterPosition);
            // The request is tagged "likeunlike" and carries the review's position.
            ResultPageApi.getInstance().fetchCallbackG(PrefKeys.createSecondaryService(), map, this, "likeunlike", position);
        }

    }

    public class RelativeHolder extends RecyclerView.ViewHolder{

        private final RelativeLayout container;

        public RelativeHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout)itemView.findViewById(R.id.view_parent_container);

        }
    }


    /**
     * Shows the reaction popup; selected is the adapter position that toggleLike refreshes later.
     */
    public void onPointSelected(int position,Point point, int selected) {
        showReactionPopup(position,point,selected);
    }

    /**
     * A long press reacts straight away, with subPosition used as the emo type.
     */
    @Override
    public void onItemLongClick(int position, int subPosition) {
        toggleLike(position, subPosition, lastPosition);
    }

    /**
     * Calls fragment.launchLogin when fine location is granted; otherwise asks for it with request
     * code 7777.
     */
    public void requestLocation(NewDetailsPojo fullResSDTO) {
        if (AndroidMPermissionSupport.isPermissionGranted(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            fragment.launchLogin();
        } else {
            FeedActionHandler.requestLocationPermission(fragment, 7777);
        }
    }

    /**
     * Supplies the override data bindHolder reads; set it before the header row binds.
     */
    public void setDetailPage(DetailsDefaultModel detailsDefaultModel){
        this.actionHandler = detailsDefaultModel;
    }

    /**
     * When playback options change, marks a review as selected or not and enabled or not. It then
     * refreshes reviewHelper at one past that index and, when active, scrolls the review list to
     * the index. Index -1 is ignored and errors are swallowed.
     */
    @Override
    public void onPlaybackOptionsChanged(int index, boolean active, boolean enabled, boolean autoDownload, boolean autoPlay, int itemsCount) {
        String tag = "" + active;
        try{
            if(fragment !=null && fragment.reviews !=null && index != -1){
                if(fragment.reviews.get(index) !=null){
                    fragment.reviews.get(index).setSelected(active);
                    fragment.reviews.get(index).setEnabled2(enabled);
                    if(reviewHelper != null) reviewHelper.notifyItemChanged(index+1);
                    if(active){
                        if(layoutManager != null) layoutManager.scrollToPosition(index);
                    }
                }
            }
        }catch(Exception ee){
        }
    }

    /**
     * Shows the app-lock security dialog with this adapter as its callback; dismissDialog looks it
     * up by the "DialogFragment" tag.
     */
    public void showDialog() {
        FragmentManager fm = fragment.getActivity().getFragmentManager();
        SecurityDialogFragment dialogFragment = SecurityDialogFragment.newInstance(this);
        dialogFragment.show(fm, "DialogFragment");
    }

    /**
     * One row for each section.
     */
    @Override
    public int getItemCount() {
        return sectionTabs.size();
    }

    /**
     * Opens the enquiry mail screen with the localized name when it is set, plus the area, doc id
     * and city.
     */
    public void openEnquiryMail() {
        Intent intent = new Intent(fragment.getActivity(), SendEnquiryByMail.class);
        intent.putExtra("ContractName", PrefKeys.isNotEmptyString(detailsPojo.getResults().getNameln()) ? detailsPojo.getResults().getNameln() : detailsPojo.getResults().getName());
        intent.putExtra("ContractAddress", detailsPojo.getResults().getArea());
        intent.putExtra("DocID", detailsPojo.getDocId());
        intent.putExtra("City", detailsPojo.getResults().getCity());
        fragment.getActivity().startActivity(intent);
    }

    /**
     * Opens the best deal flow with true as its argument; errors are ignored.
     */
    public void toggleLoading() {
        try{
            fragment.openBestDeal(true);
        }catch(Exception e){

        }

    }

    private PopupWindow mCalendarPopup;
    private float scaleFactor;
    private int scrollOffset;
    private JsonWrapper jsonWrapper;
    private String selectedValue = "";
    public int minItems = 1;
    public com.velrevan.search.resultpage.ResultPageHelper resultPageHelper;
    private JSONObject responseJson;

    /**
     * Holder for the show timings row: the time slot list and a more button.
     */
    public class MoviesHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private JdCustomTextView moreButton;
        private View itemView;

        public MoviesHolder(View v) {
            super(v);
            recyclerView = (RecyclerView) v.findViewById(R.id.show_date_time_recycler_view);
            moreButton = v.findViewById(R.id.moreTimeId);
            itemView = v;
        }
    }

    /**
     * Holder for the buffet row's horizontal list.
     */
    public class BuffetHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public BuffetHolder(View view) {
            super(view);
            JdCustomTextView titleText = view.findViewById(R.id.buffet_title);
            recyclerView = view.findViewById(R.id.recycler_buffet_grid);
        }
    }

    /**
     * Placeholder holder for the loading layout; its bind branch does nothing.
     */
    private class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Sends each holder to its bind method by class; the fragment is told each bound position
     * first.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        fragment.setSelectedIndex(position);

        if (holder instanceof IconGroupHolder) {

            IconGroupHolder holder2 = (IconGroupHolder) holder;
            Sectiontab sectiontab = holder2.section;
            if (sectiontab != null) {
                displaySocialNodes(holder2, sectiontab);
            }
        } else if (holder instanceof WebViewHolder) {
            WebViewHolder webViewHolder = (WebViewHolder) holder;

            Sectiontab sectiontab = webViewHolder.section;
            if (sectiontab != null) {
                String text = sectiontab.getApicall();

                // the web view is loaded only once
                if (!isExpanded) {
                    isExpanded = true;
                    webViewHolder.webView.loadUrl(text);
                }

            }
        } else if (holder instanceof FullDetailHolder) {
            bindHolder((FullDetailHolder) holder);
        } else if (holder instanceof ButtonsViewHolder) {
            bindButtons((ButtonsViewHolder) holder);
        } else if (holder instanceof RatingHolder2) {

            RatingHolder2 ratingHolder2 = (RatingHolder2) holder;
            // Rating is offered only when rateThis is set and is not "0"; otherwise the row
            // collapses to zero height.
            if (detailsPojo.getResults().getRateThis() != null
                    && !detailsPojo.getResults().getRateThis().isEmpty()
                    && !detailsPojo.getResults().getRateThis().equals("0")) {
                bindRatingTab(ratingHolder2, ratingHolder2.sectionTab);
                ratingHolder2.ratingLayout.setVisibility(View.VISIBLE);
            } else {
                ViewGroup.LayoutParams params = ratingHolder2.ratingLayout.getLayoutParams();
                params.height = 0;
                ratingHolder2.ratingLayout.setLayoutParams(params);
                ratingHolder2.ratingLayout.setVisibility(View.GONE);

                ratingHolder2.ratingLayout.setVisibility(View.GONE);
                ratingHolder2.ratingLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof ImageTextHolder) {
            ImageTextHolder view = (ImageTextHolder) holder;
            Sectiontab sectiontab = view.section;
            if (sectiontab != null) {

                // The section image goes into the clock icon before the hours are bound.
                String imageUrl = sectiontab.getImg();
                Glide.with(VectorApp.getInstance())
                        .load(imageUrl)
                        .asBitmap()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .into(view.clockIcon);

                bindOpeningHours(view);
            }
        } else if (holder instanceof IconTextDividerViewHolder) {
            IconTextDividerViewHolder hold = (IconTextDividerViewHolder) holder;

            Sectiontab sectiontab = hold.section;
            if (sectiontab != null) {

                String tabName = "";

                // Tab rows prefer the localized name. The label is set again as HTML below, and
                // the icon is loaded a second time with centerCrop, which replaces the first
                // request on the same view.
                if (sectiontab.getTabnameln() != null && sectiontab.getTabnameln().length() > 0) {
                    tabName = sectiontab.getTabnameln();
                } else {
                    tabName = sectiontab.getTabname();

                }
                String iconUrl = sectiontab.getImg();
                String usenode = sectiontab.getUsenode();

                hold.label.setText(sectiontab.getTabnameln() != null && sectiontab.getTabnameln().length() > 0 ? sectiontab.getTabnameln() : sectiontab.getTabname());
                hold.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                Glide.with(fragment.getActivity()).load(iconUrl).asBitmap().skipMemoryCache(true).into(hold.icon);

                // The text margin is hidden in every case; on website rows, when hideReport is not
                // "1", the divider also depends on whether the page has a media tab.
                if (fragment.hideReport.equals("1")) {
                    hold.rowLayout.findViewById(R.id.text_margin).setVisibility(View.GONE);
                } else {
                    if (usenode != null && !usenode.isEmpty() && usenode.equals("website")) {
                        hold.rowLayout.findViewById(R.id.text_margin).setVisibility(View.GONE);
                        if (fragment.hasMediaTab) {
                            hold.divider.setVisibility(View.GONE);
                        } else {
                            hold.divider.setVisibility(View.VISIBLE);
                        }
                    } else {
                        hold.rowLayout.findViewById(R.id.text_margin).setVisibility(View.GONE);
                    }
                }


                // The "Edit this listing" row gets a yellow background; other rows have theirs
                // cleared.
                if (tabName != null && tabName.equalsIgnoreCase("Edit this listing")) {
                    hold.rowLayout.setBackground(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ll_yellow_background_shape));
                } else {
                    hold.rowLayout.setBackground(null);
                }
                hold.label.setText(Html.fromHtml(sectiontab.getTabnameln() != null && sectiontab.getTabnameln().length() > 0 ? sectiontab.getTabnameln() : sectiontab.getTabname() != null && sectiontab.getTabname().length() > 0 ? sectiontab.getTabname() : ""));


                Glide.with(VectorApp.getInstance())
                        .load(iconUrl)
                        .asBitmap()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .into(hold.icon);
            }


        } else if (holder instanceof IconTextSectionHolder) {
            IconTextSectionHolder hold = (IconTextSectionHolder) holder;
            Sectiontab sectiontab = hold.section;
            if (sectiontab != null) {
                String tabName = sectiontab.getTabname();
                // The label is rendered as HTML from the localized name, the plain name, or "",
                // and the icon is hidden.
                hold.text.setText(Html.fromHtml(sectiontab.getTabnameln() != null && sectiontab.getTabnameln().length() > 0 ? sectiontab.getTabnameln() : sectiontab.getTabname() != null && sectiontab.getTabname().length() > 0 ? sectiontab.getTabname() : ""));
                hold.icon.setVisibility(View.GONE);
            }
        } else if (holder instanceof IconTextHolder) {
            IconTextHolder hold = (IconTextHolder) holder;
            String tabName = hold.section.getTabname();
            String iconUrl = hold.section.getImg();
            String label = "";

            if (hold.section.getTabnameln() != null && hold.section.getTabnameln().length() > 0) {
                label = hold.section.getTabnameln();
            } else if (hold.section.getTabname() != null && hold.section.getTabname().length() > 0) {
                label = hold.section.getTabname();
            }

            Glide.with(VectorApp.getInstance())
                    .load(iconUrl)
                    .asBitmap()
                    .centerCrop()
                    .skipMemoryCache(true)
                    .into(hold.icon);

            hold.label.setText(label);

            // Without a map pointer the divider, which opens the map on click, is hidden.
            if (detailsPojo.getResults().getMappointer() != null
                    && !detailsPojo.getResults().getMappointer().isEmpty()
                    && !detailsPojo.getResults().getMappointer().equals("0")) {

            } else {
                hold.divider.setVisibility(View.GONE);
            }

            String finalLabel = label;
            // Tapping the address copies the label to the clipboard.
            hold.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailPageAdapter.copyToClipboard(fragment.getActivity(), finalLabel, fragment.getActivity().getResources().getString(R.string.address_copy_title));
                }
            });

            hold.divider.setOnClickListener(v -> openAddressMap(v));


        } else if (holder instanceof ScrollableRowHolder) {
            updateRatingBar((ScrollableRowHolder) holder);
        } else if (holder instanceof ExtendedHeaderHolder) {
            // Records this row's position for reaction popups and likes before binding.
            lastPosition = position;
            bindRatingHolder((ExtendedHeaderHolder) holder, position);
        } else if (holder instanceof CollapsibleSectionHolder) {
            CollapsibleSectionHolder sec = (CollapsibleSectionHolder) holder;
            sec.countText.setVisibility(View.GONE);
            Sectiontab data = sec.section;
            if (data != null) {
                String tabName = "";
                if (sec.section.getTabnameln() != null && sec.section.getTabnameln().length() > 0) {
                    tabName = sec.section.getTabnameln();
                } else if (sec.section.getTabname() != null && sec.section.getTabname().length() > 0) {
                    tabName = sec.section.getTabname();

                }
                String iconUrl = sec.section.getImg();
                String useNode = sec.section.getUsenode();
                String type = sec.section.getTypeViewAction();
                String logText = "Devon services called tabname :" + tabName + " iconurl :" + iconUrl + " useNode :" + useNode + " typeAction :" + type;

                // The action type picks the body. Key_MultiValues renders services from a JSON
                // object. Key_Val with the "profile" node renders the JSON array under that node.
                // Any other Key_Val first turns the node's object into an array with
                // parseKeyValArray.
                if (type != null && type.equalsIgnoreCase("Key_MultiValues")) {
                    sec.titleText.setVisibility(View.VISIBLE);
                    sec.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.services_label));
                    sec.actionText.setVisibility(View.GONE);
                    JSONObject selectedService = fragment.detailsJson.optJSONObject(useNode);
                    bindServicesSection(sec, selectedService, tabName);
                } else if (type != null && type.equalsIgnoreCase("Key_Val") && useNode.equalsIgnoreCase("profile")) {

                    String profileLog = "profile section====" + type;
                    bindDetailSection(sec, fragment.detailsJson.optJSONArray(sec.section.getUsenode()), type, tabName);
                } else if (type != null && type.equalsIgnoreCase("Key_Val")) {
                    try {
                        JSONArray profileArray = HomepageHelper.parseKeyValArray(fragment.detailsJson.optJSONObject(sec.section.getUsenode()));
                        bindDetailSection(sec, profileArray, type, tabName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (holder instanceof TableHolder) {
            TableHolder hold = (TableHolder) holder;
            bindAlsoListedIn(hold);
        } else if (holder instanceof ExpandableViewHolder) {

            ExpandableViewHolder downArrow = (ExpandableViewHolder) holder;
            bindProfileSection(downArrow, false);
        } else if (holder instanceof CatalogueViewHolder) {
            // The catalogue slider node binds new catalogues (index 1); any other catalogue row
            // binds catalogue data (index 0).
            bindCatalogueSection((CatalogueViewHolder) holder, "catalog_slider".equalsIgnoreCase(sectionTabs.get(position).getUsenode()) ? 1 : 0);
        } else if (holder instanceof ContactViewHolder) {
            ContactViewHolder contact = ((ContactViewHolder) holder);
            bindContacts(contact);
        } else if (holder instanceof MoviesHolder) {
            MoviesHolder hold = (MoviesHolder) holder;
            // Date tabs are redrawn on every bind from the page's date list.
            bindTabs(hold.itemView, detailsPojo.getResults().getmDatePickerList());
            if (detailsPojo.getResults().getmMovieModel() != null) {
                // The layout manager and adapter are created once; later binds push the current
                // page data and selected date index into the existing adapter.
                if (hold.recyclerView.getLayoutManager() == null) {
                    LinearLayoutManager mVerticalManager = new LinearLayoutManager(fragment.getActivity());
                    hold.recyclerView.setLayoutManager(mVerticalManager);
                }

                if (hold.recyclerView.getAdapter() == null) {
                    TimeSlotAdapter adapter = new TimeSlotAdapter(fragment.getActivity(), detailsPojo, maxItems);
                    hold.recyclerView.setAdapter(adapter);
                } else {
                    ((TimeSlotAdapter) hold.recyclerView.getAdapter()).updateData(detailsPojo, maxItems);
                    hold.recyclerView.getAdapter().notifyDataSetChanged();
                }

                // More than two timings show the more button.
                if (detailsPojo.getResults().getmMovieModel().getmMovieTimingList().size() > 2) {
                    hold.moreButton.setVisibility(View.VISIBLE);
                    hold.moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                } else {
                    hold.moreButton.setVisibility(View.GONE);
                    hold.moreButton.setOnClickListener(null);
                }
            }
        } else if (holder instanceof CarouselViewHolder2) {
            CarouselViewHolder2 carouselViewHolder = (CarouselViewHolder2) holder;
            ArrayList<BusinessListing> carousalItemsList = null;

            // The payload is the section serialized by Gson when the holder was created.
            if (carouselViewHolder.payload != null) {
                String tabName = carouselViewHolder.payload.optString("tabnameln") != null && carouselViewHolder.payload.optString("tabnameln").length() > 0 ? carouselViewHolder.payload.optString("tabnameln") : carouselViewHolder.payload.optString("tabname");
                if (fragment.getActivity() != null) {
                    if (fragment.carouselCache != null) {
                        // Carousel items are cached on the fragment by adapter position.
                        carousalItemsList = fragment.carouselCache.get(position);

                        carouselViewHolder.headerView.setVisibility(View.GONE);
                        // The nested list is reset on every bind. Its layout manager is then null,
                        // so the check below builds a new manager and a new adapter whenever items
                        // exist.
                        carouselViewHolder.nestedRecycler.removeAllViews();
                        carouselViewHolder.nestedRecycler.setLayoutManager(null);
                        carouselViewHolder.nestedRecycler.setAdapter(null);
                        // Title: the localized name, then the plain name, then "More options".
                        carouselViewHolder.titleView.setText(tabName != null && tabName.length() > 0 ? tabName : "More options");


                        if (carouselViewHolder.nestedRecycler.getLayoutManager() == null && carousalItemsList != null && carousalItemsList.size() > 0) {
                            ViewGroup.LayoutParams params = carouselViewHolder.moreButton.getLayoutParams();
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            carouselViewHolder.moreButton.setLayoutParams(params);
                            carouselViewHolder.moreButton.setVisibility(View.VISIBLE);

                            carouselViewHolder.nestedRecycler.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), RecyclerView.HORIZONTAL, false));
                            CarouselAdapter carouselAdapter = new CarouselAdapter(fragment.getActivity(), carousalItemsList, tabName, "dtpg", "dtpg-carsl");
                            carouselViewHolder.nestedRecycler.setAdapter(carouselAdapter);

                        }
                    }

                }
            }


        } else if (holder instanceof AmenitiesViewHolder) {
            AmenitiesViewHolder amenities = (AmenitiesViewHolder) holder;
            String amenitiesLog = "Devon Amenities json bind :" + amenities.tab;
            // The section's use node is the key of the amenities array in the page JSON.
            bindAmenities(amenities, amenities.tab.getUsenode(), amenities.tab.getTabnameln() != null && amenities.tab.getTabnameln().length() > 0 ? amenities.tab.getTabnameln() : amenities.tab.getTabname());
        } else if (holder instanceof BuffetHolder) {
            String buffetLog = "NewBuffetViewHolder====" + holder;
            bindBuffetsList((BuffetHolder) holder);
        } else if (holder instanceof HeaderViewHolder) {
            String serviceLog = "NewServiceViewHolder====" + holder;
            bindServicesGrid((HeaderViewHolder) holder);
        } else if (holder instanceof RatingViewHolder) {
            RatingViewHolder hold = (RatingViewHolder) holder;
            bindRatingSection(hold, hold.tab);
        } else if (holder instanceof BuyerInteractionViewHolder) {
            BuyerInteractionViewHolder interaction = (BuyerInteractionViewHolder) holder;
            bindBuyerInteraction(interaction, interaction.section);
        } else if (holder instanceof NestedListViewHolder) {
            NestedListViewHolder certificates = (NestedListViewHolder) holder;
            bindCertificates(certificates, certificates.tab);
        } else if (holder instanceof EmptyHolder) {

        }
    }

    /**
     * Builds the holder for the section at index viewType, which is the position. The section's
     * type view picks a numeric code, and the first match wins; "tab" rows refine it by use node
     * and action. Each code then inflates its own layout and holder. Codes with no branch fall to
     * the carousel holder, and an empty section list gives a loading placeholder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 118 matches no branch below, so a type view that matches nothing ends in the final
        // carousel branch.
        int viewholderType = 118;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        boolean isHandled = true;

        if (sectionTabs != null && sectionTabs.size() > 0) {
            Sectiontab sectionTab = sectionTabs.get(viewType);
            final String useNode = sectionTab.getUsenode();
            final String typeViewAction = sectionTab.getTypeViewAction();
            String tabName = sectionTab.getTabname();
            // typeView must be non-null, since every check below calls equalsIgnoreCase on it.
            final String typeView = sectionTab.getTypeView();
            // Map the section's type view to the holder type; the first match wins
            if (isHandled && typeView.equalsIgnoreCase("rating_and_banner")) {
                viewholderType = 100;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("transaction_buttons")) {
                viewholderType = 124;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("Rates")) {
                viewholderType = 102;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("status")) {
                viewholderType = 103;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("call")) {
                viewholderType = 104;
                isHandled = false;
            }
            // Both "exact" and "offer" map to 116, but only "offer" rows get the offers click.
            if (isHandled && typeView.equalsIgnoreCase("exact")) {
                viewholderType = 116;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("exactedit")) {
                viewholderType = 129;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("tab")) {
                String LOG_TAG1 = "onCreateViewHolder useNode----" + useNode + " typeView_action----" + typeViewAction;
                // Tabs with no use node choose by action: Catalogue, Graph, menu_catalogue, or a
                // plain tab row. Graph's code 121 has no branch of its own and is built by the
                // final carousel branch.
                if (useNode == null || useNode.isEmpty()) {
                    if (typeViewAction.equalsIgnoreCase("Catalogue")) {
                        viewholderType = 111;
                        catalogueMode = 0;
                    } else if (typeViewAction.equalsIgnoreCase("Graph")) {
                        viewholderType = 121;
                    } else if (typeViewAction.equalsIgnoreCase("menu_catalogue")) {
                        viewholderType = 139;
                    } else {
                        viewholderType = 117;
                    }
                } else if (useNode.equalsIgnoreCase("quickinfo") || useNode.equalsIgnoreCase("profile") || typeViewAction.equalsIgnoreCase("Quick info")) {
                    viewholderType = 112;
                } else if (useNode.equalsIgnoreCase("services")) {
                    viewholderType = 141;
                } else if (useNode.equalsIgnoreCase("catalog_slider")) {
                    viewholderType = 150;
                    catalogueMode = 1;
                } else if (typeViewAction.equalsIgnoreCase("Media")) {
                    viewholderType = 125;
                } else if (typeViewAction.equalsIgnoreCase("menu_catalogue")) {
                    viewholderType = 139;
                } else if (typeViewAction.equalsIgnoreCase("Buyer Interaction")) {
                    viewholderType = 147;
                } else if (typeViewAction.equalsIgnoreCase("Certifications")) {
                    viewholderType = 148;
                } else {
                    viewholderType = 117;
                }
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("address")) {
                viewholderType = 107;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("rating_horizontal_bar")) {
                viewholderType = 119;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("listed in")) {
                viewholderType = 115;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("offer")) {
                viewholderType = 116;
                isHandled = false;
            }
            if (isHandled && (typeView.equalsIgnoreCase("Review section"))) {
                viewholderType = 114;
                isHandled = false;
            }
            if (isHandled && (typeView.equalsIgnoreCase("Review section Hotel"))) {
                viewholderType = 127;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("report_an_error")) {
                viewholderType = 120;
                isHandled = false;
            }
            if (isHandled && typeView.equalsIgnoreCase("Details tab")) {
                viewholderType = 122;
                isHandled = false;
            }
            if (isHandled && (typeView.equalsIgnoreCase("sectiontab"))) {
                if (typeViewAction.equalsIgnoreCase("Buffet_slider")) {
                    viewholderType = 140;
                    isHandled = false;
                } else {
                    viewholderType = 128;
                    isHandled = false;
                }
            }
            if (isHandled && (typeView.equalsIgnoreCase("hotelscore"))) {
                viewholderType = 142;
                isHandled = false;
            }
            // Code 125 (Media): social icons row with the multi-call view hidden.
            if (viewholderType == 125) {
                View _view = inflater.inflate(R.layout.multiple_call_msg_view, parent, false);
                _view.findViewById(R.id.multiCall).setVisibility(View.GONE);
                _view.findViewById(R.id.multiCall_cover).setBackgroundColor(
                        fragment.getActivity().getResources().getColor(R.color.white));
                return new IconGroupHolder(_view, sectionTab);
            } else if (viewholderType == 100) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcall_banner_holder, parent, false);
                return new RecyclerView.ViewHolder(view) {};
            } else if (viewholderType == 140) {
                String LOG_TAG1 = "NewBuffetViewHolder NEW_BUFFET====" + viewholderType;
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.new_buffet_holder, parent, false);
                return new BuffetHolder(view);
            } else if (viewholderType == 124) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcall_banner_holder, parent, false);
                return new RecyclerView.ViewHolder(view) {};
            } else if (viewholderType == 102) {
                // Code 102 (Rates): rate-this-business row with three backgrounds set to white and
                // the multi-call view hidden.
                View downloadLink = inflater.inflate(R.layout.multi_image_horintal, parent, false);
                downloadLink.findViewById(R.id.bottom_sheet).setBackgroundColor(
                        ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                downloadLink.findViewById(R.id.imageCount).setBackgroundColor(
                        ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                downloadLink.findViewById(R.id.image_view).setBackgroundColor(
                        ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                downloadLink.findViewById(R.id.multiCall).setVisibility(View.GONE);
                return new RatingHolder2(downloadLink, sectionTab);
            } else if (viewholderType == 103) {
                // Code 103 (status): opening hours row with the hotel response text shown.
                View downloadLink = inflater.inflate(R.layout.list_items_with_image_view, parent, false);
                downloadLink.findViewById(R.id.multiCall).setVisibility(View.GONE);
                downloadLink.findViewById(R.id.hotel_response_txt).setVisibility(View.VISIBLE);
                return new ImageTextHolder(downloadLink, sectionTab);
            } else if (viewholderType == 116) {
                // Code 116: icon and label row; "offer" rows open the offers sheet for the tab.
                View downloadLink = inflater.inflate(R.layout.card_with_one_imageview, parent, false);
                IconTextDividerViewHolder tabViewHolder = new IconTextDividerViewHolder(downloadLink, sectionTab);
                if (sectionTab.getTypeView().equals("offer")) {
                    downloadLink.setOnClickListener(v -> openTab(sectionTab, v));
                }
                return tabViewHolder;
            } else if (viewholderType == 129) {
                // Code 129 (exactedit): icon and HTML label row, with the icon hidden at bind
                // time.
                View downloadLink = inflater.inflate(R.layout.card_with_one_imageview, parent, false);
                return new IconTextSectionHolder(downloadLink, sectionTab);
            } else if (viewholderType == 117) {
                // Code 117: plain tab row. Key_MultiValues tabs open the services sheet from the
                // whole row; other tabs send taps on the click target to onTabClicked. "Edit this
                // listing" also shows the shop-now image.
                final String typeViewAction2 = sectionTab.getTypeViewAction();
                String redirectionUrl = sectionTab.getRedirectionUrl();
                View downloadLink = inflater.inflate(R.layout.card_with_one_imageview, parent, false);
                String tabName2 = sectionTab.getTabname();
                final String uNode = sectionTab.getUsenode();
                if (tabName2 != null && tabName2.equalsIgnoreCase("Edit this listing")) {
                    downloadLink.findViewById(R.id.shopNowImage).setVisibility(View.VISIBLE);
                }
                IconTextDividerViewHolder tabViewHolder = new IconTextDividerViewHolder(downloadLink, sectionTab);
                if (typeViewAction2 != null && !typeViewAction2.isEmpty() && typeViewAction2.equals("Key_MultiValues")) {
                    downloadLink.setOnClickListener(v -> openServicesDialog(sectionTab, v));
                } else {
                    tabViewHolder.clickTarget.setOnClickListener(v -> onTabClicked(sectionTab, v));
                }
                return tabViewHolder;
            } else if (viewholderType == 141) {
                String LOG_TAG1 = "NewServiceViewHolder NEW_BUFFET====" + viewholderType;
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.cartpopuprow, parent, false);
                return new HeaderViewHolder(view, sectionTab);
            } else if (viewholderType == 142) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.cartpopup, parent, false);
                return new RatingViewHolder(view, sectionTab);
            } else if (viewholderType == 147) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.cart_history, parent, false);
                return new BuyerInteractionViewHolder(view, sectionTab);
            } else if (viewholderType == 148) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.cart_item_detail, parent, false);
                return new NestedListViewHolder(view, sectionTab);
            } else if (viewholderType == 107) {
                // Code 107 (address): address row with copy and map actions.
                View downloadLink = inflater.inflate(R.layout.card_with_icon_and_horizontal_chips, parent, false);
                String isOwner = "isOwner:" + fragment.hideReport.equals("1") + " owner:" + sectionTab.getOwner().equals("1") + " isFromEditPageAndEditablefalse:" + fragment.bannerShown;
                return new IconTextHolder(downloadLink, sectionTab);
            } else if (viewholderType == 119) {
                // Code 119: rating bars row. It collapses to zero height when the business is
                // closed down (flag "1") or its rating parses to 0; a rating that does not parse
                // leaves it shown.
                View downloadLink = inflater.inflate(R.layout.horizontal_bar_layout, parent, false);
                ScrollableRowHolder tabViewHolder = new ScrollableRowHolder(downloadLink);
                if (detailsPojo.getResults().getCloseddown_flag().equals("1")) {
                    ViewGroup.LayoutParams params = downloadLink.getLayoutParams();
                    params.height = 0;
                    downloadLink.setLayoutParams(params);
                    downloadLink.setVisibility(View.GONE);
                } else {
                    try {
                        if (Float.valueOf(Float.parseFloat(detailsPojo.getResults().getComprating())) == 0.0f) {
                            ViewGroup.LayoutParams params = downloadLink.getLayoutParams();
                            params.height = 0;
                            downloadLink.setLayoutParams(params);
                            downloadLink.setVisibility(View.GONE);
                        }
                    } catch (Exception ignored) {}
                }
                return tabViewHolder;
            } else if (viewholderType == 114) {
                // Code 114: review section. The list gets a vertical layout manager kept in the
                // adapter's layoutManager field, and the filter text shows the customer review
                // title. A closed-down business gets a collapsed container.
                View downloadLink = inflater.inflate(R.layout.layout_filters_rating_business, parent, false);
                TextView viewById = (JdCustomTextView) downloadLink.findViewById(R.id.filterTxt);
                RatingHolder ratingViewHolder = new ExtendedHeaderHolder(downloadLink);
                if (detailsPojo.getResults().getCloseddown_flag().equals("1")) {
                    viewById.setVisibility(View.GONE);
                    ratingViewHolder.container.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = ratingViewHolder.container.getLayoutParams();
                    params.height = 0;
                    ratingViewHolder.container.setLayoutParams(params);
                }
                if (ratingViewHolder.ratingList.getLayoutManager() == null) {
                    viewById.setVisibility(View.VISIBLE);
                    viewById.setText(VectorApp.getInstance().getResources().getString(R.string.customerr_review));
                    layoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.VERTICAL, false);
                    ratingViewHolder.ratingList.setLayoutManager(layoutManager);
                }
                return ratingViewHolder;
            } else if (viewholderType == 127) {
                // Code 127 (hotel review section): single horizontal list with a
                // CenterLayoutManager.
                View downloadLink = inflater.inflate(R.layout.card_with_recyclerview, parent, false);
                SingleRecyclerHolder holder = new SingleRecyclerHolder(downloadLink);
                if (holder.recyclerView.getLayoutManager() == null) {
                    CenterLayoutManager column = new CenterLayoutManager(fragment.getActivity(), CenterLayoutManager.HORIZONTAL, false);
                    holder.recyclerView.setLayoutManager(column);
                }
                return holder;
            } else if (viewholderType == 115) {
                // Code 115 (listed in): also-listed-in table on a card background.
                View downloadLink = inflater.inflate(R.layout.card_with_two_columns, parent, false);
                downloadLink.setBackground(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.card_view_background));
                return new TableHolder(downloadLink);
            } else if (viewholderType == 112) {
                // Code 112: expandable quick info or profile card.
                View downloadLink = inflater.inflate(R.layout.quick_info_header_with_text_bottom, parent, false);
                return new ExpandableViewHolder(downloadLink, sectionTab);
            } else if (viewholderType == 111) {
                // Codes 111 and 150 build the catalogue row and bind it at once, with index 0 for
                // catalogue data and 1 for new catalogues; onBindViewHolder binds it again later.
                View downloadLink = inflater.inflate(R.layout.catalogue_items, parent, false);
                CatalogueViewHolder viewHolder = new CatalogueViewHolder(downloadLink, sectionTab);
                bindCatalogueSection(viewHolder, 0);
                return viewHolder;
            } else if (viewholderType == 150) {
                View downloadLink = inflater.inflate(R.layout.catalogue_items, parent, false);
                String LOG_TAG1 = "Catalogue_slider is called json 1" + sectionTab;
                CatalogueViewHolder viewHolder = new CatalogueViewHolder(downloadLink, sectionTab);
                bindCatalogueSection(viewHolder, 1);
                return viewHolder;
            } else if (viewholderType == 104) {
                // Code 104 (call): contact numbers row.
                View downloadLink = inflater.inflate(R.layout.multi_call_view_holder, parent, false);
                return new ContactViewHolder(downloadLink, sectionTab);
            } else if (viewholderType == 120) {
                // Code 120: report-an-error row. Its container opens the report screen, and a
                // report-error event is logged each time the holder is created.
                View downloadLink = inflater.inflate(R.layout.quick_info_header_with_text_bottom_vertical_report, parent, false);
                RelativeHolder tabViewHolder = new RelativeHolder(downloadLink);
                tabViewHolder.container.setOnClickListener(v -> reportIssue(v));
                try {
                    AnalyticsTracker.getInstance().logEvent("dtpg", "reporterror", detailsPojo.getDocId());
                } catch (Exception ignored) {}
                return tabViewHolder;
            } else if (viewholderType == 128) {
                // Code 128 (sectiontab): collapsible section titled with the localized or plain
                // name.
                View downloadLink = inflater.inflate(R.layout.card_with_horizontal_itemview, parent, false);
                TextView textView = downloadLink.findViewById(R.id.done_text);
                AppCompatImageView appCompatImageView = (AppCompatImageView) downloadLink.findViewById(R.id.multiCall);
                if (sectionTab.getTabnameln() != null && sectionTab.getTabnameln().trim().length() > 0) {
                    textView.setText(sectionTab.getTabnameln());
                } else {
                    textView.setText(sectionTab.getTabname());
                }
                return new CollapsibleSectionHolder(downloadLink, sectionTab);
            } else if (viewholderType == 122) {
                final String typeViewAction2 = sectionTab.getTypeViewAction();
                // Code 122 (Details tab) chooses by action. Show_Timings gives the movies row;
                // Key_Val gives an icon row that opens a sheet; Direct gives an amenities row that
                // opens the services sheet; anything else gives an amenities row with no click.
                if (typeViewAction2 != null && typeViewAction2.equalsIgnoreCase("Show_Timings")) {
                    View downloadLink = inflater.inflate(R.layout.show_timings, parent, false);
                    return new MoviesHolder(downloadLink);
                } else if (typeViewAction2 != null && typeViewAction2.equalsIgnoreCase("Key_Val")) {
                    View downloadLink = inflater.inflate(R.layout.card_with_one_imageview, parent, false);
                    String tabName2 = (sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0) ? sectionTab.getTabnameln() : sectionTab.getTabname();
                    final String img = sectionTab.getImg();
                    final String uNode = sectionTab.getUsenode();
                    IconTextDividerViewHolder tabViewHolder = new IconTextDividerViewHolder(downloadLink, sectionTab);
                    tabViewHolder.label.setText(tabName2);
                    BitmapRequestBuilder bitmapTypeRequest = Glide.with(fragment.getActivity())
                            .load(img)
                            .asBitmap();
                    bitmapTypeRequest.centerCrop();
                    bitmapTypeRequest.skipMemoryCache(true);
                    bitmapTypeRequest.into(tabViewHolder.icon);
                    String title = tabName2;
                    tabViewHolder.clickTarget.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The profile node holds a JSON array in the page JSON; other nodes
                            // hold JSON objects.
                            if (uNode.equals("profile")) {
                                DetailsBottomSheet bottomSheet = DetailsBottomSheet.newInstance(
                                        typeViewAction2,
                                        fragment.detailsJson.optJSONArray(sectionTab.getUsenode()).toString(),
                                        title,
                                        detailsPojo,
                                        fragment
                                );
                                fragment.showCommonFragment(bottomSheet);
                            } else {
                                DetailsBottomSheet bottomSheet = DetailsBottomSheet.newInstance(
                                        typeViewAction2,
                                        fragment.detailsJson.optJSONObject(sectionTab.getUsenode()).toString(),
                                        title,
                                        detailsPojo,
                                        fragment
                                );
                                fragment.showCommonFragment(bottomSheet);
                            }
                        }
                    });
                    return tabViewHolder;
                } else if (typeViewAction2 != null && typeViewAction2.equalsIgnoreCase("Direct")) {
                    View downloadLink = inflater.inflate(R.layout.timing_txt_view_holder, parent, false);
                    downloadLink.setOnClickListener(v -> openServicesDialog(sectionTab, v));
                    AmenitiesViewHolder holder = new AmenitiesViewHolder(downloadLink, sectionTab);
                    TextView textView = downloadLink.findViewById(R.id.done_text);
                    textView.setText((sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0)
                            ? sectionTab.getTabnameln() : sectionTab.getTabname());
                    downloadLink.setBackground(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.card_view_background));
                    return holder;
                } else {
                    View downloadLink = inflater.inflate(R.layout.timing_txt_view_holder, parent, false);
                    TextView textView = downloadLink.findViewById(R.id.done_text);
                    textView.setText((sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0)
                            ? sectionTab.getTabnameln() : sectionTab.getTabname());
                    AmenitiesViewHolder holder = new AmenitiesViewHolder(downloadLink, sectionTab);
                    downloadLink.setBackground(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.card_view_background));
                    return holder;
                }
            } else if (viewholderType == 139) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.card_with_horizontal_items, parent, false);

                // The detail text shows only when hideReport is "1", the section owner is "1" and
                // no banner is shown.
                if (fragment.hideReport.equals("1") && sectionTab.getOwner().equals("1") && !fragment.bannerShown) {
                    view.findViewById(R.id.detail_Txt).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.detail_Txt).setVisibility(View.GONE);
                }

                CarouselViewHolder2 carouselViewHolder = new CarouselViewHolder2(view);
                // The more button starts collapsed; onBindViewHolder shows it once carousel items
                // exist.
                ViewGroup.LayoutParams p = carouselViewHolder.moreButton.getLayoutParams();
                p.height = 0;
                carouselViewHolder.moreButton.setLayoutParams(p);
                carouselViewHolder.moreButton.setVisibility(View.GONE);
                // The section is serialized with Gson into the holder's payload, which the bind
                // step reads for the title.
                Gson mapper = new Gson();
                try {
                    carouselViewHolder.payload = new JSONObject(mapper.toJson(sectionTab));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return carouselViewHolder;
            } else {
                View downloadLink = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.card_with_horizontal_items, parent, false);
                if (fragment.hideReport.equals("1") && sectionTab.getOwner().equals("1") && !fragment.bannerShown) {
                    downloadLink.findViewById(R.id.detail_Txt).setVisibility(View.VISIBLE);
                } else {
                    downloadLink.findViewById(R.id.detail_Txt).setVisibility(View.GONE);
                }
                CarouselViewHolder2 tabViewHolder = new CarouselViewHolder2(downloadLink);
                ViewGroup.LayoutParams params = tabViewHolder.moreButton.getLayoutParams();
                params.height = 0;
                tabViewHolder.moreButton.setLayoutParams(params);
                tabViewHolder.moreButton.setVisibility(View.GONE);
                Gson mapper = new Gson();
                try {
                    tabViewHolder.payload = new JSONObject(mapper.toJson(sectionTab));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return tabViewHolder;
            }
        }
        // With no sections, a loading placeholder holder is returned.
        View downloadLink = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.loading_holder, parent, false);
        return new EmptyHolder(downloadLink);
    }

    /**
     * Result of the security dialog: true starts the device credential prompt, and false opens the
     * pending searchText URL. The dialog is dismissed in both cases.
     */
    @Override
    public void onLockEnable(Boolean lockEnable) {
        if (lockEnable) {
            DeviceCredentialHelper.getInstance().startCredentialPromptFor(fragment.getActivity(), fragment);
        } else {
            if (searchText != null && searchText.length() > 0) {
                HomepageHelper.openUrl(fragment.getActivity(), searchText);
            }
        }
        dismissDialog();
    }

    /**
     * Shows the web view once its page has loaded.
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        webView.setVisibility(View.VISIBLE);
    }

    // Adds or removes the listing from the user's favourites; signed-out users are sent to login first.
    public void toggleFavourite(ImageView favIcon) {
        if (this.detailsPojo == null) {
            return;
        }
        if (!HomepageHelper.isLoggedIn()) {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            JSONObject loginData = new JSONObject();
            try {
                loginData.put("calledFrom", "compfav");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, loginData.toString());
            fragment.startActivityForResult(intent, 994);
        } else {
            // Volley retry policy: 40-second timeout, one retry, backoff multiplier 1.0.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
            // The default country code "0091" adds no isdcode parameter; any other code adds it.
            String countryCode = HomepageHelper.resolveCountryCode(fragment.getActivity(), SharedPrefs.getStringOrDefault(fragment.getActivity(), "jd_running_country", "0091"));
            StringBuilder builder = new StringBuilder();
            if (countryCode.equalsIgnoreCase("0091")) {
                NewDetailsPojo details = this.detailsPojo;
                // An active favourite (favactive "1") calls the remove endpoint with caseud=deact;
                // any other state calls the add endpoint. The business name is URL-encoded.
                builder.append(details != null && details.getResults().getFavactive() != null
                        && this.detailsPojo.getResults().getFavactive().equals("1")
                        ? "https://api.example/01march2019/".concat("favoriteud.php?")
                        : "https://api.example/01march2019/".concat("add_favorite.php?"));
                builder.append("what=" + Uri.encode(this.detailsPojo.getResults().getName()));
                builder.append("&docid=");
                builder.append(this.detailsPojo.getDocId());
                builder.append(HomepageHelper.commonParams);
                NewDetailsPojo currentDetails = this.detailsPojo;
                // An active favourite is deactivated
                if (currentDetails != null && currentDetails.getResults().getFavactive() != null
                        && this.detailsPojo.getResults().getFavactive().equals("1")) {
                    builder.append("&caseud=deact");
                }
                HomepageHelper.finalizeUrl(builder);
            } else {
                NewDetailsPojo details = this.detailsPojo;
                builder.append(details != null && details.getResults().getFavactive() != null
                        && this.detailsPojo.getResults().getFavactive().equals("1")
                        ? "https://api.example/01march2019/".concat("favoriteud.php?")
                        : "https://api.example/01march2019/".concat("add_favorite.php?"));
                builder.append("what=" + Uri.encode(this.detailsPojo.getResults().getName()));
                builder.append("&docid=");
                builder.append(this.detailsPojo.getDocId());
                builder.append(HomepageHelper.commonParams);
                builder.append("&isdcode=" + countryCode);
                NewDetailsPojo currentDetails = this.detailsPojo;
                // An active favourite is deactivated
                if (currentDetails != null && currentDetails.getResults().getFavactive() != null
                        && this.detailsPojo.getResults().getFavactive().equals("1")) {
                    builder.append("&caseud=deact");
                }
                HomepageHelper.finalizeUrl(builder);
            }
            // Method 0 is a GET in Volley.
            Request<JSONObject> request = new JsonObjectRequest(0, builder.toString(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A "results" object means success: favactive flips between "1" and "0"
                        // and the icon follows. Any other "results" value shows an error toast.
                        // response.get throws when "results" is missing, and the catch then
                        // returns before the map screen is told.
                        if (response.get("results") instanceof JSONObject) {
                            NewDetailsPojo details = DetailSectionAdapter.this.detailsPojo;
                            if (details != null && details.getResults().getFavactive() != null
                                    && DetailSectionAdapter.this.detailsPojo.getResults().getFavactive().equals("1")) {
                                DetailSectionAdapter.this.detailsPojo.getResults().setFavactive("0");
                                favIcon.setImageDrawable(DetailSectionAdapter.this.fragment.getActivity().getResources().getDrawable(2131231705));
                            } else {
                                NewDetailsPojo currentDetails = DetailSectionAdapter.this.detailsPojo;
                                if (currentDetails != null) {
                                    currentDetails.getResults().setFavactive("1");
                                    favIcon.setImageDrawable(DetailSectionAdapter.this.fragment.getActivity().getResources().getDrawable(2131231704));
                                }
                            }
                        } else {
                            HomepageHelper.showToast(DetailSectionAdapter.this.fragment.getActivity(), VectorApp.getInstance().getResources().getString(R.string.quote));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        // When the map screen is in front, it is told the doc id and the new
                        // favourite state.
                        if (VectorApp.getInstance().getCurrentActivity() != null && VectorApp.getInstance().getCurrentActivity() instanceof MainActivity
                                && DetailSectionAdapter.this.detailsPojo != null) {
                            ((MainActivity) VectorApp.getInstance().getCurrentActivity())
                                    .updateFavouriteStatus(DetailSectionAdapter.this.detailsPojo.getDocId(), DetailSectionAdapter.this.detailsPojo.getResults().getFavactive());
                        }
                    } catch (Exception e) {}
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    HomepageHelper.showToast(DetailSectionAdapter.this.fragment.getActivity(), VectorApp.getInstance().getResources().getString(R.string.quote));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    // Each request sends a bearer token and, when it can be read, the device id.
                    headers.put("Authorization", "Bearer " + HomepageHelper.getAccessToken());
                    try {
                        headers.put("di", HomepageHelper.getDeviceId());
                    } catch (Exception e) {}
                    return headers;
                }
            };
            request.setRetryPolicy(retryPolicy);
            try {
                // Caching is off, and any earlier favourite request still pending under the
                // "fav_api" tag is cancelled, so only the latest toggle runs.
                request.setShouldCache(false);
                VectorApp.getInstance().cancelPendingRequests("fav_api");
            } catch (Exception e) {
                e.printStackTrace();
            }
            VectorApp.getInstance().addToRequestQueue(request, "fav_api");
        }
    }

    /**
     * Supplies the JSON that bindRatingTab reads for a submitted rating; set it before the rating
     * row binds.
     */
    public void setDataProvider(JsonWrapper provider) {
        dataProvider = provider;
    }

    /**
     * Closes the security dialog shown by showDialog(), found by its "DialogFragment" tag.
     */
    public void dismissDialog() {
        ((SecurityDialogFragment) fragment.getActivity().getFragmentManager().findFragmentByTag("DialogFragment")).dismiss();
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void onFilterPayload(JSONObject data)
    {

    }

    @Override
    public void onPhoneDialed(String number)
    {

    }

    @Override
    public void onBookingPayload(JSONObject data) {

    }

    @Override
    public void isCancelSecurity()
    {

    }

    @Override
    public void onLockEnable(Boolean enabled, String message) {

    }

    @Override
    public void onSearchPayload(JSONObject searchData) {

    }

    @Override
    public void onOrderPayload(JSONObject orderData)
    {

    }

    @Override
    public void onResultPayload(JSONObject resultData) {

    }

    @Override
    public void onDetailPayload(JSONObject orderData)
    {

    }

    @Override
    public void onListPayload(JSONObject orderData)
    {

    }

    @Override
    public void onCartPayload(JSONObject orderData)
    {

    }

    @Override
    public void onProfilePayload(JSONObject orderData)
    {

    }

    @Override
    public void onPayloadWithTag(JSONObject data, String tag) {

    }

    @Override
    public void onNavigate(String data)
    {

    }

    @Override
    public void onKeyValue(String key, String value)
    {

    }

    @Override
    public void onEventName(String eventName) {

    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public void openNativePage(String pageName)
    {

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, Uri uri) {

    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, String acceptType) {

    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onSelected(int position) {

    }

    @Override
    public void onCreateWindow(Message resultMsg, int isUserGesture)
    {

    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public void onCloseWebView() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLogout() {

    }

    public void onRetry() {

    }

    public void onPageReady() {

    }

    public void onItemClick(ListItem item, View view) {

    }

    @Override
    public void setTitleText(String title) {

    }

    @Override
    public void onTokenReceived(String token)
    {

    }

    @Override
    public void setCityName(String cityName)
    {

    }

    @Override
    public void setLocation(String location)
    {

    }

    @Override
    public void setName(String name) {

    }
    @Override
    public void saveValue(String name)
    {

    }

    @Override
    public void trackEvent(String eventName) {

    }

    @Override
    public void showMessage(String message)
    {

    }

    @Override
    public void shareText(String text) {

    }

    @Override
    public void onUpdateData(String text) {

    }

    @Override
    public void showDialog(String link) {

    }

    @Override
    public void onSubmit(String text) {

    }

    @Override
    public void onResponseSuccess(JSONObject response, String reqTag, int tab_id) {

    }

    @Override
    public void onResponseFailure(String errorCode) {

    }

    /**
     * Each position is its own view type, so onCreateViewHolder can read the section by index, and
     * RecyclerView only ever gives a holder back to the position it was built for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holder with a list and a header layout found by numeric ids.
     */
    public class ListSectionHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        RelativeLayout headerLayout;

        public ListSectionHolder(View itemView, Sectiontab tab) {
            super(itemView);
            recyclerView = itemView.findViewById(2131363111);
            headerLayout = itemView.findViewById(2131367458);
            JdCustomTextView titleText = itemView.findViewById(2131364562);
            JdCustomTextView viewAllText = itemView.findViewById(2131367377);
        }
    }

    private class ChipsViewHolder extends RecyclerView.ViewHolder {
        Sectiontab section;
        RecyclerView recyclerView;
        JdCustomTextView titleText;

        public ChipsViewHolder(@NonNull View itemView, Sectiontab tab) {
            super(itemView);
            this.section = tab;
            this.recyclerView = itemView.findViewById(2131362546);
            this.titleText = itemView.findViewById(2131362547);
        }
    }

    /**
     * Holder for a titled info section; the subtitle and detail layout start hidden and the
     * divider shown.
     */
    public class InfoSectionHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public JdCustomTextView titleText;
        public Sectiontab section;
        public JdCustomTextView subtitleText;
        public RelativeLayout detailLayout;
        public JdCustomTextView detailText;
        public JdCustomTextView actionText;
        private View divider;

        public InfoSectionHolder(View itemView, Sectiontab tab) {
            super(itemView);
            container = itemView.findViewById(2131364598);
            titleText = itemView.findViewById(2131364800);
            section = tab;
            LinearLayout contentLayout = itemView.findViewById(R.id.iv_tips_donot);
            subtitleText = itemView.findViewById(2131363030);
            detailLayout = itemView.findViewById(R.id.empty);
            detailText = itemView.findViewById(R.id.done_text);
            actionText = itemView.findViewById(2131362185);
            divider = itemView.findViewById(2131367598);
            subtitleText.setVisibility(View.GONE);
            detailLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder for a single list found by a numeric id.
     */
    public class SimpleListHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public SimpleListHolder(View itemView) {
            super(itemView);
            JdCustomTextView titleText = itemView.findViewById(2131367327);
            recyclerView = itemView.findViewById(2131365133);
        }
    }

    public class DetailTextHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleText;
        public JdCustomTextView subtitleText;
        public JdCustomTextView valueText;
        public LinearLayout detailLayout;
        public Sectiontab section;
        public LinearLayout container;

        public DetailTextHolder(View itemView, Sectiontab tab) {
            super(itemView);
            titleText = itemView.findViewById(2131367096);
            // This id comes from com.peldelia.R, so the inflated layout must declare that same id,
            // or the lookup returns null.
            subtitleText = itemView.findViewById(com.peldelia.R.id.text2);
            valueText = itemView.findViewById(2131367099);
            JdCustomTextView extraText = itemView.findViewById(2131367100);
            LinearLayout rowLayout = itemView.findViewById(2131367451);
            detailLayout = itemView.findViewById(2131363265);
            JdCustomTextView headerText = itemView.findViewById(2131364801);
            section = tab;
            container = itemView.findViewById(2131364559);
        }
    }

    /**
     * Holder read by onBindViewHolder for the web view section; its web view and section are
     * public fields.
     */
    public class WebViewHolder extends RecyclerView.ViewHolder {
        public WebView webView;
        public Sectiontab section;

        protected WebViewHolder() {
            super(null);
        }
    }

    public class LayoutHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout container;

        public LayoutHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(2131366078);
        }
    }

    public class ContainerHolder extends RecyclerView.ViewHolder {
        public View rootView;
        private final LinearLayout container;

        public ContainerHolder(View itemView, Sectiontab tab) {
            super(itemView);
            rootView = itemView;
            container = itemView.findViewById(R.id.calltextnew);
        }
    }

    public class LinearSectionHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public Sectiontab section;

        public LinearSectionHolder(View itemView, Sectiontab tab) {
            super(itemView);
            container = itemView.findViewById(2131365839);
            JdCustomTextView titleText = itemView.findViewById(2131365836);
            section = tab;
        }
    }

    /**
     * Holder for the rating bars row. updateRatingBar fills its review, rating, friends and chart
     * views, and its inner list gets a horizontal layout manager when created.
     */
    public class ScrollableRowHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleText;
        public JdCustomTextView subtitleText;
        public JdCustomTextView countText;
        public JdCustomTextView badgeText;
        public JdCustomTextView priceText;
        private RelativeLayout container;
        public LinearLayout rowLayout;
        private ImageView icon;
        public RecyclerView recyclerView;
        public View itemView;
        public JdCustomTextView reviewText;
        public JdCustomTextView ratingValue;
        public JdCustomTextView reviewHtml;
        public JdCustomTextView reviewCountText;
        public View friendsRatingLayout;
        public ImageView friendImage;
        public JdCustomTextView friendsRatingText;
        public View ratingChartLayout;
        public RecyclerView ratingChartList;

        public ScrollableRowHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.container = itemView.findViewById(2131363749);
            this.icon = itemView.findViewById(2131365898);
            this.titleText = itemView.findViewById(2131363750);
            this.subtitleText = itemView.findViewById(2131365926);
            this.priceText = itemView.findViewById(2131367255);
            this.countText = itemView.findViewById(2131366169);
            ImageView arrow1 = itemView.findViewById(2131365896);
            ImageView arrow2 = itemView.findViewById(2131365897);
            ImageView arrow3 = itemView.findViewById(2131365898);
            this.badgeText = itemView.findViewById(R.id.iopdes);
            this.rowLayout = itemView.findViewById(2131365978);
            this.recyclerView = itemView.findViewById(2131365979);
            this.reviewText = itemView.findViewById(R.id.review_text);
            this.ratingValue = itemView.findViewById(R.id.rating_value);
            this.reviewHtml = itemView.findViewById(R.id.review_html);
            this.reviewCountText = itemView.findViewById(R.id.review_count_text);
            this.friendsRatingLayout = itemView.findViewById(R.id.friends_rating_layout);
            this.friendImage = itemView.findViewById(R.id.friend_image);
            this.friendsRatingText = itemView.findViewById(R.id.friends_rating_text);
            this.ratingChartLayout = itemView.findViewById(R.id.rating_chart_layout);
            this.ratingChartList = itemView.findViewById(R.id.rating_chart_list);
            // The layout manager uses the fragment's activity, so this holder must be built while
            // the fragment is attached.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public class IconTextDescriptionSectionHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleText;
        public JdCustomTextView subtitleText;
        public ImageView icon;
        public ImageView arrowIcon;
        public Sectiontab section;

        public IconTextDescriptionSectionHolder(View itemView, Sectiontab tab) {
            super(itemView);
            this.titleText = itemView.findViewById(2131361988);
            this.subtitleText = itemView.findViewById(2131362905);
            // The icon id also comes from com.peldelia.R, and the layout must use it.
            this.icon = itemView.findViewById(com.peldelia.R.id.icon);
            this.arrowIcon = itemView.findViewById(2131364609);
            section = tab;
        }
    }

    /**
     * Holder for the full business header, read by bindHolder, bindDetailsHeader and bindRatings.
     */
    public class FullDetailHolder extends RecyclerView.ViewHolder {
        private RelativeLayout headerRow;
        private RelativeLayout topRow;
        private RelativeLayout contentRow;
        private LinearLayout infoRow;
        private RelativeLayout callRow;
        private RelativeLayout messageRow;
        private RelativeLayout bottomRow;
        private Sectiontab section;
        private com.velrevan.search.resultpage.RatingBar ratingBar;
        private JdCustomTextView nameText;
        private JdCustomTextView addressText;
        private JdCustomTextView distanceText;
        private JdCustomTextView timingText;
        private JdCustomTextView phoneText;
        private JdCustomTextView emailText;
        private JdCustomTextView websiteText;
        private JdCustomTextView categoryText;
        private JdCustomTextView areaText;
        private JdCustomTextView cityText;
        private JdCustomTextView reviewCountText;
        private JdCustomTextView priceText;
        public JdCustomTextView ratingText;
        private JdCustomTextView badgeText;
        private ImageView logoImage;
        private AppCompatImageView starIcon;
        private AppCompatImageView shareIcon;
        private ImageView photoImage;
        private ImageView bannerImage;
        private JdCustomTextView footerText;
        public LinearLayout mediaRow;
        public ImageView playIcon;
        public ImageView muteIcon;
        public JdCustomTextView counterText;
        public ViewPager imagePager;
        public View overlay;
        public LinearLayout actionRow;
        public View root;
        public View rootView;
        public View headerView;
        public JdCustomTextView attrNode1Text;
        public JdCustomTextView attrNode2Text;
        public JdCustomTextView attrNode3Text;
        public ImageView attrIcon1;
        public ImageView attrIcon2;
        public View attrNode3Container;
        public View attrDivider;
        public View attrEmptyView;
        public ImageView favIcon;
        public RatingBar ratingStars;
        public JdCustomTextView reviewsCountText;
        public View reviewsLayout;
        public View headerLayout;
        public JdCustomTextView titleText;
        public JdCustomTextView subtitleText;
        public View bannerLayout;
        public JdCustomTextView bannerText;
        public JdCustomTextView extraText;
        public JdCustomTextView extraText2;
        public JdCustomTextView infoText;
        public JdCustomTextView infoText2;
        public View moreButton;
        public RecyclerView recyclerView;
        public ImageView avatarView;
        public ImageView callIcon;
        public View callContainer;
        public ImageView mapIcon;
        public View mapContainer;
        public ImageView menuIcon;
        public JdCustomTextView menuLabel;
        public View messageContainer;

        protected FullDetailHolder() {
            super(null);
        }
    }
}
