package com.velrevan.search.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.util.ConnectivityChecker;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

// Binds the shop button, the action counts, the holder counts and the follow controls of a social feed card.
public class SocialCardBinder {
    private int ACTION_LISTENER = 5;
    private int ACTION_OPEN = 6;
    private int ACTION_SPCALL = 7;
    private int ACTION_CATEGORY_LIST = 8;
    private String pendingText = "";
    private ArrayList<String> pendingIds = new ArrayList<String>();

    private int ACTION_DEFAULT = 7;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;
    public static int TYPE_FOUR = 4;
    protected Runnable delayedTask;
    protected Runnable pendingTask;
    protected Runnable scheduledTask;
    protected final Handler handler = new Handler();

    public void setupShopButton(final Activity activity, final JSONArray array, SocialResultViewHolder holder){

        int size = array.length()<1?array.length():1;
        for (int i=0;i< size;i++){
            if (i==0)
                if ((array.optJSONObject(i)!=null)&&(array.optJSONObject(i).length()>0)){
                    final JSONObject object = array.optJSONObject(i);
                    final String _INAPP = object.optString("inapp", "0");
                    final String _TP = object.optString("tp", "0");
                    final String _AGGR = object.optString("aggregatorCall",  "0");
                    if (HomepageHelper.hasNonEmptyString(array.optJSONObject(i), "button_text")) {
                        if (!HomepageHelper.getStringOrEmpty(array.optJSONObject(i), "button_text").trim().equalsIgnoreCase("Shop online"))
                            holder.countText.setText(HomepageHelper.getStringOrEmpty(array.optJSONObject(i), "button_text"));
                        else
                            continue;
                    }
                    else continue;

                    holder.ratingText4.setVisibility(View.GONE);
                    final int finalI = i;
                    holder.ratingText4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (HomepageHelper.hasNonEmptyString(array.optJSONObject(finalI), "button_url")) {
                                String url = HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_url");
                                try {
                                    Uri uri = Uri.parse(url);
                                    if (uri != null && uri.getHost() != null
                                            && (uri.getHost().toLowerCase(Locale.getDefault()).contains("directory.example")
                                            || uri.getHost().toLowerCase(Locale.getDefault()).contains("directory")
                                            || uri.getHost().toLowerCase(Locale.getDefault()).contains("vendorsoftware"))
                                    ) {
                                        HomepageHelper.openUrl2(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                    }
                                    else if(uri != null && uri.getHost()!= null && uri.getHost().contains("swiggy.com")){
                                        try{
                                            Intent swiggyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            swiggyIntent.setPackage("in.swiggy.android");
                                            swiggyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            swiggyIntent.setData(uri);
                                            activity.startActivity(swiggyIntent);
                                        }
                                        catch(Exception e){
                                            if (_INAPP!=null && _INAPP.equalsIgnoreCase("1") && _TP!=null && _TP.equalsIgnoreCase("1")) {
                                                HomepageHelper.openUrl(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                            }
                                            else if (_INAPP!=null && _INAPP.equalsIgnoreCase("1")) {
                                                HomepageHelper.openUrl2(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                            } else {
                                                Intent defaultPack = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                defaultPack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                defaultPack.setPackage("com.android.chrome");
                                                try {
                                                    activity.startActivity(defaultPack);
                                                } catch (ActivityNotFoundException ex) {
                                                    defaultPack.setPackage(null);
                                                    activity.startActivity(defaultPack);
                                                }
                                            }
                                        }
                                    }
                                    else {
                                        if (_INAPP!=null && _INAPP.equalsIgnoreCase("1") && _TP!=null && _TP.equalsIgnoreCase("1")) {
                                            HomepageHelper.openUrl(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                        }
                                        else if (_INAPP!=null && _INAPP.equalsIgnoreCase("1")) {
                                            HomepageHelper.openUrl2(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                        } else {
                                            Intent defaultPack = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            defaultPack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            defaultPack.setPackage("com.android.chrome");
                                            try {
                                                activity.startActivity(defaultPack);
                                            } catch (ActivityNotFoundException ex) {
                                                defaultPack.setPackage(null);
                                                activity.startActivity(defaultPack);
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    HomepageHelper.openUrl2(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                }
                            }
                        }
                    });
                    holder.actionContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (HomepageHelper.hasNonEmptyString(array.optJSONObject(finalI), "button_text")) {
                                final ArrayList<PhoneContact> PhoneContacts = new ArrayList<>();
                                try {
                                    JSONArray jsonArray = object.optJSONArray("button_url");
                                    List<JSONObject> selectedElements = new ArrayList<>();

                                    if(jsonArray!=null && jsonArray.length() > 0) {

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            selectedElements.add(jsonArray.optJSONObject(i));
                                        }

                                                 if(selectedElements.size() > 1 && object.optString("aggregatorCall", "").equals("1")){
                                                    DialogHelper.showPhoneDialog(activity, selectedElements, PhoneContacts, _INAPP, _TP, _AGGR,"");
                                              }
                                                 else {

                                                    FeedActionHandler.getInstance().openActionUrl(activity,
                                                              selectedElements.get(0).optString("url"),
                                                              selectedElements.get(0).optString("text"),
                                                              _INAPP, _TP);
                                              }
                                                  return;
                                          }
                                    final String url = HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_url");

                                    try {
                                        Uri uri = Uri.parse(url);
                                        if (uri != null && uri.getHost() != null
                                                && (uri.getHost().toLowerCase(Locale.getDefault()).contains("directory.example")
                                                || uri.getHost().toLowerCase(Locale.getDefault()).contains("directory")
                                                || uri.getHost().toLowerCase(Locale.getDefault()).contains("vendorsoftware"))
                                        ) {
                                            HomepageHelper.openUrl2(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                        }
                                        else if(uri != null && uri.getHost()!= null && uri.getHost().contains("swiggy.com")){
                                            try{
                                                Intent swiggyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                swiggyIntent.setPackage("in.swiggy.android");
                                                swiggyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                swiggyIntent.setData(uri);
                                                activity.startActivity(swiggyIntent);
                                            }
                                            catch(Exception e){
                                                if (_INAPP!=null && _INAPP.equalsIgnoreCase("1") && _TP!=null && _TP.equalsIgnoreCase("1")) {
                                                    HomepageHelper.openUrl(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                                }
                                                else if (_INAPP!=null && _INAPP.equalsIgnoreCase("1")) {
                                                    HomepageHelper.openUrl2(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                                } else {
                                                    Intent defaultPack = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                    defaultPack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    defaultPack.setPackage("com.android.chrome");
                                                    try {
                                                        activity.startActivity(defaultPack);
                                                    } catch (ActivityNotFoundException ex) {
                                                        defaultPack.setPackage(null);
                                                        activity.startActivity(defaultPack);
                                                    }
                                                }
                                            }
                                        }
                                        else {
                                            if (_INAPP!=null && _INAPP.equalsIgnoreCase("1") && _TP!=null && _TP.equalsIgnoreCase("1")) {
                                                HomepageHelper.openUrl(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                            }
                                            else if (_INAPP!=null && _INAPP.equalsIgnoreCase("1")) {
                                                HomepageHelper.openUrl2(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                            } else {
                                                Intent defaultPack = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                defaultPack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                defaultPack.setPackage("com.android.chrome");
                                                try {
                                                    activity.startActivity(defaultPack);
                                                } catch (ActivityNotFoundException ex) {
                                                    defaultPack.setPackage(null);
                                                    activity.startActivity(defaultPack);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        // Falls back to the in-app opener when the link can't be handled
                                        HomepageHelper.openUrl2(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    });
                }
        }
    }

    public void bindActionCounts(final Activity activity, final int likeCount, final int commentStatus, final JSONObject rawJSON, View convertView,
                                 final int likeAction, final FeedItem feedItem, final String likeStatus, final SocialPlayerListener playerListener,
                                 final SocialCallback socialCallback, long viewCount, boolean isImagePost) {
        try {
            TextView likesText = (TextView) convertView.findViewById(R.id.likesText);
            TextView commentsText = (TextView) convertView.findViewById(R.id.commentsText);
            TextView viewCountText = (TextView) convertView.findViewById(R.id.viewCountText);
            LinearLayout loadingLayout = (LinearLayout) convertView.findViewById(R.id.loadingLayout);
            long count = 0;
            boolean isShare = false;
            boolean isAvailable = false;
            if (feedItem.getOwner().getType().equals("SHARE")&&!isImagePost) {
                isShare = true;
                count = feedItem.getGlobalShareCount().getLikeCount();
            } else {
                count = feedItem.getGlobalCount().getLikeCount();
            }
            if (isShare) {
                if (feedItem.getGlobalShareCount().getShareCount() <= 0) {
                    commentsText.setVisibility(View.GONE);
                } else {
                    try {
                        if (feedItem.getGlobalShareCount().getShareCount()==1)
                            commentsText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalShareCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                        else
                            commentsText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalShareCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                    } catch (Exception ef) {
                        if (feedItem.getGlobalShareCount().getShareCount()==1)
                            commentsText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalShareCount().getShareCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                        else
                            commentsText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalShareCount().getShareCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                    }
                    commentsText.setVisibility(View.VISIBLE);
                    isAvailable = true;
                }
            } else {
                if (feedItem.getGlobalCount().getShareCount() <= 0) {
                    commentsText.setVisibility(View.GONE);
                } else {
                    try {
                        if (feedItem.getGlobalCount().getShareCount()==1)
                            commentsText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                        else
                            commentsText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                    } catch (Exception ef) {
                        if (feedItem.getGlobalCount().getShareCount()==1)
                            commentsText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalCount().getShareCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                        else
                            commentsText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalCount().getShareCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                    }
                    commentsText.setVisibility(View.VISIBLE);
                    isAvailable = true;
                }
            }
            if (count > 0) {
                try {
                    likesText.setVisibility(View.VISIBLE);
                    likesText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleCommentClick(activity, likeCount, commentStatus, likeAction + "", likeStatus, feedItem.getDocId(), feedItem, rawJSON, playerListener, false);
                        }
                    });
                    if (count==1)
                        likesText.setText(HomepageHelper.formatCompactNumber(count) + " " + VectorApp.getInstance().getResources().getString(R.string.like));
                    else
                        likesText.setText(HomepageHelper.formatCompactNumber(count) + " " + VectorApp.getInstance().getResources().getString(R.string.kudos));
                } catch (Exception e) {
                    if (count==1)
                        likesText.setText(HomepageHelper.formatWithCommas(count + "") + " " + VectorApp.getInstance().getResources().getString(R.string.like));
                    else
                        likesText.setText(HomepageHelper.formatWithCommas(count + "") + " " + VectorApp.getInstance().getResources().getString(R.string.kudos));
                }
            } else {
                likesText.setVisibility(View.GONE);
                likesText.setOnClickListener(null);
            }

            if (viewCount > 0) {
                try {
                    viewCountText.setVisibility(View.VISIBLE);

                        if (viewCount==1)
                            viewCountText.setText( HomepageHelper.formatCompactNumber(viewCount)+" "+VectorApp.getInstance().getResources().getString(R.string.view));
                        else
                            viewCountText.setText( HomepageHelper.formatCompactNumber(viewCount)+" "+VectorApp.getInstance().getResources().getString(R.string.views));

                } catch (Exception ef) {
                    if (viewCount==1)
                        viewCountText.setText(HomepageHelper.formatWithCommas(viewCount + "") + " " + VectorApp.getInstance().getResources().getString(R.string.view));
                    else
                        viewCountText.setText(HomepageHelper.formatWithCommas(viewCount + "")+" "+VectorApp.getInstance().getResources().getString(R.string.views));
                }
            } else {
                viewCountText.setVisibility(View.GONE);
            }

            if(viewCount > 0 || count > 0 || isAvailable){
                loadingLayout.setVisibility(View.VISIBLE);
            }else{
                loadingLayout.setVisibility(View.GONE);
            }



        } catch (Exception ef) {
        }
    }
    public void bindHolderCounts(final Activity activity, final int likeCount, final int commentStatus, final JSONObject rawJSON, final SocialItemViewHolder holder,
                                 final int likeAction, final FeedItem feedItem, final String likeStatus, final SocialPlayerListener playerListener,
                                 final SocialCallback socialCallback, long viewCount, boolean isImagePost) {
        holder.starIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.starIcon.setClickable(false);
                handleCommentClick(activity, likeCount, commentStatus, likeAction + "", likeStatus, feedItem.getDocId(), feedItem, rawJSON, playerListener, true);
                holder.starIcon.setClickable(true);
            }
        });
        try {
            boolean isAvailable = false;
            if (feedItem.getGlobalCount().getShareCount() <= 0) {
                holder.descText.setVisibility(View.GONE);
            } else {
                try {
                    if (feedItem.getGlobalCount().getShareCount()==1)
                        holder.descText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                    else
                        holder.descText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                } catch (Exception ef) {
                    try {
                        if (feedItem.getGlobalCount().getShareCount()==1)
                            holder.descText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalCount().getShareCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                        else
                            holder.descText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalCount().getShareCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                    } catch (Exception e) {
                        return;
                    }
                }
                holder.descText.setVisibility(View.VISIBLE);
                isAvailable = true;
            }
            long count = 0;
            if (feedItem.getOwner().getType().equals("SHARE")&&!isImagePost) {
                count = feedItem.getGlobalShareCount().getLikeCount();
            } else {
                count = feedItem.getGlobalCount().getLikeCount();
            }
            if (count > 0) {
                try {
                    holder.footnoteText.setVisibility(View.VISIBLE);
                    holder.footnoteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleCommentClick(activity, likeCount, commentStatus, likeAction + "", likeStatus, feedItem.getDocId(), feedItem, rawJSON, playerListener, false);
                        }
                    });
                    if (count==1)
                        holder.footnoteText.setText(HomepageHelper.formatCompactNumber(count) + " " + VectorApp.getInstance().getResources().getString(R.string.like));
                    else
                        holder.footnoteText.setText(HomepageHelper.formatCompactNumber(count) + " " + VectorApp.getInstance().getResources().getString(R.string.kudos));
                } catch (Exception e) {
                    if (count==1)
                        holder.footnoteText.setText(HomepageHelper.formatWithCommas(count + "") + " " + VectorApp.getInstance().getResources().getString(R.string.like));
                    else
                        holder.footnoteText.setText(HomepageHelper.formatWithCommas(count + "") + " " + VectorApp.getInstance().getResources().getString(R.string.kudos));
                }
            } else {
                holder.footnoteText.setVisibility(View.GONE);
                holder.footnoteText.setOnClickListener(null);
            }

            if (viewCount > 0) {
                try {
                    holder.loadingText.setVisibility(View.VISIBLE);
                    if (viewCount==1)
                        holder.loadingText.setText( HomepageHelper.formatCompactNumber(viewCount)+" "+VectorApp.getInstance().getResources().getString(R.string.view));
                    else
                        holder.loadingText.setText( HomepageHelper.formatCompactNumber(viewCount)+" "+VectorApp.getInstance().getResources().getString(R.string.views));

                } catch (Exception ef) {
                    if (viewCount==1)
                        holder.loadingText.setText(HomepageHelper.formatWithCommas(viewCount + "")+" "+VectorApp.getInstance().getResources().getString(R.string.view));
                    else
                        holder.loadingText.setText(HomepageHelper.formatWithCommas(viewCount + "")+" "+VectorApp.getInstance().getResources().getString(R.string.views));
                }
            } else {
                holder.loadingText.setVisibility(View.GONE);
            }

            if(viewCount > 0 || count > 0 || isAvailable){
                holder.loadingLayout.setVisibility(View.VISIBLE);
            }else{
                holder.loadingLayout.setVisibility(View.GONE);
            }

        } catch (Exception ef) {
        }
    }

    public void bindFollowButton2(FeedItem feedItem, View convertView, final SocialPlayerListener playerListener){
        try {
            TextView followingText = (TextView) convertView.findViewById(R.id.followingText);
            ImageView followingImage = (AppCompatImageView) convertView.findViewById(R.id.followingImage);
            LinearLayout followingLayout = (LinearLayout) convertView.findViewById(R.id.followingLayout);

            if (feedItem.getPageData()!=null && feedItem.getPageData().getType()!=null && feedItem.getPageData().getType().equalsIgnoreCase("sponsored")) {
                followingImage.setVisibility(View.GONE);
                followingText.setText("");
                followingLayout.setVisibility(View.GONE);
                return;
            }

            if (followingText == null) {
                return;
            }
            if (feedItem.getOwner().getFollowStatus() != null && feedItem.getOwner().getFollowStatus().equals("B")) {
                followingText.setText(pendingText+" " + VectorApp.getInstance().getResources().getString(R.string.follow));
                followingImage.setVisibility(View.GONE);
                followingLayout.setVisibility(View.VISIBLE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), followingImage, R.drawable.ic_vd_follow_2);
                followingText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                final String name = feedItem.getOwner().getName();
                                final String docId = feedItem.getOwner().getDocId();
                                final String status = feedItem.getOwner().getFollowStatus();
                                feedItem.getOwner().setFollowStatus("A");
                                bindFollowButton2(feedItem, convertView, playerListener);
                                if (playerListener!=null) {
                                    playerListener.onStatusUpdate(name, "A");
                                }
                                boolean butype = false;
                                if (feedItem.getOwner().getType()!=null && feedItem.getOwner().getType().equals("PROMO")) {
                                    butype = true;
                                }
                                AnalyticsTracker.getInstance().trackFollow(null, feedItem.getOwner().getName(), "newtypefollow$" + name + "$" + docId, -1, butype);
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.NO_INTERNET_ERROR));
                            }
                        } catch (Exception ef) {
                        }
                    }
                });
            } else {
                followingText.setText(" "+VectorApp.getInstance().getResources().getString(R.string.following));
                followingImage.setVisibility(View.GONE);
                followingLayout.setVisibility(View.VISIBLE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), followingImage, R.drawable.ic_tick_x2);
                followingText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                final String name = feedItem.getOwner().getName();
                                final String docId = feedItem.getOwner().getDocId();
                                final String status = feedItem.getOwner().getFollowStatus();
                                feedItem.getOwner().setFollowStatus("B");
                                bindFollowButton2(feedItem, convertView, playerListener);
                                if (playerListener!=null) {
                                    playerListener.onStatusUpdate(name, "B");
                                }
                                boolean butype = false;
                                if (feedItem.getOwner().getType()!=null && feedItem.getOwner().getType().equals("PROMO")) {
                                    butype = true;
                                }
                                AnalyticsTracker.getInstance().trackUnfollow(null, feedItem.getOwner().getName(), "newtypeunfollow$" + name + "$" + docId, -1, butype);

                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.NO_INTERNET_ERROR));
                            }
                        } catch (Exception ef) {
                            ef.printStackTrace();
                        }
                    }
                });
            }
        }
        catch (Exception ef){
            try {
                ef.printStackTrace();
            }
            catch (Exception ef1){
                ef1.printStackTrace();
            }
        }
    }

    public void bindFollowState(final FeedItem feedItem, final SocialItemViewHolder holder, final SocialPlayerListener playerListener, final Activity activity){
        try {
            if (feedItem.getPageData()!=null && feedItem.getPageData().getType()!=null && feedItem.getPageData().getType().equalsIgnoreCase("sponsored")) {
                holder.emptyIcon.setVisibility(View.GONE);
                holder.emptyText.setText("");
                holder.sectionFooterLayout.setVisibility(View.GONE);
                return;
            }
            if (feedItem.getOwner().getFollowStatus() != null && feedItem.getOwner().getFollowStatus().equals("B")) {
                holder.sectionFooterLayout.setVisibility(View.VISIBLE);
                holder.emptyText.setText(pendingText+" " + VectorApp.getInstance().getResources().getString(R.string.follow));
                holder.emptyText.setVisibility(View.VISIBLE);
                holder.emptyIcon.setVisibility(View.GONE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.emptyIcon, R.drawable.ic_vd_follow_2);
                holder.sectionFooterLayout.setOnClickListener(view -> {
                    followUser(feedItem, holder, playerListener, activity, view);
                });
            } else {
                holder.emptyText.setText(" "+VectorApp.getInstance().getResources().getString(R.string.following));
                holder.emptyText.setVisibility(View.VISIBLE);
                holder.emptyIcon.setVisibility(View.GONE);
                holder.sectionFooterLayout.setVisibility(View.VISIBLE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.emptyIcon, R.drawable.ic_tick_x2);
                holder.sectionFooterLayout.setOnClickListener(view -> {
                    unfollowUser(feedItem, holder, playerListener, activity, view);
                });
            }
        }
        catch (Exception ef){

        }
    }
    public void bindCard(Activity activity, FeedItem feedItem, int position, SocialItemViewHolder holder, boolean isGradient, View view){
        bindCardWithProfile(activity, feedItem, position, holder, isGradient, view);
    }
}
