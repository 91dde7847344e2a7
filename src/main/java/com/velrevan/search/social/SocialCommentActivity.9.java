/*
 * Screen showing one social feed item with its comment thread, acting as the listener for every
 * action raised from the post header or comment rows. User actions enter through onSocialAction,
 * which either opens a confirmation or report dialog or, when logged out, sends the user to login;
 * network replies come back through onResponseSuccess keyed by a "$"-separated flag string. Each
 * reply updates the shared FeedItem (socialData2), starts or stops video in adapter row 0,
 * broadcasts the change and refreshes the CommentAdapter. The flag prefixes are the action-name
 * fields, so a request and its reply handler must use the same field.
 */
package com.velrevan.search.social;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.cricketticker.CricketTickerManager;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.social.checkin.CheckInData;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialCommentActivity extends AppCompatActivity implements
        SocialListener2, ResponseListener, ShareListener, SocialActionListener2, CommentListener, SocialActionListener, VideoPlayerControls, HideListener {

    /**
     * Static, so its value is shared by every instance of this screen and outlives any one of
     * them.
     */
    public static int feedPosition;
    /**
     * Read only by the hide-share reply branch, which stores it as the share's hide id, so it must
     * be set before a hide request for a share is sent.
     */
    public static long pendingShareId;
    /**
     * Stored as the hide type when a whole post (not a share) is hidden.
     */
    public static int hidePostPosition;
    private TextView emptyView;
    private RelativeLayout backButton;
    private TextView headerTextView;
    private FeedItem socialData2;
    private CommentAdapter adapter;
    private AppCompatImageView headerImageView;
    private LinearLayoutManager layoutManager;
    /**
     * Backing list for the comment rows; adapter row 0 is the post itself, so comment i is shown
     * at adapter position i + 1.
     */
    private ArrayList<CommentItem> comments = new ArrayList<>();

    private boolean isLoading = false;
    int currentPosition = 0;
    private boolean isPaused = false;
    /**
     * Filled from "addinterestlist$id" replies: the id after the first "$" is mapped to
     * interestListType.
     */
    private HashMap<String, Integer> interestListMap = new HashMap<>();
    /**
     * Filled from "addvideolist$id" replies, mapping the id to filterNone.
     */
    private HashMap<String, Integer> countByKey = new HashMap<>();
    public int interestListType = 2;
    public int filterNone = 2;
    /**
     * These strings prefix the flag passed with each request and are matched by onResponseSuccess,
     * mostly with contains(), so changing one requires changing the sender and the handler
     * together.
     */
    private String addInterestAction = "addinterestlist";
    private String addVideoAction = "addvideolist";
    public String hideProfileAction = "hideprofilepostprofileshare";
    public String hidePostAction = "hidepost";
    public String deletePostAction = "deletepost";
    public String deleteShareAction = "deletepostshare";
    public String unhidePostAction = "unhidepost";
    private String hideCommentAction = "hidecomment";
    private String unhideAction = "unhidecomment";
    public String reportAction = "reportcomment";
    public String reportPostCommentAction = "reportpostcomment";
    public String unfollowAction = "unfollowpersoncomment";
    public String followAction = "followpersoncommentfollow";
    public String unfollowProfileAction = "unfollowprofilepersonprofileshare";
    public String followProfileAction = "followprofilepersonprofilesharefollow";
    public String reportShareKey = "REPORT_POST_FOR_SHARE";
    /**
     * Public and starts null; nothing in this class assigns it.
     */
    public FeedItem sharedFeedItem = null;

    /**
     * Dispatches a successful reply on its flag and always dismisses the progress dialog first.
     * Flags have the form action$arg1$arg2..., and for hide, unhide, follow and unfollow the last
     * part is a share position: a value of 0 or more targets that share's state in getShareInfo(),
     * while a negative value targets the whole post. The order of the else-if chain matters
     * because contains() is used: "unhidepost" contains "hidepost", so the unhide branch must be
     * tested before the hide branch or unhiding would hide.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String flag, int posintion) {
        dismissDialog();
        // A flag containing "newpostcount$" needs no work beyond the dialog dismissal above.
        if (flag.contains("newpostcount$")) {
        } else if (flag.equals("likeunlike")) {
            postRefreshEvent();
        } else if (flag.equals(hideCommentAction) || flag.equals(unhideAction)) {

        } else if (flag.equals(reportAction)) {
            showInfoDialog();
        } else if (flag.equals(reportPostCommentAction)) {
            showCancelDialog();
        } else if (flag.equals(reportShareKey)) {
            showCancelDialog();
        } else if (flag.contains(unhidePostAction)) {
            String[] f = flag.split("\\$");
            String count = f[1];
            try {
                if (Integer.parseInt(count) >= 0) {
                    socialData2.getShareInfo().setHideStatus(0);
                    broadcastReactionUpdate(SocialConstants.UNHIDE_SHARE, Integer.parseInt(count));
                } else {
                    socialData2.setHidden(false);

                    // Row 0 holds the post; its video is resumed only if that row is on screen,
                    // has type code 3, holds a video, and its container is at least 50% visible.
                    View v = layoutManager.findViewByPosition(0);
                    if (v != null && getCommentTypeCode(0) == 3 && isVideoAt(0)) {
                        View vp = v.findViewById(R.id.container);
                        int tempPercent = visibilityPercent(vp);
                        if (tempPercent >= 50) {
                            adapter.setVideoPlaying(v, true, 0);
                        }
                    }
                    broadcastReactionUpdate(SocialConstants.UNHIDE_POST, -1);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                // Any parse or lookup failure in this branch is swallowed, so the adapter is not
                // refreshed in that case.
                e = e;
            }
        } else if (flag.contains(hidePostAction)) {
            String[] f = flag.split("\\$");
            String count = f[1];
            try {
                if (Integer.parseInt(count) >= 0) {
                    socialData2.getShareInfo().setHideStatus(1);
                    socialData2.getShareInfo().setHideShareId(pendingShareId);
                    broadcastReactionUpdate(SocialConstants.HIDE_SHARE, Integer.parseInt(count));
                } else {
                    socialData2.setHidden(true);
                    socialData2.setHideType(hidePostPosition);

                    // A hidden post must stop playing, so row 0's video is paused without any
                    // visibility check.
                    View v = layoutManager.findViewByPosition(0);
                    if (v != null && getCommentTypeCode(0) == 3 && isVideoAt(0)) {
                        adapter.setVideoPlaying(v, false, 0);
                    }

                    broadcastReactionUpdate(SocialConstants.HIDE_POST, Integer.parseInt(count));
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e = e;
            }
        } else if (flag.contains(hideProfileAction)) {
            flag.split("\\$");
            try {
                socialData2.setHidden(true);
                socialData2.setHideType(hideCommentPosition);

                View v = layoutManager.findViewByPosition(0);
                if (v != null && getCommentTypeCode(0) == 3 && isVideoAt(0)) {
                    adapter.setVideoPlaying(v, false, 0);
                }

                broadcastReactionUpdate(SocialConstants.HIDE_POST, -1);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e = e;
            }
        } else if (flag.equals(deleteShareAction)) {
            broadcastReactionUpdate(0, 0);
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887730));
            finish();
        } else if (flag.equals(deletePostAction)) {
            broadcastReactionUpdate(0, -1);
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887730));
            finish();
        } else if (flag.contains(unfollowAction)) {
            String[] f = flag.split("\\$");
            String personId = f[1];
            String personName = f[2];
            String count = f[3];
            try {
                if (Integer.parseInt(count) >= 0) {
                    broadcastReactionUpdate(SocialConstants.UNFOLLOW_SHARE, Integer.parseInt(count));
                } else {
                    View v = layoutManager.findViewByPosition(0);
                    if (v != null && getCommentTypeCode(0) == 3 && isVideoAt(0)) {
                        adapter.setVideoPlaying(v, false, 0);
                    }
                    broadcastReactionUpdate(SocialConstants.UNFOLLOW, Integer.parseInt(count));
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }

            // Runs after the try block, so the toast and the saved state happen even if the count
            // cannot be parsed; the person's name replaces the "####" placeholder.
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131888575).replace("####", personName));

            // "B" is recorded against the person here, and the follow branches record "A".
            saveCommentEdit(personId, "B");
        } else if (flag.contains(unfollowProfileAction)) {
            String[] f = flag.split("\\$");
            String personId = f[1];
            String personName = f[2];
            try {
                {
                    View v = layoutManager.findViewByPosition(0);
                    if (v != null && getCommentTypeCode(0) == 3 && isVideoAt(0)) {
                        adapter.setVideoPlaying(v, false, 0);
                    }
                    broadcastReactionUpdate(SocialConstants.UNFOLLOW, -1);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }

            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131888575).replace("####", personName));

            saveCommentEdit(personId, "B");
        } else if (flag.contains(followProfileAction)) {
            String[] f = flag.split("\\$");
            String personId = f[1];
            String personName = f[2];
            try {
                socialData2.setHidden(false);
                View v = layoutManager.findViewByPosition(0);
                if (v != null && getCommentTypeCode(0) == 3 && isVideoAt(0)) {
                    View vp = v.findViewById(R.id.container);
                    int tempPercent = visibilityPercent(vp);
                    if (tempPercent >= 50) {
                        adapter.setVideoPlaying(v, true, 0);
                    }
                }
                broadcastReactionUpdate(SocialConstants.FOLLOW, -1);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131886935).replace("####", personName));

            saveCommentEdit(personId, "A");
        } else if (flag.contains(followAction)) {
            String[] f = flag.split("\\$");
            String personId = f[1];
            String personName = f[2];
            String count = f[3];
            try {
                if (Integer.parseInt(count) >= 0) {
                    socialData2.getShareInfo().setHideStatus(0);
                    broadcastReactionUpdate(SocialConstants.FOLLOW_SHARE, Integer.parseInt(count));
                } else {
                    socialData2.setHidden(false);
                    View v = layoutManager.findViewByPosition(0);
                    if (v != null && getCommentTypeCode(0) == 3 && isVideoAt(0)) {
                        View vp = v.findViewById(R.id.container);
                        int tempPercent = visibilityPercent(vp);
                        if (tempPercent >= 50) {
                            adapter.setVideoPlaying(v, true, 0);
                        }
                    }
                    broadcastReactionUpdate(SocialConstants.FOLLOW, Integer.parseInt(count));
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131886935).replace("####", personName));

            saveCommentEdit(personId, "A");
        } else if (flag.contains(addInterestAction)) {
            try {
                String[] f = flag.split("\\$");
                String id = f[1];
                // Example: "addinterestlist$55" maps "55" to 2, the value of interestListType.
                interestListMap.put(id, interestListType);
            } catch (Exception e) {
                e = e;
            }
        } else if (flag.contains(addVideoAction)) {
            try {
                String[] f = flag.split("\\$");
                String id = f[1];
                countByKey.put(id, filterNone);
            } catch (Exception e) {
                e = e;
            }

        } else if (flag.equalsIgnoreCase(SocialConstants.FAVOURITE_ACTION)) {
            try {
                String s4 = response.optString("show_fav");
                if (s4 != null && s4.equalsIgnoreCase("0")) {
                    response.put("show_fav", "1");
                    socialData2.setFavouriteJson(response.toString());

                    if (adapter != null) {
                        adapter.notifyItemChanged(posintion);
                    }

                } else {
                    response.put("show_fav", "0");
                    socialData2.setFavouriteJson(response.toString());

                    if (adapter != null) {
                        adapter.notifyItemChanged(posintion);
                    }
                }
                // Runs only when both put calls succeed, since a JSONException skips it.
                broadcastCommentAction();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Restores playback and the notification badge when the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            isPaused = false;

            // Resumes the video at currentPosition if that row is on screen and its container is
            // at least 50% visible, using the same threshold as the reply handlers.
            if (adapter != null) {
                View v = layoutManager.findViewByPosition(currentPosition);
                if (v != null) {
                    View vp = v.findViewById(R.id.container);
                    int tempPercent = visibilityPercent(vp);
                    if (tempPercent >= 50) {
                        adapter.setVideoPlaying(v, true, currentPosition);
                    }
                }
            }

        } catch (Exception e) {

        }
        // The stored count is kept per running country. Example: "150" shows "99+", "7" shows "7",
        // "0" or a missing key (default "0") hides the badge.
        String running_country = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        try {
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", running_country), "0")) > 99) {
                emptyView.setText("99+");
                emptyView.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", running_country), "0")) > 0) {
                emptyView.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", running_country), "0"));
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A non-numeric stored count throws here and the early return also skips the location
            // header setup below.
            e.printStackTrace();
            return;
        }
        try {
            HomepageUtils.setupLocationHeader(headerTextView, backButton, SocialCommentActivity.this);
        } catch (Exception e) {
        }
    }

    /**
     * Starts the shared ticker singleton on every start; any failure is ignored so the screen
     * still opens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            CricketTickerManager.getInstance().start();
        } catch (Exception e) {

        }

    }

    /**
     * Entry point for post and comment actions. The login check comes first, so logged-out users
     * never see the dialogs. Hide, unhide, profile hide, follow and edit pass -1 instead of pos to
     * showDeleteConfirmation, and any unlisted type falls through to the final branch with the
     * real position.
     */
    @Override
    public void onSocialAction(int actionType, int pos, boolean isShare, int sharePosition) {
        if (HomepageUtils.isLoggedIn()) {
            String str7 = "on action social comment : " + actionType;
            if (actionType == ActionType.DELETE_COMMENT) {
                DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(2131886726), VectorApp.getInstance().getResources().getString(2131886276), pos, actionType, SocialCommentActivity.this, isShare, sharePosition);
            } else if (actionType == ActionType.DELETE_POST) {
                DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(2131886613), VectorApp.getInstance().getResources().getString(2131886274), pos, actionType, SocialCommentActivity.this, isShare, sharePosition);
            } else if (actionType == ActionType.DELETE_SHARE) {
                DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(2131887012), VectorApp.getInstance().getResources().getString(2131886279), pos, actionType, SocialCommentActivity.this, isShare, sharePosition);
            } else if (actionType == ActionType.UNFOLLOW) {
                // For UNFOLLOW the dialog text depends on whether the poster's profile type equals
                // anonymousFlag ("A"); in both cases the poster's name replaces "####" in the
                // message.
                if (socialData2.getProfile().getProfileType().equals(anonymousFlag)) {
                    DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(2131888573), VectorApp.getInstance().getResources().getString(2131886281).replace("####", socialData2.getProfile().getName()), pos, actionType, SocialCommentActivity.this, isShare, sharePosition);
                } else {
                    DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(2131886933), VectorApp.getInstance().getResources().getString(2131886277).replace("####", socialData2.getProfile().getName()), pos, actionType, SocialCommentActivity.this, isShare, sharePosition);
                }
            } else if (actionType == ActionType.REPORT_POST) {
                showPostReportDialog(actionType, pos);
            } else if (actionType == CommentActions.REPORT_COMMENT) {
                showCommentReportDialog(actionType, pos, isShare, sharePosition);
            } else if (actionType == ActionType.HIDE_POST) {
                showDeleteConfirmation(actionType, -1, isShare, sharePosition);
            } else if (actionType == ActionType.REPORT_SHARE) {
                showShareReportDialog(actionType, pos, isShare, sharePosition);
            } else if (actionType == ActionType.UNHIDE_POST) {
                showDeleteConfirmation(actionType, -1, isShare, sharePosition);
            } else if (actionType == ActionType.HIDE_PROFILE_POST) {
                showDeleteConfirmation(actionType, -1, isShare, sharePosition);
            } else if (actionType == ActionType.FOLLOW) {
                showDeleteConfirmation(actionType, -1, isShare, sharePosition);
            } else if (actionType == ActionType.EDIT_POST) {
                showDeleteConfirmation(actionType, -1, isShare, sharePosition);
            } else {
                showDeleteConfirmation(actionType, pos, isShare, sharePosition);
            }
        } else {
            // When logged out, the action's type, position and share details are packed into JSON
            // under "VERIFICATIONOBJ" and login is started with request code 997, so the result
            // can be matched to this action.
            Intent Intent = new Intent(SocialCommentActivity.this, LoginActivity.class);
            JSONObject commentObj = new JSONObject();
            try {
                commentObj.put("calledFrom", "fromSocialAction");
                commentObj.put("type", actionType);
                commentObj.put("position", pos);
                commentObj.put("isshare", isShare);
                commentObj.put("sharepos", sharePosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent.putExtra("VERIFICATIONOBJ", commentObj.toString());
            startActivityForResult(Intent, 997);
        }
    }


    /**
     * Profile type value compared in the UNFOLLOW case of onSocialAction.
     */
    private String anonymousFlag = "A";


    /**
     * Forwards the tapped item's position and screen point to the reaction popup.
     */
    @Override
    public void setItemPosition(int itemPosition, Point point) {
        showReactionPopup(itemPosition, point);
    }


    /**
     * Opens the editor that fits the current item and passes it as a one-element "SOCIAL_DATA"
     * list. Any exception, such as a non-numeric page type, latitude or rating, is caught at the
     * end, so the method then opens nothing.
     */
    public void openShareOrEditPost(int isFromEditOrShare, boolean isShared, int sharePosition) {
        try {

            // An existing share (isShared with a valid position) is edited in SocialShareActivity
            // with its sharer id and text, and blank share text is sent as "".
            if (isShared && sharePosition >= 0) {
                Intent i = new Intent(SocialCommentActivity.this, SocialShareActivity.class);

                ArrayList<FeedItem> socialList = new ArrayList<>();
                socialList.add(socialData2);
                i.putExtra("SOCIAL_DATA", socialList);
                i.putExtra("sharerid", String.valueOf(socialData2.getShareInfo().getSharerId()));
                i.putExtra("editpost", true);
                if (socialData2.getShareInfo().getShareText() != null && socialData2.getShareInfo().getShareText().trim().length() > 0) {
                    i.putExtra("sharetext", socialData2.getShareInfo().getShareText());
                } else {
                    i.putExtra("sharetext", "");
                }
                startActivity(i);

            } else {

                // Otherwise the method acts only when the profile's trimmed post type is exactly
                // "SHARE"; for any other value it does nothing.
                if (socialData2.getProfile() != null && socialData2.getProfile().getPostType() != null && socialData2.getProfile().getPostType().trim().length() > 0 && socialData2.getProfile().getPostType().trim().equals("SHARE")) {

                    if (socialData2.getDetails().getPost().getType().equalsIgnoreCase("UPOST")) {
                        Intent i = new Intent(SocialCommentActivity.this, AddStatusActivity.class);

                        ArrayList<FeedItem> socialList = new ArrayList<>();
                        socialList.add(socialData2);
                        i.putExtra("SOCIAL_DATA", socialList);

                        // The post kind is chosen in order: any media item means image; otherwise
                        // a link with non-blank URL, title and description means link; otherwise
                        // text. A link missing its description therefore opens as text.
                        if (socialData2.getContent().getMedia() != null && socialData2.getContent().getMedia().getItems() != null && socialData2.getContent().getMedia().getItems().size() > 0) {
                            i.putExtra(AddStatusActivity.KEY_POST_KIND, AddStatusActivity.KIND_IMAGE);
                        } else if (socialData2.getContent().getLink() != null && socialData2.getContent().getLink().getUrl() != null && socialData2.getContent().getLink().getUrl().trim().length() > 0 && socialData2.getContent().getLink().getTitle() != null && socialData2.getContent().getLink().getTitle().trim().length() > 0 && socialData2.getContent().getLink().getDescription() != null && socialData2.getContent().getLink().getDescription().trim().length() > 0) {
                            i.putExtra(AddStatusActivity.KEY_POST_KIND, AddStatusActivity.KIND_LINK);
                        } else {
                            i.putExtra(AddStatusActivity.KEY_POST_KIND, AddStatusActivity.KIND_TEXT);
                        }

                        i.putExtra("issharedpost", true);
                        startActivity(i);
                        overridePendingTransition(2130772062, 2130772063);

                    } else if (Integer.parseInt(socialData2.getPageType()) == 0) {
                        if (socialData2.getDetails().getPost().getType().equalsIgnoreCase("POST")) {
                            // With a business doc id, the check-in uses the business name for
                            // name, title and company and the location only for area; without one,
                            // every field comes from the location name and the doc id is "".
                            if (socialData2.getDocId() != null && socialData2.getDocId().trim().length() > 0) {
                                CheckInData checkInData = new CheckInData();
                                checkInData.setDocId(socialData2.getDocId());
                                checkInData.setName(socialData2.getBusinessName());
                                checkInData.setTitle(socialData2.getBusinessName());
                                checkInData.setArea(socialData2.getContent().getLocation().getName());
                                checkInData.setLatitude(Double.parseDouble(socialData2.getContent().getLocation().getLatitude()));
                                checkInData.setLongitude(Double.parseDouble(socialData2.getContent().getLocation().getLongitude()));
                                checkInData.setCompanyName(socialData2.getBusinessName());

                                Intent i = new Intent(SocialCommentActivity.this, AddStatusActivity.class);
                                i.putExtra(AddStatusActivity.KEY_MODE, 2);

                                ArrayList<FeedItem> socialList = new ArrayList<>();
                                socialList.add(socialData2);
                                i.putExtra("SOCIAL_DATA", socialList);


                                i.putExtra("checkin_data", checkInData);
                                i.putExtra(AddStatusActivity.KEY_POST_KIND, AddStatusActivity.KIND_CHECKIN);

                                startActivity(i);

                                i.putExtra("issharedpost", true);
                                overridePendingTransition(2130772062, 2130772063);
                            } else {
                                CheckInData checkInData = new CheckInData();
                                checkInData.setDocId("");
                                checkInData.setName(socialData2.getContent().getLocation().getName());
                                checkInData.setTitle(socialData2.getContent().getLocation().getName());
                                checkInData.setArea(socialData2.getContent().getLocation().getName());
                                checkInData.setLatitude(Double.parseDouble(socialData2.getContent().getLocation().getLatitude()));
                                checkInData.setLongitude(Double.parseDouble(socialData2.getContent().getLocation().getLongitude()));
                                checkInData.setCompanyName(socialData2.getContent().getLocation().getName());

                                Intent i = new Intent(SocialCommentActivity.this, AddStatusActivity.class);
                                i.putExtra(AddStatusActivity.KEY_MODE, 2);

                                ArrayList<FeedItem> socialList = new ArrayList<>();
                                socialList.add(socialData2);
                                i.putExtra("SOCIAL_DATA", socialList);

                                i.putExtra("checkin_data", checkInData);
                                i.putExtra(AddStatusActivity.KEY_POST_KIND, AddStatusActivity.KIND_CHECKIN);

                                startActivity(i);
                                overridePendingTransition(2130772062, 2130772063);
                            }

                        } else {
                            // Review edits read area and paid status from the item's custom JSON,
                            // defaulting to "", and parse the stored rating as a float, so a
                            // missing or non-numeric rating ends the method through the outer
                            // catch.
                            Bundle rateBundle = new Bundle();
                            rateBundle.putString("doc_id", socialData2.getDocId());
                            rateBundle.putString("business_name", socialData2.getBusinessName());
                            String jsonCustomObj = socialData2.getCustomJson();
                            JSONObject jsonObject = new JSONObject(jsonCustomObj);
                            rateBundle.putString("business_area", jsonObject.optString("area", ""));
                            String paidStatus = jsonObject.optString("paidstatus", "");
                            rateBundle.putString("paid_status", paidStatus);

                            rateBundle.putString("revid", String.valueOf(socialData2.getDetails().getPost().getReviewId()));
                            rateBundle.putFloat("over_all_rating", Float.parseFloat(socialData2.getDetails().getPost().getRating()));
                            rateBundle.putBoolean("edit_option", true);
                            rateBundle.putBoolean("frmsocial", true);

                            ArrayList<FeedItem> socialList = new ArrayList<>();
                            socialList.add(socialData2);
                            rateBundle.putParcelableArrayList("SOCIAL_DATA", socialList);

                            rateBundle.putBoolean("issharedpost", true);
                            Intent comment = new Intent(SocialCommentActivity.this, RatingAndReview.class);
                            comment.putExtra("bundle", rateBundle);
                            startActivity(comment);
                            overridePendingTransition(2130772062, 2130772063);

                        }
                    } else if (Integer.parseInt(socialData2.getPageType()) == 1) {
                        {
                            // Page type 1 opens a rating with RATING_TYPE_KEY 1, using the custom
                            // JSON's "catId" as doc id and the item's doc id as national category
                            // id; nothing opens when "catId" is blank. This block has its own
                            // catch, which prints the error.
                            try {
                                String logSh = "EditPostShare 4" + socialData2 + " ";

                                if (socialData2 != null && socialData2.getCustomJson() != null) {
                                    JSONObject shareObj = new JSONObject(socialData2.getCustomJson());
                                    String sharedPageDept = shareObj.optString("catId", "");

                                    if (sharedPageDept.trim().length() > 0) {
                                        Bundle rateBundle = new Bundle();
                                        rateBundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 1);
                                        rateBundle.putString("doc_id", shareObj.optString("catId", ""));
                                        rateBundle.putString("national_cat_id", socialData2.getDocId());
                                        rateBundle.putString("business_name", socialData2.getBusinessName());
                                        rateBundle.putString("business_area", PrefUtil.getString2(this, "jd_running_area"));
                                        rateBundle.putString("paid_status", "");
                                        rateBundle.putString("revid", String.valueOf(socialData2.getDetails().getPost().getReviewId()));
                                        rateBundle.putFloat("over_all_rating", Float.parseFloat(socialData2.getDetails().getPost().getRating()));
                                        rateBundle.putBoolean("edit_option", true);
                                        rateBundle.putBoolean("frmsocial", true);

                                        ArrayList<FeedItem> socialList = new ArrayList<>();
                                        socialList.add(socialData2);
                                        rateBundle.putParcelableArrayList("SOCIAL_DATA", socialList);
                                        rateBundle.putBoolean("issharedpost", true);

                                        Intent comment = new Intent(this, RatingAndReview.class);
                                        comment.putExtra("bundle", rateBundle);
                                        startActivity(comment);
                                        overridePendingTransition(2130772062, 2130772063);
                                    }

                                }
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }


                        }

                    } else if (Integer.parseInt(socialData2.getPageType()) == 2) {
                        // Page type 2 does the same with RATING_TYPE_KEY 0 and the custom JSON's
                        // "id", and opens nothing when that id is blank.
                        if (socialData2.getCustomJson() != null) {
                            JSONObject shareObj = new JSONObject(socialData2.getCustomJson());
                            String sharedPageId = shareObj.optString("id", "");
                            if (sharedPageId.trim().length() > 0) {
                                Bundle rateBundle = new Bundle();
                                rateBundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0);
                                rateBundle.putString("doc_id", shareObj.optString("id", ""));
                                rateBundle.putString("national_cat_id", socialData2.getDocId());
                                rateBundle.putString("business_name", socialData2.getBusinessName());
                                rateBundle.putString("business_area", PrefUtil.getString2(this, "jd_running_area"));
                                rateBundle.putString("paid_status", "");
                                rateBundle.putString("revid", String.valueOf(socialData2.getDetails().getPost().getReviewId()));
                                rateBundle.putFloat("over_all_rating", Float.parseFloat(socialData2.getDetails().getPost().getRating()));
                                rateBundle.putBoolean("edit_option", true);

                                rateBundle.putBoolean("frmsocial", true);
                                ArrayList<FeedItem> socialList = new ArrayList<>();
                                socialList.add(socialData2);
                                rateBundle.putParcelableArrayList("SOCIAL_DATA", socialList);
                                rateBundle.putBoolean("issharedpost", true);

                                Intent comment = new Intent(SocialCommentActivity.this, RatingAndReview.class);
                                comment.putExtra("bundle", rateBundle);
                                startActivity(comment);
                                overridePendingTransition(2130772062, 2130772063);
                            }
                        }
                    }
                }

            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Holds the most recent progress dialog; each showProgressDialog call replaces the reference.
     */
    private Dialog dialog;

    /**
     * Shows a dialog that cannot be cancelled with " ..." appended to the message, so it stays up
     * until it is dismissed in code, as onResponseSuccess does first.
     */
    public void showProgressDialog(String message) {
        dialog = DialogUtils.createProgressDialog(this, (message + " ..."));
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Static, shared across instances; the profile-hide reply branch uses it as the hide type.
     */
    public static int hideCommentPosition;


    /**
     * Applies an edited comment's text to the local list without reloading. A childPosition of -1
     * means a top-level comment; any other value indexes that comment's replies.
     */
    @Override
    public void onCommentEdited(CommentItem comment, int parentPosition, int childPosition) {
        try {
            if (childPosition != -1) {
                ((CommentItem) comments.get(parentPosition).getReplies().get(childPosition)).setText(comment.getText());
                // Adapter rows are shifted by one because row 0 is the post, so parentPosition 2
                // redraws row 3; the range call then refreshes every row from 1 onward.
                adapter.notifyItemChanged(parentPosition + 1);
                adapter.notifyItemRangeChanged(1, adapter.getItemCount());
            } else {
                comments.get(parentPosition).setText(comment.getText());
                adapter.notifyItemChanged(parentPosition + 1);
                adapter.notifyItemRangeChanged(1, adapter.getItemCount());
            }
            // Posts a refresh event only when the launching intent carried a non-empty
            // "ownerComment" extra.
            if (getIntent().getStringExtra("ownerComment") != null && !getIntent().getStringExtra("ownerComment").equals("")) {
                postRefreshEvent();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Follows the page behind the current item. It marks the item unhidden before the request is
     * sent and shows a progress dialog that the reply handler dismisses.
     */
    public void followProfilePerson(int pos) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem socialDataShare = socialData2;

            String pagekey = socialDataShare.getProfile().getPageKey();
            String pageName = socialDataShare.getProfile().getName();

            socialDataShare.setHidden(false);
            showProgressDialog(VectorApp.getInstance().getResources().getString(2131887180));
            // The flag built here, action$pageKey$pageName, is what the followProfileAction branch
            // of onResponseSuccess splits back apart, so its layout must stay in step with that
            // branch.
            AnalyticsTracker.getInstance(SocialCommentActivity.this).followPage(SocialCommentActivity.this, pagekey,
                    followProfileAction + "$" + pagekey + "$" + pageName,
                    pos, false);
        } else {
            // When there is no connection, only a toast is shown, and the item's hidden state and
            // the dialog are left unchanged.
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887567));
        }
    }

}
