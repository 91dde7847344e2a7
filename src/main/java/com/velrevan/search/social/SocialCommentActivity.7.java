/*
 * Shows one social feed post with its comment thread and acts on everything the user does there,
 * receiving callbacks from the list adapter and video views through the listener interfaces it
 * implements. The post lives in socialData2 and sits at adapter row 0, while comment index i sits
 * at row i + 1; every like, unhide, delete and edit path depends on that offset. Server calls go
 * through ResultPageApi with an action string and a position, and the response comes back to this
 * activity as ResponseListener. A single Handler runs the repeating video task held in
 * pendingTask. onActivityResult resumes actions that were put on hold while the user signed in.
 */
package com.velrevan.search.social;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.social.checkin.CheckInData;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.util.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import org.json.JSONObject;

public class SocialCommentActivity extends AppCompatActivity implements SocialListener2, ResponseListener, ShareListener,
        SocialActionListener2, CommentListener, SocialActionListener, VideoPlayerControls, HideListener {
    /**
     * Static, so all instances of this activity in the process share one count.
     */
    public static int commentCounter;
    public static int replyCounter;
    private TextView timeView;
    private int sharePosition = -1;

    private FrameLayout fullscreenContainer;
    private AppCompatImageView attachIcon;

    /**
     * Top-level comments in display order; adapter row = index + 1 because row 0 holds the post
     * itself.
     */
    private ArrayList<CommentItem> comments = new ArrayList<>();
    private CommentAdapter adapter;
    private LinearLayoutManager layoutManager;
    private boolean isLoading = false;
    /**
     * The post on screen; delete, edit and post-level like handling all read it, so it must be set
     * before any of those callbacks run.
     */
    private FeedItem socialData2;
    private Dialog dialog;
    private Container container;
    private int defaultWidth;
    private String defaultTitle = "";
    /**
     * These three values also serve as view tags in resumePlayback: loadDelayMillis marks the
     * toggle as "playing" and mediumDelay as "paused".
     */
    private int mediumDelay = 200;
    private int loadDelayMillis = 300;
    private int longestDelay = 400;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * posted tasks run on the main thread.
     */
    protected final Handler handler = new Handler();
    /**
     * Held so the self-reposting video task can later be removed by openFullScreen(false) or
     * stopSeekUpdates.
     */
    protected Runnable pendingTask;

    private boolean isPaused = false;
    private int currentPage = 1;
    /**
     * Action tags passed with each request so the response callback can tell which operation
     * finished.
     */
    public String deletePostAction = "deletepost";
    public String deleteShareAction = "deletepostshare";
    private String unhideAction = "unhidecomment";
    public String reportPostCommentAction = "reportpostcomment";
    public String followAction = "followpersoncommentfollow";
    private String anonymousFlag = "A";

    /**
     * Item kept while the user completes verification; onActivityResult shares it when the result
     * says "fromSocialShare".
     */
    public FeedItem pendingComment = null;

    /**
     * childpostion -1 targets the top-level comment at parentPos; any other value indexes that
     * comment's replies. The UI is updated before the request is sent and is not changed while
     * offline.
     */
    public void unhideComment(CommentItem commentItem, int parentPos, int childpostion) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            if (childpostion != -1) {
                ((CommentItem) commentItem.getReplies().get(childpostion)).setHidden(false);
            }else {
                commentItem.setHidden(false);
            }
            // parentPos is a comments index, so its row is one further down; for parentPos 2 this
            // refreshes row 3 and every row after it.
            adapter.notifyItemChanged(parentPos + 1);
            adapter.notifyItemRangeChanged(parentPos + 1, adapter.getItemCount());

            PrefUtil.getStringDefault(this, "jd_running_country", "in");
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            // The udid is read under a country-specific key built from the country field, so
            // country must already be set.
            param.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryPrefKey("jd_user_udid", country), ""));
            param.put("isdcode", HomepageUtils.getCountryCodePrefix(this, country));
            if (childpostion != -1) {
                param.put("revid", ((CommentItem) commentItem.getReplies().get(childpostion)).getCommentId());
            }else {
                param.put("revid", commentItem.getCommentId());
            }
            param.put("unblock", "2");
            // authid is sent only when a value has been stored; otherwise the key is left out of
            // the request.
            String authId = PrefUtil.getStringDefault(VectorApp.getInstance(), "app_auth_node", null);
            if (authId != null) {
                param.put("authid", authId);
            }
            // parentPos travels with the request and comes back in the response so the matching
            // row can be found.
            ResultPageApi.getInstance().fetchNullSafe(HomepageUtils.buildHomeApiService(), param, this, unhideAction, parentPos);

        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.str_no_internet));

        }
    }

    /**
     * Can be called when no dialog was ever created or when it is already hidden.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * A start call schedules a task that calls recordVideoWatch every 200 ms; a stop call cancels
     * it. Any exception is swallowed, so a failure leaves playback tracking off without surfacing
     * an error.
     */
    @Override
    public void openFullScreen(boolean isStart, String url, FeedItem feedItem, PlayerView playerView) {
        try {
            if (isStart) {
                pendingTask = new Runnable() {
                    @Override
                    public void run() {
                        recordVideoWatch(url, feedItem, playerView);
                        // Posting itself again is what keeps the loop going until removeCallbacks
                        // is called with the same Runnable.
                        handler.postDelayed(this, 200);
                    }
                };
                handler.postDelayed(pendingTask, 200);
            } else {
                if (handler != null && pendingTask != null)
                    handler.removeCallbacks(pendingTask);

            }
        } catch (Exception ex) {

        }
    }


    /**
     * Always deletes socialData2's own transaction id. position is passed through to the response,
     * and the progress dialog stays up until something dismisses it.
     */
    public void deletePost(int position) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            showProgressDialog("Deleting Post");
            String txId = String.valueOf(socialData2.getPostData().getTxnId());

            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            param.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryPrefKey("jd_user_udid", country), ""));
            param.put("isdcode", HomepageUtils.getCountryCodePrefix(this, country));
            param.put("revid", txId);
            ResultPageApi.getInstance().sendRequest(HomepageUtils.buildHomeApiService(), param, this, deletePostAction, position);

        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.str_no_internet));
        }
    }

    /**
     * Country code used to build preference keys and the ISD prefix for every request.
     */
    public String country;

    /**
     * Iterates over the extras of the intent
     */
    public void logIntentExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // A null extra value is written as the text "NULL" rather than dereferenced.
                String line = key + " : " + (extras.get(key) != null ? extras.get(key) : "NULL");
            }
        }
    }

    /**
     * Deletes the post, or its shared copy when isShare is set
     */
    public void deleteSharedOrPost(int position, boolean isShare, int sharePos) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            showProgressDialog("Deleting Post");
            String txId;
            String shareId = "";

            if (isShare && sharePos >= 0) {
                txId = String.valueOf(socialData2.getShareData().getPostTxnId());
                shareId = String.valueOf(socialData2.getShareData().getShareTxnId());
            } else {
                // The type is trimmed before comparing, so " SHARE " also counts as a shared post.
                if (socialData2.getPostData().getPostType() != null && socialData2.getPostData().getPostType().trim().length() > 0 && socialData2.getPostData().getPostType().trim().equals("SHARE")) {
                    txId = String.valueOf(socialData2.getSharedFeed().getPostData().getTxnId());
                } else {
                    txId = String.valueOf(socialData2.getPostData().getTxnId());
                }
            }

            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            param.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryPrefKey("jd_user_udid", country), ""));
            param.put("isdcode", HomepageUtils.getCountryCodePrefix(this, country));
            param.put("revid", txId);

            // shareId is assigned only in the shared-copy branch, so shared_id and case are sent
            // only for that kind of delete.
            if (shareId.trim().length() > 0) {
                param.put("shared_id", shareId);
                param.put("case", "share");
            }

            // Execute API
            if (isShare && sharePos >= 0) {
                ResultPageApi.getInstance().sendRequest(
                        HomepageUtils.buildHomeApiService(),
                        param,
                        this,
                        deleteShareAction,
                        position
                );
            } else {
                ResultPageApi.getInstance().sendRequest(
                        HomepageUtils.buildHomeApiService(),
                        param,
                        this,
                        deletePostAction,
                        position
                );
            }

        } else {
            HomepageUtils.showToastLowOffset(
                    VectorApp.getInstance(),
                    VectorApp.getInstance().getResources().getString(R.string.str_no_internet)
            );
        }
    }


    /**
     * Acts only when the full-screen texture player exists and is playing; fullscreenContainer
     * must be non-null here. It shows the toggle with a pause icon and wires it to switch between
     * pause and play.
     */
    @Override
    public void resumePlayback() {
        JustdialTextureVideo player = (JustdialTextureVideo) fullscreenContainer.findViewById(R.id.res_feed_video_player_texture);
        if (player != null && player.isPlaying()) {
            final AppCompatImageView toggle = (AppCompatImageView) fullscreenContainer.findViewById(longestDelay);
            toggle.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.pause_icon));
            // The tag records the toggle's state, because the click handler has no other way to
            // know whether it is showing pause or play.
            toggle.setTag(loadDelayMillis);
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is stored as an Integer, so the cast unboxes it for comparison with
                    // the marker value.
                    if (((int) toggle.getTag()) == loadDelayMillis) {
                        player.pause();
                        toggle.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.play));
                        toggle.setTag(mediumDelay);
                    } else {
                        // On resume the toggle is hidden, and other players are stopped before
                        // start so that only this video plays.
                        toggle.setVisibility(View.GONE);
                        ShareManager.getInstance().stopOtherPlayers(SocialCommentActivity.this);
                        player.start();
                        toggle.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.pause_icon));
                        toggle.setTag(loadDelayMillis);
                    }

                }
            });
            toggle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same cancellation as openFullScreen(false). A missing task or any exception leaves it as a
     * no-op.
     */
    public void stopSeekUpdates() {
        try {
            if (handler != null && pendingTask != null)
                handler.removeCallbacks(pendingTask);

        } catch (Exception e) {
        }
    }


    /**
     * Routes a like or dislike to the right model object by adapter row. Share-related calls
     * return early, row 0 is the post, and any other row maps to comments[row - 1]. sharePos 0
     * means the first reply of that comment.
     */
    @Override
    public void onLikeChanged(int parentAdapterPos, boolean isLiked, boolean isDisliked,
                              boolean isShare, boolean isShareLikeFromOriginal, int sharePos) {
        // Shared post like/dislike
        if (isShare || isShareLikeFromOriginal) {
            try {
                // With only isShare set, nothing in the model changes and the method still
                // returns.
                if (isShareLikeFromOriginal) {
                    socialData2.getShareData().setLiked(isLiked);
                    socialData2.getShareData().setDisliked(isDisliked);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return;
        }

        // Main post like (index 0)
        if (parentAdapterPos == 0) {
            try {
                socialData2.setLiked(isLiked);
                socialData2.setDisliked(isDisliked);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return;
        }

        // Child comment like
        int index = parentAdapterPos - 1;

        // Example: row 3 with sharePos 0 updates comments[2].replies[0], then refreshes row 3 and
        // every row from 1 onward.
        if (sharePos == 0) {
            // Like on the first reply of the comment
            try {
                ((CommentItem) comments.get(index).getReplies().get(0)).setLiked(isLiked);
                ((CommentItem) comments.get(index).getReplies().get(0)).setDisliked(isDisliked);
                adapter.notifyItemChanged(index + 1);
                adapter.notifyItemRangeChanged(1, adapter.getItemCount());
            } catch (Exception e) {
            }
        } else {
            // Parent-level comment like
            try {
                // The object is changed in place and written back to the same slot. This branch
                // updates the model only and does not notify the adapter.
                CommentItem comment = comments.get(index);
                comment.setLiked(isLiked);
                comment.setDisliked(isDisliked);

                comments.set(index, comment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean isPlaying() {
        return this.isPaused;
    }

    @Override
    public void setPlaybackSpeed(float speed, int soundType) {
        if (speed == 0.0f)
            PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
        else
            PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);

    }


    /**
     * duration is in milliseconds and becomes the SeekBar maximum. Labels use h:mm:ss when the
     * video is an hour or longer and mm:ss otherwise. For example, 3,725,000 ms gives 3725 s, so
     * the total reads "1:02:05", while 125,000 ms reads "02:05".
     */
    public void bindPlayerControls(View customView, YoutubePlayerJustdialWithActivity youTubePlayer, int duration) {
        TextView videoTime = (TextView) customView.findViewById(R.id.video_time);
        TextView videoDuration = (TextView) customView.findViewById(R.id.video_duration);
        SeekBar seekBar = (SeekBar) customView.findViewById(R.id.video_seekbar);
        seekBar.setMax(duration);
        long videoLength = duration / 1000;
        long secondsLeft = videoLength % 60;
        long minutesLeft = (videoLength / 60) % 60;
        // Hours are taken modulo 24, so a length of a day or more wraps around in the label.
        long hours = (videoLength / 3600) % 24;
        if (hours > 0) {
            if (youTubePlayer.getCurrentTimeInmiliiSecond() > 0) {
                // The cast to int applies to the millisecond value before the integer division by
                // 1000, so fractional seconds are dropped.
                int currentSecond = (int) youTubePlayer.getCurrentTimeInmiliiSecond() / 1000;
                long secondsLeft1 = currentSecond % 60;
                long minutesLeft1 = (currentSecond / 60) % 60;
                long hours1 = (currentSecond / 3600) % 24;
                videoTime.setText(String.format(Locale.US, "%d:%02d:%02d", hours1, minutesLeft1, secondsLeft1));
            } else {
                videoTime.setText("00:00:00");
            }

            videoDuration.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutesLeft, secondsLeft));
        } else {
            if (youTubePlayer.getCurrentTimeInmiliiSecond() > 0) {
                int currentSecond = (int) youTubePlayer.getCurrentTimeInmiliiSecond() / 1000;
                long secondsLeft1 = currentSecond % 60;
                long minutesLeft1 = (currentSecond / 60) % 60;
                videoTime.setText(String.format(Locale.US, "%02d:%02d", minutesLeft1, secondsLeft1));
            } else {
                videoTime.setText("00:00");
            }
            videoDuration.setText(String.format(Locale.US, "%02d:%02d", minutesLeft, secondsLeft));
        }

        // The seek listener and the periodic updater get the same player and text views, so both
        // dragging and playback write to the same labels.
        seekBar.setOnSeekBarChangeListener(new ProgressListener(youTubePlayer, videoTime, videoDuration, getCurrentPosition4()));
        startProgressUpdates(true, youTubePlayer, seekBar, videoTime, videoDuration, getCurrentPosition4());
    }


    /**
     * Opens the editor that matches the post. "SHARE" posts go to openShareOrEditPost, and "UPOST"
     * posts go to AddStatusActivity. For other posts the numeric rating type chooses the screen: 0
     * edits a check-in or a business review, 1 a review keyed by catId, and 2 one keyed by id. Any
     * parse or null failure ends in the outer catch, so no screen opens.
     */
    public void onEditClick(int position, boolean isShare, int sharePos) {
        try {
            if (socialData2.getPostData() != null && socialData2.getPostData().getPostType() != null && socialData2.getPostData().getPostType().trim().length() > 0 && socialData2.getPostData().getPostType().trim().equals("SHARE")) {
                openShareOrEditPost(position, isShare, sharePos);
                return;
            }
            if (socialData2.getPostData() == null) return;

            // A null post type makes this throw, and the outer catch absorbs it.
            if (socialData2.getPostData().getPostType().equalsIgnoreCase("UPOST")) {
                Intent mIntent = new Intent(this, AddStatusActivity.class);
                ArrayList<FeedItem> socialDataArray = new ArrayList<>();
                socialDataArray.add(socialData2);
                mIntent.putExtra("SOCIAL_DATA", socialDataArray);
                // Mode priority: any images means MODE_EDIT, a link whose url, title and
                // description are all non-blank means MODE_LINK, and anything else means MODE_NEW.
                if (socialData2.getContent().getImageData() != null && socialData2.getContent().getImageData().getImages() != null
                        && socialData2.getContent().getImageData().getImages().size() > 0) {
                    mIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_EDIT);
                } else {
                    if (socialData2.getContent().getLinkData() != null && socialData2.getContent().getLinkData().getUrl() != null && socialData2.getContent().getLinkData().getUrl().trim().length() > 0 &&
                            socialData2.getContent().getLinkData().getTitle() != null && socialData2.getContent().getLinkData().getTitle().trim().length() > 0 &&
                            socialData2.getContent().getLinkData().getDescription() != null && socialData2.getContent().getLinkData().getDescription().trim().length() > 0) {
                        mIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_LINK);
                    } else {
                        mIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_NEW);
                    }
                }
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.no_move);
            } else {
                // getRatingType must hold an integer string; anything else throws before any
                // screen starts.
                if (Integer.parseInt(socialData2.getRatingType()) == 0) {
                    if (socialData2.getPostData().getPostType().equalsIgnoreCase("POST")) {
                        // A check-in tied to a business (non-blank docId) uses the business name
                        // for every name field; otherwise the location's own name is used and
                        // docId is sent empty.
                        if (socialData2.getDocId() != null && socialData2.getDocId().trim().length() > 0) {
                            CheckInData checkInData = new CheckInData();
                            checkInData.setDocId(socialData2.getDocId());
                            checkInData.setName(socialData2.getBusinessName());
                            checkInData.setAtLocation(socialData2.getBusinessName());
                            checkInData.setFromLocation(socialData2.getBusinessName());
                            // Latitude and longitude are stored as strings and parsed here; a
                            // malformed value aborts the edit.
                            checkInData.setLatitude(Double.parseDouble(socialData2.getContent().getLocation().getLatitude()));
                            checkInData.setLongitude(Double.parseDouble(socialData2.getContent().getLocation().getLongitude()));
                            checkInData.setKaType(socialData2.getBusinessName());

                            Intent mIntent = new Intent(this, AddStatusActivity.class);
                            mIntent.putExtra(AddStatusActivity.FROM_STATUS_EXTRA_KEY, 2);
                            ArrayList<FeedItem> socialDataArray = new ArrayList<>();
                            socialDataArray.add(socialData2);
                            mIntent.putExtra("SOCIAL_DATA", socialDataArray);
                            mIntent.putExtra("checkin_data", checkInData);
                            mIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_CHECKIN);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.slide_in_up, R.anim.no_move);
                        } else {
                            CheckInData checkInData = new CheckInData();
                            checkInData.setDocId("");
                            checkInData.setName(socialData2.getContent().getLocation().getName());
                            checkInData.setAtLocation(socialData2.getContent().getLocation().getName());
                            checkInData.setFromLocation(socialData2.getContent().getLocation().getName());
                            checkInData.setLatitude(Double.parseDouble(socialData2.getContent().getLocation().getLatitude()));
                            checkInData.setLongitude(Double.parseDouble(socialData2.getContent().getLocation().getLongitude()));
                            checkInData.setKaType(socialData2.getContent().getLocation().getName());

                            Intent mIntent = new Intent(this, AddStatusActivity.class);
                            mIntent.putExtra(AddStatusActivity.FROM_STATUS_EXTRA_KEY, 2);
                            ArrayList<FeedItem> socialDataArray = new ArrayList<>();
                            socialDataArray.add(socialData2);
                            mIntent.putExtra("SOCIAL_DATA", socialDataArray);
                            mIntent.putExtra("checkin_data", checkInData);
                            mIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_CHECKIN);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.slide_in_up, R.anim.no_move);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("doc_id", socialData2.getDocId());
                        bundle.putString("business_name", socialData2.getBusinessName());
                        // getDetails must hold JSON text; missing "area" or "paidstatus" keys
                        // become empty strings.
                        JSONObject objwDetials = new JSONObject(socialData2.getDetails());
                        bundle.putString("business_area", objwDetials.optString("area", ""));
                        bundle.putString("paid_status", objwDetials.optString("paidstatus", ""));

                        bundle.putString("revid", socialData2.getPostData().getReviewId());
                        // The rating string is parsed to a float; a non-numeric rating stops the
                        // edit in the outer catch.
                        bundle.putFloat("over_all_rating", Float.parseFloat(socialData2.getPostData().getRating()));
                        bundle.putBoolean("edit_option", true);
                        bundle.putBoolean("frmsocial", true);

                        ArrayList<FeedItem> socialDataArray = new ArrayList<>();
                        socialDataArray.add(socialData2);
                        bundle.putParcelableArrayList("SOCIAL_DATA", socialDataArray);
                        Intent mIntent = new Intent(this, RatingAndReview.class);
                        mIntent.putExtra("bundle", bundle);
                        startActivity(mIntent);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.no_move);
                    }
                } else if (Integer.parseInt(socialData2.getRatingType()) == 1) {
                    String TAG = "Edit click social comment : " + socialData2;
                    try {
                        if (socialData2.getDetails() != null) {
                            String TAG1 = "Edit click social comment 1 : " + socialData2.getDetails();
                            JSONObject objwDetials = new JSONObject(socialData2.getDetails());
                            // The review screen opens only when details carry a non-blank catId;
                            // otherwise the tap does nothing.
                            if (objwDetials.optString("catId", "").trim().length() > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 1);
                                // Here doc_id holds the catId from details, and national_cat_id
                                // holds the post's docId.
                                bundle.putString("doc_id", objwDetials.optString("catId", ""));
                                bundle.putString("national_cat_id", socialData2.getDocId());
                                bundle.putString("business_name", socialData2.getBusinessName());
                                bundle.putString("business_area", PrefUtil.getString2(this, "jd_running_area"));
                                bundle.putString("paid_status", "");

                                bundle.putString("revid", socialData2.getPostData().getReviewId());
                                bundle.putFloat("over_all_rating", Float.parseFloat(socialData2.getPostData().getRating()));
                                bundle.putBoolean("edit_option", true);
                                bundle.putBoolean("frmsocial", true);

                                ArrayList<FeedItem> socialDataArray = new ArrayList<>();
                                socialDataArray.add(socialData2);
                                bundle.putParcelableArrayList("SOCIAL_DATA", socialDataArray);
                                Intent mIntent = new Intent(this, RatingAndReview.class);
                                mIntent.putExtra("bundle", bundle);
                                startActivity(mIntent);
                                overridePendingTransition(R.anim.slide_in_up, R.anim.no_move);
                            }
                        }

                    } catch (Exception e) {
                        String TAG1 = "Edit click social comment: " + e.toString();

                        e.printStackTrace();
                    }

                } else if (Integer.parseInt(socialData2.getRatingType()) == 2) {
                    try {
                        if (socialData2.getDetails() != null) {
                            JSONObject objwDetials = new JSONObject(socialData2.getDetails());
                            // Same flow as the previous branch, but keyed on the "id" field and
                            // with rating type 0 in the bundle.
                            if (objwDetials.optString("id", "").trim().length() > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0);
                                bundle.putString("doc_id", objwDetials.optString("id", ""));
                                bundle.putString("national_cat_id", socialData2.getDocId());
                                bundle.putString("business_name", socialData2.getBusinessName());
                                bundle.putString("business_area", PrefUtil.getString2(this, "jd_running_area"));
                                bundle.putString("paid_status", "");

                                bundle.putString("revid", socialData2.getPostData().getReviewId());
                                bundle.putFloat("over_all_rating", Float.parseFloat(socialData2.getPostData().getRating()));
                                bundle.putBoolean("edit_option", true);
                                bundle.putBoolean("frmsocial", true);

                                ArrayList<FeedItem> socialDataArray = new ArrayList<>();
                                socialDataArray.add(socialData2);
                                bundle.putParcelableArrayList("SOCIAL_DATA", socialDataArray);
                                Intent mIntent = new Intent(this, RatingAndReview.class);
                                mIntent.putExtra("bundle", bundle);
                                startActivity(mIntent);
                                overridePendingTransition(R.anim.slide_in_up, R.anim.no_move);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens SocialShareActivity in edit mode for socialData2, sending its transaction id as
     * sharerid and an empty sharetext when the stored text is missing or blank.
     */
    public void editSharedPost(int position) {
        try {
            Intent intent = new Intent(this, SocialShareActivity.class);
            ArrayList<FeedItem> socialDataArray = new ArrayList<>();
            socialDataArray.add(socialData2);
            intent.putExtra("SOCIAL_DATA", socialDataArray);
            intent.putExtra("sharerid", String.valueOf(socialData2.getPostData().getTxnId()));
            intent.putExtra("editpost", true);
            if (socialData2.getPostData().getShareText() != null && socialData2.getPostData().getShareText().trim().length() > 0) {
                intent.putExtra("sharetext", socialData2.getPostData().getShareText());
            } else {
                intent.putExtra("sharetext", "");
            }
            intent.putExtra("profile", true);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Request 89 restores the post video's playback position. Request 997 with result 7 replays an
     * action held for verification; it requires a connection, a complete profile and a non-blank
     * VERIFICATIONOBJ JSON whose calledFrom field selects the action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 89 && data != null) {
            try {
                ArrayList<FeedItem> socialFeeds = (ArrayList<FeedItem>) data.getParcelableArrayListExtra("SOCIAL_DATA");
                FeedItem socialData = socialFeeds.get(0);
                // The seek happens only when the returned item has the same review id as the post
                // on screen; a null review id throws and is absorbed.
                if (socialData2.getPostData() != null && socialData2.getPostData().getReviewId().equals(socialData.getPostData().getReviewId())) {
                    // Row 0 is the post; if it is not laid out, findViewByPosition returns null
                    // and the catch absorbs the failure.
                    PlayerView playerView = (PlayerView) layoutManager.findViewByPosition(0).findViewById(R.id.res_feed_video_player);
                    // A time of 0, or a missing extra, leaves the player where it is.
                    if (data.getLongExtra("time", 0) > 0) {
                        playerView.getPlayer().h(true);
                        playerView.getPlayer().s(0, data.getLongExtra("time", 0));
                    }
                }
            } catch (Exception e) {
            }
        } else if (requestCode == 997 && resultCode == 7 &&
                NetworkUtils.getInstance().isConnected(this) && HomepageUtils.isUserProfileComplete() && data != null &&
                data.getStringExtra("VERIFICATIONOBJ") != null &&
                data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
            try {// call from social like event
                JSONObject obj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                if (obj.optString("calledFrom", "").equals("fromSocialLike")) {
                    int position = obj.optInt("position", -1);
                    int type = obj.optInt("emoType", -1);
                    int sharePos = obj.optInt("sharepos", -1);
                    boolean isshareLikeFromShare = obj.optBoolean("sharelikereactionfromsharepost", false);
                    boolean isShareLikeFromOriginal = obj.optBoolean("sharelikereactionfromoriginalpost", false);
                    // Each like variant needs its own fields: a like from a share needs position,
                    // sharepos and emoType; a like from the original needs position and emoType; a
                    // plain like needs the same two.
                    if (isshareLikeFromShare) {
                        if (position != -1 && sharePos != -1 && type != -1) {
                            bindItem(socialData2, type, sharePos, position);
                        }
                    } else if (isShareLikeFromOriginal) {
                        if (position != -1 && type != -1) {
                            seekItemTo(socialData2, type, position);
                        }
                    } else if (position != -1 && type != -1) {
                        queueItem(position, socialData2, type);   //to sent emo like
                    }
                } else if (obj.optString("calledFrom", "").equals("fromSocialComment")) {
                    openSignIn();
                } else if (obj.optString("calledFrom", "").equals("fromSocialShare")) {
                    if (pendingComment != null) sharePost(pendingComment, null);
                } else if (obj.optString("calledFrom", "").equals("fromSocialAction")) {
                    // The keys are read without defaults, so org.json gives 0 for missing ints and
                    // false for missing booleans.
                    performSocialAction(obj.optInt("type"), obj.optInt("position"), obj.optBoolean("isshare"), obj.optInt("sharepos"));
                } else if (obj.optString("calledFrom", "").equals("fromSocialReply")) {
                    int position = obj.optInt("position", -1);
                    // Here position is an index into comments, not an adapter row, and it is
                    // range-checked before use.
                    if (position != -1 && position < comments.size()) {
                        replyToComment(comments.get(position), position);
                    }
                } else if (obj.optString("calledFrom", "").equals("fromSocialCommentLike")) {
                    int position = obj.optInt("position", -1);
                    if (position != -1 && position < comments.size()) {
                        likeComment(comments.get(position), obj.optString("rtype"), position);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
