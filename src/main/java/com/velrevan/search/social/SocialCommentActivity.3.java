package com.velrevan.search.social;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.reveiwnew.RatingRefresh;
import com.velrevan.search.social.events.NewsTopicChangedEvent;
import com.velrevan.search.social.events.SocialShare;
import com.velrevan.search.social.report.ShareTarget;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SocialCommentActivity extends AppCompatActivity implements SocialListener2, ResponseListener, ShareListener, SocialActionListener2, CommentListener, SocialActionListener, VideoPlayerControls, HideListener {

    private Container container;
    private String reviewId;
    private String docId;
    private String commentType;
    private FeedItem socialData2;
    private Dialog dialog;
    private CommentAdapter adapter;
    private ArrayList<CommentItem> comments = new ArrayList<>();
    public String country;
    private boolean isLoading = false;
    private int sharePosition = -1;
    private boolean allowActions = false;
    private RelativeLayout.LayoutParams layoutParams;
    private FrameLayout fullscreenContainer;
    private int firstVisibleIndex = 0;
    private boolean autoScroll = true;
    private RelativeLayout contentLayout, bottomLayout;
    public int interestListType = 2;
    private int pageSize = 20;
    private int pageNo = 1;
    private int currentPage = 1;
    String reactionKeys[] = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    PopupWindow popupWindow;
    private AppCompatImageView attachIcon;
    private TextView timeView;
    private ArrayList<FeedItem> socialData = new ArrayList<>();
    public String followAction = "followpersoncommentfollow";
    public String unfollowProfileAction = "unfollowprofilepersonprofileshare";
    private String anonymousFlag = "A";
    public FeedItem pendingComment = null;
    public static int hideCommentPosition;
    public static int commentCounter;

    private void removeCommentAt(int position) {
        try {
            comments.remove(position);
            if (adapter != null) {
                adapter.notifyItemRemoved(position + 1);
                adapter.notifyItemChanged(position + 1, adapter.getItemCount());
            }
            if (isLoading && sharePosition >= 0 && socialData2.getShareDetail() != null) {
                socialData2.getShareDetail().setCommentCount(socialData2.getShareDetail().getCommentCount() - 1L);
            } else if (!isLoading) {
                if (socialData2.getPost().getPostType() != null && socialData2.getPost().getPostType().trim().length() > 0
                        && socialData2.getPost().getPostType().trim().equals("SHARE")) {
                    socialData2.getShareStats().setCommentCount(socialData2.getShareStats().getCommentCount() - 1L);
                } else { 
                    socialData2.getStats().setCommentCount(socialData2.getStats().getCommentCount() - 1L);
                }
            }
            refreshHeaderView();
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialConstants.KEY_REFRESH, true);
            if (isLoading) {
                intent.putExtra(SocialConstants.KEY_ACTION, SocialConstants.ACTION_SHARE_COMMENT_DELETED);
                intent.putExtra("sharePos", sharePosition);
            } else {
                intent.putExtra(SocialConstants.KEY_ACTION, SocialConstants.ACTION_COMMENT_DELETED);
            }
            intent.putExtra("isfrmcomment", true);
            socialData.clear();
            socialData.add(socialData2);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", socialData);
            try {
                if (isLoading) {
                    EventBus.getDefault().post(new SocialShare(socialData2, SocialConstants.ACTION_SHARE_COMMENT_DELETED, intent));
                }else {
                    EventBus.getDefault().post(new SocialShare(socialData2, SocialConstants.ACTION_COMMENT_DELETED, intent));
                }
            } catch (Exception e) { 
            }
            VectorApp.getInstance().sendBroadcast(intent);
        } catch (Exception e) { 
        }
    }

    private void broadcastCommentAction() {
        Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
        intent.putExtra(SocialConstants.KEY_REFRESH, true);
        intent.putExtra(SocialConstants.KEY_ACTION, SocialConstants.ACTION_COMMENT_CHANGED);
        socialData.clear();
        socialData.add(socialData2);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", socialData);
        VectorApp.getInstance().sendBroadcast(intent); 
        try {
            EventBus.getDefault().post(new SocialShare(socialData2, SocialConstants.ACTION_COMMENT_CHANGED, intent));
        } catch (Exception e) { 
        }
    }

    private void broadcastReactionUpdate(int type, int position) {
        Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
        intent.putExtra(SocialConstants.KEY_REFRESH, true);
        if (type == 0) {
            intent.putExtra(SocialConstants.KEY_ACTION, SocialConstants.ACTION_REACTION_CHANGED);
        } else {
            intent.putExtra(SocialConstants.KEY_ACTION, type);
        }
        intent.putExtra("isfrmcomment", true);
        if (position >= 0 && isLoading) {
            intent.putExtra("sharePos", position);
            try {
                intent.putExtra("sharerevid", String.valueOf(socialData2.getShareDetail().getReviewId()));
            } catch (Exception e) { 
            }
        }
        socialData.clear();
        socialData.add(socialData2);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", socialData);
        VectorApp.getInstance().sendBroadcast(intent); 
        try {
            if (type == 0) {
                EventBus.getDefault().post(new SocialShare(socialData2, SocialConstants.ACTION_REACTION_CHANGED, intent));
            } else {
                EventBus.getDefault().post(new SocialShare(socialData2, type, intent));
            }
        } catch (Exception e) { 
        }
    }

    private void deleteComment(CommentItem comment, int position, int replyPosition) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            String isdString = PrefUtil.getStringDefault(this, "jd_running_country", "in");
            LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
            paramMap.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("jd_user_udid", country), ""));
            paramMap.put("revid", reviewId);
            paramMap.put("comment_id", comment.getId());
            if (replyPosition != -1) {
                paramMap.put("reply_id", ((CommentItem) comment.getReplies().get(replyPosition)).getId());
            }
            paramMap.put("isdcode", HomepageUtils.getIsdCode(this, isdString));
            String authNode = PrefUtil.getStringDefault(VectorApp.getInstance(), "app_auth_node", null);

            // add auth node if not null
            if (authNode != null) {
                paramMap.put("authid", authNode);
            }

            if (replyPosition != -1) {
                ResultPageApi.getInstance().notifyHomeList(HomepageUtils.getSocialApiUrl(), paramMap, this, "deletecommentreplyrequest$" + replyPosition, position, comment.getId());
            } else {
                ResultPageApi.getInstance().notifyHomeList(HomepageUtils.getSocialApiUrl(), paramMap, this, "deletecommentrequest", position, comment.getId());
            }
        } else {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_network_connection));
        }
    }

    private void openSignIn() { HomepageUtils.openLogin(this); }

    private void reactToComment(FeedItem model, String reactionType, int position) {
        queueItem(position, model, Integer.parseInt(reactionType));
    }

    private void postRefreshEvent() {
        try {
            RatingRefresh refresh = new RatingRefresh(docId, true, "0", "");
            EventBus.getDefault().post(refresh);
        } catch (Exception e) { 
            e.printStackTrace();
        }
    }

    private void showCommentOptions(CommentItem comment, int position, int replyPosition) {
        getSupportFragmentManager();
        CommentOptionsSheet fragment = new CommentOptionsSheet();
        Bundle bunData = new Bundle();
        if (replyPosition != -1) {
            bunData.putParcelable("data", (Parcelable) comment.getReplies().get(replyPosition));
        } else {
            bunData.putParcelable("data", comment);
        }
        bunData.putInt("replypos", replyPosition);
        bunData.putInt("position", position);
        fragment.setArguments(bunData);
        fragment.setListener(this);
        fragment.setStyle(0, R.style.BottomSheetDialogTheme);
        fragment.show(getSupportFragmentManager(), CommentOptionsSheet.class.getSimpleName());
        overridePendingTransition(R.anim.slide_up_sheet, R.anim.slide_down_sheet);
    }

    private void broadcastBlockStatus(String mobileData, String blockStatus) {
        try {
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialConstants.KEY_BLOCK_CHANGED, true);
            intent.putExtra("mobile", mobileData);
            intent.putExtra("blockStatus", blockStatus);
            VectorApp.getInstance().sendBroadcast(intent); 
            NewsTopicChangedEvent event = new NewsTopicChangedEvent(mobileData, blockStatus);
            EventBus.getDefault().post(event);
        } catch (Exception e) { 
        }
    }

    private Boolean updateDeletedComment(String deletedIDS, FeedItem data, int type) {
        try {
            if (type == 1 && data != null) {
                if (socialData2 != null) {
                    if (socialData2.getPost() != null && socialData2.getPost().getPostType() != null && socialData2.getPost().getPostType().trim().length() > 0 && socialData2.getPost().getPostType().trim().equals("SHARE") && String.valueOf(socialData2.getShareInfo().getOriginalPost().getReviewId()).equals(deletedIDS)) {
                        if (socialData2.getPost() != null) {
                            socialData2.getPost().setLinkedId(data.getPost().getLinkedId());
                            socialData2.getPost().setLinkedStatus(data.getPost().getLinkedStatus());
                        }
                        RecyclerView.ViewHolder holder = container.findViewHolderForAdapterPosition(0);
                        if (holder instanceof BaseViewHolder) {
                            ShareManager.getInstance().bindFeedItem(SocialCommentActivity.this, (BaseViewHolder) holder, socialData2);
                        }
                    } else {
                        if (socialData2.getPost() != null && socialData2.getPost().getContentId().equals(deletedIDS)) {
                            if (socialData2.getPost() != null) {
                                socialData2.getPost().setLinkedId(data.getPost().getLinkedId());
                                socialData2.getPost().setLinkedStatus(data.getPost().getLinkedStatus());
                            }
                            RecyclerView.ViewHolder holder = container.findViewHolderForAdapterPosition(0);
                            if (holder instanceof BaseViewHolder) {
                                ShareManager.getInstance().bindFeedItem(SocialCommentActivity.this, (BaseViewHolder) holder, socialData2);
                            }
                        }
                    }
                }
            } else if (type == 0) {
                if (socialData2.getPost() != null && socialData2.getPost() != null && socialData2.getPost().getLinkedId().equals(deletedIDS)) {
                    if (socialData2.getPost() != null) {
                        socialData2.getPost().setLinkedId("");
                        socialData2.getPost().setLinkedStatus("0");
                    }
                    RecyclerView.ViewHolder holder = container.findViewHolderForAdapterPosition(0);
                    if (holder instanceof BaseViewHolder) {
                        ShareManager.getInstance().bindFeedItem(SocialCommentActivity.this, (BaseViewHolder) holder, socialData2);
                    }
                }
            }
            
        } catch (Exception e) {
            String message = "finddeleteid exception : " + e.toString();
        }

        return Boolean.FALSE;
    }

    private void applyReactionCount(ResultCounts target, long reactionCode, boolean increase) {
        if (reactionCode == SocialReaction.LIKE) {
            if (increase) target.setLikeCount(target.getLikeCount() + 1L); else target.setLikeCount(target.getLikeCount() - 1L);
        } else if (reactionCode == SocialReaction.LOVE) {
            if (increase) target.setLoveCount(target.getLoveCount() + 1L); else target.setLoveCount(target.getLoveCount() - 1L);
        } else if (reactionCode == SocialReaction.HAHA) {
            if (increase) target.setHahaCount(target.getHahaCount() + 1L); else target.setHahaCount(target.getHahaCount() - 1L);
        } else if (reactionCode == SocialReaction.WOW) {
            if (increase) target.setWowCount(target.getWowCount() + 1L); else target.setWowCount(target.getWowCount() - 1L);
        } else if (reactionCode == SocialReaction.SAD) {
            if (increase) target.setSadCount(target.getSadCount() + 1L); else target.setSadCount(target.getSadCount() - 1L);
        } else if (reactionCode == SocialReaction.ANGRY) {
            if (increase) target.setAngryCount(target.getAngryCount() + 1L); else target.setAngryCount(target.getAngryCount() - 1L);
        }
    }

    private void requestComments() { 
        String isdString = PrefUtil.getStringDefault(this, "jd_running_country", "in");
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("jd_user_udid", country), ""));
        paramsMap.put("revid", reviewId);
        paramsMap.put("type", commentType);
        paramsMap.put("max", String.valueOf(pageSize));
        paramsMap.put("pgNo", String.valueOf(pageNo));
        paramsMap.put("isdcode", HomepageUtils.getIsdCode(this, isdString));
        try {
            if (docId != null && docId.trim().length() > 0) {
                paramsMap.put("docid", docId);
            }
        } catch (Exception e) { 
        }
        String authNodeValue = PrefUtil.getStringDefault(VectorApp.getInstance(), "app_auth_node", null);
        if (authNodeValue != null) {
            paramsMap.put("authid", authNodeValue);
        }
        ResultPageApi.getInstance().uploadAddressBook(HomepageUtils.getSocialApiUrl(), paramsMap, this, "commentrequestag", -1, "");
    }

    private void setupKeyboardListener() {
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                contentLayout.getWindowVisibleDisplayFrame(r);
                int buffer = contentLayout.getRootView().getHeight() - (r.bottom - r.top);
                if (firstVisibleIndex != buffer) {
                    firstVisibleIndex = buffer;
                    String softButtonsBarSizePort = "Height of soft buttons bar=== " + getNavBarHeight();
                    boolean limit = buffer > (getNavBarHeight() + 100);
                    autoScroll = limit;
                }
            }
        });
    }

    private void requestMoreComments() { 
        String isdString = PrefUtil.getStringDefault(this, "jd_running_country", "in");
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("jd_user_udid", country), ""));
        paramsMap.put("revid", reviewId);
        paramsMap.put("type", commentType);
        paramsMap.put("max", String.valueOf(pageSize));
        paramsMap.put("pgNo", String.valueOf(pageNo));
        paramsMap.put("isdcode", HomepageUtils.getIsdCode(this, isdString));
        try {
            if (docId != null && docId.trim().length() > 0) {
                paramsMap.put("docid", docId);
            }
        } catch (Exception e) { 
        }
        String authNodeValue = PrefUtil.getStringDefault(VectorApp.getInstance(), "app_auth_node", null);
        if (authNodeValue != null) {
            paramsMap.put("authid", authNodeValue);
        }
        ResultPageApi.getInstance().uploadAddressBook(HomepageUtils.getSocialApiUrl(), paramsMap, this, "commentloadmorerequestag", -1, "");
    }

    private void openShareScreen(String reviewid, FeedItem model) {
        Intent input = new Intent(SocialCommentActivity.this, SocialShareActivity.class);
        input.putExtra("type", model.getType());
        input.putExtra("REVID", reviewid);
        ArrayList<FeedItem> data = new ArrayList<>();
        data.add(model);
        input.putParcelableArrayListExtra("SOCIAL_DATA", data);
        startActivity(input);
    }

    private void showDeleteConfirmation(int position, int replyPosition, boolean isReply, int deleteStatus) {
        if (position == CommentOptions.DELETE_COMMENT) {
            if (deleteStatus == -1) {
                DialogManager.showDeleteDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_your_comment), VectorApp.getInstance().getResources().getString(2131886278), replyPosition, CommentOptions.DELETE_COMMENT, SocialCommentActivity.this, isReply, deleteStatus);
            } else {
                DialogManager.showDeleteDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_your_reply), VectorApp.getInstance().getResources().getString(2131886280), replyPosition, CommentOptions.DELETE_COMMENT, SocialCommentActivity.this, isReply, deleteStatus);
            }
        } else if (position == CommentOptions.DELETE_REVIEW_COMMENT) {
            if (deleteStatus == -1) {
                DialogManager.showDeleteDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_your_comment_), VectorApp.getInstance().getResources().getString(2131886271), replyPosition, CommentOptions.DELETE_REVIEW_COMMENT, SocialCommentActivity.this, isReply, deleteStatus);
            } else {
                DialogManager.showDeleteDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_your_reply_post), VectorApp.getInstance().getResources().getString(2131886272), replyPosition, CommentOptions.DELETE_REVIEW_COMMENT, SocialCommentActivity.this, isReply, deleteStatus);
            }
        } else if (position == CommentOptions.DELETE_POST_COMMENT) {
            if (deleteStatus == -1) {
                DialogManager.showDeleteDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_post), VectorApp.getInstance().getResources().getString(2131886270), replyPosition, CommentOptions.DELETE_POST_COMMENT, SocialCommentActivity.this, isReply, deleteStatus);
            } else {
                DialogManager.showDeleteDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_post_comment), VectorApp.getInstance().getResources().getString(2131886273), replyPosition, CommentOptions.DELETE_POST_COMMENT, SocialCommentActivity.this, isReply, deleteStatus);
            }
        } else if (position == PostOptions.DELETE_USER_POST) {
            if (isReply && deleteStatus >= 0) {
                if (socialData2.getShareDetail().getUserType().equals(anonymousFlag)) {
                    DialogManager.showDeleteDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_anonymoususer_reply), VectorApp.getInstance().getResources().getString(R.string.txt_delete_anonymoususer_permanently_reply).replace("####", socialData2.getShareDetail().getUserName()), replyPosition, PostOptions.DELETE_USER_POST, SocialCommentActivity.this, isReply, deleteStatus);
                } else {
                    DialogManager.showDeleteDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_user_reply), VectorApp.getInstance().getResources().getString(R.string.txt_delete_user_permanently_reply).replace("####", socialData2.getShareDetail().getUserName()), replyPosition, PostOptions.DELETE_USER_POST, SocialCommentActivity.this, isReply, deleteStatus);
                }
            } else {
                if (socialData2.getPost().getPostType() != null && socialData2.getPost().getPostType().trim().length() > 0 && socialData2.getPost().getPostType().trim().equals("SHARE")) {
                    if (socialData2.getShareInfo().getOriginalPost().getUserType().equals(anonymousFlag)) {
                        DialogManager.showDeleteDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_anonymoususer_reply), VectorApp.getInstance().getResources().getString(R.string.txt_delete_anonymoususer_permanently_reply).replace("####", socialData2.getShareInfo().getOriginalPost().getUserName()), replyPosition, PostOptions.DELETE_USER_POST, SocialCommentActivity.this, isReply, deleteStatus);
                    } else {
                        DialogManager.showDeleteDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_user_reply), VectorApp.getInstance().getResources().getString(R.string.txt_delete_user_permanently_reply).replace("####", socialData2.getShareInfo().getOriginalPost().getUserName()), replyPosition, PostOptions.DELETE_USER_POST, SocialCommentActivity.this, isReply, deleteStatus);
                    }
                } else {
                    if (socialData2.getPost().getUserType().equals(anonymousFlag)) {
                        DialogManager.showDeleteDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_anonymoususer_reply), VectorApp.getInstance().getResources().getString(R.string.txt_delete_anonymoususer_permanently_reply).replace("####", socialData2.getPost().getUserName()), replyPosition, PostOptions.DELETE_USER_POST, SocialCommentActivity.this, isReply, deleteStatus);
                    } else {
                        DialogManager.showDeleteDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_user_reply), VectorApp.getInstance().getResources().getString(R.string.txt_delete_user_permanently_reply).replace("####", socialData2.getPost().getUserName()), replyPosition, PostOptions.DELETE_USER_POST, SocialCommentActivity.this, isReply, deleteStatus);
                    }
                }
            }
        }
        if (position == PostOptions.DELETE_SHARE_COMMENT) {
            DialogManager.showDeleteDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_share_comment), VectorApp.getInstance().getResources().getString(2131886279), replyPosition, PostOptions.DELETE_SHARE_COMMENT, SocialCommentActivity.this, isReply, deleteStatus);
        } else if (position == PostOptions.DELETE_UGC_COMMENT) {
            DialogManager.showDeleteDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_ugc_comment), VectorApp.getInstance().getResources().getString(R.string.txt_ugc_comment_permanently), replyPosition, PostOptions.DELETE_UGC_COMMENT, SocialCommentActivity.this, isReply, deleteStatus);
        } else if (position == PostOptions.DELETE_UGC_REPLY) {
            DialogManager.showDeleteDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_ugc_comment), VectorApp.getInstance().getResources().getString(R.string.txt_ugc_comment_permanently), replyPosition, PostOptions.DELETE_UGC_REPLY, SocialCommentActivity.this, isReply, deleteStatus);
        } else if (position == PostOptions.DELETE_SHARE) {
            DialogManager.showDeleteDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_share), VectorApp.getInstance().getResources().getString(2131886274), replyPosition, PostOptions.DELETE_SHARE, SocialCommentActivity.this, isReply, deleteStatus);
        }
    }

    private void showReactionPopup(int position, Point point) {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.view_reaction_layout_comment, null, false);
        LinearLayout linearLayoutIcons = popupView.findViewById(R.id.layouIcons);
        HomepageUtils.setRoundedBackground(linearLayoutIcons, in.juspay.hypersdk.R.color.white, R.color.Dark_blue2, 1);
        for (int i = 0; i < linearLayoutIcons.getChildCount(); i++) {
            int index = i;
            AppCompatImageView imageViewReaction = (AppCompatImageView) linearLayoutIcons.getChildAt(i);
            imageViewReaction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    if (socialData2.getPost().getPostType().equals("SHARE")) {
                        if (socialData2.getShareInfo() != null && socialData2.getShareInfo().getSharers() != null && socialData2.getShareInfo().getSharers().size() > 0) {
                            reactToShare(socialData2,
                                    Integer.parseInt(reactionKeys[index].split("\\$")[1]),
                                    position);
                        } else {
                            reactToComment(socialData2,
                                    reactionKeys[index].split("\\$")[1],
                                    position);
                        }
                    } else {
                        reactToComment(socialData2,
                                reactionKeys[index].split("\\$")[1],
                                position);
                    }
                }
            });
        }
        popupWindow = new PopupWindow(SocialCommentActivity.this);
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int offset = (int) (getResources().getDisplayMetrics().density * 50.0F);
        popupWindow.showAtLocation(popupView, Gravity.TOP, point.x - 60, point.y - offset);
    }

    private void showCommentReportDialog(int position, int replyPosition, boolean isReply, int reportStatus) {
        String dialogTitle;
        String reportData;
        if (reportStatus != -1) {
            dialogTitle = VectorApp.getInstance().getResources().getString(R.string.report_reply_title);
            reportData = ((CommentItem) comments.get(replyPosition).getReplies().get(reportStatus)).getId();
        } else {
            dialogTitle = VectorApp.getInstance().getResources().getString(R.string.report_comment_title);
            reportData = comments.get(replyPosition).getId();
        }

        try {
            ArrayList<ShareTarget> targets = HomepageUtils.getReportReasons();
            if (targets != null && targets.size() > 0)
                DialogManager.showReportDialog(this, reportData, targets, dialogTitle);
        } catch (Exception e) {
        }
    }

    private void showInfoDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SocialCommentActivity.this);
        View popupView = getLayoutInflater().inflate(R.layout.social_popup, null);

        RadioGroup rgTashkheesList = popupView.findViewById(R.id.rgTashkheesList);
        rgTashkheesList.setVisibility(View.GONE);

        TextView txtMessage = popupView.findViewById(R.id.txtMessage);
        txtMessage.setText(VectorApp.getInstance().getResources().getString(R.string.txt_header_reactions));

        TextView txtInfoMsg = popupView.findViewById(R.id.txtInfoMsg);
        txtInfoMsg.setVisibility(View.VISIBLE);

        TextView txtInfoDesc = popupView.findViewById(R.id.txtInfoDesc);
        txtInfoDesc.setVisibility(View.GONE);

        TextView txtOk = popupView.findViewById(R.id.txtOk);
        txtOk.setText(getResources().getString(R.string.txt_ok));

        dialogBuilder.setView(popupView);
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        final AlertDialog dialogBox = dialog;

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBox.cancel();
            }
        });
    }

    private int getCommentTypeCode(int sharePos) {
        int commentType;
        if (sharePos == 0) {
            if (!socialData2.isDisabled()) {
                if (socialData2.getPost().getPostType() != null && socialData2.getPost().getPostType().trim().length() > 0 && socialData2.getPost().getPostType().trim().equals("SHARE")) {
                    if (socialData2.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("UPOST")) {
                        commentType = 4;
                    } else {
                        commentType = Integer.parseInt(socialData2.getType());
                    }
                } else {
                    if (socialData2.getPost().getPostType().equalsIgnoreCase("UPOST")) {
                        commentType = 4;
                    } else {
                        commentType = Integer.parseInt(socialData2.getType());
                    }
                }
            } else {
                commentType = -1;
            }
        } else {
            commentType = -1;
        }
        return commentType;
    }

    private void showShareReportDialog(int position, int replyPosition, boolean isReply, int reportStatus) {
        try {
            ArrayList<ShareTarget> targets = HomepageUtils.getReportReasons();
            try {
                if (socialData2.usesAlternateReportReasons()) {
                    targets = HomepageUtils.getAlternateReportReasons();
                }
            } catch (Exception e) { 
            }
            if (targets != null && targets.size() > 0) {
                String sharable = (isReply && reportStatus >= 0) ? String.valueOf(((ShareEntry) socialData2.getShareInfo().getSharers().get(reportStatus)).getReviewId()) : (socialData2.getPost().getPostType() != null && socialData2.getPost().getPostType().trim().length() > 0 && socialData2.getPost().getPostType().trim().equals("SHARE")) ? String.valueOf(socialData2.getShareInfo().getOriginalPost().getReviewId()) : String.valueOf(socialData2.getPost().getReviewId());
                DialogManager.showReportDialog(SocialCommentActivity.this, sharable, targets, VectorApp.getInstance().getResources().getString(2131887869));
            }
        } catch (Exception e) { 
        }
    }

    private void showPostReportDialog(int position, int replyPosition) {
        try {
            ArrayList<ShareTarget> targets = HomepageUtils.getReportReasons();
            try {
                if (socialData2.usesAlternateReportReasons()) {
                    targets = HomepageUtils.getAlternateReportReasons();
                }
            } catch (Exception e) { 
            }
            if (targets != null && targets.size() > 0)
                DialogManager.showReportDialog(this, String.valueOf(socialData2.getPost().getReviewId()), targets, VectorApp.getInstance().getResources().getString(2131887869));
        } catch (Exception e) { 
        }
    }

}
