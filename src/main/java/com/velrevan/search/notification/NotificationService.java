/*
 * Shows a live cricket score as an ongoing foreground notification and keeps it current.
 * onStartCommand routes each start: a start with no action builds the collapsed and expanded
 * RemoteViews, the tap and "View More" activity intents and a "Dismiss" intent that restarts this
 * service with action "1", then goes foreground under id 3047 and fills the views. Action "2"
 * carries a newer payload that updateNotification parses and draws into those same views before
 * reposting under 3047, and action "1" or a "dismisscricket" string of "1" or "2" tears everything
 * down. The views, the notification, lastUrl and lastTimestamp persist across starts, so an update
 * that arrives before the first build draws nothing.
 */
package com.velrevan.search.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.velrevan.search.FontIndexSpan;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.webview.PrefUtil;
import com.visa.R;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends Service implements ResponseListener {

    /**
     * Channel id used both when the channel is created on API 26 and up and when the notification
     * is built; NotificationCompat ignores it on older releases.
     */
    String channelId = "my_channel_18";
    /**
     * Timestamp of the last payload drawn on the update path; onStartCommand compares the next one
     * against it to skip stale redraws. It starts at 0, so the first positive numeric timestamp
     * passes.
     */
    private Long lastTimestamp = 0l;
    /**
     * URL of the match that the notification's tap intents point at; an update whose "url" differs
     * from it makes onStartCommand build new intents.
     */
    private String lastUrl = "";
    /**
     * Built once per initial start and reused by every later update; updateNotification returns
     * without drawing while either is null.
     */
    RemoteViews collapsedView, expandedView;

    /**
     * Assigned only in createChannel; the repost calls in updateNotification and on the update
     * path go through it.
     */
    NotificationManager notificationManager;
    /**
     * Built once on the initial start; later updates change its views and its when field and
     * repost the same object rather than building a new one.
     */
    Notification notification;
    Gson gson = new Gson();
    /**
     * Latest parsed payload, replaced on every start that carries a parseable "matchobj".
     */
    private JSONObject matchData;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: returning null refuses binding.
        return null;
    }

    /**
     * Registers the channel on API 26 and up with IMPORTANCE_LOW, which posts without sound, and
     * sets notificationManager as a side effect. Creating a channel whose id already exists does
     * not add a second one, so calling this on every initial start is harmless.
     */
    private void createChannel() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Cricket Notification";
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel notificationChannel = new NotificationChannel(channelId, name, importance);

            notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }

    }

    @Override
    public void onResponseFailure(String url) {

    }

    @Override
    public void onResponseSuccess(JSONObject response, String url, int responseFrom) throws JSONException {

    }


    /**
     * Returns a request code in 1000..9998, because nextInt(8999) yields 0..8998 and 1000 is
     * added. A fresh code for each PendingIntent keeps intents that differ only in extras from
     * matching an earlier PendingIntent, since extras do not count in that match.
     */
    private int randomId() {
        Random r = new Random();
        int id = r.nextInt(9999 - 1000) + 1000;
        return id;
    }


    /**
     * Parses the payload with Gson into CricketMatch, writes each section into both RemoteViews,
     * then stamps the notification's time and reposts it under 3047, the foreground id, so it
     * replaces the one already shown. Each section has its own try, so one malformed field affects
     * only that section; any failure before the repost is swallowed by the outer catch.
     */
    private void updateNotification(JSONObject matchJson) {
        try {

            // Round-trips through the JSON string so Gson can map the org.json object onto
            // CricketMatch fields.
            CricketMatch cricketMatch = gson.fromJson(matchJson.toString(), CricketMatch.class);

            // The views exist only after the initial start has built them; an update arriving
            // earlier draws nothing and posts nothing.
            if (collapsedView == null || expandedView == null) {
                return;
            }

            if (cricketMatch != null) {


                try {
                    // Team one's line needs a name and at least one innings; otherwise the line is
                    // removed from both layouts with GONE so it takes no space.
                    if (cricketMatch.getTeamScores() == null || cricketMatch.getTeamScores().size() < 1 || cricketMatch.getTeamScores().get(0).getTeam() == null || cricketMatch.getTeamScores().get(0).getScores() == null || cricketMatch.getTeamScores().get(0).getScores().size() <= 0) {

                        collapsedView.setViewVisibility(R.id.text1, View.GONE);
                        expandedView.setViewVisibility(R.id.text1, View.GONE);
                    } else {
                        try {
                            SpannableStringBuilder th = new SpannableStringBuilder();
                            // Formats the first innings as "name - runs/wickets (overs)", for
                            // example "IND - 187/4 (20.0)". Html.fromHtml interprets any markup
                            // inside the feed's values.
                            String team1 = cricketMatch.getTeamScores().get(0).getTeam() + " - " + cricketMatch.getTeamScores().get(0).getScores().get(0).getScore() + "/" + cricketMatch.getTeamScores().get(0).getScores().get(0).getWickets() + " (" + cricketMatch.getTeamScores().get(0).getScores().get(0).getOvers() + ")";
                            SpannableString cannedResponse = new SpannableString(Html.fromHtml(team1 + " "));
                            th.append(cannedResponse);

                            collapsedView.setTextViewText(R.id.text1, th);
                        } catch (Exception w) {
                        }

                        // The same text is built again for the expanded layout, since each
                        // RemoteViews takes its own value.
                        try {
                            SpannableStringBuilder th = new SpannableStringBuilder();
                            String team1 = cricketMatch.getTeamScores().get(0).getTeam() + " - " + cricketMatch.getTeamScores().get(0).getScores().get(0).getScore() + "/" + cricketMatch.getTeamScores().get(0).getScores().get(0).getWickets() + " (" + cricketMatch.getTeamScores().get(0).getScores().get(0).getOvers() + ")";
                            SpannableString cannedResponse = new SpannableString(Html.fromHtml(team1 + " "));
                            th.append(cannedResponse);

                            expandedView.setTextViewText(R.id.text1, th);
                        } catch (Exception w) {
                        }

                        collapsedView.setViewVisibility(R.id.text1, View.VISIBLE);
                        expandedView.setViewVisibility(R.id.text1, View.VISIBLE);
                    }
                } catch (Exception e) {
                }


                try {
                    // Team two needs a list size greater than 1, so a payload with a single team
                    // hides this line.
                    if (cricketMatch.getTeamScores() == null || cricketMatch.getTeamScores().size() <= 1 || cricketMatch.getTeamScores().get(1).getTeam() == null || cricketMatch.getTeamScores().get(1).getScores() == null || cricketMatch.getTeamScores().get(1).getScores().size() <= 0) {
                        collapsedView.setViewVisibility(R.id.text2, View.GONE);
                        expandedView.setViewVisibility(R.id.text2, View.GONE);
                    } else {
                        try {
                            SpannableStringBuilder th = new SpannableStringBuilder();
                            // Team two's text uses two spaces in place of " - ", for example "AUS
                            // 150/6 (18.2)", and carries FontIndexSpan(1) over its whole length.
                            String team1 = cricketMatch.getTeamScores().get(1).getTeam() + "  " + cricketMatch.getTeamScores().get(1).getScores().get(0).getScore() + "/" + cricketMatch.getTeamScores().get(1).getScores().get(0).getWickets() + " (" + cricketMatch.getTeamScores().get(1).getScores().get(0).getOvers() + ")";
                            SpannableString cannedResponse = new SpannableString(Html.fromHtml(team1 + " "));
                            cannedResponse.setSpan(new FontIndexSpan(1), 0, cannedResponse.length(), 0);
                            th.append(cannedResponse);

                            collapsedView.setTextViewText(R.id.text2, th);
                        } catch (Exception w) {
                        }


                        try {
                            SpannableStringBuilder th = new SpannableStringBuilder();
                            String team1 = cricketMatch.getTeamScores().get(1).getTeam() + "  " + cricketMatch.getTeamScores().get(1).getScores().get(0).getScore() + "/" + cricketMatch.getTeamScores().get(1).getScores().get(0).getWickets() + " (" + cricketMatch.getTeamScores().get(1).getScores().get(0).getOvers() + ")";
                            SpannableString cannedResponse = new SpannableString(Html.fromHtml(team1 + " "));
                            cannedResponse.setSpan(new FontIndexSpan(1), 0, cannedResponse.length(), 0);
                            th.append(cannedResponse);
                            expandedView.setTextViewText(R.id.text2, cannedResponse);
                        } catch (Exception w) {
                        }


                        collapsedView.setViewVisibility(R.id.text2, View.VISIBLE);
                        expandedView.setViewVisibility(R.id.text2, View.VISIBLE);
                    }
                } catch (Exception e) {
                    // A failure anywhere in team two's block hides the line in both layouts.
                    collapsedView.setViewVisibility(R.id.text2, View.GONE);
                    expandedView.setViewVisibility(R.id.text2, View.GONE);
                }


                try {
                    // The score panel is hidden only when both the batsmen and the bowlers lists
                    // are null or empty. In that case the batsman, bowler, commentary and cell
                    // sections below are skipped and keep whatever they last showed.
                    if ((cricketMatch.getBatsmen() == null || cricketMatch.getBatsmen().size() == 0) && (cricketMatch.getBowlers() == null || cricketMatch.getBowlers().size() == 0)) {
                        expandedView.setViewVisibility(R.id.score_panels, View.GONE);
                    } else {
                        expandedView.setViewVisibility(R.id.score_panels, View.VISIBLE);
                        if (cricketMatch.getBatsmen() == null || cricketMatch.getBatsmen().size() < 1) {
                            expandedView.setViewVisibility(R.id.text3, View.GONE);
                        } else {

                            // A listed batsman with a null or blank id keeps the row's space but
                            // shows nothing (INVISIBLE); a missing or empty batsmen list removes
                            // the row (GONE).
                            if (cricketMatch.getBatsmen().get(0).getId() != null && cricketMatch.getBatsmen().get(0).getId().trim().length() > 0) {
                                expandedView.setViewVisibility(R.id.text3, View.VISIBLE);
                                String name0 = cricketMatch.getBatsmen().get(0).getName();
                                try {
                                    // "*" marks the batsman on strike
                                    if ("1".equals(cricketMatch.getBatsmen().get(0).getStrike())) {
                                        name0 = name0 + "*";

                                    }
                                } catch (Exception ww) {

                                }
                                try {
                                    SpannableStringBuilder batsman0 = new SpannableStringBuilder();
                                    SpannableString batsman0b = new SpannableString(Html.fromHtml(name0 + " "));
                                    batsman0b.setSpan(new FontIndexSpan(1), 0, batsman0b.length(), 0);
                                    batsman0.append(batsman0b);
                                    expandedView.setTextViewText(2131369404, batsman0);


                                } catch (Exception w) {
                                }


                                try {
                                    // The score reads "runs (balls)", for example "45 (30)".
                                    String score0 = cricketMatch.getBatsmen().get(0).getRuns() + " (" + cricketMatch.getBatsmen().get(0).getBalls() + ")";
                                    SpannableStringBuilder batsman0s = new SpannableStringBuilder();
                                    SpannableString batsman0bs = new SpannableString(Html.fromHtml(score0 + " "));
                                    batsman0bs.setSpan(new FontIndexSpan(1), 0, batsman0bs.length(), 0);
                                    batsman0s.append(batsman0bs);
                                    expandedView.setTextViewText(R.id.score3, batsman0s);
                                } catch (Exception w) {
                                }
                            } else {
                                expandedView.setViewVisibility(R.id.text3, View.INVISIBLE);
                            }
                        }
                        // Batsman two's row uses INVISIBLE in every empty case, so the panel keeps
                        // the height of two rows even when only one batsman is listed.
                        if (cricketMatch.getBatsmen() == null || cricketMatch.getBatsmen().size() <= 1) {
                            expandedView.setViewVisibility(R.id.text4, View.INVISIBLE);
                        } else {
                            if (cricketMatch.getBatsmen().get(1).getId() != null && cricketMatch.getBatsmen().get(1).getId().trim().length() > 0) {

                                expandedView.setViewVisibility(R.id.text4, View.VISIBLE);
                                String name1 = cricketMatch.getBatsmen().get(1).getName();
                                try {
                                    if ("1".equals(cricketMatch.getBatsmen().get(1).getStrike())) {
                                        name1 = name1 + "*";

                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    SpannableStringBuilder batsman = new SpannableStringBuilder();
                                    SpannableString batsmanb = new SpannableString(Html.fromHtml(name1 + " "));
                                    batsmanb.setSpan(new FontIndexSpan(1), 0, batsmanb.length(), 0);
                                    batsman.append(batsmanb);
                                    expandedView.setTextViewText(R.id.text2, batsman);

                                } catch (Exception w) {
                                }
                                try {
                                    String score1 = cricketMatch.getBatsmen().get(1).getRuns() + " (" + cricketMatch.getBatsmen().get(1).getBalls() + ")";
                                    SpannableStringBuilder batsmans = new SpannableStringBuilder();
                                    SpannableString batsmanbs = new SpannableString(Html.fromHtml(score1 + " "));
                                    batsmanbs.setSpan(new FontIndexSpan(1), 0, batsmanbs.length(), 0);
                                    batsmans.append(batsmanbs);
                                    expandedView.setTextViewText(R.id.score4, batsmans);
                                } catch (Exception w) {
                                }
                            } else {
                                expandedView.setViewVisibility(R.id.text4, View.INVISIBLE);
                            }

                        }
                        // With no bowler, the bowling row goes INVISIBLE and keeps its space.
                        if (cricketMatch.getBowlers() == null || cricketMatch.getBowlers().size() < 1) {


                            expandedView.setViewVisibility(R.id.bowl, View.INVISIBLE);

                        } else {

                            expandedView.setViewVisibility(R.id.bowl, View.VISIBLE);
                            // Bowler figures go on a second line as overs-runs-wickets, for
                            // example "name \n4-32-2".
                            expandedView.setTextViewText(R.id.text5, cricketMatch.getBowlers().get(0).getName() + " \n" + cricketMatch.getBowlers().get(0).getOvers() + "-" + cricketMatch.getBowlers().get(0).getRuns() + "-" + cricketMatch.getBowlers().get(0).getWickets());

                        }
                        // Commentary goes into both layouts in R.color.minus_red with
                        // FontIndexSpan(3); null or blank commentary clears the text in both.
                        if (cricketMatch.getStatus() != null && cricketMatch.getStatus().trim().length() > 0) {
                            try {

                                SpannableStringBuilder commentary = new SpannableStringBuilder();
                                String messagecmnd = cricketMatch.getStatus();
                                SpannableString string4 = new SpannableString(Html.fromHtml(messagecmnd + " "));
                                string4.setSpan(new FontIndexSpan(3), 0, string4.length(), 0);
                                string4.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.minus_red)), 0, string4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                commentary.append(string4);
                                expandedView.setTextViewText(R.id.message, commentary);
                                collapsedView.setTextViewText(R.id.message, commentary);

                            } catch (Exception e) {

                                // If building the styled text throws, the raw commentary is shown
                                // without styling.
                                expandedView.setTextViewText(R.id.message, cricketMatch.getStatus());
                                collapsedView.setTextViewText(R.id.message, cricketMatch.getStatus());

                            }

                        } else {
                            expandedView.setTextViewText(R.id.message, "");
                            collapsedView.setTextViewText(R.id.message, "");
                        }

                        // Cells are hidden in both layouts when the cell text is null or blank.
                        if (cricketMatch.getPrevOvers() == null || cricketMatch.getPrevOvers().trim().length() <= 0) {

                            collapsedView.setViewVisibility(R.id.selected, View.GONE);
                            expandedView.setViewVisibility(R.id.selected, View.GONE);
                        } else {
                            // Comma separated cell texts, each with the colour at the same index
                            try {
                                // Texts and colours are paired by index. "1,4,W" with
                                // "#4CAF50,#2196F3" gives two coloured cells and a third "W" cell
                                // whose col[2] lookup throws, which leaves the layout's default
                                // background. A null colour string throws on split, and the whole
                                // strip is hidden.
                                String[] per = cricketMatch.getPrevOvers().split(",");
                                String[] col = cricketMatch.getOverClr().split(",");

                                if (per != null) {

                                    // Clears the cells added by the previous update so repeated
                                    // updates do not pile up duplicates.
                                    expandedView.removeAllViews(R.id.selected);
                                    for (int r = 0; r < per.length; r++) {
                                        // Each cell is its own RemoteViews inflated from
                                        // R.layout.cell and nested into the "selected" container.
                                        RemoteViews button = new RemoteViews(getPackageName(), R.layout.cell);
                                        button.setTextViewText(R.id.text, per[r]);

                                        try {

                                            button.setInt(R.id.text, "setBackgroundColor", Color.parseColor(col[r]));
                                        } catch (Exception w) {
                                        }

                                        expandedView.addView(R.id.selected, button);

                                    }
                                    expandedView.setViewVisibility(R.id.selected, View.VISIBLE);

                                } else {
                                    expandedView.setViewVisibility(R.id.selected, View.GONE);

                                }
                            } catch (Exception e) {
                                expandedView.setViewVisibility(R.id.selected, View.GONE);

                            }


                            // The same strip is rebuilt for the collapsed layout, which holds its
                            // own set of children.
                            try {
                                String[] per = cricketMatch.getPrevOvers().split(",");
                                String[] col = cricketMatch.getOverClr().split(",");
                                if (per != null) {
                                    collapsedView.removeAllViews(R.id.selected);
                                    for (int r = 0; r < per.length; r++) {
                                        RemoteViews button = new RemoteViews(getPackageName(), R.layout.cell);
                                        button.setTextViewText(R.id.text, per[r]);

                                        try {
                                            button.setInt(R.id.text, "setBackgroundColor", Color.parseColor(col[r]));

                                        } catch (Exception w) {
                                        }
                                        collapsedView.addView(R.id.selected, button);

                                    }
                                    collapsedView.setViewVisibility(R.id.selected, View.VISIBLE);
                                } else {
                                    collapsedView.setViewVisibility(R.id.selected, View.GONE);

                                }
                            } catch (Exception e) {
                                collapsedView.setViewVisibility(R.id.selected, View.GONE);

                            }
                        }
                    }
                } catch (Exception r) {
                }

                try {
                    // Sets the shown time to this update, since the builder turned on setShowWhen;
                    // the catch covers a notification that was never built.
                    notification.when = System.currentTimeMillis();
                } catch (Exception e) {
                }

                // Uses the same id as startForeground, so this replaces the foreground
                // notification in place instead of adding a second one, and setOnlyAlertOnce keeps
                // the repost silent.
                notificationManager.notify(3047, notification);
            }


        } catch (Exception u) {
        }

    }


    /**
     * Plays the default notification sound once on the initial start, because the notification
     * itself is silent (sound null on a low-importance channel). The player is never stored, so it
     * releases itself when playback completes; a null from MediaPlayer.create ends in the catch.
     */
    private void playAlertSound() {
        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(this,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // reset then release frees the player's native resources, since nothing else
                    // holds a reference to it.
                    mp.reset();
                    mp.release();
                }
            });

            mediaPlayer.start();
        } catch (Exception w) {

        }

    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Removes the foreground notification (true) when the system destroys the service.
            stopForeground(true);
        } catch (Exception e) {
        }


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A "dismisscricket" string extra of "1" or "2" goes straight to teardown below, and so
        // does action "1". Action "2" takes the update path, and any other action, including none,
        // builds the notification. The Dismiss button sends action "1" with an int extra, which
        // getStringExtra does not return, so that intent is routed by its action.
        if (intent == null || intent.getStringExtra("dismisscricket") == null || (!intent.getStringExtra("dismisscricket").equals("1") && !intent.getStringExtra("dismisscricket").equals("2"))) {
            if (intent.getAction() == null || !intent.getAction().equals("1")) {

                // Update path: refreshes the existing notification with a newer payload.
                if (intent.getAction() != null && intent.getAction().equals("2")) {
                    try {

                        try {
                            matchData = new JSONObject(intent.getStringExtra("matchobj"));
                            // Only a change of match URL rebuilds the tap intents; updates for the
                            // same URL keep the existing ones.
                            if (lastUrl != null && !matchData.optString("url", "").equalsIgnoreCase(lastUrl)) {
                                Intent sc = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                                sc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                sc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                sc.putExtra("uri", matchData.optString("url", ""));
                                sc.putExtra("heading", "Cricket");
                                sc.putExtra("frmnotif", true);
                                sc.putExtra("frmcricketnotif", true);
                                PendingIntent pendingIntent = null;
                                // API 31 and up require an explicit mutability flag, so these
                                // intents use FLAG_IMMUTABLE; older releases use
                                // FLAG_CANCEL_CURRENT, which drops any matching earlier
                                // PendingIntent.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomId(), sc, PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    {
                                        pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomId(), sc, PendingIntent.FLAG_CANCEL_CURRENT);
                                    }
                                }
                                // Swaps the tap target and reposts at once, so the new URL takes
                                // effect even if the score redraw below is skipped.
                                notification.contentIntent = pendingIntent;
                                notificationManager.notify(3047, notification);

                                Intent sc2 = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                                sc2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                sc2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                sc2.putExtra("uri", matchData.optString("url", ""));
                                sc2.putExtra("heading", "Cricket");
                                sc2.putExtra("frmnotif", true);
                                sc2.putExtra("frmcricketnotifviewmore", true);
                                PendingIntent pendingIntent2 = null;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    pendingIntent2 = PendingIntent.getActivity(VectorApp.getInstance(), randomId(), sc2, PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    {
                                        pendingIntent2 = PendingIntent.getActivity(VectorApp.getInstance(), randomId(), sc2, PendingIntent.FLAG_CANCEL_CURRENT);
                                    }
                                }

                                // Only the expanded view's button is rewired here; the change
                                // reaches the shown notification on its next repost.
                                expandedView.setOnClickPendingIntent(R.id.moremsg, pendingIntent2);
                                // Recorded after the intents are built, so the next payload for
                                // the same match skips this block.
                                lastUrl = matchData.optString("url", "");

                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                            // An unparseable payload ends this start without touching the
                            // notification.
                            return Service.START_REDELIVER_INTENT;
                        }

                        // Only refresh when the payload is newer than the last one shown
                        if (matchData.optString("timestamp", "").trim().length() > 0) {

                            try {
                                // With lastTimestamp 100, a payload at 150 redraws and stores 150.
                                // One at 120 is skipped and leaves 150 stored, so a following 130
                                // is skipped too. A blank timestamp always redraws.
                                Long timestamp = Long.parseLong(matchData.optString("timestamp", ""));
                                if (timestamp > lastTimestamp) {
                                    updateNotification(matchData);
                                    lastTimestamp = timestamp;
                                }
                            } catch (Exception y) {

                                // A timestamp that is not a number redraws unconditionally and
                                // leaves lastTimestamp unchanged.
                                updateNotification(matchData);
                            }
                        } else {

                            updateNotification(matchData);
                        }
                    } catch (Exception r) {

                    }
                } else {


                    // Initial path: builds the views, the intents and the notification, then goes
                    // foreground.
                    try {
                        try {
                            // If parsing fails, matchData keeps its previous value; if there is
                            // none, the next lines throw into the outer catch and no notification
                            // is built.
                            matchData = new JSONObject(intent.getStringExtra("matchobj"));
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                        // On API 26 and up the channel must exist before the notification is
                        // posted.
                        createChannel();
                        lastUrl = matchData.optString("url", "");
                        // Tapping the body opens NotificationDummyActivity with the match URL and
                        // the "frmcricketnotif" flag; the view-more intent below differs only by
                        // carrying "frmcricketnotifviewmore".
                        Intent sc = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                        sc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        sc.putExtra("uri", lastUrl);
                        sc.putExtra("heading", "Cricket");
                        sc.putExtra("frmnotif", true);
                        sc.putExtra("frmcricketnotif", true);
                        PendingIntent pendingIntent = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomId(), sc, PendingIntent.FLAG_IMMUTABLE);
                        } else {
                            {
                                pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomId(), sc, PendingIntent.FLAG_CANCEL_CURRENT);
                            }
                        }

                        Intent sc2 = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                        sc2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sc2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        sc2.putExtra("uri", lastUrl);
                        sc2.putExtra("heading", "Cricket");
                        sc2.putExtra("frmnotif", true);
                        sc2.putExtra("frmcricketnotifviewmore", true);
                        PendingIntent pendingIntent2 = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            pendingIntent2 = PendingIntent.getActivity(VectorApp.getInstance(), randomId(), sc2, PendingIntent.FLAG_IMMUTABLE);
                        } else {
                            {
                                pendingIntent2 = PendingIntent.getActivity(VectorApp.getInstance(), randomId(), sc2, PendingIntent.FLAG_CANCEL_CURRENT);
                            }
                        }


                        // New views on each initial start replace any set from an earlier run and
                        // become the ones that later updates draw into.
                        collapsedView = new RemoteViews(getPackageName(), R.layout.playback_1);
                        expandedView = new RemoteViews(getPackageName(), R.layout.playback_1_expanded);


                        // Dismiss restarts this service with action "1", which onStartCommand
                        // routes to teardown; the int extra 1 is what teardown checks before
                        // logging the dismiss event.
                        Intent intentt = new Intent(this, NotificationService.class);
                        intentt.setAction("1");
                        intentt.putExtra("dismisscricket", 1);
                        PendingIntent pendingIntent0 = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // This request code is not random: it is the tracker's offset plus
                            // 3047, so repeated starts that get the same offset reuse one dismiss
                            // PendingIntent. Below API 31, FLAG_UPDATE_CURRENT refreshes its
                            // extras.
                            pendingIntent0 = PendingIntent.getService(
                                    this,
                                    AnalyticsTracker.getInstance().getRequestCodeOffset() + 3047,
                                    intentt, PendingIntent.FLAG_IMMUTABLE);
                        } else {
                            {
                                pendingIntent0 = PendingIntent.getService(
                                        this,
                                        AnalyticsTracker.getInstance().getRequestCodeOffset() + 3047,
                                        intentt,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                            }
                        }


                        try {
                            SpannableStringBuilder autoincomming = new SpannableStringBuilder();
                            SpannableString smsincomming = new SpannableString(Html.fromHtml("Dismiss" + " "));

                            autoincomming.append(smsincomming);
                            expandedView.setTextViewText(R.id.auto_incomming, autoincomming);
                        } catch (Exception e) {
                        }

                        expandedView.setOnClickPendingIntent(R.id.auto_incomming, pendingIntent0);
                        try {
                            SpannableStringBuilder moremsg = new SpannableStringBuilder();
                            SpannableString smsmore = new SpannableString(Html.fromHtml("View More" + " "));
                            moremsg.append(smsmore);
                            expandedView.setTextViewText(R.id.moremsg, moremsg);
                        } catch (Exception e) {
                        }

                        expandedView.setOnClickPendingIntent(R.id.moremsg, pendingIntent2);
                        // setOngoing stops the user from swiping the notification away.
                        // DecoratedCustomViewStyle wraps the custom views in the system header,
                        // setOnlyAlertOnce keeps later reposts under 3047 silent, and
                        // setSound(null) leaves the only sound to playAlertSound. The title feeds
                        // the ticker, content info and subtext; optString returns "" when the
                        // title is absent.
                        notification = new NotificationCompat.Builder(this, channelId)
                                .setOngoing(true)
                                .setSmallIcon(R.drawable.ic_silvericon)
                                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                                .setContent(collapsedView)
                                .setCustomBigContentView(expandedView)
                                .setContentIntent(pendingIntent)
                                .setOnlyAlertOnce(true).setTicker(matchData.optString("title"))
                                .setContentInfo(matchData.optString("title")).setSubText(matchData.optString("title")).setSound(null)
                                .setShowWhen(true)
                                .build();
                    } catch (Exception r) {

                    }

                    try {

                        playAlertSound();
                        // Order matters: the notification must exist before startForeground, and
                        // updateNotification comes after because the views stay empty until it
                        // fills them and reposts under the same id.
                        startForeground(3047, notification);
                        updateNotification(matchData);
                    } catch (Exception r) {

                    }

                }


                // START_REDELIVER_INTENT makes the system restart the service with the last intent
                // if its process is killed, which rebuilds the notification from that payload.
                return Service.START_REDELIVER_INTENT;

            }
        }


        try {
            // Only the Dismiss button's int extra logs the analytics event; dismissals through the
            // string extra tear down without logging.
            if (intent.getExtras() != null && intent.getIntExtra("dismisscricket", 0) == 1) {
                AnalyticsTracker.getInstance().logEvent("notification", "cricket_dismiss");

            }
        } catch (Exception e) {
        }

        // Teardown removes the foreground notification, stops the service and also cancels id 3047
        // through NotificationManagerCompat.
        stopForeground(true);
        stopSelf();
        try {
            NotificationManagerCompat.from(this).cancel(3047);

        } catch (Exception r) {
        }
        return Service.START_REDELIVER_INTENT;

    }

    /**
     * When the app's task is swiped away, this resets app-wide request and session state on
     * VectorApp and hands off to one of three handlers. Clinic mode wins when "my_clinic" is
     * exactly "1", owner mode comes next when "ownerInfoDocID" is non-blank, and otherwise the
     * default runs; any failure falls back to handleTaskRemoved.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        try {
            VectorApp.getInstance().pendingRequests = 0;
            VectorApp.getInstance().lastPollTime = 0l;
            VectorApp.getInstance().isBusy = false;
            VectorApp.getInstance().setSessionToken("");
        } catch (Exception e) {
        }

        try {
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "my_clinic", "").trim().length() > 0 && "1".equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "my_clinic", ""))) {
                VectorApp.getInstance().handleClinicTaskRemoved();
            } else if (PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "").trim().length() > 0) {
                VectorApp.getInstance().handleOwnerTaskRemoved();
            } else {
                VectorApp.getInstance().handleTaskRemoved();
            }


        } catch (Exception ew) {
            try {
                VectorApp.getInstance().handleTaskRemoved();
            } catch (Exception q) {
            }
        }
    }
}
