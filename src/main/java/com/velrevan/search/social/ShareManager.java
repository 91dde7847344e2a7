package com.velrevan.search.social;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shares links and posts through the app's share sheet (the {@link ShareAdapter} grid that
 * {@link DialogManager} shows), and stops the other players (floating video, speech) when one
 * starts. The stopping and tracking are {@link SocialCardBinder}'s.
 */
public class ShareManager {

    /** Tags a row's player view carries while the row is attached to, or detached from, its list. */
    public static final String ATTACHED_TAG = "attached";
    public static final String DETACHED_TAG = "detached";

    private static ShareManager instance;

    /** Apps put first in the share sheet, in this order. */
    private static final String[] PREFERRED_APPS = {"com.velrevan.search", "com.facebook.katana",
            "com.whatsapp", "com.google.android.gm", "com.google.android.apps.plus"};

    private ShareManager() {
    }

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    // ---- share a link: the sheet shares "text link"; revId and type reach the listener ----

    public void share(Activity activity, String link, String text, String revId, String type,
                      SocialActionListener listener, boolean hasLongUrl) {
        DialogManager.showShareDialogWithExtras(activity, shareTargets(activity, false), link, link, text,
                listener, null, hasLongUrl, revId, type);
    }

    public void shareContent(Activity activity, String link, String text, String revId, String type,
                             SocialActionListener listener, boolean hasLongUrl) {
        share(activity, link, text, revId, type, listener, hasLongUrl);
    }

    public void shareLink(Activity activity, String link, String text, String revId, String type,
                          SocialActionListener listener, boolean hasLongUrl) {
        share(activity, link, text, revId, type, listener, hasLongUrl);
    }

    public void shareText(Activity activity, String link, String text, String revId, String type,
                          SocialActionListener listener, boolean hasLongUrl) {
        share(activity, link, text, revId, type, listener, hasLongUrl);
    }

    public void shareUrl(Activity activity, String link, String text, String revId, String type,
                         SocialActionListener listener, boolean hasLongUrl) {
        share(activity, link, text, revId, type, listener, hasLongUrl);
    }

    // ---- share a news post with its share data; with id 1 this app is left out of the sheet ----

    public void share(Activity activity, String link, String text, String revId, String type,
                      SocialActionListener listener, int id, ShareData2 shareData) {
        DialogManager.showShareDialogWithType(activity, shareTargets(activity, id == 1), link, link, text,
                listener, null, revId, type, true, shareData);
    }

    public void shareContent(Activity activity, String link, String text, String revId, String type,
                             SocialActionListener listener, int id, ShareData2 shareData) {
        share(activity, link, text, revId, type, listener, id, shareData);
    }

    public void shareItem(Activity activity, String link, String text, String revId, String type,
                          SocialActionListener listener, int id, ShareData2 shareData) {
        share(activity, link, text, revId, type, listener, id, shareData);
    }

    public void shareNews(Activity activity, String link, String text, String revId, String type,
                          SocialActionListener listener, int id, ShareData2 shareData) {
        share(activity, link, text, revId, type, listener, id, shareData);
    }

    /**
     * The apps that take a plain-text share, the preferred ones first; this app leads when it is
     * among them, unless it is left out.
     */
    private List<ResolveInfo> shareTargets(Activity activity, boolean leaveOutOwnApp) {
        try {
            HomepageHelper.hideKeyboard(activity);
        } catch (Exception e) {
        }
        SharedPrefs.putBoolean2(activity, SharedPrefs.shareJdAppKey, Boolean.TRUE);

        PackageManager pm = activity.getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        List<ResolveInfo> resolved = pm.queryIntentActivities(sendIntent, 0);

        List<ResolveInfo> preferred = new ArrayList<>();
        List<ResolveInfo> others = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String app : PREFERRED_APPS) {
            for (ResolveInfo ri : resolved) {
                String packageName = ri.activityInfo.packageName;
                if (packageName != null && packageName.startsWith(app) && seen.add(packageName)) {
                    preferred.add(ri);
                }
            }
        }
        for (ResolveInfo ri : resolved) {
            if (seen.add(ri.activityInfo.packageName)) others.add(ri);
        }
        preferred.addAll(others);
        if (leaveOutOwnApp && !preferred.isEmpty()
                && "com.velrevan.search".equals(preferred.get(0).activityInfo.packageName)) {
            preferred.remove(0);
        }
        return preferred;
    }

    // ---- a player starts: the floating video (and speech) stop ----

    public void onVideoPlay(Activity activity) {
        SocialCardBinder.getInstance().stopFloatingVideo(activity);
    }

    public void onPlaybackStarted(Activity activity) {
        onVideoPlay(activity);
    }

    public void onVideoPlaybackStarted(Activity activity) {
        onVideoPlay(activity);
    }

    public void onVideoStarted(Activity activity) {
        onVideoPlay(activity);
    }

    public void onVideoResumed(Activity activity) {
        onVideoPlay(activity);
    }

    public void onPlayerStarted(Activity activity) {
        onVideoPlay(activity);
    }

    public void onFullscreenOpened(Activity activity) {
        onVideoPlay(activity);
    }

    public void requestAudioFocus(Activity activity) {
        onVideoPlay(activity);
    }

    public void requestFocus(Activity activity) {
        onVideoPlay(activity);
    }

    public void stopOtherPlayers(Activity activity) {
        onVideoPlay(activity);
    }

    public void stopOtherPlayback(Activity activity) {
        onVideoPlay(activity);
    }

    /** The video behind a login prompt starts once the prompt is dismissed. */
    public void showLogin(Activity activity) {
        onVideoPlay(activity);
    }

    /** Stops the floating video; speech stops too when the user stopped it. */
    public void releaseAudioFocus(Activity activity, boolean userStop) {
        SocialCardBinder.getInstance().stopOtherVideos(activity, userStop);
    }

    public void setListening(Activity activity, boolean userStop) {
        releaseAudioFocus(activity, userStop);
    }

    public void setPlayerActive(Activity activity, boolean userStop) {
        releaseAudioFocus(activity, userStop);
    }

    /** Tracks a click on a sponsored post. */
    public void recordClick(FeedItem item) {
        SocialCardBinder.getInstance().trackSponsoredBanner(item);
    }
}
