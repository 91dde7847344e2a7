/*
 * Builds the rows of a share dialog from a list of resolved share targets and carries out the
 * chosen share when a row is tapped. Every constructor edits the caller's list in place by
 * inserting a null at index 3, which becomes the copy-link row, and getCount caps the rows at
 * four. A tap first records analytics, then goes to one of several routes: a clipboard copy, a
 * listener callback, an in-app share or login screen, or an explicit ACTION_SEND intent. The
 * dialog is then closed through DialogManager. Which route runs depends on the mode fields that
 * the chosen constructor set.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructors set different mode fields. The first sets resultItem and showDetailAction, the
 * second sets revId, shareType and showDetailAction, and the third sets revId, shareType, newsMode
 * and newsItem. The click handler in getView branches on whichever of these are present.
 */
public class ShareAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Each constructor replaces this default list with the caller's list. After construction it
     * may hold one null entry at index 3, so every read of an element must allow for null.
     */
    List<ResolveInfo> shareTargets = new ArrayList<ResolveInfo>();
    private String shareSubject;
    private String shareLink;
    private String shareMessage;
    private SocialActionListener shareCallback;
    private View anchorView;
    private Activity activity;
    private String shareType;
    private String revId;
    private FeedItem resultItem;
    /**
     * The third constructor never sets this, so news mode always leaves it false and never takes
     * the callback route.
     */
    private boolean showDetailAction = false;
    private boolean newsMode = false;
    /**
     * This is only non-null in news mode. It is wrapped in a one-element list for the share
     * screen, or flattened into the login JSON when the user is logged out.
     */
    private ShareData2 newsItem;

    /**
     * This is the feed-item constructor. revId and shareType stay null, so taps route on
     * resultItem and showDetailAction.
     */
    public ShareAdapter(Activity activity, List<ResolveInfo> shareTargets, String shareMessage, String shareLink, String shareSubject, FeedItem resultItem, SocialActionListener shareCallback, View anchorView, boolean showDetailAction) {
        this.inflater = LayoutInflater.from(VectorApp.getInstance());
        this.activity = activity;

        // a null entry marks the "copy link" slot
        if (shareTargets.size() > 3) {
            // This inserts the copy-link slot only when there are at least four targets. For
            // example, targets A,B,C,D,E become A,B,C,null,D,E, and getCount then shows A, B, C
            // and the copy-link row. With exactly three targets no null is added and no copy-link
            // row appears. The caller's list object is modified, not copied.
            shareTargets.add(3, null);
        }
        this.shareTargets = shareTargets;
        this.shareMessage = shareMessage;
        this.shareLink = shareLink;
        this.shareSubject = shareSubject;
        this.resultItem = resultItem;
        this.shareCallback = shareCallback;
        this.anchorView = anchorView;
        this.showDetailAction = showDetailAction;
        if (resultItem != null)
            trackPromo();
    }

    /**
     * This records an impression only for PROMO posts. When the item's post type is SHARE, the
     * post it was shared from is checked instead, so the original post is counted. Any exception,
     * such as a null post, is swallowed so tracking cannot break construction.
     */
    private void trackPromo() {
        try {
            if (resultItem != null) {
                if (resultItem.getPost().getType() != null && resultItem.getPost().getType().trim().length() > 0 && resultItem.getPost().getType().trim().equals("SHARE")) {
                    if (resultItem.getShareInfo().getPost().getType() != null && resultItem.getShareInfo().getPost().getType().equals("PROMO")) {
                        AnalyticsTracker.getInstance(activity).trackImpression("" + resultItem.getShareInfo().getPost().getId(), null, -1, AnalyticsTracker.SHARE_SOURCE);
                    }
                } else {
                    if (resultItem.getPost().getType() != null && resultItem.getPost().getType().equals("PROMO")) {
                        AnalyticsTracker.getInstance(activity).trackImpression("" + resultItem.getPost().getId(), null, -1, AnalyticsTracker.SHARE_SOURCE);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void trackRevision(String revid) {
        try {
            AnalyticsTracker.getInstance(activity).trackImpression(revid, null, -1, AnalyticsTracker.SHARE_SOURCE);
        } catch (Exception e) {

        }
    }

    /**
     * This uses the same SHARE-to-original redirection as trackPromo but without the PROMO filter.
     * socialType is the target app's label, upper-cased.
     */
    private void trackSocialShare(String socialType) {
        try {
            if (resultItem != null) {
                if (resultItem.getPost().getType() != null && resultItem.getPost().getType().trim().length() > 0 && resultItem.getPost().getType().trim().equals("SHARE")) {
                    AnalyticsTracker.getInstance(activity).trackShare("" + resultItem.getShareInfo().getPost().getId(), null, -1, socialType);
                } else {
                    AnalyticsTracker.getInstance(activity).trackShare("" + resultItem.getPost().getId(), null,
                            -1, socialType);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * This records a share against revId directly, for the post-mode constructors that have no
     * FeedItem.
     */
    private void trackTargetShare(String socialType, String revId) {
        try {
            AnalyticsTracker.getInstance(activity).trackShare(revId, null, -1, socialType);
        } catch (Exception e) {
        }
    }

    /**
     * This works like trackTargetShare but also passes type to the tracker. The click handler uses
     * it when shareType is "news".
     */
    private void trackNewsShare(String socialType, String revId, String type) {
        try {
            AnalyticsTracker.getInstance(activity).trackShareWithType(revId, type, null, -1, socialType);
        } catch (Exception e) {
        }
    }

    /**
     * This is the post constructor. It identifies the shared content by revid and type rather than
     * a FeedItem, and can optionally drop the in-app target.
     */
    public ShareAdapter(Activity activity, List<ResolveInfo> shareTargets, String shareMessage, String shareLink, String shareSubject, SocialActionListener shareCallback, View anchorView, boolean showDetailAction,
                        String revid, String type) {
        this.inflater = LayoutInflater.from(VectorApp.getInstance());
        this.activity = activity;
        try{
            // When the app-level disableSelfShare flag is "1" (case-insensitive), the first target
            // is removed if it belongs to the root package of these classes. Only index 0 is
            // checked. Any exception, such as an empty list, is swallowed. This runs before the
            // null insertion, so the copy-link slot lands at index 3 of the shortened list.
            if(VectorApp.getInstance() !=null && "1".equalsIgnoreCase(VectorApp.getInstance().disableSelfShare)){
                if (shareTargets.get(0).activityInfo.packageName.equals("com.velrevan.search")) {
                    shareTargets.remove(0);
                }
            }
        }catch (Exception e){}

        if (shareTargets.size() > 3) {
            shareTargets.add(3, null);
        }
        this.shareTargets = shareTargets;
        DebugLog.logPair("option ", "size " + shareTargets.size());
        this.shareMessage = shareMessage;
        this.shareLink = shareLink;
        this.shareSubject = shareSubject;
        this.shareCallback = shareCallback;
        this.anchorView = anchorView;
        this.revId = revid;
        this.shareType = type;
        this.showDetailAction = showDetailAction;
        // This records an impression for revid only when it is non-blank.
        if (revid != null && revid.trim().length() > 0)
            trackRevision(revid);
    }

    /**
     * This is the news constructor. Unlike the post constructor it does not filter the in-app
     * target, and it keeps newsItem for the in-app news share screen.
     */
    public ShareAdapter(Activity activity, List<ResolveInfo> shareTargets, String shareMessage, String shareLink, String shareSubject, SocialActionListener shareCallback, View anchorView, String revid, String type, boolean newsType, ShareData2 item) {
        this.inflater = LayoutInflater.from(VectorApp.getInstance());
        this.activity = activity;
        if (shareTargets.size() > 3) {
            shareTargets.add(3, null);
        }
        this.shareTargets = shareTargets;
        this.shareMessage = shareMessage;
        this.shareLink = shareLink;
        this.shareSubject = shareSubject;
        this.shareCallback = shareCallback;
        this.anchorView = anchorView;
        this.revId = revid;
        this.shareType = type;
        this.newsMode = newsType;
        this.newsItem = item;
        if (revid != null && revid.trim().length() > 0)
            trackRevision(revid);
    }

    /**
     * This is static, so it can be used outside the adapter. Below API 11 it uses the legacy text
     * clipboard. Otherwise it stores a ClipData whose label is subject. The confirmation toast is
     * always shown, using the application context.
     */
    @SuppressWarnings("deprecation")
    public static void copyToClipboard(Context context, String text, String subject) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = ClipData.newPlainText(subject, text);
            clipboard.setPrimaryClip(clip);
        }

        Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.c_link_copied), Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getCount() {
        // Entries after index 3 are never rendered. For example, six targets plus the inserted
        // null give seven entries, and this returns 4.
        if (shareTargets.size() > 4) {
            DebugLog.logPair("option ", "count1 ");
            return 4;
        } else {
            DebugLog.logPair("option ", "count2 ");
            return shareTargets.size();
        }
    }

    /**
     * This returns the position itself, not the ResolveInfo. Code that needs the target must read
     * shareTargets at that index.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Views are recycled through ViewHolder. The label, icon and click listener are rebound on
     * every call, so a recycled row never keeps the previous position's data.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            DebugLog.logPair("option 2", "data pos  " + position);
            view = inflater.inflate(R.layout.social_share_dialog_listitem, parent, false);
            holder = new ViewHolder();
            holder.label = (TextView) view.findViewById(R.id.text);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.container = (RelativeLayout) view.findViewById(R.id.container);
            view.setTag(holder);
        } else {
            DebugLog.logPair("option 2", "data pos1  " + position);
            holder = (ViewHolder) view.getTag();
        }

        DebugLog.logPair("option 2", "package pos  " + position);

        // Both a null slot and a null package name become "", so the equals checks below cannot
        // throw on them.
        String packageName =
                shareTargets.get(position) != null ? ((shareTargets.get(position).activityInfo.packageName != null) ? shareTargets
                        .get(position).activityInfo.packageName :
                        "") : "";

        DebugLog.logPair("option 2", "package name " + packageName + " " + position);

        // The in-app target, whose package equals the root package of these classes, gets the
        // job-post label and the app's own icon instead of its system label.
        if (packageName.equals("com.velrevan.search")) {
            holder.label.setText(VectorApp.getInstance().getResources().getString(R.string.c_job_post));
            holder.icon.setBackground(activity.getResources().getDrawable(R.drawable.app_icon3));
        } else if (packageName.equals("com.facebook.katana")) {
            holder.label.setText(VectorApp.getInstance().getResources().getString(R.string.c_facebook));
            holder.icon.setBackground(activity.getResources().getDrawable(R.drawable.facebook));
        } else if (packageName.equals("com.whatsapp")) {
            holder.label.setText(VectorApp.getInstance().getResources().getString(R.string.c_whatsapp));
            holder.icon.setBackground(activity.getResources().getDrawable(R.drawable.whatsapp));
        } else if (shareTargets.get(position) == null) {
            holder.label.setText(VectorApp.getInstance().getResources().getString(R.string.c_share_list_item_copy_link));
            holder.icon.setBackground(activity.getResources().getDrawable(R.drawable.email));
        } else {
            // Any other target shows the label and icon that PackageManager resolves for it.
            DebugLog.logPair("option 2", "app name " + shareTargets.get(position).loadLabel(activity.getPackageManager()) + " " + position);
            holder.label.setText(shareTargets.get(position).loadLabel(activity.getPackageManager()));
            holder.icon.setBackground(shareTargets.get(position).activityInfo.applicationInfo.loadIcon(activity.getPackageManager()));
        }
        // A new listener is attached on every bind and captures the current position, so a
        // recycled row always acts on its current target.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the null copy-link slot again maps to "", which keeps the equals checks
                // below from throwing.
                String packageName = shareTargets.get(position) != null ? shareTargets.get(position).activityInfo.packageName : "";
                DebugLog.logPair("option", "here package name " + packageName);
                // The analytics block sets the LeadsTracker entry type and fires a share event. It
                // is wrapped so that a tracking failure cannot stop the share action that follows.
                try {
                    if (packageName.equals("com.velrevan.search")) {
                        try {
                            LeadsTracker.getInstance().setEntryType(shareTargets.get(position).loadLabel(activity.getPackageManager()).toString());
                        } catch (Exception e) {
                        }
                        AnalyticsTracker.getDefault().trackEvent("share", "social");
                    } else if (packageName.equals("com.facebook.katana")) {
                        try {
                            LeadsTracker.getInstance().setEntryType(shareTargets.get(position).loadLabel(activity.getPackageManager()).toString());
                        } catch (Exception e) {
                        }
                        AnalyticsTracker.getDefault().trackEvent("share", "facebook");
                    } else if (packageName.equals("com.whatsapp")) {
                        try {
                            LeadsTracker.getInstance().setEntryType(shareTargets.get(position).loadLabel(activity.getPackageManager()).toString());
                        } catch (Exception e) {
                        }
                        AnalyticsTracker.getDefault().trackEvent("share", "whatsapp");

                    } else if (packageName.equals("com.google.android.gm")) {
                        try {
                            LeadsTracker.getInstance().setEntryType(shareTargets.get(position).loadLabel(activity.getPackageManager()).toString());
                        } catch (Exception e) {
                        }
                        AnalyticsTracker.getDefault().trackEvent("share", "whatsapp");
                    } else if (shareTargets.get(position) == null) {
                        try {
                            LeadsTracker.getInstance().setEntryType("Copy link");
                        } catch (Exception e) {
                        }
                        AnalyticsTracker.getDefault().trackEvent("share", "copylink");
                    } else {
                        try {
                            LeadsTracker.getInstance().setEntryType("copy_link");
                        } catch (Exception e) {
                        }
                        AnalyticsTracker.getDefault().trackEvent("share", "copy_link");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The copy-link slot only copies shareLink, with shareSubject as the clip label,
                // and then falls through to closing the dialog.
                if (shareTargets.get(position) == null)
                    copyToClipboard(activity, shareLink, shareSubject);
                else {
                    // In detail mode, the in-app target is handed to the listener. A FeedItem is
                    // preferred. Otherwise the post is passed by revId and shareType, but only
                    // when both are non-blank. If neither is available nothing is shared, but the
                    // dialog still closes.
                    if (packageName.equals("com.velrevan.search") && showDetailAction && shareCallback != null) {
                        if (resultItem != null && shareCallback != null) {
                            shareCallback.onShareFeedItem(resultItem, anchorView);
                        } else if (revId != null && revId.trim().length() > 0 && shareType != null && shareType.trim().length() > 0) {
                            if (shareCallback != null)
                                shareCallback.onShareRevision(revId, shareType, anchorView);
                        }
                    } else if (packageName.equals("com.velrevan.search") && newsMode) {
                        // In news mode the in-app target acts only when it sits at position 0. At
                        // any other position the tap just closes the dialog.
                        if (position == 0) {
                            // When shareType is "news" there are three outcomes. A logged-in user
                            // with a network opens SocialShareActivity with the item. A logged-in
                            // user without a network sees a toast. A logged-out user is sent to
                            // LoginActivity with the data needed to resume.
                            if (shareType != null && shareType.equals("news")) {
                                if (HomepageUtils.isLoggedIn()) {
                                    if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                                        ArrayList<ShareData2> shareData = new ArrayList<>();
                                        shareData.add(newsItem);
                                        Intent i = new Intent(activity, SocialShareActivity.class);
                                        // NEW_TASK is added to this start.
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        i.putExtra("NEWS_SHARE_DATA", shareData);
                                        activity.startActivity(i);
                                    } else {
                                        HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.app_no_internet));
                                    }
                                } else {
                                    Intent i = new Intent(activity, LoginActivity.class);
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("calledFrom", "fromnewssharedialog");
                                        jsonObject.put("revid", revId);
                                        jsonObject.put("type", shareType);
                                        jsonObject.put("id", newsItem.getId());
                                        jsonObject.put("name", newsItem.getName());
                                        jsonObject.put("imageurl", newsItem.getImageUrl());
                                        jsonObject.put("title", newsItem.getTitle());
                                        jsonObject.put("desc", newsItem.getDesc());
                                        // This second put of "type" replaces the shareType value
                                        // written above, so the login screen receives newsItem's
                                        // own type.
                                        jsonObject.put("type", newsItem.getType());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    i.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                                    activity.startActivity(i);
                                }
                            } else {
                                // For news-mode types other than "news", the post is handed to the
                                // listener by revId and shareType.
                                if (shareCallback != null)
                                    shareCallback.onShareRevision(revId, shareType, anchorView);
                            }
                        }
                    } else {
                        DebugLog.logPair("robin", "mShareCallback==" + shareCallback + " revid==" + revId + " packageName==" + packageName);

                        // This is the general path for the in-app target. When revId and shareType
                        // are both non-blank, it opens the post share screen, or login with
                        // calledFrom "sharenew". Otherwise it opens a status composer pre-filled
                        // from the link.
                        if (packageName.equals("com.velrevan.search")) {
                            if (revId != null && revId.trim().length() > 0 && shareType != null && shareType.trim().length() > 0) {
                                if (HomepageUtils.isLoggedIn()) {
                                    Intent intent = new Intent(activity, SocialShareActivity.class);
                                    intent.putExtra("type", shareType);
                                    intent.putExtra("REVID", revId);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                } else {
                                    Intent i = new Intent(activity, LoginActivity.class);
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("calledFrom", "sharenew");
                                        jsonObject.put("revid", revId);
                                        jsonObject.put("type", shareType);
                                        i.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                                        activity.startActivity(i);
                                    } catch (Exception e) {
                                    }
                                }
                            } else {
                                if (HomepageUtils.isLoggedIn()) {
                                    Intent intent = new Intent(activity, AddStatusActivity.class);
                                    // The link and subject are joined with one space, for example
                                    // "L S". A null subject becomes the text "null" through string
                                    // concatenation.
                                    intent.putExtra("link", shareLink + " " + shareSubject);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.fade_in_del, R.anim.activity_close_scale);
                                } else {
                                    Intent i = new Intent(activity, LoginActivity.class);
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        // The logged-out case sends the same link-plus-subject
                                        // text inside the login JSON, together with postonmetadat
                                        // "1".
                                        jsonObject.put("shareurlonsocial", shareLink + " " + shareSubject);
                                        jsonObject.put("postonmetadat", "1");
                                        i.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                                        activity.startActivity(i);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else {
                            // For any external app the share is tracked under the app label,
                            // upper-cased in the default locale. The feed-item and revId trackers
                            // are checked independently, and the news variant also sends
                            // shareType.
                            if (resultItem != null)
                                trackSocialShare(shareTargets.get(position).loadLabel(activity.getPackageManager()).toString().toUpperCase(Locale.getDefault()));
                            if (revId != null && revId.trim().length() > 0) {
                                if (shareType != null && shareType.equals("news")) {
                                    trackNewsShare(shareTargets.get(position).loadLabel(activity.getPackageManager()).toString().toUpperCase(Locale.getDefault()), revId, shareType);
                                } else {
                                    trackTargetShare(shareTargets.get(position).loadLabel(activity.getPackageManager()).toString().toUpperCase(Locale.getDefault()), revId);
                                }
                            }

                            // This branch is for the Gmail package only. Gmail gets shareSubject
                            // as the subject and shareLink as the body.
                            if (activity != null && packageName.equals("com.google.android.gm")) {
                                Intent emailIntent = new Intent();
                                emailIntent.setAction(Intent.ACTION_SEND);
                                // An explicit component built from the resolved activity sends the
                                // intent straight to that activity, without a chooser.
                                emailIntent.setComponent(new ComponentName(packageName, shareTargets.get(position).activityInfo.name));
                                emailIntent.setType("text/plain");
                                if (packageName.contains("twitter")) {
                                    emailIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                } else if (packageName.equalsIgnoreCase("com.google.android.gm")) {
                                    try {
                                        // A blank subject is replaced by the link. The field
                                        // itself is overwritten, so later taps on this adapter
                                        // also see the link as the subject.
                                        if (shareSubject == null || (shareSubject != null && shareSubject.trim().length() == 0))
                                            shareSubject = shareLink;
                                    } catch (Exception e) {
                                    }
                                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                                    emailIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
                                } else {
                                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                                    emailIntent.putExtra(Intent.EXTRA_TEXT, shareSubject + " " + shareLink);
                                }
                                activity.startActivity(emailIntent);
                            } else {

                                // When a logged-in user picks the Facebook package, the share is
                                // also posted to Sharepost.php with an empty text. A "news" post
                                // adds type=news, and a FeedItem of type SHARE sends the original
                                // post's id. Errors are swallowed, and the send intent below is
                                // launched either way.
                                if (HomepageUtils.isLoggedIn() && packageName != null && packageName.contains("com.facebook.katana")) {
                                    try {
                                        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                                        if (revId != null && revId.trim().length() > 0) {
                                            if (shareType != null && shareType.equals("news")) {
                                                params.put("type", "news");
                                                params.put("revid", revId);
                                                params.put("text", "");

                                                ResultPageApi.getInstance().sendPostRequest(HomepageUtils.BASE_URL + "Sharepost.php?", params, null, "socialsharepostrequesttag", -1);

                                            } else {
                                                params.put("revid", revId);
                                                params.put("text", "");

                                                ResultPageApi.getInstance().sendPostRequest(HomepageUtils.BASE_URL + "Sharepost.php?", params, null, "socialsharepostrequesttag", -1);

                                            }
                                        } else if (resultItem != null) {
                                            if (resultItem.getPost().getType() != null && resultItem.getPost().getType().trim().length() > 0 && resultItem.getPost().getType().trim().equals("SHARE")) {
                                                params.put("revid", String.valueOf(resultItem.getShareInfo().getPost().getId()));
                                            } else {
                                                params.put("revid", String.valueOf(resultItem.getPost().getId()));
                                            }
                                            params.put("text", "");

                                            ResultPageApi.getInstance().sendPostRequest(HomepageUtils.BASE_URL + "Sharepost.php?", params, null, "socialsharepostrequesttag", -1);
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                // This is the send intent for the other external apps. Packages
                                // containing "twitter" get only shareMessage. The Gmail check
                                // matches the same body layout as above. All others get the
                                // subject plus the subject and link joined by a space.
                                Intent emailIntent = new Intent();
                                emailIntent.setAction(Intent.ACTION_SEND);
                                emailIntent.setComponent(new ComponentName(packageName, shareTargets.get(position).activityInfo.name));
                                emailIntent.setType("text/plain");

                                if (packageName.contains("twitter")) {
                                    emailIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                } else if (packageName.equalsIgnoreCase("com.google.android.gm")) {
                                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                                    emailIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
                                } else {
                                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                                    emailIntent.putExtra(Intent.EXTRA_TEXT, shareSubject + " " + shareLink);
                                }
                                activity.startActivity(emailIntent);
                            }
                        }
                    }

                }

                // This runs after every tap, whatever the route and outcome, so the dialog always
                // closes.
                DialogManager.dismissDialog();
            }
        });

        return view;
    }

    /**
     * This caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        TextView label;
        ImageView icon;
        RelativeLayout container;
    }
}
