package com.velrevan.search.tabsearch.feed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.ImageLoadCallback;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.state.FeedMatch;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.model.FeedItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import k.e.d.f;
import org.json.JSONObject;

public class SocialFeedFragment extends Fragment implements ResponseCallback, PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, SocialCallback, ImageLoadCallback, SocialPlayerListener,TabPageCallback {

    /**
     * These are the hidden-type values written to replies in applyShareResult: 1 on follow and 2
     * on save.
     */
    public static long FEED_FIRST_ID = 1L;
    public static long DISLIKE_VALUE = 2L;

    private View rootView;
    private RelativeLayout emptyLayout;
    private RelativeLayout errorLayout;
    private int screenWidth;

    private FeedAdapter adapter;
    /**
     * This is the list behind the adapter. Adapter position n shows posts.get(n - 1).
     */
    private ArrayList<FeedItem> posts = new ArrayList<>();
    private LinkedHashMap<String, FeedItem> itemsById = new LinkedHashMap<>();
    private String refreshRequestTag = "socialvideorequesttagrefresh";

    private int sortMode = 1;
    private boolean cacheLoaded = false;

    public int page = 1;
    private int pageNumber = 1;



    private CenterLayoutManager layoutManager;
    private boolean canAutoScroll = true;
    private boolean autoRefresh = true;
    private Dialog loadingDialog;


    private boolean adapterReady = false;
    private String feedTab = "";
    private String searchQuery = "";
    private int currentPage2;
    private int pendingPosition;

    String beforeAge = "";
    String lastCursor = "";
    boolean loading = false;
    int headerVisibleState = 0;
    f gson = new f();
    private ArrayList<FeedMatch> matches = new ArrayList<>();
    final Handler handler = new Handler();
    public ArrayList<String> adIds = new ArrayList<>();
    private HashMap<String, Integer> addVideoCounts = new HashMap<>();
    public int currentMode = 0;
    public int currentPage = 1;
    private String addInterestTag = "addinterestlist";
    private String countryCode;
    private HashMap<Integer, Integer> itemPositions = new HashMap<>();
/**
 * Merges a FeedItem returned from another screen into the first post in posts whose owner key
 * matches. The mode decides which fields are copied and how the row is refreshed. If no post
 * matches, nothing changes. Any exception, including a null owner on feedItem, is swallowed by the
 * outer catch. If that happens after posts was edited, the adapter may not be notified.
 */
private void applyShareResult(FeedItem feedItem, int mode, Intent data) {

        int existingPosition = 0;
        try {

        boolean updated = false;
        int repRevIndex = -1;


            for (int i = 0; i < posts.size(); i++) {
                if(posts.get(i).getOwner()!=null && posts.get(i).getOwner().getKey().equals(feedItem.getOwner().getKey())) {
                    existingPosition = i;

                    // For every mode except REPLY_COUNT, the counts and participants are always
                    // copied. For REPLY_COUNT, the copy happens only when feedItem has media info
                    // and sharePos is a valid reply index. Otherwise updated stays false and no
                    // refresh below runs.
                    if (mode != SocialUtils.REPLY_COUNT) {
                        // SHARE posts keep their totals in the global share count, and all other
                        // posts use the global count. The rest of this method reads the counts
                        // back using the same split.
                        if (posts.get(i).getOwner().getSourceType() != null && posts.get(i).getOwner().getSourceType().trim().length() > 0 &&
                                posts.get(i).getOwner().getSourceType().trim().equals("SHARE")) {
                            posts.get(i).setGlobalShareCount(feedItem.getGlobalShareCount());
                            posts.get(i).getShareInfo().getShareCounts().setRatingCount(feedItem.getShareInfo().getShareCounts().getShareCount());
                        } else
                            posts.get(i).setGlobalCount(feedItem.getGlobalCount());
                        posts.get(i).setParticipants(feedItem.getParticipants());
                        if (mode == SocialUtils.SHARE_COUNT) {
                            posts.get(i).setTimelineData(feedItem.getTimelineData());
                        }
                        updated = true;

                    } else {
                        if (feedItem.getMediaInfo() != null && data.getIntExtra("sharePos", -1) != -1 && posts.get(i).getShareInfo().getReplies().size() > 0 &&
                                data.getIntExtra("sharePos", -1) < posts.get(i).getShareInfo().getReplies().size()) {
                            if (posts.get(i).getOwner().getSourceType() != null && posts.get(i).getOwner().getSourceType().trim().length() > 0 &&
                                    posts.get(i).getOwner().getSourceType().trim().equals("SHARE")) {
                                posts.get(i).setGlobalShareCount(feedItem.getGlobalShareCount());
                                posts.get(i).getShareInfo().getShareCounts().setRatingCount(feedItem.getShareInfo().getShareCounts().getShareCount());
                            } else
                                posts.get(i).setGlobalCount(feedItem.getGlobalCount());
                            posts.get(i).setMediaInfo(feedItem.getMediaInfo());
                            posts.get(i).setParticipants(feedItem.getParticipants());
                            updated = true;
                            repRevIndex = data.getIntExtra("sharePos", -1);
                        }
                    }
                    break;
                }
            }

            if (updated && adapter != null) {

                // adapter position is one past the list index
                int adapterPosition = existingPosition + 1;

                if (mode == SocialUtils.SHARE_COUNT) {
                    adapter.notifyItemChanged(adapterPosition);
                    // Rebinds every row from the updated one onward, so the rows below it are
                    // refreshed as well.
                    adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());

                } else if (mode == SocialUtils.VIEW_TYPE_HEADER)
                {
                    // HEADER mode removes the reply whose rev id matches sharerevid. If no
                    // sharerevid was passed, or the post has no replies, the whole post is removed
                    // instead.
                    if (data.getStringExtra("sharerevid") != null && data.getStringExtra("sharerevid").trim().length()>0)
                    {
                        if (posts.get(existingPosition).getShareInfo().getReplies() !=null && posts.get(existingPosition).getShareInfo().getReplies().size() >0)
                        {

                            for (int i = 0; i < posts.get(existingPosition).getShareInfo().getReplies().size(); i++) {
                                // The ids are compared as text because the extra carries the rev
                                // id as a string.
                                if (String.valueOf(posts.get(existingPosition).getShareInfo().getReplies().get(i).getInternalRevId()).equals(data.getStringExtra("sharerevid"))) {
                                    repRevIndex = i;
                                    break;
                                }
                            }

                            // If no reply id matches, nothing is removed and no refresh is sent.
                            if (repRevIndex >= 0) {
                                posts.get(existingPosition).getShareInfo().getReplies().remove(repRevIndex);
                                adapter.notifyItemChanged(adapterPosition);
                                adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                            }
                        }
                        else {
                            // The post is removed from posts before notifyItemRemoved, so the
                            // adapter's count already matches when it is told.
                            posts.remove(existingPosition);
                            adapter.notifyItemRemoved(adapterPosition);
                            adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                        }
                    }
                    else {
                        posts.remove(existingPosition);
                        adapter.notifyItemRemoved(adapterPosition);
                        adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                    }

                }


                else if (mode == SocialUtils.VIEW_TYPE_FOOTER)
                {
                    posts.get(existingPosition).setSponsored(feedItem.isSponsored());
                    posts.get(existingPosition).setRank(feedItem.getRank());
                    adapter.notifyItemChanged(adapterPosition);
                    adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                }
                else if (mode == SocialUtils.ACTION_SHARE)
                {
                    posts.get(existingPosition).setSponsored(feedItem.isSponsored());
                    posts.get(existingPosition).setRank(feedItem.getRank());
                    adapter.notifyItemChanged(adapterPosition);
                    adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                }
                else if (mode == SocialUtils.ACTION_COPY)
                {
                    adapter.notifyItemChanged(adapterPosition);
                    adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                }

                else if (mode == SocialUtils.VIEW_TYPE_ITEM) {
                    adapter.notifyItemChanged(adapterPosition);
                    adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                }
                else if (mode == SocialUtils.ACTION_SAVE)
                {
                    int position=data.getIntExtra("sharePos",-1);
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid")!=null && data.getStringExtra("sharerevid").trim().length() >0 &&
                            posts.get(existingPosition).getShareInfo() !=null && posts.get(existingPosition).getShareInfo().getReplies() != null &&
                            posts.get(existingPosition).getShareInfo().getReplies().size() > 0) {
                        for (int i = 0; i < posts.get(existingPosition).getShareInfo().getReplies().size(); i++) {
                            if (String.valueOf(posts.get(existingPosition).getShareInfo().getReplies().get(i).getInternalRevId()).equals(data.getStringExtra("sharerevid"))) {
                                // Saving hides the matching reply with hidden type DISLIKE_VALUE
                                // (2). Following hides it with FEED_FIRST_ID (1). Unsave and
                                // unfollow set hidden back to 0 but keep the hidden type. Only the
                                // first reply that matches is changed.
                                posts.get(existingPosition).getShareInfo().getReplies().get(i).setHidden(1);
                                posts.get(existingPosition).getShareInfo().getReplies().get(i).setHiddenType(DISLIKE_VALUE);
                                adapter.notifyItemChanged(adapterPosition);
                                adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                                break;
                            }
                        }
                    }
                }

                else if (mode == SocialUtils.ACTION_UNSAVE)
                {
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid")!=null && data.getStringExtra("sharerevid").trim().length() >0 &&
                            posts.get(existingPosition).getShareInfo() !=null && posts.get(existingPosition).getShareInfo().getReplies() != null &&
                            posts.get(existingPosition).getShareInfo().getReplies().size() > 0) {
                        for (int i = 0; i < posts.get(existingPosition).getShareInfo().getReplies().size(); i++) {
                            if (String.valueOf(posts.get(existingPosition).getShareInfo().getReplies().get(i).getInternalRevId()).equals(data.getStringExtra("sharerevid"))) {
                                posts.get(existingPosition).getShareInfo().getReplies().get(i).setHidden(0);
                                adapter.notifyItemChanged(adapterPosition);
                                adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                                break;
                            }
                        }
                    }
                }
                else if (mode == SocialUtils.ACTION_FOLLOW) {

                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid")!=null && data.getStringExtra("sharerevid").trim().length() >0 &&
                            posts.get(existingPosition).getShareInfo() !=null && posts.get(existingPosition).getShareInfo().getReplies() != null &&
                            posts.get(existingPosition).getShareInfo().getReplies().size() > 0) {
                        for (int i = 0; i < posts.get(existingPosition).getShareInfo().getReplies().size(); i++) {
                            if (String.valueOf(posts.get(existingPosition).getShareInfo().getReplies().get(i).getInternalRevId()).equals(data.getStringExtra("sharerevid"))) {
                                posts.get(existingPosition).getShareInfo().getReplies().get(i).setHidden(1L);
                                posts.get(existingPosition).getShareInfo().getReplies().get(i).setHiddenType(FEED_FIRST_ID);
                                adapter.notifyItemChanged(adapterPosition);
                                adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                                break;
                            }
                        }
                    }

                }

                else if (mode == SocialUtils.ACTION_UNFOLLOW) {
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid")!=null && data.getStringExtra("sharerevid").trim().length() >0 &&
                            posts.get(existingPosition).getShareInfo() !=null && posts.get(existingPosition).getShareInfo().getReplies() != null &&
                            posts.get(existingPosition).getShareInfo().getReplies().size() > 0) {
                        for (int i = 0; i < posts.get(existingPosition).getShareInfo().getReplies().size(); i++) {
                            if (String.valueOf(posts.get(existingPosition).getShareInfo().getReplies().get(i).getInternalRevId()).equals(data.getStringExtra("sharerevid"))) {
                                posts.get(existingPosition).getShareInfo().getReplies().get(i).setHidden(0L);
                                adapter.notifyItemChanged(adapterPosition);
                                adapter.notifyItemRangeChanged(adapterPosition, adapter.getItemCount());
                                break;
                            }
                        }
                    }
                }
                else {

                    // The modes below redraw the visible row's view directly instead of notifying
                    // the adapter. If the row is off screen, findViewByPosition returns null and
                    // nothing is redrawn. The posts data was already updated, so the next bind
                    // shows the change.
                    View v = layoutManager.findViewByPosition(existingPosition + 1);
                    if (v != null) {
                        if (mode == SocialUtils.VIEW_TYPE_GRID) {
                            SocialCardBinder.getInstance().bindShareReactions(getActivity(), existingPosition, v, posts.get(existingPosition));
                        } else if (mode == SocialUtils.STATE_ERROR) {
                            if (posts.get(existingPosition).getShareInfo() != null && posts.get(existingPosition).getShareInfo().getReplies() !=null &&
                                    posts.get(existingPosition).getShareInfo().getReplies().size() > 0) {

                                if (data.getBooleanExtra("isfrmcomment",false))
                                {
                                    for (int i = 0; i < posts.get(existingPosition).getShareInfo().getReplies().size(); i++) {

                                        {
                                            // The matching reply is replaced with feedItem's media
                                            // info. The return stops after the first match, so
                                            // later replies with the same id are left alone.
                                            if (String.valueOf(posts.get(existingPosition).getShareInfo().getReplies().get(i).getInternalRevId()).equals(String.valueOf(feedItem.getMediaInfo().getInternalRevId()))) {

                                                JSONObject moreCommentsJO = new JSONObject();
                                                try {
                                                    // A null, empty or malformed timeline string leaves
                                                    // moreCommentsJO as an empty object. A null value
                                                    // fails inside this try and is caught here.
                                                    if (posts.get(existingPosition).getTimelineData().trim().length() > 0) {
                                                        moreCommentsJO = new JSONObject(posts.get(existingPosition).getTimelineData());
                                                        String catId = moreCommentsJO.optString("catId");
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                posts.get(existingPosition).getShareInfo().getReplies().set(i, feedItem.getMediaInfo());
                                                SocialCardBinder.getInstance().bindCommentReactions(getActivity(), existingPosition, v, posts.get(existingPosition), this);
                                                SocialCardBinder.getInstance().bindReactionCounts(getActivity(), posts.get(existingPosition), i, existingPosition, this, moreCommentsJO, this, v);
                                                return;
                                            }
                                        }
                                    }
                                }
                                else if (data.getStringExtra(SocialUtils.ELEMENT_TYPE_SHARE_REVID_ACTION)!=null  && data.getStringExtra(SocialUtils.ELEMENT_TYPE_SHARE_REVID_ACTION).trim().length() >0){

                                    for (int i = 0; i < posts.get(existingPosition).getShareInfo().getReplies().size(); i++) {

                                        {
                                            if (String.valueOf(posts.get(existingPosition).getShareInfo().getReplies().get(i).getInternalRevId()).equals(data.getStringExtra(SocialUtils.ELEMENT_TYPE_SHARE_REVID_ACTION))) {

                                                JSONObject moreCommentsJO = new JSONObject();
                                                try {
                                                    if (posts.get(existingPosition).getTimelineData().trim().length() > 0) {
                                                        moreCommentsJO = new JSONObject(posts.get(existingPosition).getTimelineData());
                                                        String catId = moreCommentsJO.optString("catId");
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // This takes the reply at the same index i from
                                                // feedItem's own reply list, so both lists must be
                                                // index-aligned. If i is out of range there, the
                                                // exception is swallowed by the outer catch and the
                                                // row is not redrawn.
                                                posts.get(existingPosition).getShareInfo().getReplies().set(i, feedItem.getShareInfo().getReplies().get(i));
                                                SocialCardBinder.getInstance().bindCommentReactions(getActivity(), existingPosition, v, posts.get(existingPosition), this);
                                                SocialCardBinder.getInstance().bindReactionCounts(getActivity(), posts.get(existingPosition), i, existingPosition, this, moreCommentsJO, this, v);
                                                return;

                                            }
                                        }
                                    }
                                }
                            }
                        } else if (mode == SocialUtils.STATE_LOADING) {

                            JSONObject actionJson = new JSONObject();
                            try {
                                if (posts.get(existingPosition).getTimelineData().trim().length() > 0) {
                                    actionJson = new JSONObject(posts.get(existingPosition).getTimelineData());
                                    String sectionCode = actionJson.optString("catId");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // SHARE posts are keyed by their share id and other posts by their
                            // owner id. An empty id skips bindActionCounts. getType() must hold an
                            // integer string, otherwise parseInt throws and the outer catch ends
                            // the method.
                            String OwnerId = posts.get(existingPosition).getOwner().getSourceType() != null && posts.get(existingPosition).getOwner().getSourceType().trim().length() > 0 &&
                                    posts.get(existingPosition).getOwner().getSourceType().trim().equals("SHARE") ? posts.get(existingPosition).getShareInfo().getShareCounts().getShareId() : String.valueOf(posts.get(existingPosition).getOwner().getOwnerId());
                            long ownerTotalCount = posts.get(existingPosition).getOwner().getSourceType() != null && posts.get(existingPosition).getOwner().getSourceType().trim().length() > 0 &&
                                    posts.get(existingPosition).getOwner().getSourceType().trim().equals("SHARE") ? posts.get(existingPosition).getGlobalShareCount().getValue() : posts.get(existingPosition).getGlobalCount().getValue();

                            if (OwnerId !=null && OwnerId.trim().length() >0) {
                                SocialCardBinder.getInstance().bindActionCounts(getActivity(), existingPosition, -1, actionJson, v, Integer.parseInt(posts.get(existingPosition).getType()), posts.get(existingPosition), OwnerId, this, this, ownerTotalCount, false);
                            }

                        }
                        else if (mode == SocialUtils.REPLY_COUNT)
                        {
                            // The rebind runs only when sharePos is a valid reply index and the
                            // post's own media rev id equals the rev id of that reply.
                            if (data.getIntExtra("sharePos",-1) != -1 && data.getIntExtra("sharePos",-1) < posts.get(existingPosition).getShareInfo().getReplies().size() &&
                                    posts.get(existingPosition).getMediaInfo().getInternalRevId()==posts.get(existingPosition).getShareInfo().getReplies().get(data.getIntExtra("sharePos",-1)).getInternalRevId()) {

                                JSONObject moreCommentsJO = new JSONObject();
                                try {
                                    if (posts.get(existingPosition).getTimelineData().trim().length() > 0) {
                                        moreCommentsJO = new JSONObject(posts.get(existingPosition).getTimelineData());
                                        String catId = moreCommentsJO.optString("catId");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                int position = data.getIntExtra("sharePos",-1);
                                int index = existingPosition;
                                posts.get(existingPosition).getShareInfo().getReplies().set(position, feedItem.getMediaInfo());
                                JSONObject finalMoreCommentsJO = moreCommentsJO;
                                // runOnUiThread runs the action at once when called on the UI
                                // thread, and otherwise queues it. So bindReactionCounts may run
                                // either before or after bindCommentReactions below. index and
                                // position are copied into locals so the Runnable can capture
                                // them.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SocialCardBinder.getInstance().bindReactionCounts(getActivity(), posts.get(index), position, index, SocialFeedFragment.this, finalMoreCommentsJO, SocialFeedFragment.this, v);
                                    }
                                });


                                SocialCardBinder.getInstance().bindCommentReactions(getActivity(), existingPosition, v, posts.get(existingPosition), this);

                            }
                        }
                    }
                }
            }


    } catch (Exception e) {
    }
}

    /**
     * Opens the share screen for a single post. The item goes in as a one-element parcelable list
     * under "SOCIAL_DATA", alongside its type and REVID.
     */
    private void openShareScreen(String REVID, FeedItem item, View root)
    {
        String type = item.getType();

        Intent intent = new Intent(getActivity(), SocialShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("REVID",REVID);
        ArrayList<FeedItem> list = new ArrayList<>();
        list.add(item);
        intent.putParcelableArrayListExtra("SOCIAL_DATA",list);
        startActivity(intent);

    }



    /**
     * position here is a posts index, not an adapter position, because the click handler calls
     * posts.get(position). Each child of the reaction layout maps by its index to reactionNames.
     * The layout must have at most six children, all AppCompatImageView, or the cast or the array
     * lookup throws.
     */
    private void showReactionPopup(int position, Point point) {

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View mLinearLayout = inflater.inflate(2131559109, null,false);
        LinearLayout reactionLayout = (LinearLayout) mLinearLayout.findViewById(2131365956);
        HomepageHelper.updateRoundedBackground(reactionLayout, 2131100348, in.juspay.godel.R.color.shadow_color, 1);
        for (int i = 0; i < reactionLayout.getChildCount(); i++) {
            AppCompatImageView imageView = (AppCompatImageView) reactionLayout.getChildAt(i);
            // The loop index is copied so the click listener can capture it.
            int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // popupWindow is reassigned on every call, so this dismisses whichever popup
                    // was shown last.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                    // reaction entries are "name$id"; the id follows the '$'
                    if(posts.get(position).getOwner().getSourceType().equals("SHARE") && posts.get(position).getShareInfo()!=null && posts.get(position).getShareInfo().getReplies()!=null && posts.get(position).getShareInfo().getReplies().size()>0){
                        // SHARE posts with replies pass the reaction id as an int to
                        // onSeekBarUpdate. Other posts pass it as a string to retryPage.
                        // getSourceType() is not null-checked here, so the post must have a source
                        // type set.
                        onSeekBarUpdate(posts.get(position), Integer.parseInt(reactionNames[finalI].split("\\$")[1]), position);

                    }else
                        retryPage(position,posts.get(position),reactionNames[finalI].split("\\$")[1]);

                }
            });
        }
        // This converts 50 dp to pixels. At density 2.0 it is 100 px, so the popup sits 100 px
        // above the touch point and 60 px to its left. The 60 px offset is in raw pixels and does
        // not scale with density.
        int height = (int) (50 * getResources().getDisplayMetrics().density);

        popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(mLinearLayout);
        // A non-null background is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mLinearLayout,
                Gravity.TOP, point.x - 60, point.y - height);



    }

    /**
     * This holds only the most recently shown reaction popup.
     */
    PopupWindow popupWindow;
    /**
     * The order must match the order of the image children in the reaction layout. The text after
     * '$' must parse as an int for the SHARE path.
     */
    String[] reactionNames={"like$1","love$2","haha$3","wow$4","sad$5","angry$6"};

}
