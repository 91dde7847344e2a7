package com.velrevan.search.tabsearch.feed;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.floatingvideoview.FloatingCricketCard;
import com.velrevan.search.floatingvideoview.FloatingUtils;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.ImageLoadCallback;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.PostActionHolder;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.social.video.FullScreenVideoPlayer;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Both lists are indexed from 0, but every adapter row for posts.get(i) sits at adapter position i
 * + 1 (see notifyItemRemoved and findViewByPosition below), so convert with + 1 whenever moving
 * from a posts index to the adapter or layout manager.
 */
public class SocialFeedFragment extends Fragment implements ResponseCallback, PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, SocialCallback, ImageLoadCallback, SocialPlayerListener, TabPageCallback {
    /**
     * Static, so the value is shared by every instance of this fragment and survives its
     * recreation.
     */
    public static int pageIndex = 1;
    private TextView titleView;
    private Match cricketData;
    private View rootView;
    private String countryCode;
    private Container recyclerView;
    private CenterLayoutManager layoutManager;
    private SocialFeedAdapter adapter;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * Created with the looper of the thread that builds the fragment, so posted work runs on that
     * thread.
     */
    final Handler handler = new Handler();
    boolean isLoading = false;
    private ArrayList<FeedItem> posts = new ArrayList<>();
    private boolean isDataLoaded = false;
    int scrollCount = 0;
    ArrayList<CarouselSection> carouselSections = new ArrayList<>();
    public int currentPage = 1;
    // reaction name and its emotion type code
    String[] reactionTypes = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    public String unfollowTag = "unfollowpersonfeedrow";
    public String deletePostKey = "deletepost";
    int playingPosition = -1;
    private String currentUserId = "A";

    /**
     * Holds the post whose share was interrupted by login, so the 997 result can resume it with
     * onShareClick.
     */
    public FeedItem pendingLoginPost = null;

    /**
     * Picks whose follow state to toggle: a row inside a share (isshare with sharepos >= 0)
     * targets that shared entry's user, a SHARE post targets the original author, and anything
     * else targets the owner. A status equal to currentUserId takes the unfollow path, and any
     * other status follows instead.
     */
    public void unfollowPerson(int position, boolean isshare, int sharepos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = posts.get(position);

            String uid, uname, reviewerId;
            boolean flag = false;
            if (isshare && sharepos >= 0) {
                uid = ((SocialPost3) item.getShareInfo().getSharedPosts().get(sharepos)).getUserId();
                uname = ((SocialPost3) item.getShareInfo().getSharedPosts().get(sharepos)).getUserName();
                reviewerId = ((SocialPost3) item.getShareInfo().getSharedPosts().get(sharepos)).getConnectionStatus();
            } else {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    uid = item.getShareInfo().getOriginalPost().getUserId();
                    uname = item.getShareInfo().getOriginalPost().getUserName();
                    reviewerId = item.getShareInfo().getOriginalPost().getFollowStatus();
                    if (item.getShareInfo().getOriginalPost().getPostType() != null) {
                        if (item.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                            // flag is true only when the targeted post is PROMO and is passed on
                            // to the unfollow call; shared-entry rows always send false.
                            flag = true;
                        }
                    }
                } else {
                    uid = item.getOwner().getUserId();
                    uname = item.getOwner().getUserName();
                    reviewerId = item.getOwner().getFollowStatus();
                    if (item.getOwner().getPostType() != null) {
                        if (item.getOwner().getPostType().equals("PROMO")) {
                            flag = true;
                        }
                    }


                }
            }
            // Local feed entries for uid are set to "B" before the request goes out. The tag is
            // unfollowTag$uid$uname, e.g. uid "17" and uname "x" give
            // "unfollowpersonfeedrow$17$x", so a name containing "$" adds extra fields to it.
            if (reviewerId.equals(currentUserId)) {
                replaceUserNameInFeed(uid, "B");
                AnalyticsTracker.getInstance(getActivity()).unfollowUser(this, uid, unfollowTag + "$" + uid + "$" + uname, position, flag);
            }else {
                followPerson(position, isshare, sharepos);
            }
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.msg_network_error));
        }
    }

    /**
     * A shared entry is identified by two ids: revid carries its internal review id and shared_id
     * its rev id, sent with case=share. Every other post sends only revid, taken from the original
     * post for SHARE and from the owner otherwise.
     */
    public void deletePost(int position, boolean isshare, int sharepos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            VectorApp.getInstance().toString();
            String logMessage = "Ravi post delete position " + position;
            String revId = "";
            String shareId = "";
            if (isshare && sharepos >= 0) {
                revId = String.valueOf(((SocialPost3) posts.get(position).getShareInfo().getSharedPosts().get(sharepos)).getInternalReviewId());
                shareId = String.valueOf(((SocialPost3) posts.get(position).getShareInfo().getSharedPosts().get(sharepos)).getRevId());

                // The action is broadcast before the request is sent, so listeners react without
                // waiting for the server response; -1 marks a post that is not a shared entry.
                broadcastSocialAction(0, sharepos, posts.get(position));
            } else {
                if (posts.get(position).getOwner().getPostType() != null && posts.get(position).getOwner().getPostType().trim().length() > 0 && posts.get(position).getOwner().getPostType().trim().equals("SHARE")) {
                    revId = String.valueOf(posts.get(position).getShareInfo().getOriginalPost().getRevId());

                    broadcastSocialAction(0, -1, posts.get(position));
                } else {
                    revId = String.valueOf(posts.get(position).getOwner().getRevId());

                    broadcastSocialAction(0, -1, posts.get(position));
                }
            }

            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("mobile", SharedPrefs.getValue(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getValueWithDefault(VectorApp.getInstance(), HomepageHelper.getPrefKey("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageHelper.getIsdCode(VectorApp.getInstance(), countryCode));
            params.put("revid", revId);
            if (shareId.trim().length() > 0) {
                params.put("shared_id", shareId);
                params.put("case", "share");
            }
            // deletePostKey and position come back with the response, which lets the callback tell
            // this request apart from the others using this fragment.
            ResultPageApi.getInstance().fetchSimpleData(HomepageHelper.getSocialActionUrl(), params, this, deletePostKey, position);

            // Deleting the first post also scrolls back to the top; scroll failures are ignored.
            if (position == 0) {
                try {
                    recyclerView.smoothScrollToPosition(0);
                } catch (Exception e) {
                }
            }
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.msg_network_error));
        }
    }

    public void unfollowPersonFromPost(int position) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = posts.get(position);
            String uid = item.getOwner().getUserId();
            String uname = item.getOwner().getUserName();

            if (item.getOwner().getFollowStatus().equals(currentUserId)) {
                replaceUserNameInFeed(uid, "B");
                AnalyticsTracker.getInstance(getActivity()).unfollowUser(this, uid, unfollowTag + "$" + uid + "$" + uname, position, false);
            } else {
                followPersonAt(position);
            }
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.msg_network_error));
        }
    }

    @Override
    public void onTimeChanged(int adapterPosition, int sharepos, boolean keybordflag) {
        if (sharepos >= 0) {
            Intent intent1 = new Intent(getActivity(), SocialCommentActivity.class);
            intent1.putExtra("type", posts.get(adapterPosition).getType());
            intent1.putExtra("showKeyboard", keybordflag);
            intent1.putExtra("docId", posts.get(adapterPosition).getDocId());

            intent1.putExtra("internal_review_id", String.valueOf(((SocialPost3) posts.get(adapterPosition).getShareInfo().getSharedPosts().get(sharepos)).getInternalReviewId()));
            intent1.putExtra("review_id", String.valueOf(((SocialPost3) posts.get(adapterPosition).getShareInfo().getSharedPosts().get(sharepos)).getInternalReviewId()));

            intent1.putExtra("mBName", posts.get(adapterPosition).getBusinessName());
            try {
                JSONObject obj = new JSONObject(posts.get(adapterPosition).getAddressJson());
                intent1.putExtra("mAddress", obj.optString("NewAddress") == null ? null : obj.optString("NewAddress").trim());
            } catch (Exception e) {
            }
            // This overwrites the feed item's media info with the chosen shared entry before it is
            // parceled, and the change stays on the item in posts.
            posts.get(adapterPosition).setMediaInfo((SocialPost3) posts.get(adapterPosition).getShareInfo().getSharedPosts().get(sharepos));
            ArrayList<FeedItem> _list = new ArrayList<>();
            _list.add(posts.get(adapterPosition));

            intent1.putParcelableArrayListExtra("SOCIAL_DATA", _list);
            intent1.putExtra("mAge", posts.get(adapterPosition).getShareInfo().getOriginalPost().getAge());

            intent1.putExtra("mCatId", posts.get(adapterPosition).getNcatId());
            intent1.putExtra("fromshare", true);
            intent1.putExtra("sharePos", sharepos);


            try {
                // adapterPosition + 1 is this post's own adapter row. Only when that row holds a
                // video that is currently playing is its playback position handed over, and the
                // screen is then opened for result 89 so playback can resume when the user comes
                // back.
                if (getPreviousItemType(adapterPosition + 1) == 3 && isPreviousVideo(adapterPosition + 1)) {
                    try {
                        // The row may be off-screen, leaving findViewByPosition null; the catch
                        // still lets the activity start, just without playback info.
                        View vch4 = (View) layoutManager.findViewByPosition(adapterPosition + 1);

                        PlayerView root = (PlayerView) vch4.findViewById(R.id.player_view);
                        if (root != null && root.getPlayer() != null) {
                            if (playingPosition == adapterPosition + 1) {
                                PlaybackInfo playbackInfo = new PlaybackInfo();
                                playbackInfo.setWindow(0);
                                playbackInfo.setPosition(root.getPlayer().getCurrentPosition());
                                playbackInfo.setVolume(new VolumeState(false, 1f));
                                intent1.putExtra("jd:more_videos:playback_info", playbackInfo);
                                intent1.putExtra("setresult", true);
                            }

                        }
                    } catch (Exception e) {
                    }

                    startActivityForResult(intent1, 89);

                } else {

                    startActivity(intent1);
                }
                getActivity().overridePendingTransition(R.anim.slide_in_anim, R.anim.slide_out_anim);
            } catch (Exception e) {
                startActivity(intent1);
                getActivity().overridePendingTransition(R.anim.slide_in_anim, R.anim.slide_out_anim);
            }

        } else {
            String docid = "";
            if (posts.get(adapterPosition).getOwner().getPostType() != null && posts.get(adapterPosition).getOwner().getPostType().trim().length() > 0 && posts.get(adapterPosition).getOwner().getPostType().trim().equals("SHARE")) {
                docid = String.valueOf(posts.get(adapterPosition).getShareInfo().getOriginalPost().getRevId());
            } else {
                docid = posts.get(adapterPosition).getOwner().getPostId();
            }
            Intent intent1 = new Intent(getActivity(), SocialCommentActivity.class);
            intent1.putExtra("type", posts.get(adapterPosition).getType());
            intent1.putExtra("showKeyboard", keybordflag);
            intent1.putExtra("docId", posts.get(adapterPosition).getDocId());

            intent1.putExtra("internal_review_id", docid);
            intent1.putExtra("review_id", docid);

            intent1.putExtra("mBName", posts.get(adapterPosition).getBusinessName());
            try {
                JSONObject obj = new JSONObject(posts.get(adapterPosition).getAddressJson());
                intent1.putExtra("mAddress", obj.optString("NewAddress") == null ? null : obj.optString("NewAddress").trim());
            } catch (Exception e) {
            }

            ArrayList<FeedItem> _list = new ArrayList<>();
            _list.add(posts.get(adapterPosition));

            intent1.putParcelableArrayListExtra("SOCIAL_DATA", _list);
            // Cached under docid, the same key sent as internal_review_id and review_id, so the
            // comment screen can find this item.
            SocialUtils.cacheMap.put(docid, posts.get(adapterPosition));

            if (posts.get(adapterPosition).getOwner().getPostType() != null && posts.get(adapterPosition).getOwner().getPostType().trim().length() > 0 && posts.get(adapterPosition).getOwner().getPostType().trim().equals("SHARE")) {
                intent1.putExtra("mAge", posts.get(adapterPosition).getShareInfo().getOriginalPost().getAge());
            } else {
                intent1.putExtra("mAge", posts.get(adapterPosition).getOwner().getAge());
            }

            intent1.putExtra("mCatId", posts.get(adapterPosition).getNcatId());
            try {
                if (getPreviousItemType(adapterPosition + 1) == 3 && isPreviousVideo(adapterPosition + 1)) {
                    try {
                        View vch4 = (View) layoutManager.findViewByPosition(adapterPosition + 1);

                        PlayerView root = (PlayerView) vch4.findViewById(R.id.player_view);
                        if (root != null && root.getPlayer() != null) {
                            if (playingPosition == adapterPosition + 1) {
                                PlaybackInfo playbackInfo = new PlaybackInfo();
                                playbackInfo.setWindow(0);
                                playbackInfo.setPosition(root.getPlayer().getCurrentPosition());
                                playbackInfo.setVolume(new VolumeState(false, 1f));
                                intent1.putExtra("jd:more_videos:playback_info", playbackInfo);
                                intent1.putExtra("setresult", true);
                            }

                        }
                    } catch (Exception e) {
                    }

                    startActivityForResult(intent1, 89);

                } else {

                    startActivity(intent1);
                }
                getActivity().overridePendingTransition(R.anim.slide_in_anim, R.anim.slide_out_anim);
            } catch (Exception e) {
                startActivity(intent1);
                getActivity().overridePendingTransition(R.anim.slide_in_anim, R.anim.slide_out_anim);
            }
        }
    }

    /**
     * revId must be read before the item is removed from posts. The adapter is then notified at
     * adapterPosition + 1 because of the leading row, and the request is sent only after the row
     * is already gone from the list.
     */
    public void deletePostFromProfile(int adapterPosition) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            VectorApp.getInstance().toString();
            String logMessage = "Ravi post delete position profile " + adapterPosition;
            String revId = String.valueOf(posts.get(adapterPosition).getOwner().getRevId());

            posts.remove(adapterPosition);
            adapter.notifyItemRemoved(adapterPosition + 1);
            adapter.notifyItemRangeChanged(adapterPosition + 1, adapter.getItemCount());
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

            params.put("mobile", SharedPrefs.getValue(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getValueWithDefault(VectorApp.getInstance(), HomepageHelper.getPrefKey("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageHelper.getIsdCode(VectorApp.getInstance(), countryCode));
            params.put("revid", revId);

            ResultPageApi.getInstance().fetchSimpleData(HomepageHelper.getSocialActionUrl(), params, SocialFeedFragment.this, deletePostKey, adapterPosition);

            if (adapterPosition == 0) {
                try {
                    recyclerView.smoothScrollToPosition(0);
                } catch (Exception e) {
                }
            }
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.msg_network_error));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the overlay permission screen. The floating cricket card starts only if
        // permission was granted and cricketData is set; on API levels above 26 it runs as a
        // foreground service.
        if (requestCode == 2087) {

            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.canDrawOverlays(getActivity())) {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (cricketData != null) {
                                    Intent intent = new Intent(VectorApp.getInstance(), FloatingCricketCard.class);
                                    ArrayList<Match> arrayList = new ArrayList<Match>();
                                    arrayList.add(cricketData);
                                    intent.putExtra("cricketdata", arrayList);
                                    intent.putExtra("timer", 5L);

                                    intent.putExtra("cutout_safe_area", FloatingUtils.getCutoutSafeArea(getActivity()));
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                                        VectorApp.getInstance().startForegroundService(intent);
                                    } else {
                                        VectorApp.getInstance().startService(intent);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }

        }
        else if (requestCode == 89 && data != null) {
            if (data.hasExtra("id") && data.getStringExtra("id") != null && data.getStringExtra("id").trim().length() > 0) {
                String id = data.getStringExtra("id");
                try {
                    int index = -1;
                    for (int h = 0; h < posts.size(); h++) {
                        if (posts.get(h).getOwner() != null)
                            if (posts.get(h).getOwner().getPostId().equals(id)) {
                                if (posts.get(h).getPageData() != null && posts.get(h).getPageData().getMediaType() != null && posts.get(h).getPageData().getMediaType().equals("video")) {
                                    index = h;
                                    break;
                                }

                            }
                    }
                    if (index >= 0) {
                        // Throws if the row is not laid out; the catch below makes that a no-op.
                        PlayerView root = (PlayerView) layoutManager.findViewByPosition(index + 1).findViewById(R.id.player_view);
                        if (data.getLongExtra("time", 0) > 0) {
                            root.getPlayer().setPlayWhenReady(true);
                            root.getPlayer().seekTo(0, data.getLongExtra("time", 0));
                        }
                    }

                } catch (Exception e) {
                }
            } else {
                try {
                    FeedItem fitem = (FeedItem) data.getParcelableArrayListExtra("SOCIAL_DATA").get(0);

                    int index = -1;
                    for (int h = 0; h < posts.size(); h++) {
                        if (posts.get(h).getOwner() != null)
                            if (posts.get(h).getOwner().getPostId().equals(fitem.getOwner().getPostId())) {
                                if (posts.get(h).getPageData() != null && posts.get(h).getPageData().getMediaType() != null && posts.get(h).getPageData().getMediaType().equals("video")) {
                                    index = h;
                                    break;
                                }

                            }
                    }
                    if (index >= 0) {
                        PlayerView root = (PlayerView) layoutManager.findViewByPosition(index + 1).findViewById(R.id.player_view);
                        if (data.getLongExtra("time", 0) > 0) {
                            root.getPlayer().setPlayWhenReady(true);
                            root.getPlayer().seekTo(0, data.getLongExtra("time", 0));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        else if (requestCode == FullScreenVideoPlayer.REQUEST_CODE) {
            if (data != null && data.getBooleanExtra("frmfullscreen", false)) {
                if (data.getIntExtra("pos", -1) >= 0) {
                    onAdjustment(data.getIntExtra("seek", 0), data.getIntExtra("pos", -1));
                }
            }
        }
        else if (requestCode == 997 && resultCode == 7) {
            if (ConnectivityChecker.getInstance().isConnected(getActivity()) && HomepageHelper.isUserLoggedIn()) {
                FeedItem fitem = null;
                try {
                    if (data != null) {
                        if (data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                            JSONObject obj = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                            if (obj.optString("calledFrom", "").equals("fromSocialLike")) {
                                int position = obj.optInt("position", -1);
                                int emoType = obj.optInt("emoType", -1);
                                int sharePosition = obj.optInt("sharepos", -1);
                                boolean fromSocialLike = obj.optBoolean("sharelikereactionfromsharepost", false);
                                boolean fromSocialParent = obj.optBoolean("sharelikereactionfromoriginalpost", false);

                                // Three reaction targets: an entry inside a share, the original
                                // post of a share, or a plain post. Each one needs its own fields
                                // to be present, because -1 means the field was missing.
                                if (fromSocialLike) {
                                    if (position != -1 && sharePosition != -1 && emoType != -1) {
                                        onPlayerPositionChanged(posts.get(position), emoType, sharePosition, position);
                                    }
                                } else if (fromSocialParent) {
                                    if (position != -1 && emoType != -1)
                                        onSeekBarUpdate(posts.get(position), emoType, position);
                                } else {
                                    if (position != -1 && emoType != -1)
                                        onItemBound(position, posts.get(position), emoType);
                                }
                            } else if (obj.optString("calledFrom", "").equals("fromSocialComment")) {
                                int adapterPosition = obj.optInt("position", -1);
                                int sharepos = obj.optInt("sharepos", -1);

                                onTimeChanged(adapterPosition, sharepos, false);
                            } else if (obj.optString("calledFrom", "").equals("fromSocialCheckin")) {

                                startCheckIn();
                            } else if (obj.optString("calledFrom", "").equals("fromSocialShare")) {
                                if (pendingLoginPost != null) {
                                    fitem = pendingLoginPost;
                                    onShareClick(fitem, null);
                                }
                            } else if (obj.optString("calledFrom", "").equals("fromSocialStatus")) {
                                Intent i = new Intent(getActivity(), AddStatusActivity.class);
                                i.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 0);
                                startActivity(i);
                                getActivity().overridePendingTransition(R.anim.slide_in_anim, R.anim.slide_out_anim);

                            } else if (obj.optString("calledFrom", "").equals("fromSocialAction")) {
                                // Unlike the branches above, missing fields here fall back to 0
                                // instead of -1.
                                int actType = obj.optInt("type");
                                int actionPosition = obj.optInt("position");
                                boolean isshare = obj.optBoolean("isshare");
                                int sharepos = obj.optInt("sharepos");
                                onSocialAction(actType, actionPosition, isshare, sharepos);
                            } else if(obj.optString("calledFrom", "").equals("fromSocialfavourite")){
                                int position = obj.optInt("position", -1);
                                onItemSelected(posts.get(position), position);
                            }
                        }
                    }

                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Dispatches the chosen dialog action on type. A missing position falls back to 0, and
     * sharepos -1 means the action is not on a shared entry. A type that matches none of these
     * constants does nothing.
     */
    @Override
    public void onAlertDialogCancelWithAction(JSONObject obj) {
        if (obj.optInt("type", 0) == PostActionHolder.ACTION_SECONDARY) {
            setControlsVisible(obj.optInt("position", 0), obj.optBoolean("isshare", false), obj.optInt("sharepos", -1));
        }else if(obj.optInt("type", 0) == PostActionHolder.ACTION_QUATERNARY){
            unfollowPerson(obj.optInt("position", 0), obj.optBoolean("isshare", false), obj.optInt("sharepos", -1));
        } else if (obj.optInt("type", 0) == PostActionHolder.ACTION_PRIMARY) {
            deletePost(obj.optInt("position", 0), obj.optBoolean("isshare", false), obj.optInt("sharepos", -1));
        } else if (obj.optInt("type", 0) == PostActionHolder.ACTION_UPOST) {
            openPostAction(obj.optInt("position", 0), obj.optBoolean("isshare", false), obj.optInt("sharepos", -1));
        } else if (obj.optInt("type", 0) == PostActionHolder.ACTION_SHARE_EXTRA) {
            handlePostAction(obj.optInt("position", 0), obj.optBoolean("isshare", false), obj.optInt("sharepos", -1));
        } else if (obj.optInt("type", 0) == PostActionHolder.ACTION_REPORT) {
            hidePost(obj.optInt("position", 0));
        } else if(obj.optInt("type", 0) == PostActionHolder.ACTION_BLOCK){
            unfollowPersonFromPost(obj.optInt("position", 0));
        } else if (obj.optInt("type", 0) == PostActionHolder.ACTION_HIDE) {
            deletePostFromProfile(obj.optInt("position", 0));
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // EventBus.register throws if this instance is already registered or has no subscriber
            // methods; that is swallowed here.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

}
