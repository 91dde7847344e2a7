package com.velrevan.search.detailpage;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.SendEnquiryByMail;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageSlidingPager;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.allreview.ReviewModel;
import com.velrevan.search.detailpage.timeslots.JsonWrapper;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.TrackingHelper;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.ApiRequestHandler;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.WebChromeListener;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the detail page sections. It also receives review, share, playback and web
 * callbacks, and forwards screen launches to the hosting DetailsPageFragment, which must be set
 * before any of these run.
 */
public class DetailPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, ResponseCallback, PlaybackOptionsListener,
        SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {


    ///////////////////////////////////////// FIELDS /////////////////////////////////////////
    public NewDetailsPojo detailsPojo;
    private String redirectUrl = "";
    private ArrayList<Sectiontab> sectionTabs;
    private LinearLayoutManager layoutManager;

    private DetailsPageFragment detailFragment = null;
    private boolean busy = false;
    ImageHolder headerHolder;
    public DetailsDefaultModel companyInfo;
    AllReviewsAdapter reviewCallback;
    private int currentPosition;
    private JsonWrapper bottomSheetHelper;

    ///////////////////////////////////////// INNER HOLDER CLASSES /////////////////////////////////////////
    public class GalleryHolder extends RecyclerView.ViewHolder{
        public ImageView socialIcon0,socialIcon1,socialIcon2,socialIcon3,socialIcon4,socialIcon5;
        public JdCustomTextView label;
        public Sectiontab section;

        /**
         * socialIcon0 is looked up with an id from a different library's R class, so the layout
         * must contain that id.
         */
        public GalleryHolder(View v, Sectiontab section) {
            super(v);
            socialIcon0 = v.findViewById(com.peldelia.R.id.icon);
            label = v.findViewById(R.id.label);

            socialIcon1 = v.findViewById(R.id.social_icon_1);
            socialIcon2 = v.findViewById(R.id.social_icon_2);
            socialIcon3 = v.findViewById(R.id.social_icon_3);
            socialIcon4 = v.findViewById(R.id.social_icon_4);
            socialIcon5 = v.findViewById(R.id.social_icon_5);
            this.section = section;
        }
    }


    public void openDirections() {
        Intent directionsIntent = new Intent(detailFragment.getActivity(), MainActivity.class);
        // If a coordinate string is missing or does not parse, that extra is left out, and the
        // intent is still launched without a destination.
        try {
            directionsIntent.putExtra("destLat", Double.parseDouble(detailsPojo.getResults().getComplat()));
            directionsIntent.putExtra("destLon", Double.parseDouble(detailsPojo.getResults().getComplong()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // hasLocation decides which pair of extra keys is filled. If reading it throws, the plain
        // user keys are used.
        try{
            if (VectorApp.getInstance().hasLocation){
                directionsIntent.putExtra("customuserLat", VectorApp.getInstance().getAccuracy());
                directionsIntent.putExtra("customuserLon", VectorApp.getInstance().getAltitude());
            }else {
                directionsIntent.putExtra("userLat", VectorApp.getInstance().getAccuracy());
                directionsIntent.putExtra("userLon", VectorApp.getInstance().getAltitude());
            }
        }catch(Exception e){
            directionsIntent.putExtra("userLat", VectorApp.getInstance().getAccuracy());
            directionsIntent.putExtra("userLon", VectorApp.getInstance().getAltitude());
        }
        directionsIntent.putExtra("destName", detailsPojo.getResults().getName());
        directionsIntent.putExtra("routeType", "routeDrive");
        directionsIntent.putExtra("FRM_DETAILS_PAGE", true);
        VectorApp.getInstance().setDarkMode(true);
        // The result arrives in the fragment under request code 110.
        detailFragment.startActivityForResult(directionsIntent, 110);
    }


    public void openUrl() {
        // A null or empty redirect URL does nothing.
        if (redirectUrl != null && redirectUrl.length() > 0) {
            HomepageHelper.openUrl(detailFragment.getActivity(), redirectUrl);
        }
    }

    public void bindSection(final GalleryHolder holder, final Sectiontab s) {
        try {
            String jsonData = "##displaySocialNodes json:" + s;
            // The localized tab name is used when it is non-empty, and the plain name otherwise.
            if (s.getTabnameln() != null && s.getTabnameln().length() > 0) {
                holder.label.setText(s.getTabnameln());
            } else {
                holder.label.setText(s.getTabname());
            }

            String imageUrl = s.getImg();
            // The header icon is loaded with the application context, so the request follows the
            // app's lifecycle. The social icons below are tied to the activity instead.
            BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(VectorApp.getInstance())
                    .load(imageUrl).asBitmap();
            requestBuilder.W();
            requestBuilder.into(holder.socialIcon0);


            String socialUrl = s.getSocialUrl();
            String sociaImg = s.getSociaImg();

            // Both values are comma-separated lists. The i-th image goes to icon i+1, and only the
            // first five images are shown; any further entries are ignored. A null list throws and
            // the outer catch swallows it, so the rest of this row's binding is skipped.
            final String[] url1 = socialUrl.split(",");
            String[] imgToShow = sociaImg.split(",");

            for (int i = 0; i < imgToShow.length; i++) {
                if (i == 0) {
                    BitmapRequestBuilder<String, Bitmap> requestBuilder1 = Glide.with(detailFragment.getActivity())
                            .load(imgToShow[i]).asBitmap();
                    requestBuilder1.W();
                    requestBuilder1.into(holder.socialIcon1);
                    holder.socialIcon1.setVisibility(View.VISIBLE);

                } else if (i == 1) {

                    BitmapRequestBuilder<String, Bitmap> requestBuilder2 = Glide.with(detailFragment.getActivity())
                            .load(imgToShow[i]).asBitmap();
                    requestBuilder2.W();
                    requestBuilder2.into(holder.socialIcon2);

                    holder.socialIcon2.setVisibility(View.VISIBLE);

                } else if (i == 2) {

                    BitmapRequestBuilder<String, Bitmap> requestBuilder3 = Glide.with(detailFragment.getActivity())
                            .load(imgToShow[i]).asBitmap();
                    requestBuilder3.W();
                    requestBuilder3.into(holder.socialIcon3);

                    holder.socialIcon3.setVisibility(View.VISIBLE);

                } else if (i == 3) {

                    BitmapRequestBuilder<String, Bitmap> requestBuilder4 = Glide.with(detailFragment.getActivity())
                            .load(imgToShow[i]).asBitmap();
                    requestBuilder4.W();
                    requestBuilder4.into(holder.socialIcon4);
                    holder.socialIcon4.setVisibility(View.VISIBLE);

                } else if (i == 4) {

                    BitmapRequestBuilder<String, Bitmap> requestBuilder5 = Glide.with(detailFragment.getActivity())
                            .load(imgToShow[i]).asBitmap();
                    requestBuilder5.W();
                    requestBuilder5.into(holder.socialIcon5);

                    holder.socialIcon5.setVisibility(View.VISIBLE);
                }
            }



            // All five listeners receive the same split URL array, so the entries must stay in the
            // same order as the images.
            holder.socialIcon1.setOnClickListener((view) -> callNumber(url1, view));

            holder.socialIcon2.setOnClickListener((view) -> openSecondLink(url1, view));

            holder.socialIcon3.setOnClickListener((view) -> openThirdLink(url1, view));

            holder.socialIcon4.setOnClickListener((view) -> openFourthLink(url1, view));

            holder.socialIcon5.setOnClickListener((view) -> openFifthLink(url1, view));

        } catch (Exception e) {

        }
    }



    @Override
    public void shareReview(String reviewId, String type, View shareToUrl) {
        if (!HomepageHelper.hasUserNumber()) {
            // Request code 994 lets the fragment match the login result to this share.
            Intent callApi = new Intent(detailFragment.getActivity(), LoginActivity.class);
            JSONObject verificationObject = new JSONObject();
            try {
                verificationObject.put("calledFrom", "fromSocialShare");
                verificationObject.put("revid", reviewId);
                verificationObject.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callApi.putExtra(LoginActivity.verificationObjExtra, verificationObject.toString());
            detailFragment.startActivityForResult(callApi, 994);
        } else {
            Intent intent = new Intent(detailFragment.getActivity(), SocialShareActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("REVID", reviewId);
            detailFragment.getActivity().startActivity(intent);
        }
    }

    public void likeReview(int reviewPosition, int emotypeID, int position) {
        // Without a stored user number, the action's arguments go to the login screen as JSON, and
        // the result returns to the fragment under request code 997.
        if (!HomepageHelper.hasUserNumber()) {
            Intent callApi = new Intent(detailFragment.getActivity(), LoginActivity.class);
            JSONObject verificationObject = new JSONObject();
            try {
                verificationObject.put("calledFrom", "fromSocialLike");
                verificationObject.put("position", reviewPosition);
                verificationObject.put("emoType", emotypeID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callApi.putExtra(LoginActivity.verificationObjExtra, verificationObject.toString());
            detailFragment.startActivityForResult(callApi, 997);
        } else {
            ReviewModel item = detailFragment.reviewList.get(reviewPosition);
            // An emoji id of 0 is sent and stored as 1, so meCount can never be set to the 0 that
            // means no reaction.
            if (emotypeID == 0) {
                emotypeID = 1;
            }

            // LinkedHashMap keeps the parameters in insertion order when they are sent.
            LinkedHashMap<String, String> mapParams = new LinkedHashMap<>();
            mapParams.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            mapParams.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid"));
            mapParams.put("isdcode", HomepageHelper.getCountryDialCode(detailFragment.getActivity(), detailFragment.runningCountry));
            mapParams.put("revid", String.valueOf(detailFragment.reviewList.get(reviewPosition).getReviewId()));
            mapParams.put("revid", String.valueOf(detailFragment.reviewList.get(reviewPosition).getReviewId()));
            mapParams.put("docid", detailFragment.docId);

            // meCount holds the emoji id the user already reacted with, and 0 means no reaction
            // yet. Repeating the same id sends "unlike", lowers that emoji's count, resets meCount
            // to 0 and drops likeCount by one. A different id switches the reaction. For example,
            // with meCount 2 and a tap on 3, "emo=3" is sent, emoji 2 loses one, emoji 3 gains
            // one, and likeCount stays the same.
            if (detailFragment.reviewList.get(reviewPosition).getMeCount() != 0L) {
                //user has already reacted; the same emoji again means unlike
                if (detailFragment.reviewList.get(reviewPosition).getMeCount() == emotypeID) {
                    mapParams.put("unlike", "1");
                    updateReactionCount(item, emotypeID, false);
                    item.setMeCount(0L);
                    item.setLikeCount((item.getLikeCount() - 1L));
                } else {
                    mapParams.put("emo", String.valueOf(emotypeID));
                    updateReactionCount(item, (int) item.getMeCount(), false);
                    item.setMeCount(emotypeID);
                    item.setLikeCount(item.getLikeCount());
                    updateReactionCount(item, emotypeID, true);
                }
            } else {
                // like this emoji
                mapParams.put("emo", String.valueOf(emotypeID));
                item.setMeCount(emotypeID);
                item.setLikeCount((item.getLikeCount() + 1L));
                updateReactionCount(item, emotypeID, true);
            }
            // The local model is changed and the row redrawn before the request goes out, so the
            // screen updates at once. The reply comes back through ResponseCallback tagged
            // "likeunlike" with reviewPosition.
            notifyItemChanged(position);

            ApiRequestHandler.getInstance().fetchCallbackG(HomepageHelper.createSecondaryService(), mapParams, this, "likeunlike", reviewPosition);
        }
    }

    public void showPopupAt(int reviewPosition, Point callerCoordinates, int position) {
        showReactionPopup(reviewPosition, callerCoordinates, position);
    }


    @Override  //when user want to open full image view
    public void onItemSelected(int position, int extra) {
        try {
            // A review with exactly one photo opens the sliding pager with the list in the intent.
            // A review with none, a null list or several photos opens the viewer, which gets the
            // list through VectorApp instead of the intent.
            if (detailFragment.reviewList.get(position).getPhotoList() != null && detailFragment.reviewList.get(position).getPhotoList().size() == 1) {
                Intent intent = new Intent(detailFragment.getActivity(), ImageSlidingPager.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra("imagedata", detailFragment.reviewList.get(position).getPhotoList());
                intent.putExtra("name", detailsPojo.getResults().getName());
                intent.putExtra("area", detailsPojo.getResults().getArea());
                intent.putExtra("city",  detailsPojo.getResults().getCity());
                intent.putExtra("position",position);

                detailFragment.getActivity().startActivity(intent);
                detailFragment.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else {
                Intent intent = new Intent(detailFragment.getActivity(), ImageViewerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("doc_id",  detailsPojo.getDocId());
                intent.putExtra("name", detailsPojo.getResults().getName());
                intent.putExtra("area", detailsPojo.getResults().getArea());
                intent.putExtra("city",  detailsPojo.getResults().getCity());
                VectorApp.getInstance().putResultList(detailFragment.reviewList.get(position).getPhotoList(), System.currentTimeMillis());
                intent.putExtra("time", System.currentTimeMillis());
                intent.putExtra("new_catelog", detailsPojo.getResults().getNewcatalog());
                detailFragment.getActivity().startActivity(intent);
                detailFragment.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        } catch (Exception e) {
        }
    }


    public void requestLocationAccess(NewDetailsPojo companyResult) {
        if (AndroidMPermissionSupport.hasPermission(detailFragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            detailFragment.requestLocation();
        } else {
            // If fine location is not yet granted, the request goes out with code 7777, and the
            // fragment handles the answer.
            FeedActionHandler.requestLocationPermission(detailFragment, 7777);
        }
    }

    @Override
    public void onReactionPopupRequested(int reviewPosition, Point callerCoordinates) {
        // The popup is tied to the adapter row in currentPosition, not to a position passed by the
        // caller.
        showPopupAt(reviewPosition, callerCoordinates, currentPosition);
    }

    public void clearBusy() {
        busy = false;
    }

    public void setDetailCallback(DetailsDefaultModel detailCallback) {
        this.companyInfo = detailCallback;
    }


    /////////// JD PAY ///////////////
    public void startJdPay() {
        // The payment screen opens only when the redirect URL contains "jdpay". A tracking failure
        // is logged and does not block the launch.
        if (redirectUrl != null && redirectUrl.contains("jdpay")) {
            try {
                HashMap<String, String> jhashmap = new HashMap<>();
                jhashmap.put(TrackingHelper.KEY_PAGE, "dtlpg");
                jhashmap.put(TrackingHelper.KEY_PAGE_VALUE, "jdpay");
                // The category extra is added only when isHotel is exactly "1".
                if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                    jhashmap.put(TrackingHelper.KEY_CATEGORY, "71");
                }
                TrackingHelper.getInstance().logEvent(jhashmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent jdPayIntent = new Intent(detailFragment.getActivity(), UpiDeepLinking.class);
            jdPayIntent.putExtra("url", redirectUrl);
            jdPayIntent.putExtra("frmlaunchinternal", true);
            detailFragment.startActivity(jdPayIntent);
        }
    }


    @Override
    public void onItemLongClick(int reviewPosition, int emotypeID) {
        // A long click reacts on the row in currentPosition, with the same login and toggle rules
        // as a tap.
        likeReview(reviewPosition, emotypeID, currentPosition);
    }

    public void sendEnquiry() {
        Intent sendEnquiryByMail = new Intent(detailFragment.getActivity(), SendEnquiryByMail.class);
        // The localized company name is used when it is non-empty, and the plain name otherwise.
        String companyName = HomepageHelper.isNotEmptyString(detailsPojo.getResults().getNameln()) ? detailsPojo.getResults().getNameln() : detailsPojo.getResults().getName();
        sendEnquiryByMail.putExtra("ContractName", companyName);
        sendEnquiryByMail.putExtra("ContractAddress", detailsPojo.getResults().getArea());
        sendEnquiryByMail.putExtra("DocID", detailsPojo.getDocId());
        sendEnquiryByMail.putExtra("City", detailsPojo.getResults().getCity());
        detailFragment.getActivity().startActivity(sendEnquiryByMail);
    }

    public void showLoader() {
        try {
            // Any failure while opening the deal page is swallowed.
            detailFragment.openBestDealPage(true);
        } catch (Exception ex) {
        }
    }


    @Override
    public void onPlaybackOptionsChanged(int capnType, boolean isActive, boolean eightNinety, boolean spec, boolean brkf, int dateIdx) {
        String message = "" + isActive;
        try {
            // capnType indexes reviewList, and -1 means there is no row. An out-of-range index
            // throws and is swallowed by the catch below.
            if (detailFragment != null && detailFragment.reviewList != null && capnType != -1
                    && detailFragment.reviewList.get(capnType) != null) {
                detailFragment.reviewList.get(capnType).setActive(isActive);
                detailFragment.reviewList.get(capnType).setEnabled2(eightNinety);
                if (reviewCallback != null)
                    reviewCallback.notifyItemChanged(capnType + 1);
                if (isActive && layoutManager != null) {
                    layoutManager.scrollToPosition(capnType);
                }
            } else if (detailFragment != null) {
                // This path needs headerHolder to be bound already. Otherwise the exception is
                // swallowed and no sheet opens.
                if (detailsPojo.getResults().getAbouthotel() != null && detailsPojo.getResults().getAbouthotel().size() > 0) {
                    HotelDetailsSheet hotelDetailsSheet = HotelDetailsSheet.newDetailsInstance("about_hotel", "", headerHolder.section.getTabname(), detailsPojo, detailFragment);
                    hotelDetailsSheet.setHotelCallback(detailFragment);
                    detailFragment.showCommonFragment(hotelDetailsSheet);
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public int getItemCount() {
        // sectionTabs must be set before the adapter is attached. A null list throws here.
        return sectionTabs.size();
    }

    public void setClickListener(JsonWrapper helper) {

        bottomSheetHelper = helper;
    }
}
