/*
 * Foreground service that shows a movable floating card with a live cricket match and refreshes it
 * on a timer. onStartCommand inflates the card, binds the first Match from the start intent, and
 * adds the card through FloatingUtils. The card's config is built from default SharedPreferences,
 * including a position saved by onPositionChanged. bindMatch fills the views and starts or
 * reschedules a Timer whose ScoreRefreshTask calls fetchCricketScore. The tagged response comes
 * back to onResponseSuccess, which finds the entry with the same match id and binds it again. A
 * close request stops the service, and onDestroy removes the card and cancels the timer.
 */
package com.velrevan.search.floatingvideoview;

import com.google.gson.Gson;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.webview.SharedPrefs;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatingCricketCard extends Service implements ResponseCallback,FloatingViewListener {
    /**
     * Non-null while the card is on screen; onStartCommand uses this to skip building a second
     * card.
     */
    private FloatingUtils floatingView;
    private TextView titleText,detailText,subtitleText,statusText;
    private ImageView logoImage,bannerImage;
    private LinearLayout subtitleLayout,detailLayout;
    /**
     * Refresh interval in seconds. It comes from the start intent (default 5) and is then replaced
     * by the "timer" field of each response (default 0).
     */
    private long timerSeconds;
    /**
     * Interval the current refresh task was scheduled with; bindMatch compares it with
     * timerSeconds to detect a change.
     */
    private Long lastTimerSeconds = 0L;
    /**
     * Match taken from the start intent; its id is sent with each request and selects which
     * response entry to bind. Responses do not replace it.
     */
    private Match match;
    /**
     * Created on the first successful bindMatch and shared by every later reschedule; cancelled
     * only in onDestroy.
     */
    Timer timer;
    private ScoreRefreshTask refreshTask;
    private View cricketView;

    @Nullable
    @Override
    public IBinder onBind (Intent intent)
    {
        return null;
    }

    private void releaseFloatingView() {
        if (floatingView != null) {
            floatingView.removeAllViews();
            floatingView = null;
        }
    }

    /**
     * Maps the stored display-mode string to a FloatingUtils mode; an empty or unrecognised value
     * leaves the FloatingUtils default. floatingView must already exist, so this runs after it is
     * created.
     */
    private void applyDisplayMode() {
        String displayMode = PreferenceManager.getDefaultSharedPreferences(this).getString(
                "settings_display_mode", "");
        if ("Always".equals(displayMode)) {
            floatingView.setDisplayMode(1);
        } else if ("FullScreen".equals(displayMode)) {
            floatingView.setDisplayMode(3);
        } else if ("Hide".equals(displayMode)) {
            floatingView.setDisplayMode(2);
        }
    }

    /**
     * Starts from FloatingVideoConfig defaults, and each preference overrides a field only when it
     * holds a recognised value.
     */
    private FloatingUtils.FloatingVideoConfig buildFloatingConfig(DisplayMetrics metrics) {
        FloatingUtils.FloatingVideoConfig floatingConfig = new FloatingUtils.FloatingVideoConfig();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        //Set the view shape
        String shapeStr = sp.getString("settings_shape", "");
        if ("Circle".equals(shapeStr)) {
            floatingConfig.shape = 1.0F;
        } else if ("Rectangle".equals(shapeStr)) {
            floatingConfig.shape = 1.4142F;
        }
        //Get the margin
        int margin = Integer.parseInt(sp.getString("settings_margin", String.valueOf(floatingConfig.margin)));
        floatingConfig.margin = margin;
        //Set the move mode
        String moveDirectionStr = sp.getString("settings_move_direction", "");
        if ("Default".equals(moveDirectionStr)) {
            floatingConfig.moveDirection = 0;
        } else if ("Left".equals(moveDirectionStr)) {
            floatingConfig.moveDirection = 1;
        } else if ("Right".equals(moveDirectionStr)) {
            floatingConfig.moveDirection = 2;
        } else if ("Nearest".equals(moveDirectionStr)) {
            floatingConfig.moveDirection = 4;
        } else if ("Fix".equals(moveDirectionStr)) {
            floatingConfig.moveDirection = 3;
        } else if ("Thrown".equals(moveDirectionStr)) {
            floatingConfig.moveDirection = 5;
        }
        //Set the using Physics
        boolean usePhysics = sp.getBoolean("settings_use_physics", true);
        floatingConfig.usePhysics = usePhysics;
        //Get the init position
        boolean lastPosition = sp.getBoolean("settings_save_last_position", false);
        // With "save last position" on, the card reopens where onPositionChanged last stored it,
        // falling back to the config defaults if nothing was stored.
        if (lastPosition) {
            int defaultX = floatingConfig.posX;
            int defaultY = floatingConfig.posY;
            floatingConfig.posX = sp.getInt("last_position_x", defaultX);
            floatingConfig.posY = sp.getInt("last_position_y", defaultY);
        } else {
            String initPositionXStr = sp.getString("settings_init_x", "");
            String initPositionYStr = sp.getString("settings_init_y", "");
            // The stored init values are fractions of the screen size. For example, "0.5" on a
            // 1080-pixel-wide screen with density 2.0 gives viewSize 48 + 16 = 64, so posX = 540 -
            // 64 = 476. If either value is empty, the default position is kept.
            if (!TextUtils.isEmpty(initPositionXStr) && !TextUtils.isEmpty(initPositionYStr)) {
                //get view size in dip;
                int viewSize = 48;
                //get screen density
                float screenDensity = metrics.density;
                //add margins for dialog size
                viewSize = (int) (viewSize + screenDensity * 8);

                floatingConfig.posX = (int) (Float.parseFloat(initPositionXStr) * metrics.widthPixels - viewSize);
                floatingConfig.posY = (int) (Float.parseFloat(initPositionYStr) * metrics.heightPixels - viewSize);
            }
        }

        //Check if the animation is needed
        boolean animation = sp.getBoolean("settings_animation", floatingConfig.animation);
        floatingConfig.animation = animation;

        return floatingConfig;
    }

    /**
     * When the app's task is swiped away, shared app counters are reset first. Then the owner or
     * the user cleanup path is chosen by whether a non-blank ownerInfoDocID is stored. If that
     * check throws, the user path is used; all errors are swallowed.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        try {
            VectorApp.getInstance().errorCount = 0;
            VectorApp.getInstance().lastPingTime = 0;
            VectorApp.getInstance().crashlyticsEnabled = false;
        } catch (Exception err) {

        }

        try {

            String mobile = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "");
            if (mobile.trim().length() > 0) {
                VectorApp.getInstance().onOwnerTaskRemoved();
            } else {
                VectorApp.getInstance().onUserTaskRemoved();
            }
        } catch (Exception err) {
            try {
                VectorApp.getInstance().onUserTaskRemoved();
            } catch (Exception err2) {
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {

        // A repeat start while the card is showing changes nothing. START_REDELIVER_INTENT asks
        // the system to redeliver the last intent if the service is killed.
        if (floatingView != null) {
            return START_REDELIVER_INTENT;
        }
        final DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        cricketView = LayoutInflater.from(this).inflate(R.layout.cricket_card_layout, null, false);

        titleText = cricketView.findViewById(R.id.title_txt);
        logoImage = cricketView.findViewById(R.id.team_logo);
        subtitleText = cricketView.findViewById(R.id.subtitle);
        bannerImage = cricketView.findViewById(R.id.team_banner);
        detailText = cricketView.findViewById(R.id.detailed_txt);
        statusText = cricketView.findViewById(R.id.status_txt);
        subtitleLayout = cricketView.findViewById(R.id.subtitle_layout);
        detailLayout = cricketView.findViewById(R.id.detailed_layout);
        RelativeLayout relativeLayout = cricketView.findViewById(R.id.background);

        if (intent != null&&intent.hasExtra("cricketdata")) {

            //bind the data to views here
            match = (Match) intent.getParcelableArrayListExtra("cricketdata").get(0);
            // Falls back to a 5-second refresh when the intent has no timer extra.
            timerSeconds = intent.getLongExtra("timer", 5);


            // Binding happens before floatingView is created, so the refresh timer is already
            // running when the card is added.
            bindMatch(match);
        }
        floatingView = new FloatingUtils(this, this);
        floatingView.setIconImage(R.drawable.default_video_icon);
        floatingView.setCloseIconImage(R.drawable.default_close_icon);
        // The display-cutout safe area supplied by the caller is passed straight to FloatingUtils.
        Rect safezone = (Rect) intent.getParcelableExtra("cutout_safe_area");
        floatingView.setSafeArea(safezone);
        applyDisplayMode();
        FloatingUtils.FloatingVideoConfig floatingConfig = buildFloatingConfig(metrics);
        floatingView.addView(cricketView, floatingConfig);
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service runs in the foreground with a notification from ScoreBubbleHelper; if
        // building or posting it fails, the error is ignored.
        try {
            Notification notification = ScoreBubbleHelper.Companion.buildNotification(this);
            startForeground(42, notification);
        } catch (Exception e) {
        }

    }
    @Override
    public void onPositionChanged(boolean isMinimized, int lastPositionX, int lastPositionY) {
        // Minimized positions are not stored, so a later start with "save last position" reopens
        // the card at its last expanded position.
        if (!isMinimized) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("last_position_x", lastPositionX);
            editor.putInt("last_position_y", lastPositionY);
            editor.apply();
        }
    }
    @Override
    public void onCloseRequested() {
        // Removes the foreground notification; stopSelf then leads to onDestroy, which releases
        // the card and the timer.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // The card is removed before the timer is cancelled; cancelling stops any further score
        // requests.
        releaseFloatingView();
        try {

            if(timer!=null){
                timer.cancel();
            }

        } catch (Exception e) {

        }

        super.onDestroy();

    }
    /**
     * Fills the card from a Match and keeps the refresh timer in step with timerSeconds. Any
     * exception skips the rest of the binding, including the timer step. A null status text fails
     * at the first line, so nothing is updated.
     */
    private void bindMatch(Match item) {

        try {


            String title = item.getStatusText().toLowerCase();

            try {
                // The title is cut to start at the first "l" and then capitalised. For example,
                // "Match LIVE now" becomes "match live now", which is cut at index 6 to "live now"
                // and shown as "Live now". With no "l", indexOf gives -1, substring throws, and
                // the raw status text is shown instead.
                title = title.substring(title.indexOf("l"));
                String first = title.substring(0, 1).toUpperCase();
                title = first + title.substring(1);
                titleText.setText(title);
            } catch (Exception err) {
                titleText.setText(item.getStatusText());
            }

            statusText.setText(item.getStatus());


            // Each score row is shown only for non-blank text; otherwise its whole layout is
            // hidden.
            if (item.getTeam1ScrText()!=null&&item.getTeam1ScrText().trim().length() > 0) {
                subtitleText.setText(item.getTeam1ScrText());
                subtitleText.setVisibility(View.VISIBLE);
                subtitleLayout.setVisibility(View.VISIBLE);
            } else {
                subtitleLayout.setVisibility(View.GONE);
            }

            if (item.getTeam2ScrText()!=null&&item.getTeam2ScrText().trim().length() > 0) {

                detailText.setText(item.getTeam2ScrText());
                detailText.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.VISIBLE);

            } else {
                detailLayout.setVisibility(View.GONE);
            }

            BitmapRequestBuilder<String, Bitmap> glide = Glide.with(VectorApp.getInstance())
                    .load(item.getTeam1Flg())
                    .asBitmap();

            // Both listeners return false, so Glide goes on with its normal handling and sets the
            // bitmap into the target on success.
            glide.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                    return false;

                }

            });

            glide.into(logoImage);


            BitmapRequestBuilder<String, Bitmap> glide2 = Glide.with(VectorApp.getInstance())
                    .load(item.getTeam2Flg())
                    .asBitmap();

            glide2.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                    return false;

                }

            });

            glide2.into(bannerImage);
            // The listener is replaced on every bind and captures that bind's item, so a tap opens
            // the latest URL. NEW_TASK is needed to start an activity from a Service context, and
            // CLEAR_TASK clears the existing task first.
            cricketView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        Intent intent = new Intent(VectorApp.getInstance(), SplashScreenNewActivity.class);
                        intent.putExtra("cricketurl", item.getUrl());
                        intent.putExtra("cricketurl", item.getUrl());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK) ;
                            Service service = FloatingCricketCard.this;
                            service.startActivity(intent);
                    } catch (Exception err) {

                    }
                }
            });

            // First bind: the first refresh and each repeat run after timerSeconds. For example, 5
            // gives a delay and period of 5000 ms.
            if (timer==null){

                timer = new Timer();
                refreshTask = new ScoreRefreshTask();
                timer.schedule(refreshTask, timerSeconds * 1000, timerSeconds * 1000);
                lastTimerSeconds = timerSeconds;

            }
            else {

                // lastTimerSeconds is a Long and timerSeconds a long, so != unboxes and compares
                // values. On a change, the new task is scheduled before the old one is cancelled.
                // If schedule throws, for example for a period of 0, the catch keeps the old task
                // and lastTimerSeconds.
                if (lastTimerSeconds!=timerSeconds) {

                    ScoreRefreshTask newTask = new ScoreRefreshTask();
                    timer.schedule(newTask, timerSeconds * 1000, timerSeconds * 1000);
                    if (refreshTask != null) {
                        refreshTask.cancel();
                    }
                    refreshTask = newTask;
                }

                lastTimerSeconds = timerSeconds;
            }



        } catch (Exception err){

        }

    }

    @Override
    public void onResponseSuccess(JSONObject result, String tag, int resultCode) throws JSONException {

        try {

            // Only responses with this tag are handled. timerSeconds is updated before binding so
            // that bindMatch sees the new interval.
            if (tag.equalsIgnoreCase("cricketlivematchfloat")) {

                timerSeconds = result.optLong("timer",0);

                if (result != null && result
                        .optJSONArray("result") != null && result
                        .optJSONArray("result").length() > 0) {

                    JSONArray resultArray = result
                            .optJSONArray("result");

                    Gson jsonMapper = new Gson();

                    for (int i = 0; i < resultArray.length(); i++) {

                        JSONObject obj = resultArray.optJSONObject(i);

                        if (obj != null) {

                            Match item = jsonMapper.fromJson(obj.toString(), Match.class);

                            // Ids are compared as strings, and only the first matching entry is
                            // bound. If no entry matches, nothing is rebound, but timerSeconds has
                            // still changed.
                            if (String.valueOf(item.getMatchId()).equals(String.valueOf(match.getMatchId()))) {
                                bindMatch(item);
                                break;
                            }

                        }
                    }
                }
            }
        } catch (Exception err) {

        }
    }

    /**
     * Failed requests are ignored; the timer's next tick sends another request.
     */
    @Override
    public void onResponseFailure(String tag) {

    }
    /**
     * Sends one score request for the followed match. The parameters are sent in insertion order:
     * user number, URI-encoded city and area, latitude and longitude, card flag, match id, and the
     * current time in milliseconds, which makes each request URL distinct. The tag routes the
     * reply to onResponseSuccess.
     */
    private void fetchCricketScore() {

        try {

            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap();

            linkedHashMap.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            linkedHashMap.put("city", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")));
            linkedHashMap.put("area", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area")));
            linkedHashMap.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
            linkedHashMap.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
            linkedHashMap.put("card", "1");
            linkedHashMap.put("matchid", String.valueOf(match.getMatchId()));
            linkedHashMap.put("tm", String.valueOf(System.currentTimeMillis()));

            ResultPageApi.getInstance().sendGetWithTag("https://win.scores.example/01march2019/ticker_strip.php?",
                    this, "cricketlivematchfloat", linkedHashMap, -1);



        } catch (Exception err) {


        }

    }

    /**
     * Runs on the Timer's own thread, and each tick issues one request.
     */
    class ScoreRefreshTask extends TimerTask {
        @Override
        public void run() {

            fetchCricketScore();
        }
    }
}
